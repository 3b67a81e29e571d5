/*
 * Holds the 12-byte EB90 header and reads or writes it field by field in one fixed order: marker,
 * length, a flag byte, sequence, a second flag byte and two reserved shorts. Derived properties
 * such as session, ack and enc read bit fields of the two flag bytes, and assigning to them
 * changes nothing.
 */
package com.nortetor.protocol.apollo

import okio.Buffer

/**
 * EB90帧头
 */
class EB90Header {

    companion object {

        @JvmStatic
        fun decode(raw: Buffer): EB90Header {
            return EB90Header().also {
                // Multi-byte fields are big-endian except seq, which is little-endian, matching
                // copyTo. The buffer needs at least 12 readable bytes.
                it.pof = raw.readShort().toInt()
                it.len = raw.readByte().toInt() and 0xff
                it.h1 = raw.readByte().toInt() and 0xff
                it.seq = raw.readShortLe().toInt()
                it.h2 = raw.readShort().toInt()
                it.res2 = raw.readShort().toInt()
                it.res3 = raw.readShort().toInt()
            }
        }

        /**
         * 2 + 1 + 1 + 2 + 2 + 2 + 2 bytes, as read by decode and written by copyTo.
         */
        const val T2_FRAME_HEAD_LENGTH: Int = 12

    }

    var pof: Int = 0xEB90

    var len: Int = 0

    private var h1: Int = 0

    var seq: Int = 0

    private var h2: Int = 0

    /**
     * The top four bits of h1 give session, bit 3 gives ack and the low three bits give res0. For
     * example, h1 0xA9 yields session 10, ack true and res0 1.
     */
    var session: Int
        get() = (h1 and 0xf0) shr 4
        set(value) {}

    var ack: Boolean
        get() = ((h1 and 0x08) shr 3) == 1
        set(value) {}

    var res0: Int
        get() = (h1 and 0x07) shr 0
        set(value) {}

    /**
     * enc is bits 5 to 7 of h2's low byte and res1 is its low five bits.
     */
    var enc: Int
        get() = (h2 and 0xe0) shr 5
        set(value) {}

    var res1: Int
        get() = (h2 and 0xff) and 0x1f
        set(value) {}

    var pv: Int = 0

    var res2: Int = 0

    var res3: Int = 0

    fun toByteArray(): ByteArray {
        val buffer = Buffer()
        copyTo(buffer)
        return buffer.readByteArray()
    }

    fun copyTo(dataBuffer: Buffer) {
        dataBuffer.writeShort(pof)
        dataBuffer.writeByte(len)
        dataBuffer.writeByte(h1)
        dataBuffer.writeShortLe(seq)
        dataBuffer.writeShort(h2)
        dataBuffer.writeShort(res2)
        dataBuffer.writeShort(res3)
    }

}
