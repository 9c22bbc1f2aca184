/* Stand-in for the LitePal ORM (not served by any registry): only the application context that
 * LitePal.initialize records, as the code reads it. */
package org.litepal;

import android.content.Context;

public class LitePalApplication {
    static Context context;

    public static Context getContext() {
        return context;
    }
}
