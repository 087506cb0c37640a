/*
 * Wraps one Int value that stays reassignable after the holder is built.
 */
package app.checkout.state

class IntValueHolder(var value: Int)
