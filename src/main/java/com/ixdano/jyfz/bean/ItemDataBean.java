/*
 * Models one home-page module, a type key with its item_data payload, and maps the key to a view
 * type for a multi-type adapter through MultiItemEntity. The ITEM_TYPE enum holds the fixed pairs
 * of view id and key; getItemType() scans it by key and getCurrentItemType() scans it back by id,
 * both falling back to MODAL. FormatDataBean is the one payload shape for all module kinds, so a
 * given module fills only some of its fields.
 */
package com.ixdano.jyfz.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ItemDataBean implements MultiItemEntity {

    /**
     * Matched case-sensitively against the ITEM_TYPE keys; null or an unknown key ends up as
     * MODAL.
     */
    private String type;
    private FormatDataBean item_data;

    public String getType() {
        return type;
    }

    public FormatDataBean getItem_data() {
        return item_data;
    }

    /**
     * HomeAdapter's view type, taken from the module's type key. A type with no layout of its own
     * gets MODAL's, which convert() leaves unbound.
     */
    @Override
    public int getItemType() {
        // Linear scan in declaration order; the keys are all distinct, so at most one constant
        // matches. Example: "goods" returns 5, while "Goods" matches nothing and returns 1.
        for (ITEM_TYPE itemType : ITEM_TYPE.values()) {
            // Calls equals on the constant's key, not on the field, so a null type just fails to
            // match instead of throwing.
            if (itemType.type.equals(type)) {
                return itemType.id;
            }
        }
        return ITEM_TYPE.MODAL.id;
    }

    /**
     * Home modules: id is the adapter view type, type the module's type key in the JSON. Only
     * "modal" is confirmed by the code (HomeFragment); the other keys are the constant names in
     * lower case, with BOCK_RIGHT read as "block_right".
     */
    public enum ITEM_TYPE {
        MODAL(1, "modal"),
        BANNER(2, "banner"),
        BLOCK_IMAGE(3, "block_image"),
        BLOCK_LEFT(4, "block_left"),
        GOODS(5, "goods"),
        BOCK_RIGHT(6, "block_right"),
        ZONGHE_GOODS(7, "zonghe_goods"),
        HOT_GOODS(8, "hot_goods"),
        ANNOUNCE(9, "announce");

        /**
         * Public and distinct per constant (1 to 9), so it can serve directly as a view type and
         * be mapped back with getCurrentItemType.
         */
        public final int id;
        private final String type;

        ITEM_TYPE(int id, String type) {
            this.id = id;
            this.type = type;
        }

        /**
         * An unknown view type gives MODAL, so a switch on the result never gets null.
         */
        public static ITEM_TYPE getCurrentItemType(int id) {
            // Reverse of getItemType for known ids: getCurrentItemType(6) gives BOCK_RIGHT, while
            // 0 or 10 fall through to MODAL.
            for (ITEM_TYPE itemType : values()) {
                if (itemType.id == id) {
                    return itemType;
                }
            }
            return MODAL;
        }
    }

    /**
     * One payload shape for every module kind: a type, data and image_url triple for the module
     * itself, three more triples prefixed top, bottom and side, display settings in cell,
     * show_type and show_text, and a list of items. All are Strings except item, so
     * numeric-looking values need parsing by the reader.
     */
    public static class FormatDataBean {

        private String type;
        private String data;
        private String image_url;
        private String cell;
        private String show_type;
        private String show_text;
        private String top_type;
        private String top_data;
        private String top_image_url;
        private String bottom_type;
        private String bottom_data;
        private String bottom_image_url;
        private String side_type;
        private String side_data;
        private String side_image_url;
        /**
         * Null when the module sends no items, so iterate only after a check.
         */
        private List<ItemBean> item;

        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getCell() {
            return cell;
        }

        public String getShow_type() {
            return show_type;
        }

        public String getShow_text() {
            return show_text;
        }

        public String getTop_type() {
            return top_type;
        }

        public String getTop_data() {
            return top_data;
        }

        public String getTop_image_url() {
            return top_image_url;
        }

        public String getBottom_type() {
            return bottom_type;
        }

        public String getBottom_data() {
            return bottom_data;
        }

        public String getBottom_image_url() {
            return bottom_image_url;
        }

        public String getSide_type() {
            return side_type;
        }

        public String getSide_data() {
            return side_data;
        }

        public String getSide_image_url() {
            return side_image_url;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        /**
         * One element of a module's list, mixing a type, data and image_url link with width,
         * height and text, and the goods fields: id, name, price, show flag, attributes, store and
         * image. Each part reads as null or 0 when absent.
         */
        public static class ItemBean {

            private String type;
            private String data;
            private String image_url;
            /**
             * width and height are Strings, so sizing code must parse them and handle null.
             */
            private String width;
            private String height;
            private String text;
            private int goods_id;
            private String goods_name;
            private String goods_price;
            private boolean show_price;
            private List<AttributeValuesBean> attribute_values;
            private StoreBean store;
            private UrlBean url;

            public String getType() {
                return type;
            }

            public String getData() {
                return data;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getWidth() {
                return width;
            }

            public String getHeight() {
                return height;
            }

            public String getText() {
                return text;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public boolean isShow_price() {
                return show_price;
            }

            public List<AttributeValuesBean> getAttribute_values() {
                return attribute_values;
            }

            public StoreBean getStore() {
                return store;
            }

            public UrlBean getUrl() {
                return url;
            }

            /**
             * Per-item store record; is_show_price is an int here while the item's own show_price
             * is a boolean.
             */
            public static class StoreBean {

                private boolean is_buyer_relation;
                private int is_show_price;

                public boolean isIs_buyer_relation() {
                    return is_buyer_relation;
                }

                public int getIs_show_price() {
                    return is_show_price;
                }
            }

            public static class UrlBean {

                private String goods_image;

                public String getGoods_image() {
                    return goods_image;
                }
            }
        }
    }
}
