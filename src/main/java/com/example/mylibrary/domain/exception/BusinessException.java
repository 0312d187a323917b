/*
 * Wraps a server response's code and message in a checked exception; the message also goes to the
 * superclass, so getMessage and getErrorMessage return the same text.
 */
package com.example.mylibrary.domain.exception;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;

public class BusinessException extends Exception
{


    private final String errorMessage;
    private final String code;

    public BusinessException(BaseResponseEntity entity)
    {
        super(entity.getMessage());
        this.code = entity.getCode();
        this.errorMessage = entity.getMessage();
    }

    public String getCode()
    {
        return code;
    }

    public String getErrorMessage(){
        return errorMessage;
    }
}
