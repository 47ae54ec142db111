// Stand-in for the magic video SDK's bean CommInfoBean (the SDK is not served): the device information given to the page.
package com.qs.magic.sdk.bean;

public class CommInfoBean {
    private String device_id;
    private String device_type;
    private String android_id;
    private String connection_type;
    private String brand;
    private String carrior;
    private String imei;
    private String imsi;
    private String serial_no;
    private String mac;
    private String is_simulator;
    private String model;
    private String os_type;
    private String os_version;
    private String orientation;
    private String ua;
    private String vendor;
    private String dpi;
    private String screen_size;
    private String version;
    private String version_int;
    private String sdk_version;
    private String source;
    private String localAppInfo;

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setConnection_type(String connection_type) {
        this.connection_type = connection_type;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCarrior(String carrior) {
        this.carrior = carrior;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIs_simulator(String is_simulator) {
        this.is_simulator = is_simulator;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public void setScreen_size(String screen_size) {
        this.screen_size = screen_size;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion_int(String version_int) {
        this.version_int = version_int;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLocalAppInfo(String localAppInfo) {
        this.localAppInfo = localAppInfo;
    }
}
