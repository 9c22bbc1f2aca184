/* Stand-in for the LitePal ORM (not served by any registry): what findAsync returns. The work is already
 * done when this is made; listen() hands the result to the callback on the main looper. */
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;

public class FindMultiExecutor<T> {
    private final List<T> list;

    public FindMultiExecutor(List<T> list) {
        this.list = list;
    }

    public void listen(final FindMultiCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFinish(list));
    }
}
