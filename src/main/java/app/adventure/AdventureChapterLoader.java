package app.adventure;

import com.soltator.models.ChapterContentItemBase;
import com.soltator.wine_adventure.fragments.WineAdventureChapterFragment;

import java.util.ArrayList;
import java.util.List;

import app.misc.MarkdownViewHelper;
import app.pritaro.ExploreLoader;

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
        final List<ChapterContentItemBase> items = fragment.chapter.content != null
                ? MarkdownViewHelper.parseCustomViews(fragment.chapter.content, null) : new ArrayList<>();
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(() -> fragment.adapter.setItems(items));
        ExploreLoader.loadExploreBands(fragment.getActivity(), fragment.adapter, fragment.bandLists);
        ExploreLoader.loadTopListBands(fragment.getActivity(), fragment.adapter, fragment.bandLists);
    }
}
