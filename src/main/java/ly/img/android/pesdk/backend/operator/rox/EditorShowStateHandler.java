package ly.img.android.pesdk.backend.operator.rox;

import app.media3.Callbacks;
import state.ChangeDispatcher;

import ly.img.android.pesdk.backend.model.state.EditorShowState;

/**
 * Restarts the video composition from the beginning when it is playing and the editor is not paused.
 */
public final class EditorShowStateHandler implements Callbacks.Callback2 {

  /**
   * target must be a RoxVideoCompositionOperation, or the cast throws ClassCastException.
   */
  @Override
  public final void invoke(ChangeDispatcher event, Object target) {
    RoxVideoCompositionOperation videoCompositionOperation = (RoxVideoCompositionOperation) target;
    if (videoCompositionOperation.isPlaying && !((EditorShowState) videoCompositionOperation.showState.getValue()).isPaused) {
      // This marks the current frame stale and rewinds the decoder to 0 so playback restarts from
      // the beginning, then requests a redraw.
      videoCompositionOperation.isFrameAvailable = false;

      videoCompositionOperation.getVideoDecoder().isDirty = true;
      videoCompositionOperation.getVideoDecoder().seekTo(0L);

      videoCompositionOperation.flagAsDirty();
    }
  }
}
