/*
 * Carries the category reply as a list of nav entries, each pairing a display name with a kid
 * string; only the parser fills them.
 */
package com.sydelor.android.bean;

import java.util.List;

/**
 * Video categories (api/video/index).
 */
public class CatgoryBean {
    private List<NavBean> nav;

    public List<NavBean> getNav() {
        return nav;
    }

    public static class NavBean {
        private String name;
        private String kid;

        public String getName() {
            return name;
        }

        public String getKid() {
            return kid;
        }
    }
}
