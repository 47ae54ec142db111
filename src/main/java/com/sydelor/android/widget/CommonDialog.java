package com.sydelor.android.widget;

import android.content.Context;
import android.view.View;

/**
 * The common notice / reward dialog: the same views, ads and listeners as CommonDialog2
 * (CommonDialog_ViewBinding binds the same ids), or a caller's own view.
 */
public class CommonDialog extends CommonDialog2 {

    public CommonDialog(Context context) {
        super(context);
    }

    /**
     * 宽度为屏幕宽度的5/6
     */
    public CommonDialog(Context context, View layout) {
        super(context, layout);
    }

    /**
     * 宽度为屏幕宽度乘以 widthScale
     */
    public CommonDialog(Context context, View layout, float widthScale) {
        super(context, layout, widthScale);
    }
}
