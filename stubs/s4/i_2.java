// Stands in for Algolia's obfuscated Query: the words searched for and the search's parameters.
package s4;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class i_2 {
    public final Map<String, String> parameters = new LinkedHashMap<>();

    public i_2(String query) {
        parameters.put("query", query);
    }

    /** Sets a parameter. */
    public i_2 c(String name, Object value) {
        parameters.put(name, String.valueOf(value));
        return this;
    }

    /** The parameters as the service reads them: a URL query string. */
    public String build() {
        StringBuilder params = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                params.append(params.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException impossible) {
            throw new IllegalStateException(impossible);
        }
        return params.toString();
    }
}
