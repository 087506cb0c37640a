// Stands in for Play Tasks' OnFailureListener under its R8 name: the real com.google.android.gms.tasks.OnFailureListener.
package n8;

public interface g_2 extends com.google.android.gms.tasks.OnFailureListener {
}
