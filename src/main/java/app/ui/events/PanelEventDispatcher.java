/*
 * A single handler class that chooses its behaviour from the kind set at construction. handle
 * casts the object to the type tied to that kind and calls one update on it. Kinds 0 and 7 check
 * the event names collected by the dispatcher and act only when one of them matches, posting work
 * to the main thread. Kind 5 goes through callDelayed instead of acting at once. An object of the
 * wrong type for the kind causes a ClassCastException.
 */
package app.ui.events;

import dispatch.ChangeDispatcher;

import display.RedrawTarget;

import app.media3.CallRegistry.ActionHandler;

import java.util.HashSet;

import ly.img.android.pesdk.backend.layer.m_2;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.e_2;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;
import ly.img.android.pesdk.ui.widgets.ToolContainer;
import ly.img.android.pesdk.ui.widgets.d_2$a;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

public final class PanelEventDispatcher implements ActionHandler {

	// Selects which kind of event target the handled object is.
	public final int kind;

	/**
	 * Values 0 through 8 have their own branches, and EventRegistry uses 0 for its init call.
	 */
	public PanelEventDispatcher(int kind) {
		this.kind = kind;
	}

	@Override
	public final void handle(ChangeDispatcher dispatcher, Object o, boolean initial) {
		switch (this.kind) {
			case 0:
				SpriteDurationToolPanel toolPanel = (SpriteDurationToolPanel) o;
				HashSet<String> events = dispatcher.eventNames;

				// Play-state changes are handled at once, on the calling thread.
				if (events.contains("VideoState.VIDEO_START") || events.contains("VideoState.VIDEO_STOP")) {
					toolPanel.onPlayStateChanged();
				}
				// Video start and stop appear in both checks, so one such event triggers the
				// immediate play-state call and also the posted menu refresh.
				if (events.contains("HistoryState.UNDO") || events.contains("HistoryState.REDO") || events.contains("HistoryState.HISTORY_CREATED") || events.contains("VideoState.VIDEO_START") || events.contains("VideoState.VIDEO_STOP")) {
					ThreadUtils.runOnMainThread(new MenuChangedTask(toolPanel, dispatcher));
				}
				return;
			case 1:
				((LoadState) o).r(dispatcher.stateHandler.getState(EditorShowState.class));
				return;
			case 2:
				((m_2) o).postInvalidateUi();
				return;
			case 3:
				((RoxLayerCombineOperation) o).flagAsDirty();
				return;
			case 4:
				((RoxVideoCompositionOperation) o).q();
				return;
			case 5:
				// Passes the panel and e_2.a to callDelayed with a delay argument of 30.
				dispatcher.callDelayed(30, (TextOptionToolPanel) o, e_2.a);
				return;
			case 6:
				((ColorViewHolder) o).onColorValueChanged();
				return;
			case 7:
				ToolContainer container = (ToolContainer) o;
				// Only a tool-stack change schedules the d_2$a task on the main thread; any other
				// event is ignored.
				if (dispatcher.eventNames.contains("UiStateMenu.TOOL_STACK_CHANGED")) {
					ThreadUtils.runOnMainThread(new d_2$a(container, dispatcher));
				}
				return;
			case 8:
				((RedrawTarget) o).invalidate();
				return;
			// Any other kind, including negative values, treats the object as an EditorActivity
			// and finishes it.
			default:
				((EditorActivity) o).finish();
		}
	}

}
