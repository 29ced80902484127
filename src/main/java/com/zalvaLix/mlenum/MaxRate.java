/*
 * Defines a closed set of 236 rate constants, from 192 to 15232 in steps of exactly 64. Each
 * constant carries its integer rate, its decimal string (such as "192") and a "N KBs" text, and
 * the strings are handed to the StringEnumeration base. valueOf turns a string back into a
 * constant through the base's getByValue lookup for this class. getNext adds 64 to a constant's
 * rate, formats the sum and looks it up, so callers can walk upward one step at a time until no
 * constant matches. The constructor is private, so only code in this class can create instances.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.util.InternalSoftwareException;

/**
 * 
 * class MaxRate Implements an enumeration class for the MaxRate Mib object
 */
public class MaxRate extends StringEnumeration {

    /**
     * Lowest rate in the set: 192 is 3 × 64, and every later constant adds exactly 64, so each
     * rate is a multiple of 64. The constructor gives this one the value string "192" and the text
     * "192 KBs". All these static fields are created in declaration order when the class
     * initialises, so the first outside call to valueOf or getNext builds every constant before
     * its own body runs.
     */
    public static final MaxRate KBs_192 = new MaxRate(192, "192 KBs");

    /**
     * Each constant must sit exactly 64 above the one before it, because getNext finds a successor
     * only by adding 64. Removing an entry such as this one would leave getNext(KBs_192) with no
     * constant to find, rather than skipping ahead to 320.
     */
    public static final MaxRate KBs_256 = new MaxRate(256, "256 KBs");

    public static final MaxRate KBs_320 = new MaxRate(320, "320 KBs");

    public static final MaxRate KBs_384 = new MaxRate(384, "384 KBs");

    public static final MaxRate KBs_448 = new MaxRate(448, "448 KBs");

    public static final MaxRate KBs_512 = new MaxRate(512, "512 KBs");

    public static final MaxRate KBs_576 = new MaxRate(576, "576 KBs");

    public static final MaxRate KBs_640 = new MaxRate(640, "640 KBs");

    public static final MaxRate KBs_704 = new MaxRate(704, "704 KBs");

    public static final MaxRate KBs_768 = new MaxRate(768, "768 KBs");

    public static final MaxRate KBs_832 = new MaxRate(832, "832 KBs");

    public static final MaxRate KBs_896 = new MaxRate(896, "896 KBs");

    public static final MaxRate KBs_960 = new MaxRate(960, "960 KBs");

    /**
     * Field names are KBs_ plus the rate, and the same number is written again in the int and in
     * the text. Nothing checks that the three agree, and getNext works only from the int, so they
     * must be kept equal by hand when entries are added.
     */
    public static final MaxRate KBs_1024 = new MaxRate(1024, "1024 KBs");

    public static final MaxRate KBs_1088 = new MaxRate(1088, "1088 KBs");

    public static final MaxRate KBs_1152 = new MaxRate(1152, "1152 KBs");

    public static final MaxRate KBs_1216 = new MaxRate(1216, "1216 KBs");

    public static final MaxRate KBs_1280 = new MaxRate(1280, "1280 KBs");

    public static final MaxRate KBs_1344 = new MaxRate(1344, "1344 KBs");

    public static final MaxRate KBs_1408 = new MaxRate(1408, "1408 KBs");

    public static final MaxRate KBs_1472 = new MaxRate(1472, "1472 KBs");

    public static final MaxRate KBs_1536 = new MaxRate(1536, "1536 KBs");

    public static final MaxRate KBs_1600 = new MaxRate(1600, "1600 KBs");

    public static final MaxRate KBs_1664 = new MaxRate(1664, "1664 KBs");

    public static final MaxRate KBs_1728 = new MaxRate(1728, "1728 KBs");

    public static final MaxRate KBs_1792 = new MaxRate(1792, "1792 KBs");

    public static final MaxRate KBs_1856 = new MaxRate(1856, "1856 KBs");

    public static final MaxRate KBs_1920 = new MaxRate(1920, "1920 KBs");

    public static final MaxRate KBs_1984 = new MaxRate(1984, "1984 KBs");

    public static final MaxRate KBs_2048 = new MaxRate(2048, "2048 KBs");

    public static final MaxRate KBs_2112 = new MaxRate(2112, "2112 KBs");

