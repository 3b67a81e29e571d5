/*
 * Fixed-capacity circular byte buffer shared through synchronized read and write. Each call copies
 * at most two contiguous segments, first up to the array end and then from index 0, and size
 * counts the bytes held. Callers get short counts rather than blocking when data or space runs
 * out.
 */
package com.gallalio.android.UartSDK;

public class RingBuffer {

	private final  byte[] buffer;

	private int readPos, writePos, size;

	private final int capacity;

	public RingBuffer() {
		this(8 * 1024); //8K buffer
	}

	public RingBuffer(int capacity) {
		this.capacity = capacity;
		this.buffer = new byte[this.capacity];
	}

	public int writeAll(byte[] data) {
		return write(data, 0, data.length);
	}

	public synchronized int read(byte[] array, int offset, int rsize) {
		if (this.size == 0) return 0;
		int result = 0;
		// Length of the first contiguous segment, either up to writePos or up to the array end.
		// Equal positions with size > 0 mean the buffer is full, so the read runs to the end.
		int len = (readPos < writePos ? writePos : capacity) - readPos;
		if (rsize < len) len = rsize;
		System.arraycopy(buffer, readPos, array, offset, len);
		result += len;
		readPos += len;
		if (readPos == capacity) {
			// After hitting the array end, the read continues from index 0 with what is left of
			// rsize, capped at writePos.
			len = writePos < rsize - result ? writePos : rsize - result;
			if (len > 0) {
				System.arraycopy(buffer, 0, array, offset + result, len);
				result += len;
				readPos = len;
			} else {
				readPos = 0;
			}
		}
		size -= result;
		return result;
	}

	public synchronized int write(byte[] array, int offset, int wsize) {
		// A full buffer accepts nothing, and partial space gives a short count. For example, with
		// capacity 8, 6 held and readPos 0, writing 5 stores 2.
		if (this.size == capacity) return 0;
		int result = 0;
		int len = (writePos < readPos ? readPos : capacity) - writePos;
		if (wsize < len) len = wsize;
		System.arraycopy(array, offset, buffer, writePos, len);
		result += len;
		writePos += len;
		if (writePos == capacity) {
			len = readPos < wsize - result ? readPos : wsize - result;
			if (len > 0) {
				System.arraycopy(array, offset + result, buffer, 0, len);
				result += len;
				writePos = len;
			} else {
				writePos = 0;
			}
		}
		size += result;
		return result;
	}
}
