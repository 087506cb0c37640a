/*
 * Turns tagged text into styled spans in one left-to-right pass. Each known opening tag is dropped
 * from the text and pushed on a stack with its start offset, its first attribute value and its
 * colour. A closing tag pops the stack down to its match, styling each popped part and attaching a
 * click span to those that carry a value. Anything that is not a known tag stays as literal
 * characters, and text that is already styled or holds no '<' is shown as given.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.callback.ClickCallback;

/**
 * A text view whose text may hold tags, such as "&lt;semibold&gt;Merlot&lt;/semibold&gt;" or
 * "&lt;big-name user_id='12'&gt;Ann&lt;/big-name&gt;". Each known tag styles its part; a part whose
 * tag has an attribute, or a link tag, can be clicked, and the listener then finds the attribute value in the
 * view's tag. Added listeners take the clickable parts in turn; a set listener takes them all.
 */
public class SpannableTextView extends AppCompatTextView {

    /**
     * Every tag in this set gets a bold style span. The set is a subset of TAGS.
     */
    private static final Set<String> BOLD_TAGS = new HashSet<>(Arrays.asList(
            "b", "semibold", "big-name", "country", "level", "bold", "medium"));
    private static final Set<String> TAGS = new HashSet<>(Arrays.asList(
            "b", "semibold", "big-name", "country", "level", "bold", "medium", "em", "i",
            "book-light-13", "book-dark", "font", "br", "xml", "link", "a"));

    /**
     * Takes each clickable part that is left over once the added listeners are used up.
     */
    private ClickCallback onTextClickedListener;
    private final List<ClickCallback> multiListeners = new ArrayList<>();

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the name is a tag this view styles, such as "semibold". */
    public static boolean isTag(String tagName) {
        return tagName != null && TAGS.contains(tagName.toLowerCase());
    }

    public void setOnTextClickedListener(ClickCallback listener) {
        this.onTextClickedListener = listener;
    }

    public void addMultiOnTextClickedListener(ClickCallback listener) {
        multiListeners.add(listener);
    }

    public void resetMultiOnTextClickedListener() {
        multiListeners.clear();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text that is already Spanned includes this view's own parsed output, so it is never
        // parsed twice.
        if (text == null || text instanceof Spanned || text.toString().indexOf('<') < 0) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder styled = parse(text.toString());
        boolean clickable = styled.getSpans(0, styled.length(), ClickableSpan.class).length > 0;
        // The movement method is what lets the click spans receive taps. Nothing here unsets it,
        // so it stays for later texts.
        if (clickable) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        super.setText(styled, clickable ? BufferType.SPANNABLE : type);
    }

