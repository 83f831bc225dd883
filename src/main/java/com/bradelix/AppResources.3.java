package com.bradelix;

/**
 * Holds no members of its own, only the nested drawable table, so callers always write
 * AppResources.drawable.NAME. Being final, it cannot be subclassed to add or shadow entries.
 * Loading this outer class does not initialise the nested class; drawable is initialised
 * separately, on its first field access.
 */
public final class AppResources {

    // Drawable resource identifiers for the exercise thumbnails.
    public static final class drawable {
        /**
         * The fields are not final, so javac does not inline their values into callers; every use
         * reads the field at run time. Any code can also assign to one, and the new value is then
         * what every later reader in the process sees, so these ids stay constant only because
         * nothing writes to them.
         */
        public static int src_exercises_assets_107221201barbellstandingsinglelegcalfraisefemale_c_thumbnail_ = 2131232150;
        public static int src_exercises_assets_107231201leverstandingsinglelegcalfraisefemale_cal_thumbnail_ = 2131232151;
        public static int src_exercises_assets_107241201stepuponboxfemale_thighs_thumbnail_ = 2131232152;
        public static int src_exercises_assets_107251201bandfrontraisefemale_shoulders_thumbnail_ = 2131232153;
        /**
         * The order is character by character, not numeric. "10741201..." follows "107251201..."
         * because at the fifth character '4' sorts after '2'. Its value, 2131232154, is still just
         * the previous one plus one.
         */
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
        /**
         * Entries differing only by the gender word are separate fields with separate ids, as with
         * this one (2131232182) and the plain "14021201lsit_waist" entry (2131232279).
         */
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
         * The same ordering rule applies here. "10821201suspender..." comes after
         * "108211201barbell..." because at the sixth character '2' sorts after '1', even though
         * the leading digit run is shorter.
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
        /**
         * Cardio and plyometrics entries use the same single sequence as the strength entries. The
         * category word in a name never selects a different range of values.
         */
        public static int src_exercises_assets_108381201assaultbikerunfemale_cardio_thumbnail_ = 2131232221;
        public static int src_exercises_assets_108391201landminesquatandpressfemale_shoulders_thumbnail_ = 2131232222;
        public static int src_exercises_assets_108401201barbellfullcleanfemale_weightlifting_thumbnail_ = 2131232223;
        public static int src_exercises_assets_108411201sumodeadlifthighpull_thighsfemale_shoulders_thumbnail_ = 2131232224;
        /**
         * An entry ending in "_small_thumbnail" uses the same sequence as its neighbours.
         * 2131232225 is 2131232224 plus one, so the suffix does not start a separate range.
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
        /**
         * Names with "fix" joined onto the body-part segment, as here with "hipsfix", are separate
         * identifiers from similar names without it. Each has its own id, so 2131232235 and
         * 2131232298 on the related smith stiff-legged deadlift entries are unrelated values.
         */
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
         * Some names end in "_thumbnail" and others in "_thumbnail_". Java identifiers match
         * exactly, so a reference with the wrong trailing underscore fails to compile rather than
         * resolving to the neighbouring entry.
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
        /**
         * Some names combine a gender word with "fix" in a single segment ("femalehipsfix" here).
         * Others put the gender word before the body part ("female_hips"). Both spellings are kept
         * as written, and each is its own field.
         */
        public static int src_exercises_assets_14751201bentlegsidekickkneelingfemale_hipsfix_thumbnail_ = 2131232286;
        public static int src_exercises_assets_14791201leverinclinechestpress_chest_thumbnail = 2131232287;
        public static int src_exercises_assets_15081201bandlateralraiseversion2_shoulders_thumbnail_ = 2131232288;
        public static int src_exercises_assets_15171101barbellcleanpull_weightlifts_small_thumbnail = 2131232289;
        /**
         * A similar exercise can appear under more than one numeric prefix, as with the hang clean
         * entry here and the "109811201" entry above. Each is a distinct field with its own id:
         * 2131232290 here and 2131232229 there. Choosing one name over the other changes which
         * value a caller gets.
         */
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
        /**
         * Some names carry a version word ("version2", "version3"). It is only part of the
         * identifier: the value still follows the one-per-line sequence, 2131232316 here after
         * 2131232315 on the line above.
         */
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
        /**
         * This is the highest value, 2131232329. It is still below Integer.MAX_VALUE (2147483647)
         * by 16251318, so the run could grow by that many entries before an int would overflow
         * into negative values.
         */
        public static int src_exercises_assets_22151201barbellgoodmorningfemale_thighs_thumbnail_ = 2131232329;
    }
}
