/*
 * Cuts a raw byte stream into frames of two formats and runs a numbered, acknowledged transfer
 * protocol over one of them. receiveData buffers the incoming bytes and extracts whole frames.
 * Finished payloads go on recvQueue, and replies and retries go on sendQueue. Two single-thread
 * executors drain these queues in endless loops and hand the bytes to the transport, so each
 * direction keeps its order on its own thread. actTransactions tracks incoming reliable transfers
 * being assembled, and ackTransactions tracks transfers still incomplete after sending. Both are
 * copy-on-write lists because the caller's thread and the send thread both touch them.
 */
package com.nortetor.protocol.apollo

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okio.Buffer
import okio.ByteString.Companion.toByteString

class ApolloDataClient(private val transport: ApolloDataCallback) {

    private val sendQueue = LinkedBlockingQueue<ApolloDataDelegate>()
    private val recvQueue = LinkedBlockingQueue<ApolloDataDelegate>()
    private val actTransactions = CopyOnWriteArrayList<ApolloDataDelegate>()
    private val ackTransactions = CopyOnWriteArrayList<ApolloDataDelegate>()
    private val sendService = Executors.newSingleThreadScheduledExecutor()
    private val recvService = Executors.newSingleThreadScheduledExecutor()

    private val recvBuffer = Buffer()
    // Highest fzxh of the peer's data received here, per link (a shared static mixed both ends').
    private var recvMaxFZXH = 0
    /**
     * This class only ever sets this to true, when an ACK answers a connect transfer.
     */
    var isConnected = false

    init {
        // The try inside each loop keeps one failing delegate from ending the loop. take() blocks
        // until the next item arrives.
        sendService.execute {
            while (true) {
                val d = sendQueue.take()
                try { onHandleSendData(d) } catch (e: Exception) { e.printStackTrace() }
            }
        }
        recvService.execute {
            while (true) {
                val d = recvQueue.take()
                try { onHandleReceiveData(d) } catch (e: Exception) { e.printStackTrace() }
            }
        }
    }


    private fun onHandleTimeout(delegate: ApolloDataDelegate) {
        sendService.schedule({}, 15, TimeUnit.SECONDS)
    }

    private fun onHandleSendData(delegate: ApolloDataDelegate) {
        // Each encoded frame goes to the transport separately, with the delegate as state.
        delegate.getSendData().forEach {
            transport.onSendData(it, delegate)
        }

        // An RMT transfer that is still incomplete after sending waits in ackTransactions for its
        // ACK. Received reliable data is complete once its ACK is out, and goes up from here.
        when (delegate) {
            is RMTDelegate -> {
                if (!delegate.isCompleted) {
                    ackTransactions.add(delegate)
                } else if (delegate.frames[0].header.type == RMTFrame.FrameType.DATA &&
                        delegate.frames[0].header.isReliable) {
                    // Raising the mark makes handleRMTFrame drop later copies of frames numbered
                    // below this transfer's end.
                    recvMaxFZXH = delegate.endFZXH
                    recvQueue.offer(delegate)
                }
            }
        }
    }

    private fun onHandleReceiveData(delegate: ApolloDataDelegate) {
        delegate.getReceiveData().forEach {
            transport.onReceiveData(it, delegate)
        }
    }

