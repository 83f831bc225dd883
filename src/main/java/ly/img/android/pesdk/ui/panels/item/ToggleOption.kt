/*
 * Describes a non-selectable option list entry. One flag enables or disables all of its child
 * views each time the entry is bound. Every public constructor ends in one of the two ImageSource
 * constructors, which store the flag and the layout; the drawable-resource variants first wrap the
 * resource with ImageSource.create. The flag and layout survive parceling: they are written after
 * the superclass state and read back in the same order by the parcel constructor that CREATOR
 * calls.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.utils.ViewUtils

open class ToggleOption : OptionItem {

    /**
     * Read only in onBind. In this class setEnabled just stores it, so views that are already
     * bound change only when onBind runs again.
     */
    protected var enabledFlag: Boolean = true
    private val layoutRes: Int

    @JvmOverloads
    constructor(
            id: Int,
            name: Int,
            @DrawableRes drawable: Int,
            enabled: Boolean = true,
            @LayoutRes layoutRes: Int = R.layout.imgly_list_item_quick_option
    ) : this(id, name, ImageSource.create(drawable), enabled, layoutRes)

    @JvmOverloads
    constructor(
            id: Int,
            name: Int,
            imageSource: ImageSource,
            enabled: Boolean = true,
            @LayoutRes layoutRes: Int = R.layout.imgly_list_item_quick_option
    ) : super(id, name, imageSource) {
        this.enabledFlag = enabled
        this.layoutRes = layoutRes
    }

    @JvmOverloads
    constructor(
            id: Int,
            @DrawableRes drawable: Int,
            enabled: Boolean = true,
            @LayoutRes layoutRes: Int = R.layout.imgly_list_item_quick_option
    ) : this(id, "", ImageSource.create(drawable), enabled, layoutRes)

    @JvmOverloads
    constructor(
            id: Int,
            name: String,
            @DrawableRes drawable: Int,
            enabled: Boolean = true,
            @LayoutRes layoutRes: Int = R.layout.imgly_list_item_quick_option
    ) : this(id, name, ImageSource.create(drawable), enabled, layoutRes)

    @JvmOverloads
    constructor(
            id: Int,
            name: String,
            imageSource: ImageSource,
            enabled: Boolean = true,
            @LayoutRes layoutRes: Int = R.layout.imgly_list_item_quick_option
    ) : super(id, name, imageSource) {
        this.enabledFlag = enabled
        this.layoutRes = layoutRes
    }

    /**
     * Reads the flag as an int, where 1 means enabled and any other value means disabled, then
     * reads the layout, matching the order used by writeToParcel.
     */
    protected constructor(parcel: Parcel) : super(parcel) {
        enabledFlag = parcel.readInt() == 1
        layoutRes = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    @LayoutRes
    override fun getLayout(): Int {
        return layoutRes
    }

    override fun isSelectable(): Boolean {
        return false
    }

    override fun onBind(item: View) {
        super.onBind(item)

        with(ViewUtils) {
            // Every child reached by eachChild loses focusability and takes the flag's enabled
            // state, so the whole entry is switched on or off at once.
            item.eachChild(operation = {
                it.isFocusable = false
                it.isEnabled = enabledFlag
            })
        }
    }

    open fun setEnabled(enabled: Boolean) {
        enabledFlag = enabled
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(if (enabledFlag) 1 else 0)
        dest.writeInt(layoutRes)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ToggleOption> = object : Parcelable.Creator<ToggleOption> {
            override fun createFromParcel(source: Parcel): ToggleOption {
                return ToggleOption(source)
            }

            override fun newArray(size: Int): Array<ToggleOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
