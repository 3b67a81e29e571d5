/*
 * Deletes a single file by path and formats byte counts for display.
 */
package com.nortetor.agservice.gcs.app.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {
    public static boolean delFile(String path) {
        File file = new File(path);
        // Directories and missing paths give false without a delete being tried.
        return file.isFile() && file.delete();
    }

    /** A byte count as B, KB or MB. */
    public static String getFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Below 1024 the raw count is shown with no decimals; for example 1536 gives 1.50KB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        }
        return df.format(size / 1024d / 1024d) + "MB";
    }
}
