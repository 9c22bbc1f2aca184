/* Stand-in for the LitePal ORM (not served by any registry): result of saveAsync / saveAllAsync. */
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
