/*
 * Declares the five callbacks WearableCallbackStub dispatches to, one per handled transaction
 * code: 10, 37, 7, 22 and 11, in declaration order.
 */
package app.wearable.channel;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface WearableCallbacks
extends IInterface {
    public void onChannelOpened(ChannelOpened channelOpened);

    public void onDataReceived(RemoteConfigBlob remoteConfigBlob);

    public void onMessageEvent(MessageEvent messageEvent);

    public void onPeerEvent(ShapeFactory shapeFactory);

    public void onStatusResult(Status status);
}
