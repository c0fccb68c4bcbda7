/*
 * Shape of the sales-side customer lead response, read only through getters. The outer class has
 * no fields of its own: DataBean holds the records list and RecordsBean holds one lead.
 * RecordsBean implements Serializable, so a lead can be put in an Intent or Bundle extra.
 */
package com.brarerix.android_procurement.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 销售端客户线索
 */
public class HomeClueDataMarketBean {

    public static class DataBean {

        /**
         * May be null if the server omits it, since nothing initialises it.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean implements Serializable {

            private String title;
            private String companyName;
            /**
             * 0 询价采购 1 商城采购 2 竞价采购 3 咨询采购 5 竞争性谈判
             */
            private int model;
            private String applyId;
            private String businessType;
            private String address;
            /**
             * yyyy-MM-dd HH:mm:ss
             */
            private String endTime;

            public String getTitle() {
                return title;
            }

            public String getCompanyName() {
                return companyName;
            }

            public int getModel() {
                return model;
            }

            public String getApplyId() {
                return applyId;
            }

            public String getBusinessType() {
                return businessType;
            }

            public String getAddress() {
                return address;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
