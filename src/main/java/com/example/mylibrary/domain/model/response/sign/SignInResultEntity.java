/*
 * Login payload: the token, and whether the user is a car owner, which is false when the key is
 * absent.
 */
package com.example.mylibrary.domain.model.response.sign;

import com.google.gson.annotations.SerializedName;

public class SignInResultEntity {
    @SerializedName("isCarOwner")
    public boolean isCarOwner;
    @SerializedName("token")
    public String token;
}
