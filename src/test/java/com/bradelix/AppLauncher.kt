/*
 * Drives the app under Robolectric the way Android and other apps would. launch() prepares the
 * package manager, WorkManager, Firebase and the timer service binding, then builds MainActivity
 * and drains the main looper. The other entries act after a launch: context() makes the bridge
 * context that module calls run on, runServices(), push() and watchSends() deliver what the app
 * started or received, and notifications() and viewTree() turn the results into text for
 * comparison. State lives in Robolectric's shadows and in timerService, which launch() sets before
 * runServices() uses it.
 */
package com.bradelix

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import expo.modules.ExpoModulesPackage
import androidx.startup.InitializationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.bradelix.services.TimerNotificationService
import com.google.android.gms.wearable.WearableListenerService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import standin.BridgeCall
import standin.FirebaseServerStandIn
import standin.RecordingReactContext
import standin.ShadowReactHostImpl
import standin.WearHost

/** Starts the app as the launcher does and makes module calls as JS does, for AppStart and the tests. */
object AppLauncher {
  /**
   * Order matters: packages are installed and WorkManager and Firebase are set up before the
   * activity is built, so they already exist when the Application and activity start. The final
   * idle runs what onCreate and onResume posted to the main thread.
   */
  fun launch(): MainActivity {
    installSettingsApp()
    installPlayServices()
    // In the app androidx.startup starts WorkManager where the manifest's InitializationProvider names its initializer;
    // here work-testing's, running work on the caller's thread (without the entry WorkManager.getInstance fails, as on a device).
    val app = RuntimeEnvironment.getApplication()
    // Reads the meta-data of the manifest's InitializationProvider. A null bundle leaves startup
    // null, the comparison is then false, and the else branch runs.
    val startup = app.packageManager.getProviderInfo(ComponentName(app, InitializationProvider::class.java), PackageManager.GET_META_DATA).metaData
    if (startup?.getString("androidx.work.WorkManagerInitializer") == "androidx.startup")
      WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    else WorkManagerImpl.setDelegate(null)
    // Android creates the manifest's providers as the process starts; Robolectric leaves that to the test.
    // Each launch is a new process: no Firebase app of an earlier one's Application is kept.
    FirebaseApp.clearInstancesForTest()
    // Runs after clearInstancesForTest, so the default Firebase app this provider creates belongs
    // to this launch.
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.bradelix.firebaseinitprovider")
    FirebaseServerStandIn.install(RuntimeEnvironment.getApplication())
    // The same intent a launcher tap sends: the MAIN action and the LAUNCHER category, addressed
    // explicitly to MainActivity.
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
      .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
    // The binding is registered before the activity is built, so a bindService made while the
    // activity starts already finds a binder.
    hostServices()
    // setup() takes the activity through create, start, postCreate, resume and visible in turn.
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
  }

  /** Stand-in for the system Settings app (another app, not installed here): its storage screen answers the action. */
  val settingsStorage = ComponentName("com.android.settings", "com.android.settings.StorageSettings")

  /** Stand-in for Google Play services being on the device (its Block Store service: standin.ShadowBlockstore). */
  fun installPlayServices() = shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(
    PackageInfo().apply { packageName = "com.google.android.gms"; applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gms" } })

  /**
   * addActivityIfNotPresent keeps a repeated launch from adding the screen twice. The filter
   * carries CATEGORY_DEFAULT, which implicit startActivity intents need in order to match.
   * Removing the activity later makes the action resolve to nothing.
   */
  fun installSettingsApp() = shadowOf(RuntimeEnvironment.getApplication().packageManager).run {
    addActivityIfNotPresent(settingsStorage)
    addIntentFilterForActivity(settingsStorage, IntentFilter(Settings.ACTION_INTERNAL_STORAGE_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT) })
  }


  /** The app's own package on a bridge context whose current activity is [activity]; the React host's current context. */
  fun context(activity: MainActivity) = RecordingReactContext(activity.application).apply {
    onHostResume(activity)
    // Each call replaces the previous one, so the React host hands out the context from the latest
    // context() call.
    ShadowReactHostImpl.currentReactContext = this
  }

  /** The app's bound service, created as Android creates it for bindService (launch() sets it up). */
  lateinit var timerService: ServiceController<TimerNotificationService>

  /** Android's part in binding: bindService of TimerNotificationService connects to the service's own binder. */
  private fun hostServices() {
    val app = RuntimeEnvironment.getApplication()
    // create() runs the service's onCreate once here. Every later start command in runServices
    // reaches this same instance.
    timerService = Robolectric.buildService(TimerNotificationService::class.java).create()
    // The binder is taken once, from an empty intent, so every bindService of the service gets
    // that same binder whatever its intent carries.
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
      // Empties the started-service queue. Intents without extras, which include bindService's,
      // are skipped. Each remaining intent is delivered with flags 0 and start id 1.
      val intent = shadowOf(app).nextStartedService ?: break
      if (intent.extras != null) timerService.withIntent(intent).startCommand(0, 1)
    }
    // Idles every other live looper, such as the service's handler thread, so the messages queued
    // there are handled before the wait. Threads that have ended are left out.
    ShadowLooper.getAllLoopers().filter { it != Looper.getMainLooper() && it.thread.isAlive }.forEach { shadowOf(it).idle() }
    Thread.sleep(waitMs)
    // The main looper is idled last, so what the countdown thread posted to it during the sleep is
    // handled before notifications are read.
    shadowOf(Looper.getMainLooper()).idle()
  }

