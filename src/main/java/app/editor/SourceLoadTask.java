package app.editor;

import app.export.ExportEngine;
import app.state.StateHandler;
import android.net.Uri;

import ly.img.android.pesdk.utils.N_2;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class SourceLoadTask extends ThreadUtils.f_2 {
  public final ExportEngine exporter;
  
  public final StateHandler context;
  
  public final Uri sourceUri;
  
  public final Uri outputUri;
  
  @Override public final void run() {
    ExportEngine engine = this.exporter;
    StateHandler handler = this.context;
    Uri source = this.sourceUri;
    Uri output = this.outputUri;
    // Export runs to completion first; only after it returns is N_2.a handed to
    // glSupervisorInstance, and if it throws, that step is skipped.
    engine.exportSource(handler, source, output);
    N_2 task = N_2.a;
    ThreadUtils.glSupervisorInstance.a(task);
  }
  
  public SourceLoadTask(final ExportEngine exporter, final StateHandler context, final Uri sourceUri, final Uri outputUri) {
    this.exporter = exporter;
    this.context = context;
    this.sourceUri = sourceUri;
    this.outputUri = outputUri;
  }
}
