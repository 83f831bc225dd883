/*
 * Holds the focus tool's option list as parcelable settings. The CREATOR rebuilds an instance from
 * a Parcel through the constructor, and optionList defaults to five FocusOptionItem entries built
 * from ids 0 through 4, in that order.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.FocusOptionItem
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * With the default null parcel this builds an instance with default values; CREATOR passes a
 * non-null parcel on to ImglySettings.
 */
open class UiConfigFocus(parcel: Parcel? = null) : ImglySettings(parcel) {
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<UiConfigFocus> {
      override fun createFromParcel(parcel: Parcel) = UiConfigFocus(parcel)
      override fun newArray(size: Int): Array<UiConfigFocus?> = arrayOfNulls(size)
    }
  }

  /**
   * Defines the option list
   */
  var optionList: DataSourceArrayList<FocusOptionItem> by SettingsProperty(DataSourceArrayList<FocusOptionItem>().apply {
    add(FocusOptionItem(0))
    add(FocusOptionItem(1))
    add(FocusOptionItem(2))
    add(FocusOptionItem(3))
    add(FocusOptionItem(4))
  }, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
}
