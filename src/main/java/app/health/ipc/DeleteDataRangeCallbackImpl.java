/*
 * Binder callback that CallbackHandler.execute creates for each delete-data-range request; it
 * keeps the caller's ChannelSink, typed to Unit.
 */
package app.health.ipc;

import concurrent.ChannelSink;

import lang.Unit;

import service.DeleteDataRangeCallbackStub;

public final class DeleteDataRangeCallbackImpl extends DeleteDataRangeCallbackStub {
    public final ChannelSink<Unit> callback;

    public DeleteDataRangeCallbackImpl(ChannelSink<Unit> responder) {
        attachInterface(this, "androidx.health.platform.client.service.IDeleteDataRangeCallback");
        this.callback = responder;
    }
}
