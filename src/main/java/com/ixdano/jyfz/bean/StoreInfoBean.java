/*
 * Holds a single store's profile: name, phone, three rating strings, goods and finished-order
 * counts, a minimum price string, two boolean flags, three description texts, the store's
 * categories, its registration details and its credentials. Everything sits one level under data,
 * so callers go through getData() first. Every nested type implements Serializable, because Java
 * serialization throws NotSerializableException on the first reachable object whose class lacks
 * it.
 */
package com.ixdano.jyfz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Store home data. Serializable (with every nested class) because StoreActivity passes it to
 * StoreSearchActivity under the "bean" extra.
 */
public class StoreInfoBean implements Serializable {

    /**
     * Stays null when the source gives no data object, so check getData() before reading nested
     * fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int store_id;
        private String store_name;
        private String store_phone;
        /**
         * The three credit values are strings, not numbers, so any arithmetic needs parsing first.
         */
        private String store_desccredit;
        private String store_servicecredit;
        private String store_deliverycredit;
        private int goods_count;
        private int order_finished_count;
        /**
         * Also a string, so parse it before comparing it with an amount.
         */
        private String store_limit_price;
        /**
         * is_favorite and is_buyer_relation are real booleans, while is_show_price is an int, so
         * the two kinds of flag are tested differently.
         */
        private boolean is_favorite;
        private boolean is_buyer_relation;
        private int is_show_price;
        private String store_notice_desc;
        private String store_info_desc;
        private String store_logistics_desc;
        /**
         * Categories of this store; each entry repeats its owning store_id, so a list can be
         * matched against getStore_id().
         */
        private List<StoreCategoryBean> store_category;
        /**
         * A single object, not a list; it may be null when absent, so guard before calling its
         * getters.
         */
        private StoreJoinBean store_join;
        /**
         * Uses the nested CredentialsBean type declared below, not the shared one directly.
         */
        private List<CredentialsBean> credentials;

        public int getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_phone() {
            return store_phone;
        }

        public String getStore_desccredit() {
            return store_desccredit;
        }

        public String getStore_servicecredit() {
            return store_servicecredit;
        }

        public String getStore_deliverycredit() {
            return store_deliverycredit;
        }

        public int getGoods_count() {
            return goods_count;
        }

        public int getOrder_finished_count() {
            return order_finished_count;
        }

        public String getStore_limit_price() {
            return store_limit_price;
        }

        public boolean isIs_favorite() {
            return is_favorite;
        }

        public boolean isIs_buyer_relation() {
            return is_buyer_relation;
        }

        public int getIs_show_price() {
            return is_show_price;
        }

        public String getStore_notice_desc() {
            return store_notice_desc;
        }

        public String getStore_info_desc() {
            return store_info_desc;
        }

        public String getStore_logistics_desc() {
            return store_logistics_desc;
        }

        public List<StoreCategoryBean> getStore_category() {
            return store_category;
        }

        public StoreJoinBean getStore_join() {
            return store_join;
        }

        public List<CredentialsBean> getCredentials() {
            return credentials;
        }

        /**
         * One category: id identifies the category and store_id the store it belongs to.
         */
        public static class StoreCategoryBean implements Serializable {

            private int id;
            private int store_id;
            private String name;

            public int getId() {
                return id;
            }

            public int getStore_id() {
                return store_id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Company, role, contact and address data, all kept as strings with no checks.
         */
        public static class StoreJoinBean implements Serializable {

            private String company_name;
            private String company_type;
            private String store_role_name;
            private String contacts_name;
            private String id_card_name;
            private String contacts_phone;
            private String area_info;
            private String address;

            public String getCompany_name() {
                return company_name;
            }

            public String getCompany_type() {
                return company_type;
            }

            public String getStore_role_name() {
                return store_role_name;
            }

            public String getContacts_name() {
                return contacts_name;
            }

            public String getId_card_name() {
                return id_card_name;
            }

            public String getContacts_phone() {
                return contacts_phone;
            }

            public String getArea_info() {
                return area_info;
            }

            public String getAddress() {
                return address;
            }
        }

        /**
         * A store credential; the fields (credentials_name, credentials_number, url) are those of
         * the shared CredentialsBean.
         */
        public static class CredentialsBean extends com.ixdano.jyfz.bean.CredentialsBean {
        }
    }
}
