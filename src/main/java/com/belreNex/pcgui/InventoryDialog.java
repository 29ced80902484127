/*
 * Builds an inventory of the network element attached to the pair model and saves it as a CSV file
 * that the user picks in a save dialog. The constructor does all of the work: it reads the model
 * from the element, offers a chooser that lists only the .csv filter, and then writerToCsv writes
 * the sections in a fixed order. The sections are the header, chassis, modules, HSLs, modem ports
 * and Ethernet ports, separated by blank lines. Each section has a title line, a column header
 * line and one row per entity. Every row cell ends with COMMA, and missing values become empty
 * cells, so data cells stay under their header cells.
 */
package com.belreNex.pcgui;

import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.ISTPPort;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.Card;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.logic.CardStatus;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.metalight.logic.HSLCalibMode;
import com.belreNex.metalight.logic.HSLOperationStatus;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.pcgui.comp.BrowseDialog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * A modal dialog that does its whole export inside the constructor; showDialog only hides it
 * afterwards.
 */
public class InventoryDialog extends ModalDialog {
	/**
	 * Used both as the chooser's filter extension and as the suffix appended to a chosen name that
	 * lacks it.
	 */
	private static final String CSV_TYPE = ".csv"; //Commas Separated Values
	public static final String COMMA = ",";
	public static final String SPACE = " ";
	/**
	 * Every row ends with the separator of the platform that runs the export, so the file's line
	 * endings follow that OS.
	 */
	public static final String lineSep = System.getProperty("line.separator");
	
	public static final String DEVICE_NAME = "Device Name: ";
	public static final String DATE = "Date: ";
	public static final String CHASSIS = "Chassis:";
	/**
	 * Header cell constants carry their own trailing comma, so the header writers only need to
	 * concatenate them.
	 */
	public static final String TYPE = "Type,";
	public static final String IP_ADDRESS = "IP address,";
	public static final String GATEWAY = "Default Gateway,";
	public static final String SUBNET_MASK = "Subnet mask,";
	public static final String SNMP_SYSTEM = "SNMP System OID,";
	public static final String CONTACT = "Contact,";
	public static final String DESCRIPTION = "Description,";
	public static final String LOCATION = "Location,";
	public static final String SYSTEM_NAME = "SysName,";
	public static final String HW_VERSION = "HW version,";
	public static final String SW_VERSION = "SW version,";
	public static final String STATUS = "Status,";
	public static final String SNMP_READ_COMM = "SNMP Read community,";
	public static final String SNMP_WRITE_COMM = "SNMP Write community,";
	public static final String SERIAL_NUMBER = "Serial Number,";
	public static final String MODULES = "Modules:";
	/**
	 * INDEX and MAC are shared by the modules header and the Ethernet ports header.
	 */
	public static final String INDEX = "Index ,";
	public static final String CARD_TYPE = "Actual card type,";
	public static final String PART_NUMBER = "Part number,";
	public static final String CLEI = "CLEI,";
	public static final String MAC = "MAC address ,";
	public static final String MNF_DATE = "Manufacture date,";
	public static final String CHG_DATE = "Last change date";
	public static final String HSLS = "HSLs:";
	public static final String NAME = "Name,";
	public static final String CALIB_STATUS = "Calib. Status,";
	public static final String NO_OF_MODEMS = "No. of Modems,";
	public static final String CALIB_TARGET = "Calib. Target,";
	public static final String S_MODE = "S. Mode,";
	public static final String SNR = "Required SNR Margin,";
	public static final String MODEMS = "Modem ports:,"; 
	public static final String PORT_INDEX = "Port index,";
	public static final String STATE = "State,"; 
	public static final String HSL = "HSL,"; 
	public static final String MAX_RATE = "Max allowed rate,"; 
	public static final String CIRCUIT_ID = "Circuit ID,";
	public static final String PORTS = "Ethernet ports:,";
	public static final String ADMIN_STATE = "Admin state,";
	public static final String OP_STATE = "Operational state,";
	public static final String STP_STATE = "STP state,";
	public static final String MODE = "Mode,"; 
	public static final String PINOUT = "Pinout,";
	public static final String FLOW_CONTROL = "Flow control,";
	
