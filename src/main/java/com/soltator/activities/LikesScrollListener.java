/*
 * Loads the next page of likes for LikesActivity when the list is scrolled to its end and then
 * comes to rest. onScroll marks atEnd when the last item is visible; onScrollStateChanged, with a
 * network available, clears the flag on the idle state and starts a request only if the activity's
 * loadingLock can be taken, so one page loads at a time. The callback releases the lock, appends
 * the returned likes and advances offset by limit.
 */
package com.soltator.activities;

import android.widget.AbsListView;

import com.soltator.restmanager.jsonModels.LikeBasic;

import app.http.AccountSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class LikesScrollListener implements
		AbsListView.OnScrollListener {

	public final LikesActivity activity;
	public boolean atEnd;

	public LikesScrollListener(final LikesActivity activity) {
		this.activity = activity;
		this.atEnd = false;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (NetworkUtils.isNetworkAvailable()) {
			if (atEnd) {
				// State 0 is AbsListView.OnScrollListener.SCROLL_STATE_IDLE.
				if (scrollState == 0) {
					atEnd = false;
					if (activity.loadingLock.tryLock()) {
						Callback<LikeBasic[]> callback = new Callback<LikeBasic[]>() {
							@Override
							public final void onResponse(Call<LikeBasic[]> call, Response<LikeBasic[]> response) {
								// Released before the body is checked, so any response, even an
								// unsuccessful one, allows another load.
								LikesScrollListener.this.activity.loadingLock.unlock();
								if (response.isSuccessful()) {
									LikeBasic[] likes = response.body();
									if (likes != null) {
										int size = likes.length;
										if (size > 0) {
											ArrayList likeList = LikesScrollListener.this.activity.likes;
											if (likeList != null) {
												likeList.addAll(new ArrayList<Object>(Arrays.asList(likes)));
											}
											LikesScrollListener.this.activity.likesAdapter.notifyDataSetChanged();
											LikesActivity activity = LikesScrollListener.this.activity;
											// offset grows by limit rather than by the number
											// received; for example with limit 20, a page of 20
											// moves offset from 0 to 20.
											activity.offset = activity.offset + LikesScrollListener.this.activity.limit;
										}
										// A short page means the end was reached, so keep further loads locked
										if ( size < LikesScrollListener.this.activity.limit) {
											LikesScrollListener.this.activity.loadingLock.tryLock();
										}
									}
								}
							}

							@Override
							public final void onFailure(Call<LikeBasic[]> call, Throwable reason) {
								// A failed call also releases the lock and leaves offset
								// unchanged, so reaching the end again retries the same page.
								LikesScrollListener.this.activity.loadingLock.unlock();
							}
						};
						AccountSession.getInstance().getRestInterface().getActivityLikes(activity.activityId, activity.offset, activity.limit).enqueue(callback);
					}
				}
			}
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Also true when the whole list fits on screen, since the visible items then cover the
		// total.
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			atEnd = true;
		}
	}
}
