/*
 * Times code sections with a stack of start stamps. start pushes the current milliseconds, and end
 * pops the latest and logs the elapsed time under tag TimeLog, so nested pairs match inner to
 * outer.
 */
package com.nortetor.algorithm.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TimeLogUtil {
    public static List<Long> timeList = new ArrayList<Long>();
    private static String gName = "alg";
    private static boolean enable = true;

    public static void initGName(String name) {
        gName = name;
    }

    public static void start() {
        timeList.add(System.currentTimeMillis());
    }

  public static void end(String name) {
      try {
          // If logging is disabled, nothing is popped, so pending stamps wait for later end calls.
          if (TimeLogUtil.isEnable() && timeList.size() > 0) {
              Log.d("TimeLog", gName + "-" + name + "-" + (System.currentTimeMillis() - timeList.remove(timeList.size() - 1)));
          }
      } catch (Exception e) {

      }
  }

    public static boolean isEnable() {
        return enable;
    }

    public static void setEnable(boolean enable) {
        TimeLogUtil.enable = enable;
    }
}
