package com.bradelix;

// Resource identifier constants for the array, color, dimen and drawable resource groups.
public final class AppResources {
  /**
   * Private constructor: this holder and its nested groups carry only static fields and are never
   * instantiated.
   */
  private AppResources() {}

  /**
   * Array resource IDs. 2130903040 is 0x7F030000: high byte 0x7F, type byte 0x03, entry 0x0000.
   * Every ID within one group shares the same type byte, so no array ID can equal an ID from the
   * color, dimen or drawable groups.
   */
  public static final class array {
    /**
     * These fields are not final, so they are not compile-time constants. They cannot be used as
     * switch case labels, and each use reads the field at run time.
     */
    public static int android_wear_capabilities = 2130903040;

    /**
     * Private for the same reason as the outer constructor. Each nested group is reached only
     * through its static fields.
     */
    private array() {}
  }

  /**
   * Color resource IDs. 2131099808 is 0x7F0600A0, type byte 0x06. hevy_primary is the next entry,
   * 0x7F0600A1.
   */
  public static final class color {
    /**
     * hevy_icon and hevy_primary are adjacent color entries, so hevy_primary is one greater than
     * hevy_icon.
     */
    public static int hevy_icon = 2131099808;
    public static int hevy_primary = 2131099809;

    private color() {}
  }

  /**
   * Dimen resource IDs, type byte 0x07. For example, 2131166276 is 0x7F070444. These values are
   * identifiers, not sizes. Resolve them through the platform Resources lookup to get the actual
   * dimension, and never use the number itself as pixels.
   */
  public static final class dimen {
    /**
     * The dimen values skip numbers (2131166276, then 2131166278), so do not assume that
     * neighbouring names have neighbouring IDs in this group.
     */
    public static int notification_button_text_size = 2131166276;
    public static int notification_image_size = 2131166278;
    public static int notification_text_size = 2131166288;
    public static int notification_title_text_size = 2131166289;
    /**
     * Width and height are separate entries, so each must be resolved separately. Neither is
     * derived from the other here.
     */
    public static int splash_logo_height = 2131166303;
    public static int splash_logo_width = 2131166304;

    private dimen() {}
  }

