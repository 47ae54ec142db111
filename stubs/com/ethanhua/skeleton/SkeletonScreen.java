package com.ethanhua.skeleton;

/**
 * Stand-in for com.ethanhua:skeleton's SkeletonScreen: a placeholder shown while data loads.
 */
public interface SkeletonScreen {

    void show();

    void hide();
}
