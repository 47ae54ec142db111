/*
 * Stores the signed-in user's token, uid, nickname, avatar and a whole UserInfoBean through
 * SharedPrefsUtils under fixed keys, and clearUserData removes them together. The string getters
 * pass empty text as the default, or 0 for the uid. Being logged in is judged only by a non-empty
 * token.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sydelor.android.bean.UserInfoBean;

/**
 * 用户偏好
 *
 */

public class UserPrefs {
    public static String KEY_TOKEN = "haolegua_token";
    public static String KEY_UID = "haolegua_uid";
    public static String KEY_NICKNAME = "haolegua_nickname";  // 用户昵称
    public static String KEY_AVATAR = "haolegua_avatar";   //用户头像
    public static String KEY_USER_LOGIN = "haolegua_user_login";

    public static void saveToken(Context context, String data) {
        SharedPrefsUtils.putPreference(context, KEY_TOKEN, data);
    }

    public static void saveUid(Context context, String data) {
        SharedPrefsUtils.putPreference(context, KEY_UID, data);
    }

    /**
     * 用户昵称
     */
    public static void saveNickname(Context context, String data) {
        SharedPrefsUtils.putPreference(context, KEY_NICKNAME, data);
    }

    public static String getNickname(Context context) {
        return (String) SharedPrefsUtils.getPreference(context, KEY_NICKNAME, "");
    }

    public static String getToken(Context context) {
        return (String) SharedPrefsUtils.getPreference(context, KEY_TOKEN, "");
    }

    /**
     * @return 默认为 0
     */
    public static String getUid(Context context) {
        // The default is the text 0, not a number, so callers compare strings.
        return (String) SharedPrefsUtils.getPreference(context, KEY_UID, "0");
    }

    /**
     * 是否已登录
     */
    public static boolean isLoggedIn(Context context) {
        // An empty or missing token counts as logged out, whatever uid or user info are still
        // stored.
        String token = (String) SharedPrefsUtils.getPreference(context, KEY_TOKEN, "");
        if (!TextUtils.isEmpty(token)){
            return true;
        }

        return false;
    }

    public static void saveAvatar(Context context, String data) {
        SharedPrefsUtils.putPreference(context, KEY_AVATAR, data);
    }

    public static String getAvatar(Context context) {
        return (String) SharedPrefsUtils.getPreference(context, KEY_AVATAR, "");
    }

    public static void saveUserInfo(Context context, UserInfoBean userInfoBean) {
        SharedPrefsUtils.putObject(context, userInfoBean, KEY_USER_LOGIN);
    }

    public static UserInfoBean getUserInfo(Context context) {
        return (UserInfoBean) SharedPrefsUtils.getObject(context, KEY_USER_LOGIN);
    }

    /**
     * 清除用户数据
     */

    public static void clearUserData(Context context) {
        // Removes all five keys this class writes, including the stored UserInfoBean.
        SharedPrefsUtils.removePreference(context, KEY_UID);
        SharedPrefsUtils.removePreference(context, KEY_TOKEN);
        SharedPrefsUtils.removePreference(context, KEY_NICKNAME);
        SharedPrefsUtils.removePreference(context, KEY_AVATAR);
        SharedPrefsUtils.removePreference(context, KEY_USER_LOGIN);
    }


    /**
     * matches requires the whole string to fit: a 1 followed by exactly ten digits, eleven digits
     * in all.
     */
    public static String PHONE_PATTERN = "1\\d{10}";
    public static boolean isValidPhone(String phone) {
        if (phone.matches(PHONE_PATTERN)) {
            return true;
        }
        return false;
    }
}
