/*
 * Holds one VLAN classification entry, identified by VLAN ID and port, whose rules field is a
 * string of rule numbers joined by '&'. getProperties maps the VID_SC, PORT_SC and RULES_SC
 * properties to the vid, port and rules fields, and getRefreshCommand builds an RTRV VLAN CS
 * command. The rule-based getters split rules on '&', look each token up in the rule set reached
 * through getIMEFSet().getRuleSet(), and either collect the found rules or join one attribute per
 * found rule, each followed by '&'. getUpdateCommand returns null.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EthBridgeProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * This class contains VLANCS settings
 */
public class VLANCS extends ConfigurableAgentEntity {

	/**
	 * Property-to-field-name map shared by every VLANCS instance; it is built on the first
	 * getProperties call and reused afterwards.
	 */
	private static Map<Property, String> prop;

	private Integer vid;

	private String port;

	/**
	 * Rule numbers joined by '&', such as "3&7"; every rule-based getter below splits this string
	 * and resolves each token separately.
	 */
	private String rules;

	/*
	 * Associate a given property with an agent field name.
	 */
	private static void associateProperty(Map<Property, String> map, Property prop, String field)
			throws NoSuchFieldException {
		map.put(prop, field);
	}

	/**
	 * Only vid is set here; port and rules start as null even though port takes part in equals and
	 * hashCode.
	 */
	VLANCS(MetaLightNE ne, Integer vid) {
		super(null, ne);
		this.vid = vid;
	}
	public Integer getVid() {
		return vid;
	}
	public String getPort (){
		return port;
	}
	/**
	 * @return the rules
	 */
	public String getRules() {
		return rules;
	}
	
	/**
	 * Tokens are resolved with getRule(String) instead of a parsed number, so a non-numeric token
	 * does not throw here; tokens with no matching rule are dropped, and a null or empty rules
	 * string yields an empty list.
	 */
	public List<IRule> getRulesCSList() {
		String rules = getRules();
		List<IRule> rulesList = new ArrayList<>();
		if((rules != null) && !rules.isEmpty()) {
			String[] spliter = rules.split("&");
			for (String string : spliter) {
				IRule rule = ne.getIMEFSet().getRuleSet().getRule(string);
				if(rule != null)
					rulesList.add(rule);
			}
		}
		
		return rulesList;
		}
	
	/**
	 * Appends each found rule's ID, then its description in parentheses when non-empty, then '&',
	 * so any non-empty result ends with '&'; a null or empty rules string gives "".
	 */
	public  String getRulesCS() {
		 String rules = getRules();
		 StringBuilder builder = new StringBuilder();
		 
			if((rules != null) && !rules.isEmpty()) {
				String[] spliter = rules.split("&");
				
				for (String string : spliter) {
					// Integer.parseInt throws NumberFormatException on a non-numeric token, which
					// aborts the whole call rather than skipping that token.
					IRule rule = ne.getIMEFSet().getRuleSet().getRuleByNumber(Integer.parseInt(string));
					if(rule != null) {
						builder.append(((Rule)rule).getRuleId());
						String desc = ((Rule)rule).getDescription(); 
						if((desc != null) && !desc.isEmpty()) {
							builder.append("(");
							builder.append(desc);
							builder.append(")");
						}
						builder.append("&");
					}
				}
				
			}
		 return builder.toString();
	 }
	/**
	 * Same walk as getRulesCS, but each found rule contributes only its vlanaction followed by
	 * '&'.
	 */
	public  String getVlanaction() {
		 String rules = getRules();
		 StringBuilder builder = new StringBuilder();
			if((rules != null) && !rules.isEmpty()) {
				String[] spliter = rules.split("&");
				
				for (String string : spliter) {
					IRule rule = ne.getIMEFSet().getRuleSet().getRuleByNumber(Integer.parseInt(string));
					if(rule != null) {
						builder.append(((Rule)rule).getVlanaction());
						builder.append("&");
					}
				}
			}
		 return builder.toString();
	 }
	
	/**
	 * A null tag VID prints as a single space so each found rule keeps a slot: rules "3&7" where
	 * rule 3 has VID 100 and rule 7 has none gives "100& &"; a token with no rule adds nothing,
	 * shifting later slots.
	 */
	public  String getNewexttagvid() {
		 String rules = getRules();
		 StringBuilder builder = new StringBuilder();
			if((rules != null) && !rules.isEmpty()) {
				String[] spliter = rules.split("&");
				
				for (String string : spliter) {
					IRule rule = ne.getIMEFSet().getRuleSet().getRuleByNumber(Integer.parseInt(string));
					if(rule != null) {
						Integer tagVid = ((Rule)rule).getNewexttagvid();
						builder.append( tagVid == null ? " " : tagVid);
						builder.append("&");
					}
				}
			}
		 return builder.toString();
	 }
	
	public  String getNewinttagvid() {
		 String rules = getRules();
		 StringBuilder builder = new StringBuilder();
			if((rules != null) && !rules.isEmpty()) {
				String[] spliter = rules.split("&");
				
				for (String string : spliter) {
					IRule rule = ne.getIMEFSet().getRuleSet().getRuleByNumber(Integer.parseInt(string));
					if(rule != null) {
						Integer tagVid = ((Rule)rule).getNewinttagvid();
						builder.append( tagVid == null ? " " : tagVid);
						builder.append("&");
					}
				}
			}
		 return builder.toString();
	 }
	
	public  String getNewinttagtype() {
		 String rules = getRules();
		 StringBuilder builder = new StringBuilder();
			if((rules != null) && !rules.isEmpty()) {
				String[] spliter = rules.split("&");
				
				for (String string : spliter) {
					IRule rule = ne.getIMEFSet().getRuleSet().getRuleByNumber(Integer.parseInt(string));
					if(rule != null) {
						String tagType = ((Rule)rule).getNewinttagtype();
						builder.append( tagType == null ? " " : tagType);
						builder.append("&");
					}
				}
			}
		 return builder.toString();
	 }

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLAN, CommandModifier.CS);
		return cmd;
	}

	/*
	 * Refresh the agent properties from the actual NE.
	 */
	@Override
	public void refresh() {
		// TL1 errors from the superclass refresh are rethrown unchanged, so callers see the
		// original exception.
		try {
		super.refresh();
		}
		catch (TL1ErrorException e) {
			throw e;
		}
	}//closed refresh

	@Override
	public Map<Property, String> getProperties() {
		if (prop == null)
			associateProps();
		return prop;
	}

	private void associateProps() {
		try {
			prop = new HashMap<Property, String>();
			associateProperty(prop, EthBridgeProperty.VID_SC, "vid");
			associateProperty(prop, EthBridgeProperty.PORT_SC, "port");
			associateProperty(prop, EthBridgeProperty.RULES_SC, "rules");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the " + "VLANCS" + " fields not found");
		}
	} // associateProps

	@Override
	protected MetaLightCommand getUpdateCommand() {
		return null;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Combines port and then vid with prime 31, the same fields equals compares, while rules
		// is left out; with port null and vid 10 this gives 31*1+0 = 31, then 31*31+10 = 971.
		result = prime * result + ((port == null) ? 0 : port.hashCode());
		result = prime * result + ((vid == null) ? 0 : vid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Two entries are equal when their classes match and both port and vid are equal, where
		// null equals only null.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VLANCS other = (VLANCS) obj;
		if (port == null) {
			if (other.port != null)
				return false;
		} else if (!port.equals(other.port))
			return false;
		if (vid == null) {
			if (other.vid != null)
				return false;
		} else if (!vid.equals(other.vid))
			return false;
		return true;
	}
}
