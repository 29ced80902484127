package com.belreNex.util;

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
import com.belreNex.formatter.Property;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.Card;
import com.belreNex.metalight.MLP;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.VersionNetworkElement;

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
 * Utility class for exporting data from the application to XML.
 */
public class XMLGenerator
{
    //-------
    // Fields
    //-------

	/** mask of field */
	private static String START_TAG_FORMAT = "<{0}>";
	private static String END_TAG_FORMAT = "</{0}>";
	private static String FIELD_TAG_FORMAT = "<{0}> {1} </{2}>";

	/** store xml file */
	private FileOutputStream file = null;

	/** set when a line could not be written to the xml file */
	private boolean writeFailed = false;

	/** the Version's networkElement that its parameters are being exported to xml */
	private VersionNetworkElement networkElement;

	//-------------
	// Methods
	//-------------

	/**
	 * Constructor of the class.
	 * @param newNetworkElement the NetworkElement of version managed by the XMLGenerator.
	 */
	public XMLGenerator(VersionNetworkElement newNetworkElement)
	{
		this.networkElement = newNetworkElement;
	}


	/**
	 * Function for exporting data from the application to XML.
	 */
	public void generateFile()
	{

            IPAddress ip = null;
            try
            {
                // Get ip address of network element.
                if (networkElement != null &&
                        networkElement.getPairModel() != null &&
                        networkElement.getPairModel().getPair() != null &&
                        networkElement.getPairModel().getPair().getAttached() != null &&
                        networkElement.getPairModel().getPair().getAttached().getICommunication() != null)
                {
                    // The ip is used only in the file name; without it the name reads "(None)".
                    ip = networkElement.getPairModel().getPair().getAttached().getICommunication().getIPAddr();
                }


                // The default locale pattern may contain spaces, '/' and ':', which are replaced
                // below so the text fits in a file name.
                SimpleDateFormat date = new SimpleDateFormat();
                String dateString = date.format(new Date());
                // Replace spaces and characters not allowed in file names
                dateString = dateString.replace(' ', '_');
                dateString = dateString.replace('/', '-');
                dateString = dateString.replace(':', '-');
                String ipString = (ip != null ? ip.toString().replace('.', '-') : "(None)");
                String fileName = "IP"+ ipString + "@" + dateString + ".xml";

                // Build file name:
                //           IP<nnn-nnn-nnn-nnn>@<date>.xml
                file = new FileOutputStream(fileName, false);
                writeFailed = false;

                // Export data to file with given filename.
                execute();


                // execute writes through this stream, so it must stay open until all tags are
                // written.
                file.close();

                MessageDialog.showNotificationDialog((writeFailed ? "File could not be saved completely:\n" : "File saved in:\n") +
                    System.getProperties().get("user.dir") + "\\" +
                    fileName);

                // Cleared after close so writeToFile cannot use a closed stream.
                file = null;
            }
            catch (FileNotFoundException ex)
            {
            }
            catch (IOException ex)
            {
            }
	}


	/**
	 * Perform inner procedure for exporting data from the application to XML.
	 */
	private void execute()
	{
		// No performed if there was no NetworkElement passed to: this.networkElement
		if (this.networkElement == null ||
					this.networkElement.getPairModel() == null ||
					this.networkElement.getPairModel().getPair() == null) return;


                IMetaLightPair pair = networkElement.getPairModel().getPair();
                // Goal of the class is to export data of the Attached NE.
                if (pair.getAttached() == null) return;
                // Only the point-to-multipoint layout is written; executePTP is never called here.
                executePTMP(pair.getAttached());
        }

    /**
     * Writes CO for the attached NE and RT for the peer, if any, inside one Metalight root.
     */
    private void executePTP(IMetaLightNE att, IMetaLightNE peer)
    {
		//-------------------------------------
		// Data gathering for XML
		//-------------------------------------
		addStartTag("Metalight");
		addStartTag("CO");
        // Export Attached components to XML file.
		showSystemInfo(att);
		showInventoryInfo(att);
		showHslInfo(1, att);
		showMlpsInfo(att);
		addEndTag("CO");

        if (peer != null)
        {
            addStartTag("RT");
            // Export Remote components to XML file.
            showSystemInfo(peer);
            showInventoryInfo(peer);
            showHslInfo(1, peer);
            showMlpsInfo(peer);
            addEndTag("RT");
        }
        addEndTag("Metalight");
	}

