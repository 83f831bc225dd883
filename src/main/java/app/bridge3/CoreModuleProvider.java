/*
 * Binds a module registry and an application context so a lookup needs only a name; each call goes
 * to RemoteConfigManager.createCoreModule with both stored values.
 */
package app.bridge3;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public final class CoreModuleProvider implements RemoteConfigManager.ModuleProvider {
    public final BaseModulePackage registry;
    public final ReactApplicationContext context;

    public CoreModuleProvider(BaseModulePackage registry, ReactApplicationContext context) {
        this.registry = registry;
        this.context = context;
    }

    @Override
    public final NativeModule getModule(String s) {
        return RemoteConfigManager.createCoreModule(this.registry, this.context, s);
    }
}
