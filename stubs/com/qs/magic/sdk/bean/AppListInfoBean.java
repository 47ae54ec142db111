// Stand-in for the magic video SDK's bean AppListInfoBean (the SDK is not served): {list:[{appPackage}]} from the page.
package com.qs.magic.sdk.bean;

import java.util.List;

public class AppListInfoBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String appPackage;

        public String getAppPackage() {
            return appPackage;
        }
    }
}
