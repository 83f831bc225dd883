/*
 * Each get call creates a new ConfigBuilder bound to the scope's app component and the scope
 * itself, so builders are never shared between callers.
 */
package app.injection;

public final class ConfigProvider implements W4.a_2 {
    public final ScopedComponent builderSource;

    public ConfigProvider(ScopedComponent builderSource) {
        this.builderSource = builderSource;
    }

    @Override
    public final Object get() {
        return new ConfigBuilder(builderSource.appComponent, builderSource.self);
    }
}
