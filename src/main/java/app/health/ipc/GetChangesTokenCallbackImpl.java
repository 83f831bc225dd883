/*
 * Binder callback that ComposedAdapter.execute creates for each changes-token request; it keeps
 * the ChannelSink that expects a w0_2 proto.
 */
package app.health.ipc;

import concurrent.ChannelSink;

import androidx.health.platform.client.proto.w0_2;

import service.GetChangesTokenCallbackStub;

public final class GetChangesTokenCallbackImpl extends GetChangesTokenCallbackStub {
    public final ChannelSink<w0_2> callback;

    public GetChangesTokenCallbackImpl(ChannelSink<w0_2> responder) {
        attachInterface(this, "androidx.health.platform.client.service.IGetChangesTokenCallback");
        this.callback = responder;
    }
}
