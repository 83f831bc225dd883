/*
 * Handles GIF drawable messages on the main looper. It holds the drawable only through a weak
 * reference, so pending messages do not keep it alive, and messages that arrive after it is
 * collected are dropped.
 */
package app.media2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import pl.droidsonroids.gif.GifDrawable;

public final class GifFrameHandler extends Handler {
    public final WeakReference<GifDrawable> drawableRef;

    public GifFrameHandler(GifDrawable drawable) {
        super(Looper.getMainLooper());
        this.drawableRef = new WeakReference<>(drawable);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        GifDrawable drawable = this.drawableRef.get();
        if (drawable != null) {
            // -1 requests a redraw; any other message is passed to the listeners
            if (msg.what == -1) {
                drawable.invalidateSelf();
                return;
            }
            // Each listener in h is called with no arguments; the message's what value is not
            // passed on.
            Iterator<GifAnimationListener> it = drawable.h.iterator();
            while (it.hasNext()) {
                it.next().onAnimationEvent();
            }
        }
    }
}
