package app.misc

/**
 * Used to map the result of a network response
 */
sealed class NetworkResult<out T> {
    /**
     * A successful response.
     * @param [body] the response body
     */
    data class Success<out T>(val body: T) : NetworkResult<T>()

    /**
     * The server answered with an error code and optional error text.
     */
    data class ServerError(
        val errorCode: Int,
        val error: String?,
    ) : NetworkResult<Nothing>()

    /**
     * The request didn't complete; message and throwable may both be null.
     */
    data class Failure(
        val message: String?,
        val throwable: Throwable?,
    ) : NetworkResult<Nothing>()
}
