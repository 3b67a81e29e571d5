/*
 * Reads the main-stream video settings of encoder 0 from a key=value configuration reply. parse
 * splits the reply into CRLF lines, and getMainFormatParameters picks out width, height, bit rate,
 * frame rate and GOP by their key prefixes.
 */
package com.nortetor.x30.pojo.X30;

public class X30VideoParameter {
    /**
     * Each key ends with '=' so that removing it leaves only the number.
     */
    public static final String RESOLUTION_WIDTH = "table.Encode[0].MainFormat[0].Video.Width=";
    public static final String RESOLUTION_HEIGHT = "table.Encode[0].MainFormat[0].Video.Height=";
    public static final String BIT_RATE = "table.Encode[0].MainFormat[0].Video.BitRate=";
    public static final String FPS = "table.Encode[0].MainFormat[0].Video.FPS=";
    public static final String GOP = "table.Encode[0].MainFormat[0].Video.GOP=";

    private int width = 0;
    private int height = 0;
    private int bitRate = 0;
    private int fps = 0;
    private int gop = 0;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getGop() {
        return gop;
    }

    public void setGop(int gop) {
        this.gop = gop;
    }

    /**
     * Returns false only for null or empty text; any other input returns true even if no key
     * matched. Fields with no matching line keep their previous values.
     */
    public boolean parse(String params) {
        if(null == params || params.isEmpty()) {
            return false;
        }

        String[] lines = params.split("\r\n");
        if(lines == null || 0 == lines.length) {
            return false;
        }

        getMainFormatParameters(lines);

        return true;
    }

    private void getMainFormatParameters(String[] lines) {
        if(lines == null || 0 == lines.length) {
            return;
        }

        // Each line sets at most one field: a line such as
        // "table.Encode[0].MainFormat[0].Video.FPS=25" has its key removed and 25 parsed into fps.
        // Any extra text or spaces left after the key is removed make parseInt throw
        // NumberFormatException.
        for(String s : lines) {
            if(s.contains(RESOLUTION_WIDTH)) {
                int w = Integer.parseInt(s.replace(RESOLUTION_WIDTH, ""));
                setWidth(w);
            }
            else if(s.contains(RESOLUTION_HEIGHT)) {
                int h = Integer.parseInt(s.replace(RESOLUTION_HEIGHT, ""));
                setHeight(h);
            }
            else if(s.contains(BIT_RATE)) {
                int b = Integer.parseInt(s.replace(BIT_RATE, ""));
                setBitRate(b);
            }
            else if(s.contains(FPS)) {
                int f = Integer.parseInt(s.replace(FPS, ""));
                setFps(f);
            }
            else if(s.contains(GOP)) {
                int g = Integer.parseInt(s.replace(GOP, ""));
                setGop(g);
            }
        }
    }
}
