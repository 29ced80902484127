/*
 * Exports an inventory of a connected network element to a comma-separated file that the user
 * picks. The constructor does all the work: it registers the dialog with the element, takes the
 * pair model from it, asks for a save path through a file dialog, and hands a buffered file writer
 * to writerToCsv. writerToCsv writes a device header and then five sections in a fixed order:
 * chassis, modules, HSLs, modem ports and Ethernet ports. Each section is a title line, a
 * column-header row and one row per entity, all read through model.getAttached(). Column labels
 * carry their own trailing comma and each value is written with one after it, so a missing value
 * still leaves an empty cell and the columns stay aligned.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.ISTPPort;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.Card;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.metalight.logic.CardStatus;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.metalight.logic.HSLCalibMode;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.pcgui.comp.BrowseDialog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class InventoryDialog extends ModalDialog {
    private static final String CSV_TYPE = ".csv"; //$NON-NLS-1$


    // Texts Equasion in CSV file
    public static final String COMMA = ","; //$NON-NLS-1$
    /**
     * Besides separating words in labels, a single space is what every chassis getter returns when
     * part of its lookup chain is null, so an unreachable value shows as a blank-looking cell
     * rather than being dropped.
     */
    public static final String SPACE = " "; //$NON-NLS-1$
    /**
     * Taken from the JVM's line.separator property, so the exported file uses the line endings of
     * the platform the GUI runs on.
     */
    public static final String lineSep = System.getProperty("line.separator"); //$NON-NLS-1$

    public static final String DEVICE_NAME = "Device Name: "; //$NON-NLS-1$
    public static final String DATE = "Date: "; //$NON-NLS-1$
    // CHASSIS TITLES
    public static final String CHASSIS = "Chassis:"; //$NON-NLS-1$
    /**
     * Each column label ends in a comma so that writing the labels back to back forms a header
     * row. The chassis labels line up one-to-one with the ten values writeChassis emits.
     */
    public static final String TYPE = "Type" + COMMA; //$NON-NLS-1$
    public static final String IP_ADDRESS = "IP address" + COMMA; //$NON-NLS-1$
    public static final String GATEWAY = "Default Gateway" + COMMA; //$NON-NLS-1$
    public static final String SUBNET_MASK = "Subnet mask" + COMMA; //$NON-NLS-1$
    public static final String SNMP_SYSTEM = "SNMP System OID" + COMMA; //$NON-NLS-1$
    public static final String CONTACT = "Contact" + COMMA; //$NON-NLS-1$
    public static final String DESCRIPTION = "Description" + COMMA; //$NON-NLS-1$
    public static final String LOCATION = "Location" + COMMA; //$NON-NLS-1$
    public static final String SYSTEM_NAME = "SysName" + COMMA; //$NON-NLS-1$
    public static final String HW_VERSION = "HW version" + COMMA; //$NON-NLS-1$
    public static final String SW_VERSION = "SW version" + COMMA; //$NON-NLS-1$
    public static final String STATUS = "Status" + COMMA; //$NON-NLS-1$
    public static final String SNMP_READ_COMM = "SNMP Read community" + COMMA; //$NON-NLS-1$
    public static final String SNMP_WRITE_COMM = "SNMP Write community" + COMMA; //$NON-NLS-1$
    public static final String SERIAL_NUMBER = "Serial Number" + COMMA; //$NON-NLS-1$

    // MODULES TITLES
    public static final String MODULES = "Modules:"; //$NON-NLS-1$
    /**
     * The index label has a space before its comma and is shared by the modules and the
     * Ethernet-ports header rows.
     */
    public static final String INDEX = "Index" + " " + COMMA; //$NON-NLS-1$
    public static final String CARD_TYPE = "Actual card type" + COMMA; //$NON-NLS-1$
    public static final String PART_NUMBER = "Part number" + COMMA; //$NON-NLS-1$
    public static final String CLEI = "CLEI" + COMMA; //$NON-NLS-1$
    public static final String MAC = "MAC address" + SPACE + COMMA; //$NON-NLS-1$
    public static final String MNF_DATE = "Manufacture date" + COMMA; //$NON-NLS-1$
    /**
     * As the last column of the modules header, this label has no trailing comma, while each
     * module row still ends with one after its eleventh value.
     */
    public static final String CHG_DATE = "Last change date"; //$NON-NLS-1$

    // HSLs TITLES
    public static final String HSLS = "HSLs:"; //$NON-NLS-1$
    public static final String NAME = "Name" + COMMA; //$NON-NLS-1$
    public static final String CALIB_STATUS = "Calib. Status" + COMMA; //$NON-NLS-1$
    public static final String NO_OF_MODEMS = "No. of Modems" + COMMA; //$NON-NLS-1$
    public static final String CALIB_TARGET = "Calib. Target" + COMMA; //$NON-NLS-1$
    public static final String S_MODE = "S. Mode" + COMMA; //$NON-NLS-1$
    public static final String SNR = "Required SNR Margin" + COMMA; //$NON-NLS-1$
    /**
     * The modem and Ethernet section titles end with a comma, unlike the other section titles, so
     * their title line carries an extra empty cell.
     */
    public static final String MODEMS = "Modem ports:" + COMMA; //$NON-NLS-1$
    public static final String PORT_INDEX = "Port index" + COMMA; //$NON-NLS-1$
    public static final String STATE = "State" + COMMA; //$NON-NLS-1$
    public static final String HSL = "HSL" + COMMA; //$NON-NLS-1$
    public static final String MAX_RATE = "Max allowed rate" + COMMA; //$NON-NLS-1$
    public static final String CIRCUIT_ID = "Circuit ID" + COMMA; //$NON-NLS-1$
    public static final String PORTS = "Ethernet ports:" + COMMA; //$NON-NLS-1$
    public static final String ADMIN_STATE = "Admin state" + COMMA; //$NON-NLS-1$
    public static final String OP_STATE = "Operational state" + COMMA; //$NON-NLS-1$
    public static final String STP_STATE = "STP state" + COMMA; //$NON-NLS-1$
    public static final String MODE = "Mode" + COMMA; //$NON-NLS-1$
    public static final String PINOUT = "Pinout" + COMMA; //$NON-NLS-1$
    public static final String FLOW_CONTROL = "Flow control" + COMMA; //$NON-NLS-1$

    /**
     * Filled by setModelObject before anything is written. Every write method and getter reaches
     * the network element through model.getAttached(), so writerToCsv needs this set first.
     */
    private transient IPairModel model;
    /**
     * The element passed to the constructor; it supplies the pair model and is told about this
     * dialog as its modal dialog.
     */
    private transient VersionNetworkElement versionNetworkElement;

    /**
     * Only read in dispose, where it is checked for null before cancelSelection is called.
     */
    private BrowseDialog browseDialog;

	/**
	 * Creates a new InventoryDialog
	 * @param newNetworkElement the remote Network Element
	 */
    public InventoryDialog(VersionNetworkElement newNetworkElement){
        // Clears the static showDialog flag on ControlDialog before the export starts, then links
        // this dialog to the element so the element knows which modal dialog is open.
        super(GlobalResources.getComTopFrame() ,GlobalResources.getLocalString("CollectLogsDialog.Title")); //$NON-NLS-1$
        ControlDialog.showDialog = false;
        this.versionNetworkElement = newNetworkElement;
        versionNetworkElement.setModalDialog(this);

        try {
            // Any setup exception is only printed, so construction carries on to the export.
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Must come before the save dialog and writerToCsv, because the CSV writers dereference
        // model.
        setModelObject();

        //Gets the file to save inventory raw data
        String endFile = null;
        File file = null;
        // The browse dialog is a local here, so it is separate from the browseDialog field that
        // dispose looks at.
        BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialogCSV")); //$NON-NLS-1$
        browseDialog.setDialogType(BrowseDialog.SAVE_DIALOG);
        // Every existing choosable filter is removed first, so the CSV filter added next is the
        // only one offered.
        FileFilter[] filters = browseDialog.getChoosableFileFilters();
        for (int i = 0; i < filters.length; i++)
            browseDialog.removeChoosableFileFilter(filters[i]);
        browseDialog.addFileFilter(InventoryDialog.CSV_TYPE, GlobalResources.getLocalString("InventoryListDialogContent.CsvFiles")); //$NON-NLS-1$
        // Blocks until the user approves or cancels. Only APPROVE_OPTION leads to a file being
        // written.
        int returnVal = browseDialog.showSaveDialog(this);

        if(returnVal == BrowseDialog.APPROVE_OPTION) {
            file = browseDialog.getSelectedFile();
            endFile = file.getName();
            // The extension check is case-sensitive. For example, "inv" becomes "inv.csv" in the
            // same folder, while "inv.CSV" becomes "inv.CSV.csv".
            if (!endFile.endsWith(InventoryDialog.CSV_TYPE))
                file = new File(file.getParentFile(), endFile + InventoryDialog.CSV_TYPE);
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(file));
                this.writerToCsv(writer);
            } catch (Exception ex) {
                ex.printStackTrace();
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog")); //$NON-NLS-1$
            }
            finally{
            		// Runs whether or not writing succeeded, so the file handle is flushed and
            		// closed after a partial write too. A close failure is only printed.
            		try {
        			if (writer != null) {
        			    writer.flush();
        			    writer.close();
        			 }
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}


        }else {
            // On cancel nothing is written and the only trace is a line on standard output.
            System.out.println("Open command cancelled by user."); //$NON-NLS-1$
        }
    }

    private void jbInit() throws Exception {

    }

	/**
	 * Hides the dialog on the event dispatch thread
	 */
    public void showDialog() {
        SwingUtilities.invokeLater(new Runnable(){
            public void run() {
                // setVisible(false) is queued on the Swing event thread rather than run directly,
                // so callers on other threads do not touch the component themselves.
                InventoryDialog.this.setVisible(false);
            }
        });
    }


    /**
     * Writes the whole report. Blank lines (lineSep) separate the header and the five sections.
     * Every loop treats its count as an inclusive upper bound starting from the model's first
     * index; for example, a first SDU index of 1 with an SDU count of 2 writes SDU 1 and SDU 2.
     */
    public void writerToCsv(Writer writer) throws IOException {
        writeHeader(writer);
        writer.write(InventoryDialog.lineSep);
        writeChassisHeader(writer);
        writeChassis(writer);
        writer.write(InventoryDialog.lineSep);
        writeModulesHeader(writer);
        // Without MLxx support the module list is the SDUs, then the MLUs, then the SFPs of each
        // SDU, then each optional card the element reports as supported, then PFUs, and it always
        // ends with the card from getIBPL.
        if (!model.getAttached().isSupported(SupportItem.MLxx_CARD)){
            for (int i = model.getAttached().getFirstIndexOfSDU() ; i <= model.getAttached().getSDUCount();i++)
                writeModules(writer, model.getAttached().getISDU(i));
            for (int i = model.getAttached().getFirstIndexOfMLU() ; i <= model.getAttached().getMLUsCount();i++)
                writeModules(writer, model.getAttached().getIMLU(i));
            if (model.getAttached().isSupported(SupportItem.SFP_CARD)){
                // SFPs are addressed by SDU index and SFP position. For example, 2 SDUs with 2
                // SFPs each give four rows in the order (1,1), (1,2), (2,1), (2,2).
                for (int sduI = model.getAttached().getFirstIndexOfSDU() ; sduI <= model.getAttached().getSDUCount();sduI++)
                    for (int gbe = 1; gbe <= model.getAttached().getSFPCount(); gbe++)
                        writeModules(writer, model.getAttached().getISFP(sduI,gbe));
            }
            if (model.getAttached().isSupported(SupportItem.SCM_CARD))
                writeModules(writer, model.getAttached().getISCM());
            if (model.getAttached().isSupported(SupportItem.FCM_CARD))
                writeModules(writer, model.getAttached().getIFCM());
            if (model.getAttached().isSupported(SupportItem.PFM_CARD))
                writeModules(writer, model.getAttached().getIPFM());
            if (model.getAttached().isSupported(SupportItem.RLM_CARD))
                writeModules(writer, model.getAttached().getIRLM());
            // PFU rows are written if either PFU support item is reported. The same test appears
            // in the MLxx branch below.
            if (model.getAttached().isSupported(SupportItem.PFU_CARD) || model.getAttached().isSupported(SupportItem.PFU_IN_P2MP))
                for (int i = 1 ; i <= model.getAttached().getPFUCount(); i++) {
                    writeModules(writer, model.getAttached().getIPFU(i));
                }
            writeModules(writer, model.getAttached().getIBPL());

        } else {
            // In the MLxx branch the list is the single MLxx card, then the SFPs addressed under
            // SDU 1, then the PFUs.
            if (model.getAttached().isSupported(SupportItem.MLxx_CARD)) {
                writeModules(writer,model.getAttached().getIMLxx());
            }
            if (model.getAttached().isSupported(SupportItem.SFP_CARD)) {
                for (int port = 1; port <= model.getAttached().getSFPCount(); port++) {
                    writeModules(writer, model.getAttached().getISFP(1, port));
                }
            }
            if (model.getAttached().isSupported(SupportItem.PFU_CARD) || model.getAttached().isSupported(SupportItem.PFU_IN_P2MP)) {
                for (int slot = 1; slot <= model.getAttached().getPFUCount(); slot++) {
                    writeModules(writer, model.getAttached().getIPFU(slot));
                }
            }
        }

        writer.write(InventoryDialog.lineSep);
        writeHSLsHeader(writer);
        for (int i = model.getAttached().getFirstIndexOfHSL() ; i <= model.getAttached().getHSLCount();i++ )
            writeHSLs(writer, (COHSL) model.getAttached().getIHSL(i));
        writer.write(InventoryDialog.lineSep);
        writeModemHeader(writer);
        // Modem rows cover every MLU and MLP pair. For example, MLUs 1 to 2 with 4 MLPs each give
        // eight rows, looked up by MLPAid and cast to MLP.
        int mluCount = model.getAttached().getMLUsCount();
        int mlpCount = model.getAttached().getMLPCount();
        for (int i = model.getAttached().getFirstIndexOfMLU(); i <= mluCount; i++) {
            for (int j = 1; j <= mlpCount; j++) {
                writeModem(writer, (MLP) model.getAttached().getEntity(MLPAid.MLP(i, j)));
            }
        }
        writer.write(InventoryDialog.lineSep);
        writePortsHeader(writer);
        // Ethernet ports are numbered from 1 up to and including getEthPortCount.
        for (int i = 1; i<=model.getAttached().getEthPortCount(); i++)
            writePorts(writer, model.getAttached().getIEthernetPort(i));
    }



    /**
     * Like the chassis getters below, this follows a chain of lookups and turns a
     * NullPointerException anywhere in it into a single space.
     */
    public String getDeviceName() {
        try {
            return model.getAttached().getISystemParams().getTID();
        } catch (NullPointerException e) {
            return InventoryDialog.SPACE;
        }

    }

    /**
     * Not used by the writers shown here; writeHeader prints only the date.
     */
    public String getGMTOffset() {
        try {
            return model.getAttached().getISystemDate().getGMTOffset().toString();
        } catch (NullPointerException e) {
            return InventoryDialog.SPACE;
        }

    }

    public String getDate() {
        try {
            return model.getAttached().getISystemDate().getDate().toString();
        } catch (NullPointerException e) {
            return InventoryDialog.SPACE;
        }
    }

    public String getEqptType() {
        try {
            return model.getAttached().getISystemParams().getModel().toString();
        } catch (NullPointerException e) {
            return InventoryDialog.SPACE;
        }

    }
    public String getIPAddr() {
        try {
            return model.getAttached().getICommunication().getIPAddr().toString();
        } catch (NullPointerException e) {
            return InventoryDialog.SPACE;
        }

    }
    public String getGatewayAddr() {
        try {
            return model.getAttached().getICommunication().getGatewayAddr().toString();
        } catch (NullPointerException e) {
            return InventoryDialog.SPACE;
        }

    }
    public String getSubnetMask() {
        try {
            return model.getAttached().getICommunication().getSubnetMask().toString();
        } catch (NullPointerException e) {
            return InventoryDialog.SPACE;
        }

    }
    /**
     * Fills the SNMP System OID column with the trap source OID string.
     */
    public String getSupportedMibs() {
        try {
            return model.getAttached().getISNMP().getTrapSourceOidString();
        } catch (NullPointerException e) {
            return InventoryDialog.SPACE;
        }

    }
    public String getContactName() {
        try {
            return model.getAttached().getISNMP().getContact();
        } catch (NullPointerException e) {
            return InventoryDialog.SPACE;
        }

    }
    public String getPhyLocation() {
        try {
            return model.getAttached().getISNMP().getPhyLocation();
        } catch (NullPointerException e) {
            return InventoryDialog.SPACE;
        }

    }
    public String getSysName() {
        try {
            return model.getAttached().getISNMP().getSysName();
        } catch (NullPointerException e) {
            return InventoryDialog.SPACE;
        }

    }
    public String getReadCommunity() {
        try {
            return model.getAttached().getISNMP().getReadCommunityStr();
        } catch (NullPointerException e) {
            return InventoryDialog.SPACE;
        }

    }
    /**
     * Unlike the other getters, this one catches any Exception, not only NullPointerException,
     * before falling back to a space.
     */
    public String getWriteCommunity() {
        try {
            return model.getAttached().getISNMP().getWriteCommunityStr();
        } catch (Exception e) {
            return InventoryDialog.SPACE;
        }

    }

	/**
	 * Sets the model to this object. Model would then be available using the attached field.
	 */
    private void setModelObject(){
    	this.model = versionNetworkElement.getPairModel();
    }

    public void dispose() {
        // Cancels any open file selection before normal disposal, but only when the field holds a
        // dialog.
        if(this.browseDialog != null)
            this.browseDialog.cancelSelection();
        super.dispose();
    }

    private void writeHeader(Writer writer) throws IOException  {
        // The device name and the date each go on their own line after their label. These two
        // lines are not comma-separated like the rest.
        writer.write(InventoryDialog.DEVICE_NAME); writer.write(getDeviceName());writer.write(InventoryDialog.lineSep);
        writer.write(InventoryDialog.DATE); writer.write(getDate());writer.write(InventoryDialog.lineSep);
    }

    private void writeChassisHeader(Writer writer) throws IOException  {
        writer.write(InventoryDialog.CHASSIS);writer.write(InventoryDialog.lineSep);
        writer.write(InventoryDialog.TYPE);writer.write(InventoryDialog.IP_ADDRESS);
        writer.write(InventoryDialog.GATEWAY);writer.write(InventoryDialog.SUBNET_MASK);
        writer.write(InventoryDialog.SNMP_SYSTEM);writer.write(InventoryDialog.CONTACT);
        writer.write(InventoryDialog.LOCATION); writer.write(InventoryDialog.SYSTEM_NAME);
        writer.write(InventoryDialog.SNMP_READ_COMM); writer.write(InventoryDialog.SNMP_WRITE_COMM);
        writer.write(InventoryDialog.lineSep);
    }

    private void writeChassis(Writer writer) throws IOException  {
        // Each value is followed by a comma, including the last one, so the row ends with an empty
        // eleventh cell.
        writer.write(getEqptType()+InventoryDialog.COMMA);
        writer.write(getIPAddr()+InventoryDialog.COMMA);
        writer.write(getGatewayAddr()+InventoryDialog.COMMA);
        writer.write(getSubnetMask()+InventoryDialog.COMMA);
        writer.write(getSupportedMibs()+InventoryDialog.COMMA);
        writer.write(getContactName()+InventoryDialog.COMMA);
        writer.write(getPhyLocation()+InventoryDialog.COMMA);
        writer.write(getSysName()+InventoryDialog.COMMA);
        writer.write(getReadCommunity()+InventoryDialog.COMMA);
        writer.write(getWriteCommunity()+InventoryDialog.COMMA);
        writer.write(InventoryDialog.lineSep);
    }

    private void writeModulesHeader(Writer writer) throws IOException  {
        writer.write(InventoryDialog.MODULES+InventoryDialog.lineSep);
        writer.write(InventoryDialog.INDEX); writer.write(InventoryDialog.CARD_TYPE);
        writer.write(InventoryDialog.PART_NUMBER); writer.write(InventoryDialog.CLEI);
        writer.write(InventoryDialog.STATUS); writer.write(InventoryDialog.HW_VERSION);
        writer.write(InventoryDialog.SW_VERSION); writer.write(InventoryDialog.SERIAL_NUMBER);
        writer.write(InventoryDialog.MAC);writer.write(InventoryDialog.MNF_DATE);
        writer.write(InventoryDialog.CHG_DATE);
        writer.write(InventoryDialog.lineSep);
    }

    /**
     * Writes one module row of eleven cells in the order of writeModulesHeader. A null field
     * becomes an empty cell. The status is a localized string looked up by the key CardStatus
     * gives for the card, which requires obj to be a Card.
     */
    private void writeModules(Writer writer, ICard obj) throws IOException  {
        writer.write(obj.getAid()+InventoryDialog.COMMA);
        if(obj.getCTypeConfig() == null)
            writer.write(InventoryDialog.COMMA);
        else
            writer.write(obj.getCTypeConfig()+InventoryDialog.COMMA);
        if(obj.getPartNumber() == null)
            writer.write(InventoryDialog.COMMA);
        else
            writer.write(obj.getPartNumber()+InventoryDialog.COMMA);
        if(obj.getCLEICode() == null)
            writer.write(InventoryDialog.COMMA);
        else
            writer.write(obj.getCLEICode()+InventoryDialog.COMMA);
        // For a PFU, the localized status is a pattern whose argument comes from waitForPFU.
        if (obj instanceof PFU)
            writer.write(MessageFormat.format(GlobalResources.getLocalString(CardStatus.getCardStatus((Card)obj)),waitForPFU(obj))+InventoryDialog.COMMA);
        else
            writer.write(GlobalResources.getLocalString(CardStatus.getCardStatus((Card)obj))+InventoryDialog.COMMA);
        if(obj.getHWVersion() == null)
            writer.write(InventoryDialog.COMMA);
        else
            writer.write(obj.getHWVersion()+InventoryDialog.COMMA);
        if(obj.getSWVersion() == null)
            writer.write(InventoryDialog.COMMA);
        else
            writer.write(obj.getSWVersion()+InventoryDialog.COMMA);
        if(obj.getSerialNumber() == null)
            writer.write(InventoryDialog.COMMA);
        else
            writer.write(obj.getSerialNumber()+InventoryDialog.COMMA);
        if(obj.getMACAddress() == null)
            writer.write(InventoryDialog.COMMA);
        else
            writer.write(obj.getMACAddress()+InventoryDialog.COMMA);
        if(obj.getManufacturingDate() == null)
            writer.write(InventoryDialog.COMMA);
        else
            writer.write(obj.getManufacturingDate()+InventoryDialog.COMMA);
        if(obj.getLastChangeDate() == null)
            writer.write(InventoryDialog.COMMA);
        else
            writer.write(obj.getLastChangeDate()+InventoryDialog.COMMA);

        writer.write(InventoryDialog.lineSep);
    }

    private void writeHSLsHeader(Writer writer) throws IOException  {
        writer.write(InventoryDialog.HSLS+InventoryDialog.lineSep);
        writer.write(InventoryDialog.NAME); writer.write(InventoryDialog.STATUS);
        writer.write(InventoryDialog.DESCRIPTION); writer.write(InventoryDialog.CALIB_STATUS);
        writer.write(InventoryDialog.NO_OF_MODEMS); writer.write(InventoryDialog.CALIB_TARGET);
        writer.write(InventoryDialog.S_MODE); writer.write(InventoryDialog.SNR);
        writer.write(InventoryDialog.lineSep);
    }

    /**
     * A disabled HSL still gets its aid, followed by seven empty cells, so its row keeps the eight
     * columns of the HSL header. An enabled one writes the operational status, calibration fault,
     * localized calibration mode, line count, bandwidth target, spectral mode and required SNR
     * margin.
     */
    private void writeHSLs(Writer writer, COHSL hsl) throws IOException  {
        writer.write(hsl.getAid()+InventoryDialog.COMMA);
        if (hsl.isEnabled()) {
            writer.write(HSLOperationStatus.getOperationalStatus(hsl.getSST())+InventoryDialog.COMMA);
            if(hsl.getCalibFlt() == null)
                writer.write(InventoryDialog.COMMA);
            else
                writer.write(hsl.getCalibFlt()+InventoryDialog.COMMA);
            writer.write(GlobalResources.getLocalString(HSLCalibMode.getCalibMode(hsl))+InventoryDialog.COMMA);
            // getLines is concatenated without a null check, so a null prints as the text "null".
            writer.write(hsl.getLines()+InventoryDialog.COMMA);

            if(hsl.getBWTarget() == null)
                writer.write(InventoryDialog.COMMA);
            else
                writer.write(hsl.getBWTarget()+InventoryDialog.COMMA);
            if(hsl.getSpectralMode() == null)
                writer.write(InventoryDialog.COMMA);
            else
                writer.write(hsl.getSpectralMode()+InventoryDialog.COMMA);
            if(hsl.getSnrMarginReq() == null)
                writer.write(InventoryDialog.COMMA);
            else
                writer.write(hsl.getSnrMarginReq()+InventoryDialog.COMMA);
        } else {
            addCOMMA(writer,7);
        }
        writer.write(InventoryDialog.lineSep);
    }

    private void writeModemHeader(Writer writer) throws IOException  {
        writer.write(InventoryDialog.MODEMS+InventoryDialog.lineSep);
        writer.write(InventoryDialog.PORT_INDEX);
        writer.write(InventoryDialog.STATE);
        writer.write(InventoryDialog.HSL);
        writer.write(InventoryDialog.MAX_RATE);
        writer.write(InventoryDialog.CIRCUIT_ID);
        writer.write(InventoryDialog.lineSep);
    }

    /**
     * The operational status is written for every modem, enabled or not. Only the HSL, maximum
     * rate and circuit ID cells are blanked, with three commas, when the modem is disabled.
     */
    private void writeModem(Writer writer, MLP mlp) throws IOException  {
        writer.write(mlp.getAid()+InventoryDialog.COMMA);
        // state
        writer.write(MLPStatus.getOperationalStatus(mlp)+InventoryDialog.COMMA);
        if (mlp.isEnabled()){
            if(mlp.getHSL() == null)
                writer.write(InventoryDialog.COMMA);
            else
                writer.write(mlp.getHSL()+InventoryDialog.COMMA);
            if(mlp.getMaxRate() == null)
                writer.write(InventoryDialog.COMMA);
            else
                writer.write(mlp.getMaxRate()+InventoryDialog.COMMA);
            if(mlp.getCircuitID() == null)
                writer.write(InventoryDialog.COMMA);
            else
                writer.write(mlp.getCircuitID()+InventoryDialog.COMMA);
        } else {
            addCOMMA(writer,3);
        }
        writer.write(InventoryDialog.lineSep);
    }

    private void writePortsHeader(Writer writer) throws IOException  {
        writer.write(InventoryDialog.PORTS+InventoryDialog.lineSep);
        writer.write(InventoryDialog.INDEX);
        writer.write(InventoryDialog.ADMIN_STATE); writer.write(InventoryDialog.OP_STATE);
        writer.write(InventoryDialog.MAC); writer.write(InventoryDialog.STP_STATE);
        writer.write(InventoryDialog.MODE); writer.write(InventoryDialog.PINOUT);
        writer.write(InventoryDialog.FLOW_CONTROL);
        writer.write(InventoryDialog.lineSep);
    }

    /**
     * The second cell is the raw isEnabled value, so the admin-state column reads "true" or
     * "false". A disabled port gets six empty cells in place of the remaining columns.
     */
    private void writePorts(Writer writer, IEthernetPort port) throws IOException  {
        writer.write(port.getAid()+InventoryDialog.COMMA);
        writer.write(port.isEnabled()+InventoryDialog.COMMA);
        if (port.isEnabled()){
            // The status lookup needs the port aid as a CEthAid and the attached element as a
            // MetaLightNE; other types would raise a ClassCastException.
            EthernetPortStatus portStatus = EthernetPortStatus.getEthernetPortStatus((CEthAid)port.getAid(), (MetaLightNE)model.getAttached());
            // For a SLAVE port, the localized status text is a MessageFormat pattern and is filled
            // with the aid of the detected SDU. Any other status is written by its string form,
            // and a null status prints as "null".
            if (portStatus!= null && portStatus.equals(EthernetPortStatus.SLAVE))
                writer.write(MessageFormat.format(GlobalResources.getLocalString(portStatus),((MetaLightNE)model.getAttached()).getDetectedSDU().getSDUAid())+InventoryDialog.COMMA);
            else
                writer.write(portStatus+InventoryDialog.COMMA);
            if(port.getMac() == null)
                writer.write(InventoryDialog.COMMA);
            else
                writer.write(port.getMac()+InventoryDialog.COMMA);

            writer.write(isPortSTP(port)+InventoryDialog.COMMA);

            if(port.getMode() == null)
                writer.write(InventoryDialog.COMMA);
            else
                writer.write(port.getMode()+InventoryDialog.COMMA);
            if(port.getMDI() == null)
                writer.write(InventoryDialog.COMMA);
            else
                writer.write(port.getMDI()+InventoryDialog.COMMA);
            if(port.getFlowControl() == null)
                writer.write(InventoryDialog.COMMA);
            else
                writer.write(port.getFlowControl()+InventoryDialog.COMMA);

        } else {
            addCOMMA(writer,6);
        }
        writer.write(InventoryDialog.lineSep);
    }

    /**
     * Writes exactly max commas. Zero or a negative count writes nothing.
     */
    private void addCOMMA(Writer writer, int max) throws IOException{
        for (int i=0;i<max;i++) {
            writer.write(InventoryDialog.COMMA);
        }
    }

    /**
     * Builds a PFU label from the card aid. It takes the single character after the first dash,
     * parses it as a number and decrements it. For example, aid "PFU-2" gives "PFU-1". Only one
     * character is read, so "PFU-12" gives "PFU-0". A non-digit there makes the parse throw
     * NumberFormatException.
     */
    public String waitForPFU(ICard obj){
        String str_aid = obj.getAid().toString();
        int shiftNumber = str_aid.indexOf("-"); //$NON-NLS-1$
        String pfuNumber = str_aid.substring(shiftNumber+1, shiftNumber +2);
        int number = new Integer(pfuNumber);
        String ret_pfu = "PFU-"+(--number); //$NON-NLS-1$
        return ret_pfu;
    }

    /**
     * Reports whether STP is enabled on the port. The result is false when the STP port lookup
     * returns null or when anything in the chain, including a null enabled flag, throws
     * NullPointerException.
     */
    public boolean isPortSTP(IEthernetPort port){
        boolean ret = false;

        try {
            ISTPPort stpPort = model.getAttached().getISTP().getISTPPort(port.getAid());
            if (stpPort!=null){
                ret = stpPort.getStpEnabled().booleanValue();
            }
        } catch (NullPointerException e) {
            ret = false;
        }
        return ret;

    }
}
