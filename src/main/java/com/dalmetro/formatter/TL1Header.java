package com.dalmetro.formatter;

import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.AutonomousSeverity;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.util.InternalSoftwareException;

/**
 * This class represents the Header of a TL1 Response.
 */
public class TL1Header {
	
	private String all_data;
	private String echo;
	private String content;
	
	private String sid;
	private String date;
	private String time;
	private String tag;
	private AutonomousReport event;
	private AutonomousSeverity severity;
	private String errCode;
	private String errDesc;
	private String mainReport;

	
	/**
	 * Construct TL1Header.
	 */
	public TL1Header(String all_data, String echo, String sid, String date,
                     String time, String tag, AutonomousReport event, 
                     AutonomousSeverity severity, String errCode, String errDesc, 
                     String content, String mainReport) {
	
		this.all_data = all_data;
		this.echo = echo;
		this.content = content;
		
		this.sid = sid;
		this.date = date;
		this.time = time;
		this.tag = tag;
		this.event = event;
		this.severity = severity;
		this.errCode = errCode;
		this.errDesc = errDesc;
		this.mainReport = mainReport;
	}
	
	
	/**
	 * An error is any header with an error code string, whether or not ErrorCode recognizes it.
	 */
	public boolean isError() {
		return (errCode != null);
	}
	
	
	/**
	 * Only autonomous reports (REPT) are given an event by the parser.
	 */
	public boolean isAutonomous() {
		return (event != null);
	}
	
	
	public String getContent() {
		return content;
	}
	
	
	public String getSID() {
		return sid;
	}
	
	
	public String getTag() {
		return tag;
	}
	
	
	public String getDate() {
		return date;
	}
	
	public String getTime() {
		return time;
	}
	
	public AutonomousReport getReport() {
		return event;
	}
	
	public AutonomousSeverity getSeverity() {
		return severity;
	}
	
	
	/**
	 * Unrecognized codes map to null instead of propagating the exception; the raw text stays
	 * available from getErrorCodeString.
	 */
	public ErrorCode getErrorCode() {
		try {
			return ErrorCode.valueOf(errCode);
		} catch (InternalSoftwareException exc) {
			return null;
		}
	}
	
	
	/**
	 * Get the Error Code. For a more elaborate description of
	 * the returned code, use <code>getErrorDescription()</code>.
	 * @return error code as a <code>String</code> object.
	 */
	public String getErrorCodeString() {
		return errCode;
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
		return errDesc;
	}
	
	
	/**
	 * Get the entire echo received as part of the response.
	 */
	public String getEcho() {
		return echo;
	}
	
	
	/**
	 * Get the entire header (from the header start, incl. content) as a string.
	 */
	public String getAsString() {
		return all_data;
	}
	
	
	/**
	 * Return the main report header without the optional lines.
	 */
	public String getMainReport() {
		return mainReport;
	}
}
