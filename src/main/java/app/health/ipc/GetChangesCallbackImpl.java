/*
 * Binder callback for a get-changes request that keeps the ChannelSink expecting a v0_2 proto,
 * registering its interface descriptor first.
 */
package app.health.ipc;

import concurrent.ChannelSink;

import androidx.health.platform.client.proto.v0_2;

import service.GetChangesCallbackStub;

public final class GetChangesCallbackImpl extends GetChangesCallbackStub {
    public final ChannelSink<v0_2> callback;

    public GetChangesCallbackImpl(ChannelSink<v0_2> responder) {
        attachInterface(this, "androidx.health.platform.client.service.IGetChangesCallback");
        this.callback = responder;
    }
}
