package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import config.asset.Asset;
import config.asset.CropAspectAsset;
import geometry.CropRect;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiConfigAspect;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.W_2;
import ly.img.android.pesdk.ui.widgets.AdjustSlider;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;
import ly.img.android.pesdk.utils.E_2;
import state.StateHandler;

/**
 * Panel for straightening, quarter turns, horizontal flip and aspect choice. Every change is
 * written to TransformSettings.
 */
public class TransformToolPanel extends AbstractToolPanel implements ly.img.android.pesdk.ui.adapter.d_2.i_2, View.OnClickListener, AdjustSlider.a_2 {
    public final AssetConfig assetConfig;
    public final UiConfigAspect aspectConfig;
    public final TransformSettings transformSettings;
    public AdjustSlider slider;
    public HorizontalListView optionsList;
    public ly.img.android.pesdk.ui.adapter.d_2 optionAdapter;
    public ImageSourceView rotateView;
    public ImageSourceView horizontalFlipView;

    @Keep
    public TransformToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        assetConfig = stateHandler.getSettings(AssetConfig.class);
        aspectConfig = stateHandler.getSettings(UiConfigAspect.class);
        transformSettings = stateHandler.getSettings(TransformSettings.class);
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.imgly_layout_panel_options_transform;
    }

    @Override
    public final void onDetached() {

    }

    @Override
    public final void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        final TransformSettings transformSettings = this.transformSettings;

        // Paired with C(false, true) in onBeforeDetach. Both calls must stay balanced.
        transformSettings.C(true, true);

        slider = panelView.findViewById(R.id.slider);
        optionsList = panelView.findViewById(R.id.optionList);
        horizontalFlipView = panelView.findViewById(R.id.flip_horizontal);
        rotateView = panelView.findViewById(R.id.rotate_left);
        if (horizontalFlipView != null) {
            horizontalFlipView.setImageSource(ImageSource.create(R.drawable.imgly_icon_cropoption_filp_horizontal));
            horizontalFlipView.setOnClickListener(this);
        }
        if (rotateView != null) {
            rotateView.setImageSource(ImageSource.create(R.drawable.imgly_icon_cropoption_rotate));
            rotateView.setOnClickListener(this);
        }

        if (slider != null) {
            // The slider covers only -45 to 45. Quarter turns are handled by the rotate button.
            slider.setMin(-45);
            slider.setMax(45);

            updateSlider();

            // The listener is attached after the initial value is set, so setting that value
            // cannot call back into this panel.
            slider.setChangeListener(this);
        }

        if (optionsList != null) {
            optionAdapter = new ly.img.android.pesdk.ui.adapter.d_2();
            UiConfigAspect cropModel = aspectConfig;
            optionAdapter.y(cropModel.o);
            // The list item is chosen by the id of the current aspect asset.
            ly.img.android.pesdk.ui.panels.item.l_2 item = cropModel.o.C(transformSettings.H().getId(), false);
            optionAdapter.A(item);
            optionAdapter.f = this;
            optionsList.setAdapter(optionAdapter);
        }

        if (slider != null) {
            int[] position = new int[2];
            slider.getLocationOnScreen(position);
            // Passes the slider's vertical position on screen.
            updateStageOverlapping(position[1]);
        }
    }

    @Override
    public final int onBeforeDetach(View panelView, boolean forceClose) {
        transformSettings.C(false, true);
        return super.onBeforeDetach(panelView, forceClose);
    }

    public final void updateSlider() {
        TransformSettings transformSettings = this.transformSettings;
        // When P() holds, the slider shows the value negated: R() of 12 gives -12.
        if (transformSettings.P()) {
            slider.setValue(-transformSettings.R());
        } else {
            slider.setValue(transformSettings.R());
        }
    }

    @Override
    public final void onItemClick(ly.img.android.pesdk.ui.adapter.a_2 item) {
        ly.img.android.pesdk.ui.panels.item.a_2 uiItem = ((ly.img.android.pesdk.ui.panels.item.a_2) item);
        // Items without a crop aspect asset do nothing unless their id is "imgly_crop_reset".
        CropAspectAsset asset = uiItem.b(assetConfig.v(CropAspectAsset.class));
        TransformSettings model = transformSettings;
        if (asset != null) {
            model.a0(asset);
        } else if ("imgly_crop_reset".equals(uiItem.c())) {
            // Reset every transformation to its default

            model.l0.h(model, TransformSettings.p0[9], false);
            model.m0.h(model, TransformSettings.p0[10], false);
            model.i0(0.0F);

            model.A.h(model, TransformSettings.p0[3], false);
            model.F.set(false);
            model.c("TransformSettings.HORIZONTAL_FLIP", false);
            model.e0(0);

            model.y.h(model, TransformSettings.p0[1], null);
            model.b0(-1.0);
            model.B.h(model, TransformSettings.p0[4], false);

            // The crop rect covers the unit square from (0, 0) to (1, 1).
            CropRect rect = new CropRect(0.0, 0.0, 1.0, 1.0, 1.0);
            model.D.h(model, TransformSettings.p0[6], rect);
            model.F.set(false);
            model.c("TransformSettings.ASPECT", false);
            model.c("TransformSettings.CROP_RECT", false);
        }
    }

    @Override
    public final void onClick(View v) {
        TransformSettings model = transformSettings;
        if (v.getId() == R.id.rotate_left) {
            // Step through the quarter turns; the direction depends on the flip state
            int angleAbs = model.S();
            // Any angle not listed falls back to 0, which closes each cycle. With P() true the
            // steps run 0→90→180→270→0; otherwise they run 0→270→180→90→0.
            int newAngle = 0;
            if (model.P()) {
                if (angleAbs == 0) {
                    newAngle = 90;
                } else if (angleAbs == 90) {
                    newAngle = 180;
                } else if (angleAbs == 180) {
                    newAngle = 270;
                }
            } else {
                if (angleAbs == 0) {
                    newAngle = 270;
                } else if (angleAbs == 180) {
                    newAngle = 90;
                } else if (angleAbs == 270) {
                    newAngle = 180;
                }
            }
            model.e0(newAngle);
        } else if (v.getId() == R.id.flip_horizontal) {
            model.A.h(model, TransformSettings.p0[3], !model.P());
            model.F.set(false);
            model.c("TransformSettings.HORIZONTAL_FLIP", false);

        }
    }

    @Override
    public final Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{TransformSettings.class};
    }

    public final void refreshAspectList() {
        Asset currentAspect = transformSettings.H();
        ly.img.android.pesdk.ui.panels.item.l_2 item = aspectConfig.o.C(currentAspect.getId(), false);
        // W_2 items are given the current aspect id and refreshed before they are selected.
        if (item instanceof W_2) {
            ((W_2) item).a(currentAspect.getId());
            optionAdapter.w(item);
        }

        optionAdapter.A(item);
        // Scrolls so the two items before the selection stay visible: v() of 5 scrolls to 3, and 1
        // scrolls to 0.
        int scrollTo = Math.max(optionAdapter.v() - 2, 0);
        optionsList.i0(scrollTo);
    }

    @Override
    public final Animator createShowAnimator(View view) {
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0)
        );
        set.addListener(new E_2(view));
        // Used as the duration: 0 when the menu's h is "imgly_tool_transform", otherwise 300 ms.
        long delay = "imgly_tool_transform".equals(getStateHandler().getSettings(UiStateMenu.class).h) ? 0 : 300L;
        set.setDuration(delay);
        return set;
    }

    @Override
    public final Animator createExitAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight())
        );
        set.addListener(new E_2(view));
        set.setDuration(300L);
        return set;
    }
}
