/*
 * Declares an unchecked exception type that adds no members of its own.
 */
package app.error;

public final class AppRuntimeException extends RuntimeException {
}
