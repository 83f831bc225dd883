package com.bradelix;

/**
 * Holder for int identifiers grouped by kind in nested classes. It has no fields or methods of its
 * own, so nothing here needs an instance.
 */
public final class AppResources {

  /**
   * Every field here is public static int but not final. Java therefore does not treat any of them
   * as a constant expression: they cannot be used as switch case labels, they are not inlined into
   * other classes, and any code can reassign them at run time. Callers always read the current
   * value.
   */
  public static final class drawable {
    /**
     * In declaration order, the values rise by exactly one per field, from 2131232903 here to
     * 2131233156 in the last field. That makes 254 distinct values with no gaps and no repeats, so
     * within this class one int maps back to exactly one name. Declaration order is also ascending
     * character order of the names: digits sort before underscore, and underscore sorts before
     * lowercase letters. For example, yearinreview2026 comes before yearinreview_components.
     */
    public static int src_screens_settings_assets_wear_os_watch_troubleshooting_4_1 = 2131232903;

    public static int src_screens_settings_assets_wear_os_watch_troubleshooting_4_2 = 2131232904;

    public static int src_screens_settings_assets_wear_os_watch_troubleshooting_5 = 2131232905;

    public static int src_screens_settings_assets_wear_os_watch_troubleshooting_6 = 2131232906;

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
     * Each brand has a plain entry and a large entry, with the large one value plus one: amazfit
     * is 2131232916 and amazfitlarge is 2131232917. The generic wearablesensors entry has no large
     * partner.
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

    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_wearablesensors = 2131232930;

    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_whoop = 2131232931;

    public static int src_screens_settings_wearablesensor_connectwearablesensor_assets_whooplarge = 2131232932;

    public static int src_screens_termsandconditions_assets_icon = 2131232933;

    /**
     * Light and dark variants sit in adjacent pairs, and each dark value is one above its light
     * partner: progress is 2131232934 and progress_dark is 2131232935. The same holds for the
     * other three slides below.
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

    public static int src_screens_workout_hevytrainer_weeklycongrats_assets_hevylogonameblack = 2131232957;

    public static int src_screens_workout_hevytrainer_weeklycongrats_assets_hevylogonamewhite = 2131232958;

    public static int src_screens_workoutdetail_assets_bigquestion = 2131232959;

    public static int src_screens_yearinreview2026_assets_images_logoblue = 2131232960;

    public static int src_screens_yearinreview2026_assets_images_logowhite = 2131232961;

    public static int src_screens_yearinreview2026_assets_images_yir2026blink = 2131232962;

    public static int src_screens_yearinreview2026_assets_images_yir2026blinklarge = 2131232963;

    public static int src_screens_yearinreview2026_assets_images_yir2026month = 2131232964;

    public static int src_screens_yearinreview2026_assets_images_yir2026monthlarge = 2131232965;

    public static int src_screens_yearinreview_components_assets_hevy_logo = 2131232966;

    public static int src_screens_yearinreview_components_assets_year_in_review_statue_of_liberty = 2131232967;

    public static int src_screens_yearinreview_components_assets_year_in_review_wreath = 2131232968;

    public static int src_styleguide_assets_app_logo_name = 2131232969;

    public static int src_styleguide_assets_app_logo_name_white = 2131232970;

    public static int src_styleguide_assets_applehealth = 2131232971;

    /**
     * A chatgpt entry also exists in the shared icons group, at 2131233147 against 2131232972
     * here. The two are separate fields and are not interchangeable by value.
     */
    public static int src_styleguide_assets_chatgpt = 2131232972;

    public static int src_styleguide_assets_check_green = 2131232973;

    public static int src_styleguide_assets_claude_logo = 2131232974;

    public static int src_styleguide_assets_confetti = 2131232975;

    public static int src_styleguide_assets_empty_user_image_small = 2131232976;

    public static int src_styleguide_assets_exercise_thumbnail_placeholder = 2131232977;

    /**
     * The 19 female entries here match the 19 male entries further down, name for name after the
     * prefix. The two sets sit 43 apart: femalebiceps is 2131232981 and malebiceps is 2131233024.
     * That distance is just the count of fields sorted between the two sets, so match counterparts
     * by name, not by adding an offset.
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
     * The numbered troubleshooting steps sort by their two-digit prefix, so 02 and 03 each have
     * two entries side by side. The unnumbered entries sort after all numbered ones.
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
     * Male counterpart of the female set above, with the same 19 suffixes in the same order. Both
     * sets also contain a cardio entry, which the 3D and flat icon groups below repeat under their
     * own prefixes.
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
     * Each tab entry is followed by its active variant. Because the base name is a prefix of the
     * active name, the active value is always the base value plus one here: tabbarhome is
     * 2131233053 and tabbarhomeactive is 2131233054. Rely on the names, not that arithmetic, when
     * choosing a state.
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
     * Short names repeat across groups, and each copy has its own value. For bench, this one is
     * 2131233062 and the 3D one is 2131233085. For body, this one is 2131233063, the 3D one is
     * 2131233086 and the flat icon one is 2131233138. Picking the wrong prefix yields a valid but
     * different id, not an error.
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

    public static int src_styleguide_shareables_assets_blueshareableslogo = 2131233078;

    public static int src_styleguide_shareables_assets_transparentshareablesbackground = 2131233079;

    public static int src_styleguide_shareables_assets_whitepattern = 2131233080;

    public static int src_styleguide_shareables_assets_whiteshareableslogo = 2131233081;

    /**
     * Icons under 3dassets sort before the flat assets icons because the digit sorts before the
     * letter. Both groups can hold the same short name, such as body or cardio, with different
     * values.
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

    /**
     * Last and highest value in this class, 2131233156. Any value above it, or below 2131232903,
     * does not belong to this class.
     */
    public static int src_styleguide_shared_icons_assets_contacts = 2131233156;
  }
}
