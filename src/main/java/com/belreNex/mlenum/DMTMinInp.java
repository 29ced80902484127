/*
 * Minimum protection choices from NO_PROTECTION and HALF_SYMBOL up to SYMBOL_63, each carrying an
 * integer that is sent over TL1 as decimal text and read back as a number by getMinInpValue.
 * LIST_INTERLEAVE offers the subset from NO_PROTECTION through SYMBOL_16, and the default is
 * SYMBOL_4. Labels come from GlobalResources.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum DMTMinInp implements ITL1Enumeration {

	NO_PROTECTION(0,"noProtection"),
	/**
	 * HALF_SYMBOL carries -1 but is declared second, so ordinal and value differ: HALF_SYMBOL has
	 * ordinal 1, and SYMBOL_n has ordinal n + 1.
	 */
	HALF_SYMBOL(-1,"halfSymbol"), 
	SYMBOL_1(1,"singleSymbol"),
	SYMBOL_2(2,"twoSymbols"), 
	SYMBOL_3(3,"threeSymbols"),
	SYMBOL_4(4,"fourSymbols"),
	SYMBOL_5(5,"fiveSymbols"),
	SYMBOL_6(6,"sixSymbols"),
	SYMBOL_7(7,"sevenSymbols"),
	SYMBOL_8(8,"eightSymbols"),
	SYMBOL_9(9,"nineSymbols"),
	SYMBOL_10(10,"tenSymbols"),
	SYMBOL_11(11,"eleventhSymbols"),
	SYMBOL_12(12,"twelveSymbols"),
	SYMBOL_13(13,"thirteeSymbols"),
	SYMBOL_14(14,"fourteenSymbols"),
	SYMBOL_15(15,"fifteenSymbols"),
	SYMBOL_16(16,"sixteenSymbols"),
	SYMBOL_17(17,"seventeenSymbols"),
	SYMBOL_18(18,"eightteenthSymbols"),
	SYMBOL_19(19,"nineteenthSymbols"),
	SYMBOL_20(20,"twentithSymbols"),
	SYMBOL_21(21,"twentyoneSymbols"),
	SYMBOL_22(22,"twentytwoSymbols"),
	SYMBOL_23(23,"twentythreeSymbols"),
	SYMBOL_24(24,"twentyfourSymbols"),
	SYMBOL_25(25,"twentyfiveSymbols"),
	SYMBOL_26(26,"twentysixSymbols"),
	SYMBOL_27(27,"twentysevenSymbols"),
	SYMBOL_28(28,"twnetyeightSymbols"),
	SYMBOL_29(29,"twentyninethSymbols"),
	SYMBOL_30(30,"thirtySymbols"),
	SYMBOL_31(31,"thirtyoneSymbols"),
	SYMBOL_32(32,"thirtytwoSymbols"),
	SYMBOL_33(33,"thirtythreeSymbols"),
	SYMBOL_34(34,"thirtyfourSymbols"),
	SYMBOL_35(35,"thirtyfiveSymbols"),
	SYMBOL_36(36,"thirtysixSymbols"),
	SYMBOL_37(37,"thirtysevenSymbols"),
	SYMBOL_38(38,"thrityeightSymbols"),
	SYMBOL_39(39,"thirtyninethSymbols"),
	SYMBOL_40(40,"fourtySymbols"),
	SYMBOL_41(41,"fourtyoneSymbols"),
	SYMBOL_42(42,"fourtytwoSymbols"),
	SYMBOL_43(43,"fourtythreeSymbols"),
	SYMBOL_44(44,"fourtyfourSymbols"),
	SYMBOL_45(45,"fourtyfiveSymbols"),
	SYMBOL_46(46,"fourysixSymbols"),
	SYMBOL_47(47,"fourtsevenSymbols"),
	SYMBOL_48(48,"foutyeightSymbols"),
	SYMBOL_49(49,"fourtyninethSymbols"),
	SYMBOL_50(50,"fiftySymbols"),
	SYMBOL_51(51,"fiftyoneSymbols"),
	SYMBOL_52(52,"fiftytwoSymbols"),
	SYMBOL_53(53,"fiftythreeSymbols"),
	SYMBOL_54(54,"fiftyfourSymbols"),
	SYMBOL_55(55,"fiftyfiveSymbols"),
	SYMBOL_56(56,"fiftysixSymbols"),
	SYMBOL_57(57,"fiftysixSymbols"),
	SYMBOL_58(58,"fiftyeightSymbols"),
	SYMBOL_59(59,"fiftynineSymbols"),
	SYMBOL_60(60,"sixtySymbols"),
	SYMBOL_61(61,"sixtyoneSymbols"),
	SYMBOL_62(62,"sixtytwoSymbols"),
	SYMBOL_63(63,"sixtythreeSymbols"); 
	

	private final String tl1Value;
	private final String displayName;
	
	DMTMinInp(int value, String displayName) {
		// String.valueOf keeps the sign, so HALF_SYMBOL sends "-1" and NO_PROTECTION sends "0".
		tl1Value = String.valueOf(value);
		// The this. prefix is needed because the displayName parameter shadows the field; the
		// stored label is the GlobalResources result.
		this.displayName = GlobalResources.getLocalString(this);
	}
	
	@Override
	public String toString() {
		if (displayName != null)
			return displayName;
		else
			return this.name();
	}

	@Override
	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		else
			return this.name();
	}
	
	/**
	 * Eighteen entries in declaration order: NO_PROTECTION, HALF_SYMBOL, then SYMBOL_1 to
	 * SYMBOL_16.
	 */
	public static final DMTMinInp[] LIST_INTERLEAVE = {
			NO_PROTECTION,
			HALF_SYMBOL,
			SYMBOL_1,
			SYMBOL_2,
			SYMBOL_3,
			SYMBOL_4,
			SYMBOL_5,
			SYMBOL_6, 
			SYMBOL_7,
			SYMBOL_8,
			SYMBOL_9,
			SYMBOL_10,
			SYMBOL_11,
			SYMBOL_12,
			SYMBOL_13,
			SYMBOL_14,
			SYMBOL_15,
			SYMBOL_16,
	};
	
	public int getMinInpValue(){
		// Parses tl1Value back to an int, so SYMBOL_4 gives 4 and HALF_SYMBOL gives -1; use this
		// rather than ordinal() for the numeric value.
		return Integer.valueOf(this.tl1Value);
	}
	
	public static DMTMinInp getDefaultValue()
	{
		// SYMBOL_4, with value 4, is also one of the LIST_INTERLEAVE entries.
		return DMTMinInp.SYMBOL_4;
	}
}
