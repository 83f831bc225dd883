package com.bradelix.widgets.calendar

import Ac.B_2
import R1.C_2
import R1.f_2
import R1.i_2
import R1.q_2
import R1.r_2
import T1.A_2
import T1.P_2
import T1.Q0_2
import T1.S_2
import U1.j
import Z1.g_2
import Z1.u_2
import Z1.x_2
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import androidx.glance.layout.Alignment
import com.bradelix.R
import com.bradelix.widgets.Calendar
import com.bradelix.widgets.HevyGlanceTheme
import com.bradelix.widgets.TextTitleMedium
import com.bradelix.widgets.Themes
import com.bradelix.widgets.Utils
import com.bradelix.widgets.WidgetData
import com.bradelix.widgets.WidgetStore
import com.bradelix.widgets.WorkoutDayStats
import e2.l_2

class CalendarWidget : P_2() {

    override val sizeMode: Q0_2.a_2 = Q0_2.a_2

    /**
     * Both values are read through State delegates, so this block re-runs and the widget redraws
     * whenever the store changes. Data may be null and is passed on as is.
     */
    override suspend fun provideGlance(context: Context, id: q_2) {
        S_2.a {

            val data by B_2.k(WidgetStore.widgetData)
            val workoutDayStats by B_2.k(WidgetStore.dayStatsMap)
            Content(data, workoutDayStats)
        }
    }

    @Composable
    fun Content(
        widgetData: WidgetData?,
        workoutDayStats: Map<String, WorkoutDayStats>
    ) {
        // Widget and Header read colors from the current composition, so they need to stay inside
        // this theme wrapper.
        HevyGlanceTheme { Widget(workoutDayStats, widgetData) }
    }

    @Composable
    fun Widget(
        workoutDayStats: Map<String, WorkoutDayStats>,
        widgetData: WidgetData?
    ) {
        val colors = i_2.e_4.current
        // Inner spacing in dp around the header and calendar, inside the rounded container.
        val padding = 12

        // Clicking the widget passes the "calendar" path to the action
        g_2.a(
            Ac.b_2.d(
                R1.c_2.a(
                    io.sentry.config.b_2.x(
                        A_2.a(r_2.a_2, Themes.WIDGET_CONTAINER_CORNER_RADIUS),
                        padding.dp
                    ),
                    colors.q
                ),
                j(S1.d_2.a(S1.c_2.b_2(S1.c_2.a_2("path"), "calendar")))
            )
        ) {
            Header()
            x_2.a(u_2.d(r_2.a_2, 8.dp))
            Calendar(
                workoutDayStats,
                widgetData
            )

        }
    }


    @Composable
    fun Header() {
        Z1.r_2.a(
            modifier = u_2.c(r_2.a_2),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextTitleMedium(
                Utils.getMonthString(),
                r_2.a_2,
                l_2(i_2.e_4.current.r)
            )
            x_2.a(a())
            // Logo edge length in dp, so the logo sits in the same row as the month title.
            val imageSize = 18
            R1.A_2.a(
                provider = R1.a_2(R.drawable.hevy_logo),
                modifier = u_2.e(r_2.a_2, imageSize.dp),
                colorFilter = f_2(
                    C_2(i_2.e_4.current.r)
                ),
                contentDescription = "Fitnova logo"
            )
        }
    }
}
