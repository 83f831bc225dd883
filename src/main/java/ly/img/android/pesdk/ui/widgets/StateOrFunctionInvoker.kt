package ly.img.android.pesdk.ui.widgets

import ly.img.android.pesdk.backend.model.state.VideoState

/**
 * caseIndex 0 reads VideoState from an AudioPlayWindowSliderView. Any other index invokes source
 * as a no-argument function. A source of the wrong type throws ClassCastException.
 */
internal class StateOrFunctionInvoker constructor(private val caseIndex: Int, private val source: Any): () -> Any? {
            override fun invoke(): Any? {
                return when (caseIndex) {
                    0 -> (source as AudioPlayWindowSliderView).stateHandler.getStateModel(VideoState::class.java)
                    else -> {
                        (source as (() -> Any?)).invoke()
                    }
                }
            }
        }
