/*
 * Holds one T1 frame and serialises it: two STX bytes (235, 144), a four-byte receiver ID
 * defaulting to 255s, a control byte, a length byte, the payload, a CRC sent low byte first, and
 * two end bytes (81, 90). generateCRC feeds every byte from STX through the payload into a fresh
 * CRC, leaving the end bytes out, and encodePacket calls it after laying out the fields.
 */
package com.nortetor.message;

import java.io.Serializable;

public class T1LinkPacket implements Serializable, TXGLinkPacket {
    public static final int[] TXGLINK_STX = new int[]{235,144};
    public int[] RX_ID = new int[]{255,255,255,255};
    public int control;
    public int length;
    public TXGLinkPayload data;
    public static final int[] TXGLINK_END = new int[]{81,90};
    public CRC crc;

  public T1LinkPacket() {
  }

  public T1LinkPacket(int length) {
    this.length = length;
    data = new TXGLinkPayload(length);
  }

  public void initPayload(int payloadLength) {
    length = payloadLength;
    data = new TXGLinkPayload(payloadLength);
  }

    /**
     * 检查数据包是否已经填满
     */
  public boolean payloadIsFilled() {
    // Uses >= so a payload at or over the announced length counts as complete, and a zero length
    // is complete at once.
    return data.size() >= length;
  }

    /**
     * 生成crc校验码
     */
  public void generateCRC() {

      // A new CRC each call, so repeated calls do not fold the same bytes in twice.
      crc = new CRC();
      crc.update_checksum((byte)TXGLINK_STX[0]);
      crc.update_checksum((byte)TXGLINK_STX[1]);
      crc.update_checksum((byte)RX_ID[0]);
      crc.update_checksum((byte)RX_ID[1]);
      crc.update_checksum((byte)RX_ID[2]);
      crc.update_checksum((byte)RX_ID[3]);
      crc.update_checksum((byte)control);
      crc.update_checksum((byte) length);
      int payloadSize = data.size();
      for (int i = 0; i < payloadSize; i++) {
          crc.update_checksum(data.payload.get(i));
      }
  }

    @Override
    public String getSeq() {
        return control + "";
    }

    @Override
    public byte[] encodePacket() {
      // Eight header bytes, the payload, then two CRC and two end bytes: length 3 gives a 15-byte
      // frame.
      byte[] frame = new byte[8 + length + 4];

      int pos = 0;
      frame[pos++] = (byte)TXGLINK_STX[0];
      frame[pos++] = (byte)TXGLINK_STX[1];
      frame[pos++] = (byte)RX_ID[0];
      frame[pos++] = (byte)RX_ID[1];
      frame[pos++] = (byte)RX_ID[2];
      frame[pos++] = (byte)RX_ID[3];
      frame[pos++] = (byte)control;
      // Only the low 8 bits of length are sent, so 300 would appear as 44.
      frame[pos++] = (byte) length;
      for (int i = 0; i < length; i++) {
        frame[pos++] = data.payload.get(i);
      }
      generateCRC();
      frame[pos++] = (byte)crc.getLSB();
      frame[pos++] = (byte)crc.getMSB();
      frame[pos++] = (byte)TXGLINK_END[0];
      frame[pos++] = (byte)TXGLINK_END[1];
      return frame;
  }
}
