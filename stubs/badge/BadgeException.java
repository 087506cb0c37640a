// Stands in for ShortcutBadger's ShortcutBadgeException under the name the app catches.
package badge;

public class BadgeException extends Exception {
    public BadgeException(String message) {
        super(message);
    }
}
