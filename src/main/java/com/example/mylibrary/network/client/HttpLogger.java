package com.example.mylibrary.network.client;

import com.socks.a.a_2;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        a_2.a(message);
    }
}
