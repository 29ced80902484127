/*
 * Parses a TL1 command into colon-separated blocks and lets callers read or replace the TID block
 * (index 1) and the CTAG block (index 3). toCommand then rebuilds the command text from the
 * blocks.
 */
package com.dalmetro.tl1;

import com.dalmetro.util.Tokenizer;

/**
 * Splits a TL1 command on ':' and ignores delimiters inside quotes or remarks, so the TID and CTAG
 * fields can be rewritten. All blocks are kept, in at least 7 slots.
 */
class TL1CommandAlterator
{
   public static final String BLOCK_DELIM = ":";
   public static final String TL1_QUOTE = "\"";
   public static final String TL1_OPEN_REMARK = "/*";
   public static final String TL1_CLOSE_REMARK = "*/";

   String cmd;
   Tokenizer t;
   String[] blocks = new String[7];

   private final static int TID_BLOCK = 1;
   private final static int CTAG_BLOCK = 3;

   public TL1CommandAlterator(String command)
   {
      cmd = command;
      t = new Tokenizer(command, BLOCK_DELIM,
         TL1_QUOTE, TL1_OPEN_REMARK, TL1_CLOSE_REMARK);
      java.util.List<String> found = new java.util.ArrayList<String>();
      while(t.hasMoreElements())
         found.add(t.nextToken());
      // Sizing the target array to at least 7 leaves unused slots null; for example, four tokens
      // fill blocks 0 to 3 and leave 4 to 6 null.
      blocks = found.toArray(new String[Math.max(blocks.length, found.size())]);
   }

   String toCommand()
   {
      StringBuffer buff = new StringBuffer(256);
      int lastNotNullBlock = -1;
      for(int i = blocks.length-1; i >= 0; i--)
         if(blocks[i] != null)
         {
            lastNotNullBlock = i;
            break;
         }
      // Blocks before the last non-null one are joined with colons, and a null among them becomes
      // an empty field; trailing null slots are dropped. For example, blocks A, B, null, C give
      // A:B::C.
      for(int i = 0; i < lastNotNullBlock; i++)
         buff.append(blocks[i] != null ? blocks[i] : "").append(BLOCK_DELIM);
      buff.append(blocks[lastNotNullBlock]);
      return buff.toString();
   }

   boolean hasCtag()
   {
      return blocks[CTAG_BLOCK] != null && blocks[CTAG_BLOCK].length() != 0;
   }

   boolean hasTid()
   {
      return blocks[TID_BLOCK] != null && blocks[TID_BLOCK].length() != 0;
   }

   void setCtag(String ctag)
   {
      blocks[CTAG_BLOCK] = ctag;
   }

   String getCtag()
   {
      return blocks[CTAG_BLOCK];
   }

   void setTid(String tid)
   {
      blocks[TID_BLOCK] = tid;
   }

}
