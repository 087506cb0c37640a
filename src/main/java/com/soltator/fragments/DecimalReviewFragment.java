/*
 * Runs the screen where the user writes a tasting note for a rated vintage. It binds its views by
 * id and restores text from the shared view model or from a per-vintage draft cache, keeping the
 * note within 512 formatted characters. Each edit goes from ReviewTextWatcher to a 250 ms Timer,
 * then to SaveDraftTask, then to a keyword scan on an executor thread, and the matches come back
 * to the UI thread for span styling. Flavour suggestions are fetched once per view into a hidden
 * child fragment, which shares one container with the mentions and review-actions fragments.
 * Analytics events are sent when the screen shows, on submit and on discard.
 */
package com.soltator.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.binding.CoordinatorSwitchBinding;
import binding.DecimalReviewButtonsBinding;
import app.ui.binding.SwitchableLayoutBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.Callback;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.helpers.StickyNestedScrollView;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.views.AnimationUtils;

import profile.BaseReviewFragment;
import app.dispatch2.CallbackAdapter;
import app.profile.DecimalReviewLayoutListener;
import app.profile.EntryCountFunction;
import app.profile.SpanStylingTask;

import app.misc.FlavorDetector;
import app.misc.MentionSuggester;
import app.misc.ReviewViewModelProvider;
import app.misc.TextFormatter;
import app.ui.ReviewMappingFunction;
import app.ui.adapters.ReviewAdapter;
import app.analytics.event.Analytics;
import app.database.AppDatabaseHelper;
import navigation.KeyboardWatcher;
import solbenor.TouchListeners;
import app.gartetia.ReviewHost;

import retrofit2.Call;
import retrofit2.Response;

import app.collection.KeyedCache;
import app.keywords.KeywordComparators;
import notes.ReviewNoteBinding;
import viewutils.ViewFinder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import soltator.web.app.R;

public class DecimalReviewFragment extends BaseReviewFragment implements TextFormatter.Listener, Callback {
    /**
     * Static cache of unsent note text keyed by the user vintage's local id. Because it is static
     * it outlives this fragment instance, so a draft written in onPause is read back by whichever
     * instance resumes for the same vintage, which then removes it.
     */
    public static final KeyedCache<String> pendingDrafts = new KeyedCache<>();
    public ReviewTextWatcher textWatcher;
    public CoordinatorSwitchBinding<ReviewNoteBinding, SwitchableLayoutBinding<DecimalReviewButtonsBinding>> binding;
    public MentionsFragment mentionsFragment;
    public MentionSuggester suggestionsHelper;
    public FlavourFragment flavourFragment;
    public ReviewActionsFragment reviewActionsFragment;
    public ReviewViewModel viewModel;
    public ReviewHost callback;
    public SoltatorGoRestInterface restInterface;
    /**
     * Debounce timer shared with ReviewTextWatcher: every text change cancels it, afterTextChanged
     * replaces it with a new Timer running one SaveDraftTask, and onDestroyView cancels the last
     * one.
     */
    public Timer timer;
    /**
     * Guideline fraction used in the collapsed state while no chip is checked; any checked chip
     * uses 0.3 instead.
     */
    public float collapsedGuidelinePercent = 0.5f;

    /**
     * Rewrites the collapsed constraint set so the guideline sits at collapsedGuidelinePercent
     * (0.5 by default) while no chip is checked, and at 0.3 once one is, then applies that set to
     * the motion layout. It runs on every keyboard state change reported to onViewCreated's
     * KeyboardWatcher.
     */
    public final void updateGuideline() {
        ConstraintSet constraintSet = ((MotionLayout) binding.separator).getConstraintSet(R.id.state_collapsed);
        // ChipGroup reports -1 when no chip is checked.
        if (-1 == binding.extra.tag.chipGroup.getCheckedChipId())
            constraintSet.setGuidelinePercent(binding.view.getId(), collapsedGuidelinePercent);
        else constraintSet.setGuidelinePercent(binding.view.getId(), 0.3f);
        ((MotionLayout) binding.separator).updateState(R.id.state_collapsed, constraintSet);
    }


