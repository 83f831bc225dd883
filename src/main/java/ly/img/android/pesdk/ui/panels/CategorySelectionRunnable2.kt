/*
 * When run, passes toolPanel.f.g to the category adapter's p and z calls, but only if it lies in
 * the half-open range from pos to tabStart.
 */
package ly.img.android.pesdk.ui.panels

class CategorySelectionRunnable2(val toolPanel: AudioGalleryToolPanel, val pos: Int, val tabStart: Int) : Runnable {
    override fun run() {
        val currentPos = toolPanel.f.g
        // For example, with pos 2 and tabStart 5, only positions 2, 3 and 4 pass.
        if (pos <= currentPos && currentPos < tabStart) {
            toolPanel.categoryListAdapter.p(currentPos)
            toolPanel.categoryListAdapter.z(toolPanel.f.g)
        }
    }
}
