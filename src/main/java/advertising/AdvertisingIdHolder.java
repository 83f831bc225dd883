/*
 * Holds one shared Dispatcher instance, created when the class loads.
 */
package advertising;

import sync.Dispatcher;

public final class AdvertisingIdHolder {
    public final static Dispatcher dispatcher = new Dispatcher();
}
