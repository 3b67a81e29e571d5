package com.nortetor.protocol.apollo

import com.nortetor.message.CRC
import okio.ByteString

/**
 * One transfer on the Apollo link (an RMT transaction or an EB90 frame): the frames to send and
 * the payloads received, and whether the transfer is complete.
 */
abstract class ApolloDataDelegate {

    abstract val isCompleted: Boolean

    abstract val completedSynchronously: Boolean

    abstract fun getSendData(): List<ByteArray>

    abstract fun getReceiveData(): List<ByteArray>

    companion object {

        /**
         * The link CRC16 (the one M2 frames carry) over the first length bytes of data, high byte
         * in bits 8-15.
         */
        @JvmStatic
        fun crc16(data: ByteString, length: Int): Int {
            val crc = CRC()
            for (i in 0 until length) {
                crc.update_checksum(data[i].toInt())
            }
            return (crc.msb shl 8) or crc.lsb
        }
    }
}
