/*
 * A BridgeHandler whose onError and onResult have empty bodies, so errors and results are ignored;
 * the constructor only passes its context and int on to BridgeHandler.
 */
package app.share;

import bridge.BranchShareManager;
import bridge.BridgeHandler;
import bridge.BridgeResult;

import android.content.Context;

public final class NoOpBridgeHandler extends BridgeHandler {
    @Override
    public final void onError(int i, String str) {
    }

    @Override
    public final void onResult(BridgeResult result, BranchShareManager manager) {
    }

    public NoOpBridgeHandler(Context context, int i) {
        super(context, i);
    }
}
