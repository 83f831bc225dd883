package com.bradelix;

/**
 * Holds nothing but static int fields in one nested class. The outer class is final, so it cannot
 * be subclassed.
 */
public final class AppResources {
    /**
     * The lowercase nested class name is part of every qualified reference, so callers write
     * AppResources.drawable, and renaming it means touching each of those references. The fields
     * are static but not final, so none is a constant expression. They cannot be case labels in a
     * switch, they are read at run time rather than copied into the referring class, and code with
     * access to them can assign a new value.
     */
    public static final class drawable {
        /**
         * Values run consecutively in declaration order, from 2131231962 here to 2131232149 on the
         * last field. That is 188 fields with no gaps and no repeats. A field inserted mid-list
         * breaks that run unless every later value moves up by one. Reusing a number makes two
         * names compare equal as ints, so they could not be told apart by value.
         */
        public static int src_exercises_assets_03151201dumbbellinclinebicepscurl_upperarms_thumbnail = 2131231962;
        public static int src_exercises_assets_03191201dumbbellinclinefly_chest_thumbnail = 2131231963;
        /**
         * The trailing underscore is part of the identifier. Names here end in either _thumbnail
         * or _thumbnail_, and a reference spelled with the other ending does not compile.
         */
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
        /**
         * Names ending in _small_thumbnail sit in the same single sequence as the rest. Their
         * place depends only on where the full name falls in the ordering, not on that suffix.
         */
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
        /**
         * The order holds here even though the four digits after the leading block differ from the
         * neighbouring names. Its value 2131232017 still lies between those of the names on either
         * side.
         */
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
        /**
         * Not every name has a body-part segment before the suffix. No code here relies on the
         * parts of a name, only on the whole identifier.
         */
        public static int src_exercises_assets_09491101downwardfacingdogadhomukhasvanasana_small_thumbnail = 2131232095;
        public static int src_exercises_assets_09741101bandclosegrippulldown_back_small_thumbnail = 2131232096;
        public static int src_exercises_assets_09781201bandfrontraise_shoulders_thumbnail_ = 2131232097;
        public static int src_exercises_assets_10041201bandsquat_hips_thumbnail_ = 2131232098;
        /**
         * Order follows the names compared character by character, not the leading digits read as
         * a number. 10041201... (2131232098) comes before 100651201... (2131232099) because the
         * fourth character, 4, sorts before 6. 100651201... comes before 10301201... (2131232112)
         * because the third character, 0, sorts before 3, although 100651201 is the larger number.
         * A new name belongs wherever that character comparison puts it.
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
        /**
         * From here the shorter 1030... names resume. They follow the 1029... names above because
         * 3 sorts after 2 at the fourth character, regardless of name length.
         */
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
        public static int src_exercises_assets_10601101barbellhipthrust_hips_small_thumbnail = 2131232124;
        public static int src_exercises_assets_10631201barbellsumosquat_thighs_thumbnail = 2131232125;
        /**
         * This identifier has two underscores before thumbnail and one after it, and a reference
         * must match that exactly. A name differing only in the number of underscores is a
         * separate field.
         */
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
        /**
         * 2131232149 is the largest value. It lies 16,251,498 below Integer.MAX_VALUE
         * (2,147,483,647), so extending the run by one per new field stays within int range. Every
         * value is positive, so none equals 0 or -1.
         */
        public static int src_exercises_assets_107211201leverstandingsinglelegcurlplateloadedfe_thumbnail_ = 2131232149;
    }
}
