package com.talnoTec.tl1;

/**
 * Hands out CTAGs from GB0000 up to GB9999, then starts over.
 */
class CTAGFactory{
    /**
     * Only declared here; the counter and prefix below never use it.
     */
    public static final String DEFAULT_CTAG = "0";

    private static String CTAG_PREFIX = "GB";
    private static int prevCTAG = -1;

	/**
	 * Synchronized so two threads never get the same tag. After GB9999 the counter wraps, so the
	 * next tag is GB0000 again.
	 */
	static synchronized String getNextCTAG(){
        if(prevCTAG >= 9999){
            reset();
        }
        int ctag = ++prevCTAG;
        //create ctag (4 digits)
        //it should look like this GBxxxx where xxxx is the zero-padded counter
        StringBuffer buff = new StringBuffer(CTAG_PREFIX);
        // Pads the counter to four digits, e.g. 7 gives GB0007 and 42 gives GB0042.
        if(ctag > 999){
            return buff.toString() + ctag;
        }else if(ctag > 99){
            return buff.append('0').toString() + ctag;
        }else if(ctag > 9){
            return buff.append(new char[]{'0','0'}).toString() + ctag;
        }else{
            return buff.append(new char[]{'0','0','0'}).toString() + ctag;
        }
    }

    /**
     * Not synchronized, so calling it while another thread takes a tag can race.
     */
    static void reset(){
        prevCTAG = -1;
    }

}
