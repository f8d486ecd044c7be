/*
 * A WebActivity subclass that adds no members, so it behaves exactly like its parent.
 */
package com.zendanix.share.activity;

public class WebActionActivity extends WebActivity {
}
