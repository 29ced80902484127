/*
 * Loads the class and limit mask XML configuration and answers lookups about regions and the PSD
 * shapes each region lists. The constructor first reads the named US0 mask types and then walks
 * every region and its shapes, building one DMTClassLimitMaskXml per region and shape. These
 * entries go into two static maps shared by every instance: one keyed "region/shape" and one from
 * region to its shapes, while the region names go into this instance's own list. getProfiles and
 * getUS0Mask do not use the maps; they query the parsed document by XPath on each call. Each later
 * load puts entries over earlier ones and clears nothing first.
 */
package com.talnoTec.util;

import com.dalmetro.util.XmlParser;
import com.talnoTec.version.ProductSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DMTClassLimitMaskUtil {
	
	///Tags
	private static final String CLASS_MASKS = "classMasks";
	private static final String REGION = "region";
	private static final String TL1_CLASS_MASK = "tl1classMask";
	private static final String PSDSHAPE = "psdshape";
	private static final String PROFILES = "profiles";
	private static final String VALUE = "value";
	private static final String TL1_LIMIT_MASK = "tl1LimitMask";
	private static final String US0_USE = "US0Use";
	private static final String US0_STATE = "US0State";
	private static final String US0_MASK = "US0Mask";
	private static final String US0_MASK_TYPES = "US0MaskTypes";
	private static final String TYPE = "type";
	private static final String NAME = "name";
	private static final String LIMIT_MASK_PRESENTED_NAME = "presentedName";
	private static final String TL1_VERSION = "tl1Version";
	
	
	/**
	 * Relative path built with the platform separator, such as config/dmtClassLimitMask.xml where
	 * the separator is '/'.
	 */
	private static final String FILE_NAME = "config" +File.separator+ 	"dmtClassLimitMask.xml";
	/**
	 * Parser over FILE_NAME, created in the constructor and kept for the XPath queries in
	 * getProfiles and getUS0Mask.
	 */
	private XmlParser xmlParser;
	
	///For getting DMTClassLimitMaskXml instace when it is necessary
	private static Map<String, DMTClassLimitMaskXml> mapClassMask = new TreeMap<>();
	
	/**
	 * Named US0 mask types from the file, each type's name attribute mapped to the text of its
	 * child elements; this must be filled before loadXml reads it.
	 */
	private static Map<String, List<String>> us0MaskTypesMap = new TreeMap<>();
	/**
	 * Region name to its shapes in document order; it is a HashMap, so regions are visited in no
	 * fixed order.
	 */
	private static Map<String, List<DMTClassLimitMaskXml>> standardsMap = new HashMap<>();
	
	/**
	 * Region names in document order, one per region element; unlike the two maps, this list
	 * belongs to the instance.
	 */
	private List<String> classMaskList = new ArrayList<>();
	
	public DMTClassLimitMaskUtil(){	
		
		
		// Exceptions are printed and not rethrown, so the object is still built and holds whatever
		// was loaded before the failure.
		try {
			xmlParser = new XmlParser(FILE_NAME);
			// The type map must be filled before loadXml, which replaces a single US0 mask value
			// by that type's list.
			loadUS0MaskTypes();
			loadXml();
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	///Get class mask node root
	private String getClassMaskPath(){
		return "//" + CLASS_MASKS;
	}
	
	private String getStandartPath(String classMask){
		// For region "R1" this gives //classMasks//region[@name='R1']; the shape paths below
		// append a psdshape step carrying the shape's name.
		return getClassMaskPath() + "//"+ REGION +  "[@" + NAME +  "='" + classMask + "']";
	}
	
	private String getUS0MaskPath(String classMask, String standart){
		return getStandartPath(classMask) + "//"+ PSDSHAPE +  "[@" + NAME +  "='" + standart + "']" + "//"+ US0_MASK;
	}
	
	private String getProfilesPath(String classMask, String standart){
		return getStandartPath(classMask) + "//"+ PSDSHAPE +  "[@" + NAME +  "='" + standart + "']" + "//"+ PROFILES;
		
	}
	
	private String getUS0MaskTypesPath(String type){
		return "//" + US0_MASK_TYPES + "//" +  TYPE + "[@" + NAME +  "='" + type + "']";
	}
	private String getUS0MaskTypesPath(){
		return "//" + US0_MASK_TYPES;
	}
	
	/**
	 * Builds one entry per shape element whose parent is the region being read, and records the
	 * region's shape list and name even when that list is empty.
	 */
	private void loadXml(){	    
		
	    // Every region element in the document, wherever it sits.
	    NodeList list = xmlParser.getNodesByTagName(REGION);
	    if (list == null) {
	      return;
	    }
	    for (int i = 0; i < list.getLength(); i++) {	    	
	    	//root like classMask
	      Node node = list.item(i);
	      if (node == null) {
	        continue;
	      }
	      String region = xmlParser.getAttribute(node, NAME);
	      // The region's tl1classMask text is copied into each of that region's shape entries.
	      String tl1ClassMask = xmlParser.getTagValueByName(node, TL1_CLASS_MASK);
	      // This lists every psdshape in the whole document, not just this region's; the
	      // parent-name check below keeps only those directly under this region.
	      NodeList standartNodeList = xmlParser.getNodesByTagName(PSDSHAPE);
	      if (standartNodeList == null) {
	        continue;
	      }
	      List<DMTClassLimitMaskXml> standardList = new ArrayList<>();
	      for (int j = 0; j < standartNodeList.getLength(); j++) {
	        Node standardNode = standartNodeList.item(j);
	        if (standardNode.getNodeType() !=  Node.ELEMENT_NODE) {
	          continue;
	        }
	        String standard = xmlParser.getAttribute(standardNode, NAME);
	        String parentClassMask =  xmlParser.getAttribute(standardNode.getParentNode(), NAME);
	        String limitMaskPresentedName = xmlParser.getAttribute(standardNode, LIMIT_MASK_PRESENTED_NAME);
	        // A shape whose parent element is a different region, or no region at all, is skipped
	        // here.
	        if(!region.equals(parentClassMask)){
	        	continue;
	        }
	        
	        
	        String useUS0 = xmlParser.getTagValueByName(standardNode, US0_USE);
	        String tl1LimitMask = xmlParser.getTagValueByName(standardNode, TL1_LIMIT_MASK);
	        String stateUS0 = xmlParser.getTagValueByName(standardNode, US0_STATE);
	        String tl1Version = xmlParser.getTagValueByName(standardNode, TL1_VERSION);
	        
	        // Profiles are the element children of the profiles node, parsed as integers; for
	        // <value>3</value><value>x</value> the list is [3], and the failure for x is printed.
	        List<Integer> profiles = new ArrayList<>();
	        Node profilesNode = xmlParser.getNode(standardNode, PROFILES);
	        if(profilesNode != null && profilesNode.getFirstChild() != null){
	        	NodeList valuesList = profilesNode.getChildNodes();
	        	for(int k = 0; k < valuesList.getLength(); k++){
	        		Node profileNode = valuesList.item(k);
	        		if(profileNode == null 
	        				|| 
	        				 profileNode.getNodeType() != Node.ELEMENT_NODE
	        				||
	        				profileNode.getFirstChild() == null
	        				){
	        			continue;
	        		}
	        		String value = profileNode.getFirstChild().getNodeValue();
	        		if(value == null){
	        			continue;
	        		}
	        		try{
	        			int profile = Integer.parseInt(value);
	        			profiles.add(profile);
	        		}catch(RuntimeException e){
	        			e.printStackTrace();
	        			continue;
	        		}
	        	}
	        }
	        // US0 mask values are the text of each element child of US0Mask, kept as strings.
	        List<String> maskType = new ArrayList<>();
	        Node maskNode = xmlParser.getNode(standardNode, US0_MASK);
	        if(maskNode != null && maskNode.getFirstChild() != null){
	        	NodeList valuesList = maskNode.getChildNodes();
	        	for(int k = 0; k < valuesList.getLength(); k++){
	        		Node typeNode = valuesList.item(k);
	        		if(typeNode == null 
	        				|| 
	        				 typeNode.getNodeType() != Node.ELEMENT_NODE
	        				||
	        				typeNode.getFirstChild() == null
	        				){
	        			continue;
	        		}	        	
	        		String value = typeNode.getFirstChild().getNodeValue();	        	
	        		if(value == null){
	        			continue;
	        		}
	        		maskType.add(value);
	        	}
	        }
	        
	        List<String> maskList;
	        // Exactly one value is taken as a type name and replaced by its list from
	        // us0MaskTypesMap if that type is known; otherwise the values are used as they are.
	        if(maskType.size() != 1 || !us0MaskTypesMap.containsKey(maskType.get(0))){
	        	maskList = maskType;
	        }else{
	        	// The list stored is the same object held in us0MaskTypesMap, so every shape
	        	// naming that type shares it.
	        	maskList = us0MaskTypesMap.get(maskType.get(0));
	        }
	        
	        
	        DMTClassLimitMaskXml classLimitMaskXml = new DMTClassLimitMaskXml(region, standard);
	        classLimitMaskXml.setPresentedName(limitMaskPresentedName);
	        classLimitMaskXml.setProfiles(profiles);
	        classLimitMaskXml.setTl1ClassMask(tl1ClassMask);
	        classLimitMaskXml.setUs0Mask(maskList);
	        classLimitMaskXml.setTl1Version(tl1Version);
	        
	        // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing
	        // US0Use leaves useUS0 false.
	        try{
	        	boolean use = Boolean.parseBoolean(useUS0);
	        	classLimitMaskXml.setUseUS0(use);
	        }catch(Exception e){
	        	e.printStackTrace();	        	
	        }
	        // A missing or non-numeric tl1LimitMask throws, is printed, and leaves the entry's
	        // limit at 0.
	        try{
	        	int limit = Integer.parseInt(tl1LimitMask);
	        	classLimitMaskXml.setTl1LimitMask(limit);
	        }catch(Exception e){
	        	e.printStackTrace();	        	
	        }
	        
	        
	        // As with US0Use, a missing US0State gives false.
	        try{
	        	boolean state = Boolean.parseBoolean(stateUS0);
	        	classLimitMaskXml.setUS0State(state);
	        }catch(Exception e){
	        	e.printStackTrace();	    
	        	classLimitMaskXml.setUS0State(true);
	        }
	      
	        
	        // The key is the region and the shape name, so a shape listed under several regions
	        // keeps an entry for each.
	        mapClassMask.put(getMapKey(region, standard), classLimitMaskXml);
	        standardList.add(classLimitMaskXml);
	        
	      }//standard nodes	      
	      // A region name seen twice replaces its earlier shape list here but is added to
	      // classMaskList again.
	      standardsMap.put(region, standardList);
	      classMaskList.add(region);
	    }
	}
	
	
	/**
	 * A region that does not declare the shape (none is selected while the dialog moves from one
	 * region radio to another) finds it by the shape alone.
	 */
	public DMTClassLimitMaskXml getClassLimitMaskXml(String classMask, String standard){
		String key = getMapKey(classMask, standard);
		return mapClassMask.containsKey(key) ? mapClassMask.get(key) : getClassLimitMaskXml(standard);		
	}
	
	
	/**
	 * Finds the entry for the shape in any region; where several regions declare it, the first
	 * in key order.
	 */
	public DMTClassLimitMaskXml getClassLimitMaskXml(String psdShape){
	  
	   
		// The TreeMap gives values in key order, so with keys "A/S" and "B/S" the entry for region
		// A is returned.
		Iterator<DMTClassLimitMaskXml> iterator = mapClassMask.values().iterator();
		while(iterator.hasNext()){
			DMTClassLimitMaskXml limitClassMask = iterator.next();
			if(limitClassMask.getStandard().equals(psdShape)){
				return limitClassMask;
			}
		}
		// Null when no region lists the shape.
		return null;
	   
	}
	
	/**
	 * The region and the standard name together, so a shape listed under several regions keeps
	 * an entry for each.
	 */
	private String getMapKey(String classMask, String standard){
		// For region "R1" and shape "S2" the key is "R1/S2".
		return classMask + "/" + standard;
	}
	
	/**
	 * Reads the profiles of one region's shape straight from the document rather than from the
	 * loaded entries.
	 */
	public List<Integer> getProfiles(String classMask, String standart){
		List<Integer> list = new ArrayList<>();
		
		String xPath = getProfilesPath(classMask, standart);
		// Asks the parser for the value children under the profiles path; a null result gives an
		// empty list.
		NodeList maskList = xmlParser.getChildrenByPathResult(xPath, VALUE);
		if (maskList == null) {
		      return list;
		}
		for (int i = 0; i < maskList.getLength(); i++) {
			Node node = maskList.item(i);
			if(node == null || node.getFirstChild() == null){
				continue;
			}	        	
        	String value = node.getFirstChild().getNodeValue();
        	if(value == null){
        		continue;
        	}
        		// A non-numeric value is printed and skipped, so "4", "a", "7" give [4, 7].
        		try{
        			int profile = Integer.parseInt(value);
        			list.add(profile);
        		}catch(RuntimeException e){
        			e.printStackTrace();
        			continue;
        		}			
		}
		return list;
	}
	
	/**
	 * Maps each type element's name attribute to its element children's text; a later type with
	 * the same name replaces the earlier one, and a type with no values maps to an empty list.
	 */
	private void loadUS0MaskTypes(){
	    
		
	    // Every type element in the document, wherever it sits.
	    NodeList typesList = xmlParser.getNodesByTagName(TYPE);
	    if (typesList == null) {
	      return;
	    }
	    
	    for(int i = 0; i < typesList.getLength(); i++){
	    	Node node = typesList.item(i);
	  	    if (node == null || node.getNodeType() != Node.ELEMENT_NODE) {
	  	      continue;
	  	    }
	  	    NodeList valuesList = node.getChildNodes();
	  	    String typeName = xmlParser.getAttribute(node, NAME);
	  	    List<String> list = new ArrayList<>();
	  	    for(int k = 0; k < valuesList.getLength(); k++){
	  	    	Node typeNode = valuesList.item(k);
	  	    	if(typeNode == null 
	        			|| 
	        			 typeNode.getNodeType() != Node.ELEMENT_NODE
	        			||
	        			typeNode.getFirstChild() == null
	        			){
	        		continue;
	        	}	        	
	        	String value = typeNode.getFirstChild().getNodeValue();	        	
	        	if(value == null){
	        		continue;
	        	}
	        	list.add(value);
	  	    }
	  	    us0MaskTypesMap.put(typeName, list);
	    }
	    
	}
	
	/**
	 * Reads a type's values straight from the document under //US0MaskTypes, not from
	 * us0MaskTypesMap.
	 */
	public List<String> getUS0Mask(String type){
		List<String> list = new ArrayList<>();
		
		String xPath = getUS0MaskTypesPath(type);
		NodeList maskList = xmlParser.getChildrenByPathResult(xPath, VALUE);
		// When the parser returns null, the type name stands for itself, so an undefined type "T"
		// gives ["T"]; an empty result instead gives an empty list.
		if (maskList == null) {
		     //Some mask can be without value
			  list.add(type);
		      return list;
		}
		for (int i = 0; i < maskList.getLength(); i++) {
			Node node = maskList.item(i);
			if(node == null || node.getFirstChild() == null){
				continue;
			}	        	
        	String value = node.getFirstChild().getNodeValue();
        	if(value == null){
        		continue;
        	}
        	list.add(value);									
            					
		}
		return list;
	}
	
	/**
	 * Returns this instance's list itself, not a copy, so a caller's change to it alters later
	 * results.
	 */
	public List<String> getClassMasks(){
		return classMaskList;
	}
	
	/**
	 * Null for an unknown region; otherwise the region's shape names in document order, keeping
	 * only those whose tl1Version ProductSupport.isTl1VerSupportandUp accepts for tl1Ver. A shape
	 * with no tl1Version, or a non-numeric one, is checked as 7.13.
	 */
	public List<String> getStandards(String classMask, String tl1Ver){
		List<DMTClassLimitMaskXml> list = standardsMap.get(classMask);
		if(list != null){
			List<String> standartsList = new ArrayList<>();
			for(DMTClassLimitMaskXml classLimitMaskXml : list){
				if(ProductSupport.isTl1VerSupportandUp(tl1Ver, classLimitMaskXml.getTl1Version())){
					standartsList.add(classLimitMaskXml.getStandard());
				}
			}
			return standartsList;
		}else{
			return null;
		}
	}
	
	
	/**
	 * Returns the first non-empty presented name among entries for the shape in any region, or
	 * null when none has one. Because standardsMap is a HashMap, which name wins is not fixed when
	 * regions give different names.
	 */
	public String getPresentedLimitName(String standard){
		Iterator<List<DMTClassLimitMaskXml>> iterator =  standardsMap.values().iterator();
		while(iterator.hasNext()){
			List<DMTClassLimitMaskXml> listLimitClassMask = iterator.next();
			if(listLimitClassMask == null ||
					listLimitClassMask.size() <= 0){
				continue;
			}
			
			for(DMTClassLimitMaskXml classLimitMaskXml : listLimitClassMask){
				String tempShape = classLimitMaskXml.getStandard();
				if(tempShape.equals(standard)){
					String presentedName = classLimitMaskXml.getPresentedName();
					if(presentedName != null && !"".equals(presentedName)){
						return presentedName;
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * mapClassMask keeps one entry per region and shape, so this returns each region that lists
	 * the shape.
	 */
	public List<String> getClassMaskByStandard(String standard){
		List<String> classMaskList = new ArrayList<>();
		// Values come in key order, so regions are returned in the sorted order of their
		// "region/shape" keys.
		Iterator<DMTClassLimitMaskXml> iterator = mapClassMask.values().iterator();
		while(iterator.hasNext()){
			DMTClassLimitMaskXml limitClassMask = iterator.next();
			if(limitClassMask.getStandard().equals(standard)){
				classMaskList.add(limitClassMask.getClassMask());
			}
		}
		return classMaskList;
	}
	
	/**
	 * Builds one instance, which reads the file and fills the maps.
	 */
	public static void main(String args[]){
		new DMTClassLimitMaskUtil();
	}
}
