/*
 * Loads an adventure by the intent's ARG_ADVENTURE_ID from AdventureRepository and shows its name,
 * a chapter count and the first chapter's image in the XML layout. A FrameLayout added beside the
 * chapter list hosts the chapter fragment; its id is saved and reused on recreation so restored
 * fragments find it. showPage rebuilds the list of reached chapters and swaps in the chapter
 * fragment; the start button's clicks go to a ClickDispatcher. If no adventure is found the
 * activity finishes at once.
 */
package com.soltator.wine_adventure.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.browse.ClickDispatcher;
import app.pritaro.AdventureRepository;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.fragments.WineAdventureChapterFragment;
import com.squareup.picasso.Picasso;

/**
 * One wine adventure (ARG_ADVENTURE_ID): its header image, name and chapters. The start button
 * starts the adventure and opens the current chapter.
 */
public class WineAdventureActivity extends AppCompatActivity {
    public long adventureId;
    public Adventure adventure;
    public ImageView headerImage;
    public TextView titleView;
    public TextView descriptionView;
    public LinearLayout chapterList;
    /**
     * Null until showPage first runs; then the last page shown, counted from 0.
     */
    public Integer currentPage;
    /** Holds the current chapter's page. */
    public FrameLayout chapterPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_adventure);
        headerImage = findViewById(R.id.header_image);
        titleView = findViewById(R.id.title);
        descriptionView = findViewById(R.id.description);
        chapterList = findViewById(R.id.chapter_list);
        chapterPage = new FrameLayout(this);
        // The saved id is reused so a chapter fragment restored by the FragmentManager reattaches
        // to this new container; a fresh id is used only when none was saved.
        chapterPage.setId(savedInstanceState != null
                ? savedInstanceState.getInt("chapter_page_id", View.generateViewId())
                : View.generateViewId());
        ((ViewGroup) chapterList.getParent()).addView(chapterPage);
        adventureId = getIntent().getLongExtra("ARG_ADVENTURE_ID", 0L);
        adventure = AdventureRepository.getInstance().getAdventure(adventureId);
        if (adventure == null) {
            // Returning keeps the lines below from reading a null adventure.
            finish();
            return;
        }
        titleView.setText(adventure.getName());
        int chapterCount = adventure.chapters == null ? 0 : adventure.chapters.size();
        // The count is both the plural selector and the format argument, so 1 chapter and 3
        // chapters pick different forms.
        descriptionView.setText(getResources().getQuantityString(R.plurals.x_chapters, chapterCount, chapterCount));
        if (chapterCount > 0 && adventure.chapters.get(0).image != null) {
            Picasso.get().load(adventure.chapters.get(0).image).into(headerImage, null);
        }
        findViewById(R.id.start_adventure).setOnClickListener(new ClickDispatcher(this, 14));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (chapterPage != null) {
            outState.putInt("chapter_page_id", chapterPage.getId());
        }
    }

    /** Fades a view in. */
    public final void revealView(View view) {
        // Alpha is set to 0 before the view becomes visible so it never shows at full opacity
        // first.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f);
    }

    /** Lists the chapters up to the given one (from 0), each with its challenges done. */
    public final void showPage(int page) {
        currentPage = page;
        chapterList.removeAllViews();
        if (adventure.chapters == null) {
            return;
        }
        // Stops at page or at the last chapter, whichever comes first: page 1 of 3 lists chapters
        // 0 and 1.
        for (int i = 0; i <= page && i < adventure.chapters.size(); i++) {
            Chapter chapter = adventure.chapters.get(i);
            int done = 0;
            for (com.soltator.databasemanager.othermodels.Challenge challenge : chapter.challenges) {
                if (challenge.completedDate != null) {
                    done++;
                }
            }
            TextView row = new TextView(this);
            // For example, a chapter named Reds with two of four challenges done reads the
            // chapter_x text for 2, then "Reds (2/4)".
            row.setText(getString(R.string.chapter_x, String.valueOf(i + 1)) + " " + chapter.name + " (" + done + "/" + chapter.challenges.size() + ")");
            chapterList.addView(row);
        }
        if (page < adventure.chapters.size()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(chapterPage.getId(), WineAdventureChapterFragment.newInstance(adventureId, page)).commit();
        }
    }
}
