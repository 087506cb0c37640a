package app.rx2;

import functional.Function2;

/**
 * Observers are objects that subscribe to Observables. Observers
 * can be added to the Observable and the Observer will receive
 * events from that Observable.
 * <br>
 * Observers can be added after the Observable has already completed its
 * work, in which case it will behave just as if the Observer had been added
 * before the work was completed.
 * <br>
 *
 * @param <T> The type of which the Observable emits
 */
public interface Observable<T> {
    /**
     * Adds an observer to this Observable.
     * Observers can be associated with either completion or failure.
     *
     * @param observer the observer to be added
     * @return "this", to enable chaining calls
     * @param <S> The type of the Observers
     */
    <S extends Observable.NextListener<? super T> & Observable.ErrorListener & Observable.CompleteListener>
    Observable<T> addObserver(S observer);

    /**
     * Forward any events from the Observable to another Observable
     *
     * @param otherObserver The observer that the events should be sent to
     * @return "this", to enable chaining calls
     */
    Observable<T> subscribe(Emitter<? super T> otherObserver);


    /**
     * Cancel work related to this Observable.
     * The Observable will at this point not perform any actions anymore
     */
    void cancel();

    /**
     * @param <S> The type of the Observers
     * @return "this", to enable chaining calls
     */
    <S extends Observable.NextListener<? super T> & Observable.ErrorListener & Observable.CompleteListener>
    Observable<T> removeObserver(S observer);

    /**
     * Checks whether this Observable has completed its work, or has been cancelled.
     *
     * @return true if the Observable is still active
     */
    boolean isActive();

    /**
     * Checks whether this Observable has completed its work.
     * An Observable can only either fail or complete.
     * @return true if the Observable has completed its work.
     */
    boolean isComplete();

    /**
     * Adds a listener for the values emitted by this Observable.
     *
     * @param onComplete The observer to be added
     * @return "this", to enable chaining calls
     */
    Observable<T> addNextListener(NextListener<? super T> onComplete);

    /**
     * Adds a one-time listener for errors of this Observable.
     * Once the Observable notifies all the listeners of its failure, all the listeners
     * are cleared off.
     *
     * @param onError The observer to be added
     * @return "this", to enable chaining calls
     */
    Observable<T> addErrorListener(ErrorListener onError);

    /**
     * Adds a one-time listener for completion of the work of this Observable.
     *
     * @param onComplete The observer to be added
     * @return "this", to enable chaining calls
     */
    Observable<T> addCompleteListener(CompleteListener onComplete);

    /**
     * "Map" this Observable to a new Observable.
     * This will apply a Lambda on the completion of this Observable,
     * and return an Observable that provides the value of the Lambda
     * @param mapper The Lambda to be applied
     * @param <S> The type of the Observer returned by the new Observable
     * @return An Observable that will emit the value of the Lambda
     */
    <S> Observable<S> map(Function2<? super T, ? extends S> mapper);

    /**
     * "Flat map" this Observable to a new Observable.
     * @param mapper the Lambda to be applied to the completion of this Observable.
     *               The result of the map are chained to the current Observable,
     *               so that cancelling the current Observable will also cancel
     *               the result of the mapper.
     * @param <S> The type of the Observer returned by the new Observable
     * @return An Observable that will emit the value of the Observable returned
     *              by the mapper
     */
    <S> Observable<S> flatMap(Function2<? super T, ? extends Observable<? extends S>> mapper);

    /**
     * True once the Observable has failed. In Subject this stays true afterwards, so isActive then
     * returns false.
     */
    boolean hasError();

    /**
     * An observer that will receive events from the Observable
     */
    interface NextListener<T> {
        /**
         * from is the emitting Observable, so one listener can serve several sources. Subject
         * ignores null values, so value is never null here.
         */
        void onNext(Observable<?> from, T value);
    }

    /**
     * An observer that will receive an event in case the Observable fails
     */
    interface ErrorListener {
        /**
         * Subject calls each registered listener at most once: either at failure or, if already
         * failed, right when it is added.
         */
        void onError(Throwable th);
    }

    /**
     * An observer that will receive an event in case the work of the Observable gets cancelled
     */
    interface CancelListener {
        /**
         * Subject calls these only on the first cancel() while still active, then drops them.
         */
        void onCancel();
    }

    /**
     * An observer that will receive an event in case the work of the Observable has been completed
     */
    interface CompleteListener {
        /**
         * Subject calls this only when completing without an earlier error or cancel, or at once
         * when added after completion.
         */
        void onComplete(Observable<?> from);
    }
}
