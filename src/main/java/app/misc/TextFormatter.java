package app.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Review and comment text: a mention is kept in the text as "@[1|user id|alias]" (what the backend
 * stores) and shown as a bold "@alias"; links can be made clickable.
 */
public final class TextFormatter {
    public static final Pattern MENTION_PATTERN = Pattern.compile("@\\[(\\d+)\\|(\\d+)\\|([^\\]]+)\\]");
    private static final TextFormatter instance = new TextFormatter();

    /** A screen whose text watcher must pause while a mention is written into its field. */
    public interface SuccessCallback {
        void setWatching(boolean watching);

        void onMentionInserted();
    }

    /** The same, under the names the review and comment screens give it. */
    public interface Listener extends SuccessCallback {
        default void setTextWatcherEnabled(boolean enabled) {
        }

        default void setCommentWatcherEnabled(boolean enabled) {
        }

        default void updateRemainingCharacters() {
        }

        @Override
        default void setWatching(boolean watching) {
            setTextWatcherEnabled(watching);
            setCommentWatcherEnabled(watching);
        }

        @Override
        default void onMentionInserted() {
            updateRemainingCharacters();
        }
    }

    /** Draws a mention's markup as "@alias" in bold. */
    public static final class MentionSpan extends ReplacementSpan {
        public final String label;

        public MentionSpan(String alias) {
            this.label = "@" + alias;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return Math.round(bold(paint).measureText(label));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            canvas.drawText(label, x, y, bold(paint));
        }

        private static Paint bold(Paint paint) {
            Paint p = new Paint(paint);
            p.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
            return p;
        }
    }

    private TextFormatter() {
    }

    public static TextFormatter getInstance() {
        return instance;
    }

    /** Shows the view's text with each mention as a bold "@alias"; with linkify, links open. */
    public void format(TextView view, boolean linkify) {
        CharSequence text = view.getText();
        if (text == null) {
            return;
        }
        SpannableStringBuilder shown = new SpannableStringBuilder(text);
        Matcher m = MENTION_PATTERN.matcher(shown.toString());
        int removed = 0;
        while (m.find()) {
            String label = "@" + m.group(3);
            int start = m.start() - removed;
            shown.replace(start, m.end() - removed, label);
            shown.setSpan(new StyleSpan(Typeface.BOLD), start, start + label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            removed += m.end() - m.start() - label.length();
        }
        view.setText(shown);
        if (linkify) {
            Linkify.addLinks(view, Linkify.WEB_URLS);
        }
    }

    public void formatText(TextView view, boolean linkify) {
        format(view, linkify);
    }

    public void apply(TextView view, boolean linkify) {
        format(view, linkify);
    }

    public void applyTo(TextView view, boolean linkify) {
        format(view, linkify);
    }

    public void applyFormatting(TextView view, boolean linkify) {
        format(view, linkify);
    }

    public void linkify(TextView view, boolean linkify) {
        format(view, linkify);
    }

    /** Drops the mention spans of an edited text, so that formatMentions sets them anew. */
    public void formatText(Editable text) {
        for (MentionSpan span : text.getSpans(0, text.length(), MentionSpan.class)) {
            text.removeSpan(span);
        }
    }

    /** Shows each mention markup of the edited text as its "@alias". */
    public void formatMentions(Context context, Spannable text) {
        Matcher m = MENTION_PATTERN.matcher(text.toString());
        while (m.find()) {
            if (text.getSpans(m.start(), m.end(), MentionSpan.class).length == 0) {
                text.setSpan(new MentionSpan(m.group(3)), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public void formatField(EditText field) {
        formatMentions(field.getContext(), field.getText());
    }

    /** The text as it is sent: mentions as their markup, no surrounding blanks. */
    public String format(String text) {
        return text == null ? "" : text.trim();
    }

    /** Takes every style off the text, mentions included. */
    public void clearSpans(Spannable text) {
        for (CharacterStyle span : text.getSpans(0, text.length(), CharacterStyle.class)) {
            text.removeSpan(span);
        }
    }

    public void applySpans(Context context, Spannable text) {
        formatMentions(context, text);
    }

    /** Puts the string at the cursor (after a space when asked) if the text stays within max characters. */
    public void appendText(EditText field, int max, String value, boolean withSpace) {
        String insert = withSpace && field.length() > 0 ? " " + value : value;
        if (field.length() + insert.length() > max) {
            return;
        }
        int at = Math.max(field.getSelectionStart(), 0);
        field.getText().insert(at, insert);
    }
}
