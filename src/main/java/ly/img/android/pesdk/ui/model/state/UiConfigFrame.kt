/*
 * Holds the frame tool's UI lists as parcelable settings. frameListValue starts as an empty
 * DataSourceIdItemList and is a read-only property, so callers change its contents rather than
 * replace it. optionList and quickOptionsList start with fixed panel items, each built from an id,
 * a string resource and an ImageSource. The CREATOR rebuilds an instance from a Parcel through the
 * constructor.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.panels.item.EmptyItem
import ly.img.android.pesdk.ui.panels.item.FilterItem
import ly.img.android.pesdk.ui.panels.item.FrameOptionItem
import ly.img.android.pesdk.ui.panels.item.PanelItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * The parcel defaults to null, so UiConfigFrame() gives an instance built without parcel data.
 */
open class UiConfigFrame(parcel: Parcel? = null) : ImglySettings(parcel) {
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<UiConfigFrame> {
      override fun createFromParcel(parcel: Parcel) = UiConfigFrame(parcel)
      override fun newArray(size: Int): Array<UiConfigFrame?> = arrayOfNulls(size)
    }
  }

  /**
   * Defines the frameListValue
   */
  val frameListValue: DataSourceIdItemList<FilterItem> by SettingsProperty(
      DataSourceIdItemList<FilterItem>(),
      DataSourceIdItemList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null
  )

  /**
   * Defines the option list
   */
  var optionList: DataSourceArrayList<PanelItem> by SettingsProperty(DataSourceArrayList<PanelItem>().apply {
    // Items keep insertion order, not id order: the list holds ids 5, 3 and 4, in that sequence.
    add(FrameOptionItem(5, 2131886834,
        ImageSource.create(2131231258)))
    add(FrameOptionItem(3, 2131886835,
        ImageSource.create(2131231138)))
    add(FrameOptionItem(4, 2131886833,
        ImageSource.create(2131231200)))
  }, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

  /**
   * The single toggle sits between two EmptyItem entries, so it is at index 1 of three.
   */
  var quickOptionsList: DataSourceArrayList<PanelItem> by SettingsProperty(DataSourceArrayList<PanelItem>().apply {
    add(EmptyItem())
    add(ToggleOption(0, 2131886831,
        ImageSource.create(2131231292)))
    add(EmptyItem())
  }, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
}
