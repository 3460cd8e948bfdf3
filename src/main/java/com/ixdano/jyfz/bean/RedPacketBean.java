/*
 * Carries one coupon record: ids, type and status ints, price ints, target data, usage window and
 * usage strings, two flags and a local selection marker. Only plain getters and setters exist, so
 * no field is computed from another. Every field is a primitive or a string, so Java serialization
 * covers the whole object.
 */
package com.ixdano.jyfz.bean;

import java.io.Serializable;

public class RedPacketBean implements Serializable {


    private int id;
    private int redpacket_id;
    private int user_id;
    /**
     * type and status are plain ints with no named values here; both read 0 until set.
     */
    private int type;
    private String label;
    private String intro;
    private String code;
    private int status;
    /**
     * Held as an int, so values other than 0 and 1 are stored without complaint.
     */
    private int can_overlay; //0 不可以,1 可以
    /**
     * price, limit_price and discount_price are independent ints; nothing here relates the three
     * to one another.
     */
    private int price;
    private int limit_price;
    private int discount_price;
    private int targe_type;  //目标数组 1 分类 2 商品 3 店铺
    /**
     * Kept as one string for every targe_type value; any structure inside it is left for callers
     * to parse.
     */
    private String targe_data;
    /**
     * The usage window stays as two raw strings; no check keeps the end after the start or
     * compares either with the current time.
     */
    private String usestart_at;
    private String useend_at;
    /**
     * Independent of used_at, used_type and used_data: setting is_used true fills none of them,
     * and setting them does not flip the flag.
     */
    private boolean is_used;  //是否使用
    private String used_at;
    private String used_type;
    private String used_data;
    private String get_at;
    private String created_at;
    private String updated_at;
    /**
     * Set independently of is_used and status; no setter derives one from the others.
     */
    private boolean can_use; // 优惠券是否可用  true 可用 fasle 不可用
    /**
     * Starts at 0 before any setter runs, and only setIsChoose changes it.
     */
    private int isChoose = 0; //优惠券是否被选上，0 未选，1选上

    /**
     * Unlike the other members this name is camelCase, so a mapper matching by field name looks
     * for the key isChoose.
     */
    public int getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRedpacket_id() {
        return redpacket_id;
    }

    public void setRedpacket_id(int redpacket_id) {
        this.redpacket_id = redpacket_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCan_overlay() {
        return can_overlay;
    }

    public void setCan_overlay(int can_overlay) {
        this.can_overlay = can_overlay;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getLimit_price() {
        return limit_price;
    }

    public void setLimit_price(int limit_price) {
        this.limit_price = limit_price;
    }

    public int getTarge_type() {
        return targe_type;
    }

    public void setTarge_type(int targe_type) {
        this.targe_type = targe_type;
    }

    public String getTarge_data() {
        return targe_data;
    }

    public void setTarge_data(String targe_data) {
        this.targe_data = targe_data;
    }

    public String getUsestart_at() {
        return usestart_at;
    }

    public void setUsestart_at(String usestart_at) {
        this.usestart_at = usestart_at;
    }

    public String getUseend_at() {
        return useend_at;
    }

    public void setUseend_at(String useend_at) {
        this.useend_at = useend_at;
    }

    /**
     * The is-prefix on boolean is_used yields the getter name isIs_used; renaming it changes the
     * property name JavaBeans introspection reports.
     */
    public boolean isIs_used() {
        return is_used;
    }

    public void setIs_used(boolean is_used) {
        this.is_used = is_used;
    }

    public String getUsed_at() {
        return used_at;
    }

    public void setUsed_at(String used_at) {
        this.used_at = used_at;
    }

    public String getUsed_type() {
        return used_type;
    }

    public void setUsed_type(String used_type) {
        this.used_type = used_type;
    }

    public String getUsed_data() {
        return used_data;
    }

    public void setUsed_data(String used_data) {
        this.used_data = used_data;
    }

    public String getGet_at() {
        return get_at;
    }

    public void setGet_at(String get_at) {
        this.get_at = get_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public boolean isCan_use() {
        return can_use;
    }

    public void setCan_use(boolean can_use) {
        this.can_use = can_use;
    }

    /**
     * Declared last but grouped in meaning with price and limit_price by its name; like them it is
     * 0 until set.
     */
    public int getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(int discount_price) {
        this.discount_price = discount_price;
    }
}
