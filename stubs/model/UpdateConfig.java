package model;

/**
 * Stand-in for UpdateAppUtils' model.UpdateConfig (com.teprinciple:updateapputilsx, which no Maven
 * registry serves): how the update runs.
 */
public class UpdateConfig {
    // forced: no cancel button, back does not close the dialog
    private boolean force;
    // ask before downloading when not on WiFi
    private boolean checkWifi;
    // toast when the download starts
    private boolean showDownloadingToast = true;
    // small icon of the progress notification; 0 = the app icon
    private int notifyImgRes;

    public boolean getForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean getCheckWifi() {
        return checkWifi;
    }

    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    public boolean getShowDownloadingToast() {
        return showDownloadingToast;
    }

    public void setShowDownloadingToast(boolean showDownloadingToast) {
        this.showDownloadingToast = showDownloadingToast;
    }

    public int getNotifyImgRes() {
        return notifyImgRes;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }
}
