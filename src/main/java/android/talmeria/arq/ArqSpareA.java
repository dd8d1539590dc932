/*
 * Device client that adds nothing to ArqServiceClient beyond its constructor.
 */
package android.talmeria.arq;

import android.content.Context;

public class ArqSpareA extends ArqServiceClient {
	public ArqSpareA(Context context, ArqService2 arqConf) {
		super(context, arqConf);
	}
}
