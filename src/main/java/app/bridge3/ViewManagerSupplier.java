/*
 * Builds a new view manager on each get: kind 0 gives a DebuggingOverlayManager and any other kind
 * gives a ReactHorizontalScrollContainerViewManager; ProviderFactory's kind 0 spec relies on this.
 */
package app.bridge3;

import com.facebook.react.views.debuggingoverlay.DebuggingOverlayManager;
import com.facebook.react.views.scroll.ReactHorizontalScrollContainerViewManager;

import javax.inject.Provider;

public final class ViewManagerSupplier implements Provider {
    public final int kind;

    public ViewManagerSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new DebuggingOverlayManager();
            default:
                return new ReactHorizontalScrollContainerViewManager();
        }
    }
}
