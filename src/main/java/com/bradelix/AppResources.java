/*
 * Maps resource names to int identifiers, sorted into twelve nested holder classes (array, color,
 * dimen, drawable, id, integer, layout, mipmap, raw, string, style, xml) that callers reach as
 * AppResources.group.name. Nothing is computed or looked up: each field is a static int set by its
 * initializer when its nested class is first used, and the outer class only serves as a namespace.
 * Each group's values sit in a range of their own, and the ranges climb in declaration order, from
 * 2130903040 in array to 2132082710 at the end of xml. No field is final, so every read goes
 * through the field at run time.
 */
package com.bradelix;

// Resource identifier constants for the array, color, dimen and drawable resource groups.
public final class AppResources {
  /**
   * The private constructor stops code outside this class from creating an AppResources. Every
   * member is static and reached through the nested classes, so an instance would hold nothing.
   * The final modifier also rules out a subclass that could add a public constructor.
   */
  private AppResources() {}

  /**
   * Holds the identifier of the one array resource. Like every holder here it is a static nested
   * class, so reading AppResources.array.android_wear_capabilities initializes only this class,
   * never the outer one.
   */
  public static final class array {
    /**
     * The field is static but not final, so it is not a constant variable. It cannot label a
     * switch case or serve as an annotation value. Each read loads the field at run time instead
     * of being inlined into the caller, and an assignment anywhere changes what every later reader
     * sees. Its value, 2130903040, is the lowest in the file.
     */
    public static int android_wear_capabilities = 2130903040;

    /**
     * Private, so this holder cannot be instantiated; it has no instance members, and its one
     * field is read straight off the class.
     */
    private array() {}
  }

  /**
   * Holds color identifiers in a range starting at 2131099808. That is above the array value and
   * below every dimen value, so no value here can be mistaken for one from a neighbouring group.
   */
  public static final class color {
    /**
     * Stores only an int key, not a color. Turning it into an actual color needs a lookup by this
     * number outside this file.
     */
    public static int hevy_icon = 2131099808;
    /**
     * One above the previous field (2131099809 − 2131099808 = 1). The pair is listed in character
     * order of the names, icon before primary, and the values follow that order.
     */
    public static int hevy_primary = 2131099809;

    /**
     * Without this private constructor the compiler would add a public no-argument one and allow
     * useless instances of the holder.
     */
    private color() {}
  }

  /**
   * Holds dimension identifiers from 2131166276 to 2131166304. The six values rise down the list
   * but skip numbers, so the group is not a contiguous block.
   */
  public static final class dimen {
    /**
     * Holds an int key, not a size. The measurement it names must be resolved from this number
     * elsewhere, and this class offers no conversion.
     */
    public static int notification_button_text_size = 2131166276;
    /**
     * Two above the previous field (2131166278 − 2131166276 = 2). No identifier here can be found
     * by adding a fixed step to its neighbour, so each must be read from its own field.
     */
    public static int notification_image_size = 2131166278;
    /**
     * Ten above the previous value (2131166288 − 2131166278), while the next field is only one
     * higher. Gap sizes vary freely; only the upward direction down the list holds throughout the
     * group.
     */
    public static int notification_text_size = 2131166288;
    public static int notification_title_text_size = 2131166289;
    /**
     * Height comes before width because names are listed in character order and 'h' sorts before
     * 'w'. The two values, 2131166303 and 2131166304, are consecutive and sit 14 above the title
     * size entry.
     */
    public static int splash_logo_height = 2131166303;
    /**
     * Shares the splash_logo stem with a drawable field of that exact name, but they are separate
     * ints in separate ranges (2131166304 here, 2131231771 there). Nothing in this file links the
     * two.
     */
    public static int splash_logo_width = 2131166304;

    /**
     * Private constructor; the holder exists only to group its static fields under the dimen name.
     */
    private dimen() {}
  }

