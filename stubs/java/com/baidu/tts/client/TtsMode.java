// Stand-in for the Baidu TTS engine modes (com.baidu.tts.client.TtsMode), not served.
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
