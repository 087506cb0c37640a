// Stand-in for the Markwon image plugin's load scheduler (a renderer: not rebuilt): who hears when an image has loaded.
package results;

public final class ResultNotifier {
    private ResultNotifier() {
    }

    public interface Listener {
    }
}
