/*
 * Answers module lookups by name through RemoteConfigManager.getModuleFromLinkedMap, searching a
 * LinkedHashMap held by reference, so its current contents are used.
 */
package app.bridge3;

import com.facebook.react.bridge.NativeModule;

import java.util.LinkedHashMap;

public final class LinkedModuleProvider implements RemoteConfigManager.ModuleProvider {
    public final LinkedHashMap modules;

    public LinkedModuleProvider(LinkedHashMap linkedHashMap) {
        this.modules = linkedHashMap;
    }

    @Override
    public final NativeModule getModule(String s) {
        return RemoteConfigManager.getModuleFromLinkedMap(s, this.modules);
    }
}