    private SpannableStringBuilder parse(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Each element is {lower-case name, start offset in builder, click value or null, colour
        // or null}.
        Deque<Object[]> open = new ArrayDeque<>();
        int clickableIndex = 0;
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int end = c == '<' ? text.indexOf('>', i) : -1;
            // A '<' whose text up to the next '>' is not a known tag is kept as a plain character.
            // For example, "3 < 5 > 2" stays unchanged.
            if (end >= 0 && !isTag(tagName(text.substring(i + 1, end)))) {
                end = -1;
            }
            if (end < 0) {
                builder.append(c);
                i++;
                continue;
            }
            String tag = text.substring(i + 1, end).trim();
            i = end + 1;
            if (tag.startsWith("/")) {
                String name = tag.substring(1).trim().toLowerCase();
                // A closing tag also closes every unclosed tag opened inside it. A closing tag
                // with no open match empties the whole stack.
                while (!open.isEmpty()) {
                    Object[] element = open.pop();
                    int start = (Integer) element[1];
                    if (element[2] != null) {
                        // Clickable parts are counted in the order they close, so an inner part
                        // comes before its outer one. With two added listeners and three clickable
                        // parts, the third goes to onTextClickedListener. A part that finds no
                        // listener gets no span but still uses up its turn.
                        ClickCallback listener = clickableIndex < multiListeners.size()
                                ? multiListeners.get(clickableIndex) : onTextClickedListener;
                        clickableIndex++;
                        if (listener != null) {
                            builder.setSpan(new TagClickSpan((String) element[2], listener), start, builder.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    style(builder, (String) element[0], (String) element[3], start);
                    if (element[0].equals(name)) {
                        break;
                    }
                }
                continue;
            }
            boolean selfClosing = tag.endsWith("/");
            String body = selfClosing ? tag.substring(0, tag.length() - 1).trim() : tag;
            int space = body.indexOf(' ');
            String name = (space < 0 ? body : body.substring(0, space)).toLowerCase();
            // A br becomes a newline, whether or not it is written self-closing, and is never
            // pushed. Other self-closing tags leave nothing.
            if ("br".equals(name)) {
                builder.append('\n');
            } else if (!selfClosing) {
                String attributes = space < 0 ? null : body.substring(space + 1);
                // The first attribute's value decides clickability. For example, user_id='12'
                // gives "12". Link tags with no attribute get an empty value so that they are
                // still clickable.
                String value = attributeValue(attributes, null);
                if (value == null && ("link".equals(name) || "a".equals(name))) {
                    value = "";
                }
                open.push(new Object[]{name, builder.length(), value, attributeValue(attributes, "color")});
            }
        }
        // Tags left open at the end are styled, but they are never clickable.
        while (!open.isEmpty()) {
            Object[] element = open.pop();
            style(builder, (String) element[0], (String) element[3], (Integer) element[1]);
        }
        return builder;
    }

    /** The name in the text between the signs of a tag, or null when that text cannot be a tag. */
    private static String tagName(String tag) {
        // Text that begins with whitespace, such as "< b", or that holds another '<', is not
        // treated as a tag.
        if (tag.isEmpty() || Character.isWhitespace(tag.charAt(0)) || tag.indexOf('<') >= 0) {
            return null;
        }
        String body = tag.trim();
        if (body.startsWith("/")) {
            body = body.substring(1).trim();
        }
        if (body.endsWith("/")) {
            body = body.substring(0, body.length() - 1).trim();
        }
        int space = body.indexOf(' ');
        return space < 0 ? body : body.substring(0, space);
    }

    /** The value of the named attribute, or of the first one when name is null. */
    private static String attributeValue(String attributes, String name) {
        if (attributes == null) {
            return null;
        }
        // Attributes are split on whitespace, so a value holding a space ends at that space. An
        // attribute with nothing before '=' is skipped.
        for (String attribute : attributes.trim().split("\\s+")) {
            int equals = attribute.indexOf('=');
            if (equals > 0 && (name == null || attribute.substring(0, equals).equalsIgnoreCase(name))) {
                return attribute.substring(equals + 1).replace("'", "").replace("\"", "");
            }
        }
        return null;
    }

    private void style(SpannableStringBuilder builder, String name, String color, int start) {
        int end = builder.length();
        // An empty part, such as "<b></b>", gets no span.
        if (start >= end) {
            return;
        }
        if (BOLD_TAGS.contains(name)) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ("em".equals(name) || "i".equals(name)) {
            builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ("book-light-13".equals(name)) {
            // Converts 13 sp to pixels. With a scaledDensity of 2, that gives 26 px.
            float size = 13 * getResources().getDisplayMetrics().scaledDensity;
            builder.setSpan(new CustomTypefaceSpan(Typeface.DEFAULT, size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ("book-dark".equals(name)) {
            builder.setSpan(new ForegroundColorSpan(0xFF1E1E1E), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (color != null) {
            try {
                // Color.parseColor accepts forms such as "#RRGGBB" or a colour name.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException e) {
                // an unknown colour leaves the part in the text colour
            }
        }
    }

    /** A clickable part: hands its value to the listener through the view's tag. */
    static final class TagClickSpan extends ClickableSpan {
        private final String value;
        private final ClickCallback listener;

        TagClickSpan(String value, ClickCallback listener) {
            this.value = value;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // The listener reads the part's value through the view's getTag().
            widget.setTag(value);
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // The superclass method is not called, so clicked parts keep the view's text colour
            // and have no underline.
            paint.setUnderlineText(false);
        }
    }

    /** Sets a typeface, and a text size in pixels when one is given, on a part of the text. */
    public static class CustomTypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;
        private final float textSize;

        public CustomTypefaceSpan(Typeface typeface) {
            this(typeface, 0.0F);
        }

        public CustomTypefaceSpan(Typeface typeface, float textSize) {
            this.typeface = typeface;
            this.textSize = textSize;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(Paint paint) {
            if (typeface != null) {
                paint.setTypeface(typeface);
            }
            // A size of 0 or less leaves the paint's size as it is.
            if (textSize > 0) {
                paint.setTextSize(textSize);
            }
        }
    }
}
