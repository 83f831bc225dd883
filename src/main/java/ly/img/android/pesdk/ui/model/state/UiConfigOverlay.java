/*
 * Settings for the overlay tool: a list of overlays, empty by default, and a list of blend mode
 * choices that the constructor fills. Each BlendModeItem gets a string id and a resource id, and
 * its matching BlendMode is set on the public field afterwards. Both lists are written after the
 * Settings data and read back by CREATOR in the same order, overlays first.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import blend.BlendMode;

import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.BlendModeItem;
import ly.img.android.pesdk.ui.panels.item.OverlayItem;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;

public class UiConfigOverlay extends Settings implements Parcelable {
  public DataSourceIdItemList<OverlayItem> overlays;
  public DataSourceIdItemList<BlendModeItem> blendModes;

  public UiConfigOverlay() {
    super();
    overlays = new DataSourceIdItemList<>();

    blendModes = new DataSourceIdItemList<>();
    // Nine modes are added in this fixed order, from NORMAL to COLOR_BURN, and the list keeps that
    // order.
    BlendModeItem normal = new BlendModeItem("NORMAL", 2131886851);
    // blendMode is set separately because the constructor used here takes only the name and the
    // resource id.
    normal.blendMode = BlendMode.NORMAL;
    blendModes.add(normal);
    BlendModeItem multiply = new BlendModeItem("MULTIPLY", 2131886850);
    multiply.blendMode = BlendMode.MULTIPLY;
    blendModes.add(multiply);
    BlendModeItem overlay = new BlendModeItem("OVERLAY", 2131886852);
    overlay.blendMode = BlendMode.OVERLAY;
    blendModes.add(overlay);
    BlendModeItem screen = new BlendModeItem("SCREEN", 2131886853);
    screen.blendMode = BlendMode.SCREEN;
    blendModes.add(screen);
    BlendModeItem lighten = new BlendModeItem("LIGHTEN", 2131886849);
    lighten.blendMode = BlendMode.LIGHTEN;
    blendModes.add(lighten);
    BlendModeItem softLight = new BlendModeItem("SOFT_LIGHT", 2131886854);
    softLight.blendMode = BlendMode.SOFT_LIGHT;
    blendModes.add(softLight);
    BlendModeItem hardLight = new BlendModeItem("HARD_LIGHT", 2131886848);
    hardLight.blendMode = BlendMode.HARD_LIGHT;
    blendModes.add(hardLight);
    BlendModeItem darken = new BlendModeItem("DARKEN", 2131886847);
    darken.blendMode = BlendMode.DARKEN;
    blendModes.add(darken);
    BlendModeItem colorBurn = new BlendModeItem("COLOR_BURN", 2131886846);
    colorBurn.blendMode = BlendMode.COLOR_BURN;
    blendModes.add(colorBurn);
  }

  public final boolean isOptional() {
    return false;
  }

  public static final Creator<UiConfigOverlay> CREATOR = new Creator<UiConfigOverlay>() {
    @Override
    public UiConfigOverlay createFromParcel(Parcel in) {
      // The Parcel constructor restores only the Settings part and leaves both lists null.
      UiConfigOverlay uiConfigFilter = new UiConfigOverlay(in);

      // These empty lists are replaced by the two readList calls below.
      uiConfigFilter.overlays = new DataSourceIdItemList<>();
      uiConfigFilter.blendModes = new DataSourceIdItemList<>();
      // The order matches writeToParcel, with overlays before blendModes; swapping the two reads
      // would fill each list with the other's items.
      uiConfigFilter.overlays = DataSourceIdItemList.readList(in, OverlayItem.class.getClassLoader());
      uiConfigFilter.blendModes = DataSourceIdItemList.readList(in, BlendModeItem.class.getClassLoader());

      return uiConfigFilter;
    }

    @Override
    public UiConfigOverlay[] newArray(int size) {
      return new UiConfigOverlay[size];
    }
  };

  /**
   * Leaves overlays and blendModes null until CREATOR assigns them.
   */
  public UiConfigOverlay(Parcel in) {
    super(in);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Written after super's data so that CREATOR can read the lists once the Parcel constructor
    // has consumed the Settings part.
    dest.writeList(overlays);
    dest.writeList(blendModes);
  }
}
