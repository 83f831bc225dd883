package com.bradelix;

/**
 * Holds the generated resource IDs the app passes to Android lookups such as getString,
 * getDrawable, setContentView or RemoteViews. Each int must match the compiled resource table of
 * the same build. A hand edit that changes a value makes the lookup resolve a different resource
 * or throw Resources.NotFoundException. No edit here changes the resource itself.
 */
public final class AppResources {

  /**
   * Each nested class maps to one resource type, and every ID in it shares the same type byte. The
   * fields are static but not final, so they are not compile-time constants. Java will not accept
   * them as switch case labels, and callers read them at run time instead of inlining them.
   */
  public static final class drawable {
    private drawable() {} // uninstantiable
    /**
     * IDs follow the Android 0xPPTTEEEE layout. For example, 2131233157 is 0x7F080985: package
     * byte 0x7F, type byte 0x08 and entry 0x0985 (2437). The next field is entry 0x0986. Names are
     * in alphabetical order and the IDs rise with them. Adding or removing a resource can
     * therefore shift every later ID at the next build, so these ints should not be stored across
     * builds.
     */
    public static int src_styleguide_shared_icons_assets_contactus =
        2131233157;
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
     * This name comes from a different asset path than the icons above, yet it uses the same
     * drawable type byte. Its ID simply continues the alphabetical run.
     */
    public static int src_styleguide_shared_probadge_pro =
        2131233306;
    public static int src_utils_timer_notifications_assets_exercise_thumbnail_placeholder =
        2131233307;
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
    public static int streak_icon =
        2131233321;
    public static int streak_preview =
        2131233322;
    /**
     * This ID is 2131233326, four above streak_preview at 2131233322. Consecutive fields need not
     * differ by one, so never derive a neighbour's ID by adding to a known one. Use the named
     * field.
     */
    public static int weekly_data_preview =
        2131233326;
    public static int workout =
        2131233327;
  }

  /**
   * View IDs used in findViewById or RemoteViews.setTextViewText and similar calls. Their type
   * byte is 0x0A: 2131362433 is 0x7F0A0281.
   */
  public static final class id {
    private id() {} // uninstantiable
    /**
     * The collapsed and expanded notification IDs come in parallel sets. Each set has its own
     * layout in the layout class below. A view ID only resolves inside a layout that declares it,
     * so a collapsed ID used on the expanded layout finds nothing.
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
     * Only the collapsed set has a static_section ID. Code that handles both layouts with the same
     * calls cannot assume this view exists in the expanded one.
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
     * This is the ID of a view or fragment container, not of a layout. It belongs in findViewById
     * or fragment transactions, not in inflate.
     */
    public static int react_native_fragment =
        2131362507;
  }

  /**
   * Integer resources are read with Resources.getInteger. The ID below is not the port number
   * itself.
   */
  public static final class integer {
    private integer() {} // uninstantiable
    /**
     * 2131427403 is 0x7F0B004B, which is type byte 0x0B and entry 75. Read the actual port from
     * resources. Do not use this field's value.
     */
    public static int react_native_dev_server_port =
        2131427403;
  }

  /**
   * Layout IDs passed to inflate, setContentView or the RemoteViews constructor. 2131559217 is
   * 0x7F0D0331.
   */
  public static final class layout {
    private layout() {} // uninstantiable
    public static int ongoing_notification_collapsed =
        2131559217;
    public static int ongoing_notification_expanded =
        2131559218;
    public static int widget_config_activity_layout =
        2131559800;
  }

  /**
   * Mipmap entries start at entry 0: ic_launcher is 2131689472, which is 0x7F0F0000. An ID with
   * entry 0 is still valid and must not be treated as "unset".
   */
  public static final class mipmap {
    private mipmap() {} // uninstantiable
    public static int ic_launcher =
        2131689472;
    public static int ic_launcher_foreground =
        2131689473;
    public static int ic_launcher_round =
        2131689474;
    /**
     * Notification small icons are taken from this ID. The ID only names the resource and says
     * nothing about its image content.
     */
    public static int ic_stat_android_push_icon =
        2131689475;
  }

