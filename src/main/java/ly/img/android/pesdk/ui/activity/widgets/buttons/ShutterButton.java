/*
 * Image button that loads its background and keeps it as an AnimationDrawable in the animation
 * field. Setting a click listener registers the button itself with the view and stores the given
 * listener. Each click then calls that listener and posts a BindingRunnable built with 0 and this
 * button.
 */
package ly.img.android.pesdk.ui.activity.widgets.buttons;

import app.gallery.BindingRunnable;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

public class ShutterButton extends AppCompatImageButton implements View.OnClickListener {

  public OnClickListener onClickListener;
  public final AnimationDrawable animation;

  public ShutterButton(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    setBackgroundResource(2131231053);
    // The cast throws ClassCastException if the background resource is not an animation drawable.
    animation = ((AnimationDrawable) getBackground());
  }

  @Override
  public void setOnClickListener(View.OnClickListener listener) {
    // Until some listener is set, the view has no click listener, so onClick never runs and
    // nothing is posted.
    super.setOnClickListener(this);
    this.onClickListener = listener;
  }

  @Override
  public final void onClick(View v) {
    if (onClickListener != null) {
      onClickListener.onClick(v);
    }

    post(new BindingRunnable(
        0,
        this
    ));
  }
}
