package com.bradelix;

import app.worker.Dispatchers;
import app.worker.WearMessage;

public final class WearMessageListener implements Dispatchers.MessageListener {
    public final WearOSConnectorModule connector;

    public WearMessageListener(WearOSConnectorModule connector){
        this.connector = connector;
    }

    @Override
    public final void onMessageReceived(final WearMessage message) {
        // Passes each watch message, with the captured connector, to the static
        // WearOSConnectorModule.handleWatchMessage.
        WearOSConnectorModule.handleWatchMessage(this.connector, message);
    }
}
