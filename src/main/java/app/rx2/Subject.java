/*
 * Acts as both Observable and Emitter: emitValue, markError and markComplete push events to
 * listener sets, and cancel stops the work. The state is the last non-null value, an error, and
 * the cancelled and completed flags. Once any terminal state is reached, later emits, errors,
 * completions and cancels are ignored. Listeners added late have the current state replayed to
 * them. map and flatMap build Mapped and FlatMapped subjects that listen to this subject and
 * cancel it when they are cancelled.
 */
package app.rx2;

import functional.Function2;
import util.LogUtil;

import java.util.Set;

public class Subject<T> implements Observable<T>, Emitter<T> {
    /**
     * Holds the latest emitted value, which is replayed to next listeners added later. It stays
     * null until a non-null value is emitted, because emitValue drops nulls.
     */
    public T value;
    /**
     * A non-null value here is the failed terminal state that hasError reports.
     */
    public Throwable errorValue;
    public boolean cancelled;
    public boolean completed;
    public Set<NextListener<? super T>> nextListeners = LogUtil.newSet();
    public Set<ErrorListener> errorListeners = LogUtil.newSet();
    public Set<CompleteListener> completeListeners = LogUtil.newSet();
    public Set<CancelListener> cancelListeners = LogUtil.newSet();


    @Override
    public final <S extends NextListener<? super T> & ErrorListener & CompleteListener> Observable<T> addObserver(S observer) {
        addNextListener(observer);
        addErrorListener(observer);
        addCompleteListener(observer);
        return this;
    }

    @Override
    public final Observable<T> subscribe(Emitter<? super T> other) {
        // A subject subscribed to itself would feed each emitted value back into emitValue without
        // end, so this case is ignored.
        if (other == this) return this;
        // The forwarder is added through the add* methods, so an upstream that has already
        // finished replays its value and its outcome straight away.
        addObserver(new ForwardingObserver(other));
        return this;
    }

    @Override
    public void cancel() {
        // A cancel after completion, after failure or after an earlier cancel does nothing, so
        // cancel listeners fire at most once per cancel().
        if (!isActive()) return;

        // The flag is set before the listeners run, so a listener that calls cancel() again
        // returns early.
        this.cancelled = true;
        for (CancelListener listener : cancelListeners) {
            listener.onCancel();
        }
        nextListeners.clear();
        errorListeners.clear();
        completeListeners.clear();
        cancelListeners.clear();
    }

    @Override
    public final <S extends NextListener<? super T> & ErrorListener & CompleteListener> Observable<T> removeObserver(S observer) {
        nextListeners.remove(observer);
        errorListeners.remove(observer);
        completeListeners.remove(observer);
        return this;
    }

    @Override
    public final boolean isActive() {
        // The three terminal states exclude each other, and the first one reached wins. For
        // example, markComplete followed by markError leaves the subject completed, and the error
        // is dropped.
        return !cancelled && !completed && !hasError();
    }

    @Override
    public final boolean isComplete() {
        return completed;
    }

    @Override
    public final boolean hasError() {
        return errorValue != null;
    }

    @Override
    public final Observable<T> addNextListener(NextListener<? super T> onComplete) {
        // For just("a"), a new listener receives "a" at once and is not kept, because no further
        // values can come. After a failure or a cancel the listener gets nothing, even if a value
        // was stored.
        if (!cancelled && errorValue == null) {
            if (value != null) onComplete.onNext(this, value);
            if (!completed) {
                nextListeners.add(onComplete);
            }
        }
        return this;
    }

    @Override
    public final Observable<T> addErrorListener(ErrorListener onError) {
        // Once the subject has completed, no error can follow, so the listener is dropped. If an
        // error is already stored, it is delivered now and the listener is not kept, because
        // markError cannot run again.
        if (!cancelled && !completed) {
            if (errorValue != null) {
                onError.onError(errorValue);
            } else {
                errorListeners.add(onError);
            }
        }
        return this;
    }

    @Override
    public final Observable<T> addCompleteListener(CompleteListener onComplete) {
        // Complete listeners are never called once the subject has failed or been cancelled.
        if (!cancelled && errorValue == null) {
            if (completed) {
                onComplete.onComplete(this);
            } else {
                completeListeners.add(onComplete);
            }
        }
        return this;
    }

    @Override
    public <S> Observable<S> flatMap(Function2<? super T, ? extends Observable<? extends S>> mapper) {
        // FlatMapped listens to this subject for values and errors only. Its own completion comes
        // from the inner observable.
        return new FlatMapped<>(this, mapper);
    }


    public Subject<T> markComplete() {
        if (!isActive()) return this;
        // The flag is set before the listeners are notified, so re-entrant calls see an inactive
        // subject. Next listeners are not told anything and are simply cleared.
        this.completed = true;
        for (CompleteListener listener : completeListeners) listener.onComplete(this);
        nextListeners.clear();
        errorListeners.clear();
        completeListeners.clear();
        cancelListeners.clear();
        return this;
    }

    public Subject<T> markError(Throwable th) {
        if (!isActive()) return this;
        // errorValue is stored first, so hasError() is already true inside the listeners, and
        // error listeners added later are replayed th.
        this.errorValue = th;
        for (ErrorListener listener : errorListeners) {
            listener.onError(th);
        }
        nextListeners.clear();
        errorListeners.clear();
        completeListeners.clear();
        cancelListeners.clear();
        return this;
    }

