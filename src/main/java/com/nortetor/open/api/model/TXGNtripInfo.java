/*
 * Holds a list of NTRIP work entries, each pairing an integer key with text.
 */
package com.nortetor.open.api.model;

import java.util.List;

public class TXGNtripInfo {

    public List<WorkInfo> workInfoList;

    public static class WorkInfo {
        public int key;
        public String value;
    }
}
