/*
 * Starts an activity for result on an EditorActivity2 from a UI-thread task. It ties the result to
 * a callback through the host's request counter and callback map, which every such task shares.
 */
package ly.img.android.pesdk.ui.activity;

import android.content.Intent;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class StartActivityForResultTask extends ThreadUtils.UiThreadTask {
  public final EditorActivity2 host;
  public final EditorActivity2.ActivityResultCallback callback;
  public final Intent intent;

  public StartActivityForResultTask(EditorActivity2 host, EditorActivity2.ActivityResultCallback callback, Intent intent) {
    this.host = host;
    this.callback = callback;
    this.intent = intent;
  }

  @Override
  public final void run() {
    // Reserve a fresh request code and remember the callback for the result
    int requestCode = host.getRequestCounter();
    // The counter is advanced before the launch so that the next task gets a different code; for
    // example, a counter of 3 gives code 3 and leaves 4 for the next task.
    host.setRequestCounter(requestCode + 1);
    host.getCallbacks().put(requestCode, callback);
    host.startActivityForResult(intent, requestCode);
  }
}
