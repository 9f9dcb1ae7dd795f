/*
 * Stand-in for libbox's StatusMessage (io.nekohasekai.libbox): the counters a status client
 * receives (memory in use, traffic totals and speeds, in bytes). Filled by whoever reports status.
 */
package io.nekohasekai.libbox;

public class StatusMessage {
    private long memory;
    private boolean trafficAvailable;
    private long uplinkTotal;
    private long downlinkTotal;
    private Traffic traffic;

    public long getMemory() {
        return memory;
    }

    public void setMemory(long memory) {
        this.memory = memory;
    }

    public boolean getTrafficAvailable() {
        return trafficAvailable;
    }

    public void setTrafficAvailable(boolean trafficAvailable) {
        this.trafficAvailable = trafficAvailable;
    }

    public long getUplinkTotal() {
        return uplinkTotal;
    }

    public void setUplinkTotal(long uplinkTotal) {
        this.uplinkTotal = uplinkTotal;
    }

    public long getDownlinkTotal() {
        return downlinkTotal;
    }

    public void setDownlinkTotal(long downlinkTotal) {
        this.downlinkTotal = downlinkTotal;
    }

    /** Null when no traffic reading came with this message. */
    public Traffic getTraffic() {
        return traffic;
    }

    public void setTraffic(Traffic traffic) {
        this.traffic = traffic;
    }

    /** Current speeds and the data sent back during the last online period, in bytes. */
    public static class Traffic {
        private long downSpeed;
        private long upSpeed;
        private long onlineBack;

        public long getDownSpeed() {
            return downSpeed;
        }

        public void setDownSpeed(long downSpeed) {
            this.downSpeed = downSpeed;
        }

        public long getUpSpeed() {
            return upSpeed;
        }

        public void setUpSpeed(long upSpeed) {
            this.upSpeed = upSpeed;
        }

        public long getOnlineBack() {
            return onlineBack;
        }

        public void setOnlineBack(long onlineBack) {
            this.onlineBack = onlineBack;
        }
    }
}
