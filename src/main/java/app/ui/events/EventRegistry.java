/*
 * Static registry that maps event names to handlers in synchronous, main-thread and worker-thread
 * tables, plus one init handler. All of them are filled once in the static block when the class
 * loads, and the CallRegistry getters return these same shared maps. TreeMap keeps the names
 * sorted. One name can sit in two tables with different handlers; for example,
 * VideoState.VIDEO_START appears in both the synchronous and the main-thread table.
 */
package app.ui.events;

import app.callbacks2.ButtonStateCall;
import app.callbacks2.EditorUpdateHandler;
import app.callbacks2.LeaveToolActionHandler;
import app.callbacks2.MainThreadActionHandler;
import app.callbacks2.MenuStateCall;
import app.callbacks2.ShowStateCall;
import app.callbacks2.SynchronyActionHandler;
import app.callbacks2.ToolUiUpdateCall;

import app.media3.CallRegistry;
import app.media3.CallRegistry.ActionHandler;

import app.editor.handlers.EditorStateBinder;
import app.editor.handlers.MainMenuStateBinder;
import app.editor.handlers.StateChangeHandler;
import app.editor.handlers.ToolStateBinder;
import app.editor.handlers.VideoStateBinder;

import java.util.Map;
import java.util.TreeMap;

public final class EventRegistry implements CallRegistry {
	/**
	 * A single shared instance forwards to SpriteDurationToolPanel.onSettingsChangedEvents.
	 */
	public static final SettingsChangedCall settingsChangedCall = new SettingsChangedCall();
	public static final TreeMap<String, ActionHandler> synchronyCalls = new TreeMap<>();
	public static final TreeMap<String, ActionHandler> mainThreadCalls;
	public static final TreeMap<String, ActionHandler> workerThreadCalls;
	public static final PanelEventDispatcher initCall;

	@Override
	public final ActionHandler getInitCall() {
		// Kind 0 of PanelEventDispatcher treats the handled object as a SpriteDurationToolPanel.
		return initCall;
	}

	@Override
	public final Map<String, ActionHandler> getMainThreadCalls() {
		// Returns the static map itself, so changes made by a caller are seen through every
		// instance of this registry.
		return mainThreadCalls;
	}

	@Override
	public final Map<String, ActionHandler> getSynchronyCalls() {
		return synchronyCalls;
	}

	@Override
	public final Map<String, ActionHandler> getWorkerThreadCalls() {
		return workerThreadCalls;
	}

	static {
		// synchronyCalls is created where it is declared, so it can be filled first; the other
		// maps are final and must each be assigned exactly once below before they are filled.
		synchronyCalls.put("SpriteLayer.END_TIME", new EditorUpdateHandler(1));
		synchronyCalls.put("SpriteLayer.START_TIME", new MainThreadActionHandler(1));
		synchronyCalls.put("TrimSettings.END_TIME", new LeaveToolActionHandler(1));
		synchronyCalls.put("TrimSettings.START_TIME", new SynchronyActionHandler(1));
		synchronyCalls.put("VideoCompositionSettings.VIDEO_LIST_CHANGED", new ToolUiUpdateCall(2));
		synchronyCalls.put("VideoCompositionSettings.VIDEO_START_TIME", new ShowStateCall(1));
		synchronyCalls.put("VideoState.VIDEO_START", new ButtonStateCall(1));
		synchronyCalls.put("VideoState.VIDEO_STOP", new EditorStateBinder(1));

		mainThreadCalls = new TreeMap<>();
		mainThreadCalls.put("HistoryState.HISTORY_CREATED", new ToolStateBinder(2));
		mainThreadCalls.put("HistoryState.REDO", new MainMenuStateBinder(2));
		mainThreadCalls.put("HistoryState.UNDO", new VideoStateBinder(2));
		mainThreadCalls.put("VideoState.VIDEO_START", new StateChangeHandler(2));
		mainThreadCalls.put("VideoState.VIDEO_STOP", new MenuStateCall(1));

		// No worker-thread handlers are registered, so this map stays empty.
		workerThreadCalls = new TreeMap<>();
		initCall = new PanelEventDispatcher(0);
	}
}
