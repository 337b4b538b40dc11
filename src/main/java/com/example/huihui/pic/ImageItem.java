/*
 * Serializable record of one image, with its paths and a picked flag.
 */
package com.example.huihui.pic;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String imagePath;
	/** 没有缩略图时为 null */
	public String thumbnailPath;
	public boolean isSelected = false;
}
