/*
 * Shows a list of reasons in a bottom sheet for skipping a delivery, cancelling, or picking a
 * sub-reason. The reason type extra picks the source. Skip and cancel lists are fetched from the
 * REST interface along with a matching title and subtitle, while sub-reasons arrive as a
 * serializable list extra. The activity passes itself as the reasons callback to
 * IxdaTixReasonsSection, closes when the sheet is hidden, and cancels any pending request in
 * onDestroy.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.elbevik.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import app.http.AccountSession;

import app.adapters.IxdaTixReasonsSection;

import androidx.core.content.ContextCompat;

public class ReasonActivityWithBottomSheetBehaviour extends BaseActivity implements IxdaTixReasonsSection.ReasonsCallback {

    public enum ReasonType {
        SKIP, CANCEL, SUB_REASONS
    }

    /**
     * Set only for SUB_REASONS, from the WINE_CLUB_SUB_REASONS extra.
     */
    public ArrayList subReasons;
    /**
     * Stays null for SUB_REASONS, which is why onDestroy checks it before cancelling.
     */
    public Call<List<IxdaTixReason>> reasonsCall = null;
    public View progressBar;
    public RecyclerView recyclerView;
    public String title = null;
    public String subtitle = null;
    public ReasonType reasonType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason_with_bottom_sheet_behaviour);
        // Calling equals on the constants tolerates a null type, which falls through to the final
        // else and closes the screen.
        reasonType = (ReasonType) getIntent().getSerializableExtra("WINE_CLUB_REASON_TYPE");
        if (ReasonType.SKIP.equals(reasonType)) {
            title = getString(R.string.skip_this_delivery);
            subtitle = getString(R.string.is_there_a_specific_reason_you_want_to_skip_this_box);
            reasonsCall = AccountSession.getInstance().getRestInterface().getSkipReasons();
        } else if (ReasonType.CANCEL.equals(reasonType)) {
            title = getString(R.string.we_are_sad_to_see_you_go);
            subtitle = getString(R.string.help_us_improve_the_club_by_letting_us_know_why_you_are_leaving);
            reasonsCall = AccountSession.getInstance().getRestInterface().getUnsubscribeReasons();
        } else if (ReasonType.SUB_REASONS.equals(reasonType)) {
            if(getIntent().hasExtra("WINE_CLUB_SUB_REASONS")) {
                subReasons = (ArrayList) getIntent().getSerializableExtra("WINE_CLUB_SUB_REASONS");
            }
            // A missing or empty sub-reason list also closes the screen, and in this branch title
            // and subtitle stay null.
            if (subReasons == null || subReasons.isEmpty()) {
                supportFinishAfterTransition();
                return;
            }
        } else {
            supportFinishAfterTransition();
            return;
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));
        progressBar = findViewById(R.id.progress_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The recycler view itself acts as the bottom sheet, so dragging it to hidden finishes the
        // activity.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(recyclerView);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if(newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // The spinner stays hidden for local sub-reasons and is shown only while a fetch is in
        // flight.
        progressBar.setVisibility(View.GONE);
        if (ReasonType.SUB_REASONS.equals(reasonType)) {
            recyclerView.setAdapter(new IxdaTixReasonsSection(this, title, subtitle, subReasons, this, false, true));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            reasonsCall.enqueue(new Callback<List<IxdaTixReason>>() {
                @Override
                public void onFailure(Call<List<IxdaTixReason>> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call<List<IxdaTixReason>> call, Response<List<IxdaTixReason>> response) {
                    progressBar.setVisibility(View.GONE);
                    // An error status or an empty body only hides the spinner and leaves the sheet
                    // without an adapter.
                    if (response.isSuccessful()) {
                        List<IxdaTixReason> reasons = response.body();
                        if (reasons != null && !reasons.isEmpty()) {
                            recyclerView.setAdapter(new IxdaTixReasonsSection(ReasonActivityWithBottomSheetBehaviour.this, title, subtitle, reasons, ReasonActivityWithBottomSheetBehaviour.this, true, false));
                        }
                    }
                }
            });

        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (reasonsCall != null) {
            reasonsCall.cancel();
        }
        super.onDestroy();
    }

}
