/*
 * Edits the text and colour of a text-design layer in a panel that has an EditText and a colour
 * list, and keeps that panel inside the visible part of the window while the soft keyboard is up.
 * onAttached loads the text and colour, either from the active layer or from UiStateTextDesign,
 * and registers the panel as a global layout listener. onGlobalLayout then resizes and shifts the
 * views and picks the EditText line count after each layout pass. onBeforeDetach hides the
 * keyboard, stores the colour, and then creates, updates or removes the layer. savedText carries
 * typed text from onDetached to the next onAttached.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import config.asset.TextDesignAsset;
import layout.LayoutRectUtils;
import geometry.RectRecycler;
import editor.license.SdkUtils;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import typography.TextInputFilter;
import typography.TextMetricsHolder;

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.CanvasSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.AdapterItem;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.item.ColorItem;
import ly.img.android.pesdk.utils.ViewLayerAnimatorListener;

public class LegacyTextDesignToolPanel extends AbstractToolPanel implements ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener {

    /**
     * Set in onAttached when the active layer is a TextDesignLayerSettings; when it is null,
     * onBeforeDetach builds a new layer instead of updating one.
     */
    public TextDesignLayerSettings textDesignLayerSettings;
    public View optionsContainer;
    public EditText editText;
    public TextMetricsHolder textMetrics;
    public View panelView;
    public RecyclerView recyclerView;
    public ItemAdapter adapter;
    /**
     * Looked up from the root view, not from the panel, so it can lie outside the panel's own
     * hierarchy; its translation is reset to 0 on detach and when the layout listener is turned
     * off.
     */
    public View panelFrame = null;
    public View contentView = null;
    /**
     * Starts from the layer or the UI state, changes on each colour-item click, and reaches the
     * layer and UiStateTextDesign only in onBeforeDetach.
     */
    public int selectedColor = 0;
    /**
     * Snapshot taken in onDetached; it is null when there was no EditText. A non-empty value wins
     * over the layer's text on the next attach.
     */
    public String savedText = "";

    public final UiConfigTextDesign uiConfigTextDesign;

    public final LayerListSettings layerListSettings;

    @Keep
    public LegacyTextDesignToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        this.uiConfigTextDesign = stateHandler.getStateModel(UiConfigTextDesign.class);
        this.layerListSettings = stateHandler.getStateModel(LayerListSettings.class);
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.imgly_panel_tool_text_design;
    }

    @Override
    public final void onGlobalLayout() {
        // Runs after every layout pass while the listener is registered; it does nothing until
        // onAttached has set panelView.
        View view = this.panelView;
        if (view != null) {
            Rect rect = LayoutRectUtils.getVisibleRect(view.getRootView());
            int[] location = new int[2];
            this.panelView.getLocationOnScreen(location);
            int locationY = location[1];
            int top = rect.top;
            if (locationY < top) {
                location[1] = locationY + top;
            }
            if (this.editText != null && this.panelFrame != null) {
                View content = this.contentView;
                if (content != null) {
                    // The content gets the visible height minus the frame's height, so the content
                    // and the frame together fill the visible rect.
                    content.getLayoutParams().height = rect.height() - this.panelFrame.getHeight();
                    this.contentView.invalidate();
                    float frameTop = LayoutRectUtils.getTopOffset(this.panelFrame);
                    float frameBottom = this.panelFrame.getHeight() + frameTop;
                    // Overflow is how far the frame's bottom reaches below the visible rect.
                    // Example: frameTop 1500, height 300, rect.bottom 1600 gives overflow 200 and
                    // translationY -200. A negative overflow is clamped to 0, so the frame is
                    // never pushed down.
                    float frameOverflow = frameBottom - rect.bottom;
                    this.panelFrame.setTranslationY(-Math.max(0.0f, frameOverflow));
                    // The rect is passed, with the frame's shifted top and bottom, to
                    // clipRectToSnap before the list is measured, so the list's overflow is taken
                    // against rect.bottom as that call leaves it.
                    LayoutRectUtils.clipRectToSnap(rect, this.panelFrame.getTranslationY() + frameTop, this.panelFrame.getTranslationY() + frameBottom);
                    float listTop = LayoutRectUtils.getTopOffset(this.recyclerView);
                    float listBottom = this.recyclerView.getHeight() + listTop;
                    float listOverflow = listBottom - rect.bottom;
                    this.recyclerView.setTranslationY(-Math.max(0.0f, listOverflow));
                    LayoutRectUtils.clipRectToSnap(rect, this.recyclerView.getTranslationY() + listTop, this.recyclerView.getTranslationY() + listBottom);
                    float contentTop = LayoutRectUtils.getTopOffset(this.contentView);
                    // The content is pushed down below the frame only when the frame's top lies in
                    // the upper half of the rect; otherwise its translation stays as it was.
                    if (frameTop < rect.centerY()) {
                        this.contentView.setTranslationY(Math.max(0.0f, frameBottom - contentTop));
                    }
                    // Example: availableHeight 600 with fontMetrics.bottom - ascent = 40 gives 15
                    // lines. Any height smaller than one line, zero or negative still gives 1.
                    float availableHeight = rect.height() - this.panelFrame.getHeight();
                    TextMetricsHolder textMetricsHolder = this.textMetrics;
                    // Font metrics are computed once from the holder's paint and cached in the
                    // holder for later passes.
                    Paint.FontMetrics fontMetrics = textMetricsHolder.fontMetrics;
                    if (fontMetrics == null) {
                        fontMetrics = textMetricsHolder.paint.getFontMetrics();
                        textMetricsHolder.fontMetrics = fontMetrics;
                    }
                    // Fit as many text lines as the remaining height allows
                    int lineCount = Math.max(1, (int) (availableHeight / (fontMetrics.bottom - fontMetrics.ascent)));
                    // Setting min and max to the same value fixes the EditText at exactly that
                    // many lines; the calls are skipped while the count is unchanged.
                    if (lineCount != this.editText.getMaxLines()) {
                        this.editText.setMinLines(lineCount);
                        this.editText.setMaxLines(lineCount);
                    }
                }
            }
            // The rect obtained at the start of the pass is handed back to RectRecycler here,
            // after its last use.
            RectRecycler.recycle(rect);
        }
    }

    @Override
    public final void onDetached() {
        EditText editText = this.editText;
        View frameView = null;
        // Kept so that the next onAttached can restore text typed before this detach.
        this.savedText = editText != null ? editText.getText().toString() : null;
        View view = this.panelView;
        View rootView = view != null ? view.getRootView() : null;
        if (rootView != null) {
            frameView = rootView.findViewById(R.id.keyboardSpacer);
        }
        if (frameView != null) {
            // Undoes any translation that onGlobalLayout applied to the keyboard spacer.
            frameView.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAttached(Context context, View view) {
        super.onAttached(context, view);
        this.panelView = view;
        this.panelFrame = view.getRootView().findViewById(R.id.keyboardSpacer);
        this.editText = (EditText) view.findViewById(R.id.editText);
        this.optionsContainer = view.findViewById(R.id.optionView);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.imgly_text_design_color_list);
        this.contentView = view.findViewById(R.id.imgly_text_design_content);
        // The EditText starts at 5 lines; onGlobalLayout replaces this with a count derived from
        // the free height.
        this.editText.setSingleLine(false);
        this.editText.setLines(5);
        this.editText.setFilters(new InputFilter[]{new TextInputFilter()});
        AbsLayerSettings selectedLayer = this.layerListSettings.activeLayer;
        String layerText;
        if (selectedLayer instanceof TextDesignLayerSettings) {
            this.textDesignLayerSettings = (TextDesignLayerSettings) selectedLayer;
            this.selectedColor = this.textDesignLayerSettings.getColor();
            TextDesignLayerSettings settings = this.textDesignLayerSettings;
            layerText = settings.getText();
        } else {
            this.selectedColor = getStateHandler().getStateModel(UiStateTextDesign.class).getTextColor();
            layerText = "";
        }
        // A non-empty savedText takes precedence, so an unfinished edit survives a re-attach; a
        // null or empty one falls back to the layer text, or to "" when no text-design layer is
        // active.
        this.editText.setText(this.savedText != null && !this.savedText.isEmpty() ? this.savedText : layerText);
        EditText editText2 = this.editText;
        // Puts the cursor at the end of the loaded text.
        editText2.setSelection(editText2.getText().length());
        setLayoutListenerActive(true);
        // The measuring paint copies the EditText's typeface and text size, so the line height
        // used in onGlobalLayout matches the text as drawn.
        this.textMetrics = new TextMetricsHolder();
        Paint paint = this.textMetrics.paint;
        paint.setTypeface(this.editText.getTypeface());
        paint.setTextSize(this.editText.getTextSize());
        this.adapter = new ItemAdapter();
        this.adapter.setItems(this.uiConfigTextDesign.getTextColorList());
        // Selects the first colour item whose value equals selectedColor exactly and scrolls to
        // it; if no item matches, nothing is selected.
        for (ColorItem colorItem : this.uiConfigTextDesign.getTextColorList()) {
            if (colorItem.getColorData().getColorValue() == this.selectedColor) {
                this.adapter.selectItem(colorItem);
                this.recyclerView.scrollToPosition(this.adapter.getDataList().indexOf(colorItem));
                break;
            }
        }
        this.recyclerView.setAdapter(this.adapter);
        // A click only updates selectedColor; the layer itself keeps its old colour until
        // onBeforeDetach commits it.
        this.adapter.itemClickListener = (ItemAdapter.ItemClickListener<AdapterItem>) item -> {
            if (item instanceof ColorItem) {
                this.selectedColor = ((ColorItem) item).getColorData().getColorValue();
            }
        };
    }

    @Override
    public final Animator createShowAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The options container fades in and slides up from one full height below its resting
        // place.
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.optionsContainer, "alpha", 0.0f, 1.0f), ObjectAnimator.ofFloat(this.optionsContainer, "translationY", this.optionsContainer.getHeight(), 0.0f));
        animatorSet.addListener(new ViewLayerAnimatorListener(this.optionsContainer));
        animatorSet.setDuration(300L);
        // The keyboard opens only when the show animation runs to its end. A cancel sets the flag
        // before onAnimationEnd is called, so a cancelled animation hides the keyboard instead.
        animatorSet.addListener(new Animator.AnimatorListener() {
            public boolean canceled = false;

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationStart(Animator animator) {
            }

            @Override
            public final void onAnimationCancel(Animator animator) {
                this.canceled = true;
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                LegacyTextDesignToolPanel.this.setKeyboardVisible(!this.canceled);
            }
        });
        return animatorSet;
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
    public final int onBeforeDetach(View view, boolean z) {
        super.onBeforeDetach(view, z);
        LayerListSettings layerListSettings = this.layerListSettings;
        if (z) {
            layerListSettings.deselectLayer();
        }
        if (this.optionsContainer != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            // Slides the options container down from its current offset by its measured height.
            animatorSet.playTogether(ObjectAnimator.ofFloat(this.optionsContainer, "translationY", this.optionsContainer.getTranslationY(), this.optionsContainer.getMeasuredHeight()));
            animatorSet.addListener(new ViewLayerAnimatorListener(view));
            animatorSet.setDuration(300L);
            animatorSet.start();
        }
        setLayoutListenerActive(false);
        setKeyboardVisible(false);
        // The colour is written to the UI state whether or not z is set, so the next new layer
        // starts with it.
        getStateHandler().getStateModel(UiStateTextDesign.class).setSelectedColor(this.selectedColor);
        if (!z) {
            EditText editText = this.editText;
            if (editText != null) {
                // Leading and trailing whitespace is dropped before the text is stored on the
                // layer.
                String string = editText.getText().toString().trim();
                int color = this.selectedColor;
                // Blank or whitespace-only text never creates a layer. An existing layer with
                // blank text is removed from the list.
                if (!string.trim().isEmpty()) {
                    TextDesignLayerSettings existingSettings = this.textDesignLayerSettings;
                    // Without an existing layer, a new one is built from the TextDesignAsset that
                    // AssetConfig returns for uiStateTextDesign.getTextDesignId().
                    if (existingSettings == null) {
                        StateHandler stateHandler = getStateHandler();
                        UiStateTextDesign uiStateTextDesign = stateHandler.getStateModel(UiStateTextDesign.class);
                        Object[] arguments = new Object[]{stateHandler.getStateModel(AssetConfig.class).getAssetMap(TextDesignAsset.class).get(uiStateTextDesign.getTextDesignId())};
                        TextDesignLayerSettings newSettings = stateHandler.createSettings(TextDesignLayerSettings.class, arguments);
                        newSettings.setText(string);
                        newSettings.setColor(color);
                        // Both branches add the layer. They differ only in selecting it or
                        // calling saveEndState.
                        if (stateHandler.getStateModel(CanvasSettings.class).getAutoSelectSprites()) {
                            layerListSettings.addLayer(newSettings);
                            layerListSettings.setActiveLayer(newSettings);
                        } else {
                            layerListSettings.addLayer(newSettings);
                            saveEndState();
                        }
                    } else {
                        // The existing layer gets the new text and colour and becomes the active
                        // layer.
                        existingSettings.setText(string);
                        this.textDesignLayerSettings.setColor(color);
                        layerListSettings.setActiveLayer(this.textDesignLayerSettings);
                    }
                } else {
                    TextDesignLayerSettings textDesignLayerSettings = this.textDesignLayerSettings;
                    if (textDesignLayerSettings != null) {
                        layerListSettings.removeLayer(textDesignLayerSettings);
                    }
                }
            }
        }
        return 300;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every editor action, whatever its actionId or event, leaves the tool; returning true
        // marks the action as handled.
        getStateHandler().getStateModel(UiStateMenu.class).leaveTool(false);
        return true;
    }

    public final void setLayoutListenerActive(boolean z) {
        View view = this.panelView;
        if (view != null) {
            // The listener is removed before it is added, so enabling twice never registers it
            // twice.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (z) {
                this.panelView.getViewTreeObserver().addOnGlobalLayoutListener(this);
                return;
            }
            // On disable, the translations applied during layout are reset.
            this.editText.setTranslationY(0.0f);
            View frame = this.panelFrame;
            if (frame != null) {
                frame.setTranslationY(0.0f);
            }
        }
    }

    public final void setKeyboardVisible(boolean z) {
        if (this.editText != null) {
            // "input_method" is the system-service key for the InputMethodManager.
            InputMethodManager inputMethodManager = (InputMethodManager) SdkUtils.getContext().getSystemService("input_method");
            if (z) {
                this.editText.requestFocusFromTouch();
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT; focus is requested first so the
                // keyboard attaches to this EditText.
                inputMethodManager.showSoftInput(this.editText, 1);
                return;
            }
            inputMethodManager.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
        }
    }
}
