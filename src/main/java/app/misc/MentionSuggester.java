/*
 * Finds the "@" mention being typed before the cursor of an EditText, sends it as a search through
 * a lazily created SearchService, and later swaps the typed mention for mention markup.
 * searchMention skips text that already carries a UserNameClickableSpan, matches the formatted
 * mention pattern, or runs past three words. It throttles sends through requestScheduled and
 * lastQuery, which it shares with a delayed main-thread task. insertMention and insertInEditText
 * turn the listener's text watcher off around their edits, turn it back on, and then refresh the
 * remaining-character count.
 */
package app.misc;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.FragmentActivity;

import app.dispatch3.DispatchRunnable2;
import app.http.AccountSession;
import app.http.SearchService;
import app.ui.adapters.MentionUserAdapter;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchRequestPayload;
import com.soltator.views.UserNameClickableSpan;

import java.util.List;

public final class MentionSuggester {
  
  /**
   * Posts the delayed resend on the main thread. It is static, so all instances share one handler.
   */
  public static Handler mainHandler = new Handler(Looper.getMainLooper());

  public final EditText editText;

  public final TextFormatter.Listener listener;
  public final List<Long> userIds;

  public final View anchorView;
  public final FragmentActivity activity;
  public final SearchCallback callback;

  public ListPopupWindow popupWindow;
  public MentionUserAdapter suggestionSource;
  public SearchService searchService;
  /**
   * The most recent search text, written on each qualifying call and read by the delayed resend.
   */
  public String lastQuery;

  public boolean searching;
  public boolean requestScheduled = false;
  public int mentionStart;

  public MentionSuggester(FragmentActivity activity, View anchor, EditText editText, TextFormatter.Listener listener,
                          List<Long> userIds, SearchCallback callback) {
    this.activity = activity;
    this.anchorView = anchor;
    this.editText = editText;
    this.listener = listener;
    this.userIds = userIds;
    this.callback = callback;
  }

  public final void searchMention(androidx.lifecycle.LifecycleOwner lifecycleOwner) {

      Editable s = editText.getText();
      // A missing cursor gives -1 here, so subSequence throws. The outer catch then skips the
      // search, and only the popup dismissal runs.
      int cursorPos = editText.getSelectionStart();
      try {
          String tillCursor = s.subSequence(0, cursorPos).toString();
          // The '@' nearest the cursor is used. For example, in "hi @ann @bo" with the cursor at
          // the end, the search is "@bo".
          int mentionIndex = tillCursor.lastIndexOf("@");

          if (mentionIndex != -1) {
              UserNameClickableSpan spans[] = null;

              try {
                  // A span in this range means the mention is already formatted, so no search is
                  // made. A span lookup that throws counts as no spans.
                  spans = s.getSpans(mentionIndex, cursorPos, UserNameClickableSpan.class);

              } catch (Exception e) {
                  spans = null;
              }


              if (spans == null || spans.length == 0) {
                  // The search text keeps its leading '@'. The later word limit splits on
                  // whitespace: "@ann lee" gives 2 parts and is searched, while "@a b c d" gives 4
                  // and is skipped.
                  String search = tillCursor.substring(mentionIndex, cursorPos);

                  // skip text that is already a formatted mention
                  if (!search.matches(TextFormatter.MENTION_PATTERN.pattern()) && search.split("\\s+").length <= 3) {


                      WebSocketSearchRequest request = new WebSocketSearchRequest();
                      request.id = "1";
                      WebSocketSearchRequestPayload payload = new WebSocketSearchRequestPayload();
                      request.payload = payload;
                      payload.search = search;

                      lastQuery = search;
                      // Asks for the first page of at most ten results.
                      payload.limit = 10;
                      payload.offset = 0;

                      // The first call sends at once and schedules a resend 1500 ms later. Any call
                      // while that resend is pending only updates the latest query.
                      if (!requestScheduled) {
                          // send a request and wait 1.5 seconds for subsequent requests
                          ensureSearchClient(lifecycleOwner).sendSearchRequest(request);
                          requestScheduled = true;
                          // The resend uses the latest query.
                          mainHandler.postDelayed(() -> {
                              // The flag is cleared before the resend, so the next qualifying
                              // keystroke sends at once again.
                              requestScheduled = false;
                              // The same payload object is reused. For example, "@a" at 0 ms is
                              // sent, "@an" at 500 ms and "@ann" at 1000 ms only update lastQuery,
                              // and "@ann" goes out at 1500 ms.
                              payload.search = lastQuery;
                              ensureSearchClient(lifecycleOwner).sendSearchRequest(request);
                          }, 1500L);
                      }

                      SearchCallback callback = this.callback;
                      if (callback != null) {
                          DecimalReviewFragment.MentionListener fragmentCallback =
                                  (DecimalReviewFragment.MentionListener) callback;
                          // Leaves the suggestions alone once the fragment is no longer added;
                          // otherwise they show their in-progress row while the search runs.
                          if (fragmentCallback.outer.isAdded()) {
                              fragmentCallback.outer.mentionsFragment.setCompactMode(true);
                          }
                      }
                  }
              }

          }

      } catch (Exception ignored) {

      }

      // Runs on every call, whether or not a search was sent, including after a caught exception.
      dismissPopup();
  }

