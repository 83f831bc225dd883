/*
 * Turns a Cancellable into a Disposable. The reference holds the action until disposal, and a null
 * reference counts as disposed, including when the object is built with null.
 */
package disposables;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Cancellable;

import io.reactivex.disposables.Disposable;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableHolder extends AtomicReference<Cancellable> implements Disposable {
    public DisposableHolder(Object action) {
        super((Cancellable) action);
    }

    @Override
    public final void dispose() {
        Cancellable action;
        // getAndSet(null) lets only one caller take the action, so cancel runs at most once even
        // when dispose calls race. Non-fatal failures go to RxJavaPlugins.onError instead of to
        // the caller.
        if (this.get() != null && (action = this.getAndSet(null)) != null) {
            try {
                action.cancel();
            }
            catch (Exception exception) {
                Exceptions.throwIfFatal(exception);
                RxJavaPlugins.onError(exception);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.get() == null;
    }
}
