package app.react;

import app.exports.ResumeListener;

import com.facebook.react.bridge.LifecycleEventListener;

import java.lang.ref.WeakReference;

/**
 * Forwards host resume events to a {@link ResumeListener} held through a {@link WeakReference}, so
 * the listener can still be garbage collected.
 */
public final class WeakLifecycleListener implements LifecycleEventListener {
  public final WeakReference reference;

  /**
   * The referent may be cleared at any time, and each callback rechecks it.
   */
  public WeakLifecycleListener(final WeakReference reference) {
    this.reference = reference;
  }

  @Override
  public void onHostResume() {
    final ResumeListener listener = (ResumeListener) reference.get();
    // If the listener was already collected, the resume event is dropped.
    if(listener != null)
      listener.onHostResume();
  }

  @Override
  public void onHostPause() {
    // Pause is not forwarded.
    final ResumeListener listener = (ResumeListener) reference.get();
  }

  @Override
  public void onHostDestroy() {
    // Destroy is not forwarded.
    final ResumeListener listener = (ResumeListener) reference.get();
  }
}
