package network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets the REST interfaces return {@link ApiCall} (and so {@link Call} and j10.b_2): each wraps
 * Retrofit's call and runs callbacks on Retrofit's callback executor.
 */
public final class ApiCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        if (!j10.b_2.class.isAssignableFrom(rawType) || !rawType.isAssignableFrom(ApiCall.class)) {
            return null;
        }
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Executor executor = retrofit.callbackExecutor();
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Object adapt(retrofit2.Call<Object> call) {
                return new WrappedCall<>(call, executor == null ? Runnable::run : executor);
            }
        };
    }

    static final class WrappedCall<T> implements ApiCall<T> {
        final retrofit2.Call<T> delegate;
        final Executor executor;

        WrappedCall(retrofit2.Call<T> delegate, Executor executor) {
            this.delegate = delegate;
            this.executor = executor;
        }

        @Override
        public void enqueue(Callback<T> callback) {
            delegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(retrofit2.Call<T> call, Response<T> response) {
                    executor.execute(() -> callback.onResponse(call, response));
                }

                @Override
                public void onFailure(retrofit2.Call<T> call, Throwable t) {
                    executor.execute(() -> callback.onFailure(call, t));
                }
            });
        }

        @Override
        public void enqueue(ApiCallback<T> callback) {
            enqueue(new Callback<T>() {
                @Override
                public void onResponse(retrofit2.Call<T> call, Response<T> response) {
                    callback.onResponse((Call<T>) WrappedCall.this, new ApiResponse<>(response));
                }

                @Override
                public void onFailure(retrofit2.Call<T> call, Throwable t) {
                    callback.onFailure((Call<T>) WrappedCall.this, t);
                }
            });
        }

        @Override
        public void enqueue(j10.d_2<T> callback) {
            q0(callback);
        }

        @Override
        public void q0(ApiCallback<T> callback) {
            enqueue(callback);
        }

        @Override
        public void q0(Callback<T> callback) {
            enqueue(callback);
        }

        @Override
        public void q0(j10.d_2<T> callback) {
            enqueue(new Callback<T>() {
                @Override
                public void onResponse(retrofit2.Call<T> call, Response<T> response) {
                    callback.d(WrappedCall.this, new ApiResponse<>(response));
                }

                @Override
                public void onFailure(retrofit2.Call<T> call, Throwable t) {
                    callback.b(WrappedCall.this, t);
                }
            });
        }

        @Override
        public ApiResponse<T> execute() throws IOException {
            return new ApiResponse<>(delegate.execute());
        }

        @Override
        public ApiResponse<T> d() throws IOException {
            return execute();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }
    }
}
