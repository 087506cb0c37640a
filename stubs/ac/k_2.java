// Stands in for Firebase Messaging's intent handler under its obfuscated name: handles one received intent.
package ac;

import android.content.Intent;

public interface k_2 {
    void a(Intent intent);
}
