package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import statehandler.StateHandler;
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
import ly.img.android.pesdk.ui.panels.item.V_2;
import ly.img.android.pesdk.ui.panels.item.X_2;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.E_2;

/**
 * Main menu panel. It shows the tool list plus quick option buttons keyed by action code: 0 undo,
 * 1 redo, 2 video state, 3 trim, 4 background removal.
 */
public class MenuToolPanel extends AbstractToolPanel implements ly.img.android.pesdk.ui.adapter.d_2.i_2 {

    public ly.img.android.pesdk.ui.adapter.d_2 quickOptionsAdapter;
    public ObservableItemList<ly.img.android.pesdk.ui.panels.item.A_2> quickOptionsList;
    public RecyclerView quickOptionsView;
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
     * Callers wrap this in a catch for NoClassDefFoundError, because the background removal
     * classes may be missing at runtime.
     */
    public static Class getBackgroundRemovalSettingsClass() {
        return BackgroundRemovalSettings.class;
    }

    @Override
    public final void onAttached(Context context, View view) {
        super.onAttached(context, view);
        UiConfigMainMenu uiConfigMainMenu = getStateHandler().getStateModel(UiConfigMainMenu.class);
        HorizontalListView horizontalListView = (HorizontalListView) view.findViewById(2131362467);
        ly.img.android.pesdk.ui.adapter.d_2 toolAdapter = new ly.img.android.pesdk.ui.adapter.d_2();
        toolAdapter.y(uiConfigMainMenu.u());
        toolAdapter.f = this;
        horizontalListView.setAdapter(toolAdapter);
        // The quick option list is optional in the layout. Without it, updateQuickOptions does
        // nothing.
        if ((this.quickOptionsView = (RecyclerView) view.findViewById(2131362502)) != null) {
            this.quickOptionsAdapter = new ly.img.android.pesdk.ui.adapter.d_2();
            ObservableItemList<ly.img.android.pesdk.ui.panels.item.A_2> observableItemList = new ObservableItemList<>();
            observableItemList.addAll(this.uiConfigMainMenu.t());
            observableItemList.filter = item -> isItemVisible((ly.img.android.pesdk.ui.panels.item.A_2) item);
            // Applies the filter to the items that were added before the filter was set.
            observableItemList.forceChange();
            this.quickOptionsList = observableItemList;
            this.quickOptionsAdapter.y(observableItemList);
            this.quickOptionsAdapter.f = new MenuToolPanel.MenuItemClickHandler();
            this.quickOptionsView.setAdapter(this.quickOptionsAdapter);
        }
        updateQuickOptions();
    }

    public final boolean isItemVisible(ly.img.android.pesdk.ui.panels.item.A_2 panelItem) {
        // Every action except 4 is always listed. Action 4 is listed only while
        // quickOptionsVisible is true.
        if (4 != panelItem.a) {
            return true;
        }
        if (panelItem instanceof V_2) {
            boolean removeBackground = false;
            try {
                // If the background removal module is absent, the error is caught and the item's
                // flag stays false.
                removeBackground = getStateHandler().getSettingsModel(BackgroundRemovalSettings.class).getRemoveBackground();
            } catch (NoClassDefFoundError unused) {
            }
            ((V_2) panelItem).b = removeBackground;
        }
        return this.quickOptionsVisible;
    }

    public final void updateQuickOptions() {
        ObservableItemList<ly.img.android.pesdk.ui.panels.item.A_2> observableItemList = this.quickOptionsList;
        if (observableItemList != null) {
            for (ly.img.android.pesdk.ui.panels.item.A_2 next : observableItemList) {
                if (next instanceof V_2) {
                    V_2 actionOptionItem = (V_2) next;
                    int i = actionOptionItem.a;
                    HistoryState historyState = this.historyState;
                    boolean z = true;
                    // The flag is true for redo when historyState.u(0) holds and for undo when
                    // historyState.t(0) is above 0. It is also true for trim when trimSettings.C()
                    // holds and for the video action when videoState.o() holds.
                    if ((i != 1 || !historyState.u(0)) && (i != 0 || historyState.t(0) <= 0) && (i != 3 || !this.trimSettings.C()) && (i != 2 || !this.videoState.o())) {
                        z = false;
                    }
                    // Action 4 takes its flag from BackgroundRemovalSettings instead. It stays
                    // false if the class is missing.
                    if (i == 4) {
                        try {
                            z = getStateHandler().getSettingsModel(BackgroundRemovalSettings.class).getRemoveBackground();
                        } catch (NoClassDefFoundError unused) {
                        }
                    }
                    actionOptionItem.b = z;
                    // The adapter is given each item after its flag changes.
                    this.quickOptionsAdapter.w(actionOptionItem);
                }
            }
        }
    }

    @Override
    public final void onDetached() {
    }

    @Override
    public final void onItemClick(ly.img.android.pesdk.ui.adapter.a_2 adapterItem) {
        // A null item is skipped. Otherwise its value a is forwarded to UiStateMenu.
        ly.img.android.pesdk.ui.panels.item.a_2 toolItem = (X_2) adapterItem;
        if (toolItem != null) {
            this.uiStateMenu.v(toolItem.a);
        }
    }

    @Override
    public final Animator createExitAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f), ObjectAnimator.ofFloat(view, "translationY", 0.0f, view.getHeight()));
        animatorSet.addListener(new E_2(view));
        animatorSet.setDuration(300L);
        return animatorSet;
    }

    @Override
    public final Animator createShowAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f), ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0.0f));
        animatorSet.addListener(new E_2(view));
        // Zero duration: the menu appears at its final position at once, while the exit animation
        // takes 300 ms.
        animatorSet.setDuration(0L);
        return animatorSet;
    }

    @Override
    public final Class<?>[] getHistorySettings() {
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
        arrayList.removeIf(new u_2());
        return (Class[]) arrayList.toArray(new Class[0]);
    }

    @Override
    public final int getHistoryLevel() {
        return 0;
    }

    public final class MenuItemClickHandler implements ly.img.android.pesdk.ui.adapter.d_2.i_2<ly.img.android.pesdk.ui.panels.item.A_2> {

        @Override
        public final void onItemClick(ly.img.android.pesdk.ui.panels.item.A_2 panelItem) {
            MenuToolPanel panel = MenuToolPanel.this;
            VideoState videoState = panel.videoState;
            int i = panelItem.a;
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i == 4) {
                                // If the background removal module is absent, both calls are
                                // skipped together, so no history entry is sent without a toggle.
                                try {
                                    panel.getStateHandler().getSettingsModel(BackgroundRemovalSettings.class).toggleRemoveBackground();
                                    panel.getHistoryState().v(0, panel.historySettings);
                                } catch (NoClassDefFoundError unused) {
                                }
                            }
                        } else {
                            TrimSettings trimSettings = panel.trimSettings;
                            trimSettings.F(!trimSettings.C());
                        }
                    } else if (videoState.o()) {
                        // Chooses v() or u() based on the current videoState.o().
                        videoState.v();
                    } else {
                        videoState.u();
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
