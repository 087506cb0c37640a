package events;

/** A filter's choice changed: the screens showing results count again. */
public final class FilterChangedEvent {
}