    /**
     * Perform inner procedure for exporting data from the application to XML.
     */
    private void executePTMP(IMetaLightNE att)
    {

        //-------------------------------------
        // Data gathering for XML
        //-------------------------------------
        addStartTag("Metalight");
        addStartTag("CO");
        // Export Attached components to XML file.
        showSystemInfo(att);
        showInventoryInfo(att);
        addEndTag("CO");

        addStartTag("CPEs");
        showCpesInfo();
        addEndTag("CPEs");
        addEndTag("Metalight");
    }



	/**
	 * Checks whether the given object contains not NULL or not empty
	 * properties.
	 * @param props - list of <b>Property</b> objects, describes target
	 * object
	 * @param agent - Entity object that it's real properties
	 * values needs to be checked if they are not NULL
	 * @return <b>true</b> if the object have no not NULL
	 * properties and <b>false</b> otherwise
	 */
	private boolean isEmptyField(Map props, IAgentEntity agent)
	{
		// Positional properties are ignored here and in formatProp, so emptiness is judged only on
		// named fields.
		Iterator keys = props.keySet().iterator();
		while (keys.hasNext())
		{
			Property property = (Property)keys.next();
			if (! property.getResponsePosition().isPositional())
			{
				Field field = CLine.fieldOf(agent, props.get(property));
				try
				{
					// A field is non-empty when not null and not equal to the empty string; one
					// such field is enough to emit the section.
					if ((field.get(agent) != null) && (! field.get(agent).equals("")))
						return false;
				}
				catch (IllegalAccessException ex)
				{
				}
				catch (IllegalArgumentException ex)
				{
				}
			}
		}
		return true;
	}


    /**
     * Props maps a Property to the Field (or the name of the field) read from agent; unreadable fields are
     * skipped silently.
     */
    private void formatProp(String header, Map props, IAgentEntity agent)
    {
        // if isEmtyField then not write
        if (isEmptyField(props, agent)) return;

        addStartTag(header);


		String name;
		Field field;


		// write parameter
		Iterator keys = props.keySet().iterator();
		while (keys.hasNext())
		{
			Property property = (Property)keys.next();
			if (! property.getResponsePosition().isPositional())
			{
				 name = property.getResponsePosition().getTL1Name();
				field = CLine.fieldOf(agent, props.get(property));
				try
				{
					// A null value is written as an empty element body rather than skipped.
					Object value = field.get(agent);
					// begin <NAME>VALUE</NAME>
					addFieldTag(name, (value != null ? value.toString() : ""));
				}
				catch (IllegalAccessException ex)
				{
				}
				catch (IllegalArgumentException ex)
				{
				}
			}
		}

        addEndTag(header);
	}


    /**
     * Checks emptiness before the outer tag as well, so an empty entity leaves neither the section
     * tag nor the property tag.
     */
    private void formatProp(String sectionHeader, String propHeader, Map props, AgentEntity agent)
    {
        // if isEmtyField then not write
        if (isEmptyField(props, agent)) return;

        addStartTag(sectionHeader);

        formatProp(propHeader, props, agent);

        addEndTag(sectionHeader);
    }


    private void writeToFile(String line)
    {
        try
        {
            // Uses the platform default charset and ends each line with CRLF.
            byte[] bytes = line.getBytes();
            file.write(bytes, 0, bytes.length);
            file.write("\r\n".getBytes());
        }
        catch (IOException ex)
        {
            writeFailed = true;
        }
    }

    /**
     * Adds new meta-tag for XML started
     * @param enumerator - name of the meta-tag
     */
    private void addStartTag(String enumerator)
    {
        String str = MessageFormat.format(START_TAG_FORMAT, enumerator);
        writeToFile(str);
    }

    /**
     * Adds new meta-tag for XML ends
     * @param enumerator - name of the meta-tag
     */
    private void addEndTag(String enumerator)
    {
        String str = MessageFormat.format(END_TAG_FORMAT, enumerator);
        writeToFile(str);
    }

    /**
     * Adds new field for the device's properties to the XML
     * @param field - name of the field tag
     * @param value - value of the field
     */
    private void addFieldTag(String field, String value)
    {
        // Values go into the tag unescaped; MessageFormat fills {0} and {2} with the same field
        // name.
        String str = MessageFormat.format(FIELD_TAG_FORMAT, field, value, field);
        writeToFile(str);
    }

    /**
     * Store information about system level.
     * @param ne Description of the object via TL-1 commands.
     */
    private void showSystemInfo(IMetaLightNE ne)
    {
        formatProp(CommandModifier.SYS.toString(), ne.getISystemParams().getProperties(), ne.getISystemParams());
    }