  /**
   * Holds the drawable identifiers, the largest group, from 2131230762 to 2131233327. Twenty-four
   * fields come before one unbroken run from 2131231773 to 2131233320, which holds all 1548 names
   * beginning with src_, each exactly one above the last. Four more fields follow the run.
   */
  public static final class drawable {
    /**
     * The leading underscore keeps this a legal Java identifier. Since '_' sorts before every
     * lowercase letter, the four names that begin with it come first and take the four lowest
     * values, 2131230762 to 2131230765, one apart.
     */
    public static int _node_modules_pnpm_reactnavigationelements1313_reactnavigationnative602_reactnative0815_b_4ef8293effd996ce4ad541c70b224afd_node_modules_reactnavigation_elements_src_assets_backicon = 2131230762;
    /**
     * Differs from the field above only by its longer ending. A name sorts ahead of any longer
     * name that begins with it, so the bare name takes 2131230762 and this one 2131230763.
     */
    public static int _node_modules_pnpm_reactnavigationelements1313_reactnavigationnative602_reactnative0815_b_4ef8293effd996ce4ad541c70b224afd_node_modules_reactnavigation_elements_src_assets_backiconmask = 2131230763;
    /**
     * Differs from the two fields above only in the embedded number run and the segment after it.
     * The earlier run sorts first, so this pair takes 2131230764 and 2131230765. Callers must name
     * the exact field, because nothing checks which of the two pairs was picked.
     */
    public static int _node_modules_pnpm_reactnavigationelements1331_reactnavigationnative602_reactnative0815_b_a5c452ce57393fffd48c2890f22f0f9d_node_modules_reactnavigation_elements_src_assets_backicon = 2131230764;
    public static int _node_modules_pnpm_reactnavigationelements1331_reactnavigationnative602_reactnative0815_b_a5c452ce57393fffd48c2890f22f0f9d_node_modules_reactnavigation_elements_src_assets_backiconmask = 2131230765;
    /**
     * Jumps from 2131230765 to 2131230859, a gap of 94, with no value in between anywhere in this
     * class. This is the first of several uneven gaps before the src_ run.
     */
    public static int calendar_preview = 2131230859;
    /**
     * calendar_preview sorts before calendar_stats_preview because 'p' comes before 's', giving
     * 2131230859 and 2131230860. The chart and chevron entries that follow continue by one to
     * 2131230862.
     */
    public static int calendar_stats_preview = 2131230860;
    public static int chart_preview = 2131230861;
    public static int chevron_right = 2131230862;
    /**
     * From 2131230862 to 2131230972 is a gap of 110, and the next field is 32 higher again.
     * Spacing in this part of the group follows no pattern, so a field's position cannot stand in
     * for its value.
     */
    public static int folder_icon = 2131230972;
    public static int hevy_logo = 2131231004;
    /**
     * This field and the next are consecutive (2131231017, 2131231018) because the text after
     * ic_launcher_ decides their order, 'b' before 'r'.
     */
    public static int ic_launcher_background = 2131231017;
    /**
     * A field with this exact name also lives in mipmap, with value 2131689474. They are two
     * different ints, and only the holder named in the reference decides which one a caller reads.
     * Statically importing both would make the simple name ambiguous.
     */
    public static int ic_launcher_round = 2131231018;
    /**
     * Eleven above the previous value (2131231029 − 2131231018). Like every field here it is an
     * int key only, and nothing in this file describes the image it stands for.
     */
    public static int ic_stat_onesignal_default = 2131231029;
    /**
     * Sits 233 above the previous entry (2131231262 − 2131231029) and 325 below the next
     * (2131231587 − 2131231262). That 325 step is the widest spacing among the fields before the
     * src_ run.
     */
    public static int imgly_icon_save = 2131231262;
    /**
     * The two last_ previews are consecutive (2131231587, 2131231588). 'routines' sorts before
     * 'workouts', so in this listing the routine preview has the lower value.
     */
    public static int last_routines_preview = 2131231587;
    public static int last_workouts_preview = 2131231588;
    /**
     * From 2131231588 to 2131231751 is a gap of 163. plus and quick_access_preview then run
     * consecutively to 2131231752.
     */
    public static int plus = 2131231751;
    public static int quick_access_preview = 2131231752;
    /**
     * Eight above the previous value (2131231760 − 2131231752). rest_icon and rest_preview stay
     * adjacent because 'i' sorts before 'p'.
     */
    public static int rest_icon = 2131231760;
    public static int rest_preview = 2131231761;
    /**
     * routine sorts before routine_day_preview because a name comes ahead of any longer name that
     * begins with it. The pair takes 2131231764 and 2131231765.
     */
    public static int routine = 2131231764;
    public static int routine_day_preview = 2131231765;
    /**
     * Six above the routine pair's higher value (2131231771 − 2131231765). splash_logo precedes
     * splash_screen_icon because 'l' sorts before 's'.
     */
    public static int splash_logo = 2131231771;
    public static int splash_screen_icon = 2131231772;
    /**
     * Starts the contiguous src_ run: from here each field is exactly one above the previous one,
     * through 2131233320. Within the run, a field's value equals 2131231773 plus its position
     * counted from zero, so the last field, at position 1547, is 2131233320.
     */
    public static int src_components_applewatch_assets_my_watch_app_store = 2131231773;
    /**
     * Names in the run are ordered by their full text after src_, so component folders come before
     * exercises, exercises before screens, screens before styleguide and styleguide before utils.
     * Each folder's images stay together, one value per image.
     */
    public static int src_components_hevyalert_androidtimernotificationsetup_components_assets_enabled = 2131231774;
    public static int src_components_hevyalert_facebookloginmigration_assets_success = 2131231775;
    public static int src_components_hevyalert_unauthenticatedfacebookloginmigration_assets_email = 2131231776;
    /**
     * The two plate calculator images are consecutive, 2131231777 and 2131231778. barbellezbar
     * sorts before barbellolympic because 'e' comes before 'o'.
     */
    public static int src_components_hevymodal_modals_platecalculator_components_assets_barbellezbar = 2131231777;
    public static int src_components_hevymodal_modals_platecalculator_components_assets_barbellolympic = 2131231778;
    public static int src_components_hevymodal_modals_selectbackgroundthememodal_assets_transparentbackgroundselect = 2131231779;
    /**
     * starfilled precedes staroutline ('f' before 'o'), so the filled image has the lower value,
     * 2131231780 against 2131231781.
     */
    public static int src_components_hevymodal_modals_trainerratingmodal_assets_starfilled = 2131231780;
    public static int src_components_hevymodal_modals_trainerratingmodal_assets_staroutline = 2131231781;
    public static int src_components_hevymodal_modals_workoutheartratehistory_assets_heart = 2131231782;
    /**
     * Dark and light variants of an image appear as adjacent fields, dark first because 'd' sorts
     * before 'l'. The same order recurs later, for example among the paywall images.
     */
    public static int src_components_hevytrainer_assets_trainercelldark = 2131231783;
    public static int src_components_hevytrainer_assets_trainercelllight = 2131231784;
    /**
     * Starts the heatmap images: 36 female fields, then 36 male fields, with a back and a front
     * image for each of 18 body-area names. They hold 2131231785 through 2131231856 with no gaps.
     * Back precedes front for each name because 'b' sorts before 'f'.
     */
    public static int src_components_muscleheatmap_assets_femaleabdominalsback = 2131231785;
    public static int src_components_muscleheatmap_assets_femaleabdominalsfront = 2131231786;
    public static int src_components_muscleheatmap_assets_femaleabductorsback = 2131231787;
    public static int src_components_muscleheatmap_assets_femaleabductorsfront = 2131231788;
    public static int src_components_muscleheatmap_assets_femaleadductorsback = 2131231789;
    public static int src_components_muscleheatmap_assets_femaleadductorsfront = 2131231790;
    public static int src_components_muscleheatmap_assets_femalebicepsback = 2131231791;
    public static int src_components_muscleheatmap_assets_femalebicepsfront = 2131231792;
    /**
     * The body outline pair sits among the muscle names purely by spelling ('body' falls between
     * 'biceps' and 'calves'), so it takes 2131231793 and 2131231794 rather than standing apart.
     */
    public static int src_components_muscleheatmap_assets_femalebodyback = 2131231793;
    public static int src_components_muscleheatmap_assets_femalebodyfront = 2131231794;
    public static int src_components_muscleheatmap_assets_femalecalvesback = 2131231795;
    public static int src_components_muscleheatmap_assets_femalecalvesfront = 2131231796;
    public static int src_components_muscleheatmap_assets_femalechestback = 2131231797;
    public static int src_components_muscleheatmap_assets_femalechestfront = 2131231798;
    public static int src_components_muscleheatmap_assets_femaleforearmsback = 2131231799;
    public static int src_components_muscleheatmap_assets_femaleforearmsfront = 2131231800;
    public static int src_components_muscleheatmap_assets_femaleglutesback = 2131231801;
    public static int src_components_muscleheatmap_assets_femaleglutesfront = 2131231802;
    public static int src_components_muscleheatmap_assets_femalehamstringsback = 2131231803;
    public static int src_components_muscleheatmap_assets_femalehamstringsfront = 2131231804;
    public static int src_components_muscleheatmap_assets_femalelatsback = 2131231805;
    public static int src_components_muscleheatmap_assets_femalelatsfront = 2131231806;
    public static int src_components_muscleheatmap_assets_femalelowerbackback = 2131231807;
    public static int src_components_muscleheatmap_assets_femalelowerbackfront = 2131231808;
    public static int src_components_muscleheatmap_assets_femaleneckback = 2131231809;
    public static int src_components_muscleheatmap_assets_femaleneckfront = 2131231810;
    public static int src_components_muscleheatmap_assets_femalequadricepsback = 2131231811;
    public static int src_components_muscleheatmap_assets_femalequadricepsfront = 2131231812;
    public static int src_components_muscleheatmap_assets_femaleshouldersback = 2131231813;
    public static int src_components_muscleheatmap_assets_femaleshouldersfront = 2131231814;
    public static int src_components_muscleheatmap_assets_femaletrapsback = 2131231815;
    public static int src_components_muscleheatmap_assets_femaletrapsfront = 2131231816;
    public static int src_components_muscleheatmap_assets_femaletricepsback = 2131231817;
    public static int src_components_muscleheatmap_assets_femaletricepsfront = 2131231818;
    public static int src_components_muscleheatmap_assets_femaleupperbackback = 2131231819;
    public static int src_components_muscleheatmap_assets_femaleupperbackfront = 2131231820;
    /**
     * The male half begins at 2131231821, exactly 36 above the first female value, 2131231785.
     * 'female' sorts before 'male' and both halves hold the same 36 names. So in this listing,
     * male minus female is 36 for any area and side; for the front chest image, 2131231834 −
     * 2131231798 = 36.
     */
    public static int src_components_muscleheatmap_assets_maleabdominalsback = 2131231821;
    public static int src_components_muscleheatmap_assets_maleabdominalsfront = 2131231822;
    public static int src_components_muscleheatmap_assets_maleabductorsback = 2131231823;
    public static int src_components_muscleheatmap_assets_maleabductorsfront = 2131231824;
    public static int src_components_muscleheatmap_assets_maleadductorsback = 2131231825;
    public static int src_components_muscleheatmap_assets_maleadductorsfront = 2131231826;
    public static int src_components_muscleheatmap_assets_malebicepsback = 2131231827;
    public static int src_components_muscleheatmap_assets_malebicepsfront = 2131231828;
    public static int src_components_muscleheatmap_assets_malebodyback = 2131231829;
    public static int src_components_muscleheatmap_assets_malebodyfront = 2131231830;
    public static int src_components_muscleheatmap_assets_malecalvesback = 2131231831;
    public static int src_components_muscleheatmap_assets_malecalvesfront = 2131231832;
    public static int src_components_muscleheatmap_assets_malechestback = 2131231833;
    public static int src_components_muscleheatmap_assets_malechestfront = 2131231834;
    public static int src_components_muscleheatmap_assets_maleforearmsback = 2131231835;
    public static int src_components_muscleheatmap_assets_maleforearmsfront = 2131231836;
    public static int src_components_muscleheatmap_assets_maleglutesback = 2131231837;
    public static int src_components_muscleheatmap_assets_maleglutesfront = 2131231838;
    public static int src_components_muscleheatmap_assets_malehamstringsback = 2131231839;
    public static int src_components_muscleheatmap_assets_malehamstringsfront = 2131231840;
    public static int src_components_muscleheatmap_assets_malelatsback = 2131231841;
    public static int src_components_muscleheatmap_assets_malelatsfront = 2131231842;
    public static int src_components_muscleheatmap_assets_malelowerbackback = 2131231843;
    public static int src_components_muscleheatmap_assets_malelowerbackfront = 2131231844;
    public static int src_components_muscleheatmap_assets_maleneckback = 2131231845;
    public static int src_components_muscleheatmap_assets_maleneckfront = 2131231846;
    public static int src_components_muscleheatmap_assets_malequadricepsback = 2131231847;
    public static int src_components_muscleheatmap_assets_malequadricepsfront = 2131231848;
    public static int src_components_muscleheatmap_assets_maleshouldersback = 2131231849;
    public static int src_components_muscleheatmap_assets_maleshouldersfront = 2131231850;
    public static int src_components_muscleheatmap_assets_maletrapsback = 2131231851;
    public static int src_components_muscleheatmap_assets_maletrapsfront = 2131231852;
    public static int src_components_muscleheatmap_assets_maletricepsback = 2131231853;
    public static int src_components_muscleheatmap_assets_maletricepsfront = 2131231854;
    public static int src_components_muscleheatmap_assets_maleupperbackback = 2131231855;
    public static int src_components_muscleheatmap_assets_maleupperbackfront = 2131231856;
    /**
     * After the heatmap run the values continue by one into the remaining component folders; this
     * folder's two images sit at 2131231857 and 2131231858.
     */
    public static int src_components_smart_workoutsharing_shareableworkoutmedia_assets_dumbbell = 2131231857;
    public static int src_components_smart_workoutsharing_shareableworkoutmedia_assets_streak = 2131231858;
    public static int src_components_suggestedusers_assets_contacts = 2131231859;
    /**
     * The four player icons run from 2131231860 to 2131231863. iconsoundoff precedes iconsoundon
     * because 'f' sorts before 'n', so list order carries no meaning about on or off state.
     */
    public static int src_components_videoplayer_assets_iconpause = 2131231860;
    public static int src_components_videoplayer_assets_iconplay = 2131231861;
    public static int src_components_videoplayer_assets_iconsoundoff = 2131231862;
    public static int src_components_videoplayer_assets_iconsoundon = 2131231863;
    /**
     * The three small arrows appear as down, right, up ('d', 'r', 'u' in spelling order), with
     * values 2131231864 to 2131231866. Treat each as its own key rather than assuming a direction
     * order.
     */
    public static int src_components_workoutstatcell_assets_arrowdownsmall = 2131231864;
    public static int src_components_workoutstatcell_assets_arrowrightsmall = 2131231865;
    public static int src_components_workoutstatcell_assets_arrowupsmall = 2131231866;
    public static int src_components_workoutsummary_assets_microhome = 2131231867;
    public static int src_components_workoutsummary_assets_microlocationpin = 2131231868;
    /**
     * First exercise thumbnail, at 2131231869. The exercise images continue one by one to
     * 2131232738, 870 fields in all, ordered by the characters of their names rather than by the
     * numeric size of the leading digits.
     */
    public static int src_exercises_assets_0001120134situp_waist_thumbnail = 2131231869;
    public static int src_exercises_assets_0002120145sidebend_waist_thumbnail = 2131231870;
    public static int src_exercises_assets_00031201airbikem_waist_thumbnail = 2131231871;
    /**
     * Endings such as _small_thumbnail and _thumbnail_ are part of the field name, and each
     * spelling is its own field. A near miss either fails to compile or, where that variant
     * exists, picks a different image.
     */
    public static int src_exercises_assets_00061101alternateheeltouchers_waistfix_small_thumbnail = 2131231872;
    public static int src_exercises_assets_00091201assistedchestdipkneeling_chest_thumbnail = 2131231873;
    public static int src_exercises_assets_00171201assistedpullup_back_thumbnail = 2131231874;
    public static int src_exercises_assets_00191201assistedtricepsdipkneeling_upperarms_thumbnail = 2131231875;
    public static int src_exercises_assets_00251201barbellbenchpress_chest_thumbnail = 2131231876;
    public static int src_exercises_assets_00271201barbellbentoverrow_back_thumbnail = 2131231877;
    public static int src_exercises_assets_00281201barbellcleanandpress_shoulders_thumbnail = 2131231878;
    public static int src_exercises_assets_00301201barbellclosegripbenchpress_upperarms_thumbnail = 2131231879;
    public static int src_exercises_assets_00311201barbellcurl_upperarms_thumbnail = 2131231880;
    public static int src_exercises_assets_00321201barbelldeadlift_hipsfix_thumbnail = 2131231881;
    public static int src_exercises_assets_00331201barbelldeclinebenchpress_chest_thumbnail = 2131231882;
    public static int src_exercises_assets_00381201barbelldragcurl_upperarms_thumbnail = 2131231883;
    public static int src_exercises_assets_00411101barbellfrontraise_shoulders_thumbnail = 2131231884;
    public static int src_exercises_assets_00421201barbellfrontsquat_hips_thumbnail = 2131231885;
    public static int src_exercises_assets_00431201barbellfullsquat_thighs_thumbnail = 2131231886;
    public static int src_exercises_assets_00441201barbellgoodmorning_thighs_thumbnail = 2131231887;
    public static int src_exercises_assets_00461201barbellhacksquat_hips_thumbnail = 2131231888;
    public static int src_exercises_assets_00471201barbellinclinebenchpress_chest_thumbnail = 2131231889;
    public static int src_exercises_assets_00521201barbelljmbenchpress_upperarmsfix_2_thumbnail_ = 2131231890;
    public static int src_exercises_assets_00541201barbelllunge_thighs_thumbnail = 2131231891;
    public static int src_exercises_assets_00601201barbelllyingtricepsextensionskullcrusher_upperarms_thumbnail_ = 2131231892;
    public static int src_exercises_assets_00691201barbelloverheadsquat_thighsfix_thumbnail_ = 2131231893;
    public static int src_exercises_assets_00701201barbellpreachercurl_upperarms_thumbnail = 2131231894;
    public static int src_exercises_assets_00721201barbellproneinclinecurl_upperarms_thumbnail = 2131231895;
    public static int src_exercises_assets_00741101barbellrackpull_hipsfix_thumbnail = 2131231896;
    public static int src_exercises_assets_00781201barbellrearlunge_thighs_thumbnail_ = 2131231897;
    public static int src_exercises_assets_00791201barbellreverswristcurlii_forearms_thumbnail = 2131231898;
    public static int src_exercises_assets_00801201barbellreversecurl_forearm_thumbnail = 2131231899;
    public static int src_exercises_assets_00851201barbellromaniandeadlift_hipsfix_thumbnail_ = 2131231900;
    public static int src_exercises_assets_00921201barbellseatedoverheadtricepsextension_upperarms_thumbnail = 2131231901;
    public static int src_exercises_assets_00951201barbellshrug_back_thumbnail = 2131231902;
    public static int src_exercises_assets_00991201barbellsinglelegsplitsquat_hips_1_thumbnail_ = 2131231903;
    public static int src_exercises_assets_01081101barbellstandinglegcalfraise_calf_small_thumbnail = 2131231904;
    public static int src_exercises_assets_01161201barbellstraightlegdeadlift_thighs_thumbnail = 2131231905;
    public static int src_exercises_assets_01171201barbellsumodeadlift_hips_thumbnail = 2131231906;
    public static int src_exercises_assets_01211201barbelluprightrow_shoulders_thumbnail = 2131231907;
    public static int src_exercises_assets_01221201barbellwidebenchpress_chest_thumbnail = 2131231908;
    public static int src_exercises_assets_01261201barbellwristcurl_forearms_1_thumbnail_ = 2131231909;
    /**
     * Not every exercise name has the same number of underscore-separated parts; this one has two
     * after the assets prefix where most neighbours have three.
     */
    public static int src_exercises_assets_01281201battlingropes_thumbnail = 2131231910;
    public static int src_exercises_assets_01471201bycicletwistingcrunch_waist_thumbnail = 2131231911;
    public static int src_exercises_assets_01491201cablealternatetricepsextension_upperarms_thumbnail_ = 2131231912;
    public static int src_exercises_assets_01501201cablebarlateralpulldown_back_thumbnail = 2131231913;
    public static int src_exercises_assets_01511201cablebenchpress_chest_thumbnail = 2131231914;
    public static int src_exercises_assets_01561201cablecurl_upperarms_thumbnail = 2131231915;
    public static int src_exercises_assets_01621201cablefrontraise_shoulders_thumbnail = 2131231916;
    public static int src_exercises_assets_01651201cablehammercurlwithropemale_forearms_thumbnail_ = 2131231917;
    public static int src_exercises_assets_01661201cablehammercurl_forearm_thumbnail = 2131231918;
    /**
     * Identical to the field above except for the trailing underscore. Java treats them as two
     * distinct fields, 2131231918 and 2131231919, so a slip in the final character still compiles
     * and quietly picks the other image.
     */
    public static int src_exercises_assets_01661201cablehammercurl_forearm_thumbnail_ = 2131231919;
    public static int src_exercises_assets_01751201cablekneelingcrunch_waist_thumbnail = 2131231920;
    public static int src_exercises_assets_01781201cablelateralraise_shoulder_thumbnail = 2131231921;
    public static int src_exercises_assets_01791201cablelowfly_chest_thumbnail = 2131231922;
    public static int src_exercises_assets_01801201cablelowseatedrow_back_thumbnail = 2131231923;
    public static int src_exercises_assets_01901201cableonearmcurl_upperarms_thumbnail_ = 2131231924;
    public static int src_exercises_assets_01921201cableonearmlateralraise_shoulders3_thumbnail_ = 2131231925;
    public static int src_exercises_assets_01941201cableoverheadtricepsextensionropeattachment_upperarmsfix_thumbnail_ = 2131231926;
    public static int src_exercises_assets_02001201cablepushdownwithropeattachment_upperarmsfix_thumbnail_ = 2131231927;
    public static int src_exercises_assets_02011201cablepushdown_upperarms_thumbnail = 2131231928;
    public static int src_exercises_assets_02061201cablereversecurl_forearm_thumbnail_ = 2131231929;
    public static int src_exercises_assets_02081201cablereversegripstraightbackseatedhighrow_back_thumbnail = 2131231930;
    public static int src_exercises_assets_02181201cableseatedwidegriprow_back_thumbnail = 2131231931;
    public static int src_exercises_assets_02201201cableshrug_back_thumbnail = 2131231932;
    public static int src_exercises_assets_02251201cablestandingcrossoverhighreversefly_shoulders_thumbnail_ = 2131231933;
    public static int src_exercises_assets_02371201cablestraightarmpulldownwithrope_back_thumbnail = 2131231934;
    public static int src_exercises_assets_02381201cablestraightarmpulldown_back_thumbnail = 2131231935;
    public static int src_exercises_assets_02461201cableuprightrow_shoulder_thumbnail = 2131231936;
    public static int src_exercises_assets_02511201chestdip_chest_thumbnail = 2131231937;
    public static int src_exercises_assets_02591201closegrippushup_upperarms_thumbnail = 2131231938;
    public static int src_exercises_assets_02741201crunchfloorm_waist_thumbnail = 2131231939;
    public static int src_exercises_assets_02751201crunchfloorfemale_waist_thumbnail_ = 2131231940;
    public static int src_exercises_assets_02761201deadbug_waist_thumbnail_ = 2131231941;
    public static int src_exercises_assets_02771201declinecrunch_waist_thumbnail = 2131231942;
    public static int src_exercises_assets_02791201declinepushup_chest_thumbnail = 2131231943;
    public static int src_exercises_assets_02801201declinepushupfemale_chest_thumbnail_ = 2131231944;
    public static int src_exercises_assets_02831101diamondpushup_upperarms_small_thumbnail = 2131231945;
    public static int src_exercises_assets_02871201dumbbellarnoldpressii_shoulders_thumbnail = 2131231946;
    public static int src_exercises_assets_02881201dumbbellaroundpullover_chest_thumbnail = 2131231947;
    public static int src_exercises_assets_02891201dumbbellbenchpress_chest_thumbnail = 2131231948;
    public static int src_exercises_assets_02901201dumbbellbenchseatedpress_shoulders_thumbnail = 2131231949;
    public static int src_exercises_assets_02921201dumbbellbentoverrow_back_thumbnail = 2131231950;
    /**
     * Shares everything after the leading digits with the field above, so only the digit run tells
     * them apart. The values 2131231950 and 2131231951 must be picked by full name.
     */
    public static int src_exercises_assets_02931201dumbbellbentoverrow_back_thumbnail = 2131231951;
    public static int src_exercises_assets_02941201dumbbellbicepscurl_upperarms_thumbnail = 2131231952;
    public static int src_exercises_assets_02971201dumbbellconcentrationcurl_upperarms_thumbnail = 2131231953;
    public static int src_exercises_assets_02981101dumbbellcrossbodyhammercurl_forearms_small_thumbnail = 2131231954;
    public static int src_exercises_assets_03001201dumbbelldeadlift_hips_thumbnail_ = 2131231955;
    public static int src_exercises_assets_03011201dumbbelldeclinebenchpress_chest_thumbnail = 2131231956;
    public static int src_exercises_assets_03021201dumbbelldeclinefly_chest_thumbnail = 2131231957;
    public static int src_exercises_assets_03081201dumbbellfly_chest_thumbnail = 2131231958;
    public static int src_exercises_assets_03101201dumbbellfrontraise_shoulders_thumbnail = 2131231959;
    public static int src_exercises_assets_03121201dumbbellhammercurlversion2_upperarms_thumbnail = 2131231960;
    public static int src_exercises_assets_03141201dumbbellinclinebenchpress_chest_thumbnail = 2131231961;
    public static int src_exercises_assets_03151201dumbbellinclinebicepscurl_upperarms_thumbnail = 2131231962;
    public static int src_exercises_assets_03191201dumbbellinclinefly_chest_thumbnail = 2131231963;
    public static int src_exercises_assets_03201201dumbbellinclinehammercurl_upperarms_thumbnail_ = 2131231964;
    public static int src_exercises_assets_03271201dumbbellinclinerow_back_thumbnail = 2131231965;
    public static int src_exercises_assets_03331201dumbbellkickback_upperarms_thumbnail = 2131231966;
    public static int src_exercises_assets_03341201dumbbelllateralraise_shoulder_thumbnail = 2131231967;
    public static int src_exercises_assets_03361201dumbbelllunge_hips_thumbnail = 2131231968;
    public static int src_exercises_assets_03511201dumbbelllyingtricepsextension_upperarmsfix_thumbnail_ = 2131231969;
    public static int src_exercises_assets_03621201dumbbellonearmtricepsextensiononbench_upperarms_thumbnail = 2131231970;
    public static int src_exercises_assets_03741201dumbbellproneinclinecurl_upperarms_thumbnail_ = 2131231971;
    public static int src_exercises_assets_03751201dumbbellpullover_chest_thumbnail = 2131231972;
    public static int src_exercises_assets_03801201dumbbellrearlateralraise_shouldersfix_thumbnail_ = 2131231973;
    public static int src_exercises_assets_03811201dumbbellrearlunge_thighs_thumbnail = 2131231974;
    public static int src_exercises_assets_03821201dumbbellreversgripbicepscurl_forearms_thumbnail = 2131231975;
    public static int src_exercises_assets_03831201dumbbellreversefly_shoulders_thumbnail = 2131231976;
    public static int src_exercises_assets_03851201dumbbellreversewristcurl_forearms_thumbnail_ = 2131231977;
    public static int src_exercises_assets_03961201dumbbellseatedlateralraise_shoulder_thumbnail = 2131231978;
    public static int src_exercises_assets_04011201dumbbellseatedpalmsupwristcurl_forearms_thumbnail_ = 2131231979;
    public static int src_exercises_assets_04021201dumbbellseatedpreachercurl_upperarms_thumbnail = 2131231980;
    public static int src_exercises_assets_04031201dumbbellseatedreversgripconcentrationcurl_forearms_thumbnail_ = 2131231981;
    public static int src_exercises_assets_04051201dumbbellseatedshoulderpress_shoulders_thumbnail = 2131231982;
    public static int src_exercises_assets_04061201dumbbellshrug_back_thumbnail = 2131231983;
    public static int src_exercises_assets_04071201dumbbellsidebend_waist_thumbnail = 2131231984;
    public static int src_exercises_assets_04091201dumbbellsinglelegcalfraise_calves_thumbnail_ = 2131231985;
    public static int src_exercises_assets_04101201dumbbellsinglelegsplitsquat_thighs_thumbnail_ = 2131231986;
    public static int src_exercises_assets_04131201dumbbellsquat_hips_thumbnail_ = 2131231987;
    public static int src_exercises_assets_04171201dumbbellstandingcalfraise_calves_thumbnail = 2131231988;
    public static int src_exercises_assets_04261201dumbbellstandingoverheadpress_shoulder_thumbnail = 2131231989;
    public static int src_exercises_assets_04301201dumbbellstandingtricepsextension_upperarms_thumbnail = 2131231990;
    public static int src_exercises_assets_04311101dumbbellstepup_hips_small_thumbnail = 2131231991;
    public static int src_exercises_assets_04361201dumbbelltatepress_triceps_thumbnail_ = 2131231992;
    public static int src_exercises_assets_04371201dumbbelluprightrow_shoulder_thumbnail = 2131231993;
    public static int src_exercises_assets_04391201dumbbellzottmancurl_upperarmsfix_thumbnail = 2131231994;
    public static int src_exercises_assets_04471201ezbarbellcurl_upperarms_thumbnail = 2131231995;
    public static int src_exercises_assets_04631201frontplankm_waist_thumbnail = 2131231996;
    public static int src_exercises_assets_04661201sternumpullupgironda_back_thumbnail_ = 2131231997;
    public static int src_exercises_assets_04711201handstandpushup_shoulders_thumbnail_ = 2131231998;
    public static int src_exercises_assets_04741201hangingstraightleghipraise_waist_thumbnail = 2131231999;
    public static int src_exercises_assets_04751201hangingstraightlegraise_hipsfix_thumbnail_ = 2131232000;
    public static int src_exercises_assets_04771201highkneeskipsfemale_cardio_thumbnail_ = 2131232001;
    public static int src_exercises_assets_04991201invertedrow_back_thumbnail = 2131232002;
    public static int src_exercises_assets_05071201jackknifesitup_waist_thumbnail_ = 2131232003;
    public static int src_exercises_assets_05111201jumpropefemale_cardiofix_thumbnail_ = 2131232004;
    public static int src_exercises_assets_05121201jumpsplitfemale_plyometrics_thumbnail_ = 2131232005;
    public static int src_exercises_assets_05141201jumpsquat_thighs_thumbnail = 2131232006;
    public static int src_exercises_assets_05161201jumpingjackfemale_cardiofix_thumbnail_ = 2131232007;
    public static int src_exercises_assets_05341201kettlebellgobletsquat_thighsfix_thumbnail_ = 2131232008;
    public static int src_exercises_assets_05351201kettlebellhangclean_thighs_thumbnail_ = 2131232009;
    public static int src_exercises_assets_05421101kettlebellonearmsnatch_shoulders_small_thumbnail = 2131232010;
    public static int src_exercises_assets_05481101kettlebellsumohighpull_back_small_thumbnail = 2131232011;
    public static int src_exercises_assets_05491201kettlebellswing_hipsfix_thumbnail_ = 2131232012;
    public static int src_exercises_assets_05501101kettlebellthruster_shoulders_small_thumbnail = 2131232013;
    public static int src_exercises_assets_05511101kettlebellturkishgetupsquatstyle_thighs_small_thumbnail = 2131232014;
    public static int src_exercises_assets_05621201landmine180_waist_thumbnail = 2131232015;
    public static int src_exercises_assets_05641201lateralboxjumpfemale_plyometricsfix_thumbnail_ = 2131232016;
    public static int src_exercises_assets_05721301assistedchinup_small_thumbnail = 2131232017;
    public static int src_exercises_assets_05731201leverbackextension_waist_thumbnail = 2131232018;
    public static int src_exercises_assets_05761201leverchestpressplateloaded_chest_thumbnail = 2131232019;
    public static int src_exercises_assets_05771201leverchestpress_chest_thumbnail = 2131232020;
    public static int src_exercises_assets_05791201leverfrontpulldown_back_thumbnail = 2131232021;
    public static int src_exercises_assets_05811101leverhighrowplateloaded_back_small_thumbnail = 2131232022;
    public static int src_exercises_assets_05841201leverlateralraise_shoulder_thumbnail = 2131232023;
    public static int src_exercises_assets_05851201leverlegextension_thighs_thumbnail = 2131232024;
    public static int src_exercises_assets_05861201leverlyinglegcurl_thighs_thumbnail = 2131232025;
    public static int src_exercises_assets_05871201levermilitarypressplateloaded_shoulder_thumbnail_ = 2131232026;
    public static int src_exercises_assets_05881201leverneutralgripseatedrowplateloaded_back_thumbnail_ = 2131232027;
    public static int src_exercises_assets_05921201leverpreachercurl_upperarms_thumbnail = 2131232028;
    public static int src_exercises_assets_05931201leverreversehyperextensionplateloaded_hips_thumbnail = 2131232029;
    public static int src_exercises_assets_05941201leverseatedcalfraiseplateloaded_thumbnail = 2131232030;
    public static int src_exercises_assets_05951201leverseatedcrunchchestpad_thumbnail = 2131232031;
    public static int src_exercises_assets_05961201leverseatedfly_chest_thumbnail = 2131232032;
    public static int src_exercises_assets_05971201leverseatedhipabduction_hips_thumbnail = 2131232033;
    public static int src_exercises_assets_05981201leverseatedhipadduction_thighs_thumbnail = 2131232034;
    public static int src_exercises_assets_05991201leverseatedlegcurl_thighs_thumbnail = 2131232035;
    public static int src_exercises_assets_06021201leverseatedreversefly_shoulders_thumbnail = 2131232036;
    public static int src_exercises_assets_06041201levershrugplateloaded_back_thumbnail_ = 2131232037;
    public static int src_exercises_assets_06051201leverstandingcalfraise_calves_thumbnail = 2131232038;
    public static int src_exercises_assets_06061201levertbarrowplateloaded_back_thumbnail = 2131232039;
    public static int src_exercises_assets_06171201lyinghiplegraiseonfloor_hips_thumbnail_ = 2131232040;
    public static int src_exercises_assets_06301201mountainclimber_cardiofix_thumbnail_ = 2131232041;
    public static int src_exercises_assets_06351201obliquecrunchesfloor_waist_thumbnail = 2131232042;
    public static int src_exercises_assets_06481201powerclean_thighs_thumbnail = 2131232043;
    public static int src_exercises_assets_06521201pullup_back_thumbnail = 2131232044;
    public static int src_exercises_assets_06621201pushupm_chest_thumbnail = 2131232045;
    public static int src_exercises_assets_06651201pushupfemale_chest_thumbnail_ = 2131232046;
    public static int src_exercises_assets_06681201reardeclinebridge_waistfix_thumbnail_ = 2131232047;
    public static int src_exercises_assets_06711201reversecrunchfemale_waistfix_thumbnail_ = 2131232048;
    public static int src_exercises_assets_06771201ringdip_upperarms_thumbnail_ = 2131232049;
    public static int src_exercises_assets_06841201runequipment_cardio_thumbnail_ = 2131232050;
    public static int src_exercises_assets_06871201russiantwist_waist_thumbnail = 2131232051;
    public static int src_exercises_assets_06881201scapularpullup_back_thumbnail_ = 2131232052;
    public static int src_exercises_assets_06921201seatedsingleleghamstringstretch_thighsfemale_thumbnail_ = 2131232053;
    public static int src_exercises_assets_06991201shouldertappushup_plyometrics_thumbnail = 2131232054;
    public static int src_exercises_assets_07071201sidecrunchversion2_waistfix_thumbnail_ = 2131232055;
    public static int src_exercises_assets_07151201sideplankm_waist_thumbnail = 2131232056;
    public static int src_exercises_assets_07251201singlearmpushup_chest_thumbnail = 2131232057;
    public static int src_exercises_assets_07321201singlelegsquatpistolfemale_hipsfix2_thumbnail_ = 2131232058;
    public static int src_exercises_assets_07341201sitwall_thighs_thumbnail_ = 2131232059;
    public static int src_exercises_assets_07381201sled45calfpress_calves_thumbnail = 2131232060;
    public static int src_exercises_assets_07391201sled45legpress_hips_thumbnail = 2131232061;
    public static int src_exercises_assets_07431201sledhacksquat_hips_thumbnail = 2131232062;
    public static int src_exercises_assets_07461201smithbackshrug_back_thumbnail = 2131232063;
    public static int src_exercises_assets_07481201smithbenchpress_chest_thumbnail = 2131232064;
    public static int src_exercises_assets_07501201smithchairsquat_thighs_thumbnail = 2131232065;
    public static int src_exercises_assets_07521201smithdeadlift_hipsfix_thumbnail_ = 2131232066;
    public static int src_exercises_assets_07531201smithdeclinebenchpress_chest_thumbnail = 2131232067;
    public static int src_exercises_assets_07571201smithinclinebenchpress_chest_thumbnail = 2131232068;
    public static int src_exercises_assets_07871201squatfemale_hips_thumbnail_ = 2131232069;
    public static int src_exercises_assets_08021201sumosquat_thighs_thumbnail_ = 2131232070;
    public static int src_exercises_assets_08041201supermanfemale_waist_thumbnail_ = 2131232071;
    public static int src_exercises_assets_08061201suspendedpushup_chest_thumbnail_ = 2131232072;
    public static int src_exercises_assets_08111201trapbardeadlift_thighs_thumbnail = 2131232073;
    public static int src_exercises_assets_08141201tricepsdip_upperarms_thumbnail = 2131232074;
    public static int src_exercises_assets_08151201tricepsdipsfloor_upperarms_thumbnail = 2131232075;
    public static int src_exercises_assets_08251201vup_waist_thumbnail = 2131232076;
    public static int src_exercises_assets_08341201weightedfrontraise_shoulders_thumbnail = 2131232077;
    public static int src_exercises_assets_08411201weightedpullup_back_thumbnail_ = 2131232078;
    public static int src_exercises_assets_08511201weightedsissysquat_thighs_thumbnail = 2131232079;
    public static int src_exercises_assets_08561201weightedsvendpress_chest_thumbnail = 2131232080;
    public static int src_exercises_assets_08571201wheelrollout_waist_thumbnail = 2131232081;
    public static int src_exercises_assets_08591101wristroller_forearms_small_thumbnail = 2131232082;
    public static int src_exercises_assets_08621201cabletwistupdown_waist_thumbnail = 2131232083;
    public static int src_exercises_assets_08671201reverseplank_back_thumbnail = 2131232084;
    public static int src_exercises_assets_08721201reversecrunchm_waist_thumbnail = 2131232085;
    public static int src_exercises_assets_08791201cablehipabductionversion2female_hipsfix_thumbnail_ = 2131232086;
    public static int src_exercises_assets_08811201dumbbellcurtseylungefemale_thighs_thumbnail_ = 2131232087;
    public static int src_exercises_assets_08831201leverhorizontalonelegpress_hips_thumbnail = 2131232088;
    public static int src_exercises_assets_08921201bandbentoverrowfemale_back_thumbnail_ = 2131232089;
    public static int src_exercises_assets_08951201banddeadliftfemale_hips_thumbnail_ = 2131232090;
    public static int src_exercises_assets_09051201bandkneelingpulldownfemale_back_thumbnail_ = 2131232091;
    public static int src_exercises_assets_09071101bandlateralraise_shoulders_small_thumbnail = 2131232092;
    public static int src_exercises_assets_09131201bandmiddleflyfemale_chest_thumbnail_ = 2131232093;
    public static int src_exercises_assets_09201201bandstandingchestpressfemale_chest_thumbnail_ = 2131232094;
    public static int src_exercises_assets_09491101downwardfacingdogadhomukhasvanasana_small_thumbnail = 2131232095;
    public static int src_exercises_assets_09741101bandclosegrippulldown_back_small_thumbnail = 2131232096;
    public static int src_exercises_assets_09781201bandfrontraise_shoulders_thumbnail_ = 2131232097;
    public static int src_exercises_assets_10041201bandsquat_hips_thumbnail_ = 2131232098;
    /**
     * Shows that ordering is by characters, not number size. This nine-digit run follows 10041201
     * because '4' sorts before '6' at the fourth character. It also precedes the eight-digit
     * 10301201 further down, because '0' sorts before '3' at the third. The values follow that
     * order: 2131232098, 2131232099 and, for the later one, 2131232112.
     */
    public static int src_exercises_assets_100651201levertorsorotationmale_waist_thumbnail_ = 2131232099;
    public static int src_exercises_assets_100761201leverstandingsinglelegcalfraise_calves_thumbnail_ = 2131232100;
    public static int src_exercises_assets_101141201weightedplateluraisemale_shoulders_thumbnail_ = 2131232101;
    public static int src_exercises_assets_101331201stepsidejumpoverstepboxfemale_plyometrics_thumbnail_ = 2131232102;
    public static int src_exercises_assets_101651201frogjump_plyometrics_thumbnail_ = 2131232103;
    public static int src_exercises_assets_101661201lyingneckflexion_neck_thumbnail_ = 2131232104;
    public static int src_exercises_assets_101671201lyingneckextension_neck_thumbnail_ = 2131232105;
    public static int src_exercises_assets_101681201bodyweightboxsquat_hips_thumbnail_ = 2131232106;
    public static int src_exercises_assets_101691201barbellstandingsinglelegcalfraise_calves_thumbnail_ = 2131232107;
    public static int src_exercises_assets_101761201dumbbellseatedreversgripconcentrationcurlf_thumbnail_ = 2131232108;
    public static int src_exercises_assets_101801201hamstringbridgeversion2female_hips_thumbnail_ = 2131232109;
    public static int src_exercises_assets_101811201burpeeoverthebarmale_plyometrics_thumbnail_ = 2131232110;
    public static int src_exercises_assets_102961201boxingcrosswithbagandgloves_plyometrics_thumbnail_ = 2131232111;
    public static int src_exercises_assets_10301201leverpecdeckfly_chest_thumbnail = 2131232112;
    public static int src_exercises_assets_10321101leveralternatebicepscurl_upperarms_small_thumbnail = 2131232113;
    public static int src_exercises_assets_10331201levertricepsextension_upperarms_thumbnail = 2131232114;
    public static int src_exercises_assets_103441201suspenderhipliftkneetuckmale_hips_thumbnail_ = 2131232115;
    public static int src_exercises_assets_10371201leverstandingrearkick_hips_thumbnail = 2131232116;
    public static int src_exercises_assets_10421101weightedlyingneckextension_neck_small_thumbnail_ = 2131232117;
    public static int src_exercises_assets_10431201weightedlyingneckflexion_neck_thumbnail_ = 2131232118;
    public static int src_exercises_assets_105721201dumbbelllyingsealrowonrack_back_thumbnail_ = 2131232119;
    public static int src_exercises_assets_105781201weightedplatestandingbicepscurlfemale_fore_thumbnail_ = 2131232120;
    public static int src_exercises_assets_105851201weightedtricepdipsfemale_upperarms_thumbnail_ = 2131232121;
    public static int src_exercises_assets_105861201cablealternatetricepsextensionfemale_upper_thumbnail_ = 2131232122;
    public static int src_exercises_assets_105871201levertricepsdipplateloadedfemale_uppera_thumbnail_ = 2131232123;
    /**
     * A shorter digit run can follow a longer one: 10601101 comes after 105871201 because '6'
     * sorts after '5' at the fourth character. The value 2131232124 still continues the rise by
     * one.
     */
    public static int src_exercises_assets_10601101barbellhipthrust_hips_small_thumbnail = 2131232124;
    public static int src_exercises_assets_10631201barbellsumosquat_thighs_thumbnail = 2131232125;
    public static int src_exercises_assets_10641201sumosquatmale_thighsfix__thumbnail_ = 2131232126;
    public static int src_exercises_assets_10671201cablestraightarmpulldowniifemale_back_thumbnail_ = 2131232127;
    public static int src_exercises_assets_10681201cablekickbackii_upperarms_thumbnail_ = 2131232128;
    public static int src_exercises_assets_106881201butterflypullupfemale_back_thumbnail_ = 2131232129;
    public static int src_exercises_assets_106981201muscleuponverticalbarfemale_back_thumbnail_ = 2131232130;
    public static int src_exercises_assets_106991201pressunderfemale_weightlifting_thumbnail_ = 2131232131;
    public static int src_exercises_assets_10701201suspenderarmcurlfemale_upperarms_thumbnail_ = 2131232132;
    public static int src_exercises_assets_107051201weightedchinupfemale_back_thumbnail_ = 2131232133;
    public static int src_exercises_assets_107061201bandfixedbackunderhandpulldownfemale_back_thumbnail_ = 2131232134;
    public static int src_exercises_assets_107071201weightedpullupfemale_back_thumbnail_ = 2131232135;
    public static int src_exercises_assets_107081201cablestraightarmpulldownwithropefemale_thumbnail_ = 2131232136;
    public static int src_exercises_assets_107091201smithbackshrugfemale_back_thumbnail_ = 2131232137;
    public static int src_exercises_assets_107101201weightedplatelyingcrunchfemale_waist_thumbnail_ = 2131232138;
    public static int src_exercises_assets_107111201legraisedragonflagfemale_waist_thumbnail_ = 2131232139;
    public static int src_exercises_assets_107121201jackknifesitupmale_waist_thumbnail_ = 2131232140;
    public static int src_exercises_assets_107131201dumbbellsitupfemale_waist_thumbnail_ = 2131232141;
    public static int src_exercises_assets_107141201levertorsorotationfemale_waist_thumbnail_ = 2131232142;
    public static int src_exercises_assets_107151201dumbbellaroundpulloverfemale_chest_thumbnail_ = 2131232143;
    public static int src_exercises_assets_107161201standingplatepressfemale_chest_thumbnail_ = 2131232144;
    public static int src_exercises_assets_107171201leverdeclinechestpressfemale_chest_thumbnail_ = 2131232145;
    public static int src_exercises_assets_107181201assistedweightedpushupfemale_chest_thumbnail_ = 2131232146;
    public static int src_exercises_assets_107191201cablestandingsinglearmflyfemale_chest_thumbnail_ = 2131232147;
    public static int src_exercises_assets_107201201barbellboxsquatfemale_hips_thumbnail_ = 2131232148;
    public static int src_exercises_assets_107211201leverstandingsinglelegcurlplateloadedfe_thumbnail_ = 2131232149;

