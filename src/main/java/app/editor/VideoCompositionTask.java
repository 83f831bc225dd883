/*
 * As a ThreadUtils.UiThreadTask, calls reloadFromSource on the VideoCompositionSettings given to
 * the constructor each time it runs.
 */
package app.editor;

import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class VideoCompositionTask extends ThreadUtils.UiThreadTask {
  public final VideoCompositionSettings settings;
  
  @Override public final void run() {
    this.settings.reloadFromSource();
  }
  
  public VideoCompositionTask(final VideoCompositionSettings settings) {
    this.settings = settings;
  }
}
