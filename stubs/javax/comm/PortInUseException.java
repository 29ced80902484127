/*
 * Stand-in for the serial port library's PortInUseException (javax.comm, not served by any
 * registry): the port is held by another owner.
 */
package javax.comm;

public class PortInUseException extends Exception {

    public PortInUseException(String owner) {
        super("Port in use by " + owner);
    }
}
