// Stand-in for Play services' result callback (sign-in services are not rebuilt).
package api;

public interface ResultCallback {
    void onResult(Result result);
}
