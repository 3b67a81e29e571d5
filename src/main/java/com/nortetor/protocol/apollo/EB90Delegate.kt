/*
 * Builds and holds EB90 frames for an update exchange. Each update builder stamps a frame with a
 * shared, wrapping sequence number, command 0x61 and its own did code, then queues it. getSendData
 * serialises the queued frames into raw byte arrays. addRawData stores received bytes in that same
 * raw list and marks the delegate completed. Both getters return the shared raw list itself, so
 * callers see any later change to it.
 */
package com.nortetor.protocol.apollo

import java.util.concurrent.atomic.AtomicInteger

import okio.Buffer
import okio.ByteString

/**
 * Apollo EB90帧代理
 */
internal class EB90Delegate : ApolloDataDelegate() {

    companion object {

        @JvmStatic
        fun isValid(data: ByteString, dataLength: Int): Boolean {
            val crc = ((data[dataLength - 2].toInt() and 0xff) shl 0) + ((data[dataLength - 1].toInt() and 0xff) shl 8)
            return crc16(data, dataLength - 2) == crc
        }

        /**
         * The counter lives in the companion, so every instance draws from one sequence.
         */
        private val seq: AtomicInteger = AtomicInteger(0)

    }

    override var isCompleted = false
        private set

    private val raw: MutableList<ByteArray> = mutableListOf()

    private val frames: MutableList<EB90Frame> = mutableListOf()

    override var completedSynchronously: Boolean = true
        private set

    fun addSetUpdateVersion(mainVersion: Int, subVersion: Int, size: Int, crc: Int) {
        val frame = EB90Frame()
        val seq = seq.incrementAndGet()
        // After the counter reaches 0xFFFF it is reset for the next caller, but this frame still
        // carries the value just taken.
        if (seq >= 0xFFFF) {
            Companion.seq.set(0)
        }
        frame.header.seq = seq
        frame.cmd = 0x61
        frame.did = 0x83
        // The payload is 15 bytes: the main and sub version as one byte each, size as four bytes
        // little-endian, crc as two bytes big-endian, a check-mode byte, and six zero bytes.
        frame.data = Buffer().run {
            writeByte(mainVersion)
            writeByte(subVersion)
            writeIntLe(size)
            writeShort(crc)
            writeByte(0x56) // 校验方式
            writeByte(0x0) // 预留
            writeByte(0x0) // 预留
            writeByte(0x0) // 预留
            writeByte(0x0) // 预留
            writeByte(0x0) // 预留
            writeByte(0x0) // 预留
            readByteArray()
        }
        frames.add(frame)

        completedSynchronously = true;
    }

    fun addStartUpdate() {
        val frame = EB90Frame()
        val seq = seq.incrementAndGet()
        if (seq >= 0xFFFF) {
            Companion.seq.set(0)
        }
        frame.header.seq = seq
        frame.cmd = 0x61
        frame.did = 0x81
        frame.data = byteArrayOf()

        frames.add(frame)

        completedSynchronously = true;
    }

    fun addStopUpdate() {
        val frame = EB90Frame()
        val seq = seq.incrementAndGet()
        if (seq >= 0xFFFF) {
            Companion.seq.set(0)
        }
        frame.header.seq = seq
        frame.cmd = 0x61
        frame.did = 0x81
        frame.data = byteArrayOf()
        frames.add(frame)

        completedSynchronously = true;
    }

    fun addUpdateData(updateData: ByteArray) {
        val frame = EB90Frame()
        val seq = seq.incrementAndGet()
        if (seq >= 0xFFFF) {
            Companion.seq.set(0)
        }
        frame.header.seq = seq
        frame.cmd = 0x61
        frame.did = 0x84
        frame.data = updateData

        frames.add(frame)

        completedSynchronously = true;
    }

    override fun getReceiveData(): List<ByteArray> {
        return raw
    }

    override fun getSendData(): List<ByteArray> {
        // With no queued frames the list is returned as is, so received raw data comes back
        // unchanged. Otherwise the list is rebuilt from the frames on every call.
        if (frames.size > 0) {
            raw.clear()
            val buffer = Buffer()
            frames.forEach { frame ->
                buffer.clear()
                frame.copyTo(buffer)
                raw.add(buffer.readByteArray())
            }
        }
        return raw
    }

    fun addData(data: ByteArray) {

    }

    fun addRawData(data: ByteArray) {
        // Received bytes share the list with the send output, and a later getSendData with queued
        // frames clears them.
        raw.add(data)
        isCompleted = true
    }
}
