package com.bradelix;

/**
 * Outer holder for resource ID tables. It is final, so no subclass can add members under this
 * name. It carries no instance state; everything is read through the static nested class.
 */
public final class AppResources {

    /**
     * The fields below are public static but not final. They are therefore not compile-time
     * constants: each use reads the field at run time instead of having the number inlined, none
     * can serve as a switch case label, and any code in the program may reassign one.
     */
    public static final class drawable {
        /**
         * Values start at 2131232506 and rise by exactly one per field, ending at 2131232684 on
         * the last line. That is 2131232684 - 2131232506 + 1 = 179 values for 179 fields, with no
         * value repeated. So an int taken from this block maps back to exactly one field. A new
         * entry must not reuse any number in that range, or two names would resolve to the same
         * ID. All values are positive and below Integer.MAX_VALUE (2147483647), so they fit an int
         * with no sign change.
         */
        public static int src_exercises_assets_34261201weightedsvendpressfemale_chest_thumbnail_ = 2131232506;
        public static int src_exercises_assets_34311201dumbbelluprightrowfemale_shoulder_thumbnail_ = 2131232507;
        public static int src_exercises_assets_34691201downwardfacingdog_stretching_thumbnail_ = 2131232508;
        /**
         * Field names here do not follow one exact pattern. This one has a double underscore
         * before "thumbnail", and others vary in the same way. Code that finds a field by its name
         * as a string, through reflection or a name lookup, must use the exact spelling as
         * declared rather than building it from a template.
         */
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
        /**
         * This name ends in "_thumbnail" with no trailing underscore, unlike most neighbours. A
         * name-based lookup that appends "_thumbnail_" will not find it.
         */
        public static int src_exercises_assets_37851201inclinepushuponbox_thumbnail = 2131232531;
        public static int src_exercises_assets_38011201alternateheeltouchersfemale_waist_thumbnail_ = 2131232532;
        public static int src_exercises_assets_38111201walkinglungefemale_thighsfix_thumbnail_ = 2131232533;
        public static int src_exercises_assets_38181201pikepushupfemale_chest_thumbnail_ = 2131232534;
        public static int src_exercises_assets_38191201shouldertappushupfemale_chestfix_thumbnail_ = 2131232535;
        public static int src_exercises_assets_38441201bandassistedpullupversion3female_back_thumbnail_ = 2131232536;
        public static int src_exercises_assets_38691101cableseatedchestfly_chest_small_thumbnail_ = 2131232537;
        public static int src_exercises_assets_38841201jackknifesitupfemale_waist_thumbnail_ = 2131232538;
        /**
         * This name also ends in "_thumbnail" without the trailing underscore, so it needs the
         * same exact-spelling lookup as the other one.
         */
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
        /**
         * This entry and the next differ in name only by "female" and hold adjacent values,
         * 2131232596 and 2131232597. The numeric distance between two IDs carries no meaning:
         * compare IDs only for equality, never by order or offset.
         */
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
        /**
         * Last field of the table, holding the top of the range at 2131232684.
         */
        public static int src_exercises_assets_71131201dumbbellstraightarmpulloverversion2female_thumbnail_ = 2131232684;
    }
}
