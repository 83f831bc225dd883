/*
 * Contract for adding and removing Disposable resources, with each call reporting success as a
 * boolean.
 */
package disposables;

import io.reactivex.disposables.Disposable;

public interface DisposableContainer {
    public boolean removeAndDispose(Disposable resource);

    public boolean remove(Disposable resource);

    public boolean add(Disposable resource);
}
