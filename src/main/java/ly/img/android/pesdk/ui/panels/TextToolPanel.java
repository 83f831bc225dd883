/*
 * Drives the text-editing panel. On attach it fills a multi-line EditText from unsaved text or the
 * selected text layer and registers a global layout listener; each layout pass resizes the bottom
 * sheet and the line count to the visible space. On leaving, it hides the keyboard and commits the
 * trimmed text: into the selected layer's style, into a new TextLayerSettings built from
 * UiStateText defaults, or, for blank text, by removing the selected text layer. onDetached stores
 * the typed text in pendingText so the next attach restores it. The show animation opens the
 * keyboard only when it ends uncancelled.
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

import java.util.ArrayList;

import config.asset.FontAsset;
import config.asset.TextStyle2;
import kotlin.collections.CollectionsKt;
import geometry.RectRecycler;
import layout.LayoutRectUtils;
import ly.img.android.pesdk.backend.layer.TextLayer;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.CanvasSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.utils.ViewLayerAnimatorListener;
import editor.license.SdkUtils;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import typography.TextInputFilter;
import typography.TextMetricsHolder;

/**
 * Tool Panel for tool: Text
 */
public class TextToolPanel extends AbstractToolPanel implements ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener {

    public final LayerListSettings layerSettings;
    public final AssetConfig assetConfig;
    /**
     * Created on each attach with the EditText's typeface and size; onGlobalLayout reads it, so it
     * is null until the first attach.
     */
    public TextMetricsHolder textPaintCache;
    /**
     * Set on attach when a text layer is selected; with textModel it decides in onBeforeDetach
     * between editing that layer and creating a new one.
     */
    public boolean hasTextLayer = false;
    public TextStyle2 textModel;
    public EditText editText;
    /**
     * Text left in the field at the last detach; when non-empty it wins over the layer's text on
     * the next attach. onDetached can set it to null.
     */
    public String pendingText = "";
    @Keep
    public TextToolPanel(StateHandler stateHandler) {
        super(stateHandler);

        UiConfigText textCfg = stateHandler.getStateModel(UiConfigText.class);

        assetConfig = stateHandler.getStateModel(AssetConfig.class);
        layerSettings = stateHandler.getStateModel(LayerListSettings.class);
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.imgly_layout_panel_options_text;
    }

    @Override
    public final void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        // Kept so updateLayoutListener and onGlobalLayout can reach the view tree later.
        this.panelView = panelView;
        windowRootView = panelView.getRootView();
        // The spacer is looked up on the window root, not inside the panel layout.
        keyboardSpacer = windowRootView.findViewById(R.id.keyboardSpacer);

        editText = panelView.findViewById(R.id.editText);
        optionsView = panelView.findViewById(R.id.optionView);
        sheetView = panelView.findViewById(R.id.bootomSheet);

        LayerListSettings layerListSettings = layerSettings;
        // Only a selected TextLayerSettings counts. Any other selected layer clears textModel.
        TextLayerSettings layerSetting = layerListSettings.activeLayer instanceof TextLayerSettings ? ((TextLayerSettings) layerListSettings.activeLayer) : null;

        textModel = layerSetting != null ? layerSetting.getTextStyle() : null;
        hasTextLayer = textModel != null;

        // Non-empty pendingText wins over the layer's text; with neither, the field starts empty.
        String text;
        if (pendingText != null && !pendingText.isEmpty()) {
            text = pendingText;
        } else {
            text = textModel != null ? textModel.text : "";
        }

        editText.setText(text);
        editText.setSingleLine(false);
        // Five lines to start; onGlobalLayout later sets the min and max lines to what fits.
        editText.setLines(5);
        // Puts the cursor after the last character of the restored text.
        editText.setSelection(editText.getText().length());

        // setFilters replaces every filter on the field. When TextLayer.CHECK_SPECIAL_CHARACTERS is set, the field keeps the
        // filters it already has.
        if (!TextLayer.CHECK_SPECIAL_CHARACTERS) {
            ArrayList<InputFilter> filters = new ArrayList<>();
            filters.add(new TextInputFilter());
            InputFilter[] editFilters = new InputFilter[filters.size()];
            filters.toArray(editFilters);
            editText.setFilters(editFilters);
        }

        // panelView is already set here; updateLayoutListener does nothing while it is null.
        updateLayoutListener(true);

