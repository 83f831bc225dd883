/*
 * Runs one of twelve event reactions chosen by kind; kind 0 is AcceptButtonCalls' handler for
 * UiStateMenu.LEAVE_AND_REVERT_TOOL. Branches schedule callbacks through the dispatcher, post
 * tasks to the main thread or a view's queue, or reset video state. Others mark the adjust
 * operation dirty or reactivate an EditorBaseView. Several branches are gated on an event name or
 * a false z.
 */
package app.callbacks2;

import android.view.View;

import java.util.HashSet;

import ly.img.android.pesdk.backend.decoder.sound.$AudioSourcePlayer_EventAccessor;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.operator.rox.RoxAdjustOperation;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar;
import ly.img.android.pesdk.ui.widgets.TrimSlider;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import app.dispatch3.TaskRunnable;
import app.views.BaseTextureView;
import app.ui.events.EventRegistry;
import app.media3.CallRegistry.ActionHandler;
import app.state.ChangeDispatcher;
import glthread.EditorBaseView;

public final class ToolUiUpdateCall implements ActionHandler {
    // Selects which of the event calls below this instance performs.
    public final int kind;

    public ToolUiUpdateCall(int i) {
        this.kind = i;
    }

    @Override
    public final void onCall(ChangeDispatcher changeDispatcher, Object obj, boolean z) {
        switch (this.kind) {
            case 0:
                changeDispatcher.schedule(30, (AcceptButton) obj, AcceptButtonCalls.ACCEPT_BUTTON_UPDATER);
                return;
            case 1:
                NullClassPredicate nullClassPredicate = (NullClassPredicate) obj;
                HashSet<String> hashSet = changeDispatcher.events;
                // Any of the three tool transitions posts one VisibilityTask; a batch holding
                // several of them still posts just one.
                if (hashSet.contains("UiStateMenu.ENTER_TOOL") || hashSet.contains("UiStateMenu.LEAVE_TOOL") || hashSet.contains("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
                    ThreadUtils.runOnMainThread(new VisibilityTask(changeDispatcher, nullClassPredicate));
                    return;
                }
                return;
            case 2:
                SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) obj;
                // Same as ShowStateCall kind 1: nothing happens for a true z.
                if (!z) {
                    changeDispatcher.schedule(100, spriteDurationToolPanel, EventRegistry.settingsChangedCall);
                    return;
                }
                return;
            case 3:
                ((EditorShowState) obj).z(changeDispatcher.stateHandler.getStateModel(TransformSettings.class));
                return;
            case 4:
                VideoState videoState = (VideoState) obj;
                // l is set to -1L before s(null), so s runs with l already reset.
                videoState.l = -1L;
                videoState.s(null);
                return;
            case 5:
                // Accessor entry d, with the dispatcher, target and z passed through unchanged.
                $AudioSourcePlayer_EventAccessor.d(changeDispatcher, obj, z);
                return;
            case 6:
                RoxAdjustOperation roxAdjustOperation = (RoxAdjustOperation) obj;
                // Marks the adjust operation dirty only for PREVIEW_DIRTY; PanelUpdateCall kind 5
                // does so unconditionally.
                if (changeDispatcher.events.contains("ColorAdjustmentSettings.PREVIEW_DIRTY")) {
                    roxAdjustOperation.flagAsDirty();
                    return;
                }
                return;
            case 7:
                ((MenuToolPanel) obj).o();
                return;
            case 8:
                // The panel's slider field f may be null, in which case nothing happens; otherwise
                // q(false) is called on it.
                TrimSlider trimSlider = ((VideoTrimToolPanel) obj).f;
                if (trimSlider != null) {
                    trimSlider.q(false);
                    return;
                }
                return;
            case 9:
                ((ImgLyTitleBar) obj).e();
                return;
            case 10:
                View baseTextureView = (BaseTextureView) obj;
                // Posts TaskRunnable(18) on every call through the view's own post, whereas
                // ShowStateCall kind 9 needs EditorShowState.RESUME.
                baseTextureView.post(new TaskRunnable(18, baseTextureView));
                return;
            default:
                EditorBaseView editorBaseView = (EditorBaseView) obj;
                // Only for a false z: active is set to true before refresh(true). This is the
                // reverse of PanelUpdateCall's default, which sets active to false.
                if (!z) {
                    editorBaseView.active = true;
                    editorBaseView.refresh(true);
                    return;
                }
                return;
        }
    }
}