    // Drawable resource identifiers for the exercise thumbnails.
    public static int src_exercises_assets_107221201barbellstandingsinglelegcalfraisefemale_c_thumbnail_ = 2131232150;
    /**
     * Value 2131232151. Like its neighbours, it equals 2131231773 plus its position in the src_
     * run, which here is 378.
     */
    public static int src_exercises_assets_107231201leverstandingsinglelegcalfraisefemale_cal_thumbnail_ = 2131232151;
    public static int src_exercises_assets_107241201stepuponboxfemale_thighs_thumbnail_ = 2131232152;
    public static int src_exercises_assets_107251201bandfrontraisefemale_shoulders_thumbnail_ = 2131232153;
    public static int src_exercises_assets_10741201suspenderfly_chestfix_thumbnail_ = 2131232154;
    public static int src_exercises_assets_10751201suspenderfrontraisefemale_shoulders_thumbnail_ = 2131232155;
    public static int src_exercises_assets_107661201landminesinglearmpressfemale_shoulders_thumbnail_ = 2131232156;
    public static int src_exercises_assets_107691201ringpullupfemale_back_thumbnail_ = 2131232157;
    public static int src_exercises_assets_107701201suspendedpushupfemale_chest_thumbnail_ = 2131232158;
    public static int src_exercises_assets_107711201dumbbelltatepressfemale_upperarms_thumbnail_ = 2131232159;
    public static int src_exercises_assets_107721201levercrosslatpulldownversion2female_bac_thumbnail_ = 2131232160;
    public static int src_exercises_assets_107731201weightedplateluraisefemale_shoulders_thumbnail_ = 2131232161;
    public static int src_exercises_assets_107741201dumbbellwaiterbicepscurlfemale_upperarms_thumbnail_ = 2131232162;
    public static int src_exercises_assets_107751201barbelllarsenpressfemale_chest_thumbnail_ = 2131232163;
    public static int src_exercises_assets_107761201cableunilateralbicepcurlfemale_upperarms_thumbnail_ = 2131232164;
    public static int src_exercises_assets_107771201leverpurerearkickmale_hips_thumbnail_ = 2131232165;
    public static int src_exercises_assets_107781201weightedlyingneckflexionfemale_neck_thumbnail_ = 2131232166;
    public static int src_exercises_assets_107791201weightedlyingneckextensionfemale_neck_thumbnail_ = 2131232167;
    public static int src_exercises_assets_107801201lyingneckflexionfemale_neck_thumbnail_ = 2131232168;
    public static int src_exercises_assets_107811201lyingneckextensionfemale_neck_thumbnail_ = 2131232169;
    public static int src_exercises_assets_107821201dumbbellsingleleghipthrustfemale_hips_thumbnail_ = 2131232170;
    public static int src_exercises_assets_107831201smithcalfraiseversion2female_calves_thumbnail_ = 2131232171;
    public static int src_exercises_assets_107841201leverpulloverplateloadedfemale_back_thumbnail_ = 2131232172;
    public static int src_exercises_assets_107851201barbellpausefullsquatfemale_thighs_thumbnail_ = 2131232173;
    public static int src_exercises_assets_107861201leverlowrowplateloadedfemale_back_thumbnail_ = 2131232174;
    public static int src_exercises_assets_107871201kettlebellgorillarowfemale_back_thumbnail_ = 2131232175;
    public static int src_exercises_assets_107881201kettlebellsumosquatversion2female_hips_thumbnail_ = 2131232176;
    public static int src_exercises_assets_107891201leverhipthrustmale_hips_thumbnail_ = 2131232177;
    public static int src_exercises_assets_107901201kettlebellsumohighpullfemale_back_thumbnail_ = 2131232178;
    public static int src_exercises_assets_107911201kettlebellstrictpressfemale_shoulders_thumbnail_ = 2131232179;
    public static int src_exercises_assets_107921201barbellcleanpullfemale_weightlifts_thumbnail_ = 2131232180;
    public static int src_exercises_assets_107941201ringdipfemale_upperarms_thumbnail_ = 2131232181;
    public static int src_exercises_assets_107951201lsitmale_waist_thumbnail_ = 2131232182;
    public static int src_exercises_assets_107961201scapularpullupfemale_back_thumbnail_ = 2131232183;
    public static int src_exercises_assets_107971201deadhangstretchfemale_stretching_thumbnail_ = 2131232184;
    public static int src_exercises_assets_107981201hollowrockfemale_waist_thumbnail_ = 2131232185;
    public static int src_exercises_assets_107991201landmineonearmbentoverrowfemale_back_thumbnail_ = 2131232186;
    public static int src_exercises_assets_108001201nordichamstringcurlfemale_thighs_thumbnail_ = 2131232187;
    public static int src_exercises_assets_108011201resistancebandsideplankclamshellfemale_hip_thumbnail_ = 2131232188;
    public static int src_exercises_assets_108021201barbellpendlayrow_back_thumbnail_ = 2131232189;
    public static int src_exercises_assets_108031201weightedrussiantwistversion2female_waist_thumbnail_ = 2131232190;
    public static int src_exercises_assets_108041201suspendersquatmale_thighs_thumbnail_ = 2131232191;
    public static int src_exercises_assets_108051201suspenderfrontraisemale_shoulders_thumbnail_ = 2131232192;
    public static int src_exercises_assets_108061201frogjumpfemale_plyometrics_thumbnail_ = 2131232193;
    public static int src_exercises_assets_108071201cablesplitstancesinglearmrowfemale_back_thumbnail_ = 2131232194;
    public static int src_exercises_assets_108081201lyingtoetouchfemale_waist_thumbnail_ = 2131232195;
    public static int src_exercises_assets_108091201medicineballthrowsquatwithwallfemale_shou_thumbnail_ = 2131232196;
    public static int src_exercises_assets_108101201bodyweightboxsquatfemale_hips_thumbnail_ = 2131232197;
    public static int src_exercises_assets_108121201dumbbelloverheadlungefemale_thighs_thumbnail_ = 2131232198;
    public static int src_exercises_assets_108131201barbelloverheadsquatfemale_thighs_thumbnail_ = 2131232199;
    public static int src_exercises_assets_108141201jumpshrugfemale_thighs_thumbnail_ = 2131232200;
    public static int src_exercises_assets_108151201barbellthrusterfemale_weightlifting_thumbnail_ = 2131232201;
    public static int src_exercises_assets_108161201medicineballslamversion2female_waist_thumbnail_ = 2131232202;
    public static int src_exercises_assets_108211201barbellinclineshoulderspressinsidesquatcag_thumbnail_ = 2131232203;
    /**
     * Three neighbours interleave by spelling: 108211201 at 2131232203, this one at 2131232204,
     * then 108221201 at 2131232205. At the sixth character, '1' against '2' orders the first two.
     * At the fifth, '1' against '2' orders this one before the third.
     */
    public static int src_exercises_assets_10821201suspenderjackknifefemale_waist_thumbnail_ = 2131232204;
    public static int src_exercises_assets_108221201cable45degreessinglearmreverseflyfemale_thumbnail_ = 2131232205;
    public static int src_exercises_assets_108231201cablestandingcrossoverhighreverseflyfemal_thumbnail_ = 2131232206;
    public static int src_exercises_assets_108241201pushpressfemale_shoulders_thumbnail_ = 2131232207;
    public static int src_exercises_assets_108251201cablestandingsupinatedfacepullwithropef_thumbnail_ = 2131232208;
    public static int src_exercises_assets_108261201singlelegcalfraiseoffstepfemale_calves_thumbnail_ = 2131232209;
    public static int src_exercises_assets_108271201lateralboxjumpmale_plyometrics_thumbnail_ = 2131232210;
    public static int src_exercises_assets_108281201sternumpullupgirondafemale_back_thumbnail_ = 2131232211;
    public static int src_exercises_assets_108291201wristrollerfemale_forearms_thumbnail_ = 2131232212;
    public static int src_exercises_assets_108301201leverbicepscurlfemale_upperarms_thumbnail_ = 2131232213;
    public static int src_exercises_assets_108311201kettlebellstandingslingshotsmale_shoulders_thumbnail_ = 2131232214;
    public static int src_exercises_assets_108321201barbellkasglutebridgemale_hips_thumbnail_ = 2131232215;
    public static int src_exercises_assets_108331201frontleverholdfemale_waist_thumbnail_ = 2131232216;
    public static int src_exercises_assets_108341201hangingfrontleverraisefemale_waist_thumbnail_ = 2131232217;
    public static int src_exercises_assets_108351201burpeeoverthebarfemale_plyometrics_thumbnail_ = 2131232218;
    public static int src_exercises_assets_108361201singlearmpushupfemale_chest_thumbnail_ = 2131232219;
    public static int src_exercises_assets_108371201cablesquatrowwithropeattachmentfemale_b_thumbnail_ = 2131232220;
    public static int src_exercises_assets_108381201assaultbikerunfemale_cardio_thumbnail_ = 2131232221;
    public static int src_exercises_assets_108391201landminesquatandpressfemale_shoulders_thumbnail_ = 2131232222;
    public static int src_exercises_assets_108401201barbellfullcleanfemale_weightlifting_thumbnail_ = 2131232223;
    public static int src_exercises_assets_108411201sumodeadlifthighpull_thighsfemale_shoulders_thumbnail_ = 2131232224;
    /**
     * One above the field before (2131232225 after 2131232224), even though the digit run drops
     * from nine digits to eight. Character order places 10921101 after 108411201 because '9'
     * follows '8' at the third character.
     */
    public static int src_exercises_assets_10921101suspenderrow_back_small_thumbnail = 2131232225;
    public static int src_exercises_assets_109781201stepsidejumpoverstepboxmale_plyometrics_thumbnail_ = 2131232226;
    public static int src_exercises_assets_109791201doubleunderjumpropefemale_cardio_thumbnail_ = 2131232227;
    public static int src_exercises_assets_109801201inlineskatingmale_plyometrics_thumbnail_ = 2131232228;
    public static int src_exercises_assets_109811201barbellhangcleanfemale_weightlifts_thumbnail_ = 2131232229;
    public static int src_exercises_assets_109821201barbellhangsnatchfemale_weightlifts_thumbnail_ = 2131232230;
    public static int src_exercises_assets_109831201barbellhangsnatchbelowthekneesfemale_weig_thumbnail_ = 2131232231;
    public static int src_exercises_assets_109851201barbellsplitjerkfemale_weightlifts_thumbnail_ = 2131232232;
    public static int src_exercises_assets_109861201boxingcrosswithbagandglovesfemale_plyom_thumbnail_ = 2131232233;
    public static int src_exercises_assets_11041201suspendertricepsextensionfemale_upperarms_thumbnail_ = 2131232234;
    public static int src_exercises_assets_112171201smithstiffleggeddeadliftfemale_hipsfix_thumbnail_ = 2131232235;
    public static int src_exercises_assets_112661201cablestandinghipabductionversion3_hips_thumbnail_ = 2131232236;
    public static int src_exercises_assets_112671201cablestandinghipadductionversion3_hips_thumbnail_ = 2131232237;
    public static int src_exercises_assets_113071201leverlyingtbarrowfemale_back_thumbnail_ = 2131232238;
    public static int src_exercises_assets_113101201skiergometerfemale_cardio_thumbnail_ = 2131232239;
    public static int src_exercises_assets_113111201burpeelongjumpwithpushupfemale_cardio_thumbnail_ = 2131232240;
    public static int src_exercises_assets_113121201powersledpullfemale_back_thumbnail_ = 2131232241;
    public static int src_exercises_assets_113131201weightedsandbagwalkinglungefemale_thighs_thumbnail_ = 2131232242;
    public static int src_exercises_assets_113141201weightedsandbagwalkinglungemale_thighs_thumbnail_ = 2131232243;
    public static int src_exercises_assets_113221201dumbbelllyingneutralgriprowonrackfemale_thumbnail_ = 2131232244;
    public static int src_exercises_assets_113551201smithbentoverpronatedgriprowfemale_back_thumbnail_ = 2131232245;
    public static int src_exercises_assets_113591201barbelllyingsealrowonrackfemale_back_thumbnail_ = 2131232246;
    public static int src_exercises_assets_113971201dumbbellsuitcasecarryfemale_thighs_thumbnail_ = 2131232247;
    public static int src_exercises_assets_11431101suspendersquat_thighs_small_thumbnail = 2131232248;
    public static int src_exercises_assets_114691201cablestandingyraiseversion2female_shoul_thumbnail_ = 2131232249;
    /**
     * 11601201 follows 114691201 because '6' sorts after '4' at the third character. The value
     * 2131232250 continues the run, so the digits in these names give no numeric key.
     */
    public static int src_exercises_assets_11601201burpee_cardio_thumbnail = 2131232250;
    public static int src_exercises_assets_11611201rowingwithrowingmachine_cardio_thumbnail_ = 2131232251;
    public static int src_exercises_assets_11631201lyinglegraise_waist_thumbnail = 2131232252;
    public static int src_exercises_assets_11641101smithcalfraiseversion2_calves_small_thumbnail_ = 2131232253;
    public static int src_exercises_assets_11651201barbellstandingmilitarypresswithoutrack_shoulders_thumbnail = 2131232254;
    public static int src_exercises_assets_11661201jumpsplitm_plyometrics_thumbnail = 2131232255;
    public static int src_exercises_assets_117111201dumbbellreversewristcurlfemale_forearms_thumbnail_ = 2131232256;
    public static int src_exercises_assets_117131201bearcrawllowhipfemale_plyometrics_thumbnail_ = 2131232257;
    public static int src_exercises_assets_11721201assistedweightedpushup_chest_thumbnail = 2131232258;
    public static int src_exercises_assets_11821201pushuponkneesfemale_chestfix_thumbnail_ = 2131232259;
    public static int src_exercises_assets_11941201leverlyingtbarrow_back_thumbnail_ = 2131232260;
    public static int src_exercises_assets_11971201squatm_thighs_thumbnail = 2131232261;
    public static int src_exercises_assets_11991201sumodeadlifthighpull_thighs_shoulders_thumbnail = 2131232262;
    public static int src_exercises_assets_12001201pushpress_shoulders_thumbnail = 2131232263;
    public static int src_exercises_assets_12021201cablehorizontalpallofpress_waist_thumbnail = 2131232264;
    public static int src_exercises_assets_12041101cableonearmlatpulldown_back_small_thumbnail = 2131232265;
    public static int src_exercises_assets_12061201cablepullthrough_hips_thumbnail = 2131232266;
    public static int src_exercises_assets_12071201cabletwistdownup_waist_thumbnail = 2131232267;
    public static int src_exercises_assets_12241201smithstandingshoulderpress_shoulders_thumbnail = 2131232268;
    public static int src_exercises_assets_12251101standingplatepresses_shoulders_small_thumbnail = 2131232269;
    public static int src_exercises_assets_12411201birddogmale_back_thumbnail_ = 2131232270;
    public static int src_exercises_assets_12441201flutterkicksversion3_hips_thumbnail_ = 2131232271;
    public static int src_exercises_assets_12691201cablestandingupstraightcrossovers_chest_thumbnail = 2131232272;
    public static int src_exercises_assets_12731101clappushup_plyometrics_chest_small_thumbnail = 2131232273;
    /**
     * Names may contain a double underscore, as here before the final part. Java accepts any run
     * of underscores inside an identifier, and the field is 2131232274.
     */
    public static int src_exercises_assets_13001201leverdeclinechestpress_chestfix__thumbnail_ = 2131232274;
    public static int src_exercises_assets_13261201chinup_back_thumbnail = 2131232275;
    public static int src_exercises_assets_13591201smithbentoverpronatedgriprow_backfix_thumbnail_ = 2131232276;
    public static int src_exercises_assets_13731201bodyweightstandingcalfraise_calves_thumbnail_ = 2131232277;
    public static int src_exercises_assets_13991201benchdiponfloor_upperarms_thumbnail = 2131232278;
    public static int src_exercises_assets_14021201lsit_waist_thumbnail = 2131232279;
    public static int src_exercises_assets_14291201widegrippullup_back_thumbnail = 2131232280;
    public static int src_exercises_assets_14511201leverseateddip_upperarms_thumbnail = 2131232281;
    public static int src_exercises_assets_14541201leverseatedshoulderpress_shoulders_thumbnail = 2131232282;
    public static int src_exercises_assets_14591201dumbbellromaniandeadlift_hips_thumbnail = 2131232283;
    public static int src_exercises_assets_14601201walkinglungemale_hips_thumbnail = 2131232284;
    public static int src_exercises_assets_14741201bentlegkickbackkneeling_hips_thumbnail = 2131232285;
    public static int src_exercises_assets_14751201bentlegsidekickkneelingfemale_hipsfix_thumbnail_ = 2131232286;
    public static int src_exercises_assets_14791201leverinclinechestpress_chest_thumbnail = 2131232287;
    public static int src_exercises_assets_15081201bandlateralraiseversion2_shoulders_thumbnail_ = 2131232288;
    public static int src_exercises_assets_15171101barbellcleanpull_weightlifts_small_thumbnail = 2131232289;
    public static int src_exercises_assets_15201201barbellhangclean_weightliftsfix_thumbnail_ = 2131232290;
    public static int src_exercises_assets_15221101barbellhangsnatch_weightlifts_small_thumbnail = 2131232291;
    public static int src_exercises_assets_15301101barbellpowersnatch_weightlifts_small_thumbnail = 2131232292;
    public static int src_exercises_assets_15331101barbellsnatch_weightlifts_small_thumbnail = 2131232293;
    public static int src_exercises_assets_15381101barbellsplitjerk_weightlifts_small_thumbnail = 2131232294;
    public static int src_exercises_assets_15451101barbellfullzerchersquat_thighs_small_thumbnail = 2131232295;
    public static int src_exercises_assets_15571201dumbbellwalkinglunges_thighs___thumbnail_ = 2131232296;
    public static int src_exercises_assets_15811201bodyweightrearlunge_thighs_thumbnail_ = 2131232297;
    public static int src_exercises_assets_15971201smithstiffleggeddeadlift_hips_thumbnail_ = 2131232298;
    public static int src_exercises_assets_16051201cabletricepspushdownszbar_upperarms_thumbnail_ = 2131232299;
    public static int src_exercises_assets_16061201cablereversegriptricepspushdownszbar_upperarms_thumbnail_ = 2131232300;
    public static int src_exercises_assets_16361201cableoverheadcurl_upperarms_thumbnail_ = 2131232301;
    public static int src_exercises_assets_16571201dumbbellcrossbodyhammercurlversion2_upperarmsfix_thumbnail_ = 2131232302;
    public static int src_exercises_assets_17171201cablesquatrowwithropeattachment_back_thighs_thumbnail_ = 2131232303;
    public static int src_exercises_assets_17551201weightedtricepdips_upperarms_thumbnail_ = 2131232304;
    public static int src_exercises_assets_17561201barbellsinglelegdeadlift_hips_thumbnail_ = 2131232305;
    public static int src_exercises_assets_17591101singlelegsquatpistolmale_thighs_small_thumbnail = 2131232306;
    public static int src_exercises_assets_17601201dumbbellgobletsquat_thighsfix_thumbnail_ = 2131232307;
    public static int src_exercises_assets_17621201singlelegsquatwithsupportpistol_thighs_thumbnail_ = 2131232308;
    public static int src_exercises_assets_18511201inclinepushpress_chestfemale_thumbnail_ = 2131232309;
    public static int src_exercises_assets_18601201hyperextensionversion2_hips_thumbnail = 2131232310;
    public static int src_exercises_assets_18711201levertricepsdipplateloaded_upperarmsfix_thumbnail_ = 2131232311;
    public static int src_exercises_assets_20711101singleleg_hipthrusts_hips_small_thumbnail = 2131232312;
    public static int src_exercises_assets_21261201captainschairlegraise_hips_thumbnail = 2131232313;
    public static int src_exercises_assets_21301201weighteddeclinecrunch_waist_thumbnail = 2131232314;
    public static int src_exercises_assets_21331201farmerswalk_cardio_thumbnail = 2131232315;
    public static int src_exercises_assets_21381201stationarybikerunversion3male_cardio_thumbnail_ = 2131232316;
    public static int src_exercises_assets_21421201skiergometer_cardio_thumbnail_ = 2131232317;
    public static int src_exercises_assets_21451201hipthrustsfemale_hipsfix_thumbnail_ = 2131232318;
    public static int src_exercises_assets_21461201leverhipthrust_hips_thumbnail_ = 2131232319;
    public static int src_exercises_assets_21921201ellipticalmachinewalk_cardio_thumbnail = 2131232320;
    public static int src_exercises_assets_21931201bicyclereclinewalk_cardio_thumbnail_ = 2131232321;
    public static int src_exercises_assets_21961201runfemale_cardio_thumbnail = 2131232322;
    public static int src_exercises_assets_21971201runontreadmillfemale_cardio_thumbnail = 2131232323;
    public static int src_exercises_assets_22101201dumbbellstandingcalfraisefemale_calves_thumbnail_ = 2131232324;
    public static int src_exercises_assets_22111201leverstandingcalfraisefemale_calves_thumbnail_ = 2131232325;
    public static int src_exercises_assets_22121201sledcalfpressonlegpressfemale_calves_thumbnail_ = 2131232326;
    public static int src_exercises_assets_22131201barbellromaniandeadliftfemale_hips_thumbnail_ = 2131232327;
    public static int src_exercises_assets_22141201barbelldeadliftfemale_hipsfix_thumbnail_ = 2131232328;
    public static int src_exercises_assets_22151201barbellgoodmorningfemale_thighs_thumbnail_ = 2131232329;
    // Holds the app's resource identifiers.

