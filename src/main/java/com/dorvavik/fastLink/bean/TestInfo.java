/*
 * Holds one set of measured values (speed, total, frame counts, decode and net min/avg/max,
 * round-trip time) as public fields that callers fill in directly. The values are read back
 * through a few getters or as a multi-line tab-aligned text report built by toString.
 */
package com.dorvavik.fastLink.bean;

import java.text.MessageFormat;

public class TestInfo {

    public long speed;
    public long total;
    public FpsBean fps;
    public DecodeBean decode;
    public NetBean net;
    public int rtt;

    public TestInfo() {
    }

    public TestInfo(int rtt) {
        this.rtt = rtt;
    }

    /**
     * Reads only the receive count and throws NullPointerException when fps has not been assigned;
     * toString checks fps for null first.
     */
    public long getFps() {
        return fps.recieve;
    }

    public int getRtt() {
        return rtt;
    }

    /**
     * Writes the clamp back into the field, so a later toString also shows the capped value; for
     * example, speed 12000 becomes 9999 and is returned as "9999kb". The pattern has no grouping,
     * so 1234 gives "1234kb", and negative values pass through unclamped.
     */
    public String getSpeed() {
        if (speed > 9999) {
            speed = 9999L;
        }
        return MessageFormat.format("{0,number,####}kb", speed);
    }

    public void setRtt(int rtt) {
        this.rtt = rtt;
    }

    @Override
    public String toString() {
        // Each sub-group line is added only when its object is non-null. The Net line ends without
        // a newline, so the report has no trailing line break when net is present.
        StringBuilder builder = new StringBuilder();
        builder.append("Speed\t\t\t").append(speed).append("kb/s").append("\n");
        if (null != fps) {
            builder.append("Fps\t\t\t\t render:").append(fps.render)
                    .append("; receive:").append(fps.recieve).append("\n");
        }
        if (null != decode) {
            builder.append("Decode\t\t avg:").append(decode.avg)
                    .append("; min:").append(decode.min)
                    .append("; max:").append(decode.max).append("\n");
        }
        if (null != net) {
            builder.append("Net\t\t\t\t avg:").append(net.avg)
                    .append("; min:").append(net.min)
                    .append("; max:").append(net.max).append("");
        }
        return builder.toString();
    }

    public static class DecodeBean {

        public long avg;
        public long max;
        public long min;
    }

    public static class NetBean {

        public long avg;
        public long max;
        public long min;
    }

    public static class FpsBean {

        public long render;
        public long recieve;
    }
}
