package com.nortetor.mavlink.Messages;

import com.nortetor.message.TXGLinkPayload;

/**
 * MAVLink payload: little-endian fields in wire order.
 */
public class MAVLinkPayload extends TXGLinkPayload {
    public MAVLinkPayload(int length) {
        super(length);
    }
}
