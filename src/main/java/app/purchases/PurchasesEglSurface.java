/*
 * Holds four untyped slots that its two constructors fill differently. The Surface constructor
 * stores an EGL display, context, window surface and the Surface. The four-argument constructor
 * stores purchases state, a device cache, a purchase executor and a dispatcher. getState,
 * getCachedRecord and enqueueRequest cast the slots to the purchase types, so they apply only to
 * instances built by the second constructor. getCachedRecord reads a possibly stale record from
 * the device cache, and enqueueRequest hands a new request to the executor.
 */
package app.purchases;

import app.cache.CacheDurationReference;
import app.cache.CacheStalenessChecker;
import app.cache.DeviceCache;

import app.config.AppConfig;

import app.purchase.info.LogFormatter;
import app.purchase.info.LogLevel;
import app.purchase.info.Logger;

import app.util.MiscUtils;

import app.callbacks.ResultCallback;

import app.backend.LogConfig;
import app.backend.LogDispatcher;
import app.backend.LogEvent;
import app.backend.Priority;
import app.backend.PurchaseDispatcher;
import app.backend.PurchaseExecutor;
import app.backend.PurchaseRequest;
import app.backend.RequestOptions;

import app.records.LogMessage;
import app.records.MessageBusActivityWrapper;
import app.records.PurchaseRecord;

import app.session.PurchasesState;

import app.tracking.Tracking;

import app.coroutines.Continuation;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import java.util.Date;

import app.lang.Unit;
import kotlin.Pair;

public final class PurchasesEglSurface {

    /**
     * What each slot holds depends on the constructor used; every reader casts to the type it
     * expects.
     */
    public Object displayOrState;
    public Object contextOrCache;
    public Object surfaceOrExecutor;
    public Object windowOrDispatcher;

