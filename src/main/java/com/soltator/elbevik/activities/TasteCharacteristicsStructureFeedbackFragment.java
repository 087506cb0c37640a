/*
 * Builds a dialog body with one labelled slider per structure dimension, using the arguments that
 * newInstance stores. Each slider's value is kept in a StructureRow, and the submit listener
 * receives the same rows. Values from 1 to 5 map onto slider steps 0 to 8, at half a point per
 * step, and a missing value starts at the middle step. The callback is held only as a field, not
 * in the arguments.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.jsonModels.TasteCharacteristics;

import java.util.ArrayList;
import java.util.Locale;

import app.database.AppDatabaseHelper;
import app.ixdatix.DispatchingClickListener;
import soltator.web.app.R;

/**
 * Lets the user say how a vintage tastes to them: one slider from 1 to 5 for each structure
 * dimension, starting at the wine's own structure; submitting sends it and updates the page.
 */
public class TasteCharacteristicsStructureFeedbackFragment extends DialogFragment {
    /**
     * Eight steps over the span from 1 to 5 give 0.5 per step.
     */
    public static final int STEPS = 8;

    /** The page that the submitted structure updates. */
    public interface FeedbackCallback {
    }

    /** One dimension's slider and its value, 1 to 5. */
    public static final class StructureRow {
        public final StructureDimension kind;
        /**
         * Stays null when the structure had no value and the user has not moved the slider.
         */
        public Float value;

        public StructureRow(StructureDimension kind, Float value) {
            this.kind = kind;
            this.value = value;
        }
    }

    public long vintageId;
    public Long localUserVintageId;
    public boolean isStructureFeedback;
    public FeedbackCallback callback;
    public final ArrayList<StructureRow> rows = new ArrayList<>();

    public static TasteCharacteristicsStructureFeedbackFragment newInstance(long vintageId, Long localUserVintageId,
            TasteCharacteristics.Structure structure, boolean isStructureFeedback, FeedbackCallback callback) {
        TasteCharacteristicsStructureFeedbackFragment fragment = new TasteCharacteristicsStructureFeedbackFragment();
        Bundle args = new Bundle();
        args.putLong("vintage_id", vintageId);
        // Stored with putSerializable, so a null id survives as null, which putLong could not
        // hold.
        args.putSerializable("local_user_vintage_id", localUserVintageId);
        args.putSerializable("structure", structure);
        args.putBoolean("is_structure_feedback", isStructureFeedback);
        fragment.setArguments(args);
        // The callback is set on this instance only; the Bundle does not carry it.
        fragment.callback = callback;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_taste_structure_feedback, container, false);
        Bundle args = requireArguments();
        vintageId = args.getLong("vintage_id");
        localUserVintageId = (Long) args.getSerializable("local_user_vintage_id");
        isStructureFeedback = args.getBoolean("is_structure_feedback");
        TasteCharacteristics.Structure structure = (TasteCharacteristics.Structure) args.getSerializable("structure");
        if (structure == null) {
            // With no structure passed, a new Structure supplies the rows' starting values.
            structure = new TasteCharacteristics.Structure();
        }
        // rows is cleared before refilling, so recreating the view does not double the rows.
        rows.clear();
        // The order of these adds fixes the on-screen order of the sliders.
        rows.add(new StructureRow(StructureDimension.INTENSITY, structure.intensity));
        rows.add(new StructureRow(StructureDimension.TANNIN, structure.tannin));
        rows.add(new StructureRow(StructureDimension.SWEETNESS, structure.sweetness));
        rows.add(new StructureRow(StructureDimension.FIZZINESS, structure.fizziness));
        rows.add(new StructureRow(StructureDimension.ACIDITY, structure.acidity));
        LinearLayout rowContainer = root.findViewById(R.id.rows);
        for (final StructureRow row : rows) {
            TextView label = new TextView(requireContext());
            // Turns the enum name into a label with only the first letter capital, so TANNIN
            // becomes Tannin. Locale.ENGLISH keeps the lower-casing the same on every device
            // locale.
            label.setText(row.kind.name().charAt(0) + row.kind.name().substring(1).toLowerCase(Locale.ENGLISH));
            rowContainer.addView(label);
            SeekBar slider = new SeekBar(requireContext());
            slider.setMax(STEPS);
            // Maps a value to a step: 3.5 gives (2.5 × 8 / 4) = 5, 1 gives 0 and 5 gives 8. No
            // value starts at step 4, which reads back as 3.
            slider.setProgress(row.value == null ? STEPS / 2 : Math.round((row.value - 1f) * STEPS / 4f));
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user moves change the value, so the initial setProgress leaves a null
                    // value null.
                    if (fromUser) {
                        // For example, step 5 gives 1 + 5 × 4 / 8 = 3.5.
                        row.value = 1f + progress * 4f / STEPS;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            rowContainer.addView(slider);
        }
        // The listener is built once with the rows list and the vintage loaded now. Later slider
        // moves reach it through the shared row objects.
        root.findViewById(R.id.submit).setOnClickListener(new DispatchingClickListener(this, rows,
                AppDatabaseHelper.getVintageDao2().load(vintageId), 3));
        return root;
    }
}
