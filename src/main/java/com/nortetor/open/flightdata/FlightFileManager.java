/*
 * Shared, lazily created instance that finds, lists and clears flight data files in three folders:
 * general CSV records, M2 CSV records, and POS logs. Each folder is an optional caller-set path
 * that falls back to a fixed subfolder of the platform cache directory, and it is created on
 * lookup if missing. The list methods return only matching non-empty files and delete every other
 * entry they find, so listing also prunes the folder. The delete methods empty a folder outright.
 * Setters affect only lookups made after them.
 */
package com.nortetor.open.flightdata;

import com.nortetor.open.api.TXGSDK;
import com.nortetor.utils.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FlightFileManager {
    private String savePath;
    private String m2SavePath;
    private String posSavePath;
    private static FlightFileManager instance;

    /**
     * Builds the instance on the first call and returns the same object afterwards.
     */
    public static FlightFileManager getInstance(){
        if (instance == null)
            instance = new FlightFileManager();
        return instance;
    }

    public List<File> getRecordFiles(){
        File fileFolder = new File(getCacheDir());
        // listFiles returns null when the path is not a readable directory, and in that case the
        // guard below yields an empty list.
        File[] flightRecordFiles = fileFolder.listFiles();
        List<File> result = new ArrayList<>();
        if (flightRecordFiles != null) {
            for (File file : flightRecordFiles) {
                // The suffix test has no dot, so any name ending in csv matches. Zero-length files
                // and all non-matching entries are deleted instead of returned.
                if (file.getName().endsWith("csv") && file.length() > 0)
                    result.add(file);
                else
                    file.delete();
            }
        }
        return result;
    }
    public List<File> getPosFiles(){
        File fileFolder = new File(getCacheDirForPos());
        File[] flightRecordFiles = fileFolder.listFiles();
        List<File> result = new ArrayList<>();
        if (flightRecordFiles != null) {
            for (File file : flightRecordFiles) {
                // Same pruning rule as the CSV lists, keyed on a log suffix. Empty or differently
                // named entries are removed.
                if (file.getName().endsWith("log") && file.length() > 0)
                    result.add(file);
                else
                    file.delete();
            }
        }
        return result;
    }
    public List<File> getRecordFilesForM2(){
        File fileFolder = new File(getCacheDirForM2());
        File[] flightRecordFiles = fileFolder.listFiles();
        List<File> result = new ArrayList<>();
        if (flightRecordFiles != null) {
            for (File file : flightRecordFiles) {
                // M2 folder gets the same rule: non-empty csv files are kept and everything else
                // is deleted.
                if (file.getName().endsWith("csv") && file.length() > 0)
                    result.add(file);
                else
                    file.delete();
            }
        }
        return result;
    }

    /**
     * An empty value makes getCacheDir fall back to the platform cache folder.
     */
    public void setSavePath(String savePath){
        this.savePath = savePath;
    }

    public void setPosSavePath(String savePath){
        this.posSavePath = savePath;
    }
    public void setSavePathForM2(String savePath){
        this.m2SavePath = savePath;
    }


    public void deleteAllRecord(){
        File fileFolder = new File(getCacheDir());
        File[] flightRecordFiles = fileFolder.listFiles();
        // Deletes every entry regardless of name. File.delete removes a subdirectory only if that
        // subdirectory is empty.
        for (File file : flightRecordFiles){
            file.delete();
        }
    }

    public void deleteAllRecordForM2(){
        File fileFolder = new File(getCacheDirForM2());
        File[] flightRecordFiles = fileFolder.listFiles();
        // Same as deleteAllRecord, applied to the M2 folder.
        for (File file : flightRecordFiles){
            file.delete();
        }
    }

    /**
     * Uses savePath when it is set; otherwise uses the platform cache dir plus
     * /NorteTor/FlightRecord. The directory is created if it is missing.
     */
    public String getCacheDir(){
        if ( TextUtils.isEmpty(savePath)) {
            String cacheDir = TXGSDK.getInstance().getPlatformHandler().getCacheDir() + "/NorteTor/FlightRecord";
            File file = new File(cacheDir);
            if (!file.exists())
                file.mkdirs();
            return file.getPath();
        }else {
            File file = new File(savePath);
            if (!file.exists())
                file.mkdirs();
            return file.getPath();
        }
    }

    public String getCacheDirForPos(){
        if ( TextUtils.isEmpty(posSavePath)) {
            // POS logs fall back to their own subfolder beside FlightRecord.
            String cacheDir = TXGSDK.getInstance().getPlatformHandler().getCacheDir() + "/NorteTor/POS";
            File file = new File(cacheDir);
            if (!file.exists())
                file.mkdirs();
            return file.getPath();
        }else {
            File file = new File(posSavePath);
            if (!file.exists())
                file.mkdirs();
            return file.getPath();
        }
    }


    public String getCacheDirForM2(){
        if ( TextUtils.isEmpty(m2SavePath)) {
            // Uses a different root folder with a trailing slash. File normalizes that slash away,
            // so the returned path has none.
            String cacheDir = TXGSDK.getInstance().getPlatformHandler().getCacheDir() + "/TopXGun/M2/FlightRecord/";
            File file = new File(cacheDir);
            if (!file.exists())
                file.mkdirs();
            return file.getPath();
        }else {
            File file = new File(m2SavePath);
            if (!file.exists())
                file.mkdirs();
            return file.getPath();
        }
    }
}
