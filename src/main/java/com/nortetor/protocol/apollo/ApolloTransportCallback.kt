/*
 * Routes bytes between the Apollo data layer and the transport. Received data goes to the Apollo
 * or EB90 handler according to the delegate type passed as state, and every send is forwarded.
 */
package com.nortetor.protocol.apollo

import com.nortetor.open.api.apollo.ApolloTransport

class ApolloTransportCallback(private val transport: ApolloTransport) : ApolloDataCallback {

    /**
     * When state is neither delegate type, the received bytes are dropped.
     */
    override fun onReceiveData(receiveData: ByteArray, state: Any?) {
        if (state is RMTDelegate) {
            transport.onReceiveApolloData("", receiveData, receiveData.size)
        } else if (state is EB90Delegate) {
            transport.onReceiveEb90Data(receiveData, receiveData.size)
        }
    }

    override fun onSendData(sendData: ByteArray, state: Any?) {
        transport.processSendData("", sendData)
    }
}
