// Stand-in for the editor SDK's EXIF handling of a photo export (SDK core, served by no registry):
// which EXIF data the export keeps; DefaultExifMode carries its mode flags.
package exif

import java.io.Serializable

interface ExifMode : Serializable {
  val flags: Int
}

class DefaultExifMode(override val flags: Int) : ExifMode
