/*
 * Runs one of twelve event reactions chosen by kind. Kinds 0 to 2 do no work themselves; they pass
 * their target and a shared callback to the dispatcher's schedule with 30. Other kinds reset video
 * state, delegate to the audio player's event accessor, mark Rox operations dirty, post
 * transform-panel tasks to the main thread, call the title bar's e(), or switch an EditorBaseView
 * off.
 */
package app.callbacks2;

import java.util.HashSet;

import ly.img.android.pesdk.backend.decoder.sound.$AudioSourcePlayer_EventAccessor;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.operator.rox.RoxAdjustOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxSharpnessOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.TransformToolPanel;
import ly.img.android.pesdk.ui.panels.f_2;
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.utils.ThreadUtils;
import app.editor.TransformStateCalls;
import app.media3.CallRegistry.ActionHandler;
import app.state.ChangeDispatcher;
import glthread.EditorBaseView;

public final class PanelUpdateCall implements ActionHandler {
    // Selects which of the event calls below this instance performs.
    public final int kind;

    public PanelUpdateCall(int i) {
        this.kind = i;
    }

    @Override
    public final void onCall(ChangeDispatcher changeDispatcher, Object obj, boolean z) {
        switch (this.kind) {
            case 0:
                // Same as ShowStateCall and ToolUiUpdateCall kind 0; AcceptButtonCalls registers
                // this kind for UiStateMenu.ENTER_TOOL.
                changeDispatcher.schedule(30, (AcceptButton) obj, AcceptButtonCalls.ACCEPT_BUTTON_UPDATER);
                return;
            case 1:
                changeDispatcher.schedule(30, (NullClassPredicate) obj, ScreenCallRegistry.visibilityHandler);
                return;
            case 2:
                changeDispatcher.schedule(30, (EditorShowState) obj, TransformStateCalls.showStateDispatcher);
                return;
            case 3:
                VideoState videoState = (VideoState) obj;
                // Calls the static y on the state first, then sets o and calls q with 0L, mutating
                // the same state object in place.
                VideoState.y(videoState);
                videoState.o = true;
                videoState.q(0L);
                return;
            case 4:
                // Passes the dispatcher, target and z through unchanged. Accessor entry c differs
                // from the d and e entries used by ToolUiUpdateCall and SettingsUpdateCall.
                $AudioSourcePlayer_EventAccessor.c(changeDispatcher, obj, z);
                return;
            case 5:
                ((RoxAdjustOperation) obj).flagAsDirty();
                return;
            case 6:
                RoxSharpnessOperation roxSharpnessOperation = (RoxSharpnessOperation) obj;
                // Sharpness is flagged dirty only for a SHARPNESS change; SettingsUpdateCall kind
                // 4 flags it unconditionally.
                if (changeDispatcher.events.contains("ColorAdjustmentSettings.SHARPNESS")) {
                    roxSharpnessOperation.flagAsDirty();
                    return;
                }
                return;
            case 7:
                RoxWatermarkOperation roxWatermarkOperation = (RoxWatermarkOperation) obj;
                return;
            case 8:
                ((MenuToolPanel) obj).o();
                return;
            case 9:
                TransformToolPanel transformToolPanel = (TransformToolPanel) obj;
                HashSet<String> hashSet = changeDispatcher.events;
                // The flip and aspect checks are independent, so a batch with both posts f_2.a and
                // then f_2.b.
                if (hashSet.contains("TransformSettings.HORIZONTAL_FLIP")) {
                    ThreadUtils.runOnMainThread(new f_2.a(transformToolPanel));
                }
                if (hashSet.contains("TransformSettings.ASPECT")) {
                    ThreadUtils.runOnMainThread(new f_2.b(transformToolPanel));
                    return;
                }
                return;
            case 10:
                ((ImgLyTitleBar) obj).e();
                return;
            default:
                EditorBaseView editorBaseView = (EditorBaseView) obj;
                // A false z deactivates the base view. ToolUiUpdateCall's default does the
                // reverse, setting active and refreshing.
                if (!z) {
                    editorBaseView.active = false;
                    return;
                }
                return;
        }
    }
}
