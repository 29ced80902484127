/*
 * Writes a tag-per-line XML dump of the attached network element's system parameters, card
 * inventory and per-CPE HSL and MLP properties to a file in the working directory. generateFile
 * builds the file name from the time and the element's IP address, opens the stream and runs
 * execute, which walks the element through the point-to-multipoint layout. Every section goes
 * through formatProp, which reads entity fields by reflection via CLine.fieldOf and writes them
 * line by line through writeToFile. The open stream and the writeFailed flag are instance state
 * shared by every writer, so writing is only valid between opening and closing the file in
 * generateFile.
 */
package com.talnoTec.util;

import com.dalmetro.formatter.CLine;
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
import com.talnoTec.formatter.Property;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.Card;
import com.talnoTec.metalight.MLP;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.VersionNetworkElement;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * Save Connection View ( Configuration ) in XML format
 * 
 */

public class XMLGenerator {
    /**
     * MessageFormat patterns in which {0} is the tag name.
     */
    private static  String START_TAG_FORMAT = "<{0}>";
    private static  String END_TAG_FORMAT = "</{0}>";
    /**
     * Produces "<name> value </name>" with a space on each side of the value; only the value is
     * escaped.
     */
    private static  String FIELD_TAG_FORMAT = "<{0}> {1} </{2}>";
    /**
     * Used for writing to output file.
     */
    private FileOutputStream file = null;

    /**
     * Set when a line could not be written to the output file.
     */
    private boolean writeFailed = false;

    /**
     * A reference to the network element to inspect.
     */
    private VersionNetworkElement networkElement;

    /**
     * The default constructor. Initialize reference to the network element.
     * 
     * @param newNetworkElement
     *            an instance of the VersionNetworkElement.
     */
    public XMLGenerator(VersionNetworkElement newNetworkElement) {
        networkElement = newNetworkElement;
    }

    /**
     * Initialize the FileOutputStream with name, according to time, and export
     * all the NE's parameters to the file.
     */
    public void generateFile() {
        // Stays null when any link in the chain is missing, and the file name then uses "(None)"
        // in place of the IP.
        IPAddress ip = null;
        try {
            if (networkElement != null && networkElement.getPairModel() != null
                    && networkElement.getPairModel().getPair() != null
                    && networkElement
                        .getPairModel()
                        .getPair()
                        .getAttached() != null
                    && networkElement
                        .getPairModel()
                        .getPair()
                        .getAttached()
                        .getICommunication() != null) {
                ip = networkElement
                    .getPairModel()
                    .getPair()
                    .getAttached()
                    .getICommunication()
                    .getIPAddr();
            }
            // set file name according to current time and ip address.
            String dateString;
            // The default-locale pattern can contain spaces, slashes and colons, so these are
            // replaced to keep the name usable as a file name.
            SimpleDateFormat date = new SimpleDateFormat();
            dateString = date.format(new Date());
            dateString = dateString.replace(' ', '_');
            dateString = dateString.replace('/', '-');
            dateString = dateString.replace(':', '-');
            // Dots become dashes, giving "IP<ip-with-dashes>@<date>.xml".
            String ipString = ip != null ? ip.toString().replace('.', '-') : "(None)";
            String fileName = "IP" + ipString + "@" + dateString + ".xml";
            // A relative name with append set to false, so the file is created or overwritten in
            // the working directory, the one the dialog reports via user.dir.
            file = new FileOutputStream(fileName, false);
            // Reset for each run so a failure from an earlier export does not taint this one.
            writeFailed = false;
            // execute writes through file, so it must run after opening and before close.
            execute();
            file.close();
            // The message depends on whether any line failed to be written during execute.
            MessageDialog.showNotificationDialog((writeFailed ? "File could not be saved completely:\n" : "File saved in:\n")
                + System.getProperties().get("user.dir") + "\\" + fileName);
            file = null;
        } catch (FileNotFoundException ex) {

        } catch (IOException ex) {
        }
    }

    /**
     * Writes nothing when there is no pair or attached element, leaving the file empty. Otherwise
     * it always uses the point-to-multipoint layout.
     */
    private void execute() {
        if (networkElement != null && networkElement.getPairModel() != null
                && networkElement.getPairModel().getPair() != null) {
            IMetaLightPair pair = networkElement.getPairModel().getPair();
            if (pair.getAttached() == null) {
                return;
            }
            executePTMP(pair.getAttached());
        }
    }

