// Stand-in for the editor SDK's frame enums (SDK code, served by no registry; no file of the project
// holds them): how a border's sides are placed (which sides run the full length) and how a border
// tile fills its part of a side.
package app.frame

/** HorizontalInside: top and bottom span the full width (HorizontalFrameLayout); VerticalInside:
 *  left and right span the full height (VerticalFrameLayout). */
enum class BorderPlacement { HorizontalInside, VerticalInside }

/** Repeat: scaled copies of the tile along the side; Stretch: one tile stretched over it. */
enum class TileMode { Repeat, Stretch }
