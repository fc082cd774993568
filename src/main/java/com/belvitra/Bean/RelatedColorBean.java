/*
 * Keeps the app's settings, theme colours, user profile fields, test options and downloaded page
 * texts in one private SharedPreferences file, so values survive restarts and are shared by every
 * instance built with any Context. The constructor opens the file and one editor, and each setter
 * writes its key through that editor and commits at once, so a later getter on any instance sees
 * the value. Getters read their key back and fall back to a default when the key was never
 * written: usually an empty string, zero or false, and for some keys the value of the matching
 * public field. Apart from user_Email, the public fields are never updated by the setters and act
 * only as those defaults.
 */
package com.belvitra.Bean;

import android.content.Context;
import android.content.SharedPreferences;

public class RelatedColorBean {
    /**
     * The file name comes from the class's simple name, so renaming the class would point every
     * instance at a new, empty file and leave all saved values behind.
     */
    private final String APP_SHARED_PREFS = RelatedColorBean.class.getSimpleName();
    /**
     * Opened once in the constructor; every getter except getUser_Email and getAPP_SHARED_PREFS
     * reads through it, so a caller that replaces it changes where all later reads come from.
     */
    public SharedPreferences cPrefs;
    /**
     * One editor is reused by every setter, so each put is followed by its own commit; a put made
     * through this editor by outside code stays pending until the next setter commits it.
     */
    public SharedPreferences.Editor cEditor;
    /**
     * These field values are read only as fallbacks: isTime_based and isAddDeviceEmailLoc return
     * them when their keys are absent, and setting a field never stores anything.
     */
    public boolean time_based = false, addDeviceEmailLoc = false;
    /**
     * getStatusBarColor, getToolbarBgColor and the three button colour getters use these fields as
     * defaults, so assigning one before the first save changes what those getters return on a
     * fresh install.
     */
    public String StatusBarColor = "", ToolbarBgColor = "", ButtonOtherColor = "", ButtonPrimaryColor = "", ButtonSecondaryColor = "";
    public int time_required = 0, my_credits = 0;
    public String CourseId = "", User_id = "", timebase_timeperques = "";
    public String TextPrimaryColor = "", TextSecondaryColor = "", User_mail = "";
    public String BgPrimaryColor = "", BgsecondaryColor = "";
    public String fonticonPrimaryColor = "", fonticonSecondaryColor = "", flagiconColor = "", abuseiconColor = "";
    public String title = "", numofoptions = "";
    public boolean switch_sound = false, switch_repetitive = false, switch_timebase = false;
    public String referral_link = "", noofquestions = "", usertoken = "";
    public String numofques = "", timebase = "", g_numofques = "", g_timebase = "", g_ttltime = "";
    public String course_image = "", product_id_pr = "", user_type = "", act_test = "", Push_token = "", referred_by = "";
    String perfomance = "";
    String type_test = "",loc_name="";;
    public String questionbank_enable = "";
    public boolean g_swt_sound = false, g_swt_repetitive = false, g_swt_timebase = false,change_bookmark=false,toggle_sound=false;
    private String coursename;
    String backgrondColor;
    String Settings_question_pertime;
    public String user_photo="";
    public String user_Email="";
    public String user_Mobile="";
    public String firstname = "";
    public String usermobile = "";
    public String f_name="";
    public String l_name="";
    public String aboutus="";
    public String privacy_policy="";
    public String terms_conditions="";
    public String faq="";
    /**
     * Boxed zero used as the fallback for getSaved_date; it is unboxed when passed to getLong, so
     * setting this field to null would make that getter throw.
     */
    public Long saved_date=Long.valueOf(0);
    public String reward_ad_enable="";
    public String customer_support="";
    public String paid_user="";
    public String review_type="";

    public String source_notification="";

    public String guest_no_of_tests_to_unlock="";
    public String login_no_of_tests_to_unlock="";
    public String is_grand="";

    /**
     * MODE_PRIVATE keeps the file readable only by this app; the editor is taken here, once, so
     * all setters share it.
     */
    public RelatedColorBean(Context context) {
        cPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
        cEditor = cPrefs.edit();
    }

    /**
     * Like most getters here, returns the stored string or an empty string when the key was never
     * written, so callers cannot tell a saved empty value from a missing one.
     */
    public String getPerfomance() {
        return cPrefs.getString("perfomance", "");
    }

