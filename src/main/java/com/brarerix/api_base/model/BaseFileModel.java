/*
 * Records a path and its file size in bytes when the object is built.
 */
package com.brarerix.api_base.model;

import java.io.File;

/**
 * 选择的文件：路径与大小（字节）
 */
public class BaseFileModel {

    private String absolutePath;
    private String fileSize;

    public BaseFileModel(String absolutePath) {
        this.absolutePath = absolutePath;
        // File.length() returns 0 for a missing file, so a missing path and a null path both
        // record "0"; the size is never refreshed.
        this.fileSize = absolutePath == null ? "0" : String.valueOf(new File(absolutePath).length());
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public String getFileSize() {
        return fileSize;
    }
}
