/*
 * A RuntimeException for a failed request, sorted into three kinds by its static factories. Only
 * HTTP errors carry the Response and the Retrofit that made it, so getErrorBodyAs can parse the
 * error body with the same converters. Network and unexpected errors keep the original exception
 * as the cause and set code to 0.
 */
package com.melnorio.rentalcarstore.http.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A failed request, by kind: the network, an HTTP status other than 2xx, or anything else.
 */
public class RetrofitException extends RuntimeException {

    public enum Kind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }

    /**
     * Public and mutable; the factories set it to 0 for every kind except HTTP.
     */
    public int code;
    private final String url;
    private final Response response;
    private final Kind kind;
    private final Retrofit retrofit;

    public static RetrofitException httpError(int code, String url, Response response, Retrofit retrofit) {
        // Built from the response itself, for example "404 Not Found".
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, code, url, response, Kind.HTTP, null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), 0, null, null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), 0, null, null, Kind.UNEXPECTED, exception, null);
    }

    RetrofitException(String message, int code, String url, Response response, Kind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.code = code;
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    public Response getResponse() {
        return response;
    }

    public Kind getKind() {
        return kind;
    }

    /**
     * The error body converted with this request's Retrofit converter.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        if (response == null || response.errorBody() == null) {
            return null;
        }
        // The empty annotation array means the converter is chosen by type alone.
        Converter<okhttp3.ResponseBody, T> converter = retrofit.responseBodyConverter(type, new Annotation[0]);
        // Conversion failures come through as IOException.
        return converter.convert(response.errorBody());
    }
}
