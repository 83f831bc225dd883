/*
 * Runs as a command-line entry through JUnit. Its single test launches the app, then, depending on
 * system properties, grants permissions, delivers a watch message or a push, makes bridge calls
 * and places a widget, printing what each step produced. Properties are read in a fixed order, so
 * one run can combine them. After a watch message, push or calls it prints the posted
 * notifications, and otherwise the activity's view tree. AppStartTest drives it by setting
 * properties and running the class.
 */
package com.bradelix

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import java.io.File
import org.json.JSONArray
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import standin.BridgeCall

/**
 * The app's start (README): `mvn -q test -Dtest=AppStart` launches MainApplication and MainActivity
 * as the launcher does and prints the screen's view tree. With `-Dcall=Module.method -Dargs='[...]'`
 * it then calls that React Native method through the app's own package, as JS would, and prints
 * what the promise or callback answered; `-Dcall=A.a;B.b -Dargs='[[...],[...]]'` makes several calls in turn;
 * `-Dgrant=perm1,perm2` grants runtime permissions first.
 * `-Dwatch=/path`: a paired watch sends that message to the phone (the app in the background);
 * `-Dpush='{"key":"value"}'`: Play services delivers a push with that data, and what JS got is printed.
 * With `-Dwidget=Name` it then places that home-screen widget (e.g. Streak, Chart, QuickAccess), has its receiver render it and taps it.
 * Images are decoded and drawn for real (Robolectric's native graphics), as on a device.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
  @Before fun flags() = ReactNativeFeatureFlagsForTests.setUp()

  @Test fun start() {
    val activity = AppLauncher.launch()
    // -Dgrant=perm1,perm2: runtime permissions the user has granted (e.g. Health Connect's).
    System.getProperty("grant")?.takeIf { it.isNotEmpty() }?.let {
      // Permissions are granted after launch, so the app's start runs without them and only the
      // later steps see them granted.
      org.robolectric.Shadows.shadowOf(activity.application).grantPermissions(*it.split(',').toTypedArray())
    }
    // -Dwatch=/workout-started: a paired watch sends that message; then the notifications posted are printed.
    val watch = System.getProperty("watch").orEmpty()
    if (watch.isNotEmpty()) AppLauncher.watchSends(watch)
    // -Dpush='{"workoutId":"w1"}': a push with that data arrives from Play services; the events JS got are printed.
    val push = System.getProperty("push").orEmpty()
    if (push.isNotEmpty()) {
      // The modules are created on the recording context before the push arrives; the list itself
      // is discarded.
      val context = AppLauncher.context(activity).also { AppLauncher.modules(it) }
      // Every value is read with getString, so {"workoutId":"w1"} becomes the map workoutId to w1.
      val data = org.json.JSONObject(push).let { o -> o.keys().asSequence().associateWith { o.getString(it) } }
      println("push $push -> " + AppLauncher.push(data).component!!.className)
      val end = System.currentTimeMillis() + 5_000
      // Waits up to five seconds for the first JS event. For each one it prints the first argument
      // as is and the second as JSON. If nothing arrives by the deadline, nothing is printed.
      while (context.jsCalls.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
      context.jsCalls.forEach { println("JS got ${it.third[0]} ${BridgeCall.toJson(it.third[1])}") }
    }
    val call = System.getProperty("call").orEmpty()
    // Chooses what to print: notifications after a watch message or push with no calls, otherwise
    // the view tree. Calls print their own answers and then the notifications.
    if (call.isEmpty() && (watch.isNotEmpty() || push.isNotEmpty())) {
      println(AppLauncher.notifications())
    } else if (call.isEmpty()) {
      println(AppLauncher.viewTree(activity.window.decorView))
    } else {
      // Several calls, separated by ';', run on the same modules; -Dargs is then the array of their arguments.
      val calls = call.split(';')
      // Files named by -Dinput are copied into the app's cache folder, which -Dargs names as {cache}.
      System.getProperty("input")?.split(',')?.forEach { File(it).copyTo(File(activity.cacheDir, File(it).name), true) }
      val args = (System.getProperty("args") ?: "[]").replace("{cache}", activity.cacheDir.path)
      // With several calls, args is a JSON array with one entry per call, each turned back into
      // its own argument text. For example, call=A.a;B.b with args [[1],["x"]] gives [1] and
      // ["x"]. Fewer entries than calls end in an index error.
      val argsList = if (calls.size > 1) JSONArray(args).let { a -> (0 until a.length()).map { a.get(it).toString() } } else listOf(args)
      // One module list is kept for all the calls, so module state carries from one call to the
      // next, unlike in AppLauncher.call.
      val modules = AppLauncher.modules(AppLauncher.context(activity))
      calls.forEachIndexed { i, c ->
        val (module, method) = c.split('.', limit = 2)
        println("$c(${argsList[i]}) -> " + BridgeCall.call(modules, module, method, argsList[i]))
        // What the call started: the services run (time passes between two calls from JS).
        AppLauncher.runServices()
      }
      // The notifications the services posted.
      println(AppLauncher.notifications())
    }
    // -Dwidget=Streak [-DwidgetId=1]: the launcher places that home-screen widget, its receiver renders it, and it is tapped.
    val widget = System.getProperty("widget").orEmpty()
    if (widget.isNotEmpty()) {
      WidgetHost.start()
      // The receiver's class name is built from the widget name: Streak gives
      // com.bradelix.widgets.streak.StreakWidgetReceiver.
      val receiver = Class.forName("com.bradelix.widgets.${widget.lowercase()}.${widget}WidgetReceiver")
      // The widget id defaults to 1 when -DwidgetId is not given.
      val view = WidgetHost.render(receiver, System.getProperty("widgetId")?.toInt() ?: 1)
      println("$widget widget shows ${WidgetHost.texts(view)}")
      // Routines in a lazy list carry their own tap targets (fill-in intents), which are not tapped here.
      println("$widget widget tap opens " + runCatching { WidgetHost.describe(WidgetHost.tap(view)) }.getOrElse { "nothing: ${it.message}" })
    }
  }
}
