/*
 * Stand-in for the serial port library's UnsupportedCommOperationException (javax.comm, not served
 * by any registry): a port setting the port cannot take.
 */
package javax.comm;

public class UnsupportedCommOperationException extends Exception {

    public UnsupportedCommOperationException(String message) {
        super(message);
    }
}