  /** The notifications posted, each with its channel, title and text, the activity its tap opens, and its custom layout's view tree. */
  fun notifications(): String {
    val app = RuntimeEnvironment.getApplication()
    // Produces one line per notification, in the order the NotificationManager shadow lists them.
    // The big layout is used in preference to the normal one. Each layout is inflated into a
    // throwaway FrameLayout so viewTree can print it, indented one level.
    return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.joinToString("\n") { n ->
      val layout = (n.bigContentView ?: n.contentView)?.apply(app, FrameLayout(app))?.let { "\n" + viewTree(it, 1) } ?: ""
      // The tap's intent, resolved through the manifest as Android resolves it.
      val tap = n.contentIntent?.let { shadowOf(it).savedIntent }?.let { i ->
        " tap opens ${app.packageManager.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.name?.substringAfterLast('.') ?: "nothing"} ${i.data ?: ""}" } ?: ""
      "notification [${n.channelId}] \"${n.extras.getCharSequence("android.title")}\" \"${n.extras.getCharSequence("android.text")}\"" +
        " actions ${n.actions?.map { it.title.toString() }}" + tap + layout
    }
  }

  /**
   * Play services delivers a high-priority push carrying [data] to the receiver the manifest gives for it; firebase-messaging's
   * receiver starts the MESSAGING_EVENT service that the manifest resolves, which handles it. Returns that service's intent.
   */
  fun push(data: Map<String, String>): Intent {
    val app = RuntimeEnvironment.getApplication()
    // The broadcast is limited to the app's package and flagged foreground. A message id built
    // from nanoTime gives each push its own id.
    app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName).addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
      .putExtra("google.message_id", "m${System.nanoTime()}").putExtra("from", "0").apply { data.forEach { (k, v) -> putExtra(k, v) } })
    // Polls for up to ten seconds until the service start appears. Each round idles the main
    // looper, sleeps 10 ms and scans the queue. Once the time is up, check throws an
    // IllegalStateException.
    val end = System.currentTimeMillis() + 10_000
    var start: Intent? = null
    // Each scan takes intents off the queue as it reads them. Intents that do not match and come
    // before a match are consumed, while those after it stay queued.
    while (start == null) {
      check(System.currentTimeMillis() < end) { "the push started no service" }
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
      // (bindService's intents are listed too: firebase-messaging binds MESSAGING_EVENT by package alone)
      start = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action == "com.google.firebase.MESSAGING_EVENT" && it.component != null }
    }
    // The class is loaded from the resolved component's name, so whichever service the manifest
    // declares for MESSAGING_EVENT is the one that runs.
    @Suppress("UNCHECKED_CAST") val service = Class.forName(start.component!!.className) as Class<android.app.Service>
    // The service is built from the start intent itself so it sees the message's extras. create
    // and then startCommand mirror onCreate followed by onStartCommand.
    Robolectric.buildService(service, start).create().startCommand(0, 1)
    return start
  }

  /** A paired watch sends [path] to the phone: Play services hands it to the app's listener service that the manifest names for it. */
  fun watchSends(path: String) {
    val app = RuntimeEnvironment.getApplication()
    val info = app.packageManager.resolveService(Intent("com.google.android.gms.wearable.MESSAGE_RECEIVED", Uri.parse("wear://watch$path")).setPackage(app.packageName), 0)
      ?: return println("the watch's $path reaches no listener: the manifest's filters take no such path")
    @Suppress("UNCHECKED_CAST") val service = Class.forName(info.serviceInfo.name) as Class<WearableListenerService>
    // A new service instance is made for each message; it receives an empty payload from the node
    // "watch".
    Robolectric.buildService(service).create().get().onMessageReceived(WearHost.Message("watch", path, ByteArray(0)))
  }

  /** The modules of MainApplication's package list (the app's own package and Expo's). */
  fun modules(context: RecordingReactContext) = listOf(AppPackage(), ExpoModulesPackage()).flatMap { it.createNativeModules(context) }

  /**
   * The module list is built anew for every call, so module instance state does not carry from one
   * call to the next. The answer comes back as text such as resolve: null, reject: code message,
   * or returned: "normal".
   */
  fun call(context: RecordingReactContext, module: String, method: String, argsJson: String): String =
    BridgeCall.call(modules(context), module, method, argsJson)

  /**
   * Prints one line per view, indented two spaces per level of depth, giving the class name,
   * resource entry name, text and a hidden mark. For example, a visible TextView with id title
   * showing Hi at depth 1 gives two spaces, then TextView #title "Hi".
   */
  fun viewTree(v: View, depth: Int = 0): String {
    val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
    // getResourceEntryName throws for ids with no resource name, such as generated ones.
    // runCatching leaves those views unnamed.
    val id = if (v.id != View.NO_ID) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
    val line = "  ".repeat(depth) + v.javaClass.simpleName + id + text + (if (v.visibility != View.VISIBLE) " (hidden)" else "")
    val children = (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { viewTree(g.getChildAt(it), depth + 1) } } ?: emptyList()
    return (listOf(line) + children).joinToString("\n")
  }
}
