package network;

/**
 * The name some callers give to {@link Call}; every call is both.
 */
public interface ApiCall<T> extends Call<T> {
}
