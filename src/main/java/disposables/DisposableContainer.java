package disposables;

import lifecycle.DisposableResource;

public interface DisposableContainer {
    public boolean removeAndDispose(DisposableResource resource);

    public boolean remove(DisposableResource resource);

    /**
     * False means the resource was not stored; CompositeDisposable then disposes it right away.
     */
    public boolean add(DisposableResource resource);
}
