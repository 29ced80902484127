package com.belreNex.util;

import com.dalmetro.util.MetaAssistPath;
import com.dalmetro.util.XmlParser;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.CKTType;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.SpectralMode;

import java.io.Serializable;

import org.w3c.dom.Document;

/**
 * XML parser for verification parameter for each Card
 */
public class XMLVerParamsUtil implements Serializable
{



    //-------
    // Fields
    //-------

    /** Parameter files */
    private static final String MODEL_DEVICE_HSL_FILE = MetaAssistPath.getAbsoulutePath("config/HslParamsXML.xml");
    private static final String MODEL_DEVICE_ETHERNET_FILE = MetaAssistPath.getAbsoulutePath("config/EthernetParamsXML.xml");
    private static final String MODEL_DEVICE_MODEM_RATE_FILE = MetaAssistPath.getAbsoulutePath("config/ForceModemRateXML.xml");
    /** The software version of Attached ML  */
    private Double v_swVersion;
    /** Model type of Attached ML */
    private String v_neType;
    /** spectralMode type of Attached ML */
    private String v_SpectralMode;
    /** CKTType version of Attached ML */
    private String v_CktType;
    // does attached NE supose Erates
    private boolean isErates;
    // atth MLUsCount info
    private int v_MLUsCount;
    // attch total data rate
    private String v_totalRateType;
    // card that had to check it's parameter;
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

    private static XMLVerParamsUtil instance;

    /**
     * Lazy creation; synchronized like the lookups, which share the instance fields.
     */
    public static synchronized XMLVerParamsUtil getInstance(){
        if( instance == null )
            instance = new XMLVerParamsUtil();
        return instance;
    }


    /**
     * On failure doc keeps its earlier value, so a failed load may be taken for a loaded document.
     */
    private void loadXMLdoc( String file_name){
     try{
        xmlParser = new XmlParser( file_name );
        doc = xmlParser.getDocument();
    } catch (Exception e1) {
      e1.printStackTrace();
    }

    }


    /**
    * The method   return verification file(XPath) for Attached NE
    * after isErates  flag is checked.
    */
   public synchronized String getHSLparams(String device, MetaLightNE ne){

        /** The Attached Device Type. */
        v_neType = ne.getModel().toString();
                /** Attached Software Version number of Attached ML    */
        v_swVersion = Double.parseDouble( ne.getProductSupport().getTl1Ver() );
        // The 'Rate Mode' of Attached ML
        isErates = (ne.getSystemParams().getErates() != null &&
                      !ne.getSystemParams().getErates().equals(Erates.NONE));

        v_MLUsCount = ne.getMLUsCount() ;

        String totalRate="";
        if( ne.getSystemParams().getTotalRate() != null )
                totalRate = ne.getSystemParams().getTotalRate().toString();

        v_totalRateType = totalRate;

        xmlTag = device;
        loadXMLdoc( MODEL_DEVICE_HSL_FILE );

        if( doc == null)
                return null;


        // Selects the erates or no_erates branch of every path, so it must be set before any path
        // is built.
        sErates = ERATES_NODE;
        if( !isErates ){
            sErates = NO_ERATES_NODE;
        }

        // get XPath by av attr rate.
        String xPath = getHslPath(v_neType, v_swVersion, v_MLUsCount, v_totalRateType );

        String value = null;
        try{
        value = xmlParser.XPathResult(xPath);

        // Fallback order: exact MLU count and rate, then count 0 with the rate, then the exact
        // count with no rate filter, then count 0 with no rate filter.
        if(value == null){
            // if null - retry with MLUsCount attribute 0
            xPath = getHslPath(v_neType, v_swVersion, 0, v_totalRateType );
            value = xmlParser.XPathResult(xPath);

            if(value == null){
                // if null - means that attr of totalRate node does not set, get xPath Again
                xPath = getHslPath(v_neType, v_swVersion, v_MLUsCount, "" );
                value = xmlParser.XPathResult(xPath);

                if( value == null){
                    xPath = getHslPath(v_neType, v_swVersion, 0, "" );
                    value = xmlParser.XPathResult(xPath);
                }
            }
        }
        } catch (Exception e) {
            DebugUtil.println(e.getStackTrace());
            return null;
        }
        return value;
  }



