/*
 * A Retrofit Converter whose convert method returns null for any input.
 */
package com.galvarel.carservice.utils.su.http;

import java.io.IOException;

import retrofit.Converter;

public class WrapperConverter implements Converter {
    @Override
    public Object convert(Object value) throws IOException {
        return null;
    }
}
