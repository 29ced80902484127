package com.dalmetro.formatter;

import com.dalmetro.util.IParseCSVData;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * This is an extension for Property class that helps to define Properties that mapped to more then one column in the table.
 * This extended Properties have some invariable values.
 * The columns are combined by a pattern like {1}&{0}
 * 
 *
 */
public class CSVProperty {
	/**
	 * column indexes in the table row to get the values of extended property
	 */
	private List<Integer> columns;
	/**
	 * pattern to generate the string of extended property must be match to this structure:
	 * {0},{1} etc. are replaced by the matching values
	 * all other characters are copies
	 */
	private String regixColummns;
	/**
	 * delimiter in table row cells
	 */
	private char delimiter;
	/**
	 * in case extended property is an Enum, it will need a mapper that map the string got from table to an Enum 
	 */
	private IParseCSVData parseCSVData;
	
	public CSVProperty(List<Integer> columns, String regixColummns) {
		super();
		this.columns = columns;
		this.regixColummns = regixColummns;
	}
	public CSVProperty(List<Integer> columns, String regixColummns, IParseCSVData parseCSVData) {
		super();
		this.columns = columns;
		this.regixColummns = regixColummns;
		this.parseCSVData = parseCSVData;
	}

	public CSVProperty(List<Integer> columns,char delimiter,Class<?> enumClass) {
		super();
		this.columns = columns;
		this.delimiter = delimiter;
		// The class must implement IParseCSVData and have a public no-argument constructor; a
		// class that does not gives a null parser or a ClassCastException here.
		this.parseCSVData =(IParseCSVData)stringToObject(enumClass);
	}

	public CSVProperty(List<Integer> columns,Class<?> enumClass) {
		super();
		this.columns = columns;
		this.parseCSVData =(IParseCSVData)stringToObject(enumClass);
	}
	
	/**
	 * With this property dont need IParseCSVData.
	 * */
	public CSVProperty() {
		super();
		}
	public CSVProperty(List<Integer> columns) {
		super();
		this.columns = columns;

	}
	public CSVProperty(List<Integer> columns,char delimiter) {
		super();
		this.columns = columns;
		this.delimiter = delimiter;

	}

	/**
	 * not yet implemented
	 * @param columnsList
	 */
	public void setColumns(List<String> columnsList) {
		
	}
	public List<Integer> getColumn() {
		return columns;
	}
	/**
	 * Creates an instance through the public no-argument constructor; on any failure the trace is
	 * printed and null is returned, so callers may end up with a null parser.
	 */
	public static Object stringToObject(Class<?> c) {
		  Constructor<?> cnstr = null;
		  try {
		    cnstr =  c.getConstructor();
		  } catch (Exception e) {
			  e.printStackTrace();
		    return null;
		  }
		  try {
		    return cnstr.newInstance();
		  } catch (Exception e) {
			  e.printStackTrace();
		    return null;
		  }
		}
	/**
	 * Generate the string of the pattern with each {n} replaced by the n-th value
	 * @param values
	 * @return
	 */
	public String getRegixColummns(List<String> values) {
		StringBuilder result=new StringBuilder();
		for(int i=0;i<regixColummns.length();i++)
		{
			// Only single-digit indexes are read: "{1}&{0}" with values ["a","b"] gives "b&a",
			// while "{10}" would read index 1 and then copy the "}" that follows it.
			char regix=regixColummns.charAt(i);
			if(regix=='{')
			{
				regix=regixColummns.charAt(i+1);
				// A non-digit after '{' yields -1, and values.get(-1) throws.
				int argument= Character.digit(regix, 10);
				result.append(values.get(argument));
				// Skips the digit and the closing brace, so exactly three characters are consumed
				// per placeholder; a '{' at the end of the pattern throws
				// StringIndexOutOfBoundsException.
				i+=2;//move the index on regex, on "}"-  {0}
			}
			else result.append(regix);
		}
		return result.toString();
	}
	public void setRegixColummns(String regixColummns) {
		this.regixColummns = regixColummns;
	}
	public IParseCSVData getParseCSVData() {
		return parseCSVData;
	}
	public void setParseCSVData(IParseCSVData parseCSVData) {
		this.parseCSVData = parseCSVData;
	}
	/**
	 * Generate values in columns list delimited merged by delimiter
	 * @param values
	 * @return
	 */
	public String getDelimiter(List<String> values) {
	
		StringBuilder result=new StringBuilder();
		// Empty strings are skipped, so ["a","","b"] with ',' gives "a,b" with no doubled
		// delimiter; a null value is not skipped and is appended as "null".
		for(String value : values)
			if(!"".equals(value))
			{
				result.append(value);
				result.append(delimiter);
			}
		// The check keeps an all-empty input from failing: it returns "" rather than deleting from
		// an empty builder.
		if(result.length()>0)
			result.deleteCharAt(result.length()-1);//delete the last delimiter
		return result.toString();
	}
	public void setDelimiter(char delimiter) {
		this.delimiter = delimiter;
	}
	

}