    public static final MaxRate KBs_2176 = new MaxRate(2176, "2176 KBs");

    public static final MaxRate KBs_2240 = new MaxRate(2240, "2240 KBs");

    public static final MaxRate KBs_2304 = new MaxRate(2304, "2304 KBs");

    public static final MaxRate KBs_2368 = new MaxRate(2368, "2368 KBs");

    public static final MaxRate KBs_2432 = new MaxRate(2432, "2432 KBs");

    public static final MaxRate KBs_2496 = new MaxRate(2496, "2496 KBs");

    public static final MaxRate KBs_2560 = new MaxRate(2560, "2560 KBs");

    public static final MaxRate KBs_2624 = new MaxRate(2624, "2624 KBs");

    public static final MaxRate KBs_2688 = new MaxRate(2688, "2688 KBs");

    public static final MaxRate KBs_2752 = new MaxRate(2752, "2752 KBs");

    public static final MaxRate KBs_2816 = new MaxRate(2816, "2816 KBs");

    public static final MaxRate KBs_2880 = new MaxRate(2880, "2880 KBs");

    public static final MaxRate KBs_2944 = new MaxRate(2944, "2944 KBs");

    public static final MaxRate KBs_3008 = new MaxRate(3008, "3008 KBs");

    public static final MaxRate KBs_3072 = new MaxRate(3072, "3072 KBs");

    public static final MaxRate KBs_3136 = new MaxRate(3136, "3136 KBs");

    public static final MaxRate KBs_3200 = new MaxRate(3200, "3200 KBs");

    public static final MaxRate KBs_3264 = new MaxRate(3264, "3264 KBs");

    public static final MaxRate KBs_3328 = new MaxRate(3328, "3328 KBs");

    public static final MaxRate KBs_3392 = new MaxRate(3392, "3392 KBs");

    public static final MaxRate KBs_3456 = new MaxRate(3456, "3456 KBs");

    public static final MaxRate KBs_3520 = new MaxRate(3520, "3520 KBs");

    public static final MaxRate KBs_3584 = new MaxRate(3584, "3584 KBs");

    public static final MaxRate KBs_3648 = new MaxRate(3648, "3648 KBs");

    public static final MaxRate KBs_3712 = new MaxRate(3712, "3712 KBs");

    public static final MaxRate KBs_3776 = new MaxRate(3776, "3776 KBs");

    public static final MaxRate KBs_3840 = new MaxRate(3840, "3840 KBs");

    public static final MaxRate KBs_3904 = new MaxRate(3904, "3904 KBs");

    public static final MaxRate KBs_3968 = new MaxRate(3968, "3968 KBs");

    public static final MaxRate KBs_4032 = new MaxRate(4032, "4032 KBs");

    public static final MaxRate KBs_4096 = new MaxRate(4096, "4096 KBs");

    public static final MaxRate KBs_4160 = new MaxRate(4160, "4160 KBs");

    public static final MaxRate KBs_4224 = new MaxRate(4224, "4224 KBs");

    public static final MaxRate KBs_4288 = new MaxRate(4288, "4288 KBs");

    public static final MaxRate KBs_4352 = new MaxRate(4352, "4352 KBs");

    public static final MaxRate KBs_4416 = new MaxRate(4416, "4416 KBs");

    public static final MaxRate KBs_4480 = new MaxRate(4480, "4480 KBs");

    public static final MaxRate KBs_4544 = new MaxRate(4544, "4544 KBs");

    /**
     * main starts its demonstration from this constant, whose successor by the +64 rule is
     * KBs_4672.
     */
    public static final MaxRate KBs_4608 = new MaxRate(4608, "4608 KBs");

    public static final MaxRate KBs_4672 = new MaxRate(4672, "4672 KBs");

    public static final MaxRate KBs_4736 = new MaxRate(4736, "4736 KBs");

    public static final MaxRate KBs_4800 = new MaxRate(4800, "4800 KBs");

    public static final MaxRate KBs_4864 = new MaxRate(4864, "4864 KBs");

    public static final MaxRate KBs_4928 = new MaxRate(4928, "4928 KBs");

    public static final MaxRate KBs_4992 = new MaxRate(4992, "4992 KBs");

    public static final MaxRate KBs_5056 = new MaxRate(5056, "5056 KBs");

    public static final MaxRate KBs_5120 = new MaxRate(5120, "5120 KBs");

