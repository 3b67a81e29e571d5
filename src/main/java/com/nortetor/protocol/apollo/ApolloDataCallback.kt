/*
 * Sink for outgoing frame bytes and decoded incoming payloads, each passed with its delegate.
 */
package com.nortetor.protocol.apollo

interface ApolloDataCallback {

    fun onSendData(sendData: ByteArray, state: Any?)

    fun onReceiveData(receiveData: ByteArray, state: Any?)

}
