/*
 * Controls a workout from a client: start with a goal type and value, pause, resume, stop, and
 * query state.
 */
package com.zendanix.share.run;

import com.zendanix.share.storage.model.RunInfo;

public interface RunController {
    public void setListener(RunListener callback);

    public void startRun(int type, int value);

    public void pauseRun();

    public void resumeRun();

    public void stopRun();

    public boolean isRunning();

    public RunInfo getCurrentRecord();

    public boolean consumeRestoredFlag();

	public boolean isStart();
}
