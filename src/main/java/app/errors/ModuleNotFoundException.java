/*
 * AppException with a fixed message about a missing module, and with the error code
 * E_MODULE_NOT_FOUND in place of the default.
 */
package app.errors;

public final class ModuleNotFoundException extends AppException {
    public ModuleNotFoundException() {
        super("Module 'expo.modules.interfaces.filesystem.AppDirectories' not found. Are you sure all modules are linked correctly?");
    }

    @Override
    public final String getErrorCode() {
        return "E_MODULE_NOT_FOUND";
    }
}
