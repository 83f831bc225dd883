/*
 * One ActionHandler class does many jobs, chosen by the actionId given at construction. onCall
 * casts the changed object to the type that id expects, then reacts to the dispatcher's current
 * event set or its state models. Ids 0 to 10 each have their own case, and any other id falls to
 * the default, which opens the next tool on an EditorActivity. MenuStateCallRegistry uses this
 * class with id 0 as its init call. Passing an object of a type other than the one the id expects
 * throws ClassCastException at the cast.
 */
package app.editor.handlers;

import app.callbacks2.AcceptSaveButton;
import app.callbacks2.CommonCallRegistry;
import app.media3.CallRegistry;

import java.util.HashSet;

import app.state.ChangeDispatcher;
import glthread.EditorBaseView;
import ly.img.android.pesdk.backend.layer.m_2;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.ColorOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionHistoryRunnable;
import ly.img.android.pesdk.ui.panels.TextOptionInitRunnable;
import ly.img.android.pesdk.ui.panels.TextOptionRefreshRunnable;
import ly.img.android.pesdk.ui.widgets.ProgressView;
import ly.img.android.pesdk.ui.widgets.c_2$a;
import ly.img.android.pesdk.ui.widgets.c_2$b;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import views.EditorPreviewView;

public final class StateChangeHandler implements CallRegistry.ActionHandler {
    // Selects which state change this handler reacts to.
    public final int actionId;

    public StateChangeHandler(int i) {
        this.actionId = i;
    }

    /**
     * change supplies the event names of the current dispatch in events and the state models
     * through stateHandler; every case returns after its work, so no case falls through into the
     * next.
     */
    @Override
    public final void onCall(ChangeDispatcher change, Object object, boolean z) {
        Object obj = object;
        switch (this.actionId) {
            case 0:
                UiState uiState = (UiState) object;
                // Only a TOOL_STACK_CHANGED event updates f, setting it to the id of UiStateMenu's
                // n(); any other event leaves the UiState as it is.
                if (change.events.contains("UiStateMenu.TOOL_STACK_CHANGED")) {
                    uiState.f = change.stateHandler.getStateModel(UiStateMenu.class).n().getId();
                    return;
                }
                return;
            case 1:
                // The work is handed to the dispatcher's schedule with
                // CommonCallRegistry.visibilityHandler instead of running here.
                change.schedule(30, (AcceptSaveButton) object, CommonCallRegistry.visibilityHandler);
                return;
            case 2:
                ((SpriteDurationToolPanel) obj).onMenuChanged(change.stateHandler.getStateModel(HistoryState.class));
                return;
            case 3:
                ((LayerListSettings) object).E(change.stateHandler.getStateModel(EditorShowState.class));
                return;
            case 4:
                ((m_2) obj).f(change.stateHandler.getStateModel(EditorShowState.class));
                return;
            case 5:
                ((RoxLayerCombineOperation) obj).flagAsDirty();
                return;
            case 6:
                ((RoxVideoCompositionOperation) obj).r(false);
                return;
            case 7:
                ((ColorOptionToolPanel) obj).setPipetteColor();
                return;
            case 8:
                TextOptionToolPanel textOptionToolPanel = (TextOptionToolPanel) obj;
                HashSet hashSet = change.events;

                // The checks below are independent, so a dispatch holding several of these events
                // triggers each matching action, in this order.
                if (hashSet.contains("EditorShowState.LAYER_TOUCH_END")) {
                    change.schedule(30, textOptionToolPanel, ly.img.android.pesdk.ui.panels.e_2.a);
                }

                if (hashSet.contains("TextLayerSettings.CONFIG")) {
                    textOptionToolPanel.updateTextOptions();
                }

                // Undo, redo and history creation all post the same history runnable to the main
                // thread.
                if (hashSet.contains("HistoryState.UNDO") || hashSet.contains("HistoryState.REDO") || hashSet.contains("HistoryState.HISTORY_CREATED")) {
                    ThreadUtils.runOnMainThread(new TextOptionHistoryRunnable(change, textOptionToolPanel));
                }

                if (hashSet.contains("LayerListSettings.LAYER_LIST") || hashSet.contains("LayerListSettings.SELECTED_LAYER")) {
                    ThreadUtils.runOnMainThread(new TextOptionRefreshRunnable(textOptionToolPanel));
                }

                if (hashSet.contains("UiStateMenu.TOOL_STACK_CHANGED")) {
                    ThreadUtils.runOnMainThread(new TextOptionInitRunnable(change, textOptionToolPanel));
                    return;
                }
                return;
            case 9:
                ProgressView progressView = (ProgressView) obj;
                HashSet hashSet2 = change.events;
                // Any of the four start or finish events posts one c_2$a update, and a progress
                // event also posts c_2$b, so both can run in one dispatch.
                if (hashSet2.contains("ProgressState.EXPORT_START") || hashSet2.contains("ProgressState.EXPORT_FINISH") || hashSet2.contains("ProgressState.LOADING_START") || hashSet2.contains("ProgressState.LOADING_FINISH")) {
                    ThreadUtils.runOnMainThread(new c_2$a(progressView, change));
                }
                if (hashSet2.contains("ProgressState.EXPORT_PROGRESS")) {
                    ThreadUtils.runOnMainThread(new c_2$b(progressView, change));
                    return;
                }
                return;
            case 10:
                EditorBaseView editorView = (EditorPreviewView) obj;
                // Compares the show state's r with 1.01f: an r of 1.0 calls o(true), while an r of
                // 1.5, or exactly 1.01, does nothing.
                if (editorView.getShowState().r < 1.01f) {
                    editorView.getShowState().o(true);
                    return;
                }
                return;
            // Every id outside 0 to 10 lands here, negative ids included.
            default:
                ((EditorActivity) obj).openNextTool();
                return;
        }
    }
}
