// Stands in for androidx.activity's OnContextAvailableListener under the name two injecting screens implement.
package contextaware;

import androidx.activity.contextaware.OnContextAvailableListener;

public interface ContextListener extends OnContextAvailableListener {
}
