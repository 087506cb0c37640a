// Stand-in for Play services' ApiException (under the name the app calls): a failed call to a Google service, with its status code.
package app.api;

public class ServiceApiException extends Exception {
    public final int statusCode;

    public ServiceApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
