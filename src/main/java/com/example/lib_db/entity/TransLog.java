/*
 * Holds one transport record in memory: a nullable Long id, twelve string fields from transport
 * number to note, and a double amount. Instances are filled by the no-arg constructor and setters,
 * by the fourteen-argument constructor, or by TransLogBuilder, whose build passes itself to a
 * private constructor that copies every field.
 */
package com.example.lib_db.entity;

public class TransLog {

    /**
     * Boxed, so it stays null until setId or the full constructor gives it a value.
     */
    private Long id;
    private String transNo;
    /**
     * from and to are free strings; nothing here checks that they are present or differ.
     */
    private String from;
    private String to;
    private String carrier;
    private String plate;
    private String driver;
    private String remark;
    private String status;
    private String timestamp;
    /**
     * price is held as a string, apart from the double amount; this class never converts between
     * the two.
     */
    private String price;
    private String currency;
    private String note;
    /**
     * Primitive double, so it reads 0.0 when neither setAmount nor the full constructor gave a
     * value.
     */
    private double amount;


    public TransLog() {
    }

    /**
     * Copies all fourteen builder fields; a new field must be added here as well as to the builder
     * and the full constructor.
     */
    private TransLog(TransLogBuilder builder) {
        id = builder.id;
        transNo = builder.transNo;
        from = builder.from;
        to = builder.to;
        carrier = builder.carrier;
        plate = builder.plate;
        driver = builder.driver;
        remark = builder.remark;
        status = builder.status;
        timestamp = builder.timestamp;
        price = builder.price;
        currency = builder.currency;
        note = builder.note;
        amount = builder.amount;
    }

    /**
     * Arguments follow field order, so the twelve adjacent String parameters are matched by
     * position only; swapping price and currency, for example, still compiles.
     */
    public TransLog(Long id, String transNo, String from, String to,
                    String carrier, String plate, String driver, String remark,
                    String status, String timestamp, String price, String currency,
                    String note, double amount) {
        this.id = id;
        this.transNo = transNo;
        this.from = from;
        this.to = to;
        this.carrier = carrier;
        this.plate = plate;
        this.driver = driver;
        this.remark = remark;
        this.status = status;
        this.timestamp = timestamp;
        this.price = price;
        this.currency = currency;
        this.note = note;
        this.amount = amount;
    }



    public Long getId() {
        return id;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Offers setters for only seven of its fourteen fields: amount, transNo, from, to, carrier,
     * driver and remark. Id, plate, status, timestamp, price, currency and note come out null from
     * build and must be set on the TransLog afterwards.
     */
    public static class TransLogBuilder{
        private  Long id;
        private  String transNo;
        private String from;
        private String to;
        private String carrier;
        private String plate;
        private String driver;
        private String remark;
        private String status;
        private String timestamp;
        private String price;
        private String currency;
        private String note;
        private double amount;

        public TransLogBuilder setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        public TransLogBuilder setTransNo(String transNo) {
            this.transNo = transNo;
            return this;
        }

        /**
         * Returns a fresh TransLog on each call, so one builder can produce several records that
         * differ only in the fields set between calls.
         */
        public TransLog build(){
            return new TransLog(this);
        }

        public TransLogBuilder setFrom(String from) {
            this.from = from;
            return this;
        }

        public TransLogBuilder setTo(String to) {
            this.to = to;
            return this;
        }

        public TransLogBuilder setCarrier(String carrier) {
            this.carrier = carrier;
            return this;
        }

        public TransLogBuilder setDriver(String driver) {
            this.driver = driver;
            return this;
        }

        public TransLogBuilder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

    }

    public String getFrom() {
        return from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getPlate() {
        return plate;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getDriver() {
        return driver;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getStatus() {
        return status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the primitive amount; a record never given one yields 0.0, not null.
     */
    public double getAmount() {
        return amount;
    }

    public String getNote() {
        return note;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
