// Stand-in for the Baidu TTS error type (com.baidu.tts.client.SpeechError), not served.
package com.baidu.tts.client;

public class SpeechError {
}
