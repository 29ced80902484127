/*
 * Represents a six-octet MAC address as two strings: tl1Address, the form the caller passed in
 * (left-padded to 12 characters when the TL1 verifier accepts it), and delimAddress, six uppercase
 * hex pairs joined by '-'. Construction checks the input through TL1InputVerifier, isAddressValid
 * and createMac before either string is set. equals and hashCode work on the dash-stripped form
 * without regard to case, while compareTo and toString use tl1Address as stored. Static helpers
 * add or strip delimiters, convert to and from byte arrays, validate strings, and build EUI-64
 * based IPv6 hex strings.
 */
package com.dalmetro.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class MACAddress
    implements Serializable
{
  private static final long serialVersionUID = 2555408922576299806L;

  /** Delimiter used for the standard string representation. */
  public static final char DELIMITER = '-';

  /** Radix used to convert each byte. */
  public static final int RADIX = 16;
  /**
   * Number of octets; the delimiter-inserting loops read 2 * LENGTH = 12 characters and put LENGTH
   * - 1 = 5 dashes between them.
   */
  public static final int LENGTH = 6;

  /**
   * Per-octet inclusive bounds that isAddressValid checks each parsed token against, indexed by
   * octet position.
   */
  private static final int [] minValues = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
  private static final int [] maxValues = { 0xff, 0xff, 0xff, 0xff, 0xff, 0xff};

  /**
   * a MAC Address that's "00-00-00-00-00-00".
   */
  private static final String zeroesMACNoDelim = "000000000000";
  /**
   * Exact strings that isMACAllZeroes compares against; any other spelling of a zero address is
   * not matched.
   */
  private static final String zeroesMACDelim   = "00-00-00-00-00-00";

  private static final String broadcastMACNoDelim = "ffffffffffff";
  private static final String broadcastMACDelim   = "ff-ff-ff-ff-ff-ff";

  /**
   * Fallback that getMacString renders when it is given a null array.
   */
  private static final byte NULL_MAC[] = {0,0,0,0,0,0};

  // this string contain the tl1 raw content of the mac address
  // i.e. no delimters and no upper case letter
  protected String tl1Address;

  // the delimited hex representation of the mac
  protected String delimAddress;

  protected MACAddress() {
  }

  public MACAddress(String address) {
    try {
      // A verifier-accepted string is kept as given and left-padded with '0' to 12 characters, so
      // "abc" becomes "000000000abc". Otherwise a string whose dash-stripped form is at least 12
      // hex digits goes to createMac. Anything else raises IllegalArgumentException, which the
      // catch below prints instead of passing to the caller.
      if (TL1InputVerifier.getInstance().verify(TL1InputVerifier.TL1MACADDR_FIELD, address)) {
        tl1Address = address;

        if (tl1Address.length() < 12) {
          StringBuffer buf = new StringBuffer(12);
          for (int i = 0; i < 12 - tl1Address.length(); i++) {
            buf.append("0");
          }
          buf.append(tl1Address);
          tl1Address = buf.toString();
        }
      }
      else if (isAddressValid(getStripMAC(address),false)) {
        createMac(address, true);
      } else {
        throw new IllegalArgumentException("Invalid MAC Address: >" + address + "<");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // try to convert the compress string to a delimited string
    StringBuffer buff = new StringBuffer(17);
    // Takes the first 12 characters of tl1Address two at a time, uppercased, with dashes between
    // the six pairs: "000000000abc" gives "00-00-00-00-0A-BC".
    for (int i = 0; i < LENGTH; i++) {
      buff.append(tl1Address.substring(i *2, (i*2) + 2).toUpperCase());
      if (i < 5)
        buff.append(MACAddress.DELIMITER);
    }
    delimAddress = buff.toString();

  }

  public void createMac(String address, boolean isMAC)
  {
    // tl1Address is assigned before validation, so it already holds the input when the exception
    // below is thrown.
    tl1Address = address;

    // Passes only when StringTokenizer finds exactly six dash tokens and every character is a hex
    // digit or a dash with each token in 0..ff.
    if ((isIpTokensLlegal(address)) && (isAddressValid(address))) {
      // try to convert the compress string to a delimited string
      StringBuffer buff = new StringBuffer(17);
      for (int i = 0; i < LENGTH; i++) {
        buff.append(address.substring(i *2, (i*2) + 2).toUpperCase());
        if (i < 5)
          buff.append(MACAddress.DELIMITER);
      }
      delimAddress = buff.toString();
      return;
    }
    throw new IllegalArgumentException("Invalid MAC Address: >" + address + "<");
  }

  public MACAddress(String address, boolean isMAC)
  {
     createMac(address, isMAC);
  }

  @Override
  public boolean equals(Object other_addr)
  {
    // Compares the two addresses with dashes removed and ignoring case. hashCode uses the same
    // normalised form.
    return (
            ((other_addr != null) &&
             (other_addr instanceof MACAddress) &&
             (getStripMAC((MACAddress)other_addr).equalsIgnoreCase(getStripMAC(this)))
            )
           );
  }

  @Override
  public int hashCode()
  {
    return getStripMAC(tl1Address).toLowerCase().hashCode();
  }

  public static MACAddress valueOf(String address)
  {
    return new MACAddress(address);
  }

  @Override
  public String toString()
  {
    return tl1Address;
  }

  /**
   * Orders by the raw tl1Address, so unlike equals it depends on case and on delimiters. The class
   * does not declare Comparable, and an argument that is not a MACAddress causes a
   * ClassCastException.
   */
  public int compareTo(Object other_mac)
  {
    return tl1Address.compareTo(((MACAddress) other_mac).tl1Address);
  }


  /** return the MAC address with a delimiter added between the bytes */
  public String toStringWithDelim()
  {
    return delimAddress;
  }

  /** return the MAC address without delimiters */
  public String toStringWithoutDelim()
  {
    return getStripMAC(tl1Address);
  }

  /**
   * Reads the first 12 characters pairwise without skipping existing delimiters. A shorter string
   * throws StringIndexOutOfBoundsException.
   */
  public static String toStringWithDelim(String address)
  {
    StringBuffer buff = new StringBuffer(17);
    for (int i = 0; i < LENGTH; i++) {
      buff.append(address.substring(i *2, (i*2) + 2).toUpperCase());
      if (i < 5)
        buff.append(MACAddress.DELIMITER);
    }
    return buff.toString();
  }

  public static String getStripMAC(MACAddress mac)
  {
    // A string without dashes is returned unchanged. Otherwise the tokens that Tokenizer yields
    // for "-" are concatenated in order.
    if (mac.toString().indexOf('-') == -1)
        return mac.toString();
    String ret = "";

    Tokenizer t = new Tokenizer(mac.toString(), "-");

    for (int i =0; i<t.countTokens(); i++) {
        ret += t.getTokenAt(i);
    }
    return ret;

  }

  public static String getStripMAC(String mac)
  {
      if (mac.toString().indexOf('-') == -1)
          return mac.toString();
      String ret = "";

      Tokenizer t = new Tokenizer(mac.toString(), "-");

      for (int i =0; i<t.countTokens(); i++) {
          ret += t.getTokenAt(i);
      }
      return ret;
  }



  /**
   * Same pairing as toStringWithDelim, but with a caller-chosen separator: "001122334455" with ':'
   * gives "00:11:22:33:44:55".
   */
  public static String getMACWithDelimiter(String mac, char delimiter)
  {

    StringBuffer buff = new StringBuffer(17);
    for (int i = 0; i < LENGTH; i++) {
      buff.append(mac.substring(i *2, (i*2) + 2).toUpperCase());
      if (i < 5)
        buff.append(delimiter);
    }
    return buff.toString();

  }


  public byte[] getMacAsBytes(){
    String []mac = delimAddress.split(MACAddress.DELIMITER+"");
    byte[] macAddress=new byte[LENGTH];
    for (int i=0; i<mac.length;i++){
      // The mask keeps the parsed value within 0..255 before the narrowing cast, so "FF" becomes
      // 255 and is stored as (byte) -1.
      macAddress[i]=(byte)(Integer.parseInt(mac[i],RADIX) & 0xff);
    }
    return macAddress;
  }
  public static byte[] getMacAsBytes(String macAddress){
    return getMacAsBytes(macAddress,MACAddress.DELIMITER);
  }

  public static byte[] getMacAsBytes(String macAddress,char delimiter){
      // An undelimited string is first split into pairs with the same delimiter, so both
      // "001122334455" and "00-11-22-33-44-55" give the same six bytes.
      if (!macAddress.contains(delimiter+"")){
          macAddress=getMACWithDelimiter(macAddress, delimiter);
      }

      String []mac = macAddress.split(delimiter+"");
      byte[] macBytes=new byte[LENGTH];
      for (int i=0; i<mac.length;i++){
          macBytes[i]=(byte)(Integer.parseInt(mac[i],RADIX) & 0xff);
      }
      return macBytes;
  }



    public static String getIpv6AccordingMACLocal(String first2Bytes,String mac){
        StringBuilder builder = new StringBuilder();
        List<String> macList = new ArrayList<String>();
        try {
            Tokenizer t = new Tokenizer(mac.toString(), "-");
            int tokenCount = t.countTokens();
            for (int i =0; i < tokenCount; i++) {
                macList.add(t.getTokenAt(i));
            }
            String convert7Bit = macList.get(0);
            String firstBit = convert7Bit.charAt(0)+""+convert7Bit.charAt(1);
            String _7bit  = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT, firstBit);
            StringBuffer builder7 = new StringBuffer(_7bit);
            builder7.replace(7, 7, "1");
        }
        catch (NumberFormatException e){
            e.printStackTrace();
        }
            // The result is first2Bytes followed by 4 + 4 + 6 = 14 zero digits and then the
            // 16-digit EUI-64 identifier, without colons.
            builder.append(first2Bytes);
            builder.append(("0000"));
            builder.append(("0000"));
            builder.append(("000000"));
            builder.append(getEUI64MAC(mac));
        return builder.toString();
    }

    public static String getEUI64MAC(String macAddress){
        StringBuilder builder = new StringBuilder();
        List<String> macList = new ArrayList<String>();
        String result7Bit = "";
        if(macAddress != null && !macAddress.isEmpty()){
            try {
                Tokenizer t = new Tokenizer(macAddress.toString(), "-");
                int tokenCount = t.countTokens();
                for (int i =0; i < tokenCount; i++) {
                    macList.add(t.getTokenAt(i));
                }
                String convert7Bit = macList.get(0);
                String firstBit = convert7Bit.charAt(0)+""+convert7Bit.charAt(1);
                // Parses the first two characters of the first token as hex and turns them into
                // the 8-bit binary string that the bit flip below indexes.
                String _7bit  = ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_8_BIT, Integer.toBinaryString(Integer.parseInt(firstBit, RADIX)));
                StringBuffer builder7 = new StringBuffer(_7bit);
                // Flips character 6 of the 8-digit binary string, which is the 0x02 bit. For "00",
                // "00000000" becomes "00000010", which is 2 and is padded to "02".
                builder7.setCharAt(6, builder7.charAt(6) == '0' ? '1' : '0');
                int i = Integer.parseInt(builder7.toString(),2);

                String hexString = Integer.toHexString(i);
                if (hexString.length()==1){
                    result7Bit = "0"+hexString;
                }else{
                    result7Bit = hexString;
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            builder.append(result7Bit);
            // With six tokens this appends tokens 1 and 2, then "FFFE", then tokens 3 to 5.
            // "00-11-22-33-44-55" gives "021122FFFE334455". The flipped octet is lowercase hex,
            // while the other tokens keep their original case.
            for (int i = 1; i < macList.size()/2; i++) {
                builder.append(macList.get(i));
            }
            builder.append(("FFFE"));
            for (int i = macList.size()/2; i < macList.size(); i++) {
                builder.append(macList.get(i));
            }
        }
        return builder.toString();
    }

    public static String getIpv6AccordingMACGlobal(String mac){
        StringBuilder builder = new StringBuilder();
        // "2000" plus 12 zero digits plus the 16-digit EUI-64 gives 32 hex digits, which
        // formatToFreeText can group with colons.
        builder.append(("2000"));
        builder.append(("0000"));
        builder.append(("0000"));
        builder.append(("0000"));
        builder.append(getEUI64MAC(mac));
        System.out.println("MACAddress.getIpv6AccordingMACGlobal() "+builder);
        return builder.toString();
    }

    public static String formatToFreeText(String macAddress) {
        StringBuilder builder = new StringBuilder();
        int length = macAddress.length();
        for(int i = 0; i < length; i++){
            // Inserts ':' before every index that is a multiple of 4, except index 0 and the last
            // character. "20000000" becomes "2000:0000", and 32 digits become eight groups.
            if(i !=0 && i <length-1 && i%4==0){
                builder.append(":");
            }
            builder.append(macAddress.charAt(i));
        }
        return builder.toString();
    }


    public boolean isIpTokensLlegal(String address) {
        StringTokenizer str_tok = new StringTokenizer(address, "-");

        // StringTokenizer skips empty tokens, so "a--b" counts as two tokens.
        if ( (str_tok.countTokens() < LENGTH) || (str_tok.countTokens() > LENGTH) ) {
            return false;
        }
        return true;
    }

  /**
   *
   * @param address
   *            a String representing a MAC address
   * @throws IllegalArgumentException if the address is null or contains a
   *            character that is neither a hex digit nor the delimiter
   */
  public static boolean isAddressValid(String address)
  {
    String delimStr = new String(new char[] { MACAddress.DELIMITER });

    if (address != null) {
      int addrLen = address.length();

      if (addrLen == 0)
        return false;

      // A character that is neither a hex digit nor the delimiter throws, as does null, whereas
      // the structural failures below return false.
      for (int i = 0; i < addrLen; i++) {
        char c = address.charAt(i);

        if ( (c == MACAddress.DELIMITER) ||
             (Character.digit(c, RADIX) != -1)
           ) {
          continue;
        } else {
          throw new IllegalArgumentException("MAC address==\"" + address + "\"");
        }
      }
    } else {
      throw new IllegalArgumentException("MAC address==\"" + address + "\"");
    }

    // A leading or trailing dash fails here because StringTokenizer would silently drop the empty
    // token.
    if (address.startsWith(delimStr) || address.endsWith(delimStr))
      return false;

    StringTokenizer tok = new StringTokenizer(address, delimStr);

    // convert each byte to the values
    // Note: these are always positive values

    int[] values = new int[LENGTH];
    int valueIndex = 0;

    // Each token may have any number of hex digits as long as its value stays in its octet's
    // bounds. "0-1-2-3-4-5" passes, "100-…" fails at 256, and a seventh token returns false.
    while (tok.hasMoreTokens()) {
      if (valueIndex < LENGTH) {
        try {
          values[valueIndex] = Integer.parseInt(tok.nextToken(), RADIX);
        } catch (NumberFormatException e) {
          return false;
        }
        if ( (values[valueIndex] >= minValues[valueIndex]) &&
             (values[valueIndex] <= maxValues[valueIndex])
           ) {
          ++valueIndex;
        } else {
          return false;
        }
      } else {
        return false;
      }
    }

    return (valueIndex == LENGTH);

  }


  /**
   *
   * @param address
   *            a String representing a MAC address
   */
  public static boolean isAddressValid(String address, boolean noDelim)
  {
	  // noDelim is not read. Any all-hex string of at least 12 characters passes, so 13 digits are
	  // accepted and a dashed string is rejected.
	  if (address.length()<12)
		  return false;
	  for (int i = 0; i < address.length(); i++) {
		  	char c = address.charAt(i);
            if (Character.digit(c, RADIX) == -1) {
                return false;
            }
         }
	return true;
  }


  /**
   * @return boolean -  true if MAC address contains all zeroes
   */
  public static boolean isMACAllZeroes(String address)
  {
       // Exact string match against the undelimited and dash-delimited forms.
       if (address.equals(zeroesMACNoDelim) ||
           address.equals(zeroesMACDelim))
           return true;

    return false;

  }

  /**
   * @return boolean -  true if MAC address is the broadcast address
   */
  public static boolean isBraodcastMAC(String address)
  {
       // Unlike isMACAllZeroes, this comparison ignores case, so "FF-FF-FF-FF-FF-FF" matches.
       if (address.equalsIgnoreCase(broadcastMACDelim) ||
           address.equalsIgnoreCase(broadcastMACNoDelim))
           return true;

    return false;

  }

  public static boolean isMulticast(String address) {
    // Checks only the literal first two characters "01".
    return address.startsWith("01");
  }

  public static String getMacString(byte[] macAddress) {

	StringBuilder retval = new StringBuilder(17);

	// default to null MAC
	if (macAddress==null) {
	  macAddress = NULL_MAC;
	}

	// add each byte as zero filled pair of hex characters with
	// a dash character between each byte
	boolean isFirst=true;
	// Accepts an array of any length. Each byte is masked to an unsigned value and zero-padded to
	// two lowercase digits, so {(byte)0xAB, 1} gives "ab-01".
	for (byte b:macAddress) {
	  if (!isFirst) {
		retval.append('-');
	  } else {
		isFirst=false;
	  }

	  // this is converted to unsigned intentionally
	  String hex = String.format(Integer.toHexString(b & 0xff));
	  if (hex.length() == 1) {
		hex = "0" + hex;
	  }

	  retval.append(hex);
	}

	return retval.toString();
  }

  public static void main(String[] args) {
	  System.out.println(MACAddress.valueOf("121212121212").toString() );
  }

}
