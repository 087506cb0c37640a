/*
 * Holds static helpers for content screens: a content width in pixels, splitting text around
 * [CUSTOMVIEW](…) markers into typed items, reading WxH prefixes, and rendering markdown into a
 * TextView. setMarkdownText builds its renderer on the first call with non-null text and keeps it
 * in the static markdownRenderer field, so the plugin list and theme sizes are fixed from then on.
 * Each call passes the text through every plugin's c in turn and splits it into lines for
 * documentParser. The resulting document goes to post-processors, plugins and a visitor, and the
 * collected spans are set on the TextView between the plugins' h and g hooks.
 */
package app.misc;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.util.Pair;

import app.json.CurrencyTypeToken;
import app.json.JsonHelper;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Default;
import com.soltator.models.VoucherCode;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.views.R;

import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MarkdownViewHelper {

    /**
     * find() may match inside a longer name. For example, img_200x500.jpg gives groups 200 and
     * 500. The . after the second number matches any one character, followed by any suffix.
     */
    public static final Pattern dimensionPattern = Pattern.compile("(\\d+)x(\\d+).(.*)");
    public static final HashMap customViewCache = new HashMap();

    public static ar.f_2 markdownRenderer;

    public static int getContentWidth() {
        // oneDp holds 15 * 2 = 30dp converted to pixels and rounded, which is 90 at density 3.0.
        final int oneDp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f * 2, CoreApplication.instance.getResources().getDisplayMetrics()));

        final int width;

        try {
            // getDimension returns pixels. If the lookup throws, the full screen width is used
            // instead. Example: a 1080px-wide screen at density 3.0 gives 1080 - 90 = 990.
            width = (int) CoreApplication.instance.getResources().getDimension(R.dimen.scrollview_width);
        } catch (Exception e) {
            return CoreApplication.instance.getResources().getDisplayMetrics().widthPixels - oneDp;
        }

        return width - oneDp;
    }

    public static List<ChapterContentItemBase> parseCustomViews(String content, MerchandizingCampaign campaignTracking) {
        final ArrayList chapters = new ArrayList(10);

        // The non-greedy .*? ends each match at the first "})" after its "({". Because . does not
        // cross line breaks, a marker's JSON must sit on one line to match.
        final Pattern pattern = Pattern.compile("\\[CUSTOMVIEW]\\(\\{.*?\\}\\)");
        final Matcher matcher = pattern.matcher(content);
        final ArrayList strings = new ArrayList(10);
        int j = 0;

        String customViewJsonString;
        // Collects the text between markers and each marker itself in source order, skipping empty
        // gaps. Example: "ab[CUSTOMVIEW]({…})cd" gives "ab", the marker and then "cd", the last
        // one added after the loop.
        while (matcher.find()) {

            if (matcher.start() > j) {
                strings.add(content.substring(j, matcher.start()));
            }

            customViewJsonString = matcher.group();

            strings.add(customViewJsonString);

            j = matcher.end();
        }

        if (content.length() > j) {
            strings.add(content.substring(j));
        }

        for (Iterator i = strings.iterator(); i.hasNext(); ) {
            String string = (String) i.next();

            if (string.startsWith("[CUSTOMVIEW]")) {
                // Takes the text between the first "(" and the final ")", which is the
                // braces-delimited JSON object.
                customViewJsonString = string.substring(string.indexOf("(") + 1, string.length() - 1);

                ChapterContentItemBase customView = null;
                try {
                    // This first parse reads only the type field to choose the concrete class. The
                    // same JSON is then parsed again with the matching type token.
                    Adventure.ItemType itemType = JsonHelper.gson.fromJson(customViewJsonString, ChapterContentItemBase.class).type;

                    if (itemType != null) {
                        Type typeAdapter = null;

                        // Item types without a case leave typeAdapter null, so that item is
                        // dropped and logged like a parse failure.
                        switch (itemType) {
                            case ONE_VINTAGE: {
                                typeAdapter = new VintageTypeToken().getType();
                            }
                            break;
                            case EXPLORE: {
                                typeAdapter = new JsonTypeToken().getType();
                            }
                            break;
                            case TOP_LIST_BAND: {
                                typeAdapter = new TopListBandTypeToken().getType();
                            }
                            break;
                            case EXPLORE_BAND: {
                                typeAdapter = new ExploreBandType().getType();
                            }
                            break;
                            case BANNER_GRID: {
                                typeAdapter = new BannerGridType().getType();
                            }
                            break;
                            case SLIDESHOW: {
                                typeAdapter = new SlideshowTypeToken().getType();
                            }
                            break;
                            case VOUCHER_CODE: {
                                typeAdapter = new CurrencyTypeToken().getType();
                            }
                            break;
                        }

                        if (typeAdapter != null) {
                            customView = JsonHelper.gson.fromJson(customViewJsonString, typeAdapter);
                        }
                    }
                } catch (Exception e) {
                    Log.e("x1", "Exception", e);
                }

                // Failed or unknown custom views are left out, so the result can hold fewer items
                // than there were segments.
                if (customView != null) {
                    // Voucher items get the campaign's tracking fields only when a campaign is
                    // passed.
                    if (customView instanceof VoucherCode && campaignTracking != null) {
                        VoucherCode voucherCode = (VoucherCode)customView;

                        voucherCode.setTrackingParams(
                                campaignTracking.cmsContentId,
                                campaignTracking.cmsSlug,
                                campaignTracking.cmsCampaignName,
                                campaignTracking.cmsCampaignType
                        );
                    }

                    chapters.add(customView);
                } else {
                    Log.w("x1", "customViewJson: " + customViewJsonString);
                }
            } else {
                // Plain text becomes a Default item, which keeps its order relative to the custom
                // views.
                chapters.add(new Default(string));
            }
        }

        return chapters;
    }

    /**
     * @param dimensions A string containing dimensions followed by a suffix, such as 200x500.jpg,
     *                   where the first number is width and the second height.
     * @return Dimension if parse success, otherwise null
     */
    public static Pair<Integer, Integer> parseDimensions(String dimensions) {
        Matcher matcher = dimensionPattern.matcher(dimensions);

        // Returns on the first match whose numbers both parse. A number too large for int throws
        // NumberFormatException, and the search continues. No usable match gives null.
        while (matcher.find()) {
            try {
                return new Pair<>(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
            } catch (NumberFormatException nedException) {
                // not important...
            }
        }

        return null;
    }

    public static void setMarkdownText(TextView textView, String markdown) {
        if (markdown != null) {
            // Built only once, so the display density read below is the one at the first call.
            if (markdownRenderer == null) {
                Context context = CoreApplication.instance;
                final ArrayList<ar.g_2> plugins = new ArrayList<>(3);

                final TextView.BufferType bufType = TextView.BufferType.SPANNABLE;

                // add plugins
                plugins.add(new br.p_2());
                plugins.add(new br.p_2());
                plugins.add(new html.HtmlPlugin());
                final NoOpResultListener imageScheduler = new NoOpResultListener();
                plugins.add(new mr.a_2(imageScheduler));
                plugins.add(new VideoLinkPlugin());

                if (plugins.isEmpty()) {
                    throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
                }

                final ar.o_2 builder = new ar.o_2(plugins);

                for (ar.g_2 plugin : plugins) {
                    builder.a(plugin);
                }

                // From here on, the plugin list used is the builder's own list b, not the local
                // plugins list.
                List<ar.g_2> markwon = builder.b;
                e00.d_2.a_2 parserBuilder = new e00.d_2.a_2();

                float density = context.getResources().getDisplayMetrics().density;
                int bulletWidthDp = 8;
                int blockQuoteWidthDp = 4;
                int markWidth = 1;

                br.r_2.a_2 themeBuilder = new br.r_2.a_2();
                // Each size is dp converted to whole pixels, rounded by adding 0.5 before
                // truncation. At density 2.0: e = 16, b = 4 * 6 * 2 = 48, c and i = 8, f and d =
                // 2.
                themeBuilder.e = (int) ((density * (float) bulletWidthDp) + 0.5F);
                themeBuilder.b = (int) ((density * (float) blockQuoteWidthDp * 6.0F) + 0.5F);
                themeBuilder.c = themeBuilder.i = (int) ((density * (float) blockQuoteWidthDp) + 0.5F);
                themeBuilder.f = themeBuilder.d = (int) ((density * (float) markWidth) + 0.5F);

                // create resolverBuilder before applying plugins
                ar.e_2.a_2 resolverBuilder = new ar.e_2.a_2();
                // create factoryBuilder before applying plugins
                ar.m_2.a_2 factoryBuilder = new ar.m_2.a_2();
                // create styleBuilder before applying plugins
                ar.i_2.a_2 styleBuilder = new ar.i_2.a_2();

                // let every plugin configure the builders
                for (ar.g_2 plugin : markwon) {
                    // All plugin hooks run on the builders here, before renderEngine, styles and
                    // resolverContext are constructed from them below.
                    plugin.e();
                    plugin.k(themeBuilder);
                    plugin.d(resolverBuilder);
                    plugin.i(factoryBuilder);
                    plugin.b(styleBuilder);
                }

                br.r_2 renderEngine = new br.r_2(themeBuilder);
                final ar.i_2 styles = new ar.i_2(Collections.unmodifiableMap(styleBuilder.a));

                resolverBuilder.a = renderEngine;
                resolverBuilder.g = styles;
                // Defaults fill only the slots no plugin set, so a plugin's choice takes
                // precedence.
                if (resolverBuilder.b == null) {
                    resolverBuilder.b = new kr.b_2();
                }
                if (resolverBuilder.c == null) {
                    resolverBuilder.c = new og.k_2();
                }
                if (resolverBuilder.d == null) {
                    resolverBuilder.d = new ar.d_2();
                }
                if (resolverBuilder.e == null) {
                    resolverBuilder.e = new lr.a_2.a_3();
                }
                if (resolverBuilder.f == null) {
                    resolverBuilder.f = new kr.g_2();
                }
                ar.e_2 resolverContext = new ar.e_2(resolverBuilder);
                ar.k_2 nodeRendererFactory = new ar.k_2(factoryBuilder, resolverContext);
                markdownRenderer = new ar.f_2(bufType, new e00.d_2(parserBuilder), nodeRendererFactory, Collections.unmodifiableList(markwon), true);
            }

            ar.f_2 rendered = markdownRenderer;

            String processed = markdown;
            // Each plugin's c receives the previous plugin's output, in list order. The loop body
            // is empty because the update clause does the work.
            for (Iterator<ar.g_2> i = rendered.j.iterator(); i.hasNext(); processed = i.next().c(processed)) {
            }

            e00.d_2 markdownParser = rendered.h;
            // These checks run before any parsing. Because markdown is non-null, processed can be
            // null only if some plugin's c returned null.
            if (markdownParser == null) {
                throw new NullPointerException();
            } else if (processed == null) {
                throw new NullPointerException("input must not be null");
            } else {
                a00.h_2 documentParser = new a00.h_2(markdownParser.a, markdownParser.c, markdownParser.b);
                int i = 0;

                int firstNl;
                // Each pass finds the next '\n' or '\r' at or after i, gives the text before it to
                // documentParser.i, and moves i past the break, treating "\r\n" as one break. When
                // no break is left, the rest of the text goes in and the document is completed and
                // rendered.
                while (true) {
                    findLineEnd:
                    {
                        int len = processed.length();

                        int c;
                        for (firstNl = i; firstNl < len; ++firstNl) {
                            c = processed.charAt(firstNl);
                            if (c == '\n' || c == '\r') {
                                break findLineEnd;
                            }
                        }

                        firstNl = -1;
                    }

                    if (firstNl == -1) {
                        // Trailing text is passed only if some remains. A text ending in a break
                        // adds no empty last line, and an empty text adds nothing.
                        if (processed.length() > 0 && (i == 0 || i < processed.length())) {
                            documentParser.i(processed.substring(i));
                        }

                        documentParser.f(documentParser.n);
                        r1.e_2 headingId = new r1.e_2(documentParser.k, documentParser.m);
                        Objects.requireNonNull((e00.c_2) documentParser.j);
                        a00.m_2 val = new a00.m_2(headingId);
                        Iterator parserIterator = documentParser.o.iterator();

                        while (parserIterator.hasNext()) {
                            ((f00.c_2) parserIterator.next()).c(val);
                        }

                        // Each post-processor's a() result replaces document in turn, so when
                        // post-processors exist, the last one's return is what gets rendered.
                        d00.r_2 document = documentParser.l.a;

                        for (e00.e_2 postProcessor : (ArrayList<e00.e_2>) markdownParser.d) {
                            document = postProcessor.a();
                        }

                        for (ar.g_2 plugin : rendered.j) {
                            plugin.a(document);
                        }

                        ar.k_2 rendererFactory = (ar.k_2) rendered.i;
                        ar.j_2.b_2 visitorFactory = rendererFactory.a;
                        ar.e_2 props = rendererFactory.b;
                        v3.q_2 factories = new v3.q_2(15);
                        ar.m_2.a_2 visitorBuilder = (ar.m_2.a_2) visitorFactory;
                        Objects.requireNonNull(visitorBuilder);
                        ar.b_2 blockHandler = new ar.b_2();
                        ar.m_2 visitor = new ar.m_2(props, factories, new ar.q_2(), Collections.unmodifiableMap(visitorBuilder.a), blockHandler);
                        // The visitor walks the document first. Its c is read only after every
                        // plugin's j hook has run.
                        document.a(visitor);

                        for (ar.g_2 plugin : rendered.j) {
                            plugin.j(visitor);
                        }

                        ar.q_2 spanBuilder = visitor.c;
                        Objects.requireNonNull(spanBuilder);
                        SpannableStringBuilder spanned = new ar.q_2.b_2(spanBuilder.a);

                        // Spans are applied in deque order, with a, b, c and d passed as the span,
                        // start, end and flags of setSpan.
                        for (ar.q_2.a_2 span : (ArrayDeque<ar.q_2.a_2>) spanBuilder.c) {
                            spanned.setSpan(span.a, span.b, span.c, span.d);
                        }

                        // When rendering yields empty text and rendered.k is set, the original
                        // markdown is shown instead of the preprocessed text.
                        if (TextUtils.isEmpty(spanned) && rendered.k && !TextUtils.isEmpty(markdown)) {
                            spanned = new SpannableStringBuilder(markdown);
                        }

                        for (ar.g_2 plugin : rendered.j) {
                            plugin.h(textView, spanned);
                        }

                        // rendered.g is the buffer type. The h hooks run before setText and the g
                        // hooks after it, both in plugin order.
                        textView.setText(spanned, rendered.g);

                        for (ar.g_2 plugin : rendered.j) {
                            plugin.g(textView);
                        }

                        return;
                    }

                    documentParser.i(processed.substring(i, firstNl));
                    i = firstNl + 1;
                    // Example: in "a\r\nb" the break at index 1 is '\r' followed by '\n', so i
                    // jumps to 3 and the next line is "b" rather than an empty one.
                    if (i < processed.length() && processed.charAt(firstNl) == '\r' && processed.charAt(i) == '\n') {
                        i = firstNl + 2;
                    }
                }
            }
        }
    }
}
