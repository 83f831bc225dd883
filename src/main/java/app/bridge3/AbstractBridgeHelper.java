package app.bridge3;

/**
 * Declares no members of its own beyond BaseModulePackage.
 */
public abstract class AbstractBridgeHelper extends BaseModulePackage {}
