/*
 * Declares a package-private class with no fields, methods or constructors.
 */
package com.ixdevo.mach.android.openpos.hongbao;

class EmptyPlaceholder
{
}
