/*
 * Interface with a single method that takes no arguments and returns nothing.
 */
package com.zendanix.common.callback;

public interface Callback {

    public void onCallback();
}
