// Stand-in for the editor SDK's AssetConfig (SDK core, served by no registry): the session's asset
// settings, which the panels and the editor activity hand out; no file reads a member of it yet.
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class AssetConfig : ImglySettings()