    // Drawable identifiers for exercise thumbnail images.
    public static int src_exercises_assets_22161201barbellhipthrustfemale_hips_thumbnail_ = 2131232330;
    /**
     * Still exactly one above the field before it (2131232331 after 2131232330). Comments and
     * blank lines inside the holder do not affect the values.
     */
    public static int src_exercises_assets_22181201dumbbelllungefemale_thighs_thumbnail_ = 2131232331;
    public static int src_exercises_assets_22191201dumbbellrearlungefemale_thighs_thumbnail_ = 2131232332;
    public static int src_exercises_assets_22201201dumbbellsquatfemale_thighs_thumbnail_ = 2131232333;
    public static int src_exercises_assets_22211201dumbbellstepupfemale_thighs_thumbnail_ = 2131232334;
    public static int src_exercises_assets_22221201dumbbellromaniandeadliftfemale_hipsfix_thumbnail_ = 2131232335;
    public static int src_exercises_assets_22231201leverlyinglegcurlfemale_thighs_thumbnail_ = 2131232336;
    public static int src_exercises_assets_22241201sled45degreeslegpressfemale_thighs_thumbnail_ = 2131232337;
    public static int src_exercises_assets_22261201barbellrearlungefemale_thighs_thumbnail_ = 2131232338;
    public static int src_exercises_assets_22271201barbellsinglelegsplitsquatfemale_thighs_thumbnail_ = 2131232339;
    public static int src_exercises_assets_22301201cablefrontraisefemale_shoulders_thumbnail_ = 2131232340;
    public static int src_exercises_assets_22311201cableonearmlateralraisefemale_shoulders_thumbnail_ = 2131232341;
    public static int src_exercises_assets_22321201cableuprightrowfemale_shoulders_thumbnail_ = 2131232342;
    public static int src_exercises_assets_22331201dumbbellfrontraisefemale_shoulders_thumbnail_ = 2131232343;
    public static int src_exercises_assets_22341201dumbbellstandinglateralraisefemale_shoulders_thumbnail_ = 2131232344;
    public static int src_exercises_assets_22371201dumbbellseatedshoulderpressfemale_shoulders_thumbnail_ = 2131232345;
    public static int src_exercises_assets_22421201barbellbentoverrowfemale_back_thumbnail_ = 2131232346;
    public static int src_exercises_assets_22461201leverseatedrowfemale_back_thumbnail_ = 2131232347;
    public static int src_exercises_assets_22471201cablebarlateralpulldownfemale_backfix_thumbnail_ = 2131232348;
    public static int src_exercises_assets_22481201cableoverheadtricepsextensionropeattachmentfemale_upperarms_thumbnail_ = 2131232349;
    public static int src_exercises_assets_22491201cabletricepspushdownvbarfemale_upperarms_thumbnail_ = 2131232350;
    public static int src_exercises_assets_22501201leverseateddipfemale_upperarms_thumbnail_ = 2131232351;
    public static int src_exercises_assets_22511201dumbbelllyingtricepsextensionfemale_upperarms_thumbnail_ = 2131232352;
    public static int src_exercises_assets_22521201cablelowflyfemale_chest_thumbnail_ = 2131232353;
    public static int src_exercises_assets_22531201dumbbellflyfemale_chest_thumbnail_ = 2131232354;
    public static int src_exercises_assets_22541201dumbbellbenchpressfemale_chest_thumbnail_ = 2131232355;
    public static int src_exercises_assets_22551201leverseatedflyfemale_chestfix2_thumbnail_ = 2131232356;
    public static int src_exercises_assets_22561201leverlegextensionfemale_thighs_thumbnail_ = 2131232357;
    public static int src_exercises_assets_22571201leverseatedlegcurlfemale_thighs_thumbnail_ = 2131232358;
    public static int src_exercises_assets_22581201walking_cardiofix_thumbnail_ = 2131232359;
    public static int src_exercises_assets_22611201walkingfemale_cardio_thumbnail_ = 2131232360;
    public static int src_exercises_assets_22631201ellipticalmachinewalkfemale_cardio_thumbnail_ = 2131232361;
    public static int src_exercises_assets_22641201stationarybikerunversion3female_cardio_thumbnail_ = 2131232362;
    public static int src_exercises_assets_22651201leverseatedrowversion2_back_thumbnail = 2131232363;
    public static int src_exercises_assets_22671201leverseatedlegpress_thighs_thumbnail = 2131232364;
    public static int src_exercises_assets_22701201rowingstraightbackwithrowingmachinefemale_cardio_thumbnail = 2131232365;
    public static int src_exercises_assets_22791201stationarybikerunversion4_cardio_thumbnail = 2131232366;
    public static int src_exercises_assets_22811201dumbbellgobletsquatfemale_thighs_thumbnail = 2131232367;
    public static int src_exercises_assets_22851201leverpulloverplateloaded_back__thumbnail_ = 2131232368;
    public static int src_exercises_assets_22901101dumbbellbulgariansplitsquatfemale_thighs_small_thumbnail = 2131232369;
    public static int src_exercises_assets_22991201invertedrowfemale_back_thumbnail_ = 2131232370;
    public static int src_exercises_assets_23111201walkingonstepmill_cardio_thumbnail = 2131232371;
    public static int src_exercises_assets_23121201lyingelbowtoknee_waist_thumbnail = 2131232372;
    public static int src_exercises_assets_23131201cablehipadductionfemale_hips_thumbnail_ = 2131232373;
    public static int src_exercises_assets_23151201leverrotarycalf_calves_thumbnail = 2131232374;
    public static int src_exercises_assets_23221201dumbbellsumosquatfemale_thighs__thumbnail_ = 2131232375;
    public static int src_exercises_assets_23321201wheelrolloutfemale_waist_thumbnail_ = 2131232376;
    public static int src_exercises_assets_23561201kettlebellgobletsquatfemale_thighs_thumbnail_ = 2131232377;
    public static int src_exercises_assets_23661201barbellshouldergripuprightrowfemale_shoulder_thumbnail_ = 2131232378;
    public static int src_exercises_assets_23691201cablekneelingcrunchfemale_thumbnail_ = 2131232379;
    public static int src_exercises_assets_23711201weightedrussiantwist_waist_thumbnail = 2131232380;
    public static int src_exercises_assets_23721201dumbbellconcentrationcurlfemale_upperarms_thumbnail_ = 2131232381;
    public static int src_exercises_assets_23741201jumpsquatfemale_thighs_thumbnail_ = 2131232382;
    public static int src_exercises_assets_23751201singlelegsquatwithsupportfemale_thighs_thumbnail_ = 2131232383;
    public static int src_exercises_assets_23791201chinupfemale_back_thumbnail_ = 2131232384;
    public static int src_exercises_assets_23801201dumbbellstandingoverheadpressfemale_shoulders_thumbnail_ = 2131232385;
    public static int src_exercises_assets_23831201handstandpushupfemale_upperarms_thumbnail_ = 2131232386;
    public static int src_exercises_assets_23841201sledhacksquatfemale_thighs_thumbnail_ = 2131232387;
    public static int src_exercises_assets_23851201dumbbellpreachercurlfemale_upperarms_thumbnail_ = 2131232388;
    public static int src_exercises_assets_23871201cablestandingupstraightcrossoversfemale_che_thumbnail_ = 2131232389;
    public static int src_exercises_assets_23881201barbellinclinebenchpressfemale_chest_thumbnail_ = 2131232390;
    public static int src_exercises_assets_23901201dumbbellstandingtricepsextensionfemale_upperarms_thumbnail_ = 2131232391;
    public static int src_exercises_assets_23911201barbellclosegripbenchpressfemale_upperarms_thumbnail_ = 2131232392;
    public static int src_exercises_assets_23931201dumbbellonearmbentoverrowfemale_shoulders_thumbnail_ = 2131232393;
    public static int src_exercises_assets_24271201leverpecdeckflyfemale_chest_thumbnail_ = 2131232394;
    public static int src_exercises_assets_24281201bicyclereclinewalkfemale_cardio_thumbnail_ = 2131232395;
    /**
     * The digits run straight into the words, so the whole leading digit run is compared as text.
     * This field, 2131232396, keeps its place by spelling alone.
     */
    public static int src_exercises_assets_2435120145degreessidebendfemale_waist_thumbnail_ = 2131232396;
    public static int src_exercises_assets_24371201dumbbellkickbackfemale_upperarms_thumbnail_ = 2131232397;
    public static int src_exercises_assets_24381201cablepushdownwithropeattachmentfemale_upperarms_thumbnail_ = 2131232398;
    public static int src_exercises_assets_24401201barbellbenchpressfemale_chest_thumbnail_ = 2131232399;
    public static int src_exercises_assets_24411201dumbbellinclinebenchpressfemale_chest_thumbnail_ = 2131232400;
    public static int src_exercises_assets_24521201dumbbelldeclinebenchpressfemale_chest_thumbnail_ = 2131232401;
    public static int src_exercises_assets_24531201barbelldeclinebenchpressfemale_chest_thumbnail_ = 2131232402;
    public static int src_exercises_assets_24561201leverchestpressplateloadedfemale_chest_thumbnail_ = 2131232403;
    public static int src_exercises_assets_24571201leverchestpressfemale_chest_thumbnail_ = 2131232404;
    public static int src_exercises_assets_24601101resistancebandlateralwalk_hips_small_thumbnail = 2131232405;
    public static int src_exercises_assets_2476120134situpfemale_waist_thumbnail_ = 2131232406;
    public static int src_exercises_assets_24771201barbellfrontraisefemale_shoulders_thumbnail_ = 2131232407;
    public static int src_exercises_assets_24781201barbelllungefemale_thighs_thumbnail_ = 2131232408;
    public static int src_exercises_assets_24791201barbellreversecurlfemale_forearms_thumbnail_ = 2131232409;
    public static int src_exercises_assets_24801201barbellshrugfemale_back_thumbnail_ = 2131232410;
    public static int src_exercises_assets_24811201barbellstandingbackwristcurlfemale_forearms_thumbnail_ = 2131232411;
    public static int src_exercises_assets_24821201dumbbellbentoverrowfemale_back_thumbnail_ = 2131232412;
    public static int src_exercises_assets_24831201dumbbellbicepscurlfemale_upperarms_thumbnail_ = 2131232413;
    public static int src_exercises_assets_24841201dumbbelldeadliftfemale_back_thumbnail_ = 2131232414;
    public static int src_exercises_assets_24851201dumbbellhammercurlfemale_upperarms_thumbnail_ = 2131232415;
    public static int src_exercises_assets_24871101dumbbellreardeltflyfemale_shoulders_small_thumbnail = 2131232416;
    public static int src_exercises_assets_24901201walkingonstepmillfemale_thighs_thumbnail_ = 2131232417;
    public static int src_exercises_assets_24911201cablereversegrippulldownfemale_back_thumbnail_ = 2131232418;
    public static int src_exercises_assets_24931201dumbbellinclinebicepscurlfemale_upperarms_thumbnail_ = 2131232419;
    public static int src_exercises_assets_24941201dumbbellinclinehammercurlfemale_upperarms_thumbnail_ = 2131232420;
    public static int src_exercises_assets_24961201dumbbellproneinclinecurlfemale_upperarms_thumbnail_ = 2131232421;
    public static int src_exercises_assets_24971201barbellpreachercurlfemale_upperarms_thumbnail_ = 2131232422;
    public static int src_exercises_assets_25001201dumbbellinclinerearflyfemale_shoulders_thumbnail_ = 2131232423;
    public static int src_exercises_assets_25021201barbellfrontsquatfemale_thighs_thumbnail_ = 2131232424;
    public static int src_exercises_assets_25061201barbellproneinclinecurlfemale_upperarms_thumbnail_ = 2131232425;
    public static int src_exercises_assets_25101201dumbbellinclinerowfemale_back_thumbnail_ = 2131232426;
    public static int src_exercises_assets_25141201dumbbellinclineflyfemale_chest_thumbnail_ = 2131232427;
    public static int src_exercises_assets_25171201barbellsumodeadliftfemale_hips_thumbnail_ = 2131232428;
    public static int src_exercises_assets_25241201powersledpushfemale_thighs_thumbnail = 2131232429;
    public static int src_exercises_assets_25291201assistedpullupfemale_back_thumbnail_ = 2131232430;
    public static int src_exercises_assets_25301201hangingstraightlegraisefemale_hips_thumbnail_ = 2131232431;
    public static int src_exercises_assets_25371201kettlebellswingfemale_hipsfix_thumbnail_ = 2131232432;
    public static int src_exercises_assets_25431201assistedclosegripunderhandchinupfemale_back_thumbnail_ = 2131232433;
    public static int src_exercises_assets_25461201benchdiponfloorfemale_upperarms_thumbnail_ = 2131232434;
    public static int src_exercises_assets_25511201hangingleghipraisefemale_waist_thumbnail_ = 2131232435;
    public static int src_exercises_assets_25651201battlingropesfemale_thumbnail_ = 2131232436;
    public static int src_exercises_assets_25751201assistedtricepsdipkneelingfemale_upperarms_thumbnail_ = 2131232437;
    public static int src_exercises_assets_25801201cablestandinginnercurlfemale_upperarms_thumbnail_ = 2131232438;
    public static int src_exercises_assets_25811201cableonearmcurlfemale_upperarms_thumbnail_ = 2131232439;
    public static int src_exercises_assets_25961201dumbbellshrugfemale_back_thumbnail_ = 2131232440;
    public static int src_exercises_assets_25971201dumbbellsidebendfemale_waist_thumbnail_ = 2131232441;
    public static int src_exercises_assets_26011201dumbbellonearmtricepsextensiononbenchfemale_upperarms_thumbnail_ = 2131232442;
    public static int src_exercises_assets_26061201barbellseatedoverheadtricepsextensionfemale_upperarms_thumbnail_ = 2131232443;
    public static int src_exercises_assets_26081201leverseatedlegpressfemale_thighs_thumbnail_ = 2131232444;
    public static int src_exercises_assets_26111201leverhorizontalonelegpress_hips_thumbnail_ = 2131232445;
    public static int src_exercises_assets_26121201jumpropemale_cardio_thumbnail_ = 2131232446;
    public static int src_exercises_assets_26151201closegrippushupfemale_upperarms_thumbnail_ = 2131232447;
    public static int src_exercises_assets_26171201smithchairsquatfemale_thighs_thumbnail_ = 2131232448;
    public static int src_exercises_assets_26331201dumbbellseatedpalmsupwristcurlfemale_forea_thumbnail_ = 2131232449;
    public static int src_exercises_assets_26341201barbellsinglelegdeadliftfemale_hips_thumbnail_ = 2131232450;
    public static int src_exercises_assets_26381201barbellhacksquatfemale_hips_thumbnail_ = 2131232451;
    public static int src_exercises_assets_26461201dumbbellcrossbodyhammercurlversion2female_upperarms_thumbnail_ = 2131232452;
    public static int src_exercises_assets_26611201cableseatedrowwithvbar_back_thumbnail_ = 2131232453;
    public static int src_exercises_assets_26681201barbellstandingcalfraisefemale_calves_thumbnail_ = 2131232454;
    public static int src_exercises_assets_26781201cablebenchpressfemale_chest_thumbnail_ = 2131232455;
    public static int src_exercises_assets_26921201barbelllyingtricepsextensionfemale_upperarms_thumbnail_ = 2131232456;
    public static int src_exercises_assets_26971201diamondpushupfemale_upperarms_thumbnail_ = 2131232457;
    public static int src_exercises_assets_27941201burpeefemale_cardiofix_thumbnail_ = 2131232458;
    public static int src_exercises_assets_28191201leverpreachercurlversion2female_upperarms_thumbnail_ = 2131232459;
    public static int src_exercises_assets_28221201leverseatedreverseflyfemale_shouldersfix2_thumbnail_ = 2131232460;
    public static int src_exercises_assets_28831201leverseatedshoulderpressfemale_shoulders_thumbnail_ = 2131232461;
    public static int src_exercises_assets_28851201levertbarrowplateloadedfemale_back_thumbnail_ = 2131232462;
    public static int src_exercises_assets_29101201dumbbellsuitcasecarry_thighs_thumbnail_ = 2131232463;
    public static int src_exercises_assets_29211101pikepushup_chest_small_thumbnail = 2131232464;
    public static int src_exercises_assets_29391201kettlebellaroundheadrotation_back_thumbnail_ = 2131232465;
    public static int src_exercises_assets_29501201leverbeltsquat_thighs_thumbnail_ = 2131232466;
    public static int src_exercises_assets_29541201cablestandingreversegripcurlstraightbar_fo_thumbnail_ = 2131232467;
    public static int src_exercises_assets_29591201dumbbellsplitsquatfemale_thighs_thumbnail_ = 2131232468;
    public static int src_exercises_assets_29601201dumbbellsplitsquat_thighs_thumbnail = 2131232469;
    public static int src_exercises_assets_29631101captainschairstraightlegraise_waist_small_thumbnail = 2131232470;
    public static int src_exercises_assets_29641201barbellglutebridgehandsonbar_hips_thumbnail_ = 2131232471;
    public static int src_exercises_assets_29651201barbellglutebridgehandsonbarfemale_hips_thumbnail_ = 2131232472;
    public static int src_exercises_assets_29721201sidelunge_thighs_thumbnail_ = 2131232473;
    public static int src_exercises_assets_29731201sidelungefemale_thighsfix_thumbnail_ = 2131232474;
    public static int src_exercises_assets_29761301landminesquatandpress_360_thumbnail = 2131232475;
    public static int src_exercises_assets_29781201elbowupanddowndynamicplank_thumbnail_ = 2131232476;
    public static int src_exercises_assets_29791201elbowupanddowndynamicplankfemale_thumbnail_ = 2131232477;
    public static int src_exercises_assets_29801201dumbbellrenegaderow_backfix_thumbnail_ = 2131232478;
    public static int src_exercises_assets_29811201dumbbellrenegaderowfemale_back_thumbnail_ = 2131232479;
    public static int src_exercises_assets_29871101weightedclosegripchinupondipcage_back_small_thumbnail = 2131232480;
    public static int src_exercises_assets_29971201bandassistedpullupversion3_back_thumbnail_ = 2131232481;
    public static int src_exercises_assets_30171201barbellpendlayrow_back_thumbnail_ = 2131232482;
    public static int src_exercises_assets_30181201standingcalfraisefemale_calves_thumbnail_ = 2131232483;
    public static int src_exercises_assets_30271201barbelldragcurlfemale_upperarms_thumbnail_ = 2131232484;
    public static int src_exercises_assets_30281201barbelljmbenchpressfemale_upperarms_thumbnail_ = 2131232485;
    public static int src_exercises_assets_30291201barbellreversewristcurlfemale_forearms_thumbnail_ = 2131232486;
    public static int src_exercises_assets_30331201barbellwristcurlfemale_forearms_thumbnail_ = 2131232487;
    public static int src_exercises_assets_30341201bentlegkickbackkneelingmale_hipsfix_thumbnail_ = 2131232488;
    public static int src_exercises_assets_30351201bentlegsidekickkneelingmale_hipsfix_thumbnail_ = 2131232489;
    public static int src_exercises_assets_30541201cablelateralraisefemale_shoulders_thumbnail_ = 2131232490;
    public static int src_exercises_assets_30911201highkneeskipsmale_cardiofix_thumbnail_ = 2131232491;
    public static int src_exercises_assets_30941201jumpingjackmale_cardio_thumbnail_ = 2131232492;
    public static int src_exercises_assets_30971201leverbentoverrowplateloadedfemale_back_thumbnail_ = 2131232493;
    public static int src_exercises_assets_31001201leverhighrowplateloadedfemale_back_thumbnail_ = 2131232494;
    public static int src_exercises_assets_31011201levermilitarypressplateloadedfemale_shoulder_thumbnail_ = 2131232495;
    public static int src_exercises_assets_31051201leverrotarycalffemale_calves_thumbnail_ = 2131232496;
    public static int src_exercises_assets_31061201leverseatedcalfraiseplateloadedfemale_calves_thumbnail_ = 2131232497;
    public static int src_exercises_assets_31071201levershrugplateloadedfemale_back_thumbnail_ = 2131232498;
    public static int src_exercises_assets_31101201smithhipthrust_hipsfix_thumbnail_ = 2131232499;
    public static int src_exercises_assets_31771201leverreversehyperextensionplateloadedfemale_hips_thumbnail_ = 2131232500;
    public static int src_exercises_assets_31821201weightedfrogpumpfemale_hips_thumbnail_ = 2131232501;
    public static int src_exercises_assets_32001201leverbentoverrowwithvbarplateloaded_back_thumbnail_ = 2131232502;
    public static int src_exercises_assets_32111101kneelingpushupmale_small_thumbnail = 2131232503;
    public static int src_exercises_assets_33021101handstand_upperarms_small_thumbnail = 2131232504;
    public static int src_exercises_assets_33051201barbellthruster_weightlifting_thumbnail_ = 2131232505;

