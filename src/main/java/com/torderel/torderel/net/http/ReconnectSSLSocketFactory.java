/*
 * Adapts Apache's SSLSocketFactory so each socket it creates comes from its own TLS context, whose
 * only trust manager is a ReconnectTrustManager. When TLS is layered over an existing socket, the
 * host is resolved first and the TLS socket is created over it. The resolved address and port are
 * then written by reflection into the socket's internal implementation, and the DNS and creation
 * times are logged.
 */
package com.torderel.torderel.net.http;

import com.torderel.torderel.util.AppLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketImpl;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class ReconnectSSLSocketFactory extends SSLSocketFactory{
    /**
     * Built during field initialization, before the constructor body runs, so it is handed a
     * factory whose context is not yet initialized.
     */
    TrustManager trustManager = new ReconnectTrustManager(this);
    private SSLContext sslContext = SSLContext.getInstance("TLS");

    public ReconnectSSLSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        // The truststore goes only to the superclass; sockets made here use sslContext instead.
        super(truststore);
        // Null key managers mean no client certificate is offered; null randomness selects the
        // default source.
        sslContext.init(null, new TrustManager[]{trustManager}, null);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {
        AppLog.verbose("android_conn_test","-------连接已断开，需要重连，DNS开始");
        AppLog.verbose("android_conn_test","-------socket = "+socket.getLocalPort());
        long def = System.currentTimeMillis();
        InetAddress ips = InetAddress.getByName(host);
        AppLog.verbose("android_conn_test", "-------DNS结束 用时：" +
                (System.currentTimeMillis() - def));
        Socket ssl = sslContext.getSocketFactory().createSocket(socket, host,
                port, autoClose);
        // Write the resolved address and port into the socket's implementation via reflection
        try{
            // Relies on the runtime's private impl, address and port field names. If any lookup or
            // write fails, the error is printed and the TLS socket is still returned, possibly
            // with only some fields set.
            Field field_impl=Socket.class.getDeclaredField("impl");
            field_impl.setAccessible(true);
            SocketImpl socketImpl = (SocketImpl) field_impl.get(ssl);
            Field field_address=SocketImpl.class.getDeclaredField("address");
            field_address.setAccessible(true);
            field_address.set(socketImpl, ips);
            Field field_port=SocketImpl.class.getDeclaredField("port");
            field_port.setAccessible(true);
            field_port.set(socketImpl, port);
        }catch(NoSuchFieldException e){
            e.printStackTrace();
        }catch(IllegalArgumentException e){
            e.printStackTrace();
        }catch(IllegalAccessException e){
            e.printStackTrace();
        }
        AppLog.verbose("android_conn_test", "-------Socket创建完毕 用时: " +
                (System.currentTimeMillis() - def));
        return ssl;
    }
}
