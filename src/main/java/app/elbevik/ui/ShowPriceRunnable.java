/*
 * Deferred UI step for MixedCaseFragment that reveals a view group and binds one highlight entry
 * into the given image, text and container views.
 */
package app.elbevik.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.views.SpannableTextView;

import java.util.List;

import app.misc.HighlightItem;

public final class ShowPriceRunnable implements Runnable {

    public final MixedCaseFragment fragment;

    public final Group group;

    public final List list;

    public final ImageView imageView;

    public final SpannableTextView textView;

    public final View view;

    public ShowPriceRunnable(MixedCaseFragment mixedCaseFragment, Group group, List list, ImageView imageView, SpannableTextView spannableTextView, View view) {
        this.fragment = mixedCaseFragment;
        this.group = group;
        this.list = list;
        this.imageView = imageView;
        this.textView = spannableTextView;
        this.view = view;
    }

    @Override
    public final void run() {
        // getActivity is read when run executes, so it returns null if the fragment has been
        // detached by then.
        Fragment hostFragment = this.fragment;
        // run requires a non-empty list whose first element is a HighlightItem.Entry; an empty
        // list makes get(0) throw IndexOutOfBoundsException.
        group.setVisibility(View.VISIBLE);
        // Shows the first entry of the list.
        HighlightItem.bind(hostFragment.getActivity(), (HighlightItem.Entry) list.get(0), imageView, textView, view);
    }
}
