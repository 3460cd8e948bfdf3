/*
 * Read-only list of discount entries, each pairing a list of SKU ids with one DiscountBean. A
 * DiscountBean carries a variant_type string and up to five sub-objects for coupon, seckill,
 * group-buy, collective and sale-control offers; any of them reads as null when the source leaves
 * it out, so each getter's result needs a null check before use. Prices throughout are Strings and
 * times are raw start_at and end_at Strings, neither parsed here.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class GoodsDiscountsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Boxed Integer ids, so a contains() check with a primitive id autoboxes it; an absent
         * list is null rather than empty.
         */
        private List<Integer> skus;
        private DiscountBean discount;

        public List<Integer> getSkus() {
            return skus;
        }

        public DiscountBean getDiscount() {
            return discount;
        }

        public static class DiscountBean {

            /**
             * Kept as a raw String; nothing in this class checks it against which sub-objects are
             * actually present.
             */
            private String variant_type;
            /**
             * The top-level CouponBean: GoodsDetailActivity copies it into one through Gson.
             */
            private CouponBean coupon;
            /**
             * These four field types are the nested classes below, whereas coupon uses the
             * top-level CouponBean.
             */
            private SeckillBean seckill;
            private GroupBuyBean groupbuy;
            private CollectiveBean collective;
            private SaleControlBean sale_control;

            public String getVariant_type() {
                return variant_type;
            }

            public CouponBean getCoupon() {
                return coupon;
            }

            public SeckillBean getSeckill() {
                return seckill;
            }

            public GroupBuyBean getGroupbuy() {
                return groupbuy;
            }

            public CollectiveBean getCollective() {
                return collective;
            }

            public SaleControlBean getSale_control() {
                return sale_control;
            }

            /**
             * Seckill offer: stock, limit_num and saled_num are independent ints with no derived
             * fields, and each reads 0 when missing.
             */
            public static class SeckillBean {

                private int id;
                private String seckill_price;
                private int stock;
                private int limit_num;
                private int saled_num;
                /**
                 * Times are raw Strings; comparing them with the clock needs parsing in a known
                 * format first.
                 */
                private String start_at;
                private String end_at;

                public int getId() {
                    return id;
                }

                public String getSeckill_price() {
                    return seckill_price;
                }

                public int getStock() {
                    return stock;
                }

                public int getLimit_num() {
                    return limit_num;
                }

                public int getSaled_num() {
                    return saled_num;
                }

                public String getStart_at() {
                    return start_at;
                }

                public String getEnd_at() {
                    return end_at;
                }
            }

            /**
             * Group-buy offer; codes_count is its own field beside the codes list, and nothing
             * here keeps it equal to codes.size(), so the two can disagree.
             */
            public static class GroupBuyBean {

                private int id;
                private String price;
                private int stock;
                private int limit_num;
                private int group_num;
                private String start_at;
                private String end_at;
                private int codes_count;
                private List<CodesBean> codes;

                public int getId() {
                    return id;
                }

                public String getPrice() {
                    return price;
                }

                public int getStock() {
                    return stock;
                }

                public int getLimit_num() {
                    return limit_num;
                }

                public int getGroup_num() {
                    return group_num;
                }

                public String getStart_at() {
                    return start_at;
                }

                public String getEnd_at() {
                    return end_at;
                }

                public int getCodes_count() {
                    return codes_count;
                }

                public List<CodesBean> getCodes() {
                    return codes;
                }

                public static class CodesBean {

                    private int id;
                    private String buyer_name;
                    private int order_num;

                    public int getId() {
                        return id;
                    }

                    public String getBuyer_name() {
                        return buyer_name;
                    }

                    public int getOrder_num() {
                        return order_num;
                    }
                }
            }

            /**
             * Collective offer: a flat price plus a prices list of min_num thresholds, shaped like
             * GoodsDetailBean's SKU tier prices but declared separately.
             */
            public static class CollectiveBean {

                private int id;
                private String price;
                private int stock;
                private int limit_num;
                private int saled_num;
                private String start_at;
                private String end_at;
                private List<PricesBean> prices;

                public int getId() {
                    return id;
                }

                public String getPrice() {
                    return price;
                }

                public int getStock() {
                    return stock;
                }

                public int getLimit_num() {
                    return limit_num;
                }

                public int getSaled_num() {
                    return saled_num;
                }

                public String getStart_at() {
                    return start_at;
                }

                public String getEnd_at() {
                    return end_at;
                }

                public List<PricesBean> getPrices() {
                    return prices;
                }

                /**
                 * One tier of the collective offer; min_num is an int and price a String, and the
                 * list is not sorted here.
                 */
                public static class PricesBean {

                    private int min_num;
                    private String price;

                    public int getMin_num() {
                        return min_num;
                    }

                    public String getPrice() {
                        return price;
                    }
                }
            }

            /**
             * Sale-control offer with a flat price, an area_price, an areas list and per-relation
             * prices in buyer_relation; is_buyer_relation is a boolean here, as in
             * GoodsDetailBean's StoreBean.
             */
            public static class SaleControlBean {

                private boolean is_buyer_relation;
                private String price;
                private String area_price;
                /**
                 * Only checked for null and size; the element type is not read.
                 */
                private List<Object> areas;
                /**
                 * Each element holds only a price String; an empty list and a missing one (null)
                 * are different cases for the reader.
                 */
                private List<BuyerRelationBean> buyer_relation;

                public boolean isIs_buyer_relation() {
                    return is_buyer_relation;
                }

                public String getPrice() {
                    return price;
                }

                public String getArea_price() {
                    return area_price;
                }

                public List<Object> getAreas() {
                    return areas;
                }

                public List<BuyerRelationBean> getBuyer_relation() {
                    return buyer_relation;
                }

                public static class BuyerRelationBean {

                    private String price;

                    public String getPrice() {
                        return price;
                    }
                }
            }
        }
    }
}
