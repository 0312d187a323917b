/*
 * Data holder for a driving route result, nested as paths, then each path's steps, then each
 * step's cities with their districts and its tmcs segments. Every nested class is a non-static
 * inner class, so each instance needs an enclosing instance of the class around it. Several fields
 * have no getter or setter, so code outside these classes cannot read them directly.
 */
package com.zt.station.features.setEndStation.model;

import java.util.List;

public class DriveResult {

    /**
     * Stays null until setPaths is called or the field is filled by other means.
     */
    private List<Paths> paths;
    private String destination;
    private String origin;
    /**
     * taxi_cost, origin and destination are kept as strings and have no accessors here.
     */
    private String taxi_cost;

    public List<Paths> getPaths() {
        return paths;
    }

    public void setPaths(List<Paths> paths) {
        this.paths = paths;
    }

    /**
     * Because Paths is non-static, creating one takes an enclosing instance, for example
     * result.new Paths().
     */
    public class Paths {

        /**
         * Distance is a float here, while each Steps distance is a String, so adding up step
         * distances requires parsing them first.
         */
        private float distance;
        private long duration;
        /**
         * Only traffic_lights has a getter; tolls, restriction, strategy and toll_distance have
         * none.
         */
        private int traffic_lights;
        private List<Steps> steps;
        private String tolls;
        private String restriction;
        private String strategy;
        private String toll_distance;

        public float getDistance() {
            return distance;
        }


        public long getDuration() {
            return duration;
        }



        public List<Steps> getSteps() {
            return steps;
        }

        public void setSteps(List<Steps> steps) {
            this.steps = steps;
        }
        public int getTraffic_lights() {
            return traffic_lights;
        }

        /**
         * Creating a Steps takes path.new Steps(), and that path in turn needs its own
         * DriveResult.
         */
        public class Steps {

            private String distance;
            private List<Cities> cities;
            private String instruction;
            /**
             * The polyline is kept as one raw string, and splitting it into points is left to the
             * caller.
             */
            private String polyline;
            /**
             * Sub-segments of this step, each with its own polyline, status and distance string.
             */
            private List<Tmcs> tmcs;
            private String duration;
            private String tolls;
            private String toll_distance;

            public List<Cities> getCities() {
                return cities;
            }

            public void setCities(List<Cities> cities) {
                this.cities = cities;
            }

            public String getInstruction() {
                return instruction;
            }


            public String getPolyline() {
                return polyline;
            }

            public List<Tmcs> getTmcs() {
                return tmcs;
            }

            public void setTmcs(List<Tmcs> tmcs) {
                this.tmcs = tmcs;
            }

            /**
             * Cities keeps its codes and name as strings, plus a list of Districts that are also
             * inner instances.
             */
            public class Cities {

                private String citycode;
                private String adcode;
                private String name;
                private List<Districts> districts;

                public String getAdcode() {
                    return adcode;
                }

                public void setAdcode(String adcode) {
                    this.adcode = adcode;
                }

                public String getCitycode() {
                    return citycode;
                }

                public void setCitycode(String citycode) {
                    this.citycode = citycode;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<Districts> getDistricts() {
                    return districts;
                }

                public void setDistricts(List<Districts> districts) {
                    this.districts = districts;
                }
                public class Districts {

                    private String adcode;
                    private String name;

                    public String getAdcode() {
                        return adcode;
                    }

                    public void setAdcode(String adcode) {
                        this.adcode = adcode;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }

            /**
             * Tmcs has setters for status and distance, but its polyline has only a getter.
             */
            public class Tmcs {

                private String polyline;
                private String status;
                private String distance;

                public String getDistance() {
                    return distance;
                }

                public void setDistance(String distance) {
                    this.distance = distance;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getPolyline() {
                    return polyline;
                }
            }
        }
    }
}
