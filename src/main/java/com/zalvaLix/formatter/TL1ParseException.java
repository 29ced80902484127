/*
 * Unchecked parse failure that can carry the raw TL-1 text. When that text is present, toString
 * appends it in quotes under a Response line; otherwise it uses the standard form.
 */
package com.zalvaLix.formatter;

public class TL1ParseException extends RuntimeException {
    private String tl1data;

    public TL1ParseException() {
    }

    public TL1ParseException(String msg) {
        super(msg);
    }

    public TL1ParseException(String msg, String tl1data) {
        this(msg);
        this.tl1data = tl1data;
    }

    public String getTL1Data() {
        return tl1data;
    }

    public String toString() {
        if (tl1data == null) {
            return super.toString();
        } else {
            return super.toString() + "\nResponse:\n\"" + tl1data + "\"";
        }
    }
}
