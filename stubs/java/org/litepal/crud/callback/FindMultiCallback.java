/* Stand-in for the LitePal ORM (not served by any registry): result of findAsync. */
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback<T> {
    void onFinish(List<T> list);
}
