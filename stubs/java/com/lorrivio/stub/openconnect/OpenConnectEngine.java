/*
 * Stand-in for the OpenConnect engine behind com.lorrivio.cisco (native code driving a device's
 * tunnel): opens a TCP connection to the AnyConnect host ("host" or "host:port", 443 by default)
 * and sends the credentials as one line; connected when the host answers.
 */
package com.lorrivio.stub.openconnect;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class OpenConnectEngine {
    private volatile Socket socket;
    private long sent;
    private long received;

    /** True when the host answered. Not under the lock, so disconnect() aborts a pending connect. */
    public boolean connect(String host, String user, String password) {
        String[] parts = host.split(":");
        try {
            Socket s = new Socket();
            socket = s;
            s.connect(new InetSocketAddress(parts[0], parts.length > 1 ? Integer.parseInt(parts[1]) : 443), 5000);
            byte[] credentials = (user + ":" + password + "\n").getBytes(StandardCharsets.UTF_8);
            s.getOutputStream().write(credentials);
            synchronized (this) {
                sent += credentials.length;
            }
            return true;
        } catch (IOException e) {
            disconnect();
            return false;
        }
    }

    public synchronized String getLocalAddress() {
        return socket != null && socket.isConnected() ? socket.getLocalAddress().getHostAddress() : "";
    }

    public synchronized long getSentBytes() {
        return sent;
    }

    /** Bytes the host sent so far (read and dropped). */
    public synchronized long getReceivedBytes() {
        try {
            if (socket != null) {
                received += socket.getInputStream().skip(socket.getInputStream().available());
            }
        } catch (IOException ignored) {
        }
        return received;
    }

    public synchronized void disconnect() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
    }
}