  /**
   * Raw resources are opened as streams, for example with openRawResourceFd or openRawResource.
   * Here alarm is 2131820544, 0x7F110000, the first entry of this type.
   */
  public static final class raw {
    private raw() {} // uninstantiable
    /**
     * The sound names in this class are all IDs of the same type. Picking a sound by name at run
     * time needs Resources.getIdentifier or a mapping from name to field. The int alone carries no
     * name.
     */
    public static int alarm =
        2131820544;
    public static int boxing_bell =
        2131820545;
    public static int futuristic =
        2131820549;
    public static int keep =
        2131820551;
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
     * This raw entry and the font entries below share the raw type with the sounds. Nothing in the
     * ID tells a font apart from a sound, so callers must know which kind they open.
     */
    public static int src_screens_feed_onboarding_assets_onboarding_tutorial =
        2131820559;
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
    public static int ting_ting =
        2131820566;
  }

  /**
   * String IDs for getString or getText. The text is resolved at run time for the current locale,
   * and the int never changes with the language. 2131886108 is 0x7F12001C.
   */
  public static final class string {
    private string() {} // uninstantiable
    /**
     * The androidWidgets_ strings include singular and plural forms as separate IDs, such as day
     * and days or hour and hours. Choosing between them is up to the caller. These are not plurals
     * resources.
     */
    public static int androidWidgets_dataRange =
        2131886108;
    public static int androidWidgets_dataType =
        2131886109;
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
    public static int app_name =
        2131886145;
    public static int calendar_stats_widget_description =
        2131886172;
    public static int calendar_stats_widget_name =
        2131886173;
    public static int calendar_widget_description =
        2131886174;
    public static int calendar_widget_name =
        2131886175;
    public static int chart_widget_description =
        2131886217;
    public static int chart_widget_name =
        2131886218;
    public static int day_routine_widget_description =
        2131886243;
    public static int day_routine_widget_name =
        2131886244;
    /**
     * This entry and the ones that follow hold service configuration values. Only the ID is kept
     * here, and the value comes from resources at run time. Renaming one of them changes the name
     * the resource is looked up by.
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
    public static int project_id =
        2131886931;
    public static int quick_access_widget_description =
        2131886932;
    public static int quick_access_widget_name =
        2131886933;
    /**
     * Paired with react_native_dev_server_port in the integer class. The host is a string resource
     * and the port an integer resource, so each is read with a different getter.
     */
    public static int react_native_dev_server_ip =
        2131886937;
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
    public static int wear_capability =
        2131887008;
    public static int wear_launch_scheme =
        2131887009;
    public static int weekly_stats_widget_description =
        2131887010;
    public static int weekly_stats_widget_name =
        2131887011;
  }

  /**
   * Style IDs for setTheme or dialog constructors. 2131951629 is 0x7F13000D.
   */
  public static final class style {
    private style() {} // uninstantiable
    public static int AppTheme =
        2131951629;
    public static int Theme_FullScreenDialog =
        2131952663;
  }

  /**
   * XML resource IDs. The *_provider_info entries pair by name with the *_widget_name and
   * *_widget_description strings above. file_provider_paths and filepaths are two separate
   * resources with separate IDs.
   */
  public static final class xml {
    private xml() {} // uninstantiable
    /**
     * 2132082688 is 0x7F150000, entry 0 of the xml type. As in mipmap, an entry of 0 is a real
     * resource.
     */
    public static int calendar_stats_widget_provider_info =
        2132082688;
    public static int calendar_widget_provider_info =
        2132082689;
    public static int chart_widget_provider_info =
        2132082690;
    public static int day_routine_widget_provider_info =
        2132082692;
    public static int file_provider_paths =
        2132082693;
    public static int filepaths =
        2132082695;
    public static int last_routines_widget_provider_info =
        2132082697;
    public static int last_workouts_widget_provider_info =
        2132082698;
    public static int quick_access_widget_provider_info =
        2132082705;
    public static int rest_widget_provider_info =
        2132082706;
    public static int streak_widget_provider_info =
        2132082709;
    public static int weekly_stats_widget_provider_info =
        2132082710;
  }
}
