/*
 * Variant of DecoratedTextStyle that surrounds the text with image particles instead of top and
 * bottom decorated rows. Because the parent class checks for this type, its createLines adds no
 * extra rows, and its createLine never gives side images to the first or last text line. The
 * override of randomDecorativeSources supplies three image pairs instead of two. The outline
 * property returns a fresh pick from styleSelector each time it is read. Its pickers join the same
 * inherited pool as the parent's.
 */
package app.text.fonts

import android.os.Parcel
import android.os.Parcelable
import app.purchase.info.RandomStyleFactory
import random.RandomIntPicker
import random.RandomPicker
import ly.img.android.pesdk.backend.decoder.ImageSource
import particles.Decoration
import particles.ImageParticles
import particles.LargeDecorationStyle
import particles.MediumDecorationStyle
import particles.SmallDecorationStyle

class ParticleTextStyle(parcel: Parcel) : DecoratedTextStyle(parcel) {

    /**
     * Declared before styleSelector, so this list is already set when that picker is handed this
     * instance.
     */
    val styles: List<ImageParticles> = listOf(
        SmallDecorationStyle(4, listOf(
            ImageSource.create(2131231537),
            ImageSource.create(2131231538),
            ImageSource.create(2131231539),
            ImageSource.create(2131231540),
            ImageSource.create(2131231541),
            ImageSource.create(2131231542),
            ImageSource.create(2131231543),
            ImageSource.create(2131231544),
            ImageSource.create(2131231545),
            ImageSource.create(2131231546)
        )),
        MediumDecorationStyle(4, listOf(
            ImageSource.create(2131231547),
            ImageSource.create(2131231548),
            ImageSource.create(2131231549),
            ImageSource.create(2131231550),
            ImageSource.create(2131231551),
            ImageSource.create(2131231552),
            ImageSource.create(2131231553),
            ImageSource.create(2131231554),
            ImageSource.create(2131231555),
            ImageSource.create(2131231556)
        )),
        LargeDecorationStyle(6, listOf(
            ImageSource.create(2131231563),
            ImageSource.create(2131231564),
            ImageSource.create(2131231565),
            ImageSource.create(2131231566),
            ImageSource.create(2131231567),
            ImageSource.create(2131231568),
            ImageSource.create(2131231569),
            ImageSource.create(2131231570),
            ImageSource.create(2131231571),
            ImageSource.create(2131231572)
        ))
    )

    val styleSelector: RandomPicker<ImageParticles> = RandomPicker<ImageParticles>(RandomStyleFactory(4, this))
        .also { pool.add(it) }

    /**
     * A getter, not a stored value: every read calls styleSelector.next(), so two reads during one
     * layout can return different decorations.
     */
    override val outline: Decoration
        get() = styleSelector.next()

    /**
     * 0..2 is inclusive, which matches the three branches below; any other value throws.
     */
    val variantRandom2 = RandomIntPicker { 0..2 }
        .also { pool.add(it) }

    /**
     * The parent's createLine calls this, so in this class any side-image pair comes from these
     * three options.
     */
    override fun randomDecorativeSources(): Array<ImageSource> {
        val rand: Int = variantRandom2.next()
        return when (rand) {
            0 -> arrayOf(ImageSource.create(2131231557), ImageSource.create(2131231558))
            1 -> arrayOf(ImageSource.create(2131231559), ImageSource.create(2131231560))
            2 -> arrayOf(ImageSource.create(2131231561), ImageSource.create(2131231562))
            else -> throw RuntimeException("Random out of range")
        }
    }

    /**
     * Runs after the parent's init, so these 0.3 values replace the zero padding set there.
     */
    init {
        padding.top = 0.3f
        padding.right = 0.3f
        padding.bottom = 0.3f
        padding.left = 0.3f
    }

    companion object {
        val fontNames10: List<String> = listOf(
            "imgly_font_permanent_marker",
            "imgly_font_cookie_regular",
            "imgly_font_cookie_regular",
            "imgly_font_montserrat_light"
        )

        @JvmField val CREATOR = object : Parcelable.Creator<ParticleTextStyle> {
            override fun createFromParcel(source: Parcel) = ParticleTextStyle(source)
            override fun newArray(size: Int): Array<ParticleTextStyle?> = arrayOfNulls(size)
        }
    }
}
