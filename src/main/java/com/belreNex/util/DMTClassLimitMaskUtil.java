/*
 * Reads the class-mask configuration file and answers lookups about regions and the PSD shapes
 * each region declares. The constructor loads the named US0 mask types before the regions, because
 * loadXml replaces a shape's single mask value with the matching type list from us0MaskTypesMap.
 * Each shape becomes a DMTClassLimitMaskXml, stored in mapClassMask under its region/shape key and
 * in the list standardsMap keeps for its region. Those three maps are static, so every instance
 * that loads puts its entries into the same shared maps, while classMaskList belongs to one
 * instance. getProfiles and getUS0Mask query the file again through XPath rather than reading the
 * cached entries.
 */
package com.belreNex.util;

import com.dalmetro.util.XmlParser;
import com.belreNex.version.ProductSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DMTClassLimitMaskUtil {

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

	private static final String FILE_NAME = "config"+File.separator+"dmtClassLimitMask.xml";

	/**
	 * Set only in the constructor; if creating the parser throws, the field stays null and the
	 * error is only printed.
	 */
	private XmlParser xmlParser;
	/**
	 * Keyed by region and standard name (see getMapKey), so two regions that declare the same
	 * psdshape name keep an entry each.
	 */
	private static Map<String, DMTClassLimitMaskXml> mapClassMask=new TreeMap<String, DMTClassLimitMaskXml>();
	/**
	 * Mask type name mapped to its list of values, filled by loadUS0MaskTypes; a later type with
	 * the same name replaces an earlier one.
	 */
	private static Map<String, List<String>> us0MaskTypesMap=new TreeMap<String, List<String>>();
	/**
	 * Region name mapped to its shapes in file order; getStandards and getPresentedLimitName read
	 * it.
	 */
	private static Map<String, List<DMTClassLimitMaskXml>> standardsMap=new HashMap<String, List<DMTClassLimitMaskXml>>();
	/**
	 * Region names in the order loadXml meets them; kept per instance, unlike the static maps.
	 */
	private List<String> classMaskList=new ArrayList<String>();

	public DMTClassLimitMaskUtil() {
		try {
			xmlParser=new XmlParser(FILE_NAME);
			loadUS0MaskTypes();
			loadXml();
		}
		catch (Exception e) {
			// The failure is printed and swallowed, so the object can exist with some or none of
			// the maps filled.
			e.printStackTrace();
		}
	}

	private String getClassMaskPath(){
		return "//"+CLASS_MASKS;
	}

	private String getStandartPath(String classMask){
		return "//"+CLASS_MASKS+"//"+REGION+"[@name='"+classMask+"']";
	}

	private String getUS0MaskPath(String classMask,String standart){
		return "//"+CLASS_MASKS+"//"+REGION+"[@name='"+classMask+"']"+"//"+PSDSHAPE+"["+"@"+NAME+"='"+standart+"']"+"//"+US0_MASK;
	}

	private String getProfilesPath(String classMask,String standart){
		return "//"+CLASS_MASKS+"//"+REGION+"[@name='"+classMask+"']"+"//"+PSDSHAPE+"["+"@"+NAME+"='"+standart+"']"+"//"+PROFILES;
	}

	/**
	 * Selects the type element with the given name under US0MaskTypes; getUS0Mask reads its value
	 * children.
	 */
	private String getUS0MaskTypesPath(String type){
		return "//"+US0_MASK_TYPES+"//"+TYPE+"[@name='"+type+"']";
	}

	private String getUS0MaskTypesPath(){
		return "//"+US0_MASK_TYPES;
	}

	private void loadXml() {
		// Every region element in the document, at any depth.
		NodeList list=xmlParser.getNodesByTagName(REGION);
		if (list!= null){
			//get class masks
			for (int i = 0; i < list.getLength(); i++) {
				Node node=list.item(i);
				if (node != null){
					String region=xmlParser.getAttribute(node, NAME);
					String tl1ClassMask=xmlParser.getTagValueByName(node, TL1_CLASS_MASK);
					//get standarts
					NodeList standartNodeList=xmlParser.getNodesByTagName(PSDSHAPE);
					if (standartNodeList != null ){
						// Created for each region and stored even when no shape matches, so a
						// region without shapes maps to an empty list.
						List<DMTClassLimitMaskXml> standardList=new ArrayList<>();
						for (int j = 0; j < standartNodeList.getLength(); j++) {
							Node standardNode=standartNodeList.item(j);
							if (standardNode.getNodeType() == Node.ELEMENT_NODE){
								String standard=xmlParser.getAttribute(standardNode, NAME);
								String parentClassMask=xmlParser.getAttribute(standardNode.getParentNode(), NAME);	
								String limitMaskPresentedName=xmlParser.getAttribute(standardNode, LIMIT_MASK_PRESENTED_NAME);	
								if (region.equals(parentClassMask)){
									String useUS0=xmlParser.getTagValueByName(standardNode, US0_USE);
									String tl1LimitMask=xmlParser.getTagValueByName(standardNode, TL1_LIMIT_MASK);
									String stateUS0=xmlParser.getTagValueByName(standardNode, US0_STATE);
									String tl1Version=xmlParser.getTagValueByName(standardNode, TL1_VERSION);
									//get profiles
									List<Integer> profiles=new ArrayList<>();
									Node profilesNode=xmlParser.getNode(standardNode, PROFILES);
									// Every element child of profiles with text counts, whatever
									// its tag; text that Integer.parseInt rejects, such as "8a",
									// is printed and skipped, and the other numbers are kept.
									if (profilesNode != null && profilesNode.getFirstChild() != null){
										NodeList valuesList=profilesNode.getChildNodes();
										for (int k = 0; k < valuesList.getLength(); k++) {
											Node profileNode=valuesList.item(k);
											if ( profileNode != null && profileNode.getNodeType() == Node.ELEMENT_NODE){
												if (profileNode.getFirstChild() != null){
													String value=profileNode.getFirstChild().getNodeValue();
													if (value != null){
														try{
															int profile=Integer.parseInt(value);
															profiles.add(profile);
														}
														catch (RuntimeException e) {
															e.printStackTrace();
														}
													}
												}
											}
										}
									}
									//get us0Mask
									List<String> maskType=new ArrayList<String>();
									Node maskNode=xmlParser.getNode(standardNode, US0_MASK);
									// Collects the text of each element child of US0Mask in
									// document order, without parsing it.
									if (maskNode != null && maskNode.getFirstChild() != null){
										NodeList valuesList=maskNode.getChildNodes();
										for (int k = 0; k < valuesList.getLength(); k++) {
											Node typeNode=valuesList.item(k);
											if ( typeNode != null && typeNode.getNodeType() == Node.ELEMENT_NODE){
												if (typeNode.getFirstChild() != null){
													String value=typeNode.getFirstChild().getNodeValue();
													if (value != null){
														maskType.add(value);
													}
												}
											}
										}
									}
									List<String> maskList;
									// A single value is read as a type name and replaced by that
									// type's list when the name is defined. Otherwise the values
									// are used as the literal mask list.
									if (maskType.size() == 1 && us0MaskTypesMap.containsKey(maskType.get(0))){
										// The entry gets the same list object that us0MaskTypesMap
										// holds, so a change made through one shape's getUs0Mask
										// shows in every shape that names the same type.
										maskList=us0MaskTypesMap.get(maskType.get(0));
									}
									else{
										maskList=maskType;
									}
									DMTClassLimitMaskXml classLimitMaskXml=new DMTClassLimitMaskXml(region, standard);
									classLimitMaskXml.setPresentedName(limitMaskPresentedName);
									classLimitMaskXml.setProfiles(profiles);
									classLimitMaskXml.setTl1ClassMask(tl1ClassMask);
									classLimitMaskXml.setUs0Mask(maskList);
									classLimitMaskXml.setTl1Version(tl1Version);
									try{
										// Boolean.parseBoolean does not throw; null or any text
										// other than "true", ignoring case, gives false.
										boolean use=Boolean.parseBoolean(useUS0);
										classLimitMaskXml.setUseUS0(use);
									}
									catch (Exception e) {
										e.printStackTrace();
									}
									try{
										// A missing or non-numeric tl1LimitMask makes parseInt
										// throw, so the entry keeps the int default of 0.
										int limit=Integer.parseInt(tl1LimitMask);
										classLimitMaskXml.setTl1LimitMask(limit);
									}
									catch (Exception e) {
										e.printStackTrace();
									}
									try{
										boolean state=Boolean.parseBoolean(stateUS0);
										classLimitMaskXml.setUS0State(state);
									}
									catch (Exception e) {
										e.printStackTrace();
										classLimitMaskXml.setUS0State(true);
									}
									// A second shape with the same region and name replaces the
									// first here, while standardList keeps both.
									mapClassMask.put(getMapKey(region, standard), classLimitMaskXml);
									standardList.add(classLimitMaskXml);
								}
							}
						}
						// A repeated region name replaces its earlier list in standardsMap, yet
						// classMaskList then holds the name twice.
						standardsMap.put(region, standardList);
						classMaskList.add(region);
					}
				}
			}
		}
	}

	/**
	 * A region that does not declare the shape (none is selected while the dialog moves from one
	 * region radio to another) finds it by the shape alone.
	 */
	public DMTClassLimitMaskXml getClassLimitMaskXml(String classMask,String standard){
		String key=getMapKey(classMask, standard);
		return mapClassMask.containsKey(key) ? mapClassMask.get(key) : getClassLimitMaskXml(standard);
	}

	/**
	 * Finds the entry for the shape in any region; where several regions declare it, the first
	 * in key order.
	 */
	public DMTClassLimitMaskXml getClassLimitMaskXml(String psdShape){
		// Keys sort as region, "/", shape; with keys "A/S" and "B/S", the entry under region A is
		// returned.
		for (DMTClassLimitMaskXml limitClassMask : mapClassMask.values()) {
			if (limitClassMask.getStandard().equals(psdShape))
				return limitClassMask;
		}
		return null;
	}

	/**
	 * The region and the standard name together, so a standard name declared by several regions
	 * keeps an entry for each.
	 */
	private String getMapKey(String classMask,String standard){
		// For region "A" and shape "S1" the key is "A/S1".
		return classMask+"/"+standard;
	}

	/**
	 * Re-reads the file instead of the cached entry: parses each value child under the shape's
	 * profiles element, prints and skips text that is not an integer, and returns an empty list
	 * when the parser gives null.
	 */
	public List<Integer> getProfiles(String classMask,String standart){
		List<Integer> list=new ArrayList<>();
		String xPath=getProfilesPath(classMask, standart);
		NodeList maskList=xmlParser.getChildrenByPathResult(xPath, VALUE);
		if (maskList != null){
			for (int i = 0; i < maskList.getLength(); i++) {
				Node node=maskList.item(i);
				if ( node != null && node.getFirstChild() != null){
					String value=node.getFirstChild().getNodeValue();
					if (value != null){
						try{
							int profile=Integer.parseInt(value);
							list.add(profile);
						}
						catch (RuntimeException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return list;
	}

	private void loadUS0MaskTypes() {
		// Every element named type anywhere in the document, each holding its values as element
		// children.
		NodeList typesList=xmlParser.getNodesByTagName(TYPE);
		if (typesList != null){
			for (int i = 0; i < typesList.getLength(); i++) {
				Node node=typesList.item(i);
				if (node != null && node.getNodeType() == Node.ELEMENT_NODE){
					NodeList valuesList=node.getChildNodes();
					String typeName=xmlParser.getAttribute(node, NAME);
					List<String> list=new ArrayList<String>();
					for (int k = 0; k < valuesList.getLength(); k++) {
						Node typeNode=valuesList.item(k);
						if ( typeNode != null && typeNode.getNodeType() == Node.ELEMENT_NODE){
							if (typeNode.getFirstChild() != null){
								String value=typeNode.getFirstChild().getNodeValue();
								if (value != null){
									list.add(value);
								}
							}
						}
					}
					// Keyed by the type's name attribute; a type with no element children maps to
					// an empty list.
					us0MaskTypesMap.put(typeName, list);
				}
			}
		}
	}

	/**
	 * Reads the type's value children from the file on each call; when the parser returns null for
	 * the path, the type name itself becomes the only element of the result.
	 */
	public List<String> getUS0Mask(String type) {
		List<String> list=new ArrayList<>();
		String xPath=getUS0MaskTypesPath(type);
		NodeList maskList=xmlParser.getChildrenByPathResult(xPath, VALUE);
		if (maskList != null){
			for (int i = 0; i < maskList.getLength(); i++) {
				Node node=maskList.item(i);
				if ( node != null && node.getFirstChild() != null){
					String value=node.getFirstChild().getNodeValue();
					if (value != null){
						list.add(value);
					}
				}
			}
		}
		else{
			list.add(type);
		}
		return list;
	}

	/**
	 * Returns this instance's own list, not a copy, so changes made by callers show here.
	 */
	public List<String> getClassMasks() {
		return classMaskList;
	}

	/**
	 * Returns null for an unknown region, but an empty list for a known region whose shapes all
	 * fail the check. Each shape is tested with ProductSupport.isTl1VerSupportandUp against tl1Ver
	 * and its own getTl1Version, which is 7.13 when the shape sets none.
	 */
	public List<String> getStandards(String classMask,String tl1Ver) {
		List<DMTClassLimitMaskXml> list=standardsMap.get(classMask);
		if (list != null){
			List<String> standartsList=new ArrayList<String>();
			for (DMTClassLimitMaskXml classLimitMaskXml : list) {
				if (ProductSupport.isTl1VerSupportandUp(tl1Ver,classLimitMaskXml.getTl1Version()))
					standartsList.add(classLimitMaskXml.getStandard());
			}
			return standartsList;
		}
		
		return null;
	}

	/**
	 * Scans standardsMap, a HashMap, so when several regions give the shape a non-empty presented
	 * name, which one is returned is not specified; empty or missing names are passed over, and
	 * null means none was found.
	 */
	public String getPresentedLimitName(String standard) {
		for(List<DMTClassLimitMaskXml> listLimitClassMask : standardsMap.values()){
			if(listLimitClassMask != null && listLimitClassMask.size() > 0)
				for(DMTClassLimitMaskXml classLimitMaskXml : listLimitClassMask){
					String tempShape = classLimitMaskXml.getStandard();
					if(tempShape.equals(standard)){
						String presentedName = classLimitMaskXml.getPresentedName();
						if(presentedName != null && !"".equals(presentedName))
							return presentedName;
					}
				}
		}
		return null;
	}

	public List<String> getClassMaskByStandard(String standard) {
		// This local list shadows the field of the same name, which stays untouched; regions come
		// in mapClassMask key order, and an unknown shape gives an empty list.
		List<String> classMaskList=new ArrayList<String>();
		for (DMTClassLimitMaskXml limitClassMask : mapClassMask.values()) {
			if (limitClassMask.getStandard().equals(standard))
				classMaskList.add(limitClassMask.getClassMask());
		}
		return classMaskList;
	}

	/**
	 * Only constructs an instance, which loads the file and prints any failure.
	 */
	public static void main(String[] args) {
		new DMTClassLimitMaskUtil();
	}

}
