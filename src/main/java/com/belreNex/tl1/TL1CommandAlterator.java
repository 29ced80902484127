package com.belreNex.tl1;

import com.dalmetro.util.Tokenizer;

/**
 * Internally used class holding a non-parsed TL1 command split into its
 * colon separated blocks.
 * This class is used to enable an easy supplying of the Command Tag and the
 * Target Identifier.
 */

class TL1CommandAlterator {

     public static final String BLOCK_DELIM = ":";
     public static final String TL1_QUOTE = "\"";
     public static final String TL1_OPEN_REMARK = "/*";
     public static final String TL1_CLOSE_REMARK = "*/";

     String cmd;
     Tokenizer t;
     /**
      * Holds all blocks, with at least seven slots; missing blocks are null.
      */
     String[] blocks = new String[7];
     private static final int TID_BLOCK  = 1;
     private static final int CTAG_BLOCK = 3;

     public TL1CommandAlterator( String command ){
       cmd = command;
       t = new Tokenizer( command,BLOCK_DELIM,TL1_QUOTE,TL1_OPEN_REMARK,TL1_CLOSE_REMARK );
       java.util.List<String> found = new java.util.ArrayList<String>();
       while( t.hasMoreElements() ){
         found.add( t.nextToken() );
       }
       blocks = found.toArray( new String[Math.max( blocks.length, found.size() )] );
     }



     /**
      * Rebuilds the command only up to the last non-null block, writing null blocks in between as
      * empty text. If every block is null, lastNotNullBlock stays -1 and indexing the array
      * throws.
      */
     String toCommand(){
       StringBuffer buff = new StringBuffer( 256 );
       int lastNotNullBlock = -1;
       for( int i=blocks.length-1; i>=0; i-- ){
         if(  blocks[i] != null  ){
           lastNotNullBlock = i;
           break;
         }
       }
       for( int i=0; i<lastNotNullBlock; i++ ){
         buff.append( blocks[i] != null ? blocks[i] : "" );
         buff.append( BLOCK_DELIM );
       }
       buff.append( blocks[lastNotNullBlock] );
       return buff.toString();
     }

     /**
      * A present but empty block counts as absent, so "::" still gets a tag filled in.
      */
     boolean hasCtag(){
       return blocks[CTAG_BLOCK] != null && blocks[CTAG_BLOCK].length() != 0;
     }

     boolean hasTid(){
       return blocks[TID_BLOCK] != null && blocks[TID_BLOCK].length() != 0;
     }

     /**
      * Setting a block past the original token count makes toCommand add separators up to it.
      */
     void setCtag( String ctag ){
       blocks[CTAG_BLOCK] = ctag;
     }

     String getCtag(){
       return blocks[CTAG_BLOCK];
     }

     void setTid( String tid ){
       blocks[TID_BLOCK] = tid;
     }
}
