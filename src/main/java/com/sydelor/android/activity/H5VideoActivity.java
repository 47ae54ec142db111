package com.sydelor.android.activity;

/**
 * Web page of a "video" entry (task recommendation type 6, 我的 column type 3): the same page as H5Activity.
 */
public class H5VideoActivity extends H5Activity {
}
