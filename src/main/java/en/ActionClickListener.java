package en;

import android.view.View;

import com.soltator.DebouncedOnClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A click listener that runs the given action, once per tap: taps that follow too closely are
 * dropped.
 */
public final class ActionClickListener extends DebouncedOnClickListener {
    public final Function0<Unit> action;

    public ActionClickListener(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public void onSingleClick(View view) {
        action.invoke();
    }
}
