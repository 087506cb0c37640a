/*
 * Wraps a single Int that cannot be reassigned after construction.
 */
package app.checkout.state

class IntValueHolder3(val value: Int)
