package disposables;

import lifecycle.DisposableResource;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableRef extends AtomicReference<DisposableResource> implements DisposableResource {
    public DisposableRef(DisposableRef previous) {
        // lazySet is enough here because the object is not yet visible to other threads.
        this.lazySet(previous);
    }

    @Override
    public final void dispose() {
        Transform.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return Transform.isDisposed(this.get());
    }

    /**
     * This constructor starts out holding null.
     */
    public DisposableRef() {}
}
