package network;

import uv.g0_2;
import uv.h0_2;

/**
 * A response of the backend: the raw HTTP response, the parsed body of a success and the error
 * body of a failure, under both the field and the accessor names that the callers use.
 */
public class ApiResponse<T> extends j10.y_2<T> {
    public final T body;
    public final g0_2 rawResponse;
    public final g0_2 raw;
    public final h0_2 errorBody;

    public ApiResponse(retrofit2.Response<T> response) {
        super(response);
        this.body = b;
        this.rawResponse = a;
        this.raw = a;
        this.errorBody = c;
    }

    public boolean isSuccessful() {
        return a();
    }

    public T body() {
        return body;
    }

    public h0_2 errorBody() {
        return errorBody;
    }

    public g0_2 raw() {
        return raw;
    }

    public int code() {
        return raw.x;
    }

    public String message() {
        return raw.q;
    }
}
