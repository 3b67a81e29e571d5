/*
 * Models one protocol frame as a header plus a content payload and converts it to and from bytes.
 * Encoding writes the header's three bytes and then the content, into a new array or ByteString or
 * appended to a caller's Buffer. Decoding reads a flag byte and a little-endian sequence number,
 * then keeps all but the last two remaining bytes as content. priority, msgId and tag are not
 * encoded.
 */
package com.nortetor.protocol.apollo

import java.io.EOFException
import okio.Buffer
import okio.ByteString

class RMTFrame {

    var priority = 1
    val size : Int
        get() {
            // Three header bytes plus two more beyond the content, so a 10-byte content gives 15.
            return content.size + 3 + 2
        }
    var msgId : Long = 0L

    var header : RMTHeader = RMTHeader()

    var content = ByteString.EMPTY

    var tag : Any? = null

    fun toByteArray() : ByteArray {
        val out = Buffer()
        out.write(header.toByteArray())
        out.write(content)
        return out.readByteArray()

    }

    fun toByteString(): ByteString {
        val out = Buffer()
        out.write(header.toByteArray())
        out.write(content)
        return out.readByteString()
    }

    fun copyTo(buffer: Buffer) {
        header.copyTo(buffer)
        buffer.write(content)
    }


    /**
     * Values of RMTHeader.type.
     */
    object FrameType {
        const val CONNECT = RMTHeader.REQ_CONNECT_TYPE
        const val DATA = RMTHeader.DATA_TYPE
        const val ACK = RMTHeader.ACK_TYPE
        const val RECONNECT = RMTHeader.REQ_RECONNECT_TYPE
    }

    companion object {

        @JvmStatic
        @Throws(EOFException::class)
        fun decode(buffer: Buffer) : RMTFrame {
            val frame = RMTFrame()
            // Reading the flag byte and the short throws EOFException if fewer than three bytes
            // remain.
            val headerData = buffer.readByte()
            frame.header = RMTHeader.decode(headerData)
            // Every frame carries the sequence number after the flag byte, as RMTHeader writes it;
            // an ACK names the frame it acknowledges by it.
            frame.header.fzxh = buffer.readShortLe().toInt() and 0xffff
            // the last 2 bytes are not part of the content
            val contentSize = buffer.size - 2
            // The two trailing bytes are left unread in the buffer.
            frame.content = buffer.readByteString(contentSize)
            return frame
        }


        @JvmStatic
        @Throws(EOFException::class)
        fun decode(raw: ByteString) : RMTFrame {
            val buffer = Buffer()
            buffer.write(raw)
            return decode(buffer)
        }

        @JvmStatic
        fun encode(msg: RMTFrame): ByteArray {
            return msg.toByteArray()
        }

    }
}
