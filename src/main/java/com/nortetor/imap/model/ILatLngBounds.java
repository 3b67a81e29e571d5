/*
 * Immutable lat/lng rectangle given by its north, east, south and west edges. A Builder collects
 * points and computes their bounding box. toLatLngs reduces the box to its two corners for screen
 * projection.
 */
package com.nortetor.imap.model;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 *   经纬度范围
 */

public class ILatLngBounds {
    /**
     * The argument order is north, east, south, west, and nothing checks that north is at least
     * south or that east is at least west.
     */
    public ILatLngBounds(double mLatNorth, double mLonEast, double mLatSouth, double mLonWest) {
        this.mLatNorth = mLatNorth;
        this.mLonEast = mLonEast;
        this.mLatSouth = mLatSouth;
        this.mLonWest = mLonWest;
    }

    // 北
    private final double mLatNorth;
    // 东
    private final double mLonEast;
    // 南
    private final double mLatSouth;
    // 西
    private final double mLonWest;


    /**
     * return the center position of the bounds
     */
    public ILatLng getCenter() {
        // Averages opposite edges; for example, north 40, south 20, east 120 and west 100 give
        // (30, 110).
        return new ILatLng(
                (mLatNorth + mLatSouth) / 2,
                (mLonEast + mLonWest) / 2
        );
    }

    public ILatLng getSouthWestLatLng() {
        return new ILatLng(mLatSouth, mLonWest);
    }

    public ILatLng getNorthEastLatLng() {
        return new ILatLng(mLatNorth, mLonEast);
    }

    public double getLatNorth() {
        return mLatNorth;
    }

    public double getLatSouth() {
        return mLatSouth;
    }

    public double getLonEast() {
        return mLonEast;
    }

    public double getLonWest() {
        return mLonWest;
    }

    @NonNull
    @Override
    public String toString() {
        return "latNorth:" + getLatNorth() +
                " lonWest:" + getLonWest() +
                " latSouth:" + getLatSouth() +
                " lonEast:" + getLonEast();
    }

    /**
     * Factory method creating {@link ILatLngBounds ILatLngBounds} from a list of {@link ILatLng ILatLng}
     *
     * @param latLngs the list to create the ILatLngBounds object from
     */
    static ILatLngBounds fromLatLngs(List<ILatLng> latLngs) {
        // Starts from inverted extremes so the first point replaces all four; an empty list leaves
        // south 90, north -90, west 180 and east -180, an inverted box.
        double south = 90;
        double west = 180;
        double north = -90;
        double east = -180;
        for (ILatLng latLng : latLngs) {
            double latitude = latLng.latitude;
            double longitude = latLng.longitude;
            south = Math.min(south, latitude);
            west = Math.min(west, longitude);
            north = Math.max(north, latitude);
            east = Math.max(east, longitude);
        }

        // Passed in constructor order: north, east, south, west.
        return new ILatLngBounds(north, east, south, west);
    }


    /**
     * Returns only two corners, NE then SW, which is enough for a min/max screen projection.
     */
    public ILatLng[] toLatLngs() {
        return (new ILatLng[]{
                new ILatLng(mLatNorth,mLonEast),
                new ILatLng(mLatSouth,mLonWest)
        });
    }

    /**多边形范围构造类**/
    public  static final class Builder {

        /**
         * Grows with include and includes in insertion order, duplicates kept; getLatLngList
         * returns this same list object.
         */
        private List<ILatLng> mLatLngList;

        public Builder() {
            mLatLngList = new ArrayList<>();
        }

        /**
         * 构建ILatLngBounds
         * @return 返回ILatLngBounds
         */
        public ILatLngBounds build() {
            // Recomputes from every point added so far, so it can be called again after more
            // includes.
            return ILatLngBounds.fromLatLngs(mLatLngList);
        }

        public Builder includes(List<ILatLng> latLngs) {
            for (ILatLng latLng : latLngs) {
                mLatLngList.add(latLng);
            }
            return this;
        }

        public List<ILatLng> getLatLngList() {
            return mLatLngList;
        }

        public Builder include(@NonNull ILatLng latLng) {
            mLatLngList.add(latLng);
            return this;
        }
    }
}
