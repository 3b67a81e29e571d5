package com.nortetor.x30.pojo.X30;

import com.nortetor.x30.setting.CameraSetting;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Describes one file on the camera: its size, type, path and last timestamp. A display title is
 * built lazily from the path, and an HTTP download URL is built from the camera address held by
 * CameraSetting.
 */
public class X30File {
    private long length = 0L;
    private String type = null;
    private String path = null;
    private long lastTimestamp = 0L;
    private String title = null;

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Computed once and then cached: the file name after the last slash keeps only its extension,
     * prefixed by the timestamp formatted as month-day-hour-minute-second, so "/sd/a.mp4" becomes
     * that stamp plus ".mp4". An empty or slash-less path returns "" without caching anything.
     */
    public String getFileTitle() {
        if(title == null || title.isEmpty()) {
            if(path == null || path.isEmpty()) {
                return "";
            }
            int index = path.lastIndexOf("/");
            if(-1 == index) {
                return "";
            }
            title = path.substring(index + 1, path.length());

            int ext = title.lastIndexOf(".");
            title = stampToDate(lastTimestamp) + title.substring(ext, title.length());
        }

        return title;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    private String stampToDate(long lt){
        // A new SimpleDateFormat is created on each call and formats in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-HH-mm-ss");
        return simpleDateFormat.format(new Date(lt));
    }

    public String getDownloadPath() {
        StringBuilder builder = new StringBuilder();
        builder.append("http://admin:admin@");
        builder.append(CameraSetting.GetInstance().getX30Ip());
        builder.append("/cgi-bin/RPC_Loadfile");
        builder.append(getPath());
        return builder.toString();
    }
}
