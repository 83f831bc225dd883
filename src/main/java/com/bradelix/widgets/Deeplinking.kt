package com.bradelix.widgets

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback

class Deeplinking : ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        val path = parameters.get(ActionParameters.Key<String>("path"))
        val fullDeepLink = "fitapp://${path ?: ""}"

        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(fullDeepLink)
            // NEW_TASK is needed because the widget's context is not an activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        context.startActivity(intent)
    }
}
