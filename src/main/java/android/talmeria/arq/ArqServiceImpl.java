package android.talmeria.arq;

import android.content.Context;

/**
 * Holds the EMV parameter commands of the device; it shares the service of the other wrappers.
 */
public class ArqServiceImpl extends ArqServiceClient {
	public ArqServiceImpl(Context context, ArqService2 arqConf) {
		super(context, arqConf);
	}
}
