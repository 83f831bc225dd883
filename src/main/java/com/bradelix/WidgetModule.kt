/*
 * Exposes home-screen widget controls to React Native. updateWidgetData hands a string to
 * WidgetStore.persistPreferences, and reloadAllWidgets then re-runs update on every placed
 * instance of each listed Glance widget class from a background coroutine. The config methods
 * finish or cancel the widget configuration activity that a static field holds.
 */
package com.bradelix

import android.util.Log
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.bradelix.widgets.BaseWidgetActivity
import com.bradelix.widgets.WidgetStore
import com.bradelix.widgets.calendar.CalendarWidget
import com.bradelix.widgets.calendarstats.CalendarStatsWidget
import com.bradelix.widgets.chart.ChartWidget
import com.bradelix.widgets.dayroutine.DayRoutineWidget
import com.bradelix.widgets.lastroutines.LastRoutinesWidget
import com.bradelix.widgets.lastworkouts.LastWorkoutsWidget
import com.bradelix.widgets.quickaccess.QuickAccessWidget
import com.bradelix.widgets.rest.RestWidget
import com.bradelix.widgets.streak.StreakWidget
import com.bradelix.widgets.weeklystats.WeeklyStatsWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WidgetModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "WidgetModule"
    }

    @ReactMethod
    fun updateWidgetData(widgetData: String, promise: Promise) {
        // Only persists the data; no widget is redrawn until reloadAllWidgets runs.
        WidgetStore.persistPreferences(widgetData, reactApplicationContext)
        promise.resolve(null)
    }

    @ReactMethod
    fun reloadAllWidgets(promise: Promise) {
        // A new IO-dispatcher scope is created per call, so the method returns at once and the
        // promise settles later from the coroutine.
        CoroutineScope(Dispatchers.IO).run {
            launch(
                block = {
                    try {
                        val appWidgetManager = GlanceAppWidgetManager(reactApplicationContext)
                        // Only these widget classes are refreshed; a widget class not listed here
                        // keeps its old content after this call.
                        val widgets =
                            arrayOf<GlanceAppWidget>(
                                ChartWidget(),
                                CalendarWidget(),
                                StreakWidget(),
                                RestWidget(),
                                LastRoutinesWidget(),
                                CalendarStatsWidget(),
                                WeeklyStatsWidget(),
                                DayRoutineWidget(),
                                LastWorkoutsWidget(),
                                QuickAccessWidget(),
                            )
                        for (provider in widgets.asList()) {
                            reloadWidget(appWidgetManager, provider)
                        }

                        promise.resolve(null)
                    } catch (e: Exception) {
                        Log.e("Liftbook", "Error updating widgets: ${e.message}")
                        promise.reject("UpdateError", e)
                    }
                },
            )
        }
    }

    suspend fun reloadWidget(
        manager: GlanceAppWidgetManager,
        widget: GlanceAppWidget,
    ) {
        // Returns one id per placed instance of this class; with none placed, nothing is updated.
        for (glanceId in manager.getGlanceIds(widget.javaClass)) {
            widget.update(reactApplicationContext, glanceId)
        }
    }

    @ReactMethod
    fun completeConfigActivity() {
        // Does nothing when no configuration activity is held.
        configActivity?.complete()
    }

    @ReactMethod
    fun cancelConfigActivity() {
        configActivity?.cancel()
    }

    companion object {
        /**
         * Static, so it is shared by every module instance; null means the config methods do
         * nothing.
         */
        var configActivity: BaseWidgetActivity? = null
    }
}
