/*
 * Common view of outgoing or parsed frames: a sequence label and the encoded bytes.
 */
package com.nortetor.message;

public interface TXGLinkPacket {
    String getSeq();

    byte[] encodePacket();
}
