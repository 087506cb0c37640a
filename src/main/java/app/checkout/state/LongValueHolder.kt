/*
 * Wraps one Long value that is fixed once the holder is constructed.
 */
package app.checkout.state

class LongValueHolder(val value: Long)