    /**
     * commit writes to storage on the calling thread before returning; its boolean result is
     * ignored, so a failed write goes unreported and the next read may still show the old value.
     */
    public void setPerfomance(String perfomance) {
       cEditor.putString("perfomance",perfomance);
       cEditor.commit();
    }

    /**
     * Unlike its neighbours, this pair only touches the in-memory field: the value is lost when
     * the object is dropped and is not seen by other instances.
     */
    public String getUser_Email() {
        return user_Email;
    }

    public void setUser_Email(String user_Email) {
        this.user_Email = user_Email;
    }

    public String getAboutus() {
        return cPrefs.getString("aboutus","");
    }

    public void setAboutus(String aboutus) {
        cEditor.putString("aboutus",aboutus);
        cEditor.commit();
    }

    /**
     * Returns the stored long, or the saved_date field (zero unless changed) when nothing was
     * saved; the result is boxed again for the caller.
     */
    public Long getSaved_date() {
        return cPrefs.getLong("saved_date",saved_date);
    }

    /**
     * The Long is unboxed for putLong, so passing null throws a NullPointerException before
     * anything is written.
     */
    public void setSaved_date(Long saved_date) {
        cEditor.putLong("saved_date",saved_date);
        cEditor.commit();

    }

    public String getPrivacy_policy() {
        return cPrefs.getString("privacy_policy","");
    }

    public String getType_test() {
        return cPrefs.getString("type_test","");
    }

    public void setType_test(String type_test) {
        cEditor.putString("type_test",type_test);
        cEditor.commit();
    }

    public String getLoc_name() {
        return cPrefs.getString("loc_name","");
    }

    public void setLoc_name(String loc_name) {
        cEditor.putString("loc_name",loc_name);
        cEditor.commit();
    }

    public String getSource_notification() {
        return cPrefs.getString("source_notification","");
    }

    public void setSource_notification(String source_notification) {
        cEditor.putString("source_notification",source_notification);
        cEditor.commit();
    }

    public String getUser_photo() {
        return cPrefs.getString("user_photo","");
    }

    /**
     * As Android documents for putString, passing null removes the key, after which getUser_photo
     * falls back to an empty string; the same holds for every string setter here.
     */
    public void setUser_photo(String user_photo) {
        cEditor.putString("user_photo",user_photo);
        cEditor.commit();
    }

    public String getUser_type() {
        return cPrefs.getString("user_type","");
    }

    public void setUser_type(String user_type) {
        cEditor.putString("user_type",user_type);
        cEditor.commit();
    }

    public String getCustomer_support() {
        return cPrefs.getString("customer_support","");
    }

    public void setCustomer_support(String customer_support) {
        cEditor.putString("customer_support",customer_support);
        cEditor.commit();
    }

    public String getPaid_user() {
        return cPrefs.getString("paid_user","");
    }

    public void setPaid_user(String paid_user) {
        cEditor.putString("paid_user",paid_user);
        cEditor.commit();
    }

    public String getProduct_id_pr() {
        return cPrefs.getString("product_id_pr","");
    }

    public void setProduct_id_pr(String product_id_pr) {
        cEditor.putString("product_id_pr",product_id_pr);
        cEditor.commit();
    }

    public String getReview_type() {
        return cPrefs.getString("review_type","");
    }

    public void setReview_type(String review_type) {
        cEditor.putString("review_type",review_type);
        cEditor.commit();
    }

    public void setPrivacy_policy(String privacy_policy) {
        cEditor.putString("privacy_policy",privacy_policy);
        cEditor.commit();
    }

    public String getTerms_conditions() {
        return cPrefs.getString("terms_conditions","");
    }

    public void setTerms_conditions(String terms_conditions) {
        cEditor.putString("terms_conditions",terms_conditions);
        cEditor.commit();
    }

    public String getIs_grand() {
        return cPrefs.getString("is_grand","");
    }

    public void setIs_grand(String is_grand) {
        cEditor.putString("is_grand",is_grand);
        cEditor.commit();
    }

    public String getQuestionbank_enable() {
        return cPrefs.getString("questionbank_enable","");
    }

    public void setQuestionbank_enable(String questionbank_enable) {
        cEditor.putString("questionbank_enable",questionbank_enable);
        cEditor.commit();
    }

    public String getGuest_no_of_tests_to_unlock() {
        return cPrefs.getString("guest_no_of_tests_to_unlock","");
    }

