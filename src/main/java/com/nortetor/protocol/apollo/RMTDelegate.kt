/*
 * Implements a reliable transfer over numbered groups. On the sending side it queues connect,
 * reconnect or data frames. On the receiving side it merges incoming frames into group order while
 * tracking gaps and groups awaiting acknowledgement. getSendData turns each frame into a wire
 * packet, replacing any frame still awaiting acknowledgement with an acknowledgement frame.
 * getReceiveData reassembles payloads from the ordered frames once the delegate is complete. The
 * sequence counter and recvMaxFZXH live in the companion and are shared by every instance.
 */
package com.nortetor.protocol.apollo

import com.nortetor.open.api.TXGSDK
import java.util.concurrent.atomic.AtomicInteger

import okio.Buffer
import okio.ByteString

/**
 * Apollo可靠传输
 */
internal class RMTDelegate : ApolloDataDelegate() {

    companion object {

        const val MAX_SIZE: Int = 0

        @JvmStatic
        fun isValid(data: ByteString, dataLength: Int): Boolean {
            // Unlike EB90, the checksum here is stored high byte first, so trailing bytes 0x12
            // 0x34 give 0x1234.
            val crc = ((data[dataLength - 2].toInt() and 0xff) shl 8) + ((data[dataLength - 1].toInt() and 0xff) shl 0)
            return crc16(data, dataLength - 2) == crc
        }

        private val seq: AtomicInteger = AtomicInteger(0)

        //最大接收的分组编号
        var recvMaxFZXH: Int = 0;
        
    }

    /**
     * The group that began the current message, set from a begin frame or a single data frame.
     */
    var startFZXH: Int = 0
        private set

    /**
     * The group that ended the current message.
     */
    var endFZXH: Int = 0
        private set

    /**
     * The highest group number received so far, used to detect gaps and reported in
     * acknowledgements.
     */
    var maxFZXH: Int = 0
        private set

    /**
     * addData(RMTFrame) keeps this list in ascending group order.
     */
    val frames = arrayListOf<RMTFrame>()

    //乱序分组编号
    private val unorderFZXH = mutableListOf<Int>()

    //待确认的分组
    private val ackFZXH = mutableSetOf<Int>()

    /**
     * Running total of payload bytes added through addData(ByteString).
     */
    var size = 0

    override var isCompleted = false
        private set

    override var completedSynchronously = false
        private set

    // 客户端连接请求
    fun addConnectRequest(): RMTDelegate {
        // A single-frame reliable message of type 0 with group 0, carrying the platform uptime as
        // an eight-byte big-endian long.
        val frame = RMTFrame()
        frame.header.type = 0
        frame.header.isReliable = true
        frame.header.isBegin = true
        frame.header.isEnd = true
        frame.header.isMerge = false
        frame.header.fzxh = 0
        frame.content = Buffer().writeLong(TXGSDK.getInstance().platformHandler.uptimeMillis()).readByteString()
        frames.add(frame)

        completedSynchronously = true

        return this
    }

    // 客户端重连请求
    fun addReConnectRequest(): RMTDelegate {
        // Same shape as the connect request, but with type 3.
        val frame = RMTFrame()
        frame.header.type = 3
        frame.header.isReliable = true
        frame.header.isBegin = true
        frame.header.isEnd = true
        frame.header.isMerge = false
        frame.header.fzxh = 0
        frame.content = Buffer().writeLong(TXGSDK.getInstance().platformHandler.uptimeMillis()).readByteString()
        frames.add(frame)

        completedSynchronously = true

        return this
    }

    fun addData(data: ByteString): RMTDelegate {
        // size is checked before it grows, so with MAX_SIZE 0 the first call always queues a
        // frame. Later calls queue one only while all earlier data was empty.
        if (this.size <= RMTDelegate.MAX_SIZE) {
            this.size += data.size
            val seq = seq.incrementAndGet()
            if (seq >= 0xFFFF) {
                RMTDelegate.seq.set(0)
            }
            frames.add(RMTFrame().also {
                it.header.type = 1
                it.header.isReliable = true
                it.header.isBegin = true
                it.header.isEnd = true
                it.header.isMerge = false
                it.header.fzxh = seq
                it.content = data
            })

            // A single data frame both starts and ends its message, so start and end are the same
            // group.
            startFZXH = seq
            endFZXH = seq

            completedSynchronously = true
        }

        return this
    }

