/*
 * Models a graph analytics reply in three levels: the response holds a message, a response code
 * and a GraphAnalyticsData in the field user; that data holds dataFor, tsd, ted and an array of
 * GraphAnalyticsType; each GraphAnalyticsType holds four float arrays. Accessors return and store
 * references directly, so nested arrays are shared with callers rather than copied.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

/**
 * Class for Graph Analytics Response
 */
public class GraphAnalyticsResponse {

    // Variable for message string
    public String message;

    // Variable for Graph Analytics Data
    public GraphAnalyticsData user;

    // Variable for Response Code
    public int responseCode;


    // Getter method for message string
    public String getMessage() {
        return message;
    }


    /**
     * Primitive int, so an unset code reads as 0.
     */
    public int getResponseCode() {
        return responseCode;
    }


    public GraphAnalyticsData getUser() {
        return user;
    }


    public void setMessage(String message) {
        this.message = message;
    }


    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }


    public void setUser(GraphAnalyticsData user) {
        this.user = user;
    }


    /**
     * Reached through getUser, since it is stored in the field user.
     */
    public static class GraphAnalyticsData {

        public String dataFor;
        public String tsd;
        public String ted;
        /**
         * Null until set, and setData keeps the caller's array rather than a copy.
         */
        public GraphAnalyticsType[] data;


        public GraphAnalyticsType[] getData() {
            return data;
        }


        public String getDataFor() {
            return dataFor;
        }


        public String getTed() {
            return ted;
        }

        public String getTsd() {
            return tsd;
        }

        public void setData(GraphAnalyticsType[] data) {
            this.data = data;
        }

        public void setDataFor(String dataFor) {
            this.dataFor = dataFor;
        }

        public void setTed(String ted) {
            this.ted = ted;
        }

        public void setTsd(String tsd) {
            this.tsd = tsd;
        }


        /**
         * Nested two levels deep, so outside code names it
         * GraphAnalyticsResponse.GraphAnalyticsData.GraphAnalyticsType.
         */
        public static class GraphAnalyticsType {

            /**
             * C-style array declarations, equivalent to float[]; nothing here ties the four arrays
             * to equal lengths, so index each one separately.
             */
            public float dist[];
            public float dvngScr[];
            public float feCNG[];
            public float fePD[];


            public float[] getDist() {
                return dist;
            }

            public float[] getDvngScr() {
                return dvngScr;
            }

            public float[] getFeCNG() {
                return feCNG;
            }

            public float[] getFePD() {
                return fePD;
            }

            public void setDist(float[] dist) {
                this.dist = dist;
            }

            public void setDvngScr(float[] dvngScr) {
                this.dvngScr = dvngScr;
            }

            public void setFeCNG(float[] feCNG) {
                this.feCNG = feCNG;
            }

            public void setFePD(float[] fePD) {
                this.fePD = fePD;
            }
        }
    }
}