    /**
     * Opens the soft keyboard on the note, and does nothing once the fragment has no activity.
     */
    public final void showKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(binding.tag.reviewNote, 0);
        }
    }

    /**
     * Cuts the note to the first substringLength characters of the formatted text from
     * getReviewText, not of the raw editor text, then re-applies mention styling. The watcher is
     * removed first because afterTextChanged calls this method, and setText with the watcher
     * attached would re-enter it. substringLength must not exceed the formatted length, or
     * substring throws. For example, 515 formatted characters and truncateTo(512) keep characters
     * 0 to 511.
     */
    public final void truncateTo(int substringLength) {
        setTextWatcherEnabled(false);
        binding.tag.reviewNote.setText(getReviewText().substring(0, substringLength));
        TextFormatter.getInstance().formatMentions(getContext(), binding.tag.reviewNote.getText());
        setTextWatcherEnabled(true);
        // Puts the cursor after the last kept character so typing continues at the end.
        binding.tag.reviewNote.setSelection(binding.tag.reviewNote.length());
    }

    @Override
    public final void updateRemainingCharacters() {
        // Counts against the formatted text, the same form the 512 limit is enforced on; for
        // example, 500 formatted characters show 12.
        int remainingCharacters = 512 - getReviewText().length();
        binding.tag.remainingCharacters.setText(String.valueOf(remainingCharacters));
    }

    /**
     * Adds or removes the one shared watcher instance. Callers must pair false with true, or edits
     * stop reaching the view model, the counter and keyword scanning; passing true twice would
     * register the watcher twice.
     */
    @Override
    public final void setTextWatcherEnabled(boolean enabled) {
        if (enabled) binding.tag.reviewNote.addTextChangedListener(textWatcher);
        else binding.tag.reviewNote.removeTextChangedListener(textWatcher);
    }

    /**
     * Sends the submit analytics. It looks up the style of the vintage's wine in the local
     * database to report the style name and the ratings count stored in the matching user-style
     * row. If the vintage, style id, style, name or user-style row is missing, those fields fall
     * back to "" and 0, and the events are still sent.
     */
    @Override
    public final void onComplete() {
        String styleName = "";
        int numberOfPriorRatings = 0;
        if (viewModel.vintage.getValue() != null) {
            Long winestyleId = viewModel.vintage.getValue().getLocal_wine().getStyle_id();
            if (winestyleId != null) {
                WineStyle wineStyle = AppDatabaseHelper.getWineStyleDao().load(winestyleId);
                if (wineStyle != null) {
                    if (!TextUtils.isEmpty(wineStyle.getName()))
                        styleName = wineStyle.getName();
                    // limit(1) with unique() yields that single row or null, and null keeps the
                    // count at 0.
                    UserWineStyle userWineStyle = AppDatabaseHelper.getUserWineStyleDao().queryBuilder()
                            .where(UserWineStyleDao.Properties.Style_id.eq(winestyleId),
                                    android.support.v4.media.a_2.n(UserWineStyleDao.Properties.User_id))
                            .limit(1).unique();
                    if (userWineStyle != null)
                        numberOfPriorRatings = userWineStyle.getRatings_count();
                }
            }
        }

        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_ACTION,
                "Type", "Submit review activity");

        // tasting_note is computed from labelText, the same value sent as rating_string, while the
        // share flags come from the view model's platform flags.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SWITCH_RATE,
                "rating", viewModel.rating.getValue(),
                "rating_string", viewModel.labelText.getValue(),
                "share_fb", viewModel.isFlagSet(ReviewAdapter.SocialPlatform.FACEBOOK),
                "share_tw", viewModel.isFlagSet(ReviewAdapter.SocialPlatform.TWITTER),
                "share_instagram", viewModel.isFlagSet(ReviewAdapter.SocialPlatform.INSTAGRAM),
                "tasting_note", !TextUtils.isEmpty(viewModel.labelText.getValue()),
                "winestyle", styleName,
                "winestyle_ratings", numberOfPriorRatings,
                "place_selected", viewModel.place.getValue() != null,
                "price_selected", viewModel.price.getValue() != null
        );
    }

    /**
     * The host activity must implement ReviewHost, and any other host fails here at attach time
     * instead of on a later callback.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof ReviewHost)) {
            throw new ClassCastException("activity must implement Callback");
        }
        callback = (ReviewHost) context;
    }

    /**
     * Each lookup first sets missingId, and parent for note views and buttons, then searches. A
     * break therefore lands on the throw naming the first view not found. The note views are
     * searched under the scroll container and the button views under decimal_review_buttons. On
     * success it logs the show event and returns the bound container.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_decimal_review, container, false);
        // Bind the layout by hand; a missing view is reported with its parent's resources
        View parent = root;
        int missingId = R.id.add_review_container;
        bind:
        {
            // The remaining note views are searched under this container, so they must be its
            // descendants rather than direct children of root.
            View addReviewContainer = ViewFinder.findChildViewById(root, missingId);
            if (addReviewContainer == null) break bind;
            NestedScrollView scrollView = (NestedScrollView) addReviewContainer;
            parent = addReviewContainer;
            missingId = R.id.add_review_constraint_layout;
            ConstraintLayout addReviewLayout = (ConstraintLayout) ViewFinder.findChildViewById(addReviewContainer, missingId);
            if (addReviewLayout == null) break bind;
            missingId = R.id.remaining_characters;
            TextView remainingCharacters = (TextView) ViewFinder.findChildViewById(addReviewContainer, missingId);
            if (remainingCharacters == null) break bind;
            missingId = R.id.review_note;
            EditText reviewNote = (EditText) ViewFinder.findChildViewById(addReviewContainer, missingId);
            if (reviewNote == null) break bind;
            ReviewNoteBinding noteBinding = new ReviewNoteBinding(scrollView, scrollView, addReviewLayout,
                    remainingCharacters, reviewNote);

            // The guideline, motion layout, rating chip and actions container are searched from
            // root again.
            parent = root;
            missingId = R.id.horizontal_guideline;
            Guideline guideline = (Guideline) ViewFinder.findChildViewById(root, missingId);
            if (guideline == null) break bind;
            missingId = R.id.motion_layout;
            MotionLayout motionLayout = (MotionLayout) ViewFinder.findChildViewById(root, missingId);
            if (motionLayout == null) break bind;
            missingId = R.id.rating;
            Chip rating = (Chip) ViewFinder.findChildViewById(root, missingId);
            if (rating == null) break bind;
            missingId = R.id.review_actions;
            View reviewActions = ViewFinder.findChildViewById(root, missingId);
            if (reviewActions == null) break bind;

            // The buttons view must sit inside review_actions, and a missing one is reported with
            // review_actions' resources.
            parent = reviewActions;
            missingId = R.id.decimal_review_buttons;
            View buttonsView = ViewFinder.findChildViewById(reviewActions, missingId);
            if (buttonsView == null) break bind;

            parent = buttonsView;
            missingId = R.id.add_flavour_chip;
            Chip addFlavourChip = (Chip) ViewFinder.findChildViewById(buttonsView, missingId);
            if (addFlavourChip == null) break bind;
            missingId = R.id.chip_group;
            ChipGroup chipGroup = (ChipGroup) ViewFinder.findChildViewById(buttonsView, missingId);
            if (chipGroup == null) break bind;
            ConstraintLayout buttonsLayout = (ConstraintLayout) buttonsView;
            missingId = R.id.divider;
            // The divider and horizontal scroll view are only required to exist and are not kept
            // in the binding.
            if (ViewFinder.findChildViewById(buttonsView, missingId) == null) break bind;
            missingId = R.id.horizontal_scroll_view;
            if ((HorizontalScrollView) ViewFinder.findChildViewById(buttonsView, missingId) == null) break bind;
            missingId = R.id.user_mention_chip;
            Chip userMentionChip = (Chip) ViewFinder.findChildViewById(buttonsView, missingId);
            if (userMentionChip == null) break bind;
            DecimalReviewButtonsBinding buttons = new DecimalReviewButtonsBinding(buttonsLayout, addFlavourChip,
                    chipGroup, userMentionChip);

            // The child-fragment container and the card are searched under review_actions, not
            // under the buttons view.
            parent = reviewActions;
            missingId = R.id.fragment_container_view;
            FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewFinder.findChildViewById(reviewActions,
                    missingId);
            if (fragmentContainerView == null) break bind;
            missingId = R.id.review_action_card_view;
            MaterialCardView reviewActionCardView = (MaterialCardView) ViewFinder.findChildViewById(reviewActions,
                    missingId);
            if (reviewActionCardView == null) break bind;
            SwitchableLayoutBinding<DecimalReviewButtonsBinding> actions = new SwitchableLayoutBinding<>((StickyNestedScrollView) reviewActions,
                    buttons, fragmentContainerView, reviewActionCardView, 1);

            binding = new CoordinatorSwitchBinding<>((CoordinatorLayout) root, noteBinding, guideline, motionLayout,
                    rating, actions, 0);

            Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_SHOW,
                    "Type", "Review");
            return binding.container;
        }
        // Reached only through a break. The parent view's resources turn missingId into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(parent.getResources().getResourceName(missingId)));
    }

    /**
     * Stores the raw editor text, not the formatted form, as this vintage's draft. Empty text
     * leaves any older draft for the vintage in place, and no draft is kept when there is no user
     * vintage.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(binding.tag.reviewNote.getText().toString()))
            if (viewModel.userVintage.getValue() != null)
                pendingDrafts.put(viewModel.userVintage.getValue().getLocal_id(), binding.tag.reviewNote.getText().toString());
    }

    /**
     * Restores the draft for the current user vintage, if one is cached, and then drops it.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (viewModel.userVintage.getValue() != null) {
            long local_id = viewModel.userVintage.getValue().getLocal_id();
            if (pendingDrafts.contains(local_id)) {
                String draft = pendingDrafts.get(local_id, null);
                if (draft != null) {
                    // The watcher is still attached here, so this setText runs afterTextChanged,
                    // updating labelText and the counter and scheduling a keyword scan. Only the
                    // mention formatting below runs with the watcher off.
                    binding.tag.reviewNote.setText(draft);
                    binding.tag.reviewNote.setSelection(draft.length());
                    setTextWatcherEnabled(false);
                    TextFormatter.getInstance().formatMentions(getContext(), binding.tag.reviewNote.getText());
                    setTextWatcherEnabled(true);
                }
                // Removed even when the stored value was null, so each draft is restored at most
                // once.
                pendingDrafts.remove(local_id);
            }
        }
    }

    /**
     * Cancelling discards the pending SaveDraftTask, so no keyword scan starts after the views are
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) timer.cancel();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = ReviewViewModelProvider.getInstance().getReviewViewModel(requireActivity());
        viewModel.rating.observe(getViewLifecycleOwner(), rating -> {
        });
        Vintage vintage = viewModel.vintage.getValue();
        // Suggestions are fetched only when a vintage is known and the detector reports a positive
        // maxKeywordTokens. Otherwise flavourFragment stays null and the add-flavour chip is never
        // shown.
        if (vintage != null && FlavorDetector.getInstance().maxKeywordTokens > 0) {
            restInterface.getTasteCharacteristics(vintage.getWine_id())
                    .enqueue(new retrofit2.Callback<TasteCharacteristics>() {
                        @Override
                        public void onResponse(Call<TasteCharacteristics> call, Response<TasteCharacteristics> response) {
                            // Retrofit delivers this on the main thread, possibly after the
                            // fragment is detached, when the child fragment manager and binding
                            // can no longer be used.
                            if (!isAdded()) return;
                            if (response.isSuccessful()) {
                                TasteCharacteristics bindableObject = response.body();
                                if (bindableObject != null) {
                                    // Collects every primary keyword of the wine, each tagged with
                                    // its flavour's group. It is sorted with
                                    // KeywordComparators.DEFAULT only when the flavour list is
                                    // present.
                                    ArrayList<FlavorKeywordAndGroup> keywordCloud = new ArrayList<>();
                                    if (bindableObject.flavor != null) {
                                        for (Flavor f : bindableObject.flavor) {
                                            if (f.primary_keywords != null)
                                                for (FlavorKeyword keyword : f.primary_keywords)
                                                    keywordCloud.add(new FlavorKeywordAndGroup(keyword, f.group));
                                        }
                                        keywordCloud.sort(KeywordComparators.DEFAULT);
                                    }

                                    // The wine's own keywords come first, under no group
                                    LinkedHashMap<FlavorGroup, List<FlavorKeywordAndGroup>> flavourGroups = new LinkedHashMap<>();
                                    // An empty cloud gets no entry, so the map then starts
                                    // directly with the detector's groups.
                                    if (!keywordCloud.isEmpty()) {
                                        flavourGroups.put(null, keywordCloud);
                                    }
                                    // Maps keyword name to the wine's count. A name repeated
                                    // across flavours keeps the last count seen.
                                    HashMap<String, Integer> keywordCounts = new HashMap<>(keywordCloud.size());
                                    for (FlavorKeywordAndGroup keywordAndGroup : keywordCloud) {
                                        FlavorKeyword flavorKeyword = keywordAndGroup.flavorKeyword;
                                        keywordCounts.put(flavorKeyword.name, flavorKeyword.count);
                                    }
                                    // For every group known to the detector, each keyword takes
                                    // the wine's count when its name matches. The count is written
                                    // onto the detector's own FlavorKeyword objects, so names this
                                    // wine lacks keep whatever count they already had.
                                    Map<FlavorGroup, Collection<FlavorKeyword>> knownGroups = FlavorDetector.getInstance().keywordGroups.map;
                                    HashMap<FlavorGroup, List<FlavorKeywordAndGroup>> groupedKeywords = new HashMap<>();
                                    for (Map.Entry<FlavorGroup, Collection<FlavorKeyword>> entry : knownGroups.entrySet()) {
                                        FlavorGroup group = entry.getKey();
                                        ArrayList<FlavorKeywordAndGroup> keywords = new ArrayList<>();
                                        for (FlavorKeyword keyword : entry.getValue()) {
                                            if (keywordCounts.containsKey(keyword.name)) {
                                                keyword.count = keywordCounts.get(keyword.name);
                                            }
                                            keywords.add(new FlavorKeywordAndGroup(keyword, group));
                                        }
                                        // Highest count first within a group; for example, counts
                                        // 2, 7 and 0 become 7, 2, 0.
                                        keywords.sort(Comparator.comparing(ReviewMappingFunction.FLAVOR_KEYWORD_COUNT).reversed());
                                        groupedKeywords.put(group, keywords);
                                    }
                                    // A HashMap has no iteration order, so this sort alone fixes
                                    // group order. Groups are appended after the wine's own entry,
                                    // in descending order of EntryCountFunction on each entry.
                                    // Because sorting is stable, tied groups keep the HashMap's
                                    // order.
                                    groupedKeywords.entrySet().stream()
                                            .sorted(Comparator.comparing(EntryCountFunction.INSTANCE).reversed())
                                            .forEachOrdered(entry -> flavourGroups.put(entry.getKey(), entry.getValue()));
                                    keywordCounts.clear();

                                    if (isAdded()) {
                                        Bundle bundle = new Bundle();
                                        // The map goes into the arguments as a LinkedHashMap, so
                                        // the group order built above stays intact.
                                        bundle.putSerializable("FLAVOUR_GROUPS", flavourGroups);
                                        FlavourFragment fragment = new FlavourFragment();
                                        fragment.setArguments(bundle);
                                        flavourFragment = fragment;
                                        // Picking a keyword inserts it into the note through
                                        // suggestionsHelper. That helper is assigned later in
                                        // onViewCreated, which has finished before Retrofit
                                        // delivers any response.
                                        fragment.listener = keyword -> suggestionsHelper.insertInEditText(keyword);
                                        FragmentManager fm = getChildFragmentManager();
                                        FragmentTransaction transaction = fm.beginTransaction();
                                        transaction.setReorderingAllowed(true);
                                        // Added hidden; the add-flavour chip appears only once
                                        // flavours have loaded, also while a screen over this one
                                        // (where she had it, what she paid) has it stopped.
                                        transaction.add(R.id.fragment_container_view, flavourFragment)
                                                .hide(flavourFragment).commitAllowingStateLoss();
                                        AnimationUtils.showView(binding.extra.tag.addFlavourChip);
                                    }
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<TasteCharacteristics> call, Throwable t) {

                        }
                    });
        }

        // The actions fragment is added visible to the same container as the flavour and mention
        // fragments. A plain commit is used here because onViewCreated runs before any state is
        // saved.
        reviewActionsFragment = new ReviewActionsFragment();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setReorderingAllowed(true);
        transaction.add(R.id.fragment_container_view, reviewActionsFragment).commit();
        // The single-element array lets SaveDraftTask write the latest edit time and
        // SpanStylingTask read it, both holding the same array.
        long[] lastEditTime = {0L};
        // This callback runs on an executor thread, submitted by SaveDraftTask. Styling is posted
        // to the UI thread and skipped when the activity is finishing or the fragment is detached.
        KeywordUpdateRunnable task = new KeywordUpdateRunnable(((flavorTokens, editable) -> {
            if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                getActivity().runOnUiThread(new SpanStylingTask(DecimalReviewFragment.this, editable, flavorTokens, lastEditTime));
            }
        }));
        mentionsFragment = new MentionsFragment();
        // Choosing a mention empties the suggestion list before inserting the mention into the
        // note.
        mentionsFragment.mentionListener = mention -> {
            mentionsFragment.adapter.clear();
            mentionsFragment.adapter.notifyDataSetChanged();
            suggestionsHelper.insertMention(mention);
        };
        fm = getChildFragmentManager();
        transaction = fm.beginTransaction();
        transaction.setReorderingAllowed(true);
        transaction.add(R.id.fragment_container_view, mentionsFragment).hide(mentionsFragment).commit();

        // It must exist before the watcher is attached at the end of this method, because
        // afterTextChanged calls suggestionsHelper.searchMention.
        suggestionsHelper = new MentionSuggester(getActivity(), null, binding.tag.reviewNote, this, null, new MentionListener());

        // A cached pool starts threads as needed, so scans from successive debounced edits can
        // overlap. Every submit reuses the one KeywordUpdateRunnable.
        ExecutorService service = Executors.newCachedThreadPool();
        timer = new Timer();
        textWatcher = new ReviewTextWatcher(this, lastEditTime, task, service);
        // Keeps the line with the cursor visible when the selection moves
        binding.tag.reviewNote.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                super.sendAccessibilityEvent(host, eventType);
                if (eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) {
                    int selectionStart = binding.tag.reviewNote.getSelectionStart();
                    Layout layout = binding.tag.reviewNote.getLayout();
                    if (selectionStart != -1 && layout != null) {
                        int line = layout.getLineForOffset(selectionStart);
                        int lineHeight = binding.tag.reviewNote.getLineHeight();
                        int lineTop = line * lineHeight;
                        int scrollY = binding.tag.reviewNote.getScrollY();
                        // The last scroll offset at which a line top still shows the whole line
                        // inside the view.
                        int innerHeight = binding.tag.reviewNote.getHeight() - lineHeight;
                        if (lineTop < scrollY || lineTop > scrollY + innerHeight) {
                            // A line above the view is scrolled to the top, and a line below is
                            // scrolled so its bottom meets the view's bottom. For example, a 240
                            // px view with 40 px lines gives innerHeight 200; with lineTop 320 and
                            // scrollY 0 it scrolls to 120, showing 120 to 360, which contains the
                            // line.
                            int delta = lineTop - (lineTop <= scrollY ? 0 : innerHeight);
                            binding.tag.reviewNote.scrollTo(0, delta);
                        }
                    }
                }
            }
        });

        // The watcher is attached before labelText is restored, so that setText updates the view
        // model and counter and schedules a scan. Only the mention formatting then runs with the
        // watcher off.
        binding.tag.reviewNote.addTextChangedListener(textWatcher);
        String existing = viewModel.labelText.getValue();
        if (!TextUtils.isEmpty(existing)) {
            binding.tag.reviewNote.setText(existing);
            setTextWatcherEnabled(false);
            TextFormatter.getInstance().formatMentions(getContext(), binding.tag.reviewNote.getText());
            setTextWatcherEnabled(true);
        }
        // Called directly as well, so the counter is right when the note starts empty and no
        // change event fires.
        updateRemainingCharacters();
        binding.extra.tag.chipGroup.setOnCheckedChangeListener((chipGroup, checkedId) -> {
            // -1 means the chip was unchecked. Unchecking or choosing the mention chip hides the
            // add-flavour chip, and choosing the flavour chip shows it, but only once
            // flavourFragment exists after suggestions have loaded.
            switch (checkedId) {
                case -1:
                case R.id.user_mention_chip:
                    if (flavourFragment != null)
                        AnimationUtils.hideView(binding.extra.tag.addFlavourChip);
                    break;
                case R.id.add_flavour_chip:
                    if (flavourFragment != null)
                        AnimationUtils.showView(binding.extra.tag.addFlavourChip);
            }
            // The chosen chip's child fragment shows and the others hide.
            new CallbackAdapter(this, 0).onCheckedChanged(chipGroup, checkedId);
        });
        binding.label.setOnClickListener(v -> ReviewViewModelProvider.getInstance().hideKeyboard(getActivity()));
        binding.container.getViewTreeObserver().addOnGlobalLayoutListener(new DecimalReviewLayoutListener(this));
        if (getActivity() != null)
            new KeyboardWatcher(getActivity(), status -> {
                boolean hasKeyboard = status == KeyboardWatcher.Status.ACTIVE;
                updateGuideline();
                viewModel.setHasKeyboard(() -> hasKeyboard);
            });
        binding.tag.reviewNote.setOnTouchListener(TouchListeners.DEFAULT);
        // The keyboard opens at start only when isEnabled is TRUE; a null value counts as false.
        if (Boolean.TRUE.equals(viewModel.isEnabled.getValue())) {
            binding.tag.reviewNote.requestFocus();
            showKeyboard();
        }

    }

    @Override
    public final void onReady() {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_ACTION,
                "Type", "Discard review activity");
    }

    /**
     * The 512 limit, the counter and labelText all measure this formatted form rather than the raw
     * editor text.
     */
    public final String getReviewText() {
        return TextFormatter.getInstance().format(binding.tag.reviewNote.getText().toString());
    }

    @Override
    public final void onError() {
        // With the watcher attached, clearing the note also runs afterTextChanged, resetting
        // labelText and the counter.
        binding.tag.reviewNote.setText(null);
    }

    /**
     * Receives the detector's matches together with the Editable that was scanned.
     */
    public interface ResultCallback {
        void onResult(List<FlavorDetector.FlavorMatch> matches, Editable editable);
    }

    /**
     * editable must be assigned before each run, which SaveDraftTask does just before submitting.
     * run scans the text and then passes the detector singleton's matches field to the callback.
     */
    public static final class KeywordUpdateRunnable implements Runnable {
        public Editable editable;
        public final ResultCallback source;

        public KeywordUpdateRunnable(ResultCallback source) {
            this.source = source;
        }

        @Override
        public final void run() {
            FlavorDetector.getInstance().findFlavors(editable.toString());
            source.onResult(FlavorDetector.getInstance().matches, editable);
        }
    }


    /** Hears the mention search of the review note for this fragment's suggestions list. */
    public final class MentionListener implements MentionSuggester.SearchCallback {
        public final DecimalReviewFragment outer = DecimalReviewFragment.this;
    }
}