    /**
     * Layout with a CO section for att and, when a peer exists, an RT section, each holding
     * system, inventory, HSL 1 and all MLPs.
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

    /**
     * CO holds system and inventory information only; HSL and MLP data appear per CPE inside the
     * CPEs section.
     */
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
     * True when every non-positional property's field is null or the empty string, and also for an
     * empty map. Positional properties are ignored, and fields that cannot be read count as empty.
     */
    private boolean isEmptyField(Map props, IAgentEntity agent) {
        Iterator keys = props.keySet().iterator();
        while (keys.hasNext()) {
            Property property = (Property) keys.next();
            if (!property.getResponsePosition().isPositional()) {
                Field field = CLine.fieldOf(agent, props.get(property));
                try {
                    if (field.get(agent) == null || field.get(agent).equals("")) {
                        continue;
                    }
                    return false;
                } catch (IllegalAccessException ex) {

                } catch (IllegalArgumentException ex) {

                }
            }
        }
        return true;
    }

    /**
     * Skips the whole element when all its fields are empty, so no empty tag pair is written.
     * Field order follows the map's key-set iteration order.
     */
    private void formatProp(String header, Map props, IAgentEntity agent) {
        if (isEmptyField(props, agent)) {
            return;
        }
        // Write Start Tag.
        addStartTag(header);
        // Format Fields:
        Iterator keys = props.keySet().iterator();
        while (keys.hasNext()) {
            Property property = (Property) keys.next();
            if (!property.getResponsePosition().isPositional()) {
                // The element name comes from the property's TL1 name, not from the Java field
                // name.
                String name = property.getResponsePosition().getTL1Name();
                Field field = CLine.fieldOf(agent, props.get(property));
                try {
                    Object value = field.get(agent);
                    // A null value is written as an empty element body.
                    addFieldTag(name, value != null ? value.toString() : "");
                } catch (IllegalAccessException ex) {

                } catch (IllegalArgumentException ex) {

                }
            }
        }
        // Write End Tag.
        addEndTag(header);
    }

    /**
     * Wraps the property element in an outer section element; the same emptiness test suppresses
     * both.
     */
    private void formatProp(String sectionHeader, String propHeader, Map props, AgentEntity agent) {
        if (isEmptyField(props, agent)) {
            return;
        }
        // Write Section Start Tag.
        addStartTag(sectionHeader);
        formatProp(propHeader, props, agent);
        // Write Section End Tag.
        addEndTag(sectionHeader);
    }

    /**
     * Assumes file is open, which holds only while generateFile is running execute.
     */
    private void writeToFile(String line) {
        try {
            // Encodes with the platform default charset and ends each line with CRLF. A write
            // failure is recorded in writeFailed.
            byte[] bytes = line.getBytes();
            file.write(bytes, 0, bytes.length);
            // Add a new line.
            file.write("\r\n".getBytes());
        } catch (IOException ex) {
            writeFailed = true;
        }
    }

    private void addStartTag(String enumerator) {
        String str = MessageFormat.format(START_TAG_FORMAT, enumerator);
        writeToFile(str);
    }

    private void addEndTag(String enumerator) {
        String str = MessageFormat.format(END_TAG_FORMAT, enumerator);
        writeToFile(str);
    }
    private void addFieldTag(String field, String value) {
        String str = MessageFormat.format(FIELD_TAG_FORMAT, field, escapeXml(value), field);
        writeToFile(str);
    }

