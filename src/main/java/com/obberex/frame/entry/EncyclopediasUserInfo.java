/*
 * Wraps one profile record: the outer class only holds a UserInfo, and the static nested UserInfo
 * keeps fourteen String fields, each with a plain getter and setter. Nothing is validated or
 * converted, so is_expert, sex and the created and modified times stay as the raw strings that
 * were set. An unset field reads as null.
 */
package com.obberex.frame.entry;

public class EncyclopediasUserInfo {

    /**
     * Null until setUserInfo is called. The getter returns the same instance, so edits made
     * through it change this wrapper's profile.
     */
    private UserInfo UserInfo;

    public UserInfo getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserInfo UserInfo) {
        this.UserInfo = UserInfo;
    }

    /**
     * Static nested, so a profile can be built on its own without an EncyclopediasUserInfo.
     */
    public static class UserInfo {

        private String winning;
        private String technical;
        private String specialty;
        /**
         * Two identifiers are kept, id and user_id, and nothing here links or checks them against
         * each other.
         */
        private String id;
        private String company_name;
        private String head_url;
        private String major;
        private String sex;
        private String realname;
        private String user_id;
        /**
         * is_expert is a String, not a boolean, so a caller must compare its text to decide the
         * flag.
         */
        private String is_expert;
        /**
         * created and modified are stored as strings, with no date parsing or ordering check.
         */
        private String created;
        private String modified;
        private String academic;

        public String getWinning() {
            return winning;
        }

        public String getTechnical() {
            return technical;
        }

        public String getSpecialty() {
            return specialty;
        }

        public String getId() {
            return id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getHead_url() {
            return head_url;
        }

        public String getMajor() {
            return major;
        }

        public String getSex() {
            return sex;
        }

        public String getRealname() {
            return realname;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getIs_expert() {
            return is_expert;
        }

        public String getCreated() {
            return created;
        }

        public String getModified() {
            return modified;
        }

        public String getAcademic() {
            return academic;
        }

        public void setWinning(String winning) {
            this.winning = winning;
        }

        public void setTechnical(String technical) {
            this.technical = technical;
        }

        public void setSpecialty(String specialty) {
            this.specialty = specialty;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setIs_expert(String is_expert) {
            this.is_expert = is_expert;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public void setAcademic(String academic) {
            this.academic = academic;
        }
    }
}
