/*
 * Plain holder pairing a copter type with a motor type code.
 */
package com.nortetor.open.api.model;

import com.nortetor.protocol.model.CopterType;

public class TXGUavType {
    public CopterType copterType;
    public int motorType; // 0-单向，1-双向，2-正反浆
}
