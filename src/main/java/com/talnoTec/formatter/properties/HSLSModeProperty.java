/*
 * Declares a fixed catalogue of HSLSModeProperty constants. Each one pairs a TL1Position with
 * String.class as its value type and hands both to the Property base class. The constants split
 * into two groups by the first TL1Position argument. Index 0 holds a few named keys, twenty
 * numbered families of five entries each, and two integer-positioned entries. Index 1 holds four
 * named keys and fifty numbered range entries. Both constructors are private, so no code outside
 * this class can create further instances, and every constant is built once when the class is
 * first initialized.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds no fields and overrides nothing, so every behaviour of these constants comes from Property;
 * this class contributes only the fixed set of instances and two private constructors that forward
 * to the base class. Because the constructors are private, no other top-level class can extend it
 * either.
 */
public class HSLSModeProperty extends Property {
    /**
     * Built from the key "NAME" under index 0, while RDSS_NAME below uses the same string under
     * index 1. The first TL1Position argument is therefore the only thing separating the two
     * positions, and changing either index to match the other would make both positions identical
     * in both arguments.
     */
    public final static HSLSModeProperty CUSTOM_SMODE_NAME = new HSLSModeProperty(new TL1Position(0, "NAME"),String.class);
    /**
     * The field name itself is passed nowhere, and the position is built from "TOD" alone.
     * Renaming the field leaves the key unchanged, and editing the string changes the key without
     * any compile-time check. RDSS_TOD shares this same string under index 1.
     */
    public final static HSLSModeProperty SMODE_TOD = new HSLSModeProperty(new TL1Position(0, "TOD"), String.class);
    /**
     * Follows the same pairing as TOD: "CHECKSUM" appears here under index 0 and again in
     * RDSS_CHECKSUM under index 1, with only the first argument telling them apart.
     */
    public final static HSLSModeProperty SMODE_CHECKSUM = new HSLSModeProperty(new TL1Position(0, "CHECKSUM"), String.class);
    /**
     * From here through D20PAM128, each key string is spelled exactly like its field name. This
     * lets a field be found by searching for its key text, and the reverse. The three constants
     * above are the exceptions in this block, since they drop their field prefix.
     */
    public final static HSLSModeProperty PBO = new HSLSModeProperty(new TL1Position(0, "PBO"),String.class);
    /**
     * REG and KXN, like PBO, are plain keys under index 0 that belong to no numbered family and
     * carry no suffix.
     */
    public final static HSLSModeProperty REG = new HSLSModeProperty(new TL1Position(0, "REG"), String.class);
    public final static HSLSModeProperty KXN = new HSLSModeProperty(new TL1Position(0, "KXN"), String.class);
    /**
     * Opens the first of twenty families, D1 through D20. Each family is laid out as the bare key
     * followed by PAM16, PAM32, PAM64 and PAM128 variants, for 100 constants in all, and every one
     * uses index 0 and String.class.
     */
    public final static HSLSModeProperty D1 = new HSLSModeProperty(new TL1Position(0, "D1"), String.class);
    /**
     * The suffixes double from one variant to the next, 16, 32, 64 and 128, but they exist only as
     * part of the key text. Nothing in this class parses them or computes with them.
     */
    public final static HSLSModeProperty D1PAM16 = new HSLSModeProperty(new TL1Position(0, "D1PAM16"), String.class);
    public final static HSLSModeProperty D1PAM32 = new HSLSModeProperty(new TL1Position(0, "D1PAM32"), String.class);
    public final static HSLSModeProperty D1PAM64 = new HSLSModeProperty(new TL1Position(0, "D1PAM64"), String.class);
    public final static HSLSModeProperty D1PAM128 = new HSLSModeProperty(new TL1Position(0, "D1PAM128"), String.class);

    /**
     * The second family is identical in layout to the first except for the digit inside every key.
     * For example, D2PAM64 is built from (0, "D2PAM64").
     */
    public final static HSLSModeProperty D2 = new HSLSModeProperty(new TL1Position(0, "D2"), String.class);
    public final static HSLSModeProperty D2PAM16 = new HSLSModeProperty(new TL1Position(0, "D2PAM16"), String.class);
    public final static HSLSModeProperty D2PAM32 = new HSLSModeProperty(new TL1Position(0, "D2PAM32"), String.class);
    public final static HSLSModeProperty D2PAM64 = new HSLSModeProperty(new TL1Position(0, "D2PAM64"), String.class);
    public final static HSLSModeProperty D2PAM128 = new HSLSModeProperty(new TL1Position(0, "D2PAM128"), String.class);

