/*
 * Toggles an inline radio group inside the popup's scroll container, creating its buttons on the
 * first expand only. Each button shows a label and carries the value at the same index. It starts
 * checked when that value matches the saved preference. After the group is shown, a one-shot
 * layout listener scrolls the checked option into view.
 */
package net.sourceforge.ralsario.ui;

import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import java.util.List;

import net.sourceforge.ralsario.MainActivity;
import net.sourceforge.ralsario.R;

/** Handles tap on a radio group expand button to show or collapse the options.
 */
public final class RadioGroupToggleListener implements View.OnClickListener {
  public boolean expanded;
  /**
   * Set after the first expand, so collapsing hides the buttons but keeps them for the next
   * expand.
   */
  public boolean populated;
  public final PopupView popupView;
  public final String title;
  public final RadioGroup radioGroup;
  public final MainActivity activity;
  public final SharedPreferences preferences;
  public final List labels;
  public final List values;
  public final String readKey;
  public final String defaultValue;
  public final String fallbackValue;
  public final String keyPrefix;
  public final PopupView.RadioOptionsListener listener;

  public RadioGroupToggleListener(PopupView popupView, String title, RadioGroup radioGroup,
      MainActivity activity, SharedPreferences preferences,
      List labels, List values, String readKey, String defaultValue,
      String keyPrefix, PopupView.RadioOptionsListener listener) {
    this.popupView = popupView;
    this.title = title;
    this.radioGroup = radioGroup;
    this.activity = activity;
    this.preferences = preferences;
    this.labels = labels;
    this.values = values;
    this.readKey = readKey;
    this.defaultValue = defaultValue;
    this.fallbackValue = null;
    this.keyPrefix = keyPrefix;
    this.listener = listener;
    this.expanded = false;
    this.populated = false;
  }

  @Override public final void onClick(View v) {
    final String title = this.title;
    if( expanded ) {
      radioGroup.setVisibility(View.GONE);
      ScrollView popup_container = (ScrollView) activity.findViewById(R.id.popup_container);
      // Redraws and remeasures the container so it no longer leaves room for the hidden group.
      popup_container.invalidate();
      popup_container.requestLayout();
    } else {
      if( !populated ) {
        PopupView pv = popupView;
        RadioGroup rg = radioGroup;
        SharedPreferences prefs = preferences;
        List dlLabels = labels;
        List dlValues = values;
        String dRead = readKey;
        String dDefault = defaultValue;
        String dFallback = fallbackValue;
        String kp = keyPrefix;
        PopupView.RadioOptionsListener ll = listener;

        // With no read key nothing is read from preferences, and fallbackValue is null, so no
        // button starts checked.
        String existingValue = dRead != null ? prefs.getString(dRead, dDefault) : dFallback;
        System.nanoTime();
        MainActivity activity = (MainActivity)pv.getContext();
        // labels and values are parallel lists; values must be at least as long as labels or
        // get(i) throws.
        for(int i=0;i<dlLabels.size();i++) {
          String value = (String)dlLabels.get(i);
          String name_id = (String)dlValues.get(i);
          System.nanoTime();
          RadioButton button = new RadioButton(pv.getContext());
          System.nanoTime();
          // Ids equal positions, so the layout listener can map the checked id back to a child;
          // the third option has id 2 and is child 2.
          button.setId(i);
          button.setText(value);
          button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
          button.setTextColor(0xFFFFFFFF);

          System.nanoTime();
          System.nanoTime();
          rg.addView(button);
          System.nanoTime();
          if( name_id.equals(existingValue) )
            rg.check(i);
          button.setContentDescription(value); // for accessibility

          System.nanoTime();
          button.setOnClickListener(new RadioOptionClickListener(value, name_id, dRead, activity, ll,
              title));
          // keep a reference to the button, keyed by prefix and option value
          System.nanoTime();
          // For example, prefix "flash" and value "auto" give the key "flash_auto".
          activity.mainUI.testUIButtonsMap.put(kp + "_" + name_id, button);
          System.nanoTime();
        }
        System.nanoTime();
        populated = true;
      }

      radioGroup.setVisibility(View.VISIBLE);
      final ScrollView popup_container = (ScrollView) activity.findViewById(R.id.popup_container);
      popup_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // handle scroll position
          popup_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          if( radioGroup.getChildCount() > 0 ){
            int index = radioGroup.getCheckedRadioButtonId();
            // getCheckedRadioButtonId returns -1 when nothing is checked, which this range check
            // skips.
            if( index >= 0 && index < radioGroup.getChildCount() ) {
              View view = radioGroup.getChildAt(index);
              popup_container.smoothScrollBy(0, view.getBottom());
            }
          }
        }
      });
    }
    expanded = !expanded;
  }
}
