/*
 * Builds the graph for one configured child of a scope from the app component, the scope and the
 * config and flag values. Providers are chained in dependency order. certLoaderDelegate is created
 * empty and handed to consumers first, then bound once certLoaderProvider exists, which closes a
 * dependency cycle. The constructor ends by wrapping the scope's user id and app-wide bindings
 * into sslRegistrarProvider.
 */
package app.injection;

import C5.f0_2;
import C5.g0_2;

import ad.N_2;
import ad.O_2;

public final class SubComponent implements ad.c_2 {
    /**
     * Initialised at its declaration, so it is set before the constructor body reads it for
     * configSourceProvider and callbackAdapter.
     */
    public final W4.a_2<ad.a_2> defaultConfigProvider = V4.b_2.a(ad.b_2.a_2.a);
    public final W4.a_2 cacheProvider;
    public final W4.a_2<O_2> configSourceProvider;
    public final W4.a_2<ed.e_2> workerProvider;
    public final f0_2 callbackAdapter;
    public final cd.q_2 reloader;
    public final W4.a_2 workerBindingProvider;
    public final W4.a_2 loaderBindingProvider;
    public final W4.a_2 callbackSourceProvider;
    public final W4.a_2 sourceProvider;
    public final V4.a_2 certLoaderDelegate;
    public final W4.a_2 sslRegistrarProvider;

    public SubComponent(AppComponent appComponent, ScopedComponent scope, Boolean flag, Boolean flagOverride, J_2 config) {
        // Combines the scope's user id with app-wide config and loader bindings;
        // configSourceProvider and workerProvider both build on it.
        this.cacheProvider = V4.b_2.a(new ad.s_2(scope.userIdFactory, appComponent.connectorConfigSource, appComponent.billingLoader));
        this.configSourceProvider = V4.b_2.a(new F6.a_2(appComponent.callQueueManagerProvider, defaultConfigProvider, cacheProvider, 2));
        this.workerProvider = V4.b_2.a(new ed.g_2(scope.userIdFactory, cacheProvider, appComponent.rateLimitInterceptorProvider, appComponent.foregroundProvider, 0));
        this.callbackAdapter = new f0_2(7, defaultConfigProvider);
        Bb.O_2 dispatcherHolder = new Bb.O_2();
        // config is checked before it is wrapped into configProvider, so a null fails here instead
        // of at first use.
        if (config == null) {
            throw new NullPointerException("instance cannot be null");
        }
        V4.d_2 configProvider = new V4.d_2<>(config);
        // One configInterceptor is shared by loaderFactory and reloader.
        A9.b_2 configInterceptor = new A9.b_2(6, configProvider);
        cd.s_2 loaderFactory = new cd.s_2(configSourceProvider, callbackAdapter, configInterceptor);
        this.reloader = new cd.q_2(configSourceProvider, callbackAdapter, dispatcherHolder, configInterceptor, appComponent.foregroundProvider, loaderFactory);
        this.workerBindingProvider = V4.b_2.a(new Oc.w_2(workerProvider, callbackAdapter, reloader, 2));
        this.loaderBindingProvider = V4.b_2.a(new ad.n_2(workerProvider, this.reloader));
        this.callbackSourceProvider = V4.b_2.a(new Eg.z_2(callbackAdapter, configSourceProvider, this.loaderBindingProvider));
        this.sourceProvider = V4.b_2.a(new f_2(configSourceProvider, 1));
        // Created unbound and passed to cacheSpecProvider and keystoreHolder before its target
        // exists. certLoaderProvider needs keystoreHolder, so it can only be attached afterwards.
        this.certLoaderDelegate = new V4.a_2();
        W4.a_2 cacheSpecProvider = V4.b_2.a(new g0_2(3, this.certLoaderDelegate));
        ad.y_2 keystoreHolder = new ad.y_2(workerProvider, cacheSpecProvider, this.certLoaderDelegate, this.reloader);
        if (flagOverride == null) {
            throw new NullPointerException("instance cannot be null");
        }
        V4.d_2 certConfigProvider = new V4.d_2<>(flagOverride);
        // A local service factory shared by builderFactory and tlsConfigProvider; it is distinct
        // from scope.serviceFactory used for sslRegistrar.
        V2.b_2 serviceFactory = new V2.b_2(7);
        G4.q_2 builderFactory = new G4.q_2(serviceFactory);

        Ab.d_2 tlsConfigProvider = new Ab.d_2(8, serviceFactory);

        F6.a_2 loaderFactory2 = new F6.a_2(certConfigProvider, builderFactory, tlsConfigProvider, 1);
        Fc.f_2 certLoaderFactory = new Fc.f_2(6, loaderFactory2);
        // Takes eleven bindings, including keystoreHolder, which indirectly depends on this
        // provider through certLoaderDelegate.
        W4.a_2 certLoaderProvider = V4.b_2.a(new N_2(workerProvider, configSourceProvider, callbackAdapter, workerBindingProvider, this.callbackSourceProvider, this.sourceProvider, this.loaderBindingProvider, this.reloader, keystoreHolder, appComponent.foregroundProvider, certLoaderFactory));
        // The delegate may only be bound once
        if (certLoaderDelegate.b != null) {
            throw new IllegalStateException();
        }
        // Closes the cycle: consumers holding the delegate now reach certLoaderProvider, and a
        // second bind would hit the check above.
        this.certLoaderDelegate.b = certLoaderProvider;
        cd.l_2 sslRegistrar = new cd.l_2(configSourceProvider, defaultConfigProvider, scope.userIdFactory, appComponent.audioTimings, appComponent.foregroundProvider, scope.serviceFactory, scope.cacheProvider);
        this.sslRegistrarProvider = V4.b_2.a(new m_2(appComponent.stateProvider, 1, sslRegistrar));
    }
}
