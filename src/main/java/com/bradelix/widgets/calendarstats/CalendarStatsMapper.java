/*
 * Maps a WorkoutDayStats to a boxed Double chosen by index: 0 gives
 * CalendarStatsWidget.volumeKgOf, and any other index gives ChartWidgetUtils.workoutCount.
 */
package com.bradelix.widgets.calendarstats;

import com.bradelix.widgets.WorkoutDayStats;
import com.bradelix.widgets.chart.ChartWidgetUtils;

import kotlin.jvm.functions.Function1;

public final class CalendarStatsMapper implements Function1 {
    public final int index;

    public CalendarStatsMapper(int index) {
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        double workoutCount;
        double volumeKgOf;
        int i = this.index;
        WorkoutDayStats dayStats = (WorkoutDayStats) obj;
        // Only 0 is special-cased, so index 1 and index 5 both give the workout count.
        switch (i) {
            case 0:
                volumeKgOf = CalendarStatsWidget.volumeKgOf(dayStats);
                return Double.valueOf(volumeKgOf);
            default:
                workoutCount = ChartWidgetUtils.workoutCount(dayStats);
                return Double.valueOf(workoutCount);
        }
    }
}
