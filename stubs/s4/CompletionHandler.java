// Stands in for Algolia's CompletionHandler: receives a search's answer, or its error, on the main thread.
package s4;

import org.json.JSONObject;

public interface CompletionHandler {
    void requestCompleted(JSONObject content, Exception error);
}
