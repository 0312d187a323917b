// Stand-in for the Baidu TTS licence check result (com.baidu.tts.auth.AuthInfo), not served: always refused.
package com.baidu.tts.auth;

public class AuthInfo {

    public boolean isSuccess() {
        return false;
    }
}
