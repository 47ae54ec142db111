package app.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Screens opened in a flow, so a later one can close an earlier one.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    public final Stack<Activity> activities = new Stack<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        activities.push(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
