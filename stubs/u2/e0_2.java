// Stands in for androidx.core's obfuscated ViewPropertyAnimatorListener: a on start, b on end, c on cancel.
package u2;

import android.view.View;

public interface e0_2 {
    void a(View view);

    void b(View view);

    void c();
}
