/*
 * Runs the crop-and-rotate panel against the shared TransformSettings, which it marks active on
 * attach and inactive again before the base detach. A slider from -45 to 45 sets the straighten
 * rotation, with its sign mirrored while the image is flipped horizontally. Two buttons step the
 * orientation by quarter turns or toggle the flip, and the aspect list either applies a crop
 * aspect or, for the reset item, restores every transform default. refreshAspectList re-selects
 * and scrolls to the current aspect. Undo history for this tool covers TransformSettings.
 */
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
import ly.img.android.pesdk.ui.adapter.AdapterItem;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.item.AspectCycleItem;
import ly.img.android.pesdk.ui.panels.item.CropItem;
import ly.img.android.pesdk.ui.widgets.AdjustSlider;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;
import ly.img.android.pesdk.utils.ViewLayerAnimatorListener;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class TransformToolPanel extends AbstractToolPanel implements ItemAdapter.ItemClickListener<AdapterItem>, View.OnClickListener, AdjustSlider.OnValueChangeListener {
    public final AssetConfig assetConfig;
    public final UiConfigAspect aspectConfig;
    /**
     * The one settings object every control here reads and writes; the slider, buttons and aspect
     * list all change it directly.
     */
    public final TransformSettings transformSettings;
    public AdjustSlider slider;
    public HorizontalListView optionsList;
    public ItemAdapter optionAdapter;
    public ImageSourceView rotateView;
    public ImageSourceView horizontalFlipView;

    @Keep
    public TransformToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        assetConfig = stateHandler.getSettingsModel(AssetConfig.class);
        aspectConfig = stateHandler.getSettingsModel(UiConfigAspect.class);
        transformSettings = stateHandler.getSettingsModel(TransformSettings.class);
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

        // Stays active while the panel is shown; onBeforeDetach sets it back to false.
        transformSettings.setActive(true, true);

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
            // Straighten range is ±45 degrees; larger turns go through the quarter-turn button.
            slider.setMin(-45);
            slider.setMax(45);

            // The value is set before the listener is attached, so this initial value is not
            // written back to the settings.
            updateSlider();

            slider.setChangeListener(this);
        }

        if (optionsList != null) {
            optionAdapter = new ItemAdapter();
            UiConfigAspect cropModel = aspectConfig;
            optionAdapter.setItems(cropModel.getAspectList());
            // Preselects the list item whose id matches the current aspect's id.
            CropItem item = cropModel.getAspectList().findById(transformSettings.getAspect().getId(), false);
            optionAdapter.setSelection(item);
            optionAdapter.itemClickListener = this;
            optionsList.setAdapter(optionAdapter);
        }

        if (slider != null) {
            int[] position = new int[2];
            slider.getLocationOnScreen(position);
            updateStageOverlapping(position[1]);
        }
    }

    @Override
    public final int onBeforeDetach(View panelView, boolean forceClose) {
        // Deactivated before the base detach runs; the base class's return value is passed through
        // unchanged.
        transformSettings.setActive(false, true);
        return super.onBeforeDetach(panelView, forceClose);
    }

    /**
     * Requires slider to be non-null; onAttached only calls it after that check.
     */
    public final void updateSlider() {
        TransformSettings transformSettings = this.transformSettings;
        // When the image is flipped, the slider shows the value negated: a rotation of 12 gives -12.
        if (transformSettings.isHorizontalFlipped()) {
            slider.setValue(-transformSettings.getRotation());
        } else {
            slider.setValue(transformSettings.getRotation());
        }
    }

    /**
     * A slider value of 10 while flipped stores rotation -10, which updateSlider shows as 10
     * again.
     */
    @Override
    public final void onValueChanged(AdjustSlider slider, float value) {
        // The straighten angle, shown negated while flipped (as updateSlider shows it).
        transformSettings.setRotation(transformSettings.isHorizontalFlipped() ? -value : value);
    }

    @Override
    public final void onItemClick(AdapterItem item) {
        CropItem uiItem = ((CropItem) item);
        // An item with a matching CropAspectAsset only changes the aspect; rotation, flip and crop
        // stay as they are.
        CropAspectAsset asset = uiItem.getAspectAsset(assetConfig.getAssetMap(CropAspectAsset.class));
        TransformSettings model = transformSettings;
        if (asset != null) {
            model.setAspect(asset);
        } else if ("imgly_crop_reset".equals(uiItem.getId())) {
            // Reset every transformation to its default

            model.setRotationLocked(false);
            // Locks are cleared first, then rotation, flip and orientation return to zero and
            // unflipped.
            model.setCropLocked(false);
            model.setRotation(0.0F);

            model.setHorizontalFlipped(false);
            // The flip is set directly, so the validity flag is cleared and the flip event
            // dispatched by hand.
            model.transformationValid.set(false);
            model.dispatchEvent("TransformSettings.HORIZONTAL_FLIP", false);
            model.setOrientation(0);

            model.setAspectAsset(null);
            model.setAspectRatio(-1.0);
            model.setAspectForced(false);

            // The relative crop rect spans the whole image, from 0,0 to 1,1.
            CropRect rect = new CropRect(0.0, 0.0, 1.0, 1.0, 1.0);
            model.setRelativeCropRect(rect);
            model.transformationValid.set(false);
            // Aspect and crop-rect events go out after every value is set, so listeners see the
            // finished reset.
            model.dispatchEvent("TransformSettings.ASPECT", false);
            model.dispatchEvent("TransformSettings.CROP_RECT", false);
        }
    }

    @Override
    public final void onClick(View v) {
        TransformSettings model = transformSettings;
        if (v.getId() == R.id.rotate_left) {
            // Step through the quarter turns; the direction depends on the flip state
            int angleAbs = model.getOrientation();
            // Any angle not listed falls back to 0, which closes each cycle. When flipped the
            // steps run 0→90→180→270→0; otherwise they run 0→270→180→90→0.
            int newAngle = 0;
            if (model.isHorizontalFlipped()) {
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
            // Only the orientation changes; the straighten rotation and flip state stay as they
            // are.
            model.setOrientation(newAngle);
        } else if (v.getId() == R.id.flip_horizontal) {
            // Toggles the flip and, as the reset does, clears transformationValid and dispatches
            // TransformSettings.HORIZONTAL_FLIP itself.
            model.setHorizontalFlipped(!model.isHorizontalFlipped());
            model.transformationValid.set(false);
            model.dispatchEvent("TransformSettings.HORIZONTAL_FLIP", false);

        }
    }

    @Override
    public final Class<? extends Settings>[] getHistorySettings() {
        // Undo history for this tool covers TransformSettings only.
        return new Class[]{TransformSettings.class};
    }

    /**
     * Requires optionAdapter and optionsList, which onAttached only sets up when the option list
     * view is found.
     */
    public final void refreshAspectList() {
        Asset currentAspect = transformSettings.getAspect();
        CropItem item = aspectConfig.getAspectList().findById(currentAspect.getId(), false);
        // Cycle items are given the current aspect id and refreshed before they are selected.
        if (item instanceof AspectCycleItem) {
            ((AspectCycleItem) item).setCurrentAspect(currentAspect.getId());
            optionAdapter.updateItem(item);
        }

        optionAdapter.setSelection(item);
        // Scrolls so the two items before the selection stay visible: index 5 scrolls to 3, and 1
        // scrolls to 0.
        int scrollTo = Math.max(optionAdapter.getSelectedIndex() - 2, 0);
        optionsList.scrollToPosition(scrollTo);
    }

    @Override
    public final Animator createShowAnimator(View view) {
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0)
        );
        set.addListener(new ViewLayerAnimatorListener(view));
        // Used as the duration: 0 when the menu's tool id is "imgly_tool_transform", otherwise 300 ms.
        long delay = "imgly_tool_transform".equals(getStateHandler().getSettingsModel(UiStateMenu.class).getToolId()) ? 0 : 300L;
        // The show animation takes no time when the menu's current tool is the transform tool
        // itself.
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
        set.addListener(new ViewLayerAnimatorListener(view));
        // The exit always runs for 300 ms, unlike the show animation.
        set.setDuration(300L);
        return set;
    }
}
