package com.soltator.activities;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.restmanager.jsonModels.LikeBasic;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import app.ui.LikesItemClickListener;
import app.ui.adapters.LikeListAdapter;
import com.soltator.CoreApplication;
import soltator.web.app.R;

/**
 * The users who liked the feed activity named by the activity_id extra, a page at a time as the
 * list scrolls; a row opens that user's profile.
 */
public class LikesActivity extends AppCompatActivity {
    public ListView listView;
    public final ArrayList likes = new ArrayList<LikeBasic>();
    public LikeListAdapter likesAdapter;
    public long activityId;
    public int offset;
    public final int limit = 20;
    /** Held while a page loads; kept held once the last page has come. */
    public final ReentrantLock loadingLock = new ReentrantLock();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likes);
        activityId = getIntent().getLongExtra("activity_id", 0L);
        listView = findViewById(R.id.list_view);
        likesAdapter = new LikeListAdapter(this, likes, CoreApplication.getCurrentUserId());
        listView.setAdapter(likesAdapter);
        listView.setOnItemClickListener(new LikesItemClickListener(this));
        LikesScrollListener scrollListener = new LikesScrollListener(this);
        listView.setOnScrollListener(scrollListener);
        scrollListener.atEnd = true;
        scrollListener.onScrollStateChanged(listView, 0);
    }
}