    public final static HSLSModeProperty D3 = new HSLSModeProperty(new TL1Position(0, "D3"), String.class);
    public final static HSLSModeProperty D3PAM16 = new HSLSModeProperty(new TL1Position(0, "D3PAM16"), String.class);
    public final static HSLSModeProperty D3PAM32 = new HSLSModeProperty(new TL1Position(0, "D3PAM32"), String.class);
    public final static HSLSModeProperty D3PAM64 = new HSLSModeProperty(new TL1Position(0, "D3PAM64"), String.class);
    public final static HSLSModeProperty D3PAM128 = new HSLSModeProperty(new TL1Position(0, "D3PAM128"), String.class);

    public final static HSLSModeProperty D4 = new HSLSModeProperty(new TL1Position(0, "D4"), String.class);
    public final static HSLSModeProperty D4PAM16 = new HSLSModeProperty(new TL1Position(0, "D4PAM16"), String.class);
    public final static HSLSModeProperty D4PAM32 = new HSLSModeProperty(new TL1Position(0, "D4PAM32"), String.class);
    public final static HSLSModeProperty D4PAM64 = new HSLSModeProperty(new TL1Position(0, "D4PAM64"), String.class);
    public final static HSLSModeProperty D4PAM128 = new HSLSModeProperty(new TL1Position(0, "D4PAM128"), String.class);



    /**
     * No two of the 100 family keys coincide, because each string combines a distinct family
     * number with at most one suffix. Keys under index 0 therefore never collide within the
     * families.
     */
    public final static HSLSModeProperty D5 = new HSLSModeProperty(new TL1Position(0, "D5"), String.class);
    public final static HSLSModeProperty D5PAM16 = new HSLSModeProperty(new TL1Position(0, "D5PAM16"), String.class);
    public final static HSLSModeProperty D5PAM32 = new HSLSModeProperty(new TL1Position(0, "D5PAM32"), String.class);
    public final static HSLSModeProperty D5PAM64 = new HSLSModeProperty(new TL1Position(0, "D5PAM64"), String.class);
    public final static HSLSModeProperty D5PAM128 = new HSLSModeProperty(new TL1Position(0, "D5PAM128"), String.class);

    public final static HSLSModeProperty D6 = new HSLSModeProperty(new TL1Position(0, "D6"), String.class);
    public final static HSLSModeProperty D6PAM16 = new HSLSModeProperty(new TL1Position(0, "D6PAM16"), String.class);
    public final static HSLSModeProperty D6PAM32 = new HSLSModeProperty(new TL1Position(0, "D6PAM32"), String.class);
    public final static HSLSModeProperty D6PAM64 = new HSLSModeProperty(new TL1Position(0, "D6PAM64"), String.class);
    public final static HSLSModeProperty D6PAM128 = new HSLSModeProperty(new TL1Position(0, "D6PAM128"), String.class);

    public final static HSLSModeProperty D7 = new HSLSModeProperty(new TL1Position(0, "D7"), String.class);
    public final static HSLSModeProperty D7PAM16 = new HSLSModeProperty(new TL1Position(0, "D7PAM16"), String.class);
    public final static HSLSModeProperty D7PAM32 = new HSLSModeProperty(new TL1Position(0, "D7PAM32"), String.class);
    public final static HSLSModeProperty D7PAM64 = new HSLSModeProperty(new TL1Position(0, "D7PAM64"), String.class);
    public final static HSLSModeProperty D7PAM128 = new HSLSModeProperty(new TL1Position(0, "D7PAM128"), String.class);

    public final static HSLSModeProperty D8 = new HSLSModeProperty(new TL1Position(0, "D8"), String.class);
    public final static HSLSModeProperty D8PAM16 = new HSLSModeProperty(new TL1Position(0, "D8PAM16"), String.class);
    public final static HSLSModeProperty D8PAM32 = new HSLSModeProperty(new TL1Position(0, "D8PAM32"), String.class);
    public final static HSLSModeProperty D8PAM64 = new HSLSModeProperty(new TL1Position(0, "D8PAM64"), String.class);
    public final static HSLSModeProperty D8PAM128 = new HSLSModeProperty(new TL1Position(0, "D8PAM128"), String.class);

