/*
 * Splits a string on a delimiter of any length, except where the delimiter falls inside a bracket
 * or quote range, and hands the tokens out one at a time through Enumeration-style calls. The
 * five-argument constructor first builds the ranges with buildLimits, then init scans the string
 * once and stores every token. After that, calls only read the stored list through a shared
 * cursor.
 */
package com.zalvaLix.util;
import com.dalmetro.util.InternalSoftwareException;

public class Tokenizer implements java.util.Enumeration{
  private String str;
  private String delim;
  private String closeBracket,openBracket,quote;
  private int currIndex;
  private java.util.Vector tokens,limits;

  /**
   * A range runs from index from, inclusive, to index to, exclusive, where to is one past the
   * closing bracket or quote; type separates bracket ranges (REMARK) from quote ranges.
   */
  private class QuoteLimits{
    int from,to;
    int type;
    static final int REMARK=1;
    static final int QUOTES=2;

    QuoteLimits(int f,int t,int tp){
      from=f; to=t;type=tp;
    }

    public String  toString(){
      return "QuoteLimits("+(type==REMARK?"REMARK":"QUOTES")+"):"+
             "  from "+from+"  to "+to;
    }

    boolean isBetween(int index){
      return (index>=from && index<to);
    }

  };

  /**
   * With no ranges this is a plain split that keeps empty tokens: "a,,b" on "," gives "a", "",
   * "b", and a trailing delimiter gives a trailing empty token.
   */
  public Tokenizer(String str, String delim){
    currIndex=0;
    limits=new java.util.Vector();
    tokens=new java.util.Vector();
    this.str=str; this.delim = delim;
    init();
  }

  public Tokenizer(String str,String delim,String quote,String
                    openBracket,String closeBracket) {
    currIndex=0;
    limits=new java.util.Vector();
    tokens=new java.util.Vector();
    this.str=str; this.delim = delim;
    this.quote=quote;
    this.openBracket=openBracket;
    this.closeBracket=closeBracket;

    if(openBracket!=null && openBracket.equals(closeBracket))
      throw new InternalSoftwareException("OpenBracket equals CloseBracket");

    // The ranges must exist before init runs, because init checks every delimiter it finds against
    // them.
    buildLimits();
    init();
  }

  // Splits on delim, skipping delimiters that fall inside bracket or quote ranges
  private void init(){
    // A null string leaves no tokens, so countTokens is zero; a string with no delimiter becomes
    // one token.
    if(str==null) return;
    if(str.indexOf(delim)==-1){
      tokens.addElement(str); return;
    }
    int index=0,prev=0-delim.length();
    boolean finish=false;

    while(!finish){
      index=str.indexOf(delim,index);
      if(index==-1){
        finish=true;
        tokens.addElement(str.substring(prev+delim.length(),str.length()));
      }
      else if(!isBetweenLimits(index)){
        tokens.addElement(str.substring(prev+delim.length(),index));
        prev=index;
        index=index+delim.length();
      }
      else
        index=getLimits(index).to;
    }
  }

  // Collects bracket ranges first, then quote ranges that are not inside brackets
  private void buildLimits(){
    if(str==null) return;
    int index=0;
    boolean finish=false;
    int qFrom,qTo;
    QuoteLimits existsLimits;

    // Bracket ranges are collected first so the quote pass can skip quotes inside brackets. An
    // open bracket found inside an existing range removes the most recently added range and
    // resumes at that bracket; an open bracket with no close after it ends the pass.
    if((openBracket!=null) && (closeBracket!=null)){
      while(!finish){
        qFrom=str.indexOf(openBracket,index);
        if(qFrom==-1){finish=true;continue;}
        else if(isBetweenLimits(qFrom)){
          limits.remove(limits.lastElement());
          index=qFrom;
        }
        else{
          index=qFrom+openBracket.length();
          qTo=str.indexOf(closeBracket,index);
          if(qTo==-1){finish=true;continue;}
          limits.addElement(new QuoteLimits(qFrom,qTo+closeBracket.length(),QuoteLimits.REMARK));
        }
      }
    }

    index=0;
    finish=false;
    // A quote that opens inside a bracket range is skipped past that range. If the closing quote
    // lands inside a bracket range, the search resumes after it and no quote range is recorded.
    if(quote!=null){
      while(!finish){
        qFrom=str.indexOf(quote,index);
        if(qFrom==-1){finish=true;continue;}
        else if((existsLimits=getLimits(qFrom))!=null && existsLimits.type==QuoteLimits.REMARK){
          index=existsLimits.to;
        }
        else{
          index=qFrom+quote.length();
          qTo=str.indexOf(quote,index);
          if(qTo==-1){finish=true;continue;}
          if((existsLimits=getLimits(qTo))!=null && existsLimits.type==QuoteLimits.REMARK){
            index=existsLimits.to;
          }
          else{
            index=qTo+quote.length();
            limits.addElement(new QuoteLimits(qFrom,qTo+quote.length(),QuoteLimits.QUOTES));
          }
        }
      }
    }
  }

  private boolean isBetweenLimits(int index){
    for(int i=0;i<limits.size();i++)
      if(((QuoteLimits)limits.elementAt(i)).isBetween(index))
        return true;
    return false;
  }

  private QuoteLimits getLimits(int index){
    for(int i=0;i<limits.size();i++)
      if(((QuoteLimits)limits.elementAt(i)).isBetween(index))
        return (QuoteLimits)limits.elementAt(i);
    return null;
  }

  public String toString(){
    return str;
  }

  public int countTokens(){
    return tokens.size();
  }

  /**
   * There is no bounds check here: reading past the last token throws from Vector.elementAt.
   */
  public Object nextElement(){
    Object obj=tokens.elementAt(currIndex);
    currIndex++;
    return obj;
  }

  public String nextToken(){
    return (String)nextElement();
  }

  public String getTokenAt(int i){
    return (String)tokens.elementAt(i);
  }

  public boolean hasMoreElements(){
    return (currIndex<tokens.size());
  }

  public boolean hasMoreTokens(){
    return hasMoreElements();
  }

  /**
   * Splits a command-like line on "," with square brackets, so the comma inside the bracketed
   * PARAM value stays within one token.
   */
  public static void main(String [] arr){

    Tokenizer t=new Tokenizer("REPT=ALM , COND=UEQ , ENTITIES=Aid:MLU , METHOD=refreshEntities , PARAM=[Aid:MLU , FALSE]" , "," ,null,"[","]");

    System.out.println(t.closeBracket);
    for(int i=0;i<t.limits.size();i++)
      System.out.println(t.limits.elementAt(i));

    for(int i=0;i<t.countTokens();i++)
      System.out.println(t.nextToken());
  }
}
