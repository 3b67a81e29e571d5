/*
 * Keeps one process-wide writer for timestamp-named .log files in a chosen directory. setSavePath
 * must be called first. writeFileContent opens a new file on demand and appends lines,
 * closeLogFile ends the current file, and getRecordFiles lists finished logs while deleting other
 * entries.
 */
package com.nortetor.open.flightdata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PosDataHandler {
    /**
     * Created eagerly at class load; GetInstance always returns this one object.
     */
    private static PosDataHandler sInstance = new PosDataHandler();
    private String savePath;
    private File fileLog = null;
    private FileOutputStream fos = null;
    private PrintWriter pw = null;
    private int logSize = 0;

    private PosDataHandler() {
    }

    public static PosDataHandler GetInstance() {
        return sInstance;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;

        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public String getSavePath() {
        return savePath;
    }

    /**
     * Keeps entries whose name ends in log and that are non-empty. Every other entry, including
     * empty logs, is deleted, so calling this changes the directory.
     */
    public List<File> getRecordFiles() {
        File[] files = new File(getSavePath()).listFiles();

        List<File> fileList = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith("log") && f.length() > 0) {
                    fileList.add(f);
                } else {
                    f.delete();
                }
            }
        }

        return fileList;
    }

    public void openLogFile() {
        synchronized (this) {
            // The name has one-second resolution. If a file with that name already exists, it
            // becomes fileLog, but no new streams are opened and the existing pw and fos stay in
            // use.
            String logFilePath = savePath + File.separator
                    + getCurrentTime() + ".log";

            fileLog = new File(logFilePath);
            try {
                if (!fileLog.exists()) {
                    fileLog.createNewFile();
                    fos = new FileOutputStream(fileLog);
                    pw = new PrintWriter(fos);
                    logSize = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void closeLogFile() {
        synchronized (this) {
            try {
                if (null != pw)
                    pw.close();
                if (null != fos)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // A file that received exactly two lines is deleted on close.
                if (2 == logSize) {
                    if (fileLog != null && fileLog.exists()) {
                        fileLog.delete();
                    }
                }
                pw = null;
                fos = null;
                fileLog = null;
            }

        }
    }

    public void writeFileContent(String content) {
        // Also reopens when content is null, and StringBuffer then appends the text null.
        if (null == fileLog || !fileLog.exists() || null == content) {
            openLogFile();
        }
        synchronized (this) {
            StringBuffer sb = new StringBuffer();
            sb.append(content).append("\r\n");
            if (null != pw) {
                pw.write(sb.toString().toCharArray());
                pw.flush();
            }
            // Counted even when no writer is open.
            logSize++;
        }
    }

    private String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }
}
