/*
 * Common base for response entities, holding the code and message that Gson fills, and turning a
 * response into either a success stream or an error stream.
 */
package com.example.mylibrary.domain.model.base;

import com.example.mylibrary.domain.exception.BusinessException;
import com.google.gson.annotations.SerializedName;

import rx.Observable;

/**
 * 接口返回基类：code 为 0 表示成功
 */
public class BaseResponseEntity {

    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 成功时发出自身，否则以 BusinessException 结束
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> filterWebService() {
        // Only the exact string "0" succeeds; a null code, "00" or " 0" all become errors.
        if ("0".equals(code)) {
            // The cast is unchecked, so asking for a T that this object is not fails with
            // ClassCastException where the value is used.
            return Observable.just((T) this);
        }
        return Observable.error(new BusinessException(this));
    }
}
