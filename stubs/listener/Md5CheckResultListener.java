package listener;

/**
 * Stand-in for UpdateAppUtils' listener.Md5CheckResultListener (com.teprinciple:updateapputilsx, which
 * no Maven registry serves): result of the downloaded APK's signature md5 check.
 */
public interface Md5CheckResultListener {

    void onResult(boolean result);
}
