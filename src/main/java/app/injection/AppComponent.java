/*
 * Builds the app-wide dependency graph once from a Context. Each field is created from fields
 * assigned above it, and many are wrapped by V4.b_2.a and stored as W4.a_2 providers whose get
 * supplies the value. ScopedComponent and SubComponent read these fields to build their own
 * bindings, and the final contactsManagerProvider combines most of them.
 */
package app.injection;

import C5.b0_2;
import C5.g0_2;

import Ca.g6_2;

import Da.t3_2;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class AppComponent {
    public final AppComponent self;
    public final Context context;
    public final V4.d_2 adSessionHolder;
    public final io.sentry.internal.debugmeta.c_2 audioManagerWrapper;
    public final W4.a_2<fd.k_2> callLogQueryProvider;
    public final V4.a_2 contactQueryProvider;
    public final W4.a_2<Boolean> audioUtilsProvider;
    public final W4.a_2<fd.l_2> audioModeWrapper;
    public final ed.g_2 recordingManagerProvider;
    public final androidx.fragment.app.E_2 activitiesChecker;
    public final f_2 audioTimings;
    public final D4.d_2 configCompleter;
    public final xf.f_2 connectorConfigSource;
    public final W4.a_2<ExecutorService> billingController;
    public final W4.a_2<Kg.n_2> foregroundProvider;
    public final W4.a_2<ed.a_2> stateProvider;
    public final e_2 billingLoader;
    public final m_2 sdkModules;
    public final fd.p_2 configLogger;
    public final W4.a_2<Yc.m_2> purchaseHistoryProvider;
    public final W4.a_2<dd.e_2> networkMonitorFactory;
    public final Ab.f_2 speechBridge;
    public final W4.a_2<dd.u_2> iceServersLoader;
    public final io.sentry.internal.debugmeta.c_2 assetLoaderFactory;
    public final C1.J_2 contactActions;
    public final W4.a_2<Kg.n_2> callQueueManagerProvider;
    public final W4.a_2<ExecutorService> rateLimitInterceptorProvider;
    public final k_2 deviceInfoProvider;
    public final dd.c_2 appDataInitializer;
    public final W4.a_2<fd.i_2> productHistoryProvider;
    public final W4.a_2<B_2> contactsManagerProvider;

    public AppComponent(Context context) {
        // Lets child objects such as q_2 below receive the whole component.
        this.self = this;
        this.context = context;
        
        // Wraps the context; most bindings in this constructor are derived from this holder.
        this.adSessionHolder = new V4.d_2<>(context);
        N.a_2 audioUtils = new N.a_2(4, adSessionHolder);
        D4.d_2 audioModeFactory = new D4.d_2(3, adSessionHolder);
        this.audioManagerWrapper = new io.sentry.internal.debugmeta.c_2(audioUtils, 8, audioModeFactory);
        
        // The next three bindings must stay in this order, because audioModeWrapper needs
        // callLogQueryProvider and a bridge built from contactQueryProvider and
        // audioUtilsProvider.
        this.callLogQueryProvider = V4.b_2.a(new C1.J_2(5, adSessionHolder));
        
        this.contactQueryProvider = new V4.a_2(adSessionHolder);
        
        this.audioUtilsProvider = V4.b_2.a(new l_2(adSessionHolder, 0));
        n_2 callbackBridgeFactory = new n_2(contactQueryProvider, 0, audioUtilsProvider);
        this.audioModeWrapper = V4.b_2.a(new b0_2(callLogQueryProvider, callbackBridgeFactory));
        
        // One weakActivityProvider instance is shared by recordingManagerProvider and
        // activitiesChecker.
        Ke.c_2 weakActivityProvider = new Ke.c_2(adSessionHolder);
        this.recordingManagerProvider = new ed.g_2(this.audioManagerWrapper, this.audioModeWrapper, this.contactQueryProvider, weakActivityProvider, 1);
        
        this.activitiesChecker = new androidx.fragment.app.E_2(this.audioManagerWrapper, this.audioModeWrapper, weakActivityProvider, this.audioUtilsProvider);
        this.audioTimings = new f_2(adSessionHolder, 0);
        this.configCompleter = new D4.d_2(6, this.audioTimings);
        this.connectorConfigSource = new xf.f_2();
        // Root of a chain where foregroundProvider wraps billingController and stateProvider wraps
        // foregroundProvider. Fields are read through this., so moving a line above the assignment
        // it depends on still compiles but passes null.
        this.billingController = V4.b_2.a(d_2.a_2.a);
        this.foregroundProvider = V4.b_2.a(new e_2(this.billingController, 0));
        this.stateProvider = V4.b_2.a(new l_2(this.foregroundProvider, 1));
        
        this.billingLoader = new e_2(adSessionHolder, 1);
        
        // sdkModules needs both recordingManagerProvider and activitiesChecker, so it comes after
        // them and before capabilityHolder and configLogger.
        this.sdkModules = new m_2(this.recordingManagerProvider, 0, this.activitiesChecker);
        
        E4.d_2 capabilityHolder = new E4.d_2(adSessionHolder, this.sdkModules);
        Ab.d_2 audioEffectSource = new Ab.d_2(5, capabilityHolder);
        this.configLogger = new fd.p_2(this.connectorConfigSource, this.billingLoader, audioEffectSource, this.sdkModules);
        
        W4.a_2 foregroundSource = V4.b_2.a(Zc.c_2.a_2.a);
        // q_2 receives this component before the fields below it are assigned.
        q_2 loaderProvider = new q_2(this);
        this.purchaseHistoryProvider = V4.b_2.a(new Yc.n_2(foregroundSource, loaderProvider));
        
        W4.a_2 monitorSource = V4.b_2.a(new U7.d_2());
        this.networkMonitorFactory = V4.b_2.a(new Fc.f_2(9, monitorSource));
        
        // One networkCallbackBridge is shared by networkCallbackFactory, callRecordingHandler and
        // the builder below.
        Kb.a_2 networkCallbackBridge = new Kb.a_2();
        t3_2 networkCallbackFactory = new t3_2(this.connectorConfigSource, this.networkMonitorFactory, networkCallbackBridge);
        
        this.speechBridge = new Ab.f_2(20);
        dd.x_2 callRecordingHandler = new dd.x_2(this.connectorConfigSource, this.networkMonitorFactory, networkCallbackBridge, this.speechBridge);
        
        // The builder is filled with the same four dependencies that callRecordingHandler got, and
        // iceServersLoader combines all three.
        dd.z_2 builder = new dd.z_2();
        builder.a = this.connectorConfigSource;
        builder.b = this.networkMonitorFactory;
        builder.c = networkCallbackBridge;
        builder.d = this.speechBridge;
        this.iceServersLoader = V4.b_2.a(new o_2(networkCallbackFactory, callRecordingHandler, builder));
        
        g6_2 weakMapHolder = new g6_2(this.connectorConfigSource, this.sdkModules);
        g0_2 bitmapPoolFactory = new g0_2(4, weakMapHolder);
        this.assetLoaderFactory = new io.sentry.internal.debugmeta.c_2(weakMapHolder, 4, bitmapPoolFactory);
        
        // contactActions depends on purchaseHistoryProvider and is itself needed by
        // appDataInitializer, so these three keep this order.
        this.contactActions = new C1.J_2(4, this.purchaseHistoryProvider);
        this.callQueueManagerProvider = V4.b_2.a(c_2.a_2.a);
        this.rateLimitInterceptorProvider = V4.b_2.a(g_2.a_2.a);
        this.deviceInfoProvider = new k_2(this.billingController, this.callQueueManagerProvider, this.rateLimitInterceptorProvider);
        this.appDataInitializer = new dd.c_2(this.connectorConfigSource, this.speechBridge, this.networkMonitorFactory, this.contactActions);
        
        Gf.a_2 scopedCacheFactory = new Gf.a_2(this.contactQueryProvider);
        this.productHistoryProvider = V4.b_2.a(new n_2(this.callLogQueryProvider, 3, scopedCacheFactory));
        // Built last because it takes fifteen earlier bindings; any of them not yet assigned would
        // arrive as null.
        this.contactsManagerProvider = V4.b_2.a(new F_2(this.configCompleter, this.connectorConfigSource, this.stateProvider, this.billingLoader, this.sdkModules, this.configLogger, this.purchaseHistoryProvider, this.iceServersLoader, this.assetLoaderFactory, this.contactActions, this.foregroundProvider, this.deviceInfoProvider, this.appDataInitializer, this.audioModeWrapper, this.productHistoryProvider));
    }
}
