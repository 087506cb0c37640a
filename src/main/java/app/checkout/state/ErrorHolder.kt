/*
 * Wraps a nullable, reassignable throwable, exposed to Java as a plain field.
 */
package app.checkout.state

class ErrorHolder(@JvmField var error: Throwable?)
