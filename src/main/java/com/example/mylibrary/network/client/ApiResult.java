/*
 * Wraps one API reply: a Throwable yields code -2 with its message, while a ResponseBody is read
 * once into body, whose top-level JSON code and message are copied; parseBody later maps body onto
 * any class.
 */
package com.example.mylibrary.network.client;

import com.example.mylibrary.component.json.GsonManager;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ApiResult {

    public int code;

    public String message;

    public String body;

    public ApiResult(Throwable throwable) {
        code = -2;
        message = throwable.getMessage();
    }


    public ApiResult(ResponseBody body) {
        try {
            this.body = body.string();
            // If the text parses to null, for example an empty body, code stays 0 and message
            // stays null.
            ApiResult result =GsonManager.getInstance().getGson().fromJson(this.body, ApiResult.class);
            if (null != result) {
                this.code = result.code;
                this.message = result.message;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public <T> T parseBody(Class<T> clazz){
        return new Gson().fromJson(body, clazz);
    }
}
