/*
 * Renders each widget through WidgetHost after storing sampleWidgetData with
 * WidgetModule.updateWidgetData, then checks its visible strings and, where it has one, what its
 * tap starts. Each test renders a distinct id that matches that widget's config in the sample, so
 * the receiver finds its settings. Each render's until condition names a string the finished
 * content shows. Tests that need other data first store an edited copy, made by string replacement
 * on the sample.
 */
package com.bradelix

import com.bradelix.widgets.calendar.CalendarWidgetReceiver
import com.bradelix.widgets.calendarstats.CalendarStatsWidgetReceiver
import com.bradelix.widgets.chart.ChartWidgetReceiver
import com.bradelix.widgets.dayroutine.DayRoutineWidgetReceiver
import com.bradelix.widgets.lastroutines.LastRoutinesWidgetReceiver
import com.bradelix.widgets.lastworkouts.LastWorkoutsWidgetReceiver
import com.bradelix.widgets.quickaccess.QuickAccessWidgetReceiver
import com.bradelix.widgets.rest.RestWidgetReceiver
import com.bradelix.widgets.streak.StreakWidgetReceiver
import com.bradelix.widgets.weeklystats.WeeklyStatsWidgetReceiver
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import standin.RecordingReactContext
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** Each widget, stored through WidgetModule.updateWidgetData, then rendered by its receiver as the host does. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WidgetsTest {
  @Before fun setUp() {
    ReactNativeFeatureFlagsForTests.setUp()
    WidgetHost.start()
    val json = sampleWidgetData()
    // The store call resolves with null; asserting it here stops every test early if the data is
    // refused.
    assertEquals("resolve: null", AppLauncher.call(RecordingReactContext(RuntimeEnvironment.getApplication()),
      "WidgetModule", "updateWidgetData", JSONArray().put(json).toString()))
  }

  @Test fun calendarMarksTheMonthAndOpensTheCalendar() {
    // Waits for "S", one of the weekday labels.
    val view = WidgetHost.render(CalendarWidgetReceiver::class.java, 1) { "S" in it }
    val texts = WidgetHost.texts(view)
    // The month's length, which is its last day number, must be among the cells.
    assertTrue(texts.containsAll(listOf("M", "T", "W", LocalDate.now().lengthOfMonth().toString())))
    // A tap on the widget opens the calendar deep link.
    assertEquals("fitapp://calendar", WidgetHost.describe(WidgetHost.tap(view)))
  }

  @Test fun calendarShowsEveryDayOfTheMonthForEachWeekStart() {
    val days = (1..LocalDate.now().lengthOfMonth()).map { it.toString() }
    for (weekStart in 0..6) {
      AppLauncher.call(RecordingReactContext(RuntimeEnvironment.getApplication()), "WidgetModule", "updateWidgetData",
        JSONArray().put(sampleWidgetData().replace("\"weekdayIndex\":1", "\"weekdayIndex\":$weekStart")).toString())
      // The widget shows the new week start once its weekday labels begin with that day (0 is Sunday).
      val labels = "MTWTFSS".let { val i = (weekStart + 6) % 7; it.substring(i) + it.substring(0, i) }
      // drop(1) skips the widget's first text, which comes before the seven labels.
      val texts = WidgetHost.texts(WidgetHost.render(CalendarWidgetReceiver::class.java, 20) { it.drop(1).take(7).joinToString("") == labels })
      // The digit-only texts must be exactly 1 up to the month's length, in order, each day once.
      assertEquals("week start $weekStart", days, texts.filter { t -> t.all(Char::isDigit) })
    }
  }

  @Test fun calendarStatsSumsTheMonth() {
    val texts = WidgetHost.texts(WidgetHost.render(CalendarStatsWidgetReceiver::class.java, 2) { "Workouts" in it })
    // Sums over the sample days: workouts 1 + 1 = 2; volume 1500 + 1000 = 2500 kg, shown as 2.5k;
    // duration 3000 + 660 = 3660 s, shown as 1 h 1 min.
    assertTrue(texts.toString(), texts.containsAll(listOf("This month", "2", "2.5k kg", "1 h 1 min")))
  }

  @Test fun chartShowsTheConfiguredTypeAndOpensTheProfile() {
    val view = WidgetHost.render(ChartWidgetReceiver::class.java, 3) { "Sets" in it }
    // Widget 3 is configured for sets over the last seven days: 20 + 10 = 30.
    assertTrue(WidgetHost.texts(view).containsAll(listOf("Sets", "30", "Last 7 days")))
    assertEquals("fitapp://tab/profile", WidgetHost.describe(WidgetHost.tap(view)))
  }

  @Test fun dayRoutineStartsTodaysRoutine() {
    // Widget 4 maps today's weekday to r1, titled Push Day.
    val view = WidgetHost.render(DayRoutineWidgetReceiver::class.java, 4) { "Push Day" in it }
    // The tap starts MainActivity with the route that logs a workout of r1.
    assertEquals("MainActivity path=log_workout/r1", WidgetHost.describe(WidgetHost.tap(view)))
  }

  @Test fun lastRoutinesListsTheConfiguredFolder() {
    val texts = WidgetHost.texts(WidgetHost.render(LastRoutinesWidgetReceiver::class.java, 5) { "Strength" in it && "Push Day" in it })
    // Widget 5 shows folder f1: r1 is in it, and r2 has no folderId.
    assertTrue(texts.toString(), "Push Day" in texts && "Leg Day" !in texts)
  }

  @Test fun lastRoutinesShowsAnEmptyFolder() {
    AppLauncher.call(RecordingReactContext(RuntimeEnvironment.getApplication()), "WidgetModule", "updateWidgetData",
      JSONArray().put(sampleWidgetData().replace("\"lastRoutinesWidgetConfig\":[", "\"lastRoutinesWidgetConfig\":[{\"widgetId\":11,\"folderId\":\"f2\",\"dataType\":\"folder\"},")
        .replace("\"folders\":[", "\"folders\":[{\"id\":\"f2\",\"title\":\"Cardio\",\"index\":1},")).toString())
    val texts = WidgetHost.texts(WidgetHost.render(LastRoutinesWidgetReceiver::class.java, 11) { "Cardio" in it })
    // f2 holds no routine, so the folder title and the empty message are the only texts.
    assertEquals(listOf("Cardio", "This folder is empty"), texts)
  }

  @Test fun lastWorkoutsListsTheLatestDays() {
    val texts = WidgetHost.texts(WidgetHost.render(LastWorkoutsWidgetReceiver::class.java, 6) { "Workouts" in it })
    // Newest day first: 1500 kg shows as 1.5k kg and 1000 kg as 1.0k kg, keeping one decimal.
    assertEquals(listOf("Workouts", "${LocalDate.now()}", "1.5k kg", "${LocalDate.now().minusDays(1)}", "1.0k kg"), texts.take(5))
  }

  @Test fun quickAccessStartsTheConfiguredRoutine() {
    val view = WidgetHost.render(QuickAccessWidgetReceiver::class.java, 7) { "Push Day" in it }
    // Widget 7 is configured with start_routine for r1.
    assertTrue("Start routine" in WidgetHost.texts(view))
    assertEquals("MainActivity path=log_workout/r1", WidgetHost.describe(WidgetHost.tap(view)))
  }

  @Test fun restShowsTheTimeSinceTheLastWorkout() {
    val texts = WidgetHost.texts(WidgetHost.render(RestWidgetReceiver::class.java, 8) { "days" in it })
    // The latest workout was two days and a minute ago, shown as 2 days.
    assertEquals(listOf("Rest", "2", "days"), texts)
  }

  @Test fun streakShowsTheWeeks() {
    val texts = WidgetHost.texts(WidgetHost.render(StreakWidgetReceiver::class.java, 9) { "weeks" in it })
    // streakLength 5 comes from the sample.
    assertEquals(listOf("Streak", "5", "weeks"), texts)
  }

  @Test fun weeklyStatsComparesWithLastWeek() {
    val texts = WidgetHost.texts(WidgetHost.render(WeeklyStatsWidgetReceiver::class.java, 10) { "Last week" in it })
    // Widget 10 is configured with dataType workout_count.
    assertTrue(texts.toString(), texts.containsAll(listOf("Workouts", "This week", "Last week")))
  }

  /**
   * Dates and the latest workout time are computed from today, so date-based widgets find data
   * whatever day the tests run. Tests rewrite this text by exact substring replacement, as with
   * "\"streakLength\":5" and "\"weekdayIndex\":1", so those fields must keep this spelling. The
   * day preference uses today's weekday name in lowercase, such as monday. Each config's widgetId
   * matches the id its test renders.
   */
  companion object {
    /** Widget data as the app's JS side sends it: two workout days (today and yesterday), routines, configs per widget id. */
    fun sampleWidgetData(today: LocalDate = LocalDate.now()): String = """
      {"workoutDayStats":[
        {"date":"$today","volumeKg":1500.0,"workouts":1,"reps":120,"sets":20,"durationSeconds":3000},
        {"date":"${today.minusDays(1)}","volumeKg":1000.0,"workouts":1,"reps":80,"sets":10,"durationSeconds":660}],
       "routines":[{"id":"r1","title":"Push Day","index":0,"folderId":"f1"},{"id":"r2","title":"Leg Day","index":1}],
       "weightUnit":"kg","latestWorkoutTimeISO":"${Instant.now().minus(2, ChronoUnit.DAYS).minusSeconds(60)}","weekdayIndex":1,
       "latestRoutines":[{"id":"r2","title":"Leg Day"}],"streakLength":5,"folders":[{"id":"f1","title":"Strength","index":0}],
       "quickAccessWidgetConfig":[{"widgetId":7,"quickAccess":"start_routine","routineId":"r1"}],
       "chartWidgetConfig":[{"widgetId":3,"dataType":"sets","timeConfig":"last-7-days"}],
       "lastRoutinesWidgetConfig":[{"widgetId":5,"folderId":"f1","dataType":"folder"}],
       "weeklyStatsWidgetConfig":[{"widgetId":10,"dataType":"workout_count"}],
       "dayRoutineWidgetConfig":[{"widgetId":4,"dayPreferences":[{"day":"${today.dayOfWeek.name.lowercase()}","routineId":"r1"}]}]}
    """.trimIndent()
  }
}
