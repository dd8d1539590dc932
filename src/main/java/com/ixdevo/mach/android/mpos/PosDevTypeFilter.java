/*
 * Lets a caller ask, for each reader type, whether it is supported and whether a connection to it
 * may be made.
 */
package com.ixdevo.mach.android.mpos;

public interface PosDevTypeFilter {
	public boolean supportsDevice(PosDevType devType);
	public boolean canConnect(PosDevType devType);	
}
