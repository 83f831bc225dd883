/*
 * Receives binder transactions for the wearable callback interface and routes them to
 * WearableCallbacks methods. dispatchTransaction first reads the typed argument belonging to the
 * transaction code. For the five handled codes (7, 10, 11, 22, 37) it then calls ensureFullyRead,
 * invokes the matching callback and writes a no-exception reply. Every other listed code still
 * reads its argument, then throws the error ParcelErrors builds from the data parcel. Codes with
 * no case return false.
 */
package app.wearable.channel;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import app.share.ParcelErrors;
import binder.ParcelHelper;
import binder.StubBase;

/**
 * Abstract because the five WearableCallbacks methods are left to subclasses; this class only
 * unpacks arguments and calls them.
 */
public abstract class WearableCallbackStub
extends StubBase
implements WearableCallbacks {
    public WearableCallbackStub(String descriptor) {
        super(descriptor);
    }

    // Only the callbacks declared in WearableCallbacks are handled; every other known code fails.
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Each case reads exactly one typed object from data first, so the parcel has moved past
        // the argument before the callback runs or the error is built.
        switch (code) {
            case 2: {
                // Code 2 is not a handled callback. After its argument is read, ParcelErrors
                // builds an exception from the data parcel and it is thrown, so no reply is
                // written.
                ConnectionEvent connectionEvent = (ConnectionEvent)ParcelHelper.readTypedObject(data, ConnectionEvent.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 3: {
                ServiceState serviceState = (ServiceState)ParcelHelper.readTypedObject(data, ServiceState.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 4: {
                ChannelEvent channelEvent = (ChannelEvent)ParcelHelper.readTypedObject(data, ChannelEvent.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 5: {
                DataHolder dataHolder = (DataHolder)ParcelHelper.readTypedObject(data, DataHolder.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 6: {
                CapabilityInfo capabilityInfo = (CapabilityInfo)ParcelHelper.readTypedObject(data, CapabilityInfo.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 7: {
                MessageEvent messageEvent = (MessageEvent)ParcelHelper.readTypedObject(data, MessageEvent.CREATOR);
                // ensureFullyRead runs before the callback, so any check on leftover data in the
                // parcel happens before the subclass sees the event.
                ParcelHelper.ensureFullyRead(data);
                this.onMessageEvent(messageEvent);
                break;
            }
            case 8: {
                ConfigResponse configResponse = (ConfigResponse)ParcelHelper.readTypedObject(data, ConfigResponse.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 9: {
                ResultPair resultPair = (ResultPair)ParcelHelper.readTypedObject(data, ResultPair.CREATOR);
                throw ParcelErrors.create(data);
            }
            // Code 10 follows the same read, check, call order as code 7 and delivers a
            // ChannelOpened to onChannelOpened.
            case 10: {
                ChannelOpened channelOpened = (ChannelOpened)ParcelHelper.readTypedObject(data, ChannelOpened.CREATOR);
                ParcelHelper.ensureFullyRead(data);
                this.onChannelOpened(channelOpened);
                break;
            }
            case 11: {
                // Status is read with the Play services Status.CREATOR, making this the only
                // handled code whose argument type comes from that library.
                Status status = (Status)ParcelHelper.readTypedObject(data, Status.CREATOR);
                ParcelHelper.ensureFullyRead(data);
                this.onStatusResult(status);
                break;
            }
            case 12: {
                ConnectionUpdate connectionUpdate = (ConnectionUpdate)ParcelHelper.readTypedObject(data, ConnectionUpdate.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 13: {
                NodeListResponse nodeListResponse = (NodeListResponse)ParcelHelper.readTypedObject(data, NodeListResponse.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 14: {
                DataItemResponse dataItemResponse = (DataItemResponse)ParcelHelper.readTypedObject(data, DataItemResponse.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 15: {
                // Codes 15 and 16 both read a CapabilityRequest, and neither is handled, so both
                // end in the thrown error.
                CapabilityRequest capabilityRequest = (CapabilityRequest)ParcelHelper.readTypedObject(data, CapabilityRequest.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 16: {
                CapabilityRequest capabilityRequest = (CapabilityRequest)ParcelHelper.readTypedObject(data, CapabilityRequest.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 17: {
                NodeStatus nodeStatus = (NodeStatus)ParcelHelper.readTypedObject(data, NodeStatus.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 18: {
                FileResponse fileResponse = (FileResponse)ParcelHelper.readTypedObject(data, FileResponse.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 19: {
                // The ChannelCountParcelable, SequenceParcelable and TaggedValue arguments are
                // still decoded through their creators here even though their codes are unhandled.
                // Their field layouts must therefore stay readable: int field 2, plus string field
                // 3 for TaggedValue.
                ChannelCountParcelable channelCount = (ChannelCountParcelable)ParcelHelper.readTypedObject(data, ChannelCountParcelable.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 20: {
                SequenceParcelable sequence = (SequenceParcelable)ParcelHelper.readTypedObject(data, SequenceParcelable.CREATOR);
                throw ParcelErrors.create(data);
            }
            // Codes 21, 24, 25 and 31 to 33 have no case and reach the default branch. Code 22
            // hands a ShapeFactory to onPeerEvent after the leftover-data check.
            case 22: {
                ShapeFactory shapeFactory = (ShapeFactory)ParcelHelper.readTypedObject(data, ShapeFactory.CREATOR);
                ParcelHelper.ensureFullyRead(data);
                this.onPeerEvent(shapeFactory);
                break;
            }
            case 23: {
                StorageInfo storageInfo = (StorageInfo)ParcelHelper.readTypedObject(data, StorageInfo.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 26: {
                RemoteResponse remoteResponse = (RemoteResponse)ParcelHelper.readTypedObject(data, RemoteResponse.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 27: {
                IconResponse iconResponse = (IconResponse)ParcelHelper.readTypedObject(data, IconResponse.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 28: {
                DeleteResponse deleteResponse = (DeleteResponse)ParcelHelper.readTypedObject(data, DeleteResponse.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 29: {
                MessageStatus messageStatus = (MessageStatus)ParcelHelper.readTypedObject(data, MessageStatus.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 30: {
                SendResponse sendResponse = (SendResponse)ParcelHelper.readTypedObject(data, SendResponse.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 34: {
                TransferRequest transferRequest = (TransferRequest)ParcelHelper.readTypedObject(data, TransferRequest.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 35: {
                StreamResponse streamResponse = (StreamResponse)ParcelHelper.readTypedObject(data, StreamResponse.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 36: {
                RouteInfo routeInfo = (RouteInfo)ParcelHelper.readTypedObject(data, RouteInfo.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 37: {
                // Code 37 is the last handled code; its RemoteConfigBlob goes to onDataReceived.
                RemoteConfigBlob remoteConfigBlob = (RemoteConfigBlob)ParcelHelper.readTypedObject(data, RemoteConfigBlob.CREATOR);
                ParcelHelper.ensureFullyRead(data);
                this.onDataReceived(remoteConfigBlob);
                break;
            }
            case 38: {
                PeerInfo peerInfo = (PeerInfo)ParcelHelper.readTypedObject(data, PeerInfo.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 39: {
                TaggedValue taggedValue = (TaggedValue)ParcelHelper.readTypedObject(data, TaggedValue.CREATOR);
                throw ParcelErrors.create(data);
            }
            case 40: {
                CloseResponse closeResponse = (CloseResponse)ParcelHelper.readTypedObject(data, CloseResponse.CREATOR);
                throw ParcelErrors.create(data);
            }
            // Unlisted codes, including 1 and anything above 40, return false without reading data
            // or writing a reply.
            default: {
                return false;
            }
        }
        // Reached only through the break of a handled case. Writing no exception tells the caller
        // the call succeeded, and true reports the code as consumed.
        reply.writeNoException();
        return true;
    }
}
