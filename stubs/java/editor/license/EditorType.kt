// Stand-in for the editor SDK's EditorType (SDK core, served by no registry): the product an editor
// runs as. Its features are the ones of the licence LicenseManager holds for that product
// (1 = PESDK, 2 = VESDK, as License numbers them).
package editor.license

enum class EditorType(val product: Int) {
  UNKNOWN(1), PESDK(1), VESDK(2);

  fun hasFeature(feature: Feature): Boolean = LicenseManager.getLicense(product).hasFeature(feature)
}
