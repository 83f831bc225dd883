// Stand-in for the editor SDK's font entry of the text tool (SDK code, served by no registry; no
// file of the project holds it): an entry of the font list, naming a font asset by its id.
package ly.img.android.pesdk.ui.panels.item

class FontItem(id: String, val name: String = id) : FilterItem(id) {
  override val id: String
    get() = super.id!!
}
