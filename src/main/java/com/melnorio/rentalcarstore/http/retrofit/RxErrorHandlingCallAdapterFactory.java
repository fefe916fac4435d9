/*
 * Retrofit call-adapter factory that wraps RxJava's standard adapter. Every Observable it produces
 * converts any error into a RetrofitException. The factory hands each request type to the standard
 * adapter, and the wrapper attaches an error-mapping step to the resulting Observable. This is
 * what lets CommonSubcriber sort failures by kind and status code.
 */
package com.melnorio.rentalcarstore.http.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.functions.Func1;
import rx.Observable;

public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    /**
     * The standard RxJava adapter factory, which still does the actual call-to-Observable
     * conversion.
     */
    private final RxJavaCallAdapterFactory original;

    private RxErrorHandlingCallAdapterFactory() {
        original = RxJavaCallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit is kept so that HTTP errors can later convert their error bodies using this
        // Retrofit's converters.
        return new RxCallAdapterWrapper(retrofit, original.get(returnType, annotations, retrofit));
    }

    private static class RxCallAdapterWrapper implements CallAdapter<Observable<?>> {
        private final CallAdapter<?> wrapped;
        private final Retrofit retrofit;

        public RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<?> wrapped) {
            this.retrofit = retrofit;
            this.wrapped = wrapped;
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <R> Observable<?> adapt(Call<R> call) {
            // onErrorResumeNext replaces the failure with a new error stream, so subscribers only
            // ever see the mapped exception and never the raw one.
            return ((Observable) wrapped.adapt(call)).onErrorResumeNext(new Func1<Throwable, Observable>() {
                @Override
                public Observable call(Throwable throwable) {
                    return Observable.error(asRetrofitException(throwable));
                }
            });
        }

        private RetrofitException asRetrofitException(Throwable throwable) {
            // We had non-200 http error
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                Response response = httpException.response();
                return RetrofitException.httpError(httpException.code(), response.raw().request().url().toString(),  response,retrofit);
            }
            // A network error happened
            if (throwable instanceof IOException) {
                // Connection and other I/O failures become the NETWORK kind, which CommonSubcriber
                // reports as an unstable-network message.
                return RetrofitException.networkError((IOException) throwable);
            }

            // We don't know what happened. We need to simply convert to an unknown error, keeping
            // the original as its cause
            return RetrofitException.unexpectedError(throwable);
        }
    }
}
