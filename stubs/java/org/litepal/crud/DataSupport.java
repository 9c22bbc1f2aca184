/* Stand-in for the LitePal ORM (not served by any registry): the pre-2.0 model base class with its
 * static queries, kept as LitePal 2.x keeps it; shares LitePalSupport/DataHandler with LitePal. */
package org.litepal.crud;

import org.litepal.FluentQuery;
import org.litepal.LitePal;

import java.util.List;

public class DataSupport extends LitePalSupport {

    public static FluentQuery where(String... conditions) {
        return LitePal.where(conditions);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return DataHandler.first(modelClass, null, null, "id asc");
    }

    public static <T> T findLast(Class<T> modelClass) {
        return DataHandler.first(modelClass, null, null, "id desc");
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return DataHandler.find(modelClass, null, null, null, null);
        }
        String[] conditions = new String[ids.length + 1];
        StringBuilder in = new StringBuilder("id in (");
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ", ?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = in.append(")").toString();
        return DataHandler.find(modelClass, null, conditions, null, null);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return DataHandler.deleteAll(modelClass, conditions);
    }
}
