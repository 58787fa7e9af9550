package com.soltevio.netmodule.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JSON converter of the client that serves the Flutter pages. Their request maps may hold null
 * values, which are sent as JSON nulls rather than left out.
 */
public class FlutterGsonConverterFactory extends GsonConverterFactory {

    private FlutterGsonConverterFactory(Gson gson) {
        super(gson);
    }

    public static FlutterGsonConverterFactory create() {
        return new FlutterGsonConverterFactory(new GsonBuilder().serializeNulls().create());
    }
}
