/*
 * Checks WidgetStore.hydrate against JSON written straight into the widget_preferences file, and
 * checks the calendar arithmetic of Utils against values derived here from today. Week offsets run
 * from 0 for Sunday to 6 for Saturday. Expected values come from java.time adjusters rather than
 * fixed dates, so the checks hold on any day they run.
 */
package com.bradelix

import android.content.Context
import com.bradelix.widgets.Utils
import com.bradelix.widgets.WidgetStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** The rules the widgets rest on: the store's hydration and the date and week maths of Utils. */
@RunWith(RobolectricTestRunner::class)
class WidgetRulesTest {
  private val ctx: Context get() = RuntimeEnvironment.getApplication()

  @Test fun hydrateKeysStatsByDateAndGroupsRoutinesByFolder() {
    val json = """{"workoutDayStats":[{"date":"2024-05-01","volumeKg":10.0,"workouts":1,"reps":1,"sets":1,"durationSeconds":1},
      {"date":"2024-05-02","volumeKg":20.0,"workouts":1,"reps":1,"sets":1,"durationSeconds":1},
      {"date":"2024-05-01","volumeKg":30.0,"workouts":2,"reps":1,"sets":1,"durationSeconds":1}],
      "routines":[{"id":"a","title":"A","index":0,"folderId":"f"},{"id":"b","title":"B","index":1},{"id":"c","title":"C","index":2,"folderId":"f"}]}"""
    // commit rather than apply, so the value is written synchronously before hydrate reads it. The
    // JSON is stored under a key with the same name as the file.
    ctx.getSharedPreferences("widget_preferences", Context.MODE_PRIVATE).edit().putString("widget_preferences", json).commit()
    WidgetStore.hydrate(ctx)
    // A repeated date replaces the stats but keeps its first position.
    assertEquals(listOf("2024-05-01" to 30.0, "2024-05-02" to 20.0), WidgetStore.dayStatsMap.value.map { it.key to it.value.volumeKg })
    // Routines with a folderId are grouped under it in list order; one without a folderId goes to
    // my_routines.
    assertEquals(mapOf("f" to listOf("a", "c"), "my_routines" to listOf("b")), WidgetStore.routineMap.value.mapValues { e -> e.value.map { it.id } })

    ctx.getSharedPreferences("widget_preferences", Context.MODE_PRIVATE).edit().clear().commit()
    // With the preferences cleared, hydrate resets its state rather than keeping the last data.
    WidgetStore.hydrate(ctx)
    assertNull(WidgetStore.widgetData.value)
    assertEquals(emptyMap<String, Any>(), WidgetStore.dayStatsMap.value)
  }

  @Test fun lastWeekIsTheSevenDaysBeforeThisWeeksStart() {
    val thisWeekStart = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
    // Offset 1 starts weeks on Monday. The result runs from the Monday before this week's Monday
    // to the Sunday just gone, oldest first.
    assertEquals((7 downTo 1).map { thisWeekStart.minusDays(it.toLong()).toString() }, Utils.getLastWeekDates(1))
    // Offset 0 is Sunday.
    val sundayStart = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY))
    // previousOrSame means that on a Sunday, this week's start is today.
    assertEquals(sundayStart.minusDays(7).toString(), Utils.getLastWeekDates(0).first())
  }

  @Test fun weekAndMonthCounts() {
    val today = LocalDate.now()
    // Today counts as day 1 of a week that starts today, and day 7 of one that started tomorrow's weekday.
    assertEquals(1, Utils.getDaysThisWeek(today.dayOfWeek.value % 7))
    assertEquals(7, Utils.getDaysThisWeek(today.plusDays(1).dayOfWeek.value % 7))
    assertEquals(listOf(today.minusDays(2), today.minusDays(1), today).map { it.toString() }, Utils.getDaysFrom(3))
    // Zero days gives an empty list, not just today.
    assertEquals(emptyList<String>(), Utils.getDaysFrom(0))
    // Weeks starting Wednesday (3): as many rows as the month's days touch such weeks.
    val wednesdayWeeks = (1..today.lengthOfMonth()).map { today.withDayOfMonth(it).with(TemporalAdjusters.previousOrSame(DayOfWeek.WEDNESDAY)) }
    // Counts the distinct week starts among every day of the month; a 31-day month beginning on a
    // Wednesday touches five.
    assertEquals(wednesdayWeeks.distinct().size, Utils.getWeeksThisMonth(3))
    assertEquals("WTFSSMT", Utils.getWeekDaysWithOffset(3).joinToString("") { it.label })
  }

  @Test fun valuesAbbreviateFromAThousand() {
    // Below a thousand the value shows as a whole number: 999.9 gives 999, not 1.0k.
    assertEquals("999", Utils.formatWithK(999.9))
    assertEquals("1.5k", Utils.formatWithK(1500.0))
  }
}
