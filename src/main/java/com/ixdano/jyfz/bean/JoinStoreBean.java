/*
 * Holds a response about the user's store: a flag for whether one exists and, under join, an
 * integer status. No setters exist, so every field keeps its default until a parser writes it.
 */
package com.ixdano.jyfz.bean;

public class JoinStoreBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean has_store;
        private JoinBean join;

        public boolean isHas_store() {
            return has_store;
        }

        public JoinBean getJoin() {
            return join;
        }

        public static class JoinBean {

            private int status;

            public int getStatus() {
                return status;
            }
        }
    }
}
