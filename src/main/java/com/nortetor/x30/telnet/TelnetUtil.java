/*
 * Wraps an Apache Commons Net TelnetClient for the device conversation. connect opens the socket
 * and keeps its two streams, and sendRequest writes to the output stream. fetchResponse and the
 * one-argument findSpecialResult each perform a single read of up to 4096 bytes from the input
 * stream. Before connect succeeds the streams are null, so writes do nothing and reads return
 * null.
 */
package com.nortetor.x30.telnet;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.telnet.TelnetClient;

public class TelnetUtil {

    /**
     * A reply longer than this is split across reads, and the rest comes back on the next read.
     */
    private final static int MAX_BUFFER_SIZE = 4096;
    private final static String Tag = "TELNET";
    private TelnetClient telnetClient = null;
    private InputStream is = null;
    private OutputStream os = null;


    public void disconnect() {
        try {
            if (telnetClient != null) {
                telnetClient.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendRequest(final String commandStr) throws Exception {
        // Returning quietly when not connected means callers see no exception, only a later null
        // read.
        if (commandStr == null || commandStr.isEmpty() || os == null) {
            return;
        }
        // getBytes uses the platform default charset.
        byte[] data = commandStr.getBytes();
        os.write(data, 0, data.length);
        os.flush();
    }

    public void connect(final String ip) throws Exception {
        if (ip == null || ip.isEmpty()) {
            return;
        }
        telnetClient = new TelnetClient(TelnetConstant.DEFAULT_TERMTYPE);
        telnetClient.setDefaultTimeout(TelnetConstant.DEFAULT_TIMEOUT);
        telnetClient.connect(ip, TelnetConstant.DEFAULT_PORT);
        //如果超过10s仍没有相应，就抛出异常
        telnetClient.setSoTimeout(TelnetConstant.DEFAULT_TIMEOUT * 2);
        is = telnetClient.getInputStream();
        os = telnetClient.getOutputStream();
    }

    private String receiveResponse() {
        if (is == null) {
            return null;
        }
        try {
            byte[] buff = new byte[MAX_BUFFER_SIZE];
            // Blocks until some bytes arrive, the stream ends or the read timeout passes. One read
            // may hold only part of a reply, and a timeout is caught so that null is returned.
            int ret_read = is.read(buff);
            while (ret_read >= 0)
            {
                return new String(buff, 0, ret_read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String fetchResponse() {
        String response = receiveResponse();
        // An empty read is turned into null so callers have only one case to check.
        if (response == null || response.isEmpty()) {
            return null;
        }

        response = response.trim();
        return response;
    }

    /**
     * Returns the first marker, in array order, that str starts or ends with, or null if none
     * matches.
     */
    public String findSpecialResult(final String str, final String[] specials) {
        if (str == null || str.isEmpty() || specials == null || specials.length == 0) {
            return null;
        }
        String result = null;
        for (String special : specials) {
            if (special == null || special.isEmpty()) {
                continue;
            }

            if (isEndWithOrStartWith(str, special)) {
                result = special;
                break;
            }
        }
        return result;
    }

    public String findSpecialResult(final String[] specials) {
        if (specials == null || specials.length == 0) {
            return null;
        }
        String result = null;
        String str = receiveResponse();
        if (str == null) {
            return result;
        }
        // Trimming lets endsWith match a prompt that is followed by trailing whitespace or line
        // breaks.
        str = str.trim();
        if (str.isEmpty()) {
            return result;
        }

        for (String special : specials) {
            if (special == null || special.isEmpty()) {
                continue;
            }

            if (isEndWithOrStartWith(str, special)) {
                result = special;
                break;
            }
        }

        return result;
    }

    private boolean isEndWithOrStartWith(final String str, final String specialStr) {
        if (str == null || str.isEmpty()
                || specialStr == null || specialStr.isEmpty()) {
            return false;
        }
        //拥有其中之一的关键字即可
        return str.startsWith(specialStr) || str.endsWith(specialStr);
    }
}
