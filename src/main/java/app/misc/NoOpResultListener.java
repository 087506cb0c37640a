/*
 * ResultNotifier listener that declares no members of its own.
 */
package app.misc;

import results.ResultNotifier;

public final class NoOpResultListener implements ResultNotifier.Listener {
}
