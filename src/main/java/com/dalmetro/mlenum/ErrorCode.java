/*
 * Holds four-letter error codes as string-valued constants and maps a reply text to its code by
 * reading only the first four characters of that text. Each constant passes its code to the
 * StringEnumeration constructor, and valueOf resolves a code through getByValue with this class,
 * so a text can carry trailing content after the code.
 */
package com.dalmetro.mlenum;

public class ErrorCode extends StringEnumeration {

    /**
     * valueOf passes only the first four characters of its input to the lookup, so each code here
     * must stay exactly four characters long to be found.
     */
    public static final ErrorCode EATN = new ErrorCode("EATN");
    public static final ErrorCode ENEQ = new ErrorCode("ENEQ");
    public static final ErrorCode ICNC = new ErrorCode("ICNC");
    public static final ErrorCode ICNV = new ErrorCode("ICNV");
    public static final ErrorCode IDNV = new ErrorCode("IDNV");
    public static final ErrorCode IDRG = new ErrorCode("IDRG");
    public static final ErrorCode IEAE = new ErrorCode("IEAE");
    public static final ErrorCode IENE = new ErrorCode("IENE");
    public static final ErrorCode IIAC = new ErrorCode("IIAC");
    public static final ErrorCode IICM = new ErrorCode("IICM");
    public static final ErrorCode IICT = new ErrorCode("IICT");
    public static final ErrorCode IISP = new ErrorCode("IISP");
    public static final ErrorCode IITA = new ErrorCode("IITA");
    public static final ErrorCode INUP = new ErrorCode("INUP");
    public static final ErrorCode IPEX = new ErrorCode("IPEX");
    public static final ErrorCode IPMS = new ErrorCode("IPMS");
    public static final ErrorCode IPNV = new ErrorCode("IPNV");
    public static final ErrorCode MERR = new ErrorCode("MERR");
    public static final ErrorCode PICC = new ErrorCode("PICC");
    public static final ErrorCode PIUC = new ErrorCode("PIUC");
    public static final ErrorCode PIUI = new ErrorCode("PIUI");
    public static final ErrorCode PIVP = new ErrorCode("PIVP");
    public static final ErrorCode PLNA = new ErrorCode("PLNA");
    public static final ErrorCode PPEX = new ErrorCode("PPEX");
    public static final ErrorCode SAAL = new ErrorCode("SAAL");
    public static final ErrorCode SAIN = new ErrorCode("SAIN");
    public static final ErrorCode SAIS = new ErrorCode("SAIS");
    public static final ErrorCode SAMS = new ErrorCode("SAMS");
    public static final ErrorCode SAOP = new ErrorCode("SAOP");
    public static final ErrorCode SDNC = new ErrorCode("SDNC");
    public static final ErrorCode SNVR = new ErrorCode("SNVR");
    public static final ErrorCode SNVS = new ErrorCode("SNVS");
    public static final ErrorCode SPIU = new ErrorCode("SPIU");
    public static final ErrorCode SRCI = new ErrorCode("SRCI");
    public static final ErrorCode SROF = new ErrorCode("SROF");
    public static final ErrorCode STNA = new ErrorCode("STNA");

    private ErrorCode(String s) {
        super(s);
    }

    /**
     * Looks up the error code by the first four characters of the value,
     * e.g. ErrorCode.valueOf("<4_assci_value>COMPLETED") -> ErrorCode
     *
     * @param value text starting with the error code
     * @return the error code, or null if the value is null or shorter than four characters
     */
    public static ErrorCode valueOf(String value) {
        // Null or text under four characters returns null before substring runs, because
        // substring(0, 4) would otherwise throw; for example "IPNVxyz" is looked up as "IPNV",
        // while "IPN" gives null.
        return value == null || value.length() < 4 ? null
                : (ErrorCode) getByValue(value.substring(0, 4), ErrorCode.class);
    }
}
