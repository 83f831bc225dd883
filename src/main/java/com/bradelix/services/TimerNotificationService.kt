/*
 * Runs a foreground service that keeps an ongoing workout notification up to date, including a
 * rest-timer countdown. Bound callers get the instance through the binder and call sendMessage
 * with a Bundle. If the service is STOPPED, that Bundle goes through a foreground-service start
 * into onStartCommand, which promotes the service and posts it to a HandlerThread; if it is
 * STARTED, the Bundle is posted straight to that thread. ServiceHandler decodes the Bundle and,
 * for a timer that has time left, starts a background thread that redraws the notification every
 * second until the end time. Both threads post through showForegroundServiceNotification, which
 * re-promotes the service when the foreground type must change and otherwise calls notify.
 * Unbinding interrupts the countdown, removes the notification and resets the state to STOPPED.
 */
package com.bradelix.services

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.BadParcelableException
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.DeadSystemException
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.os.Process
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import app.bridge3.PlatformApi
import channels.LiveUpdateChannelSettings
import channels.RestTimerChannelSettings
import androidx.core.app.ServiceCompat
import com.bradelix.AppLog
import com.bradelix.NotificationActionReceiver
import com.bradelix.NotificationHelper
import com.bradelix.R
import com.bradelix.TimerDiagnosticsReport
import com.bradelix.Utils
import app.compat.CompatHelpers
import app.compat.NativeApiHelpers
import app.compat.NotificationFactory
import androidx.core.app.NotificationCompat
import io.sentry.Sentry
import android.app.canPostPromotedNotifications
import lookup.ChannelLookup
import setup.ChannelHelper
import java.util.Date
import java.util.Locale

/**
 * onCreate must run before any message is handled, because it creates the handler thread, sets
 * context and fills buttonActions, which every notification build reads.
 */
class TimerNotificationService: Service() {
    /**
     * The type last handed to ServiceCompat.startForeground. updateForegroundServiceType compares
     * against it, so the service is only re-promoted when the required type actually changes. It is
     * volatile because both the handler thread and the countdown thread read and write it.
     */
    @Volatile private var foregroundServiceType: Int = 0
    /**
     * Taken from each timer Bundle by handleTimerMessage and read by updateForegroundServiceType,
     * which adds the connected-device type while it is true. It is volatile because the countdown
     * thread can read it while the handler thread writes it.
     */
    @Volatile private var isHRSensorConnected: Boolean = false
    /**
     * Set to the service itself in onCreate. Until then it is null, so handleTimerMessage and
     * createNotificationButtonPendingIntent return early.
     */
    private var context: Context? = null
    /**
     * Limits the Sentry exception for a sleep stretched by the OS to one per service instance,
     * while a breadcrumb is still added on every occurrence.
     */
    private var _hasSentTimerIssue = false

    /**
     * Looper of the HandlerThread created in onCreate; onDestroy calls quitSafely on it, which
     * ends that thread.
     */
    private var serviceLooper: Looper? = null
    /**
     * Null before onCreate and after onDestroy. While it is null, postMessage drops messages
     * without any error.
     */
    private var serviceHandler: ServiceHandler? = null
    /**
     * The running countdown thread. New timer messages, health-info messages, unbind and destroy
     * all interrupt it first, so a newer countdown replaces the old one.
     */
    private var restTimerUpdateThread: Thread? = null

    /**
     * Backing field for serviceState. The lifecycle is STOPPED to STARTING in sendMessage,
     * STARTING to STARTED when the handler processes a start or health-info message, and back to
     * STOPPED in clearTimerAndHideNotification.
     */
    private var _serviceState: ServiceState = ServiceState.STOPPED
    private var serviceState: ServiceState
        get() = _serviceState
        set(value) {
            val oldVal = _serviceState
            // The breadcrumb carries the epoch time in milliseconds, so state changes can be
            // ordered against the other timestamped breadcrumbs.
            Sentry.addBreadcrumb("TimerNotificationService:serviceState:set($value)@${Date().time}")

            _serviceState = value
            Log.i(LOG_TAG, "serviceState changed from $oldVal to $value")
        }

    /**
     * Indexed by NotificationAction.ordinal. onCreate fills it in enum order so that getAction can
     * look entries up by ordinal, and a null entry means that action's PendingIntent could not be
     * built.
     */
    private var buttonActions: List<PendingIntent?> = listOf()

    /**
     * Returned from every onBind call; its service property gives callers this instance so they
     * can call sendMessage.
     */
    private val mBinder: IBinder = TimerNotificationServiceBinder()

    /**
     * Runs on the service's HandlerThread, so messages are handled one at a time in the order they
     * were posted.
     */
    inner class ServiceHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            // Below API 26 every message is ignored, which matches onStartCommand refusing to
            // start there.
            if (!isSupported) return

            // A Bundle without the key yields 0, which is MESSAGE_TYPE_UNKNOWN and is rejected
            // below.
            val messageType = msg.data?.getInt("messageType", 0)
            val serviceState = serviceState
            Sentry.addBreadcrumb("TimerNotificationService:handleMessage(serviceState:$serviceState,messageType:$messageType)@${Date().time}")

