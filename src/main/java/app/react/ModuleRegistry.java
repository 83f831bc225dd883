/*
 * Implements ServiceProvider and reports that single interface as the one type it exposes.
 */
package app.react;

import app.exports.ExportedModule;
import app.services.ServiceProvider;

import java.util.Collections;
import java.util.List;

public final class ModuleRegistry implements ServiceProvider, ExportedModule {
  @Override
  public List<Class> getModuleTypes() {
    return Collections.<Class>singletonList(ServiceProvider.class);
  }
}
