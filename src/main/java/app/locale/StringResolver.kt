/*
 * Builds a readable label for an s_2 from its fields and string resources, and serves several
 * unrelated roles through the single `value` field. `value` can be a Resources for labels, a
 * product id string, a Type for an empty EnumSet, a LocationStateSource for location-setting
 * updates, or an E4.d_2 for forwarding exceptions. Labels flow from a through getFeaturesText and
 * getLanguageName into joinNonEmpty, which drops empty pieces and chains the rest through one
 * format resource. Each method casts value to its own type, so it works only on an instance built
 * with that kind of value.
 */
package app.locale

import Kg.j
import Oa.e_2
import S2.B_2
import S2.s_2
import android.content.IntentFilter
import android.content.res.Resources
import android.text.TextUtils
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.Locale
import app.ui.anim.n_2
import location.LocationModeReceiver
import location.LocationStateSource
import location.ReceiverUnregistrar

open class StringResolver(var value: Any?) : e_2, j<Boolean>, ic.k_2<Any>, n_2 {
    /**
     * Every constructor stores its argument unchanged in value; the parameter types only show the
     * role intended.
     */
    constructor(names: Array<String>) : this(names as Any)
    constructor(resources: Resources) : this(resources as Any)
    constructor(productId: String) : this(productId as Any)
    constructor() : this(null)

    /**
     * Picks a kind from B_2.i(n), then builds the label for that kind; an empty result falls back
     * to a resource formatted with d, or a default resource when d is blank.
     */
    override fun a(s: s_2): String = with(this.value as Resources) {
        val position = s.n
        val video = s.j
        val fps = s.F
        val width = s.v
        val height = s.u
        val duration = s.k

        val infoTypeLocation = B_2.i(position)
        val type = when (infoTypeLocation) {
            -1 -> if (B_2.j(duration) != null) 2 else if (B_2.b(duration) != null) 1 else if (height != -1 || width != -1) 2 else if (fps != -1 || s.G != -1) 1 else -1
            else -> infoTypeLocation
        }
        val display = when (type) {
            // Kind 2 joins features, the height and width pair when both are known, and j divided
            // by 1,000,000 (2,500,000 gives 2.5); kind 1 uses language instead of features and an
            // F-based string instead of the pair; any other kind uses only the language name.
            2 -> joinNonEmpty(
                getFeaturesText(s),
                if (height != -1 && width != -1) getString(2131886315, height, width) else "",
                if (video != -1) getString(2131886313, video.toFloat() / 1000000) else ""
            )
            1 -> joinNonEmpty(
                getLanguageName(s),
                if (fps != -1 && fps >= 1) {
                    // F below 1 adds nothing; 3 to 5 and values above 8 share the last resource.
                    when (fps) {
                        1 -> getString(2131886314)
                        2 -> getString(2131886323)
                        6, 7 -> getString(2131886325)
                        8 -> getString(2131886326)
                        else -> getString(2131886324)
                    }
                } else "",
                if (video != -1) getString(2131886313, video.toFloat() / 1000000) else ""
            )
            else -> getLanguageName(s)
        }
        display.ifEmpty {
            val desc = s.d
            if (desc == null || desc.trim().isEmpty()) getString(2131886327)
            else getString(2131886328, desc)
        }
    }

