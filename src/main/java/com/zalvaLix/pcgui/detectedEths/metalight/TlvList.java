/*
 * Turns two '&'-separated strings, one of ids and one of contents, into an array of Tlv objects
 * paired by position. Callers set both strings and the NE, then call setDetectedEth, after which
 * getTlv returns the array. Before that, getTlv returns null.
 */
package com.zalvaLix.pcgui.detectedEths.metalight;

import com.zalvaLix.metalight.MetaLightNE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

public class TlvList{
       private String tlvidlist = null;
       private String contentoflist = null; 
       private Tlv[] tlv;
       private MetaLightNE metaLightNE;
       private static final String AMPERSENT = "&" ;
       
    public TlvList(){
    
    }  
  
    public String getTlvidlist() {return tlvidlist;}
    public String getContentoflist() {return contentoflist;}
    public void setNE(MetaLightNE newNE){ metaLightNE = newNE;}
    
    public void setTlvidlist(String listid) {tlvidlist=listid;}
    public void setContentoflist(String listcontent) {contentoflist=listcontent;}
    
    public void setDetectedEth(){
    
         // StringTokenizer skips empty tokens, so "1&&2" gives two ids. Each id must parse as an
         // integer, or Integer.valueOf throws NumberFormatException.
         ArrayList listId = getElements(tlvidlist);
         // Empty contents are kept so that each content stays paired with its id.
         ArrayList listContent = contentoflist == null ? new ArrayList()
                 : new ArrayList(Arrays.asList(contentoflist.split(AMPERSENT, -1)));
   	 // One Tlv is made per id. Example: ids "1&2" and content "a&" give (1,"a") and (2,""). Fewer
   	 // contents than ids makes get(i) throw IndexOutOfBoundsException.
   	 this.tlv = new Tlv[listId.size()];
    
    for(int i=0; i< listId.size(); i++){
    
        // Each Tlv is built with the NE last passed to setNE, which is null if setNE was never
        // called.
        tlv[i] = new Tlv(metaLightNE);
                tlv[i].setTlvidlist(Integer.valueOf((String)listId.get(i)));
                tlv[i].setContentoflist((String)listContent.get(i));
    
    }    
    
     }
     
     public Tlv[] getTlv(){
     
        return this.tlv;
     
     }
     
      /**
       * A null string gives an empty list, so a null id string yields an empty Tlv array.
       */
      private ArrayList getElements(String list){
      
	      ArrayList array = new ArrayList();
              
              if(list != null) {
            		    StringTokenizer stok = new StringTokenizer(list, AMPERSENT);
		            while(stok.hasMoreTokens()) {
		      	    String strToken = stok.nextToken();
		            array.add(strToken);
		    }
               }
              return array;                
      }
             
 }
