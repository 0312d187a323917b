/*
 * Contract for uploading an image described by an UploadRequest; the reply has the same
 * FileResultEntity type that FileResultRepository returns.
 */
package com.example.mylibrary.domain.repository.file;

import com.example.mylibrary.domain.model.request.file.UploadRequest;
import com.example.mylibrary.domain.model.response.file.FileResultEntity;

import rx.Observable;

/**
 * <p/>
 * 上传图片
 */
public interface FileUploadRepository	{
	Observable<FileResultEntity> submitFileUpload(UploadRequest uploadRequest);
}
