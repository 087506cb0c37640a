package network;

/** A request the backend answered with an error, told apart from a failed connection. */
public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }
}
