/*
 * Binder callback that DispatchAdapter.execute creates for each insert-data request; it keeps the
 * ChannelSink that expects a list of strings.
 */
package app.health.ipc;

import concurrent.ChannelSink;

import service.InsertDataCallbackStub;

import java.util.List;

public final class InsertDataCallbackImpl extends InsertDataCallbackStub {
    public final ChannelSink<List<String>> callback;

    public InsertDataCallbackImpl(ChannelSink<List<String>> responder) {
        attachInterface(this, "androidx.health.platform.client.service.IInsertDataCallback");
        this.callback = responder;
    }
}