    public final static HSLSModeProperty D9 = new HSLSModeProperty(new TL1Position(0, "D9"), String.class);
    public final static HSLSModeProperty D9PAM16 = new HSLSModeProperty(new TL1Position(0, "D9PAM16"), String.class);
    public final static HSLSModeProperty D9PAM32 = new HSLSModeProperty(new TL1Position(0, "D9PAM32"), String.class);
    public final static HSLSModeProperty D9PAM64 = new HSLSModeProperty(new TL1Position(0, "D9PAM64"), String.class);
    public final static HSLSModeProperty D9PAM128 = new HSLSModeProperty(new TL1Position(0, "D9PAM128"), String.class);

    /**
     * From here on the family number has two digits. "D10" and "D1" are still different whole
     * strings, even though one begins with the text of the other.
     */
    public final static HSLSModeProperty D10 = new HSLSModeProperty(new TL1Position(0, "D10"), String.class);
    public final static HSLSModeProperty D10PAM16 = new HSLSModeProperty(new TL1Position(0, "D10PAM16"), String.class);
    public final static HSLSModeProperty D10PAM32 = new HSLSModeProperty(new TL1Position(0, "D10PAM32"), String.class);
    public final static HSLSModeProperty D10PAM64 = new HSLSModeProperty(new TL1Position(0, "D10PAM64"), String.class);
    public final static HSLSModeProperty D10PAM128 = new HSLSModeProperty(new TL1Position(0, "D10PAM128"), String.class);

    public final static HSLSModeProperty D11 = new HSLSModeProperty(new TL1Position(0, "D11"), String.class);
    public final static HSLSModeProperty D11PAM16 = new HSLSModeProperty(new TL1Position(0, "D11PAM16"), String.class);
    public final static HSLSModeProperty D11PAM32 = new HSLSModeProperty(new TL1Position(0, "D11PAM32"), String.class);
    public final static HSLSModeProperty D11PAM64 = new HSLSModeProperty(new TL1Position(0, "D11PAM64"), String.class);
    public final static HSLSModeProperty D11PAM128 = new HSLSModeProperty(new TL1Position(0, "D11PAM128"), String.class);

    public final static HSLSModeProperty D12 = new HSLSModeProperty(new TL1Position(0, "D12"), String.class);
    public final static HSLSModeProperty D12PAM16 = new HSLSModeProperty(new TL1Position(0, "D12PAM16"), String.class);
    public final static HSLSModeProperty D12PAM32 = new HSLSModeProperty(new TL1Position(0, "D12PAM32"), String.class);
    public final static HSLSModeProperty D12PAM64 = new HSLSModeProperty(new TL1Position(0, "D12PAM64"), String.class);
    public final static HSLSModeProperty D12PAM128 = new HSLSModeProperty(new TL1Position(0, "D12PAM128"), String.class);


    public final static HSLSModeProperty D13 = new HSLSModeProperty(new TL1Position(0, "D13"), String.class);
    public final static HSLSModeProperty D13PAM16 = new HSLSModeProperty(new TL1Position(0, "D13PAM16"), String.class);
    public final static HSLSModeProperty D13PAM32 = new HSLSModeProperty(new TL1Position(0, "D13PAM32"), String.class);
    public final static HSLSModeProperty D13PAM64 = new HSLSModeProperty(new TL1Position(0, "D13PAM64"), String.class);
    public final static HSLSModeProperty D13PAM128 = new HSLSModeProperty(new TL1Position(0, "D13PAM128"), String.class);


    public final static HSLSModeProperty D14 = new HSLSModeProperty(new TL1Position(0, "D14"), String.class);
    public final static HSLSModeProperty D14PAM16 = new HSLSModeProperty(new TL1Position(0, "D14PAM16"), String.class);
    public final static HSLSModeProperty D14PAM32 = new HSLSModeProperty(new TL1Position(0, "D14PAM32"), String.class);
    public final static HSLSModeProperty D14PAM64 = new HSLSModeProperty(new TL1Position(0, "D14PAM64"), String.class);
    public final static HSLSModeProperty D14PAM128 = new HSLSModeProperty(new TL1Position(0, "D14PAM128"), String.class);

