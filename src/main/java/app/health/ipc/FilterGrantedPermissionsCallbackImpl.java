/*
 * Binder callback that ActionHandler.execute creates for each permission filter request; it keeps
 * the ChannelSink expecting a set of j0_2 protos, and its constructor registers the interface
 * descriptor before storing the sink.
 */
package app.health.ipc;

import concurrent.ChannelSink;

import androidx.health.platform.client.proto.j0_2;

import service.FilterGrantedPermissionsCallbackStub;

import java.util.Set;

public final class FilterGrantedPermissionsCallbackImpl extends FilterGrantedPermissionsCallbackStub {
    public final ChannelSink<Set<j0_2>> callback;

    public FilterGrantedPermissionsCallbackImpl(ChannelSink<Set<j0_2>> responder) {
        attachInterface(this, "androidx.health.platform.client.service.IFilterGrantedPermissionsCallback");
        this.callback = responder;
    }
}