    /**
     * Any EGL step that fails throws RuntimeException, so a constructed instance always has a
     * display, context and window surface.
     */
    public PurchasesEglSurface(Surface window) {
        window.getClass();
        this.windowOrDispatcher = window;
        int surfaceError = 0;
        EGLDisplay display = EGL14.eglGetDisplay(0);
        this.displayOrState = display;
        if (display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        // eglInitialize writes the major version at index 0 and the minor at index 1 through the
        // two offsets.
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            // The display is cleared before throwing when initialization fails.
            this.displayOrState = null;
            throw new RuntimeException("unable to initialize EGL14");
        }
        // RGB888, OpenGL ES 2 renderable and recordable
        int[] configAttributes = {12324, 8, 12323, 8, 12322, 8, 12352, 4, 12610, 1, 12344};
        // Only one matching config is requested, and configs[0] is used for both the context and
        // the surface.
        EGLConfig[] configs = new EGLConfig[1];
        int[] configCount = new int[1];
        if (!EGL14.eglChooseConfig((EGLDisplay) this.displayOrState, configAttributes, 0, configs, 0, 1, configCount, 0)) {
            throw new RuntimeException("unable to find RGB888+recordable ES2 EGL config");
        }
        // OpenGL ES client version 2
        int[] contextAttributes = {12440, 2, 12344};
        this.contextOrCache = EGL14.eglCreateContext((EGLDisplay) this.displayOrState, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        int contextError = 0;
        // Drain the EGL error queue until EGL_SUCCESS
        while (EGL14.eglGetError() != 12288) {
            contextError = 1;
        }
        // Pending errors are checked before the null check, so an EGL error is reported first.
        if (contextError != 0) {
            throw new RuntimeException("EGL error encountered (see log)");
        }
        if ((EGLContext) this.contextOrCache == null) {
            throw new RuntimeException("null context");
        }
        int[] surfaceAttributes = {12344};
        // The surface uses the same config as the context so they can be made current together.
        this.surfaceOrExecutor = EGL14.eglCreateWindowSurface((EGLDisplay) this.displayOrState, configs[0], (Surface) this.windowOrDispatcher, surfaceAttributes, 0);
        while (EGL14.eglGetError() != 12288) {
            surfaceError = 1;
        }
        if (surfaceError != 0) {
            throw new RuntimeException("EGL error encountered (see log)");
        }
        if ((EGLSurface) this.surfaceOrExecutor == null) {
            throw new RuntimeException("surface was null");
        }
    }

    /**
     * Valid only for an instance built with the purchase constructor.
     */
    public PurchasesState getState() {
        return (PurchasesState) this.displayOrState;
    }

    /**
     * Unless z2 is set, the record is rejected as null when its cached timestamp is stale for z
     * and the app config. z2 skips the check entirely.
     */
    public PurchaseRecord getCachedRecord(String str, boolean z, boolean z2) {
        if (!z2) {
            DeviceCache cache = (DeviceCache) this.contextOrCache;
            boolean stale;
            synchronized (cache) {
                Date date;
                // This lock is the same monitor as the outer one and is reentrant, so it does not
                // block.
                synchronized (cache) {
                    // A missing timestamp reads as 0, the epoch, which the staleness check
                    // compares as a very old time.
                    date = new Date(cache.preferences.getLong(cache.timestampKey(str), 0L));
                }
                AppConfig appConfig = cache.appConfig;
                int mode = CacheStalenessChecker.mode;
                stale = CacheStalenessChecker.isStale(date, z, appConfig, CacheDurationReference.DEFAULT);
            }
            if (stale) {
                return null;
            }
        }
        // Runs after the staleness check passes or is skipped; a missing record is logged and null
        // is returned.
        PurchaseRecord purchaseRecord = ((DeviceCache) this.contextOrCache).getRecord(str);
        if (purchaseRecord == null) {
            LogEvent event = LogEvent.DEBUG;
            LogMessage message = new LogMessage(event);
            // Case groups map the event to a debug, error, warn or info log. The debug, warn and
            // info branches log only when the configured level is at or below their own, while the
            // error branch always logs.
            switch (LogDispatcher.WhenMappings.$EnumSwitchMapping$0[event.ordinal()]) {
                case 1:
                case 5:
                case 8:
                case 9: {
                    LogLevel level = LogLevel.DEBUG;
                    Logger logger = LogDispatcher.logger;
                    if (LogConfig.level.compareTo(level) <= 0) {
                        logger.debug(LogFormatter.tag(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                    }
                    break;
                }
                case 2:
                case 6:
                case 12:
                case 14:
                    LogDispatcher.logger.error((String) message.invoke(), null);
                    break;
                case 3:
                case 10:
                case 11:
                case 13: {
                    LogLevel level = LogLevel.WARN;
                    Logger logger = LogDispatcher.logger;
                    if (LogConfig.level.compareTo(level) <= 0) {
                        logger.warn(LogFormatter.tag(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                    }
                    break;
                }
                case 4:
                case 7: {
                    LogLevel level = LogLevel.INFO;
                    Logger logger = LogDispatcher.logger;
                    if (LogConfig.level.compareTo(level) <= 0) {
                        logger.info(LogFormatter.tag(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return purchaseRecord;
    }

    /**
     * Builds a callback and a wrapper around the same continuation and a request path from a
     * Tracking.Builder. It then enqueues the request on the executor with a priority chosen from
     * z.
     */
    public void enqueueRequest(String str, boolean z, Continuation continuation) {

        PurchaseExecutor purchaseExecutor = (PurchaseExecutor) this.surfaceOrExecutor;

        ResultCallback callback = new ResultCallback(1, continuation);
        MessageBusActivityWrapper messageBusActivityWrapper = new MessageBusActivityWrapper(0, continuation);
        Tracking.Builder builder = new Tracking.Builder(str);
        String path = builder.build(false);
        RequestOptions options = new RequestOptions(MiscUtils.checkNotNull(path), z);
        PurchaseRequest request = new PurchaseRequest(purchaseExecutor, builder, options);
        // Holding the executor's monitor keeps its queue and scheduler consistent with the enqueue
        // call.
        synchronized (purchaseExecutor) {
            Priority.Companion.getClass();
            Priority priority = Priority.Factory.of(z);
            purchaseExecutor.enqueue(purchaseExecutor.queue, request, purchaseExecutor.scheduler, options, new Pair<>(callback, messageBusActivityWrapper), priority);
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Builds the purchase role; the EGL setup is not run here.
     */
    public PurchasesEglSurface(PurchasesState state, DeviceCache cache, PurchaseExecutor executor, PurchaseDispatcher dispatcher) {
        this.displayOrState = state;
        this.contextOrCache = cache;
        this.surfaceOrExecutor = executor;
        this.windowOrDispatcher = dispatcher;
    }

}
