/*
 * Option panel for the active text design layer: a main list of text designs and, if the layout
 * has one, a secondary list of option items (invert, save step, commit, undo, redo, back to the
 * text design tool). onAttached and refresh both select and scroll to the design whose asset id,
 * without version, matches the active layer's asset. Design clicks swap the layer's asset and give
 * it a new seed. Option clicks are dispatched by item id. Most layer access reads
 * layerListSettings.activeLayer live, but the invert option uses textDesignSettings, which is
 * cached in onAttached and refresh.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import config.asset.TextDesignAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.AdapterItem;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign;
import ly.img.android.pesdk.ui.panels.item.InvertItem;
import ly.img.android.pesdk.ui.panels.item.PanelItem;
import ly.img.android.pesdk.ui.panels.item.TextDesignItem;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.utils.ViewLayerAnimatorListener;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * UI for TextDesign
 * <p/>
 */
public class LegacyTextDesignOptionToolPanel extends AbstractToolPanel {
    public DataSourceIdItemList<TextDesignItem> itemList;
    public ItemAdapter mainAdapter;
    public HorizontalListView mainList;
    public HorizontalListView secondaryList;
    public DataSourceArrayList optionDataSource;
    public ItemAdapter secondaryAdapter;
    /**
     * Cached active text design layer, assigned in onAttached and refresh only when the active
     * layer is a TextDesignLayerSettings.
     */
    public TextDesignLayerSettings textDesignSettings;

    /**
     * Field initializers run after the super constructor returns, which is why getStateHandler()
     * can already be called here.
     */
    public final LayerListSettings layerListSettings = getStateHandler().get(LayerListSettings.class);
    public final UiConfigTextDesign uiConfig = getStateHandler().get(UiConfigTextDesign.class);
    public final AssetConfig assetConfig = getStateHandler().get(AssetConfig.class);
    public final UiStateTextDesign uiState = getStateHandler().get(UiStateTextDesign.class);

