/*
 * Sends every line from OkHttp's logging interceptor to KLog.json; HttpClientFactory installs it
 * at body level.
 */
package com.example.mylibrary.network.client;

import com.socks.library.KLog;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        KLog.json(message);
    }
}
