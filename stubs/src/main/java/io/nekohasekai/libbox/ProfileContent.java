/*
 * Stand-in for libbox's ProfileContent (io.nekohasekai.libbox): a profile to share, written by
 * encode() as a small binary record (format version, then the fields in order, texts as length-prefixed UTF-8).
 */
package io.nekohasekai.libbox;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ProfileContent {
    private String name = "";
    private int type;
    private String config = "";
    private String remotePath = "";
    private boolean autoUpdate;
    private int autoUpdateInterval;
    private long lastUpdated;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public boolean getAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public int getAutoUpdateInterval() {
        return autoUpdateInterval;
    }

    public void setAutoUpdateInterval(int autoUpdateInterval) {
        this.autoUpdateInterval = autoUpdateInterval;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    private static void writeString(DataOutputStream out, String value) throws IOException {
        byte[] raw = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        out.writeInt(raw.length);
        out.write(raw);
    }

    /**
     * The layout here (one version byte, int length prefixes, no compression) is this class's own
     * and does not match the bytes libbox's Encode produces.
     */
    public byte[] encode() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeByte(1);
            writeString(out, name);
            out.writeInt(type);
            writeString(out, config);
            writeString(out, remotePath);
            out.writeBoolean(autoUpdate);
            out.writeInt(autoUpdateInterval);
            out.writeLong(lastUpdated);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