    /**
     * The blank line before this field changes nothing. The value 2131232506 is one above the
     * field before it, as throughout the run.
     */
    public static int src_exercises_assets_34261201weightedsvendpressfemale_chest_thumbnail_ = 2131232506;
    public static int src_exercises_assets_34311201dumbbelluprightrowfemale_shoulder_thumbnail_ = 2131232507;
    public static int src_exercises_assets_34691201downwardfacingdog_stretching_thumbnail_ = 2131232508;
    public static int src_exercises_assets_35411201dumbbellinclineyraise_shoulders__thumbnail_ = 2131232509;
    public static int src_exercises_assets_35921201barbellcurlfemale_upperarms_thumbnail_ = 2131232510;
    public static int src_exercises_assets_35961201cableonearmlatpulldownfemale_backfix_thumbnail_ = 2131232511;
    public static int src_exercises_assets_35981201cableseatedwidegriprowfemale_back_thumbnail_ = 2131232512;
    public static int src_exercises_assets_35991201chestdipfemale_chest_thumbnail_ = 2131232513;
    public static int src_exercises_assets_36041201hangingstraightleghipraisefemale_waist_thumbnail_ = 2131232514;
    public static int src_exercises_assets_36051201landmine180female_waist_thumbnail_ = 2131232515;
    public static int src_exercises_assets_36071201leverbackextensionfemale_waist_thumbnail_ = 2131232516;
    public static int src_exercises_assets_36111201leverseatedhipabductionfemale_hips_thumbnail_ = 2131232517;
    public static int src_exercises_assets_36121201leverseatedhipadductionfemale_thighs_thumbnail_ = 2131232518;
    public static int src_exercises_assets_36131201leverstandingrearkickfemale_hips_thumbnail_ = 2131232519;
    public static int src_exercises_assets_36141201levertricepsextensionfemale_upperarms_thumbnail_ = 2131232520;
    public static int src_exercises_assets_36181201smithdeadliftfemale_hipsfix_thumbnail_ = 2131232521;
    public static int src_exercises_assets_36231201verticallegraiseonparallelbarsfemaleversion2_hips_thumbnail_ = 2131232522;
    public static int src_exercises_assets_36271201widegrippullupfemale_back_thumbnail_ = 2131232523;
    public static int src_exercises_assets_36291201leverlateralraisefemale_shoulder_thumbnail_ = 2131232524;
    public static int src_exercises_assets_36481201barbellcleanandpressfemale_shoulders_thumbnail_ = 2131232525;
    public static int src_exercises_assets_36681201dumbbelllyingonfloorchestpress_chest_thumbnail_ = 2131232526;
    public static int src_exercises_assets_36811201dumbbellsqueezebenchpress_chestfix__thumbnail_ = 2131232527;
    public static int src_exercises_assets_37241201barbellfloorchestpress_chest_thumbnail_ = 2131232528;
    public static int src_exercises_assets_37531201leverseatedcrunchchestpadfemale_waist_thumbnail_ = 2131232529;
    public static int src_exercises_assets_37801201bandstandingchestpressmale_chest_thumbnail_ = 2131232530;
    public static int src_exercises_assets_37851201inclinepushuponbox_thumbnail = 2131232531;
    public static int src_exercises_assets_38011201alternateheeltouchersfemale_waist_thumbnail_ = 2131232532;
    public static int src_exercises_assets_38111201walkinglungefemale_thighsfix_thumbnail_ = 2131232533;
    public static int src_exercises_assets_38181201pikepushupfemale_chest_thumbnail_ = 2131232534;
    public static int src_exercises_assets_38191201shouldertappushupfemale_chestfix_thumbnail_ = 2131232535;
    public static int src_exercises_assets_38441201bandassistedpullupversion3female_back_thumbnail_ = 2131232536;
    public static int src_exercises_assets_38691101cableseatedchestfly_chest_small_thumbnail_ = 2131232537;
    public static int src_exercises_assets_38841201jackknifesitupfemale_waist_thumbnail_ = 2131232538;
    public static int src_exercises_assets_38881101dumbbellonearmsnatch_small_thumbnail = 2131232539;
    public static int src_exercises_assets_38931201assaultbikerun_cardio_thumbnail_ = 2131232540;
    public static int src_exercises_assets_38991201bandbentoverrowmale_back_thumbnail_ = 2131232541;
    public static int src_exercises_assets_39001201shouldergrippullupfemale_back_thumbnail_ = 2131232542;
    public static int src_exercises_assets_39531201spiderplankfemale_hips_thumbnail_ = 2131232543;
    public static int src_exercises_assets_39731201dumbbellsinglelegcalfraisefemaleversion2_calves_thumbnail_ = 2131232544;
    public static int src_exercises_assets_40321201weightedsissysquatfemale_thighs_thumbnail_ = 2131232545;
    public static int src_exercises_assets_40381201landmineonearmbentoverrow_back_thumbnail_ = 2131232546;
    public static int src_exercises_assets_40581201legraisedragonflag_waist_thumbnail_ = 2131232547;
    public static int src_exercises_assets_40751201bandchestflymale_chestfix_thumbnail_ = 2131232548;
    public static int src_exercises_assets_42141201leverlowrowplateloaded_back__thumbnail_ = 2131232549;
    public static int src_exercises_assets_42951201dumbbellwalkinglungefemale_thighs_thumbnail_ = 2131232550;
    public static int src_exercises_assets_43581201bandknellinglatpulldown_back_thumbnail_ = 2131232551;
    public static int src_exercises_assets_44211201cabledonkeykickbackfemale_hips_thumbnail_ = 2131232552;
    public static int src_exercises_assets_44281201powersledpushmale_thumbnail_ = 2131232553;
    public static int src_exercises_assets_44561201glutehamraiseversion2_thighsfix_thumbnail_ = 2131232554;
    public static int src_exercises_assets_45171201kettlebellthrusterfemale_weightlifting_thumbnail_ = 2131232555;
    public static int src_exercises_assets_45301201kettlebellsinglearmcleanfemale_weightlifts_thumbnail_ = 2131232556;
    public static int src_exercises_assets_45321201kettlebellsnatchfemale_weightlifts_thumbnail_ = 2131232557;
    public static int src_exercises_assets_45341201kettlebellstandingslingshotsfemale_shoulders_thumbnail_ = 2131232558;
    public static int src_exercises_assets_45661101cableneutralgripkickback_upperarms_small_thumbnail_ = 2131232559;
    public static int src_exercises_assets_45681201resistancebandpullapart_shoulders_thumbnail_ = 2131232560;
    public static int src_exercises_assets_46141201captainschairstraightlegraisefemale_waist_thumbnail_ = 2131232561;
    public static int src_exercises_assets_46181201banddeadlift_hips_thumbnail_ = 2131232562;
    public static int src_exercises_assets_46191201bandstandinghammercurl_upperarms_thumbnail_ = 2131232563;
    public static int src_exercises_assets_46431201flutterkicksversion3female_hips_thumbnail_ = 2131232564;
    public static int src_exercises_assets_47551101dumbbellsingleleghipthrust_hips_small_thumbnail_ = 2131232565;
    public static int src_exercises_assets_47561201dumbbellsitup_waist_thumbnail_ = 2131232566;
    public static int src_exercises_assets_47741201pullupnegativefemale_back__thumbnail_ = 2131232567;
    public static int src_exercises_assets_48111201sideplankversion2female_waist_thumbnail_ = 2131232568;
    public static int src_exercises_assets_48381201cableunilateralbicepcurl_upperarms_thumbnail_ = 2131232569;
    public static int src_exercises_assets_48671201butterflyyogaflaps_hips_thumbnail_ = 2131232570;
    public static int src_exercises_assets_48791201spidermanplank_waist_thumbnail_ = 2131232571;
    public static int src_exercises_assets_49511201leverpendulumsquatplateloaded_thighs__thumbnail_ = 2131232572;
    public static int src_exercises_assets_49621201barbellboxsquat_hips_thumbnail_ = 2131232573;
    public static int src_exercises_assets_49641201jumpshrug_thighs_thumbnail_ = 2131232574;
    public static int src_exercises_assets_49651201jumpboxmale_plyometricsfix_thumbnail_ = 2131232575;
    public static int src_exercises_assets_49661201pressunder_weightlifting_thumbnail_ = 2131232576;
    public static int src_exercises_assets_49751201lyinglegraisefemale_waist_thumbnail_ = 2131232577;
    public static int src_exercises_assets_50161201barbellpausefullsquat_thighs__thumbnail_ = 2131232578;
    public static int src_exercises_assets_50331201cablesinglearmtricepspushdownropeattachment_thumbnail_ = 2131232579;
    public static int src_exercises_assets_50351201weightedhyperextension_hips_thumbnail_ = 2131232580;
    public static int src_exercises_assets_50521201singlelegcalfraiseoffstep_calves_thumbnail_ = 2131232581;
    public static int src_exercises_assets_50551201deadhangstretch_stretching_thumbnail_ = 2131232582;
    public static int src_exercises_assets_50731201kettlebellsumosquatversion2_hips_thumbnail_ = 2131232583;
    public static int src_exercises_assets_50761201dumbbelloverheadlunge_thighs_thumbnail_ = 2131232584;
    public static int src_exercises_assets_50941201landminesinglearmpress_shoulders_thumbnail_ = 2131232585;
    public static int src_exercises_assets_51101201tricepsdipfloorfemale_upperarms_thumbnail_ = 2131232586;
    public static int src_exercises_assets_51211201dumbbellsumosquatmale_thighs_thumbnail_ = 2131232587;
    public static int src_exercises_assets_51491201butterflypullup_back_thumbnail_ = 2131232588;
    public static int src_exercises_assets_51611201medicineballthrowsquatwithwall_shoulders_thumbnail_ = 2131232589;
    public static int src_exercises_assets_51681201doubleunderjumpropemale_cardio_thumbnail_ = 2131232590;
    public static int src_exercises_assets_51811201leverstandingsinglelegcurlplateloaded_thig_thumbnail_ = 2131232591;
    public static int src_exercises_assets_51821201birddogversion2female_back_thumbnail_ = 2131232592;
    public static int src_exercises_assets_51871201burpeelongjumpwithpushupmale_cardio_thumbnail_ = 2131232593;
    public static int src_exercises_assets_51941201bodyweightmuscleupversion2_back_thumbnail_ = 2131232594;
    public static int src_exercises_assets_52011201dumbbellwaiterbicepscurl_upperarms_thumbnail_ = 2131232595;
    public static int src_exercises_assets_52161201sprint_cardio_thumbnail_ = 2131232596;
    public static int src_exercises_assets_52171201sprintfemale_cardio_thumbnail_ = 2131232597;
    public static int src_exercises_assets_52301201longdistancerunning_cardio_thumbnail_ = 2131232598;
    public static int src_exercises_assets_52751201lyingtoetouch_waist_thumbnail_ = 2131232599;
    public static int src_exercises_assets_52851201barbellpowercleanfemale_weightlifting_thumbnail_ = 2131232600;
    public static int src_exercises_assets_52871201barbellfullclean_weightliftingfix_thumbnail_ = 2131232601;
    public static int src_exercises_assets_53291201dumbbellhipthrustversion2_hips_thumbnail_ = 2131232602;
    public static int src_exercises_assets_54511201barbellkasglutebridgefemale_hips_thumbnail_ = 2131232603;
    public static int src_exercises_assets_54541201reverseplankfemale_waist_thumbnail_ = 2131232604;
    public static int src_exercises_assets_55201201leververticalsquat_thighs_thumbnail_ = 2131232605;
    public static int src_exercises_assets_55221201ringpullup_back_1_thumbnail_ = 2131232606;
    public static int src_exercises_assets_55391201skirunnersmale_plyometrics_thumbnail_ = 2131232607;
    public static int src_exercises_assets_55421201skirunnersfemale_plyometrics_thumbnail_ = 2131232608;
    public static int src_exercises_assets_56491201hollowrockmale_waist_thumbnail_ = 2131232609;
    public static int src_exercises_assets_57181201barbellfullsquatsidepovfemale_thighs_thumbnail_ = 2131232610;
    public static int src_exercises_assets_57201201barbellrackpullfemale_hips_thumbnail_ = 2131232611;
    public static int src_exercises_assets_57211201barbellstiffleggeddeadliftfemale_hips_thumbnail_ = 2131232612;
    public static int src_exercises_assets_57221201barbellsumosquatfemale_thighs_thumbnail_ = 2131232613;
    public static int src_exercises_assets_57261201leveronelegextensionfemale_thighs_thumbnail_ = 2131232614;
    public static int src_exercises_assets_57351201cablepullthroughfemale_hips_thumbnail_ = 2131232615;
    public static int src_exercises_assets_57371201suspensionfly_chestfix_thumbnail_ = 2131232616;
    public static int src_exercises_assets_57491201bandsquatfemale_hips_thumbnail_ = 2131232617;
    public static int src_exercises_assets_57521201barbellfullzerchersquatfemale_thighs_thumbnail_ = 2131232618;
    public static int src_exercises_assets_57541201dumbbellhipthrustversion2female_hips_thumbnail_ = 2131232619;
    public static int src_exercises_assets_57581201trapbardeadliftfemale_thighs_thumbnail_ = 2131232620;
    public static int src_exercises_assets_57611201smithhipthrustfemale_hips_thumbnail_ = 2131232621;
    public static int src_exercises_assets_57741201singlelegthrustsfemale_hips_thumbnail_ = 2131232622;
    public static int src_exercises_assets_57761201farmerswalkfemale_cardio_thumbnail_ = 2131232623;
    public static int src_exercises_assets_57771201glutehamraiseversion2female_thighs_thumbnail_ = 2131232624;
    public static int src_exercises_assets_57781201leverpendulumsquatplateloadedfemale_thigh_thumbnail_ = 2131232625;
    public static int src_exercises_assets_57821201weightedhyperextensionfemale_hips_thumbnail_ = 2131232626;
    public static int src_exercises_assets_57861201dumbbellonearmsnatchfemale_weightlifting_thumbnail_ = 2131232627;
    public static int src_exercises_assets_57881201leversquatplateloadedfemale_thighs_thumbnail_ = 2131232628;
    public static int src_exercises_assets_58571201kettlebellbicepscurl_upperarms_thumbnail_ = 2131232629;
    public static int src_exercises_assets_58761201suspensiontricepsextensionmale_upperarms_thumbnail_ = 2131232630;
    public static int src_exercises_assets_59221201cableszbarclosegripcurl_upperarms_thumbnail_ = 2131232631;
    public static int src_exercises_assets_59261201suspenderarmcurlmale_upperarms_thumbnail_ = 2131232632;
    public static int src_exercises_assets_59641201cablelowseatedrowfemale_back_thumbnail_ = 2131232633;
    public static int src_exercises_assets_60001201singlelegbridgewithoutstretchedlegleftma_thumbnail_ = 2131232634;
    public static int src_exercises_assets_60011201singlestraightlegglutebridgeholdleftfema_thumbnail_ = 2131232635;
    public static int src_exercises_assets_60321201cablelowseatedrowwithvbarfemale_back_thumbnail_ = 2131232636;
    public static int src_exercises_assets_60401201cabledonkeykickbackmale_hips_thumbnail_ = 2131232637;
    public static int src_exercises_assets_61601201dumbbellfroghipthrustmale_hips_thumbnail_ = 2131232638;
    public static int src_exercises_assets_62111201bicyclecrunchmale_waist_thumbnail_ = 2131232639;
    public static int src_exercises_assets_62121201bicyclecrunchfemale_waist_thumbnail_ = 2131232640;
    public static int src_exercises_assets_62131201lyingscissorscrossfemale_hips_thumbnail_ = 2131232641;
    public static int src_exercises_assets_62141201lyingscissorscrossmale_hips_thumbnail_ = 2131232642;
    public static int src_exercises_assets_62191201cablestandingsinglearmfly_chest_thumbnail_ = 2131232643;
    public static int src_exercises_assets_62201201suspenderrowmale_back_thumbnail_ = 2131232644;
    public static int src_exercises_assets_62701201barbelllarsenpressmale_chest_thumbnail_ = 2131232645;
    public static int src_exercises_assets_63651201ezbarbellstandingbackwristcurl_forearms_thumbnail_ = 2131232646;
    public static int src_exercises_assets_63881201bodyweightreverselungefemale_thighs_thumbnail_ = 2131232647;
    public static int src_exercises_assets_63921201cablelateralpulldownwithmaggrip_back_thumbnail_ = 2131232648;
    public static int src_exercises_assets_65991201bearcrawllowhipmale_plyometrics_thumbnail_ = 2131232649;
    public static int src_exercises_assets_66031201weightedplatelyingcrunchmale_waist_thumbnail_ = 2131232650;
    public static int src_exercises_assets_66071201resistancebandlateralwalkmale_hips_thumbnail_ = 2131232651;
    public static int src_exercises_assets_66951201handstandholdonwallmale_shoulders_thumbnail_ = 2131232652;
    public static int src_exercises_assets_66961201sitwallfemale_thighs_thumbnail_ = 2131232653;
    public static int src_exercises_assets_66981201weightedplatestandingbicepscurlmale_forearm_thumbnail_ = 2131232654;
    public static int src_exercises_assets_68771201barbellinclineshoulderspressinsidesquatcage_thumbnail_ = 2131232655;
    public static int src_exercises_assets_68861201supermanholdmale_hips_thumbnail_ = 2131232656;
    public static int src_exercises_assets_69241201sidestepdeepsquatmale_plyometrics_thumbnail_ = 2131232657;
    public static int src_exercises_assets_69331201kettlebellbicepscurlfemale_upperarms_thumbnail_ = 2131232658;
    public static int src_exercises_assets_69441201swimmingcrawlstylemale_plyometrics_thumbnail_ = 2131232659;
    public static int src_exercises_assets_69671201russiantwistbeginnerlevelfemale_waist_thumbnail_ = 2131232660;
    public static int src_exercises_assets_69931201dumbbelseatedarnoldpressfemale_shoulders_thumbnail_ = 2131232661;
    public static int src_exercises_assets_69941201dumbbelldeclineflyfemale_chest_thumbnail_ = 2131232662;
    public static int src_exercises_assets_70001201dumbbellreversegripbicepscurlfemale_forearm_thumbnail_ = 2131232663;
    public static int src_exercises_assets_70021201smithbenchpressfemale_chest_thumbnail_ = 2131232664;
    public static int src_exercises_assets_70031201smithinclinebenchpressfemale_chest_thumbnail_ = 2131232665;
    public static int src_exercises_assets_70051201barbellstandingmilitarypresswithoutrackfe_thumbnail_ = 2131232666;
    public static int src_exercises_assets_70071201smithstandingshoulderpressfemale_shoulders_thumbnail_ = 2131232667;
    public static int src_exercises_assets_70111201clappushupfemale_plyometrics_thumbnail_ = 2131232668;
    public static int src_exercises_assets_70151201hyperextensionversion2female_hips_thumbnail_ = 2131232669;
    public static int src_exercises_assets_70161201weighteddeclinecrunchfemale_waist_thumbnail_ = 2131232670;
    public static int src_exercises_assets_70171201leverseatedrowversion2female_back_thumbnail_ = 2131232671;
    public static int src_exercises_assets_70261201ezbarbellstandingwidegripbicepscurlfemale_thumbnail_ = 2131232672;
    public static int src_exercises_assets_70631201cableshrugfemale_back_thumbnail_ = 2131232673;
    public static int src_exercises_assets_70641201dumbbellzottmancurlfemale_upperarms_thumbnail_ = 2131232674;
    public static int src_exercises_assets_70691201barbellwidebenchpressfemale_chest_thumbnail_ = 2131232675;
    public static int src_exercises_assets_70711201leverfrontpulldownfemale_back_thumbnail_ = 2131232676;
    public static int src_exercises_assets_70811201declinecrunchfemale_waist_thumbnail_ = 2131232677;
    public static int src_exercises_assets_70831201lyingelbowtokneefemale_waist_thumbnail_ = 2131232678;
    public static int src_exercises_assets_70901201leverinclinechestpressfemale_chest_thumbnail_ = 2131232679;
    public static int src_exercises_assets_71011201kettlebellaroundheadrotationfemale_back_thumbnail_ = 2131232680;
    public static int src_exercises_assets_71061201stationarybikerunversion4female_cardio_thumbnail_ = 2131232681;
    public static int src_exercises_assets_71081201leverseatedlegextensionversion2_thighs_thumbnail_ = 2131232682;
    public static int src_exercises_assets_71121201cablereversegriptricepspushdownszbarfema_thumbnail_ = 2131232683;
    public static int src_exercises_assets_71131201dumbbellstraightarmpulloverversion2female_thumbnail_ = 2131232684;


