/*
 * Runs one of nine event reactions chosen by kind; kind 0 is AcceptButtonCalls' handler for
 * LoadState.SOURCE_INFO. Branches act on their cast target on the calling thread, with two
 * exceptions. Kind 2 posts a VideoCompositionTask to the main thread, and kind 1 defers to the
 * dispatcher's schedule.
 */
package app.callbacks2;

import java.util.HashSet;

import ly.img.android.pesdk.backend.decoder.sound.$AudioSourcePlayer_EventAccessor;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxSharpnessOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.TransformToolPanel;
import ly.img.android.pesdk.ui.panels.item.A_2;
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.utils.ThreadUtils;
import app.editor.VideoCompositionTask;
import app.list.ObservableItemList;
import app.media3.CallRegistry.ActionHandler;
import app.state.ChangeDispatcher;

public final class SettingsUpdateCall implements ActionHandler {
    // Selects which of the event calls below this instance performs.
    public final int kind;

    public SettingsUpdateCall(int i) {
        this.kind = i;
    }

    @Override
    public final void onCall(ChangeDispatcher changeDispatcher, Object obj, boolean z) {
        // Only kind 0 reads this; it stays false for every other kind.
        boolean broken = false;
        switch (this.kind) {
            case 0:
                AcceptButton acceptButton = (AcceptButton) obj;
                // Example: a BROKEN load state makes broken true and gives visibility 4
                // (INVISIBLE); any other state gives 0 (VISIBLE). The result matches
                // AcceptButtonVisibilityTask, but it is applied at once rather than posted.
                if (changeDispatcher.stateHandler.getStateModel(LoadState.class).h == LoadState.a_2.BROKEN) {
                    broken = true;
                }
                int i = 0;
                if (broken) {
                    i = 4;
                }
                acceptButton.setVisibility(i);
                return;
            case 1:
                changeDispatcher.schedule(30, (NullClassPredicate) obj, ScreenCallRegistry.visibilityHandler);
                return;
            case 2:
                VideoCompositionSettings videoCompositionSettings = (VideoCompositionSettings) obj;
                HashSet<String> hashSet = changeDispatcher.events;
                // v is set before the SOURCE_INFO check, so when both events share a batch, v is
                // already true when the task is posted.
                if (hashSet.contains("LoadSettings.SOURCE")) {
                    videoCompositionSettings.v = true;
                }
                if (hashSet.contains("LoadState.SOURCE_INFO")) {
                    ThreadUtils.runOnMainThread(new VideoCompositionTask(videoCompositionSettings));
                    return;
                }
                return;
            case 3:
                $AudioSourcePlayer_EventAccessor.e(changeDispatcher, obj, z);
                return;
            case 4:
                ((RoxSharpnessOperation) obj).flagAsDirty();
                return;
            case 5:
                RoxWatermarkOperation roxWatermarkOperation = (RoxWatermarkOperation) obj;
                // l is set before flagAsDirty, so the operation already carries the flag when it
                // is marked dirty.
                roxWatermarkOperation.l = true;
                roxWatermarkOperation.flagAsDirty();
                return;
            case 6:
                MenuToolPanel menuToolPanel = (MenuToolPanel) obj;
                // i works as a one-shot request: it is cleared before the refresh, so a repeated
                // call does nothing until i is set again. If b or a is null, i still ends up false
                // and the remaining steps are skipped.
                if (menuToolPanel.i) {
                    menuToolPanel.i = false;
                    ObservableItemList<A_2> observableItemList = menuToolPanel.b;
                    if (observableItemList != null) {
                        observableItemList.refresh();
                        ly.img.android.pesdk.ui.adapter.d_2 itemAdapter = menuToolPanel.a;
                        if (itemAdapter != null) {
                            itemAdapter.o();
                            itemAdapter.k = true;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 7:
                ((TransformToolPanel) obj).n();
                return;
            default:
                ((ImgLyTitleBar) obj).d();
                return;
        }
    }
}
