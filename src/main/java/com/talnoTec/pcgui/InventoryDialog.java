/*
 * Asks the user for a CSV file as soon as it is built and writes an inventory report of the
 * attached network element to that file. The report's sections come in a fixed order: device name
 * and date, chassis, modules, HSLs, modem ports and Ethernet ports. Each section is a title line,
 * a row of column labels, then one row per entity, and a blank line separates the sections. All
 * data is read through the IPairModel taken from the VersionNetworkElement, so the model must be
 * set before writerToCsv runs. The getters return a single space when a lookup in their chain hits
 * a null.
 */
package com.talnoTec.pcgui;

import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.ISTPPort;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.Card;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.logic.CardStatus;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.metalight.logic.HSLCalibMode;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.pcgui.comp.BrowseDialog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class InventoryDialog extends ModalDialog {

	/**
	 * Extension used for the save dialog's only filter and appended to chosen names that lack it.
	 */
	private static final String CSV_TYPE = ".csv";
	public static final String COMMA = ",";
	public static final String SPACE = " ";
	/**
	 * Platform line separator that ends every row and separates the sections.
	 */
	public static final String lineSep = System.getProperty("line.separator");
	public static final String DEVICE_NAME = "Device Name: ";
	public static final String DATE = "Date: ";
	public static final String CHASSIS = "Chassis:";
	/**
	 * Column labels carry their own trailing comma, so writing them back to back produces the
	 * header cells of a CSV row.
	 */
	public static final String TYPE = "Type" + COMMA;
	public static final String IP_ADDRESS = "IP address" + COMMA;
	public static final String GATEWAY = "Default Gateway" + COMMA;
	public static final String SUBNET_MASK = "Subnet mask" + COMMA;
	public static final String SNMP_SYSTEM = "SNMP System OID" + COMMA;
	public static final String CONTACT = "Contact" + COMMA;
	public static final String DESCRIPTION = "Description" + COMMA;
	public static final String LOCATION = "Location" + COMMA;
	public static final String SYSTEM_NAME = "SysName" + COMMA;
	public static final String HW_VERSION = "HW version" + COMMA;
	public static final String SW_VERSION = "SW version" + COMMA;
	public static final String STATUS = "Status" + COMMA;
	public static final String SNMP_READ_COMM = "SNMP Read community" + COMMA;
	public static final String SNMP_WRITE_COMM = "SNMP Write community"
			+ COMMA;
	public static final String SERIAL_NUMBER = "Serial Number" + COMMA;
	public static final String MODULES = "Modules:";
	public static final String INDEX = "Index " + COMMA;
	public static final String CARD_TYPE = "Actual card type" + COMMA;
	public static final String PART_NUMBER = "Part number" + COMMA;
	public static final String CLEI = "CLEI" + COMMA;
	public static final String MAC = "MAC address " + COMMA;
	public static final String MNF_DATE = "Manufacture date" + COMMA;
	/**
	 * No trailing comma here because this label closes the modules header row.
	 */
	public static final String CHG_DATE = "Last change date";
	public static final String HSLS = "HSLs:";
	public static final String NAME = "Name" + COMMA;
	public static final String CALIB_STATUS = "Calib. Status" + COMMA;
	public static final String NO_OF_MODEMS = "No. of Modems" + COMMA;
	public static final String CALIB_TARGET = "Calib. Target" + COMMA;
	public static final String S_MODE = "S. Mode" + COMMA;
	public static final String SNR = "Required SNR Margin" + COMMA;
	/**
	 * Unlike the other section titles, this one and PORTS end with a comma, so their title line
	 * ends in an empty cell.
	 */
	public static final String MODEMS = "Modem ports:" + COMMA;
	public static final String PORT_INDEX = "Port index" + COMMA;
	public static final String STATE = "State" + COMMA;
	public static final String HSL = "HSL" + COMMA;
	public static final String MAX_RATE = "Max allowed rate" + COMMA;
	public static final String CIRCUIT_ID = "Circuit ID" + COMMA;
	public static final String PORTS = "Ethernet ports:" + COMMA;
	public static final String ADMIN_STATE = "Admin state" + COMMA;
	public static final String OP_STATE = "Operational state" + COMMA;
	public static final String STP_STATE = "STP state" + COMMA;
	public static final String MODE = "Mode" + COMMA;
	public static final String PINOUT = "Pinout" + COMMA;
	public static final String FLOW_CONTROL = "Flow control" + COMMA;

	/**
	 * Set once by setModelObject; every getter and writer reaches the device through
	 * model.getAttached().
	 */
	private transient IPairModel model;
	private transient VersionNetworkElement versionNetworkElement;

	/**
	 * Read by dispose, which cancels this dialog's selection only when the field is non-null.
	 */
	private BrowseDialog browseDialog;

	/**
	 * Does all the work during construction: it registers this dialog with the element, loads the
	 * model, prompts for a file and writes the CSV before returning.
	 */
	public InventoryDialog(VersionNetworkElement newNetworkElement) {
		super(GlobalResources.getComTopFrame(), GlobalResources
				.getLocalString("CollectLogsDialog.Title"));
		ControlDialog.showDialog = false;
		versionNetworkElement = newNetworkElement;
		versionNetworkElement.setModalDialog(this);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Must come before writerToCsv below, which reads the model on every write.
		setModelObject();

		File file = null;
		BrowseDialog browseDialog = new BrowseDialog(
				GlobalResources
						.getLocalString("InventoryListDialogContent.TitleSaveDialogCSV"));
		browseDialog.setDialogType(BrowseDialog.SAVE_DIALOG);
		// Removes every default filter so the CSV filter added next is the only one offered.
		FileFilter[] filters = browseDialog.getChoosableFileFilters();
		for (int i = 0; i < filters.length; i++) {
			browseDialog.removeChoosableFileFilter(filters[i]);
		}
		browseDialog.addFileFilter(CSV_TYPE,
				GlobalResources
						.getLocalString("InventoryListDialogContent.CsvFiles"));
		int returnVal = browseDialog.showSaveDialog(this);
		if (returnVal == BrowseDialog.APPROVE_OPTION) {
			file = browseDialog.getSelectedFile();
			String endFile = file.getName();
			// endsWith is case-sensitive, so "inv" becomes "inv.csv" in the same folder, and
			// "inv.CSV" becomes "inv.CSV.csv".
			if (!endFile.endsWith(CSV_TYPE))
				file = new File(file.getParentFile(), endFile + CSV_TYPE);
			BufferedWriter writer = null;
			try {
				writer = new BufferedWriter(new FileWriter(file));
				writerToCsv(writer);
			} catch (FileNotFoundException e) {
				String reason = e.getMessage();
				System.out.println("Couldn't load file: " + reason);
				MessageDialog.showErrorDialog(com.dalmetro.pcgui.GlobalResources
						.formatFileNotFound(reason));
			} catch (Exception ex) {
				ex.printStackTrace();
				MessageDialog
						.showErrorDialog(GlobalResources
								.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
			} finally {
				// Flushes and closes the writer after success or failure. The writer is still null
				// if the FileWriter constructor threw.
				try {
					if (writer != null) {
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
	 * Schedules hiding the dialog on the Swing event thread. The export has already finished in
	 * the constructor.
	 */
	public void showDialog() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				InventoryDialog.this.setVisible(false);
			}
		});
	}

	/**
	 * Writes the whole report. The modules section depends on whether MLxx_CARD is supported.
	 * Without it, the rows are the SDUs, the MLUs, the SFPs of each SDU, optional SCM/FCM/PFM/RLM
	 * cards, the PFUs and always the backplane. With it, the rows are the MLxx card, the SFPs of
	 * SDU 1 and the PFUs. Every index loop runs up to its count inclusive, so a first index of 1
	 * and a count of 2 writes indices 1 and 2.
	 */
	public void writerToCsv(Writer writer) throws IOException {

		writeHeader(writer);
		writer.write(lineSep);
		writeChassisHeader(writer);
		writeChassis(writer);
		writer.write(lineSep);

		writeModulesHeader(writer);

		if (!model.getAttached().isSupported(SupportItem.MLxx_CARD)) {
			for (int i = model.getAttached().getFirstIndexOfSDU(); i <= model
					.getAttached().getSDUCount(); i++)
				writeModules(writer, model.getAttached().getISDU(i));
			for (int i = model.getAttached().getFirstIndexOfMLU(); i <= model
					.getAttached().getMLUsCount(); i++)
				writeModules(writer, model.getAttached().getIMLU(i));

			if (model.getAttached().isSupported(SupportItem.SFP_CARD)) {
				// Nested loop gives each SDU getSFPCount SFP rows; for example, 2 SDUs from index
				// 1 and 2 SFPs give 4 rows.
				for (int sduI = model.getAttached()
						.getFirstIndexOfSDU(); sduI <= model.getAttached()
						.getSDUCount(); sduI++)
					for (int gbe = 1; gbe <= model.getAttached()
							.getSFPCount(); gbe++)
						writeModules(writer, model.getAttached().getISFP(sduI,
								gbe));
			}

			if (model.getAttached().isSupported(SupportItem.SCM_CARD))
				writeModules(writer, model.getAttached().getISCM());

			if (model.getAttached().isSupported(SupportItem.FCM_CARD))
				writeModules(writer, model.getAttached().getIFCM());

			if (model.getAttached().isSupported(SupportItem.PFM_CARD))
				writeModules(writer, model.getAttached().getIPFM());

			if (model.getAttached().isSupported(SupportItem.RLM_CARD))
				writeModules(writer, model.getAttached().getIRLM());

			if (model.getAttached().isSupported(SupportItem.PFU_CARD)
					|| model.getAttached().isSupported(SupportItem.PFU_IN_P2MP))
				for (int i = 1; i <= model.getAttached().getPFUCount(); i++) {
					writeModules(writer, model.getAttached().getIPFU(i));
				}
			// Written without a support check, unlike the other optional cards in this branch.
			writeModules(writer, model.getAttached().getIBPL());

		} else {
			if (model.getAttached().isSupported(SupportItem.MLxx_CARD))
				writeModules(writer, model.getAttached().getIMLxx());

			if (model.getAttached().isSupported(SupportItem.SFP_CARD)) {
				for (int port = 1; port <= model.getAttached()
						.getSFPCount(); port++) {
					writeModules(writer,
							model.getAttached().getISFP(1, port));
				}
			}
			if (model.getAttached().isSupported(SupportItem.PFU_CARD)
					|| model.getAttached().isSupported(SupportItem.PFU_IN_P2MP))
				for (int slot = 1; slot <= model.getAttached()
						.getPFUCount(); slot++)
					writeModules(writer, model.getAttached().getIPFU(slot));
		}
		writer.write(lineSep);
		writeHSLsHeader(writer);
		for (int i = model.getAttached().getFirstIndexOfHSL(); i <= model
				.getAttached().getHSLCount(); i++) {
			// Each HSL entity must be a COHSL. Otherwise the ClassCastException aborts the export,
			// and the constructor shows the disk error.
			writeHSLs(writer, (COHSL) model.getAttached().getIHSL(i));
		}
		writer.write(lineSep);

		writeModemHeader(writer);
		int mluCount = model.getAttached().getMLUsCount();
		int mlpCount = model.getAttached().getMLPCount();
		int firstMLU = model.getAttached().getFirstIndexOfMLU();
		// One modem row for each MLU index and each MLP number from 1 to getMLPCount, looked up by
		// MLPAid. For example, MLUs 1..2 with 4 MLPs each give 8 rows.
		for (int i = firstMLU; i <= mluCount; i++) {
			for (int j = 1; j <= mlpCount; j++) {
				writeModem(writer, (MLP) (model.getAttached().getEntity(MLPAid.MLP(i, j))));
			}
		}
		writer.write(lineSep);

		writePortsHeader(writer);
		for (int i = 1; i <= model.getAttached().getEthPortCount(); i++) {
			writePorts(writer, model.getAttached().getIEthernetPort(i));
		}

	}

	/**
	 * Returns the TID, or a single space when any step yields null, so the header line still gets
	 * a value.
	 */
	public String getDeviceName() {
		try {
			return model.getAttached().getISystemParams().getTID();
		} catch (NullPointerException e) {
			return SPACE;
		}
	}

	/**
	 * Returns the GMT offset of the system date.
	 */
	public String getGMTOffset() {
		try {
			return model.getAttached().getISystemDate().getGMTOffset()
					.toString();
		} catch (NullPointerException e) {
			return SPACE;
		}
	}

	/**
	 * Returns the system date
	 */
	public String getDate() {
		try {
			return model.getAttached().getISystemDate().getDate().toString();
		} catch (NullPointerException e) {
			return SPACE;
		}
	}

	/**
	 * Returns the type of this network element eqpt
	 */
	public String getEqptType() {
		try {
			return model.getAttached().getISystemParams().getModel()
					.toString();
		} catch (NullPointerException e) {
			return SPACE;
		}
	}

	/**
	 * Returns the ip address of this network element eqpt
	 */
	public String getIPAddr() {
		try {
			return model.getAttached().getICommunication().getIPAddr()
					.toString();
		} catch (NullPointerException e) {
			return SPACE;
		}
	}

	/**
	 * Returns the gateway address of this network element eqpt
	 */
	public String getGatewayAddr() {
		try {
			return model.getAttached().getICommunication().getGatewayAddr()
					.toString();
		} catch (NullPointerException e) {
			return SPACE;
		}
	}

	/**
	 * Returns the subnet mask address of this network element eqpt
	 */
	public String getSubnetMask() {
		try {
			return model.getAttached().getICommunication().getSubnetMask()
					.toString();
		} catch (NullPointerException e) {
			return SPACE;
		}
	}

	/**
	 * Returns the SNMP trap source OID of this network element eqpt
	 */
	public String getSupportedMibs() {
		// Supplies the trap source OID string that writeChassis places under the SNMP System OID
		// column.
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

	/**
	 * Catches any Exception, not only NullPointerException, and falls back to a single space.
	 */
	public String getWriteCommunity() {
		try {
			return model.getAttached().getISNMP().getWriteCommunityStr();
		} catch (Exception e) {
			return SPACE;
		}
	}

	private void setModelObject() {
		model = versionNetworkElement.getPairModel();
	}

	@Override
	public void dispose() {
		if (browseDialog != null) {
			browseDialog.cancelSelection();
		}
		super.dispose();
	}

	/**
	 * Writes two plain label-value lines, not CSV cells, above the first section.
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
	 * Writes one row whose ten values follow the label order of writeChassisHeader, each followed
	 * by a comma.
	 */
	private void writeChassis(Writer writer) throws IOException {
		writer.write(getEqptType() + COMMA);
		writer.write(getIPAddr() + COMMA);
		writer.write(getGatewayAddr() + COMMA);
		writer.write(getSubnetMask() + COMMA);
		writer.write(getSupportedMibs() + COMMA);
		writer.write(getContactName() + COMMA);
		writer.write(getPhyLocation() + COMMA);
		writer.write(getSysName() + COMMA);
		writer.write(getReadCommunity() + COMMA);
		writer.write(getWriteCommunity() + COMMA);
		writer.write(lineSep);
	}

	private void writeModulesHeader(Writer writer) throws IOException {
		writer.write(MODULES + lineSep);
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
	 * Writes one row in the same order as writeModulesHeader. A null field becomes an empty cell
	 * by writing only its comma. The card must also be a Card, because the status lookup casts to
	 * it.
	 */
	private void writeModules(Writer writer, ICard obj) throws IOException {
		writer.write(obj.getAid() + COMMA);
		if (obj.getCTypeConfig() == null)
			writer.write(COMMA);
		else
			writer.write(obj.getCTypeConfig() + COMMA);
		if (obj.getPartNumber() == null)
			writer.write(COMMA);
		else
			writer.write(obj.getPartNumber() + COMMA);
		if (obj.getCLEICode() == null)
			writer.write(COMMA);
		else
			writer.write(obj.getCLEICode() + COMMA);

		// For a PFU, the localized status text is treated as a MessageFormat pattern whose
		// argument is the label computed by waitForPFU.
		if (obj instanceof PFU) {
			writer.write(MessageFormat.format(GlobalResources
					.getLocalString(CardStatus.getCardStatus((Card) obj)),
					waitForPFU(obj)) + COMMA);
		} else {
			writer.write(GlobalResources
					.getLocalString(CardStatus.getCardStatus((Card) obj))
					+ COMMA);
		}
		if (obj.getHWVersion() == null)
			writer.write(COMMA);
		else
			writer.write(obj.getHWVersion() + COMMA);
		if (obj.getSWVersion() == null)
			writer.write(COMMA);
		else
			writer.write(obj.getSWVersion() + COMMA);
		if (obj.getSerialNumber() == null)
			writer.write(COMMA);
		else
			writer.write(obj.getSerialNumber() + COMMA);
		if (obj.getMACAddress() == null)
			writer.write(COMMA);
		else
			writer.write(obj.getMACAddress() + COMMA);
		if (obj.getManufacturingDate() == null)
			writer.write(COMMA);
		else
			writer.write(obj.getManufacturingDate() + COMMA);
		if (obj.getLastChangeDate() == null)
			writer.write(COMMA);
		else
			writer.write(obj.getLastChangeDate() + COMMA);
		writer.write(lineSep);
	}

	private void writeHSLsHeader(Writer writer) throws IOException {
		writer.write(HSLS + lineSep);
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
	 * A disabled HSL gets its aid followed by 7 empty cells, filling the seven remaining header
	 * columns. For an enabled HSL, the values go by position: the calibration fault falls under
	 * Description, the calibration mode under Calib. Status and the line count under No. of
	 * Modems.
	 */
	private void writeHSLs(Writer writer, COHSL hsl) throws IOException {
		writer.write(hsl.getAid() + COMMA);
		if (hsl.isEnabled()) {
			writer.write(HSLOperationStatus
					.getOperationalStatus(hsl.getSST()) + COMMA);
			if (hsl.getCalibFlt() == null)
				writer.write(COMMA);
			else
				writer.write(hsl.getCalibFlt() + COMMA);
			writer.write(GlobalResources.getLocalString(HSLCalibMode
					.getCalibMode(hsl)) + COMMA);
			// getLines is concatenated without a null check, unlike the neighbouring fields.
			writer.write(hsl.getLines() + COMMA);
			if (hsl.getBWTarget() == null)
				writer.write(COMMA);
			else
				writer.write(hsl.getBWTarget() + COMMA);
			if (hsl.getSpectralMode() == null) {
				writer.write(COMMA);
			} else
				writer.write(hsl.getSpectralMode() + COMMA);
			if (hsl.getSnrMarginReq() == null) {
				writer.write(COMMA);
			} else
				writer.write(hsl.getSnrMarginReq() + COMMA);
		} else
			addCOMMA(writer, 7);
		writer.write(lineSep);
	}

	private void writeModemHeader(Writer writer) throws IOException {
		writer.write(MODEMS + lineSep);
		writer.write(PORT_INDEX);
		writer.write(STATE);
		writer.write(HSL);
		writer.write(MAX_RATE);
		writer.write(CIRCUIT_ID);
		writer.write(lineSep);
	}

	/**
	 * Writes the aid and operational status for every modem. For a disabled modem, 3 empty cells
	 * stand in for the HSL, max rate and circuit ID columns.
	 */
	private void writeModem(Writer writer, MLP mlp) throws IOException {
		writer.write(mlp.getAid() + COMMA);
		writer.write(MLPStatus.getOperationalStatus(mlp) + COMMA);
		if (mlp.isEnabled()) {
			if (mlp.getHSL() == null)
				writer.write(COMMA);
			else
				writer.write(mlp.getHSL() + COMMA);
			if (mlp.getMaxRate() == null)
				writer.write(COMMA);
			else
				writer.write(mlp.getMaxRate() + COMMA);
			if (mlp.getCircuitID() == null)
				writer.write(COMMA);
			else
				writer.write(mlp.getCircuitID() + COMMA);
		} else
			addCOMMA(writer, 3);
		writer.write(lineSep);
	}

	private void writePortsHeader(Writer writer) throws IOException {
		writer.write(PORTS + lineSep);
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
	 * The admin state column holds the text of isEnabled, "true" or "false". A disabled port then
	 * gets 6 empty cells, covering operational state through flow control. The port's aid must be
	 * a CEthAid and the attached element a MetaLightNE, because both are cast for the status
	 * lookup.
	 */
	private void writePorts(Writer writer, IEthernetPort port)
			throws IOException {
		writer.write(port.getAid() + COMMA);
		writer.write(port.isEnabled() + COMMA);
		if (port.isEnabled()) {
			EthernetPortStatus portStatus = EthernetPortStatus
					.getEthernetPortStatus((CEthAid) port.getAid(), (MetaLightNE) model.getAttached());
			// A SLAVE status is written as a localized pattern filled with the aid of the detected
			// SDU. Any other status is written through its string form.
			if (portStatus != null
					&& portStatus.equals(EthernetPortStatus.SLAVE)) {
				writer.write(MessageFormat.format(
						GlobalResources.getLocalString(portStatus),
						((MetaLightNE) model.getAttached()).getDetectedSDU()
								.getSDUAid())
						+ COMMA);
			} else
				writer.write(portStatus + COMMA);
			if (port.getMac() == null)
				writer.write(COMMA);
			else
				writer.write(port.getMac() + COMMA);
			writer.write(isPortSTP(port) + COMMA);
			if (port.getMode() == null)
				writer.write(COMMA);
			else
				writer.write(port.getMode() + COMMA);
			if (port.getMDI() == null)
				writer.write(COMMA);
			else
				writer.write(port.getMDI() + COMMA);
			if (port.getFlowControl() == null)
				writer.write(COMMA);
			else
				writer.write(port.getFlowControl() + COMMA);
		} else
			addCOMMA(writer, 6);
		writer.write(lineSep);
	}

	/**
	 * Writes max commas in a row, one per empty cell; a max of 0 writes nothing.
	 */
	private void addCOMMA(Writer writer, int max) throws IOException {
		for (int i = 0; i < max; i++) {
			writer.write(COMMA);
		}
	}

	/**
	 * Takes the single character just after the first '-' in the aid text, parses it as an integer
	 * and subtracts one. For example, "PFU-3" gives "PFU-2", and "PFU-12" reads only the "1" and
	 * gives "PFU-0". When there is no '-', indexOf returns -1, so the first character is parsed. A
	 * non-digit there throws NumberFormatException, which reaches the constructor's generic
	 * handler.
	 */
	public String waitForPFU(ICard obj) {
		String str_aid = obj.getAid().toString();
		int shiftNumber = str_aid.indexOf("-");
		String pfuNumber = str_aid.substring(shiftNumber + 1, shiftNumber + 2);
		int number = new Integer(pfuNumber);
		String ret_pfu = "PFU" + "-" + --number;
		return ret_pfu;
	}

	/**
	 * Reports whether STP is enabled for the port. It gives false when no STP port exists for the
	 * aid or when any step in the lookup chain is null.
	 */
	public boolean isPortSTP(IEthernetPort port) {
		boolean ret = false;
		try {
			ISTPPort stpPort = model.getAttached().getISTP().getISTPPort(
					port.getAid());
			if (stpPort != null) {
				// Unboxes the Boolean. A null value throws NullPointerException, which the catch
				// below turns into false.
				ret = stpPort.getStpEnabled().booleanValue();
			}
		} catch (NullPointerException e) {
			ret = false;
		}
		return ret;
	}
}
