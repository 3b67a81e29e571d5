/*
 * Camera state held in final fields and created through the nested Builder, since the constructor
 * is package-private. The builder's isRadiant flag decides whether bearing and tilt are stored as
 * given or converted from degrees to radians.
 */
package com.nortetor.imap.model;

import android.support.annotation.FloatRange;

import com.nortetor.imap.utils.MathUtils;

public final class ICameraPosition {

    public final ILatLng target;

    public final double bearing;

    public final double tilt;

    public final double zoom;

    /**
     * The parameter order (zoom, tilt, bearing) differs from the field order, and build passes its
     * arguments in exactly this order.
     */
    ICameraPosition(ILatLng target, double zoom, double tilt, double bearing) {
        this.target = target;
        this.bearing = bearing;
        this.tilt = tilt;
        this.zoom = zoom;
    }

    public String toString() {
        return "Target: " + this.target + ", Zoom:" + this.zoom + ", Bearing:" + this.bearing + ", Tilt:" + this.tilt;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ICameraPosition position = (ICameraPosition) o;
            // The target is compared in a null-safe way, while the three doubles must match
            // exactly with ==.
            if ((this.target == null ? position.target == null : this.target.equals(position.target)) && (this.zoom == position.zoom) && (this.tilt == position.tilt) && (this.bearing == position.bearing)) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        // Only the target is hashed, which stays consistent with equals. Positions that differ
        // only in zoom, tilt or bearing share a hash.
        return 31 + (this.target != null ? this.target.hashCode() : 0);
    }

    public static final class Builder {
        private ILatLng target = null;
        /**
         * When no source or setter overwrites these -1.0 values, build passes them through
         * unchanged.
         */
        private double bearing = -1.0;
        private double tilt = -1.0;
        private double zoom = -1.0;
        /**
         * Defaults to true, so the no-argument builder and the array and copy constructors all
         * store bearing and tilt as given.
         */
        private boolean isRadiant = true;

        public Builder() {
        }

        public Builder(boolean isRadiant) {
            this.isRadiant = isRadiant;
        }

        /**
         * The array needs exactly five entries: 0 and 1 form the target, 2 is bearing, 3 is tilt
         * and 4 is zoom. A null array or any other length keeps the defaults. Each value is
         * narrowed to float before being stored.
         */
        public Builder(double[] cameraPositionStr) {
            if (cameraPositionStr != null && cameraPositionStr.length == 5) {
                this.target = new ILatLng(cameraPositionStr[0], cameraPositionStr[1]);
                this.bearing = (float) cameraPositionStr[2];
                this.tilt = (float) cameraPositionStr[3];
                this.zoom = (float) cameraPositionStr[4];
            }

        }

        /**
         * A null argument keeps the defaults. Whether or not pre is null, isRadiant stays true.
         */
        public Builder(ICameraPosition pre) {
            if (pre != null) {
                this.bearing = pre.bearing;
                this.target = pre.target;
                this.tilt = pre.tilt;
                this.zoom = pre.zoom;
            }

        }

        public ICameraPosition build() {
            return new ICameraPosition(this.target, this.zoom, this.tilt, this.bearing);
        }

        public Builder bearing(double bearing) {
            if (this.isRadiant) {
                this.bearing = bearing;
            } else {
                // In degree mode the sign is flipped and the value converted to radians. For
                // example, 90 gives -90·π/180 ≈ -1.5708, which is then narrowed to float.
                this.bearing = (float) (-bearing * Math.PI / 180.0);
            }

            return this;
        }

        public Builder target(ILatLng target) {
            this.target = target;
            return this;
        }

        @FloatRange(from = 0.0D, to = 60.0D)
        public Builder tilt(double tilt) {
            if (this.isRadiant) {
                this.tilt = tilt;
            } else {
                // The value is clamped to 0..60 before conversion, so 75 becomes 60 and then π/3 ≈
                // 1.0472. The radian branch above stores any value with no clamp.
                this.tilt = (float) (MathUtils.clamp(tilt, 0.0D, 60.0D) * (Math.PI / 180.0));
            }

            return this;
        }


        public Builder zoom(double zoom) {
            // Zoom gets no unit conversion in either mode.
            this.zoom = zoom;
            return this;
        }
    }
}
