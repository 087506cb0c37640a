/*
 * Shows who liked the activity named by the "activity_id" extra: onCreate builds the list over the
 * likes field and asks for the first page, starting at offset 0 with a page size of limit. The
 * answer to that request fills likes, refreshes the list and moves offset past that page.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.LikeBasic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

import app.ui.LikesItemClickListener;
import app.ui.adapters.LikeListAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * Who liked an activity ("activity_id" extra): a list of the likers, loaded a page at a time as
 * it scrolls; a tap opens a liker's profile.
 */
public class LikesActivity extends BaseFragmentActivity {
    public long activityId;
    /**
     * Where the next page starts: 0 until the first page arrives, then limit (20).
     */
    public int offset;
    public final int limit = 20;
    public final ArrayList<LikeBasic> likes = new ArrayList<>();
    public final ReentrantLock loadingLock = new ReentrantLock();
    public LikeListAdapter likesAdapter;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likes);
        // A missing extra gives 0, which is still sent as the activity id.
        activityId = getIntent().getLongExtra("activity_id", 0L);
        listView = findViewById(R.id.likes_list);
        likesAdapter = new LikeListAdapter(this, likes, CoreApplication.getCurrentUserId());
        listView.setAdapter(likesAdapter);
        listView.setOnItemClickListener(new LikesItemClickListener(this));
        listView.setOnScrollListener(new LikesScrollListener(this));
        restApi.getActivityLikes(activityId, 0, limit).enqueue(new Callback<LikeBasic[]>() {
            @Override
            public void onResponse(Call<LikeBasic[]> call, Response<LikeBasic[]> response) {
                // An error status or an empty body leaves the list and offset as they were, and
                // shows no message.
                if (response.isSuccessful() && response.body() != null) {
                    likes.addAll(Arrays.asList(response.body()));
                    likesAdapter.notifyDataSetChanged();
                    // Set to limit rather than the number of likes received, so a page of 5 still
                    // moves offset to 20.
                    offset = limit;
                }
            }

            @Override
            public void onFailure(Call<LikeBasic[]> call, Throwable reason) {
                // Only a toast: the list stays empty and offset stays 0.
                showToast(getString(R.string.no_internet_connection));
            }
        });
    }
}
