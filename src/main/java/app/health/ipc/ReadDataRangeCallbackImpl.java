/*
 * Binder callback that EventProcessorAdapter.execute creates for each read-range request; it keeps
 * the ChannelSink that expects a y0_2 proto.
 */
package app.health.ipc;

import concurrent.ChannelSink;

import androidx.health.platform.client.proto.y0_2;

import service.ReadDataRangeCallbackStub;

public final class ReadDataRangeCallbackImpl extends ReadDataRangeCallbackStub {
    public final ChannelSink<y0_2> callback;

    public ReadDataRangeCallbackImpl(ChannelSink<y0_2> responder) {
        attachInterface(this, "androidx.health.platform.client.service.IReadDataRangeCallback");
        this.callback = responder;
    }
}
