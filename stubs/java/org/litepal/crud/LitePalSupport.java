/* Stand-in for the LitePal ORM (not served by any registry): base class of the models; the instance
 * calls the code makes (save, saveThrows, saveAsync, delete), carried out by DataHandler on SQLite. */
package org.litepal.crud;

import android.util.Log;

import org.litepal.crud.async.SaveExecutor;

public class LitePalSupport {
    /** 行 id，0 表示还没保存 */
    long baseObjId;

    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (RuntimeException e) {
            Log.e("LitePal", "save failed", e);
            return false;
        }
    }

    public void saveThrows() {
        DataHandler.save(this);
    }

    public SaveExecutor saveAsync() {
        return new SaveExecutor(save());
    }

    public int delete() {
        return DataHandler.delete(this);
    }
}
