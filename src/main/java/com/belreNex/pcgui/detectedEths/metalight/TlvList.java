/*
 * Turns two ampersand-separated strings, one of TLV ids and one of their contents, into an array
 * of Tlv objects paired by position. Callers set the NE, the id list and the content list, then
 * call setDetectedEth; until then getTlv returns null.
 */
package com.belreNex.pcgui.detectedEths.metalight;

import com.belreNex.metalight.MetaLightNE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

public class TlvList {

    private static final String AMPERSENT = "&";
    private String tlvidlist;
    private String contentoflist;
    private Tlv tlv[];
    private MetaLightNE metaLightNE;

    /**
     * @return the tlvidlist
     */
    public String getTlvidlist() {
        return tlvidlist;
    }

    /**
     * @return the contentoflist
     */
    public String getContentoflist() {
        return contentoflist;
    }

    public void setNE(MetaLightNE newNE) {
        metaLightNE = newNE;
    }

    public void setTlvidlist(String listid) {
        tlvidlist = listid;
    }

    public void setContentoflist(String listcontent) {
        contentoflist = listcontent;
    }

    /**
     * Ids drop empty tokens but contents keep them, so ids "1&2" with content "a&" give Tlv 1 with
     * "a" and Tlv 2 with "". A non-integer id throws NumberFormatException, and fewer contents
     * than ids throws IndexOutOfBoundsException.
     */
    public void setDetectedEth() {
        ArrayList<String> listId = getElements(tlvidlist);
        // Empty contents are kept so that each content stays paired with its id.
        ArrayList<String> listContent = contentoflist == null ? new ArrayList<String>()
                : new ArrayList<>(Arrays.asList(contentoflist.split(AMPERSENT, -1)));
        tlv = new Tlv[listId.size()];
        for (int i = 0; i < listId.size(); i++) {
            tlv[i] = new Tlv(metaLightNE);
            tlv[i].setTlvidlist(Integer.valueOf(listId.get(i)));
            tlv[i].setContentoflist(listContent.get(i));
        }
    }

    public Tlv[] getTlv() {
        return tlv;
    }

    /**
     * A null list yields an empty list, and StringTokenizer treats repeated ampersands as one, so
     * "1&&2" gives "1" and "2".
     */
    private ArrayList<String> getElements(String list) {
        ArrayList<String> array = new ArrayList<>();
        if (list != null) {
            StringTokenizer stok = new StringTokenizer(list, AMPERSENT);
            while (stok.hasMoreTokens()) {
                String strToken = stok.nextToken();
                array.add(strToken);
            }
        }
        return array;
    }
}
