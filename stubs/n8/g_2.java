// Stand-in for Play Tasks' OnFailureListener.
package n8;

public interface g_2 {
    void onFailure(Exception exception);
}
