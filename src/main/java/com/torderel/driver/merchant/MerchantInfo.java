package com.torderel.driver.merchant;

import java.io.Serializable;

/**
 * IC 卡数据：merchantId 为 55 域数据(dcData)，merchantKey 为卡序列号(5F34)
 */
public class MerchantInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String merchantId;
    private String merchantKey;
    private String type;

    public MerchantInfo(String dcData, String panSeq, String type) {
        this.merchantId = dcData;
        this.merchantKey = panSeq;
        this.type = type;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }
}
