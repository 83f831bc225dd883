/*
 * Mutable holder of settings for setting up a React Native bridge: bundle source, application,
 * developer support, lifecycle, JS engine and executor, UI manager, packages, Fabric and
 * module-manager settings, and thread bounds. Every field is public and starts as null or false
 * unless noted, so code that reads it must handle values that were never assigned.
 */
package app.bridge3;

import android.app.Application;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.UIManagerProvider;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.N_2;

import devviews.DevViewFactory;

import fabric.FabricSettings;

import java.util.ArrayList;

import reactconfig.EngineInfo;
import reactconfig.FrameCallbackProvider;
import reactconfig.ModuleManagerSettings;

public final class BridgeConfig {
    public static final String TAG = BridgeConfig.class.getSimpleName();
    public String bundleName;
    public JSBundleLoader bundleLoader;
    public String bundleUrl;
    public Application application;
    public boolean useDeveloperSupport;
    public N_2 devSupportManager;
    public boolean debugEnabled;
    public LifecycleState initialLifecycleState;
    public JSExceptionHandler exceptionHandler;
    public EngineInfo jsEngineInfo;
    public boolean lazyViewManagersEnabled;
    public JavaScriptExecutorFactory jsExecutorFactory;
    public UIManagerProvider uiManagerProvider;
    public RemoteConfigManager.PackageList packageList;
    public FabricSettings fabricSettings;
    public ModuleManagerSettings turboModuleManager;
    public DevViewFactory devViewFactory;
    public FrameCallbackProvider frameCallbackProvider;
    /**
     * The list reference is final but its contents are not; it starts empty and entries are added
     * in place.
     */
    public final ArrayList packages = new ArrayList();
    public final int minThreadCount;
    /**
     * Both thread bounds are final and set at construction, the minimum to 1 and the maximum to
     * -1, so neither can be reassigned later.
     */
    public final int maxThreadCount = -1;

    public BridgeConfig() {
        minThreadCount = 1;
    }
}
