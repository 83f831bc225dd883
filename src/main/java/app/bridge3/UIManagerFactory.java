/*
 * Gives the bridge its UIManager; each request is forwarded to ShapeFactory.create with the given
 * context.
 */
package app.bridge3;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.bridge.UIManagerProvider;

public final class UIManagerFactory implements UIManagerProvider {
    @Override
    public final UIManager createUIManager(ReactApplicationContext context) {
        return ShapeFactory.create(context);
    }
}
