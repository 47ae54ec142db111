/*
 * Hands out the running application object as a Context, for code that has none of its own.
 */
package app.util;

import android.content.Context;

import com.sydelor.android.MMDApplication;

public class AppContext {

    public static Context getContext() {
        return MMDApplication.getInstance();
    }
}
