/*
 * Upload descriptor fields; the suffix defaults to ".od", the file type to 2, and the id and
 * keyword start as null.
 */
package com.nortetor.cloud.cloud.bean;

public class UploadResult {
    public int type;
    public String key;
    public String clientNo;
    public String fileName;
    public String fileSuffix = ".od";
    public int fileSize;
    public int fileType = 2;
    public String apolloId = null;
    public String keyWord = null;

}
