/*
 * One object serves two unrelated roles, depending on what its three untyped fields hold. As a
 * ResultObserver it finishes a BLE disconnect. As a DrawableProvider it turns decoded bitmaps into
 * drawables and passes other images to fallback providers. A helper also finds the search text
 * field when view holds a SearchView. Each role casts the fields to its own types, so they must be
 * filled to match, or a ClassCastException follows.
 */
package app.screens.bridge;

import android.bluetooth.BluetoothGatt;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import ble.DisconnectAction;
import completion.CompletionSource;
import connection.BleConnection;
import connectivity.ConnectionReleaser;
import drawables.DrawableProvider;
import images.DecodedImage;
import images.StaticBitmapImage;
import logging.BleLog;
import orientation.RotatedDrawable;
import reactive.ResultObserver;
import subscription.SubscriptionHandle;
import tracing.TraceMarker;

public final class DrawableLoader implements ResultObserver, DrawableProvider {
    /**
     * Holds the completion emitter in the BLE role, the Resources used for bitmaps, or the
     * SearchView for findSearchEditText.
     */
    public Object view;
    /**
     * Holds the connection releaser in the BLE role, or the fallback provider tried first for
     * images that are not bitmaps.
     */
    public Object handler;
    /**
     * Holds the disconnect action in the BLE role, or the fallback provider tried second.
     */
    public Object state;

    @Override
    public final void onDisconnected(Object result) {
        ((BluetoothGatt) result).close();
        DisconnectAction action = (DisconnectAction) this.state;
        CompletionSource.Emitter emitter = (CompletionSource.Emitter) this.view;
        ConnectionReleaser releaser = (ConnectionReleaser) this.handler;
        // The connection is marked DISCONNECTED and released before completion is signalled, so
        // anything reacting to completion already sees the final state.
        action.connectionState.update(BleConnection.State.DISCONNECTED);
        releaser.release();
        emitter.onComplete();
    }

    @Override
    public final void onError(Throwable error) {
        // The error is logged and then handled like onDisconnected, except that no GATT object is
        // closed.
        BleLog.log(5, error, "Disconnect operation has been executed but finished with an error - considering disconnected.");
        DisconnectAction action = (DisconnectAction) this.state;
        CompletionSource.Emitter emitter = (CompletionSource.Emitter) this.view;
        ConnectionReleaser releaser = (ConnectionReleaser) this.handler;
        action.connectionState.update(BleConnection.State.DISCONNECTED);
        releaser.release();
        emitter.onComplete();
    }

    @Override
    public final void onStateChange(SubscriptionHandle handle) {

    }

    @Override
    public final boolean canLoad(DecodedImage image) {
        // Accepts every image; loadDrawable can still return null when neither fallback accepts
        // one.
        return true;
    }

    @Override
    public final Drawable loadDrawable(DecodedImage image) {
        DrawableProvider stateProvider = (DrawableProvider) this.state;
        DrawableProvider handlerProvider = (DrawableProvider) this.handler;
        try {
            TraceMarker.mark();
            // Images that are not bitmaps go to handler first and then to state; the result is
            // null when neither can load the image.
            if (!(image instanceof StaticBitmapImage)) {
                if (handlerProvider != null && handlerProvider.canLoad(image)) {
                    return handlerProvider.loadDrawable(image);
                }
                if (stateProvider == null || !stateProvider.canLoad(image)) {
                    return null;
                }
                return stateProvider.loadDrawable(image);
            }
            StaticBitmapImage closeableImage = (StaticBitmapImage) image;
            Drawable drawable = new BitmapDrawable((Resources) this.view, closeableImage.getBitmap());
            // Rotation 0 or -1 and EXIF orientation 1 or 0 all count as upright. For example,
            // angle 90 with orientation 0 is wrapped, while angle 0 with orientation 1 is not.
            if (closeableImage.getRotationAngle() != 0 && closeableImage.getRotationAngle() != -1 || closeableImage.getExifOrientation() != 1 && closeableImage.getExifOrientation() != 0) {
                drawable = new RotatedDrawable(drawable, closeableImage.getRotationAngle(), closeableImage.getExifOrientation());
            }
            return drawable;
        } finally {
            // The closing trace mark runs on every exit, including early returns and exceptions.
            TraceMarker.mark();
        }
    }

    public final EditText findSearchEditText() {
        View searchEditText = ((SearchView) this.view).findViewById(R.id.search_src_text);
        if (searchEditText instanceof EditText) {
            return (EditText) searchEditText;
        }
        // Null when the id is not found or the view is not an EditText.
        return null;
    }
}
