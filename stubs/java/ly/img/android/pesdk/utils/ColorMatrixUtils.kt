// Stand-in for the editor SDK's colour matrix helper (SDK utils, served by no registry; no file of
// the project holds it): an opacity as a colour matrix that scales alpha and keeps the colours.
package ly.img.android.pesdk.utils

import android.graphics.ColorMatrix

fun Float.toColorMatrix(): ColorMatrix = ColorMatrix().apply { setScale(1f, 1f, 1f, this@toColorMatrix) }
