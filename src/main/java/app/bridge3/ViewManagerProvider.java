/*
 * Contract for creating view managers by name within a React context and for listing the names
 * that context offers.
 */
package app.bridge3;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collection;

public interface ViewManagerProvider {
    ViewManager createViewManager(ReactApplicationContext reactContext, String viewManagerName);

    Collection<String> getViewManagerNames(ReactApplicationContext reactContext);
}
