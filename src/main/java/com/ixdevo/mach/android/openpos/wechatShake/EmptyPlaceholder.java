/*
 * Empty class with no members or behavior.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

class EmptyPlaceholder {
}
