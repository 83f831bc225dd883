/*
 * Layer settings that only carry a reference to a Settings class. They are not interactive and not
 * exportable, return no layer from createLayer and have no layer name. The aspect ratio is fixed
 * at 1.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.layer.base.LayerCallback;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

public class AbsStaticLayerReferance extends AbsLayerSettings {
  public static final Parcelable.Creator<AbsStaticLayerReferance> CREATOR = new Parcelable.Creator<AbsStaticLayerReferance>() {
    @Override
    public AbsStaticLayerReferance createFromParcel(Parcel in) {
      AbsStaticLayerReferance settings = new AbsStaticLayerReferance(in);
      // The class is read after the Parcel constructor has consumed the base state, matching
      // writeToParcel, which writes the base state first and the class last. Changing either order
      // breaks the other.
      settings.settingsClass = (Class) in.readSerializable();
      return settings;
    }

    @Override
    public AbsStaticLayerReferance[] newArray(int size) {
      return new AbsStaticLayerReferance[size];
    }
  };
  public Class<? extends Settings> settingsClass;

  @Override
  public final float getAspectRatio() {
    return 1;
  }

  @Override
  public final boolean isInteractive() {
    return false;
  }

  @Override
  public final LayerCallback createLayer() {
    return null;
  }

  @Override
  public final String getLayerName() {
    return null;
  }

  @Override
  public final boolean isExportable() {
    return false;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeSerializable(settingsClass);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  public AbsStaticLayerReferance() {
  }

  public AbsStaticLayerReferance(Parcel parcel) {
    super(parcel);
  }
}
