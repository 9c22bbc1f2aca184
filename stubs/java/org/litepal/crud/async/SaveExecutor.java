/* Stand-in for the LitePal ORM (not served by any registry): what saveAsync / saveAllAsync return.
 * The work is already done when this is made; listen() hands the result to the callback on the main looper. */
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.SaveCallback;

public class SaveExecutor {
    private final boolean success;

    public SaveExecutor(boolean success) {
        this.success = success;
    }

    public void listen(final SaveCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFinish(success));
    }
}
