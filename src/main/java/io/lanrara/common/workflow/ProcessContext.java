package io.lanrara.common.workflow;

/**
 * The state a workflow's activities share: the seed data and whether the process was stopped.
 */
public class ProcessContext<U> {

    private U seedData;

    private boolean stopped;

    public ProcessContext() {
    }

    public ProcessContext(U seedData) {
        this.seedData = seedData;
    }

    public U getSeedData() {
        return seedData;
    }

    public void setSeedData(U seedData) {
        this.seedData = seedData;
    }

    /**
     * The activities after the current one are skipped.
     */
    public void stopProcess() {
        this.stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
