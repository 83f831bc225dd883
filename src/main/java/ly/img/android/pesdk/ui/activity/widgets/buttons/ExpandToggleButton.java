/*
 * Toggle button that registers itself as its own click and checked-change listener and forwards
 * both events to the listeners kept in the public fields. Because the overridden setters only
 * store the given listener, callers never replace the self-registration. On each checked change
 * the stored listener runs first, and then an AnimationRunnable built with 0 and this button is
 * posted to the view's queue. The on and off texts are empty, and the button starts rotated 180
 * degrees if it is unchecked when built.
 */
package ly.img.android.pesdk.ui.activity.widgets.buttons;

import app.gallery.AnimationRunnable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatToggleButton;

public class ExpandToggleButton extends AppCompatToggleButton implements CompoundButton.OnCheckedChangeListener,
  View.OnClickListener {
  public static final int DEFAULT_STATE = 0;

  public OnClickListener onClickListener;
  public OnCheckedChangeListener onCheckedChangeListener;

  public ExpandToggleButton(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    setBackgroundResource(2131231264);
    // These calls must go through super, because this class's own setters only store a listener
    // and would not register anything with the view.
    super.setOnClickListener(this);
    super.setOnCheckedChangeListener(this);

    setTextOn("");
    setTextOff("");


    // The rotation depends only on the checked state at construction time; later changes go
    // through the posted runnable instead.
    if (!isChecked()) {
      setRotation(180);
    }
  }

  @Override
  public void setOnClickListener(View.OnClickListener listener) {
    this.onClickListener = listener;
  }

  @Override
  public final void onClick(View v) {
    if (onClickListener != null) {
      onClickListener.onClick(v);
    }
  }

  @Override
  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    this.onCheckedChangeListener = listener;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (onCheckedChangeListener != null) {
      onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
    }
    post(new AnimationRunnable(
      0,
      this
    ));
  }
}
