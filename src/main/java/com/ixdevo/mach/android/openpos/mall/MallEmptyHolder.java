/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixdevo.mach.android.openpos.mall;

class MallEmptyHolder {

}
