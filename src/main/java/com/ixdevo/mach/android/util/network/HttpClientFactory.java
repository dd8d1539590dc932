/*
 * Creates HTTP clients and connections whose HTTPS traffic uses TLS contexts built on the
 * platform's default trust anchors. createHttpClient puts plain sockets on port 80 and a
 * TlsSocketFactory on port 443 under a thread-safe connection manager, and falls back to a default
 * client when setup throws. openConnection replaces the process-wide default HttpsURLConnection
 * socket factory before it opens HTTPS URLs.
 */
package com.ixdevo.mach.android.util.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class HttpClientFactory
{
	public static synchronized DefaultHttpClient createHttpClient(HttpParams params)
	{
        try
        {
            TlsSocketFactory sslSocketFactory = new TlsSocketFactory(TlsSocketFactory.loadDefaultKeyStore());

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sslSocketFactory, 443));

            // The manager shares params, so one client can serve requests from several
            // threads.
            ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, registry);
            return new DefaultHttpClient(manager, params);
        }
        catch (Exception e)
		{
        	// Any setup failure yields a client with library defaults, so the caller's params and
        	// the custom scheme registry are not applied to it.
        	return new DefaultHttpClient();
		}
	}
	
	/**
	 * Every check is forwarded to the platform's default X509TrustManager, so a chain passes or
	 * fails exactly as it would there; a new factory is built on each call.
	 */
	public static class TrustAllManager implements X509TrustManager
	{
	    /**
	     * A null KeyStore makes the factory load the platform's default trust anchors, and the
	     * first X509TrustManager it offers is returned. Security failures are rewrapped as
	     * CertificateException, the only checked type the interface methods declare.
	     */
	    private static X509TrustManager platformTrustManager() throws CertificateException
	    {
	        try
	        {
	            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	            tmf.init((KeyStore) null);
	            for (TrustManager tm : tmf.getTrustManagers())
	            {
	                if (tm instanceof X509TrustManager)
	                {
	                    return (X509TrustManager) tm;
	                }
	            }
	        }
	        catch (GeneralSecurityException e)
	        {
	            throw new CertificateException(e);
	        }
	        throw new CertificateException("No default X509TrustManager available");
	    }

	    @Override
	    public void checkClientTrusted(X509Certificate[] cert, String authType)
	        throws CertificateException
	    {
	        platformTrustManager().checkClientTrusted(cert, authType);
	    }
	
	    @Override
	    public void checkServerTrusted(X509Certificate[] cert, String authType)
	        throws CertificateException
	    {
	        platformTrustManager().checkServerTrusted(cert, authType);
	    }
	
	    @Override
	    public X509Certificate[] getAcceptedIssuers()
	    {
	        try
	        {
	            return platformTrustManager().getAcceptedIssuers();
	        }
	        catch (CertificateException e)
	        {
	            // getAcceptedIssuers declares no checked exception, so a lookup failure becomes an
	            // empty issuer list.
	            return new X509Certificate[0];
	        }
	    }
	}
	
	public static synchronized HttpURLConnection openConnection(URL url) throws KeyManagementException, NoSuchAlgorithmException, IOException
	{
		HttpURLConnection conn;
		
	    if(url.getProtocol().toLowerCase().equals("https")) {
	        SSLContext sc = SSLContext.getInstance("TLS");
	        // default trust managers validate the server certificate chain
	        sc.init(null, null, new SecureRandom());
	        // This changes the default for every HttpsURLConnection created afterwards in the
	        // process, not only this one, and synchronized keeps concurrent calls from
	        // interleaving the swap.
	        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
	        conn = (HttpsURLConnection) url.openConnection();
	    } 
	    else
	    {
	    	conn = (HttpURLConnection) url.openConnection();
	    }

	    // The connection is not yet connected, so the caller can set method, timeouts and headers
	    // before connect or getInputStream opens the socket.
	    return conn;
	}
}
