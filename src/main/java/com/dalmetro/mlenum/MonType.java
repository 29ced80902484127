/*
 * Closed set of monitored-type names, each a shared instance tied to its text. The private
 * constructor stops new values from being made elsewhere. valueOf maps a text back to its instance
 * through ObjectEnumerationType.getByValue and casts the result to MonType.
 */
package com.dalmetro.mlenum;

public class MonType extends StringEnumeration
{
	public static final MonType ALL = new MonType("ALL");
	public static final MonType ATMAVGBW = new MonType("ATMAVGBW");
	public static final MonType CELLS = new MonType("CELLS");
	public static final MonType CHECV = new MonType("CHECV");
	/**
	 * A Java identifier cannot contain a hyphen, so the constant name uses an underscore while the
	 * stored text keeps the hyphen. CV_L therefore holds the text CV-L.
	 */
	public static final MonType CV_L = new MonType("CV-L");
	public static final MonType CV_P = new MonType("CV-P");
	public static final MonType CVP_P = new MonType("CVP-P");
	public static final MonType DHECV = new MonType("DHECV");
	public static final MonType ES_L = new MonType("ES-L");
	public static final MonType ES_P = new MonType("ES-P");
	/**
	 * ESL and ES_L are separate constants with the different texts ESL and ES-L, and the same
	 * holds for SESL and UASL, so the two spellings are not interchangeable.
	 */
	public static final MonType ESL = new MonType("ESL");
	public static final MonType ES_LFE = new MonType("ES-LFE");
	public static final MonType ESP_P = new MonType("ESP-P");
	public static final MonType FC_P = new MonType("FC-P");
	public static final MonType OCD = new MonType("OCD");
	public static final MonType OVFL = new MonType("OVFL");
	public static final MonType SAS_P = new MonType("SAS-P");
	public static final MonType SES_L = new MonType("SES-L");
	public static final MonType SES_P = new MonType("SES-P");
	public static final MonType SESP_P = new MonType("SESP-P");
	public static final MonType SESL = new MonType("SESL");
	public static final MonType SES_LFE = new MonType("SES-LFE");
	public static final MonType SUSS_L = new MonType("SUSS-L");
	public static final MonType UAS_L = new MonType("UAS-L");
	public static final MonType UAS_P = new MonType("UAS-P");
	public static final MonType UASP_P = new MonType("UASP-P");
	public static final MonType UASL = new MonType("UASL");
	public static final MonType UAS_LFE = new MonType("UAS-LFE");
	public static final MonType UCSS_L = new MonType("UCSS-L");
	
	private MonType(String value){
		super(value);
	}
	
	public static MonType valueOf(String name) {
		return (MonType)ObjectEnumerationType.getByValue(name, MonType.class);
	}
}
