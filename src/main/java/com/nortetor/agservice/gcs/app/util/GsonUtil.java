/*
 * Holds one shared Gson whose factory wraps every BasePoint subtype that has a public no-argument
 * init method. After such a point is parsed, init is called on it so its transient state is
 * rebuilt; writing is unchanged. Both conversion methods go through this instance, so JSON written
 * by convertObject2Json and read back by convertJson2Object gets the rebuild.
 */
package com.nortetor.agservice.gcs.app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.nortetor.agservice.gcs.app.model.BasePoint;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class GsonUtil {
    /**
     * A point's WGS pointer is transient: a point read back (a field, its route and break points
     * kept for a task to recover) rebuilds it from its stored latitude and longitude (its init()).
     */
    public static Gson gson = new GsonBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // The delegate is the adapter Gson would use if this factory did not exist, so reading
            // and writing stay the default reflective ones.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            final Method init;
            try {
                init = BasePoint.class.isAssignableFrom(type.getRawType()) ? type.getRawType().getMethod("init") : null;
            } catch (NoSuchMethodException e) {
                // Returning null tells Gson this factory does not handle the type, so types
                // without a public init use the normal adapter.
                return null;
            }
            if (init == null) {
                return null;
            }
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    T point = delegate.read(in);
                    try {
                        if (point != null) {
                            // A JSON null gives a null point, which is passed through without
                            // init.
                            init.invoke(point);
                        }
                    } catch (ReflectiveOperationException e) {
                        // Reflection failures, including an exception thrown inside init, come out
                        // of the parse as an IOException.
                        throw new IOException(e);
                    }
                    return point;
                }
            };
        }
    }).create();

    public static String convertObject2Json(Object object) {
        return gson.toJson(object);
    }

    public static <T> T convertJson2Object(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
