// Stand-in for Twitter Kit's BindingValues (Twitter Kit is not served): a card's values by name.
package app.authmodels;

import java.util.Map;

public class BindingValueSet {
    public final Map<String, Object> values;

    public BindingValueSet(Map<String, Object> values) {
        this.values = values;
    }
}
