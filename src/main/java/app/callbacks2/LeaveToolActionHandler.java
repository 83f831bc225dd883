/*
 * Runs one of twelve fixed reactions to a state change, chosen by the kind number given at
 * construction; ToolCallRegistry registers kind 0 under UiStateMenu.LEAVE_TOOL. Each branch casts
 * the target to the type that branch expects, so pairing a kind with a target of another type
 * throws ClassCastException. Kinds 1, 5 and 11 skip their work when isInitialCall is true.
 */
package app.callbacks2;

import app.state.ChangeDispatcher;
import app.ui.events.EventRegistry;
import app.media3.CallRegistry;
import app.ui.tools.ToolPanelController;
import ly.img.android.pesdk.backend.decoder.sound.$AudioCompositionPCMData_EventAccessor;
import ly.img.android.pesdk.backend.layer.base.f_2;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.TrimSlider;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

public final class LeaveToolActionHandler implements CallRegistry.ActionHandler {
    /**
     * Selects the switch branch: values 0 to 11 have their own case, and any other value, negative
     * ones included, goes to the default.
     */
    public final int kind;

    public LeaveToolActionHandler(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCall(final ChangeDispatcher dispatcher, final Object target, final boolean isInitialCall) {
        switch (kind) {
            case 0:
                // Re-queues the shared cancel-button handler on the dispatcher with 30, the same
                // call CancelButtonTask makes.
                dispatcher.schedule(30, (CancelButton) target, ToolCallRegistry.cancelHandler);
                break;
            case 1: {
                SpriteDurationToolPanel panel = (SpriteDurationToolPanel) target;
                // On the initial call the panel gets nothing; later calls queue
                // EventRegistry.settingsChangedCall with 100.
                if (!isInitialCall)
                    dispatcher.schedule(100, panel, EventRegistry.settingsChangedCall);
                break;
            }
            case 2:
                ((TransformSettings) target).Z(dispatcher.stateHandler.get(LoadState.class));
                break;
            case 3:
                $AudioCompositionPCMData_EventAccessor.b(dispatcher, target, isInitialCall);
                break;
            case 4:
                ((f_2) target).onWorldTransformationChanged(dispatcher.stateHandler.get(EditorShowState.class));
                break;
            case 5:
                if (!isInitialCall) {
                    ((RoxLoadOperation) target).d();
                }
                break;
            case 6:
                ((RoxVideoCompositionOperation) target).r(false);
                break;
            case 7: {
                MenuToolPanel panel = (MenuToolPanel) target;
                panel.o();
                break;
            }
            case 8:
                ((TextOptionToolPanel) target)
                        .n(dispatcher.stateHandler.get(HistoryState.class));
                break;
            case 9: {
                EditorRootView panel = (EditorRootView) target;
                // Enables the root view exactly when ProgressState's f flag is false, and disables
                // it while that flag is true.
                panel.setEnabled(!dispatcher.stateHandler.get(ProgressState.class).f.get());
                break;
            }
            case 10:
                ((TrimSlider) target).invalidate();
                break;
            case 11:
                ToolPanelController panel = (ToolPanelController) target;
                // Like kinds 1 and 5, this branch does nothing on the initial call.
                if (!isInitialCall) {
                    panel.active = true;
                    panel.update(true);
                }
                break;
            default:
                ((EditorActivity) target).showErrorAlert();
                break;
        }
    }
}
