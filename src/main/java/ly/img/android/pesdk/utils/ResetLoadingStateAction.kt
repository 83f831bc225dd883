package ly.img.android.pesdk.utils

/**
 * Flags the state of the owner as dirty.
 */
class ResetLoadingStateAction(val owner: TransformInfo) : () -> Unit {
    /**
     * Passed as a () -> Unit callback; each call only sets the dirty flag on the owner's state.
     */
    override fun invoke() {
        owner.state.dirty = true
    }
}
