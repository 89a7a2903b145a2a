/*
 * Holds a card number, bind time and status, each copied as a string from a JSON object by parse,
 * which returns null for a null object.
 */
package com.torderel.torderel.model;

import org.json.JSONObject;

import com.torderel.torderel.util.JsonUtil;

public class CardModel {
    private String cardNo;
    private String bindTime;
    private String status;
    
    
    /**
     * Values are read into locals first and then passed through the setters; the order of the
     * setter calls has no effect because each setter assigns only its own field.
     */
    public static CardModel parse(JSONObject json) {
        CardModel model = null;
        if (json == null) {
            return model;
        }
        model = new CardModel();
        String cardNo = JsonUtil.optString(json, "cardNo");
        String bindTime = JsonUtil.optString(json, "bindTime");
        String status = JsonUtil.optString(json, "status");
        model.setCardNo(cardNo);
        model.setBindTime(bindTime);
        model.setStatus(status);
        return model;
    }
    
    public String getCardNo() {
        return cardNo;
    }
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
    public String getStatus() {
        return status;
    }
    /**
     * bindTime can be written but has no getter, so it is visible only through toString.
     */
    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "CardModel [bindTime=" + bindTime + ", cardNo=" + cardNo + ", status=" + status + "]";
    }

}
