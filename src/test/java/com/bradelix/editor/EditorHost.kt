package com.bradelix.editor

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import editor.license.EditorType
import java.io.File
import java.util.concurrent.TimeUnit
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.activity.PhotoActivityLauncher
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens the photo editor as a caller would and drives its tool panels as the editor shows them, for the panel tests. */
object EditorHost {
  /** A caller starts PhotoEditorActivity through PhotoActivityLauncher on a 64x48 PNG it made. */
  fun photoEditor(): PhotoEditorActivity {
    val image = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
    image.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    val settings = SettingsList(EditorType.PESDK)
    settings[LoadSettings::class].source = Uri.fromFile(image)
    val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    caller.startActivityForResult(PhotoActivityLauncher(caller, PhotoEditorActivity::class.java).apply { putSettings(settings) }.intent, 1)
    return Robolectric.buildActivity(PhotoEditorActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
  }

  /** Clicks the tool in the main menu and shows its panel as the editor's tool container does. */
  fun <T : AbstractToolPanel> open(editor: EditorActivity, toolId: String): Pair<T, View> {
    val menu = editor.menuState.currentPanel as MenuToolPanel
    menu.onItemClick(editor.stateHandler[UiConfigMainMenu::class].toolList.first { it.id == toolId })
    assertEquals(toolId, editor.menuState.currentTool.id)
    @Suppress("UNCHECKED_CAST") val panel = editor.menuState.currentPanel as T
    val container = RelativeLayout(editor)
    editor.setContentView(container)
    val view = panel.attach(container)
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    return panel to view
  }

  fun leave(editor: EditorActivity, revert: Boolean) {
    editor.menuState.leaveTool(revert)
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
  }

  fun clickItem(list: RecyclerView, index: Int) {
    val adapter = list.adapter as ItemAdapter
    adapter.onClick(adapter.dataList[index])
  }

  // The layer tests: the editor on an image the test drew, started as photoEditor() starts it.
  fun photoEditor(drawn: Bitmap): PhotoEditorActivity {
    val image = File(RuntimeEnvironment.getApplication().cacheDir, "drawn.png")
    image.outputStream().use { drawn.compress(Bitmap.CompressFormat.PNG, 100, it) }
    val settings = SettingsList(EditorType.PESDK)
    settings[LoadSettings::class].source = Uri.fromFile(image)
    val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    caller.startActivityForResult(PhotoActivityLauncher(caller, PhotoEditorActivity::class.java).apply { putSettings(settings) }.intent, 1)
    return Robolectric.buildActivity(PhotoEditorActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
  }
}
