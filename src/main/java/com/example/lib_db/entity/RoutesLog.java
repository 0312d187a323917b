/*
 * Holds one route record in memory: a nullable Long id, origin, destination, route type, a
 * finished flag, and remark, extra, status and timestamp strings. Instances come from the no-arg
 * constructor plus setters, from the nine-argument constructor, or from RoutesLogBuilder, whose
 * build passes the builder to the private constructor to copy every field.
 */
package com.example.lib_db.entity;

public class RoutesLog {

    /**
     * Boxed, so it can stay null, as it does after the no-arg constructor or any builder.
     */
    private Long id;
    private String origin;
    private String destination;
    private String routeType;
    /**
     * Primitive, so it is false unless set.
     */
    private boolean finished ;
    private String remark;
    private String extra;
    private String status;
    private String timestamp;

    public RoutesLog() {
    }

    /**
     * Copies each builder field one by one; a field added to the class needs a line here, in the
     * builder and in the nine-argument constructor to travel through all three paths.
     */
    private RoutesLog(RoutesLogBuilder builder) {
        id = builder.id;
        origin = builder.origin;
        destination = builder.destination;
        routeType = builder.routeType;
        finished = builder.finished;
        remark = builder.remark;
        extra = builder.extra;
        status = builder.status;
        timestamp = builder.timestamp;
    }

    public RoutesLog(Long id, String origin, String destination, String routeType, boolean finished, String remark, String extra, String status, String timestamp) {
        this.id = id;
        this.origin = origin;
        this.destination = destination;
        this.routeType = routeType;
        this.finished = finished;
        this.remark = remark;
        this.extra = extra;
        this.status = status;
        this.timestamp = timestamp;
    }



    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Each setter returns the builder for chaining, as in new
     * RoutesLogBuilder().setOrigin(a).setDestination(b).build(). Fields never set stay null, or
     * false for finished, and id, remark and timestamp have no setter here at all.
     */
    public static class RoutesLogBuilder{
        private Long id;
        private String origin;
        private String destination;
        private String routeType;
        private boolean finished ;
        private String remark;
        private String extra;
        private String status;
        private String timestamp;


        public RoutesLogBuilder setOrigin(String origin) {
            this.origin = origin;
            return this;
        }

        public RoutesLogBuilder setFinished(boolean finished) {
            this.finished = finished;
            return this;
        }

        /**
         * Each call makes a new RoutesLog from the current builder values, so later setter calls
         * leave objects already built unchanged.
         */
        public RoutesLog build(){
            return new RoutesLog(this);
        }

        public RoutesLogBuilder setDestination(String destination) {
            this.destination = destination;
            return this;
        }

        public RoutesLogBuilder setRouteType(String routeType) {
            this.routeType = routeType;
            return this;
        }


        public RoutesLogBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public RoutesLogBuilder setStatus(String status) {
            this.status = status;
            return this;
        }

    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getRemark() {
        return remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExtra() {
        return extra;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getStatus() {
        return status;
    }

    /**
     * timestamp is a plain string; no format is checked or parsed in this class.
     */
    public String getTimestamp() {
        return timestamp;
    }
}
