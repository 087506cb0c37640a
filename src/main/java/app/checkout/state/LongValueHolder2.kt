/*
 * Wraps a single Long that cannot be reassigned after construction.
 */
package app.checkout.state

class LongValueHolder2(val value: Long)
