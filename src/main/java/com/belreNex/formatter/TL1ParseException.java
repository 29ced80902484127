/*
 * Unchecked exception that may carry a raw response string, which toString appends in quotes after
 * a Response line.
 */
package com.belreNex.formatter;

public class TL1ParseException extends RuntimeException {

	private String tl1data;

	public TL1ParseException() {
		super();
	}

	public TL1ParseException(String msg) {
		super(msg);
	}

	public TL1ParseException(String msg, String data) {
		this(msg);
		tl1data = data;
	}

	/**
	 * Response of the NE that cause this exception.
	 */
	public String getTL1Data() {
		return tl1data;
	}

	public String toString() {
		// Null data, as the first two constructors leave it, gives the plain RuntimeException
		// text.
		if (tl1data == null)
			return super.toString();

		return super.toString() + "\nResponse:\n\"" + tl1data + "\"";
	}
}
