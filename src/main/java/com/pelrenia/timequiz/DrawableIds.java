/*
 * Holds 208 named int constants whose values cover every integer from 2130837504 to 2130837711,
 * one value per name. There are no methods and no state: callers read the fields by name. Each
 * field is a compile-time constant, so the Java compiler copies its number into every class that
 * uses it, and a changed value reaches those classes only once they are recompiled. The whole
 * range lies below the lowest StringIds value, 2131361792, so an id from this class never equals
 * one from StringIds.
 */
package com.pelrenia.timequiz;

/**
 * Being final, the class cannot be subclassed. With no constructor written, Java supplies a public
 * no-argument one, but an instance carries nothing, so the fields are read through the class, as
 * in DrawableIds.logo.
 */
public final class DrawableIds {
  /**
   * The twelve answer entries run from 2130837504 to 2130837515. For freeze, hint_right,
   * hint_wrong, right and wrong, the _long id is exactly one above the short one, e.g.
   * answer_right is 2130837512 and answer_right_long is 2130837513. answer_long, however, is
   * 2130837511, seven above answer, so no single +1 step maps every short id to its long form.
   */
  public static final int answer=2130837504;
  public static final int answer_freeze=2130837505;
  public static final int answer_freeze_long=2130837506;
  public static final int answer_hint_right=2130837507;
  public static final int answer_hint_right_long=2130837508;
  public static final int answer_hint_wrong=2130837509;
  public static final int answer_hint_wrong_long=2130837510;
  public static final int answer_long=2130837511;
  public static final int answer_right=2130837512;
  public static final int answer_right_long=2130837513;
  public static final int answer_wrong=2130837514;
  public static final int answer_wrong_long=2130837515;
  public static final int arrow=2130837516;
  public static final int arrow_guest=2130837517;
  /**
   * The avatar ids follow text order, not number order: avatar10 (2130837519) sits between avatar1
   * and avatar2. As a result, avatar1 + 2 gives 2130837520, which is avatar2, not avatar3. Pick an
   * avatar by its name or through an explicit table, never by offset from avatar1.
   */
  public static final int avatar1=2130837518;
  public static final int avatar10=2130837519;
  public static final int avatar2=2130837520;
  public static final int avatar3=2130837521;
  public static final int avatar4=2130837522;
  public static final int avatar5=2130837523;
  public static final int avatar6=2130837524;
  public static final int avatar7=2130837525;
  public static final int avatar8=2130837526;
  public static final int avatar9=2130837527;
  public static final int bar_average=2130837528;
  public static final int bar_bad=2130837529;
  public static final int bar_good=2130837530;
  public static final int bar_offline=2130837531;
  public static final int bg_sandglass_won=2130837532;
  /**
   * bonus_5050_multi is exactly one above bonus_5050 (2130837533 and 2130837534). The six bonus_
   * ids run without a gap to bonus_smiley at 2130837538.
   */
  public static final int bonus_5050=2130837533;
  public static final int bonus_5050_multi=2130837534;
  public static final int bonus_answer=2130837535;
  public static final int bonus_boost=2130837536;
  public static final int bonus_freeze=2130837537;
  public static final int bonus_smiley=2130837538;
  public static final int btn_blue_medium=2130837539;
  public static final int btn_challenge=2130837540;
  public static final int btn_contact=2130837541;
  public static final int btn_free=2130837542;
  public static final int btn_login_fb=2130837543;
  public static final int btn_login_guest=2130837544;
  public static final int btn_online=2130837545;
  public static final int btn_popup_fb=2130837546;
  public static final int btn_popup_no=2130837547;
  public static final int btn_popup_price=2130837548;
  public static final int btn_premium=2130837549;
  public static final int btn_replay=2130837550;
  public static final int btn_solo=2130837551;
  public static final int btn_store=2130837552;
  public static final int btn_store_item=2130837553;
  public static final int btn_store_item_grey=2130837554;
  public static final int category=2130837555;
  public static final int category_long=2130837556;
  public static final int circular_progress=2130837557;
  public static final int circular_progress_bg=2130837558;
  public static final int cloud=2130837559;
  /**
   * This run of com_facebook_ entries takes 2130837560 through 2130837591, each value once. One
   * more entry with that prefix closes the class, holding the class's highest value.
   */
  public static final int com_facebook_button_blue=2130837560;
  public static final int com_facebook_button_blue_focused=2130837561;
  public static final int com_facebook_button_blue_normal=2130837562;
  public static final int com_facebook_button_blue_pressed=2130837563;
  public static final int com_facebook_button_check=2130837564;
  public static final int com_facebook_button_check_off=2130837565;
  public static final int com_facebook_button_check_on=2130837566;
  public static final int com_facebook_button_grey_focused=2130837567;
  public static final int com_facebook_button_grey_normal=2130837568;
  public static final int com_facebook_button_grey_pressed=2130837569;
  public static final int com_facebook_close=2130837570;
  public static final int com_facebook_inverse_icon=2130837571;
  public static final int com_facebook_list_divider=2130837572;
  public static final int com_facebook_list_section_header_background=2130837573;
  public static final int com_facebook_loginbutton_silver=2130837574;
  public static final int com_facebook_logo=2130837575;
  /**
   * Here source order and value order part. This entry is 2130837577, while the next line is
   * 2130837576, and both values are still used exactly once. Code that walks these fields must
   * therefore sort them by value and not assume the declaration order is ascending.
   */
  public static final int com_facebook_picker_list_focused=2130837577;
  public static final int com_facebook_picker_item_background=2130837576;
  public static final int com_facebook_picker_list_longpressed=2130837578;
  public static final int com_facebook_picker_list_pressed=2130837579;
  public static final int com_facebook_picker_list_selector=2130837580;
  public static final int com_facebook_picker_list_selector_background_transition=2130837581;
  public static final int com_facebook_picker_list_selector_disabled=2130837582;
  public static final int com_facebook_picker_magnifier=2130837583;
  public static final int com_facebook_picker_top_button=2130837584;
  public static final int com_facebook_place_default_icon=2130837585;
  public static final int com_facebook_profile_default_icon=2130837586;
  public static final int com_facebook_profile_picture_blank_portrait=2130837587;
  public static final int com_facebook_profile_picture_blank_square=2130837588;
  public static final int com_facebook_top_background=2130837589;
  public static final int com_facebook_top_button=2130837590;
  public static final int com_facebook_usersettingsfragment_background_gradient=2130837591;
  /**
   * The 24 common_signin_ ids run from 2130837592 to 2130837615 in text order. Some light ids are
   * one above their dark partner: icon_focus_light is icon_focus_dark + 1. Others are not:
   * icon_light (2130837599) is seven above icon_dark (2130837592). No fixed offset turns a dark id
   * into its light one.
   */
  public static final int common_signin_btn_icon_dark=2130837592;
  public static final int common_signin_btn_icon_disabled_dark=2130837593;
  public static final int common_signin_btn_icon_disabled_focus_dark=2130837594;
  public static final int common_signin_btn_icon_disabled_focus_light=2130837595;
  public static final int common_signin_btn_icon_disabled_light=2130837596;
  public static final int common_signin_btn_icon_focus_dark=2130837597;
  public static final int common_signin_btn_icon_focus_light=2130837598;
  public static final int common_signin_btn_icon_light=2130837599;
  public static final int common_signin_btn_icon_normal_dark=2130837600;
  public static final int common_signin_btn_icon_normal_light=2130837601;
  public static final int common_signin_btn_icon_pressed_dark=2130837602;
  public static final int common_signin_btn_icon_pressed_light=2130837603;
  public static final int common_signin_btn_text_dark=2130837604;
  public static final int common_signin_btn_text_disabled_dark=2130837605;
  public static final int common_signin_btn_text_disabled_focus_dark=2130837606;
  public static final int common_signin_btn_text_disabled_focus_light=2130837607;
  public static final int common_signin_btn_text_disabled_light=2130837608;
  public static final int common_signin_btn_text_focus_dark=2130837609;
  public static final int common_signin_btn_text_focus_light=2130837610;
  public static final int common_signin_btn_text_light=2130837611;
  public static final int common_signin_btn_text_normal_dark=2130837612;
  public static final int common_signin_btn_text_normal_light=2130837613;
  public static final int common_signin_btn_text_pressed_dark=2130837614;
  public static final int common_signin_btn_text_pressed_light=2130837615;
  /**
   * countdown_1, countdown_2 and countdown_3 are consecutive, 2130837616 to 2130837618. So
   * countdown_1 + (n - 1) yields the right id for n = 1, 2 or 3. Any other n lands on an unrelated
   * constant; n = 4 gives 2130837619, which is default_cover.
   */
  public static final int countdown_1=2130837616;
  public static final int countdown_2=2130837617;
  public static final int countdown_3=2130837618;
  public static final int default_cover=2130837619;
  public static final int dot_available=2130837620;
  public static final int dot_offline=2130837621;
  public static final int dot_unavailable=2130837622;
  public static final int friends=2130837623;
  public static final int google=2130837624;
  public static final int ic_launcher=2130837625;
  public static final int ic_plusone_medium_off_client=2130837626;
  public static final int ic_plusone_small_off_client=2130837627;
  public static final int ic_plusone_standard_off_client=2130837628;
  public static final int ic_plusone_tall_off_client=2130837629;
  /**
   * In each icn_ pair with a _grey form, the grey id is one above the plain one. This holds for
   * cloud, credit_store, friends, google, like, star, twitter and the four prices; for example,
   * icn_star is 2130837660 and icn_star_grey is 2130837661. icn_credit, icn_credit_small and the
   * icn_losange_ entries have no grey partner.
   */
  public static final int icn_arrow=2130837630;
  public static final int icn_cloud=2130837631;
  public static final int icn_cloud_grey=2130837632;
  public static final int icn_credit=2130837633;
  public static final int icn_credit_small=2130837634;
  public static final int icn_credit_store=2130837635;
  public static final int icn_credit_store_grey=2130837636;
  public static final int icn_fb_guest=2130837637;
  public static final int icn_friends=2130837638;
  public static final int icn_friends_grey=2130837639;
  public static final int icn_google=2130837640;
  public static final int icn_google_grey=2130837641;
  public static final int icn_like=2130837642;
  public static final int icn_like_grey=2130837643;
  public static final int icn_losange_green=2130837644;
  public static final int icn_losange_purple=2130837645;
  public static final int icn_losange_red=2130837646;
  public static final int icn_losange_white=2130837647;
  public static final int icn_losange_yellow=2130837648;
  public static final int icn_mail=2130837649;
  public static final int icn_menu=2130837650;
  public static final int icn_price10=2130837651;
  public static final int icn_price10_grey=2130837652;
  public static final int icn_price15=2130837653;
  public static final int icn_price15_grey=2130837654;
  public static final int icn_price20=2130837655;
  public static final int icn_price20_grey=2130837656;
  public static final int icn_price30=2130837657;
  public static final int icn_price30_grey=2130837658;
  public static final int icn_settings=2130837659;
  public static final int icn_star=2130837660;
  public static final int icn_star_grey=2130837661;
  public static final int icn_stats=2130837662;
  public static final int icn_trophy=2130837663;
  public static final int icn_twitter=2130837664;
  public static final int icn_twitter_grey=2130837665;
  public static final int icn_user=2130837666;
  public static final int icn_user2=2130837667;
  public static final int level_progressbar=2130837668;
  public static final int like=2130837669;
  public static final int loading=2130837670;
  public static final int loading_once=2130837671;
  public static final int logo=2130837672;
  public static final int popup=2130837673;
  public static final int powered_by_google_dark=2130837674;
  public static final int powered_by_google_light=2130837675;
  /**
   * price10 to price30 happen to ascend with their digits (2130837676 to 2130837679). The price_
   * entries, by contrast, follow text order: price_1799 (2130837681) comes before price_449
   * (2130837682). The amount in a name therefore does not give an index into either group.
   */
  public static final int price10=2130837676;
  public static final int price15=2130837677;
  public static final int price20=2130837678;
  public static final int price30=2130837679;
  public static final int price_179=2130837680;
  public static final int price_1799=2130837681;
  public static final int price_449=2130837682;
  public static final int price_899=2130837683;
  public static final int star=2130837684;
  public static final int store_entry=2130837685;
  public static final int switch_bg=2130837686;
  public static final int switch_off=2130837687;
  public static final int switch_on=2130837688;
  public static final int switch_thumb=2130837689;
  /**
   * The 20 trophy_ ids run from 2130837690 to 2130837709 in text order. trophy_default and
   * trophy_locked sit among them at 2130837693 and 2130837700. StringIds holds entries for only
   * the other 18 names, so the two classes' trophies cannot be paired by offset and need a
   * name-based lookup.
   */
  public static final int trophy_addict=2130837690;
  public static final int trophy_bronze=2130837691;
  public static final int trophy_crazy=2130837692;
  public static final int trophy_default=2130837693;
  public static final int trophy_diamond=2130837694;
  public static final int trophy_double=2130837695;
  public static final int trophy_genius=2130837696;
  public static final int trophy_gold=2130837697;
  public static final int trophy_hell=2130837698;
  public static final int trophy_king=2130837699;
  public static final int trophy_locked=2130837700;
  public static final int trophy_magic=2130837701;
  public static final int trophy_octopus=2130837702;
  public static final int trophy_rocket=2130837703;
  public static final int trophy_scholar=2130837704;
  public static final int trophy_silver=2130837705;
  public static final int trophy_triple=2130837706;
  public static final int trophy_unbreakable=2130837707;
  public static final int trophy_wood=2130837708;
  public static final int trophy_zen=2130837709;
  public static final int twitter=2130837710;
  /**
   * This entry sits out of alphabetical place but holds the highest value here, 2130837711, one
   * above twitter. Every number from 2130837504 up to this one is already taken, so no free value
   * is left inside the range.
   */
  public static final int com_facebook_picker_default_separator_color=2130837711;
}
