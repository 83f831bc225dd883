package com.bradelix;

// Holds the app's resource identifiers.
public final class AppResources {

    // Drawable identifiers for exercise thumbnail images.
    public static final class drawable {
        /**
         * The values form one unbroken run. Each field is exactly one above the field before it,
         * in the same order as the names sort as strings. The first is 2131232330 and the last is
         * 2131232505, so the class holds 176 identifiers: 2131232505 minus 2131232330 is 175, plus
         * one for the first. For example, the fourth field down holds 2131232330 plus 3, which is
         * 2131232333.
         */
        public static int src_exercises_assets_22161201barbellhipthrustfemale_hips_thumbnail_ = 2131232330;
        public static int src_exercises_assets_22181201dumbbelllungefemale_thighs_thumbnail_ = 2131232331;
        public static int src_exercises_assets_22191201dumbbellrearlungefemale_thighs_thumbnail_ = 2131232332;
        public static int src_exercises_assets_22201201dumbbellsquatfemale_thighs_thumbnail_ = 2131232333;
        public static int src_exercises_assets_22211201dumbbellstepupfemale_thighs_thumbnail_ = 2131232334;
        /**
         * Words such as "fix" and "fix2" are joined onto the body-part word in several names. They
         * are part of the name, so a lookup must match them exactly.
         */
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
        /**
         * Names with and without "female" are separate entries with their own values. Taking one
         * never yields the other, as in this field and the next, which differ by one.
         */
        public static int src_exercises_assets_22581201walking_cardiofix_thumbnail_ = 2131232359;
        public static int src_exercises_assets_22611201walkingfemale_cardio_thumbnail_ = 2131232360;
        public static int src_exercises_assets_22631201ellipticalmachinewalkfemale_cardio_thumbnail_ = 2131232361;
        public static int src_exercises_assets_22641201stationarybikerunversion3female_cardio_thumbnail_ = 2131232362;
        /**
         * From here on, some names end in "_thumbnail" with no trailing underscore, while others
         * keep the underscore. Code that builds a name from parts must match each field exactly.
         */
        public static int src_exercises_assets_22651201leverseatedrowversion2_back_thumbnail = 2131232363;
        public static int src_exercises_assets_22671201leverseatedlegpress_thighs_thumbnail = 2131232364;
        public static int src_exercises_assets_22701201rowingstraightbackwithrowingmachinefemale_cardio_thumbnail = 2131232365;
        public static int src_exercises_assets_22791201stationarybikerunversion4_cardio_thumbnail = 2131232366;
        public static int src_exercises_assets_22811201dumbbellgobletsquatfemale_thighs_thumbnail = 2131232367;
        /**
         * This name has a doubled underscore before "thumbnail". A name built with a single
         * underscore will not match this field.
         */
        public static int src_exercises_assets_22851201leverpulloverplateloaded_back__thumbnail_ = 2131232368;
        /**
         * Names ending in "small_thumbnail" sit in the same sorted run as the rest. Selecting by
         * the suffix "_thumbnail" alone also picks these up, and selecting by "small" skips
         * everything else.
         */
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
        /**
         * This name is spelled exactly as it stands, with a shorter body-part word than in similar
         * names. Matching it by the usual word fails.
         */
        public static int src_exercises_assets_23871201cablestandingupstraightcrossoversfemale_che_thumbnail_ = 2131232389;
        public static int src_exercises_assets_23881201barbellinclinebenchpressfemale_chest_thumbnail_ = 2131232390;
        public static int src_exercises_assets_23901201dumbbellstandingtricepsextensionfemale_upperarms_thumbnail_ = 2131232391;
        public static int src_exercises_assets_23911201barbellclosegripbenchpressfemale_upperarms_thumbnail_ = 2131232392;
        public static int src_exercises_assets_23931201dumbbellonearmbentoverrowfemale_shoulders_thumbnail_ = 2131232393;
        public static int src_exercises_assets_24271201leverpecdeckflyfemale_chest_thumbnail_ = 2131232394;
        public static int src_exercises_assets_24281201bicyclereclinewalkfemale_cardio_thumbnail_ = 2131232395;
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
        /**
         * Here and in a few other names, the leading digit group runs straight into further digits
         * with no separator. Splitting a name at a fixed number of digits reads this one
         * differently from the rest.
         */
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
        /**
         * This name is used exactly as it stands. Grouping names by the words they contain must
         * not assume the usual pattern holds here.
         */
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
        /**
         * This field and the next hold 2131232468 and 2131232469. The names differ only in
         * "female" and in the trailing underscore, so a small slip in either picks the neighbour
         * rather than failing.
         */
        public static int src_exercises_assets_29591201dumbbellsplitsquatfemale_thighs_thumbnail_ = 2131232468;
        public static int src_exercises_assets_29601201dumbbellsplitsquat_thighs_thumbnail = 2131232469;
        public static int src_exercises_assets_29631101captainschairstraightlegraise_waist_small_thumbnail = 2131232470;
        public static int src_exercises_assets_29641201barbellglutebridgehandsonbar_hips_thumbnail_ = 2131232471;
        public static int src_exercises_assets_29651201barbellglutebridgehandsonbarfemale_hips_thumbnail_ = 2131232472;
        public static int src_exercises_assets_29721201sidelunge_thighs_thumbnail_ = 2131232473;
        public static int src_exercises_assets_29731201sidelungefemale_thighsfix_thumbnail_ = 2131232474;
        /**
         * This is the only name with this digit group and a "_360_" part. Any filter written
         * around the digit groups used elsewhere leaves it out.
         */
        public static int src_exercises_assets_29761301landminesquatandpress_360_thumbnail = 2131232475;
        public static int src_exercises_assets_29781201elbowupanddowndynamicplank_thumbnail_ = 2131232476;
        public static int src_exercises_assets_29791201elbowupanddowndynamicplankfemale_thumbnail_ = 2131232477;
        /**
         * This pair follows the same pattern as the earlier split-squat pair: one name carries
         * "fix" on the body-part word and the other carries "female". Each is still a separate
         * value.
         */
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
        /**
         * A few names here use "male" where most use "female". They still take their place in the
         * sorted run, one above their neighbour.
         */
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
        /**
         * This is the last and highest value in the run. A new name that sorts after every
         * existing one keeps the run unbroken only at 2131232506. A new name placed among existing
         * ones keeps it unbroken only if every later value moves up by one. No two fields share a
         * value, and keeping that holds each name to a single image.
         */
        public static int src_exercises_assets_33051201barbellthruster_weightlifting_thumbnail_ = 2131232505;
    }
}
