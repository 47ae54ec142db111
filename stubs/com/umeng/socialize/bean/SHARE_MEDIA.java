// Stand-in for the Umeng share SDK (com.umeng.socialize): the share / sign-in platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
