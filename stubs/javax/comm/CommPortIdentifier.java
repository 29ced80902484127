/*
 * Stand-in for the serial port library's CommPortIdentifier (javax.comm, not served by any
 * registry). A serial port is a device, so this is a plain stand-in: it lists one serial port,
 * COM1, whose SerialPort reaches the NE stand-in's TL1 over TCP on loopback (see SerialPort).
 * A port is held by one owner at a time.
 */
package javax.comm;

import java.util.Collections;
import java.util.Enumeration;

public class CommPortIdentifier {

    public static final int PORT_SERIAL = 1;

    private static final CommPortIdentifier COM1 = new CommPortIdentifier("COM1");

    private final String name;
    private String owner;

    private CommPortIdentifier(String name) {
        this.name = name;
    }

    /** The ports of this machine: COM1. */
    public static Enumeration<CommPortIdentifier> getPortIdentifiers() {
        return Collections.enumeration(Collections.singletonList(COM1));
    }

    /** The port called name; an unknown name throws IllegalArgumentException. */
    public static CommPortIdentifier getPortIdentifier(String name) {
        if (COM1.name.equals(name)) {
            return COM1;
        }
        // An unknown name throws IllegalArgumentException in this stub, unlike javax.comm, which
        // throws the checked NoSuchPortException.
        throw new IllegalArgumentException("No such port: " + name);
    }

    public String getName() {
        return name;
    }

    public int getPortType() {
        return PORT_SERIAL;
    }

    /** Takes the port for owner, waiting up to timeout ms for its holder to close it. */
    public synchronized SerialPort open(String owner, int timeout) throws PortInUseException {
        long end = System.currentTimeMillis() + timeout;
        while (this.owner != null) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                throw new PortInUseException(this.owner);
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                throw new PortInUseException(this.owner);
            }
        }
        this.owner = owner;
        return new SerialPort(this);
    }

    synchronized void release() {
        owner = null;
        notifyAll();
    }
}
