// Stand-ins for editor SDK asset types that config/asset/Asset.kt names and no file of the project
// holds (SDK code, served by no registry): LegacyVersion (the version tag of an asset id from an
// older release; Asset only declares it, none is given here) and ImageStickerAsset (the sticker
// asset type of an asset list, declared only as the list's item type).
package config.asset

class LegacyVersion

abstract class ImageStickerAsset(id: String) : Asset(id)
