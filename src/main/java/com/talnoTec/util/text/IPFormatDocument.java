/*
 * Restricts what a Swing text field accepts for address-style input. Every edit goes through
 * replace, which removes and then inserts while holding one write lock. insertString checks only
 * single-character insertions and sends strings of other lengths straight to the superclass. check
 * rejects a forbidden offset, then an offset inside the blocked band, then a full document, and
 * finally a character outside the set chosen by isIpv4.
 */
package com.talnoTec.util.text;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

/**
 * This class it's Document Rule for Formated Text Fields like IP, MAC, VLAN
 * EVC etc Check which chars are allowed and not.
 */
public class IPFormatDocument extends DefaultStyledDocument {

	/**
	 * Holds hex digits in both cases plus ':' and '.', and is used whenever isIpv4 is false.
	 */
	private final static char[] allowedChars =
		new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
			'C', 'D', 'E', 'F', 'a', 'b', 'c', 'd', 'e', 'f', ':', '.' };

	private final static char allowIpAddressChars[] = { '0', '1', '2', '3', '4',
		'5', '6', '7', '8', '9', '.' };

	/**
	 * Lists offsets where no character may be typed; when it is null this check is skipped.
	 */
	private int forbidenLocation[];
	/**
	 * minRange to maxRange is an inclusive band of blocked offsets that is ignored when the two
	 * are equal, as with the 0 and 0 left by the boolean constructor.
	 */
	private int minRange;
	private int maxRange;
	private int maxLength;
	private boolean isIpv4;

	public IPFormatDocument(boolean isIpv4) {
		super();
		this.isIpv4 = isIpv4;
		if (isIpv4) {
			// Fifteen characters fit the longest dotted address, 255.255.255.255.
			this.maxLength = 15;
		} else {
			this.maxLength = 40;
		}
	}

	/**
	 * This constructor leaves isIpv4 false, so typed characters are matched against the hex set.
	 */
	public IPFormatDocument(int maxlength, int[] forbidenLocation, int minRange,
			int maxRange) {
		super();
		this.forbidenLocation = forbidenLocation;
		this.minRange = minRange;
		this.maxRange = maxRange;
		this.maxLength = maxlength;
	}

	public void replace(int offset, int length, String text, AttributeSet attrs)
			throws BadLocationException {
		if (length == 0 && (text == null || text.length() == 0)) {
			return;
		}
		// AbstractDocument lets the thread that holds the write lock lock again, so the nested
		// remove and insertString calls can run under it.
		writeLock();
		try {
			if (length > 0) {
				remove(offset, length);
			}
			if (text != null && text.length() > 0) {
				insertString(offset, text, attrs);
			}
		} finally {
			writeUnlock();
		}
	}

	public void insertString(int offset, String s, AttributeSet a)
			throws BadLocationException {
		if (((s != null) && (s.length() == 1)) && !check(s, offset)) {
			Toolkit.getDefaultToolkit().beep();
		} else {
			super.insertString(offset, s != null ? s : "", a);
		}
	}

	/**
	 * This function check if string location is legal
	 *
	 */
	private boolean check(String s, int offset) {

		if (forbidenLocation != null) {
			System.out.println("IPFormatDocument.check() forbidenLocation "
					+ forbidenLocation);
			for (int j = 0; j < forbidenLocation.length; j++) { // Here Check the
				// Input
				// location
				if (offset == forbidenLocation[j]) {
					System.out
					.println("IPFormatDocument.check() forbidenLocation offset "
							+ offset);
					return false;
				}
			}
		}
		// For example, minRange 2 and maxRange 4 block offsets 2, 3 and 4.
		if (minRange != maxRange
				&& (offset >= minRange && offset <= maxRange)) {
			System.out.println("IPFormatDocument.check() minRange  " + minRange
					+ " maxRange " + maxRange + " offset " + offset);
			return false;
		}
		// The current length is compared before this character is added.
		if (getLength() >= maxLength) {
			System.out.println("IPFormatDocument.check() getLength()   "
					+ getLength() + " maxLength " + maxLength);
			return false;
		}
		// Both character arrays are non-null constants, so the single character is decided by one
		// branch.
		for (int i = s.length(); i-- > 0;) {
			char c = s.charAt(i);
			System.out.println("IPFormatDocument.check() " + c + " isIpv4 "
					+ isIpv4);
			if (!isIpv4 && allowedChars != null) {
				boolean charFound = false;
				for (int j = allowedChars.length; j-- > 0;) {
					if (c == allowedChars[j]) {
						charFound = true;
						break;
					}
				}
				return charFound;
			}
			if (isIpv4 && allowIpAddressChars != null) {
				boolean charFound = false;
				for (int j = allowIpAddressChars.length; j-- > 0;) {
					if (c == allowIpAddressChars[j]) {
						charFound = true;
						break;
					}
				}
				return charFound;
			}
		}
		return true;
	}
}
// end of class Format Document