    public static final MaxRate KBs_5184 = new MaxRate(5184, "5184 KBs");

    public static final MaxRate KBs_5248 = new MaxRate(5248, "5248 KBs");

    public static final MaxRate KBs_5312 = new MaxRate(5312, "5312 KBs");

    public static final MaxRate KBs_5376 = new MaxRate(5376, "5376 KBs");

    public static final MaxRate KBs_5440 = new MaxRate(5440, "5440 KBs");

    public static final MaxRate KBs_5504 = new MaxRate(5504, "5504 KBs");

    public static final MaxRate KBs_5568 = new MaxRate(5568, "5568 KBs");

    public static final MaxRate KBs_5632 = new MaxRate(5632, "5632 KBs");

    public static final MaxRate KBs_5696 = new MaxRate(5696, "5696 KBs");

    public static final MaxRate KBs_5760 = new MaxRate(5760, "5760 KBs");

    public static final MaxRate KBs_5824 = new MaxRate(5824, "5824 KBs");

    public static final MaxRate KBs_5888 = new MaxRate(5888, "5888 KBs");

    public static final MaxRate KBs_5952 = new MaxRate(5952, "5952 KBs");

    public static final MaxRate KBs_6016 = new MaxRate(6016, "6016 KBs");

    public static final MaxRate KBs_6080 = new MaxRate(6080, "6080 KBs");

    public static final MaxRate KBs_6144 = new MaxRate(6144, "6144 KBs");

    public static final MaxRate KBs_6208 = new MaxRate(6208, "6208 KBs");

    public static final MaxRate KBs_6272 = new MaxRate(6272, "6272 KBs");

    public static final MaxRate KBs_6336 = new MaxRate(6336, "6336 KBs");

    public static final MaxRate KBs_6400 = new MaxRate(6400, "6400 KBs");

    public static final MaxRate KBs_6464 = new MaxRate(6464, "6464 KBs");

    public static final MaxRate KBs_6528 = new MaxRate(6528, "6528 KBs");

    public static final MaxRate KBs_6592 = new MaxRate(6592, "6592 KBs");

    public static final MaxRate KBs_6656 = new MaxRate(6656, "6656 KBs");

    public static final MaxRate KBs_6720 = new MaxRate(6720, "6720 KBs");

    public static final MaxRate KBs_6784 = new MaxRate(6784, "6784 KBs");

    public static final MaxRate KBs_6848 = new MaxRate(6848, "6848 KBs");

    public static final MaxRate KBs_6912 = new MaxRate(6912, "6912 KBs");

    public static final MaxRate KBs_6976 = new MaxRate(6976, "6976 KBs");

    public static final MaxRate KBs_7040 = new MaxRate(7040, "7040 KBs");

    public static final MaxRate KBs_7104 = new MaxRate(7104, "7104 KBs");

    public static final MaxRate KBs_7168 = new MaxRate(7168, "7168 KBs");

    public static final MaxRate KBs_7232 = new MaxRate(7232, "7232 KBs");

    public static final MaxRate KBs_7296 = new MaxRate(7296, "7296 KBs");

    public static final MaxRate KBs_7360 = new MaxRate(7360, "7360 KBs");

    public static final MaxRate KBs_7424 = new MaxRate(7424, "7424 KBs");

    public static final MaxRate KBs_7488 = new MaxRate(7488, "7488 KBs");

    public static final MaxRate KBs_7552 = new MaxRate(7552, "7552 KBs");

    public static final MaxRate KBs_7616 = new MaxRate(7616, "7616 KBs");

    public static final MaxRate KBs_7680 = new MaxRate(7680, "7680 KBs");

    public static final MaxRate KBs_7744 = new MaxRate(7744, "7744 KBs");

    public static final MaxRate KBs_7808 = new MaxRate(7808, "7808 KBs");

    public static final MaxRate KBs_7872 = new MaxRate(7872, "7872 KBs");

    public static final MaxRate KBs_7936 = new MaxRate(7936, "7936 KBs");

    public static final MaxRate KBs_8000 = new MaxRate(8000, "8000 KBs");

    public static final MaxRate KBs_8064 = new MaxRate(8064, "8064 KBs");

    public static final MaxRate KBs_8128 = new MaxRate(8128, "8128 KBs");

    public static final MaxRate KBs_8192 = new MaxRate(8192, "8192 KBs");

