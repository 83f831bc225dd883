/*
 * Bundles several unrelated zero-argument actions into one function object, picking the action by
 * caseIndex and casting target to the type that action expects. Indexes 0, 2, 3 and 4 return a
 * computed value: a key prefix, an array of resolved font assets, a position-by-key map, or a
 * read-only map grouping entries by key. Index 1 starts a diagnostics sync guarded by an atomic
 * flag. Every other index checks storage permission on a camera preview activity and either shows
 * a toast or opens a panel. A target of the wrong type for its index fails with a
 * ClassCastException.
 */
package app.cache

import android.view.View
import android.widget.Toast
import app.diagnostics.DiagnosticsFileManager
import app.diagnostics.SyncCompletionCallback
import app.diagnostics.SyncSuccessHandler
import app.purchase.info.EventHandlerLambda
import app.purchase.info.LogFormatter
import app.purchase.info.LogLevel
import app.purchase.logging.LogConfig
import app.purchase.logging.LogDispatcher
import app.text.fonts.TextLayoutAsset
import config.asset.FontAsset
import app.react2.ConfigResolver
import grouping.ImmutableMap
import grouping.IndexedKey
import grouping.IndexedValue
import grouping.SourceList
import multimap.KeyedMultiMap
import permissions.PermissionUtils
import ui.callbacks.CallbackAdapter
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity
import ly.img.android.pesdk.ui.panels.item.U_2
import ly.img.android.pesdk.ui.panels.item.l_2
import ly.img.android.pesdk.ui.widgets.h_2
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

