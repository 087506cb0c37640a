/*
 * Turns a two-letter state code into its display name. It finds the code's position in one
 * string-array resource and reads the same position in a parallel names array. Null, empty,
 * other-length or unknown codes come back unchanged.
 */
package app.misc;

import android.content.res.Resources;
import android.text.TextUtils;

import com.soltator.views.R;

import java.util.Arrays;
import java.util.List;

public final class UsStateNames {

    public static String getStateName(Resources resources, String stateCode) {

        if (!TextUtils.isEmpty(stateCode) && stateCode.length() == 2) {
            List<String> states =
                    Arrays.asList(resources.getStringArray(R.array.us_states));
            List<String> statesCodes =
                    Arrays.asList(resources.getStringArray(R.array.us_state_codes));

            // Matching is exact and case-sensitive, and both arrays must list states in the same
            // order.
            int index = statesCodes.indexOf(stateCode);
            if (index != -1) {
                return states.get(index);
            }
        }

        // Return state code
        return stateCode;
    }
}
