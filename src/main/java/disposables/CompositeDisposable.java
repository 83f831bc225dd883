/*
 * Keeps a set of resources that are disposed together. add stores them until the container itself
 * is disposed; after that, any newly added resource is disposed at once. The disposed flag is
 * volatile and re-checked under the object's lock, so the unlocked fast path agrees with the
 * locked update. dispose takes the list out under the lock but disposes its members outside it.
 */
package disposables;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.internal.util.ExceptionHelper;

import io.reactivex.exceptions.CompositeException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    public LinkedList disposables;
    public volatile boolean disposed;

    @Override
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        LinkedList linkedList;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            linkedList = this.disposables;
            this.disposables = null;
        }
        // The list is created only by the first add, so a container that never held anything stops
        // here.
        if (linkedList == null) return;
        ArrayList arrayList = null;
        for (Disposable resource : (List<Disposable>) linkedList) {
            try {
                resource.dispose();
            }
            catch (Throwable throwable) {
                // Fatal errors are rethrown at once, which leaves later resources undisposed. Any
                // other failure is collected so the remaining resources still get disposed.
                Exceptions.throwIfFatal(throwable);
                if (arrayList == null) {
                    arrayList = new ArrayList();
                }
                arrayList.add(throwable);
            }
        }
        if (arrayList != null) {
            // A single failure is rethrown through ExceptionHelper.wrapOrThrow, which wraps
            // checked exceptions in a RuntimeException. Two or more failures travel together in a
            // CompositeException.
            if (arrayList.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) arrayList.get(0));
            }
            throw new CompositeException(arrayList);
        }
    }

    @Override
    public final boolean add(Disposable resource) {
        LinkedList linkedList;
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    linkedList = this.disposables;
                    if (linkedList == null) {
                        linkedList = new LinkedList();
                        this.disposables = linkedList;
                    }
                    // A resource added twice is kept twice.
                    linkedList.add(resource);
                    return true;
                }
            }
        }
        resource.dispose();
        return false;
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final boolean remove(Disposable resource) {
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (!this.disposed) {
                LinkedList linkedList = this.disposables;
                // Removal drops only the first equal entry and does not dispose it.
                if (linkedList != null && linkedList.remove(resource)) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final boolean removeAndDispose(Disposable resource) {
        if (this.remove(resource)) {
            resource.dispose();
            return true;
        }
        return false;
    }
}