   private String getHslPath(String type, Double version, int usCount, String rateType){

      // An empty rateType drops the name filter so any TotalRateType child matches.
      String attTotal = "[@"+ NAME +"='"+ rateType+"']";
      if("".equals(rateType))
       attTotal = "";

        // The version test compares the name attribute as text against the double, e.g. "<='4.0'".
        return "//"+NE_TYPE+"[@"+ NAME +"='"+ type +"']/"+SW_VERSION+
                        "["+ "@"+ NAME +"<='"+version+"']/" +
                         sErates +"/"+MLUS_COUNT+"[@"+ NAME +"='"+usCount+"']/"+TOTAL_RATE_TYPEs+attTotal+"/"+ xmlTag;

    }


   private String getEthernetPath(String type, Double version){
 
        return "//"+NE_TYPE+"[@"+ NAME +"='"+ type +"']/"+SW_VERSION+
                        "["+ "@"+ NAME +"<='"+version+"']/" +
                         sErates +"/"+  xmlTag;

    }

   private String getForceModePath(Double version, String mode, String cktType){

      String sAttType = "[@"+ NAME +"='"+ cktType +"']";
      // Reference comparison: only a literal "" drops the filter; any other empty string keeps an
      // empty name test.
      if(cktType == "" )
           sAttType = "";

      // Version 0 is the generic fallback and uses the sw_version path without the sw_versions
      // predicate.
      if(version == 0)
              return "//"+SW_VERSION+"/"+SPECTRAL_MODE+"[@"+NAME+"='"+mode+"']/"+CKT_TYPE+sAttType+
                                "/"+ sErates +"/"+ xmlTag;
      else
          return "//"+SW_VERSIONS+"[sw_version="+version+"]/"+SPECTRAL_MODE+"["+ "@"+NAME +"='"+mode+"']/"+CKT_TYPE+sAttType+
                                "/"+ sErates +"/"+ xmlTag;

    }


   /**
    * The method return verification file(XPath) for Attached NE
    * after isErates  flag is checked.
    */
   public synchronized String getEthernetParams( String device, MetaLightNE ne){

        /** The Attached Device Type. */
        v_neType = ne.getModel().toString();
                /** Attached Software Version number of Attached ML    */
        v_swVersion = Double.parseDouble( ne.getProductSupport().getTl1Ver() );
        // The 'Rate Mode' of Attached ML
        isErates = (ne.getSystemParams().getErates() != null &&
                      !ne.getSystemParams().getErates().equals(Erates.NONE));


        xmlTag = device;
        loadXMLdoc( MODEL_DEVICE_ETHERNET_FILE );

        if( doc == null)
                return null;


        sErates = ERATES_NODE;
        if( !isErates ){
            sErates = NO_ERATES_NODE;
        }

        // get XPath by av attr rate.
        String xPath = getEthernetPath(v_neType, v_swVersion);
        String value = null;
        try{
        value = xmlParser.XPathResult(xPath);
        } catch (Exception e) {
            DebugUtil.println(e.getStackTrace());
            return null;
        }

        return value;
  }


   public synchronized String getForceModemRateParams(SpectralMode mode, boolean isAllowErate,
                                                     CKTType cktType, String version, String device ){

     v_swVersion = Double.parseDouble( version );
     isErates = isAllowErate;
     xmlTag = device;
     v_SpectralMode = mode.toString();
     v_CktType = cktType.toString();

     loadXMLdoc( MODEL_DEVICE_MODEM_RATE_FILE );

        if( doc == null)
                return null;


        sErates = ERATES_NODE;
        if( !isErates ){
            sErates = NO_ERATES_NODE;
        }

        // get XPath by av attr rate.
        String xPath = getForceModePath(v_swVersion, v_SpectralMode, v_CktType);
        String value = null;
        try{
        value = xmlParser.XPathResult(xPath);

        // First retry drops the circuit type filter, then also drops the version.
        if(value == null){
            xPath =  getForceModePath(v_swVersion, v_SpectralMode, "" );
            value = xmlParser.XPathResult(xPath);
        }
        if(value == null){
            xPath =  getForceModePath(0d, v_SpectralMode, "" );
            value = xmlParser.XPathResult(xPath);
        }

        } catch (Exception e) {
            DebugUtil.println(e.getStackTrace());
            return null;
        }

        return value;
  }









    

}