    public void setGuest_no_of_tests_to_unlock(String guest_no_of_tests_to_unlock) {
        cEditor.putString("guest_no_of_tests_to_unlock",guest_no_of_tests_to_unlock);
        cEditor.commit();
    }

    public String getLogin_no_of_tests_to_unlock() {
        return cPrefs.getString("login_no_of_tests_to_unlock","");
    }

    public void setLogin_no_of_tests_to_unlock(String login_no_of_tests_to_unlock) {
        cEditor.putString("login_no_of_tests_to_unlock",login_no_of_tests_to_unlock);
        cEditor.commit();
    }

    public String getFaq() {
        return cPrefs.getString("faq","");
    }

    public void setFaq(String faq) {
        cEditor.putString("faq",faq);
        cEditor.commit();
    }

    public String getG_numofques() {
        return cPrefs.getString("g_numofques","");
    }

    public void setG_numofques(String g_numofques) {
        cEditor.putString("g_numofques",g_numofques);
        cEditor.commit();
    }

    public String getF_name() {
        return cPrefs.getString("f_name","");
    }

    public void setF_name(String f_name) {
        cEditor.putString("f_name",f_name);
        cEditor.commit();
    }

    public String getL_name() {
        return cPrefs.getString("l_name","");
    }

    public void setL_name(String l_name) {
        cEditor.putString("l_name",l_name);
        cEditor.commit();
    }

    public String getG_timebase() {
        return cPrefs.getString("g_timebase","");
    }

    public void setG_timebase(String g_timebase) {
        cEditor.putString("g_timebase",g_timebase);
        cEditor.commit();
    }

    /**
     * Uses the key "user_Mobile", which is separate from the "mobile" key behind getUsermobile, so
     * the two mobile values can differ.
     */
    public String getUser_Mobile() {
        return cPrefs.getString("user_Mobile","");
    }

    public void setUser_Mobile(String user_Mobile) {
        cEditor.putString("user_Mobile",user_Mobile);
        cEditor.commit();
    }

    /**
     * Returns the preferences file name, for code that must open the same file directly.
     */
    public String getAPP_SHARED_PREFS() {
        return APP_SHARED_PREFS;
    }

    public String getAct_test() {
        return cPrefs.getString("act_test","");
    }

    public void setAct_test(String act_test) {
        cEditor.putString("act_test",act_test);
        cEditor.commit();
    }

    public String getG_ttltime() {
        return cPrefs.getString("g_ttltime","");
    }

    public void setG_ttltime(String g_ttltime) {
        cEditor.putString("g_ttltime",g_ttltime);
        cEditor.commit();
    }

    /**
     * Falls back to the addDeviceEmailLoc field, false unless changed, when the key is absent.
     */
    public boolean isAddDeviceEmailLoc() {
        return cPrefs.getBoolean("addDeviceEmailLoc",addDeviceEmailLoc);
    }

    public void setAddDeviceEmailLoc(boolean addDeviceEmailLoc) {
        cEditor.putBoolean("addDeviceEmailLoc",addDeviceEmailLoc);
        cEditor.commit();
    }

    /**
     * Exposes the shared editor; anything put through it is written only when this class or the
     * caller next commits.
     */
    public SharedPreferences.Editor getcEditor() {
        return cEditor;
    }

    /**
     * Replaces the editor used by every later setter; an editor from another preferences file
     * would send those writes to that file instead.
     */
    public void setcEditor(SharedPreferences.Editor cEditor) {
        this.cEditor = cEditor;
    }

    public String getPush_token() {
        return cPrefs.getString("Push_token","");
    }

    public void setPush_token(String push_token) {
        cEditor.putString("Push_token",push_token);
        cEditor.commit();
    }

    public String getTimebase() {
        return cPrefs.getString("timebase","");
    }

    public void setTimebase(String timebase) {
        cEditor.putString("timebase",timebase);
        cEditor.commit();
    }

    /**
     * No field backs this key; the value lives only in the preferences file.
     */
    public String getFull_address() {
        return cPrefs.getString("full_address","");
    }

    public void setFull_address(String full_address) {
        cEditor.putString("full_address",full_address);
        cEditor.commit();
    }

    public String getLogititude() {
        return cPrefs.getString("logititude","");
    }

    public void setLogititude(String logititude) {
        cEditor.putString("logititude",logititude);
        cEditor.commit();
    }

    public String getCourse_image() {
        return cPrefs.getString("course_image","");
    }

