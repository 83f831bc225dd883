/*
 * Opens and closes an inspector connection off the main thread by handing tasks to AsyncTask's
 * shared thread pool. The connection manager is built once, from a config cache whose update
 * notifications are ignored.
 */
package com.facebook.react.devsupport

import android.content.Context
import android.os.AsyncTask
import logging.Log2

internal class InspectorDevServerHelper(applicationContext: Context) : BaseInspectorHelper() {
  val inspector: InspectorConnectionManager

  init {
    val configCache = ConfigCache(applicationContext, NoOpInspectorCallback())
    inspector = InspectorConnectionManager(configCache, applicationContext, configCache.config)
  }

  override fun disconnect() {
    InspectorTask(0, inspector).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOf<Void>())
  }

  override fun connect() {
    // No connect task starts when a connection is already recorded.
    if (inspector.connection != null) {
      Log2.log("ReactNative", "Inspector connection already open, nooping.")
    } else {
      NullClassPredicate(inspector).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOf<Void>())
    }
  }

  /** Callbacks from [ConfigCache] we don't need/care about for Inspector. */
  class NoOpInspectorCallback : ConfigCache.UpdateListener {
    override fun onUpdate() = Unit
  }
}
