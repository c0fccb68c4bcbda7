/*
 * Only absolutePath has a getter; no code here assigns either field.
 */
package com.brarerix.api_base.common;

/**
 * 上传的文件：本地文件的路径与大小；上传成功后 absolutePath 为文件地址
 */
public class FileModel {

    private String absolutePath;
    private String fileSize;

    public String getAbsolutePath() {
        return absolutePath;
    }
}
