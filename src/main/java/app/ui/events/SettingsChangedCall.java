/*
 * Callback that casts the received object to SpriteDurationToolPanel and calls its
 * onSettingsChangedEvents; the dispatcher argument is not used.
 */
package app.ui.events;

import dispatch.ChangeDispatcher;

import app.media3.Callbacks.Callback2;

import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

public final class SettingsChangedCall implements Callback2 {

	@Override
	public final void onCallback(ChangeDispatcher dispatcher, Object o) {
		((SpriteDurationToolPanel) o).onSettingsChangedEvents();
	}

}
