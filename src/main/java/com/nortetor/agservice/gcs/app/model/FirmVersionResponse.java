/*
 * Carries firmware and software version data: a current firmware entry, a software entry, a list
 * of earlier firmware entries and one older firmware entry, each a public field set from outside.
 * The outer class and its three nested types implement Parcelable, so the object can be passed
 * between Android components. Each Parcel constructor must read fields in exactly the order its
 * writeToParcel writes them, since a Parcel holds no field names. Firmware nests a ConfigBean, and
 * only that bean's url survives the round trip.
 */
package com.nortetor.agservice.gcs.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import java.util.List;

public class FirmVersionResponse implements Parcelable {

    /**
     * firmware : {"url":"","name":"","version":"","isForce":"","match":"","effectTime":"","content":"","adconfigId":"","id":"","size":"","adconfig":{"url":"","parameters":"{}"}}
     * software : {"url":"","name":"","version":"","effectTime":"","isForce":"","match":"","content":""}
     */

    public Firmware firmware;
    public Software software;
    public List<Firmware> hisFirmware;
    public Firmware oldFirmware;

    /**
     * Reads firmware, hisFirmware, oldFirmware and software in that order, matching writeToParcel.
     * Reordering either side alone would shift every later field and corrupt the result.
     */
    protected FirmVersionResponse(Parcel in) {
        firmware = in.readParcelable(Firmware.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so hisFirmware can come
        // back null rather than empty.
        hisFirmware = in.createTypedArrayList(Firmware.CREATOR);
        oldFirmware = in.readParcelable(Firmware.class.getClassLoader());
        software = in.readParcelable(Software.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<FirmVersionResponse> CREATOR = new Creator<FirmVersionResponse>() {
        @Override
        public FirmVersionResponse createFromParcel(Parcel in) {
            return new FirmVersionResponse(in);
        }

        @Override
        public FirmVersionResponse[] newArray(int size) {
            return new FirmVersionResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records a null marker for a null entry, which readParcelable turns back
        // into null, so any of these sections may be unset.
        dest.writeParcelable(firmware, flags);
        dest.writeTypedList(hisFirmware);
        dest.writeParcelable(oldFirmware, flags);
        dest.writeParcelable(software, flags);
    }

    /**
     * Represents one firmware release and nests its own ConfigBean.
     */
    public static class Firmware implements Parcelable {
        /**
         * url :
         * name :
         * version :
         * isForce :
         * match :
         * effectTime :
         * content :
         * adconfigId :
         * id :
         * size :
         * adconfig : {"url":"","parameters":"{}"}
         */

        public String url;
        public String name;
        public String version;
        public int isForce;
        public int match;

        public long effectTime;
        public String content;
        public int adconfigId;
        public int id;
        /**
         * Held as an int, so a size above Integer.MAX_VALUE cannot be represented here.
         */
        public int size; //文件大小

        public ConfigBean getAdconfig() {
            return adconfig;
        }

        public void setAdconfig(ConfigBean adconfig) {
            this.adconfig = adconfig;
        }

        /**
         * Private, unlike its sibling fields, so outside code reaches it through getAdconfig and
         * setAdconfig.
         */
        private ConfigBean adconfig;

        /**
         * Order mirrors writeToParcel: three strings, isForce and match, the long effectTime,
         * content, adconfigId, id and size, then adconfig. A mismatched read type would misalign
         * every following field.
         */
        protected Firmware(Parcel in) {
            url = in.readString();
            name = in.readString();
            version = in.readString();
            isForce = in.readInt();
            match = in.readInt();
            effectTime = in.readLong();
            content = in.readString();
            adconfigId = in.readInt();
            id = in.readInt();
            size = in.readInt();
            // Passing ConfigBean's class loader lets readParcelable locate ConfigBean.CREATOR for
            // the nested bean.
            adconfig = in.readParcelable(ConfigBean.class.getClassLoader());
        }

        public static final Creator<Firmware> CREATOR = new Creator<Firmware>() {
            @Override
            public Firmware createFromParcel(Parcel in) {
                return new Firmware(in);
            }

            @Override
            public Firmware[] newArray(int size) {
                return new Firmware[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(name);
            dest.writeString(version);
            dest.writeInt(isForce);
            dest.writeInt(match);
            dest.writeLong(effectTime);
            dest.writeString(content);
            dest.writeInt(adconfigId);
            dest.writeInt(id);
            dest.writeInt(size);
            dest.writeParcelable(adconfig, flags);
        }
    }

    /**
     * Represents one software release. Unlike Firmware it has no adconfig, and its parcel order
     * differs, with effectTime coming before isForce and match.
     */
    public static class Software implements Parcelable {
        /**
         * url :
         * name :
         * version :
         * effectTime :
         * isForce :
         * match :
         * content :
         */

        public String url;
        public String name;
        public String version;
        public long effectTime;
        public int isForce;
        public int match;
        public String content;
        public int size; //文件大小

        /**
         * Reads the same sequence that writeToParcel writes, ending with size; the two methods
         * must change together.
         */
        protected Software(Parcel in) {
            url = in.readString();
            name = in.readString();
            version = in.readString();
            effectTime = in.readLong();
            isForce = in.readInt();
            match = in.readInt();
            content = in.readString();
            size = in.readInt();
        }

        public static final Creator<Software> CREATOR = new Creator<Software>() {
            @Override
            public Software createFromParcel(Parcel in) {
                return new Software(in);
            }

            @Override
            public Software[] newArray(int size) {
                return new Software[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(name);
            dest.writeString(version);
            dest.writeLong(effectTime);
            dest.writeInt(isForce);
            dest.writeInt(match);
            dest.writeString(content);
            dest.writeInt(size);
        }
    }

    /**
     * Holds a url and a Gson JsonObject of parameters, but only url has a setter.
     */
    public static class ConfigBean implements Parcelable {
        public JsonObject getParameters() {
            return parameters;
        }

        public String getUrl() {
            return url;
        }

        /**
         * url :
         * parameters : {}
         */

        private String url;
        private JsonObject parameters;

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Only url is read, so an unparceled ConfigBean always has parameters null, whatever the
         * original held.
         */
        protected ConfigBean(Parcel in) {
            url = in.readString();
        }

        public static final Creator<ConfigBean> CREATOR = new Creator<ConfigBean>() {
            @Override
            public ConfigBean createFromParcel(Parcel in) {
                return new ConfigBean(in);
            }

            @Override
            public ConfigBean[] newArray(int size) {
                return new ConfigBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes url alone, matching the single read in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
        }
    }

    /**
     * The nested types do not override toString, so their parts print as Object's default class
     * name and hash.
     */
    @Override
    public String toString() {
        return "FirmVersionResponse{" +
                "firmware=" + firmware +
                ", hisFirmware=" + hisFirmware +
                ", oldFirmware=" + oldFirmware +
                ", software=" + software +
                '}';
    }

    /**
     * Zero declares that no file descriptors are carried in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
