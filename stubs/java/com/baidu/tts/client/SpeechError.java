// Stand-in for the Baidu TTS SDK's SpeechError: the engine stand-in's error code and description.
package com.baidu.tts.client;

public class SpeechError {

    public int code;
    public String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
