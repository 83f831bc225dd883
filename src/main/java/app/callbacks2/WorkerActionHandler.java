/*
 * Runs one of ten reactions to a state change, picked by the kind fixed at construction;
 * ScreenCallRegistry registers kind 0 under UiStateMenu.ENTER_TOOL. Kinds 3, 4 and 8 act only when
 * the dispatcher's events set holds certain keys, and kind 8 posts its view work to the main
 * thread through ThreadUtils.runOnMainThread. Each branch casts the target to its own type, so a
 * mismatched target throws ClassCastException.
 */
package app.callbacks2;

import java.util.HashSet;

import app.state.ChangeDispatcher;
import app.media3.CallRegistry;
import app.ui.list.ObservableItemList;
import app.ui.tools.ToolPanelController;
import ly.img.android.pesdk.backend.decoder.sound.$AudioSourcePlayer_EventAccessor;
import ly.img.android.pesdk.backend.layer.base.h_2;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxScreenOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;
import ly.img.android.pesdk.backend.operator.rox.k_2;
import ly.img.android.pesdk.ui.adapter.d_2;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.TransformToolPanel;
import ly.img.android.pesdk.ui.panels.item.A_2;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.a_2$a;
import ly.img.android.pesdk.ui.widgets.a_2$b;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class WorkerActionHandler implements CallRegistry.ActionHandler {
    public final int kind;

    public WorkerActionHandler(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCall(final ChangeDispatcher dispatcher, final Object target, final boolean isInitialCall) {
        switch (kind) {
            case 0:
                // Schedules the shared ScreenCallRegistry visibility callback with 30 directly,
                // the same call VisibilityTask makes when run.
                dispatcher.schedule(30, (ApplyCancelButton) target, ScreenCallRegistry.visibilityHandler);
                break;
            case 1:
                ((VideoCompositionSettings) target).C();
                break;
            case 2:
                $AudioSourcePlayer_EventAccessor.b(dispatcher, target, isInitialCall);
                break;
            case 3: {
                h_2 layer = (h_2) target;

                if (dispatcher.events.contains("EditorShowState.TRANSFORMATION")) {
                    layer.f(dispatcher.stateHandler.get(EditorShowState.class));
                }
                break;
            }
            case 4: {
                k_2 operation = (RoxScreenOperation) target;

                // Only a PREVIEW_DIRTY change flags the screen operation, whereas kind 5 flags the
                // watermark operation on every call.
                if (dispatcher.events.contains("EditorShowState.PREVIEW_DIRTY")) {
                    operation.flagAsDirty();
                }
                break;
            }

            case 5: {
                RoxWatermarkOperation operation = (RoxWatermarkOperation) target;
                operation.flagAsDirty();
                break;
            }
            case 6: {
                MenuToolPanel panel = (MenuToolPanel) target;
                // panel.i is set before the refresh, so this block runs at most once until
                // something outside this method clears it again.
                if (!panel.i) {
                    panel.i = true;

                    ObservableItemList<A_2> list = panel.b;
                    // A null list skips both the refresh and the adapter step, yet i stays true,
                    // so a later call will not retry.
                    if (list != null) {
                        list.refresh();

                        d_2 adapter = panel.a;
                        if (adapter != null) {
                            adapter.o();
                            adapter.k = true;
                        }

                    }
                }
                break;
            }
            case 7:
                ((TransformToolPanel) target).m();
                break;
            case 8: {
                EditorRootView panel = (EditorRootView) target;
                HashSet<String> changes = dispatcher.events;
                // The export and loading pairs are checked separately; a set carrying both
                // EXPORT_START and LOADING_FINISH posts a_2$a and then a_2$b.
                if (changes.contains("ProgressState.EXPORT_START")
                        || changes.contains("ProgressState.EXPORT_FINISH")) {
                    ThreadUtils.runOnMainThread(new a_2$a(panel, dispatcher));
                }
                if (changes.contains("ProgressState.LOADING_START")
                        || changes.contains("ProgressState.LOADING_FINISH")) {
                    ThreadUtils.runOnMainThread(new a_2$b(panel, dispatcher));
                }
                break;
            }
            default:
                // Any kind above 8 or below 0 resets the controller and then updates it with
                // false.
                ToolPanelController controller = (ToolPanelController) target;
                controller.reset();
                controller.update(false);
                break;
        }
    }
}
