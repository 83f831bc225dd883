/*
 * Hands React the module-info map it was built with, by reference, so later changes to that map
 * show in every result.
 */
package app.bridge3;

import java.util.HashMap;
import java.util.Map;

import com.facebook.react.module.model.ReactModuleInfoProvider;

public final class ConstantMapProvider implements ReactModuleInfoProvider {
    public final HashMap map;

    public ConstantMapProvider(HashMap hashMap) {
        this.map = hashMap;
    }

    @Override
    public final Map getReactModuleInfos() {
        return this.map;
    }
}
