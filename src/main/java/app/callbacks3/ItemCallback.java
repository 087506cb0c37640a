package app.callbacks3;

/**
 * A callback concerning individual items.
 *
 * @param <T> Type of items.
 */
public interface ItemCallback<T>
{
    /**
     * The interface fixes no order between begin, end, accept and reject.
     */
    void begin();

    void end();

    void accept(T item);

    void reject(T item);
}
