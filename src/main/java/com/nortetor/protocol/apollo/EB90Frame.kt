/*
 * Holds one EB90 frame and converts it to and from bytes: the header, a cmd byte, a did byte, the
 * payload, then a two-byte checksum written low byte first.
 */
package com.nortetor.protocol.apollo

import okio.Buffer

class EB90Frame {

    var header: EB90Header = EB90Header()

    var cmd: Int = 0

    var did: Int = 0

    var data: ByteArray = ByteArray(0)

    fun toByteArray(): ByteArray {
        val buffer = Buffer()
        copyTo(buffer)
        return buffer.readByteArray()
    }

    fun copyTo(buffer: Buffer) {
        // len counts the payload plus the cmd and did bytes, so a 15-byte payload gives 17. It is
        // set here, so a header written any other way carries a stale length.
        header.len = data.size + 2
        header.copyTo(buffer)
        buffer.writeByte(cmd)
        buffer.writeByte(did)
        buffer.write(data)

        // The checksum covers every byte in the buffer, so the buffer must start empty for the
        // checksum to cover only this frame.
        val snapshot = buffer.snapshot()
        val crc = ApolloDataDelegate.crc16(snapshot, snapshot.size)
        buffer.writeShortLe(crc)
    }

    companion object {

        @JvmStatic
        fun decode(data: ByteArray): EB90Frame {
            val buffer = Buffer()
            buffer.write(data)
            return decode(buffer)
        }

        @JvmStatic
        fun decode(buffer: Buffer, includeData: Boolean = true): EB90Frame {
            val eb90Frame = EB90Frame()
            eb90Frame.header = EB90Header.decode(buffer)
            eb90Frame.cmd = buffer.readByte().toInt() and 0xFF
            eb90Frame.did = buffer.readByte().toInt() and 0xFF
            if (includeData) {
                eb90Frame.data = buffer.readByteArray()
            }
            return eb90Frame
        }

    }
}
