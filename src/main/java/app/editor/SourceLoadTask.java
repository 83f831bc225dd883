/*
 * As a ThreadUtils.UiThreadTask, exports the source Uri to the output Uri through
 * ExportEngine.exportSource with the held StateHandler, then posts ExportRenderingRelease.INSTANCE
 * to the GL supervisor.
 */
package app.editor;

import engine.ExportEngine;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import android.net.Uri;

import ly.img.android.pesdk.utils.ExportRenderingRelease;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class SourceLoadTask extends ThreadUtils.UiThreadTask {
  public final ExportEngine exporter;
  
  public final StateHandler context;
  
  public final Uri sourceUri;
  
  public final Uri outputUri;
  
  @Override public final void run() {
    ExportEngine engine = this.exporter;
    StateHandler handler = this.context;
    Uri source = this.sourceUri;
    Uri output = this.outputUri;
    // Export runs to completion first; only after it returns is ExportRenderingRelease handed to
    // glSupervisorInstance, and if it throws, that step is skipped.
    engine.exportSource(handler, source, output);
    // INSTANCE is a single shared object, so the same release task is posted on every run.
    ExportRenderingRelease task = ExportRenderingRelease.INSTANCE;
    ThreadUtils.getGlSupervisorInstance().post(task);
  }
  
  /**
   * Stores the four arguments unchanged; run passes them to exportSource in the order handler,
   * source, output.
   */
  public SourceLoadTask(final ExportEngine exporter, final StateHandler context, final Uri sourceUri, final Uri outputUri) {
    this.exporter = exporter;
    this.context = context;
    this.sourceUri = sourceUri;
    this.outputUri = outputUri;
  }
}
