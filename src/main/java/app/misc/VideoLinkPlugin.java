/*
 * A Markdown rendering plugin that restyles spans and turns specially labelled links into links to
 * a video page. Before rendering, beforeRender scans each top-level block for a link as its first
 * child whose text starts with "vid ", and stores that text without the prefix in
 * MarkdownViewHelper.customViewCache, keyed by the link's destination. The link resolver set in
 * configureVisitor later looks up each rendered link in that cache and adds a URLSpan to the video
 * page with the cached text as its url parameter. The plugin also sets resolvers for emphasis,
 * code, headings and images, adds HTML tag handlers and tunes heading sizes and link colour.
 */
package app.misc;

import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import compat.ColorResources;
import fonts.FontLoader;
import html.HtmlPlugin;
import html.HtmlRenderer;
import markdown.MarkdownPlugin;
import markdown.PluginBase;
import markdown.PluginRegistry;
import app.spans.Resolver;
import app.spans.ResolverContext;
import markdown.SpanRegistry;
import markdown.VisitorRegistry;
import org.commonmark.node.Code;
import org.commonmark.node.Emphasis;
import org.commonmark.node.Heading;
import org.commonmark.node.Image;
import org.commonmark.node.Link;
import org.commonmark.node.Node;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;
import app.props.ResolverArgs;
import spans.ArgSpanBase;
import spans.SpanBase;
import theme.MarkdownTheme;

public final class VideoLinkPlugin extends PluginBase {
    // Links whose label starts with "vid " are remembered as video links, keyed by their destination.
    @Override
    public final void beforeRender(final Node node) {
        // Only direct children of the root and their first child are checked, so "[vid intro](x)"
        // as a whole paragraph is stored while "see [vid intro](x)" starts with text and is
        // skipped.
        for (Node child = node.getFirstChild(); child != null; child = child.getNext()) {
            Node grandChild = child.getFirstChild();
            if (grandChild instanceof Link) {
                Link link = (Link) grandChild;
                final String dest = link.getDestination();
                Node linkChild = link.getFirstChild();
                if (linkChild instanceof Text && dest != null) {
                    String literal = ((Text) linkChild).getLiteral();
                    if (literal.startsWith("vid ")) {
                        // replaceFirst takes a regex, but this pattern has no special characters
                        // and so matches only the literal prefix; "vid clip" becomes "clip".
                        literal = literal.replaceFirst("vid ", "");
                        // Entries stay in the shared cache, and a later link with the same
                        // destination overwrites the stored text.
                        MarkdownViewHelper.customViewCache.put(dest, literal);
                    }
                }
            }
        }
    }

    @Override
    public final void configureVisitor(VisitorRegistry.Builder builder) {
        final SpanRegistry.Builder spansBuilder = (SpanRegistry.Builder) builder;
        // The current resolvers are fetched before being replaced, so the new link and image
        // resolvers can wrap them and keep their spans.
        final Resolver linkResolver = spansBuilder.getResolver(Link.class);
        final Resolver imageResolver = spansBuilder.getResolver(Image.class);
        spansBuilder.setResolver(StrongEmphasis.class, TypefaceSpanFactory.INSTANCE);
        spansBuilder.setResolver(Emphasis.class, GraphikMediumSpanFactory.INSTANCE);
        spansBuilder.setResolver(Code.class, NullResolver.INSTANCE);
        spansBuilder.setResolver(Heading.class, HeadingSpanFactory.INSTANCE);
        spansBuilder.setResolver(Link.class, new VideoLinkSpan(linkResolver));
        spansBuilder.setResolver(Image.class, new UnderlinedTypefaceSpan(imageResolver));
    }

