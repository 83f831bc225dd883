/*
 * Wear OS message listener that forwards every received MessageEvent, along with the connector
 * module it holds, to the static WearOSConnectorModule.handleWatchMessage for handling.
 */
package com.bradelix;

import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;

public final class WearMessageListener implements MessageClient.OnMessageReceivedListener {
    public final WearOSConnectorModule connector;

    public WearMessageListener(WearOSConnectorModule connector){
        this.connector = connector;
    }

    @Override
    public final void onMessageReceived(final MessageEvent message) {
        WearOSConnectorModule.handleWatchMessage(this.connector, message);
    }
}