            try {
                when (messageType) {
                    MESSAGE_TYPE_START -> {
                        // The first message posted from onStartCommand moves the state from
                        // STARTING to STARTED, so later sendMessage calls post directly instead of
                        // restarting the service.
                        if (this@TimerNotificationService.serviceState != ServiceState.STARTED) {
                            this@TimerNotificationService.serviceState = ServiceState.STARTED
                        }
                        handleTimerMessage(msg)
                    }

                    MESSAGE_TYPE_STOP -> {
                        // Stop requests are not handled on this path; the exception is caught at
                        // the end of this method and only reported.
                        throw IllegalArgumentException("Cannot handle MESSAGE_TYPE_STOP in TimerNotificationService.handleMessage")
                    }

                    MESSAGE_TYPE_SHOW_HEALTH_SERVICES_INFO -> {
                        if (this@TimerNotificationService.serviceState != ServiceState.STARTED) {
                            this@TimerNotificationService.serviceState = ServiceState.STARTED
                        }
                        try {
                            // Stops the countdown so its per-second redraw cannot overwrite the
                            // info notification shown below.
                            restTimerUpdateThread?.interrupt()
                        } catch (_: Exception) { }

                        val messageText = msg.data?.getString("messageText")
                        // When the Bundle has no messageText, the title falls back to the syncing
                        // string resource.
                        context?.let { context ->
                            val notificationManager =
                                context.getSystemService(NotificationManager::class.java)
                            this@TimerNotificationService
                                .createNotificationBuilderTemplate(context).apply {
                                    (messageText ?: context.getString(R.string.syncing_health_data_notification_text))
                                        .let { setContentTitle(it) }
                                }
                                .let {
                                    showForegroundServiceNotification(
                                        notificationManager,
                                        it
                                    )
                                }
                        }
                    }

                    MESSAGE_TYPE_UNKNOWN -> throw IllegalArgumentException("Cannot handle MESSAGE_TYPE_UNKNOWN in TimerNotificationService.handleMessage")

                    else -> throw IllegalArgumentException("Unknown Android foreground service message type ($messageType)")
                }
            } catch (e: Exception) {
                // Every failure above ends here and is only reported, so the handler thread stays
                // alive for later messages.
                Sentry.captureException(e)
            }
        }

        // Reads a timer Bundle whose start and end times are epoch seconds, draws the notification
        // once when the timer has already run out, and otherwise starts a countdown thread that
        // redraws every second. Missing numeric keys read as 0 and missing strings as null.
        private fun handleTimerMessage(msg: Message) {
            val context = context ?: return

            val bundle = msg.data

            val setStartedAt = bundle.getLong("startTime")
            val setExpectedEndAt = bundle.getLong("endTime")
            val workoutStartSeconds = bundle.getInt("workoutStartSeconds")

            val exerciseTitle = bundle.getString("exerciseTitle")
            val setInfoText = bundle.getString("setInfoText")
            val nextSetInfoText = bundle.getString("nextSetInfoText")
            val setProgressText = bundle.getString("setProgressText")
            val exerciseIndex = bundle.getInt("exerciseIndex")
            val setIndex = bundle.getInt("setIndex")
            // An index of -1 means there is no current exercise or set, so no image is loaded in
            // that case.
            val exerciseImage = if (exerciseIndex != -1 && setIndex != -1) bundle.getString("exerciseImage") else null
            val setHasDefinedValues = bundle.getBoolean("setHasDefinedValues")
            val restText = bundle.getString("restText")
            // Button labels fall back to string resources when the Bundle does not supply them.
            val skipButtonText = bundle.getString("skipButtonText") ?: getString(R.string.rest_timer_skip_button_text)
            val completeSetButtonText = bundle.getString("completeSetButtonText") ?: getString(R.string.rest_timer_complete_set_button_text)
            val openAppButtonText = bundle.getString("openAppButtonText") ?: getString(R.string.rest_timer_open_app_button_text)
            val addExerciseButtonText = bundle.getString("addExerciseButtonText") ?: getString(R.string.rest_timer_add_exercise_button_text)
            val restTimerFinishedMessage = bundle.getString("restTimerFinishedMessage")
            val restTimerSound = bundle.getString("restTimerSound")
            val restTimerVolume = bundle.getString("restTimerVolume")
            val foregroundServiceRestTimerAlertEnabled = bundle.getBoolean("foregroundServiceRestTimerAlertEnabled", false)
            // Stored on the service rather than locally because updateForegroundServiceType reads
            // it for every notification posted afterwards, from either thread.
            this@TimerNotificationService.isHRSensorConnected = bundle.getBoolean("isHRSensorConnected", false)
            // The live-update layout is used only when the Bundle asks for it and
            // canPostLiveUpdates allows it on this device.
            val useLiveUpdate = bundle.getBoolean("liveUpdateEnabled", false) && canPostLiveUpdates()

            if (useLiveUpdate) {
                // The live-update channel has to exist before a notification is posted on it.
                createLiveUpdateChannel()
            }

            // Used as the progress bar maximum. For example, a start of 1000 and an end of 1090
            // give 90.
            val restTimerDurationSeconds = (setExpectedEndAt - setStartedAt).toInt()

            val mNotificationManager = context.getSystemService(NotificationManager::class.java)

            // These layouts and the builder below are used only by the already-expired branch; the
            // countdown thread builds its own on each tick.
            val expandedNotificationLayout = RemoteViews(context.packageName, R.layout.ongoing_notification_expanded)
            val collapsedNotificationLayout = RemoteViews(context.packageName, R.layout.ongoing_notification_collapsed)

            val notificationBuilder = createNotificationBuilderTemplate(context).apply {
                val setStyle = NotificationCompat.DecoratedCustomViewStyle()
                setStyle(setStyle)
                setCustomContentView(collapsedNotificationLayout)
                setCustomBigContentView(expandedNotificationLayout)
                setContentIntent(getAction(NotificationAction.OPEN_APP))

                if (workoutStartSeconds != 0) {
                    // The value is in seconds and is converted to the milliseconds that setWhen
                    // expects; for example, 3600 becomes 3600000.
                    setWhen(workoutStartSeconds * 1000L)
                }
            }

            try {
                // Stops any earlier countdown before this timer's state is drawn.
                restTimerUpdateThread?.interrupt()
            } catch (_: Exception) { }

            // Computed from the wall clock; for example, an end of 1090 seen at 1060 gives 30. The
            // thread below captures this variable and reassigns it on each tick.
            var secondsRemaining = (setExpectedEndAt - Date().toInstant().epochSecond).toInt()
            // An expired or zero-length timer is drawn once with no thread, no wake lock and no
            // alert sound.
            if (secondsRemaining <= 0) {
                // With 0 seconds left, setLiveUpdateContent shows the exercise title, the current
                // set info and the set buttons instead of a countdown.
                if (useLiveUpdate) {
                    val liveNotificationBuilder = createNotificationBuilderTemplate(context)
                    val bitmap = exerciseImage?.let { ImageUtils.getImageBytes(context, it) }
                        ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                    setLiveUpdateContent(
                        liveNotificationBuilder, 0, restTimerDurationSeconds, restText, exerciseTitle, setInfoText,
                        nextSetInfoText, setProgressText, bitmap, workoutStartSeconds,
                        exerciseIndex, setIndex, setHasDefinedValues, skipButtonText,
                        addExerciseButtonText, openAppButtonText, completeSetButtonText,
                    )
                    showForegroundServiceNotification(mNotificationManager, liveNotificationBuilder)
                } else {
                    val bitmap = exerciseImage?.let { ImageUtils.getImageBytes(context, it) }
                        ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                    // The false argument hides the timer section and shows the static section with
                    // the set buttons.
                    setNotificationLayoutAndContent(notificationBuilder, expandedNotificationLayout, collapsedNotificationLayout,
                        setInfoText, exerciseTitle, bitmap, exerciseIndex, setIndex, false,
                        setHasDefinedValues, skipButtonText, addExerciseButtonText, openAppButtonText, completeSetButtonText)
                    showForegroundServiceNotification(mNotificationManager, notificationBuilder)
                }
            } else {
                val pm = getSystemService(PowerManager::class.java)
                // A partial wake lock keeps the CPU running so the countdown thread can keep
                // ticking with the screen off.
                val mWakeLock = pm.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "TimerNotificationService::RestTimerAlertWakeLock"
                )
                val timerExpirationOffset = 5
                // The timeout adds five seconds to the remaining time, so 30 seconds left gives
                // 35000 ms. The lock then releases itself even if the thread never reaches its
                // release call.
                mWakeLock.acquire((secondsRemaining + timerExpirationOffset) * 1000L)

                // The closure shares secondsRemaining and the Bundle values with the enclosing
                // call. Each pass redraws, checks for expiry, then sleeps for one second.
                restTimerUpdateThread = Thread {
                    var lastRunAt = System.currentTimeMillis()
                    while (true) {
                        val now = System.currentTimeMillis()
                        val timeDelta = now - lastRunAt
                        // lastRunAt is taken just before each sleep, so timeDelta measures how
                        // long that sleep really lasted. About 1000 ms is normal; more than 5000
                        // ms shows the thread was held up, and that is recorded as a desync event.
                        if (timeDelta > 5000) {
                            Log.e("Hevy", "Difference between timer ticks is ${timeDelta} ms")
                            val nowMsg = "Difference between timer ticks is ${timeDelta} ms"
                            Sentry.getCurrentHub()
                                .addBreadcrumb(nowMsg)
                            TimerDiagnosticsReport.logEvent(
                                context,
                                TimerDiagnosticsReport.Event.Desync(now / 1000, timeDelta)
                            )
                        }

                        // Recomputed from the clock on every pass rather than decremented, so a
                        // late tick cannot make the display drift. The value is clamped at 0 so
                        // the final draw shows 0:00.
                        secondsRemaining = (setExpectedEndAt - Date().toInstant().epochSecond).toInt()
                        if (secondsRemaining < 0) secondsRemaining = 0

                        if (useLiveUpdate) {
                            val liveNotificationBuilder =
                                this@TimerNotificationService.createNotificationBuilderTemplate(context)
                            val bitmap = exerciseImage?.let { ImageUtils.getImageBytes(context, it) }
                                ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                            setLiveUpdateContent(
                                liveNotificationBuilder, secondsRemaining, restTimerDurationSeconds, restText,
                                exerciseTitle, setInfoText, nextSetInfoText, setProgressText, bitmap,
                                workoutStartSeconds, exerciseIndex, setIndex, setHasDefinedValues,
                                skipButtonText, addExerciseButtonText, openAppButtonText, completeSetButtonText,
                            )
                            showForegroundServiceNotification(mNotificationManager, liveNotificationBuilder)
                        } else {
                            // Fresh layouts and a fresh builder are created on every tick instead
                            // of reusing the first draw's objects.
                            val expandedNotificationLayout = RemoteViews(context.packageName, R.layout.ongoing_notification_expanded)
                            val collapsedNotificationLayout = RemoteViews(context.packageName, R.layout.ongoing_notification_collapsed)
                            val notificationBuilder =
                                this@TimerNotificationService.createNotificationBuilderTemplate(context).apply {
                                    val setStyle = NotificationCompat.DecoratedCustomViewStyle()
                                    setStyle(setStyle)
                                    setCustomContentView(collapsedNotificationLayout)
                                    setCustomBigContentView(expandedNotificationLayout)
                                    setContentIntent(getAction(NotificationAction.OPEN_APP))

                                    if (workoutStartSeconds != 0) {
                                        setWhen(workoutStartSeconds * 1000L)
                                    }
                                }

                            // Formats as the rest text followed by minutes and zero-padded
                            // seconds; with restText "Rest" and 75 seconds left, this gives "Rest
                            // 1:15". The fixed locale keeps the digits the same on every device.
                            val formattedTimeText = String.format(
                                Locale.CANADA, "$restText %01d:%02d",
                                secondsRemaining / 60, secondsRemaining % 60,
                            )

                            expandedNotificationLayout.setTextViewText(
                                R.id.ongoing_notification_expanded_rest_timer_text,
                                formattedTimeText
                            )
                            // The maximum is the full duration and the progress is the time left,
                            // so the bar empties as time runs out; 90 and 30 show one third full.
                            expandedNotificationLayout.setProgressBar(
                                R.id.ongoing_notification_expanded_progress_bar,
                                restTimerDurationSeconds,
                                secondsRemaining,
                                false
                            )

                            collapsedNotificationLayout.setTextViewText(
                                R.id.ongoing_notification_collapsed_rest_timer_text,
                                formattedTimeText
                            )
                            collapsedNotificationLayout.setProgressBar(
                                R.id.ongoing_notification_collapsed_progress_bar,
                                restTimerDurationSeconds,
                                secondsRemaining,
                                false
                            )

                            // While the timer runs, the notification shows the next set's info. At
                            // 0 it shows the current set info and switches to the static section.
                            val restTimerIsActive = secondsRemaining > 0
                            val infoText = when (restTimerIsActive) {
                                true -> nextSetInfoText
                                else -> setInfoText
                            }

                            val bitmap = exerciseImage?.let { ImageUtils.getImageBytes(context, it) }
                                ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }

                            setNotificationLayoutAndContent(
                                notificationBuilder,
                                expandedNotificationLayout,
                                collapsedNotificationLayout,
                                infoText,
                                exerciseTitle,
                                bitmap,
                                exerciseIndex,
                                setIndex,
                                restTimerIsActive,
                                setHasDefinedValues,
                                skipButtonText,
                                addExerciseButtonText,
                                openAppButtonText,
                                completeSetButtonText,
                            )
                            showForegroundServiceNotification(
                                mNotificationManager,
                                notificationBuilder
                            )
                        }

                        // The final draw with 0 seconds has already been posted at this point, so
                        // the notification shows the finished state before the alert is played.
                        if (secondsRemaining <= 0) {
                            Log.d("Hevy", "Rest timer expired")

                            // The thread clears its own field so that later interrupt calls find
                            // nothing to interrupt.
                            restTimerUpdateThread = null

                            // The service plays the alert only when that is enabled in the Bundle
                            // and the app is not in the foreground.
                            if (foregroundServiceRestTimerAlertEnabled && !Utils.isAppInForeground) {
                                Log.d("Hevy", "Playing rest timer alert from the foreground service")
                                // If create returns null, playback is skipped. Otherwise the
                                // player releases itself when playback completes, and its own wake
                                // mode keeps the sound playing while the screen is off.
                                MediaPlayer.create(context, getSoundFile(restTimerSound))?.let { mp ->
                                    val restTimerVolume = getTimerVolumeFromSetting(restTimerVolume)
                                    mp.setVolume(restTimerVolume, restTimerVolume)
                                    mp.setOnCompletionListener { mp.release() }
                                    mp.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)
                                    mp.start()
                                }

                                NotificationHelper.createNotificationAlert(context, true)
                                // A separate alarm notification is posted only when the Bundle
                                // carries a finished message.
                                if (restTimerFinishedMessage != null) {
                                    NotificationHelper.createNotification(
                                        context,
                                        restTimerFinishedMessage,
                                        null,
                                        "hevy://current_workout",
                                        "timer_alarm_channel_id",
                                        "Rest Timer Alarm",
                                        1913552900
                                    )
                                }
                            }
                            // Leaving the loop takes the thread to the wake-lock release below.
                            break
                        }

                        try {
                            // Sets the reference point that the next pass uses to measure the
                            // length of this sleep.
                            lastRunAt = System.currentTimeMillis()
                            Thread.sleep(1000)
                        } catch (e: InterruptedException) {
                            val offset = System.currentTimeMillis() - lastRunAt
                            // An interrupt that arrives more than five seconds after the sleep
                            // began means the sleep itself was stretched, and that is reported.
                            if (offset > 5000) {
                                Log.e("Hevy", "Timer service thread was interrupted while suspended by OS")
                                val offsetMsg = "Timer service thread was interrupted while suspended by OS. Offset: $offset ms"
                                Sentry.getCurrentHub().addBreadcrumb(offsetMsg)
                                if (!_hasSentTimerIssue)  {
                                    _hasSentTimerIssue = true
                                    Sentry.captureException(Error("Timer service thread was interrupted while suspended by OS"))
                                }
                            }
                            // Thread.sleep clears the interrupt flag when it throws, so it is set
                            // again before the loop is left.
                            Thread.currentThread().interrupt()
                            break
                        }
                    }

                    // isHeld is false once the timeout has already released the lock, and the
                    // check avoids releasing it a second time.
                    if (mWakeLock.isHeld) {
                        mWakeLock.release()
                    }
                }.apply { start() }
            }
        }

        // Fills the custom collapsed and expanded layouts, switching between the timer section and
        // the static section according to showRestTimer, and then replaces the builder's action
        // buttons.
        private fun setNotificationLayoutAndContent(
            builder: NotificationCompat.Builder,
            notificationLayout: RemoteViews,
            notificationLayoutSmall: RemoteViews,
            setInfoText: String?,
            exerciseTitle: String?,
            exerciseImageBitmap: Bitmap?,
            exerciseIndex: Int,
            setIndex: Int,
            showRestTimer: Boolean,
            setHasDefinedValues: Boolean,
            skipButtonText: String,
            addExerciseButtonText: String,
            openAppButtonText: String,
            completeSetButtonText: String,
        ) {
            // The visibilities are derived from showRestTimer: the timer section is shown while a
            // rest is running, and otherwise the static section is shown.
            var restTimerSectionVisibility = View.GONE
            var staticSectionVisibility = View.GONE

            if (showRestTimer) {
                restTimerSectionVisibility = View.VISIBLE
                staticSectionVisibility = View.GONE
            } else {
                restTimerSectionVisibility = View.GONE
                staticSectionVisibility = View.VISIBLE
            }

            val image = exerciseImageBitmap

            // The bitmap is null when the Bundle had no image or when decoding failed, and then
            // the image views are hidden.
            if (image != null) {
                notificationLayout.setImageViewBitmap(R.id.ongoing_notification_expanded_image, image)
                notificationLayoutSmall.setImageViewBitmap(R.id.ongoing_notification_collapsed_image, image)
                notificationLayout.setViewVisibility(R.id.ongoing_notification_expanded_image, View.VISIBLE)
                notificationLayoutSmall.setViewVisibility(R.id.ongoing_notification_collapsed_image, View.VISIBLE)
            } else {
                notificationLayout.setViewVisibility(R.id.ongoing_notification_expanded_image, View.GONE)
                notificationLayoutSmall.setViewVisibility(R.id.ongoing_notification_collapsed_image, View.GONE)
            }

            notificationLayout.setTextViewText(R.id.ongoing_notification_expanded_exercise_title, exerciseTitle)
            notificationLayout.setTextViewText(R.id.ongoing_notification_expanded_set_info_text, setInfoText)
            notificationLayout.setViewVisibility(R.id.ongoing_notification_expanded_timer_section, restTimerSectionVisibility)

            // The set info line is hidden when there is no current exercise or set, using the same
            // -1 rule as the image and the buttons.
            if (exerciseIndex != -1 && setIndex != -1) {
                notificationLayout.setViewVisibility(R.id.ongoing_notification_expanded_set_info_text, View.VISIBLE)
                notificationLayoutSmall.setViewVisibility(R.id.ongoing_notification_collapsed_set_info_text, View.VISIBLE)
            } else {
                notificationLayout.setViewVisibility(R.id.ongoing_notification_expanded_set_info_text, View.GONE)
                notificationLayoutSmall.setViewVisibility(R.id.ongoing_notification_collapsed_set_info_text, View.GONE)
            }

            notificationLayoutSmall.setTextViewText(R.id.ongoing_notification_collapsed_exercise_title, exerciseTitle)
            notificationLayoutSmall.setTextViewText(R.id.ongoing_notification_collapsed_set_info_text, setInfoText)
            notificationLayoutSmall.setViewVisibility(R.id.ongoing_notification_collapsed_timer_section, restTimerSectionVisibility)
            notificationLayoutSmall.setViewVisibility(R.id.ongoing_notification_collapsed_static_section, staticSectionVisibility)

            addRestTimerActions(
                builder, showRestTimer, exerciseIndex, setIndex, setHasDefinedValues,
                skipButtonText, addExerciseButtonText, openAppButtonText, completeSetButtonText
            )
        }

        // Fills a promoted ongoing (live update) notification on the live update channel.
        private fun setLiveUpdateContent(
            builder: NotificationCompat.Builder,
            restSecondsLeft: Int,
            initialDurationSec: Int,
            restText: String?,
            exerciseTitle: String?,
            setInfoText: String?,
            nextSetInfoText: String?,
            setProgressText: String?,
            exerciseImageBitmap: Bitmap?,
            workoutStartSeconds: Int,
            exerciseIndex: Int,
            setIndex: Int,
            setHasDefinedValues: Boolean,
            skipButtonText: String,
            addExerciseButtonText: String,
            openAppButtonText: String,
            completeSetButtonText: String,
        ) {
            // Formats the countdown without the rest text, so 125 seconds gives "2:05". A value of
            // 0 counts as finished.
            val restTimerIsActive = restSecondsLeft > 0
            val timerCountdownText =
                String.format(Locale.CANADA, "%01d:%02d", restSecondsLeft / 60, restSecondsLeft % 60)
            // Overrides the foreground channel set by createNotificationBuilderTemplate, because
            // live updates are posted on their own channel.
            builder.setChannelId(LIVE_UPDATE_NOTIFICATION_CHANNEL_ID)
            builder.setContentIntent(getAction(NotificationAction.OPEN_APP))
            // The promotion request and the short critical text are written to the extras under
            // raw keys rather than through typed builder setters.
            builder.extras.putBoolean("android.requestPromotedOngoing", true)

            // While the timer runs, the title is the rest text with the countdown, such as "Rest
            // 1:15"; otherwise it is the exercise title.
            builder.setContentTitle(
                if (restTimerIsActive) "${restText} ${timerCountdownText}" else exerciseTitle
            )
            builder.setContentText(
                if (restTimerIsActive) nextSetInfoText else setInfoText
            )
            // The short text holds the countdown while the timer runs and the set progress text
            // after it ends.
            builder.extras.putString("android.shortCriticalText", when {
                restTimerIsActive -> timerCountdownText
                else -> setProgressText
            })
            if (Build.VERSION.SDK_INT < 36 /* Build.VERSION_CODES.BAKLAVA */) {
                builder.extras.putString("android.shortCriticalText", when {
                    restTimerIsActive -> timerCountdownText
                    else -> setProgressText
                })
            }
            // A null bitmap leaves the notification without a large icon.
            builder.setLargeIcon(exerciseImageBitmap)

            if (workoutStartSeconds != 0) {
                builder.setWhen(workoutStartSeconds * 1000L)
            }

            // Progress of the running rest timer
            if (restTimerIsActive) {
                // Has the same orientation as the custom layouts: the maximum is the full duration
                // and the progress is the time left.
                builder.setProgress(initialDurationSec, restSecondsLeft, false)
            }

            addRestTimerActions(
                builder, restTimerIsActive, exerciseIndex, setIndex, setHasDefinedValues,
                skipButtonText, addExerciseButtonText, openAppButtonText, completeSetButtonText
            )
        }

        // Chooses the buttons. A running timer gets skip, minus 15 s and plus 15 s; a current set
        // gets Complete Set or Open App depending on setHasDefinedValues; when there is no set,
        // the only button is Add Exercise.
        private fun addRestTimerActions(
            builder: NotificationCompat.Builder,
            showRestTimer: Boolean,
            exerciseIndex: Int,
            setIndex: Int,
            setHasDefinedValues: Boolean,
            skipButtonText: String,
            addExerciseButtonText: String,
            openAppButtonText: String,
            completeSetButtonText: String,
        ) {
            // Clear all actions before adding new ones to prevent stale actions
            // from lingering across notification updates.
            builder.clearActions()

            if (showRestTimer) {
                // The plus and minus 15-second labels always come from string resources, while the
                // skip label can come from the Bundle.
                builder.addAction(0, getActionText(skipButtonText), getAction(NotificationAction.SKIP_TIMER))
                builder.addAction(0, getActionText(R.string.rest_timer_subtract_15s), getAction(NotificationAction.SUBTRACT_TIME))
                builder.addAction(0, getActionText(R.string.rest_timer_add_15s), getAction(NotificationAction.ADD_TIME))
            } else if (exerciseIndex != -1 && setIndex != -1) {
                if (!setHasDefinedValues) {
                    builder.addAction(0, getActionText(openAppButtonText), getAction(NotificationAction.OPEN_APP))
                } else {
                    // Set has defined values: add "Complete Set" button
                    builder.addAction(0, getActionText(completeSetButtonText), getAction(NotificationAction.COMPLETE_SET))
                }
            } else {
                // No current set: add "Add Exercise" button
                builder.addAction(0, getActionText(addExerciseButtonText), getAction(NotificationAction.ADD_EXERCISE))
            }
        }

        // Resolves the resource and delegates to the String overload, so every label gets the same
        // colouring.
        private fun getActionText(stringRes: Int): SpannableString {
            val actionText = getString(stringRes)
            return getActionText(actionText)
        }

        private fun getActionText(text: String?): SpannableString {
            // Colours the action title with the app's primary colour
            val actionText = SpannableString(text)
            // The span runs from index 0 to the end of the text with flags 0, so the whole label
            // is tinted.
            actionText.setSpan(
                ForegroundColorSpan(this@TimerNotificationService.getColor(R.color.hevy_primary)),
                0,
                actionText.length,
                0
            )
            return actionText
        }

        // Looks the action up by ordinal in buttonActions; getOrNull gives null when the list has
        // no entry at that position.
        private fun getAction(value: NotificationAction): PendingIntent? = buttonActions.getOrNull(value.ordinal)
    }

    /**
     * Wraps the extras in a handler message so the work runs on the service thread rather than on
     * the caller's thread.
     */
    private fun postMessage(extras: Bundle) {
        Sentry.addBreadcrumb("TimerNotificationService:postMessage@${Date().time}")
        Log.d(LOG_TAG, "Posting message to service handler thread (messageType ${extras.getInt("messageType", MESSAGE_TYPE_UNKNOWN)})")

        serviceHandler?.let { handler ->
            val msg = handler.obtainMessage()
            msg.data = extras
            handler.sendMessage(msg)
        }
    }

    /**
     * This is the entry point for bound clients. A STOPPED service is started in the foreground
     * with the Bundle, a STARTED one gets the Bundle posted directly, and a Bundle sent while the
     * state is STARTING is dropped because neither branch matches.
     */
    fun sendMessage(extras: Bundle) {
        Sentry.addBreadcrumb("TimerNotificationService:sendMessage@${Date().time}")

        synchronized(serviceState) {
            if (serviceState == ServiceState.STOPPED) {
                serviceState = ServiceState.STARTING

                // The Bundle rides on the start intent so that onStartCommand can post it as the
                // first message.
                val pendingIntent = Intent(this, TimerNotificationService::class.java)
                pendingIntent.putExtras(extras)

                NativeApiHelpers.startForegroundService(this, pendingIntent)
            } else if (serviceState == ServiceState.STARTED) {
                postMessage(extras)
            }
        }
    }

    /**
     * Called for every timer message that uses live updates. Registering an existing channel ID
     * again through NotificationManager does not reset settings the user has changed.
     */
    private fun createLiveUpdateChannel() {
        CompatHelpers.noOp()
        val notificationChannel = NotificationFactory.createChannel()
        LiveUpdateChannelSettings.configure(notificationChannel)
        CompatHelpers.silenceChannel(notificationChannel)
        ChannelHelper.configure(notificationChannel)
        val mNotificationManager = getSystemService(NotificationManager::class.java)
        mNotificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * This is the base for every notification the service posts. It is silent so that per-second
     * redraws make no sound, ongoing so the user cannot swipe it away, and immediate so the system
     * shows it without a foreground-service delay.
     */
    private fun createNotificationBuilderTemplate(
        context: Context
    ): NotificationCompat.Builder = NotificationCompat.Builder(context, FOREGROUND_SERVICE_NOTIFICATION_CHANNEL_ID).apply {
        setAutoCancel(false)
        setCategory("workout")
        setPriority(NotificationCompat.PRIORITY_HIGH)
        setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        setOngoing(true)
        setSilent(true)
        setLocalOnly(true)
        setSmallIcon(R.mipmap.ic_stat_android_push_icon)
        setColor(context.getColor(R.color.hevy_icon))
    }

    // Returns true when live updates can be posted: only on API 36+, when the
    // channel is missing or not disabled and promoted notifications are allowed.
    private fun canPostLiveUpdates(): Boolean {
        if (Build.VERSION.SDK_INT < 36 /* Build.VERSION_CODES.BAKLAVA */) return false
        val nm = getSystemService(NotificationManager::class.java)
        val channel = ChannelLookup.getChannel(nm)
        // IMPORTANCE_NONE means the user has switched the channel off.
        if (channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE) {
            return nm.canPostPromotedNotifications()
        }
        return false
    }

    /**
     * Returns true only when the type changed and ServiceCompat.startForeground accepted the
     * notification; the caller then skips notify. Below API 34, or when not STARTED, it always
     * returns false.
     */
    private fun updateForegroundServiceType(notification: Notification): Boolean {
        // Below API 34, or before the handler has set STARTED, the type is never changed here, and
        // the caller falls back to notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            serviceState == ServiceState.STARTED) {
            // With a heart-rate sensor connected, the type is SPECIAL_USE or CONNECTED_DEVICE.
            // After a disconnect it goes back to SPECIAL_USE, which differs from the stored value,
            // so the service is promoted again.
            val type = if (isHRSensorConnected)
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE or
                ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
            else
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE

            if (type != foregroundServiceType) {
                try {
                    // Calling startForeground with the same notification ID also replaces the
                    // posted notification, which is why the caller skips notify after it succeeds.
                    ServiceCompat.startForeground(
                        this,
                        FOREGROUND_SERVICE_NOTIFICATION_ID,
                        notification,
                        type)
                    foregroundServiceType = type
                    return true
                }
                catch (e: Exception) {
                    // On failure the stored type stays unchanged, so the next update tries again,
                    // and the false return still lets notify show this notification.
                    Sentry.captureException(e)
                }
            }
        }
        return false
    }

    /**
     * Every notification from both threads is posted through this method, using the same ID, so
     * each update replaces the previous notification instead of adding a new one.
     */
    private fun showForegroundServiceNotification(
        notificationManager: NotificationManager,
        notificationBuilder: NotificationCompat.Builder)
    {
        Sentry.getCurrentHub().addBreadcrumb("TimerNotificationService:NotificationManager.showForegroundServiceNotification")
        try {
            val notification = notificationBuilder.build()
            if (!updateForegroundServiceType(notification)) {
                notificationManager.notify(FOREGROUND_SERVICE_NOTIFICATION_ID, notification)
            }
        }
        catch (e: DeadSystemException) {
            // DeadSystemException means the system process has died, so only a breadcrumb is
            // recorded.
            Sentry.getCurrentHub().addBreadcrumb("DeadSystemException in showForegroundServiceNotification")
        } catch (e: BadParcelableException) {
            // A BadParcelableException goes to the app log instead of Sentry.
            AppLog.error("Failed to update timer notification: ${
                e.stackTraceToString()
            }")
        } catch (e: Exception) {
            Sentry.captureException(e)
        }
    }

    /**
     * Every bind gets the same binder object, whose service property returns this instance.
     */
    override fun onBind(intent: Intent): IBinder {
        Sentry.addBreadcrumb("TimerNotificationService:onBind@${Date().time}")
        Log.i(LOG_TAG, "Binding to service")
        return mBinder
    }

    override fun onCreate() {
        Sentry.addBreadcrumb("TimerNotificationService:onCreate@${Date().time}")
        Log.i(LOG_TAG, "Foreground service is being created")

        // The service itself serves as the context for notifications, layouts and PendingIntents
        // from this point on.
        context = this
        // Runs at foreground priority so that messages, including timer starts, are handled
        // promptly.
        val thread = HandlerThread(
            "ServiceStartArguments",
            Process.THREAD_PRIORITY_FOREGROUND
        )
        thread.start()
        serviceLooper = thread.looper
        serviceLooper?.let { serviceHandler = ServiceHandler(it) }

        // The list order must match the NotificationAction ordinals, because getAction indexes
        // this list by ordinal.
        buttonActions = listOf(
            createNotificationButtonPendingIntent(NotificationAction.INVALID_ACTION),
            createNotificationButtonPendingIntent(NotificationAction.COMPLETE_SET),
            createNotificationButtonPendingIntent(NotificationAction.SKIP_TIMER),
            createNotificationButtonPendingIntent(NotificationAction.SUBTRACT_TIME),
            createNotificationButtonPendingIntent(NotificationAction.ADD_TIME),
            createNotificationButtonPendingIntent(NotificationAction.OPEN_APP),
            createNotificationButtonPendingIntent(NotificationAction.ADD_EXERCISE),
        )
        Sentry.addBreadcrumb("TimerNotificationService:onCreate(finished)@${Date().time}")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Below API 26 the service does nothing and asks not to be restarted.
        if (!isSupported) {
            Sentry.addBreadcrumb("TimerNotificationService:onStartCommand(isSupported:false)@${Date().time}")
            return START_NOT_STICKY
        }

        // The system restarts a sticky service with a null intent. In that case there is no Bundle
        // to show, so the service is not promoted and the state is left unchanged.
        if (intent == null) {
            Sentry.addBreadcrumb("TimerNotificationService:onStartCommand(nullIntent)@${Date().time}")
            Log.d(LOG_TAG, "Service received start command with null intent, ignoring")
            return START_STICKY
        }

        Sentry.addBreadcrumb("TimerNotificationService:onStartCommand@${Date().time}")

        val extras = intent.extras
        val messageType = extras?.getInt("messageType", MESSAGE_TYPE_UNKNOWN)
        Log.d(LOG_TAG, "Service received start command (messageType $messageType)")

        try {
            val mNotificationManager = getSystemService(NotificationManager::class.java)

            CompatHelpers.noOp()
            // The channel has to exist before the notification that is posted on it.
            val notificationChannel = PlatformApi.createRestTimerChannel()
            RestTimerChannelSettings.configure(notificationChannel)
            CompatHelpers.silenceChannel(notificationChannel)

            mNotificationManager.createNotificationChannel(notificationChannel)
            val notificationBuilder = createNotificationBuilderTemplate(this)
            // This placeholder text stays until the handler processes the posted Bundle and
            // redraws the notification.
            val builder = notificationBuilder.apply { setContentText("Workout started.") }
            val notification = builder.build()

            Sentry.addBreadcrumb("TimerNotificationService:startForeground@${Date().time}")

            // From API 34 on, a foreground service type must be given. It is stored so that
            // updateForegroundServiceType only re-promotes when the type changes later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                foregroundServiceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                ServiceCompat.startForeground(
                    this,
                    FOREGROUND_SERVICE_NOTIFICATION_ID,
                    notification,
                    foregroundServiceType)
            } else {
                val id = FOREGROUND_SERVICE_NOTIFICATION_ID
                startForeground(id, notification)
            }

            // Posting happens after startForeground, so the handler only redraws a notification
            // that is already in the foreground.
            intent.extras?.let { postMessage(it) }
        }
        catch (e: Exception) {
            Sentry.captureException(e)
        }

        Sentry.addBreadcrumb("TimerNotificationService:onStartCommand(finished)@${Date().time}")
        // Sticky so that the system restarts the service after it is killed; that restart arrives
        // with the null intent handled above.
        return START_STICKY
    }

    /**
     * Stops the countdown, drops the handler so that later postMessage calls do nothing, and calls
     * quitSafely, which lets messages already due finish before the HandlerThread ends.
     */
    override fun onDestroy() {
        Sentry.addBreadcrumb("TimerNotificationService:onDestroy@${Date().time}")

        Log.i(LOG_TAG, "Foreground service is being destroyed")
        try {
            restTimerUpdateThread?.interrupt()
        } catch (_: Exception) { }
        restTimerUpdateThread = null

        serviceHandler = null
        serviceLooper?.quitSafely()
        serviceLooper = null
    }

    override fun onRebind(intent: Intent) {
        Sentry.addBreadcrumb("TimerNotificationService:onRebind@${Date().time}")
        Log.i(LOG_TAG, "Rebinding to service")
    }

    /**
     * Each unbind clears the timer and the notification. Returning true asks the system to call
     * onRebind when a client binds again.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        Sentry.addBreadcrumb("TimerNotificationService:onUnbind@${Date().time}")
        Log.i(LOG_TAG, "Unbinding from service")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            clearTimerAndHideNotification()
        }

        return true
    }

    /**
     * Interrupts the countdown, removes the foreground notification and marks the service STOPPED,
     * so the next sendMessage starts the service again.
     */
    private fun clearTimerAndHideNotification() {
        synchronized(serviceState) {
            try {
                restTimerUpdateThread?.interrupt()
            } catch (_: Exception) { }
            // STOP_FOREGROUND_REMOVE removes the notification as well. The service leaves the
            // foreground but keeps running.
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
            if (serviceState != ServiceState.STOPPED) serviceState = ServiceState.STOPPED
        }
    }

    /**
     * Builds the PendingIntent for one button. OPEN_APP and ADD_EXERCISE open the launcher
     * activity with a deeplink extra; every other action is a broadcast to
     * NotificationActionReceiver carrying the action's ordinal. Returns null when context or the
     * launch intent is missing.
     */
    private fun createNotificationButtonPendingIntent(
        action: NotificationAction
    ): PendingIntent? {
        val context = context ?: return null

        return when (action) {
            NotificationAction.OPEN_APP, NotificationAction.ADD_EXERCISE -> {
                // The request code is the ordinal minus a fixed offset, so OPEN_APP (ordinal 5)
                // and ADD_EXERCISE (ordinal 6) get different codes. Intents that differ only in
                // their extras would otherwise match, and FLAG_UPDATE_CURRENT would merge them.
                val requestCode = action.ordinal - 630789766
                val packageManager = context.packageManager
                val intent = packageManager.getLaunchIntentForPackage(context.packageName)
                ?: return null

                val component = intent.component ?: return null
                val mainActivityName = component.className ?: return null

                // The class name is resolved from the launch intent so that the PendingIntent
                // targets that activity explicitly.
                Intent(context, Class.forName(mainActivityName)).run {
                    val deeplinkAction = when(action) {
                        NotificationAction.OPEN_APP -> "missing_value"
                        NotificationAction.ADD_EXERCISE -> "add_exercise"
                        else -> ""
                    }
                    // The action name travels as the query parameter of the deeplink extra.
                    putExtra("deeplink", "hevy://log_workout?action=$deeplinkAction")
                    val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    PendingIntent.getActivity(context, requestCode, this, flags)
                }
            }
            else -> {
                val requestCode = action.ordinal - 630789766
                Intent(context, NotificationActionReceiver::class.java).run {
                    // The receiver gets the ordinal, so it depends on the same NotificationAction
                    // order.
                    putExtra("notification_action", action.ordinal)
                    val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    PendingIntent.getBroadcast(context, requestCode, this, flags)
                }
            }
        }
    }

    enum class ServiceState {
        STOPPED,
        STARTING,
        STARTED
    }

    /**
     * The ordinals index buttonActions and are sent to NotificationActionReceiver, so reordering
     * these entries changes both.
     */
    enum class NotificationAction {
        INVALID_ACTION,
        COMPLETE_SET,
        SKIP_TIMER,
        SUBTRACT_TIME,
        ADD_TIME,
        OPEN_APP,
        ADD_EXERCISE
    }

    /**
     * Bound clients get to the running service through this binder.
     */
    inner class TimerNotificationServiceBinder : Binder() {
        val service: TimerNotificationService
            get() = this@TimerNotificationService
    }

    companion object {
        /**
         * API 26 or newer is required; both onStartCommand and handleMessage check this flag.
         */
        val isSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

        /**
         * MESSAGE_TYPE_UNKNOWN is 0, so a Bundle without a messageType key reads as unknown.
         */
        const val MESSAGE_TYPE_UNKNOWN = 0
        const val MESSAGE_TYPE_START = 1
        const val MESSAGE_TYPE_STOP = 2
        const val MESSAGE_TYPE_SHOW_HEALTH_SERVICES_INFO = 3

        private const val LOG_TAG = "Hevy_TimerNotificationService"
        /**
         * The foreground channel ID is the one createNotificationBuilderTemplate uses, and
         * setLiveUpdateContent switches to the live-update ID.
         */
        const val FOREGROUND_SERVICE_NOTIFICATION_CHANNEL_ID = "FOREGROUND_SERVICE_NOTIFICATION_CHANNEL_ID"
        const val LIVE_UPDATE_NOTIFICATION_CHANNEL_ID = "LIVE_UPDATE_NOTIFICATION_CHANNEL_ID"
        const val FOREGROUND_SERVICE_NOTIFICATION_CHANNEL_NAME = "Rest Timer"

        const val LIVE_UPDATE_NOTIFICATION_CHANNEL_NAME = "Workout"
        const val FOREGROUND_SERVICE_NOTIFICATION_CHANNEL_DESCRIPTION = "Shows a live rest timer in your notifications"
        const val LIVE_UPDATE_NOTIFICATION_CHANNEL_DESCRIPTION = "Shows your workout and rest timer, including on the lock screen"

        /**
         * Maps the sound setting to a raw resource; null or an unrecognised name falls back to the
         * original sound.
         */
        private fun getSoundFile(sound: String?): Int {
            return when(sound) {
                "alarm" -> R.raw.alarm
                "futuristic" -> R.raw.futuristic
                "ting_ting" -> R.raw.ting_ting
                "boxing_bell" -> R.raw.boxing_bell
                else -> R.raw.original
            }
        }

        /**
         * Null and "normal" both give 0.6 and "off" mutes. Any other unrecognised value plays at
         * full volume, so "high" gives 1.0.
         */
        private fun getTimerVolumeFromSetting(volume: String?): Float {
            return when(volume) {
                null -> 0.6f
                "off" -> 0f
                "low" -> 0.2f
                "normal" -> 0.6f
                else -> 1f
            }
        }

        /**
         * The same ID is used by startForeground and notify, so every post replaces the one
         * foreground notification.
         */
        private const val FOREGROUND_SERVICE_NOTIFICATION_ID = 860663589
    }
}
