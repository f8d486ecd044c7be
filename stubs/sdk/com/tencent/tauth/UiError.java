// Stand-in for the QQ SDK (com.tencent.tauth), which no registry serves: only what the app calls.
package com.tencent.tauth;

public class UiError {
}
