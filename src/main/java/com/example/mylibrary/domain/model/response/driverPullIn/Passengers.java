/*
 * Profile of one passenger, used by both the pull-in and the finish results. It holds names, sex,
 * avatar file id, signature, company names, phone number and birth date parts, and every field is
 * a string.
 */
package com.example.mylibrary.domain.model.response.driverPullIn;

import com.google.gson.annotations.SerializedName;

public class Passengers {

    @SerializedName("displayName")
    public String displayName;
    @SerializedName("sex")
    public String sex;
    @SerializedName("avatarFileId")
    public String avatarFileId;
    @SerializedName("signature")
    public String signature;
    @SerializedName("companyFullName")
    public String companyFullName;
    /**
     * name, lastName and firstName are read from independent keys, and nothing here derives one
     * from the others.
     */
    @SerializedName("name")
    public String name;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("cellphoneNumber")
    public String cellphoneNumber;


    @SerializedName("companyShortName")
    public String companyShortName;
    /**
     * Year, month and day arrive as separate strings, so a date must be built by parsing and
     * combining all three.
     */
    @SerializedName("birthYear")
    public String birthYear;
    @SerializedName("birthMonth")
    public String birthMonth;
    @SerializedName("birthDay")
    public String birthDay;

}
