/*
 * Supplies TLS sockets to the Apache HTTP client from its own SSLContext, which is initialized
 * with default key managers, trust managers and randomness. Each layered socket's host name is
 * checked with the inherited verifier. loadDefaultKeyStore produces the empty keystore that
 * createHttpClient passes to the constructor.
 */
package com.ixdevo.mach.android.util.network;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory 
{
    /**
     * Field initializers run after super(truststore) returns, so the context already exists when
     * the constructor body calls init.
     */
    javax.net.ssl.SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException 
    {
        super(truststore);

        sslContext.init(null, (TrustManager[]) null, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException  
    {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException 
    {
        return sslContext.getSocketFactory().createSocket();
    }

    public static KeyStore loadDefaultKeyStore()
    {
        KeyStore keyEntry = null;
        try 
        {
        	keyEntry = KeyStore.getInstance(KeyStore.getDefaultType());
        	
        	// Loading with a null stream creates an empty keystore; if any step throws, the stack
        	// trace is printed and null is returned.
        	keyEntry.load(null, null);
        }
        catch (Throwable e)
		{
			e.printStackTrace();
		}
        return keyEntry;
    }

}
