/*
 * Empty package-private class with only a no-argument constructor.
 */
package com.ixdevo.mach.android.openpos.hongbao;

class HongbaoEmpty{

    HongbaoEmpty() {
    }
}
