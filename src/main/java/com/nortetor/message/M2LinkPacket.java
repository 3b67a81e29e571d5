/*
 * Holds one framed link packet and serializes it into bytes: a two-byte preamble, a length byte, a
 * packed session/ack byte, a sequence number sent low byte first, enc and pv bytes, four reserved
 * bytes, cmd and did bytes, the payload and a two-byte CRC. The payload must exist before
 * encoding, so callers create it through a sized constructor or initPayload. encodePacket and
 * encodeTelemetryPacket each lay out the frame and then call their matching CRC method, which
 * feeds the same bytes from the fields so the checksum covers every byte written before it. The
 * telemetry variant inserts an extra byte derived from length and drops the last payload byte.
 */
package com.nortetor.message;

public class M2LinkPacket implements TXGLinkPacket {

    /**
     * Values for the enc header byte.
     */
    public static final int ENC_NULL = 0;
    public static final int ENC_AES128 = 1;
    public static final int ENC_TXG = 2;
    /**
     * Preamble written as the first two bytes of every encoded frame and fed first into each CRC.
     */
    public static final int[] POF = {0xeb, 0x90};
    public static final int MESSAGE_TYPE_ACK = 0;
    public static final int MESSAGE_TYPE_DID = 1;
    /**
     * Values for the session field, which packHead3 places in the low bits of header byte 3.
     */
    public static final int SEESION_NO_ACK = 0;
    public static final int SEESION_NO_ACK_ACCEPT = 1;
    public static final int SEESION_NEED_ACK = 2;

    /**
     * 0                   1                   2                   3
     * +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
     * | Preamble Code              | Length                         |
     * +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
     * | Rs  | R | Session | Seq. No. (Low bits)                      |
     * +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
     * | Seq. No. (High bits)           | Enc | P-V                 |
     * +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
     * | Rs                             | Rs                        |
     * +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
     * | Rs                             | Rs                        |
     * +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
     * | CMD                            | DID                       |
     * +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
     * | Data                                                       // |
     * +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
     * | CRC16                                                        |
     * +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
     */

    private int length;
    /**
     * packHead3 ORs this in unmasked, so a value above 15 also sets the ack bit or the res0 bits.
     */
    private int session;
    private int ack;
    private int pv;
    private int enc;
    /**
     * Sent as two bytes, low byte first; bits above the sixteenth are dropped.
     */
    private int seq;
    private int cmd;
    private int did;
    /**
     * Shifted to bit 5 and up in header byte 3; bits that land past bit 7 are lost in the byte
     * narrowing.
     */
    private int res0=0;
    private int res1=0;
    /**
     * Written as header bytes 8-9 and fed into the CRC; any array set here needs at least two
     * elements or encoding throws.
     */
    private byte[] res2=new byte[2];
    /**
     * Written as header bytes 10-11 and fed into the CRC; same two-element requirement as res2.
     */
    private byte[] res3=new byte[2];
    /**
     * Null after the no-argument constructor until initPayload runs; the encoding and CRC methods
     * read it without a check.
     */
    private TXGLinkPayload data;

    public M2LinkPacket() {
    }

    /**
     * length counts the payload plus two, which payloadIsFilled and the telemetry extra byte
     * subtract again; e.g. 10 payload bytes give length 12.
     */
    public M2LinkPacket(int length) {
        this.length = length + 2;
        this.data = new TXGLinkPayload(length);
    }

    /**
     * Here length is stored as given, without adding 2, so payloadIsFilled on such a packet turns
     * true after only length-2 bytes.
     */
    public M2LinkPacket(int length, int session, int ack, int pv, int enc, int cmd, int did) {
        this.length = length;
        this.data = new TXGLinkPayload(length);
        this.session = session;
        this.ack = ack;
        this.pv = pv;
        this.enc = enc;
        this.cmd = cmd;
        this.did = did;
    }

    /**
     * Same sizing as the one-argument constructor, for packets built empty and filled in later;
     * replaces any existing payload.
     */
    public void initPayload(int length){
        this.length = length + 2;
        this.data = new TXGLinkPayload(length);
    }

