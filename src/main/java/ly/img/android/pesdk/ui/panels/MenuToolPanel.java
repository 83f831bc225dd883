/*
 * A main-menu panel. It shows a horizontal list of tools, and a click on one enters that tool
 * through UiStateMenu. When its layout has a quick-options list, it also shows actions for undo,
 * redo, play/stop, mute and background removal, picked by item id. updateQuickOptions syncs each
 * toggle's enabled state with HistoryState, TrimSettings, VideoState and
 * BackgroundRemovalSettings. Calls that touch BackgroundRemovalSettings, and the class lookups in
 * getHistorySettings, catch NoClassDefFoundError so the panel still works when that class is
 * missing at runtime.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import support.ObservableItemList;

import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings;
import ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.adapter.AdapterItem;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;
import ly.img.android.pesdk.ui.panels.item.PanelItem;
import ly.img.android.pesdk.ui.panels.item.ToolItem;
import ly.img.android.pesdk.utils.ViewLayerAnimatorListener;

public class MenuToolPanel extends AbstractToolPanel implements ItemAdapter.ItemClickListener {

    public ItemAdapter quickOptionsAdapter;
    public ObservableItemList<PanelItem> quickOptionsList;
    public RecyclerView quickOptionsView;
    /**
     * Only gates the item with id 4 in the quick-options filter; every other item is shown
     * regardless.
     */
    public boolean quickOptionsVisible = false;

    public final UiStateMenu uiStateMenu;

    public final UiConfigMainMenu uiConfigMainMenu;

    public final VideoState videoState;

    public final TrimSettings trimSettings;

    public final HistoryState historyState;

    @Keep
    public MenuToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        this.uiStateMenu = stateHandler.getStateModel(UiStateMenu.class);
        this.uiConfigMainMenu = stateHandler.getStateModel(UiConfigMainMenu.class);
        this.videoState = stateHandler.getStateModel(VideoState.class);
        this.trimSettings = stateHandler.getStateModel(TrimSettings.class);
        this.historyState = stateHandler.getStateModel(HistoryState.class);
    }

    @Override
    public final int getLayoutResource() {
        return 2131559106;
    }

    /**
     * Returns the class literal from inside a method; getHistorySettings calls it in a try, so a
     * missing class surfaces there as NoClassDefFoundError and is caught.
     */
    public static Class getBackgroundRemovalSettingsClass() {
        return BackgroundRemovalSettings.class;
    }

    @Override
    public final void onAttached(Context context, View view) {
        super.onAttached(context, view);
        UiConfigMainMenu uiConfigMainMenu = getStateHandler().getStateModel(UiConfigMainMenu.class);
        RecyclerView horizontalListView = (RecyclerView) view.findViewById(2131362467);
        ItemAdapter toolAdapter = new ItemAdapter();
        toolAdapter.setItems(uiConfigMainMenu.getToolList());
        toolAdapter.setOnItemClickListener(this);
        horizontalListView.setAdapter(toolAdapter);
        // The quick-options list is optional: without that view, quickOptionsList stays null and
        // updateQuickOptions does nothing.
        if ((this.quickOptionsView = (RecyclerView) view.findViewById(2131362502)) != null) {
            this.quickOptionsAdapter = new ItemAdapter();
            ObservableItemList<PanelItem> observableItemList = new ObservableItemList<>();
            observableItemList.addAll(this.uiConfigMainMenu.getQuickOptionsList());
            // The filter is assigned after the items are added, and forceChange is called after
            // it, with isItemVisible deciding which items stay in the list.
            observableItemList.filter = item -> isItemVisible((PanelItem) item);
            observableItemList.forceChange();
            this.quickOptionsList = observableItemList;
            this.quickOptionsAdapter.setItems(observableItemList);
            this.quickOptionsAdapter.setOnItemClickListener(new MenuToolPanel.MenuItemClickHandler());
            this.quickOptionsView.setAdapter(this.quickOptionsAdapter);
        }
        updateQuickOptions();
    }

    /**
     * Ids other than 4 are always visible. For an id-4 toggle, this also sets its enabled state
     * from the background-removal setting, which is false when the class is missing.
     */
    public final boolean isItemVisible(PanelItem panelItem) {
        if (4 != panelItem.getId()) {
            return true;
        }
        if (panelItem instanceof ToggleOption) {
            boolean removeBackground = false;
            try {
                removeBackground = getStateHandler().getSettingsModel(BackgroundRemovalSettings.class).getRemoveBackground();
            } catch (NoClassDefFoundError unused) {
            }
            ((ToggleOption) panelItem).setEnabled(removeBackground);
        }
        return this.quickOptionsVisible;
    }

    public final void updateQuickOptions() {
        ObservableItemList<PanelItem> observableItemList = this.quickOptionsList;
        if (observableItemList != null) {
            for (PanelItem next : observableItemList) {
                if (next instanceof ToggleOption) {
                    ToggleOption actionOptionItem = (ToggleOption) next;
                    int i = actionOptionItem.getId();
                    HistoryState historyState = this.historyState;
                    boolean z = true;
                    // A toggle is enabled when its state is on: id 1 when a redo exists, id 0 when
                    // the level-0 history index is above 0, id 3 when muted, id 2 when playing.
                    // Example: id 0 at history index 2 is enabled, and at index 0 it is disabled.
                    if ((i != 1 || !historyState.hasRedo(0)) && (i != 0 || historyState.getCurrentIndex(0) <= 0) && (i != 3 || !this.trimSettings.isMuted()) && (i != 2 || !this.videoState.isPlaying())) {
                        z = false;
                    }
                    // For id 4, none of the conditions above hold, so z is false unless the
                    // background-removal setting turns it on; if the class is missing it stays
                    // false.
                    if (i == 4) {
                        try {
                            z = getStateHandler().getSettingsModel(BackgroundRemovalSettings.class).getRemoveBackground();
                        } catch (NoClassDefFoundError unused) {
                        }
                    }
                    actionOptionItem.setEnabled(z);
                    // The adapter is told about each toggle after it changes, so its row shows the
                    // new enabled state.
                    this.quickOptionsAdapter.updateItem(actionOptionItem);
                }
            }
        }
    }

    @Override
    public final void onDetached() {
    }

    @Override
    public final void onItemClick(AdapterItem adapterItem) {
        // The tool list holds ToolItem entries; a null item is ignored, and any other item enters
        // the tool with its id.
        ToolItem toolItem = (ToolItem) adapterItem;
        if (toolItem != null) {
            this.uiStateMenu.enterTool(toolItem.getId());
        }
    }

    @Override
    public final Animator createExitAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f), ObjectAnimator.ofFloat(view, "translationY", 0.0f, view.getHeight()));
        animatorSet.addListener(new ViewLayerAnimatorListener(view));
        animatorSet.setDuration(300L);
        return animatorSet;
    }

    @Override
    public final Animator createShowAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f), ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0.0f));
        animatorSet.addListener(new ViewLayerAnimatorListener(view));
        // The show animation has a duration of 0, so the menu appears at once at full alpha and at
        // its resting place, while the exit animation takes 300 ms.
        animatorSet.setDuration(0L);
        return animatorSet;
    }

    @Override
    public final Class<? extends Settings>[] getHistorySettings() {
        // Settings of optional modules may be missing at runtime; those entries stay null and are removed below
        ArrayList arrayList = new ArrayList<>();
        Class<BrushSettings> brushSettings = null;
        Class<TransformSettings> transformSettings = null;
        try {
            transformSettings = TransformSettings.class;
        } catch (NoClassDefFoundError unused) {
        }
        arrayList.add(transformSettings);
        Class<ColorAdjustmentSettings> colorAdjustmentSettings = null;
        try {
            colorAdjustmentSettings = ColorAdjustmentSettings.class;
        } catch (NoClassDefFoundError unused) {
        }
        arrayList.add(colorAdjustmentSettings);
        Class<FilterSettings> filterSettings = null;
        try {
            filterSettings = FilterSettings.class;
        } catch (NoClassDefFoundError unused) {
        }
        arrayList.add(filterSettings);
        Class<AudioOverlaySettings> audioOverlaySettings = null;
        try {
            audioOverlaySettings = AudioOverlaySettings.class;
        } catch (NoClassDefFoundError unused) {
        }
        arrayList.add(audioOverlaySettings);
        Class backgroundRemovalSettings = null;
        try {
            backgroundRemovalSettings = getBackgroundRemovalSettingsClass();
        } catch (NoClassDefFoundError unused) {
        }
        arrayList.add(backgroundRemovalSettings);
        Class<TrimSettings> trimSettings = null;
        try {
            trimSettings = TrimSettings.class;
        } catch (NoClassDefFoundError unused) {
        }
        arrayList.add(trimSettings);
        Class<LayerListSettings> layerListSettings = null;
        try {
            layerListSettings = LayerListSettings.class;
        } catch (NoClassDefFoundError unused) {
        }
        arrayList.add(layerListSettings);
        Class<FocusSettings> focusSettings = null;
        try {
            focusSettings = FocusSettings.class;
        } catch (NoClassDefFoundError unused) {
        }
        arrayList.add(focusSettings);
        Class<OverlaySettings> overlaySettings = null;
        try {
            overlaySettings = OverlaySettings.class;
        } catch (NoClassDefFoundError unused) {
        }
        arrayList.add(overlaySettings);
        Class<FrameSettings> frameSettings = null;
        try {
            frameSettings = FrameSettings.class;
        } catch (NoClassDefFoundError unused) {
        }
        arrayList.add(frameSettings);
        try {
            brushSettings = BrushSettings.class;
        } catch (NoClassDefFoundError unused) {
        }
        arrayList.add(brushSettings);
        // After the null entries are dropped, the remaining classes keep the order in which they
        // were added.
        arrayList.removeIf(new NullClassPredicate());
        return (Class<? extends Settings>[]) arrayList.toArray(new Class[0]);
    }

    @Override
    public final int getHistoryLevel() {
        // Level 0 matches the level that the quick options use in hasRedo(0), getCurrentIndex(0)
        // and addHistoryStep(0, ...).
        return 0;
    }

    /**
     * Acts on a quick option according to its id: 0 undo, 1 redo, 2 start or stop playback, 3 flip
     * mute, 4 flip background removal. Any other id does nothing.
     */
    public final class MenuItemClickHandler implements ItemAdapter.ItemClickListener<PanelItem> {

        @Override
        public final void onItemClick(PanelItem panelItem) {
            MenuToolPanel panel = MenuToolPanel.this;
            VideoState videoState = panel.videoState;
            int i = panelItem.getId();
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i == 4) {
                                try {
                                    panel.getStateHandler().getSettingsModel(BackgroundRemovalSettings.class).toggleRemoveBackground();
                                    // After the toggle, a level-0 history step is recorded for the
                                    // panel's history settings; if the class is missing, neither
                                    // the toggle nor the step happens.
                                    panel.getHistoryState().addHistoryStep(0, panel.historySettings);
                                } catch (NoClassDefFoundError unused) {
                                }
                            }
                        } else {
                            TrimSettings trimSettings = panel.trimSettings;
                            // Mute is flipped directly on TrimSettings, and no history step is
                            // recorded for it here.
                            trimSettings.setMuted(!trimSettings.isMuted());
                        }
                    } else if (videoState.isPlaying()) {
                        videoState.stopVideoPlayback();
                    } else {
                        videoState.startVideoPlayback();
                    }
                } else {
                    panel.redoLocalState();
                }
            } else {
                panel.undoLocalState();
            }
        }
    }
}