    /**
     * After two blank lines the run continues at 2131232685, one above 2131232684; only
     * declaration order matters, never spacing.
     */
    public static int src_exercises_assets_71591201jumpboxfemale_plyometrics_thumbnail_ = 2131232685;
    public static int src_exercises_assets_71681201sidestepdeepsquatfemale_plyometrics_thumbnail_ = 2131232686;
    public static int src_exercises_assets_71751201inlineskatingfemale_plyometrics_thumbnail_ = 2131232687;
    public static int src_exercises_assets_71791201levercrosslatpulldownversion2male_back_thumbnail_ = 2131232688;
    public static int src_exercises_assets_72301201kettlebellgorillarowmale_back__thumbnail_ = 2131232689;
    public static int src_exercises_assets_72511201hangingfrontleverraisemale_waist_thumbnail_ = 2131232690;
    public static int src_exercises_assets_73811201seatedsingleleghamstringstretchmale_thighs_thumbnail_ = 2131232691;
    public static int src_exercises_assets_73851201pullupnegativemale_back_thumbnail_ = 2131232692;
    public static int src_exercises_assets_73991201cablesinglearmtricepspushdownropeattachment_thumbnail_ = 2131232693;
    public static int src_exercises_assets_74021201dumbbellseatedlateralraisefemale_shoulders_thumbnail_ = 2131232694;
    public static int src_exercises_assets_74061201dumbbellbenchseatedpressfemale_shoulders_thumbnail_ = 2131232695;
    public static int src_exercises_assets_74211201weightedfrontraisefemale_shoulders_thumbnail_ = 2131232696;
    public static int src_exercises_assets_74221201smithdeclinebenchpressfemale_chest_thumbnail_ = 2131232697;
    public static int src_exercises_assets_74281201dumbbelllyingonfloorchestpressfemale_chest_thumbnail_ = 2131232698;
    public static int src_exercises_assets_75311201plankalternatekneetuckfemale_waist_thumbnail_ = 2131232699;
    public static int src_exercises_assets_75351201medicineballslamversion2male_waist_thumbnail_ = 2131232700;
    public static int src_exercises_assets_75641201cablesplitstancesinglearmrowmale_back_thumbnail_ = 2131232701;
    public static int src_exercises_assets_76481201dumbbellipsilateralsinglelegstifflegdeadlift_thumbnail_ = 2131232702;
    public static int src_exercises_assets_77441201cablestandingsupinatedfacepullwithrope_sho_thumbnail_ = 2131232703;
    public static int src_exercises_assets_77461201nordichamstringcurlmale_thighs_thumbnail_ = 2131232704;
    public static int src_exercises_assets_78391201deadbugversion3female_waist_thumbnail_ = 2131232705;
    public static int src_exercises_assets_79901201dumbbellsqueezebenchpressfemale_chest_thumbnail_ = 2131232706;
    public static int src_exercises_assets_80151201glutebridgefrombenchmale_hips_thumbnail_ = 2131232707;
    public static int src_exercises_assets_80431201cablehorizontalpallofpressfemale_waist_thumbnail_ = 2131232708;
    public static int src_exercises_assets_80771201dumbbellinclineyraisefemale_shoulders_thumbnail_ = 2131232709;
    public static int src_exercises_assets_80901201cablelateralpulldownwithmaggripfemale_back_thumbnail_ = 2131232710;
    public static int src_exercises_assets_81931201cablereversewoodchopmale_waist_thumbnail_ = 2131232711;
    public static int src_exercises_assets_81941201lyingkneeraisemale_waist_thumbnail_ = 2131232712;
    public static int src_exercises_assets_84191201sidewaylegliftwithachairmale_hips_thumbnail_ = 2131232713;
    public static int src_exercises_assets_84831201swimmingcrawlstylefemale_plyometrics_thumbnail_ = 2131232714;
    public static int src_exercises_assets_86421201standingsinglesidelegraisechairsupportedfe_thumbnail_ = 2131232715;
    public static int src_exercises_assets_86641201dumbbellcurtseylungemale_thighs_thumbnail_ = 2131232716;
    public static int src_exercises_assets_87981201barbelllyingsealrowonrack_back_thumbnail_ = 2131232717;
    public static int src_exercises_assets_88411201butterflyyogaflapsfemale_hips_thumbnail_ = 2131232718;
    public static int src_exercises_assets_88991201cablestandingyraiseversion2male_shoulder_thumbnail_ = 2131232719;
    public static int src_exercises_assets_89921201cabletwistupdownfemale_waist_thumbnail_ = 2131232720;
    public static int src_exercises_assets_90041201cabletricepspushdownszbarfemale_upperarm_thumbnail_ = 2131232721;
    public static int src_exercises_assets_90051201chestdipondippullupcagefemale_chest_thumbnail_ = 2131232722;
    public static int src_exercises_assets_90061201frontelbowplankfemale_waist_thumbnail_ = 2131232723;
    public static int src_exercises_assets_91341201resistancebandhammercurlfemale_upperarms_thumbnail_ = 2131232724;
    public static int src_exercises_assets_94901201stepuponbox_thighs_thumbnail_ = 2131232725;
    public static int src_exercises_assets_96191201standingalternatingarmliftfemale_shoulders_thumbnail_ = 2131232726;
    public static int src_exercises_assets_96861201leverbeltsquatfemale_thighs_thumbnail_ = 2131232727;
    public static int src_exercises_assets_97481201cableseatedchestflyfemale_chest_thumbnail_ = 2131232728;
    public static int src_exercises_assets_97531201barbellfloorchestpressfemale_chest_thumbnail_ = 2131232729;
    public static int src_exercises_assets_97541201dumbbellsinglelegromaniandeadliftlegraisem_thumbnail_ = 2131232730;
    public static int src_exercises_assets_97571201resistancebandpullapartfemale_shoulders_thumbnail_ = 2131232731;
    public static int src_exercises_assets_98191201hangingkneeraisemale_waist_thumbnail_ = 2131232732;
    public static int src_exercises_assets_98311201standingalternatingarmsswingmale_stretching_thumbnail_ = 2131232733;
    public static int src_exercises_assets_98571201resistancebandsideplankclamshellmale_hips_thumbnail_ = 2131232734;
    public static int src_exercises_assets_98681201cable45degreessinglearmreverseflymale_sho_thumbnail_ = 2131232735;
    public static int src_exercises_assets_99041201leverpurerearkickfemale_hips_thumbnail_ = 2131232736;
    public static int src_exercises_assets_99391201powersledpullmale_back_thumbnail_ = 2131232737;
    /**
     * Last exercise thumbnail, 2131232738. The very next value, 2131232739, begins the screen
     * images, because 'exercises' sorts before 'screens'.
     */
    public static int src_exercises_assets_99571201kettlebellsinglearmshoulderpressmale_should_thumbnail_ = 2131232738;
    /**
     * First screen image, 2131232739. The screen folders follow in spelling order of their folder
     * names, with each folder's images adjacent to one another.
     */
    public static int src_screens_about_assets_api_logo_cptblwith_strava_stack_gray = 2131232739;
    public static int src_screens_applehealthonboarding_assets_applehealth = 2131232740;
    /**
     * The bootstrap logo and the four single-letter wordmark images run 2131232741 to 2131232745.
     * The letter suffixes appear in spelling order, e, h, v, y.
     */
    public static int src_screens_bootstrap_assets_hevy_logo = 2131232741;
    public static int src_screens_bootstrap_assets_hevy_wordmark_e = 2131232742;
    public static int src_screens_bootstrap_assets_hevy_wordmark_h = 2131232743;
    public static int src_screens_bootstrap_assets_hevy_wordmark_v = 2131232744;
    public static int src_screens_bootstrap_assets_hevy_wordmark_y = 2131232745;
    public static int src_screens_compareuserexercise_assets_darkmodediagonal = 2131232746;
    public static int src_screens_compareuserexercise_assets_lightmodediagonal = 2131232747;
    /**
     * Another field, under the styleguide folder, also ends in confetti, at 2131232975. The two
     * are distinct keys, and the folder part of the name decides which one is read.
     */
    public static int src_screens_congrats_screens_shareablesscreen_assets_confetti = 2131232748;
    public static int src_screens_contactsynconboardingscreen_assets_contactsync = 2131232749;
    public static int src_screens_dataconsent_assets_progress_data = 2131232750;
    public static int src_screens_emailconsent_assets_big_mail = 2131232751;
    /**
     * A name part may start with a digit as long as the whole identifier begins with a letter, as
     * 5x5 does here. The value 2131232752 opens the explore folder because digits sort before
     * letters.
     */
    public static int src_screens_explore_assets_5x5 = 2131232752;
    public static int src_screens_explore_assets_fullbodydumbbells = 2131232753;
    public static int src_screens_explore_assets_fullbodyequipmentfree = 2131232754;
    public static int src_screens_explore_assets_fullbodygymequipment = 2131232755;
    public static int src_screens_explore_assets_phul = 2131232756;
    public static int src_screens_explore_assets_pushpulllegsdumbbells = 2131232757;
    public static int src_screens_explore_assets_pushpulllegsequipmentfree = 2131232758;
    public static int src_screens_explore_assets_pushpulllegsgymequipment = 2131232759;
    /**
     * The banner variants follow the dark-then-light order seen elsewhere, at 2131232760 and
     * 2131232761.
     */
    public static int src_screens_explore_assets_trainerbannerdark = 2131232760;
    public static int src_screens_explore_assets_trainerbannerlight = 2131232761;
    public static int src_screens_explore_assets_upperlowerdumbbells = 2131232762;
    public static int src_screens_explore_assets_upperlowerequipmentfree = 2131232763;
    public static int src_screens_explore_assets_upperlowergymequipment = 2131232764;
    public static int src_screens_explore_programdetail_assets_hevylogo = 2131232765;
    public static int src_screens_feed_cells_connecttostrava_assets_arrows = 2131232766;
    public static int src_screens_feed_cells_connecttostrava_assets_greentick = 2131232767;
    public static int src_screens_feed_cells_connecttostrava_assets_hevy = 2131232768;
    public static int src_screens_feed_cells_connecttostrava_assets_strava = 2131232769;
    public static int src_screens_feed_cells_connectwithfriends_assets_headerdark = 2131232770;
    public static int src_screens_feed_cells_connectwithfriends_assets_headerlight = 2131232771;
    public static int src_screens_feed_cells_graceperiodcell_assets_warning = 2131232772;
    public static int src_screens_feed_cells_hevycoach_assets_hevycoachappimage = 2131232773;
    public static int src_screens_feed_cells_hevycoach_assets_hevycoachlogo = 2131232774;
    public static int src_screens_feed_cells_hevycoach_assets_hevycoachlogowhite = 2131232775;
    /**
     * The four numbered user images take 2131232776 to 2131232779 and the main image takes
     * 2131232780, because digits sort before letters. The other-users set repeats the pattern:
     * three numbered images from 2131232781 to 2131232783, then its main image at 2131232784.
     */
    public static int src_screens_feed_cells_hevycoach_components_assets_coachusersimage1 = 2131232776;
    public static int src_screens_feed_cells_hevycoach_components_assets_coachusersimage2 = 2131232777;
    public static int src_screens_feed_cells_hevycoach_components_assets_coachusersimage3 = 2131232778;
    public static int src_screens_feed_cells_hevycoach_components_assets_coachusersimage4 = 2131232779;
    public static int src_screens_feed_cells_hevycoach_components_assets_coachusersmainimage = 2131232780;
    public static int src_screens_feed_cells_hevycoach_components_assets_otherusersimage1 = 2131232781;
    public static int src_screens_feed_cells_hevycoach_components_assets_otherusersimage2 = 2131232782;
    public static int src_screens_feed_cells_hevycoach_components_assets_otherusersimage3 = 2131232783;
    public static int src_screens_feed_cells_hevycoach_components_assets_otherusersmainimage = 2131232784;
    public static int src_screens_feed_cells_hevygptcell_assets_chatgpt = 2131232785;
    public static int src_screens_feed_cells_hevygptcell_assets_hevy = 2131232786;
    public static int src_screens_feed_cells_monthlyreportcell_assets_monthlyreport = 2131232787;
    public static int src_screens_feed_cells_trainercell_assets_glowbannerdark = 2131232788;
    public static int src_screens_feed_cells_trainercell_assets_glowbannerlight = 2131232789;
    public static int src_screens_feed_cells_watchfeedcell_assets_apple_watch_feed_cell = 2131232790;
    public static int src_screens_feed_cells_watchfeedcell_assets_wear_os_watch_launch = 2131232791;
    public static int src_screens_feed_cells_webappcell_assets_laptop = 2131232792;
    /**
     * The connection steps are listed four, one, three, two, which is their spelling order. So the
     * step-one image (2131232794) has a higher value than step four (2131232793). The second set
     * repeats this order at 2131232797 to 2131232800, so code must not read step order from the
     * values.
     */
    public static int src_screens_feed_components_assets_apple_watch_connection_step_four = 2131232793;
    public static int src_screens_feed_components_assets_apple_watch_connection_step_one = 2131232794;
    public static int src_screens_feed_components_assets_apple_watch_connection_step_three = 2131232795;
    public static int src_screens_feed_components_assets_apple_watch_connection_step_two = 2131232796;
    public static int src_screens_feed_components_assets_wear_os_watch_connection_step_four = 2131232797;
    public static int src_screens_feed_components_assets_wear_os_watch_connection_step_one = 2131232798;
    public static int src_screens_feed_components_assets_wear_os_watch_connection_step_three = 2131232799;
    public static int src_screens_feed_components_assets_wear_os_watch_connection_step_two = 2131232800;
    public static int src_screens_feed_onboarding_assets_comment_grey = 2131232801;
    public static int src_screens_feed_onboarding_assets_gettingstarted_addexercise = 2131232802;
    public static int src_screens_feed_onboarding_assets_gettingstarted_createroutine = 2131232803;
    public static int src_screens_feed_onboarding_assets_gettingstarted_routinecard = 2131232804;
    public static int src_screens_feed_onboarding_assets_gettingstarted_startemptyworkout = 2131232805;
    public static int src_screens_feed_onboarding_assets_gettingstarted_workouttab_routine = 2131232806;
    public static int src_screens_feed_onboarding_assets_like_grey = 2131232807;
    public static int src_screens_feed_onboarding_assets_pause = 2131232808;
    public static int src_screens_feed_onboarding_assets_play = 2131232809;
    public static int src_screens_folder_assets_btnappstore = 2131232810;
    public static int src_screens_folder_assets_btngoogleplay = 2131232811;
    public static int src_screens_folder_assets_hevyicondarkrounded = 2131232812;
    public static int src_screens_graceperiod_assets_phoneandroid = 2131232813;
    public static int src_screens_healthconnectonboarding_assets_healthconnect = 2131232814;
    public static int src_screens_hevytrainer_assets_chartdarkmode = 2131232815;
    public static int src_screens_hevytrainer_assets_chartlightmode = 2131232816;
    /**
     * Six focus-area images per side, female first: 2131232817 to 2131232822, then male from
     * 2131232823. In this listing, each male image is six above its female counterpart.
     */
    public static int src_screens_hevytrainer_assets_focusmuscle_femalearms = 2131232817;
    public static int src_screens_hevytrainer_assets_focusmuscle_femaleback = 2131232818;
    public static int src_screens_hevytrainer_assets_focusmuscle_femalechest = 2131232819;
    public static int src_screens_hevytrainer_assets_focusmuscle_femalecore = 2131232820;
    public static int src_screens_hevytrainer_assets_focusmuscle_femalelegs = 2131232821;
    public static int src_screens_hevytrainer_assets_focusmuscle_femaleshoulders = 2131232822;
    public static int src_screens_hevytrainer_assets_focusmuscle_malearms = 2131232823;
    public static int src_screens_hevytrainer_assets_focusmuscle_maleback = 2131232824;
    public static int src_screens_hevytrainer_assets_focusmuscle_malechest = 2131232825;
    public static int src_screens_hevytrainer_assets_focusmuscle_malecore = 2131232826;
    public static int src_screens_hevytrainer_assets_focusmuscle_malelegs = 2131232827;
    public static int src_screens_hevytrainer_assets_focusmuscle_maleshoulders = 2131232828;
    public static int src_screens_hevytrainer_assets_workoutremindersdarkmode = 2131232829;
    public static int src_screens_hevytrainer_assets_workoutreminderslightmode = 2131232830;
    /**
     * The three landing images take 2131232831 to 2131232833. They precede the screenshots because
     * 'landing_' sorts before 'screenshot_'.
     */
    public static int src_screens_landing_assets_landing_1 = 2131232831;
    public static int src_screens_landing_assets_landing_2 = 2131232832;
    public static int src_screens_landing_assets_landing_3 = 2131232833;
    /**
     * The screenshots come in three numbered sets of six suffixed variants, 18 fields from
     * 2131232834 to 2131232851. The number in the name is the outer key and the suffix the inner
     * one, so the first variant of set 2 is 2131232840, six above that of set 1.
     */
    public static int src_screens_landing_assets_screenshot_1_de = 2131232834;
    public static int src_screens_landing_assets_screenshot_1_en = 2131232835;
    public static int src_screens_landing_assets_screenshot_1_es = 2131232836;
    public static int src_screens_landing_assets_screenshot_1_fr = 2131232837;
    public static int src_screens_landing_assets_screenshot_1_it = 2131232838;
    public static int src_screens_landing_assets_screenshot_1_pt = 2131232839;
    public static int src_screens_landing_assets_screenshot_2_de = 2131232840;
    public static int src_screens_landing_assets_screenshot_2_en = 2131232841;
    public static int src_screens_landing_assets_screenshot_2_es = 2131232842;
    public static int src_screens_landing_assets_screenshot_2_fr = 2131232843;
    public static int src_screens_landing_assets_screenshot_2_it = 2131232844;
    public static int src_screens_landing_assets_screenshot_2_pt = 2131232845;
    public static int src_screens_landing_assets_screenshot_3_de = 2131232846;
    public static int src_screens_landing_assets_screenshot_3_en = 2131232847;
    public static int src_screens_landing_assets_screenshot_3_es = 2131232848;
    public static int src_screens_landing_assets_screenshot_3_fr = 2131232849;
    public static int src_screens_landing_assets_screenshot_3_it = 2131232850;
    public static int src_screens_landing_assets_screenshot_3_pt = 2131232851;
    public static int src_screens_liveworkout_components_assets_greentickicon = 2131232852;
    public static int src_screens_lowdiskspace_assets_lowdiskspaceandroid = 2131232853;
    public static int src_screens_monthlyreport_assets_streak = 2131232854;
    /**
     * The paywall images open with a single featured image at 2131232855. Eight feature names then
     * follow, each in a dark and a light form: 16 fields from 2131232856 to 2131232871.
     */
    public static int src_screens_paywall_assets_featured_apps_we_love = 2131232855;
    public static int src_screens_paywall_assets_procalculatordark = 2131232856;
    public static int src_screens_paywall_assets_procalculatorlight = 2131232857;
    public static int src_screens_paywall_assets_proexercisesdark = 2131232858;
    public static int src_screens_paywall_assets_proexerciseslight = 2131232859;
    public static int src_screens_paywall_assets_proheartdark = 2131232860;
    public static int src_screens_paywall_assets_proheartlight = 2131232861;
    public static int src_screens_paywall_assets_prohistorydark = 2131232862;
    public static int src_screens_paywall_assets_prohistorylight = 2131232863;
    public static int src_screens_paywall_assets_promeasurementsdark = 2131232864;
    public static int src_screens_paywall_assets_promeasurementslight = 2131232865;
    public static int src_screens_paywall_assets_proroutinesdark = 2131232866;
    public static int src_screens_paywall_assets_proroutineslight = 2131232867;
    public static int src_screens_paywall_assets_prostatsdark = 2131232868;
    public static int src_screens_paywall_assets_prostatslight = 2131232869;
    public static int src_screens_paywall_assets_protrainerdark = 2131232870;
    public static int src_screens_paywall_assets_protrainerlight = 2131232871;
    /**
     * star sorts between the pro images and the thumbnails folder ('s' before 't') and takes
     * 2131232872. That is why each thumbnail is 17 above its full-size image, for example
     * 2131232873 against 2131232856. The distance comes from list position alone.
     */
    public static int src_screens_paywall_assets_star = 2131232872;
    /**
     * The thumbnails mirror the 16 pro images in the same order, from 2131232873 to 2131232888.
     * Pick them by name rather than by offset from the full-size images.
     */
    public static int src_screens_paywall_assets_thumbnails_procalculatordarkthumbnail = 2131232873;
    public static int src_screens_paywall_assets_thumbnails_procalculatorlightthumbnail = 2131232874;
    public static int src_screens_paywall_assets_thumbnails_proexercisesdarkthumbnail = 2131232875;
    public static int src_screens_paywall_assets_thumbnails_proexerciseslightthumbnail = 2131232876;
    public static int src_screens_paywall_assets_thumbnails_proheartdarkthumbnail = 2131232877;
    public static int src_screens_paywall_assets_thumbnails_proheartlightthumbnail = 2131232878;
    public static int src_screens_paywall_assets_thumbnails_prohistorydarkthumbnail = 2131232879;
    public static int src_screens_paywall_assets_thumbnails_prohistorylightthumbnail = 2131232880;
    public static int src_screens_paywall_assets_thumbnails_promeasurementsdarkthumbnail = 2131232881;
    public static int src_screens_paywall_assets_thumbnails_promeasurementslightthumbnail = 2131232882;
    public static int src_screens_paywall_assets_thumbnails_proroutinesdarkthumbnail = 2131232883;
    public static int src_screens_paywall_assets_thumbnails_proroutineslightthumbnail = 2131232884;
    public static int src_screens_paywall_assets_thumbnails_prostatsdarkthumbnail = 2131232885;
    public static int src_screens_paywall_assets_thumbnails_prostatslightthumbnail = 2131232886;
    public static int src_screens_paywall_assets_thumbnails_protrainerdarkthumbnail = 2131232887;
    public static int src_screens_paywall_assets_thumbnails_protrainerlightthumbnail = 2131232888;
    public static int src_screens_promo_components_assets_promoplate = 2131232889;
    public static int src_screens_promo_components_assets_promorays = 2131232890;
    public static int src_screens_ratingprompt_assets_starbig = 2131232891;
    /**
     * The bare routinehelp name precedes its three longer variants, because a name sorts ahead of
     * any name it prefixes. The four values run 2131232892 to 2131232895.
     */
    public static int src_screens_routinehelp_assets_routinehelp = 2131232892;
    public static int src_screens_routinehelp_assets_routinehelpnotes = 2131232893;
    public static int src_screens_routinehelp_assets_routinehelpresttimer = 2131232894;
    public static int src_screens_routinehelp_assets_routinehelpsets = 2131232895;
    public static int src_screens_setcountpermusclegroup_components_assets_check = 2131232896;
    public static int src_screens_settings_affiliateprogram_assets_bottomrow = 2131232897;
    public static int src_screens_settings_affiliateprogram_assets_toprow = 2131232898;
    /**
     * The troubleshooting images carry numbers in their names, with _2_1 and _2_2 following _1.
     * The values stay consecutive from 2131232899 to 2131232908, ten fields.
     */
    public static int src_screens_settings_assets_wear_os_watch_troubleshooting_1 = 2131232899;
    public static int src_screens_settings_assets_wear_os_watch_troubleshooting_2_1 = 2131232900;
    public static int src_screens_settings_assets_wear_os_watch_troubleshooting_2_2 = 2131232901;
    public static int src_screens_settings_assets_wear_os_watch_troubleshooting_3 = 2131232902;

    /**
     * From here each field is followed by a blank line, and later fields are split over two lines.
     * Layout has no effect on the value, which keeps rising by one; here it is 2131232903.
     */
    public static int src_screens_settings_assets_wear_os_watch_troubleshooting_4_1 = 2131232903;

    public static int src_screens_settings_assets_wear_os_watch_troubleshooting_4_2 = 2131232904;

    public static int src_screens_settings_assets_wear_os_watch_troubleshooting_5 = 2131232905;

    public static int src_screens_settings_assets_wear_os_watch_troubleshooting_6 = 2131232906;

    /**
     * The names jump from _6 to _8 while the values stay consecutive, 2131232906 then 2131232907,
     * so the number in a name says nothing about the field's value.
     */
    public static int src_screens_settings_assets_wear_os_watch_troubleshooting_8 = 2131232907;

    public static int src_screens_settings_assets_wear_os_watch_troubleshooting_9 = 2131232908;

    public static int src_screens_settings_integrations_components_assets_healthconnect = 2131232909;

    public static int src_screens_settings_integrations_components_assets_samsunghealth = 2131232910;

    public static int src_screens_settings_integrations_components_assets_strava = 2131232911;

    public static int src_screens_settings_integrations_components_assets_strava_btn_strava_connectwith_light = 2131232912;

    public static int src_screens_settings_integrations_healthconnectinstall_assets_healthconnect = 2131232913;

    public static int src_screens_settings_integrations_healthconnectinstall_assets_healthconnectplaystore = 2131232914;

    public static int src_screens_settings_integrations_healthconnectinstall_assets_healthconnectsettings = 2131232915;

    /**
     * Each sensor image is directly followed by its large variant, because a name sorts ahead of
     * any longer name that begins with it. The 17 fields run from 2131232916 to 2131232932.
     */
    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_amazfit = 2131232916;

    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_amazfitlarge = 2131232917;

    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_coros = 2131232918;

    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_coroslarge = 2131232919;

    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_fitbit = 2131232920;

    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_fitbitlarge = 2131232921;

    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_garmin = 2131232922;

    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_garminlarge = 2131232923;

    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_huawei = 2131232924;

    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_huaweilarge = 2131232925;

    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_polar = 2131232926;

    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_polarlarge = 2131232927;

    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_suunto = 2131232928;

    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_suuntolarge = 2131232929;

    /**
     * The only name in this folder without a large partner sits between two pairs purely by
     * spelling. It takes 2131232930, between the pair ending at 2131232929 and the one starting at
     * 2131232931.
     */
    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_wearablesensors = 2131232930;

    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_whoop = 2131232931;

    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_whooplarge = 2131232932;

    public static int src_screens_termsandconditions_assets_icon = 2131232933;

    /**
     * Each onboarding slide image is followed by its _dark variant, bare name first. The four
     * pairs take 2131232934 to 2131232941.
     */
    public static int src_screens_welcome_assets_onboardingslider_progress = 2131232934;

    public static int src_screens_welcome_assets_onboardingslider_progress_dark = 2131232935;

    public static int src_screens_welcome_assets_onboardingslider_social = 2131232936;

    public static int src_screens_welcome_assets_onboardingslider_social_dark = 2131232937;

    public static int src_screens_welcome_assets_onboardingslider_welcome = 2131232938;

    public static int src_screens_welcome_assets_onboardingslider_welcome_dark = 2131232939;

    public static int src_screens_welcome_assets_onboardingslider_workout = 2131232940;

    public static int src_screens_welcome_assets_onboardingslider_workout_dark = 2131232941;

    public static int src_screens_workout_components_assets_folder_micro_chevron = 2131232942;

    public static int src_screens_workout_hevytrainer_components_animatedtrainerchicklets_assets_glow = 2131232943;

    public static int src_screens_workout_hevytrainer_components_exercisechangepopup_assets_check = 2131232944;

    public static int src_screens_workout_hevytrainer_migration_assets_error = 2131232945;

    /**
     * Eleven body-area images run from 2131232946 to 2131232956 in spelling order of the area
     * names; the order carries no other meaning.
     */
    public static int src_screens_workout_hevytrainer_programsettings_injuries_assets_ankles = 2131232946;

    public static int src_screens_workout_hevytrainer_programsettings_injuries_assets_elbows = 2131232947;

    public static int src_screens_workout_hevytrainer_programsettings_injuries_assets_feet = 2131232948;

    public static int src_screens_workout_hevytrainer_programsettings_injuries_assets_groin = 2131232949;

    public static int src_screens_workout_hevytrainer_programsettings_injuries_assets_hips = 2131232950;

    public static int src_screens_workout_hevytrainer_programsettings_injuries_assets_knees = 2131232951;

    public static int src_screens_workout_hevytrainer_programsettings_injuries_assets_lowerback = 2131232952;

