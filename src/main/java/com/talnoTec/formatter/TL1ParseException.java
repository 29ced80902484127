package com.talnoTec.formatter;

/**
 * This exception is thrown to indicate that a formatted string is not correct.
 */
public class TL1ParseException extends RuntimeException {
	private String tl1data;

	public TL1ParseException() {
	}

	public TL1ParseException(String a_Msg) {
		super(a_Msg);
	}

	/**
	 * The raw TL1 text is kept so that toString can append it after the message for diagnosis.
	 */
	public TL1ParseException(String a_Msg, String tl1data) {
		this(a_Msg);
		this.tl1data = tl1data;
	}

	public String getTL1Data() {
		return tl1data;
	}

	@Override
	public String toString() {
		// Without TL1 data, the output is the standard exception text only.
		if (tl1data == null)
			return super.toString();
		else
			return super.toString() + "\n" + "Response:\n\"" + tl1data + "\"";
	}
}
