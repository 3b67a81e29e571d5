package com.nortetor.commonsdk.service;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A small key-value cache kept as one file per key in the app's cache folder "ACache"; the keys
 * are listed in {@link ACacheApi}. Strings are stored as text, other values serialized.
 */
public class ACache {
    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        put(key, (Serializable) value);
    }

    public synchronized void put(String key, Serializable value) {
        File f = file(key);
        if (value == null) {
            f.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
            out.writeObject(value);
        } catch (IOException e) {
            f.delete();
        }
    }

    /**
     * The stored text, or null when nothing (or no text) is stored under the key.
     */
    public String getAsString(String key) {
        Object value = read(key);
        return value instanceof String ? (String) value : null;
    }

    /**
     * The stored value, or defaultValue when nothing is stored or it is of another type.
     */
    @SuppressWarnings("unchecked")
    public <T extends Serializable> T getAsObject(String key, T defaultValue) {
        Object value = read(key);
        if (value == null || (defaultValue != null && !defaultValue.getClass().isInstance(value))) {
            return defaultValue;
        }
        return (T) value;
    }

    private synchronized Object read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
