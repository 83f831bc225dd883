package com.bradelix.editor

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.EditorType
import editor.license.SdkUtils
import java.io.File
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.activity.PhotoActivityLauncher
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The editor's example: a caller launches the photo editor on an image, as an app would. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class EditorLaunchTest {
  @Before fun init() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication() // the caller's Application.onCreate
  }

  @Test fun thePhotoEditorOpensOnTheImageWithTheLicencedTools() {
    val image = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
    image.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    val settings = SettingsList(EditorType.PESDK)
    settings[LoadSettings::class].source = Uri.fromFile(image)

    val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    PhotoActivityLauncher(caller, PhotoEditorActivity::class.java).apply { putSettings(settings) }
        .intent.let { caller.startActivityForResult(it, 1) }
    val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()

    assertFalse(editor.isFinishing)
    val state = editor.stateHandler
    assertEquals(EditorType.PESDK, state.product)
    assertTrue(state[EditorShowState::class].isReady)
    state[LoadState::class].loadSourceInfo()
    assertEquals(LoadState.SourceType.IMAGE, state[LoadState::class].sourceType)
    assertEquals(64, state[LoadState::class].sourceSize.width)
    assertTrue(editor.menuState.currentPanel is MenuToolPanel)
    val tools = state[UiConfigMainMenu::class].toolList
    assertEquals(listOf("imgly_tool_transform", "imgly_tool_filter"), tools.map { it.id }.take(2))

    // A tool of the menu opens, and accept leaves it (undo/redo: EditorMenuTest).
    val menu = editor.menuState.currentPanel as MenuToolPanel
    menu.onItemClick(tools[0])
    assertEquals("imgly_tool_transform", editor.menuState.currentTool.id)
    editor.menuState.leaveTool(false)
    assertEquals("imgly_tool_mainmenu", editor.menuState.currentTool.id)
  }
}
