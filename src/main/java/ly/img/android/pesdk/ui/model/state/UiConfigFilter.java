/*
 * Settings holding a filter list that starts empty and is parceled after the Settings data.
 * CREATOR builds the object from the Settings part and then sets filters to the list read from the
 * Parcel, so the read must match the single writeList in writeToParcel.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.FilterItem;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;

/**
 * Holds a list with Filters
 */
public class UiConfigFilter extends Settings implements Parcelable {

  public static final Parcelable.Creator<UiConfigFilter> CREATOR = new Parcelable.Creator<UiConfigFilter>() {
    @Override
    public UiConfigFilter createFromParcel(Parcel in) {
      UiConfigFilter filterListOptionState = new UiConfigFilter(in);

      // This empty list is replaced on the next line by the one read from the Parcel.
      filterListOptionState.filters = new DataSourceIdItemList<>();
      filterListOptionState.filters = DataSourceIdItemList.readList(in, FilterItem.class.getClassLoader());

      return filterListOptionState;
    }

    @Override
    public UiConfigFilter[] newArray(int size) {
      return new UiConfigFilter[size];
    }
  };

  public DataSourceIdItemList<FilterItem> filters;

  public UiConfigFilter() {
    super();
    filters = new DataSourceIdItemList<>();
  }

  public final boolean isOptional() {
    return false;
  }

  /**
   * Leaves filters null; CREATOR assigns it right after.
   */
  public UiConfigFilter(Parcel in) {
    super(in);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // The filter list is written after super's data, so CREATOR reads it only after the Parcel
    // constructor has consumed the Settings part.
    dest.writeList(filters);
  }
}
