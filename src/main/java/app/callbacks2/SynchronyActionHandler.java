/*
 * Reacts to state changes by picking one of thirteen branches from the kind fixed at construction;
 * ToolCallRegistry uses kind 0 as its init call. Branches 0, 2, 4, 7 and 10 check the dispatcher's
 * events set for specific keys and post view work to the main thread through
 * ThreadUtils.runOnMainThread. Each branch casts the target to its own type, so a mismatched
 * target throws ClassCastException.
 */
package app.callbacks2;

import java.util.HashSet;

import app.state.ChangeDispatcher;
import app.editor.TransformLoadTask;
import app.ui.events.EventRegistry;
import app.media3.CallRegistry;
import app.ui.tools.ToolPanelController;
import ly.img.android.pesdk.backend.decoder.sound.$AudioCompositionPCMData_EventAccessor;
import ly.img.android.pesdk.backend.layer.base.a_2$a;
import ly.img.android.pesdk.backend.layer.base.f_2;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.c_2$a;
import ly.img.android.pesdk.ui.panels.c_2$b;
import ly.img.android.pesdk.ui.panels.c_2$c;
import ly.img.android.pesdk.ui.panels.c_2$d;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.TrimSlider;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;
import ly.img.android.pesdk.ui.widgets.e_2$a;
import ly.img.android.pesdk.ui.widgets.e_2$b;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

public final class SynchronyActionHandler implements CallRegistry.ActionHandler {
    public final int kind;

    public SynchronyActionHandler(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCall(final ChangeDispatcher dispatcher, final Object target, final boolean isInitialCall) {
        switch (kind) {
            case 0: {
                CancelButton button = (CancelButton) target;
                // Any one of the three tool events posts a CancelButtonTask, which schedules the
                // cancel handler once it runs, so the button update follows the main-thread hop.
                // With none of these keys, nothing is posted.
                HashSet<String> changes = dispatcher.events;
                if (changes.contains("UiStateMenu.ENTER_TOOL")
                        || changes.contains("UiStateMenu.LEAVE_TOOL")
                        || changes.contains("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
                    ThreadUtils.runOnMainThread(new CancelButtonTask(dispatcher, button));
                }
                break;
            }
            case 1: {
                SpriteDurationToolPanel panel = (SpriteDurationToolPanel) target;
                // As in the other handlers, the initial call schedules nothing; later calls queue
                // settingsChangedCall with 100.
                if (!isInitialCall)
                    dispatcher.schedule(100, panel, EventRegistry.settingsChangedCall);
                break;
            }
            case 2: {
                TransformSettings settings = (TransformSettings) target;
                // Only a LoadState.SOURCE_INFO change posts the TransformLoadTask, and that task
                // receives the dispatcher as well as the settings.
                if (dispatcher.events.contains("LoadState.SOURCE_INFO")) {
                    ThreadUtils.runOnMainThread(new TransformLoadTask(settings,
                            dispatcher));
                }
                break;
            }
            case 3:
                $AudioCompositionPCMData_EventAccessor.a(dispatcher, target, isInitialCall);
                break;
            case 4: {
                f_2 layer = (f_2) target;

                // Without EditorShowState.TRANSFORMATION in the events set, the layer is left
                // alone.
                if (dispatcher.events.contains("EditorShowState.TRANSFORMATION")) {
                    ThreadUtils.runOnMainThread(new a_2$a(layer, dispatcher));
                }
                break;
            }
            case 5: {
                RoxLoadOperation operation = (RoxLoadOperation) target;

                break;
            }
            case 6:
                ((RoxWatermarkOperation) target).flagAsDirty();
                break;
            case 7: {
                MenuToolPanel panel = (MenuToolPanel) target;
                HashSet<String> changes = dispatcher.events;

                // The four checks are independent, so one events set can post up to four tasks.
                // They are posted in the order IS_SUPPORTED, IS_UNSUPPORTED, TOOL_STACK_CHANGED,
                // then the history and media group.
                if (changes.contains("BackgroundRemovalState.IS_SUPPORTED")) {
                    ThreadUtils.runOnMainThread(new c_2$a(panel));
                }

                if (changes.contains("BackgroundRemovalState.IS_UNSUPPORTED")) {
                    ThreadUtils.runOnMainThread(new c_2$b(panel));
                }

                if (changes.contains("UiStateMenu.TOOL_STACK_CHANGED")) {
                    ThreadUtils.runOnMainThread(
                            new c_2$c(dispatcher, panel));
                }

                // Any of these seven keys posts a single c_2$d task, even when several of them are
                // present together.
                if (changes.contains("HistoryState.UNDO")
                        || changes.contains("HistoryState.REDO")
                        || changes.contains("HistoryState.HISTORY_CREATED")
                        || changes.contains("TrimSettings.MUTE_STATE")
                        || changes.contains("VideoState.VIDEO_START")
                        || changes.contains("VideoState.VIDEO_STOP")
                        || changes.contains("BackgroundRemovalSettings.REMOVE_BACKGROUND")) {
                    ThreadUtils.runOnMainThread(new c_2$d(panel));
                }
                break;
            }
            case 8: {
                TextOptionToolPanel panel = (TextOptionToolPanel) target;
                // Runs directly with the current HistoryState from the state handler, without a
                // key check or a main-thread post.
                panel.n(dispatcher.stateHandler.get(HistoryState.class));
                break;
            }
            case 9: {
                EditorRootView panel = (EditorRootView) target;
                // Enabled only while ProgressState's g flag is false.
                panel.setEnabled(!dispatcher.stateHandler.get(ProgressState.class).g.get());
                break;
            }
            case 10: {
                TrimSlider slider = (TrimSlider) target;
                HashSet<String> changes = dispatcher.events;
                // Both checks can fire for one events set; for example, PRESENTATION_TIME together
                // with VIDEO_START_TIME posts e_2$a and then e_2$b.
                if (changes.contains("VideoState.PRESENTATION_TIME")) {
                    ThreadUtils.runOnMainThread(new e_2$a(slider));
                }
                if (changes.contains("VideoCompositionSettings.VIDEO_LIST_CHANGED")
                        || changes.contains("VideoCompositionSettings.VIDEO_START_TIME")) {
                    ThreadUtils.runOnMainThread(new e_2$b(slider));
                }
                break;
            }
            case 11:
                ((ToolPanelController) target).update(false);
                break;
            default:
                ((EditorActivity) target).showErrorAlert();
                break;
        }
    }
}
