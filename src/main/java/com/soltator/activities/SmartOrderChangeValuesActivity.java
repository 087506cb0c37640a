/*
 * Inflates the smart-order editing screen by hand, looks up each required child view in a fixed
 * order, and throws if any is missing. When all views are found, it builds the binding, fills a
 * spinner with the AnalyticsSource values that SmartOrderManager reports as active, sets the time
 * picker to 24-hour mode, and attaches the update and reset click handlers. The thrown
 * NullPointerException names the resource of the first view that was not found.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.misc.SmartOrderManager;
import databinding.ActivitySmartOrderChangeValuesBinding;
import app.analytics.AnalyticsSource;
import viewutils.ViewFinder;

import java.util.ArrayList;

import soltator.web.app.R;

public class SmartOrderChangeValuesActivity extends BaseActivity {

    /**
     * Backs the spinner adapter; filled once in onCreate, in the declaration order of
     * AnalyticsSource.values(), keeping only active types.
     */
    public final ArrayList<AnalyticsSource> availableTypes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent; the root is later cast to ConstraintLayout, so a different
        // root type in the layout would throw ClassCastException.
        View view = layoutInflater.inflate(R.layout.activity_smart_order_change_values, null, false);
        // Tracks the view being looked up, so a missing one can be reported below
        int missingId = R.id.date_picker;
        // Each lookup sets missingId before it runs, so on failure missingId holds the first
        // missing view. For example, with no spinner it ends as R.id.spinner and the time picker,
        // update and weight lookups never run.
        DatePicker datePicker = (DatePicker) ViewFinder.findChildViewById(view, R.id.date_picker);
        if (datePicker != null) {
            ConstraintLayout root = (ConstraintLayout) view;
            missingId = R.id.reset_smart_order;
            Button resetButton = (Button) ViewFinder.findChildViewById(view, R.id.reset_smart_order);
            if (resetButton != null) {
                missingId = R.id.set_interaction_date_time;
                // Checked only for presence; this view is not passed to the binding.
                if ((TextView) ViewFinder.findChildViewById(view, R.id.set_interaction_date_time) != null) {
                    missingId = R.id.spinner;
                    Spinner spinner = (Spinner) ViewFinder.findChildViewById(view, R.id.spinner);
                    if (spinner != null) {
                        missingId = R.id.time_picker;
                        TimePicker timePicker = (TimePicker) ViewFinder.findChildViewById(view, R.id.time_picker);
                        if (timePicker != null) {
                            missingId = R.id.update;
                            Button updateButton = (Button) ViewFinder.findChildViewById(view, R.id.update);
                            if (updateButton != null) {
                                missingId = R.id.weight;
                                EditText weight = (EditText) ViewFinder.findChildViewById(view, R.id.weight);
                                if (weight != null) {
                                    final ActivitySmartOrderChangeValuesBinding binding = new ActivitySmartOrderChangeValuesBinding(
                                            root, datePicker, resetButton, spinner, timePicker, updateButton, weight);
                                    // The content view is set only after every required view has
                                    // been found.
                                    setContentView(root);

                                    for (AnalyticsSource type : AnalyticsSource.values()) {
                                        if (SmartOrderManager.isActive(type)) {
                                            availableTypes.add(type);
                                        }
                                    }
                                    // ArrayAdapter shows each entry through its toString(); if no
                                    // type is active, the spinner is empty.
                                    ArrayAdapter<AnalyticsSource> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, availableTypes);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    binding.spinner.setAdapter(adapter);

                                    binding.timePicker.setIs24HourView(true);

                                    binding.update.setOnClickListener(new com.stripe.android.view.m_2(this, binding, 3));

                                    binding.resetSmartOrder.setOnClickListener(new com.facebook.f_2(this, 16));
                                    // Returning here skips the throw below, which runs only when a
                                    // lookup failed.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id into its full resource name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
