/*
 * Holds one voice message: its text content, an integer type, a timestamp and an error flag, all
 * read and written through plain getters and setters.
 */
package com.nortetor.agservice.gcs.app.model;

public class VoiceInfoBean {


    String voiceContent;
    int voiceType;
    long time;
    boolean isErr;

    /**
     * Only content and type are set here, so time stays 0 and the error flag stays false until
     * their setters are called.
     */
    public VoiceInfoBean(String voiceContent, int voiceType) {
        this.voiceContent = voiceContent;
        this.voiceType = voiceType;
    }

    public boolean isErr() {
        return isErr;
    }

    public void setErr(boolean err) {
        isErr = err;
    }

    public String getVoiceContent() {
        return voiceContent;
    }

    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(int voiceType) {
        this.voiceType = voiceType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
