/*
 * Describes a single native module, RNSModule, to React Native through a map keyed by module name.
 */
package app.screens.bridge;

import com.facebook.react.module.model.ReactModuleInfo;

import java.util.HashMap;
import java.util.Map;

import com.facebook.react.module.model.ReactModuleInfoProvider;

public final class ModuleInfoProvider implements ReactModuleInfoProvider {
    @Override
    public final Map getReactModuleInfos() {
        // A new map is built on each call, so changes a caller makes to it do not carry over to
        // later calls.
        Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
        // The key must equal the module name given to ReactModuleInfo.
        moduleInfos.put(
                "RNSModule",
                new ReactModuleInfo(
                        "RNSModule",
                        "RNSModule",
                        false,
                        false,
                        false,
                        true));
        return moduleInfos;
    }
}
