/*
 * Requests the report reasons when created and, when they arrive, lists them through
 * ReportReasonAdapter with this activity as its listener. A picked reason is sent with the
 * reported object's type and id and tracked as a content report. ReportTypeCallback handles the
 * answer. The progress view hides when the reasons load or fail, and shows again while a report is
 * sent.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.elbevik.R;
import com.soltator.jsonModels.UGCReportType;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.adapters.ReportReasonAdapter;
import app.analytics.event.Analytics;
import app.browse.ReportTypeCallback;
import app.http.AccountSession;
import app.misc.MessageUtils;
import app.profile.ClickHandler;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

/**
 * Reports a review, comment or story ("UGC_REPORT_OBJECT_TYPE", "UGC_REPORT_OBJECT_ID" extras):
 * lists the reasons the backend offers; picking one sends the report, and the submitted sheet
 * follows.
 */
public class UGCReportTypeWithBottomSheetBehaviour extends BaseActivity implements ReportReasonAdapter.ReportReasonListener {
    public static final int DEFAULT_REQUEST_CODE = 0;

    public View progressView;
    public RecyclerView reasonList;
    public UGCReportObjectType objectType;
    public long objectId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_report_type);
        objectType = (UGCReportObjectType) getIntent().getSerializableExtra("UGC_REPORT_OBJECT_TYPE");
        // A missing id reads as 0.
        objectId = getIntent().getLongExtra("UGC_REPORT_OBJECT_ID", 0L);
        progressView = findViewById(R.id.progress);
        reasonList = findViewById(R.id.report_reasons);
        // A RecyclerView lays out nothing until it has a layout manager, so this is set before any
        // adapter arrives.
        reasonList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.close).setOnClickListener(new ClickHandler(this, 8));
        // On Android, Retrofit's enqueue runs the request off the main thread and delivers the
        // callback on the main thread, so the views are touched directly.
        AccountSession.getInstance().getRestInterface().getUgcReportTypes().enqueue(new Callback<List<UGCReportType>>() {
            @Override
            public void onResponse(Call<List<UGCReportType>> call, Response<List<UGCReportType>> response) {
                progressView.setVisibility(View.GONE);
                // An unsuccessful status or an empty body shows the generic error. A network
                // failure reaches onFailure instead, with a different message.
                if (response.isSuccessful() && response.body() != null) {
                    reasonList.setAdapter(new ReportReasonAdapter(UGCReportTypeWithBottomSheetBehaviour.this, response.body(),
                            UGCReportTypeWithBottomSheetBehaviour.this));
                } else {
                    MessageUtils.show(UGCReportTypeWithBottomSheetBehaviour.this, getString(R.string.oops_error));
                }
            }

            @Override
            public void onFailure(Call<List<UGCReportType>> call, Throwable t) {
                progressView.setVisibility(View.GONE);
                MessageUtils.show(UGCReportTypeWithBottomSheetBehaviour.this, getString(R.string.something_went_wrong_please_try_again_later));
            }
        });
    }

    /** Sends the report with the picked reason; ReportTypeCallback hears the answer. */
    public void onReportTypeSelected(UGCReportType reportType) {
        progressView.setVisibility(View.VISIBLE);
        Map<String, String> report = new HashMap<>();
        // The type's enum name is lower-cased with Locale.ROOT so it does not vary with the device
        // language. A missing type is sent as null.
        report.put("object_type", objectType != null ? objectType.name().toLowerCase(Locale.ROOT) : null);
        report.put("object_id", String.valueOf(objectId));
        // The reason's description is used both as the report's reason and as the tracked Reason.
        report.put("reason", reportType.description);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_CONTENT_REPORT,
                "Type", objectType != null ? objectType.getEntityNameForTracking() : null, "Reason", reportType.description);
        // Nothing here hides the progress view again; that is left to the handling of the
        // response.
        AccountSession.getInstance().getRestInterface().reportUgc(report).enqueue(new ReportTypeCallback(this));
    }
}