    public static int src_screens_workout_hevytrainer_programsettings_injuries_assets_neck = 2131232953;

    public static int src_screens_workout_hevytrainer_programsettings_injuries_assets_shoulders = 2131232954;

    public static int src_screens_workout_hevytrainer_programsettings_injuries_assets_upperback = 2131232955;

    public static int src_screens_workout_hevytrainer_programsettings_injuries_assets_wrists = 2131232956;

    /**
     * The black version comes before the white by spelling, at 2131232957 and 2131232958.
     */
    public static int src_screens_workout_hevytrainer_weeklycongrats_assets_hevylogonameblack = 2131232957;

    public static int src_screens_workout_hevytrainer_weeklycongrats_assets_hevylogonamewhite = 2131232958;

    public static int src_screens_workoutdetail_assets_bigquestion = 2131232959;

    /**
     * Folder names that continue with a digit come before those that continue with an underscore,
     * since digits sort before '_'. So these six fields, 2131232960 to 2131232965, precede the
     * three fields that start at 2131232966.
     */
    public static int src_screens_yearinreview2026_assets_images_logoblue = 2131232960;

    public static int src_screens_yearinreview2026_assets_images_logowhite = 2131232961;

    public static int src_screens_yearinreview2026_assets_images_yir2026blink = 2131232962;

    public static int src_screens_yearinreview2026_assets_images_yir2026blinklarge = 2131232963;

    public static int src_screens_yearinreview2026_assets_images_yir2026month = 2131232964;

    public static int src_screens_yearinreview2026_assets_images_yir2026monthlarge = 2131232965;

    /**
     * These three component images, 2131232966 to 2131232968, close the screen folders; the
     * styleguide folder begins at 2131232969.
     */
    public static int src_screens_yearinreview_components_assets_hevy_logo = 2131232966;

    public static int src_screens_yearinreview_components_assets_year_in_review_statue_of_liberty = 2131232967;

    public static int src_screens_yearinreview_components_assets_year_in_review_wreath = 2131232968;

    /**
     * The styleguide images begin at 2131232969 with a logo and its _white variant, bare name
     * first.
     */
    public static int src_styleguide_assets_app_logo_name = 2131232969;

    public static int src_styleguide_assets_app_logo_name_white = 2131232970;

    public static int src_styleguide_assets_applehealth = 2131232971;

    public static int src_styleguide_assets_chatgpt = 2131232972;

    public static int src_styleguide_assets_check_green = 2131232973;

    public static int src_styleguide_assets_claude_logo = 2131232974;

    public static int src_styleguide_assets_confetti = 2131232975;

    public static int src_styleguide_assets_empty_user_image_small = 2131232976;

    /**
     * Shares its ending with a field near the end of this group that has a different folder
     * prefix. The two are separate values, 2131232977 here and 2131233307 there, and nothing ties
     * them together.
     */
    public static int src_styleguide_assets_exercise_thumbnail_placeholder = 2131232977;

    /**
     * Nineteen female category images run from 2131232978 to 2131232996. The male set of the same
     * 19 names starts at 2131233021, which is 43 higher, because 24 other names sort between
     * 'female' and 'male'.
     */
    public static int src_styleguide_assets_femaleabdominals = 2131232978;

    public static int src_styleguide_assets_femaleabductors = 2131232979;

    public static int src_styleguide_assets_femaleadductors = 2131232980;

    public static int src_styleguide_assets_femalebiceps = 2131232981;

    public static int src_styleguide_assets_femalecalves = 2131232982;

    public static int src_styleguide_assets_femalecardio = 2131232983;

    public static int src_styleguide_assets_femalechest = 2131232984;

    public static int src_styleguide_assets_femaleforearms = 2131232985;

    public static int src_styleguide_assets_femalefull_body = 2131232986;

    public static int src_styleguide_assets_femaleglutes = 2131232987;

    public static int src_styleguide_assets_femalehamstrings = 2131232988;

    public static int src_styleguide_assets_femalelats = 2131232989;

    public static int src_styleguide_assets_femalelower_back = 2131232990;

    public static int src_styleguide_assets_femaleneck = 2131232991;

    public static int src_styleguide_assets_femalequadriceps = 2131232992;

    public static int src_styleguide_assets_femaleshoulders = 2131232993;

    public static int src_styleguide_assets_femaletraps = 2131232994;

    public static int src_styleguide_assets_femaletriceps = 2131232995;

    public static int src_styleguide_assets_femaleupper_back = 2131232996;

    public static int src_styleguide_assets_fire = 2131232997;

    public static int src_styleguide_assets_googlemapslogogray = 2131232998;

    public static int src_styleguide_assets_googlemapslogowhite = 2131232999;

    public static int src_styleguide_assets_heart = 2131233000;

    public static int src_styleguide_assets_hevyicon = 2131233001;

    public static int src_styleguide_assets_hevylogo = 2131233002;

    public static int src_styleguide_assets_hevypro = 2131233003;

    public static int src_styleguide_assets_hevyprodark = 2131233004;

    public static int src_styleguide_assets_imessage = 2131233005;

    public static int src_styleguide_assets_ioscontactsicon = 2131233006;

    public static int src_styleguide_assets_iossettingsicon = 2131233007;

    /**
     * The numbered troubleshooting images use two-digit numbers, 01 to 06, so spelling order
     * matches number order across nine fields from 2131233008. The three unnumbered names come
     * last, at 2131233017 to 2131233019, because digits sort before letters.
     */
    public static int src_styleguide_assets_livesynctroubleshooting_01_routines = 2131233008;

    public static int src_styleguide_assets_livesynctroubleshooting_02_phoneconnectivity = 2131233009;

    public static int src_styleguide_assets_livesynctroubleshooting_02_watchconnectivity = 2131233010;

    public static int src_styleguide_assets_livesynctroubleshooting_03_phone = 2131233011;

    public static int src_styleguide_assets_livesynctroubleshooting_03_wifiicon = 2131233012;

    public static int src_styleguide_assets_livesynctroubleshooting_04_closewatch = 2131233013;

    public static int src_styleguide_assets_livesynctroubleshooting_05_update = 2131233014;

    public static int src_styleguide_assets_livesynctroubleshooting_06_reinstall1 = 2131233015;

    public static int src_styleguide_assets_livesynctroubleshooting_06_reinstall2 = 2131233016;

    public static int src_styleguide_assets_livesynctroubleshooting_isphoneconnected = 2131233017;

    public static int src_styleguide_assets_livesynctroubleshooting_restart = 2131233018;

    public static int src_styleguide_assets_livesynctroubleshooting_watchisconnectedtophone = 2131233019;

    public static int src_styleguide_assets_logodark = 2131233020;

    /**
     * The male set of the 19 category names runs from 2131233021 to 2131233039. Each male image is
     * 43 above the female image of the same name; for chest, 2131233027 against 2131232984.
     */
    public static int src_styleguide_assets_maleabdominals = 2131233021;

    public static int src_styleguide_assets_maleabductors = 2131233022;

    public static int src_styleguide_assets_maleadductors = 2131233023;

    public static int src_styleguide_assets_malebiceps = 2131233024;

    public static int src_styleguide_assets_malecalves = 2131233025;

    public static int src_styleguide_assets_malecardio = 2131233026;

    public static int src_styleguide_assets_malechest = 2131233027;

    public static int src_styleguide_assets_maleforearms = 2131233028;

    public static int src_styleguide_assets_malefull_body = 2131233029;

    public static int src_styleguide_assets_maleglutes = 2131233030;

    public static int src_styleguide_assets_malehamstrings = 2131233031;

    public static int src_styleguide_assets_malelats = 2131233032;

    public static int src_styleguide_assets_malelower_back = 2131233033;

    public static int src_styleguide_assets_maleneck = 2131233034;

    public static int src_styleguide_assets_malequadriceps = 2131233035;

    public static int src_styleguide_assets_maleshoulders = 2131233036;

    public static int src_styleguide_assets_maletraps = 2131233037;

    public static int src_styleguide_assets_maletriceps = 2131233038;

    public static int src_styleguide_assets_maleupper_back = 2131233039;

    public static int src_styleguide_assets_micro_verified_tick = 2131233040;

    public static int src_styleguide_assets_other = 2131233041;

    /**
     * Nine social images, from 2131233042 to 2131233050, ordered by the spelling of the suffix.
     */
    public static int src_styleguide_assets_social_facebook = 2131233042;

    public static int src_styleguide_assets_social_instagram = 2131233043;

    public static int src_styleguide_assets_social_messenger = 2131233044;

    public static int src_styleguide_assets_social_reddit = 2131233045;

    public static int src_styleguide_assets_social_snapchat = 2131233046;

    public static int src_styleguide_assets_social_tiktok = 2131233047;

    public static int src_styleguide_assets_social_twitter = 2131233048;

    public static int src_styleguide_assets_social_whatsapp = 2131233049;

    public static int src_styleguide_assets_social_youtube = 2131233050;

    /**
     * The tab bar images come in pairs, each bare name followed by its active variant. The eight
     * fields run from 2131233051 to 2131233058, so each active image is one above its plain one.
     */
    public static int src_styleguide_assets_tabbarcoach = 2131233051;

    public static int src_styleguide_assets_tabbarcoachactive = 2131233052;

    public static int src_styleguide_assets_tabbarhome = 2131233053;

    public static int src_styleguide_assets_tabbarhomeactive = 2131233054;

    public static int src_styleguide_assets_tabbarprofile = 2131233055;

    public static int src_styleguide_assets_tabbarprofileactive = 2131233056;

    public static int src_styleguide_assets_tabbarworkout = 2131233057;

    public static int src_styleguide_assets_tabbarworkoutactive = 2131233058;

    public static int src_styleguide_assets_verified_tick = 2131233059;

    public static int src_styleguide_assets_warning = 2131233060;

    public static int src_styleguide_assets_watch = 2131233061;

    /**
     * Sixteen empty-state images, from 2131233062 to 2131233077, in spelling order.
     */
    public static int src_styleguide_emptystatecell_assets_bench = 2131233062;

    public static int src_styleguide_emptystatecell_assets_body = 2131233063;

    public static int src_styleguide_emptystatecell_assets_calendar = 2131233064;

    public static int src_styleguide_emptystatecell_assets_chart = 2131233065;

    public static int src_styleguide_emptystatecell_assets_contacts = 2131233066;

    public static int src_styleguide_emptystatecell_assets_dumbbell = 2131233067;

    public static int src_styleguide_emptystatecell_assets_exercises = 2131233068;

    public static int src_styleguide_emptystatecell_assets_history = 2131233069;

    public static int src_styleguide_emptystatecell_assets_injury = 2131233070;

    public static int src_styleguide_emptystatecell_assets_locationpin = 2131233071;

    public static int src_styleguide_emptystatecell_assets_network = 2131233072;

    public static int src_styleguide_emptystatecell_assets_notification = 2131233073;

    public static int src_styleguide_emptystatecell_assets_offline = 2131233074;

    public static int src_styleguide_emptystatecell_assets_pinnedexercisenote = 2131233075;

    public static int src_styleguide_emptystatecell_assets_routine = 2131233076;

    public static int src_styleguide_emptystatecell_assets_social = 2131233077;

    /**
     * The shareables folder sorts before shared because 'a' comes before 'd' at the sixth letter.
     * So its four images, 2131233078 to 2131233081, precede the shared icons.
     */
    public static int src_styleguide_shareables_assets_blueshareableslogo = 2131233078;

    public static int src_styleguide_shareables_assets_transparentshareablesbackground = 2131233079;

    public static int src_styleguide_shareables_assets_whitepattern = 2131233080;

    public static int src_styleguide_shareables_assets_whiteshareableslogo = 2131233081;

    /**
     * The 3dassets folder precedes the plain assets folder because '3' sorts before 'a'. Its 40
     * icons run from 2131233082 to 2131233121.
     */
    public static int src_styleguide_shared_icons_3dassets_airbike = 2131233082;

    public static int src_styleguide_shared_icons_3dassets_barbell = 2131233083;

    public static int src_styleguide_shared_icons_3dassets_battlerope = 2131233084;

    public static int src_styleguide_shared_icons_3dassets_bench = 2131233085;

    public static int src_styleguide_shared_icons_3dassets_body = 2131233086;

    public static int src_styleguide_shared_icons_3dassets_bodyweight = 2131233087;

    public static int src_styleguide_shared_icons_3dassets_cardio = 2131233088;

    public static int src_styleguide_shared_icons_3dassets_dipbar = 2131233089;

    public static int src_styleguide_shared_icons_3dassets_dualpulley = 2131233090;

    public static int src_styleguide_shared_icons_3dassets_dumbbell = 2131233091;

    public static int src_styleguide_shared_icons_3dassets_ellipticaltrainer = 2131233092;

    public static int src_styleguide_shared_icons_3dassets_ezbar = 2131233093;

    public static int src_styleguide_shared_icons_3dassets_flatbench = 2131233094;

    public static int src_styleguide_shared_icons_3dassets_gym = 2131233095;

    public static int src_styleguide_shared_icons_3dassets_house = 2131233096;

    public static int src_styleguide_shared_icons_3dassets_jumpingrope = 2131233097;

    public static int src_styleguide_shared_icons_3dassets_kettlebell = 2131233098;

    public static int src_styleguide_shared_icons_3dassets_landmine = 2131233099;

    public static int src_styleguide_shared_icons_3dassets_latpulldowncable = 2131233100;

    public static int src_styleguide_shared_icons_3dassets_legpress = 2131233101;

    public static int src_styleguide_shared_icons_3dassets_machine = 2131233102;

    public static int src_styleguide_shared_icons_3dassets_medicineball = 2131233103;

    public static int src_styleguide_shared_icons_3dassets_other = 2131233104;

    public static int src_styleguide_shared_icons_3dassets_plate = 2131233105;

    public static int src_styleguide_shared_icons_3dassets_platemachines = 2131233106;

    public static int src_styleguide_shared_icons_3dassets_pullupbar = 2131233107;

    public static int src_styleguide_shared_icons_3dassets_resistanceband = 2131233108;

    public static int src_styleguide_shared_icons_3dassets_rings = 2131233109;

    public static int src_styleguide_shared_icons_3dassets_rowingmachine = 2131233110;

    public static int src_styleguide_shared_icons_3dassets_singlecablemachine = 2131233111;

    public static int src_styleguide_shared_icons_3dassets_smithmachine = 2131233112;

    public static int src_styleguide_shared_icons_3dassets_spinning = 2131233113;

    public static int src_styleguide_shared_icons_3dassets_squatrack = 2131233114;

    public static int src_styleguide_shared_icons_3dassets_stackmachines = 2131233115;

    public static int src_styleguide_shared_icons_3dassets_stairmachine = 2131233116;

    public static int src_styleguide_shared_icons_3dassets_suspensionband = 2131233117;

    public static int src_styleguide_shared_icons_3dassets_tbar = 2131233118;

    public static int src_styleguide_shared_icons_3dassets_trapbar = 2131233119;

    public static int src_styleguide_shared_icons_3dassets_travel = 2131233120;

    public static int src_styleguide_shared_icons_3dassets_treadmill = 2131233121;

    /**
     * The plain shared icons start at 2131233122 and run to 2131233305 with no gaps, 184 fields.
     * The private constructor placed among them does not interrupt the numbering.
     */
    public static int src_styleguide_shared_icons_assets_addnote = 2131233122;

    public static int src_styleguide_shared_icons_assets_affiliate = 2131233123;

    public static int src_styleguide_shared_icons_assets_apple = 2131233124;

    public static int src_styleguide_shared_icons_assets_applewhite = 2131233125;

    public static int src_styleguide_shared_icons_assets_arrowleft = 2131233126;

    public static int src_styleguide_shared_icons_assets_arrowright = 2131233127;

    public static int src_styleguide_shared_icons_assets_attachment = 2131233128;

    public static int src_styleguide_shared_icons_assets_availableequipment = 2131233129;

    public static int src_styleguide_shared_icons_assets_background = 2131233130;

    public static int src_styleguide_shared_icons_assets_barchart = 2131233131;

    public static int src_styleguide_shared_icons_assets_benchrack = 2131233132;

    public static int src_styleguide_shared_icons_assets_bigdocument = 2131233133;

    public static int src_styleguide_shared_icons_assets_bigpin = 2131233134;

    public static int src_styleguide_shared_icons_assets_bigroutinenote = 2131233135;

    public static int src_styleguide_shared_icons_assets_block = 2131233136;

    public static int src_styleguide_shared_icons_assets_bluetick = 2131233137;

    public static int src_styleguide_shared_icons_assets_body = 2131233138;

    public static int src_styleguide_shared_icons_assets_briefcase = 2131233139;

    public static int src_styleguide_shared_icons_assets_bug = 2131233140;

    public static int src_styleguide_shared_icons_assets_bulb = 2131233141;

    public static int src_styleguide_shared_icons_assets_calendar = 2131233142;

    public static int src_styleguide_shared_icons_assets_camera = 2131233143;

    public static int src_styleguide_shared_icons_assets_cardio = 2131233144;

    public static int src_styleguide_shared_icons_assets_chart = 2131233145;

    public static int src_styleguide_shared_icons_assets_chat = 2131233146;

    public static int src_styleguide_shared_icons_assets_chatgpt = 2131233147;

    public static int src_styleguide_shared_icons_assets_chevrondown = 2131233148;

    public static int src_styleguide_shared_icons_assets_claude = 2131233149;

    public static int src_styleguide_shared_icons_assets_clear = 2131233150;

    public static int src_styleguide_shared_icons_assets_cleardark = 2131233151;

    public static int src_styleguide_shared_icons_assets_clock = 2131233152;

    public static int src_styleguide_shared_icons_assets_close = 2131233153;

    public static int src_styleguide_shared_icons_assets_comment = 2131233154;

    public static int src_styleguide_shared_icons_assets_comparison = 2131233155;

    public static int src_styleguide_shared_icons_assets_contacts = 2131233156;

