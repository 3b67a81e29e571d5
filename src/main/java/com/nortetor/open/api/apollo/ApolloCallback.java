/*
 * Callback contract a transport uses to report outgoing data, send outcomes, received Apollo and
 * EB90 payloads, and transfer progress.
 */
package com.nortetor.open.api.apollo;

public interface ApolloCallback {
    void processSendData(String where, byte[] data);

    void onSendDataResult(String where, int seq, boolean isSucc);

    void onReceiveApolloData(String where, byte[] data, int seq);

    void onReceiveEb90Data(byte[] data, int seq);

    void onReceiveProgressData( String where, int seq,  int progress);
}
