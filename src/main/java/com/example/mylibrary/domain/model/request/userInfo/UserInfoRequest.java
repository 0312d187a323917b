/*
 * Request body saving a user's profile; the birth date is split into year, month and day ints,
 * which are sent as 0 when unset.
 */
package com.example.mylibrary.domain.model.request.userInfo;

/**
 * 保存用户信息
 */
public class UserInfoRequest {
    public String token;
    public int appType;
    public String displayName;
    public String sex;
    public String signature;
    public String companyShortName;
    public int avatarFileId;
    public int birthYear;
    public int birthMonth;
    public int birthDay;
}
