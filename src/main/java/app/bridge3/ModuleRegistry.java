/*
 * Pairs a bridge React context with a name-keyed map of module holders that starts empty and is
 * filled in place.
 */
package app.bridge3;

import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.ModuleHolder;

import java.util.HashMap;

public final class ModuleRegistry {
    public final BridgeReactContext context;
    public final HashMap<String, ModuleHolder> holders = new HashMap<>();

    public ModuleRegistry(BridgeReactContext context) {
        this.context = context;
    }
}
