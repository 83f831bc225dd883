/*
 * Task that passes the dispatcher's current HistoryState to the panel's onMenuChanged when it
 * runs; PanelEventDispatcher posts it to the main thread after undo, redo, history-created or
 * video start and stop events.
 */
package app.ui.events;

import dispatch.ChangeDispatcher;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

public final class MenuChangedTask extends ThreadUtils.f_2 {
	public final SpriteDurationToolPanel panel;
	public final ChangeDispatcher dispatcher;

	public MenuChangedTask(SpriteDurationToolPanel panel, ChangeDispatcher dispatcher) {
		this.panel = panel;
		this.dispatcher = dispatcher;
	}

	@Override
	public final void run() {
		this.panel.onMenuChanged(this.dispatcher.stateHandler.getState(HistoryState.class));
	}
}
