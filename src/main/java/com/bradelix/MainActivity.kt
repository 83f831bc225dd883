/*
 * Hosts the React Native screen and forwards timer messages from JavaScript to a bound
 * TimerNotificationService. sendMessageToService debounces each message in a coroutine under a
 * lock, then calls sendMessageToServiceNow. That call either unbinds, sends to the bound service,
 * or stores the message and binds, in which case onServiceConnected delivers it. All service calls
 * go through the companion's instance, which onCreate sets to the newest activity. onCreate also
 * covers the window with a black logo overlay and registers it with SplashScreenModule.
 */
package com.bradelix

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.window.SplashScreenView
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.bradelix.healthconnect.HealthConnectPermissionDelegate
import com.bradelix.notifications.NotificationsModule
import com.bradelix.services.TimerNotificationService

import expo.modules.ReactActivityDelegateWrapper
import io.branch.rnbranch.RNBranchModule
import io.sentry.Sentry

import java.util.Date
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock
import kotlin.math.max
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

class MainActivity : ReactActivity() {
  /**
   * Keeps mService and mIsBound in step with the binding, and delivers a message that was queued
   * while the service was unbound.
   */
  private val serviceConnection = object : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
      if (!TimerNotificationService.isSupported) return
      val localService = service as TimerNotificationService.TimerNotificationServiceBinder?
      mService =  localService?.service
      // This is called when the connection with the service has been
      // established, giving us the service object we can use to
      // interact with the service.
      mIsBound = mService != null
      // pendingMessage is cleared before sending, so a stored message is delivered at most once
      // even if the service connects again.
      if (mIsBound == true) {
        val message = pendingMessage
        if (message != null) {
          pendingMessage = null
          mService?.sendMessage(message)
        }
      }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
      if (!TimerNotificationService.isSupported) return
      // This is called when the connection with the service has been
      // unexpectedly disconnected -- that is, its process crashed.
      mIsBound = false
    }
  }
  /**
   * Holds only one message, so a newer unsent message overwrites an older one.
   */
  var pendingMessage: Bundle? = null
  var mService: TimerNotificationService? = null
  /**
   * Null until the first connection; every check compares against true, so null counts as unbound.
   */
  var mIsBound: Boolean? = null

  companion object {
    /**
     * Binds through whichever activity instance holds, and does nothing if there is none; bind
     * failures are reported to Sentry instead of being thrown.
     */
    private fun connectService() {
      if (!TimerNotificationService.isSupported) return
      val activity = instance ?: return
      try {
        activity.bindService(
                Intent(activity, TimerNotificationService::class.java),
                activity.serviceConnection,
                Context.BIND_AUTO_CREATE
        )
      } catch (e: Exception) {
        Sentry.captureException(e)
      }
    }

    private fun disconnectService() {
      if (!TimerNotificationService.isSupported) return
      val activity = instance ?: return
      // Unbinding and clearing mIsBound happen together under the activity's monitor, so a second
      // call finds mIsBound false and does nothing.
      synchronized(activity) {
        if (activity.mIsBound == true) {
          activity.unbindService(activity.serviceConnection)
          activity.mIsBound = false
        }
      }
    }

    @JvmStatic
    fun onSplashExitAnimation(activity: MainActivity, systemSplashScreenView: SplashScreenView) {
      val window = activity.window
      window.decorView.viewTreeObserver.addOnPreDrawListener(
        object : ViewTreeObserver.OnPreDrawListener {
          // The listener removes itself on the first pre-draw, so the splash is removed only once;
          // returning true lets that frame draw.
          override fun onPreDraw(): Boolean {
            window.decorView.viewTreeObserver.removeOnPreDrawListener(this)
            // Remove the system splash once the first frame is about to be drawn
            systemSplashScreenView.remove()
            return true
          }
        }
      )
    }

    internal var instance: MainActivity? = null
      private set
    /**
     * The debouncer state is shared by all calls and is changed only while holding
     * sendMessageToServiceDebouncerLock.
     */
    internal var sendMessageToServiceDebouncer: Job? = null
    internal var lastMessageSentToService: Date = Date()
    internal var onMessageSentOrCancelled: Consumer<Boolean>? = null
    private val sendMessageToServiceDebouncerLock = ReentrantLock()

    /**
     * messageType 2 unbinds. Otherwise a bound service gets the bundle directly. If unbound and
     * starting is allowed, the bundle is queued and a bind starts. If neither holds, the message
     * is dropped.
     */
    internal fun sendMessageToServiceNow(extras: Bundle, isAllowedToStartService: Boolean) {
      if (!TimerNotificationService.isSupported) return
      val activity = instance ?: return
      val messageType = extras.getInt("messageType", 0)
      if (messageType == 2) disconnectService()
      else if (activity.mIsBound == true) {
        try {
          activity.mService?.sendMessage(extras)
        }
        catch(e: Exception) {
          Sentry.captureException(e)
        }
      }
      else if (isAllowedToStartService) {
        activity.pendingMessage = extras
        connectService()
      }
    }

    /**
     * Each call replaces any job still waiting, so during a burst of calls only the last message
     * is sent; every replaced caller's callback gets false.
     */
    fun sendMessageToService(extras: Bundle, isAllowedToStartService: Boolean, resultCallback: Consumer<Boolean>?) {
      if (!TimerNotificationService.isSupported) return
      sendMessageToServiceDebouncerLock.withLock(
        fun () {
          // Cancel any previous pending job and report it as not sent
          if (sendMessageToServiceDebouncer != null) {
            sendMessageToServiceDebouncer?.cancel()
            MainActivity.onMessageSentOrCancelled?.accept(false)
          }
          MainActivity.onMessageSentOrCancelled = resultCallback
          sendMessageToServiceDebouncer = CoroutineScope(Dispatchers.Main).launch {
            // Messages are kept at least 1 second apart, except messageType 3;
            // a 100 ms margin is always added.
            val delayForKeepAwakeMessageMs = 100
            // For example, if the last send was 300 ms ago, a timer message waits 100 + 700 = 800
            // ms. After 1500 ms the max clamps to 0 and the wait is 100 ms. messageType 3 also
            // waits only 100 ms.
            val delayForTimerMessage = (
              if (extras.getInt("messageType", 0) == 3) 0.milliseconds
              else max(0, 1000 - (Date().time - MainActivity.lastMessageSentToService.time)).milliseconds
            )
            delay(delayForKeepAwakeMessageMs.milliseconds + delayForTimerMessage)
            sendMessageToServiceDebouncerLock.withLock {
              // This check catches a cancel that arrives after the delay ends but before the lock
              // is taken, so a replaced job never sends.
              if (!coroutineContext.job.isActive) return@launch
              sendMessageToServiceDebouncer = null
              // The send runs in a new coroutine after the lock is released. The callback is read
              // when the coroutine runs, so it is the one set by the latest call. The new
              // timestamp feeds the next call's delay.
              CoroutineScope(Dispatchers.Main).launch {
                MainActivity.sendMessageToServiceNow(extras, isAllowedToStartService)
                MainActivity.onMessageSentOrCancelled?.accept(true)
                lastMessageSentToService = Date();
              }
            }
          }
        }
      )
    }
  }
  // A getter, not a field: ReactActivity calls createReactActivityDelegate from its constructor,
  // before this class's fields are set.
  val log get() = AppLog

  init {
    log.debug("Instantiate MainActivity")
    with(log) { flushAppLog() }
  }

  private fun dismissSystemSplashImmediately() {
    splashScreen.setOnExitAnimationListener(SplashExitListener(this))
  }

  /**
   * The overlay is added straight to the decor view, so it sits above the React content until
   * SplashScreenModule.splashView is removed elsewhere.
   */
  private fun showSplashOverlay() {
    if (Build.VERSION.SDK_INT >= 31) {
      dismissSystemSplashImmediately()
    }
    // The logo size comes from dimension resources, and FIT_XY stretches the image to exactly that
    // box.
    val logoWidth = resources.getDimensionPixelSize(R.dimen.splash_logo_width)
    val logoHeight = resources.getDimensionPixelSize(R.dimen.splash_logo_height)

    // Black full-screen overlay with the centered splash logo
    val container = FrameLayout(this).apply {
      setBackgroundColor(Color.BLACK)
      layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    val logo = ImageView(this).apply {
      setImageResource(R.drawable.splash_logo)
      scaleType = ImageView.ScaleType.FIT_XY
      layoutParams = FrameLayout.LayoutParams(logoWidth, logoHeight, Gravity.CENTER)
    }

    container?.addView(logo)

    (window.decorView as ViewGroup).addView(container)
    SplashScreenModule.splashView = container
  }

  override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
    // The override configuration is ignored up to Android 7.1
    if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N_MR1) {
      // Skipping super here means the override configuration is never applied on API 25 and below.
      return
    }
    super.applyOverrideConfiguration(overrideConfiguration)
  }

  override fun getMainComponentName(): String = "Hevy"

  override fun createReactActivityDelegate(): ReactActivityDelegate {
    // The Expo wrapper surrounds the default delegate, and fabricEnabled chooses whether the new
    // architecture entry point is used.
    val delegate = ReactActivityDelegateWrapper(
      this,
      DefaultReactActivityDelegate(
        this,
        mainComponentName,
        DefaultNewArchitectureEntryPoint.fabricEnabled
      )
    )
    log.debug("createReactActivityDelegate() ok")
    with(log) { flushAppLog() }
    return delegate
  }

  override fun invokeDefaultOnBackPressed() {
    log.debug("MainActivity.invokeDefaultOnBackPressed()")
    // At the task root the task is moved to the back instead of being finished, so the activity
    // stays alive.
    if (isTaskRoot) {
      moveTaskToBack(true)
    } else {
      finish()
    }
    with(log) { flushAppLog() }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    log.debug("MainActivity.onCreate() enter")
    // installSplashScreen has to run before super.onCreate, as the AndroidX splash library
    // requires, and the overlay is added before both.
    showSplashOverlay()
    installSplashScreen()
    // The saved instance state is not restored
    super.onCreate(null)
    val win: Window = getWindow()
    // Content is laid out edge to edge behind the system bars.
    androidx.core.view.WindowCompat.setDecorFitsSystemWindows(win, false)
    log.debug("ReactActivity.onCreate() ok")
    log.debug("Detecting and handling push notification launch")
    val prevInstance = instance
    log.debug("prevInstance is ${if (prevInstance == null) "" else "not "}null")
    log.debug("instance ${if (equals(prevInstance)) "==" else "!="} prevInstance")
    // A newer activity replaces the old one here, so service calls always act through the most
    // recently created activity.
    instance = this
    // Resize on keyboard is set explicitly only on API 29 and below.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    NotificationsModule.handlePushNotificationLaunch(intent)
    // The package name identifies the Health Connect app whose permission flow the delegate
    // handles.
    HealthConnectPermissionDelegate.setPermissionDelegate(this, "com.google.android.apps.healthdata")
    log.debug("MainActivity.onCreate() ok")
    with(log) { flushAppLog() }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig);
    // Configuration changes are also forwarded to the React host.
    reactHost.onConfigurationChanged(this)
  }

  override fun onStart() {
    log.debug("MainActivity.onStart() enter")
    super.onStart()
    log.debug("ReactActivity.onStart() ok")

    // The Branch session starts from the current intent's data on every start, including returns
    // from the background.
    RNBranchModule.initSession(intent.data, this)
    log.debug("MainActivity.onStart() ok")
    with(log) { flushAppLog() }
  }

  override fun onNewIntent(intent: Intent) {
    log.debug("MainActivity.onNewIntent() enter")
    super.onNewIntent(intent)
    log.debug("ReactActivity.onNewIntent() ok")
    // The new intent replaces the stored one, so later reads of intent, such as the Branch init in
    // onStart, see it.
    this.intent = intent
    log.debug("MainActivity.onNewIntent() ok")
    with(log) { flushAppLog() }
  }

  override fun onDestroy() {
    log.debug("MainActivity.onDestroy() enter")
    // The service is unbound before super.onDestroy, while the activity can still unbind.
    disconnectService()
    super.onDestroy()
    log.debug("MainActivity.onDestroy() ok")
    with(log) { flushAppLog() }
  }
}
