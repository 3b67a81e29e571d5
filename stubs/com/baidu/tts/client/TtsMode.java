// Stand-in for the Baidu TTS SDK (com.baidu.tts.client.TtsMode), a vendor speech service not served by Maven Central.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, OFFLINE, MIX
}
