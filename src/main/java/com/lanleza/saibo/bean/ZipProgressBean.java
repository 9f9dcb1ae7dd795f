/*
 * Pairs a progress string with a zip4j ProgressMonitor in one mutable holder; nothing links the
 * two values, so callers must keep them consistent themselves.
 */
package com.lanleza.saibo.bean;

import net.lingala.zip4j.progress.ProgressMonitor;

public class ZipProgressBean {
    String progress;
    ProgressMonitor progressMonitor;

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public ProgressMonitor getProgressMonitor() {
        return progressMonitor;
    }

    public void setProgressMonitor(ProgressMonitor progressMonitor) {
        this.progressMonitor = progressMonitor;
    }
}
