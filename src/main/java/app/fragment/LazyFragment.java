/*
 * Reports when a fragment becomes visible or hidden to the user through the onVisible and
 * onInvisible hooks, combining show/hide changes with resume and pause. The first onResume always
 * counts as visible. Later resumes call onVisible only if the fragment was last shown rather than
 * hidden, because onPause does not clear userVisible. The hidden state is written into the saved
 * bundle and reapplied in onCreate, so a recreated fragment keeps it.
 */
package app.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class LazyFragment extends Fragment {

    public static final String KEY_STATE_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    public boolean userVisible;

    public boolean firstResume = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on recreation: a transaction reapplies the hidden state that
        // onSaveInstanceState stored.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(KEY_STATE_HIDDEN);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            userVisible = true;
            // onBeforeVisible runs only when the fragment is shown, never on resume.
            onBeforeVisible();
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (userVisible) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            userVisible = true;
            firstResume = false;
            onVisible();
        } else {
            if (userVisible) {
                onVisible();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_STATE_HIDDEN, isHidden());
    }

    public void onInvisible() {
    }

    public void onVisible() {
    }

    public void onBeforeVisible() {
    }

}
