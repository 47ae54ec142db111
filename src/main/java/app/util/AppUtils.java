package app.util;

public class AppUtils {

    /**
     * Drops emoji (characters outside the basic plane) and control characters from a nickname.
     */
    public static String formatNickname(String nickname) {
        if (nickname == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nickname.length(); i++) {
            char c = nickname.charAt(i);
            if (!Character.isSurrogate(c) && !Character.isISOControl(c)) {
                sb.append(c);
            }
        }
        return sb.toString().trim();
    }
}
