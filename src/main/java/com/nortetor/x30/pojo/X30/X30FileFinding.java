/*
 * Collects the files found for one file type, along with a reported total count, and can order
 * them newest first. The total is stored on its own and is not derived from the list.
 */
package com.nortetor.x30.pojo.X30;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class X30FileFinding {
    private X30FileType type = null;
    private int totalSize = 0;
    private List<X30File> lstFile = new ArrayList<X30File>();

    public X30FileType getType() {
        return type;
    }

    public void setType(X30FileType type) {
        this.type = type;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public List<X30File> getLstFile() {
        return lstFile;
    }

    public void setLstFile(List<X30File> lstFile) {
        this.lstFile = lstFile;
    }

    public void addFile(X30File file) {
        if(null == file) {
            return;
        }
        lstFile.add(file);
    }

    public void sortByLastTimestamp() {
        if(lstFile == null || lstFile.size() <= 1) {
            return;
        }
        Collections.sort(lstFile, new SortByTimestamp());
    }

    /**
     * Returns the timestamp of the final list entry, which is the oldest once sortByLastTimestamp
     * has run. An empty list gives -1.
     */
    public long getLastTimestamp() {
        if(lstFile == null || lstFile.isEmpty()) {
            return -1l;
        }

        int count = lstFile.size();
        X30File file = lstFile.get(count - 1);

        return file.getLastTimestamp();
    }

    /**
     * Compares in reverse, returning 1 when the first file is older, so Collections.sort puts
     * larger timestamps first; e.g. stamps 5, 9 sort to 9, 5.
     */
    private class SortByTimestamp implements Comparator<X30File> {

        @Override
        public int compare(X30File o1, X30File o2) {
            long lt1 = o1.getLastTimestamp();
            long lt2 = o2.getLastTimestamp();
            if(lt1 < lt2)
                return 1;
            else if(lt1 == lt2)
                return 0;
            else
                return -1;
        }
    }
}
