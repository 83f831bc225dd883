/*
 * Starts the editor activities the way an app would and drives them from outside. callerIntent()
 * has a real caller activity start the launcher's intent and takes the recorded intent, which the
 * start functions hand to Robolectric to build and set up the editor. open() and openOption() then
 * move the editor's tool stack, and attachTop() or showTop() attach the top panel into a fresh
 * container set as the editor's content. That replaces the editor's layout, so preview() must run
 * before them. The idle functions pump the main looper, with real sleeps where worker threads must
 * catch up.
 */
package com.bradelix.editor

import android.app.Activity
import android.content.Intent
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
import ly.img.android.pesdk.ui.activity.EditorLauncher
import ly.img.android.pesdk.ui.activity.PhotoActivityLauncher
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.activity.VideoActivityLauncher
import ly.img.android.pesdk.ui.activity.VideoEditorActivity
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
  /** A caller starts PhotoEditorActivity through PhotoActivityLauncher on a 64x48 PNG it made, with its [settings]. */
  fun photoEditor(settings: SettingsList = SettingsList(EditorType.PESDK)): PhotoEditorActivity =
      startPhotoEditor(png(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), "photo.png"), settings)

  /** The intent a caller starts through the editor's [launcher] with [settings] on [source], as the editor gets it. */
  fun callerIntent(settings: SettingsList, source: Uri, launcher: (Activity) -> EditorLauncher): Intent {
    // The passed settings are changed: the source is stored in them before they are put into the
    // intent.
    settings[LoadSettings::class].source = source
    val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    caller.startActivityForResult(launcher(caller).apply { putSettings(settings) }.intent, 1)
    // Robolectric does not launch the started activity; the shadow only records the intent, which
    // is returned as the editor will receive it.
    return shadowOf(caller).nextStartedActivity
  }

  /** A caller starts PhotoEditorActivity through PhotoActivityLauncher on [source]. */
  fun startPhotoEditor(source: Uri, settings: SettingsList = SettingsList(EditorType.PESDK)): PhotoEditorActivity =
      Robolectric.buildActivity(PhotoEditorActivity::class.java,
          callerIntent(settings, source) { PhotoActivityLauncher(it, PhotoEditorActivity::class.java) }).setup().get()

  /** A caller starts VideoEditorActivity through VideoActivityLauncher on [source]. */
  fun startVideoEditor(source: Uri, settings: SettingsList = SettingsList(EditorType.VESDK)): VideoEditorActivity =
      Robolectric.buildActivity(VideoEditorActivity::class.java,
          callerIntent(settings, source) { VideoActivityLauncher(it, VideoEditorActivity::class.java) }).setup().get()

  /** Clicks the tool in the main menu and shows its panel as the editor's tool container does. */
  inline fun <reified T : AbstractToolPanel> open(editor: EditorActivity, toolId: String): Pair<T, View> {
    // Only valid while the main menu is on top: another panel fails this cast, and an unknown
    // toolId makes first() throw.
    val menu = editor.menuState.currentPanel as MenuToolPanel
    menu.onItemClick(editor.stateHandler[UiConfigMainMenu::class].toolList.first { it.id == toolId })
    // Confirms the click really put the tool on top before its panel is attached.
    assertEquals(toolId, editor.menuState.currentTool.id)
    return attachTop(editor)
  }

  /** Opens the tool on top of the current one, as a tool panel opens its option tools, and shows its panel. */
  inline fun <reified T : AbstractToolPanel> openOption(editor: EditorActivity, toolId: String): Pair<T, View> {
    // No menu click and no check here: the tool is opened directly on top of whatever is current.
    editor.menuState.openTool(toolId)
    return attachTop(editor)
  }

  /** Shows the panel on top of the tool stack in a new container of the editor, as its tool container does. */
  inline fun <reified T : AbstractToolPanel> attachTop(editor: EditorActivity): Pair<T, View> {
    // With the reified T the cast is checked, so asking for the wrong panel type throws
    // ClassCastException here.
    val panel = editor.menuState.currentPanel as T
    val container = RelativeLayout(editor)
    // The new container replaces the editor's whole content, so views of its original layout, such
    // as the preview, are detached.
    editor.setContentView(container)
    val view = panel.attach(container)
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    return panel to view
  }

  fun leave(editor: EditorActivity, revert: Boolean) {
    // revert is passed straight to leaveTool; the looper then runs for 1 s so the panel's removal
    // completes.
    editor.menuState.leaveTool(revert)
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
  }

  fun clickItem(list: RecyclerView, index: Int) {
    // Calls the adapter's click handler with the data item directly, with no view. The index
    // therefore counts adapter data items, whether or not their rows are laid out.
    val adapter = list.adapter as ItemAdapter
    adapter.onClick(adapter.dataList[index])
  }

  /** A caller starts VideoEditorActivity through VideoActivityLauncher on a 10 s video file (its metadata as the device's retriever reads it). */
  fun videoEditor(name: String = "clip.mp4", settings: SettingsList = SettingsList(EditorType.VESDK)): VideoEditorActivity {
    // The file holds 16 zero bytes; the shadow metadata added below, keyed by its path, reports a
    // 64x48 video lasting 10000 ms.
    val video = File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(ByteArray(16)) }
    for ((key, value) in listOf(android.media.MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO to "yes",
        android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "64", android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "48",
        android.media.MediaMetadataRetriever.METADATA_KEY_DURATION to "10000")) {
      org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(video.path, key, value)
    }
    val editor = startVideoEditor(Uri.fromFile(video), settings)
    // The editor reads the source's info off the main thread once it is ready; the user meets the menu after that.
    val loadState = editor.stateHandler[ly.img.android.pesdk.backend.model.state.LoadState::class]
    // Runs up to 100 rounds of 50 ms looper time and 10 ms real sleep. The editor is returned even
    // if videoSource is still null, so callers meet that case in their own assertions.
    for (i in 0 until 100) {
      if (loadState.videoSource != null) break
      shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
      Thread.sleep(10)
    }
    return editor
  }

  /** Shows the panel now on top of the tool stack (one a panel opened itself) in a laid-out 400x800 container. */
  fun showTop(editor: EditorActivity): View {
    val container = RelativeLayout(editor)
    editor.setContentView(container)
    val view = editor.menuState.currentPanel.attach(container)
    // Measured and laid out at exactly 400x800 so the panel's views have real sizes; attachTop()
    // does no layout.
    container.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
    container.layout(0, 0, 400, 800)
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    return view
  }

  /** Lays a list out at 2000x200 and gives its shown rows. */
  fun layOut(list: RecyclerView): List<View> {
    // The looper runs first so pending adapter updates reach the list before it is measured.
    shadowOf(Looper.getMainLooper()).idle()
    list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 2000, 200)
    // Only attached children come back, in child order, not every adapter item: rows past the 2000
    // px width are missing.
    return (0 until list.childCount).map { list.getChildAt(it) }
  }

  /** Lays the list out and reads, per shown ToggleOption, whether its row shows it enabled. */
  fun toggleRows(list: RecyclerView): Map<ly.img.android.pesdk.ui.panels.item.ToggleOption, Boolean> {
    val adapter = list.adapter as ItemAdapter
    // Child index and adapter position can differ, so each row is mapped back to its data item by
    // getChildAdapterPosition. Rows whose item is not a ToggleOption are dropped.
    return layOut(list).mapNotNull { row ->
      (adapter.dataList[list.getChildAdapterPosition(row)] as? ly.img.android.pesdk.ui.panels.item.ToggleOption)
          ?.let { it to row.findViewById<android.widget.ImageView>(ly.img.android.pesdk.ui.R.id.icon).isEnabled }
    }.toMap()
  }

  // The layer tests: the editor on an image the test drew, started as photoEditor() starts it.
  fun photoEditor(drawn: Bitmap, name: String = "drawn.png"): PhotoEditorActivity = startPhotoEditor(png(drawn, name))

  /** [bitmap] as a PNG file [name] in the app's cache. */
  fun png(bitmap: Bitmap, name: String): Uri {
    // The file name is fixed within the cache, so calls with the same name overwrite each other's
    // file. PNG keeps pixels exactly, which the pixel tests rely on.
    val image = File(RuntimeEnvironment.getApplication().cacheDir, name)
    image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return Uri.fromFile(image)
  }

  /** The editor's preview, as its layout holds it (find it before open() replaces the layout). */
  fun preview(editor: EditorActivity): ly.img.android.pesdk.backend.views.EditorPreview {
    // Searches the view tree depth-first and returns the first EditorPreview found; the !! below
    // throws when none is attached.
    fun find(view: View): ly.img.android.pesdk.backend.views.EditorPreview? = view as? ly.img.android.pesdk.backend.views.EditorPreview
        ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    return find(editor.window.decorView)!!
  }

  /** Shows the preview again, at the given size, behind the panel open() showed in place of the editor's layout. */
  fun showPreview(editor: EditorActivity, preview: ly.img.android.pesdk.backend.views.EditorPreview, width: Int, height: Int) {
    (preview.parent as? android.view.ViewGroup)?.removeView(preview)
    // The preview is first removed from its old parent, since a view can have only one. Index 0
    // then puts it under the panel's container in drawing order. Layout is set by hand because no
    // measure pass runs.
    editor.findViewById<android.view.ViewGroup>(android.R.id.content).addView(preview, 0, android.view.ViewGroup.LayoutParams(width, height))
    preview.layout(0, 0, width, height)
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
  }

  /** Runs the main looper, with real time passing for the editor's worker threads, until [done] holds (up to 10 s). */
  fun idleUntil(done: () -> Boolean) {
    // Real time bounds the wait. Each round runs all due main-looper tasks and sleeps 20 ms so
    // worker threads progress; on timeout it returns without failing.
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
  }

  /** Waits until the editor has read its source image, which it does on a worker thread after the ready event. */
  fun awaitImageSource(editor: EditorActivity) =
      idleUntil { editor.stateHandler[ly.img.android.pesdk.backend.model.state.LoadState::class].imageSource != null }
}
