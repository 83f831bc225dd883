package app.compat;

import android.os.Binder;

/**
 * {@link Binder} that exposes the playback service.
 */
public final class ServiceBinder extends Binder {

    /**
     * The bound service instance.
     */
    public final PlaybackService service;

    /**
     * Clients in the same process cast the binder and read service directly.
     */
    public ServiceBinder(PlaybackService service) {
        this.service = service;
    }
}
