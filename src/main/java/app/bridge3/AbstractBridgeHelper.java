package app.bridge3;

import com.facebook.react.BaseReactPackage;

/**
 * Declares no members of its own beyond BaseReactPackage.
 */
public abstract class AbstractBridgeHelper extends BaseReactPackage {}
