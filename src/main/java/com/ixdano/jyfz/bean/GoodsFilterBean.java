/*
 * Read-only filter options under data: the stores, categories and attributes that can be picked,
 * plus a selected block with the choices currently applied. The selected category and store are
 * single objects while selected attributes are a list, and any of them reads as null when absent.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class GoodsFilterBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Mirrors the option lists but with its own CategoryBean and StoreBean classes, separate
         * from CategorysBean and StoresBean even though their fields match.
         */
        private SelectedBean selected;
        private List<StoresBean> stores;
        private List<CategorysBean> categorys;
        /**
         * FilterPopuWindow copies each entry into a FilterBean through Gson, so the field names
         * here match FilterBean's.
         */
        private List<AttributesBean> attributes;

        public SelectedBean getSelected() {
            return selected;
        }

        public List<StoresBean> getStores() {
            return stores;
        }

        public List<CategorysBean> getCategorys() {
            return categorys;
        }

        public List<AttributesBean> getAttributes() {
            return attributes;
        }

        public static class SelectedBean {

            /**
             * Same AttributesBean type as the option list, so selected and offered attributes
             * share one shape.
             */
            private List<AttributesBean> attributes;
            private CategoryBean category;
            private StoreBean store;

            public List<AttributesBean> getAttributes() {
                return attributes;
            }

            public CategoryBean getCategory() {
                return category;
            }

            public StoreBean getStore() {
                return store;
            }

            public static class CategoryBean {

                private int gc_id;
                private String gc_name;

                public int getGc_id() {
                    return gc_id;
                }

                public String getGc_name() {
                    return gc_name;
                }
            }

            public static class StoreBean {

                private int store_id;
                private String store_name;

                public int getStore_id() {
                    return store_id;
                }

                public String getStore_name() {
                    return store_name;
                }
            }
        }

        /**
         * An offered store, identified by store_id with its display name.
         */
        public static class StoresBean {

            private int store_id;
            private String store_name;

            public int getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }
        }

        /**
         * An offered category: gc_id with gc_name, the same fields as SelectedBean.CategoryBean.
         */
        public static class CategorysBean {

            private int gc_id;
            private String gc_name;

            public int getGc_id() {
                return gc_id;
            }

            public String getGc_name() {
                return gc_name;
            }
        }

        public static class AttributesBean {

            private int id;
            private String name;
            /**
             * FilterBean declares type with a setter but no getter, so this is where the value can
             * be read.
             */
            private String type;
            private List<ValuesBean> values;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public List<ValuesBean> getValues() {
                return values;
            }

            /**
             * Holds only id and value; when copied into FilterBean, that class's desc_id and key
             * stay 0 and null.
             */
            public static class ValuesBean {

                private int id;
                private String value;

                public int getId() {
                    return id;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
