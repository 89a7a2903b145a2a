/*
 * Column projection for qrOrderTable in onCreate order; the last eight, productName through
 * payeeId, are the columns onUpgrade appends at steps 10, 11 and 16 when missing.
 */
package com.torderel.torderel.data;

import android.provider.BaseColumns;

public class QrOrderColumns implements BaseColumns {
    public static final String[] columns = new String[] {
        _ID,
        "userAccount",
        "orderSerial",
        "orderStatus",
        "createTime",
        "payStatus",
        "productName",
        "orderMoney",
        "orderType",
        "reason",
        "payee",        //收款方
        "payer",        //汇款方
        "transMoney",   //汇出金额
        "payeeId"       //收款方ID
    };
}
