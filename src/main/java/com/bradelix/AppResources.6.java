package com.bradelix;

/**
 * This class is final and only holds the nested drawable table, so it is not meant to be
 * subclassed or instantiated for state. Callers reach the ids through the nested class.
 */
public final class AppResources {

    /**
     * These fields are static but not final, so they are not compile-time constants. A switch
     * cannot use them as case labels, and callers read the current value at run time instead of
     * having it copied into their own code. Any code can also assign a field, and every later read
     * then sees the new number.
     */
    public static final class drawable {

        /**
         * The ids run without gaps, one per field, from 2131232685 here to 2131232902 on the last
         * field. That gives 2131232902 - 2131232685 + 1 = 218 ids for 218 fields. The fields are
         * in alphabetical order of their names, and the ids climb in that same order.
         */
        public static int src_exercises_assets_71591201jumpboxfemale_plyometrics_thumbnail_ = 2131232685;
        public static int src_exercises_assets_71681201sidestepdeepsquatfemale_plyometrics_thumbnail_ = 2131232686;
        public static int src_exercises_assets_71751201inlineskatingfemale_plyometrics_thumbnail_ = 2131232687;
        public static int src_exercises_assets_71791201levercrosslatpulldownversion2male_back_thumbnail_ = 2131232688;
        /**
         * The name has a double underscore before thumbnail_. Callers must use this exact
         * spelling. A name with a single underscore is a different identifier and will not
         * compile.
         */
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
        /**
         * Several exercise names stop partway through a word before _thumbnail_, for example _sho_
         * here and fe_ and m_ further on. Search for these fields by their exact name, not by the
         * full exercise wording.
         */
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
        public static int src_exercises_assets_99571201kettlebellsinglearmshoulderpressmale_should_thumbnail_ = 2131232738;
        public static int src_screens_about_assets_api_logo_cptblwith_strava_stack_gray = 2131232739;
        public static int src_screens_applehealthonboarding_assets_applehealth = 2131232740;
        public static int src_screens_bootstrap_assets_hevy_logo = 2131232741;
        /**
         * The wordmark letters come in alphabetical order e, h, v, y, not in the order they are
         * read. Code that puts the letters together must name each field rather than walk the ids
         * in order.
         */
        public static int src_screens_bootstrap_assets_hevy_wordmark_e = 2131232742;
        public static int src_screens_bootstrap_assets_hevy_wordmark_h = 2131232743;
        public static int src_screens_bootstrap_assets_hevy_wordmark_v = 2131232744;
        public static int src_screens_bootstrap_assets_hevy_wordmark_y = 2131232745;
        /**
         * In every dark/light pair shown here, the dark name sorts first, so the light id is the
         * dark id plus one (2131232746 and 2131232747). Naming the pair darkmode/lightmode or
         * dark/light keeps this. Other suffixes might not.
         */
        public static int src_screens_compareuserexercise_assets_darkmodediagonal = 2131232746;
        public static int src_screens_compareuserexercise_assets_lightmodediagonal = 2131232747;
        public static int src_screens_congrats_screens_shareablesscreen_assets_confetti = 2131232748;
        public static int src_screens_contactsynconboardingscreen_assets_contactsync = 2131232749;
        public static int src_screens_dataconsent_assets_progress_data = 2131232750;
        public static int src_screens_emailconsent_assets_big_mail = 2131232751;
        public static int src_screens_explore_assets_5x5 = 2131232752;
        public static int src_screens_explore_assets_fullbodydumbbells = 2131232753;
        public static int src_screens_explore_assets_fullbodyequipmentfree = 2131232754;
        public static int src_screens_explore_assets_fullbodygymequipment = 2131232755;
        public static int src_screens_explore_assets_phul = 2131232756;
        public static int src_screens_explore_assets_pushpulllegsdumbbells = 2131232757;
        public static int src_screens_explore_assets_pushpulllegsequipmentfree = 2131232758;
        public static int src_screens_explore_assets_pushpulllegsgymequipment = 2131232759;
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
        /**
         * The header pair here is another dark-then-light pair: 2131232770 is dark and 2131232771
         * is light.
         */
        public static int src_screens_feed_cells_connectwithfriends_assets_headerdark = 2131232770;
        public static int src_screens_feed_cells_connectwithfriends_assets_headerlight = 2131232771;
        public static int src_screens_feed_cells_graceperiodcell_assets_warning = 2131232772;
        public static int src_screens_feed_cells_hevycoach_assets_hevycoachappimage = 2131232773;
        /**
         * logowhite sorts right after logo, so the white variant id is the plain logo id plus one
         * (2131232774 + 1 = 2131232775). This is not a dark/light pair.
         */
        public static int src_screens_feed_cells_hevycoach_assets_hevycoachlogo = 2131232774;
        public static int src_screens_feed_cells_hevycoach_assets_hevycoachlogowhite = 2131232775;
        /**
         * The numbered images 1 to 4 come before mainimage in id order, so the main image has the
         * highest id in each set: 2131232780 here and 2131232784 for the otherusers set.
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
         * The step ids are in alphabetical order of the step words: four, one, three, two. So
         * ascending id order is not step order. Pick the steps by name when showing them in
         * sequence.
         */
        public static int src_screens_feed_components_assets_apple_watch_connection_step_four = 2131232793;
        public static int src_screens_feed_components_assets_apple_watch_connection_step_one = 2131232794;
        public static int src_screens_feed_components_assets_apple_watch_connection_step_three = 2131232795;
        public static int src_screens_feed_components_assets_apple_watch_connection_step_two = 2131232796;
        /**
         * Same order as the set above: four (2131232797), one, three, two (2131232800). The lowest
         * id is step four, not step one.
         */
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
        /**
         * The two store-button images sort as appstore then googleplay, with ids 2131232810 and
         * 2131232811. The rounded dark icon comes after them at 2131232812.
         */
        public static int src_screens_folder_assets_btnappstore = 2131232810;
        public static int src_screens_folder_assets_btngoogleplay = 2131232811;
        public static int src_screens_folder_assets_hevyicondarkrounded = 2131232812;
        public static int src_screens_graceperiod_assets_phoneandroid = 2131232813;
        public static int src_screens_healthconnectonboarding_assets_healthconnect = 2131232814;
        public static int src_screens_hevytrainer_assets_chartdarkmode = 2131232815;
        public static int src_screens_hevytrainer_assets_chartlightmode = 2131232816;
        /**
         * The focus-muscle images cover six groups each for female and male: arms, back, chest,
         * core, legs and shoulders. That makes 6 × 2 = 12 ids, from 2131232817 to 2131232828, with
         * all female entries before all male ones.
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
        /**
         * This darkmode/lightmode pair follows the dark-first rule, so 2131232829 + 1 = 2131232830
         * is the light variant.
         */
        public static int src_screens_hevytrainer_assets_workoutremindersdarkmode = 2131232829;
        public static int src_screens_hevytrainer_assets_workoutreminderslightmode = 2131232830;
        /**
         * The three landing images have the plain suffixes _1 to _3 with no language code. They
         * sort ahead of the language-specific screenshot set that follows.
         */
        public static int src_screens_landing_assets_landing_1 = 2131232831;
        public static int src_screens_landing_assets_landing_2 = 2131232832;
        public static int src_screens_landing_assets_landing_3 = 2131232833;
        /**
         * Each of the three screenshots has six language variants: de, en, es, fr, it and pt. That
         * makes 3 × 6 = 18 ids, from 2131232834 to 2131232851. Ids for one screenshot are
         * consecutive, with en always second in its group of six.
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
         * Paywall feature images come as dark/light pairs for eight features: calculator,
         * exercises, heart, history, measurements, routines, stats and trainer. That makes 8 × 2 =
         * 16 entries, each light id one above its dark id.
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
         * The single star entry sits between the full-size paywall images (2131232856 to
         * 2131232871) and their thumbnails (2131232873 to 2131232888). Adding a paywall name that
         * sorts in this range would shift one group relative to the other.
         */
        public static int src_screens_paywall_assets_star = 2131232872;
        /**
         * Each thumbnail id is its full-size image id plus 17. For example, procalculatordark
         * 2131232856 + 17 = 2131232873. The gap holds only because star (2131232872) and the rest
         * of the full-size block sort between the two groups. Use the named fields rather than
         * adding an offset.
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
        public static int src_screens_routinehelp_assets_routinehelp = 2131232892;
        public static int src_screens_routinehelp_assets_routinehelpnotes = 2131232893;
        public static int src_screens_routinehelp_assets_routinehelpresttimer = 2131232894;
        public static int src_screens_routinehelp_assets_routinehelpsets = 2131232895;
        public static int src_screens_setcountpermusclegroup_components_assets_check = 2131232896;
        public static int src_screens_settings_affiliateprogram_assets_bottomrow = 2131232897;
        public static int src_screens_settings_affiliateprogram_assets_toprow = 2131232898;
        /**
         * Unlike the connection steps, these numbered names sort in step order: 1, 2_1, 2_2, 3,
         * with ids 2131232899 to 2131232902.
         */
        public static int src_screens_settings_assets_wear_os_watch_troubleshooting_1 = 2131232899;
        public static int src_screens_settings_assets_wear_os_watch_troubleshooting_2_1 = 2131232900;
        public static int src_screens_settings_assets_wear_os_watch_troubleshooting_2_2 = 2131232901;
        public static int src_screens_settings_assets_wear_os_watch_troubleshooting_3 = 2131232902;
    }

}
