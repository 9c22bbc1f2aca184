/* Stand-in for the LitePal ORM (not served by any registry): the LitePal 2.x static entry points the
 * code calls, run by DataHandler on the SQLite database named in assets/litepal.xml. */
package org.litepal;

import android.content.Context;

import org.litepal.crud.DataHandler;
import org.litepal.crud.LitePalSupport;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.util.Collection;

public class LitePal {

    public static void initialize(Context context) {
        LitePalApplication.context = context.getApplicationContext();
        DataHandler.initialize(LitePalApplication.context);
    }

    public static boolean deleteDatabase(String dbName) {
        return DataHandler.deleteDatabase(dbName);
    }

    public static FluentQuery select(String... columns) {
        return new FluentQuery().select(columns);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static int count(Class<?> modelClass) {
        return DataHandler.count(modelClass);
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(Class<?> modelClass, String... conditions) {
        return new UpdateOrDeleteExecutor(DataHandler.deleteAll(modelClass, conditions));
    }

    public static <T extends LitePalSupport> SaveExecutor saveAllAsync(Collection<T> collection) {
        return new SaveExecutor(DataHandler.saveAll(collection));
    }
}
