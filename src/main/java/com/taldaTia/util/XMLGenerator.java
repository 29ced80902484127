/*
 * Writes a snapshot of an attached network element to an XML-style text file named after its IP
 * address and the current time. generateFile opens the output stream held in a field, runs
 * execute, then closes the stream; every write helper uses that field, so they work only during
 * that call. The report gives the element's system parameters and card inventory, then one section
 * per CPE with its HSL and the MLPs bound to that HSL. Each entity's values are read by reflection
 * from a map of Property to Field.
 */
package com.taldaTia.util;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.taldaTia.formatter.Property;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.Card;
import com.taldaTia.metalight.MLP;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.VersionNetworkElement;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class XMLGenerator {
	/**
	 * These are MessageFormat patterns; the field pattern repeats the name for the closing tag and
	 * pads the value with spaces.
	 */
	private static String START_TAG_FORMAT = "<{0}>";
	private static String END_TAG_FORMAT = "</{0}>";
	private static String FIELD_TAG_FORMAT = "<{0}> {1} </{2}>";
	
	/**
	 * The stream is open only while generateFile runs and is null at other times.
	 */
	private FileOutputStream file;
	
	private VersionNetworkElement networkElement;
	
	public XMLGenerator(VersionNetworkElement newNetworkElement) {
		file = null;
		networkElement = newNetworkElement;
	}
	
	public void generateFile() {
		IPAddress ip = null;
		try {
			// Each link of the chain is checked, so a missing pair, attached element or
			// communication object leaves the IP unknown instead of failing.
			if (
					(networkElement != null) &&
					(networkElement.getPairModel() != null) &&
					(networkElement.getPairModel().getPair() != null) && 
					(networkElement.getPairModel().getPair().getAttached() != null) && 
					(networkElement.getPairModel().getPair().getAttached().getICommunication() != null)) {
				ip = networkElement.getPairModel().getPair().getAttached().getICommunication().getIPAddr();
			}
			// The default pattern depends on the locale, so spaces, slashes and colons are
			// replaced to make the text usable in a file name.
			SimpleDateFormat date = new SimpleDateFormat();
			String dateString = date.format(new Date());
			dateString = dateString.replace(' ', '_');
			dateString = dateString.replace('/', '-');
			dateString = dateString.replace(':', '-');
			// Dots in the address become dashes; with no IP the name starts with IP(None)@.
			String ipString = (ip !=null)?ip.toString().replace('.', '-'):"(None)";
			String fileName = "IP"+ipString+"@"+dateString+".xml";
			// The relative name puts the file in the working directory, which is why the dialog
			// prefixes user.dir; an existing file with the same name is overwritten. Open and
			// close failures are swallowed, so no dialog appears.
			file = new FileOutputStream(fileName, false);
			execute();
			file.close();
			MessageDialog.showNotificationDialog("File saved in:\n" + 
					System.getProperties().get("user.dir") +"\\" + fileName);
			file = null;
		} catch (FileNotFoundException ex) {
		} catch (IOException ex) {
		}

		
	}

	private void execute() {
		if ((networkElement != null) &&
			(networkElement.getPairModel() != null) &&
			(networkElement.getPairModel().getPair() != null)) {
			IMetaLightPair pair = networkElement.getPairModel().getPair();
			// Without an attached element nothing is written, which leaves the file empty.
			if (pair.getAttached() == null) return;
			
			executePTMP(pair.getAttached());
		}
	}

	/**
	 * Writes the attached element as CO and, when a peer is given, the peer as RT, each with
	 * system, inventory, first-HSL and MLP sections.
	 */
	private void executePTP(IMetaLightNE att, IMetaLightNE peer) {
		addStartTag("Metalight");
		
		addStartTag("CO");
		showSystemInfo(att);
		showInventoryInfo(att);
		showHslInfo(1, att);
		showMlpsInfo(att);
		addEndTag("CO");
		if (peer != null) {
			addStartTag("RT");
			showSystemInfo(peer);
			showInventoryInfo(peer);
			showHslInfo(1, peer);
			showMlpsInfo(peer);
			addEndTag("RT");
		}
		
		addEndTag("Metalight");
	}

	private void executePTMP(IMetaLightNE att) {
		addStartTag("Metalight");
		
		addStartTag("CO");
		showSystemInfo(att);
		showInventoryInfo(att);
		addEndTag("CO");
		
		addStartTag("CPEs");
		showCpesInfo();
		addEndTag("CPEs");

		addEndTag("Metalight");
	}
	
	/**
	 * Returns false at the first non-positional property whose field holds a non-null value other
	 * than the empty string. Positional properties and unreadable fields are ignored, so an empty
	 * map gives true.
	 */
	private boolean isEmptyField(Map props, IAgentEntity agent) {
		Iterator keys = props.keySet().iterator();
		
		while (keys.hasNext()) {
			Property property = (Property) keys.next();
			if (property.getResponsePosition().isPositional()) continue;
			Field field = (Field) props.get(property);
			try {
				if ((field.get(agent) != null) &&
						(field.get(agent).equals("") == false)) {
					return false;
				}
			} catch (IllegalAccessException ex) {
			} catch (IllegalArgumentException ex) {
			}
		}
		
		return true;
	}

	/**
	 * Nothing, not even the header, is written when every value is empty. Otherwise each
	 * non-positional property becomes one line tagged with its TL1 name, and a null value is
	 * written as empty.
	 */
	private void formatProp(String header, Map props, IAgentEntity agent) {
		
		if (isEmptyField(props, agent)) return;
		
		addStartTag(header);
		
		Iterator keys = props.keySet().iterator();
		
		while (keys.hasNext()) {
			Property property = (Property) keys.next();
			if (property.getResponsePosition().isPositional()) continue;
			String name = property.getResponsePosition().getTL1Name();
			Field field = (Field) props.get(property);
			try {
				Object value = field.get(agent); 
				addFieldTag(name, (value != null)?value.toString():"");
			} catch (IllegalAccessException ex) {
			} catch (IllegalArgumentException ex) {
			}

		}
		
		addEndTag(header);
	}


	/**
	 * Wraps the property block in an extra section tag, and skips both under the same empty check.
	 */
	private void formatProp(String sectionHeader, String propHeader, Map props, AgentEntity agent) {
		
		if (isEmptyField(props, agent)) return;
		
		addStartTag(sectionHeader);
		
		formatProp(propHeader, props, agent);
		
		addEndTag(sectionHeader);
	}
	

	/**
	 * The file must be open, as set by generateFile; the text uses the platform default charset,
	 * each line ends with CRLF, and write errors are swallowed.
	 */
	private void writeToFile(String line) {
		try {
			byte[] bytes = line.getBytes();
			file.write(bytes, 0, bytes.length);
			file.write("\r\n".getBytes());
		} catch (IOException ex) {
		}
	}

	private void addStartTag(String tag) {
		String str = MessageFormat.format(START_TAG_FORMAT, new Object[]{tag});
		writeToFile(str);
	}

	private void addEndTag(String tag) {
		String str = MessageFormat.format(END_TAG_FORMAT, new Object[]{tag});
		writeToFile(str);
	}
	
	private void addFieldTag(String field, String value) {
		// For field IP and value a<b this writes "<IP> a&lt;b </IP>"; only the value is escaped,
		// not the tag name.
		String str = MessageFormat.format(FIELD_TAG_FORMAT, new Object[]{field, escapeXml(value), field});
		writeToFile(str);
	}

	// Escapes markup characters so field values cannot break the XML structure
	private static String escapeXml(String value) {
		// The ampersand is replaced first, so the entities added by the later replacements are not
		// escaped again; < becomes &lt;, not &amp;lt;.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}


	private void showSystemInfo(IMetaLightNE ne) {
		formatProp(CommandModifier.SYS.toString(), 
				   ne.getISystemParams().getProperties(),
				   ne.getISystemParams());
	}

	
	private void showInventoryInfo(IMetaLightNE ne) {
		// Walks every equipment aid and skips those with no entity and those with a CPE prefix,
		// since CPEs get their own sections; each remaining entity is cast to Card for its
		// inventory properties.
		addStartTag(CommandModifier.INVENTORY.toString());
    	
    	CAid[] aids = ne.getAidList(AIDType.EQPT);
    	
    	for (int i = 0; i < aids.length; i++) {
    		if ((ne.getEntity(aids[i]) == null) ||
    			(aids[i].getPrefix().equals(AIDPrefix.CPE)) ||
    			!((!ne.isSupported(SupportItem.MLxx_CARD)) ||
    			  ((ne.isSupported(SupportItem.MLxx_CARD)) &&
    			   (!(aids[i].getPrefix().equals(AIDPrefix.SDU)))) ||
    			  (!(aids[i].getPrefix().equals(AIDPrefix.MLU))))) continue;
    		formatProp(aids[i].toString(), 
    				((Card)ne.getEntity(aids[i])).getInventoryProperties(), 
					(Card)ne.getEntity(aids[i]));
    	}
    	addEndTag(CommandModifier.INVENTORY.toString());
	}

	private void showHslInfo(int index, IMetaLightNE ne) {
		// The HSL always comes from the pair's attached element at this index, not from the ne
		// argument.
		IMetaLightPair pair = networkElement.getPairModel().getPair();
		IHSL hsl = (IHSL)pair.getAttached().getIHSL(index); 
		formatProp(hsl.getAid().toString(),
				hsl.getProperties(), 
				hsl);
	}
	
	private void showCpesInfo() {
		IMetaLightPair pair = networkElement.getPairModel().getPair();
		IMetaLightNE ne = pair.getAttached();
		// Show CPEs info
		for (int i = 1; i <= ne.getCPECount(); i++) {
			showCpeInfo(i);
		}
	}

	private void showCpeInfo(int index) {
		IMetaLightPair pair = networkElement.getPairModel().getPair();
		IMetaLightNE ne = pair.getAttached();
		// Each CPE section holds the HSL with the same index and an MLP section that lists only
		// the MLPs bound to that HSL.
		addStartTag(EQPTAid.CPE(index).toString());
		// HSL info
		showHslInfo(index, ne);
		
		addStartTag(CommandModifier.MLP.toString());
		// Every MLU and MLP slot is scanned for each CPE, so the work grows with the number of
		// CPEs times the number of MLPs.
		for (int i = 1; i <= ne.getMLUsCount(); i++) {
			for (int j = 1; j <= ne.getIMLU(i).getMLPCount(); j++) {
				if (isMlpBelongToHsl(i, j, index)) {
					showMlpInfo(i, j, ne);
				}
			}
		}
		addEndTag(CommandModifier.MLP.toString());
		addEndTag(EQPTAid.CPE(index).toString());
	}
	
	/**
	 * Compares the MLP's HSL with the aid of the HSL at hslId; a missing MLP, HSL or aid counts as
	 * not belonging, so absent slots are skipped.
	 */
	private boolean isMlpBelongToHsl(int mluId, int mlpId, int hslId) {
		IMetaLightPair pair = networkElement.getPairModel().getPair();
		IMetaLightNE ne = pair.getAttached();
		IHSL hsl = ne.getIHSL(hslId); 
		MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(mluId, mlpId));
		if ((mlp == null) || 
			(mlp.getHSL() == null) ||
			(hsl == null) ||
			(hsl.getAid() == null)) {
			return false;
		}
		return mlp.getHSL().equals(hsl.getAid()) ;
	}

	private void showMlpInfo(int mlu, int index, IMetaLightNE ne) {
		networkElement.getPairModel().getPair();
		// Callers pass MLU and MLP numbers starting at 1; the entity at that aid is cast to MLP
		// and its properties are written under its aid.
		MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(mlu, index));
		formatProp(mlp.getAid().toString(),
				mlp.getProperties(), 
				mlp);
	}

	/**
	 * Lists every MLP of every MLU, numbering both from 1, with no HSL filter.
	 */
	private void showMlpsInfo(IMetaLightNE ne) {
		addStartTag(CommandModifier.MLP.toString());
		for (int i = 1; i <= ne.getMLUsCount(); i++) {
			for (int j = 1; j <= ne.getIMLU(i).getMLPCount(); j++) {
				showMlpInfo(i, j, ne);
			}
		}
		addEndTag(CommandModifier.MLP.toString());
	}
	
}
