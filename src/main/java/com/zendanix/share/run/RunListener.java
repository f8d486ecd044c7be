/*
 * Callbacks the run service sends to its one client: ticks, location fixes, record changes, finish
 * and signal state.
 */
package com.zendanix.share.run;

import com.zendanix.share.storage.model.RunInfo;

public interface RunListener {

    public void onTimeUpdated(long second);

    public void onLocationChanged(LocationPoint myLocation);

    public void onRecordUpdated(RunInfo currentRecord);

    public void onRunFinished();

    public void onStateChanged(int state);

}
