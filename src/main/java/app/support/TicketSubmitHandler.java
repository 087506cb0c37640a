/*
 * Forwards each value an observable delivers to a TicketCallback after casting it to Ticket; any
 * other value type throws ClassCastException.
 */
package app.support;

import app.rx2.Observable;

import widget.Ticket;

public final class TicketSubmitHandler implements Observable.NextListener {

    public final SupportUtils.TicketCallback callback;

    public TicketSubmitHandler(SupportUtils.TicketCallback callback) {
        this.callback = callback;
    }

    @Override public final void onNext(Observable source, Object value) {
        Ticket ticket = (Ticket) value;
        callback.onTicket(ticket);
    }

}
