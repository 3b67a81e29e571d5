/*
 * Decodes an exact 32-byte payload (control 0x50) into the status of eight motors, m1 to m8. Each
 * motor takes a 2-byte speed followed by a 2-byte status word. pack returns null.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;
import com.nortetor.protocol.model.EscStatus;

public class MsgEscStatus  extends T1LinkMessage 
{
	public static final int TXG_MSG_ESC_LENGTH	= 32;
	public static final int TXG_MSG_ESC_CONTROL	= 0x50;//80
	
	/**
	 * The eight status objects are created once and updated in place by unpack. A reference taken
	 * earlier therefore sees later values.
	 */
	public EscStatus.ESCStatus status_m1 = new EscStatus.ESCStatus();
	public EscStatus.ESCStatus status_m2 = new EscStatus.ESCStatus();
	public EscStatus.ESCStatus status_m3 = new EscStatus.ESCStatus();
	public EscStatus.ESCStatus status_m4 = new EscStatus.ESCStatus();
	public EscStatus.ESCStatus status_m5 = new EscStatus.ESCStatus();
	public EscStatus.ESCStatus status_m6 = new EscStatus.ESCStatus();
	public EscStatus.ESCStatus status_m7 = new EscStatus.ESCStatus();
	public EscStatus.ESCStatus status_m8 = new EscStatus.ESCStatus();
	@Override
	public T1LinkPacket pack() 
	{
		return null;
	}

	@Override
	public void unpack(T1LinkPacket pkt)
	{
		// Eight motors at 4 bytes each give the required 32. Any other size leaves all eight
		// objects unchanged.
		if (pkt.data!=null && pkt.data.size()==TXG_MSG_ESC_LENGTH)
		{
			pkt.data.resetIndex();

			// Speed is read unsigned (0 to 65535) but the status word is read signed, so a status
			// word with its top bit set comes out negative.
			status_m1.ratateSpeed = pkt.data.getUnsignedShort();
			status_m1.escStatus    = pkt.data.getShort();

			status_m2.ratateSpeed = pkt.data.getUnsignedShort();
			status_m2.escStatus    = pkt.data.getShort();

			status_m3.ratateSpeed = pkt.data.getUnsignedShort();
			status_m3.escStatus    = pkt.data.getShort();

			status_m4.ratateSpeed = pkt.data.getUnsignedShort();
			status_m4.escStatus    = pkt.data.getShort();

			status_m5.ratateSpeed = pkt.data.getUnsignedShort();
			status_m5.escStatus    = pkt.data.getShort();
			
			status_m6.ratateSpeed = pkt.data.getUnsignedShort();
			status_m6.escStatus    = pkt.data.getShort();

			status_m7.ratateSpeed = pkt.data.getUnsignedShort();
			status_m7.escStatus    = pkt.data.getShort();

			status_m8.ratateSpeed = pkt.data.getUnsignedShort();
			status_m8.escStatus    = pkt.data.getShort();
		}
	}
}
