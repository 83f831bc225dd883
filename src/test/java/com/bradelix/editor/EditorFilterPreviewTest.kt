/*
 * Checks that the filter tool draws each list row with a GL texture view. launch() starts the
 * photo editor on a red and blue image and registers one plain, one strength and one LUT filter
 * plus an empty folder. previewRows() opens the tool and lays its list out to collect each row's
 * icon view, and frameOf() polls until that view's GL thread has published a frame. The tests
 * compare frame sizes and pixels, then check that the surfaces are released once the tool closes.
 */
package com.bradelix.editor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import app.filter.FilterConfig
import app.filter.FilterStrengthConfig
import app.filter.LutFilterConfig
import app.views.BaseTextureView
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.SdkUtils
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.panels.FilterPreviewView
import ly.img.android.pesdk.ui.panels.FilterToolPanel
import ly.img.android.pesdk.ui.panels.ThumbnailView
import ly.img.android.pesdk.ui.panels.item.FilterItem
import ly.img.android.pesdk.ui.panels.item.FilterOptionItem
import ly.img.android.pesdk.ui.panels.item.FolderItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The filter tool's rows: a preview of the edited image per filter, a thumbnail per folder (GL texture views). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels for the drawn frames
class EditorFilterPreviewTest {
  private lateinit var editor: PhotoEditorActivity

  /**
   * Builds a fresh editor for each test, so the filters added here never carry over between tests.
   */
  @Before fun launch() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
    // The edited image: red left half, blue right half.
    val image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply {
      eraseColor(Color.RED)
      // The blue rect covers x from 32 to 64, so columns 0 to 31 stay red.
      Canvas(this).drawRect(32f, 0f, 64f, 48f, android.graphics.Paint().apply { color = Color.BLUE })
    }
    editor = EditorHost.photoEditor(image)
    val state = editor.stateHandler
    // The session's filters, one of each kind a row draws: plain, duotone (strength) and LUT.
    state[AssetConfig::class].addAssets(FilterConfig.none, FilterStrengthConfig("imgly_filter_strong"),
        LutFilterConfig("imgly_filter_lut", ImageSource.create(R.drawable.imgly_overlay_none_default), 8, 8))
    // The order here is the row order the first test expects: three filter rows, then the folder.
    state[UiConfigFilter::class].filters.apply {
      add(FilterOptionItem("imgly_filter_none"))
      add(FilterOptionItem("imgly_filter_strong"))
      add(FilterOptionItem("imgly_filter_lut"))
      add(FolderItem("imgly_folder", DataSourceIdItemList<FilterItem>()))
    }
  }

  /** Opens the filter tool and lays its list out: the rows' GL views, by row. */
  private fun previewRows(): List<BaseTextureView> {
    val (_, view) = EditorHost.open<FilterToolPanel>(editor, "imgly_tool_filter")
    // Only rows laid out within the 2000x200 list come back, each as its iconView, in on-screen
    // order.
    return EditorHost.layOut(view.findViewById(R.id.horizontalListFilter)).map { it.findViewById<BaseTextureView>(R.id.iconView) }
  }

  /** The frame the view shows once its GL thread has drawn one. */
  private fun frameOf(view: BaseTextureView): Bitmap {
    repeat(300) {
      shadowOf(Looper.getMainLooper()).idle()
      // repeat is inline, so this return leaves frameOf with the first frame published. Otherwise
      // the looper runs and 10 ms pass, for up to 300 rounds, about 3 s of sleep.
      view.glSurface.frame?.let { return it }
      Thread.sleep(10)
    }
    error("no frame drawn")
  }

  @Test fun eachFilterRowPreviewsTheEditedImageAndAFolderShowsItsThumbnail() {
    val rows = previewRows()
    assertEquals(listOf(FilterPreviewView::class, FilterPreviewView::class, FilterPreviewView::class, ThumbnailView::class), rows.map { it::class })
    for (row in rows) {
      val frame = frameOf(row)
      // The renderer is not rebuilt: the row shows the edited image (no effect) at the view's size.
      assertEquals(row.width to row.height, frame.width to frame.height)
      // Column 2 and column width - 3 each sit near one edge, inside the red and blue halves of
      // the scaled image.
      assertEquals(Color.RED, frame.getPixel(2, frame.height / 2))
      assertEquals(Color.BLUE, frame.getPixel(frame.width - 3, frame.height / 2))
    }
  }

  // The rules the views rest on.

  @Test fun closingTheToolReleasesTheRowsSurfaces() {
    val row = previewRows().first()
    frameOf(row)
    // Leaves the tool without reverting and runs the looper for 1 s, which detaches the rows.
    EditorHost.leave(editor, false)
    assertEquals(false, row.isAttachedToWindow)
    val end = System.currentTimeMillis() + 3000
    // The GL thread drops its frame on its own, so the frame is polled for up to 3 s before it is
    // asserted gone.
    while (row.glSurface.frame != null && System.currentTimeMillis() < end) Thread.sleep(10)
    assertNull(row.glSurface.frame)
  }
}
