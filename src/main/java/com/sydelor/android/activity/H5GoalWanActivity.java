package com.sydelor.android.activity;

/**
 * Game-centre web page (daily task type 7, 我的 column type 2): the same page as H5Activity.
 */
public class H5GoalWanActivity extends H5Activity {
}
