/*
 * Rewrites each outgoing request with values fixed at build time. Configured headers are appended,
 * query parameters are added to the URL, and for JSON POSTs extra string fields are spliced into
 * the body text. Builder fills the maps and build hands out the single instance. intercept applies
 * headers, then query, then body, all on one Request.Builder, so every change reaches the final
 * request.
 */
package com.example.mylibrary.network.client;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestParamInterceptor implements Interceptor {

    /**
     * Filled only through Builder; HashMap iteration means parameters and headers are applied in
     * no fixed order.
     */
    Map<String, String> queryParams = new HashMap<>();
    Map<String, String> bodyParams = new HashMap<>();
    Map<String, String> headers = new HashMap<>();
    List<String> rawHeaders = new ArrayList<>();

    private RequestParamInterceptor() {
    }

    /**
     * Each Builder owns one interceptor and build returns that same object, so add calls made
     * after build still alter it.
     */
    public static class Builder {

        RequestParamInterceptor interceptor;

        public Builder() {
            interceptor = new RequestParamInterceptor();
        }


        public Builder addBodyParam(String name, String value) {
            interceptor.bodyParams.put(name, value);
            return this;
        }

        public RequestParamInterceptor build() {
            return interceptor;
        }

        public Builder addHeader(String name, String value) {
            interceptor.headers.put(name, value);
            return this;
        }

        public Builder addQueryParam(String name, String value) {
            interceptor.queryParams.put(name, value);
            return this;
        }

    }


    /**
     * Reads the request body as UTF-8 text.
     */
    private static String readBody(RequestBody body) {
        // A null body gives an empty string; if writeTo throws, this initial text is returned.
        String result = "did not work";
        try {
            Buffer buffer = new Buffer();
            if (body != null)
                body.writeTo(buffer);
            else
                return "";
            result = buffer.readUtf8();
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Returns null when params is empty, which intercept reads as no URL change.
     */
    private Request applyQueryParams(HttpUrl.Builder urlBuilder, Request.Builder builder, Map<String, String> params) {
        Request newRequest = null;
        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                urlBuilder.addQueryParameter(name, value);
            }
            builder.url(urlBuilder.build());
            newRequest = builder.build();
        }
        return newRequest;
    }

    /**
     * True only for POST with a content type whose subtype is exactly json, such as
     * application/json.
     */
    private boolean hasRequestBody(Request request) {
        if (request != null) {
            if (TextUtils.equals(request.method(), "POST")) {
                RequestBody body = request.body();
                if (body != null && body.contentType() != null && "json".equals(body.contentType().subtype())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();

        // headers
        Headers.Builder headerBuilder = original.headers().newBuilder();
        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // add appends, so a name already on the original request ends up with two values.
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        // raw headers with exact structure.
        if (rawHeaders.size() > 0) {
            for (String headerString : rawHeaders) {
                headerBuilder.add(headerString);
            }
            requestBuilder.headers(headerBuilder.build());
        } else {
            requestBuilder.headers(headerBuilder.build());
        }

        // query params
        Request newRequest = null;
        if (queryParams.size() > 0) {
            HttpUrl.Builder urlBuilder = original.url().newBuilder();
            newRequest = applyQueryParams(urlBuilder, requestBuilder, queryParams);
        }

        if (newRequest == null) {
            newRequest = original;
        }

        if (bodyParams.size() > 0 && hasRequestBody(newRequest)) {
            String paramArgs = "";
            for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
                // Each pair becomes ,"key":"value" with a leading comma so it can follow existing
                // fields.
                paramArgs += ",\"" + entry.getKey() + "\":\"" + entry.getValue() + "\"";
            }

            String oldbody = readBody(newRequest.body());

            String newbody;

            if (!TextUtils.isEmpty(paramArgs)) {
                // Drops the last character, taken to be the closing brace, then appends the
                // fields: body {"a":"1"} with k=v becomes {"a":"1","k":"v"}; for an empty {} the
                // leading comma is cut, giving {"k":"v"}.
                newbody = oldbody.substring(0, oldbody.length() - 1) + (oldbody.trim().equals("{}") ? paramArgs.substring(1) : paramArgs) + "}"; //remove last } and append new param
            } else
                newbody = oldbody;
            // Replaces the body on the shared builder, keeping the headers and URL set above.
            requestBuilder.post(RequestBody.create(MediaType.parse("application/json"), newbody));
        }
        // Always built from requestBuilder, so header changes apply even when no query or body
        // change happened.
        return chain.proceed(requestBuilder.build());
    }
}
