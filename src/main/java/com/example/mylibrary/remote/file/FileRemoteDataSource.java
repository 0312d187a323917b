/*
 * Fetches a file result by forwarding a string parameter map to the service's download call and
 * returning its Observable unchanged.
 */
package com.example.mylibrary.remote.file;

import com.example.mylibrary.domain.model.response.file.FileResultEntity;
import com.example.mylibrary.domain.repository.file.FileResultRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;

import java.util.Map;

import rx.Observable;

public class FileRemoteDataSource extends BaseRemoteDataSource implements FileResultRepository {
    @Override
    public Observable<FileResultEntity> fetchFileResult(Map<String, String> params) {
        // The response type is FileResultEntity.
        return getService().downloadFile(params);
    }
}
