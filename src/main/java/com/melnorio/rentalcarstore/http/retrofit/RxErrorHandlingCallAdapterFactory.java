package com.melnorio.rentalcarstore.http.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.b;
import retrofit2.c;
import retrofit2.k;
import retrofit2.l;

import rx.b.f;
import rx.d_2;

/**
 * Wraps the adapter from RxJavaCallAdapterFactory and converts each error it emits with
 * asRetrofitException.
 */
public class RxErrorHandlingCallAdapterFactory extends c.a {
    private final RxJavaCallAdapterFactory original;

    private RxErrorHandlingCallAdapterFactory() {
        original = RxJavaCallAdapterFactory.a();
    }

    public static c.a create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public c<?> get(Type returnType, Annotation[] annotations, l retrofit) {
        // Response types come from the original adapter. Only the error path is changed.
        return new RxCallAdapterWrapper(retrofit, original.get(returnType, annotations, retrofit));
    }

    private static class RxCallAdapterWrapper implements c<d_2<?>> {
        private final c<?> wrapped;
        private final l retrofit;

        public RxCallAdapterWrapper(l retrofit, c<?> wrapped) {
            this.retrofit = retrofit;
            this.wrapped = wrapped;
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <R> d_2<?> adapt(b<R> call) {
            return ((d_2) (wrapped.adapt(call))).e(new f<Throwable, d_2>() {
                @Override
                public d_2 call(Throwable throwable) {
                    return d_2.a(asRetrofitException(throwable));
                }
            });
        }

        /**
         * An HttpException becomes an HTTP error with its status code and response. An IOException
         * becomes a network error. Anything else becomes an unexpected error.
         */
        private RetrofitException asRetrofitException(Throwable throwable) {
            // We had non-200 http error
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                k response = httpException.response();
                return RetrofitException.httpError(httpException.code(), response.a().a().a().toString(),  response,retrofit);
            }
            // A network error happened
            if (throwable instanceof IOException) {
                return RetrofitException.networkError((IOException) throwable);
            }

            // We don't know what happened. We need to simply convert to an unknown error
            return RetrofitException.unexpectedError(new Throwable());
        }
    }
}
