package com.dingmouren.layoutmanagergroup.viewpager;

/**
 * Stand-in for LayoutManagerGroup's OnViewPagerListener (com.github.DingMouRen:LayoutManagerGroup, JitPack only):
 * page events of a ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {

    // the first page is laid out
    void onInitComplete();

    // a page left the screen; isNext: the list was moving toward later pages
    void onPageRelease(boolean isNext, int position);

    // scrolling stopped on a page; isBottom: it is the last one
    void onPageSelected(int position, boolean isBottom);
}
