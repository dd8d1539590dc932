/*
 * Read-only app config result: BaseBean plus one nested QueryResult that holds tuning values and
 * the pay server list.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class QueryAppConfigResultBean extends BaseBean {
    private QueryResult query_result;

    public QueryResult getQuery_result() {
        return query_result;
    }

    /**
     * Every tuning value is a String, so anything used as a number must be parsed first, and the
     * parse can fail on bad text; all stay null unless filled from outside.
     */
    public static class QueryResult {
        private String volume_value;
        private String noise_value;
        private String phase_x;
        private String phase_y;
        private String algorithm;
        private String wx_polling_cycle;
        /**
         * PayConfig entries with host and port as text; null unless set.
         */
        private List<PayConfig> pay_config;

        public String getVolume_value() {
            return volume_value;
        }

        public String getNoise_value() {
            return noise_value;
        }

        public String getPhase_x() {
            return phase_x;
        }

        public String getPhase_y() {
            return phase_y;
        }

        public String getAlgorithm() {
            return algorithm;
        }

        public String getWx_polling_cycle() {
            return wx_polling_cycle;
        }

        public List<PayConfig> getPay_config() {
            return pay_config;
        }
    }
}
