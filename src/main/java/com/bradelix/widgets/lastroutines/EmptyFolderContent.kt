package com.bradelix.widgets.lastroutines

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.ContentScale
import androidx.glance.layout.size
import androidx.glance.text.TextStyle
import com.bradelix.R
import com.bradelix.widgets.TextTitleMedium

/**
 * Column content shown when a folder has no routines: a tinted folder icon and a message.
 */
val EmptyFolderContent: @Composable ColumnScope.() -> Unit = {
    Image(
        provider = ImageProvider(R.drawable.folder_icon),
        contentDescription = "Folder",
        modifier = GlanceModifier.size(50.dp),
        contentScale = ContentScale.Crop,
        colorFilter = ColorFilter.tint(GlanceTheme.colors.onSurfaceVariant)
    )

    TextTitleMedium(
        LocalContext.current.getString(R.string.androidWidgets_emptyFolder),
        GlanceModifier,
        TextStyle(color = GlanceTheme.colors.onSurfaceVariant)
    )
}
