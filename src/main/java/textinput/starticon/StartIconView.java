/*
 * Builds the start section of a TextInputLayout: a horizontal row holding a checkable icon button
 * followed by a prefix text view, both set up from styled attributes in the constructor.
 * setStartIconDrawable drives the icon's visibility through setStartIconVisible, which recomputes
 * the prefix padding and then the visibility of the prefix and of the row itself. The prefix
 * padding copies insets from textInputLayout.e and is recomputed on every measure. getTotalWidth
 * sums the icon width, its margin and the start paddings.
 */
package textinput.starticon;

import app.dispatch2.DelegatingCallback;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import theme.ThemeUtils;
import tint.TintModeUtils;
import widget.StyledAttributes;
import widget.BaseView;

/**
 * The view is only built programmatically from a TextInputLayout and styled attributes, so the
 * lint warning about missing standard View constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
public final class StartIconView extends LinearLayout {
  public final TextInputLayout textInputLayout;
  public final CheckableImageButton startIconButton;
  public final BaseView prefixView;
  public View.OnLongClickListener longClickListener;
  public ImageView.ScaleType iconScaleType;
  public ColorStateList iconTintList;
  public PorterDuff.Mode iconTintMode;
  /**
   * Starts at 0, so a resolved icon size of 0 never changes the button's minimum size.
   */
  public int startIconSize;
  public boolean prefixHidden;
  /**
   * Null whenever the attribute text is null or empty; updateVisibility uses this to decide
   * whether the prefix shows.
   */
  public CharSequence prefixText;
  
  public StartIconView(
    TextInputLayout textInputLayout, StyledAttributes attributes) {
    super(textInputLayout.getContext());
    this.textInputLayout = textInputLayout;
    // The row starts hidden; updateVisibility at the end of construction decides the real state.
    setVisibility(GONE);
    setOrientation(LinearLayout.HORIZONTAL);
    setLayoutParams(
        new FrameLayout.LayoutParams(
          LayoutParams.WRAP_CONTENT,
          LayoutParams.MATCH_PARENT,
        Gravity.START));

    // Inflating with this row as root but not attaching gives the button LinearLayout params,
    // which are MarginLayoutParams, so the casts at 393 and 468 succeed; addView at 460 attaches
    // it once.
    startIconButton =
      (CheckableImageButton)
        LayoutInflater.from(getContext())
          .inflate(2131558739, this, false);

    prefixView = new BaseView(getContext(), null);
    prefixView.setVisibility(GONE);

    if (ThemeUtils.isCompactLayout(getContext())) {
      ((MarginLayoutParams) startIconButton.getLayoutParams()).setMarginEnd(0);
    }

    // Clear the click and long-click listeners of the start icon.
    startIconButton.setOnClickListener(null);
    // At construction longClickListener is still null, so both updateIconClickable calls receive
    // null.
    IconUtils.updateIconClickable(startIconButton, longClickListener);
    longClickListener = null;
    startIconButton.setOnLongClickListener(null);
    IconUtils.updateIconClickable(startIconButton, null);

    // Configure the start icon button.
    TypedArray ta = attributes.typedArray;
    // Tint list and mode are read before the drawable so that setStartIconDrawable can apply them
    // right away.
    if (ta.hasValue(70)) {
      iconTintList =
        ThemeUtils.getColorStateList(getContext(), attributes, 70);
    }
    if (ta.hasValue(71)) {
      iconTintMode =
        TintModeUtils.parseTintMode(
          ta.getInt(71, -1), null);
    }
    if (ta.hasValue(67)) {
      setStartIconDrawable(attributes.getDrawable(
        67));
      if (ta.hasValue(66)) {
        setIconContentDescription(
          ta.getText(66));
      }
      // Checkable defaults to true, but it is only set when a drawable attribute is present.
      startIconButton.setCheckable(ta.getBoolean(65, true));
    }
    int iconSize =
      ta.getDimensionPixelSize(
        68,
        getResources().getDimensionPixelSize(2131166199));
    // Negative sizes are rejected; for example, a resolved 48px sets both minimum width and height
    // to 48.
    if (iconSize < 0) {
      throw new IllegalArgumentException("startIconSize cannot be less than 0");
    }
    if (iconSize != startIconSize) {
      startIconSize = iconSize;
      startIconButton.setMinimumWidth(iconSize);
      startIconButton.setMinimumHeight(iconSize);
    }
    if (ta.hasValue(69)) {
      iconScaleType =
        IconUtils.toScaleType(
          ta.getInt(69, -1));
      startIconButton.setScaleType(iconScaleType);
    }

    // Configure the prefix text view.
    prefixView.setId(2131362680);
    prefixView.setLayoutParams(new LinearLayout.LayoutParams(
      LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    prefixView.setAccessibilityLiveRegion(ACCESSIBILITY_LIVE_REGION_POLITE);
    prefixView.setTextAppearance(
      ta.getResourceId(61, 0));
    if (ta.hasValue(62)) {
      prefixView.setTextColor(
        attributes.getColorStateList(62));
    }
    CharSequence text = ta.getText(60);
    // setText still receives the raw text, even when prefixText is stored as null.
    prefixText = TextUtils.isEmpty(text) ? null : text;
    prefixView.setText(text);

    updateVisibility();

    // The icon is added first so the prefix sits after it in the horizontal row.
    addView(startIconButton);
    addView(prefixView);
    startIconButton.setOnFocusableChangedListener(new DelegatingCallback(13, this));
  }

  /**
   * Uses measured width, so the result is only meaningful after a measure pass; for example, icon
   * 48 plus margin 8 plus row padding 16 plus prefix padding 0 gives 72.
   */
  public final int getTotalWidth() {
    int width = 0;
    if (startIconButton.getVisibility() == View.VISIBLE) {
      width += startIconButton.getMeasuredWidth()
          + ((MarginLayoutParams) startIconButton.getLayoutParams()).getMarginEnd();
    }
    width += getPaddingStart() + prefixView.getPaddingStart();
    return width;
  }

  public final void setIconContentDescription(CharSequence contentDescription) {
    // The comparison is by reference, so an equal-text but different CharSequence still triggers
    // the update.
    if (startIconButton.getContentDescription() != contentDescription) {
      startIconButton.setContentDescription(contentDescription);
      IconUtils.updateIconAccessibility(startIconButton, longClickListener, contentDescription);
    }
  }

  public final void setStartIconDrawable(Drawable startIconDrawable) {
    startIconButton.setImageDrawable(startIconDrawable);
    if (startIconDrawable != null) {
      // Tint is applied before the icon is shown and refreshed after it becomes visible.
      IconUtils.applyIconTint(textInputLayout, startIconButton, iconTintList, iconTintMode);
      setStartIconVisible(true);
      IconUtils.refreshIconTint(textInputLayout, startIconButton, iconTintList);
    } else {
      // Removing the drawable hides the icon, clears both listeners with the previous long-click
      // listener passed first, and drops the content description.
      setStartIconVisible(false);
      startIconButton.setOnClickListener(null);
      IconUtils.updateIconClickable(startIconButton, longClickListener);
      longClickListener = null;
      startIconButton.setOnLongClickListener(null);
      IconUtils.updateIconClickable(startIconButton, null);
      setIconContentDescription(null);
    }
  }

  public final void setStartIconVisible(boolean visible) {
    // 0 is VISIBLE, so work only happens when the requested state differs from the current one.
    if ((startIconButton.getVisibility() == 0) != visible) {
      startIconButton.setVisibility(visible ? VISIBLE : GONE);
      // Padding depends on icon visibility, so it is recomputed before visibility is refreshed.
      updatePrefixPadding();
      updateVisibility();
    }
  }

  public final void updatePrefixPadding() {
    EditText editText = textInputLayout.e;
    // Nothing changes while textInputLayout.e is null.
    if (editText == null) {
      return;
    }

    // If there is a start icon show the prefix right after it.
    int startPadding =
        startIconButton.getVisibility() == View.VISIBLE ? 0 : editText.getPaddingStart();

    // Copying the edit text's compound top and bottom padding gives the prefix the same vertical
    // insets as the input.
    int topPadding = editText.getCompoundPaddingTop();
    int endPadding =
        getContext()
            .getResources()
            .getDimensionPixelSize(2131166069);
    int bottomPadding = editText.getCompoundPaddingBottom();
    prefixView.setPaddingRelative(startPadding, topPadding, endPadding, bottomPadding);
  }

  public final void updateVisibility() {
    // The prefix shows only with non-empty text when not hidden, and the row shows if either the
    // icon or the prefix is visible.
    int prefixVisibility = (prefixText != null && !prefixHidden) ? VISIBLE : GONE;
    setVisibility(startIconButton.getVisibility() == VISIBLE || prefixVisibility == VISIBLE
        ? VISIBLE
        : GONE);
    prefixView.setVisibility(prefixVisibility);

    textInputLayout.s();
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Recomputed on every measure so the prefix follows the edit text's current padding.
    updatePrefixPadding();
  }
}