    private drawable() {} // uninstantiable
    /**
     * Declared after the private constructor, but member order in a class body has no effect on
     * which class owns a field. This field and every later one still belong to drawable, and the
     * value picks up at 2131233157, one above the field just before the constructor.
     */
    public static int src_styleguide_shared_icons_assets_contactus =
        2131233157;
    /**
     * An initializer split across two lines compiles exactly like a one-line one; the value is the
     * number on the following line.
     */
    public static int src_styleguide_shared_icons_assets_copy =
        2131233158;
    public static int src_styleguide_shared_icons_assets_cross =
        2131233159;
    public static int src_styleguide_shared_icons_assets_decreasearrow =
        2131233160;
    public static int src_styleguide_shared_icons_assets_delete =
        2131233161;
    public static int src_styleguide_shared_icons_assets_deloadarrow =
        2131233162;
    public static int src_styleguide_shared_icons_assets_discover =
        2131233163;
    public static int src_styleguide_shared_icons_assets_dismisskeyboard =
        2131233164;
    public static int src_styleguide_shared_icons_assets_document =
        2131233165;
    public static int src_styleguide_shared_icons_assets_dotshorizontal =
        2131233166;
    public static int src_styleguide_shared_icons_assets_dotsvertical =
        2131233167;
    public static int src_styleguide_shared_icons_assets_drag =
        2131233168;
    public static int src_styleguide_shared_icons_assets_dumbbell =
        2131233169;
    public static int src_styleguide_shared_icons_assets_edit =
        2131233170;
    public static int src_styleguide_shared_icons_assets_email =
        2131233171;
    public static int src_styleguide_shared_icons_assets_exercise =
        2131233172;
    public static int src_styleguide_shared_icons_assets_export =
        2131233173;
    public static int src_styleguide_shared_icons_assets_eye =
        2131233174;
    public static int src_styleguide_shared_icons_assets_facebook =
        2131233175;
    public static int src_styleguide_shared_icons_assets_female =
        2131233176;
    public static int src_styleguide_shared_icons_assets_fieldinvalid =
        2131233177;
    public static int src_styleguide_shared_icons_assets_fieldvalid =
        2131233178;
    public static int src_styleguide_shared_icons_assets_file =
        2131233179;
    public static int src_styleguide_shared_icons_assets_filters =
        2131233180;
    public static int src_styleguide_shared_icons_assets_flag =
        2131233181;
    public static int src_styleguide_shared_icons_assets_flame =
        2131233182;
    public static int src_styleguide_shared_icons_assets_flashoff =
        2131233183;
    public static int src_styleguide_shared_icons_assets_flashon =
        2131233184;
    public static int src_styleguide_shared_icons_assets_folder =
        2131233185;
    public static int src_styleguide_shared_icons_assets_foldercreate =
        2131233186;
    public static int src_styleguide_shared_icons_assets_google =
        2131233187;
    public static int src_styleguide_shared_icons_assets_heart =
        2131233188;
    public static int src_styleguide_shared_icons_assets_heartcolored =
        2131233189;
    public static int src_styleguide_shared_icons_assets_hevy =
        2131233190;
    public static int src_styleguide_shared_icons_assets_hevycoach =
        2131233191;
    public static int src_styleguide_shared_icons_assets_hevytrainer =
        2131233192;
    public static int src_styleguide_shared_icons_assets_history =
        2131233193;
    public static int src_styleguide_shared_icons_assets_home =
        2131233194;
    public static int src_styleguide_shared_icons_assets_image =
        2131233195;
    public static int src_styleguide_shared_icons_assets_import =
        2131233196;
    public static int src_styleguide_shared_icons_assets_increasearrow =
        2131233197;
    public static int src_styleguide_shared_icons_assets_info =
        2131233198;
    public static int src_styleguide_shared_icons_assets_infodarkgrey =
        2131233199;
    public static int src_styleguide_shared_icons_assets_infograph =
        2131233200;
    public static int src_styleguide_shared_icons_assets_infogrey =
        2131233201;
    public static int src_styleguide_shared_icons_assets_injury =
        2131233202;
    public static int src_styleguide_shared_icons_assets_invite =
        2131233203;
    public static int src_styleguide_shared_icons_assets_keyboardarrowdown =
        2131233204;
    public static int src_styleguide_shared_icons_assets_largegym =
        2131233205;
    public static int src_styleguide_shared_icons_assets_level =
        2131233206;
    public static int src_styleguide_shared_icons_assets_leveladvanced =
        2131233207;
    public static int src_styleguide_shared_icons_assets_levelbeginner =
        2131233208;
    public static int src_styleguide_shared_icons_assets_levelintermediate =
        2131233209;
    public static int src_styleguide_shared_icons_assets_like =
        2131233210;
    public static int src_styleguide_shared_icons_assets_likeactive =
        2131233211;
    public static int src_styleguide_shared_icons_assets_link =
        2131233212;
    public static int src_styleguide_shared_icons_assets_llm =
        2131233213;
    public static int src_styleguide_shared_icons_assets_locationarrow =
        2131233214;
    public static int src_styleguide_shared_icons_assets_locationpin =
        2131233215;
    public static int src_styleguide_shared_icons_assets_lock =
        2131233216;
    public static int src_styleguide_shared_icons_assets_longpress =
        2131233217;
    public static int src_styleguide_shared_icons_assets_machine =
        2131233218;
    public static int src_styleguide_shared_icons_assets_male =
        2131233219;
    /**
     * The micro icon series has 19 fields, from 2131233220 to 2131233238, ordered by the text
     * after the micro prefix.
     */
    public static int src_styleguide_shared_icons_assets_microarrowdown =
        2131233220;
    public static int src_styleguide_shared_icons_assets_microarrowup =
        2131233221;
    public static int src_styleguide_shared_icons_assets_microchevrondown =
        2131233222;
    public static int src_styleguide_shared_icons_assets_microchevronleft =
        2131233223;
    public static int src_styleguide_shared_icons_assets_microchevronright =
        2131233224;
    public static int src_styleguide_shared_icons_assets_microcommentfilled =
        2131233225;
    public static int src_styleguide_shared_icons_assets_microcross =
        2131233226;
    public static int src_styleguide_shared_icons_assets_microdumbbell =
        2131233227;
    public static int src_styleguide_shared_icons_assets_microfilters =
        2131233228;
    public static int src_styleguide_shared_icons_assets_microlike =
        2131233229;
    public static int src_styleguide_shared_icons_assets_microlikeactive =
        2131233230;
    public static int src_styleguide_shared_icons_assets_microminus =
        2131233231;
    public static int src_styleguide_shared_icons_assets_micromoon =
        2131233232;
    public static int src_styleguide_shared_icons_assets_micropadlock =
        2131233233;
    public static int src_styleguide_shared_icons_assets_micropause =
        2131233234;
    public static int src_styleguide_shared_icons_assets_microplay =
        2131233235;
    public static int src_styleguide_shared_icons_assets_microplus =
        2131233236;
    /**
     * Sorts among the micro icons because its name begins with the same five letters. Its place
     * between microplus and microtick comes from spelling alone ('p' < 's' < 't'), at 2131233237.
     */
    public static int src_styleguide_shared_icons_assets_microscope =
        2131233237;
    public static int src_styleguide_shared_icons_assets_microtick =
        2131233238;
    public static int src_styleguide_shared_icons_assets_minus =
        2131233239;
    public static int src_styleguide_shared_icons_assets_moon =
        2131233240;
    public static int src_styleguide_shared_icons_assets_muscle =
        2131233241;
    public static int src_styleguide_shared_icons_assets_notification =
        2131233242;
    public static int src_styleguide_shared_icons_assets_open =
        2131233243;
    public static int src_styleguide_shared_icons_assets_othersex =
        2131233244;
    public static int src_styleguide_shared_icons_assets_otherwatch =
        2131233245;
    public static int src_styleguide_shared_icons_assets_overlay =
        2131233246;
    public static int src_styleguide_shared_icons_assets_pin =
        2131233247;
    public static int src_styleguide_shared_icons_assets_platecalculator =
        2131233248;
    public static int src_styleguide_shared_icons_assets_playstore =
        2131233249;
    public static int src_styleguide_shared_icons_assets_plus =
        2131233250;
    public static int src_styleguide_shared_icons_assets_podium =
        2131233251;
    /**
     * A separate field named yearlyprbadge sits near the end of this folder, at 2131233305; the
     * two share a suffix but not a value.
     */
    public static int src_styleguide_shared_icons_assets_prbadge =
        2131233252;
    public static int src_styleguide_shared_icons_assets_privacy =
        2131233253;
    public static int src_styleguide_shared_icons_assets_pro =
        2131233254;
    public static int src_styleguide_shared_icons_assets_profile =
        2131233255;
    public static int src_styleguide_shared_icons_assets_programvariety =
        2131233256;
    public static int src_styleguide_shared_icons_assets_progressiveoverload =
        2131233257;
    public static int src_styleguide_shared_icons_assets_question =
        2131233258;
    public static int src_styleguide_shared_icons_assets_redalert =
        2131233259;
    public static int src_styleguide_shared_icons_assets_refresh =
        2131233260;
    public static int src_styleguide_shared_icons_assets_remove =
        2131233261;
    public static int src_styleguide_shared_icons_assets_reorder =
        2131233262;
    public static int src_styleguide_shared_icons_assets_replace =
        2131233263;
    public static int src_styleguide_shared_icons_assets_report =
        2131233264;
    public static int src_styleguide_shared_icons_assets_repsstats =
        2131233265;
    public static int src_styleguide_shared_icons_assets_resttimer =
        2131233266;
    public static int src_styleguide_shared_icons_assets_routine =
        2131233267;
    public static int src_styleguide_shared_icons_assets_routinenote =
        2131233268;
    public static int src_styleguide_shared_icons_assets_ruler =
        2131233269;
    public static int src_styleguide_shared_icons_assets_save =
        2131233270;
    public static int src_styleguide_shared_icons_assets_scale =
        2131233271;
    public static int src_styleguide_shared_icons_assets_search =
        2131233272;
    public static int src_styleguide_shared_icons_assets_sendmessage =
        2131233273;
    public static int src_styleguide_shared_icons_assets_settings =
        2131233274;
    public static int src_styleguide_shared_icons_assets_share =
        2131233275;
    public static int src_styleguide_shared_icons_assets_singleimage =
        2131233276;
    public static int src_styleguide_shared_icons_assets_smallgym =
        2131233277;
    public static int src_styleguide_shared_icons_assets_smallresttimer =
        2131233278;
    public static int src_styleguide_shared_icons_assets_social =
        2131233279;
    public static int src_styleguide_shared_icons_assets_spidergraph =
        2131233280;
    public static int src_styleguide_shared_icons_assets_splittype =
        2131233281;
    public static int src_styleguide_shared_icons_assets_star =
        2131233282;
    public static int src_styleguide_shared_icons_assets_stats =
        2131233283;
    public static int src_styleguide_shared_icons_assets_sync =
        2131233284;
    public static int src_styleguide_shared_icons_assets_tap =
        2131233285;
    public static int src_styleguide_shared_icons_assets_target =
        2131233286;
    public static int src_styleguide_shared_icons_assets_tick =
        2131233287;
    public static int src_styleguide_shared_icons_assets_timer =
        2131233288;
    public static int src_styleguide_shared_icons_assets_tips =
        2131233289;
    public static int src_styleguide_shared_icons_assets_tooltip =
        2131233290;
    public static int src_styleguide_shared_icons_assets_tooltipdark =
        2131233291;
    public static int src_styleguide_shared_icons_assets_tooltipgreyultradark =
        2131233292;
    public static int src_styleguide_shared_icons_assets_torso =
        2131233293;
    public static int src_styleguide_shared_icons_assets_trainercalendar =
        2131233294;
    public static int src_styleguide_shared_icons_assets_trainerprogram =
        2131233295;
    public static int src_styleguide_shared_icons_assets_trainertag =
        2131233296;
    /**
     * The two unit icons are adjacent, kg before lbs by spelling, at 2131233297 and 2131233298.
     */
    public static int src_styleguide_shared_icons_assets_unit_kg =
        2131233297;
    public static int src_styleguide_shared_icons_assets_unit_lbs =
        2131233298;
    public static int src_styleguide_shared_icons_assets_warmupcalculator =
        2131233299;
    public static int src_styleguide_shared_icons_assets_warning =
        2131233300;
    public static int src_styleguide_shared_icons_assets_warninglight =
        2131233301;
    public static int src_styleguide_shared_icons_assets_watch =
        2131233302;
    public static int src_styleguide_shared_icons_assets_weeklycheckin =
        2131233303;
    public static int src_styleguide_shared_icons_assets_weight =
        2131233304;
    public static int src_styleguide_shared_icons_assets_yearlyprbadge =
        2131233305;
    /**
     * A different folder under shared, placed after icons because 'i' sorts before 'p'. Its value,
     * 2131233306, is one above the last icon.
     */
    public static int src_styleguide_shared_probadge_pro =
        2131233306;
    /**
     * The utils folder follows styleguide because 's' sorts before 'u'. This image shares its
     * ending with the styleguide placeholder at 2131232977, but its own value is 2131233307, so
     * the folder prefix decides which image is read.
     */
    public static int src_utils_timer_notifications_assets_exercise_thumbnail_placeholder =
        2131233307;
    /**
     * Thirteen comparison images run from 2131233308 to 2131233320 in spelling order. The last of
     * them closes the src_ run.
     */
    public static int src_utils_volumecomparisionasset_assets_airplane =
        2131233308;
    public static int src_utils_volumecomparisionasset_assets_bus =
        2131233309;
    public static int src_utils_volumecomparisionasset_assets_car =
        2131233310;
    public static int src_utils_volumecomparisionasset_assets_elephant =
        2131233311;
    public static int src_utils_volumecomparisionasset_assets_helicopter =
        2131233312;
    public static int src_utils_volumecomparisionasset_assets_jet =
        2131233313;
    public static int src_utils_volumecomparisionasset_assets_motorcycle =
        2131233314;
    public static int src_utils_volumecomparisionasset_assets_pickuptruck =
        2131233315;
    public static int src_utils_volumecomparisionasset_assets_shark =
        2131233316;
    public static int src_utils_volumecomparisionasset_assets_trex =
        2131233317;
    public static int src_utils_volumecomparisionasset_assets_truck =
        2131233318;
    public static int src_utils_volumecomparisionasset_assets_van =
        2131233319;
    public static int src_utils_volumecomparisionasset_assets_yacht =
        2131233320;
    /**
     * Follows the src_ run directly, at 2131233321, because 'src' sorts before 'streak' ('r'
     * before 't').
     */
    public static int streak_icon =
        2131233321;
    public static int streak_preview =
        2131233322;
    /**
     * Four above streak_preview (2131233326 − 2131233322), the first gap since the src_ run began;
     * no drawable field holds 2131233323 to 2131233325.
     */
    public static int weekly_data_preview =
        2131233326;
    /**
     * The highest drawable value, 2131233327. Every drawable value lies between 2131230762 and
     * this number, well below the id range that starts at 2131362433.
     */
    public static int workout =
        2131233327;
  }

  /**
   * Holds view identifiers. The 13 entries with the ongoing_notification prefix run from
   * 2131362433 to 2131362445 without gaps: seven collapsed, then six expanded. One more entry
   * follows at 2131362507.
   */
  public static final class id {
    private id() {} // uninstantiable
    /**
     * Collapsed and expanded entries with the same suffix are seven apart through set_info_text;
     * for exercise_title, 2131362440 − 2131362433 = 7. For timer_section they are only six apart
     * (2131362445 − 2131362439), because the collapsed list has a static_section entry that the
     * expanded list does not. Read each field by name.
     */
    public static int ongoing_notification_collapsed_exercise_title =
        2131362433;
    public static int ongoing_notification_collapsed_image =
        2131362434;
    public static int ongoing_notification_collapsed_progress_bar =
        2131362435;
    public static int ongoing_notification_collapsed_rest_timer_text =
        2131362436;
    public static int ongoing_notification_collapsed_set_info_text =
        2131362437;
    /**
     * Sorts between set_info_text and timer_section ('se' < 'st' < 't') at 2131362438, and it has
     * no expanded counterpart in this group.
     */
    public static int ongoing_notification_collapsed_static_section =
        2131362438;
    public static int ongoing_notification_collapsed_timer_section =
        2131362439;
    public static int ongoing_notification_expanded_exercise_title =
        2131362440;
    public static int ongoing_notification_expanded_image =
        2131362441;
    public static int ongoing_notification_expanded_progress_bar =
        2131362442;
    public static int ongoing_notification_expanded_rest_timer_text =
        2131362443;
    public static int ongoing_notification_expanded_set_info_text =
        2131362444;
    public static int ongoing_notification_expanded_timer_section =
        2131362445;
    /**
     * Sits 62 above the last notification id (2131362507 − 2131362445); the id values keep rising
     * down the list but need not be contiguous.
     */
    public static int react_native_fragment =
        2131362507;
  }

  /**
   * Holds one integer resource identifier, 2131427403, in a range of its own between the id and
   * layout ranges.
   */
  public static final class integer {
    private integer() {} // uninstantiable
    /**
     * Holds the key of an integer value, not the port number itself. The string group's
     * react_native_dev_server_ip is a separate key, at 2131886937, and nothing here ties the two
     * together.
     */
    public static int react_native_dev_server_port =
        2131427403;
  }

  /**
   * Holds layout identifiers. The two notification layouts are consecutive, and the widget
   * configuration layout is 582 higher (2131559800 − 2131559218).
   */
  public static final class layout {
    private layout() {} // uninstantiable
    /**
     * Its name matches the prefix of seven id entries. The match is only textual; nothing in this
     * file checks that those ids belong to this layout.
     */
    public static int ongoing_notification_collapsed =
        2131559217;
    public static int ongoing_notification_expanded =
        2131559218;
    public static int widget_config_activity_layout =
        2131559800;
  }

  /**
   * Holds the four mipmap identifiers, 2131689472 to 2131689475, without gaps.
   */
  public static final class mipmap {
    private mipmap() {} // uninstantiable
    /**
     * ic_launcher precedes ic_launcher_foreground and ic_launcher_round because a name sorts ahead
     * of longer names that begin with it; 'f' before 'r' orders the other two.
     */
    public static int ic_launcher =
        2131689472;
    public static int ic_launcher_foreground =
        2131689473;
    /**
     * Same simple name as a drawable field (2131231018). This one is 2131689474, and the holder
     * named in the reference decides which a caller gets.
     */
    public static int ic_launcher_round =
        2131689474;
    public static int ic_stat_android_push_icon =
        2131689475;
  }

  /**
   * Holds raw resource identifiers from 2131820544 to 2131820566. They rise down the list, with
   * gaps after boxing_bell (four) and after futuristic (two).
   */
  public static final class raw {
    private raw() {} // uninstantiable
    public static int alarm =
        2131820544;
    public static int boxing_bell =
        2131820545;
    /**
     * Four above the previous field (2131820549 − 2131820545). As in the other groups, stepping
     * through values one at a time would not enumerate the raw entries.
     */
    public static int futuristic =
        2131820549;
    public static int keep =
        2131820551;
    /**
     * The three livepr entries appear as high, low, normal, their spelling order, at 2131820552 to
     * 2131820554. The list order is not a ranking by level. The set_complete entries below follow
     * the same rule, with high, low, medium.
     */
    public static int livepr_high =
        2131820552;
    public static int livepr_low =
        2131820553;
    public static int livepr_normal =
        2131820554;
    public static int original =
        2131820555;
    public static int set_complete_high =
        2131820556;
    public static int set_complete_low =
        2131820557;
    public static int set_complete_medium =
        2131820558;
    /**
     * The seven src_ raw entries run from 2131820559 to 2131820565, placed between
     * set_complete_medium and ting_ting by spelling.
     */
    public static int src_screens_feed_onboarding_assets_onboarding_tutorial =
        2131820559;
    /**
     * The six entries under the fonts folder name sort as 400, 600, 700 and then the ext variants,
     * because digits sort before letters.
     */
    public static int src_screens_yearinreview2026_assets_fonts_figtree400 =
        2131820560;
    public static int src_screens_yearinreview2026_assets_fonts_figtree600 =
        2131820561;
    public static int src_screens_yearinreview2026_assets_fonts_figtree700 =
        2131820562;
    public static int src_screens_yearinreview2026_assets_fonts_figtreeext400 =
        2131820563;
    public static int src_screens_yearinreview2026_assets_fonts_figtreeext600 =
        2131820564;
    public static int src_screens_yearinreview2026_assets_fonts_figtreeext700 =
        2131820565;
    /**
     * The highest raw value, 2131820566.
     */
    public static int ting_ting =
        2131820566;
  }

  /**
   * Holds string identifiers from 2131886108 to 2131887011. The group opens with 36 consecutive
   * androidWidgets entries and then continues with gaps.
   */
  public static final class string {
    private string() {} // uninstantiable
    /**
     * Mixed-case names sort by character code, so uppercase letters come before lowercase.
     * dataRange precedes dataType ('R' before 'T'), and setUpWidget later precedes sets ('U'
     * before 's').
     */
    public static int androidWidgets_dataRange =
        2131886108;
    public static int androidWidgets_dataType =
        2131886109;
    /**
     * day and days are separate fields, 2131886110 and 2131886111. Several units come as such
     * singular and plural pairs, each its own key.
     */
    public static int androidWidgets_day =
        2131886110;
    public static int androidWidgets_days =
        2131886111;
    public static int androidWidgets_done =
        2131886112;
    public static int androidWidgets_duration =
        2131886113;
    public static int androidWidgets_emptyFolder =
        2131886114;
    public static int androidWidgets_folder =
        2131886115;
    public static int androidWidgets_hour =
        2131886116;
    public static int androidWidgets_hours =
        2131886117;
    public static int androidWidgets_hours_short =
        2131886118;
    /**
     * last3months, last7days and lastWeek run from 2131886119 to 2131886121, because digits sort
     * before uppercase letters and those before lowercase. latestRoutines follows at 2131886122,
     * since 's' sorts before 't'.
     */
    public static int androidWidgets_last3months =
        2131886119;
    public static int androidWidgets_last7days =
        2131886120;
    public static int androidWidgets_lastWeek =
        2131886121;
    public static int androidWidgets_latestRoutines =
        2131886122;
    public static int androidWidgets_logMeasurement =
        2131886123;
    public static int androidWidgets_logWorkout =
        2131886124;
    /**
     * minute, minute_short, minutes and minutes_short take 2131886125 to 2131886128. '_' sorts
     * before 's', so minute_short comes ahead of minutes.
     */
    public static int androidWidgets_minute =
        2131886125;
    public static int androidWidgets_minute_short =
        2131886126;
    public static int androidWidgets_minutes =
        2131886127;
    public static int androidWidgets_minutes_short =
        2131886128;
    public static int androidWidgets_quickAccess =
        2131886129;
    public static int androidWidgets_reps =
        2131886130;
    public static int androidWidgets_rest =
        2131886131;
    public static int androidWidgets_restDay =
        2131886132;
    public static int androidWidgets_routine =
        2131886133;
    public static int androidWidgets_routines =
        2131886134;
    public static int androidWidgets_setUpWidget =
        2131886135;
    public static int androidWidgets_sets =
        2131886136;
    public static int androidWidgets_startRoutine =
        2131886137;
    public static int androidWidgets_streak =
        2131886138;
    public static int androidWidgets_thisWeek =
        2131886139;
    public static int androidWidgets_volume =
        2131886140;
    public static int androidWidgets_weeks =
        2131886141;
    public static int androidWidgets_workout =
        2131886142;
    public static int androidWidgets_workouts =
        2131886143;
    /**
     * Two above the last androidWidgets entry (2131886145 − 2131886143); from here the string
     * values skip numbers freely.
     */
    public static int app_name =
        2131886145;
    /**
     * Each widget has a description entry and a name entry, description first because 'd' sorts
     * before 'n'. The pair's values differ by one, here 2131886172 and 2131886173.
     */
    public static int calendar_stats_widget_description =
        2131886172;
    public static int calendar_stats_widget_name =
        2131886173;
    /**
     * calendar_stats sorts before calendar_widget ('s' before 'w'), so the plain calendar pair,
     * 2131886174 and 2131886175, comes second.
     */
    public static int calendar_widget_description =
        2131886174;
    public static int calendar_widget_name =
        2131886175;
    /**
     * A gap of 42 separates this entry from the calendar entries (2131886217 − 2131886175).
     */
    public static int chart_widget_description =
        2131886217;
    public static int chart_widget_name =
        2131886218;
    public static int day_routine_widget_description =
        2131886243;
    public static int day_routine_widget_name =
        2131886244;
    /**
     * From here several entries name client ids, keys and project settings. Each field holds only
     * the int key of a string, so the text itself is never in this class and has to be resolved by
     * that number.
     */
    public static int default_web_client_id =
        2131886249;
    public static int facebook_app_id =
        2131886332;
    public static int firebase_database_url =
        2131886341;
    public static int gcm_defaultSenderId =
        2131886342;
    public static int google_api_key =
        2131886350;
    public static int google_app_id =
        2131886351;
    public static int google_crash_reporting_api_key =
        2131886352;
    public static int google_maps_api_key =
        2131886353;
    public static int google_storage_bucket =
        2131886354;
    public static int last_routines_widget_description =
        2131886467;
    public static int last_routines_widget_name =
        2131886468;
    public static int last_workouts_widget_description =
        2131886469;
    public static int last_workouts_widget_name =
        2131886470;
    /**
     * project_id at 2131886931 and the quick_access pair after it are consecutive though
     * unrelated; adjacency comes only from spelling.
     */
    public static int project_id =
        2131886931;
    public static int quick_access_widget_description =
        2131886932;
    public static int quick_access_widget_name =
        2131886933;
    /**
     * Key of a string entry. Its companion port key is in the integer group, as
     * react_native_dev_server_port at 2131427403, in a different range.
     */
    public static int react_native_dev_server_ip =
        2131886937;
    /**
     * The rest timer texts run from 2131886938 to 2131886943. add_15s precedes
     * add_exercise_button_text because '1' sorts before 'e'. subtract_15s lands five places after
     * add_15s because the button texts sort between them.
     */
    public static int rest_timer_add_15s =
        2131886938;
    public static int rest_timer_add_exercise_button_text =
        2131886939;
    public static int rest_timer_complete_set_button_text =
        2131886940;
    public static int rest_timer_open_app_button_text =
        2131886941;
    public static int rest_timer_skip_button_text =
        2131886942;
    public static int rest_timer_subtract_15s =
        2131886943;
    /**
     * rest_widget follows rest_timer ('t' before 'w') and continues the description-then-name
     * pattern, at 2131886944 and 2131886945.
     */
    public static int rest_widget_description =
        2131886944;
    public static int rest_widget_name =
        2131886945;
    public static int snapchat_client_id =
        2131886959;
    public static int streak_widget_description =
        2131886972;
    public static int streak_widget_name =
        2131886973;
    public static int syncing_health_data_notification_text =
        2131886976;
    /**
     * The two wear entries are adjacent, 2131887008 and 2131887009, capability before launch by
     * spelling. The array group's only field has a similar name but a separate value, 2130903040.
     */
    public static int wear_capability =
        2131887008;
    public static int wear_launch_scheme =
        2131887009;
    public static int weekly_stats_widget_description =
        2131887010;
    /**
     * The highest string value, 2131887011. Its stem also appears in the xml group as
     * weekly_stats_widget_provider_info, a separate key.
     */
    public static int weekly_stats_widget_name =
        2131887011;
  }

  /**
   * Holds two style identifiers, 1034 apart (2131952663 − 2131951629).
   */
  public static final class style {
    private style() {} // uninstantiable
    /**
     * AppTheme precedes Theme_FullScreenDialog because 'A' sorts before 'T'; the underscore is
     * part of the field name as spelled.
     */
    public static int AppTheme =
        2131951629;
    public static int Theme_FullScreenDialog =
        2131952663;
  }

  /**
   * Holds 12 xml identifiers from 2132082688 to 2132082710. Ten end in _widget_provider_info, and
   * for each of those the string group has a _widget_name and a _widget_description entry with the
   * same stem. That link exists only in the names.
   */
  public static final class xml {
    private xml() {} // uninstantiable
    public static int calendar_stats_widget_provider_info =
        2132082688;
    public static int calendar_widget_provider_info =
        2132082689;
    public static int chart_widget_provider_info =
        2132082690;
    /**
     * Two above chart_widget_provider_info (2132082692 − 2132082690), one of several gaps in this
     * group.
     */
    public static int day_routine_widget_provider_info =
        2132082692;
    /**
     * file_provider_paths and filepaths are different fields, two apart at 2132082693 and
     * 2132082695. 'file_' precedes 'filep' because '_' sorts before 'p'.
     */
    public static int file_provider_paths =
        2132082693;
    public static int filepaths =
        2132082695;
    public static int last_routines_widget_provider_info =
        2132082697;
    public static int last_workouts_widget_provider_info =
        2132082698;
    /**
     * A gap of seven after last_workouts (2132082705 − 2132082698); quick_access and rest then run
     * consecutively.
     */
    public static int quick_access_widget_provider_info =
        2132082705;
    public static int rest_widget_provider_info =
        2132082706;
    public static int streak_widget_provider_info =
        2132082709;
    /**
     * The highest value in the file, 2132082710. It is 15400937 below Integer.MAX_VALUE, so every
     * identifier here is a positive int and none needs a long.
     */
    public static int weekly_stats_widget_provider_info =
        2132082710;
  }
}
