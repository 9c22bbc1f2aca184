/* Stand-in for the LitePal ORM (not served by any registry): what deleteAllAsync returns. The work is already
 * done when this is made; listen() hands the result to the callback on the main looper. */
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class UpdateOrDeleteExecutor {
    private final int rowsAffected;

    public UpdateOrDeleteExecutor(int rowsAffected) {
        this.rowsAffected = rowsAffected;
    }

    public void listen(final UpdateOrDeleteCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFinish(rowsAffected));
    }
}
