// Stand-in for the Baidu TTS SDK's TtsMode: MIX = online voice with the offline model files as fallback.
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
