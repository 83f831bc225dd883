/*
 * Replaces the app's dynamic launcher shortcuts with shortcuts built from a JavaScript array. Each
 * entry needs the string fields "deeplink", "title" and "iconName". Entries that lack any of
 * these, or whose icon name matches no drawable, are skipped silently. Each remaining entry
 * becomes a shortcut that opens its deeplink with ACTION_VIEW.
 */
package com.bradelix

import android.content.Intent
import android.net.Uri

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray

class QuickActionsModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

  override fun getName() = "QuickActionsModule"

  @ReactMethod
  fun setQuickActions(quickActions: ReadableArray, promise: Promise) {
    val shortcuts = mutableListOf<ShortcutInfoCompat>()

    for (i in 0 until quickActions.size()) {
      val action = quickActions.getMap(i) ?: continue

      // The deeplink also serves as the shortcut id, so two entries with the same deeplink get the
      // same id.
      val deeplink = action.getString("deeplink") ?: continue
      val title = action.getString("title") ?: continue
      val iconName = action.getString("iconName") ?: continue

      // getIdentifier returns 0 when no drawable has this name; such entries are skipped too.
      val resourceId =
          reactApplicationContext.resources.getIdentifier(
              iconName, "drawable", reactApplicationContext.packageName)
      if (resourceId == 0) continue

      val shortcut =
          ShortcutInfoCompat.Builder(reactApplicationContext, deeplink)
              .setShortLabel(title)
              .setIcon(IconCompat.createWithResource(reactApplicationContext, resourceId))
              .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))
              .build()

      shortcuts.add(shortcut)
    }

    // This replaces all existing dynamic shortcuts, so an empty array, or one where every entry is
    // skipped, clears them. The promise always resolves with null and is never rejected; an
    // exception thrown here is not caught, so the promise is then left unsettled.
    ShortcutManagerCompat.setDynamicShortcuts(reactApplicationContext, shortcuts)
    promise.resolve(null)
  }
}
