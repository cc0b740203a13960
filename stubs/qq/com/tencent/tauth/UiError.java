/* Stand-in for the QQ sign-in SDK's error of a sign-in call, which can't be had here. */
package com.tencent.tauth;

public class UiError {
}
