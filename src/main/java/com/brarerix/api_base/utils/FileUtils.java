/*
 * Resolves a named subdirectory under the app's external files directory, creating it when absent,
 * and returns that directory's absolute path as a string.
 */
package com.brarerix.api_base.utils;

import com.brarerix.api_base.base.BaseApplication;

import java.io.File;

public class FileUtils {

    /**
     * 应用外部存储下的目录（不存在则创建），如 getFilePath("File") 存放下载的安装包
     */
    public static String getFilePath(String dirName) {
        File dir = new File(BaseApplication.getInstance().getExternalFilesDir(null), dirName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
