/*
 * Runs one of eleven event reactions chosen by kind; kind 0 is AcceptButtonCalls' handler for
 * UiStateMenu.LEAVE_TOOL. Branches schedule a callback through the dispatcher, call into the cast
 * target, or post work to the UI thread. Some act only when the batch holds a particular event.
 */
package app.callbacks2;

import android.view.View;

import java.util.HashSet;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.operator.rox.RoxClarityOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar;
import ly.img.android.pesdk.ui.widgets.b_2;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import app.dispatch3.TaskRunnable;
import app.views.BaseTextureView;
import app.ui.events.EventRegistry;
import app.media3.CallRegistry.ActionHandler;
import app.state.ChangeDispatcher;
import glthread.EditorBaseView;

public final class ShowStateCall implements ActionHandler {
    // Selects which of the event calls below this instance performs.
    public final int kind;

    public ShowStateCall(int i) {
        this.kind = i;
    }

    @Override
    public final void onCall(ChangeDispatcher changeDispatcher, Object obj, boolean z) {
        switch (this.kind) {
            case 0:
                changeDispatcher.schedule(30, (AcceptButton) obj, AcceptButtonCalls.ACCEPT_BUTTON_UPDATER);
                return;
            case 1:
                SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) obj;
                if (!z) {
                    // Only for a false z: the panel goes to schedule with 100 and
                    // EventRegistry.settingsChangedCall, as in ToolUiUpdateCall kind 2.
                    changeDispatcher.schedule(100, spriteDurationToolPanel, EventRegistry.settingsChangedCall);
                    return;
                }
                return;
            case 2:
                ((EditorShowState) obj).z(changeDispatcher.stateHandler.getStateModel(TransformSettings.class));
                return;
            case 3:
                ((VideoState) obj).p();
                return;
            case 4:
                ((RoxClarityOperation) obj).flagAsDirty();
                return;
            case 5:
                ((RoxVideoCompositionOperation) obj).r(false);
                return;
            case 6:
                ((MenuToolPanel) obj).o();
                return;
            case 7:
                ((VideoTrimToolPanel) obj).m();
                return;
            case 8:
                ImgLyTitleBar imgLyTitleBar = (ImgLyTitleBar) obj;
                HashSet<String> hashSet = changeDispatcher.events;
                // The enter and leave checks are independent, so a batch with ENTER_TOOL and a
                // leave event posts b_2.a and then b_2.b.
                if (hashSet.contains("UiStateMenu.ENTER_TOOL")) {
                    ThreadUtils.runOnMainThread(new b_2.a(imgLyTitleBar));
                }
                // A plain leave and a leave-and-revert post the same b_2.b task, at most once per
                // batch.
                if (hashSet.contains("UiStateMenu.LEAVE_TOOL") || hashSet.contains("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
                    ThreadUtils.runOnMainThread(new b_2.b(imgLyTitleBar));
                    return;
                }
                return;
            case 9:
                // Posts through the texture view's own View.post rather than ThreadUtils, and only
                // for EditorShowState.RESUME. ToolUiUpdateCall kind 10 posts the same
                // TaskRunnable(18) unconditionally.
                View baseTextureView = (BaseTextureView) obj;
                if (changeDispatcher.events.contains("EditorShowState.RESUME")) {
                    baseTextureView.post(new TaskRunnable(18, baseTextureView));
                    return;
                }
                return;
            default:
                EditorBaseView editorBaseView = (EditorBaseView) obj;
                return;
        }
    }
}
