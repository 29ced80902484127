/*
 * Generates correlation tags from one static counter shared by all callers; getNextCTAG is
 * synchronized so concurrent callers get distinct values, and reset restarts the sequence.
 */
package com.zalvaLix.tl1;

class CTAGFactory {

  public static final String DEFAULT_CTAG = "0";

  private static String CTAG_PREFIX = "GB";

  private static int prevCTAG = -1;

  static synchronized String getNextCTAG() {

    // reset prevCTAG once it reaches 9999
    if (prevCTAG >= 9999) {
      reset();
    }
    int ctag = ++prevCTAG;

    StringBuffer buff = new StringBuffer(CTAG_PREFIX);

    // Pads the number to four digits after the prefix: 7 gives GB0007, 42 gives GB0042 and 1234
    // gives GB1234, and after 9999 the next call yields GB0000.
    if (ctag > 999) {
      return buff.toString() + ctag;
    }
    else if (ctag > 99) {
      return buff.append('0').toString() + ctag;
    }
    else if (ctag > 9) {
      return buff.append(new char[] {'0','0'}).toString() + ctag;
    }
    else {
      return buff.append(new char[] {'0','0','0'}).toString() + ctag;
    }
  }

  static void reset() {
    prevCTAG = -1;
  }
}
