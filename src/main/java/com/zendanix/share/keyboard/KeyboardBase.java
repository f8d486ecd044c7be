/*
 * Empty class with no fields or methods, so it carries no behavior.
 */
package com.zendanix.share.keyboard;

public class KeyboardBase {
}
