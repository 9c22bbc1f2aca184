/* Stand-in for the LitePal ORM (not served by any registry): result of deleteAllAsync. */
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