    /**
     * Store information about all cards.
     * @param ne Description of the object via TL-1 commands.
     */
    private void showInventoryInfo(IMetaLightNE ne)
    {
        addStartTag(CommandModifier.INVENTORY.toString());
        CAid[] list = ne.getAidList(AIDType.EQPT);
        for(int i=0 ;i<list.length ; i++)
        {
            // Aids with no entity are left out of the inventory.
            if(ne.getEntity(list[i]) != null)
            {
                    // CPEs will be shown in showCpesInfo() method
                if ((!list[i].getPrefix().equals(AIDPrefix.CPE)) && (!(ne.isSupported(SupportItem.MLxx_CARD) &&
                    ne.isSupported(SupportItem.MLxx_CARD) &&
                    list[i].getPrefix().equals(AIDPrefix.SDU)) || (!list[i].getPrefix().equals(AIDPrefix.MLU))))
                {
                    // The entity is cast to Card, so every non-skipped EQPT aid must map to a
                    // Card.
                    formatProp(list[i].toString(), ((Card) ne.getEntity(list[i])).getInventoryProperties(), (Card) ne.getEntity(list[i]));
                }
            }
        }
        addEndTag(CommandModifier.INVENTORY.toString());
    }

    private void showHslInfo(int index, IMetaLightNE ne)
    {
        IMetaLightPair pair = networkElement.getPairModel().getPair();

        // This reads the HSL from the attached NE of the pair, not from ne.
        IHSL hsl = pair.getAttached().getIHSL(index);
        formatProp(hsl.getAid().toString(), hsl.getProperties(), hsl);
    }

    private void showCpesInfo()
    {
        IMetaLightPair pair = networkElement.getPairModel().getPair();
        IMetaLightNE   ne   = pair.getAttached();

        int hslCount = ne.getCPECount();
        // CPE indexes are 1-based, through getCPECount inclusive.
        for(int i = 1 ; i <= hslCount ; i++)
            showCpeInfo(i);
    }

    private void showCpeInfo(int index)
    {
        IMetaLightPair pair = networkElement.getPairModel().getPair();
        IMetaLightNE   ne   = pair.getAttached();


        addStartTag(EQPTAid.CPE(index).toString());

        showHslInfo(index, ne);

        addStartTag(CommandModifier.MLP.toString());
        // MLU indexes run from getFirstIndexOfMLU to getMLUsCount inclusive; MLP indexes start at
        // 1.
        for (int mluIndex= ne.getFirstIndexOfMLU(); mluIndex <= ne.getMLUsCount() ; mluIndex++)
        {
            for (int mlpIndex=1; mlpIndex<=ne.getIMLU(mluIndex).getMLPCount(); mlpIndex++)
            {
                // Only MLPs whose HSL aid equals this CPE's HSL aid are listed under the CPE.
                if (isMlpBelongToHsl(mluIndex, mlpIndex, index))
                {
                    showMlpInfo(mluIndex, mlpIndex, ne);
                }
            }
        }
        addEndTag(CommandModifier.MLP.toString());

        addEndTag(EQPTAid.CPE(index).toString());
    }

    private void showMlpInfo(int mlu, int index, IMetaLightNE ne)
    {
        IMetaLightPair pair = networkElement.getPairModel().getPair();
        MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(mlu,index));
        formatProp(mlp.getAid().toString(), mlp.getProperties(), mlp);
    }

    private void showMlpsInfo(IMetaLightNE ne)
    {

        addStartTag(CommandModifier.MLP.toString());
        for (int mluIndex= ne.getFirstIndexOfMLU(); mluIndex <= ne.getMLUsCount() ; mluIndex++)
        {
            for (int mlpIndex=1; mlpIndex<=ne.getIMLU(mluIndex).getMLPCount(); mlpIndex++)
            {
                // show all (MetaLight) MLP's
                showMlpInfo(mluIndex, mlpIndex, ne);
            }
        }
        addEndTag(CommandModifier.MLP.toString());
    }

    /**
     * Returns false when the MLP, its HSL aid, the HSL or the HSL aid is missing.
     */
    private boolean isMlpBelongToHsl(int mluId, int mlpId, int hslId)
    {
        IMetaLightPair pair = networkElement.getPairModel().getPair();
        IMetaLightNE   ne   = pair.getAttached();

        IHSL hsl = ne.getIHSL(hslId);
        MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(mluId,mlpId));
        if (mlp != null &&
                mlp.getHSLAid() != null &&
                hsl != null &&
                hsl.getAid() != null)
            return mlp.getHSLAid().equals(hsl.getAid());

        return false;
    }
}
