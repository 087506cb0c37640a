// Stand-in for the listener type whose no-op the app hands Markwon's image plugin (mr.a_2): it declares nothing, and io.noties.markwon's Picasso images plugin needs nothing from it.
package results;

public final class ResultNotifier {
    private ResultNotifier() {
    }

    public interface Listener {
    }
}
