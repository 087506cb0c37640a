/*
 * Wraps one Int value that is fixed once the holder is constructed.
 */
package app.checkout.state

class IntValueHolder2(val value: Int)