    public final static HSLSModeProperty D15 = new HSLSModeProperty(new TL1Position(0, "D15"), String.class);
    public final static HSLSModeProperty D15PAM16 = new HSLSModeProperty(new TL1Position(0, "D15PAM16"), String.class);
    public final static HSLSModeProperty D15PAM32 = new HSLSModeProperty(new TL1Position(0, "D15PAM32"), String.class);
    public final static HSLSModeProperty D15PAM64 = new HSLSModeProperty(new TL1Position(0, "D15PAM64"), String.class);
    public final static HSLSModeProperty D15PAM128 = new HSLSModeProperty(new TL1Position(0, "D15PAM128"), String.class);

    /**
     * Every family entry, including those whose key ends in a number, passes String.class. Each
     * one declares a String value rather than a numeric type.
     */
    public final static HSLSModeProperty D16 = new HSLSModeProperty(new TL1Position(0, "D16"), String.class);
    public final static HSLSModeProperty D16PAM16 = new HSLSModeProperty(new TL1Position(0, "D16PAM16"), String.class);
    public final static HSLSModeProperty D16PAM32 = new HSLSModeProperty(new TL1Position(0, "D16PAM32"), String.class);
    public final static HSLSModeProperty D16PAM64 = new HSLSModeProperty(new TL1Position(0, "D16PAM64"), String.class);
    public final static HSLSModeProperty D16PAM128 = new HSLSModeProperty(new TL1Position(0, "D16PAM128"), String.class);

    public final static HSLSModeProperty D17 = new HSLSModeProperty(new TL1Position(0, "D17"), String.class);
    public final static HSLSModeProperty D17PAM16 = new HSLSModeProperty(new TL1Position(0, "D17PAM16"), String.class);
    public final static HSLSModeProperty D17PAM32 = new HSLSModeProperty(new TL1Position(0, "D17PAM32"), String.class);
    public final static HSLSModeProperty D17PAM64 = new HSLSModeProperty(new TL1Position(0, "D17PAM64"), String.class);
    public final static HSLSModeProperty D17PAM128 = new HSLSModeProperty(new TL1Position(0, "D17PAM128"), String.class);

    public final static HSLSModeProperty D18 = new HSLSModeProperty(new TL1Position(0, "D18"), String.class);
    public final static HSLSModeProperty D18PAM16 = new HSLSModeProperty(new TL1Position(0, "D18PAM16"), String.class);
    public final static HSLSModeProperty D18PAM32 = new HSLSModeProperty(new TL1Position(0, "D18PAM32"), String.class);
    public final static HSLSModeProperty D18PAM64 = new HSLSModeProperty(new TL1Position(0, "D18PAM64"), String.class);
    public final static HSLSModeProperty D18PAM128 = new HSLSModeProperty(new TL1Position(0, "D18PAM128"), String.class);

    public final static HSLSModeProperty D19 = new HSLSModeProperty(new TL1Position(0, "D19"), String.class);
    public final static HSLSModeProperty D19PAM16 = new HSLSModeProperty(new TL1Position(0, "D19PAM16"), String.class);
    public final static HSLSModeProperty D19PAM32 = new HSLSModeProperty(new TL1Position(0, "D19PAM32"), String.class);
    public final static HSLSModeProperty D19PAM64 = new HSLSModeProperty(new TL1Position(0, "D19PAM64"), String.class);
    public final static HSLSModeProperty D19PAM128 = new HSLSModeProperty(new TL1Position(0, "D19PAM128"), String.class);

    public final static HSLSModeProperty D20 = new HSLSModeProperty(new TL1Position(0, "D20"), String.class);
    public final static HSLSModeProperty D20PAM16 = new HSLSModeProperty(new TL1Position(0, "D20PAM16"), String.class);
    public final static HSLSModeProperty D20PAM32 = new HSLSModeProperty(new TL1Position(0, "D20PAM32"), String.class);
    public final static HSLSModeProperty D20PAM64 = new HSLSModeProperty(new TL1Position(0, "D20PAM64"), String.class);
    /**
     * Closes the numbered families. Nothing generates these constants in a loop, so a further
     * family would need five more declarations written out in the same shape.
     */
    public final static HSLSModeProperty D20PAM128 = new HSLSModeProperty(new TL1Position(0, "D20PAM128"), String.class);


