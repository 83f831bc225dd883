/*
 * Settings with no fields of its own that passes 0 to the Settings constructor. It does not
 * override writeToParcel, so only what Settings writes goes into the Parcel, and CREATOR just
 * calls the Parcel constructor.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

public class UiConfigTrim extends Settings<Object> implements Parcelable {

  public UiConfigTrim() {
    super(0);
  }

  @Override
  public final boolean isOptional() {
    return false;
  }

  public final static Parcelable.Creator<UiConfigTrim> CREATOR = new Parcelable.Creator<UiConfigTrim>() {
    @Override
    public UiConfigTrim createFromParcel(Parcel in) {
      UiConfigTrim uiConfigTrim = new UiConfigTrim(in);
      return uiConfigTrim;
    }

    @Override
    public UiConfigTrim[] newArray(int size) {
      return new UiConfigTrim[size];
    }
  };

  public UiConfigTrim(Parcel in) {
    super(in);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

}
