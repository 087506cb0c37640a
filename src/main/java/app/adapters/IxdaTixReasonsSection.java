/*
 * Builds a composite section from a list of reasons. Nothing is added when the list is null or
 * empty. Otherwise an optional header binder goes first, then one binder holding the whole list,
 * so the order of the binders decides their order on screen.
 */
package app.adapters;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.binder.CompositeAdapterBase;
import app.checkout.options.ListHeaderAdapter;
import app.market.ClubReasonAdapter;

import com.soltator.jsonModels.IxdaTixReason;

import java.util.List;

public final class IxdaTixReasonsSection extends CompositeAdapterBase {
    public IxdaTixReasonsSection(AppCompatActivity appCompatActivity, String str, String str2, List<IxdaTixReason> list, ReasonsCallback reasonsCallback, boolean z, boolean z2) {
        if (!(list == null || list.isEmpty())) {
            // The header is added only when the title and the subtitle are both non-empty; if
            // either is missing, the list is shown without a header.
            if (!(TextUtils.isEmpty(str) || TextUtils.isEmpty(str2))) {
                addBinder(new ListHeaderAdapter(this, str, str2));
            }
            addBinder(new ClubReasonAdapter(this, appCompatActivity, list, reasonsCallback, z, z2));
        }
    }

    public interface ReasonsCallback {}
}
