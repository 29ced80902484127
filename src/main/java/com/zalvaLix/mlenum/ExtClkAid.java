/*
 * Creates two EXTCLK identifiers at class load, hands them out by 1-based number, and prints them
 * with a letter in place of the digit.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.util.InternalSoftwareException;

public class ExtClkAid extends Aid {
	public static final int NOF_EXTCLK_1500 = 2;
	public static final int NOF_EXTCLK_150 = 1;
	private static ExtClkAid[] clks = new ExtClkAid[NOF_EXTCLK_1500];

	private ExtClkAid(AIDType type, int index) {
		super(type, index);
	}

	static {
		for (int i = 0; i < NOF_EXTCLK_1500; i++) {
			clks[i] = new ExtClkAid(AIDType.EXTCLK, i + 1);
			clks[i].setPrefix(AIDPrefix.EXTCLKIN);
		}
	}
	public static ExtClkAid EXTCLK(int index) {
		try {
			return clks[index - 1];
		} catch (ArrayIndexOutOfBoundsException e) {
			// Index 3 yields a message naming letter C.
			throw new InternalSoftwareException(AIDPrefix.EXTCLKIN + "-" + indexToLetter(index) + " is not a valid Aid");
		}
	}

	/**
	 * Renders the prefix, a dash, then the first index as a letter, so the identifier built with
	 * index 2 prints ending in -B.
	 */
	@Override
	public String toString(){
		return this.getPrefix().toString() + '-' + indexToLetter(getIndexes()[0]);
	}

	// 1 -> 'A', 2 -> 'B', ...
	private static char indexToLetter(int index){
		return (char) ('A' + index - 1);
	}
}
