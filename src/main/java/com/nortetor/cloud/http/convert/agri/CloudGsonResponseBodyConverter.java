/*
 * Converts a Retrofit response body in two passes. The text is first parsed as BaseResult to check
 * the business code, and only code 200 is decoded into T by the type adapter. Any other code
 * closes the body and throws ApiException, taking the message from data's error_msg field when
 * data parsed as a JSON object, else from the result's message.
 */
package com.nortetor.cloud.http.convert.agri;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.nortetor.cloud.http.exception.ApiException;
import com.nortetor.cloud.http.model.BaseResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 *   自定义response数据转化器
 *   除了解析数据外，还需要处理response中异常返回码的逻辑
 */

public class CloudGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson mGson;
    private final TypeAdapter<T> adapter;

    public CloudGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.mGson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // The body can be read only once, so it is kept as a string for both passes.
        String reponse = responseBody.string();

        BaseResult baseResult = mGson.fromJson(reponse, BaseResult.class);

        //server反回业务异常
        if(baseResult.code != 200){
            responseBody.close();

            String errMsg = baseResult.getMessage();
            if(baseResult.data instanceof LinkedTreeMap){
                errMsg = (String)((LinkedTreeMap) baseResult.data).get("error_msg");
            }

            throw new ApiException(baseResult.code, errMsg);
        }

        MediaType mediaType = responseBody.contentType();
        Charset charset = mediaType != null ? mediaType.charset(UTF_8) : UTF_8;
        //替换响应体的json
        ByteArrayInputStream bis = new ByteArrayInputStream(reponse.getBytes());
        InputStreamReader reader = new InputStreamReader(bis, charset);
        JsonReader jsonReader = mGson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            responseBody.close();
        }
    }
}