    public void setCourse_image(String course_image) {
        cEditor.putString("course_image",course_image);
        cEditor.commit();
    }

    /**
     * Counts and times such as this one are kept as strings, so callers must parse them and handle
     * the empty default before doing arithmetic.
     */
    public String getNumofques() {
        return  cPrefs.getString("numofques","");
    }

    public void setNumofques(String numofques) {
        cEditor.putString("numofques",numofques);
        cEditor.commit();
    }

    public String getNoofquestions() {
        return cPrefs.getString("noofquestions","");
    }

    public void setNoofquestions(String noofquestions) {
        cEditor.putString("noofquestions",noofquestions);
        cEditor.commit();
    }

    public String getUsertoken() {
        return cPrefs.getString("usertoken","");
    }

    public void setUsertoken(String usertoken) {
        cEditor.putString("usertoken",usertoken);
        cEditor.commit();
    }

    public String getTitle() {
        return cPrefs.getString("title","");
    }

    public void setTitle(String title) {
        cEditor.putString("title",title);
        cEditor.commit();
    }

    public String getAbuseiconColor() {
        return cPrefs.getString("abuseiconColor","");
    }

    public void setAbuseiconColor(String abuseiconColor) {
        cEditor.putString("abuseiconColor",abuseiconColor);
        cEditor.commit();
    }

    public String getNumofoptions() {
        return cPrefs.getString("numofoptions","");
    }

    public void setNumofoptions(String numofoptions) {
        cEditor.putString("numofoptions",numofoptions);
        cEditor.commit();
    }

    public String getFlagiconColor() {
        return cPrefs.getString("flagiconColor","");
    }

    /**
     * The "User_mail" key is stored in the file, while user_Email is kept only in memory; the two
     * are independent.
     */
    public String getUser_mail() {
        return cPrefs.getString("User_mail","");
    }

    public void setUser_mail(String user_mail) {
        cEditor.putString("User_mail",user_mail);
        cEditor.commit();
    }

    public void setFlagiconColor(String flagiconColor) {
        cEditor.putString("flagiconColor",flagiconColor);
        cEditor.commit();
    }

    public String getFonticonSecondaryColor() {
        return cPrefs.getString("fonticonSecondaryColor","");
    }

    public void setFonticonSecondaryColor(String fonticonSecondaryColor) {
        cEditor.putString("fonticonSecondaryColor", fonticonSecondaryColor);
        cEditor.commit();
    }

    public String getFonticonPrimaryColor() {
        return cPrefs.getString("fonticonPrimaryColor", "");
    }

    public void setFonticonPrimaryColor(String fonticonPrimaryColor) {
        cEditor.putString("fonticonPrimaryColor", fonticonPrimaryColor);
        cEditor.commit();
    }

    public String getBgsecondaryColor() {
        return cPrefs.getString("BgsecondaryColor", "");
    }

    public void setBgsecondaryColor(String bgsecondaryColor) {
        cEditor.putString("BgsecondaryColor", bgsecondaryColor);
        cEditor.commit();
    }

    public String getBgPrimaryColor() {
        return cPrefs.getString("BgPrimaryColor", "");
    }

    public void setBgPrimaryColor(String bgPrimaryColor) {
        cEditor.putString("BgPrimaryColor", bgPrimaryColor);
        cEditor.commit();
    }

    public String getTextSecondaryColor() {
        return cPrefs.getString("TextSecondaryColor", "");
    }

    public void setTextSecondaryColor(String textSecondaryColor) {
        cEditor.putString("TextSecondaryColor", textSecondaryColor);
        cEditor.commit();
    }

    public String getTextPrimaryColor() {
        return cPrefs.getString("TextPrimaryColor", "");
    }

    public void setTextPrimaryColor(String textPrimaryColor) {
        cEditor.putString("TextPrimaryColor", textPrimaryColor);
        cEditor.commit();
    }

    public String getTimebase_timeperques() {
        return cPrefs.getString("timebase_timeperques", "");
    }

    /**
     * The value is stored under "timebase_timeperques", the same key getTimebase_timeperques
     * reads, whatever the parameter is called.
     */
    public void setTimebase_timeperques(String timebase_total_time) {
        cEditor.putString("timebase_timeperques", timebase_total_time);
        cEditor.commit();
    }

    public String getBackgrondColor() {
        return cPrefs.getString("backgrondColor", "");
    }

