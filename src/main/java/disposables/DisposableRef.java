/*
 * Holds a single Disposable slot managed by DisposableHelper. dispose swaps in the shared disposed
 * marker and disposes whatever was held, and isDisposed checks for that marker.
 */
package disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableRef extends AtomicReference<Disposable> implements Disposable {
    public DisposableRef(DisposableRef previous) {
        this.lazySet(previous);
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(this.get());
    }

    public DisposableRef() {}
}