    // Escapes markup characters so field values cannot break the XML structure.
    private static String escapeXml(String text) {
        // The ampersand is replaced first so the "&" of the entities added later is not escaped
        // again: "a<b&c" becomes "a&lt;b&amp;c".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // System Information
    private void showSystemInfo(IMetaLightNE ne) {
        formatProp(CommandModifier.SYS.toString(), ne.getISystemParams().getProperties(), ne.getISystemParams());
    }

    // Inventory Information
    private void showInventoryInfo(IMetaLightNE ne) {
        // The INVENTORY element is always written, even when no card qualifies.
        addStartTag(CommandModifier.INVENTORY.toString());
        CAid aids[] = ne.getAidList(AIDType.EQPT);
        for (int i = 0; i < aids.length; ++i) {
            if (ne.getEntity(aids[i]) != null) {
                // CPE equipment is left out here; CPEs are exported in the CPEs section instead.
                if (!aids[i].getPrefix().equals(AIDPrefix.CPE)) {
                    if (!ne.isSupported(SupportItem.MLxx_CARD) ||
                        (ne.isSupported(SupportItem.MLxx_CARD) && !aids[i].getPrefix().equals(AIDPrefix.SDU)) || !aids[i]
                            .getPrefix()
                            .equals(AIDPrefix.MLU)) {
                        // The entity at an EQPT AID is cast to Card to obtain its inventory
                        // properties.
                        formatProp(aids[i].toString(),
                            ((Card) ne.getEntity(aids[i])).getInventoryProperties(),
                            (Card) ne.getEntity(aids[i]));
                    }
                }
            }
        }
        addEndTag(CommandModifier.INVENTORY.toString());
    }

    private void showHslInfo(int index, IMetaLightNE ne) {
        // The HSL is taken by its one-based index from the pair's attached element.
        IMetaLightPair pair = networkElement.getPairModel().getPair();
        IHSL hsl = pair.getAttached().getIHSL(index);
        formatProp(hsl.getAid().toString(), hsl.getProperties(), hsl);
    }

    private void showCpesInfo() {
        IMetaLightPair pair = networkElement.getPairModel().getPair();
        IMetaLightNE ne = pair.getAttached();
        // CPE indices run from 1 to the count inclusive, and a count of zero leaves the CPEs
        // element empty.
        int hslCount = ne.getCPECount(); 
        for (int i = 1; i <= hslCount ; ++i) {
            showCpeInfo(i);
        }
    }

    private void showCpeInfo(int index) {
        IMetaLightPair pair = networkElement.getPairModel().getPair();
        IMetaLightNE ne = pair.getAttached();
        // Each CPE element holds the HSL of the same index followed by only those MLPs whose HSL
        // AID matches it.
        addStartTag(EQPTAid.CPE(index).toString());
        showHslInfo(index, ne);
        addStartTag(CommandModifier.MLP.toString());
        // Scans every MLP of every MLU, from the first MLU index through the MLU count inclusive,
        // for each CPE.
        for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); ++i) {
            for (int j = 1; j <= ne.getIMLU(i).getMLPCount(); ++j) {
                if (isMlpBelongToHsl(i, j, index)) {
                    showMlpInfo(i, j, ne);
                }
            }
        }
        addEndTag(CommandModifier.MLP.toString());
        addEndTag(EQPTAid.CPE(index).toString());
    }

    private void showMlpInfo(int mlu, int index, IMetaLightNE ne) {
        networkElement.getPairModel().getPair();
        // The entity at the MLP AID is cast to MLP.
        MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(mlu, index));

        formatProp(mlp.getAid().toString(), mlp.getProperties(), mlp);
    }

    private void showMlpsInfo(IMetaLightNE ne) {
        addStartTag(CommandModifier.MLP.toString());
        // Same MLU and MLP ranges as showCpeInfo, but every MLP is written with no HSL filter.
        for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); ++i) {
            for (int j = 1; j <= ne.getIMLU(i).getMLPCount(); ++j) {
                showMlpInfo(i, j, ne);
            }
        }
        addEndTag(CommandModifier.MLP.toString());
    }

    private boolean isMlpBelongToHsl(int mluId, int mlpId, int hslId) {
        IMetaLightPair pair = networkElement.getPairModel().getPair();
        IMetaLightNE ne = pair.getAttached();
        IHSL hsl = ne.getIHSL(hslId);

        MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(mluId, mlpId));
        // False when the MLP, its HSL AID, the HSL or the HSL's AID is missing; otherwise the AIDs
        // must be equal.
        if (mlp != null && mlp.getHSLAid() != null && hsl != null && hsl.getAid() != null) {
            return mlp.getHSLAid().equals(hsl.getAid());
        } else {
            return false;
        }
    }

}
