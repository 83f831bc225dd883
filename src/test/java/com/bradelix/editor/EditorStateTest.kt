/*
 * Tests two rules beneath the editor, each without an activity. The first is how licences from
 * `LicenseManager` grant features. The second is how `HistoryState` turns `addHistoryStep` calls
 * into undo and redo steps. The history test builds a bare `StateHandler` and changes
 * `CropMaskSettings` directly. It then moves the current index by hand and restores that step's
 * snapshot, to show what a later step does to the redo branch.
 */
package com.bradelix.editor

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import editor.license.EditorType
import editor.license.Feature
import editor.license.LicenseManager
import editor.license.SdkUtils
import ly.img.android.pesdk.backend.model.state.CropMaskSettings
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class EditorStateTest {
  @Before fun init() {
    ReactNativeFeatureFlagsForTests.setUp()
    SdkUtils.appContext = RuntimeEnvironment.getApplication()
  }

  @Test fun withoutAKeyTheLicenceIsRefusedAndLacksTheVideoFeatures() {
    // With no key set, licence 1 is marked invalid but still grants transform, while trim and
    // export are withheld; licence 2 grants trim.
    val photo = LicenseManager.getLicense(1)
    assertTrue(photo.invalid)
    assertTrue(photo.hasFeature(Feature.TRANSFORM))
    assertFalse(photo.hasFeature(Feature.TRIM))
    assertFalse(photo.hasFeature(Feature.EXPORT))
    assertTrue(LicenseManager.getLicense(2).hasFeature(Feature.TRIM))
  }

  @Test fun historyRecordsOnlyChangesAndAStepDropsTheRedoBranch() {
    val handler = StateHandler(RuntimeEnvironment.getApplication(), EditorType.PESDK, SettingsList())
    val history = handler[HistoryState::class]
    val crop = handler[CropMaskSettings::class]
    // The first step is recorded with the radius unchanged from its start.
    history.addHistoryStep(0, CropMaskSettings::class.java)
    crop.radius = 4
    history.addHistoryStep(0, CropMaskSettings::class.java)
    // Calling again with nothing changed records no step and sends no event.
    history.addHistoryStep(0, CropMaskSettings::class.java) // unchanged: no step
    // Two recorded steps leave group 0's index at 2; only two `HISTORY_CREATED` events were sent.
    assertEquals(2, history.getCurrentIndex(0))
    assertEquals(2, handler.events.count { it == "HistoryState.HISTORY_CREATED" })

    // Back to step 1 restores the radius; a new step then drops step 2.
    history.currentIndexes.put(0, 1)
    history.steps[0].getCurrentSnapshot()!!.restoreSettings()
    assertEquals(0, crop.radius)
    assertTrue(history.hasRedo(0))
    crop.radius = 9
    // A new step taken while a redo exists replaces the later step, so the index is 2 again and
    // the redo is gone.
    history.addHistoryStep(0, CropMaskSettings::class.java)
    assertFalse(history.hasRedo(0))
    assertEquals(2, history.getCurrentIndex(0))
  }
}
