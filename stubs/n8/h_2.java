// Stands in for Play Tasks' OnSuccessListener under its R8 name: the real com.google.android.gms.tasks.OnSuccessListener.
package n8;

public interface h_2<TResult> extends com.google.android.gms.tasks.OnSuccessListener<TResult> {
}
