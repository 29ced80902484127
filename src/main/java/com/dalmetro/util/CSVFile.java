package com.dalmetro.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("javadoc")
public class CSVFile {

	String fileName = "";
	
	/**
	 * Static, so every instance shares one map and each read replaces what the last one stored.
	 */
	private static Map<Integer,List<String>> values;
	
	public CSVFile(){
		
	}
	
	public CSVFile(String fileName){
		this.fileName = fileName;
	}

	public void readFromFile(){
		 // The map is replaced before the file opens, so a failed read leaves an empty map rather
		 // than old data.
		 values = new HashMap<Integer,List<String>>();
		 File file = new File(fileName);
		 
		 // This will reference one line at a time
		 String line = null;
		 try {
			 // FileReader reads text files in the default encoding.
			 final String COMMA = ",";
			 BufferedReader bufRdr  = new BufferedReader(new FileReader(file));
			 line = null;
			 line = bufRdr.readLine();
			 // The first line is treated as a header and only gives the column count; an empty
			 // file makes line null and throws here, caught below.
			 String[] row = line.split(COMMA);
			 int numOfColumns = row.length;
			 int i = 0;
			 // read each line of text file
			 while((line = bufRdr.readLine()) != null){
				   
				 row = line.split(COMMA);
				 List<String> columns = new ArrayList<String>();
				 // Each row gets one more slot than the header has columns, or one slot per field
				 // when the data row has even more fields.
				 for (int index=0;index<Math.max(numOfColumns+1,row.length);index++){
					 columns.add(index,"");
				 }
				 if (!isLineEmpty(row)){
					 for (int index=0;index<row.length;index++){
						 columns.set(index,row[index]);
					}
					 // Keys are data line numbers starting at 0; blank lines are skipped but still
					 // advance i, so keys can have gaps.
					 values.put(i, columns);
				 }
				 
				 i++;
					 
			}// end of while
		}
		catch(FileNotFoundException exp) {
			exp.printStackTrace();
		}
		catch(Exception exp) {
			exp.printStackTrace();
		}
		
	}

	private boolean isLineEmpty(String[] line) {
		for ( String column : line){
			if ( !"".equals(column)){
				return false;
			}
		}
		return true;
	}
	
	
	public static Map<Integer, List<String>> getAids (){
		return values;
	}
}
