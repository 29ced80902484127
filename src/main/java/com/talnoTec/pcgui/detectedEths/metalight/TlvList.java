package com.talnoTec.pcgui.detectedEths.metalight;

import com.talnoTec.metalight.MetaLightNE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * Splits parallel '&'-separated id and content strings into Tlv objects, pairing them by position.
 */
public class TlvList {
    private String tlvidlist;
    private String contentoflist;
    private Tlv[] tlv;
    private MetaLightNE metaLightNE;


    public String getTlvidlist() {
        return tlvidlist;
    }


    public String getContentoflist() {
        return contentoflist;
    }


    public void setNE(MetaLightNE newNE) {
        this.metaLightNE = newNE;
    }


    public void setTlvidlist(String listid) {
        this.tlvidlist = listid;
    }

    public void setContentoflist(String listcontent) {
        this.contentoflist = listcontent;
    }

    /**
     * Empty contents are kept so that each content stays paired with its id. Needs at least as
     * many content tokens as id tokens; with fewer it throws IndexOutOfBoundsException. A non-numeric id throws NumberFormatException. Example: ids "1&2"
     * with contents "a&b" gives two Tlvs, (1,"a") and (2,"b").
     */
    public void setDetectedEth(){
        ArrayList<String> listId = this.getElements(tlvidlist);
        ArrayList<String> listContent = contentoflist == null ? new ArrayList<String>()
                : new ArrayList<>(Arrays.asList(contentoflist.split("&", -1)));
        this.tlv= new Tlv[listId.size()];
        for (int i = 0; i < listId.size(); i++) {
        tlv[i] = new Tlv(metaLightNE);
        tlv[i].setTlvidlist(Integer.valueOf(listId.get(i)));
         tlv[i].setContentoflist(listContent.get(i));}
    }

    public Tlv[] getTlv(){
        return tlv;
    }

    /**
     * A null input gives an empty list. StringTokenizer skips empty fields, so "a&&b" gives two
     * tokens, which can shift the id/content pairing.
     */
    private ArrayList<String> getElements(String list){
        ArrayList<String> array = new ArrayList<>();

        if(list!=null) {
            StringTokenizer stok = new StringTokenizer(list, "&");
            // create the content list
            while (stok.hasMoreTokens()) {
                String strToken = stok.nextToken();
                array.add(strToken);
            }
        }
        return array;
    }
}
