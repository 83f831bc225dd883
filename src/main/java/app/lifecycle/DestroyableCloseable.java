/*
 * Ties close to the ON_DESTROY lifecycle event, so one object serves as Closeable, Disposable and
 * lifecycle observer.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.resources.Disposable;

import java.io.Closeable;

public interface DestroyableCloseable extends Closeable, LifecycleObserver, Disposable {
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
