/*
 * Extends BaseBean with a nested QueryResult holding an int count. query_result stays null until
 * it is filled, so check it before calling getcount.
 */
package com.ixdevo.mach.android.openpos.bean;

public class LedStatisticsBean extends BaseBean {
    private QueryResult query_result;

    public QueryResult getquery_result() {
        return query_result;
    }

    public static class QueryResult {
        private int count;

        public int getcount() {
            return count;
        }
    }
}
