/*
 * Abstract base panel for choosing one color. Subclasses supply the list of ColorItem entries and
 * read and write the color through getColor and setColor. onAttached fills a horizontal list and
 * preselects the entry matching getColor. onItemClick writes the clicked color and, on a repeated
 * click of the same entry, toggles a slide-up ColorPickerView. Pipette entries drive the shared
 * ColorPipetteState, whose active flag toggleColorPicker and onBeforeDetach keep in step with the
 * picker and the panel's lifetime.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Iterator;

import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.item.ColorItem;
import ly.img.android.pesdk.ui.panels.item.PipetteColorItem;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.colorpicker.ColorPickerView;
import ly.img.android.pesdk.utils.ViewLayerAnimatorListener;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

@Keep
public abstract class ColorOptionToolPanel extends AbstractToolPanel implements ItemAdapter.ItemClickListener<ColorItem>, ColorPickerView.ColorPickerListener {
    private static final int LAYOUT = R.layout.imgly_panel_tool_color_option;
    /**
     * Field initializers run after the super constructor returns, so getStateHandler is usable
     * here.
     */
    private final ColorPipetteState colorPipetteState = ((ColorPipetteState) getStateHandler().getSettingsModel(ColorPipetteState.class));
    private ColorPickerView colorPicker;
    /**
     * Last clicked entry; it is null until the first click, so that click never toggles the
     * picker.
     */
    private ColorItem currentColorConfig = null;
    /**
     * Flipped only in toggleColorPicker, before onItemClick reads it.
     */
    private boolean colorPickerIsVisible = false;
    private ItemAdapter listAdapter;
    private HorizontalListView listView;

    public abstract int getColor();

    public abstract ArrayList<ColorItem> getColorList();

    public abstract void setColor(int i);

    @Keep
    public ColorOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public Animator createExitAnimator(View rootView) {
        AnimatorSet set = new AnimatorSet();
        Animator[] animatorArr = new Animator[2];
        animatorArr[0] = ObjectAnimator.ofFloat(rootView, "alpha", new float[]{1.0F, 0.0F});
        animatorArr[1] = ObjectAnimator.ofFloat(rootView, "translationY", new float[]{0.0F, (float) this.listView.getHeight()});
        set.playTogether(animatorArr);
        set.addListener(new ViewLayerAnimatorListener(rootView));
        set.setDuration(300);
        return set;
    }

    @Override
    public Animator createShowAnimator(View rootView) {
        AnimatorSet set = new AnimatorSet();
        Animator[] animatorArr = new Animator[2];
        animatorArr[0] = ObjectAnimator.ofFloat(rootView, "alpha", new float[]{0.0F, 1.0F});
        animatorArr[1] = ObjectAnimator.ofFloat(rootView, "translationY", new float[]{(float) this.listView.getHeight(), 0.0F});
        set.playTogether(animatorArr);
        set.addListener(new ViewLayerAnimatorListener(rootView));
        set.setDuration(300);
        return set;
    }

    @Override
    public int getLayoutResource() {
        return LAYOUT;
    }

    @Override
    public void onAttached(Context context, View rootView) {
        super.onAttached(context, rootView);
        this.listView = (HorizontalListView) rootView.findViewById(2131362467);
        this.colorPicker = (ColorPickerView) rootView.findViewById(R.id.colorPicker);
        // The picker starts GONE and offset down by its height. toggleColorPicker makes it visible
        // and animates the offset to 0.
        if (this.colorPicker != null) {
            this.colorPicker.setTranslationY((float) this.colorPicker.getHeight());
            this.colorPicker.setVisibility(8);
            this.colorPicker.setListener(this);
        }
        if (this.listView != null) {
            this.listAdapter = new ItemAdapter();
            this.listAdapter.setItems(getColorList());
            this.listAdapter.itemClickListener = this;
            this.listView.setAdapter(this.listAdapter);
            // Selection runs after the adapter is set, because it selects and scrolls through
            // listAdapter and listView.
            setSelection();
        }
    }

    @Override
    public void onDetached() {
    }

    @Override
    public int onBeforeDetach(View rootView, boolean willAnimated) {
        // The pipette is deactivated before the base detach runs, so it does not stay active once
        // the panel leaves.
        this.colorPipetteState.setActive(false, true);
        return super.onBeforeDetach(rootView, willAnimated);
    }

    @Override
    public void onColorPickerSelection(int selection) {
        // Picker choices go straight to setColor without changing the list selection.
        setColor(selection);
    }

    public void setPipetteColor() {
        // Copies the sampled color only while the pipette layer is active; otherwise nothing
        // changes.
        if (this.colorPipetteState.isActiveLayer()) {
            setColor(this.colorPipetteState.color);
        }
    }

    private void setSelection() {
        int current = getColor();
        Iterator it = getColorList().iterator();
        while (it.hasNext()) {
            ColorItem config = (ColorItem) it.next();
            // The first non-pipette entry whose value equals the current color is selected.
            // Pipette entries are never preselected, and no match clears the selection.
            if (config.getColorData().getColorValue() == current && !(config instanceof PipetteColorItem)) {
                this.listAdapter.setSelectedItem(config);
                this.listView.scrollToEntity(config);
                return;
            }
        }
        this.listAdapter.setSelectedItem(null);
    }

    @Override
    public void onItemClick(ColorItem config) {
        // toggleColorPicker runs before the pipette check below, so that check sees the picker's
        // new open state.
        if (config.equals(this.currentColorConfig)) {
            toggleColorPicker();
        }
        this.currentColorConfig = config;
        int color = config.getColorData().getColorValue();
        setColor(color);
        this.colorPicker.setSelectedColor(color);
        this.listView.scrollToEntity(config);
        // A plain entry, or any entry while the picker is open, turns the pipette off. For
        // example, a second click on a pipette entry that opens the picker leaves the pipette
        // inactive.
        if (!(config instanceof PipetteColorItem) || this.colorPickerIsVisible) {
            this.colorPipetteState.setActive(false, true);
            return;
        }
        PipetteColorItem pipetteItem = (PipetteColorItem) config;
        // A stored position is applied, and enabled is set, only when both coordinates are above
        // 0. Otherwise the pipette activates at its existing position.
        if (pipetteItem.posX > 0.0f && pipetteItem.posY > 0.0f) {
            this.colorPipetteState.setPosition(pipetteItem.posX, pipetteItem.posY);
            this.colorPipetteState.enabled.set(true);
        }
        this.colorPipetteState.setActive(true, true);
    }

    private void toggleColorPicker() {
        // While the picker is open, a selected pipette entry is deactivated, and it is reactivated
        // when the picker closes.
        this.colorPickerIsVisible = !this.colorPickerIsVisible;
        AnimatorSet set = new AnimatorSet();
        if (this.colorPickerIsVisible) {
            if (this.currentColorConfig instanceof PipetteColorItem) {
                this.colorPipetteState.setActive(false, true);
            }
            set.playTogether(new Animator[]{ObjectAnimator.ofFloat(this.colorPicker, "translationY", new float[]{this.colorPicker.getTranslationY(), 0.0f})});
        } else {
            if (this.currentColorConfig instanceof PipetteColorItem) {
                this.colorPipetteState.setActive(true, true);
            }
            set.playTogether(new Animator[]{ObjectAnimator.ofFloat(this.colorPicker, "translationY", new float[]{this.colorPicker.getTranslationY(), (float) this.colorPicker.getHeight()})});
            // Closing slides the picker below its height, and it becomes GONE only when the
            // animation ends, so the slide stays visible.
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ColorOptionToolPanel.this.colorPicker.setVisibility(8);
                }
            });
        }
        // Visibility is set before starting, so opening a GONE picker shows the slide.
        this.colorPicker.setVisibility(0);
        set.setDuration(300);
        set.start();
    }
}
