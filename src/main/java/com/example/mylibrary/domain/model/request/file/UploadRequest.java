/*
 * Request body for uploading a file, carrying its name and its contents as strings.
 */
package com.example.mylibrary.domain.model.request.file;

/**
 * 上传文件，data 为文件内容
 */
public class UploadRequest {
    public String token;
    public int appType;
    public String name;
    public String data;
}
