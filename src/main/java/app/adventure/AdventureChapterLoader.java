/*
 * A Runnable that builds a chapter's display items from its markdown content, hands them to the
 * fragment's adapter on the UI thread, then starts the explore and top list band loads. Custom
 * views from MarkdownViewHelper pass through unchanged. Text items are the exception: each is
 * split so that every standalone markdown image line becomes its own ImageBand, placed between the
 * remaining text pieces.
 */
package app.adventure;

import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Default;
import com.soltator.wine_adventure.models.ImageBand;
import com.soltator.wine_adventure.fragments.WineAdventureChapterFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.misc.MarkdownViewHelper;
import app.pritaro.ExploreLoader;
import org.commonmark.node.Image;
import org.commonmark.node.Text;

/**
 * Reads a chapter's items from its content, shows them, then loads the explore and top list bands
 * they name. Runs off the main thread.
 */
public final class AdventureChapterLoader implements Runnable {
    public final WineAdventureChapterFragment fragment;
    public final int kind;

    public AdventureChapterLoader(WineAdventureChapterFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        final List<ChapterContentItemBase> items = new ArrayList<>();
        if (fragment.chapter.content != null) {
            for (ChapterContentItemBase item : MarkdownViewHelper.parseCustomViews(fragment.chapter.content, null)) {
                addImageBands(items, item);
            }
        }
        // Checked after the parse, since every step below needs the activity.
        if (fragment.getActivity() == null) {
            return;
        }
        // Only the adapter update is posted to the UI thread; the two band loads are started from
        // the thread running this method.
        fragment.getActivity().runOnUiThread(() -> fragment.adapter.setItems(items));
        ExploreLoader.loadExploreBands(fragment.getActivity(), fragment.adapter, fragment.bandLists);
        ExploreLoader.loadTopListBands(fragment.getActivity(), fragment.adapter, fragment.bandLists);
    }

    /** A markdown image standing alone in a text ("![alt](url)") is an image band of its own, between the text around it. */
    static void addImageBands(List<ChapterContentItemBase> items, ChapterContentItemBase item) {
        if (!(item instanceof Default)) {
            items.add(item);
            return;
        }
        // For "Intro\n![Cork](x.png)\nMore" the loop adds Default "Intro\n", then an ImageBand
        // with destination x.png and alt text Cork, and finally Default "\nMore".
        Matcher image = STANDALONE_IMAGE.matcher(((Default) item).text);
        int start = 0;
        while (image.find()) {
            addText(items, ((Default) item).text.substring(start, image.start()));
            Image node = new Image();
            node.setDestination(image.group(2));
            Text alt = new Text();
            alt.setLiteral(image.group(1));
            node.appendChild(alt);
            items.add(new ImageBand(node));
            start = image.end();
        }
        addText(items, ((Default) item).text.substring(start));
    }

    static void addText(List<ChapterContentItemBase> items, String text) {
        // Pieces that are only whitespace, such as the gap between two adjacent image lines, are
        // dropped. Kept pieces keep their surrounding newlines.
        if (!text.trim().isEmpty()) {
            items.add(new Default(text));
        }
    }

    /**
     * Multiline mode anchors ^ and $ to each line. The image must fill its line apart from
     * trailing spaces or tabs, and the URL may contain no whitespace.
     */
    static final Pattern STANDALONE_IMAGE = Pattern.compile("(?m)^!\\[([^\\]]*)\\]\\((\\S+)\\)[ \\t]*$");
}
