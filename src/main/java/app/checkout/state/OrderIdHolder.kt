/*
 * Wraps a reassignable order id string, exposed to Java as a plain field.
 */
package app.checkout.state

class OrderIdHolder(@JvmField var orderId: String);
