/*
 * Per-user scope built from the app component and a user id. It wraps the id as a binding and
 * combines it with app-wide providers into a session loader, handler, component and cache
 * providers. a returns the component produced by componentProvider. SubComponent reads
 * userIdFactory, serviceFactory and cacheProvider from this scope.
 */
package app.injection;

public final class ScopedComponent implements Yc.b_2 {
    public final ScopedComponent self;
    public final AppComponent appComponent;
    public final String appUserId;
    public final V4.d_2 userIdFactory;
    public final io.sentry.internal.debugmeta.c_2 debugMeta;
    public final ad.l_2 sessionLoader;
    public final W4.a_2<Jc.b_2<G_2.a_2>> handlerProvider;
    public final W4.a_2 componentProvider;
    public final W4.a_2<ad.e_2> cacheProvider;
    public final V2.b_2 serviceFactory;

    public ScopedComponent(AppComponent appComponent, String userId) {
        this.self = this;
        this.appComponent = appComponent;
        this.appUserId = userId;
        
        // The check runs before any binding wraps the id, so a null id fails here rather than
        // inside a later provider.
        if (userId == null) {
            throw new NullPointerException("instance cannot be null");
        }
        
        this.userIdFactory = new V4.d_2<>(userId);
        this.debugMeta = new io.sentry.internal.debugmeta.c_2(userIdFactory, 6, appComponent.connectorConfigSource);
        
        // The provider gets this scope, so every ConfigBuilder it creates links back to this scope
        // and its app component.
        ConfigProvider configProvider = new ConfigProvider(this);
        this.sessionLoader = new ad.l_2(appComponent.stateProvider, configProvider, appComponent.callQueueManagerProvider);
        
        // handlerProvider is passed to both componentProvider and cacheProvider.
        this.handlerProvider = V4.b_2.a(Yc.e_2.a_2.a);
        this.componentProvider = V4.b_2.a(new Yc.l_2(debugMeta, sessionLoader, handlerProvider, appComponent.productHistoryProvider));
        this.cacheProvider = V4.b_2.a(new Yc.d_2(handlerProvider));

        this.serviceFactory = new V2.b_2(5);
    }

    @Override
    public final H_2 a() {
        // The unchecked cast throws ClassCastException if the provider yields another type.
        return (H_2) componentProvider.get();
    }
}
