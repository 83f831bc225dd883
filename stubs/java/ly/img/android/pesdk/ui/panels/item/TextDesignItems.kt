// Stand-ins for the editor SDK's text design list items (SDK code, served by no registry; no file of
// the project holds them): TextDesignItem (an entry of the design list, naming a text design asset by
// its id) and InvertItem (the design options' invert toggle, option id 0, showing the layer's state).
package ly.img.android.pesdk.ui.panels.item

import config.asset.Asset

class TextDesignItem(id: String, val name: String = id) : FilterItem(id) {
  override val id: String
    get() = super.id!!

  override fun getTitle(context: android.content.Context): String = name

  /** The asset of this entry's id in the given asset map, if it holds one. */
  fun <T : Asset> resolveAsset(assets: Map<String, T>): T? = assets[id]
}

class InvertItem : PanelItem(0) {
  /** Whether the text design is drawn inverted (text cut out of its background). */
  @JvmField var inverted = false
}
