package model;

/**
 * Stand-in for UpdateAppUtils' model.UiConfig (com.teprinciple:updateapputilsx, which no Maven registry
 * serves): how the update dialog looks. Only the "CUSTOM" ui type is carried: the dialog is the app's
 * own layout customLayoutId.
 */
public class UiConfig {
    private String uiType = "SIMPLE";
    private Integer customLayoutId;
    private CharSequence updateBtnText = "立即更新";

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public Integer getCustomLayoutId() {
        return customLayoutId;
    }

    public void setCustomLayoutId(Integer customLayoutId) {
        this.customLayoutId = customLayoutId;
    }

    public CharSequence getUpdateBtnText() {
        return updateBtnText;
    }

    public void setUpdateBtnText(CharSequence updateBtnText) {
        this.updateBtnText = updateBtnText;
    }
}