    /**
     * Decodes one frame and routes it by type. DATA feeds an incoming transfer, ACK advances an
     * outgoing one, and CONNECT or RECONNECT numbered 0 is answered. Returns the affected
     * delegate, or null when the frame is dropped or matches nothing. CONNECT and RECONNECT never
     * set delegate, so they also return null.
     */
    private fun handleRMTFrame(frameData: Buffer, state: Any? = null): RMTDelegate? {
        val frame = RMTFrame.decode(frameData)
        val maxFZXH = recvMaxFZXH
        val fzxh = frame.header.fzxh
        // Frames numbered from 1 to one below the mark count as duplicates and are dropped. With a
        // mark of 10, fzxh 5 is dropped, while 10, 12 and 0 pass.
        if (fzxh in 1 until maxFZXH) {
            return null
        }

        var delegate: RMTDelegate? = null
        when (frame.header.type) {
            RMTFrame.FrameType.DATA -> {
                // Unreliable data always gets a fresh delegate. Reliable data is matched to an
                // open transfer whose start number is below this frame's.
                delegate = if (!frame.header.isReliable) {
                    RMTDelegate()
                } else {
                    // singleOrNull gives null when there are no matches or several, and in both
                    // cases a begin frame starts a new transfer.
                    if (frame.header.isBegin) {
                        actTransactions.singleOrNull {
                            it is RMTDelegate && !it.isCompleted &&
                                    frame.header.fzxh > it.startFZXH
                        } ?: RMTDelegate()
                    } else {
                        // A later frame with no matching open transfer leaves delegate null, and
                        // the check below drops it.
                        actTransactions.firstOrNull {
                            it is RMTDelegate && !it.isCompleted &&
                                    frame.header.fzxh > it.startFZXH
                        }
                    } as? RMTDelegate
                }

                if (delegate?.addData(frame) == null) {
                    return null
                }

                // A transfer finished by this frame leaves the open list. Otherwise it stays
                // registered so that its later frames can find it.
                if (delegate.completedSynchronously) {
                    if (actTransactions.contains(delegate)) {
                        actTransactions.remove(delegate)
                    }
                } else {
                    actTransactions.addIfAbsent(delegate)
                }

                // The send thread emits the frames of incomplete transfers and then parks them in
                // ackTransactions.
                if (!delegate.isCompleted) {
                    sendQueue.offer(delegate)
                }
            }

            RMTFrame.FrameType.ACK -> {
                // An ACK matches the first open outgoing transfer whose number range contains it,
                // so start 3 and end 7 match an ACK for 5.
                delegate = ackTransactions.firstOrNull {
                    it is RMTDelegate && !it.isCompleted &&
                            it.startFZXH <= frame.header.fzxh &&
                            it.endFZXH >= frame.header.fzxh
                } as? RMTDelegate

                if (delegate == null) {
                    return null
                }

                delegate.ack(frame)

                if (delegate.isCompleted && ackTransactions.contains(delegate)) {
                    ackTransactions.remove(delegate)
                }

                //若应答的第一个是连接帧，说明这是刚建立的连接，尝试将未发送完成的传输添加进发送队列
                if (delegate.frames[0]!!.header.type == RMTFrame.FrameType.CONNECT) {
                    isConnected = true
                    // Everything still waiting for an ACK is queued again, including the data
                    // sendData parked while disconnected.
                    ackTransactions.forEach {
                        sendQueue.offer(it)
                    }
                }
            }

            RMTFrame.FrameType.CONNECT -> {
                // Only a request numbered 0 is answered, with a delegate built from that request.
                if (frame.header.fzxh == 0) {
                    val connectDelegate = RMTDelegate()
                    connectDelegate.addData(frame)
                    sendQueue.offer(connectDelegate)
                }
            }

            RMTFrame.FrameType.RECONNECT -> {
                if (frame.header.fzxh == 0) {
                    val reconnectDelegate = RMTDelegate()
                    reconnectDelegate.addData(frame)
                    sendQueue.offer(reconnectDelegate)
                }
            }
        }

        return delegate
    }

    /**
     * Copies all of frameData into a new delegate, which leaves frameData empty.
     */
    internal fun handleEB90Frame(frameData: Buffer, state: Any? = null): EB90Delegate {
        val delegate = EB90Delegate()
        delegate.addRawData(frameData.readByteArray())
        return delegate
    }

