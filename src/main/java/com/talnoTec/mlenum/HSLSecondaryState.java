/*
 * Lists the secondary state values as string enumeration constants, each holding a fixed string.
 * Unlike its siblings it declares no valueOf or default, so turning text back into a constant has
 * to go through the parent's getByValue with this class. All constants are created while the class
 * initializes, through the private constructor, so no other instances exist. Most constants hold
 * their own field name as their value, but not every one does. A value that matches none of these
 * strings has no constant here.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class HSLSecondaryState extends StringEnumeration {

    public static final HSLSecondaryState AINS = new HSLSecondaryState("AINS");
    /**
     * The field is named ACTIVE, but its value string is "ACT", so matching against text must use
     * "ACT".
     */
    public static final HSLSecondaryState ACTIVE = new HSLSecondaryState("ACT");
    public static final HSLSecondaryState HUNT = new HSLSecondaryState("HUNT");
    public static final HSLSecondaryState CALIB = new HSLSecondaryState("CALIB");
    public static final HSLSecondaryState RCVRY = new HSLSecondaryState("RCVRY");
    public static final HSLSecondaryState DIAG = new HSLSecondaryState("DIAG");
    public static final HSLSecondaryState PLANFLT = new HSLSecondaryState("PLANFLT");
    public static final HSLSecondaryState NOPEER = new HSLSecondaryState("NOPEER");
    public static final HSLSecondaryState IDLE = new HSLSecondaryState("IDLE");
    public static final HSLSecondaryState FLT = new HSLSecondaryState("FLT");
    public static final HSLSecondaryState SGEO = new HSLSecondaryState("SGEO");
    /**
     * The extra space before the equals sign has no effect; the value is simply "UP".
     */
    public static final HSLSecondaryState UP  = new HSLSecondaryState("UP");
    public static final HSLSecondaryState UPMGMT = new HSLSecondaryState("UPMGMT");
    public static final HSLSecondaryState SWMIS = new HSLSecondaryState("SWMIS");
    public static final HSLSecondaryState CTCMIS = new HSLSecondaryState("CTCMIS");
    public static final HSLSecondaryState SYSMIS = new HSLSecondaryState("SYSMIS");
    public static final HSLSecondaryState DS3MIS = new HSLSecondaryState("DS3MIS");
    public static final HSLSecondaryState FIXRATE = new HSLSecondaryState("FIXRATE");

      /**
       * The indentation change marks no new group in the code; these constants are built the same
       * way as the ones above.
       */
      public static final HSLSecondaryState SWAPPED = new HSLSecondaryState("SWAPPED");
      public static final HSLSecondaryState CALIBPEND = new HSLSecondaryState("CALIBPEND");
      public static final HSLSecondaryState CONMIS = new HSLSecondaryState("CONMIS");
      public static final HSLSecondaryState AUPGRDIP = new HSLSecondaryState("AUPGRDIP");
      public static final HSLSecondaryState COPPERMIS = new HSLSecondaryState("COPPERMIS");
      public static final HSLSecondaryState MEA = new HSLSecondaryState("MEA");
      public static final HSLSecondaryState LOWBW = new HSLSecondaryState("LOWBW");
      public static final HSLSecondaryState EWLSMODCONF = new HSLSecondaryState("EWLSMODCONF");
      public static final HSLSecondaryState RPWFLT = new HSLSecondaryState("RPWFLT");
      public static final HSLSecondaryState MIRRORSRC = new HSLSecondaryState("MIRRORSRC");
      public static final HSLSecondaryState MIRRORDST = new HSLSecondaryState("MIRRORDST");
      public static final HSLSecondaryState BWRESTORE = new HSLSecondaryState("BWRESTORE");
      public static final HSLSecondaryState DSSCAPMIS = new HSLSecondaryState("DSSCAPMIS");
      public static final HSLSecondaryState DRBCAPMIS = new HSLSecondaryState("DRBCAPMIS");
      public static final HSLSecondaryState DRBFRNDCAPMIS = new HSLSecondaryState("DRBFRNDCAPMIS");
      public static final HSLSecondaryState ERATESCAPMIS = new HSLSecondaryState("ERATESCAPMIS");
      public static final HSLSecondaryState ERATECAPMIS = new HSLSecondaryState("ERATECAPMIS");
      public static final HSLSecondaryState ERATECAPMISREP = new HSLSecondaryState("ERATECAPMISREP");
      public static final HSLSecondaryState PFUCAPMIS = new HSLSecondaryState("PFUCAPMIS");
      public static final HSLSecondaryState EQPTMIS = new HSLSecondaryState("EQPTMIS");
      public static final HSLSecondaryState NOTRFC = new HSLSecondaryState("NOTRFC");
      public static final HSLSecondaryState PEND = new HSLSecondaryState("PEND");
      public static final HSLSecondaryState CAPMIS = new HSLSecondaryState("CAPMIS");
      public static final HSLSecondaryState NOOPTCALIB = new HSLSecondaryState("NOOPTCALIB");
      public static final HSLSecondaryState NOSWKEY = new HSLSecondaryState("NOSWKEY");
      /**
       * LOWBWDS and LOWBWUS hold strings separate from LOWBW, so each of the three must be matched
       * on its own.
       */
      public static final HSLSecondaryState LOWBWDS = new HSLSecondaryState("LOWBWDS");
      public static final HSLSecondaryState LOWBWUS = new HSLSecondaryState("LOWBWUS");
      public static final HSLSecondaryState MDMRATIO = new HSLSecondaryState("MDMRATIO");
      public static final HSLSecondaryState QRTNMIS = new HSLSecondaryState("QRTNMIS");
      /**
       * SWMISM holds a string separate from SWMIS, so text with the trailing M maps only to this
       * constant.
       */
      public static final HSLSecondaryState SWMISM = new HSLSecondaryState("SWMISM");






    /**
     * Private, so the constants above are the only instances that can exist.
     */
    private HSLSecondaryState(String value){
        super(value);
    }

}