	/**
	 * Filled by setModelObject; every getter and section writer reaches the device data through
	 * model.getAttached().
	 */
	private transient IPairModel model;
	private transient VersionNetworkElement versionNetworkElement;
	private BrowseDialog browseDialog;

	//Construct the inventory dialog and save the inventory to a CSV file
	public InventoryDialog(VersionNetworkElement newNetworkElement) {
		super(GlobalResources.getComTopFrame(), GlobalResources
				.getLocalString("CollectLogsDialog.Title"));

		// Sets the static flag on ControlDialog to false before the export starts.
		ControlDialog.showDialog = false;
		versionNetworkElement = newNetworkElement;

		// Registers this dialog with the network element before the model is read.
		versionNetworkElement.setModalDialog(this);

		//Init the dialog panel.
		try {
			// jbInit is empty, so nothing is built here; an exception would only be printed and
			// construction would go on.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The model must be in place before writerToCsv runs below, since every section reads
		// through it.
		setModelObject();
		File file = null;
        // Create a file save chooser dialog
        BrowseDialog browseDialog =
            new BrowseDialog(GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialogCSV")); 
        browseDialog.setDialogType(BrowseDialog.SAVE_DIALOG);
        
        // remove all choosableFileFilters to avoid use of incorrect extension
        FileFilter[] filters=browseDialog.getChoosableFileFilters();
        // Removes every filter the chooser lists, so the filter added next is the only one
        // offered.
        for (int i=0;i<filters.length;i++)
          browseDialog.removeChoosableFileFilter(filters[i]);
        
        browseDialog.addFileFilter(CSV_TYPE, GlobalResources.getLocalString("InventoryListDialogContent.CsvFiles"));

        // Actually pop up the dialog.  The result comes back in returnVal
        int returnVal = browseDialog.showSaveDialog(this);

        // Nothing is written unless the user approves; a cancel only prints a line to standard
        // output.
        if (returnVal == BrowseDialog.APPROVE_OPTION) {
            file = browseDialog.getSelectedFile();
 		    String endFile = file.getName();
		    // The check is case-sensitive: "inventory" becomes "inventory.csv", and "list.CSV"
		    // becomes "list.CSV.csv".
		    if(!endFile.endsWith(CSV_TYPE)) {
			    file = new File(file.getParentFile(),endFile+CSV_TYPE);	
        	}
		    BufferedWriter writer = null;
			try {
				// FileWriter truncates an existing file and encodes with the platform default
				// charset.
				writer = new BufferedWriter(new FileWriter(file));
				writerToCsv(writer);
			} catch (Exception ex) {
				ex.printStackTrace();
					MessageDialog
						.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
				} finally {
					// The flush and close run in finally, so the rows written before a failure
					// still reach the file.
					try {
						if(writer != null) {
							writer.flush();
							writer.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
		   
        } else {
            System.out.println("Open command cancelled by user.");
        }
	}

	private void jbInit() throws Exception {

	}
		
	/**
	 * Queues a hide of this dialog on the Swing event thread instead of showing anything.
	 */
	public void showDialog() {
		
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					setVisible(false); // hide the Dialog
			}
		});

	}

    /**
     * Writes all sections in order to the given writer and leaves it open; the caller flushes and
     * closes it. Module rows depend on which card types the element reports as supported.
     */
    public void writerToCsv(Writer writer) throws IOException {
       
		writeHeader(writer);
		writer.write(lineSep);
		writeChassisHeader(writer);
		writeChassis(writer);
		writer.write(lineSep);
		writeModulesHeader(writer);
			
		// Chassis without an MLxx card: SDUs, MLUs, optional SFP, SCM, FCM, PFM, RLM and PFU
		// cards, then always the BPL. With an MLxx card, the branch below writes only the MLxx,
		// its SFPs and the PFUs.
		if (!model.getAttached().isSupported(SupportItem.MLxx_CARD)) {
			// Bounds are inclusive from the first index up to the count, so the count acts as the
			// last index; a first index of 1 and a count of 2 visits 1 and 2.
			for (int i=model.getAttached().getFirstIndexOfSDU();i<=model.getAttached().getSDUCount();i++) {
				ICard obj = model.getAttached().getISDU(i);
				writeModules(writer, obj);
			}
	
			for (int i=model.getAttached().getFirstIndexOfMLU();i<=model.getAttached().getMLUsCount();i++) {
				ICard obj = model.getAttached().getIMLU(i);
				writeModules(writer, obj);
			}
			if (model.getAttached().isSupported(SupportItem.SFP_CARD)) { 
				// Writes one SFP row for each SDU index times each SFP position, for example 2
				// SDUs with 2 SFPs each give 4 rows.
				for (int sduI=model.getAttached().getFirstIndexOfSDU();sduI<=model.getAttached().getSDUCount();sduI++) {
					for (int gbe=1;gbe<=model.getAttached().getSFPCount();gbe++) {
						writeModules(writer, model.getAttached().getISFP(sduI, gbe));
					}
				}
			}
			if (model.getAttached().isSupported(SupportItem.SCM_CARD)) { 
				ICard obj = model.getAttached().getISCM();
				writeModules(writer, obj);
			}
			if (model.getAttached().isSupported(SupportItem.FCM_CARD)) { 
				ICard obj = model.getAttached().getIFCM();
				writeModules(writer, obj);
			}
			if (model.getAttached().isSupported(SupportItem.PFM_CARD)) { 
				ICard obj = model.getAttached().getIPFM();
				writeModules(writer, obj);
			}
			if (model.getAttached().isSupported(SupportItem.RLM_CARD)) {
				ICard obj = model.getAttached().getIRLM();
				writeModules(writer, obj);
			}
			if (model.getAttached().isSupported(SupportItem.PFU_CARD) || 
					model.getAttached().isSupported(SupportItem.PFU_IN_P2MP)) {
				for (int i=1;i<=model.getAttached().getPFUCount();i++) {
					writeModules(writer, model.getAttached().getIPFU(i));
				}
			}
			// Written in this branch whether or not any optional card is supported.
			writeModules(writer, model.getAttached().getIBPL());
		} else {
			if (model.getAttached().isSupported(SupportItem.MLxx_CARD)) { 
				ICard obj = model.getAttached().getIMLxx();
				writeModules(writer, obj);
			}
			if (model.getAttached().isSupported(SupportItem.SFP_CARD)) { 
				for (int i=1;i<=model.getAttached().getSFPCount();i++) {
					// With an MLxx card the SFPs are fetched with the first index fixed at 1.
					writeModules(writer, model.getAttached().getISFP(1, i));
				}
			}
			if (model.getAttached().isSupported(SupportItem.PFU_CARD) || 
					model.getAttached().isSupported(SupportItem.PFU_IN_P2MP)) {
				for (int i=1;i<=model.getAttached().getPFUCount();i++) {
					writeModules(writer, model.getAttached().getIPFU(i));
				}
			}
			
		}
		writer.write(lineSep);
		writeHSLsHeader(writer);
		for (int i=model.getAttached().getFirstIndexOfHSL();i<=model.getAttached().getHSLCount(); i++) {
			// Each HSL is cast to COHSL; an HSL of another type would throw ClassCastException,
			// which the constructor turns into the error dialog.
			writeHSLs(writer,(COHSL) model.getAttached().getIHSL(i));
		}
		writer.write(lineSep);
			
		writeModemHeader(writer);
		// Counts are read once, and the nested loop writes MLU by MLU, then port by port; a first
		// MLU of 1, 2 MLUs and 4 MLPs gives 8 rows.
		int mluCount=model.getAttached().getMLUsCount();
		int mlpCount=model.getAttached().getMLPCount();
		int firstMLU=model.getAttached().getFirstIndexOfMLU();
		for (int i=firstMLU;i<=mluCount;i++) {
			for (int j=1;j<=mlpCount;j++) {
				// Each modem port is looked up by its MLP aid built from the MLU and port numbers,
				// then cast to MLP.
				MLP obj=(MLP)model.getAttached().getEntity(MLPAid.MLP(i, j));
				writeModem(writer, obj);
			}
		}
		writer.write(lineSep);
		writePortsHeader(writer);
		for (int i=1;i<=model.getAttached().getEthPortCount(); i++) {
			writePorts(writer,model.getAttached().getIEthernetPort(i));
		}
	}

    
	/**
	 * Getters share one pattern: a NullPointerException anywhere in the call chain yields SPACE,
	 * so the cell holds a blank instead of failing the export.
	 */
	public String getDeviceName() {
		try { 
			return model.getAttached().getISystemParams().getTID();
		} catch(NullPointerException e) {
			return SPACE;
		}
	}
	
	public String getGMTOffset() {
		try {
			return model.getAttached().getISystemDate().getGMTOffset().toString();
		} catch (NullPointerException e) {
			return SPACE;
		}
	}
	
	public String getDate() {
		try {
			return model.getAttached().getISystemDate().getDate().toString();
			} catch (NullPointerException e) {
				return SPACE;
			}
	}
	
	public String getEqptType() {
		try {
			return model.getAttached().getISystemParams().getModel().toString();
		} catch (NullPointerException e) {
			return SPACE;
		}
	}
	
	public String getIPAddr() {
		try {
			return model.getAttached().getICommunication().getIPAddr().toString();
		} catch (NullPointerException e) {
			return SPACE;
		}
	}
	
	public String getGatewayAddr() {
		try {
			return model.getAttached().getICommunication().getGatewayAddr().toString();
		} catch (NullPointerException e) {
			return SPACE;
		}
	}
	
	public String getSubnetMask() {
		try {
			return model.getAttached().getICommunication().getSubnetMask().toString();
		} catch (NullPointerException e) {
			return SPACE;
		}
	}
	
	/**
	 * The trap source OID string is what fills the SNMP System OID column in the chassis row.
	 */
	public String getSupportedMibs() {
		try {
			return model.getAttached().getISNMP().getTrapSourceOidString();
		} catch (NullPointerException e) {
			return SPACE;
		}
	}
	
	public String getContactName() {
		try {
			return model.getAttached().getISNMP().getContact();
		} catch (NullPointerException e) {
			return SPACE;
		}
	}
	
	public String getPhyLocation() {
		try {
			return model.getAttached().getISNMP().getPhyLocation();
		} catch (NullPointerException e) {
			return SPACE;
		}
	}
	
	public String getSysName() {
		try {
			return model.getAttached().getISNMP().getSysName();
		} catch (NullPointerException e) {
			return SPACE;
		}
	}
	
	public String getReadCommunity() {
		try {
			return model.getAttached().getISNMP().getReadCommunityStr();
		} catch (NullPointerException e) {
			return SPACE;
		}
	}
	
	public String getWriteCommunity() {
		try {
			return model.getAttached().getISNMP().getWriteCommunityStr();
		} catch (Exception e) {
			return SPACE;
		}
	}
	/**
	 * Must run before any getter or section writer, because they all dereference model.
	 */
	private void setModelObject() {

		// take the model from the network element
		model = versionNetworkElement.getPairModel();
	}

	

	@Override
	public void dispose() {
		// Cancels a pending chooser selection only when the field holds a dialog, then disposes
		// normally.
		if (browseDialog != null)
			browseDialog.cancelSelection();
		super.dispose();		
	}

		 
	/**
	 * Writes the device name and date as "label: value" lines without commas, so each lands in a
	 * single first cell.
	 */
	private void writeHeader(Writer writer) throws IOException {
		 writer.write(DEVICE_NAME);
		 writer.write(getDeviceName());
		 writer.write(lineSep);
		 writer.write(DATE);
		 writer.write(getDate());
		 writer.write(lineSep);
	 }
	 
	 private void writeChassisHeader(Writer writer) throws IOException {
		 writer.write(CHASSIS);
		 writer.write(lineSep);
		 writer.write(TYPE);
		 writer.write(IP_ADDRESS);
		 writer.write(GATEWAY);
		 writer.write(SUBNET_MASK);
		 writer.write(SNMP_SYSTEM);
		 writer.write(CONTACT);
		 writer.write(LOCATION);
		 writer.write(SYSTEM_NAME);
		 writer.write(SNMP_READ_COMM);
		 writer.write(SNMP_WRITE_COMM);
		 writer.write(lineSep);
	 }
	 
	 /**
	  * Values follow the same order as the chassis header cells, each followed by COMMA; an
	  * unreadable value becomes SPACE.
	  */
	 private void writeChassis(Writer writer) throws IOException {
		 writer.write(getEqptType()+COMMA);
		 writer.write(getIPAddr()+COMMA);
		 writer.write(getGatewayAddr()+COMMA);
		 writer.write(getSubnetMask()+COMMA);
		 writer.write(getSupportedMibs()+COMMA);
		 writer.write(getContactName()+COMMA);
		 writer.write(getPhyLocation()+COMMA);
		 writer.write(getSysName()+COMMA);
		 writer.write(getReadCommunity()+COMMA);
		 writer.write(getWriteCommunity()+COMMA);
		 writer.write(lineSep);
	 }
	 
	 private void writeModulesHeader(Writer writer) throws IOException {
		 writer.write(MODULES+lineSep);
		 writer.write(INDEX);
		 writer.write(CARD_TYPE);
		 writer.write(PART_NUMBER);
		 writer.write(CLEI);
		 writer.write(STATUS);
		 writer.write(HW_VERSION);
		 writer.write(SW_VERSION);
		 writer.write(SERIAL_NUMBER);
		 writer.write(MAC);
		 writer.write(MNF_DATE);
		 writer.write(CHG_DATE);
		 writer.write(lineSep);
	 }
	 
	 /**
	  * Writes eleven cells per card, each ending in COMMA; a null field becomes an empty cell, and
	  * a null card throws NullPointerException. Status is resolved from CardStatus and localized,
	  * so the card must be a Card.
	  */
	 private void writeModules(Writer writer, ICard obj) throws IOException {
			writer.write(obj.getAid()+COMMA);
			if (obj.getCTypeConfig() == null) {
				writer.write(COMMA);
			} else {
				writer.write(obj.getCTypeConfig()+COMMA);
			}	
			if (obj.getPartNumber() == null) {
				writer.write(COMMA);
			} else {
				writer.write(obj.getPartNumber()+COMMA);
			}
			if (obj.getCLEICode() == null) {
				writer.write(COMMA);
			} else {
				writer.write(obj.getCLEICode()+COMMA);
			}
			// For a PFU the localized status text is used as a MessageFormat pattern filled with
			// the name from waitForPFU. COMMA is appended on this branch as in the else
			// branch, so the cells that follow keep their columns on PFU rows.
			if (obj instanceof PFU) {
				writer.write(MessageFormat.format(GlobalResources.getLocalString(CardStatus.getCardStatus((Card)obj)),
						waitForPFU(obj))+COMMA);
			} else {
				writer.write(GlobalResources.getLocalString(CardStatus.getCardStatus((Card)obj))+COMMA);
			}	
			if (obj.getHWVersion() == null) {
				writer.write(COMMA);
			} else {
				writer.write(obj.getHWVersion()+COMMA);
			}
			if (obj.getSWVersion() == null) {
				writer.write(COMMA);
			} else {
				writer.write(obj.getSWVersion()+COMMA);
			}
			if (obj.getSerialNumber() == null) {
				writer.write(COMMA);
			} else {
				writer.write(obj.getSerialNumber()+COMMA);
			}
			if (obj.getMACAddress() == null) {
				writer.write(COMMA);
			} else {
				writer.write(obj.getMACAddress()+COMMA);
			}
			if (obj.getManufacturingDate() == null) {
				writer.write(COMMA);
			} else {
				writer.write(obj.getManufacturingDate()+COMMA);
			}
			if (obj.getLastChangeDate() == null) {
				writer.write(COMMA);
			} else {
				writer.write(obj.getLastChangeDate()+COMMA);
			}
			writer.write(lineSep);
	}
	 
	private void writeHSLsHeader(Writer writer) throws IOException {
		writer.write(HSLS+lineSep);
		writer.write(NAME);
		writer.write(STATUS);
		writer.write(DESCRIPTION);
		writer.write(CALIB_STATUS);
		writer.write(NO_OF_MODEMS);
		writer.write(CALIB_TARGET);
		writer.write(S_MODE);
		writer.write(SNR);
		writer.write(lineSep);
	}
	
	/**
	 * An enabled HSL writes seven cells after its aid: status, calibration fault, calibration
	 * mode, line count, bandwidth target, spectral mode and SNR margin. A disabled HSL writes
	 * seven bare commas instead, so the rows stay equally wide.
	 */
	private void writeHSLs(Writer writer,COHSL hsl) throws IOException {
		writer.write(hsl.getAid()+COMMA);
		if (hsl.isEnabled()) {
			writer.write(HSLOperationStatus.getOperationalStatus(hsl.getSST())+COMMA);
			if (hsl.getCalibFlt() == null) {
				writer.write(COMMA);
			} else {
				writer.write(hsl.getCalibFlt()+COMMA);
			}
			// The calibration mode text is localized through GlobalResources before it is written.
			writer.write(GlobalResources.getLocalString(HSLCalibMode.getCalibMode(hsl))+COMMA);
			writer.write(hsl.getLines()+COMMA);
			if (hsl.getBWTarget() == null) {
				writer.write(COMMA);
			} else {
			writer.write(hsl.getBWTarget()+COMMA);
			}
			if (hsl.getSpectralMode() == null) {
				writer.write(COMMA);
			} else {
				writer.write(hsl.getSpectralMode()+COMMA);
			}
			if (hsl.getSnrMarginReq() == null) {
				writer.write(COMMA);
			} else {
				writer.write(hsl.getSnrMarginReq()+COMMA);
			}
		} else {
			addCOMMA(writer, 7);
		}
		writer.write(lineSep);
	}
	 
	private void writeModemHeader(Writer writer) throws IOException {
		writer.write(MODEMS+lineSep); 
		writer.write(PORT_INDEX);
		writer.write(STATE); 
		writer.write(HSL); 
		writer.write(MAX_RATE); 
		writer.write(CIRCUIT_ID);
		writer.write(lineSep);
	}
	
	/**
	 * The aid and operational status are written for every modem port; the HSL, max rate and
	 * circuit ID follow only when the port is enabled. Otherwise three empty cells keep the width.
	 */
	private void writeModem(Writer writer,MLP mlp) throws IOException {
		writer.write(mlp.getAid()+COMMA);
		writer.write(MLPStatus.getOperationalStatus(mlp)+COMMA); 
		if (mlp.isEnabled()) {
			if (mlp.getHSL() == null) {
				writer.write(COMMA); 
			} else {
				writer.write(mlp.getHSL()+COMMA); 
			}
			if (mlp.getMaxRate() == null) {
				writer.write(COMMA); 
			} else {
				writer.write(mlp.getMaxRate()+COMMA); 
			}
			if (mlp.getCircuitID() == null) {
				writer.write(COMMA);
			} else {
				writer.write(mlp.getCircuitID()+COMMA);
			}
		} else {
			addCOMMA(writer, 3);
		}
		writer.write(lineSep);
	}
	 
	private void writePortsHeader(Writer writer) throws IOException {
		writer.write(PORTS+lineSep);
		writer.write(INDEX);
		writer.write(ADMIN_STATE);
		writer.write(OP_STATE);
		writer.write(MAC);
		writer.write(STP_STATE);
		writer.write(MODE); 
		writer.write(PINOUT);
		writer.write(FLOW_CONTROL);
		writer.write(lineSep);
	}
	
	/**
	 * After the aid, the admin state is the boolean isEnabled written as true or false. An enabled
	 * port adds six cells; a disabled port gets six empty cells.
	 */
	private void writePorts(Writer writer,IEthernetPort port) throws IOException {
			writer.write(port.getAid()+COMMA);
			writer.write(port.isEnabled()+COMMA);
			if (port.isEnabled()) {
				// Requires the port aid to be a CEthAid and the attached element to be a
				// MetaLightNE, or the casts throw.
				EthernetPortStatus portStatus = EthernetPortStatus.getEthernetPortStatus((CEthAid)port.getAid(),(MetaLightNE)model.getAttached());
				// For a SLAVE port the localized status text is a MessageFormat pattern filled
				// with the aid of the detected SDU; other statuses are written as their string
				// form.
				if (portStatus != null && portStatus.equals(EthernetPortStatus.SLAVE)) {
					writer.write(MessageFormat.format(GlobalResources.getLocalString(portStatus),
							((MetaLightNE)model.getAttached()).getDetectedSDU().getSDUAid())+COMMA); 
				} else {
					writer.write(portStatus+COMMA); 
				}
				if (port.getMac() == null) {
					writer.write(COMMA);
				} else {
					writer.write(port.getMac()+COMMA);
				}
				// Written as true or false from isPortSTP.
				writer.write(isPortSTP(port)+COMMA);
				if (port.getMode() == null) {
					writer.write(COMMA);
				} else {
					writer.write(port.getMode()+COMMA);
				}
				if (port.getMDI() == null) {
					writer.write(COMMA);
				} else {
					writer.write(port.getMDI()+COMMA);
				}
				if (port.getFlowControl() == null) {
					writer.write(COMMA);
				} else {
					writer.write(port.getFlowControl()+COMMA);
				}
			} else {
				addCOMMA(writer, 6);
			}
			writer.write(lineSep);
	}
	
	/**
	 * Writes max commas in a row; zero or a negative count writes nothing.
	 */
	private void addCOMMA(Writer writer, int max) throws IOException {
		for (int i=0;i<max;i++) {
			writer.write(COMMA);
		}
	}

	/**
	 * Reads the single character right after the first '-' in the aid text, parses it, subtracts
	 * one and prefixes "PFU-". For example, "X-3" gives 2, so the result is "PFU-2". Only one
	 * digit is read, so "X-12" gives 1 and the result is "PFU-0". A non-digit there throws
	 * NumberFormatException.
	 */
	public String waitForPFU(ICard obj) {
		String str_aid = obj.getAid().toString();
		int shiftNumber = str_aid.indexOf("-");
		String pfuNumber = str_aid.substring(shiftNumber +1 ,shiftNumber+2) ;
		int number = new Integer(pfuNumber);
		String ret_pfu = "PFU-" + --number;
		return ret_pfu ;
	}

	/**
	 * Returns false when the STP table has no entry for the port, or when any step yields null.
	 * Calling booleanValue on a null flag also throws NullPointerException and lands in the catch.
	 */
	public boolean isPortSTP(IEthernetPort port) {
		boolean ret = false;
		try {
			ISTPPort stpPort = model.getAttached().getISTP().getISTPPort(port.getAid());
			if (stpPort != null) {
				ret= stpPort.getStpEnabled().booleanValue();
			}
		} catch (NullPointerException e) {
			ret = false;
		}
		return ret;
	}
	
}
