package com.bradelix.widgets

import widgetid.ConfigCache

import widgetparams.ActionArgs

import android.content.Context
import android.content.Intent
import android.net.Uri

import widgetaction.WidgetActionCallback

class Deeplinking : WidgetActionCallback {
    override suspend fun onAction(context: Context, glanceId: ConfigCache, parameters: ActionArgs) {
        val path = parameters.get(ActionArgs.Key<String>("path"))
        val fullDeepLink = "fitapp://${path ?: ""}"

        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(fullDeepLink)
            // NEW_TASK is needed because the context here is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        context.startActivity(intent)
    }
}