    public void setBackgrondColor(String backgroundColor) {
        cEditor.putString("backgrondColor", backgroundColor);
        cEditor.commit();
    }

    public String getSettings_question_pertime() {
        return cPrefs.getString("Settings_question_pertime", "");
    }

    public void setSettings_question_pertime(String settings_question_pertime) {
        cEditor.putString("Settings_question_pertime", settings_question_pertime);
        cEditor.commit();
    }

    public String getUser_id() {
        return cPrefs.getString("User_id", "");
    }

    public void setUser_id(String user_id) {
        cEditor.putString("User_id", user_id);
        cEditor.commit();
    }

    public String getSettings_no_questions() {
        return cPrefs.getString("settings_no_questions", "");
    }

    public void setSettings_no_questions(String settings_no_questions) {
        cEditor.putString("settings_no_questions", settings_no_questions);
        cEditor.commit();
    }

    public String getSettings_total_time() {
        return cPrefs.getString("settings_total_time", "");
    }

    public void setSettings_total_time(String settings_total_time) {
        cEditor.putString("settings_total_time", settings_total_time);
        cEditor.commit();
    }

    /**
     * Returns zero when unset; reading a key that holds a value of another type makes
     * SharedPreferences throw ClassCastException, so each key must keep one type.
     */
    public int getTime_required() {
        return cPrefs.getInt("time_required", 0);
    }

    public void setTime_required(int time_required) {
      cEditor.putInt("time_required", time_required);
      cEditor.commit();
    }

    /**
     * Credits are stored as an int; for example, after setMy_credits(5) this returns 5 on any
     * instance until the next write.
     */
    public int getMy_credits() {
        return cPrefs.getInt("my_credits", 0);
    }

    /**
     * Overwrites the stored total rather than adding to it, so callers must read, change and write
     * the value themselves.
     */
    public void setMy_credits(int my_credits) { cEditor.putInt("my_credits", my_credits);
      cEditor.commit();
    }

    /**
     * Falls back to the time_based field, false unless changed, when nothing has been stored.
     */
    public boolean isTime_based() { ;
        return cPrefs.getBoolean("time_based", time_based);
    }

    public void setTime_based(boolean time_based) {

        cEditor.putBoolean("time_based", time_based);
        cEditor.commit();
    }


    /**
     * Returns the stored flag or the change_bookmark field, false by default.
     */
    public boolean isChange_bookmark() {
        return cPrefs.getBoolean("change_bookmark", change_bookmark);

    }

    public void setChange_bookmark(boolean change_bookmark) {
        cEditor.putBoolean("change_bookmark",change_bookmark);
        cEditor.commit();

    }

    public boolean isSwitch_sound() {
        return cPrefs.getBoolean("switch_sound", switch_sound);
    }

    public void setSwitch_sound(boolean switch_sound) {
        cEditor.putBoolean("switch_sound", switch_sound);
        cEditor.commit();
    }

    public boolean isSwitch_repetitive() {
        return cPrefs.getBoolean("switch_repetitive", switch_repetitive);
    }

    public void setSwitch_repetitive(boolean switch_sound_repetitive) {
        cEditor.putBoolean("switch_repetitive", switch_sound_repetitive);
        cEditor.commit();
    }

    public boolean isToggle_sound() {
        return cPrefs.getBoolean("toggle_sound", toggle_sound);
    }

    /**
     * The value is stored under "toggle_sound", separate from the "switch_sound" key read by
     * isSwitch_sound.
     */
    public void setToggle_sound(boolean switch_question_sound) {
        cEditor.putBoolean("toggle_sound", switch_question_sound);
        cEditor.commit();
    }


    public boolean isSwitch_timebase() {
        return cPrefs.getBoolean("switch_timebase", switch_timebase);
    }

    public void setSwitch_timebase(boolean switch_timebase) {
        cEditor.putBoolean("switch_timebase", switch_timebase);
        cEditor.commit();
    }


    /**
     * The g_swt keys are stored apart from the switch_ keys above, so the two sets of toggles hold
     * separate values.
     */
    public boolean isG_swt_sound() {
        return cPrefs.getBoolean("g_swt_sound", g_swt_sound);
    }

    public void setG_swt_sound(boolean g_swt_sound) {
        cEditor.putBoolean("g_swt_sound", g_swt_sound);
        cEditor.commit();
    }

    public boolean isG_swt_repetitive() {
        return cPrefs.getBoolean("g_swt_repetitive", g_swt_repetitive);
    }

