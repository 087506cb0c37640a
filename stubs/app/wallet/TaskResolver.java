// Stand-in for Play services' AutoResolveHelper (under the name the app calls): a payment sheet that never opens returns nothing.
package app.wallet;

import android.app.Activity;

import app.tasks.CompletedTask;

public final class TaskResolver {
    public static <T> void resolveTask(CompletedTask<T> task, Activity activity, int requestCode) {
    }
}
