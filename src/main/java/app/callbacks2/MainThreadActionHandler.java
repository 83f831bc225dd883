/*
 * Dispatches one of eleven reactions to state changes by the kind fixed at construction;
 * ToolCallRegistry registers kind 0 under UiStateMenu.LEAVE_AND_REVERT_TOOL. Kinds 2 and 3 act
 * only when the dispatcher's events set holds one of their keys, kind 1 skips the initial call,
 * and kind 6 needs an attached panel. Each branch casts the target to its own type, so a
 * mismatched target throws ClassCastException.
 */
package app.callbacks2;

import java.util.HashSet;

import app.state.ChangeDispatcher;
import app.ui.events.EventRegistry;
import app.media3.CallRegistry;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.backend.operator.rox.k_2;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.TrimSlider;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import app.ui.tools.ToolPanelController;

public final class MainThreadActionHandler implements CallRegistry.ActionHandler {
    public final int kind;

    public MainThreadActionHandler(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCall(final ChangeDispatcher dispatcher, final Object target, final boolean isInitialCall) {
        switch (kind) {
            case 0:
                // Same cancel-button rescheduling as LeaveToolActionHandler kind 0, so both leave
                // events refresh the button the same way.
                dispatcher.schedule(30, (CancelButton) target, ToolCallRegistry.cancelHandler);
                break;
            case 1: {
                SpriteDurationToolPanel panel = (SpriteDurationToolPanel) target;
                if (!isInitialCall) {
                    dispatcher.schedule(100, panel, EventRegistry.settingsChangedCall);
                }
                break;
            }
            case 2: {
                LoadState loadState = (LoadState) target;
                // For example, an events set holding only LoadSettings.SOURCE still makes
                // loadState read EditorShowState, while one holding only
                // EditorShowState.CANVAS_MODE does nothing here.
                HashSet<String> keyChanges = dispatcher.events;
                if (keyChanges.contains("EditorShowState.IS_READY")
                        || keyChanges.contains("LoadSettings.SOURCE")) {
                    loadState.r(dispatcher.stateHandler.get(EditorShowState.class));
                }
                break;
            }
            case 3: {
                k_2 operation = (RoxLayerCombineOperation) target;
                HashSet<String> changes = dispatcher.events;
                // Any one of the five keys is enough to flag the operation dirty; a set holding
                // several of them still flags it only once per call.
                if (changes.contains("EditorShowState.CANVAS_MODE")
                        || changes.contains("HistoryState.HISTORY_CREATED")
                        || changes.contains("LayerListSettings.LAYER_LIST")
                        || changes.contains("LayerListSettings.PREVIEW_DIRTY")
                        || changes.contains("TransformSettings.TRANSFORMATION")) {
                    operation.flagAsDirty();
                }
                break;
            }
            case 4:
                ((RoxVideoCompositionOperation) target).r(false);
                break;
            case 5: {
                MenuToolPanel panel = (MenuToolPanel) target;
                panel.o();
                break;
            }
            case 6: {
                TextOptionToolPanel panel = (TextOptionToolPanel) target;
                // A detached panel is skipped entirely. When the panel is attached, its end state
                // is saved before m().x runs with the text tool id.
                if (panel.isAttached()) {
                    panel.saveEndState();
                    panel.m().x("imgly_tool_text");
                }
                break;
            }
            case 7: {
                EditorRootView panel = (EditorRootView) target;
                // Enabled only while ProgressState's f flag is false.
                panel.setEnabled(!dispatcher.stateHandler.get(ProgressState.class).f.get());
                break;
            }
            case 8:
                ((TrimSlider) target).r();
                break;
            case 9:
                ((ToolPanelController) target).update(false);
                break;
            default:
                ((EditorActivity) target).showShortVideoAlert();
                break;
        }
    }
}
