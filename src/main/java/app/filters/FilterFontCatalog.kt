/*
 * Supplies the editor's built-in filter and font catalogs and declares an abstract set of hooks
 * for subclasses to fill in. Each companion builder allocates new lists on every call. One builder
 * returns a grouped filter list, with a 'none' entry followed by seven categories, and another
 * returns a flat list of the same 70 filter ids. Two more return font lists. The abstract class
 * has two open helpers that route into its hooks: writeClampedShorts converts floats and feeds
 * writeShort, and setOverriddenMembers hands a collection to the Member. The companion's callback
 * field is the only mutable static state, and no builder reads or writes it.
 */
package app.filters

import android.graphics.Path
import android.graphics.Typeface
import callbacks.CallbackSource
import descriptors.Descriptor
import entries.Entry
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.panels.item.q_2
import ly.img.android.pesdk.ui.panels.item.s_2
import ly.img.android.pesdk.ui.panels.item.t_2
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import members.Member
import values.ListValue
import values.ObjectValue
import values.StringValue

/**
 * Subclasses supply the storage, factory and event hooks. This base contributes only the clamping
 * loop and the override delegation, and it declares no instance fields of its own.
 */
abstract class PreferBundledMemberRegistry() {

    /**
     * Secondary constructor that discards its Int and runs the no-argument constructor, so both
     * ways of constructing leave an instance in the same state and the value has no effect.
     */
    constructor(ignored: Int) : this()

    // Writes the first 32 values at the given index, each clamped to the short range.
    open fun writeClampedShorts(index: Int, values: FloatArray) {
        // Reads indices 0 through 31, so values must hold at least 32 elements or the access
        // throws ArrayIndexOutOfBoundsException; any elements past 31 are ignored. Every call
        // passes the same index, so writeShort receives 32 values in a row for one slot, and the
        // implementation decides how they combine.
        for (i in 0 until 32) {
            val value = values[i]
            // Bounds are checked before converting because toInt followed by toShort would keep
            // only the low 16 bits. For example, 40000f would wrap to -25536 instead of
            // saturating. Traced here, 40000f gives 32767, -50000f gives -32768, 12.7f truncates
            // toward zero to 12 and -12.7f to -12. NaN fails both comparisons and converts to 0.
            writeShort(
                index,
                if (value > 32767.0f) 32767.toShort()
                else if (value < -32768.0f) (-32768).toShort()
                else value.toInt().toShort()
            )
        }
    }

    /**
     * Open so subclasses can intercept the call. By default it forwards the collection unchanged
     * to member.setOverridden; the star projection accepts any element type, and nothing here
     * checks contents, emptiness or duplicates.
     */
    open fun setOverriddenMembers(member: Member, overridden: Collection<*>) {
        member.setOverridden(overridden)
    }

    /**
     * The base class never calls this, so when and how often members are added is decided entirely
     * by subclasses and their callers.
     */
    abstract fun addMember(member: Member)

    /**
     * Sink for writeClampedShorts. It receives values already inside the short range, each paired
     * with the index given to that method.
     */
    abstract fun writeShort(index: Int, value: Short)

    /**
     * Takes a name and a candidate list and returns a list. Both lists use star projection, so
     * element types are unchecked and implementations must cast what they read.
     */
    abstract fun select(name: String, candidates: List<*>): List<*>

    /**
     * Paired with onFinish. The base class calls neither, so no order between them is enforced
     * here, and callers must keep it themselves.
     */
    abstract fun onStart()

    /**
     * Receives two Member instances. The base class performs no comparison, so detecting a
     * conflict is left to whoever calls this.
     */
    abstract fun onConflict(first: Member, second: Member)

    /**
     * The parameter is non-null, so Kotlin callers cannot pass a missing entry. Each call delivers
     * exactly one Entry.
     */
    abstract fun accept(entry: Entry)

    /**
     * Like createStringValue and createValue, this pairs a Descriptor with a raw value. Here the
     * raw value is a star-projected list whose elements are not checked.
     */
    abstract fun createListValue(descriptor: Descriptor, values: List<*>): ListValue

