/*
 * Assembles device output one byte per call into CRLF-terminated lines, then classifies the
 * buffered lines by the content of the first line. It returns a typed R20Message once a full reply
 * is present and null otherwise. State carries across calls in byteList, messageList and
 * rowLength, so one parser must be fed one stream in order, and the order of the branches decides
 * which test wins.
 */
package com.nortetor.message.rtk.r20;

import java.util.ArrayList;

public class R20MsgParser {

    /**
     * Set to null on each call with an empty line list, so a pending multi-line reply returns null
     * and a message is returned only on the call that completes it.
     */
    R20Message r20Message = null;

    String message;

    /**
     * Bytes of the line in progress, cleared at each CRLF.
     */
    ArrayList<Byte> byteList = new ArrayList<>();

    /**
     * 按行缓存的报文，多行响应收齐后再组装为一个消息
     */
    ArrayList<String> messageList = new ArrayList<>();

    /**
     * Row count of a LOGLIST or COMCONFIG reply, read from its second line.
     */
    int rowLength;

    /**
     * Consumes only bytes[last]; the caller calls once per received byte, with last indexing that
     * byte.
     */
    public R20Message parse (int last, byte[] bytes) {

        byteList.add(bytes[last]);

        // A line ends at CR (13) followed by LF (10), and the stored line keeps its CRLF.
        if (byteList.size() >= 2 && byteList.get(byteList.size() - 2) == 13 && byteList.get(byteList.size() - 1) == 10) {
            byte[] bytes_array = new byte[byteList.size()];
            for(int j = 0 ; j < byteList.size(); j++){
                bytes_array[j] =Byte.valueOf(byteList.get(j));
            }
            // new String(byte[]) decodes with the platform default charset.
            message = new String(bytes_array);
            messageList.add(message);
            byteList.clear();
        }

        if (messageList.size() > 0) {

            String firstMsg = messageList.get(0);
            String endMsg = messageList.get(messageList.size() - 1);

            // Other bytes may come before the GGA text on the line; the substring starts at
            // "$GPGGA" so the comma fields line up.
            if (firstMsg.startsWith("$GPGGA") || firstMsg.contains("$GPGGA")) {
                String gpggaMsg = firstMsg.substring(firstMsg.indexOf("$GPGGA"), firstMsg.length());
                r20Message = new R20MessageGpgga(gpggaMsg);
                messageList.clear();
            } else if (firstMsg.startsWith("<OK")) {
                r20Message = new R20MessageAck(firstMsg);
                messageList.clear();
            } else if (firstMsg.contains("<LOGLIST") || firstMsg.contains("<COMCONFIG")) {
                String tag = "";
                if (firstMsg.contains("<LOGLIST")) {
                    tag = R20MessageLogResponse.TYPE_LOG_LIST;
                } else if (firstMsg.contains("<COMCONFIG")) {
                    tag = R20MessageLogResponse.TYPE_LOG_COMCONFIG;
                }

                // A log reply has a header line, then a count line, then that many rows; for
                // example, a count of 3 is emitted when 5 lines are held, with all lines joined.
                if (messageList.size() == 1) {
                    rowLength = 0;
                } else if (messageList.size() == 2) {
                    String cntInfo = messageList.get(1);
                    // The count is read from character 6 onward and trimmed; non-numeric text
                    // throws NumberFormatException out of parse.
                    rowLength = Integer.parseInt(cntInfo.substring(6, cntInfo.length()).trim());
                } else if (messageList.size() >= rowLength + 2) {
                    StringBuffer logContentBuffer = new StringBuffer();
                    for (String data: messageList) {
                        logContentBuffer.append(data);
                    }
                    if (tag == R20MessageLogResponse.TYPE_LOG_LIST) {
                        r20Message = new R20MessageLogListRes(logContentBuffer.toString());
                    } else if (tag == R20MessageLogResponse.TYPE_LOG_COMCONFIG) {
                        r20Message = new R20MessageLogComConfigRes(logContentBuffer.toString());
                    }
                    messageList.clear();
                }
            } else if (firstMsg.contains("Config Start")) {
                r20Message = new R20MessageStartUartConfigAck(firstMsg);
                messageList.clear();
            } else if (firstMsg.contains("CONCOM")) {
                // Waits for a second line, whose content is unused, then builds the ack from the
                // first eight characters plus CRLF: a line beginning "CONCOM25" gives "CONCOM25"
                // plus CRLF.
                if (messageList.size() == 2) {
                    r20Message = new R20MessageUartConfigAck(firstMsg.substring(0, 8) + "\r\n");
                    messageList.clear();
                }
            } else if (firstMsg.contains("System Save OK")) {
                // Holds until exactly 14 lines are buffered; only the first line goes into the
                // ack.
                if (messageList.size() == 14) {
                    r20Message = new R20MessageUartConfigSaveAck(firstMsg);
                    messageList.clear();
                }
            } else if (firstMsg.startsWith("OK")) {
                r20Message = new R20MessageMircoConfigAck(firstMsg);
                messageList.clear();
            } else if (firstMsg.contains("p400-840 Microhard Systems, Inc.")) {
               // The identification reply accumulates until a line starting with "OK" arrives,
               // then all lines are joined so S101 can be parsed.
               if (endMsg.startsWith("OK")) {
                   StringBuffer sb = new StringBuffer();
                   for (String line: messageList) {
                       sb.append(line);
                   }
                   r20Message = new R20MessageMircoInfoRes(sb.toString());
                   messageList.clear();
               }
            } else {
                // An unrecognised line becomes a plain R20Message with msgType 0, whose getSeq is
                // empty.
                r20Message = new R20Message(firstMsg);
                messageList.clear();
            }
        } else {
            // No line is complete yet.
            r20Message = null;
        }

        return r20Message;
    }
}
