/*
 * Declares a closed catalogue of String-typed Property descriptors, each holding one TL1Position
 * built from a group number and either a string key or an integer. Every instance is a public
 * static final field created through a private constructor, so the whole set is made once, in
 * declaration order, when the class is initialised. Group 0 holds the mode fields, the D1 to D20
 * series and the integer-positioned DIR and ROW entries. Group 1 holds the RDSS_ fields and the
 * SYMRANGE1PBO to SYMRANGE50PBO series. One static method builds a list typed to these
 * descriptors.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Both constructors are private, so a subclass declared in another file has no constructor it can
 * call. The only instances are the static fields below, and each of them gets its own new
 * TL1Position; no position object is shared between two constants.
 */
public class HSLSModeProperty extends Property {
	
	/**
	 * Passes a command position, a response position and the value type straight to Property's
	 * three-argument constructor; how the two positions are stored and used is decided in
	 * Property.
	 */
	private HSLSModeProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}
	
	/**
	 * Response-only form that hands just the response position and the type to Property. Every
	 * constant in this class is created this way, so none of them supplies a command position.
	 */
	private HSLSModeProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}
	
	/**
	 * Group-0 fields addressed by string key. The keys NAME, TOD and CHECKSUM appear again further
	 * down with group 1 (RDSS_NAME, RDSS_TOD, RDSS_CHECKSUM), so each such pair differs only in
	 * the first TL1Position argument; giving both sides the same number would make the pair
	 * describe one position.
	 */
	public static final HSLSModeProperty CUSTOM_SMODE_NAME = new HSLSModeProperty(new TL1Position(0, "NAME" ),String.class);
	/**
	 * The SMODE_ and CUSTOM_ prefixes exist only in the Java field names. The key is the bare
	 * word, so SMODE_TOD is keyed "TOD" and CUSTOM_SMODE_NAME is keyed "NAME".
	 */
	public static final HSLSModeProperty SMODE_TOD = new HSLSModeProperty(new TL1Position(0, "TOD"),String.class);
	public static final HSLSModeProperty SMODE_CHECKSUM = new HSLSModeProperty(new TL1Position(0, "CHECKSUM"),String.class);
	/**
	 * PBO, REG and KXN use keys equal to their field names. Because the keys are plain string
	 * literals, the compiler does not catch a misspelt key; a wrong key only shows up when the
	 * position is used.
	 */
	public static final HSLSModeProperty PBO = new HSLSModeProperty(new TL1Position(0, "PBO"),String.class);
	public static final HSLSModeProperty REG = new HSLSModeProperty(new TL1Position(0, "REG"),String.class);
	public static final HSLSModeProperty KXN = new HSLSModeProperty(new TL1Position(0, "KXN"),String.class);
	/**
	 * D series: for each n from 1 to 20 there is a base field Dn and four variants DnPAM16,
	 * DnPAM32, DnPAM64 and DnPAM128. All are in group 0 and keyed by their own field name, which
	 * gives 20 × 5 = 100 constants. For example, D7PAM64 is built with key "D7PAM64". A further
	 * number such as D21 would need all five lines written by hand, because nothing here generates
	 * them.
	 */
	public static final HSLSModeProperty D1 = new HSLSModeProperty(new TL1Position(0, "D1"),String.class);
	/**
	 * Within each number the variants follow the order 16, 32, 64, 128. The key string is the only
	 * thing that tells D1PAM16 apart from D1PAM32.
	 */
	public static final HSLSModeProperty D1PAM16 = new HSLSModeProperty(new TL1Position(0, "D1PAM16"),String.class);
	public static final HSLSModeProperty D1PAM32 = new HSLSModeProperty(new TL1Position(0, "D1PAM32"),String.class);
	public static final HSLSModeProperty D1PAM64 = new HSLSModeProperty(new TL1Position(0, "D1PAM64"),String.class);
	public static final HSLSModeProperty D1PAM128 = new HSLSModeProperty(new TL1Position(0, "D1PAM128"),String.class);
	public static final HSLSModeProperty D2 = new HSLSModeProperty(new TL1Position(0, "D2"),String.class);
	public static final HSLSModeProperty D2PAM16 = new HSLSModeProperty(new TL1Position(0, "D2PAM16"),String.class);
	public static final HSLSModeProperty D2PAM32 = new HSLSModeProperty(new TL1Position(0, "D2PAM32"),String.class);
	public static final HSLSModeProperty D2PAM64 = new HSLSModeProperty(new TL1Position(0, "D2PAM64"),String.class);
	public static final HSLSModeProperty D2PAM128 = new HSLSModeProperty(new TL1Position(0, "D2PAM128"),String.class);
	public static final HSLSModeProperty D3 = new HSLSModeProperty(new TL1Position(0, "D3"),String.class);
	public static final HSLSModeProperty D3PAM16 = new HSLSModeProperty(new TL1Position(0, "D3PAM16"),String.class);
	public static final HSLSModeProperty D3PAM32 = new HSLSModeProperty(new TL1Position(0, "D3PAM32"),String.class);
	public static final HSLSModeProperty D3PAM64 = new HSLSModeProperty(new TL1Position(0, "D3PAM64"),String.class);
	public static final HSLSModeProperty D3PAM128 = new HSLSModeProperty(new TL1Position(0, "D3PAM128"),String.class);
	public static final HSLSModeProperty D4 = new HSLSModeProperty(new TL1Position(0, "D4"),String.class);
	public static final HSLSModeProperty D4PAM16 = new HSLSModeProperty(new TL1Position(0, "D4PAM16"),String.class);
	public static final HSLSModeProperty D4PAM32 = new HSLSModeProperty(new TL1Position(0, "D4PAM32"),String.class);
	public static final HSLSModeProperty D4PAM64 = new HSLSModeProperty(new TL1Position(0, "D4PAM64"),String.class);
	public static final HSLSModeProperty D4PAM128 = new HSLSModeProperty(new TL1Position(0, "D4PAM128"),String.class);
	public static final HSLSModeProperty D5 = new HSLSModeProperty(new TL1Position(0, "D5"),String.class);
	public static final HSLSModeProperty D5PAM16 = new HSLSModeProperty(new TL1Position(0, "D5PAM16"),String.class);
	public static final HSLSModeProperty D5PAM32 = new HSLSModeProperty(new TL1Position(0, "D5PAM32"),String.class);
	public static final HSLSModeProperty D5PAM64 = new HSLSModeProperty(new TL1Position(0, "D5PAM64"),String.class);
	public static final HSLSModeProperty D5PAM128 = new HSLSModeProperty(new TL1Position(0, "D5PAM128"),String.class);
	public static final HSLSModeProperty D6 = new HSLSModeProperty(new TL1Position(0, "D6"),String.class);
	public static final HSLSModeProperty D6PAM16 = new HSLSModeProperty(new TL1Position(0, "D6PAM16"),String.class);
	public static final HSLSModeProperty D6PAM32 = new HSLSModeProperty(new TL1Position(0, "D6PAM32"),String.class);
	public static final HSLSModeProperty D6PAM64 = new HSLSModeProperty(new TL1Position(0, "D6PAM64"),String.class);
	public static final HSLSModeProperty D6PAM128 = new HSLSModeProperty(new TL1Position(0, "D6PAM128"),String.class);
	public static final HSLSModeProperty D7 = new HSLSModeProperty(new TL1Position(0, "D7"),String.class);
	public static final HSLSModeProperty D7PAM16 = new HSLSModeProperty(new TL1Position(0, "D7PAM16"),String.class);
	public static final HSLSModeProperty D7PAM32 = new HSLSModeProperty(new TL1Position(0, "D7PAM32"),String.class);
	public static final HSLSModeProperty D7PAM64 = new HSLSModeProperty(new TL1Position(0, "D7PAM64"),String.class);
	public static final HSLSModeProperty D7PAM128 = new HSLSModeProperty(new TL1Position(0, "D7PAM128"),String.class);
	public static final HSLSModeProperty D8 = new HSLSModeProperty(new TL1Position(0, "D8"),String.class);
	public static final HSLSModeProperty D8PAM16 = new HSLSModeProperty(new TL1Position(0, "D8PAM16"),String.class);
	public static final HSLSModeProperty D8PAM32 = new HSLSModeProperty(new TL1Position(0, "D8PAM32"),String.class);
	public static final HSLSModeProperty D8PAM64 = new HSLSModeProperty(new TL1Position(0, "D8PAM64"),String.class);
	public static final HSLSModeProperty D8PAM128 = new HSLSModeProperty(new TL1Position(0, "D8PAM128"),String.class);
	public static final HSLSModeProperty D9 = new HSLSModeProperty(new TL1Position(0, "D9"),String.class);
	public static final HSLSModeProperty D9PAM16 = new HSLSModeProperty(new TL1Position(0, "D9PAM16"),String.class);
	public static final HSLSModeProperty D9PAM32 = new HSLSModeProperty(new TL1Position(0, "D9PAM32"),String.class);
	public static final HSLSModeProperty D9PAM64 = new HSLSModeProperty(new TL1Position(0, "D9PAM64"),String.class);
	public static final HSLSModeProperty D9PAM128 = new HSLSModeProperty(new TL1Position(0, "D9PAM128"),String.class);
	/**
	 * From D10 on the number has two digits. The key is still the whole field name, so D10PAM128
	 * uses "D10PAM128".
	 */
	public static final HSLSModeProperty D10 = new HSLSModeProperty(new TL1Position(0, "D10"),String.class);
	public static final HSLSModeProperty D10PAM16 = new HSLSModeProperty(new TL1Position(0, "D10PAM16"),String.class);
	public static final HSLSModeProperty D10PAM32 = new HSLSModeProperty(new TL1Position(0, "D10PAM32"),String.class);
	public static final HSLSModeProperty D10PAM64 = new HSLSModeProperty(new TL1Position(0, "D10PAM64"),String.class);
	public static final HSLSModeProperty D10PAM128 = new HSLSModeProperty(new TL1Position(0, "D10PAM128"),String.class);
	public static final HSLSModeProperty D11 = new HSLSModeProperty(new TL1Position(0, "D11"),String.class);
	public static final HSLSModeProperty D11PAM16 = new HSLSModeProperty(new TL1Position(0, "D11PAM16"),String.class);
	public static final HSLSModeProperty D11PAM32 = new HSLSModeProperty(new TL1Position(0, "D11PAM32"),String.class);
	public static final HSLSModeProperty D11PAM64 = new HSLSModeProperty(new TL1Position(0, "D11PAM64"),String.class);
	public static final HSLSModeProperty D11PAM128 = new HSLSModeProperty(new TL1Position(0, "D11PAM128"),String.class);
	public static final HSLSModeProperty D12 = new HSLSModeProperty(new TL1Position(0, "D12"),String.class);
	public static final HSLSModeProperty D12PAM16 = new HSLSModeProperty(new TL1Position(0, "D12PAM16"),String.class);
	public static final HSLSModeProperty D12PAM32 = new HSLSModeProperty(new TL1Position(0, "D12PAM32"),String.class);
	public static final HSLSModeProperty D12PAM64 = new HSLSModeProperty(new TL1Position(0, "D12PAM64"),String.class);
	public static final HSLSModeProperty D12PAM128 = new HSLSModeProperty(new TL1Position(0, "D12PAM128"),String.class);
	public static final HSLSModeProperty D13 = new HSLSModeProperty(new TL1Position(0, "D13"),String.class);
	public static final HSLSModeProperty D13PAM16 = new HSLSModeProperty(new TL1Position(0, "D13PAM16"),String.class);
	public static final HSLSModeProperty D13PAM32 = new HSLSModeProperty(new TL1Position(0, "D13PAM32"),String.class);
	public static final HSLSModeProperty D13PAM64 = new HSLSModeProperty(new TL1Position(0, "D13PAM64"),String.class);
	public static final HSLSModeProperty D13PAM128 = new HSLSModeProperty(new TL1Position(0, "D13PAM128"),String.class);
	public static final HSLSModeProperty D14 = new HSLSModeProperty(new TL1Position(0, "D14"),String.class);
	public static final HSLSModeProperty D14PAM16 = new HSLSModeProperty(new TL1Position(0, "D14PAM16"),String.class);
	public static final HSLSModeProperty D14PAM32 = new HSLSModeProperty(new TL1Position(0, "D14PAM32"),String.class);
	public static final HSLSModeProperty D14PAM64 = new HSLSModeProperty(new TL1Position(0, "D14PAM64"),String.class);
	public static final HSLSModeProperty D14PAM128 = new HSLSModeProperty(new TL1Position(0, "D14PAM128"),String.class);
	public static final HSLSModeProperty D15 = new HSLSModeProperty(new TL1Position(0, "D15"),String.class);
	public static final HSLSModeProperty D15PAM16 = new HSLSModeProperty(new TL1Position(0, "D15PAM16"),String.class);
	public static final HSLSModeProperty D15PAM32 = new HSLSModeProperty(new TL1Position(0, "D15PAM32"),String.class);
	public static final HSLSModeProperty D15PAM64 = new HSLSModeProperty(new TL1Position(0, "D15PAM64"),String.class);
	public static final HSLSModeProperty D15PAM128 = new HSLSModeProperty(new TL1Position(0, "D15PAM128"),String.class);
	/**
	 * D16 to D20 repeat the same five-line pattern, with no number skipped between D1 and D20.
	 */
	public static final HSLSModeProperty D16 = new HSLSModeProperty(new TL1Position(0, "D16"),String.class);
	public static final HSLSModeProperty D16PAM16 = new HSLSModeProperty(new TL1Position(0, "D16PAM16"),String.class);
	public static final HSLSModeProperty D16PAM32 = new HSLSModeProperty(new TL1Position(0, "D16PAM32"),String.class);
	public static final HSLSModeProperty D16PAM64 = new HSLSModeProperty(new TL1Position(0, "D16PAM64"),String.class);
	public static final HSLSModeProperty D16PAM128 = new HSLSModeProperty(new TL1Position(0, "D16PAM128"),String.class);
	public static final HSLSModeProperty D17 = new HSLSModeProperty(new TL1Position(0, "D17"),String.class);
	public static final HSLSModeProperty D17PAM16 = new HSLSModeProperty(new TL1Position(0, "D17PAM16"),String.class);
	public static final HSLSModeProperty D17PAM32 = new HSLSModeProperty(new TL1Position(0, "D17PAM32"),String.class);
	public static final HSLSModeProperty D17PAM64 = new HSLSModeProperty(new TL1Position(0, "D17PAM64"),String.class);
	public static final HSLSModeProperty D17PAM128 = new HSLSModeProperty(new TL1Position(0, "D17PAM128"),String.class);
	public static final HSLSModeProperty D18 = new HSLSModeProperty(new TL1Position(0, "D18"),String.class);
	public static final HSLSModeProperty D18PAM16 = new HSLSModeProperty(new TL1Position(0, "D18PAM16"),String.class);
	public static final HSLSModeProperty D18PAM32 = new HSLSModeProperty(new TL1Position(0, "D18PAM32"),String.class);
	public static final HSLSModeProperty D18PAM64 = new HSLSModeProperty(new TL1Position(0, "D18PAM64"),String.class);
	public static final HSLSModeProperty D18PAM128 = new HSLSModeProperty(new TL1Position(0, "D18PAM128"),String.class);
	public static final HSLSModeProperty D19 = new HSLSModeProperty(new TL1Position(0, "D19"),String.class);
	public static final HSLSModeProperty D19PAM16 = new HSLSModeProperty(new TL1Position(0, "D19PAM16"),String.class);
	public static final HSLSModeProperty D19PAM32 = new HSLSModeProperty(new TL1Position(0, "D19PAM32"),String.class);
	public static final HSLSModeProperty D19PAM64 = new HSLSModeProperty(new TL1Position(0, "D19PAM64"),String.class);
	public static final HSLSModeProperty D19PAM128 = new HSLSModeProperty(new TL1Position(0, "D19PAM128"),String.class);
	public static final HSLSModeProperty D20 = new HSLSModeProperty(new TL1Position(0, "D20"),String.class);
	public static final HSLSModeProperty D20PAM16 = new HSLSModeProperty(new TL1Position(0, "D20PAM16"),String.class);
	public static final HSLSModeProperty D20PAM32 = new HSLSModeProperty(new TL1Position(0, "D20PAM32"),String.class);
	public static final HSLSModeProperty D20PAM64 = new HSLSModeProperty(new TL1Position(0, "D20PAM64"),String.class);
	/**
	 * D20PAM128 is the last of the 100 string-keyed D constants.
	 */
	public static final HSLSModeProperty D20PAM128 = new HSLSModeProperty(new TL1Position(0, "D20PAM128"),String.class);
	/**
	 * DIR and ROW are the only constants built with an integer as the second argument instead of a
	 * string key, so they use the other TL1Position overload. Both are in group 0; DIR gets 0 and
	 * ROW gets 1.
	 */
	public static final HSLSModeProperty DIR = new HSLSModeProperty(new TL1Position(0, 0),String.class);
	/**
	 * ROW sits one integer step after DIR. The two need different second arguments, otherwise they
	 * would name the same position in group 0.
	 */
	public static final HSLSModeProperty ROW = new HSLSModeProperty(new TL1Position(0, 1),String.class);

	/**
	 * Group-1 fields with string keys. The RDSS_ prefix is only on the field names; the keys are
	 * the bare words, so RDSS_TOD is keyed "TOD".
	 */
	public static final HSLSModeProperty RDSS_NAME = new HSLSModeProperty(new TL1Position(1, "NAME" ),String.class);
	public static final HSLSModeProperty RDSS_TOD = new HSLSModeProperty(new TL1Position(1, "TOD"),String.class);
	public static final HSLSModeProperty RDSS_CHECKSUM = new HSLSModeProperty(new TL1Position(1, "CHECKSUM"),String.class);
	/**
	 * RDSS_EWL has no group-0 counterpart; the key EWL appears only here.
	 */
	public static final HSLSModeProperty RDSS_EWL = new HSLSModeProperty(new TL1Position(1, "EWL"),String.class);

	/**
	 * SYMRANGE series: 50 constants, SYMRANGE1PBO to SYMRANGE50PBO, all in group 1 and keyed by
	 * their own field name, for example SYMRANGE12PBO keyed "SYMRANGE12PBO". Unlike the D series,
	 * each number has a single field and no variants.
	 */
	public static final HSLSModeProperty SYMRANGE1PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE1PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE2PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE2PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE3PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE3PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE4PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE4PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE5PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE5PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE6PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE6PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE7PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE7PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE8PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE8PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE9PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE9PBO"),String.class);
	/**
	 * Two-digit numbers start at SYMRANGE10PBO; the key is still the complete field name.
	 */
	public static final HSLSModeProperty SYMRANGE10PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE10PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE11PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE11PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE12PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE12PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE13PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE13PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE14PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE14PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE15PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE15PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE16PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE16PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE17PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE17PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE18PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE18PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE19PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE19PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE20PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE20PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE21PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE21PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE22PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE22PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE23PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE23PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE24PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE24PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE25PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE25PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE26PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE26PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE27PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE27PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE28PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE28PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE29PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE29PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE30PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE30PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE31PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE31PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE32PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE32PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE33PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE33PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE34PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE34PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE35PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE35PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE36PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE36PBO"),String.class);

	/**
	 * The blank line before SYMRANGE37PBO does not start a new group. SYMRANGE37PBO to
	 * SYMRANGE50PBO use the same group 1 and the same key pattern as the entries above.
	 */
	public static final HSLSModeProperty SYMRANGE37PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE37PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE38PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE38PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE39PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE39PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE40PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE40PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE41PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE41PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE42PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE42PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE43PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE43PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE44PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE44PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE45PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE45PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE46PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE46PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE47PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE47PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE48PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE48PBO"),String.class);
	public static final HSLSModeProperty SYMRANGE49PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE49PBO"),String.class);
	/**
	 * SYMRANGE50PBO is the last constant. The numbering runs from 1 to 50 with no gaps.
	 */
	public static final HSLSModeProperty SYMRANGE50PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE50PBO"),String.class);


	/**
	 * Returns a list whose element type is HSLSModeProperty. No elements are added before the
	 * return, so the caller always gets an empty, modifiable ArrayList and none of the RDSS_
	 * constants are in it.
	 */
	public static List<HSLSModeProperty> getRDSSProperties(){
		// A new list is built on each call rather than kept in a shared static field, so changing
		// the returned list cannot affect what the next caller receives.
		List<HSLSModeProperty> rdssList = new ArrayList<>();
		return rdssList;

	}
	
}