  /**
   * The service is created only on first use, from the session with the user id list and the
   * lifecycle owner. That first creation also starts a DispatchRunnable2 on a new thread. Later
   * calls return the cached service, so a different lifecycleOwner passed later has no effect.
   */
  public final SearchService ensureSearchClient(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    if (searchService == null) {
      searchService = AccountSession.getInstance().createSearchClient(userIds, lifecycleOwner);
      new Thread(new DispatchRunnable2(this, 22)).start();
    }

    return searchService;
  }

  /**
   * Dismisses the popup and clears its adapter. The popupWindow field itself is left set.
   */
  public final void dismissPopup() {
    if (popupWindow != null) {
      popupWindow.dismiss();
      popupWindow.setAdapter(null);
    }
  }

  public final void insertMention(BasicUser user) {
    // The watcher stays off during the replace and formatting, so these edits are made without it.
    // It is turned back on before the count is refreshed.
    listener.setTextWatcherEnabled(false);
    EditText editText = this.editText;
    long userId = user.id;
    String alias = user.alias;
    Editable text = editText.getText();
    CharSequence currentText = editText.getText();
    int selectionStart = editText.getSelectionStart();
    try {
      String tillCursor = currentText.subSequence(0, selectionStart).toString();
      int mentionIndex = tillCursor.lastIndexOf("@");
      // Replaces everything from the '@' to the cursor. For example, "@ann" for user 42 with alias
      // "ann" becomes "@[1|42|ann]". The same three-word limit as the search applies. When it
      // fails, or the cursor is missing, nothing is replaced but formatting still runs.
      if (mentionIndex != -1 && tillCursor.substring(mentionIndex, selectionStart).split("\\s+").length <= 3) {
        // replace the typed mention with its markup
        text.replace(mentionIndex, selectionStart, "@[1|" + userId + "|" + alias + "]");
      }
    } catch (Exception ignored) {
    }
    TextFormatter.getInstance().formatMentions(editText.getContext(), text);
    listener.setTextWatcherEnabled(true);
    listener.updateRemainingCharacters();
  }
  
  /** Puts text into the note at the cursor, with a space before it when the note has none there. */
  public final void insertInEditText(String text) {
    listener.setTextWatcherEnabled(false);
    Editable editable = editText.getText();
    // Math.max turns a missing cursor's -1 into 0, so the text then goes to the start with no
    // space added.
    int selectionStart = Math.max(editText.getSelectionStart(), 0);
    // For example, "wow" inserted after "Great" gives "Great wow", and after "Great " also gives
    // "Great wow".
    String insert = selectionStart > 0 && !Character.isWhitespace(editable.charAt(selectionStart - 1)) ? " " + text : text;
    editable.insert(selectionStart, insert);
    listener.setTextWatcherEnabled(true);
    listener.updateRemainingCharacters();
  }

  public interface SearchCallback {
  }
}
