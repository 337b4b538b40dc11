/*
 * Adapts Apache HttpClient's SSLSocketFactory so that its sockets come from a private TLS
 * SSLContext whose only trust manager is a TrustAllManager. Both createSocket methods go to this
 * context instead of the superclass's own.
 */
package com.example.huihui.util;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TrustAllSocketFactory extends SSLSocketFactory {
	/**
	 * getInstance can throw NoSuchAlgorithmException, which the constructor declares; the field is
	 * assigned after super(keyStore) returns.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustAllSocketFactory(KeyStore keyStore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(keyStore);
		// Null key managers mean no client certificate is offered, and a null SecureRandom selects
		// the default source.
		sslContext.init(null,
				new TrustManager[] { new TrustAllManager(this) }, null);
	}

	public final Socket createSocket() throws IOException {
		return this.sslContext.getSocketFactory().createSocket();
	}

	public final Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket and closes that socket with the TLS one when
		// autoClose is true.
		return this.sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}

}
