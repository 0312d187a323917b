/*
 * Contract for fetching an image upload result from a string parameter map, as an Observable of
 * FileResultEntity.
 */
package com.example.mylibrary.domain.repository.file;

import com.example.mylibrary.domain.model.response.file.FileResultEntity;

import java.util.Map;

import rx.Observable;

/**
 * <p/>
 * 获取上传图片的结果
 */
public interface FileResultRepository	{

	Observable<FileResultEntity> fetchFileResult(Map<String, String> map);
}
