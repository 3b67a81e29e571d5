/*
 * Splits a byte stream, fed one byte per call to parse, into units delimited by the four-byte
 * start code 0,0,0,1. A window of the last four bytes detects the code, while every byte is also
 * appended to a growing buffer that is returned, minus the code, once the next code arrives.
 */
package com.gallalio.android.OpenH264;

import com.nortetor.utils.CommonUtil;

import java.util.Arrays;
import java.util.LinkedList;

public class NALParser {

    private final static byte[] match = new byte[]{0, 0, 0, 1};

    int buffersize = 204800;
    byte[] databuffer = new byte[buffersize];
    int index = 0;
    int nalCount;
    byte[] nalData;
    boolean hasData;
    LinkedList<Byte> headBuffer = new LinkedList<>();
    Byte[] head = new Byte[4];

    public byte[] parse(byte data) {
        if (headBuffer.size() == 4) headBuffer.removeFirst();
        headBuffer.add(data);
        if (headBuffer.size() > 4) headBuffer.clear();
        headBuffer.toArray(head);
        int tempNalCount = nalCount;
        // Doubles the capacity when full, so a long unit never overflows the buffer.
        if (index >= buffersize) databuffer = Arrays.copyOf(databuffer, buffersize *= 2);
        databuffer[index++] = data;
        if (Arrays.equals(CommonUtil.toPrimitives(head), match)) {
            if (nalCount > 1000000) nalCount  = 1;
            else nalCount++;
        }
        // No start code was completed by this byte, so null is returned.
        if (tempNalCount == nalCount) {
            hasData = false;
        } else  {
            if (index < 4) {
                hasData = false;
            }else {
                hasData = true;
                // Drops the four start-code bytes just appended. For example, with index 10 the
                // six bytes before the code, starting with the previous code, are returned. At the
                // very first code index is 4, which gives an empty array.
                nalData = new byte[index - 4];
                System.arraycopy(databuffer, 0, nalData, 0, nalData.length);
            }
            // Seeds the buffer with the start code, so the next returned unit begins with it.
            databuffer[0] = 0;
            databuffer[1] = 0;
            databuffer[2] = 0;
            databuffer[3] = 1;
            index = 4;
        }

        if (hasData) return nalData;
        return null;
    }
}