    public static final MaxRate KBs_8256 = new MaxRate(8256, "8256 KBs");

    public static final MaxRate KBs_8320 = new MaxRate(8320, "8320 KBs");

    public static final MaxRate KBs_8384 = new MaxRate(8384, "8384 KBs");

    public static final MaxRate KBs_8448 = new MaxRate(8448, "8448 KBs");

    public static final MaxRate KBs_8512 = new MaxRate(8512, "8512 KBs");

    public static final MaxRate KBs_8576 = new MaxRate(8576, "8576 KBs");

    public static final MaxRate KBs_8640 = new MaxRate(8640, "8640 KBs");

    public static final MaxRate KBs_8704 = new MaxRate(8704, "8704 KBs");

    public static final MaxRate KBs_8768 = new MaxRate(8768, "8768 KBs");

    public static final MaxRate KBs_8832 = new MaxRate(8832, "8832 KBs");

    public static final MaxRate KBs_8896 = new MaxRate(8896, "8896 KBs");

    public static final MaxRate KBs_8960 = new MaxRate(8960, "8960 KBs");

    public static final MaxRate KBs_9024 = new MaxRate(9024, "9024 KBs");

    public static final MaxRate KBs_9088 = new MaxRate(9088, "9088 KBs");

    public static final MaxRate KBs_9152 = new MaxRate(9152, "9152 KBs");

    public static final MaxRate KBs_9216 = new MaxRate(9216, "9216 KBs");

    public static final MaxRate KBs_9280 = new MaxRate(9280, "9280 KBs");

    public static final MaxRate KBs_9344 = new MaxRate(9344, "9344 KBs");

    public static final MaxRate KBs_9408 = new MaxRate(9408, "9408 KBs");

    public static final MaxRate KBs_9472 = new MaxRate(9472, "9472 KBs");

    public static final MaxRate KBs_9536 = new MaxRate(9536, "9536 KBs");

    public static final MaxRate KBs_9600 = new MaxRate(9600, "9600 KBs");

    public static final MaxRate KBs_9664 = new MaxRate(9664, "9664 KBs");

    public static final MaxRate KBs_9728 = new MaxRate(9728, "9728 KBs");

    public static final MaxRate KBs_9792 = new MaxRate(9792, "9792 KBs");

    public static final MaxRate KBs_9856 = new MaxRate(9856, "9856 KBs");

    public static final MaxRate KBs_9920 = new MaxRate(9920, "9920 KBs");

    public static final MaxRate KBs_9984 = new MaxRate(9984, "9984 KBs");

    /**
     * String.valueOf adds no padding, so this constant's value string is "10048" and the strings
     * grow from four digits to five here. getNext always builds this same unpadded form.
     */
    public static final MaxRate KBs_10048 = new MaxRate(10048, "10048 KBs");

    public static final MaxRate KBs_10112 = new MaxRate(10112, "10112 KBs");

    public static final MaxRate KBs_10176 = new MaxRate(10176, "10176 KBs");

    public static final MaxRate KBs_10240 = new MaxRate(10240, "10240 KBs");

    public static final MaxRate KBs_10304 = new MaxRate(10304, "10304 KBs");

    public static final MaxRate KBs_10368 = new MaxRate(10368, "10368 KBs");

    public static final MaxRate KBs_10432 = new MaxRate(10432, "10432 KBs");

    public static final MaxRate KBs_10496 = new MaxRate(10496, "10496 KBs");

    public static final MaxRate KBs_10560 = new MaxRate(10560, "10560 KBs");

    public static final MaxRate KBs_10624 = new MaxRate(10624, "10624 KBs");

    public static final MaxRate KBs_10688 = new MaxRate(10688, "10688 KBs");

    public static final MaxRate KBs_10752 = new MaxRate(10752, "10752 KBs");

    public static final MaxRate KBs_10816 = new MaxRate(10816, "10816 KBs");

    public static final MaxRate KBs_10880 = new MaxRate(10880, "10880 KBs");

    public static final MaxRate KBs_10944 = new MaxRate(10944, "10944 KBs");

    public static final MaxRate KBs_11008 = new MaxRate(11008, "11008 KBs");

    public static final MaxRate KBs_11072 = new MaxRate(11072, "11072 KBs");

    public static final MaxRate KBs_11136 = new MaxRate(11136, "11136 KBs");

