/*
 * Connects a ReactContext to the app's lifecycle interfaces. currentActivity reads the context's
 * activity. register wraps each host in a listener and adds it to the context. onDestroy notifies
 * every stored listener, unregisters each one and empties the map. The map is weakly keyed by
 * host, so entries can disappear once a host is no longer reachable.
 */
package app.react;

import app.exports.ActivityProvider;
import app.exports.ExportedModule;
import app.exports.LifecycleRegistrar;

import app.hosts.LifecycleHost;

import app.services.ReactLifecycle;

import android.app.Activity;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

public final class ReactLifecycleManager implements ActivityProvider, ExportedModule, LifecycleRegistrar, ReactLifecycle {
  public ReactContext reactContext;
  /**
   * Keys are held weakly; each value is the listener added to the context for that host.
   */
  public WeakHashMap<LifecycleHost, LifecycleEventListener> listeners;

  @Override
  public Activity currentActivity() {
    return reactContext.getCurrentActivity();
  }

  @Override
  public void register(LifecycleHost listener) {
    // The host is only weakly referenced by the registered listener
    listeners.put(listener, new WeakLifecycleListener(new WeakReference<>(listener)));
    // Reading back the stored listener makes the map and the context share one object, which
    // onDestroy later removes.
    reactContext.addLifecycleEventListener(listeners.get(listener));
  }

  @Override
  public List<Class> getModuleTypes() {
    return Arrays.<Class>asList(ActivityProvider.class, LifecycleRegistrar.class, ReactLifecycle.class);
  }

  @Override
  public void onDestroy() {
    // Iterating over a copy keeps the loop intact if the weak map changes during the callbacks.
    for(final LifecycleEventListener listener : new ArrayList<LifecycleEventListener>(listeners.values()))
      listener.onHostDestroy();

    // Listeners are removed only after all destroy callbacks have run, then the map is emptied.
    for(final LifecycleEventListener listener : listeners.values())
      reactContext.removeLifecycleEventListener(listener);
    listeners.clear();
  }
}