    fun addData(packet: RMTFrame): RMTDelegate {
        // 重复的包直接抛弃
        if (ackFZXH.contains(packet.header.fzxh)) {
            return this
        }

        if (packet.header.fzxh > maxFZXH) {
            // Groups skipped between the old maximum and this one are recorded as missing. For
            // example, with maxFZXH 3 and an arriving group 6, groups 4 and 5 are added. No gaps
            // are recorded while maxFZXH is still 0.
            if (maxFZXH > 0 && packet.header.fzxh > maxFZXH + 1) {
                // 中间包丢失
                for (fzxh in (maxFZXH + 1) until packet.header.fzxh) {
                    unorderFZXH.add(fzxh)
                }
            }

            maxFZXH = packet.header.fzxh
        } else {
            // A late packet is no longer missing
            unorderFZXH.remove(packet.header.fzxh)
        }

        if (packet.header.isBegin) {
            startFZXH = packet.header.fzxh
        }

        if (packet.header.isEnd) {
            endFZXH = packet.header.fzxh

            // The count is taken before this frame is inserted. For example, with start 5 and
            // groups 5, 6 and 7 held, an end frame for 8 gives 3 == 3, which is true.
            completedSynchronously = frames.size == (endFZXH - startFZXH)
        }

        if (frames.size > 0) {
            // The frame is inserted before the first held frame with a larger group number, or
            // appended if there is none.
            run exit@ {
                val size = frames.size
                for (i in 0 until size) {
                    if (frames[i].header.fzxh > packet.header.fzxh) {
                        frames.add(i, packet)
                        return@exit
                    }

                    if (frames.size - 1 == i) {
                        frames.add(packet)
                        return@exit
                    }
                }
            }
        } else {
            frames.add(packet)
        }

        // Reliable frames wait for ack. An unreliable frame makes completion follow
        // completedSynchronously right away.
        if (packet.header.isReliable) {
            ackFZXH.add(packet.header.fzxh)
        } else {
            isCompleted = completedSynchronously
        }

        return this
    }

    fun ack(packet: RMTFrame) {
        // Completion is reached once no group is pending; at that point the message's end group
        // becomes the shared recvMaxFZXH.
        ackFZXH.remove(packet.header.fzxh)
        isCompleted = ackFZXH.isEmpty()
        if (isCompleted) {
            recvMaxFZXH = endFZXH
        }
    }

    override fun getReceiveData(): List<ByteArray> {
        return mutableListOf<ByteArray>().apply {
            // Payloads accumulate across frames until an end frame, and nothing is returned before
            // completion. A merged reliable message starts with a big-endian count, then that many
            // big-endian lengths: count 2 with lengths 3 and 5 yields two arrays of 3 and 5 bytes.
            // Any other message yields all of its bytes as one array.
            if (isCompleted) {
                val buffer = Buffer()
                frames.forEach {
                    buffer.write(it.content)
                    if (it.header.isEnd) {
                        if (it.header.isReliable && it.header.isMerge) {
                            val subLength = LongArray(buffer.readShort().toInt())
                            for (i in 0 until subLength.size) {
                                subLength[i] = buffer.readShort().toLong()
                            }

                            subLength.forEach { length ->
                                add(buffer.readByteArray(length))
                            }
                        } else {
                            add(buffer.readByteArray())
                        }
                        buffer.clear()
                    }
                }
            }
        }
    }

    override fun getSendData(): List<ByteArray> {
        var packet: RMTFrame
        val values = mutableListOf<ByteArray>()
        val buffer = Buffer()
        frames.forEach { frame ->
            packet = frame
            // A pending frame is sent as a type 2 unreliable acknowledgement for the same group.
            // Its content is maxFZXH, then each missing group, each written low byte first.
            // Calling ack here clears the group, so this method changes completion state; frames
            // not yet pending become pending instead.
            if (ackFZXH.contains(packet.header.fzxh)) {
                packet = RMTFrame()
                packet.header.also {
                    it.type = 2
                    it.isReliable = false
                    it.isBegin = false
                    it.isEnd = false
                    it.isMerge = false
                    it.fzxh = frame.header.fzxh
                }
                val content = Buffer()
                content.writeByte((maxFZXH and 0xff) shr 0)
                content.writeByte((maxFZXH shr 8) and 0xff)
                unorderFZXH.forEach { fzxh: Int ->
                    content.writeByte((fzxh and 0xff) shr 0)
                    content.writeByte((fzxh shr 8) and 0xff)
                }
                packet.content = content.readByteString()
                ack(packet)
            } else {
                ackFZXH.add(packet.header.fzxh)
            }

            buffer.clear()
            // The wire packet is two 0xC0 bytes, a big-endian length of packet.size plus 4, the
            // frame, then a big-endian crc16 over the frame bytes only, meaning everything after
            // the first four bytes.
            buffer.writeByte(0xC0)
            buffer.writeByte(0xC0)

            buffer.writeShort(packet.size + 4)
            packet.copyTo(buffer)

            val length = buffer.snapshot().substring(4)
            buffer.writeShort(crc16(length, length.size))

            values.add(buffer.readByteArray())
        }

        return values
    }

}
