package com.example.mylibrary.domain.model.response.passCancel;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;

/**
 * 送车取消计算
 */
public class PassCancelEntity extends BaseResponseEntity {
}