  /**
   * Drawable resource IDs, type byte 0x08. For example, 2131230762 is 0x7F08002A. Within this
   * group the values rise in the same order as the names sort, so the order of declarations
   * follows the numbers.
   */
  public static final class drawable {
    /**
     * This pair and the pair below differ only in the segment after reactnavigationelements and in
     * the hash. Each name is its own drawable with its own ID, so code that references one pair
     * gets only that pair's files.
     */
    public static int _node_modules_pnpm_reactnavigationelements1313_reactnavigationnative602_reactnative0815_b_4ef8293effd996ce4ad541c70b224afd_node_modules_reactnavigation_elements_src_assets_backicon = 2131230762;
    public static int _node_modules_pnpm_reactnavigationelements1313_reactnavigationnative602_reactnative0815_b_4ef8293effd996ce4ad541c70b224afd_node_modules_reactnavigation_elements_src_assets_backiconmask = 2131230763;
    public static int _node_modules_pnpm_reactnavigationelements1331_reactnavigationnative602_reactnative0815_b_a5c452ce57393fffd48c2890f22f0f9d_node_modules_reactnavigation_elements_src_assets_backicon = 2131230764;
    public static int _node_modules_pnpm_reactnavigationelements1331_reactnavigationnative602_reactnative0815_b_a5c452ce57393fffd48c2890f22f0f9d_node_modules_reactnavigation_elements_src_assets_backiconmask = 2131230765;
    /**
     * Preview drawables sit in their own contiguous block (2131230859 to 2131230861). Adding a
     * name that sorts between them shifts the later ones.
     */
    public static int calendar_preview = 2131230859;
    public static int calendar_stats_preview = 2131230860;
    public static int chart_preview = 2131230861;
    public static int chevron_right = 2131230862;
    public static int folder_icon = 2131230972;
    public static int hevy_logo = 2131231004;
    public static int ic_launcher_background = 2131231017;
    public static int ic_launcher_round = 2131231018;
    /**
     * This ID is read like any other drawable ID. Its value carries no meaning beyond identifying
     * this entry in the resource table.
     */
    public static int ic_stat_onesignal_default = 2131231029;
    public static int imgly_icon_save = 2131231262;
    public static int last_routines_preview = 2131231587;
    public static int last_workouts_preview = 2131231588;
    public static int plus = 2131231751;
    public static int quick_access_preview = 2131231752;
    public static int rest_icon = 2131231760;
    public static int rest_preview = 2131231761;
    public static int routine = 2131231764;
    public static int routine_day_preview = 2131231765;
    public static int splash_logo = 2131231771;
    public static int splash_screen_icon = 2131231772;
    /**
     * From here to the end of the class the values have no gaps. Each is one more than the line
     * above, from 2131231773 up to 2131231961, which is 189 entries. Refer to the field, never to
     * the number, because an entry added inside this run shifts every value after it.
     */
    public static int src_components_applewatch_assets_my_watch_app_store = 2131231773;
    public static int src_components_hevyalert_androidtimernotificationsetup_components_assets_enabled = 2131231774;
    public static int src_components_hevyalert_facebookloginmigration_assets_success = 2131231775;
    public static int src_components_hevyalert_unauthenticatedfacebookloginmigration_assets_email = 2131231776;
    public static int src_components_hevymodal_modals_platecalculator_components_assets_barbellezbar = 2131231777;
    public static int src_components_hevymodal_modals_platecalculator_components_assets_barbellolympic = 2131231778;
    public static int src_components_hevymodal_modals_selectbackgroundthememodal_assets_transparentbackgroundselect = 2131231779;
    public static int src_components_hevymodal_modals_trainerratingmodal_assets_starfilled = 2131231780;
    public static int src_components_hevymodal_modals_trainerratingmodal_assets_staroutline = 2131231781;
    public static int src_components_hevymodal_modals_workoutheartratehistory_assets_heart = 2131231782;
    public static int src_components_hevytrainer_assets_trainercelldark = 2131231783;
    public static int src_components_hevytrainer_assets_trainercelllight = 2131231784;
    /**
     * The heatmap entries run female first, then male, with each muscle listed back then front.
     * That gives 36 per body and 72 in all (2131231785 to 2131231856). The male ID for a muscle
     * and side is currently the female ID plus 36: femaleabdominalsback 2131231785,
     * maleabdominalsback 2131231821. Look each one up by its field instead of adding 36, because
     * one added muscle changes the spacing.
     */
    public static int src_components_muscleheatmap_assets_femaleabdominalsback = 2131231785;
    public static int src_components_muscleheatmap_assets_femaleabdominalsfront = 2131231786;
    public static int src_components_muscleheatmap_assets_femaleabductorsback = 2131231787;
    public static int src_components_muscleheatmap_assets_femaleabductorsfront = 2131231788;
    public static int src_components_muscleheatmap_assets_femaleadductorsback = 2131231789;
    public static int src_components_muscleheatmap_assets_femaleadductorsfront = 2131231790;
    public static int src_components_muscleheatmap_assets_femalebicepsback = 2131231791;
    public static int src_components_muscleheatmap_assets_femalebicepsfront = 2131231792;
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
     * Names under src_components keep the folder words joined without separators, such as
     * workoutsharing and shareableworkoutmedia. Match them exactly when referencing a field.
     */
    public static int src_components_smart_workoutsharing_shareableworkoutmedia_assets_dumbbell = 2131231857;
    public static int src_components_smart_workoutsharing_shareableworkoutmedia_assets_streak = 2131231858;
    public static int src_components_suggestedusers_assets_contacts = 2131231859;
    public static int src_components_videoplayer_assets_iconpause = 2131231860;
    public static int src_components_videoplayer_assets_iconplay = 2131231861;
    public static int src_components_videoplayer_assets_iconsoundoff = 2131231862;
    public static int src_components_videoplayer_assets_iconsoundon = 2131231863;
    public static int src_components_workoutstatcell_assets_arrowdownsmall = 2131231864;
    public static int src_components_workoutstatcell_assets_arrowrightsmall = 2131231865;
    public static int src_components_workoutstatcell_assets_arrowupsmall = 2131231866;
    public static int src_components_workoutsummary_assets_microhome = 2131231867;
    public static int src_components_workoutsummary_assets_microlocationpin = 2131231868;
    /**
     * Exercise thumbnail names start with digits right after assets_. Their IDs rise in that
     * numeric order, from 2131231869 at 0001 to 2131231961 at 0314.
     */
    public static int src_exercises_assets_0001120134situp_waist_thumbnail = 2131231869;
    public static int src_exercises_assets_0002120145sidebend_waist_thumbnail = 2131231870;
    public static int src_exercises_assets_00031201airbikem_waist_thumbnail = 2131231871;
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
    /**
     * A trailing underscore is part of the name. Dropping it refers to a different field, or to
     * none.
     */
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
    /**
     * Some thumbnail names carry a small or 1101 segment and others a 1201 segment. The segment is
     * part of the name, so each variant is its own resource.
     */
    public static int src_exercises_assets_01081101barbellstandinglegcalfraise_calf_small_thumbnail = 2131231904;
    public static int src_exercises_assets_01161201barbellstraightlegdeadlift_thighs_thumbnail = 2131231905;
    public static int src_exercises_assets_01171201barbellsumodeadlift_hips_thumbnail = 2131231906;
    public static int src_exercises_assets_01211201barbelluprightrow_shoulders_thumbnail = 2131231907;
    public static int src_exercises_assets_01221201barbellwidebenchpress_chest_thumbnail = 2131231908;
    public static int src_exercises_assets_01261201barbellwristcurl_forearms_1_thumbnail_ = 2131231909;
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
     * This name differs from the one above only by the trailing underscore. The two are separate
     * resources with consecutive IDs, 2131231918 and 2131231919. Using the wrong field fails
     * silently, since both resolve.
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
     * Same exercise word as the line above but a different leading number (0292 vs 0293). These
     * are two distinct drawables, 2131231950 and 2131231951, not one name repeated.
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
  }
}