    /**
     * Shows tag d in the display locale with its first code point upper-cased, e.g. "en" under a
     * French display locale gives "Anglais". An empty or "und" tag gives no name, and when both
     * name and features are empty the result is b, or "" if b is empty too.
     */
    fun getLanguageName(s: s_2): String {
        val language = s.d
        val locale = s.b
        var displayName: String
        if (!TextUtils.isEmpty(language) && "und" != language) {
            val languageLocale = Locale.forLanguageTag(language)
            val displayLocale = Locale.getDefault(Locale.Category.DISPLAY)
            displayName = languageLocale.getDisplayName(displayLocale)
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // Using code points upper-cases a surrogate-pair first character whole rather
                    // than splitting it.
                    val offset = displayName.offsetByCodePoints(0, 1)
                    displayName = displayName.substring(0, offset).uppercase(displayLocale) + displayName.substring(offset)
                } catch (e: IndexOutOfBoundsException) {
                    // The name is kept as it is when it has no first code point.
                }
            } else {
                displayName = ""
            }
        } else {
            displayName = ""
        }
        return joinNonEmpty(displayName, getFeaturesText(s)).ifEmpty {
            if (TextUtils.isEmpty(locale)) "" else locale
        }
    }

    /**
     * Tests f against 2, 4, 8 and the mask 0x440 in that order, adding one string per matching
     * test; e.g. f = 6 joins the 2 and 4 strings, and 0 yields "".
     */
    fun getFeaturesText(s: s_2): String = with(value as Resources) {
        val flag = s.f
        var description = ""

        if ((flag and 2) != 0)
            description = getString(2131886316)
        if ((flag and 4) != 0)
            description = joinNonEmpty(description, getString(2131886319))
        if ((flag and 8) != 0)
            description = joinNonEmpty(description, getString(2131886318))
        if ((flag and 0x440) != 0) {
            description = joinNonEmpty(description, getString(2131886317))
        }

        description
    }

    /**
     * The first non-empty part starts the result, and each later one is combined as
     * getString(2131886312, result, text); ("a", "", "b") formats a with b, and no non-empty part
     * yields "". value is read as Resources only once a second non-empty part appears.
     */
    fun joinNonEmpty(vararg texts: String): String {
        var result = ""
        for (text in texts.filter { it.isNotEmpty() }) {
            result = if (TextUtils.isEmpty(result)) text
            else (value as Resources).getString(2131886312, result, text)
        }
        return result
    }

    override fun j(e: Exception) {
        // Passes the exception to c on the object held in the E4.d_2's b.
        val p = (value as E4.d_2).b as V0.b_2.a_2<*>
        p.c(e)
    }

    /**
     * Emits the current enabled state first, then registers LocationModeReceiver for MODE_CHANGED
     * and passes a ReceiverUnregistrar, wrapped in Og.a_2, to Og.c_2.l along with the emitter.
     */
    override fun b(emitter: Wg.g_2.a_2<Boolean>) {
        val sh = value as LocationStateSource
        val isEnabled = sh.settings.isEnabled()
        val tracker = LocationModeReceiver(this, emitter)
        emitter.c(isEnabled)
        sh.context.registerReceiver(tracker, IntentFilter("android.location.MODE_CHANGED"))
        val c = ReceiverUnregistrar(this, tracker)
        Og.c_2.l(emitter, Og.a_2(c))
    }

    fun toProductMap(): Map<String, String> {
        // Requires value to be a String, or the cast in getProductId fails.
        return mapOf("product_id" to getProductId())
    }

    /**
     * value must be a ParameterizedType whose first argument is a Class; e.g. EnumSet<Color> gives
     * an empty EnumSet of Color, while a raw type or a wildcard argument raises gc.k_2.
     */
    override fun s(): Any {
        val type = value as Type
        if (type !is ParameterizedType) {
            throw gc.k_2("Invalid EnumSet type: $type")
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw gc.k_2("Invalid EnumSet type: $type")
        }
        @Suppress("UNCHECKED_CAST")
        val rawEnumType = elementType as Class<Nothing>
        return EnumSet.noneOf(rawEnumType)
    }

    fun getProductId(): String {
        return value as String
    }

    fun getCanvas(): D0.b_2 {
        throw NullPointerException()
    }

    fun getDensity(): T0.b_2 {
        throw NullPointerException()
    }

    fun getLayoutDirection(): T0.g_2 {
        throw NullPointerException()
    }

    fun getSize(): Long {
        throw NullPointerException()
    }

    fun setCanvas(canvas: D0.b_2) {
        throw NullPointerException()
    }

    fun setDensity(density: T0.b_2) {
        throw NullPointerException()
    }

    fun setLayoutDirection(layoutDirection: T0.g_2) {
        throw NullPointerException()
    }

    fun setSize(size: Long) {
        throw NullPointerException()
    }
}
