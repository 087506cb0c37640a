package events;

/** A market band's list was scrolled to its end (or back away from it). */
public final class ScrollEndEvent {
    public final boolean atEnd;

    public ScrollEndEvent(boolean atEnd) {
        this.atEnd = atEnd;
    }
}
