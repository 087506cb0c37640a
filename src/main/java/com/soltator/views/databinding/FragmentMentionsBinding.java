/*
 * Gives typed access to the mentions list and the no-users-found text of one layout under a
 * LinearLayout root. Both inflate overloads end in bind, which also accepts a root inflated
 * elsewhere and looks each view up once by id. Which of the two views is shown is left to the
 * caller.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of fragment_mentions.xml.
 */
public final class FragmentMentionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView mentionsRecyclerView;
    public final TextView noUsersFound;

    private FragmentMentionsBinding(LinearLayout rootView, RecyclerView mentionsRecyclerView, TextView noUsersFound) {
        this.rootView = rootView;
        this.mentionsRecyclerView = mentionsRecyclerView;
        this.noUsersFound = noUsersFound;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMentionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMentionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout's own root for bind's cast. Attaching, if
        // asked, happens by hand next and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_mentions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMentionsBinding bind(View rootView) {
        return new FragmentMentionsBinding((LinearLayout) rootView,
                (RecyclerView) rootView.findViewById(R.id.mentions_recycler_view),
                (TextView) rootView.findViewById(R.id.no_users_found));
    }
}
