/*
 * Lists survey answer options as buttons, one per AnswerOption, each labelled with the option's
 * text. The list is kept as passed rather than copied, so the caller's changes to it show up at
 * the next bind or count. A click listener built from this adapter and the holder is attached once
 * when each holder is created.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.AnswerOption;

import java.util.List;

import soltator.web.app.R;

/**
 * RecyclerView adapter for displaying survey answer options.
 */
public final class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.SurveyViewHolder> {

    @NonNull
    public final List<AnswerOption> options;

    @NonNull
    public final SurveyListener listener;

    /**
     * @param options Options.
     * @param listener Click listener for answer options.
     */
    public SurveyAdapter(@NonNull final List<AnswerOption> options, @NonNull final SurveyListener listener) {
        this.options = options;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final SurveyViewHolder surveyViewHolder, final int position) {
        // Only the label depends on position, so a recycled holder needs nothing else reset.
        surveyViewHolder.button.setText(options.get(position).text);
    }

    @NonNull
    @Override
    public SurveyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        SurveyViewHolder holder = new SurveyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_survey_button, parent, false));
        // Attached at creation rather than at bind, so each holder carries exactly one listener
        // however often it is rebound.
        holder.button.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, holder, 3));
        return holder;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Survey Options listener.
     */
    public interface SurveyListener {
        void onAnswerSelected(AnswerOption option);
    }

    /**
     * Holder.
     */
    public final class SurveyViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public final TextView button;

        /**
         * The holder is a non-static inner class, so each one keeps a reference to its adapter.
         * item_survey_button must contain a view with id survey_button or button ends up null.
         */
        public SurveyViewHolder(@NonNull final View root) {
            super(root);
            button = root.findViewById(R.id.survey_button);
        }
    }
}
