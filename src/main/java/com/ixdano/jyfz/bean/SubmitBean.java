/*
 * Holds the result of a checkout submit: a status flag and message, the delivery address, shipping
 * amounts in a string map, ids of failed transports, and the orders, each with its store and goods
 * lines. Most of the tree is read-only. Each order has setters for coupon, choice, message and
 * zizhi, and each goods SKU has a settable coupon_money, so a screen can record its selections on
 * these same objects. Those changes are visible to every holder of the same instance.
 */
package com.ixdano.jyfz.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Answer of order submit / checkout. Serializable (with every nested class) because it is passed
 * to OrderConfirmActivity under the "bean" extra.
 */
public class SubmitBean implements Serializable {

    /**
     * The boolean result of the submit; nothing here checks data against it.
     */
    private boolean status;
    private String message;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private AddressBean address;
        /**
         * Keys and values are both strings, so amounts must be parsed before adding. The concrete
         * Map and List objects in this tree must themselves be Serializable for the whole bean to
         * serialize.
         */
        private Map<String, String> shipping_amounts;
        /**
         * Ids are Integer objects, so comparing them with an int transport_id unboxes the value,
         * and a null element would throw there.
         */
        private List<Integer> failed_transport_ids;
        private List<OrdersBean> orders;

        public AddressBean getAddress() {
            return address;
        }

        public Map<String, String> getShipping_amounts() {
            return shipping_amounts;
        }

        public List<Integer> getFailed_transport_ids() {
            return failed_transport_ids;
        }

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public static class AddressBean implements Serializable {

            /**
             * address_id is a string here, while the other ids in this tree are ints.
             */
            private String address_id;
            private String contact_name;
            private String contact_phone;
            private String area_info;
            private String contact_address;

            public String getAddress_id() {
                return address_id;
            }

            public String getContact_name() {
                return contact_name;
            }

            public String getContact_phone() {
                return contact_phone;
            }

            public String getArea_info() {
                return area_info;
            }

            public String getContact_address() {
                return contact_address;
            }
        }

        public static class OrdersBean implements Serializable {

            private int order_id;
            /**
             * goods_amount, adjustment_amount and coupon_money are strings and must be parsed
             * before computing a payable total.
             */
            private String goods_amount;
            private String adjustment_amount;
            private String coupon_money;
            /**
             * coupon_num, isChoose, msg and zizhi can all be changed through setters; isChoose is
             * an int, not a boolean.
             */
            private int coupon_num;
            private int isChoose;
            private String msg;
            private String zizhi;
            private StoreBean store;
            private List<OrderGoodsBean> order_goods;

            public int getOrder_id() {
                return order_id;
            }

            public String getGoods_amount() {
                return goods_amount;
            }

            public String getAdjustment_amount() {
                return adjustment_amount;
            }

            public String getCoupon_money() {
                return coupon_money;
            }

            /**
             * Overwrites the order-level coupon amount in place; it does not touch the per-SKU
             * coupon_money in goods_sku.
             */
            public void setCoupon_money(String coupon_money) {
                this.coupon_money = coupon_money;
            }

            public int getCoupon_num() {
                return coupon_num;
            }

            public void setCoupon_num(int coupon_num) {
                this.coupon_num = coupon_num;
            }

            public int getIsChoose() {
                return isChoose;
            }

            public void setIsChoose(int isChoose) {
                this.isChoose = isChoose;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getZizhi() {
                return zizhi;
            }

            public void setZizhi(String zizhi) {
                this.zizhi = zizhi;
            }

            public StoreBean getStore() {
                return store;
            }

            public List<OrderGoodsBean> getOrder_goods() {
                return order_goods;
            }

            public static class StoreBean implements Serializable {

                private String store_name;

                public String getStore_name() {
                    return store_name;
                }
            }

            public static class OrderGoodsBean implements Serializable {

                private int id;
                private int sku_id;
                private String goods_name;
                /**
                 * goods_price here and sku_price in goods_sku are separate strings, and nothing
                 * here keeps them equal.
                 */
                private String goods_price;
                private String sku_str;
                private int num;
                /**
                 * Has the same meaning of id as the entries in failed_transport_ids, so the two
                 * can be compared directly.
                 */
                private int transport_id;
                private UrlBean url;
                private GoodsBean goods;
                private GoodsSkuBean goods_sku;

                public int getId() {
                    return id;
                }

                public int getSku_id() {
                    return sku_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getSku_str() {
                    return sku_str;
                }

                public int getNum() {
                    return num;
                }

                public int getTransport_id() {
                    return transport_id;
                }

                public UrlBean getUrl() {
                    return url;
                }

                public GoodsBean getGoods() {
                    return goods;
                }

                public GoodsSkuBean getGoods_sku() {
                    return goods_sku;
                }

                public static class UrlBean implements Serializable {

                    private String goods_image;

                    public String getGoods_image() {
                        return goods_image;
                    }
                }

                public static class GoodsBean implements Serializable {

                    /**
                     * goods_status and goods_verify are int codes kept as received.
                     */
                    private int goods_status;
                    private int goods_verify;

                    public int getGoods_status() {
                        return goods_status;
                    }

                    public int getGoods_verify() {
                        return goods_verify;
                    }
                }

                public static class GoodsSkuBean implements Serializable {

                    private int sku_id;
                    private String sku_price;
                    /**
                     * is_link is an int flag that is not checked here.
                     */
                    private int is_link;
                    /**
                     * A per-SKU coupon amount, independent of the order-level coupon_money;
                     * setting one never updates the other.
                     */
                    private String coupon_money;

                    public int getSku_id() {
                        return sku_id;
                    }

                    public String getSku_price() {
                        return sku_price;
                    }

                    public int getIs_link() {
                        return is_link;
                    }

                    public String getCoupon_money() {
                        return coupon_money;
                    }

                    public void setCoupon_money(String coupon_money) {
                        this.coupon_money = coupon_money;
                    }
                }
            }
        }
    }
}
