package com.dalmetro.formatter;

import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.ObjectEnumerationType;

import java.util.ArrayList;

/**
 * An error response whose content lines, when present, are parsed like any TL1Response; the header
 * carries the single error code and description.
 */
public class TL1Error extends TL1Response {
	/**
	 * Indicates a typical system error, syntax error or ignorable error.
	 * @param hdr Header
	 */
	public TL1Error (TL1Header hdr) {
		super(hdr);
	}
	
	/**
	 * Get the Error Code, if a recognized value.
	 * @return error code as an <code>ErrorCode</code> object, or
	 *		<code>null</code> if not a recognized value.
	 */
	public ErrorCode getErrorCode() {
		return hdr.getErrorCode();
	}
	
	
	/**
	 * Get the Error Code. For a more elaborate description of
	 * the returned code, use <code>getDescription()</code>.
	 * @return error code as a <code>String</code> object.
	 */
	public String getErrorCodeString() {
		return hdr.getErrorCodeString();
	}
	
	
	/**
	 * Get the Error description, if available. This description is part
	 * of the TL1 response.  If null was returned when getting the
	 * <code>errorCode</code>, use this method to get the actual error
	 * description.
	 * @return description of the response, or <code>null</code> if there
	 *		was no description.
	 */
	public String getErrorDescription() {
		return hdr.getErrorDescription();
	}	
	
	
	public String toString() {
		return hdr.getEcho() + hdr.getAsString();
	}
	
	
	/**
	 * True when content lines follow the header, each treated as a separate error entry.
	 */
	public boolean isMultipleError() {
	    return (getLines().length > 0);
	}
	
	
	public ErrorCode[] getErrorCodes() {
	    ErrorCode[] errs = new ErrorCode[getLines().length];
	    // Fills from the last line back; ErrorCode.valueOf is applied to each line's ERR_DESC
	    // property, so an unrecognized value surfaces from valueOf rather than becoming null.
	    for (int i = errs.length; i-- > 0; ) {
	        errs[i] = ErrorCode.valueOf((String)getLines()[i].getPropertyValue(Property.ERR_DESC));
	    }
	    return errs;
	}
	
	
	public ArrayList<String> getMultipleError() {
		ArrayList<String> arrayCommand = new ArrayList<String>();
	    for (int i = 0; i < getLines().length; i++) {
	      String string=getLines()[i].toString();
	      // Lines containing COMPLD are skipped, so only the failing entries are returned.
	      if (!string.contains("COMPLD")) {
	          ObjectEnumerationType[] values = ErrorCode.getValues(ErrorCode.class);
	          for (int j=0; j < values.length; j++) {
	          	if (string.contains(values[j].getValue().toString())) {
	          		// strip the first known error code (with its leading colon) from the line
	          		String subString=":"+values[j].getValue().toString();
	          		string=string.replace(subString, "");
	          		// Only the first matching code in enumeration order is removed from a line.
	          		break;
	          	}
	          }
	          arrayCommand.add(string);
	      }
	    }
	    return arrayCommand;
	}
}
