/*
 * Holds a sub-task record: who flew it, when, the area covered, an airline range and the list of
 * flights. Each flight in turn carries its GPS samples. Both levels format their start time as a
 * date string for display.
 */
package com.nortetor.agservice.gcs.app.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SubTask implements Serializable {

    /**
     * Codes for type; nothing here checks type against them.
     */
    public static final int TASK_TYPE_GROUND = 0;
    public static final int TASK_TYPE_SIDE = 1;

    public String _id;
    public String boomId;
    public int type;
    public long start;
    public long end;
    public float area;
    public Airline airline;
    public FlightData.Plane plane;
    public String user;
    public List<Flight> flight;

    /**
     * Reads start as milliseconds since the epoch and formats it in the default time zone, using a
     * new SimpleDateFormat on each call so no formatter is shared. For example, start 0 gives
     * 1970.01.01 in UTC, or 1969.12.31 in zones west of UTC.
     */
    public String getFormatDate() {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(start));
    }

    /**
     * Holds an int start and end pair; no ordering between them is enforced.
     */
    public static class Airline implements Serializable {
        public int start;
        public int end;
    }

    public static class Flight implements Serializable {

        public String id;
        public String boomid;
        public long start;
        public long end;
        public double percent;
        public float area;
        public String url;
        public String thumbnail;
        public List<FlightGps> gps;
        public FlightData.Plane plane;
        public FlightData.User user;

        /**
         * Same formatting as SubTask.getFormatDate, applied to this flight's own start.
         */
        public String getFormatDate() {
            return new SimpleDateFormat("yyyy.MM.dd").format(new Date(start));
        }

        public static class FlightGps implements Serializable {
            public double lon;
            public double lat;
            public int in;
            public float span;
            public int pump;
        }

    }

}
