/*
 * Holds one user profile record in memory: a nullable Long id, nineteen string fields covering
 * account, contact, address, identity and work details, and two boolean flags, verified and
 * active. There is no builder, so instances are filled either by the twenty-two-argument
 * constructor or by the no-arg constructor followed by setters.
 */
package com.example.lib_db.entity;

public class UserInfoLog {

    /**
     * Boxed, so a record made with the no-arg constructor has a null id until setId is called.
     */
    private Long id;
    /**
     * UserInfoLogManager finds and deletes records by this value; nothing in this class makes it
     * unique or non-blank.
     */
    private String account;
    private String nickname;
    private String phone;
    /**
     * Both flags are primitives and read false unless set.
     */
    private boolean verified;
    private boolean active;
    private String email;
    private String avatar;
    private String address;
    private String city;
    private String province;
    private String postcode;
    private String gender;
    /**
     * birthday, like every other string here, is stored as given with no format checks.
     */
    private String birthday;
    private String idCard;
    private String bankCard;
    private String company;
    private String department;
    private String position;
    private String remark;
    /**
     * Plain string with no expiry or validation logic in this class.
     */
    private String token;
    private String extra;


    /**
     * Leaves every field at its default: null for id and the strings, false for the flags. The
     * setters then fill fields one by one, in any order.
     */
    public UserInfoLog() {
    }

    /**
     * Arguments run in declaration order, with verified and active fifth and sixth. Because both
     * are boolean and most others are String, swapped neighbours compile without error, for
     * example passing active before verified.
     */
    public UserInfoLog(Long id, String account, String nickname, String phone, boolean verified, boolean active, String email,
                       String avatar, String address, String city, String province, String postcode, String gender,
                       String birthday, String idCard, String bankCard, String company, String department,
                       String position, String remark, String token, String extra) {
        this.id = id;
        this.account = account;
        this.nickname = nickname;
        this.phone = phone;
        this.verified = verified;
        this.active = active;
        this.email = email;
        this.avatar = avatar;
        this.address = address;
        this.city = city;
        this.province = province;
        this.postcode = postcode;
        this.gender = gender;
        this.birthday = birthday;
        this.idCard = idCard;
        this.bankCard = bankCard;
        this.company = company;
        this.department = department;
        this.position = position;
        this.remark = remark;
        this.token = token;
        this.extra = extra;
    }



    /**
     * Returns null for a record that was never given an id.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getAccount() {
        return account;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isActive() {
        return active;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAddress() {
        return address;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getCity() {
        return city;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getGender() {
        return gender;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCompany() {
        return company;
    }

    public String getDepartment() {
        return department;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPosition() {
        return position;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getRemark() {
        return remark;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * extra is opaque to this class; it is neither parsed nor merged with remark.
     */
    public String getExtra() {
        return extra;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Each getter returns the stored value directly, and the setters accept null for any reference
     * field, since nothing here checks.
     */
    public String getPhone() {
        return phone;
    }
}
