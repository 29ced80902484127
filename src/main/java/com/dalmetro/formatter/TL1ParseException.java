/*
 * Unchecked exception for TL1 parsing failures that can carry the raw TL1 data.
 */
package com.dalmetro.formatter;

public class TL1ParseException extends RuntimeException {

    private String tl1data;

    public TL1ParseException() {
        super();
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

    /**
     * Appends the kept TL1 data in quotes after the usual text, only when it was given.
     */
    public String toString() {
        if (tl1data == null) {
            return super.toString();
        }
        else {
            return super.toString() + "\nResponse:\n\"" + tl1data + "\"";
        }
    }
}
