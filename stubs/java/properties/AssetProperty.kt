// Stand-in for the editor SDK's properties.AssetProperty (SDK core, served by no registry; no file of
// the tree holds it under any name): a key naming the type of the value it stands for (UiState's
// settings and state keys).
package properties

class AssetProperty(@JvmField val type: Class<*>)