    public void setG_swt_repetitive(boolean g_swt_repetitive) {

        cEditor.putBoolean("g_swt_repetitive", g_swt_repetitive);
        cEditor.commit();
    }

    public boolean isG_swt_timebase() {
        return cPrefs.getBoolean("g_swt_timebase", g_swt_timebase);
    }

    public void setG_swt_timebase(boolean g_swt_timebase) {
        cEditor.putBoolean("g_swt_timebase", g_swt_timebase);
        cEditor.commit();
    }


    /**
     * The stored value wins over the field: with ButtonPrimaryColor set to "#FFFFFF" and no key,
     * this returns "#FFFFFF"; after setButtonPrimaryColor("#000000") it returns "#000000" whatever
     * the field holds.
     */
    public String getButtonPrimaryColor() {
        return cPrefs.getString("ButtonPrimaryColor", ButtonPrimaryColor);
    }

    public void setButtonPrimaryColor(String buttonPrimaryColor) {
        cEditor.putString("ButtonPrimaryColor", buttonPrimaryColor);
        cEditor.commit();
    }

    public String getButtonSecondaryColor() {
        return  cPrefs.getString("ButtonSecondaryColor", ButtonSecondaryColor);
    }

    public void setButtonSecondaryColor(String buttonSecondaryColor) {
        cEditor.putString("ButtonSecondaryColor", buttonSecondaryColor);
        cEditor.commit();
    }

    public String getButtonOtherColor() {
        return  cPrefs.getString("ButtonOtherColor", ButtonOtherColor);
    }

    public void setButtonOtherColor(String buttonOtherColor) {
        cEditor.putString("ButtonOtherColor", buttonOtherColor);
        cEditor.commit();
    }

    public String getToolbarBgColor() {
        return  cPrefs.getString("ToolbarBgColor", ToolbarBgColor);

    }

    public void setToolbarBgColor(String toolbarBgColor){
        cEditor.putString("ToolbarBgColor", toolbarBgColor);
        cEditor.commit();
    }

    public String getStatusBarColor() {
        return  cPrefs.getString("StatusBarColor", StatusBarColor);

    }

    public void setStatusBarColor(String statusBarColor) {
        cEditor.putString("StatusBarColor", statusBarColor);
        cEditor.commit();
    }

    /**
     * Defaults to the CourseId field, an empty string unless a caller changed it.
     */
    public String getCourseId() {
        return  cPrefs.getString("CourseId", CourseId);
    }

    public void setCourseId(String courseId) {
        cEditor.putString("CourseId", courseId);
        cEditor.commit();
    }

    /**
     * The default is the private coursename field, which starts null and is not assigned in this
     * class, so this returns null rather than an empty string when no course name was saved.
     */
    public String getCoursename() {
        return  cPrefs.getString("coursename", coursename);
    }

    public void setCoursename(String coursename) {
        cEditor.putString("coursename", coursename);
        cEditor.commit();
    }

    /**
     * Falls back to the referral_link field, empty by default, when no link has been stored.
     */
    public String getReferral_link() {
        return  cPrefs.getString("referral_link", referral_link);
    }

    public void setReferral_link(String referral_link) {
        cEditor.putString("referral_link",referral_link);
        cEditor.commit();
    }

    public String getReferred_by() {
        return cPrefs.getString("referred_by", "");
    }

    public void setReferred_by(String referred_by) {
        cEditor.putString("referred_by",referred_by);
        cEditor.commit();
    }

    public String getFirstname() {
        return cPrefs.getString("firstname", "");
    }

    public void setFirstname(String firstname) {
        cEditor.putString("firstname", firstname);
        cEditor.commit();    }

    /**
     * Reads the key "mobile", not "usermobile"; setUsermobile writes the same key, so this pair
     * stays consistent.
     */
    public String getUsermobile() {
        return cPrefs.getString("mobile", "");
    }

    public void setUsermobile(String usermobile) {
        cEditor.putString("mobile", usermobile);
        cEditor.commit();
    }

    /**
     * Falls back to the reward_ad_enable field, empty by default, when nothing is stored.
     */
    public String getReward_ad_enable() {
        return cPrefs.getString("reward_ad_enable", reward_ad_enable);
    }

    public void setReward_ad_enable(String reward_ad_enable) {
        cEditor.putString("reward_ad_enable", reward_ad_enable);
        cEditor.commit();
    }
}
