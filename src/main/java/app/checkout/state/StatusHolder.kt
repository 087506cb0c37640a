/*
 * Wraps a reassignable Int status, copied from the constructor argument in init.
 */
package app.checkout.state

class StatusHolder(status: Int) {

    var status: Int

    init {
        this.status = status
    }
}
