/*
 * Stand-in for the serial port library's SerialPort (javax.comm, not served by any registry).
 * A serial port is a device, so this is a plain stand-in: its streams are a TCP connection to
 * the NE stand-in's craft (serial) TL1 port, at host:port from the system property nestub.serial
 * (default 127.0.0.1:3083), opened when a stream is first asked for. The line settings are
 * checked and kept, but a TCP connection has no baud rate.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SerialPort {

    public static final int PARITY_NONE = 0;

    static final String ADDRESS_PROPERTY = "nestub.serial";
    static final String DEFAULT_ADDRESS = "127.0.0.1:3083";

    private final CommPortIdentifier id;
    private Socket socket;
    private boolean closed;
    private int baudRate = 9600;

    SerialPort(CommPortIdentifier id) {
        this.id = id;
    }

    /** Sets the line: baud rate above 0, 5 to 8 data bits, 1 or 2 stop bits, parity 0 to 4. */
    public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity)
            throws UnsupportedCommOperationException {
        if (baudRate <= 0 || dataBits < 5 || dataBits > 8 || stopBits < 1 || stopBits > 2 || parity < 0 || parity > 4) {
            throw new UnsupportedCommOperationException("Unsupported line settings: " + baudRate + " " + dataBits
                    + " " + stopBits + " " + parity);
        }
        // Only the baud rate is kept here; data bits, stop bits and parity are checked and then
        // ignored, unlike javax.comm, which sets them on the line.
        this.baudRate = baudRate;
    }

    public synchronized InputStream getInputStream() throws IOException {
        return connection().getInputStream();
    }

    public synchronized OutputStream getOutputStream() throws IOException {
        return connection().getOutputStream();
    }

    private Socket connection() throws IOException {
        if (closed) {
            throw new IOException("Port " + id.getName() + " is closed");
        }
        if (socket == null) {
            String address = System.getProperty(ADDRESS_PROPERTY, DEFAULT_ADDRESS);
            int colon = address.lastIndexOf(':');
            socket = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1).trim()));
            socket.setTcpNoDelay(true);
        }
        return socket;
    }

    /** Closes the line and frees the port for the next owner. */
    public synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
        id.release();
    }
}
