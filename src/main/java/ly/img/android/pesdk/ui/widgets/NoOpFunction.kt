package ly.img.android.pesdk.ui.widgets

/**
 * Internal class to provide a handle-change listener that has no side-effects.
 */
internal class NoOpFunction : Function1<TrimSlider.Handle, Unit> {
    override fun invoke(p1: TrimSlider.Handle) = Unit

    companion object {
        /**
         * It holds no state, so one shared instance serves all callers.
         */
        val IGNORE = NoOpFunction()
    }
}