    /**
     * Takes start and end coordinates as floats and returns an android.graphics.Path. No range is
     * imposed here, so negative or coincident points reach the implementation unchanged.
     */
    abstract fun createPath(startX: Float, startY: Float, endX: Float, endY: Float): Path

    /**
     * Both the descriptor and the string are non-null, so an absent string cannot be passed
     * through this factory.
     */
    abstract fun createStringValue(descriptor: Descriptor, value: String): StringValue

    /**
     * The only factory whose value parameter is nullable, so it is the one through which an absent
     * value can be wrapped.
     */
    abstract fun createValue(descriptor: Descriptor, value: Any?): ObjectValue

    /**
     * Failure arrives as a bare Int reason; its meanings are set by implementations, not by this
     * class.
     */
    abstract fun onFailed(reason: Int)

    /**
     * Delivers a non-null Typeface together with a Boolean whose meaning is defined by
     * implementations.
     */
    abstract fun onTypefaceLoaded(typeface: Typeface, flag: Boolean)

    abstract fun onFinish()

    companion object {
        // Nullable static slot, starting as null, so every reader must handle its absence.
        // @JvmField exposes it to Java as a plain static field with no getter or setter.
        @JvmField
        var callback: CallbackSource.Callback? = null

        // Builds a two-level list typed as Any because it mixes q_2 items with s_2 groups. Each
        // group is built from a category id, a title resource, an icon from ImageSource.create and
        // the items gathered just before it.
        @JvmStatic
        fun buildFilterCategories(): DataSourceIdItemList<Any> {
            val result = DataSourceIdItemList<Any>()
            // A single scratch list is refilled for every group instead of declaring seven lists.
            // Its element type is q_2 because every group member is built with q_2.
            val colorItems = DataSourceIdItemList<q_2>()
            // The 'none' entry goes straight into result rather than into colorItems, so it is a
            // top-level sibling of the categories and comes first.
            result.add(q_2("imgly_filter_none", R.string.imgly_common_filter_none))

            colorItems.add(q_2("imgly_duotone_desert", R.string.imgly_common_filter_duotone_desert))
            colorItems.add(q_2("imgly_duotone_peach", R.string.imgly_common_filter_duotone_peach))
            colorItems.add(q_2("imgly_duotone_clash", R.string.imgly_common_filter_duotone_clash))
            colorItems.add(q_2("imgly_duotone_plum", R.string.imgly_common_filter_duotone_plum))
            colorItems.add(q_2("imgly_duotone_breezy", R.string.imgly_common_filter_duotone_breezy))
            colorItems.add(q_2("imgly_duotone_deepblue", R.string.imgly_common_filter_duotone_deepblue))
            colorItems.add(q_2("imgly_duotone_frog", R.string.imgly_common_filter_duotone_frog))
            colorItems.add(q_2("imgly_duotone_sunset", R.string.imgly_common_filter_duotone_sunset))
            // Group arguments in order: category id, title resource, icon built from a drawable
            // resource, and the current scratch list holding that group's eight duotone items.
            result.add(
                s_2(
                    "imgly_filter_category_duotone",
                    R.string.imgly_common_filter_category_duotone,
                    ImageSource.create(R.drawable.imgly_icon_filter_duotone),
                    colorItems
                )
            )
            // Clearing after each group keeps that group's ids out of the next one. Without it,
            // the black-and-white group would start with all eight duotone ids and end up with 15
            // items.
            colorItems.clear()

            // Seven ids; the grouped list puts sin last in this run, while buildFilterList puts it
            // first.
            colorItems.add(q_2("imgly_lut_ad1920", R.string.imgly_common_filter_color_ad1920))
            colorItems.add(q_2("imgly_lut_bw", R.string.imgly_common_filter_color_bw))
            colorItems.add(q_2("imgly_lut_x400", R.string.imgly_common_filter_color_x400))
            colorItems.add(q_2("imgly_lut_litho", R.string.imgly_common_filter_color_litho))
            colorItems.add(q_2("imgly_lut_sepiahigh", R.string.imgly_common_filter_color_sepiahigh))
            colorItems.add(q_2("imgly_lut_plate", R.string.imgly_common_filter_color_plate))
            colorItems.add(q_2("imgly_lut_sin", R.string.imgly_common_filter_color_sin))
            result.add(
                s_2(
                    "imgly_filter_category_bw",
                    R.string.imgly_common_filter_category_bw,
                    ImageSource.create(R.drawable.imgly_icon_filter_bw),
                    colorItems
                )
            )
            colorItems.clear()

            colorItems.add(q_2("imgly_lut_blues", R.string.imgly_common_filter_color_blues))
            colorItems.add(q_2("imgly_lut_front", R.string.imgly_common_filter_color_front))
            colorItems.add(q_2("imgly_lut_texas", R.string.imgly_common_filter_color_texas))
            colorItems.add(q_2("imgly_lut_celsius", R.string.imgly_common_filter_color_celsius))
            colorItems.add(q_2("imgly_lut_cool", R.string.imgly_common_filter_color_cool))
            result.add(
                s_2(
                    "imgly_filter_category_vintage",
                    R.string.imgly_common_filter_category_vintage,
                    ImageSource.create(R.drawable.imgly_icon_filter_vintage),
                    colorItems
                )
            )
            colorItems.clear()

            colorItems.add(q_2("imgly_lut_chest", R.string.imgly_common_filter_color_chest))
            colorItems.add(q_2("imgly_lut_winter", R.string.imgly_common_filter_color_winter))
            colorItems.add(q_2("imgly_lut_kdynamic", R.string.imgly_common_filter_color_kdynamic))
            colorItems.add(q_2("imgly_lut_fall", R.string.imgly_common_filter_color_fall))
            colorItems.add(q_2("imgly_lut_lenin", R.string.imgly_common_filter_color_lenin))
            colorItems.add(q_2("imgly_lut_pola669", R.string.imgly_common_filter_color_pola669))
            result.add(
                s_2(
                    "imgly_filter_category_smooth",
                    R.string.imgly_common_filter_category_smooth,
                    ImageSource.create(R.drawable.imgly_icon_filter_smooth),
                    colorItems
                )
            )
            colorItems.clear()

            colorItems.add(q_2("imgly_lut_elder", R.string.imgly_common_filter_color_elder))
            colorItems.add(q_2("imgly_lut_orchid", R.string.imgly_common_filter_color_orchid))
            colorItems.add(q_2("imgly_lut_bleached", R.string.imgly_common_filter_color_bleached))
            colorItems.add(q_2("imgly_lut_bleachedblue", R.string.imgly_common_filter_color_bleachedblue))
            colorItems.add(q_2("imgly_lut_breeze", R.string.imgly_common_filter_color_breeze))
            colorItems.add(q_2("imgly_lut_blueshadows", R.string.imgly_common_filter_color_blueshadows))
            result.add(
                s_2(
                    "imgly_filter_category_cold",
                    R.string.imgly_common_filter_category_cold,
                    ImageSource.create(R.drawable.imgly_icon_filter_cold),
                    colorItems
                )
            )
            colorItems.clear()

            colorItems.add(q_2("imgly_lut_sunset", R.string.imgly_common_filter_color_sunset))
            colorItems.add(q_2("imgly_lut_eighties", R.string.imgly_common_filter_color_eighties))
            colorItems.add(q_2("imgly_lut_evening", R.string.imgly_common_filter_color_evening))
            colorItems.add(q_2("imgly_lut_k2", R.string.imgly_common_filter_color_k2))
            colorItems.add(q_2("imgly_lut_nogreen", R.string.imgly_common_filter_color_nogreen))
            result.add(
                s_2(
                    "imgly_filter_category_warm",
                    R.string.imgly_common_filter_category_warm,
                    ImageSource.create(R.drawable.imgly_icon_filter_warm),
                    colorItems
                )
            )
            colorItems.clear()

            // Largest group with 32 ids, bringing the total across all seven groups to 69 filter
            // ids plus the top-level 'none'.
            colorItems.add(q_2("imgly_lut_ancient", R.string.imgly_common_filter_color_ancient))
            colorItems.add(q_2("imgly_lut_cottoncandy", R.string.imgly_common_filter_color_cottoncandy))
            colorItems.add(q_2("imgly_lut_classic", R.string.imgly_common_filter_color_classic))
            colorItems.add(q_2("imgly_lut_colorful", R.string.imgly_common_filter_color_colorful))
            colorItems.add(q_2("imgly_lut_creamy", R.string.imgly_common_filter_color_creamy))
            colorItems.add(q_2("imgly_lut_fixie", R.string.imgly_common_filter_color_fixie))
            colorItems.add(q_2("imgly_lut_food", R.string.imgly_common_filter_color_food))
            colorItems.add(q_2("imgly_lut_fridge", R.string.imgly_common_filter_color_fridge))
            colorItems.add(q_2("imgly_lut_clam", R.string.imgly_common_filter_color_clam))
            colorItems.add(q_2("imgly_lut_gobblin", R.string.imgly_common_filter_color_gobblin))
            colorItems.add(q_2("imgly_lut_highcontrast", R.string.imgly_common_filter_color_highcontrast))
            colorItems.add(q_2("imgly_lut_highcarb", R.string.imgly_common_filter_color_highcarb))
            colorItems.add(q_2("imgly_lut_k1", R.string.imgly_common_filter_color_k1))
            colorItems.add(q_2("imgly_lut_k6", R.string.imgly_common_filter_color_k6))
            colorItems.add(q_2("imgly_lut_keen", R.string.imgly_common_filter_color_keen))
            colorItems.add(q_2("imgly_lut_lomo", R.string.imgly_common_filter_color_lomo))
            colorItems.add(q_2("imgly_lut_lomo100", R.string.imgly_common_filter_color_lomo100))
            colorItems.add(q_2("imgly_lut_lucid", R.string.imgly_common_filter_color_lucid))
            colorItems.add(q_2("imgly_lut_mellow", R.string.imgly_common_filter_color_mellow))
            colorItems.add(q_2("imgly_lut_neat", R.string.imgly_common_filter_color_neat))
            colorItems.add(q_2("imgly_lut_pale", R.string.imgly_common_filter_color_pale))
            colorItems.add(q_2("imgly_lut_pitched", R.string.imgly_common_filter_color_pitched))
            colorItems.add(q_2("imgly_lut_polasx", R.string.imgly_common_filter_color_polasx))
            colorItems.add(q_2("imgly_lut_pro400", R.string.imgly_common_filter_color_pro400))
            colorItems.add(q_2("imgly_lut_quozi", R.string.imgly_common_filter_color_quozi))
            colorItems.add(q_2("imgly_lut_settled", R.string.imgly_common_filter_color_settled))
            colorItems.add(q_2("imgly_lut_seventies", R.string.imgly_common_filter_color_seventies))
            colorItems.add(q_2("imgly_lut_soft", R.string.imgly_common_filter_color_soft))
            colorItems.add(q_2("imgly_lut_steel", R.string.imgly_common_filter_color_steel))
            colorItems.add(q_2("imgly_lut_summer", R.string.imgly_common_filter_color_summer))
            colorItems.add(q_2("imgly_lut_tender", R.string.imgly_common_filter_color_tender))
            colorItems.add(q_2("imgly_lut_twilight", R.string.imgly_common_filter_color_twilight))
            result.add(
                s_2(
                    "imgly_filter_category_legacy",
                    R.string.imgly_common_filter_category_legacy,
                    ImageSource.create(R.drawable.imgly_icon_filter_legacy),
                    colorItems
                )
            )
            colorItems.clear()

            // Returns eight top-level items: the 'none' entry followed by seven groups.
            return result
        }

        // Flat counterpart of buildFilterCategories with the same 70 ids, here with no group
        // items. The runs follow the same group sequence, but order inside a run can differ.
        // Duotones here are alphabetical, sin leads the black-and-white run, classic precedes
        // cottoncandy and highcarb precedes highcontrast.
        @JvmStatic
        fun buildFilterList(): DataSourceIdItemList<q_2> {
            val result = DataSourceIdItemList<q_2>()
            // Uses the same id and title resource as the grouped list's first entry.
            result.add(q_2("imgly_filter_none", R.string.imgly_common_filter_none))

            result.add(q_2("imgly_duotone_breezy", R.string.imgly_common_filter_duotone_breezy))
            result.add(q_2("imgly_duotone_clash", R.string.imgly_common_filter_duotone_clash))
            result.add(q_2("imgly_duotone_deepblue", R.string.imgly_common_filter_duotone_deepblue))
            result.add(q_2("imgly_duotone_desert", R.string.imgly_common_filter_duotone_desert))
            result.add(q_2("imgly_duotone_frog", R.string.imgly_common_filter_duotone_frog))
            result.add(q_2("imgly_duotone_peach", R.string.imgly_common_filter_duotone_peach))
            result.add(q_2("imgly_duotone_plum", R.string.imgly_common_filter_duotone_plum))
            result.add(q_2("imgly_duotone_sunset", R.string.imgly_common_filter_duotone_sunset))

            result.add(q_2("imgly_lut_sin", R.string.imgly_common_filter_color_sin))
            result.add(q_2("imgly_lut_ad1920", R.string.imgly_common_filter_color_ad1920))
            result.add(q_2("imgly_lut_bw", R.string.imgly_common_filter_color_bw))
            result.add(q_2("imgly_lut_x400", R.string.imgly_common_filter_color_x400))
            result.add(q_2("imgly_lut_litho", R.string.imgly_common_filter_color_litho))
            result.add(q_2("imgly_lut_sepiahigh", R.string.imgly_common_filter_color_sepiahigh))
            result.add(q_2("imgly_lut_plate", R.string.imgly_common_filter_color_plate))

            result.add(q_2("imgly_lut_blues", R.string.imgly_common_filter_color_blues))
            result.add(q_2("imgly_lut_front", R.string.imgly_common_filter_color_front))
            result.add(q_2("imgly_lut_texas", R.string.imgly_common_filter_color_texas))
            result.add(q_2("imgly_lut_celsius", R.string.imgly_common_filter_color_celsius))
            result.add(q_2("imgly_lut_cool", R.string.imgly_common_filter_color_cool))

            result.add(q_2("imgly_lut_chest", R.string.imgly_common_filter_color_chest))
            result.add(q_2("imgly_lut_winter", R.string.imgly_common_filter_color_winter))
            result.add(q_2("imgly_lut_kdynamic", R.string.imgly_common_filter_color_kdynamic))
            result.add(q_2("imgly_lut_fall", R.string.imgly_common_filter_color_fall))
            result.add(q_2("imgly_lut_lenin", R.string.imgly_common_filter_color_lenin))
            result.add(q_2("imgly_lut_pola669", R.string.imgly_common_filter_color_pola669))

            result.add(q_2("imgly_lut_elder", R.string.imgly_common_filter_color_elder))
            result.add(q_2("imgly_lut_orchid", R.string.imgly_common_filter_color_orchid))
            result.add(q_2("imgly_lut_bleached", R.string.imgly_common_filter_color_bleached))
            result.add(q_2("imgly_lut_bleachedblue", R.string.imgly_common_filter_color_bleachedblue))
            result.add(q_2("imgly_lut_breeze", R.string.imgly_common_filter_color_breeze))
            result.add(q_2("imgly_lut_blueshadows", R.string.imgly_common_filter_color_blueshadows))

            result.add(q_2("imgly_lut_sunset", R.string.imgly_common_filter_color_sunset))
            result.add(q_2("imgly_lut_eighties", R.string.imgly_common_filter_color_eighties))
            result.add(q_2("imgly_lut_evening", R.string.imgly_common_filter_color_evening))
            result.add(q_2("imgly_lut_k2", R.string.imgly_common_filter_color_k2))
            result.add(q_2("imgly_lut_nogreen", R.string.imgly_common_filter_color_nogreen))

            // Same 32 ids as the grouped list's last group, in a slightly different order.
            result.add(q_2("imgly_lut_ancient", R.string.imgly_common_filter_color_ancient))
            result.add(q_2("imgly_lut_classic", R.string.imgly_common_filter_color_classic))
            result.add(q_2("imgly_lut_colorful", R.string.imgly_common_filter_color_colorful))
            result.add(q_2("imgly_lut_cottoncandy", R.string.imgly_common_filter_color_cottoncandy))
            result.add(q_2("imgly_lut_creamy", R.string.imgly_common_filter_color_creamy))
            result.add(q_2("imgly_lut_fixie", R.string.imgly_common_filter_color_fixie))
            result.add(q_2("imgly_lut_food", R.string.imgly_common_filter_color_food))
            result.add(q_2("imgly_lut_fridge", R.string.imgly_common_filter_color_fridge))
            result.add(q_2("imgly_lut_clam", R.string.imgly_common_filter_color_clam))
            result.add(q_2("imgly_lut_gobblin", R.string.imgly_common_filter_color_gobblin))
            result.add(q_2("imgly_lut_highcarb", R.string.imgly_common_filter_color_highcarb))
            result.add(q_2("imgly_lut_highcontrast", R.string.imgly_common_filter_color_highcontrast))
            result.add(q_2("imgly_lut_k1", R.string.imgly_common_filter_color_k1))
            result.add(q_2("imgly_lut_k6", R.string.imgly_common_filter_color_k6))
            result.add(q_2("imgly_lut_keen", R.string.imgly_common_filter_color_keen))
            result.add(q_2("imgly_lut_lomo", R.string.imgly_common_filter_color_lomo))
            result.add(q_2("imgly_lut_lomo100", R.string.imgly_common_filter_color_lomo100))
            result.add(q_2("imgly_lut_lucid", R.string.imgly_common_filter_color_lucid))
            result.add(q_2("imgly_lut_mellow", R.string.imgly_common_filter_color_mellow))
            result.add(q_2("imgly_lut_neat", R.string.imgly_common_filter_color_neat))
            result.add(q_2("imgly_lut_pale", R.string.imgly_common_filter_color_pale))
            result.add(q_2("imgly_lut_pitched", R.string.imgly_common_filter_color_pitched))
            result.add(q_2("imgly_lut_polasx", R.string.imgly_common_filter_color_polasx))
            result.add(q_2("imgly_lut_pro400", R.string.imgly_common_filter_color_pro400))
            result.add(q_2("imgly_lut_quozi", R.string.imgly_common_filter_color_quozi))
            result.add(q_2("imgly_lut_settled", R.string.imgly_common_filter_color_settled))
            result.add(q_2("imgly_lut_seventies", R.string.imgly_common_filter_color_seventies))
            result.add(q_2("imgly_lut_soft", R.string.imgly_common_filter_color_soft))
            result.add(q_2("imgly_lut_steel", R.string.imgly_common_filter_color_steel))
            result.add(q_2("imgly_lut_summer", R.string.imgly_common_filter_color_summer))
            result.add(q_2("imgly_lut_tender", R.string.imgly_common_filter_color_tender))
            result.add(q_2("imgly_lut_twilight", R.string.imgly_common_filter_color_twilight))

            // Returns 70 items: 'none' plus 69 filter ids.
            return result
        }

        /**
         * Returns a list of the default fonts used in the editor.
         *
         * @return a list of the default fonts used in the editor
         */
        @JvmStatic
        fun buildFontList(): DataSourceIdItemList<t_2> {
            // A new list of 30 items on every call, each built with an id, a short label and null
            // as the third argument. Ids carrying weight or style suffixes get abbreviated labels,
            // such as RobotoBlk and RobotoLt.
            val fonts = DataSourceIdItemList<t_2>()
            fonts.add(t_2("imgly_font_open_sans_bold", "Open Sans", null))
            fonts.add(t_2("imgly_font_aleo_bold", "Aleo", null))
            fonts.add(t_2("imgly_font_amaticsc", "Amaticsc", null))
            fonts.add(t_2("imgly_font_archivo_black", "Archivo", null))
            fonts.add(t_2("imgly_font_bungee_inline", "Bungee", null))
            fonts.add(t_2("imgly_font_outfit_bold", "Outfit Bold", null))
            fonts.add(t_2("imgly_font_carter_one", "Carter", null))
            fonts.add(t_2("imgly_font_codystar", "Codystar", null))
            fonts.add(t_2("imgly_font_fira_sans_regular", "Fira Sans", null))
            fonts.add(t_2("imgly_font_lexend_bold", "Lexend Bold", null))
            fonts.add(t_2("imgly_font_krona_one", "Krona", null))
            fonts.add(t_2("imgly_font_kumar_one_outline", "Kumar", null))
            fonts.add(t_2("imgly_font_lobster", "Lobster", null))
            fonts.add(t_2("imgly_font_molle", "Molle", null))
            fonts.add(t_2("imgly_font_monoton", "Monoton", null))
            fonts.add(t_2("imgly_font_nixie_one", "Nixie", null))
            fonts.add(t_2("imgly_font_notable", "Notable", null))
            // Two Ostrich Sans ids sit side by side, told apart only by the labels OstrichBlk and
            // OstrichBld.
            fonts.add(t_2("imgly_font_ostrich_sans_black", "OstrichBlk", null))
            fonts.add(t_2("imgly_font_ostrich_sans_bold", "OstrichBld", null))
            fonts.add(t_2("imgly_font_oswald_semi_bold", "Oswald", null))
            fonts.add(t_2("imgly_font_palanquin_dark_semi_bold", "Palanquin", null))
            fonts.add(t_2("imgly_font_permanent_marker", "Marker", null))
            fonts.add(t_2("imgly_font_poppins", "Poppins", null))
            fonts.add(t_2("imgly_font_roboto_black_italic", "RobotoBlk", null))
            fonts.add(t_2("imgly_font_roboto_light_italic", "RobotoLt", null))
            fonts.add(t_2("imgly_font_sancreek", "Sancreek", null))
            fonts.add(t_2("imgly_font_stint_ultra_expanded", "Stint", null))
            fonts.add(t_2("imgly_font_trash_hand", "Trashhand", null))
            fonts.add(t_2("imgly_font_vt323", "VT323", null))
            fonts.add(t_2("imgly_font_yeseva_one", "Yeseva", null))

            // Returns the 30 fonts in the order they were added.
            return fonts
        }

        /**
         * Returns a list of the basic fonts used in the editor.
         *
         * @return a list of the basic fonts used in the editor
         */
        @JvmStatic
        fun buildBasicFontList(): DataSourceIdItemList<t_2> {
            // A new list of 17 items on every call. Four ids also appear in buildFontList:
            // bungee_inline, outfit_bold, lexend_bold and permanent_marker. Outfit and Lexend keep
            // the same label in both lists, while Bungee and Marker get longer labels here, so the
            // text shown for one id depends on which list it came from.
            val fonts = DataSourceIdItemList<t_2>()
            fonts.add(t_2("imgly_font_abril_fatface_regular", "Abril Fatface Regular", null))
            fonts.add(t_2("imgly_font_allison_regular", "Allison", null))
            fonts.add(t_2("imgly_font_bungee_inline", "Bungee Inline", null))
            fonts.add(t_2("imgly_font_outfit_bold", "Outfit Bold", null))
            fonts.add(t_2("imgly_font_lexend_bold", "Lexend Bold", null))
            fonts.add(t_2("imgly_font_handycheera_regular", "Handycheera Regular", null))
            fonts.add(t_2("imgly_font_cookie_regular", "Cookie", null))
            fonts.add(t_2("imgly_font_permanent_marker", "Permanent Marker", null))
            fonts.add(t_2("imgly_font_montserrat_light", "Montserrat Light", null))
            fonts.add(t_2("imgly_font_ostrich_sans_heavy", "Ostrich Sans Heavy", null))
            // Labels are free text and do not follow the id. imgly_font_roboto_black and
            // imgly_font_roboto_light are shown as Panton Black Caps and Panton Light Caps.
            fonts.add(t_2("imgly_font_roboto_black", "Panton Black Caps", null))
            fonts.add(t_2("imgly_font_roboto_light", "Panton Light Caps", null))
            fonts.add(t_2("imgly_font_petit_formal_script", "Petit Formal Script", null))
            fonts.add(t_2("imgly_font_rasa500", "Rasa500", null))
            fonts.add(t_2("imgly_font_rasa_regular", "Rasa Regular", null))
            fonts.add(t_2("imgly_font_sue_ellen_francisco", "Summer Font Light", null))
            fonts.add(t_2("imgly_font_ultra", "Ultra", null))

            // Returns the 17 fonts in the order they were added.
            return fonts
        }
    }
}