        // A fresh holder on each attach, so its cached font metrics match the field's current
        // typeface and text size.
        textPaintCache = new TextMetricsHolder();
        Paint paint = textPaintCache.paint;
        paint.setTypeface(editText.getTypeface());
        paint.setTextSize(editText.getTextSize());
    }

    @Override
    public final int onBeforeDetach(final View panelView, boolean forceClose) {
        super.onBeforeDetach(panelView, forceClose);

        // Slides the options view down by its own measured height over 300 ms.
        if (optionsView != null) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(optionsView, "translationY", optionsView.getTranslationY(), optionsView.getMeasuredHeight())
            );
            set.addListener(new ViewLayerAnimatorListener(panelView));
            set.setDuration(300L);
            set.start();
        }

        updateLayoutListener(false);
        setKeyboardVisible(false);

        // A forced close discards the edit: no layer is changed, created or removed.
        if (!forceClose && editText != null) {
            // Stored trimmed: "  hi  " becomes "hi".
            String newText = editText.getText().toString().trim();

            LayerListSettings layerListSettings = layerSettings;
            TextLayerSettings layerSetting = layerListSettings.activeLayer instanceof TextLayerSettings ? ((TextLayerSettings) layerListSettings.activeLayer) : null;

            // Text that is only whitespace never creates a layer. If a text layer is selected,
            // that layer is removed from the layer list instead.
            if (!newText.trim().isEmpty()) {
                // Edits the existing style in place, then dispatches TextLayerSettings.CONFIG on
                // the layer so its listeners see the new text.
                if (hasTextLayer && textModel != null) {
                    textModel.text = newText;
                    if (layerSetting != null) {
                        layerSetting.dispatchEvent("TextLayerSettings.CONFIG", false);
                    }
                } else {
                    StateHandler stateHandler = getStateHandler();
                    UiStateText textStateModel = stateHandler.getStateModel(UiStateText.class);
                    // Resolve the font id lazily, falling back to the first configured font
                    if (textStateModel.text == null) {
                        UiConfigText textConfig = textStateModel.config;
                        String defaultFontId = textConfig.getDefaultFont();
                        if (defaultFontId == null) {
                            String firstFontId = null;
                            ly.img.android.pesdk.ui.panels.item.FontItem firstFont = CollectionsKt.firstOrNull(textConfig.getFontList());
                            if (firstFont != null) {
                                firstFontId = firstFont.getId();
                            }
                            // The first font's id, which may be null, is stored as the default
                            // before the empty-list check throws.
                            textConfig.setDefaultFont(firstFontId);
                            if (firstFontId == null) {
                                throw new RuntimeException("The UiConfigText.fontList is empty, please provide at minimum one item or set UiConfigText.setDefaultFont(String id)");
                            }
                            defaultFontId = firstFontId;
                        }
                        textStateModel.text = defaultFontId;
                    }
                    String fontId = textStateModel.text;
                    FontAsset textFont = assetConfig.getAssetMap(FontAsset.class).get(fontId);
                    // Colours and alignment fall back to the config defaults once and are then
                    // kept in UiStateText, so the next new text reuses them.
                    if (textStateModel.textColor == null) {
                        textStateModel.textColor = textStateModel.config.getDefaultTextColor();
                    }
                    int textColor = textStateModel.textColor;
                    if (textStateModel.backgroundColor == null) {
                        textStateModel.backgroundColor = textStateModel.config.getDefaultBackgroundColor();
                    }
                    int colorBackground = textStateModel.backgroundColor;
                    if (textStateModel.alignment == null) {
                        UiConfigText textConfig = textStateModel.config;
                        textStateModel.alignment = textConfig.getDefaultAlignment();
                    }
                    textModel = new TextStyle2(newText,
                            textStateModel.alignment,
                            textFont,
                            textColor,
                            colorBackground);
                    TextLayerSettings textLayer = stateHandler.createSettings(TextLayerSettings.class, textModel);
                    // With auto-select on, the new layer is added and made active; otherwise it is
                    // only added and saveEndState is called.
                    if (stateHandler.getStateModel(CanvasSettings.class).getAutoSelectSprites()) {
                        layerListSettings.addLayer(textLayer);
                        layerListSettings.setActiveLayer(textLayer);
                    } else {
                        layerListSettings.addLayer(textLayer);
                        saveEndState();
                    }
                }
            } else if (layerSetting != null) {
                // Blank text with a text layer selected deletes that layer; with no text layer
                // selected, nothing changes.
                layerListSettings.removeLayer(layerSetting);
            }
        }
        return 300;
    }

    @Override
    public final void onDetached() {
        // Saves the untrimmed text for the next attach; null when the EditText was never bound.
        pendingText = editText != null ? editText.getText().toString() : null;
        windowRootView = panelView != null ? panelView.getRootView() : null;
        // Re-fetches the spacer from the panel's current root and resets its offset to zero.
        keyboardSpacer = windowRootView != null ? windowRootView.findViewById(R.id.keyboardSpacer) : null;
        if (keyboardSpacer != null) {
            keyboardSpacer.setTranslationY(0);
        }
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
        // Any editor action, whatever its id or key event, leaves the tool and is reported as
        // handled.
        getStateHandler().getStateModel(UiStateMenu.class).leaveTool(false);
        return true;
    }

    /**
     * true registers this panel as the layout listener; false unregisters it and resets the
     * EditText and spacer offsets to zero.
     */
    public final void updateLayoutListener(boolean onAttach) {
        if (panelView != null) {
            // Always remove first so the listener is never registered twice
            panelView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            if (onAttach) {
                panelView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            } else {
                editText.setTranslationY(0);
                if (keyboardSpacer != null) {
                    keyboardSpacer.setTranslationY(0);
                }
            }
        }
    }

    /**
     * Bound in onAttached; keyboardSpacer and windowRootView are looked up again in onDetached.
     */
    public View optionsView;
    public View sheetView;
    public View keyboardSpacer;
    public View windowRootView;
    public View panelView;

    public final void setKeyboardVisible(boolean show) {

        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) SdkUtils.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (show) {
                editText.requestFocusFromTouch();
                // Focus is taken first so the keyboard has a view to attach to; flag 1 is
                // InputMethodManager.SHOW_IMPLICIT.
                imm.showSoftInput(editText, 1);
            } else {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    /**
     * Runs on every layout pass while registered, fitting the sheet, spacer and line count to the
     * root view's visible rect.
     */
    @Override
    public final void onGlobalLayout() {
        if (panelView == null) {
            return;
        }
        // This rect is handed to RectRecycler at the end of the method, so no reference to it may
        // outlive this call.
        Rect visibleBounds = LayoutRectUtils.getVisibleRect(panelView.getRootView());

        int[] loc = new int[2];
        panelView.getLocationOnScreen(loc);
        int screenY = loc[1];

        if (screenY < visibleBounds.top) {
            loc[1] = screenY + visibleBounds.top;
        }

        if (editText != null && keyboardSpacer != null && sheetView != null) {
            // Sheet height is the visible height minus the spacer: 1800 visible with a 200 spacer
            // gives 1600.
            sheetView.getLayoutParams().height = visibleBounds.height() - keyboardSpacer.getHeight();
            sheetView.invalidate();

            float spacerTopOffsetY = LayoutRectUtils.getTopOffset(keyboardSpacer);
            float spacerBottomOffsetY = spacerTopOffsetY + keyboardSpacer.getHeight();

            // How far the spacer's bottom reaches past the visible bottom; the spacer is lifted by
            // that much and never pushed down. Bottom at 2000 with visible bottom 1400 lifts it by
            // 600; bottom at 1300 gives 0.
            float keyboardVisibleAmount = spacerBottomOffsetY - visibleBounds.bottom;
            keyboardSpacer.setTranslationY(-Math.max(0, keyboardVisibleAmount));

            LayoutRectUtils.clipRectToSnap(visibleBounds, keyboardSpacer.getTranslationY()
                    + spacerTopOffsetY,
                    keyboardSpacer.getTranslationY() + spacerBottomOffsetY);
            float toolbar = LayoutRectUtils.getTopOffset(sheetView);

            // Only when the spacer's top lies above the middle of the visible area is the sheet
            // shifted, by the gap down to the spacer's bottom, never by a negative amount.
            if (spacerTopOffsetY < visibleBounds.centerY()) {
                sheetView.setTranslationY(Math.max(0, spacerBottomOffsetY - toolbar));
            }

            // Lines are how many text lines fit: 1600 px at 50 px per line gives 32, and less than
            // one line still gives 1.
            float usedHeight = visibleBounds.height() - keyboardSpacer.getHeight();
            TextMetricsHolder holder = textPaintCache;
            // Font metrics are cached on first use
            Paint.FontMetrics fontMetrics = holder.fontMetrics;
            if (fontMetrics == null) {
                fontMetrics = holder.paint.getFontMetrics();
                holder.fontMetrics = fontMetrics;
            }
            float textHeight = fontMetrics.bottom - fontMetrics.ascent;
            int newMaxLines = Math.max(1, (int) (usedHeight / textHeight));

            // Min and max set together fix the field at that many lines; skipped when unchanged so
            // a pass does not set the same value again.
            if (newMaxLines != editText.getMaxLines()) {
                editText.setMinLines(newMaxLines);
                editText.setMaxLines(newMaxLines);
            }

        }

        RectRecycler.recycle(visibleBounds);
    }

    @Override
    public final Class<? extends Settings>[] getHistorySettings() {
        // Undo history for this tool covers the layer list.
        return new Class[]{LayerListSettings.class};
    }

    @Override
    public final Animator createShowAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(optionsView, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(optionsView, "translationY", optionsView.getHeight(), 0)
        );
        set.addListener(new ViewLayerAnimatorListener(optionsView));
        set.setDuration(300L);
        // The keyboard opens only if the animation ran to its end; on a cancel the flag is set
        // before the end callback, which then hides it.
        set.addListener(new Animator.AnimatorListener() {
            public boolean canceled = false;

            @Override
            public final void onAnimationStart(Animator animation) {

            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                setKeyboardVisible(!canceled);
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {

            }
        });
        return set;
    }

    @Override
    public final Animator createExitAnimator(View panelView) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(panelView, "translationY", 0, panelView.getHeight())
        );
        set.addListener(new ViewLayerAnimatorListener(panelView));
        set.setDuration(300L);
        return set;
    }
}
