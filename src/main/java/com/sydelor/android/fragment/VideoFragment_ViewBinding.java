/*
 * Binds VideoFragment's tab strip, view pager and content layout from the inflated view, throwing
 * IllegalStateException naming the field if an id is missing or has the wrong type. unbind clears
 * target first and then the three fields, so a second call throws instead of touching a fragment
 * already released.
 */
package com.sydelor.android.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.sydelor.android.R;

public class VideoFragment_ViewBinding implements Unbinder {
  public VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.fragTabs = Utils.findRequiredViewAsType(source, R.id.frag_tabs, "field 'fragTabs'", SlidingTabLayout.class);
    target.fragVp = Utils.findRequiredViewAsType(source, R.id.frag_vp, "field 'fragVp'", ViewPager.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragTabs = null;
    target.fragVp = null;
    target.layoutContent = null;
  }
}
