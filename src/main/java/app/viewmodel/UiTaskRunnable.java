/*
 * Runs one of several small jobs on a target object, chosen by taskType. The target must have the
 * type that case casts to, or run() throws ClassCastException. Type 0 refreshes a vintage details
 * view model, releases its latch and loads its details. Types 1 to 5 end a bubbles game, redraw
 * two views, draw a logo frame, or start a badge emitter on a quiz activity's root view. Any other
 * value tells a binder that everything changed.
 */
package app.viewmodel;

import android.util.Log;

import app.adventure.binders.OneVintageBinder;
import app.binder.DataBinder;
import app.misc.BackdropEmitterFactory;

import com.soltator.MyApplication;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.views.BubblesGameTextureView;
import com.soltator.views.InactiveCircleAnimationView;
import com.soltator.views.MixedCaseBottlesView;
import com.soltator.views.SoltatorLogoTextureView;
import com.soltator.wine_adventure.activities.QuizActivity;

import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;

public final class UiTaskRunnable implements Runnable {
    public final Object target;
    public final int taskType;

    public UiTaskRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                final VintageDetailsViewModel detailsViewModel = (VintageDetailsViewModel) target;
                // Refreshes by the id of the vintage the view model already holds.
                detailsViewModel.refreshVintage(detailsViewModel.vintage.getId());
                // Released after the vintage data load and before loadVintageDetails, so threads waiting
                // on the latch do not wait for the details.
                detailsViewModel.loadLatch.countDown();
                try {
                    detailsViewModel.loadVintageDetails(MyApplication.instance.getResources(), detailsViewModel.vintage, true);
                } catch (RejectedExecutionException e) {
                    Log.w("VintageDetailsViewModel", "RejectedExecutionException", e);
                }
                break;
            case 1:
                BubblesGameTextureView.invokeGameOver((BubblesGameTextureView) target);
                break;
            // invalidate() only schedules a redraw, and Android requires it to be called on the UI
            // thread.
            case 2:
                ((InactiveCircleAnimationView) target).invalidate();
                break;
            case 3:
                ((MixedCaseBottlesView) target).invalidate();
                break;
            case 4:
                SoltatorLogoTextureView.drawFrame((SoltatorLogoTextureView) target);
                break;
            case 5:
                QuizActivity quizActivity = ((QuizActivity) target);
                // A null target throws here, before any emitter is built.
                Objects.requireNonNull(quizActivity);
                new BackdropEmitterFactory().createBadgeEmitter(quizActivity, quizActivity.rootView, 2).start();
                break;
            default:
                // The cast is to OneVintageBinder, so any other DataBinder passed here throws
                // ClassCastException.
                final DataBinder binder = (OneVintageBinder) target;
                binder.notifyAllChanged();
                break;
        }
    }
}
