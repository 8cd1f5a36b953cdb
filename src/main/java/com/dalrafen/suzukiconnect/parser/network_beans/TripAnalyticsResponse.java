/*
 * Models a trip-analytics reply as a tree. The outer object has a message, an int response code
 * and one AnalyticsData. AnalyticsData holds aggregate numbers and an array of AnalyticsType, and
 * each AnalyticsType holds an array of AnalyticsSubType. Every accessor reads or replaces one
 * field with no conversion, and getAnalyticsData and setAnalyticsData work on the field named
 * user.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

public class TripAnalyticsResponse {
    public String message;
    public int responseCode;
    public AnalyticsData user;

    public AnalyticsData getAnalyticsData() {
        return user;
    }

    public void setAnalyticsData(AnalyticsData analyticsData) {
        this.user = analyticsData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Static nesting lets each level be created on its own, with no instance of the class that
     * encloses it.
     */
    public static class AnalyticsData {
        /**
         * Every aggregate, including trip_cnt, is a double, so a count arrives as a value such as
         * 3.0 and needs (int) 3.0, which is 3, to show as a whole number. An unset field reads
         * 0.0.
         */
        public double mil_pd;
        public double avg_spd;
        public double trip_dbeh;
        public double trip_td;
        public double max_spd;
        public double tot_dist;
        public double mil_cng;
        public double trip_dur_sec;
        public double trip_cnt;
        /**
         * data stays null until set, so code iterating over it must check for null before reading
         * its length.
         */
        public AnalyticsType[] data;

        public double getMil_pd() {
            return mil_pd;
        }

        public void setMil_pd(double mil_pd) {
            this.mil_pd = mil_pd;
        }

        public double getAvg_spd() {
            return avg_spd;
        }

        public void setAvg_spd(double avg_spd) {
            this.avg_spd = avg_spd;
        }

        public double getTrip_dbeh() {
            return trip_dbeh;
        }

        public void setTrip_dbeh(double trip_dbeh) {
            this.trip_dbeh = trip_dbeh;
        }

        public double getTrip_td() {
            return trip_td;
        }

        public void setTrip_td(double trip_td) {
            this.trip_td = trip_td;
        }

        public double getMax_spd() {
            return max_spd;
        }

        public void setMax_spd(double max_spd) {
            this.max_spd = max_spd;
        }

        public double getTot_dist() {
            return tot_dist;
        }

        public void setTot_dist(double tot_dist) {
            this.tot_dist = tot_dist;
        }

        public double getMil_cng() {
            return mil_cng;
        }

        public void setMil_cng(double mil_cng) {
            this.mil_cng = mil_cng;
        }

        public double getTrip_dur_sec() {
            return trip_dur_sec;
        }

        public void setTrip_dur_sec(double trip_dur_sec) {
            this.trip_dur_sec = trip_dur_sec;
        }

        public double getTrip_cnt() {
            return trip_cnt;
        }

        public void setTrip_cnt(double trip_cnt) {
            this.trip_cnt = trip_cnt;
        }

        /**
         * getData/setData and getAnalyticsType/setAnalyticsType all act on the same data array.
         * The array itself is returned, not a copy, so writes into it change this object.
         */
        public AnalyticsType[] getData() {
            return data;
        }

        public void setData(AnalyticsType[] data) {
            this.data = data;
        }

        public AnalyticsType[] getAnalyticsType() {
            return data;
        }

        public void setAnalyticsType(AnalyticsType[] analyticsType) {
            this.data = analyticsType;
        }

        public static class AnalyticsType {
            public String name;
            public String id;
            /**
             * star and evalue are ints with no range check, and any int supplied by the data or a
             * setter is kept as is.
             */
            public int star;
            public AnalyticsSubType[] element;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public AnalyticsSubType[] getElement() {
                return element;
            }

            public void setElement(AnalyticsSubType[] element) {
                this.element = element;
            }

            /**
             * Each element pairs a name and id with an int value and a selection flag. One
             * AnalyticsType can hold many of them in element, which stays null until set.
             */
            public static class AnalyticsSubType {
                public String ename;
                public String eid;
                public int evalue;
                /**
                 * This class sets isSelected only through setSelected, so it starts false; the
                 * getter shares the field's name, isSelected().
                 */
                public boolean isSelected;

                public String getEname() {
                    return ename;
                }

                public void setEname(String ename) {
                    this.ename = ename;
                }

                public String getEid() {
                    return eid;
                }

                public void setEid(String eid) {
                    this.eid = eid;
                }

                public int getEvalue() {
                    return evalue;
                }

                public void setEvalue(int evalue) {
                    this.evalue = evalue;
                }

                public boolean isSelected() {
                    return isSelected;
                }

                public void setSelected(boolean selected) {
                    isSelected = selected;
                }
            }
        }
    }
}