    /**
     * Extracts as many whole frames as are buffered. A partial frame stays in recvBuffer for the
     * next call, so calls must not overlap.
     */
    fun receiveData(data: ByteArray, dataLength: Int) {
        if (dataLength < 1) {
            return
        }

        try {
            recvBuffer.write(data, 0, dataLength)

            // Four bytes are needed to read either format's header. Each break waits for more
            // data.
            while (recvBuffer.size > 4) {
                var header = recvBuffer.snapshot(4)
                if (header[0].toInt() and 255 == 235 && header[1].toInt() and 255 == 144) {
                    // A T1 flight controller's frame (four RX_ID bytes, control, the length at
                    // index 7, payload, CRC, end pair 51 5A: 8 + length + 4 bytes) goes up whole.
                    val t1Length = if (recvBuffer.size >= 8) 12 + (recvBuffer[7].toInt() and 255) else 0
                    if (t1Length > 0 && recvBuffer.size >= t1Length &&
                            recvBuffer[t1Length - 2L].toInt() and 255 == 0x51 &&
                            recvBuffer[t1Length - 1L].toInt() and 255 == 0x5A &&
                            EB90Delegate.isValid(recvBuffer.snapshot(t1Length - 2), t1Length - 2)) {
                        recvQueue.offer(handleEB90Frame(Buffer().apply { write(recvBuffer.readByteString(t1Length.toLong())) }))
                        continue
                    }
                    // Otherwise the length byte at index 2 gives 14 + length bytes, so a length of
                    // 20 gives a 34-byte frame.
                    var frameLength = 12 + (header[2].toInt() and 255) + 2
                    if (recvBuffer.size < frameLength.toLong()) {
                        break
                    }
                    val frame = Buffer().apply {
                        write(recvBuffer.readByteString(frameLength.toLong()))
                    }

                    // The frame has already been consumed, so an invalid one is discarded rather
                    // than rescanned.
                    if (EB90Delegate.isValid(frame.snapshot(), frameLength)) {
                        val delegate = handleEB90Frame(frame)
                        if (delegate.isCompleted) {
                            recvQueue.offer(delegate)
                        }
                    }
                }

                //DFZ 远程透传帧
                else if (header[0].toInt() and 255 == 192 && header[1].toInt() and 255 == 192) {
                    // This big-endian length includes the four header bytes. The header 192 192 0
                    // 30 means 30 bytes, whose 26-byte body follows the skipped header.
                    var frameLength = (header[2].toInt() and 255 shl 8) +
                            (header[3].toInt() and 255)
                    if (recvBuffer.size < frameLength.toLong()) {
                        break
                    }
                    val frame = Buffer().apply {
                        recvBuffer.skip(4)
                        write(recvBuffer.readByteString(frameLength - 4L))
                    }
                    if (RMTDelegate.isValid(frame.snapshot(), frameLength - 4)) {
                        val delegate = handleRMTFrame(frame)
                        // Unreliable data is complete at once; reliable data goes up after its ACK.
                        if (delegate != null && delegate.isCompleted && !delegate.frames[0].header.isReliable) {
                            recvQueue.offer(delegate)
                        }
                    }
                }

                else {
                    // Before a connection exists, unknown leading bytes discard the whole buffer
                    // and request a reconnect. Once connected, one byte is skipped to
                    // resynchronise.
                    if (!isConnected) {
                        sendQueue.offer(RMTDelegate().apply { addReConnectRequest() })
                        recvBuffer.clear()
                    } else {
                        recvBuffer.skip(1)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendData(data: ByteArray, dataLength: Int) {
        // Data starting with bytes 235 and 144 is sent as is, cut to dataLength, and needs no
        // connection.
        if (data.size >= 2 && data[0].toInt() and 255 == 235 && data[1].toInt() and 255 == 144) {
            sendQueue.offer(EB90Delegate().apply { addRawData(data.copyOf(dataLength)) })
        } else {
            // A connect request is queued only if none is already pending, meaning an open
            // transfer numbered 0 to 0. The data waits in ackTransactions until the connect ACK
            // queues it again.
            if (!isConnected) {
                ackTransactions.singleOrNull() {
                    //寻找尚未完成的 RMT 链接帧
                    it is RMTDelegate && !it.isCompleted && it.startFZXH == 0 && it.endFZXH == 0
                } ?: sendQueue.offer(RMTDelegate().apply { addConnectRequest() })

                ackTransactions.add(RMTDelegate().apply {
                    addData(data.toByteString(0, dataLength))
                })

                return
            }

            // Once connected, each call becomes its own transfer on the send queue.
            sendQueue.offer(RMTDelegate().apply {
                addData(data.toByteString(0, dataLength))
            })
        }
    }
}
