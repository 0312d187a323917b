/*
 * Gson model for one page of the funds-flow list. It holds the paging counters from the response
 * plus the rows of that page in dataList.
 */
package com.example.mylibrary.domain.model.response.userInfo;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 资金流水清单实体
 */
public class UserAccountBalanceDetailResult extends BaseResponseEntity {
    @SerializedName("totalPage")
    public int totalPage;
    @SerializedName("totalNumber")
    public int totalNumber;
    @SerializedName("pageIndex")
    public int pageIndex;
    @SerializedName("pageSize")
    public int pageSize;
    /**
     * Gson leaves this null, not empty, when the response has no dataList key, so check it before
     * iterating.
     */
    @SerializedName("dataList")
    public List<UserAccountBalanceDetail> dataList;
}
