/*
 * Lets the user pick a focus type from a horizontal option list and set its intensity with a
 * slider, writing both into the shared FocusSettings. onAttached activates the settings, binds the
 * slider to the intensity and the list to the option items, and preselects the item whose type
 * matches the current one. Item clicks change the focus type and show or hide the slider through
 * animateSlider, which hides it whenever the type is NO_FOCUS. Slider moves set the intensity and
 * mark the preview dirty. onBeforeDetach deactivates the settings and onDetached unhooks the
 * slider listener.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import java.util.ArrayList;

import animation.HiddenViewsListener;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.AdapterItem;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigFocus;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.FocusOptionItem;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.utils.ViewLayerAnimatorListener;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class FocusToolPanel extends AbstractToolPanel implements SeekSlider.SeekSliderListener, ItemAdapter.ItemClickListener {
    public final FocusSettings settings;
    public final UiConfigFocus uiConfig;

    public SeekSlider slider;
    public HorizontalListView optionList;

    @Keep
    public FocusToolPanel(StateHandler stateHandler) {
        super(stateHandler);

        settings = stateHandler.get(FocusSettings.class);
        uiConfig = stateHandler.get(UiConfigFocus.class);
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.imgly_panel_focus;
    }

    @Override
    public final int onBeforeDetach(View view, boolean instantly) {
        // Deactivates the focus settings that onAttached activated, before the base class works
        // out its detach result.
        settings.setActive(false, true);
        return super.onBeforeDetach(view, instantly);
    }

    @Override
    public final Class<? extends Settings>[] getHistorySettings() {
        // FocusSettings is the only settings class this panel reports for history.
        return new Class[]{FocusSettings.class};
    }

    @Override
    public final void onDetached() {
        // The slider is null if the panel was never attached, and clearing the listener stops seek
        // callbacks from reaching the settings after detach.
        if (slider != null) {
            slider.setOnSeekBarChangeListener(null);
        }
    }

    @Override
    public final void onAttached(Context context, View stage) {
        super.onAttached(context, stage);

        settings.setActive(true, true);

        slider = stage.findViewById(R.id.seek);
        // With no focus the slider starts invisible and is pushed down by its own height, which is
        // read in post() so that the measured height is available; animateSlider then starts from
        // that hidden position.
        if (settings.getFocusType() == FocusSettings.FocusType.NO_FOCUS) {
            slider.setAlpha(0);
            slider.post(new Runnable() {
                @Override
                public void run() {
                    slider.setTranslationY(slider.getHeight());
                }
            });
        }
        // The range 0 to 1 in 200 steps gives increments of 0.005.
        slider.setMin(0);
        slider.setMax(1);
        slider.setSteps(200);

        slider.setValue(settings.getIntensity());
        slider.setOnSeekBarChangeListener(this);

        optionList = stage.findViewById(R.id.option_list);
        ItemAdapter adapter = new ItemAdapter();
        ArrayList<FocusOptionItem> panelItems =
                uiConfig.getOptionList();
        FocusOptionItem selectedItem = null;
        // If several items share the current type the last one wins; if none matches, selectedItem
        // stays null when passed to selectItem.
        for (FocusOptionItem panelItem : panelItems) {
            if (panelItem.getFocusType() == settings.getFocusType()) {
                selectedItem = panelItem;
            }
        }
        adapter.setItems(panelItems);
        adapter.itemClickListener = this;
        adapter.selectItem(selectedItem);
        optionList.setAdapter(adapter);

        // Passing true here delays the start by 300 ms rather than skipping the animation.
        animateSlider(FocusSettings.FocusType.NO_FOCUS != settings.getFocusType(), true);
    }

    /**
     * Each run starts from the slider's current alpha and translation, so a click during a running
     * animation reverses it from where it is.
     */
    public final void animateSlider(boolean active, boolean instantly) {
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(slider, "alpha", slider.getAlpha(), active ? 1f : 0f),
                ObjectAnimator.ofFloat(slider, "translationY", slider.getTranslationY(), active ? 0f : (float) slider.getHeight())
        );

        if (active) {
            final int[] xy = new int[2];
            slider.getLocationOnScreen(xy);
            // Subtracting the translation gives the slider's resting top: on screen at 1800 px
            // with a translation of 150 px, the overlap is reported as 1650. A hidden slider
            // reports -1.
            updateStageOverlapping((int) (xy[1] - slider.getTranslationY()));
        } else {
            updateStageOverlapping(-1);
        }

        animatorSet.addListener(new HiddenViewsListener(slider));

        if (instantly) {
            animatorSet.setStartDelay(300);
        }
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    @Override
    public final void onSeekChanged(SeekSlider seeker, float progress) {
        settings.setIntensity(progress);
        // The new intensity alone does not redraw the preview, so a preview-dirty event is sent
        // through the layer list.
        settings.getLayerList().dispatchEvent("LayerListSettings.PREVIEW_DIRTY", false);
    }

    @Override
    public final void saveLocalStateOnSeek(SeekSlider seeker) {

    }

    @Override
    public final void onItemClick(AdapterItem item) {
        FocusOptionItem panelItem = (FocusOptionItem) item;
        settings.setFocusType(panelItem.getFocusType());
        // A click animates at once, without the 300 ms start delay used on attach.
        animateSlider(settings.getFocusType() != FocusSettings.FocusType.NO_FOCUS, false);
    }

    @Override
    public final Animator createShowAnimator(View stage) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(stage, "alpha", 0, 1),
                ObjectAnimator.ofFloat(stage, "translationY", optionList.getHeight(), 0));

        animatorSet.addListener(new ViewLayerAnimatorListener(stage));
        // When the current menu tool id is "imgly_tool_focus" the stage appears with duration 0;
        // otherwise it takes 300 ms.
        animatorSet.setDuration("imgly_tool_focus".equals(getStateHandler().get(UiStateMenu.class).getToolId()) ? 0 : 300);
        return animatorSet;
    }


    @Override
    public final Animator createExitAnimator(View stage) {
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(stage, "alpha", 1, 0),
                ObjectAnimator.ofFloat(stage, "translationY", 0, optionList.getHeight()));

        animatorSet.addListener(new ViewLayerAnimatorListener(stage));
        animatorSet.setDuration(300);
        return animatorSet;
    }
}
