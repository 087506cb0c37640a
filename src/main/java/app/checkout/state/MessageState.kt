/*
 * Carries one message string in a property that cannot be reassigned.
 */
package app.checkout.state

class MessageState(val message: String)