    @Override
    public final void configureSpansFactory(final MarkdownPlugin.Registry registry) {
        final PluginRegistry builder = (PluginRegistry) registry;
        // Configured plugins are searched first; if the HTML plugin is not among them it is looked
        // up among all added plugins and configured here, and if it is missing entirely an
        // exception is thrown.
        final MarkdownPlugin spanPlugin = PluginRegistry.findPlugin(builder.configuredPlugins);
        if (spanPlugin != null) {
            final HtmlPlugin htmlPlugin = (HtmlPlugin) spanPlugin;
            final SmallTypefaceSpanFactory factory = new SmallTypefaceSpanFactory(CoreApplication.instance);
            final HtmlRenderer.Builder htmlBuilder = htmlPlugin.builder;
            // Tag handlers can be added only before the HTML renderer builder is built.
            if (htmlBuilder.built) {
                throw new IllegalStateException("Builder has been already built");
            }
            // Every supported tag maps to the same factory instance, replacing any handler already
            // set for that tag.
            for (String tag : factory.supportedTags()) {
                htmlBuilder.tagHandlers.put(tag, factory);
            }
        } else {
            final MarkdownPlugin corePlugin = PluginRegistry.findPlugin(builder.plugins);
            if (corePlugin != null) {
                builder.configure(corePlugin);
                final HtmlPlugin htmlPlugin = (HtmlPlugin) corePlugin;
                final SmallTypefaceSpanFactory factory = new SmallTypefaceSpanFactory(CoreApplication.instance);
                final HtmlRenderer.Builder htmlBuilder = htmlPlugin.builder;
                if (htmlBuilder.built) {
                    throw new IllegalStateException("Builder has been already built");
                }
                for (String tag : factory.supportedTags()) {
                    htmlBuilder.tagHandlers.put(tag, factory);
                }
            } else {
                throw new IllegalStateException("Requested plugin is not added: " + HtmlPlugin.class.getName() + ", plugins: " + builder.plugins);
            }
        }
    }

    @Override
    public final void configureTheme(final MarkdownTheme.Builder builder) {
        // Six scales, one for each heading level from 1 to 6.
        builder.headingScales = new float[]{1.32f, 1.2f, 1.17f, 1.0f, 0.83f, 0.67f};
        builder.headingTopMargin = 0;
        builder.headingBottomMargin = 0;
        builder.linkColor = ColorResources.ColorResolver.resolve(CoreApplication.instance, R.color.smoke);
    }

    public static final class VideoLinkSpan extends ArgSpanBase {
        private final Resolver resolver;

        public VideoLinkSpan(final Resolver resolver) {
            super(1);
            this.resolver = resolver;
        }

        @Override
        public final Object resolve(final ResolverContext context, final ResolverArgs args) {
            URLSpan urlSpan = null;
            // The link destination read from the args is the same key beforeRender used for the
            // cache.
            final String url = (String) androidx.preference.c_2.a.a(args);
            String videoUrl = null;
            if (MarkdownViewHelper.customViewCache.containsKey(url)) {
                videoUrl = (String) MarkdownViewHelper.customViewCache.get(url);
            }

            // A link that is not in the cache gets a null URLSpan, leaving only the wrapped
            // resolver's span.
            if (videoUrl != null) {
                try {
                    String videoLink = "https://app.example/video";
                    // The cached text is URL-encoded, so "my clip" becomes the parameter
                    // url=my+clip.
                    videoLink = videoLink + "?url=" + URLEncoder.encode(videoUrl, "UTF-8");
                    urlSpan = new URLSpan(videoLink);
                } catch (UnsupportedEncodingException e) {
                    Log.e("x1", "UnsupportedEncodingException", e);
                }
            }

            // Three entries are returned: the wrapped resolver's result, the video URLSpan or
            // null, and a null slot.
            return new Object[]{
                    resolver.resolve(context, args),
                    urlSpan,
                    null
            };
        }
    }

    public static final class UnderlinedTypefaceSpan extends SpanBase {
        private final Resolver resolver;

        public UnderlinedTypefaceSpan(final Resolver resolver) {
            super();
            this.resolver = resolver;
        }

        @Override
        public final Object resolve(final ResolverContext context, final ResolverArgs args) {
            // The font is loaded on every resolve, and the medium typeface and an underline are
            // added on top of the wrapped image resolver's span.
            final SpannableTextView.CustomTypefaceSpan typefaceSpan = new SpannableTextView.CustomTypefaceSpan(FontLoader.load(CoreApplication.instance, R.font.graphik_medium));
            return new Object[]{
                    resolver.resolve(context, args),
                    typefaceSpan,
                    new UnderlineSpan()
            };
        }
    }
}