    /**
     * DIR and ROW use the TL1Position constructor that takes two integers, so their positions are
     * index 0 plus a number rather than a key string. These two lines are the only place in the
     * class where that overload appears.
     */
    public final static HSLSModeProperty DIR = new HSLSModeProperty(new TL1Position(0, 0), String.class);
    /**
     * Differs from DIR only in its second number. TL1Position(0, 1) here should not be confused
     * with the index-1 block below, where 1 is the first argument instead of the second.
     */
    public final static HSLSModeProperty ROW = new HSLSModeProperty(new TL1Position(0, 1), String.class);


    /**
     * Starts the index-1 block: four named keys followed by fifty SYMRANGE entries. The RDSS_
     * prefix of each field is not part of its key, so RDSS_NAME is built from (1, "NAME").
     */
    public final static HSLSModeProperty RDSS_NAME = new HSLSModeProperty(new TL1Position(1, "NAME"), String.class);
    public final static HSLSModeProperty RDSS_TOD = new HSLSModeProperty(new TL1Position(1, "TOD"), String.class);
    public final static HSLSModeProperty RDSS_CHECKSUM = new HSLSModeProperty(new TL1Position(1, "CHECKSUM"), String.class);
    /**
     * "EWL" has no counterpart under index 0. It is the only named key in this block whose string
     * is not also used by an index-0 constant.
     */
    public final static HSLSModeProperty RDSS_EWL = new HSLSModeProperty(new TL1Position(1, "EWL"), String.class);
    /**
     * SYMRANGE1PBO through SYMRANGE50PBO are fifty single entries, with the range number embedded
     * in the key and PBO at the end. The bare key "PBO" exists only under index 0, and none of
     * these longer strings equals it.
     */
    public final static HSLSModeProperty SYMRANGE1PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE1PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE2PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE2PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE3PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE3PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE4PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE4PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE5PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE5PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE6PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE6PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE7PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE7PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE8PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE8PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE9PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE9PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE10PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE10PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE11PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE11PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE12PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE12PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE13PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE13PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE14PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE14PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE15PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE15PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE16PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE16PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE17PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE17PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE18PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE18PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE19PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE19PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE20PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE20PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE21PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE21PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE22PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE22PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE23PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE23PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE24PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE24PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE25PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE25PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE26PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE26PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE27PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE27PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE28PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE28PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE29PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE29PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE30PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE30PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE31PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE31PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE32PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE32PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE33PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE33PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE34PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE34PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE35PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE35PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE36PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE36PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE37PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE37PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE38PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE38PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE39PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE39PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE40PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE40PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE41PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE41PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE42PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE42PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE43PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE43PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE44PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE44PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE45PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE45PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE46PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE46PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE47PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE47PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE48PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE48PBO"), String.class);
    public final static HSLSModeProperty SYMRANGE49PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE49PBO"), String.class);
    /**
     * Ends the range entries. The numbers in the field names run without gaps from 1 to 50, and
     * each key string matches its field name exactly.
     */
    public final static HSLSModeProperty SYMRANGE50PBO = new HSLSModeProperty(new TL1Position(1, "SYMRANGE50PBO"), String.class);



    /**
     * Takes separate command and response positions and forwards both, together with the value
     * class, to the three-argument Property constructor. Being private, it can be called only from
     * within this class.
     */
    private HSLSModeProperty(TL1Position command, TL1Position response, Class<?> aClass) {
        super(command, response , aClass);
    }

    /**
     * Forwards a single position, named response, and the value class to the two-argument Property
     * constructor. Every constant declared above is built through this form, so each supplies only
     * a response position and no separate command position.
     */
    private HSLSModeProperty(TL1Position response, Class<?> aClass) {
        super(response , aClass);
    }

    public static List<HSLSModeProperty> getRDSSProperties() {
        List<HSLSModeProperty> rdssList = new ArrayList<>();
        return rdssList;
    }

}
