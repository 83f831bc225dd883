/*
 * Supplies module info to React by kind: kind 0 gives an empty map, and any other kind gives
 * exactly one entry under RCTContacts.
 */
package app.bridge3;

import com.facebook.react.module.model.ReactModuleInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;


import com.facebook.react.module.model.ReactModuleInfoProvider;

public final class ModuleInfoMapProvider implements ReactModuleInfoProvider {
    public final int kind;

    public ModuleInfoMapProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Map getReactModuleInfos() {
        switch (this.kind) {
            case 0:
                return Collections.emptyMap();
            default:
                // A new HashMap is built on each call, so a caller can change it without affecting
                // later calls; only the last of the four boolean flags is set.
                HashMap hashMap = new HashMap();
                hashMap.put("RCTContacts", new ReactModuleInfo("RCTContacts", "RCTContacts", false, false, false, true));
                return hashMap;
        }
    }
}
