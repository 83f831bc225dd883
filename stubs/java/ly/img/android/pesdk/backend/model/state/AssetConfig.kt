// Stand-in for the editor SDK's AssetConfig (SDK core, served by no registry): the session's asset
// settings, which the panels and the editor activity hand out: the assets the editor knows (filters,
// fonts, stickers ...), by their config type and id.
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import config.asset.Asset
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class AssetConfig : ImglySettings {
  private val assets = LinkedHashMap<Class<*>, LinkedHashMap<String, Asset>>()

  constructor() : super()

  /** Reads the settings, then the assets in the order writeToParcel writes them. */
  constructor(parcel: Parcel?) : super(parcel) {
    @Suppress("UNCHECKED_CAST")
    parcel?.readArrayList(Asset::class.java.classLoader)?.let { addAssets(*(it as List<Asset>).toTypedArray()) }
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeList(assets.values.flatMap { it.values })
  }

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<AssetConfig> {
      override fun createFromParcel(source: Parcel) = AssetConfig(source)
      override fun newArray(size: Int): Array<AssetConfig?> = arrayOfNulls(size)
    }
  }

  /** The assets of a config type, by id. */
  @Suppress("UNCHECKED_CAST")
  fun <T : Asset> getAssetMap(type: Class<T>): Map<String, T> = (assets[type] ?: emptyMap<String, Asset>()) as Map<String, T>

  /** Adds assets, each under its config type; one with the id of a known asset replaces it. */
  fun addAssets(vararg add: Asset) {
    add.forEach { assets.getOrPut(it.configType) { LinkedHashMap() }[it.id] = it }
    dispatchEvent("AssetConfig.ASSET_ADDED", false)
  }

  /** The asset with the given id, of whatever config type. */
  @Suppress("UNCHECKED_CAST")
  fun <T : Asset> getAsset(id: String?): T = assets.values.firstNotNullOf { it[id] } as T
}
