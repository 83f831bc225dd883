/*
 * Notification id and channel identifiers for the rest timer alarm.
 */
@file:JvmName("TimerNotificationServiceKt")

package com.bradelix.services

const val REST_TIMER_NOTIFICATION_ID = 1913552900
const val TIMER_CHANNEL_ID = "timer_alarm_channel_id"
const val CHANNEL_NAME_TIMER = "Rest Timer Alarm"
