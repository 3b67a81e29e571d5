/*
 * Plugs into Retrofit as a converter factory. Replies are decoded by a
 * CloudGsonResponseBodyConverter built from the shared Gson and the type adapter for the declared
 * return type. Request bodies go to Retrofit's stock Gson factory wrapped around that same Gson.
 */
package com.nortetor.cloud.http.convert.agri;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converter whose replies go through CloudGsonResponseBodyConverter, so a reply with a code
 * other than 200 arrives as an ApiException. Request bodies are written as plain Gson JSON.
 */
public class CloudGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Uses a default Gson, so no custom type adapters or naming policies apply to either
     * direction.
     */
    public static CloudGsonConverterFactory create() {
        return new CloudGsonConverterFactory(new Gson());
    }

    private CloudGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CloudGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // A stock factory is built on each call around the shared Gson, so request JSON is written
        // with the same settings the reply side reads with.
        return GsonConverterFactory.create(gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
