/*
 * Collects inputs for a child component. a records flag and returns the same builder so calls can
 * chain. SubComponent's constructor rejects a null config or flagOverride, so these must be set
 * before use.
 */
package app.injection;

public final class ConfigBuilder implements ad.c_2.a_2 {
    public final AppComponent appComponent;
    public final ScopedComponent scope;
    public J_2 config;
    public Boolean flag;
    public Boolean flagOverride;

    public ConfigBuilder(AppComponent appComponent, ScopedComponent scope) {
        this.appComponent = appComponent;
        this.scope = scope;
    }

    @Override
    public final ConfigBuilder a(boolean flag) {
        this.flag = flag;
        return this;
    }

}
