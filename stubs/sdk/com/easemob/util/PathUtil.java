// Stand-in for the Easemob chat SDK (com.easemob): the folder of the chat's images on this device.
package com.easemob.util;

import android.os.Environment;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    public File getImagePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "huihui/chat/image");
        dir.mkdirs();
        return dir;
    }
}
