/*
 * Charge record made of ids, channel and currency, int amounts and times, status booleans, and
 * several fields left untyped. Gson fills these fields from keys of the same name, and absent keys
 * leave a field at 0, false or null.
 */
package com.example.mylibrary.domain.model.response.passApplyPay;

import com.google.gson.annotations.SerializedName;

public class ChargeEntity {

    @SerializedName("id")
    public String id;
    @SerializedName("object")
    public String object;
    @SerializedName("orderNo")
    public String orderNo;
    /**
     * Fields declared as Object get Gson's generic form, which is a LinkedTreeMap for a JSON
     * object, an ArrayList for an array and a Double for a number, so callers must cast or inspect
     * them.
     */
    @SerializedName("app")
    public Object app;
    @SerializedName("channel")
    public String channel;
    @SerializedName("currency")
    public String currency;
    @SerializedName("clientIp")
    public String clientIp;
    /**
     * amount, amountSettle and amountRefunded are plain ints and carry no unit or scale
     * conversion.
     */
    @SerializedName("amount")
    public int amount;
    @SerializedName("amountSettle")
    public int amountSettle;
    @SerializedName("body")
    public String body;
    @SerializedName("extra")
    public Object extra;
    /**
     * The time fields and created are ints, and they stay 0 when their keys are missing.
     */
    @SerializedName("timePaid")
    public int timePaid;
    @SerializedName("timeExpire")
    public int timeExpire;
    @SerializedName("timeSettle")
    public int timeSettle;
    @SerializedName("transactionNo")
    public String transactionNo;
    @SerializedName("failureCode")
    public String failureCode;
    @SerializedName("failureMsg")
    public String failureMsg;
    @SerializedName("description")
    public String description;
    @SerializedName("metadata")
    public Object metadata;
    @SerializedName("credential")
    public Object credential;
    /**
     * The status flags default to false when absent, so a missing key reads the same as an
     * explicit false.
     */
    @SerializedName("livemode")
    public boolean livemode;
    @SerializedName("paid")
    public boolean paid;
    @SerializedName("refunded")
    public boolean refunded;
    @SerializedName("amountRefunded")
    public int amountRefunded;
    @SerializedName("reversed")
    public boolean reversed;
    @SerializedName("created")
    public int created;


}