    public static final MaxRate KBs_11200 = new MaxRate(11200, "11200 KBs");

    public static final MaxRate KBs_11264 = new MaxRate(11264, "11264 KBs");

    public static final MaxRate KBs_11328 = new MaxRate(11328, "11328 KBs");

    public static final MaxRate KBs_11392 = new MaxRate(11392, "11392 KBs");

    public static final MaxRate KBs_11456 = new MaxRate(11456, "11456 KBs");

    public static final MaxRate KBs_11520 = new MaxRate(11520, "11520 KBs");

    public static final MaxRate KBs_11584 = new MaxRate(11584, "11584 KBs");

    public static final MaxRate KBs_11648 = new MaxRate(11648, "11648 KBs");

    public static final MaxRate KBs_11712 = new MaxRate(11712, "11712 KBs");

    public static final MaxRate KBs_11776 = new MaxRate(11776, "11776 KBs");

    public static final MaxRate KBs_11840 = new MaxRate(11840, "11840 KBs");

    public static final MaxRate KBs_11904 = new MaxRate(11904, "11904 KBs");

    public static final MaxRate KBs_11968 = new MaxRate(11968, "11968 KBs");

    public static final MaxRate KBs_12032 = new MaxRate(12032, "12032 KBs");

    public static final MaxRate KBs_12096 = new MaxRate(12096, "12096 KBs");

    public static final MaxRate KBs_12160 = new MaxRate(12160, "12160 KBs");

    public static final MaxRate KBs_12224 = new MaxRate(12224, "12224 KBs");

    /**
     * A rate that is not on the 64 grid, such as 12300, could not be reached through getNext,
     * which only ever lands on the previous rate + 64.
     */
    public static final MaxRate KBs_12288 = new MaxRate(12288, "12288 KBs");

    public static final MaxRate KBs_12352 = new MaxRate(12352, "12352 KBs");

    public static final MaxRate KBs_12416 = new MaxRate(12416, "12416 KBs");

    public static final MaxRate KBs_12480 = new MaxRate(12480, "12480 KBs");

    public static final MaxRate KBs_12544 = new MaxRate(12544, "12544 KBs");

    public static final MaxRate KBs_12608 = new MaxRate(12608, "12608 KBs");

    public static final MaxRate KBs_12672 = new MaxRate(12672, "12672 KBs");

    public static final MaxRate KBs_12736 = new MaxRate(12736, "12736 KBs");

    public static final MaxRate KBs_12800 = new MaxRate(12800, "12800 KBs");

    public static final MaxRate KBs_12864 = new MaxRate(12864, "12864 KBs");

    public static final MaxRate KBs_12928 = new MaxRate(12928, "12928 KBs");

    public static final MaxRate KBs_12992 = new MaxRate(12992, "12992 KBs");

    public static final MaxRate KBs_13056 = new MaxRate(13056, "13056 KBs");

    public static final MaxRate KBs_13120 = new MaxRate(13120, "13120 KBs");

    public static final MaxRate KBs_13184 = new MaxRate(13184, "13184 KBs");

    public static final MaxRate KBs_13248 = new MaxRate(13248, "13248 KBs");

    public static final MaxRate KBs_13312 = new MaxRate(13312, "13312 KBs");

    public static final MaxRate KBs_13376 = new MaxRate(13376, "13376 KBs");

    public static final MaxRate KBs_13440 = new MaxRate(13440, "13440 KBs");

    public static final MaxRate KBs_13504 = new MaxRate(13504, "13504 KBs");

    public static final MaxRate KBs_13568 = new MaxRate(13568, "13568 KBs");

    public static final MaxRate KBs_13632 = new MaxRate(13632, "13632 KBs");

    public static final MaxRate KBs_13696 = new MaxRate(13696, "13696 KBs");

    public static final MaxRate KBs_13760 = new MaxRate(13760, "13760 KBs");

    public static final MaxRate KBs_13824 = new MaxRate(13824, "13824 KBs");

    public static final MaxRate KBs_13888 = new MaxRate(13888, "13888 KBs");

    public static final MaxRate KBs_13952 = new MaxRate(13952, "13952 KBs");

    public static final MaxRate KBs_14016 = new MaxRate(14016, "14016 KBs");

    public static final MaxRate KBs_14080 = new MaxRate(14080, "14080 KBs");

