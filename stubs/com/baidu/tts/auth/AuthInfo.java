// Stand-in for the Baidu TTS SDK (com.baidu.tts.auth.AuthInfo), a vendor speech service not served by Maven Central:
// the result of the licence check, which this stand-in always refuses.
package com.baidu.tts.auth;

public class AuthInfo {

    private final TtsError ttsError;

    public AuthInfo(TtsError ttsError) {
        this.ttsError = ttsError;
    }

    public boolean isSuccess() {
        return ttsError == null;
    }

    public TtsError getTtsError() {
        return ttsError;
    }

    public static class TtsError {
        private final String detailMessage;

        public TtsError(String detailMessage) {
            this.detailMessage = detailMessage;
        }

        public String getDetailMessage() {
            return detailMessage;
        }
    }
}
