/*
 * Uses a subclass that counts loadData calls to check that UserVisibleFragment loads once when its
 * user-visible hint becomes true, and not while the hint is false.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserVisibleFragmentTest {

    public static class PageFragment extends UserVisibleFragment {
        int loads;

        @Override
        public void loadData() {
            loads++;
        }
    }

    @Test
    public void loadsWhenShownToTheUser() {
        PageFragment page = new PageFragment();
        page.setUserVisibleHint(false);
        assertEquals(0, page.loads);
        page.setUserVisibleHint(true);
        assertEquals(1, page.loads);
    }
}
