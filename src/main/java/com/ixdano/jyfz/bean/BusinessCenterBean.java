/*
 * One page of entries, each wrapping a user with a name, buyer and seller flags and a creation
 * time, plus meta with last_page. is_buyer and is_seller are independent booleans, so a user may
 * have both set or neither.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class BusinessCenterBean {

    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class DataBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private String name;
            private boolean is_buyer;
            private boolean is_seller;
            /**
             * Kept as the string that was sent, with no parsing into a date type.
             */
            private String created_at;

            public String getName() {
                return name;
            }

            public boolean isIs_buyer() {
                return is_buyer;
            }

            public boolean isIs_seller() {
                return is_seller;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }

    public static class MetaBean {

        private int last_page;

        public int getLast_page() {
            return last_page;
        }
    }
}
