package com.tencent.connect.auth;

/**
 * Stand-in (stubs/) for the Tencent QQ open SDK (connect), which no registry serves. The app's QQ
 * identity.
 */
public class QQToken {
}
