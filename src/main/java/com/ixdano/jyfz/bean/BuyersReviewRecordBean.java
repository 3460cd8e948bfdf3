/*
 * One page of review records, each with an int status, company and contact details, an admin
 * message and a creation time string, plus meta with last_page. It holds the same status and
 * admin_msg pair as BuyerInfoBean, but in a read-only, non-serializable form.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class BuyersReviewRecordBean {

    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class DataBean {

        /**
         * Int status, read-only, with no meaning attached to its values in this code.
         */
        private int status;
        private String company_name;
        private String contacts_name;
        private String contacts_phone;
        private String admin_msg;
        private String created_at;

        public int getStatus() {
            return status;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getContacts_name() {
            return contacts_name;
        }

        public String getContacts_phone() {
            return contacts_phone;
        }

        public String getAdmin_msg() {
            return admin_msg;
        }

        public String getCreated_at() {
            return created_at;
        }
    }

    public static class MetaBean {

        private int last_page;

        public int getLast_page() {
            return last_page;
        }
    }
}