    public Subject<T> emitValue(T newValue) {
        if (!isActive()) return this;
        // A null value is dropped without notifying anyone. Non-null values overwrite value, and
        // the subject stays active, so many values can be emitted and only the latest is replayed.
        if (newValue == null) return this;
        this.value = newValue;
        for (NextListener<? super T> listener : nextListeners) listener.onNext(this, newValue);
        return this;
    }

    /**
     * The subject is already failed when returned: error listeners receive th as they are added,
     * while next and complete listeners are ignored.
     */
    public static <T> Subject<T> failed(Throwable th) {
        Subject<T> result = new Subject<>();
        result.markError(th);
        return result;
    }

    /**
     * The subject is completed with no value: complete listeners fire as they are added, and next
     * listeners receive nothing.
     */
    public static <T> Subject<T> empty() {
        Subject<T> result = new Subject<>();
        result.markComplete();
        return result;
    }

    /**
     * The value is stored before completion so that late next listeners get it through replay.
     * With a null value this behaves like empty().
     */
    public static <T> Subject<T> just(T value) {
        Subject<T> result = new Subject<>();
        result.emitValue(value);
        result.markComplete();
        return result;
    }

    @Override
    public <S> Observable<S> map(Function2<? super T, ? extends S> mapper) {
        return new Mapped<>(this, mapper);
    }

    /**
     * The Emitter methods delegate to the mark methods, so they follow the same terminal-state
     * rules and return this subject.
     */
    @Override
    public Emitter<T> setResult(T value) {
        return this.emitValue(value);
    }

    @Override
    public Emitter<T> error(Throwable th) {
        return markError(th);
    }

    @Override
    public Emitter<T> complete() {
        return this.markComplete();
    }

    /**
     * Passes every value, error and completion on to the wrapped emitter.
     */
    public static final class ForwardingObserver implements NextListener, Observable.ErrorListener, Observable.CompleteListener {


        /**
         * A raw Emitter, so values are passed on without type checks.
         */
        public final Emitter observer;

        public ForwardingObserver(Emitter observer) {
            this.observer = observer;
        }

        @Override
        public final void onNext(Observable from, Object value) {
            observer.setResult(value);
        }

        @Override
        public final void onError(Throwable th) {
            this.observer.error(th);
        }

        @Override
        public final void onComplete(Observable from) {
            this.observer.complete();
        }
    }

    /**
     * Mapped(just(3), x -> x + 1) has 4 replayed into it during construction and then completes,
     * so it ends up holding 4 and completed.
     */
    public static final class Mapped<T, S> extends Subject<S> implements
            NextListener<T>,
            Observable.ErrorListener,
            CompleteListener {
        public final Subject<T> source;
        public final Function2<? super T, ? extends S> mapper;

        public Mapped(Subject<T> source, Function2<? super T, ? extends S> mapper) {
            this.source = source;
            this.mapper = mapper;
            // source and mapper must be assigned before this call, because a source that has
            // already finished calls onNext and onComplete from inside addObserver.
            source.addObserver(this);
        }

        @Override
        public final void onNext(Observable<?> from, T value) {
            S mappedValue;
            try {
                // If the mapper throws, only this Mapped fails and the source is left running. A
                // null result is dropped by emitValue.
                mappedValue = mapper.apply(value);
            } catch (Throwable th) {
                this.markError(th);
                return;
            }
            emitValue(mappedValue);
        }

        @Override
        public final void onError(Throwable th) {
            this.markError(th);
        }

        /**
         * Cancelling this Mapped also cancels its source. Any other observers of that source are
         * then cut off too.
         */
        @Override
        public final void cancel() {
            super.cancel();
            this.source.cancel();
        }

        @Override
        public final void onComplete(Observable<?> from) {
            this.markComplete();
        }
    }

    /**
     * Each source value is mapped to an inner observable, which is subscribed to this subject. The
     * inner observable's values, error and completion become this subject's own. Source completion
     * is not listened to.
     */
    public static final class FlatMapped<T, S> extends Subject<S> implements
            NextListener<T>,
            ErrorListener {
        public final Subject<T> source;
        public final Function2<? super T, ? extends Observable<? extends S>> mapper;
        public Observable<? extends S> innerObservable;

        public FlatMapped(
                Subject<T> source,
                Function2<? super T, ? extends Observable<? extends S>> mapper) {
            this.source = source;
            this.mapper = mapper;
            // The fields are assigned first because a source that has already failed or emitted
            // delivers its event inside these calls.
            source.addErrorListener(this);
            source.addNextListener(this);
        }

        @Override
        public final void onNext(Observable<?> from, T value) {
            Observable<? extends S> mappedObservable;
            try {
                mappedObservable = mapper.apply(value);
            } catch (Throwable th) {
                this.markError(th);
                return;
            }
            // Only the most recent inner observable is kept, and it is the one cancel() reaches.
            this.innerObservable = mappedObservable;
            // For example, if the source is just(2) and the mapper is x -> just(x * 10),
            // subscribing replays 20 into this subject and then completes it.
            mappedObservable.subscribe(this);
        }

        @Override
        public final void onError(Throwable th) {
            this.markError(th);
        }

        @Override
        public final void cancel() {
            // Cancellation spreads both to the source and to the latest inner observable, if there
            // is one.
            super.cancel();
            this.source.cancel();
            if (innerObservable != null) innerObservable.cancel();
        }
    }
}
