/*
 * Holds 225 named int constants whose values rise by exactly one per line, from 2131361792 on the
 * first to 2131362016 on the last, so declaration order and numeric order agree throughout. Only
 * ints are stored; the class has no methods and no state and is read field by field. Each field is
 * a compile-time constant that the Java compiler copies into the classes using it, so an edited
 * value takes effect there only after they are rebuilt. The whole range lies above the highest
 * DrawableIds value, 2130837711, so ids from the two classes never collide.
 */
package com.pelrenia.timequiz;

/**
 * Like DrawableIds, this class is final and has only constants. Its implicit public constructor
 * produces an object that holds nothing.
 */
public final class StringIds {
  /**
   * Names beginning with a capital letter come first, in character order with upper case before
   * lower case, through YesFacebook. Since every step is one, a name's value is 2131361792 plus
   * its zero-based position. For example, Challenge is the eighth name, so its value is 2131361792
   * + 7 = 2131361799.
   */
  public static final int AD_UNIT_ID=2131361792;
  public static final int AcceptButtonText=2131361793;
  public static final int AllCategories=2131361794;
  public static final int AppStore_mark=2131361795;
  public static final int BecomePremium=2131361796;
  public static final int BonusNotEnoughMoney=2131361797;
  public static final int CancelButtonText=2131361798;
  public static final int Challenge=2131361799;
  public static final int Contact=2131361800;
  public static final int Email=2131361801;
  public static final int Facebook_account=2131361802;
  public static final int Facebook_invit=2131361803;
  public static final int Facebook_like=2131361804;
  public static final int Facebook_share=2131361805;
  public static final int FinishCategorieDesc=2131361806;
  public static final int FinishCategorieTitle=2131361807;
  public static final int FirstLoginMessage=2131361808;
  public static final int GooglePlus_like=2131361809;
  public static final int GuestMessage=2131361810;
  public static final int Music=2131361811;
  public static final int NoButtonText=2131361812;
  public static final int NoInternetAccessMessage=2131361813;
  public static final int NoInternetAccessTitle=2131361814;
  public static final int NoThanks=2131361815;
  public static final int OnlineButton=2131361816;
  public static final int QuitMessage=2131361817;
  public static final int RefuseButtonText=2131361818;
  public static final int RequestFailedMessage=2131361819;
  public static final int RequestFailedTitle=2131361820;
  public static final int Settings=2131361821;
  public static final int ShareToFacebook=2131361822;
  public static final int Shop=2131361823;
  public static final int Solo=2131361824;
  public static final int Statistiques=2131361825;
  public static final int ToastFreeze=2131361826;
  /**
   * Trick1 to Trick3 are consecutive (2131361827 to 2131361829), so Trick1 + i reaches each one
   * for i = 0, 1 or 2. With i = 3 the result is 2131361830, which is TrickDescription, not a
   * fourth trick.
   */
  public static final int Trick1=2131361827;
  public static final int Trick2=2131361828;
  public static final int Trick3=2131361829;
  public static final int TrickDescription=2131361830;
  public static final int TrickTitle=2131361831;
  public static final int Trophies=2131361832;
  public static final int Twitter_follow=2131361833;
  public static final int UpdateRequiredMessage=2131361834;
  public static final int UpdateRequiredTitle=2131361835;
  public static final int WaitingFriendText=2131361836;
  public static final int WaitingMessage=2131361837;
  public static final int WaitingOpponentText=2131361838;
  public static final int YesButtonText=2131361839;
  public static final int YesFacebook=2131361840;
  /**
   * From here on, names start in lower case, and the one-step numbering continues unbroken from
   * YesFacebook.
   */
  public static final int app_id=2131361841;
  public static final int app_name=2131361842;
  public static final int averageScoreTitle=2131361843;
  public static final int averageTimeTitle=2131361844;
  public static final int bestScoreTitle=2131361845;
  public static final int bestTimeTitle=2131361846;
  /**
   * There are five tooltip ids, 2131361847 to 2131361851. Matching bonus_ drawables exist for
   * 5050, answer, boost and freeze, but not for pass. Conversely, bonus_5050_multi and
   * bonus_smiley in DrawableIds have no tooltip, so a drawable-to-tooltip table cannot cover every
   * entry on either side.
   */
  public static final int bonusTooltip_5050=2131361847;
  public static final int bonusTooltip_answer=2131361848;
  public static final int bonusTooltip_boost=2131361849;
  public static final int bonusTooltip_freeze=2131361850;
  public static final int bonusTooltip_pass=2131361851;
  public static final int categorieStartTitle=2131361852;
  public static final int challengeDescription=2131361853;
  public static final int challengeFrom=2131361854;
  public static final int challengeTitle=2131361855;
  public static final int chooseCategories=2131361856;
  /**
   * The 25 com_facebook_ entries run from 2131361857 to 2131361881. Their names differ from the
   * com_facebook_ names in DrawableIds, and the two ranges share no value.
   */
  public static final int com_facebook_choose_friends=2131361857;
  public static final int com_facebook_dialogloginactivity_ok_button=2131361858;
  public static final int com_facebook_internet_permission_error_message=2131361859;
  public static final int com_facebook_internet_permission_error_title=2131361860;
  public static final int com_facebook_loading=2131361861;
  public static final int com_facebook_loginview_cancel_action=2131361862;
  public static final int com_facebook_loginview_log_in_button=2131361863;
  public static final int com_facebook_loginview_log_out_action=2131361864;
  public static final int com_facebook_loginview_log_out_button=2131361865;
  public static final int com_facebook_loginview_logged_in_as=2131361866;
  public static final int com_facebook_loginview_logged_in_using_facebook=2131361867;
  public static final int com_facebook_logo_content_description=2131361868;
  public static final int com_facebook_nearby=2131361869;
  public static final int com_facebook_picker_done_button_text=2131361870;
  public static final int com_facebook_placepicker_subtitle_catetory_only_format=2131361871;
  public static final int com_facebook_placepicker_subtitle_format=2131361872;
  public static final int com_facebook_placepicker_subtitle_were_here_only_format=2131361873;
  public static final int com_facebook_requesterror_password_changed=2131361874;
  public static final int com_facebook_requesterror_permissions=2131361875;
  public static final int com_facebook_requesterror_reconnect=2131361876;
  public static final int com_facebook_requesterror_relogin=2131361877;
  public static final int com_facebook_requesterror_web_login=2131361878;
  public static final int com_facebook_usersettingsfragment_log_in_button=2131361879;
  public static final int com_facebook_usersettingsfragment_logged_in=2131361880;
  public static final int com_facebook_usersettingsfragment_not_logged_in=2131361881;
  /**
   * The 23 common_google_play_services_ entries take 2131361882 through 2131361904. The two
   * common_signin_button_ entries follow directly after them.
   */
  public static final int common_google_play_services_enable_button=2131361882;
  public static final int common_google_play_services_enable_text=2131361883;
  public static final int common_google_play_services_enable_title=2131361884;
  public static final int common_google_play_services_error_notification_requested_by_msg=2131361885;
  public static final int common_google_play_services_install_button=2131361886;
  public static final int common_google_play_services_install_text_phone=2131361887;
  public static final int common_google_play_services_install_text_tablet=2131361888;
  public static final int common_google_play_services_install_title=2131361889;
  public static final int common_google_play_services_invalid_account_text=2131361890;
  public static final int common_google_play_services_invalid_account_title=2131361891;
  public static final int common_google_play_services_needs_enabling_title=2131361892;
  public static final int common_google_play_services_network_error_text=2131361893;
  public static final int common_google_play_services_network_error_title=2131361894;
  public static final int common_google_play_services_notification_needs_installation_title=2131361895;
  public static final int common_google_play_services_notification_needs_update_title=2131361896;
  public static final int common_google_play_services_notification_ticker=2131361897;
  public static final int common_google_play_services_unknown_issue=2131361898;
  public static final int common_google_play_services_unsupported_date_text=2131361899;
  public static final int common_google_play_services_unsupported_text=2131361900;
  public static final int common_google_play_services_unsupported_title=2131361901;
  public static final int common_google_play_services_update_button=2131361902;
  public static final int common_google_play_services_update_text=2131361903;
  public static final int common_google_play_services_update_title=2131361904;
  public static final int common_signin_button_text=2131361905;
  public static final int common_signin_button_text_long=2131361906;
  public static final int correctAswTitle=2131361907;
  public static final int download_it=2131361908;
  public static final int errorMessage=2131361909;
  public static final int errorMessageOpAbandoned=2131361910;
  public static final int facebookPageAppURI=2131361911;
  public static final int facebookPageWebURI=2131361912;
  public static final int facebookShareDescription=2131361913;
  public static final int facebookShareGame=2131361914;
  public static final int facebookShareTitle=2131361915;
  public static final int footerBadNetworkMessage=2131361916;
  public static final int footerButtonText=2131361917;
  public static final int footerGuestMessage=2131361918;
  public static final int footerMessage=2131361919;
  public static final int friendCancelledRequest=2131361920;
  public static final int inGameMessage=2131361921;
  public static final int invitationSent=2131361922;
  public static final int moneysWin=2131361923;
  public static final int multiTitle=2131361924;
  public static final int nbGameTitle=2131361925;
  public static final int noResponse=2131361926;
  public static final int opponentHasAlreadyAnswered=2131361927;
  public static final int opponentIsSlow=2131361928;
  /**
   * The four pck_ entries follow text order, not amount. pck_3000Title (2131361930) lies between
   * pck_100Title and pck_300Title, so the number inside a name says nothing about its position.
   */
  public static final int pck_100Title=2131361929;
  public static final int pck_3000Title=2131361930;
  public static final int pck_300Title=2131361931;
  public static final int pck_800Title=2131361932;
  public static final int percentageVictoryTitle=2131361933;
  public static final int please_connect_with_fb=2131361934;
  public static final int prepareQuestion=2131361935;
  public static final int ratio=2131361936;
  public static final int readyToStart=2131361937;
  public static final int replay=2131361938;
  public static final int resultLost=2131361939;
  public static final int resultOpponentAbandon=2131361940;
  public static final int resultSoloMessage=2131361941;
  public static final int resultVCTitle=2131361942;
  public static final int resultWin=2131361943;
  public static final int retryButtonTitle=2131361944;
  public static final int room=2131361945;
  /**
   * The five rta_dialog_ ids are consecutive, 2131361946 to 2131361950, ordered cancel, message,
   * no, ok, title.
   */
  public static final int rta_dialog_cancel=2131361946;
  public static final int rta_dialog_message=2131361947;
  public static final int rta_dialog_no=2131361948;
  public static final int rta_dialog_ok=2131361949;
  public static final int rta_dialog_title=2131361950;
  public static final int scoreText=2131361951;
  public static final int screen_type=2131361952;
  public static final int searchingOpponent=2131361953;
  public static final int shopFreeShopButtonTitle=2131361954;
  /**
   * shopPremiumText1 to shopPremiumText4 ascend with their digits, so shopPremiumText1 + 3 =
   * 2131361958 = shopPremiumText4. Adding 4 would reach soloTitle instead.
   */
  public static final int shopPremiumText1=2131361955;
  public static final int shopPremiumText2=2131361956;
  public static final int shopPremiumText3=2131361957;
  public static final int shopPremiumText4=2131361958;
  public static final int soloTitle=2131361959;
  public static final int synchroTime=2131361960;
  public static final int time=2131361961;
  /**
   * The nine title_activity_ ids run from 2131361962 to 2131361970 in alphabetical order of their
   * suffixes.
   */
  public static final int title_activity_achievement=2131361962;
  public static final int title_activity_first_login=2131361963;
  public static final int title_activity_menu=2131361964;
  public static final int title_activity_multi=2131361965;
  public static final int title_activity_result=2131361966;
  public static final int title_activity_settings=2131361967;
  public static final int title_activity_solo=2131361968;
  public static final int title_activity_stats=2131361969;
  public static final int title_activity_store=2131361970;
  /**
   * Each of the 18 trophies has a Description directly followed by its Title, so Title =
   * Description + 1. For example, trophyaddictDescription is 2131361971 and trophyaddictTitle is
   * 2131361972. The pairs step by two, ending with trophyzenTitle at 2131362006. These names have
   * no underscore after trophy, unlike the drawable trophy_ ids, and there are no entries for
   * default or locked.
   */
  public static final int trophyaddictDescription=2131361971;
  public static final int trophyaddictTitle=2131361972;
  public static final int trophybronzeDescription=2131361973;
  public static final int trophybronzeTitle=2131361974;
  public static final int trophycrazyDescription=2131361975;
  public static final int trophycrazyTitle=2131361976;
  public static final int trophydiamondDescription=2131361977;
  public static final int trophydiamondTitle=2131361978;
  public static final int trophydoubleDescription=2131361979;
  public static final int trophydoubleTitle=2131361980;
  public static final int trophygeniusDescription=2131361981;
  public static final int trophygeniusTitle=2131361982;
  public static final int trophygoldDescription=2131361983;
  public static final int trophygoldTitle=2131361984;
  public static final int trophyhellDescription=2131361985;
  public static final int trophyhellTitle=2131361986;
  public static final int trophykingDescription=2131361987;
  public static final int trophykingTitle=2131361988;
  public static final int trophymagicDescription=2131361989;
  public static final int trophymagicTitle=2131361990;
  public static final int trophyoctopusDescription=2131361991;
  public static final int trophyoctopusTitle=2131361992;
  public static final int trophyrocketDescription=2131361993;
  public static final int trophyrocketTitle=2131361994;
  public static final int trophyscholarDescription=2131361995;
  public static final int trophyscholarTitle=2131361996;
  public static final int trophysilverDescription=2131361997;
  public static final int trophysilverTitle=2131361998;
  public static final int trophytripleDescription=2131361999;
  public static final int trophytripleTitle=2131362000;
  public static final int trophyunbreakableDescription=2131362001;
  public static final int trophyunbreakableTitle=2131362002;
  public static final int trophywoodDescription=2131362003;
  public static final int trophywoodTitle=2131362004;
  public static final int trophyzenDescription=2131362005;
  public static final int trophyzenTitle=2131362006;
  public static final int wallet_buy_button_place_holder=2131362007;
  public static final int wrongAswTitle=2131362008;
  public static final int zero=2131362009;
  public static final int zero_percent=2131362010;
  /**
   * The six auth_client_ entries come after zero_percent even though they would sort earlier by
   * name. Their values, 2131362011 to 2131362016, still continue the one-step sequence, so source
   * order remains the same as numeric order.
   */
  public static final int auth_client_needs_enabling_title=2131362011;
  public static final int auth_client_needs_installation_title=2131362012;
  public static final int auth_client_needs_update_title=2131362013;
  public static final int auth_client_play_services_err_notification_msg=2131362014;
  public static final int auth_client_requested_by_msg=2131362015;
  /**
   * At 2131362016, this is the largest value in StringIds and in DrawableIds alike.
   */
  public static final int auth_client_using_bad_version_title=2131362016;
}
