/*
 * Keeps the latest widget data in process-wide state flows, loaded from a JSON string in private
 * SharedPreferences. persistPreferences saves a new string and then calls hydrate, which parses it
 * and rebuilds two lookups: day stats keyed by date and routines grouped by folder id. Until
 * hydrate runs, the flows hold null and empty maps.
 */
package com.bradelix.widgets

import android.content.Context
import androidx.core.content.edit
import json.JsonParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object WidgetStore {
    private const val WIDGET_PREFERENCES_KEY = "widget_preferences"
    private const val WIDGET_DATA_KEY = "widget_preferences"

    private val _widgetData =
        MutableStateFlow<WidgetData?>(null)
    val widgetData: StateFlow<WidgetData?> = _widgetData
    private val _dayStatsMap =
        MutableStateFlow<Map<String, WorkoutDayStats>>(emptyMap())
    val dayStatsMap: StateFlow<Map<String, WorkoutDayStats>> = _dayStatsMap
    private val _routineMap =
        MutableStateFlow<Map<String, List<RoutineWidget>>>(emptyMap())
    val routineMap: StateFlow<Map<String, List<RoutineWidget>>> = _routineMap

    fun hydrate(context: Context) {
        val sharedPreferences = context.getSharedPreferences(WIDGET_PREFERENCES_KEY, Context.MODE_PRIVATE)
        val widgetData = sharedPreferences.getString(WIDGET_DATA_KEY, null)?.let {
            JsonParser().parse(WidgetData::class.java, it)
        }
        _widgetData.value = widgetData
        // Deserialized lists may still be null, hence the safe calls
        _dayStatsMap.value = widgetData?.workoutDayStats?.let { workoutDayStats ->
            val byDate = linkedMapOf<String, WorkoutDayStats>()

            // A repeated date keeps the last entry's stats but the first entry's position in the
            // linked map.
            workoutDayStats.forEach { st ->
                byDate[st.date] = st
            }

            byDate
        } ?: emptyMap()
        _routineMap.value = widgetData?.routines?.let { routines ->
            val routineMap = mutableMapOf<String, MutableList<RoutineWidget>>()

            routines.forEach {
                // Routines without a folder id share the "my_routines" group.
                val folderId = it.folderId ?: "my_routines"

                routineMap.getOrPut(folderId) { mutableListOf() }.add(it)
            }

            routineMap
        } ?: emptyMap()
    }

    fun persistPreferences(widgetData: String, context: Context) {
        val sharedPreferences = context.getSharedPreferences(WIDGET_PREFERENCES_KEY, Context.MODE_PRIVATE)
        sharedPreferences.edit {
            putString(WIDGET_DATA_KEY, widgetData)
        }
        // Reloads at once so the flows reflect the just-saved JSON; edit applies the change to the
        // in-memory preferences before hydrate reads them.
        hydrate(context)
    }
}
