// Stands in for androidx.interpolator's obfuscated FastOutSlowInInterpolator, handing on to androidx.interpolator.view.animation.FastOutSlowInInterpolator.
package e3;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class b_2 extends FastOutSlowInInterpolator {
}
