/*
 * Opens the overlay tool from a photo editor's main menu, drives its lists and intensity slider,
 * and checks the overlay settings after leaving by cancel and then by accept. open, leave and
 * clickItem bind the editor created in launch to the EditorHost helpers, so each test works on a
 * fresh editor. An overlay asset must be registered in the asset config and listed in the overlay
 * UI config before the panel opens, so that the panel's list offers it.
 */
package com.bradelix.editor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import blend.BlendMode
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import config.asset.OverlayAsset
import editor.license.SdkUtils
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.OverlayToolPanel
import ly.img.android.pesdk.ui.panels.item.OverlayItem
import ly.img.android.pesdk.ui.widgets.SeekSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The colour, overlay and video tool panels opened from the editor's main menu, their controls, and cancel / accept. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class EditorColorVideoPanelsTest {
  private lateinit var editor: PhotoEditorActivity
  /**
   * A getter, so it reads the state of whichever editor launch last created.
   */
  private val state: StateHandler get() = editor.stateHandler

  @Before fun launch() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
    editor = EditorHost.photoEditor()
  }

  /**
   * reified keeps the panel type given at the call site for the EditorHost call.
   */
  private inline fun <reified T : AbstractToolPanel> open(toolId: String): Pair<T, View> = EditorHost.open(editor, toolId)

  private fun leave(revert: Boolean) = EditorHost.leave(editor, revert)

  private fun clickItem(list: RecyclerView, index: Int) = EditorHost.clickItem(list, index)

  @Test fun anOverlayItsBlendModeAndIntensityAreSetCancelRevertsAndAcceptKeepsThem() {
    // The session's overlays, as an app configures them.
    val paper = OverlayAsset("imgly_overlay_paper", ImageSource.create(R.drawable.imgly_overlay_none_default), BlendMode.NORMAL)
    // The asset is registered by id, and the item listed under the same id is how the panel's list
    // reaches it.
    state[AssetConfig::class].addAssets(paper)
    state[UiConfigOverlay::class].overlays.add(OverlayItem("imgly_overlay_paper", 0))
    val overlay = state[OverlaySettings::class]
    val (_, view) = open<OverlayToolPanel>("imgly_tool_overlay")
    // Index 0 of the list is the only overlay listed, which the identity check below confirms.
    clickItem(view.findViewById(R.id.overlayList), 0)
    assertTrue(overlay.overlayAsset === paper)
    // In the blend-mode list, index 1 gives MULTIPLY and index 3 gives SCREEN, as the asserts
    // show.
    clickItem(view.findViewById(R.id.blendModeList), 1)
    assertEquals(BlendMode.MULTIPLY, overlay.blendMode)
    // Moving the slider to 0.3 sets the intensity to within 0.01 of it.
    view.findViewById<SeekSlider>(R.id.seekSlider).seekTo(0.3f)
    assertEquals(0.3f, overlay.overlayIntensity, 0.01f)
    // Reverting restores the exact defaults checked next: no overlay, NORMAL and an intensity of
    // 0.5.
    leave(true)
    assertTrue(overlay.overlayAsset === OverlayAsset.NONE)
    assertEquals(BlendMode.NORMAL, overlay.blendMode)
    assertEquals(0.5f, overlay.overlayIntensity, 0f)

    // A second session is accepted, so its overlay and SCREEN blend mode stay.
    val (_, again) = open<OverlayToolPanel>("imgly_tool_overlay")
    clickItem(again.findViewById(R.id.overlayList), 0)
    clickItem(again.findViewById(R.id.blendModeList), 3)
    leave(false)
    assertTrue(overlay.overlayAsset === paper)
    assertEquals(BlendMode.SCREEN, overlay.blendMode)
  }
}
