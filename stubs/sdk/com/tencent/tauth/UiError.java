// Stand-in for the QQ SDK: UiError, a failed login or share (the app reads nothing from it).
package com.tencent.tauth;

public class UiError {
}
