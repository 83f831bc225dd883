/*
 * Picks a value by caseIndex: 0 appends the offerings-response suffix to the target's key prefix,
 * 1 returns the holder's banderoles, and any other index passes the VideoCompositionSettings class
 * to the slider state handler's g.
 */
package app.cache

import app.text.fonts.BanderoleHolder
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.ui.widgets.TrimSlider

public class ValueProvider(val caseIndex: Int, val target : Any) : () -> Any? {
    public override fun invoke(): Any? {
        when(caseIndex){
            0->return (target as Transform).keyPrefix()+".offeringsResponse"
            1-> {
                val holder = target  as BanderoleHolder

                return holder.banderoles
            }
            else-> return  (target as TrimSlider).stateHandler.g(VideoCompositionSettings::class.java)
        }
    }
}
