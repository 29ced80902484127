package com.zalvaLix.tl1;

import com.dalmetro.util.Tokenizer;

/**
 * Splits a TL1 command on ':' into all its blocks, ignoring delimiters inside quotes or
 * remarks, so the TID and CTAG can be read or replaced and the command rebuilt.
 */
class TL1CommandAlterator {

  public static final String BLOCK_DELIM = ":";
  public static final String TL1_QUOTE = "\"";
  public static final String TL1_OPEN_REMARK = "/*";
  public static final String TL1_CLOSE_REMARK = "*/";

  String cmd;
  Tokenizer t;
  String[] blocks = new String[7];


  private static final int TID_BLOCK = 1; // The index of the TID block
  private static final int CTAG_BLOCK = 3; // The index of the CTAG block

  public TL1CommandAlterator(String command) {
    this.cmd = command;
    t = new Tokenizer(command,BLOCK_DELIM,TL1_QUOTE,TL1_OPEN_REMARK,TL1_CLOSE_REMARK);
    java.util.List<String> found = new java.util.ArrayList<String>();
    while (t.hasMoreElements()) {
      found.add(t.nextToken());
    }
    blocks = found.toArray(new String[Math.max(blocks.length, found.size())]);
  }

  /**
   * Rebuilds the command up to the last non-null block, writing null blocks in between as empty;
   * for an empty command lastNotNullBlock stays -1 and the final append throws.
   */
  String toCommand() {
    StringBuffer buff = new StringBuffer(256);
    int lastNotNullBlock = -1;
    for (int i=blocks.length-1;i>=0;i--) {
      if (blocks[i] != null) {
        lastNotNullBlock = i;
        break;
      }
    }
    for (int i=0;i<lastNotNullBlock;i++) {
      buff.append( blocks[i] != null ? blocks[i] : "");
      buff.append(BLOCK_DELIM);
    }
    buff.append(blocks[lastNotNullBlock]);

    return buff.toString();
  }

  /**
   * An empty CTAG block counts as absent, the same as a missing one.
   */
  boolean hasCtag() {
    return blocks[CTAG_BLOCK] != null && blocks[CTAG_BLOCK].length() != 0;
  }

  boolean hasTid() {
    return blocks[TID_BLOCK] != null && blocks[TID_BLOCK].length() != 0;
  }

  void setCtag(String ctag) {
    blocks[CTAG_BLOCK] = ctag;
  }

  String getCtag() {
    return blocks[CTAG_BLOCK];
  }

  void setTid(String tid) {
    blocks[TID_BLOCK] = tid;
  }

}
