/*
 * Runs one of eleven event reactions chosen by kind. They cover the accept/save button, layer
 * list, video composition, color pipette, tool stack, transform overlay and editor activity. Each
 * branch casts the target to its expected type. Several act only when a named event is in the
 * dispatcher's event set, and those hand their work to the main thread with runOnMainThread
 * instead of doing it inline. Kind 8 acts only for a false z, and the default branch fans one
 * event batch out to as many as five separate actions.
 */
package app.callbacks2;

import app.editor.LayerListUpdateTask;

import java.util.HashSet;

import kotlin.Unit;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.ColorOptionToolPanel;
import ly.img.android.pesdk.ui.panels.PipetteCallRegistry;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;
import ly.img.android.pesdk.ui.widgets.ToolContainer;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import editor.EditorRunnableF;
import editor.EditorRunnableE;
import editor.EditorRunnableB;
import app.activity.BackgroundExportTask;
import app.graphics.Matrix2;
import app.media3.CallRegistry.ActionHandler;
import app.overlay.TransformOverlayView;
import app.state.ChangeDispatcher;

public final class MenuStateCall implements ActionHandler {
    // Selects which of the event calls below this instance performs.
    public final int kind;

    public MenuStateCall(int i) {
        this.kind = i;
    }

    @Override
    public final void onCall(ChangeDispatcher changeDispatcher, Object obj, boolean z) {
        switch (this.kind) {
            case 0:
                // Same pattern as ButtonStateCall kind 0, but for an AcceptSaveButton and with its
                // own two tasks. The two checks are independent, so one batch can post both.
                AcceptSaveButton acceptSaveButton = (AcceptSaveButton) obj;
                HashSet<String> hashSet = changeDispatcher.events;
                if (hashSet.contains("LoadState.SOURCE_INFO")) {
                    ThreadUtils.runOnMainThread(new LoadStateVisibilityTask(acceptSaveButton, changeDispatcher));
                }
                if (hashSet.contains("UiStateMenu.ENTER_TOOL") || hashSet.contains("UiStateMenu.LEAVE_TOOL") || hashSet.contains("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
                    ThreadUtils.runOnMainThread(new ResumeCallTask(acceptSaveButton, changeDispatcher));
                    return;
                }
                return;
            case 1:
                ((SpriteDurationToolPanel) obj).onMenuChanged(changeDispatcher.stateHandler.getStateModel(HistoryState.class));
                return;
            case 2:
                LayerListSettings layerListSettings = (LayerListSettings) obj;
                // Layer list work is posted only when the image rectangle changed.
                if (changeDispatcher.events.contains("EditorShowState.IMAGE_RECT")) {
                    ThreadUtils.runOnMainThread(new LayerListUpdateTask(layerListSettings, changeDispatcher));
                    return;
                }
                return;
            case 3:
                ((ly.img.android.pesdk.backend.layer.m_2) obj).n();
                return;
            case 4:
                ((RoxLayerCombineOperation) obj).flagAsDirty();
                return;
            case 5:
                RoxVideoCompositionOperation roxVideoCompositionOperation = (RoxVideoCompositionOperation) obj;
                // r(false) runs on every call; the reset below happens only while o is set.
                roxVideoCompositionOperation.r(false);
                if (roxVideoCompositionOperation.o) {
                    // p is reset to 0, n to 0L, and q is set before flagAsDirty, so the operation
                    // is marked dirty with the reset values already in place.
                    roxVideoCompositionOperation.p = 0;
                    roxVideoCompositionOperation.n = 0L;
                    roxVideoCompositionOperation.q = true;
                    roxVideoCompositionOperation.flagAsDirty();
                    return;
                }
                return;
            case 6:
                ColorOptionToolPanel colorOptionToolPanel = (ColorOptionToolPanel) obj;
                // The pipette color task is posted only when ColorPipetteState.COLOR is in the
                // batch.
                if (changeDispatcher.events.contains("ColorPipetteState.COLOR")) {
                    ThreadUtils.runOnMainThread(new PipetteCallRegistry.PipetteColorTask(colorOptionToolPanel));
                    return;
                }
                return;
            case 7:
                ((ColorViewHolder) obj).onPositionChanged();
                return;
            case 8:
                ToolContainer toolContainer = (ToolContainer) obj;
                // The tool container follows the UiStateMenu tool stack only when z is false.
                if (!z) {
                    toolContainer.onToolStackChanged(changeDispatcher.stateHandler.getStateModel(UiStateMenu.class));
                    return;
                }
                return;
            case 9:
                TransformOverlayView transformOverlayView = (TransformOverlayView) obj;
                // This branch recycles the Matrix2 from y() itself, so recycle must stay after set
                // has read it into the overlay's transformation.
                Matrix2 matrix = changeDispatcher.stateHandler.getStateModel(EditorShowState.class).y();
                transformOverlayView.transformation.set(matrix);
                Unit unit = Unit.INSTANCE;
                matrix.recycle();
                transformOverlayView.refresh(false);
                return;
            default:
                // Reached by kind 10 and any other value outside 0 to 9. Each event test is
                // independent, so one batch can post several tasks, in this order: source-error
                // task, ready task, rect/leave task, background export.
                EditorActivity editorActivity = (EditorActivity) obj;
                HashSet<String> activityEvents = changeDispatcher.events;
                // Broken and unsupported sources share one task, posted once even if both events
                // arrive together.
                if (activityEvents.contains("LoadState.SOURCE_IS_BROKEN") || activityEvents.contains("LoadState.SOURCE_IS_UNSUPPORTED")) {
                    ThreadUtils.runOnMainThread(new EditorRunnableF(editorActivity));
                }
                if (activityEvents.contains("LoadState.IS_READY")) {
                    ThreadUtils.runOnMainThread(new EditorRunnableE(editorActivity));
                }
                // Either an image-rect change or leaving a tool posts EditorRunnableB, at most
                // once per batch.
                if (activityEvents.contains("EditorShowState.IMAGE_RECT") || activityEvents.contains("UiStateMenu.LEAVE_TOOL")) {
                    ThreadUtils.runOnMainThread(new EditorRunnableB(editorActivity));
                }
                if (activityEvents.contains("EditorSaveState.EXPORT_START_IN_BACKGROUND")) {
                    ThreadUtils.runOnMainThread(new BackgroundExportTask(editorActivity));
                }
                // A save click calls runExportTask (A) directly on the dispatching thread, unlike the posted tasks
                // above.
                if (activityEvents.contains("UiStateMenu.SAVE_CLICKED")) {
                    editorActivity.runExportTask();
                    return;
                }
                return;
        }
    }
}
