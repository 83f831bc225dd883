/*
 * Answers module lookups by name through RemoteConfigManager.getModuleFromMap, searching a
 * LinkedHashMap held by reference, so its current contents are used.
 */
package app.bridge3;

import com.facebook.react.bridge.NativeModule;

import java.util.LinkedHashMap;

public final class MapModuleProvider implements RemoteConfigManager.ModuleProvider {
    public final LinkedHashMap modules;

    public MapModuleProvider(LinkedHashMap linkedHashMap) {
        this.modules = linkedHashMap;
    }

    @Override
    public final NativeModule getModule(String s) {
        return RemoteConfigManager.getModuleFromMap(s, this.modules);
    }
}
