package com.bradelix

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.BridgeCall
import standin.FirebaseServerStandIn
import standin.RecordingReactContext

/** Starts the app as the launcher does and makes module calls as JS does, for AppStart and the tests. */
object AppLauncher {
  fun launch(): MainActivity {
    // In the app androidx.startup starts WorkManager; here work-testing's, running work on the caller's thread.
    WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
      Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    // Android creates the manifest's providers as the process starts; Robolectric leaves that to the test.
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.bradelix.firebaseinitprovider")
    FirebaseServerStandIn.install(RuntimeEnvironment.getApplication())
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
      .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
  }

  /** The app's own package on a bridge context whose current activity is [activity]. */
  fun context(activity: MainActivity) = RecordingReactContext(activity.application).apply { onHostResume(activity) }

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
