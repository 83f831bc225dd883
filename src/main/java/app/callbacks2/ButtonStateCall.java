/*
 * Runs one of thirteen unrelated event reactions, picked by the constructor's kind. Each branch
 * casts the target object to the type it expects, then calls into it, marks an operation dirty, or
 * posts a task to the main thread. Some branches act only when a given event name is in the
 * dispatcher's current event set, or only when the flag z is false. A target of the wrong type
 * throws ClassCastException at the cast.
 */
package app.callbacks2;

import java.util.HashSet;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.operator.rox.RoxClarityOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;
import ly.img.android.pesdk.ui.widgets.ProgressView;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import app.media3.CallRegistry.ActionHandler;
import app.overlay.TransformOverlayView;
import app.state.ChangeDispatcher;

public final class ButtonStateCall implements ActionHandler {
    // Selects which of the event calls below this instance performs.
    public final int kind;

    public ButtonStateCall(int i) {
        this.kind = i;
    }

    @Override
    public final void onCall(ChangeDispatcher changeDispatcher, Object obj, boolean z) {
        // Any kind outside 0 to 11, negatives included, falls through to default.
        switch (this.kind) {
            case 0:
                // AcceptButtonCalls uses this kind as its init call: it checks a whole event batch
                // and posts the same visibility and icon work that the per-event handlers do.
                AcceptButton acceptButton = (AcceptButton) obj;
                HashSet<String> hashSet = changeDispatcher.events;
                if (hashSet.contains("LoadState.SOURCE_INFO")) {
                    ThreadUtils.runOnMainThread(new AcceptButtonVisibilityTask(changeDispatcher, acceptButton));
                }
                // This check is independent of the one above, so a batch holding both SOURCE_INFO
                // and ENTER_TOOL posts both tasks, the visibility task first.
                if (hashSet.contains("UiStateMenu.ENTER_TOOL") || hashSet.contains("UiStateMenu.LEAVE_TOOL") || hashSet.contains("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
                    ThreadUtils.runOnMainThread(new AcceptButtonRefreshTask(changeDispatcher, acceptButton));
                    return;
                }
                return;
            case 1:
                ((SpriteDurationToolPanel) obj).onPlayStateChanged();
                return;
            case 2:
                ((EditorShowState) obj).u(changeDispatcher.stateHandler.getStateModel(LoadState.class));
                return;
            case 3:
                ((VideoState) obj).p();
                return;
            case 4:
                ((ly.img.android.pesdk.backend.layer.e_2) obj).l(changeDispatcher.stateHandler.getStateModel(EditorShowState.class));
                return;
            case 5:
                RoxClarityOperation roxClarityOperation = (RoxClarityOperation) obj;
                // The clarity operation is flagged dirty only when the batch includes
                // ColorAdjustmentSettings.CLARITY; other events leave it alone.
                if (changeDispatcher.events.contains("ColorAdjustmentSettings.CLARITY")) {
                    roxClarityOperation.flagAsDirty();
                    return;
                }
                return;
            case 6:
                ((RoxVideoCompositionOperation) obj).r(false);
                return;
            case 7:
                ((AdjustmentToolPanel) obj).n();
                return;
            case 8:
                ((MenuToolPanel) obj).o();
                return;
            case 9:
                ((VideoTrimToolPanel) obj).m();
                return;
            case 10:
                ((ProgressView) obj).d(changeDispatcher.stateHandler.getStateModel(ProgressState.class));
                return;
            case 11:
                TransformOverlayView transformOverlayView = (TransformOverlayView) obj;
                // Only a false z deactivates the overlay; a true z leaves active unchanged.
                if (!z) {
                    transformOverlayView.active = false;
                    return;
                }
                return;
            default:
                ((EditorActivity) obj).runExportTask();
                return;
        }
    }
}
