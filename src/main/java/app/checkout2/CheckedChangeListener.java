package app.checkout2;

import android.widget.CompoundButton;

import com.soltator.fragments.SoltatorLogoGameFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;

/**
 * kind picks the target type: 0 an IcePackAdapter, 1 a SoltatorLogoGameFragment, and any other value
 * the preferred-style fragment. A target of the wrong type throws ClassCastException.
 */
public final class CheckedChangeListener
implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public CheckedChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0: {
                IcePackAdapter adapter = (IcePackAdapter) target;
                // Only react to changes made by the user.
                if (compoundButton.isPressed()) {
                    adapter.listener.onIcePackChanged(isChecked);
                }
                return;
            }
            case 1: {
                SoltatorLogoGameFragment fragment = (SoltatorLogoGameFragment) target;
                fragment.getBinding().game.enableGravityControl(isChecked);
                return;
            }
            default: {
                TasteProfileQuestionnairePreferredStyleFragment fragment = (TasteProfileQuestionnairePreferredStyleFragment) target;
                // 0 and 8 are View.VISIBLE and View.GONE, so exactly one of the two content views
                // shows.
                fragment.binding.groupOthers.setVisibility(isChecked ? 0 : 8);
                fragment.binding.groupRedWhiteSparkling.setVisibility(isChecked ? 8 : 0);
                return;
            }
        }
    }
}
