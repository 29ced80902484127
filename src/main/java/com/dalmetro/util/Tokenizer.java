package com.dalmetro.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Splits a string on a delimiter, but never at a delimiter that falls inside a quoted span or a
 * bracketed remark. All tokens are computed up front in the constructor, so enumeration only walks
 * a fixed list.
 */
public class Tokenizer implements Enumeration {

	private String quote;
	private String openBracket;
	private String closeBracket;
	private Vector<QuoteLimits> limits = new Vector<QuoteLimits>();
	private int currIndex = 0;
	private Vector<String> tokens = new Vector<String>();
	private String str;
	private String delim;

	public Tokenizer (String str,
					  String delim){

		this.str = str;
		this.delim = delim;
		init();
	}

	public Tokenizer (String str,
					  String quote,
					  String openBracket,
					  String closeBracket){

		this.str = str;
		this.quote = quote;
		this.openBracket = openBracket;
		this.closeBracket = closeBracket;
		// The remark scan finds an open and a close independently, so equal strings would make
		// every bracket both open and close a span.
		if (openBracket != null && openBracket.equals(closeBracket))
			throw new InternalSoftwareException("OpenBracket equals CloseBracket");
		buildLimits();
		init();
	}

	/**
	 * Quote and bracket spans are built before tokenizing, since init consults them to skip
	 * protected delimiters.
	 */
	public Tokenizer (String str,
					  String delim,
					  String quote,
					  String openBracket,
					  String closeBracket){

		this.str = str;
		this.delim = delim;
		this.quote = quote;
		this.openBracket = openBracket;
		this.closeBracket = closeBracket;

		if (openBracket != null && openBracket.equals(closeBracket))
			throw new InternalSoftwareException("OpenBracket equals CloseBracket");

		buildLimits();
		init();
	}


	private void init (){

		if (str == null)
			return;



		// A string with no delimiter at all yields exactly one token, the whole string, even when
		// it is empty.
		if ( str.indexOf(delim) == -1 ){
			tokens.addElement(str);
			return;
		}

		int index = 0;
		// Starts one delimiter length before zero so the first token's substring begins at index
		// 0.
		int indexOfPrevDelim = 0 - delim.length();
		int indexOfDelim;
		boolean finish = false;
		while (finish == false){
			indexOfDelim = str.indexOf(delim, index);

			if (indexOfDelim == -1){
				finish = true;
				// The tail after the last split delimiter is always added, so "a," gives "a" and
				// an empty last token.
				tokens.addElement(str.substring(indexOfPrevDelim+delim.length(),str.length()));
				continue;
			}

			// A delimiter inside a span is skipped by jumping to the span's end; the previous
			// delimiter stays put, so the token grows across the span.
			if (!isBetweenLimits(indexOfDelim)){
				tokens.addElement(str.substring(indexOfPrevDelim+delim.length(),indexOfDelim) );
				index =indexOfDelim + delim.length() ;
				indexOfPrevDelim = indexOfDelim;
				
			}else{
				index = getLimits(indexOfDelim).to;
			}
		}
	}

	/**
	 * Remarks are collected first so the quote scan can ignore quote marks that sit inside a
	 * remark.
	 */
	private void buildLimits(){

		if (str == null)
			return;

		int index = 0;
		int remarkBegin = -1;
		int remarkEnd = -1;
		int quoteBegin = -1;
		int quoteEnd = -1;
		boolean finish = false;

		//check for remarks
		if (openBracket != null && closeBracket != null){

			while (finish == false){
				remarkBegin = str.indexOf(openBracket, index);

				if (remarkBegin == -1){
					finish = true;
					continue;
				}

				// An open bracket inside the last span means that span nested; it is dropped and
				// the scan restarts at this bracket, so the inner pair wins.
				if (isBetweenLimits(remarkBegin)){
					limits.remove(limits.lastElement());
					index = remarkBegin;
					continue;
				}

				index = remarkBegin + openBracket.length();
				remarkEnd = str.indexOf(closeBracket, index);

				// An unclosed bracket ends the remark scan and protects nothing.
				if (remarkEnd == -1){
					finish = true;
					continue;
				}

				limits.addElement(new QuoteLimits(remarkBegin, remarkEnd + closeBracket.length(),QuoteLimits.REMARK));
			}
		}

		//check quotes
		QuoteLimits existsLimits;
		index = 0;
		finish = false;
		if (quote != null){
			while (finish == false){
				quoteBegin = str.indexOf(quote, index);

				if (quoteBegin == -1){
					finish = true;
					continue;
				}

				if ((existsLimits = getLimits(quoteBegin)) != null &&
					existsLimits.type == QuoteLimits.REMARK){
					// A quote mark inside a remark is skipped by resuming after that remark.
					index = existsLimits.to;
					continue;
				}

				index = quoteBegin + quote.length();
				quoteEnd = str.indexOf(quote, index);

				if (quoteEnd == -1){
					finish = true;
					continue;
				}

				// A closing quote inside a remark also restarts after the remark, so that pair is
				// not recorded.
				if ((existsLimits = getLimits(quoteEnd)) != null &&
					existsLimits.type == QuoteLimits.REMARK){
					index = existsLimits.to;
					continue;
				}

				index = quoteEnd + quote.length();
				limits.addElement(new QuoteLimits(quoteBegin, quoteEnd + quote.length(),QuoteLimits.QUOTES));
			}
		}
	}

	private boolean isBetweenLimits(int index){
		for (int i=0; i<limits.size(); i++){
			if (limits.elementAt(i).isBetween(index))
				return true;
		}
		return false;
	}

	private QuoteLimits getLimits(int index){
		for (int i=0; i<limits.size(); i++){
			if (limits.elementAt(i).isBetween(index))
				return limits.elementAt(i);
		}
		return null;
	}


	public String toString() {
		return str;
	}

	public int countTokens() {
		return tokens.size();
	}

	public Object nextElement(){
		Object obj = tokens.elementAt(currIndex);
		currIndex++;
		return obj;
	}

	public String nextToken() {
		return (String)nextElement();
	}

	public String getTokenAt(int i) {
		return tokens.elementAt(i);
	}

	public boolean hasMoreElements(){
		if (currIndex < tokens.size())
			return true;

		return false;
	}

	public boolean hasMoreTokens() {
		return hasMoreElements();
	}



	/**
	 * A half-open span [from, to) where to is one past the closing mark, so a delimiter right
	 * after the close is outside.
	 */
	private class QuoteLimits {
		int from = -1;
		int to = -1;
		static final int REMARK = 1;
		static final int QUOTES = 2;
		int type;

		QuoteLimits(int f, int t,int tp){
			from = f;
			to = t;
			type = tp;
		}

		public String toString (){
			return "QuoteLimits("+	(type == QuoteLimits.REMARK?"REMARK":"QUOTES")+"):  from "+from+"  to "+to;
		}

		boolean isBetween (int index){
			if (index >= from && index < to)
				return true;
			else
				return false;
		}
	}

	public static void main (String args[]){

		Tokenizer t = new Tokenizer(
		"REPT=ALM , COND=UEQ , ENTITIES=AID:MLU , METHOD=refreshEntities , PARAM=[AID:MLU , FALSE]",
		",",null,
		"[","]");

		System.out.println(t.closeBracket);

		for (int i=0; i<t.limits.size(); i++)
			System.out.println(t.limits.elementAt(i));

		for (int i=0; i<t.countTokens(); i++){
			System.out.println(t.nextToken());
		}
	}
}
