/*
 * Holds the signed-in user's data as parsed from a login reply, plus profile fields set elsewhere.
 * parse reads each key into a local and then assigns it through a setter. It moves the userAccount
 * value into userMail and stores the mobile number as the account. bankId becomes null when its
 * key is absent. id, workKey, userImgPath, signature and categoryKey are not read by parse and
 * change only through their setters. shopState and companyId have no setters and are assigned
 * directly inside parse.
 */
package com.torderel.torderel.model;

import org.json.JSONObject;

import com.torderel.torderel.util.JsonUtil;

/**
 * 用于存放用户信息
 */
public class UserModel {
    /**
     * Starts at 0 and has only a setter, so its value is visible only through toString.
     */
    private int id;
    
    private String sesskey;
    private String userId;
    private String userAccount;
    private String loginTime;
    private String userImg;//旧
    private String userNick;
    private String userMob;
    private String userName;
    private String idCard;
    private String idFullCard;
    private String userCity;
    // 用于上传图像
    private String userImgPath;
    private String token;
    // 用户工作秘钥
    private String workKey;
    private String userMail;
    /**
     * 是否已经绑定银行
     */
    private String bankId;
    private String bankName;
    private String cardNum;
    /**
     * 身份证的二维码图片URL
     */
    private String qrcodeUrl;
    /**
     * 身份证的二维码图片URL
     */
    private String qrEmailImageUrl;
    /**
     * 设置认证时间
     */
    private String authDate;
    /** Profile fields edited on AccountEditActivity; kept in memory only. */
    private String signature;
    private String categoryKey;

    public String getSignature() {
        return signature;
    }

    /**
     * parse never assigns this field, so a model rebuilt through parse loses any value set here
     * and starts with null.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }
    
    /**
     * Returns null for a null object; otherwise every field that parse covers is assigned, even
     * when its key is missing.
     */
    public static UserModel parse(JSONObject json) {
        UserModel model = null;
        if (json == null) {
            return model;
        }
        model = new UserModel();
        // 解析数据
        String sesskey = JsonUtil.optString(json, "sesskey");
        String userId = JsonUtil.optString(json, "userId");
        String userAccount = JsonUtil.optString(json, "userAccount");
        String loginTime = JsonUtil.optString(json, "loginTime");
        String userImg = JsonUtil.optString(json, "userImg");
        String userNick = JsonUtil.optString(json, "userNick");
        String userMob = JsonUtil.optString(json, "userMob");
        String userName = JsonUtil.optString(json, "userName");
        String idCard = JsonUtil.optString(json, "idCard");
        String idFullCard = JsonUtil.optString(json, "idFullCard");
        String userCity = JsonUtil.optString(json, "userCity");
        String token = JsonUtil.optString(json, "token");
        // absent until the user's identity is verified; AccountIdentityVerifyActivity reads null as not verified
        String bankId = json.has("bankId") ? JsonUtil.optString(json, "bankId") : null;
        String bankName = JsonUtil.optString(json, "bankName");
        String cardNum = JsonUtil.optString(json, "cardNum");
        String qrcodeUrl = JsonUtil.optString(json, "qrcodeUrl");
        String qrEmailImageUrl = JsonUtil.optString(json, "qrEmailImageUrl");
        String authDate = JsonUtil.optString(json, "authDate");

        model.setSesskey(sesskey);
        model.setUserId(userId);
        model.setUserMail(userAccount);// 这个字段跟userAccount是一致的
        model.setLoginTime(loginTime);
        model.setUserImg(userImg);
        model.setUserNick(userNick);
        model.setUserMob(userMob);
        // userAccount receives the mobile number, not the userAccount key read above, whose value
        // goes only to userMail. getUserAccount and getAccount therefore both return userMob.
        model.setUserAccount(userMob);
        model.setUserName(userName);
        model.setIdCard(idCard);
        model.setIdFullCard(idFullCard);
        model.setUserCity(userCity);
        model.setToken(token);
        model.setBankId(bankId);
        model.setBankName(bankName);
        model.setCardNum(cardNum);
        model.setQrcodeUrl(qrcodeUrl);
        model.setQrEmailImageUrl(qrEmailImageUrl);
        model.setAuthDate(authDate);
        // These two fields are written directly because the class has no setters for them. They
        // are declared after toString near the end of the class, which Java permits.
        model.shopState = JsonUtil.optString(json, "shopState");
        model.companyId = JsonUtil.optString(json, "companyId");

        return model;
    }

    public String getSesskey() {
        return sesskey;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSesskey(String sesskey) {
        this.sesskey = sesskey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    /** The account under the name the home screen's cinema hand-over reads. */
    public String getAccount() {
        // Returns the same field as getUserAccount, so after parse it also holds the userMob
        // value.
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserMob() {
        return userMob;
    }

    public void setUserMob(String userMob) {
        this.userMob = userMob;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    /**
     * parse never fills this field; it stays null until setUserImgPath stores a value.
     */
    public String getUserImgPath() {
        return userImgPath;
    }

    public void setUserImgPath(String userImgPath) {
        this.userImgPath = userImgPath;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserMail() {
        return userMail;
    }

    /**
     * workKey has only this setter and no getter, so its value is visible only through toString.
     */
    public void setWorkKey(String workKey) {
        this.workKey = workKey;
    }

    /**
     * Returns null when the reply lacked the bankId key, whereas the other string fields always
     * carry whatever optString produced.
     */
    public String getBankId() {
        return bankId;
    }

    public void setUserMail(String userMail) {
        this.userMail = userMail;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getAuthDate() {
        return authDate;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getQrEmailImageUrl() {
        return qrEmailImageUrl;
    }

    public void setAuthDate(String authDate) {
        this.authDate = authDate;
    }

    public String getIdFullCard() {
        return idFullCard;
    }

    public void setQrEmailImageUrl(String qrEmailImageUrl) {
        this.qrEmailImageUrl = qrEmailImageUrl;
    }

    public void setIdFullCard(String idFullCard) {
        this.idFullCard = idFullCard;
    }

    /**
     * The output leaves out signature, categoryKey, shopState and companyId.
     */
    @Override
    public String toString() {
        return "UserModel [id=" + id + ", sesskey=" + sesskey + ", userId=" + userId + ", userAccount=" + userAccount
                + ", loginTime=" + loginTime + ", userImg=" + userImg + ", userNick=" + userNick + ", userMob="
                + userMob + ", userName=" + userName + ", idCard=" + idCard
                + ", idFullCard=" +idFullCard+ ", userCity=" + userCity + ", userImgPath=" + userImgPath + ", token=" + token
                + ", workKey=" + workKey + ", userMail=" + userMail + ", bankId=" + bankId + ", bankName=" + bankName
                + ", cardNum=" + cardNum + ", qrcodeUrl=" + qrcodeUrl + ",qrEmailImageUrl=" + qrEmailImageUrl + ", authDate="+ authDate +"]";
    }

    // Merchant fields of the login reply without a column in userInfoTable: the screens read the
    // user back from that table, so they find them unset.
    private String shopState, companyId;

    /**
     * Both getters return null for a model built by anything other than parse, because parse is
     * the only code that assigns these fields.
     */
    public String getShopState() { return shopState; }
    public String getCompanyId() { return companyId; }
}
