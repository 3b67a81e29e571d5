/*
 * Packs a frame's type, four flag bits and a 16-bit sequence number into one Int and writes it as
 * three bytes, low byte first. Each property clears only its own bits with a mask before OR-ing in
 * the new value. decode rebuilds a header either from the flag byte alone or from all three bytes.
 */
package com.nortetor.protocol.apollo

import okio.Buffer
import okio.ByteString

/**
 * A new header starts as type Data with reliable, begin and end set, merge clear and sequence
 * number 0.
 */
class RMTHeader {

    // bit0-1 type, bit2 reliable, bit3 begin, bit4 end, bit5 merge, bit8-23 fzxh
    private var data = 0b0000_0000_0001_1101

    /**
     * 报文类型 0:Connect 1:Data 2:Ack 3:Reconnect
     */
    var type : Int
        get() = data.and(0b11)
        set(value) {
            // value is not masked, so only 0 to 3 leave the other bits intact.
            data = data.and(0xfffffc).or(value)
        }

    /**
     * 是否是可靠传输 1:true 0:false
     */
    var isReliable: Boolean
        get() = data.and(0b0100).shr(2) == 1
        set(value) {
            val valueInt = if (value) 0b0000_0001 else 0b0
            data = data.and(0xfffffb).or(valueInt shl 2)
        }

    /**
     * 是否是组包开始位 1:true 0:false
     */
    var isBegin : Boolean
        get() = data.and(0b1000).shr(3) == 1
        set(value) {
            val valueInt = if (value) 0b0000_0001 else 0b0
            data = data.and(0xfffff7).or(valueInt shl 3)
        }

    /**
     * 是否是组包结束位 1:true  0:false
     */
    var isEnd : Boolean
        get() = data.and(0b10000).shr(4) == 1
        set(value) {
            val valueInt = if (value) 0b0000_0001 else 0b0
            data = data.and(0xffffef).or(valueInt shl 4)
        }

    /**
     * 合并标志位  1:true  0:false
     */
    var isMerge : Boolean
        get() = data.and(0b100000).shr(5) == 1
        set(value) {
            val valueInt = if (value) 0b0000_0001 else 0b0
            data = data.and(0xffffdf).or(valueInt shl 5)
        }


    /**
     * 发送序列号
     */
    var fzxh: Int
        get() = data.shr(8)
        set(value) {
            // For example, fzxh 0x1234 over flags 0x1D gives data 0x12341D, which is written as 1D
            // 34 12.
            data = data.and(0xff).or(value shl 8)
        }

    fun toByteArray() : ByteArray {
        return byteArrayOf(data.toByte(), data.shr(8).toByte(), data.shr(16).toByte())
    }

    fun toByteString() : ByteString {
        return ByteString.of(data.toByte(), data.shr(8).toByte(), data.shr(16).toByte())
    }

    fun copyTo(buffer: Buffer) {
        buffer.writeByte(data)
        // Writes the same three bytes as toByteArray: the low byte, then bits 8 to 23
        // little-endian.
        buffer.writeShortLe(data.shr(8))
    }

    companion object {

        const val REQ_CONNECT_TYPE = 0
        const val DATA_TYPE = 1
        const val ACK_TYPE = 2
        const val REQ_RECONNECT_TYPE = 3

        @JvmStatic
        fun decode(raw: Byte) : RMTHeader {
            val header = RMTHeader()
            header.data = raw.toInt()
            // toInt sign-extends, so a byte such as 0x9D (-99) is corrected to 157; fzxh stays 0.
            if (raw < 0) {
                header.data = raw.plus(256)
            }
            return header
        }


        @JvmStatic
        fun decode(raw: ByteArray) : RMTHeader {
            val header = RMTHeader()
            header.data = raw[0].toInt()
            if (raw[0] < 0) {
                header.data = raw[0].plus(256)
            }
            // Needs at least three bytes; bytes 1 and 2 give the number low byte first.
            header.fzxh = raw[1].toInt().and(0xff) +
                    raw[2].toInt().and(0xff).shl(8)
            return header
        }

        @JvmStatic
        fun encode(msg: RMTHeader): ByteArray {
            return msg.toByteArray()
        }

    }


}
