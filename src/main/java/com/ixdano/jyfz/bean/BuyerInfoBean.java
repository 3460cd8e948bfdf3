/*
 * Carries one registration record: its int status and admin message, buyer and store roles,
 * company and contact details, area ids and text, licence and identity document fields, bank
 * details, credentials, a KefuBean name and phone pair, and a UrlBean of image addresses. Unlike
 * most beans, many of its detail fields have setters, so the same DataBean can be filled from
 * input and then changed in place field by field. The status, message, update time, roles, seller
 * name, area_id_2, area_id_3, area_info, credentials, kefu and url fields have only getters. Every
 * type here implements Serializable so that the record can be passed whole.
 */
package com.ixdano.jyfz.bean;

import java.io.Serializable;
import java.util.List;

public class BuyerInfoBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable, as is every nested type below. One non-serializable member would make the
     * whole record fail to serialize.
     */
    public static class DataBean implements Serializable {

        /**
         * Int status with no setter. This code neither names nor checks the values it may take.
         */
        private int status;
        private String admin_msg;
        /**
         * Kept as the string that was sent, not parsed into a date.
         */
        private String updated_at;
        /**
         * Buyer and store roles are each kept as an id plus a name, read-only here. The two pairs
         * are independent, so one can be set while the other stays at 0 and null.
         */
        private int buyer_role_id;
        private String buyer_role_name;
        private int store_role_id;
        private String store_role_name;
        private String seller_name;
        private String register_type;
        private String company_type;
        private String company_name;
        private String contacts_name;
        private String contacts_phone;
        /**
         * Only area_id has a setter. area_id_2, area_id_3 and area_info can only come from input,
         * so changing area_id alone leaves those three describing the earlier area.
         */
        private int area_id;
        private int area_id_2;
        private int area_id_3;
        private String area_info;
        private String address;
        private String business_licence_number;
        /**
         * This image field has a separate copy in UrlBean. The setter updates only this copy, so
         * the two can disagree after an edit. The same holds for id_card_pic_front and
         * id_card_pic_back.
         */
        private String business_licence_pic;
        private String id_card_name;
        private String id_card_number;
        private String id_card_pic_front;
        private String id_card_pic_back;
        private String bank_name;
        private String bank_code;
        private String bank_address;
        private String bank_card_name;
        private String bank_card_number;
        private String bank_card_branch;
        /**
         * Uses the top-level CredentialsBean. Serializing a record with a non-empty list needs
         * that class to be Serializable too, or writing it throws NotSerializableException.
         */
        private List<CredentialsBean> credentials;
        private KefuBean kefu;
        private UrlBean url;

        public int getStatus() {
            return status;
        }

        public String getAdmin_msg() {
            return admin_msg;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getBuyer_role_id() {
            return buyer_role_id;
        }

        public String getBuyer_role_name() {
            return buyer_role_name;
        }

        public int getStore_role_id() {
            return store_role_id;
        }

        public String getStore_role_name() {
            return store_role_name;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public String getRegister_type() {
            return register_type;
        }

        /**
         * From here down, most detail fields have setters that replace a single value on this
         * object only. None of these setters validate or send anything.
         */
        public void setRegister_type(String register_type) {
            this.register_type = register_type;
        }

        public String getCompany_type() {
            return company_type;
        }

        public void setCompany_type(String company_type) {
            this.company_type = company_type;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getContacts_name() {
            return contacts_name;
        }

        public void setContacts_name(String contacts_name) {
            this.contacts_name = contacts_name;
        }

        public String getContacts_phone() {
            return contacts_phone;
        }

        public void setContacts_phone(String contacts_phone) {
            this.contacts_phone = contacts_phone;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public int getArea_id_2() {
            return area_id_2;
        }

        public int getArea_id_3() {
            return area_id_3;
        }

        public String getArea_info() {
            return area_info;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBusiness_licence_number() {
            return business_licence_number;
        }

        public void setBusiness_licence_number(String business_licence_number) {
            this.business_licence_number = business_licence_number;
        }

        public String getBusiness_licence_pic() {
            return business_licence_pic;
        }

        public void setBusiness_licence_pic(String business_licence_pic) {
            this.business_licence_pic = business_licence_pic;
        }

        public String getId_card_name() {
            return id_card_name;
        }

        public void setId_card_name(String id_card_name) {
            this.id_card_name = id_card_name;
        }

        public String getId_card_number() {
            return id_card_number;
        }

        public void setId_card_number(String id_card_number) {
            this.id_card_number = id_card_number;
        }

        public String getId_card_pic_front() {
            return id_card_pic_front;
        }

        public void setId_card_pic_front(String id_card_pic_front) {
            this.id_card_pic_front = id_card_pic_front;
        }

        public String getId_card_pic_back() {
            return id_card_pic_back;
        }

        public void setId_card_pic_back(String id_card_pic_back) {
            this.id_card_pic_back = id_card_pic_back;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_code() {
            return bank_code;
        }

        public void setBank_code(String bank_code) {
            this.bank_code = bank_code;
        }

        public String getBank_address() {
            return bank_address;
        }

        public void setBank_address(String bank_address) {
            this.bank_address = bank_address;
        }

        public String getBank_card_name() {
            return bank_card_name;
        }

        public void setBank_card_name(String bank_card_name) {
            this.bank_card_name = bank_card_name;
        }

        public String getBank_card_number() {
            return bank_card_number;
        }

        public void setBank_card_number(String bank_card_number) {
            this.bank_card_number = bank_card_number;
        }

        public String getBank_card_branch() {
            return bank_card_branch;
        }

        public void setBank_card_branch(String bank_card_branch) {
            this.bank_card_branch = bank_card_branch;
        }

        public List<CredentialsBean> getCredentials() {
            return credentials;
        }

        public KefuBean getKefu() {
            return kefu;
        }

        public UrlBean getUrl() {
            return url;
        }

        /**
         * Read-only name and phone pair. It is Serializable so that the enclosing record can still
         * be serialized.
         */
        public static class KefuBean implements Serializable {

            private String name;
            private String phone;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }
        }

        /**
         * A second set of image fields, apart from the outer id_card_pic_front, id_card_pic_back
         * and business_licence_pic. It has no setters, so edits made through the outer setters
         * never reach it.
         */
        public static class UrlBean implements Serializable {

            private String id_card_pic_front;
            private String id_card_pic_back;
            private String business_licence_pic;

            public String getId_card_pic_front() {
                return id_card_pic_front;
            }

            public String getId_card_pic_back() {
                return id_card_pic_back;
            }

            public String getBusiness_licence_pic() {
                return business_licence_pic;
            }
        }
    }
}
