/*
 * Looks up device parameter strings in three XML configuration files by building XPath expressions
 * from a network element's attributes: model, software version, erates setting, MLU count, total
 * rate, spectral mode and circuit type. Each public lookup copies its inputs into fields, parses
 * the relevant file again, and lets the path builders read sErates and xmlTag from those fields.
 * When a lookup returns null, the HSL and modem-rate lookups retry with broader paths, and the
 * first non-null result is returned.
 */
package com.talnoTec.util;

import com.dalmetro.util.MetaAssistPath;
import com.dalmetro.util.XmlParser;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.CKTType;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.SpectralMode;

import java.io.Serializable;

import org.w3c.dom.Document;

/**
 * A lazily created shared instance. Each lookup stores its inputs in fields and then reads them
 * back, so lookups are synchronized and calls from different threads run one at a time.
 */
public class XMLVerParamsUtil implements  Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Absolute paths are resolved once, when the class is initialized.
	 */
	private static final String MODEL_DEVICE_HSL_FILE = MetaAssistPath.getAbsoulutePath("config/HslParamsXML.xml");
    private static final String MODEL_DEVICE_ETHERNET_FILE = MetaAssistPath.getAbsoulutePath("config/EthernetParamsXML.xml");
    private static final String MODEL_DEVICE_MODEM_RATE_FILE = MetaAssistPath.getAbsoulutePath("config/ForceModemRateXML.xml");
	
	/**
	 * Per-lookup scratch values, overwritten at the start of each public call and read by the path
	 * builders.
	 */
	private Double v_swVersion;
	private String v_neType;
	private String v_SpectralMode;
	private String v_CktType;
	private boolean isErates;
	private int v_MLUsCount;
	private String v_totalRateType;
	private String xmlTag;
	private Document doc;
	private String sErates;
	private XmlParser xmlParser;
	
	private static final String NAME = "name";	
	private static final String NE_TYPE = "ne_type";
	private static final String ERATES_NODE = "erates";
	private static final String NO_ERATES_NODE = "no_erates";
	private static final String SW_VERSION = "sw_version";
	private static final String SW_VERSIONS = "sw_versions";
	private static final String MLUS_COUNT = "MLUsCount";
	private static final String TOTAL_RATE_TYPEs = "TotalRateType";
	private static final String SPECTRAL_MODE = "SpectralMode";
	private static final String CKT_TYPE = "CKTType";
	
	private static XMLVerParamsUtil instance=null;
	
	/**
	 * Creates the instance on the first call; the synchronization keeps concurrent first calls
	 * from creating two.
	 */
	public static synchronized XMLVerParamsUtil getInstance(){
		if (instance==null){
			instance = new XMLVerParamsUtil();
		}
		return instance;
	}
	
	/**
	 * A parse failure is printed, not thrown; callers then test doc for null.
	 */
	private void loadXMLdoc(String file_name){
		try{
			xmlParser = new XmlParser(file_name);
			doc = xmlParser.getDocument();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
    public synchronized String getHSLparams(String device, MetaLightNE ne) {
  
    	v_neType = ne.getModel().toString();
    	// Requires a numeric TL1 version string; a NumberFormatException here is thrown before the
    	// try block and reaches the caller.
    	v_swVersion = Double.parseDouble(ne.getProductSupport().getTl1Ver());
        // Erates count as on when they are set and not NONE, which selects the "erates" rather
        // than the "no_erates" node.
        isErates = ne.getSystemParams().getErates() != null && !ne.getSystemParams().getErates().equals(Erates.NONE);
        v_MLUsCount = ne.getMLUsCount();
        String totalRate="";
        // With no total rate the string stays empty, and getHslPath then drops the TotalRateType
        // name filter.
        if (ne.getSystemParams().getTotalRate() != null){
        	totalRate = ne.getSystemParams().getTotalRate().toString();
        }
        v_totalRateType = totalRate;
    	xmlTag = device;
    	loadXMLdoc(MODEL_DEVICE_HSL_FILE);
    	if (doc==null){
    		return null;
    	}
    	sErates = ERATES_NODE;
  	  	if (!isErates){
  	  		sErates = NO_ERATES_NODE;
  	  	}
  	  	// Fallback order: exact MLU count with rate, MLU count 0 with rate, exact count with no
  	  	// rate filter, and finally count 0 with no rate filter.
  	  	String xPath = getHslPath(v_neType, v_swVersion, v_MLUsCount, v_totalRateType);
        try{
    	 	String value = xmlParser.XPathResult(xPath);
    	 	if (value == null){
    	 		xPath = getHslPath(v_neType, v_swVersion, 0, v_totalRateType);
    	 		value = xmlParser.XPathResult(xPath);    		
    	 		if (value == null){
    	 			xPath = getHslPath(v_neType, v_swVersion, v_MLUsCount, "");
    	 			value = xmlParser.XPathResult(xPath);
    	 			if (value == null){
    	    			xPath = getHslPath(v_neType, v_swVersion, 0, "");
    	    			value = xmlParser.XPathResult(xPath);    	    			
    	    		}
    	 		}
    	    }
    	    return value;
	  	} catch (Exception e) {
	        DebugUtil.println(e.getStackTrace());
	        return null;
	    }
    }

    private String getHslPath(String type, Double version, int usCount, String rateType){
    	String attTotal = "[@"+NAME+"='"+rateType+"']";
    	if ("".equals(rateType)){
    		attTotal = "";
    	}
    	return 	"//"+NE_TYPE+"[@"+NAME+"='"+type+"']/"+SW_VERSION+
    			"[@"+NAME+"<='"+version+"']/"+sErates+"/"+MLUS_COUNT+
    			"[@"+NAME+"='"+usCount+"']/"+TOTAL_RATE_TYPEs+attTotal+"/"+xmlTag;
    }
    
    /**
     * Like getHslPath but without the MLU-count and total-rate levels, and looked up with a single
     * attempt.
     */
    private String getEthernetPath(String type, Double version){
    	return 	"//"+NE_TYPE+"[@"+NAME+"='"+type+"']/"+SW_VERSION+
    			"[@"+NAME+"<='"+version+"']/"+sErates+"/"+xmlTag;
    }
    
    private String getForceModePath(Double version, String mode, String cktType){
    	String sAttType = "[@"+NAME+"='"+cktType+"']";
    	// The fallback calls pass "" to drop the CKTType name filter.
    	if (cktType == ""){
    		sAttType = "";
    	}
    	// Version 0 matches any sw_version element without a version test. Otherwise, for version
    	// 3.0, the path starts //sw_versions[sw_version=3.0], selecting the group whose sw_version
    	// child equals the version.
    	if (version==0){
        	return 	"//"+SW_VERSION+"/"+SPECTRAL_MODE+"[@"+NAME+"='"+mode+"']/"+
        		CKT_TYPE+sAttType+"/"+sErates+"/"+xmlTag;
    	}
    	return  "//"+SW_VERSIONS+"["+SW_VERSION+"="+version+"]/"+SPECTRAL_MODE+"["+"@"+NAME+"='"+mode+"']/"+
        		CKT_TYPE+sAttType+"/"+sErates+"/"+xmlTag;
    }

    /**
     * Only model, version and erates are used here; the MLU and rate fields keep whatever the last
     * HSL lookup stored.
     */
    public synchronized String getEthernetParams(String device, MetaLightNE ne) {
    	v_neType = ne.getModel().toString();
    	v_swVersion = Double.parseDouble(ne.getProductSupport().getTl1Ver());
        isErates = ne.getSystemParams().getErates() != null && !ne.getSystemParams().getErates().equals(Erates.NONE);
    	xmlTag = device;
    	loadXMLdoc(MODEL_DEVICE_ETHERNET_FILE);
    	if (doc==null){
    		return null;
    	}
    	sErates = ERATES_NODE;
  	  	if (!isErates){
  	  		sErates = NO_ERATES_NODE;
  	  	}
  	  	String xPath = getEthernetPath(v_neType, v_swVersion);
        try{
    	 	String value = xmlParser.XPathResult(xPath);
    	    return value;
	  	} catch (Exception e) {
	        DebugUtil.println(e.getStackTrace());
	        return null;
	    }
    }
    
    /**
     * Takes its inputs from the arguments rather than from an element; version must parse as a
     * double.
     */
    public synchronized String getForceModemRateParams(SpectralMode mode, boolean isAllowErate, CKTType cktType, String version, String device) {
    	v_swVersion = Double.parseDouble(version);
        isErates = isAllowErate;
    	xmlTag = device;
    	v_SpectralMode = mode.toString();
    	v_CktType = cktType.toString();
    	loadXMLdoc(MODEL_DEVICE_MODEM_RATE_FILE);
    	if (doc==null){
    		return null;
    	}
    	sErates = ERATES_NODE;
  	  	if (!isErates){
    		sErates = NO_ERATES_NODE;
  	  	}
  	  	String xPath = getForceModePath(v_swVersion, v_SpectralMode, v_CktType);
        try{
    	 	String value = xmlParser.XPathResult(xPath);
    	 	// First retry drops the circuit-type filter while keeping the exact version.
    	 	if (value==null){
    	 		xPath = getForceModePath(v_swVersion, v_SpectralMode, "");
    	 		value = xmlParser.XPathResult(xPath);
    	 	}
    	 	if (value==null){
    	 		// Last retry ignores the version as well, via the 0.0 branch of getForceModePath.
    	 		xPath = getForceModePath(0.0, v_SpectralMode, "");
    	 		value = xmlParser.XPathResult(xPath);
    	 	}
    	    return value;
	  	} catch (Exception e) {
	        DebugUtil.println(e.getStackTrace());
	        return null;
	    }
    }
}
