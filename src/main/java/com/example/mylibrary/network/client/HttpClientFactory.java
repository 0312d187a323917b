/*
 * Builds and holds one shared OkHttpClient. initClient must run before getClient, which returns
 * null until then. initClient adds the caller's interceptors and a body-level logger, and uses
 * createSslContext to trust only the one embedded certificate. createSslContext also leaves the
 * matching X509TrustManager in a field that createTrustManager hands back. initClient then sets
 * timeouts, a per-host in-memory cookie store and the platform default hostname check.
 */
package com.example.mylibrary.network.client;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

public class HttpClientFactory {
    /**
     * Set by initClient; calling initClient again replaces it.
     */
    private OkHttpClient client;
    /**
     * Side output of createSslContext, read by createTrustManager; it stays null if no X509
     * manager was found or the context failed.
     */
    private X509TrustManager certificateTrustManager;


    /**
     * Lazy holder: the JVM creates the instance on the first getInstance call, thread-safely,
     * without explicit locking.
     */
    private static class Holder {
        private static final HttpClientFactory instance = new HttpClientFactory();
    }

    private HttpClientFactory() {
    }

    public static HttpClientFactory getInstance() {
        return Holder.instance;
    }


    /**
     * Loads each stream as an X.509 certificate into an empty key store, so the returned TLS
     * context trusts exactly these certificates and not the system roots; streams are closed after
     * use, and any failure is printed and yields null.
     */
    private SSLContext createSslContext(InputStream... certificates){

        try {
            SSLContext sslContext = null;
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are just the positions 0, 1, 2 and so on, so entries never collide.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                try {
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {
                }
            }

            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            sslContext.init(null, trustManagers, new SecureRandom());
            // The first X509 manager is cached for createTrustManager, since OkHttp's
            // sslSocketFactory needs it alongside the factory.
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    certificateTrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            return sslContext;
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the manager cached by createSslContext, so it must be called after that method; a
     * null context gives null.
     */
    private X509TrustManager createTrustManager(SSLContext sslContext){
        if (sslContext == null)
            return null;
        return certificateTrustManager;

    }


    public void initClient(List<Interceptor> interceptors) {

        HttpLogger logger = new HttpLogger();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(logger);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Caller interceptors are added before the logger, so OkHttp runs them first and the log
        // shows the requests they changed.
        if (interceptors != null && !interceptors.isEmpty()) {

            for (int i=0;i<interceptors.size();i++){
                Interceptor interceptor = interceptors.get(i);
                builder.addInterceptor(interceptor);
            }
        }

        Buffer buffer = new Buffer();
        // PEM text for the single certificate the client accepts; replacing it changes which
        // servers pass the TLS handshake.
        buffer.writeUtf8("-----BEGIN CERTIFICATE-----\nMIICszCCAhwCCQCLkGr8YfJ48DANBgkqhkiG9w0BAQsFADCBnTELMAkGA1UEBhMC\nQ04xEDAOBgNVBAgMB0ppYW5nc3UxDzANBgNVBAcMBlN1emhvdTEQMA4GA1UECgwH\nU3RhdGlvbjEQMA4GA1UECwwHU3RhdGlvbjEaMBgGA1UEAwwRemhhbnRhaWJhbmNo\nZS5jb20xKzApBgkqhkiG9w0BCQEWHGVkZ2FyLmhvbmdAemhhbnRhaWJhbmNoZS5j\nb20wHhcNMTcxMDI4MDcyNTQ0WhcNMTgxMDI4MDcyNTQ0WjCBnTELMAkGA1UEBhMC\nQ04xEDAOBgNVBAgMB0ppYW5nc3UxDzANBgNVBAcMBlN1emhvdTEQMA4GA1UECgwH\nU3RhdGlvbjEQMA4GA1UECwwHU3RhdGlvbjEaMBgGA1UEAwwRemhhbnRhaWJhbmNo\nZS5jb20xKzApBgkqhkiG9w0BCQEWHGVkZ2FyLmhvbmdAemhhbnRhaWJhbmNoZS5j\nb20wgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAK5oJEbp3Xc79MmyvZllFyqi\nfqU2/g34vm2R4dkOMGbZK4f+nKCsUx5cj3U2GPB+4XL9nHa2HRPgX5SNr9Ego3X5\npvzW1DTOXyTbXQE5pA67aiJ1PR0GiesIIsqciCG+32FAEj6BOwIcARzyyWmMDvtH\nOj45AytaxI9RopLsMrNFAgMBAAEwDQYJKoZIhvcNAQELBQADgYEAQQ1eBbMqlseK\nUJ/h+Sat3BdqSAxkGIqRW2dovnmDJ8G1zLmFXuPjzE+mdtGBC34sTkrN6tm1GUfJ\niY2ukGi+1AuRCg1J1fU32gZFxsQ23dy1sw0k19tMlLnSzH0dGx8SUz/R0WAiMqJe\nDXd/A4e+MP7v319+m1bseyyLjQFNpVk=\n-----END CERTIFICATE-----\n");
        InputStream inputStream = buffer.inputStream();

        SSLContext sslContext = createSslContext(inputStream);

        X509TrustManager x509TrustManager = createTrustManager(sslContext);


        // Connecting may take up to 15 seconds, but each read or write waits at most 5.
        builder.addInterceptor(httpLoggingInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    // Keyed by host only; each response replaces that host's whole list, and
                    // stored cookies are returned without checking expiry or path.
                    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();
                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        return cookies != null ? cookies : new ArrayList<>();
                    }

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put(url.host(), cookies);

                    }
                })
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Defers to the platform's default HttpsURLConnection hostname check.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                })
                .sslSocketFactory(sslContext.getSocketFactory(), x509TrustManager);
        client = builder.build();
    }


    /**
     * Returns null until initClient has run.
     */
    public OkHttpClient getClient() {
        return client;
    }


}
