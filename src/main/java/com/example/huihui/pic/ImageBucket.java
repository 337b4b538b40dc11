/*
 * Plain holder for one album folder, with its name, an image count and the images it holds.
 */
package com.example.huihui.pic;

import java.util.List;

/**
 * 相册中的一个文件夹
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
