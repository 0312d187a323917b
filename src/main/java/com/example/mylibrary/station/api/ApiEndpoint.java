/*
 * Contract the endpoint enums share: a request path and whether the call needs authentication.
 */
package com.example.mylibrary.station.api;

/***
 *   API url
 */
public interface ApiEndpoint {
    String getPath();
    boolean isAuthRequired();
}
