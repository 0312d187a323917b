/*
 * Submits an upload request by serializing it with Gson into an application/json body and passing
 * it to the service's upload call, yielding a file result Observable.
 */
package com.example.mylibrary.remote.file;

import com.example.mylibrary.domain.model.request.file.UploadRequest;
import com.example.mylibrary.domain.model.response.file.FileResultEntity;
import com.example.mylibrary.domain.repository.file.FileUploadRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;
import com.google.gson.Gson;

import rx.Observable;

public class UploadRemoteDataSource extends BaseRemoteDataSource implements FileUploadRepository {
	@Override
	public Observable<FileResultEntity> submitFileUpload(UploadRequest params) {
		// The JSON body is built eagerly from the request's current field values before the
		// service is even obtained.
		return getService().uploadFile(createRequestBody(new Gson().toJson(params)));
	}
}
