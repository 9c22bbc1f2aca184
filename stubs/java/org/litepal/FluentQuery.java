/* Stand-in for the LitePal ORM (not served by any registry): the chained query
 * (select / where / order, then find / findFirst / findAsync) run by DataHandler on SQLite. */
package org.litepal;

import org.litepal.crud.DataHandler;
import org.litepal.crud.async.FindMultiExecutor;

import java.util.List;

public class FluentQuery {
    private String[] columns;
    private String[] conditions;
    private String orderBy;

    /** 只取这些列（外加 id） */
    public FluentQuery select(String... columns) {
        this.columns = columns;
        return this;
    }

    /** 第一个是带 ? 的条件，其余是参数 */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataHandler.find(modelClass, columns, conditions, orderBy, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        return DataHandler.first(modelClass, columns, conditions, orderBy);
    }

    public <T> FindMultiExecutor<T> findAsync(Class<T> modelClass) {
        return new FindMultiExecutor<>(find(modelClass));
    }
}
