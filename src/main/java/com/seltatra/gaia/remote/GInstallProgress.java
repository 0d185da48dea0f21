package com.seltatra.gaia.remote;

/**
 * Progress of one install: overall progress 0..1, the current stage, the progress that stage
 * ends at, and how long the stage is expected to take.
 */
public class GInstallProgress {
    private final String pkgName;
    private final float progress;
    private final int stage;
    private final float stageMaxProgress;
    private final long stageTotalTimeMillis;
    private final boolean proceedEnd;

    public GInstallProgress(String pkgName, float progress, int stage, float stageMaxProgress,
                            long stageTotalTimeMillis, boolean proceedEnd) {
        this.pkgName = pkgName;
        this.progress = progress;
        this.stage = stage;
        this.stageMaxProgress = stageMaxProgress;
        this.stageTotalTimeMillis = stageTotalTimeMillis;
        this.proceedEnd = proceedEnd;
    }

    public String getPkgName() {
        return pkgName;
    }

    public float getProgress() {
        return progress;
    }

    public int getStage() {
        return stage;
    }

    public float getStageMaxProgress() {
        return stageMaxProgress;
    }

    public long getStageTotalTimeMillis() {
        return stageTotalTimeMillis;
    }

    public boolean isProceedEnd() {
        return proceedEnd;
    }
}
