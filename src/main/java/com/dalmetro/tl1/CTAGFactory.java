/*
 * Hands out CTAG strings from a shared counter, as GB plus a four-digit zero-padded number.
 */
package com.dalmetro.tl1;

public class CTAGFactory
{
   public static final String DEFAULT_CTAG = "0";

   private static String CTAG_PREFIX = "GB";

   private static int prevCTAG = -1;

   public static String getNextCTAG()
   {
      if(prevCTAG >= 9999)
         reset();
      int ctag = ++prevCTAG;
      StringBuffer buff = new StringBuffer(CTAG_PREFIX);
      // For example, 7 gives GB0007 and 42 gives GB0042; after 9999 the counter resets and the
      // next CTAG is GB0000.
      if(ctag > 999)
         return buff.toString() + ctag;
      else if(ctag > 99)
         return buff.append('0').toString() + ctag;
      else if(ctag > 9)
         return buff.append(
            new char[]{'0', '0'}).toString() + ctag;
      else
         return buff.append(
            new char[]{'0', '0', '0'}).toString() + ctag;
   }

   static void reset()
   {
      prevCTAG = -1;
   }
}
