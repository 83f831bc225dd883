package com.bradelix

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bradelix.services.TimerNotificationService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import standin.BridgeCall
import standin.RecordingReactContext
import standin.ShadowReactHostImpl

/** Starts the app as the launcher does and makes module calls as JS does, for AppStart and the tests. */
object AppLauncher {
  fun launch(): MainActivity {
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
      .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
    hostServices()
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
  }

  /** The app's own package on a bridge context whose current activity is [activity]; the React host's current context. */
  fun context(activity: MainActivity) = RecordingReactContext(activity.application).apply {
    onHostResume(activity)
    ShadowReactHostImpl.currentReactContext = this
  }

  /** The app's bound service, created as Android creates it for bindService (launch() sets it up). */
  lateinit var timerService: ServiceController<TimerNotificationService>

  /** Android's part in binding: bindService of TimerNotificationService connects to the service's own binder. */
  private fun hostServices() {
    val app = RuntimeEnvironment.getApplication()
    timerService = Robolectric.buildService(TimerNotificationService::class.java).create()
    shadowOf(app).setComponentNameAndServiceForBindService(
      ComponentName(app, TimerNotificationService::class.java), timerService.get().onBind(Intent()))
  }

  /**
   * Android's part in starting: each startForegroundService of the service reaches its onStartCommand (bindService's
   * intents are listed as started too; the app's start intents carry the message extras), then the service's handler
   * thread finishes its messages and its countdown thread gets [waitMs] to post.
   */
  fun runServices(waitMs: Long = 300) {
    val app = RuntimeEnvironment.getApplication()
    while (true) {
      val intent = shadowOf(app).nextStartedService ?: break
      if (intent.extras != null) timerService.withIntent(intent).startCommand(0, 1)
    }
    ShadowLooper.getAllLoopers().filter { it != Looper.getMainLooper() && it.thread.isAlive }.forEach { shadowOf(it).idle() }
    Thread.sleep(waitMs)
    shadowOf(Looper.getMainLooper()).idle()
  }

  /** The notifications posted, each with its channel, title and text and its custom layout's view tree. */
  fun notifications(): String {
    val app = RuntimeEnvironment.getApplication()
    return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.joinToString("\n") { n ->
      val layout = (n.bigContentView ?: n.contentView)?.apply(app, FrameLayout(app))?.let { "\n" + viewTree(it, 1) } ?: ""
      "notification [${n.channelId}] \"${n.extras.getCharSequence("android.title")}\" \"${n.extras.getCharSequence("android.text")}\"" +
        " actions ${n.actions?.map { it.title.toString() }}" + layout
    }
  }

  fun call(context: RecordingReactContext, module: String, method: String, argsJson: String): String =
    BridgeCall.call(AppPackage().createNativeModules(context), module, method, argsJson)

  fun viewTree(v: View, depth: Int = 0): String {
    val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
    val id = if (v.id != View.NO_ID) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
    val line = "  ".repeat(depth) + v.javaClass.simpleName + id + text + (if (v.visibility != View.VISIBLE) " (hidden)" else "")
    val children = (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { viewTree(g.getChildAt(it), depth + 1) } } ?: emptyList()
    return (listOf(line) + children).joinToString("\n")
  }
}
