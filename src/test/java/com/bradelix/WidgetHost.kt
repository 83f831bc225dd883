/*
 * Drives app widgets through a host under Robolectric, from placing a widget to reading its
 * rendered view and what a tap on it starts. start must run first. render registers a provider and
 * binds an id on the shadow AppWidgetManager. deliver then hands the update broadcast straight to
 * one receiver instance, and await advances the main looper until the host's view for that id
 * shows the expected texts. texts, tap and describe then read that view: its visible strings, the
 * activity a click starts, and a one-line summary of that intent.
 */
package com.bradelix

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBroadcastPendingResult
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The launcher's app-widget host for the tests and AppStart: binds a widget to its receiver, sends
 * the APPWIDGET_UPDATE broadcast and waits for Glance's session to put the RemoteViews up.
 */
object WidgetHost {
  /**
   * A getter, so every use reads the application of the test now running rather than one captured
   * when the object was first touched.
   */
  private val ctx: Context get() = RuntimeEnvironment.getApplication()
  /**
   * Also a getter: the shadow is looked up afresh on each use, so installed providers and bound
   * ids belong to the current test's manager.
   */
  private val manager get() = shadowOf(AppWidgetManager.getInstance(ctx))

  /**
   * Must run before render: SynchronousExecutor runs each enqueued work item at once on the thread
   * that enqueues it, so no worker thread has to be waited for.
   */
  fun start() = WorkManagerTestInitHelper.initializeTestWorkManager(
    ctx, Configuration.Builder().setExecutor(SynchronousExecutor()).build())

  /** Places widget [id] of [receiver] as the host does and has the receiver render it; returns its view. */
  fun render(receiver: Class<*>, id: Int, until: (List<String>) -> Boolean = { it.isNotEmpty() }): View {
    val info = AppWidgetProviderInfo().apply {
      provider = ComponentName(ctx, receiver)
      minWidth = 250; minHeight = 250
      initialLayout = androidx.glance.appwidget.R.layout.glance_default_loading_layout
    }
    manager.addInstalledProvider(info)
    // A null profile asks for the caller's own profile (Robolectric keys these lists by the handle given).
    manager.addInstalledProvidersForProfile(null, info)
    // Binds id to this provider, so the update below can address it and getViewFor has a view to
    // return for it.
    manager.addBoundWidget(id, info)
    // The update lists only this id, so the receiver redraws just the widget placed here.
    deliver(receiver, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
      .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
    return await(id, until)
  }

  /**
   * Delivers the broadcast to [receiver] alone, as the system does for an explicit intent (Robolectric's
   * sendBroadcast hands manifest receivers every intent whose action they filter, whatever its component).
   */
  fun deliver(receiver: Class<*>, intent: Intent) {
    // A fresh receiver on each call, built through its no-argument constructor, which every
    // receiver class passed in must have.
    val r = receiver.getDeclaredConstructor().newInstance() as BroadcastReceiver
    // ShadowBroadcastPendingResult.create is not public, hence the reflective lookup with
    // isAccessible. The four parameter types must match its signature exactly, or
    // getDeclaredMethod throws NoSuchMethodException.
    val create = ShadowBroadcastPendingResult::class.java.getDeclaredMethod("create",
      Int::class.java, String::class.java, Bundle::class.java, Boolean::class.java).apply { isAccessible = true }
    // Without a pending result, goAsync would return null. This gives it one with result code 0,
    // no data, no extras and not ordered, so a receiver that finishes its work asynchronously can
    // still call finish.
    r.setPendingResult(create.invoke(null, 0, null, null, false) as BroadcastReceiver.PendingResult)
    // Calls onReceive directly on this thread instead of going through the broadcast queue that
    // sendBroadcast would use.
    shadowOf(r).onReceive(ctx, intent, AtomicBoolean(false))
  }

  /** Idles the main looper (Glance's session delays on it) until the widget's texts satisfy [until]. */
  fun await(id: Int, until: (List<String>) -> Boolean): View {
    // A real wall-clock deadline of ten seconds, separate from the virtual time the looper is
    // moved through.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
      // Each round moves the main looper's clock on by 50 ms and runs whatever falls due. A
      // session that posts a 120 ms delay is therefore served in the third round.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
      val view = manager.getViewFor(id)
      // A null view, or texts that until rejects, means the redraw has not landed yet, so the loop
      // goes on rather than failing.
      if (view != null && until(texts(view))) return view
      // Once past the deadline, the failure message lists the texts last seen, or null if the host
      // had no view for the id.
      check(System.currentTimeMillis() < end) { "widget $id showed ${view?.let(::texts)}" }
      // A short real sleep gives threads outside the looper time to post their results.
      Thread.sleep(5)
    }
  }

  /**
   * Collects strings depth-first in child order and drops empty TextView texts. AdapterView must
   * be matched before ViewGroup, which it extends; otherwise only its current children would be
   * read instead of every adapter item. Each item view is built through getView with no view to
   * reuse. Example: a frame holding a title TextView and a two-row list yields the title, then
   * each row's strings.
   */
  fun texts(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
    // Lazy lists and grids are collection views: their items come from the adapter.
    is AdapterView<*> -> v.adapter?.let { a -> (0 until a.count).flatMap { texts(a.getView(it, null, v)) } }.orEmpty()
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
  }

  /** Taps the outermost clickable view and returns the intent that the tap started. */
  fun tap(v: View): Intent {
    // clickable searches in pre-order, so a click handler on the root wins over one on any child.
    checkNotNull(clickable(v)) { "the widget shows nothing to tap" }.performClick()
    // nextStartedActivity takes intents off the application's queue of started activities, so a
    // tap returns the first activity started that has not been read yet.
    val app = shadowOf(RuntimeEnvironment.getApplication())
    val end = System.currentTimeMillis() + 10_000
    while (true) {
      // Same polling as await: the click may reach startActivity only after posted looper work
      // runs.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
      app.nextStartedActivity?.let { return it }
      // Fails once ten seconds pass with no activity started.
      check(System.currentTimeMillis() < end) { "the tap started no activity" }
      Thread.sleep(5)
    }
  }

  /**
   * Returns the view itself when it has a click listener. Otherwise it returns the first match
   * found in its children's subtrees in order, or null for a leaf without a listener.
   */
  private fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }

  /** What a started intent asks for: the deep link, or the activity and its "path" extra. */
  fun describe(intent: Intent) = intent.component?.let { "${it.className.substringAfterLast('.')} path=${intent.getStringExtra("path")}" }
    ?: intent.data.toString()
}