    @Keep
    public LegacyTextDesignOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.imgly_panel_tool_text_design_options;
    }

    @Override
    public final Class<? extends Settings>[] getHistorySettings() {
        // LayerListSettings is the only settings class this panel reports for history.
        return new Class[]{
                LayerListSettings.class
        };
    }

    @Override
    public final void onAttached(Context context, final View stage) {
        super.onAttached(context, stage);

        itemList = uiConfig.getTextDesignList();

        mainList = stage.findViewById(R.id.option_list);
        secondaryList = stage.findViewById(R.id.secondary_list);

        mainAdapter = new ItemAdapter();
        mainAdapter.setItems(itemList);
        mainAdapter.itemClickListener = new DesignItemClickListener();

        if (layerListSettings.activeLayer instanceof TextDesignLayerSettings) {
            textDesignSettings = (TextDesignLayerSettings) layerListSettings.activeLayer;
        }

        if (textDesignSettings != null) {
            // Versions are dropped from the id so that the list item matches the layer's asset
            // whatever its version.
            String textDesignId = textDesignSettings.getTextDesignAsset().getIdWithoutVersion();

            TextDesignItem designAdapter = itemList.findById(textDesignId, false);
            mainAdapter.selectItem(designAdapter);
            mainList.scrollToPositionSmooth(mainAdapter.getDataList().indexOf(designAdapter), true);
        }

        // The layout may have no secondary list; then no option adapter or option data source is
        // created.
        if (secondaryList != null) {
            optionDataSource = uiConfig.getOptionList();
            secondaryAdapter = new ItemAdapter();
            secondaryAdapter.setItems(optionDataSource);
            secondaryAdapter.itemClickListener = new OptionItemClickListener();
            secondaryList.setAdapter(secondaryAdapter);

            // Seeds each invert item's displayed state from the cached layer before the user
            // touches it.
            for (PanelItem item : (DataSourceArrayList<PanelItem>) optionDataSource) {
                if (item instanceof InvertItem && textDesignSettings != null) {
                    ((InvertItem) item).inverted = textDesignSettings.isInverted();
                }
            }
        }

        if (mainList != null) {
            mainList.setAdapter(mainAdapter);
        }
    }

    @Override
    public final Animator createExitAnimator(View stage) {
        // Unlike the show animator, this one moves the whole stage down by the main list's height.
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(stage, "alpha", 1, 0),
                ObjectAnimator.ofFloat(stage, "translationY", 0, mainList.getHeight()));

        animatorSet.addListener(new ViewLayerAnimatorListener(stage));

        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public final Animator createShowAnimator(View stage) {
        AnimatorSet animatorSet = new AnimatorSet();

        // The exit animator moves the whole stage, but this one fades and slides each list
        // separately, each by its own height.
        // The animators of each playTogether call have no order between them, so all four start
        // together.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mainList, "alpha", 0, 1),
                ObjectAnimator.ofFloat(mainList, "translationY", mainList.getHeight(), 0));
        // Each animated list gets its own layer listener.
        animatorSet.addListener(new ViewLayerAnimatorListener(mainList));
        if (secondaryList != null) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(secondaryList, "alpha", 0, 1),
                    ObjectAnimator.ofFloat(secondaryList, "translationY", secondaryList.getHeight(), 0));
            animatorSet.addListener(new ViewLayerAnimatorListener(secondaryList));
        }

        // setDuration on the set applies 300 ms to every child animator added above.
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public final int onBeforeDetach(View stage, boolean instantly) {
        // Reads the live active layer rather than the cached field, so a layer selected after
        // attach is the one deactivated.
        TextDesignLayerSettings layerSettings = getTextDesignSettings();
        if (layerSettings != null) {
            layerSettings.setActive(false, true);
        }
        return super.onBeforeDetach(stage, instantly);
    }

    @Override
    public final void onDetached() {

    }

    /**
     * Returns the current active layer if it is a text design layer, otherwise null; callers
     * null-check the result.
     */
    public final TextDesignLayerSettings getTextDesignSettings() {
        if (layerListSettings.activeLayer instanceof TextDesignLayerSettings) {
            return (TextDesignLayerSettings) layerListSettings.activeLayer;
        }
        return null;
    }

    @Override
    public final void refresh() {
        // Repeats the selection step from onAttached; if the active layer is not a text design,
        // the cached field and the list selection keep their previous values.
        if (layerListSettings.activeLayer instanceof TextDesignLayerSettings) {
            textDesignSettings = (TextDesignLayerSettings) layerListSettings.activeLayer;

            if (textDesignSettings != null) {
                String textDesignId = textDesignSettings.getTextDesignAsset().getIdWithoutVersion();

                TextDesignItem designAdapter = itemList.findById(textDesignId, false);
                mainAdapter.selectItem(designAdapter);
                mainList.scrollToPositionSmooth(mainAdapter.getDataList().indexOf(designAdapter), true);
            }
        }
    }

    public final class DesignItemClickListener implements ItemAdapter.ItemClickListener {
        @Override
        public final void onItemClick(AdapterItem item) {
            // The cast relies on the main list being filled from getTextDesignList, so every item
            // is a TextDesignItem.
            TextDesignItem designItem = (TextDesignItem) item;
            TextDesignLayerSettings textDesignLayerSettings = getTextDesignSettings();
            // The click does nothing unless a text design layer is selected and the item resolves
            // to a TextDesignAsset in the asset config.
            TextDesignAsset textLayoutAsset = designItem.resolveAsset(assetConfig.getAssetMap(TextDesignAsset.class));
            if (textDesignLayerSettings != null && textLayoutAsset != null) {
                // The UI state stores the full asset id from getId(), not the version-free id used
                // for matching items.
                uiState.setTextDesignId(textLayoutAsset.getId());
                textDesignLayerSettings.setTextDesignAsset(textLayoutAsset);
                // The config event for the new asset is sent before the seed change and its event.
                textDesignLayerSettings.dispatchEvent("TextDesignLayerSettings.CONFIG", false);
                // A new seed re-randomizes the text layout
                textDesignLayerSettings.setSeed(System.nanoTime());
                textDesignLayerSettings.dispatchEvent("TextDesignLayerSettings.SEED", false);
                // Records the design change as a local step, so undo and redo in the option list
                // can step over it.
                saveLocalState();
            }
        }
    }

    public final class OptionItemClickListener implements ItemAdapter.ItemClickListener {
        @Override
        public final void onItemClick(AdapterItem item) {
            PanelItem panelItem = (PanelItem) item;

            // Ids 0 to 5 map to the options noted on each case; any other id does nothing.
            switch (panelItem.getId()) {
                case 0: // invert
                    InvertItem invertItem = (InvertItem) panelItem;
                    // Toggles the flag and reads it back into the item, so updateItem redraws the
                    // invert item with the layer's actual state.
                    textDesignSettings.setInverted(!textDesignSettings.isInverted());
                    textDesignSettings.dispatchEvent("TextDesignLayerSettings.INVERT", false);
                    invertItem.inverted = textDesignSettings.isInverted();
                    secondaryAdapter.updateItem(invertItem);
                    break;
                case 1: // save step
                    TextDesignLayerSettings layerSettings = getTextDesignSettings();
                    if (layerSettings != null) {
                        // A save step pushes the layer into the layer list and records a local
                        // state for undo.
                        layerListSettings.updateLayer(layerSettings);
                        saveLocalState();
                    }
                    break;
                case 2: // commit
                    layerSettings = getTextDesignSettings();
                    if (layerSettings != null) {
                        // Committing the layer is followed by saveEndState rather than a local
                        // step.
                        layerListSettings.commitLayer(layerSettings);
                        saveEndState();
                    }
                    break;
                case 3: // undo
                    undoLocalState();
                    break;
                case 4: // redo
                    redoLocalState();
                    break;
                case 5: // back to the text design tool
                    // Switches the menu to the tool with id "imgly_tool_text_design".
                    getStateHandler().get(UiStateMenu.class).enterTool("imgly_tool_text_design");
                    break;
            }

        }
    }
}
