/*
 * Edits the color values in ColorAdjustmentSettings through one shared seek slider. onItemClick
 * turns a tap on a primary AdjustOption into seekMode. updateSeekSlider then reads the matching
 * setting, rescales it into slider units and animates the slider in or out, and onSeekChanged
 * applies the inverse scaling to write slider moves back into the same settings. seekMode is the
 * state they share: 2 and 14 mean no adjustment is active and the slider is hidden. An optional
 * secondary list routes clicks to undo and redo of local state, and refreshHistoryStates enables
 * those toggles from history channel 1.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Keep;

import java.util.Iterator;

import animation.HiddenViewsListener;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.adapter.AdapterItem;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigAdjustment;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;
import ly.img.android.pesdk.ui.panels.item.AdjustOption;
import ly.img.android.pesdk.ui.panels.item.PanelItem;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.utils.ViewLayerAnimatorListener;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class AdjustmentToolPanel extends AbstractToolPanel implements SeekSlider.SeekSliderListener, ItemAdapter.ItemClickListener {
    /**
     * Primary list of AdjustOption items; its height is also the slide distance used by the show
     * and exit animators, so both need onAttached to have run first.
     */
    public HorizontalListView filterList;
    public HorizontalListView secondaryList;
    public SeekSlider seekSlider;
    /**
     * Stays null when the layout has no secondary list, and refreshHistoryStates then does
     * nothing.
     */
    public DataSourceArrayList secondaryItems;
    public ItemAdapter primaryAdapter;
    public ItemAdapter secondaryAdapter;
    public final UiConfigAdjustment config;
    /**
     * Id of the AdjustOption driving the slider. The default 2 and the value 14 hide the slider,
     * and any id outside 2 to 15 makes updateSeekSlider throw.
     */
    public int seekMode = 2;
    public final ColorAdjustmentSettings settings;

    @Keep
    public AdjustmentToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        // Both models are fetched once and kept final, so the slider writes into the same
        // ColorAdjustmentSettings instance that getHistorySettings names.
        this.settings = ((ColorAdjustmentSettings) stateHandler.getSettingsModel(ColorAdjustmentSettings.class));
        this.config = ((UiConfigAdjustment) stateHandler.getSettingsModel(UiConfigAdjustment.class));
    }

    @Override
    public final Animator createExitAnimator(View rootView) {
        // Fades the root from 1 to 0 while sliding it down by the primary list height, over 300
        // ms, the reverse of the show animator.
        AnimatorSet set = new AnimatorSet();
        Animator[] animatorArr = new Animator[2];
        float[] fArr = new float[2];
        fArr[0] = 1.0F;
        fArr[1] = 0.0F;
        animatorArr[0] = ObjectAnimator.ofFloat(rootView, "alpha", fArr);
        animatorArr[1] = ObjectAnimator.ofFloat(rootView, "translationY", 0.0F, this.filterList.getHeight());
        set.playTogether(animatorArr);
        set.addListener(new ViewLayerAnimatorListener(rootView));
        set.setDuration(300);
        return set;
    }

    @Override
    public final Animator createShowAnimator(View rootView) {
        AnimatorSet set = new AnimatorSet();
        Animator[] animatorArr = new Animator[2];
        float[] fArr = new float[2];
        boolean z;
        fArr[0] = 0.0F;
        fArr[1] = 1.0F;
        animatorArr[0] = ObjectAnimator.ofFloat(rootView, "alpha", fArr);
        animatorArr[1] = ObjectAnimator.ofFloat(rootView, "translationY", this.filterList.getHeight(), 0.0F);
        set.playTogether(animatorArr);
        set.addListener(new ViewLayerAnimatorListener(rootView));
        // No show animation when the panel was opened directly as the adjustment tool
        if ("imgly_tool_adjustment".equals(getStateHandler().getSettingsModel(UiStateMenu.class).getToolId())) {
            z = false;
        } else {
            z = true;
        }
        // A zero duration still plays the set, so the panel lands at full alpha and zero offset at
        // once.
        set.setDuration(z ? 300 : 0);
        return set;
    }

    @Override
    public final int getLayoutResource() {
        return 2131559096;
    }

    @Override
    public final void onAttached(Context context, View rootView) {
        // The base class is attached before any view lookups.
        super.onAttached(context, rootView);
        this.filterList = (HorizontalListView) rootView.findViewById(2131362467);
        this.primaryAdapter = new ItemAdapter();
        this.primaryAdapter.setItems(this.config.items);
        this.primaryAdapter.itemClickListener = this;
        this.filterList.setAdapter(this.primaryAdapter);
        // The secondary list is optional; without it secondaryAdapter and secondaryItems stay
        // null.
        this.secondaryList = (HorizontalListView) rootView.findViewById(2131362502);
        if (this.secondaryList != null) {
            this.secondaryAdapter = new ItemAdapter();
            this.secondaryItems = this.config.options;
            this.secondaryAdapter.setItems(this.secondaryItems);
            // A separate listener keeps undo and redo clicks away from onItemClick, which casts
            // every clicked item to AdjustOption.
            this.secondaryAdapter.itemClickListener = new UndoRedoItemClickListener();
            this.secondaryList.setAdapter(this.secondaryAdapter);
        }
        this.seekSlider = (SeekSlider) rootView.findViewById(2131362561);
        this.seekSlider.setAlpha(0.0F);
        this.seekSlider.setOnSeekBarChangeListener(this);
        // Posting defers the offset until after layout, when getHeight returns the measured slider
        // height rather than 0.
        this.seekSlider.post(new Runnable() {
            @Override
            public void run() {
                AdjustmentToolPanel.this.seekSlider.setAlpha(0.0F);
                // Slider and secondary list are pushed down by the slider height, the same hidden
                // positions updateSeekSlider animates to when hiding.
                AdjustmentToolPanel.this.seekSlider.setTranslationY(AdjustmentToolPanel.this.seekSlider.getHeight());
                if (AdjustmentToolPanel.this.secondaryList != null) {
                    AdjustmentToolPanel.this.secondaryList.setTranslationY((float) AdjustmentToolPanel.this.seekSlider.getHeight());
                }
            }
        });
        // If seekMode already names an adjustment on attach, the first config item with that id is
        // selected, scrolled to and its slider shown. Every config item must be an AdjustOption or
        // the cast fails.
        if (this.seekMode != 2 && this.seekMode != 14) {
            for (int i = 0; i < this.config.items.size(); i++) {
                AdjustOption item = (AdjustOption) this.config.items.get(i);
                if (item.getId() == this.seekMode) {
                    this.primaryAdapter.setSelectedItem(item);
                    this.filterList.scrollToPosition(i);
                    updateSeekSlider();
                    return;
                }
            }
        }
    }

    @Override
    public final void onDetached() {
        if (this.seekSlider != null) {
            // Removing the listener stops later slider callbacks from reaching onSeekChanged after
            // detach.
            this.seekSlider.setOnSeekBarChangeListener(null);
        }
    }

    @Override
    public final void onItemClick(AdapterItem item) {
        boolean z = false;
        // Id 14 resets all twelve values. Gamma goes to 1, its neutral value, because
        // onSeekChanged maps slider 0 to gamma 1; the rest go to 0.
        if (((AdjustOption) item).getId() == 14) {
            // Reset every adjustment to its default value
            this.settings.setGamma(1.0F);
            this.settings.setBlacks(0.0F);
            this.settings.setWhites(0.0F);
            this.settings.setShadow(0.0F);
            this.settings.setClarity(0.0F);
            this.settings.setExposure(0.0F);
            this.settings.setContrast(0.0F);
            this.settings.setHighlight(0.0F);
            this.settings.setSharpness(0.0F);
            this.settings.setSaturation(0.0F);
            this.settings.setBrightness(0.0F);
            this.settings.setTemperature(0.0F);
            this.primaryAdapter.setSelectedItem(null);
        }
        // A tap on the already active item toggles it off. With seekMode 5, tapping id 5 gives
        // seekMode 2 and hides the slider, and tapping id 7 gives seekMode 7. A first tap on 14
        // sets seekMode 14, which also hides the slider.
        if (this.seekMode == ((AdjustOption) item).getId()) {
            z = true;
        }
        int i;
        if (z) {
            i = 2;
        } else {
            i = ((AdjustOption) item).getId();
        }
        this.seekMode = i;
        if (z) {
            this.primaryAdapter.setSelectedItem(null);
        }
        updateSeekSlider();
    }

    /**
     * Maps seekMode to a target slider value, fits the slider range to the matching config item,
     * then animates value, alpha and offsets together. A hidden mode animates everything out.
     */
    public final void updateSeekSlider() {
        float targetValue = 0.0F;
        float newVal;
        boolean showSeekSlider = true;
        switch (this.seekMode) {
            case 2:
            case 14:
                // Within this class saveLocalState is called only here, so it runs when the slider
                // is hidden, not on each slider move.
                saveLocalState();
                newVal = 0.0F;
                showSeekSlider = false;
                break;
            case 3:
                // Every visible mode snaps at 0, the slider position of each neutral value.
                this.seekSlider.setSnapValue(Float.valueOf(0.0F));
                // Inverse of the gamma mapping in onSeekChanged. Gamma 1.25 gives 0.25, and gamma
                // 0.75 gives -0.25 / 0.5 = -0.5.
                newVal = this.settings.getGamma() - 1.0F;
                if (newVal <= 0.0F) {
                    newVal /= 0.5F;
                    break;
                }
                break;
            case 4:
                this.seekSlider.setSnapValue(Float.valueOf(0.0F));
                newVal = this.settings.getClarity();
                break;
            case 5:
                this.seekSlider.setSnapValue(Float.valueOf(0.0F));
                newVal = this.settings.getContrast();
                // Positive contrast is halved: contrast 1.0 shows as 0.5, matching the doubling in
                // onSeekChanged.
                if (newVal > 0.0F) {
                    newVal /= 2.0F;
                    break;
                }
                break;
            case 6:
                this.seekSlider.setSnapValue(Float.valueOf(0.0F));
                newVal = this.settings.getSaturation();
                break;
            case 7:
                this.seekSlider.setSnapValue(Float.valueOf(0.0F));
                newVal = this.settings.getBrightness();
                break;
            case 8:
                this.seekSlider.setSnapValue(Float.valueOf(0.0F));
                newVal = this.settings.getTemperature();
                break;
            case 9:
                this.seekSlider.setSnapValue(Float.valueOf(0.0F));
                newVal = this.settings.getHighlight();
                break;
            case 10:
                this.seekSlider.setSnapValue(Float.valueOf(0.0F));
                newVal = this.settings.getExposure();
                break;
            case 11:
                this.seekSlider.setSnapValue(Float.valueOf(0.0F));
                newVal = this.settings.getShadow();
                // Shadow is always halved: shadow -1 shows as -0.5.
                newVal /= 2.0F;
                break;
            case 12:
                this.seekSlider.setSnapValue(Float.valueOf(0.0F));
                newVal = this.settings.getBlacks();
                break;
            case 13:
                this.seekSlider.setSnapValue(Float.valueOf(0.0F));
                newVal = this.settings.getWhites();
                break;
            case 15:
                this.seekSlider.setSnapValue(Float.valueOf(0.0F));
                newVal = this.settings.getSharpness();
                break;
            default:
                // Unlike onSeekChanged, which ignores unknown ids, this throws for any id outside
                // 2 to 15.
                throw new RuntimeException("Unsupported SeekMode " + this.seekMode);
        }
        // The relative thumb position is read before the range changes and restored at 271. The
        // value animation then starts from that same relative spot in the new range.
        float _changedStartPoint = this.seekSlider.getPercentageProgress();
        int findModeId = this.seekMode;
        AdjustOption item = null;
        // The range comes from the config item whose id matches seekMode; hidden modes may have
        // none.
        Iterator it = this.config.items.iterator();
        while (it.hasNext()) {
            AdjustOption it2 = (AdjustOption) it.next();
            if (it2.getId() == findModeId) {
                item = it2;
                break;
            }
        }
        this.seekSlider.setSteps(1024);
        // The fallback range is -1 to 1 when no item matches or its limits are unusable. For
        // example, min 1 and max 1 is logged and replaced by -1 to 1.
        if (item == null) {
            this.seekSlider.setMin(-1.0F);
            this.seekSlider.setMax(1.0F);
        } else if (item.getMin() < item.getMax()) {
                this.seekSlider.setMin(item.getMin());
                this.seekSlider.setMax(item.getMax());
        } else {
                Log.i("IMGLY", "Adjustment limit of " + item.getName() + "ignored because `min` is bigger or equal `max`");
                this.seekSlider.setMin(-1.0F);
                this.seekSlider.setMax(1.0F);
        }
        this.seekSlider.setPercentageProgress(_changedStartPoint);
        AnimatorSet set = new AnimatorSet();
        Animator[] animatorArr = new Animator[4];
        // ObjectAnimator drives the slider's value property through its setter, moving it from the
        // current value to newVal.
        animatorArr[0] = ObjectAnimator.ofFloat(this.seekSlider, "value", new float[]{this.seekSlider.getValue(), newVal});
        SeekSlider seekSlider = this.seekSlider;
        String str = "alpha";
        float[] fArr = new float[2];
        fArr[0] = this.seekSlider.getAlpha();
        if (showSeekSlider) {
            fArr[1] = 1.0F;
        } else {
            fArr[1] = 0.0F;
        }
        animatorArr[1] = ObjectAnimator.ofFloat(seekSlider, str, fArr);
        seekSlider = this.seekSlider;
        str = "translationY";
        fArr = new float[2];
        fArr[0] = this.seekSlider.getTranslationY();
        if (showSeekSlider) {
            fArr[1] = 0.0F;
        } else {
            fArr[1] = (float) this.seekSlider.getHeight();
        }
        animatorArr[2] = ObjectAnimator.ofFloat(seekSlider, str, fArr);
        HorizontalListView listView = this.secondaryList;
        String str2 = "translationY";
        float[] fArr2 = new float[2];
        fArr2[0] = this.seekSlider.getTranslationY();
        if (showSeekSlider) {
            // targetValue stays 0, so the secondary list returns to its unshifted position while
            // the slider shows.
            fArr2[1] = targetValue;
        } else {
            fArr2[1] = (float) this.seekSlider.getHeight();
        }
        animatorArr[3] = ObjectAnimator.ofFloat(listView, str2, fArr2);
        set.playTogether(animatorArr);
        // The slider's resting top is passed on: screen y minus current offset. For example, y
        // 1500 with offset 120 gives 1380, where it sits at offset 0. -1 is passed when hidden.
        if (showSeekSlider) {
            int[] loc = new int[2];
            this.seekSlider.getLocationOnScreen(loc);
            updateStageOverlapping((int) (((float) loc[1]) - this.seekSlider.getTranslationY()));
        } else {
            updateStageOverlapping(-1);
        }
        set.addListener(new HiddenViewsListener(new View[]{this.seekSlider}));
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(300);
        set.start();
    }

    /**
     * Undo (mode 0) is enabled only when history channel 1 has an earlier state. Redo (mode 1) is
     * enabled only when channel 1 has a redo step. Any other ToggleOption is disabled.
     */
    public final void refreshHistoryStates(HistoryState historyState) {
        if (this.secondaryItems != null) {
            Iterator it = this.secondaryItems.iterator();
            while (it.hasNext()) {
                PanelItem item = (PanelItem) it.next();
                if (item instanceof ToggleOption) {
                    boolean z;
                    ToggleOption optionItem = (ToggleOption) item;
                    if (optionItem.getId() == 1 && historyState.hasRedo(1)) {
                        z = true;
                    } else if (optionItem.getId() != 0 || historyState.getCurrentIndex(1) <= 0) {
                        z = false;
                    } else {
                        z = true;
                    }
                    optionItem.setEnabled(z);
                    // Each ToggleOption is passed back to the adapter after setEnabled so its view
                    // reflects the new state; other items are skipped.
                    this.secondaryAdapter.updateItem(optionItem);
                }
            }
        }
    }

    @Override
    public final void onSeekChanged(SeekSlider seekSlider, float progress) {
        switch (this.seekMode) {
            case 3:
                // Positive progress adds directly and negative progress at half rate: 0.4 gives
                // gamma 1.4, and -0.5 gives 0.75.
                this.settings.setGamma(1.0F + (progress > 0.0F ? progress : progress * 0.5F));
                return;
            case 4:
                this.settings.setClarity(progress);
                return;
            case 5:
                float mult;
                ColorAdjustmentSettings colorAdjustmentSettings = this.settings;
                // Only positive progress is doubled: 0.4 gives contrast 0.8, and -0.4 stays -0.4.
                if (progress > 0.0F) {
                    mult = 2.0F;
                } else {
                    mult = 1.0F;
                }
                colorAdjustmentSettings.setContrast(progress * mult);
                return;
            case 6:
                this.settings.setSaturation(progress);
                return;
            case 7:
                this.settings.setBrightness(progress);
                return;
            case 8:
                this.settings.setTemperature(progress);
                return;
            case 9:
                this.settings.setHighlight(progress);
                return;
            case 10:
                this.settings.setExposure(progress);
                return;
            case 11:
                // Shadow is always doubled: progress 0.3 gives shadow 0.6.
                this.settings.setShadow(2.0F * progress);
                return;
            case 12:
                this.settings.setBlacks(progress);
                return;
            case 13:
                this.settings.setWhites(progress);
                return;
            case 15:
                this.settings.setSharpness(progress);
                return;
            default:
                return;
        }
    }

    @Override
    public final Class<? extends Settings>[] getHistorySettings() {
        // Only ColorAdjustmentSettings is named here as the settings class for this panel's
        // history.
        return new Class[]{ColorAdjustmentSettings.class};
    }

    public final class UndoRedoItemClickListener implements ItemAdapter.ItemClickListener {
        // Mode 0 undoes, mode 1 redoes
        @Override
        public final void onItemClick(AdapterItem item) {
            int mode = ((PanelItem) item).getId();
            // Any id other than 0 or 1 is ignored.
            if (mode != 0) {
                if (mode != 1) {
                    return;
                }
                AdjustmentToolPanel.this.redoLocalState();
                return;
            }
            AdjustmentToolPanel.this.undoLocalState();
        }
    }
}