public class ClosureDispatcher(val caseIndex: Int, val target : Any) : () -> Any? {
    public override fun invoke(): Any? {
        when(caseIndex){
            0->return (target as Transform).keyPrefix()
            1-> {
                val manager = target as DiagnosticsFileManager
                // The atomic flag shared on the manager keeps two syncs from overlapping.
                val isSyncing: AtomicBoolean = manager.syncing
                try {
                    // getAndSet tests and claims the flag in one step, so a second caller that
                    // sees true only logs and leaves.
                    if (isSyncing.getAndSet(true)) {
                        if (LogConfig.logLevel <= LogLevel.VERBOSE) {
                            LogDispatcher.handler.verbose(
                                "[Purchases] - " + LogLevel.VERBOSE.name,
                                "Already syncing diagnostics file."
                            )
                        }
                    } else {
                        val entries = DiagnosticsFileManager.readEntries(manager)
                        val size = entries.size
                        if (size == 0) {
                            if (LogConfig.logLevel <= LogLevel.VERBOSE) {
                                LogDispatcher.handler.verbose(
                                    "[Purchases] - " + LogLevel.VERBOSE.name,
                                    "No diagnostics to sync."
                                )
                            }
                            // With nothing to send, the flag is released at once; on the send path
                            // below it stays set here.
                            isSyncing.set(false)
                        } else {
                            // The entry count is passed to the success handler together with the
                            // manager.
                            manager.backend.sendDiagnostics(entries, SyncSuccessHandler(manager, size), SyncCompletionCallback(manager))
                        }
                    }
                } catch (e: Exception) {
                    if (LogConfig.logLevel <= LogLevel.VERBOSE) {
                        LogDispatcher.handler.verbose(
                            LogFormatter.appendLevelName(LogLevel.VERBOSE, StringBuilder("[Purchases] - ")),
                            "Error syncing diagnostics file: $e"
                        )
                    }
                    // Any exception while reading entries or starting the send discards the
                    // diagnostics file; an IOException from the delete is only logged.
                    try {
                        manager.preferences.deleteFile()
                    } catch (e1: IOException) {
                        if (LogConfig.logLevel <= LogLevel.VERBOSE) {
                            LogDispatcher.handler.verbose(
                                LogFormatter.appendLevelName(LogLevel.VERBOSE, StringBuilder("[Purchases] - ")),
                                "Error deleting diagnostics file: $e1"
                            )
                        }
                    }
                    // The flag is cleared last so a failed sync does not block later attempts.
                    isSyncing.set(false)
                }

            }
            2-> return (target as TextLayoutAsset). let {
                val fontNames = it.fontNames
                val count = fontNames.size
                // An empty fontNames yields an empty array, since 0..-1 is an empty range.
                val assets = arrayOfNulls<FontAsset>(count)
                for (i1 in 0..count - 1) {
                    // Each name is resolved against the lazily built default layout; a null or
                    // non-FontAsset result makes the cast throw.
                    assets[i1] = ConfigResolver.findAsset(
                        it.defaultLayoutLazy.value, FontAsset::class, it.fontNames[i1]
                    )as FontAsset
                }
                assets
            }
            3-> return (target as U_2) .let {
                val arrayList: ArrayList<*> = it.b
                // Maps each element's c() result to its position; with repeated keys the later
                // index wins, so keys x, y, x give {x=2, y=1}.
                val hashMap = HashMap<Any?, Int>(arrayList.size)
                var i1 = 0
                val iterator = arrayList.iterator()
                while (iterator.hasNext()) {
                    val i2 = i1 + 1
                    hashMap[(iterator.next() as l_2).c()] = i1
                    i1 = i2
                }
                hashMap
            }
            4-> return  (target as SourceList) .let {
                // Entries sharing a key are collected into one list under that key.
                val list: ArrayList<*> = it.entries
                val multiMap = KeyedMultiMap<Any?, Any?> (list.size)
                val size = list.size
                for (i1 in 0..size - 1) {
                    val indexedValue  = list[i1] as IndexedValue
                    var  any : Any = indexedValue
                    // A non-null payload makes a composite key, so equal keys with different
                    // payloads land in separate groups.
                    val key: Any = if(indexedValue.payload!=null) IndexedKey(indexedValue.key, indexedValue.payload) else indexedValue.key
                    var keyPlus = multiMap.findIndex(
                        key
                    )
                    // A negative index means the key is absent, and its bitwise complement is the
                    // slot to fill, so -3 becomes 2.
                    val flag = keyPlus < 0
                    val obj: Any? = if (flag) null else multiMap.values[keyPlus]
                    // The first value for a key is stored bare, a second turns it into a two-item
                    // list, and later ones are appended to that list.
                    if (obj != null) {
                        if (obj is MutableList<*>) {
                            val mutableList = obj as MutableList<Any?>
                            mutableList.add(any)
                            any = mutableList
                        } else {
                            any = mutableListOf(obj, any)
                        }
                    }
                    if (flag) {
                        keyPlus = keyPlus.inv()
                        multiMap.keys[keyPlus] = key
                        multiMap.values[keyPlus] = any
                    } else {
                        multiMap.values[keyPlus] = any
                    }
                }
                // The filled map is wrapped in an ImmutableMap before it is returned.
                ImmutableMap(multiMap)
            }
            else -> {
                // Every index other than 0 to 4, including negative ones, reaches this branch.
                val activity = target as CameraPreviewActivity
                if (PermissionUtils.hasPermission(
                        activity,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    // When write permission is already granted, only a long toast built from a
                    // string resource is shown.
                    Toast.makeText(
                        activity,
                        activity.getString(2131886740),
                        Toast.LENGTH_LONG
                    )
                            .show()
                } else {
                    val panel = h_2(activity)
                    // The panel's callback goes through an EventHandlerLambda with index 6 bound
                    // to this activity.
                    panel.a = CallbackAdapter(EventHandlerLambda(6, activity))
                    val view: View = activity.findViewById(2131362534)
                    panel.a(
                            view,
                            activity.getString(2131886723),
                            activity.getString(2131886721),
                            activity.getString(2131886722),
                            activity.getString(2131886720)
                    )
                }

            }
        }
        // Index 1 and the fallback branch produce no value and reach this Unit return.
        return  Unit
    }
}
