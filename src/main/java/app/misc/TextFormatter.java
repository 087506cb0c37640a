package app.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;
import android.text.util.Linkify;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltator.views.R;
import com.soltator.views.UserNameClickableSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the mentions of reviews and comments. A mention is written "@[1|userId|alias]" in the
 * text; shown, it reads "@alias" in the brand colour and opens the user's profile on a tap. In a
 * field being edited the markup stays, drawn as "@alias", so that it is sent as written.
 */
public final class TextFormatter {

    /** A mention's markup: the user's id in group 1 and alias in group 2. */
    public static final Pattern MENTION_PATTERN = Pattern.compile("@\\[1\\|(\\d+)\\|([^\\]]*)\\]");

    /** A screen with a field that holds mentions. */
    public interface Listener {
        /** Turns the field's text watcher off around an edit made in code, and on again. */
        void setTextWatcherEnabled(boolean enabled);

        /** The text changed in code: screens that count the characters left count again. */
        default void updateRemainingCharacters() {
        }
    }

    private static final TextFormatter instance = new TextFormatter();

    public static TextFormatter getInstance() {
        return instance;
    }

    /** Shows the view's text with its mentions as names, and its web addresses as links when linkify is set. */
    public void format(TextView view, boolean linkify) {
        CharSequence text = view.getText();
        if (text == null) {
            return;
        }
        int color = ContextCompat.getColor(view.getContext(), R.color.ruby);
        SpannableStringBuilder shown = new SpannableStringBuilder(text);
        Matcher matcher = MENTION_PATTERN.matcher(text);
        int removed = 0;
        while (matcher.find()) {
            String name = "@" + matcher.group(2);
            int start = matcher.start() - removed;
            shown.replace(start, matcher.end() - removed, name);
            shown.setSpan(new UserNameClickableSpan(Long.parseLong(matcher.group(1)), color), start, start + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            removed += matcher.end() - matcher.start() - name.length();
        }
        if (linkify) {
            Linkify.addLinks(shown, Linkify.WEB_URLS);
        }
        view.setText(shown);
        if (removed > 0 || linkify) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** The note as it is counted and sent: the written text without surrounding blanks. */
    public String format(String text) {
        return text == null ? "" : text.trim();
    }

    /** Removes the styles set on the text, before they are set again. */
    public void clearSpans(Spannable text) {
        for (CharacterStyle span : text.getSpans(0, text.length(), CharacterStyle.class)) {
            text.removeSpan(span);
        }
    }

    /** Shows each mention's markup in the text being edited as its name, in the brand colour. */
    public void formatMentions(Context context, Spannable text) {
        for (Object span : text.getSpans(0, text.length(), Object.class)) {
            if (span instanceof UserNameClickableSpan || span instanceof ReplacementSpan) {
                text.removeSpan(span);
            }
        }
        int color = ContextCompat.getColor(context, R.color.ruby);
        Matcher matcher = MENTION_PATTERN.matcher(text);
        while (matcher.find()) {
            text.setSpan(new UserNameClickableSpan(Long.parseLong(matcher.group(1)), color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(shownAs("@" + matcher.group(2), color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Draws a mention's markup as its name, in the colour; the text keeps the markup. */
    private static ReplacementSpan shownAs(String name, int color) {
        return new ReplacementSpan() {
            @Override
            public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt metrics) {
                if (metrics != null) {
                    paint.getFontMetricsInt(metrics);
                }
                return Math.round(paint.measureText(name));
            }

            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                int drawn = paint.getColor();
                paint.setColor(color);
                canvas.drawText(name, x, y, paint);
                paint.setColor(drawn);
            }
        };
    }

    /** A mention that a deletion cut removes whole, so that no half markup is sent. */
    public void findMention(Listener listener, Editable text) {
        String written = text.toString();
        Matcher matcher = MENTION_PATTERN.matcher(written);
        for (int at = written.indexOf("@[1|"); at >= 0; at = written.indexOf("@[1|", at + 1)) {
            if (!matcher.region(at, written.length()).lookingAt()) {
                int end = at + 1;
                while (end < written.length() && !Character.isWhitespace(written.charAt(end)) && written.charAt(end) != '@') {
                    end++;
                }
                listener.setTextWatcherEnabled(false);
                text.delete(at, end);
                listener.setTextWatcherEnabled(true);
                listener.updateRemainingCharacters();
                return;
            }
        }
    }

    /** Adds the text at the end of the field while it stays within maxLength, after a space when withSpace is set. */
    public void appendText(EditText field, int maxLength, String text, boolean withSpace) {
        Editable current = field.getText();
        String added = withSpace && current.length() > 0 && !Character.isWhitespace(current.charAt(current.length() - 1)) ? " " + text : text;
        if (current.length() + added.length() <= maxLength) {
            current.append(added);
        }
        field.setSelection(field.getText().length());
    }
}