    /**
     * True once the payload holds at least the count passed to initPayload, since length is that
     * count plus 2.
     */
    public boolean payloadIsFilled() {
        return this.data.size() >= (this.length - 2);
    }

    public int getSeqNo() {
        return this.seq;
    }

    public void setSeqNo(int packetSquenceNumber) {
        seq = packetSquenceNumber;
    }

    public int getLength() {
        return this.length;
    }

    public int getSession() {
        return session;
    }

    public int getAck() {
        return ack;
    }

    public int getPv() {
        return pv;
    }

    public int getEnc() {
        return enc;
    }

    public int getCmd() {
        return cmd;
    }

    public int getDid() {
        return did;
    }

    public int getRes1() {
        return res1;
    }

    public int getRes0() {
        return res0;
    }

    public void setRes0(int res0) {
        this.res0 = res0;
    }

    public void setRes1(int res1) {
        this.res1 = res1;
    }

    public byte[] getRes2() {
        return res2;
    }

    public void setRes2(byte[] res2) {
        this.res2 = res2;
    }

    public byte[] getRes3() {
        return res3;
    }

    public void setRes3(byte[] res3) {
        this.res3 = res3;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public void setAck(int ack) {
        this.ack = ack;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public void setEnc(int enc) {
        this.enc = enc;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public TXGLinkPayload getData() {
        return this.data;
    }

    /**
     * Packs session, ack (bit 4) and res0 (from bit 5) into header byte 3.
     */
    private byte packHead3(){
        byte head3 = 0;
        head3 |= (session|head3);

        // Example: session 2, ack 1, res0 0 gives 0x02 | 0x10 = 0x12.
        head3 |= ((ack<<4)|head3);

        head3 |= ((res0 << 5) | head3);

        return head3;
    }

    /**
     * Feeds the same 14 header bytes and payload that encodePacket writes, in the same order, so
     * any change to the frame layout must be made in both methods.
     */
    public byte[] generateCRC() {
        CRC crc = new CRC();

        crc.update_checksum((byte) POF[0]);
        crc.update_checksum((byte) POF[1]);
        crc.update_checksum((byte) length);
        crc.update_checksum( packHead3());
        // Sequence number enters low byte first, matching the frame layout.
        crc.update_checksum((byte) seq);
        crc.update_checksum((byte) ((seq >> 8) & 0xFF));
        crc.update_checksum((byte) enc);
        crc.update_checksum((byte) pv);
        crc.update_checksum(res2[0]);
        crc.update_checksum(res2[1]);
        crc.update_checksum(res3[0]);
        crc.update_checksum(res3[1]);
        crc.update_checksum((byte) cmd);
        crc.update_checksum((byte) did);

        int size = data.size();

        for (int i = 0; i < size; i++)
            crc.update_checksum(data.payload.get(i));

        // Low byte then high byte, the order both encoders append it in.
        byte[] crcResult = new byte[2];
        crcResult[0] = (byte) crc.getLSB();
        crcResult[1] = (byte) crc.getMSB();
        return crcResult;
    }

    @Override
    public String getSeq() {
        // Decimal text of the sequence number, e.g. 258 gives "258".
        return (getSeqNo() + "");
    }

    @Override
    public byte[] encodePacket() {
        // Example: a 10-byte payload makes a 26-byte frame of 14 header, 10 payload and 2 CRC
        // bytes.
        byte[] rawLink = new byte[data.size() + 16];//14 header bytes + 2 CRC bytes

        int offset = 0;
        rawLink[offset++] = (byte) POF[0];
        rawLink[offset++] = (byte) POF[1];
        // Only the low 8 bits of length are sent; a length of 300 goes out as 44.
        rawLink[offset++] = (byte) length;

        rawLink[offset++] = packHead3();
        rawLink[offset++] = (byte) seq;
        // Example: seq 0x1234 is written as 0x34 then 0x12.
        rawLink[offset++] = (byte) ((seq >> 8) & 0xFF);
        rawLink[offset++] = (byte) enc;
        rawLink[offset++] = (byte) pv;

        rawLink[offset++] = res2[0];
        rawLink[offset++] = res2[1];
        rawLink[offset++] = res3[0];
        rawLink[offset++] = res3[1];

        rawLink[offset++] = (byte) cmd;
        rawLink[offset++] = (byte) did;

        int size = data.size();

        for (int i = 0; i < size; i++) {
            rawLink[offset++] = data.payload.get(i);
        }

        // The CRC is recomputed from the fields rather than read from rawLink, so it depends on
        // generateCRC mirroring the writes above exactly.
        byte[] crcByte = generateCRC();

        rawLink[offset++] = crcByte[0];
        rawLink[offset++] = crcByte[1];

        return rawLink;
    }

    /**
     * 对LinkPacket进行编码，使输出的字节数组符合无人机的协议的格式
     *
     * @return 一个字符数组
     */
    public byte[] encodeTelemetryPacket() {
        // Example: after initPayload(10), length is 12 and the frame is 26 bytes: 15 header bytes,
        // 9 payload bytes, 2 CRC bytes.
        byte[] rawLink = new byte[data.size()+16];//15 header bytes + (size - 1) data bytes + 2 CRC bytes

        int offset = 0;
        rawLink[offset++] = (byte) POF[0]; // magic number;
        rawLink[offset++] = (byte) POF[1]; // magic number;
        rawLink[offset++] = (byte) length;

        rawLink[offset++] = packHead3();
        rawLink[offset++] = (byte) seq;
        rawLink[offset++] = (byte) ((seq >> 8) & 0xFF);
        rawLink[offset++] = (byte) enc;
        rawLink[offset++] = (byte) pv;

        rawLink[offset++] = res2[0];
        rawLink[offset++] = res2[1];
        rawLink[offset++] = res3[0];
        rawLink[offset++] = res3[1];

        rawLink[offset++] = (byte) cmd;
        rawLink[offset++] = (byte) did;

        // Extra byte after did; with length 12 it is 9, which equals the count of payload bytes
        // copied below once the payload is full.
        rawLink[offset++] = (byte) (length-3);

        int size = data.size();

        // Copies all but the last payload byte.
        for (int i = 0; i < size-1; i++) {
            rawLink[offset++] = data.payload.get(i);
        }

        // Uses the telemetry CRC, which includes the extra byte and omits the last payload byte,
        // matching this frame.
        byte[] crcByte = generateTelemetryCRC();

        rawLink[offset++] = crcByte[0];
        rawLink[offset++] = crcByte[1];

        return rawLink;
    }

    /**
     * 生成数据包字节数组后两位的CRC校验对应的字节数组
     *
     * @return CRC校验结果
     */
    public byte[] generateTelemetryCRC() {
        CRC crc = new CRC();

        crc.update_checksum((byte) POF[0]);
        crc.update_checksum((byte) POF[1]);
        crc.update_checksum((byte) length);
        crc.update_checksum(packHead3());
        crc.update_checksum((byte) seq);
        crc.update_checksum((byte) ((seq >> 8) & 0xFF));
        crc.update_checksum((byte) enc);
        crc.update_checksum((byte) pv);
        crc.update_checksum(res2[0]);
        crc.update_checksum(res2[1]);
        crc.update_checksum(res3[0]);
        crc.update_checksum(res3[1]);
        crc.update_checksum((byte) cmd);
        crc.update_checksum((byte) did);
        // Must match the extra byte encodeTelemetryPacket writes after did.
        crc.update_checksum((byte) (length-3));

        int size = data.size();

        for (int i = 0; i < size-1; i++)
            crc.update_checksum(data.payload.get(i));

        byte[] crcResult = new byte[2];
        crcResult[0] = (byte) crc.getLSB();
        crcResult[1] = (byte) crc.getMSB();
        return crcResult;
    }

    public boolean isTelemetryData(){
        // Compares the full int cmd, not the low byte that the encoders send.
        return 0x21 == cmd;
    }
}
