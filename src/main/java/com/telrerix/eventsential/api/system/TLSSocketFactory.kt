/*
 * An SSLSocketFactory that forwards every call to the platform's default HTTPS socket factory and
 * passes each new socket through enableTLS. enableTLS adds TLS 1.2 and 1.3 to the protocols a
 * socket already has enabled, but only the ones the socket supports. Cipher suites are passed
 * through unchanged.
 */
package com.telrerix.eventsential.api.system

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Wraps the default SSL socket factory and enables TLS 1.2 and 1.3 on every socket it creates,
 * as far as the platform supports them.
 */
class TLSSocketFactory : SSLSocketFactory() {

    /**
     * The default factory is read once, when the instance is built, so later changes to the
     * default do not affect this instance.
     */
    private val delegate: SSLSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        enableTLS(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(): Socket = enableTLS(delegate.createSocket())

    override fun createSocket(host: String, port: Int): Socket = enableTLS(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        enableTLS(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket = enableTLS(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        enableTLS(delegate.createSocket(address, port, localAddress, localPort))

    private fun enableTLS(socket: Socket): Socket {
        // Sockets that are not SSLSockets come back unchanged.
        if (socket is SSLSocket) {
            // Versions the socket does not list as supported are dropped, because setting an
            // unsupported protocol makes setEnabledProtocols throw IllegalArgumentException.
            val wanted = listOf("TLSv1.2", "TLSv1.3").filter { it in socket.supportedProtocols }
            // This is a set union, so no protocol is ever removed; enabled {TLSv1, TLSv1.1} with
            // only TLSv1.2 supported becomes {TLSv1, TLSv1.1, TLSv1.2}.
            socket.enabledProtocols = (socket.enabledProtocols.toSet() + wanted).toTypedArray()
        }
        return socket
    }
}
