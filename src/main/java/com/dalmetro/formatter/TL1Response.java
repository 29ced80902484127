package com.dalmetro.formatter;

import com.dalmetro.util.Tokenizer;

import java.util.ArrayList;

public class TL1Response extends TL1Output {
	private TL1HeaderParser parser;
	private CLine[] lines;
	

	public TL1Response (TL1Header hdr) {
		super(hdr);
		initLines(hdr.getContent());
	}
	
	
	/**
	 * For the case where the banner returns a warning; the content lines
	 * are created in banner-warning mode.
	 * @param hdr
	 * @param bannerWarning
	 */
	public TL1Response (TL1Header hdr, boolean bannerWarning) {
		super(hdr);
		initLinesBannerWarning(hdr.getContent());
		
	}
	
	
	public TL1Header getHeader() {
		return hdr;
	}
	
	public CLine[] getLines() {
		return lines;
	}
	
	
	public String getDescription() {
		return hdr.getErrorDescription();
	}
	
	
	private void initLines(String data) {
		Tokenizer t = new Tokenizer(data, ">", "\\\"", 
				"/*", 
				"*/");
		ArrayList<Object> tmpLines = new ArrayList<Object>();
		String lines;
		
		//remove all instances of the TL1 header, if exist in the data
		while (t.hasMoreTokens()) {
			//remove TL1 header, if exist
			String content = t.nextToken();
			// A repeated header is stripped only when more than one token remains after this one;
			// the last two tokens are taken as they stand.
			if (t.countTokens() > 1) {
				// The parser is created lazily, only once a repeated header might need stripping.
				if (parser == null) {
					parser = new TL1HeaderParser();
				}
				if (parser.isMatch(content, TL1HeaderParser.CONTAINS)) {
					lines = content.substring(parser.getMatchEndIndex());
				}
				else {
					lines = content;
				}
			}
			else {
				lines = content;
			}
			StringLineReader reader = new StringLineReader(lines);
			String s;
			while ((s = reader.readNextLine()) != null) {
				tmpLines.add(new CLine(s.trim()));
			}
			reader = null;
		}
		
		this.lines = new CLine[tmpLines.size()];
		tmpLines.toArray(this.lines);
	}
	
	
	/**
	 * Same as <code>initLines</code>, but the lines are created in
	 * banner-warning mode.
	 * @param data
	 */
	private void initLinesBannerWarning(String data) {
		Tokenizer t = new Tokenizer(data, ">", "\\\"", 
				"/*", 
				"*/");
		ArrayList<Object> tmpLines = new ArrayList<Object>();
		String lines;
		
		//remove all instances of the TL1 header, if exist in the data
		while (t.hasMoreTokens()) {
			//remove TL1 header, if exist
			String content = t.nextToken();
			if (t.countTokens() > 1) {
				if (parser == null) {
					parser = new TL1HeaderParser();
				}
				if (parser.isMatch(content, TL1HeaderParser.CONTAINS)) {
					lines = content.substring(parser.getMatchEndIndex());
				}
				else {
					lines = content;
				}
			}
			else {
				lines = content;
			}
			StringLineReader reader = new StringLineReader(lines);
			String s;
			while ((s = reader.readNextLine()) != null) {
				tmpLines.add(new CLine(s.trim(), true));
			}
			reader = null;
		}
		
		this.lines = new CLine[tmpLines.size()];
		tmpLines.toArray(this.lines);
	}
	
	
	private class StringLineReader {
		private String s;
		
		StringLineReader(String s) {
			this.s = s;
		}
		
		private int lastReadIndex = 0;
		
		/**
		 * Returns successive lines without their terminators, skipping empty ones; null once the
		 * text is used up or was null.
		 */
		String readNextLine() {
			if (s == null) {
				return null;
			}
			
			int from;
			if (lastReadIndex >= s.length()) {
				return null;
			}
			else {
				from = lastReadIndex;
			}
			
			int indexOfNewLine = s.indexOf('\n', from);
			
			if (indexOfNewLine == -1) {
				lastReadIndex = s.length();
				return s.substring(from, s.length());
			}
			else {
				lastReadIndex = indexOfNewLine + 1;
				// Strips any run of '\r' before '\n', so "ab\r\r\n" yields "ab".
				while (indexOfNewLine > 0) {
					if (s.charAt(indexOfNewLine - 1) == '\r') {
						indexOfNewLine--;
					}
					else {
						break;
					}
				}
				String ret = s.substring(from, indexOfNewLine);
				if (ret.length() == 0) {
					// Recurses past blank lines; a long run of blank lines means equally deep
					// recursion.
					return readNextLine();
				}
				return ret;
			}
		}
	}
}