    public static final MaxRate KBs_14144 = new MaxRate(14144, "14144 KBs");

    public static final MaxRate KBs_14208 = new MaxRate(14208, "14208 KBs");

    public static final MaxRate KBs_14272 = new MaxRate(14272, "14272 KBs");

    /**
     * Position in the list is (rate − 192) / 64, so 14336 is entry 221 counting from 0. This index
     * is arithmetic only; nothing in the class stores it.
     */
    public static final MaxRate KBs_14336 = new MaxRate(14336, "14336 KBs");

    public static final MaxRate KBs_14400 = new MaxRate(14400, "14400 KBs");

    public static final MaxRate KBs_14464 = new MaxRate(14464, "14464 KBs");

    public static final MaxRate KBs_14528 = new MaxRate(14528, "14528 KBs");

    public static final MaxRate KBs_14592 = new MaxRate(14592, "14592 KBs");

    public static final MaxRate KBs_14656 = new MaxRate(14656, "14656 KBs");

    public static final MaxRate KBs_14720 = new MaxRate(14720, "14720 KBs");

    public static final MaxRate KBs_14784 = new MaxRate(14784, "14784 KBs");

    public static final MaxRate KBs_14848 = new MaxRate(14848, "14848 KBs");

    public static final MaxRate KBs_14912 = new MaxRate(14912, "14912 KBs");

    public static final MaxRate KBs_14976 = new MaxRate(14976, "14976 KBs");

    public static final MaxRate KBs_15040 = new MaxRate(15040, "15040 KBs");

    public static final MaxRate KBs_15104 = new MaxRate(15104, "15104 KBs");

    public static final MaxRate KBs_15168 = new MaxRate(15168, "15168 KBs");

    /**
     * Highest rate, 238 × 64. getNext on this constant formats 15232 + 64 as "15296", which no
     * constant carries, so no successor exists.
     */
    public static final MaxRate KBs_15232 = new MaxRate(15232, "15232 KBs");

    /**
     * The int is kept for arithmetic, while its decimal string and the "N KBs" text go to the base
     * class.
     */
    private MaxRate(int rate, String desc) {
        // The first argument, e.g. "192", is the same decimal form that getNext builds for its
        // lookup. desc is passed as both the second and the third base argument, so those two
        // always carry identical text.
        super(String.valueOf(rate), desc, desc);
        // Assigned only after super(...) returns; until then the field holds its default 0.
        this.rate = rate;
    }

    /**
     * Returns the raw integer, e.g. 4608 for KBs_4608, which getNext uses for its +64 step. It
     * never changes after construction, because no code here writes the field again.
     */
    public int getRate() {
        return this.rate;
    }

    /**
     * Passes the string and this class to the base lookup, then casts the result. getNext calls
     * this with the bare decimal string such as "1024", not with the text "1024 KBs" or the field
     * name.
     */
    public static MaxRate valueOf(String rate) {
        return (MaxRate) getByValue(rate, MaxRate.class);
    }

    /**
     * Returns the rate 64 KBs above the given one, or null if there is none.
     */
    public static MaxRate getNext(MaxRate rate) {
        // Worked step: KBs_4608 gives 4608 + 64 = 4672, formatted as "4672". A null rate argument
        // throws NullPointerException here, before the try block, so it is not caught.
        String nextRate = String.valueOf(rate.getRate() + 64);
        // Stays null if the lookup throws, and that null is what the caller receives.
        MaxRate result = null;
        try {
            // Only InternalSoftwareException is caught; any other exception from the lookup
            // propagates to the caller.
            result = MaxRate.valueOf(nextRate);
        } catch (InternalSoftwareException e) {
            // ignore
        }
        // The result is either the constant exactly 64 above the argument or null; it never skips
        // over a gap to a larger rate, so callers must null-check before using it.
        return result;
    }

    /**
     * Prints a single step as a demonstration. String concatenation calls toString on the
     * constants, and it writes "null" if getNext finds nothing.
     */
    public static void main(String args[]) {
        System.out.println("next of " + MaxRate.KBs_4608 + " = " + MaxRate.getNext(MaxRate.KBs_4608));
    }

    /**
     * Integer rate in the same units as the number in each constant's name. It is declared with no
     * initializer, so the constructor's assignment is its only write.
     */
    private int rate;

}
