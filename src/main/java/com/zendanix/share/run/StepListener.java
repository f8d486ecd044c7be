/*
 * Receives one call for each step that StepDetector reports.
 */
package com.zendanix.share.run;

public interface StepListener {
    public void onStepDetected();
}
