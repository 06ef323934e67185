/*
 * Reads a UDP stream as a data source. open binds a socket to the URI's host and port and joins
 * the group when the address is multicast. read hands out each received datagram in pieces across
 * calls, and close leaves the group, closes the socket and ends the transfer. open returns -1
 * because the length is never known.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.Objects;

public final class UdpDataSource extends BaseDataSource {
    public InetAddress address;
    /**
     * Bytes of the current datagram not yet handed out; 0 means the next read receives a new
     * datagram.
     */
    public int bytesRead;
    public final DatagramPacket packet;
    public final byte[] packetBuffer;
    public final int timeoutMillis;
    public Uri uri;
    public MulticastSocket multicastSocket;
    public DatagramSocket datagramSocket;
    public boolean opened;

    public UdpDataSource() {
        super(true);
        // A receive blocks for at most 8000 ms before failing, and a datagram longer than 2000
        // bytes is cut to fit the buffer.
        timeoutMillis = 8000;
        packetBuffer = new byte[2000];
        packet = new DatagramPacket(packetBuffer, 0, 2000);
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    @Override
    public final long open(DataSpec dataSpec) throws UdpDataSourceException {
        uri = dataSpec.uri;
        String host = uri.getHost();
        // A URI without a host fails here with NullPointerException, before transferInitializing
        // runs.
        Objects.requireNonNull(host);
        int port = uri.getPort();
        transferInitializing(dataSpec);
        try {
            address = InetAddress.getByName(host);
            InetSocketAddress inetSocketAddress = new InetSocketAddress(address, port);
            // For a multicast address, the socket binds to the group address and port and joins
            // the group; otherwise it binds locally to that address.
            if (address.isMulticastAddress()) {
                multicastSocket = new MulticastSocket(inetSocketAddress);
                multicastSocket.joinGroup(address);
                datagramSocket = multicastSocket;
            } else {
                datagramSocket = new DatagramSocket(inetSocketAddress);
            }

            datagramSocket.setSoTimeout(timeoutMillis);
        } catch (SecurityException e) {
            throw new UdpDataSourceException(e, 2006);
        } catch (IOException e) {
            throw new UdpDataSourceException(e, 2001);
        }
        opened = true;
        transferStarted(dataSpec);
        return -1L;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws UdpDataSourceException {
        // A zero-length request returns before any receive, so no datagram is consumed.
        if (length == 0) {
            return 0;
        }
        if (bytesRead == 0) {
            try {
                DatagramSocket datagramSocket = this.datagramSocket;
                Objects.requireNonNull(datagramSocket);
                datagramSocket.receive(packet);
            } catch (SocketTimeoutException e) {
                throw new UdpDataSourceException(e, 2002);
            } catch (IOException e2) {
                throw new UdpDataSourceException(e2, 2001);
            }
            bytesRead = packet.getLength();
            bytesTransferred(bytesRead);
        }
        // Example: a 1316-byte datagram read with length 1000 copies bytes 0 to 999 and leaves
        // 316. The next read copies from 1000, and the read after that receives a new datagram.
        int packetLength = packet.getLength();
        int bytesToRead = Math.min(bytesRead, length);
        System.arraycopy(packetBuffer, packetLength - bytesRead, buffer, offset, bytesToRead);
        bytesRead -= bytesToRead;
        return bytesToRead;
    }

    @Override
    public final void close() {
        uri = null;
        MulticastSocket multicastSocket = this.multicastSocket;
        if (multicastSocket != null) {
            try {
                InetAddress addr = this.address;
                addr.getClass();
                multicastSocket.leaveGroup(addr);
            } catch (IOException e) {
            }

            this.multicastSocket = null;
        }

        if (datagramSocket != null) {
            datagramSocket.close();
            datagramSocket = null;
        }

        address = null;
        bytesRead = 0;
        // transferEnded runs only after a successful open, which pairs it with transferStarted.
        if (opened) {
            opened = false;
            transferEnded();
        }
    }

    public static final class UdpDataSourceException extends DataSourceException {
        public UdpDataSourceException(Throwable th, int i) {
            super(th, i);
        }
    }
}
