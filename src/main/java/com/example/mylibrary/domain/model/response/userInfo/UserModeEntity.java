/*
 * User profile parsed from JSON by Gson, including the session token, the name parts and company
 * names. The birth date is split into three int fields, and the avatar is referenced by a numeric
 * file id. It implements Serializable, so the whole object, token included, can be written with
 * Java serialization.
 */
package com.example.mylibrary.domain.model.response.userInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserModeEntity implements Serializable {

    /**
     * Kept on the profile itself, so any copy or serialized form of this object also carries the
     * token.
     */
    @SerializedName("token")
    public String token;
    //昵称
    @SerializedName("displayName")
    public String displayName;
    //名字
    @SerializedName("firstName")
    public String firstName;
    //姓
    @SerializedName("lastName")
    public String lastName;
    //签名
    @SerializedName("signature")
    public String signature;
    //手机号码
    @SerializedName("cellphoneNumber")
    public String cellphoneNumber;
    //性别
    @SerializedName("sex")
    public String sex;
    //生日年
    @SerializedName("birthYear")
    public int birthYear;
    //生日月
    @SerializedName("birthMonth")
    public int birthMonth;
    //生日日
    @SerializedName("birthDay")
    public int birthDay;
    //头像ID
    @SerializedName("avatarFileId")
    public int avatarFileId;
    //公司简称
    @SerializedName("companyShortName")
    public String companyShortName;
    //公司全名
    @SerializedName("companyFullName")
    public String companyFullName;
}
