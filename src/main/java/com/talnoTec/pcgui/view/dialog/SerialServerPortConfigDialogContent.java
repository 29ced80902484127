package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.SerServCraftRate;
import com.talnoTec.mlenum.SerServCrlf;
import com.talnoTec.mlenum.SerServDataFormat;
import com.talnoTec.mlenum.SerServFunctionCtrl;
import com.talnoTec.mlenum.SerServOperateMode;
import com.talnoTec.mlenum.SerServParity;
import com.talnoTec.mlenum.SerServStopFormat;
import com.talnoTec.mlenum.SerialPort;
import com.talnoTec.mlenum.Transport;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.AsciiTableDialog;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SerialServerPortConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * <p>
 * Title: SerialServerPortConfigDialogContent
 * </p>
 * <p>
 * The class represents the network settings of DA serial server Port <br>
 * This is only for edit.
 * </p>
 */

public class SerialServerPortConfigDialogContent extends DialogContent
{
	private final DialogBoldLabel labelVid = new DialogBoldLabel(
		GlobalResources.getLocalString("SerialServerPortView.Label.Vid"));
	/**
	 * Items are set in getFromModel: AIDPrefix.NONE always comes first at index 0, followed by the
	 * model's VLANs.
	 */
	private final DialogComboBox comboVid = new DialogComboBox();

	private final DialogBoldLabel labelCos = new DialogBoldLabel(
		GlobalResources.getLocalString("SerialServerPortView.Label.Cos"));
	/**
	 * Filled with the integers 0 to 7 in jbInit, and getFromModel selects 7 when the model has no
	 * CoS.
	 */
	private final DialogComboBox comboCos = new DialogComboBox();

	private final DialogBoldLabel labelOwnIp = new DialogBoldLabel(
		GlobalResources.getLocalString("SerialServerPortView.Label.OwnIp"));

	/**
	 * Accepts either an IPv4 or an IPv6 address.
	 */
	private final DialogTextField txtOwnIp = new DialogTextField();
	/**
	 * Shows a localized example address only; it is not used for validation.
	 */
	private final DialogPlainLabel rangeOwnIpLbl = new DialogPlainLabel(
		GlobalResources.getLocalString("SerialServerPortConfigDialogContent.Label.Ipv4_6.Example"));

	private final DialogBoldLabel labelNetMask = new DialogBoldLabel(
		GlobalResources.getLocalString("SerialServerPortView.Label.NetMask"));
	private final DialogTextField txtNetMask = new DialogTextField();

	private final DialogBoldLabel labelSerialPort = new DialogBoldLabel(
		GlobalResources.getLocalString("SerialServerPortView.Label.SerialPort"));
	/**
	 * Offers every SerialPort value until getFromModel reduces it to RS232 when the
	 * product-support check fails.
	 */
	private final DialogComboBox comboSerialPort = new DialogComboBox(SerialPort.class);

	private final DialogBoldLabel labelBaudRate = new DialogBoldLabel(GlobalResources.getLocalString("SerialServerPortView.Label.BaudRate"));
	/**
	 * BitPS_230400 is added or removed by comboSerialPort_actionPerformed, depending on the
	 * selected port.
	 */
	private final DialogComboBox comboBaudRate = new DialogComboBox(SerServCraftRate.class);

	private final DialogBoldLabel labelDataFormat = new DialogBoldLabel(
		GlobalResources.getLocalString("SerialServerPortView.Label.DataFormat"));
	private final DialogComboBox comboDataFormat = new DialogComboBox(SerServDataFormat.class);

	private final DialogBoldLabel labelStopFormat = new DialogBoldLabel(
		GlobalResources.getLocalString("SerialServerPortView.Label.StopFormat"));

	private final DialogComboBox comboStopFormat = new DialogComboBox(SerServStopFormat.class);

	private final DialogBoldLabel labelParity = new DialogBoldLabel(GlobalResources.getLocalString("SerialServerPortView.Label.Parity"));
	private final DialogComboBox comboParity = new DialogComboBox(SerServParity.class);

	private final DialogBoldLabel labelFCtrl = new DialogBoldLabel(GlobalResources.getLocalString("SerialServerPortView.Label.FCtrl"));
	/**
	 * RTS_CTS, SW and DTR_DSR are added and removed at run time by comboSerialPort_actionPerformed
	 * and getFromModel.
	 */
	private final DialogComboBox comboFCtrl = new DialogComboBox(SerServFunctionCtrl.class);

	/**
	 * When ticked, txtLastChar and the symbol button are disabled, and performEdit writes "0" as
	 * the last char.
	 */
	private final MultiValueCheckBox cbxLastChar = new MultiValueCheckBox(GlobalResources.getLocalString(AIDPrefix.NONE));
	private final DialogBoldLabel labelLastChar = new DialogBoldLabel(GlobalResources.getLocalString("SerialServerPortView.Label.LastChar"));
	/**
	 * Holds the last char as hexadecimal text, for example "0D", which getFromModel and
	 * setSelectedChar parse in base 16.
	 */
	private final DialogTextField txtLastChar = new DialogTextField();
	private final DialogPlainLabel rangeLastChar = new DialogPlainLabel();
	/**
	 * Displays the getSymbol text for the current last char, and its tooltip mirrors that text.
	 */
	private final DialogPlainLabel txtLastCharSymbol = new DialogPlainLabel();

	private final DialogBoldLabel labelPacking = new DialogBoldLabel(
		GlobalResources.getLocalString("SerialServerPortView.Label.Packing"));
	private final DialogTextField txtPacking = new DialogTextField();
	private final DialogPlainLabel rangePackingLbl = new DialogPlainLabel();

	private final DialogBoldLabel labelPeerIp = new DialogBoldLabel(
		GlobalResources.getLocalString("SerialServerPortView.Label.PeerIp"));
	private final DialogTextField txtPeerIp = new DialogTextField();
	private final DialogPlainLabel rangePeerIpLbl = new DialogPlainLabel(
		GlobalResources.getLocalString("SerialServerPortConfigDialogContent.Label.Ipv4_6.Example"));

	private final DialogBoldLabel labelTransport = new DialogBoldLabel(
		GlobalResources.getLocalString("SerialServerPortView.Label.Transport"));
	/**
	 * Has no enum class: getFromModel adds Transport names as strings, and performEdit stores the
	 * selected item's toString.
	 */
	private final DialogComboBox comboTransport = new DialogComboBox();

	private final DialogBoldLabel labelOperateMode = new DialogBoldLabel(
		GlobalResources.getLocalString("SerialServerPortView.Label.OperateMode"));
	/**
	 * Enabled only while the transport is TCP (see comboTransport_actionPerformed), and
	 * performEdit writes it only while enabled.
	 */
	private final DialogComboBox comboOperateMode = new DialogComboBox(SerServOperateMode.class);

	private final DialogBoldLabel labelPeerL4Port = new DialogBoldLabel(
		GlobalResources.getLocalString("SerialServerPortView.Label.PeerL4Port"));
	/**
	 * Empty text means no peer port; performEdit then stores 0.
	 */
	private final DialogTextField txtPeerL4Port = new DialogTextField();
	private final DialogPlainLabel rangePeerL4PortLbl = new DialogPlainLabel();

	private final DialogBoldLabel labelInterFrtmo = new DialogBoldLabel(
		GlobalResources.getLocalString("SerialServerPortView.Label.InterFrtmo"));
	private final DialogTextField txtInterFrtmo = new DialogTextField();
	private final DialogPlainLabel rangeInterFrTmo = new DialogPlainLabel();

	/**
	 * Opens the ASCII table picker via createAsciiTableDailog, and is disabled while cbxLastChar
	 * is ticked.
	 */
	private DialogButton buttonLastCharSymbol = new DialogButton(
		GlobalResources.getLocalString("SerialServerPortConfigDialogContent.Button.LastCharSymbol"));

	private final DialogBoldLabel labelCrlf = new DialogBoldLabel(
		GlobalResources.getLocalString("SerialServerPortView.Label.Crlf"));
	/**
	 * Enabled only when the operate mode is RTELNETSERVER; performEdit writes it to the model only
	 * while enabled.
	 */
	private final DialogComboBox comboCrlf = new DialogComboBox(SerServCrlf.class);

	private final DialogBoldLabel labeLlnterminated = new DialogBoldLabel(
		GlobalResources.getLocalString("SerialServerPortView.Label.Lnterminated"));
	/**
	 * Enabled only for the RS485 and RS422 port variants, and written to the model only while
	 * enabled.
	 */
	private final DialogComboBox comboLnterminated = new DialogComboBox(BoolYN.class);

	private final DialogSubGroupPanel panelEthConfig = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelSerialConfig = new DialogSubGroupPanel();

	/**
	 * Renders BoolYN.YES with the localized "Auto" string and every other value with the "Manual"
	 * string.
	 */
	ListCellRenderer autoPriv_renderer = new DefaultListCellRenderer()
	{
		@Override
		public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus)
		{
			JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index,
				isSelected, cellHasFocus);
			label.setText((value == BoolYN.YES) ? GlobalResources
				.getLocalString("SystemConfigDialogContent.AutoProv.Auto") : GlobalResources
				.getLocalString("SystemConfigDialogContent.AutoProv.Manual"));
			return label;
		}
	};

	/**
	 * Shows the line-terminated YES/NO values as localized Enabled and Disabled labels.
	 */
	private final ListCellRenderer rendererLineTermintedYesNo = new BoolYesNoListCellRenderer(
		"GeneralState.Enabled", "GeneralState.Disabled");
	/**
	 * Zero-padded hex text of the last char picked through setSelectedChar.
	 */
	private String selectedChar = "";

	/**
	 * Any exception from jbInit is printed and swallowed, so the object is still created even if
	 * layout or listener setup stopped partway.
	 */
	public SerialServerPortConfigDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean performEdit()
	{
		// The cast holds because getModelClass names this model type for the dialog.
		SerialServerPortConfigDialogModel model = (SerialServerPortConfigDialogModel)super.model;

		// Eth tab
		if (AIDPrefix.NONE.equals(comboVid.getSelectedItem()))
		{
			model.setVid(AIDPrefix.NONE.toString());
		}
		else
		{
			model.setVid(((VLAN)comboVid.getSelectedItem()).getVID() + "");
		}
		model.setCos((Integer)comboCos.getSelectedItem());

		// The VID listener disables own IP and net mask for management-type VLANs, and that
		// disabled state is stored as the zero address.
		if (!txtOwnIp.isEnabled())
		{
			model.setOwnIp(IPAddress.valueOf("0.0.0.0"));
		}
		else
		{
			model.setOwnIp(IPAddress.valueOf(txtOwnIp.getText(), true, true));
		}

		if (!txtNetMask.isEnabled())
		{
			model.setNetMask("0.0.0.0");
		}
		else
		{
			model.setNetMask(txtNetMask.getText());
		}

		model.setSerialPort((SerialPort)comboSerialPort.getSelectedItem());
		model.setBaudRate((SerServCraftRate)comboBaudRate.getSelectedItem());

		// When disabled (on ports other than RS485/RS422), the model keeps whatever
		// line-terminated value it already had.
		if (comboLnterminated.isEnabled())
		{
			model.setLnTerminated((BoolYN)comboLnterminated.getSelectedItem());
		}

		if (comboCrlf.isEnabled())
		{
			model.setCrlf((SerServCrlf)comboCrlf.getSelectedItem());
		}

		model.setDataFormat((SerServDataFormat)comboDataFormat.getSelectedItem());
		model.setStopFromat((SerServStopFormat)comboStopFormat.getSelectedItem());
		model.setParity((SerServParity)comboParity.getSelectedItem());
		model.setfCtrl((SerServFunctionCtrl)comboFCtrl.getSelectedItem());

		// Ticking "none" is stored as "0"; getFromModel reads "0" or "00" back as a ticked box, so
		// the two stay symmetric.
		if (cbxLastChar.isSelected())
			model.setLastChar("0");
		else
			model.setLastChar(txtLastChar.getText());

		// An empty packing field leaves the model's packing unchanged rather than writing a
		// default.
		if (!txtPacking.getText().isEmpty())
		{
			model.setPacking(Integer.parseInt(txtPacking.getText()));
		}
		model.setTransport((comboTransport.getSelectedItem()).toString());
		if (comboOperateMode.isEnabled())
		{
			model.setOperateMode((SerServOperateMode)comboOperateMode.getSelectedItem());
		}
		// The SERVER and RTELNETSERVER modes clear this field, so those modes always store peer
		// port 0.
		if (!txtPeerL4Port.getText().isEmpty())
		{
			model.setPeerL4Port(Integer.parseInt(txtPeerL4Port.getText()));

		}
		else
		{
			model.setPeerL4Port(0);
		}

		if (txtPeerIp.isEnabled())
		{
			model.setPeerIp(IPAddress.valueOf(txtPeerIp.getText(), true, true));
		}
		else
		{
			model.setPeerIp(new IPAddress("0.0.0.0"));
		}
		if (!txtInterFrtmo.getText().isEmpty())
		{
			model.setInterFrtmo(Integer.parseInt(txtInterFrtmo.getText()));
		}
		// The model performs the actual edit, and its result becomes this dialog's result.
		return model.performEdit();
	}

	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return SerialServerPortConfigDialogModel.class;
	}

	@Override
	public void getFromModel()
	{
		SerialServerPortConfigDialogModel model = (SerialServerPortConfigDialogModel)super.model;
		// Builds the range hints from model limits: inter-frame timeout from 1 to the model
		// maximum in ms, packing from min to max bytes, peer port from 1 to max, and last char
		// from 1 to 255.
		rangeInterFrTmo.setText(MessageFormat.format(
			GlobalResources.getLocalString("Label.Range"), 1,
			model.getMaxInterFTmo(), GlobalResources.getLocalString(MeasurementUnit.MSEC)));
		rangePackingLbl.setText(MessageFormat.format(
			GlobalResources.getLocalString("Label.Range"), model.getMinPacking(),
			model.getMaxPacking(), GlobalResources.getLocalString(MeasurementUnit.BYTES)));
		rangePeerL4PortLbl.setText(MessageFormat.format(
			GlobalResources.getLocalString("Label.Range.NoMeasure"), 1,
			model.getMaxPeerL4Port()));
		rangeLastChar.setText(MessageFormat.format(
			GlobalResources.getLocalString("Label.Range.NoMeasure"), 1, 255));
		// This is the only item added to the transport combo, so comboTransport_actionPerformed
		// sees TCP and enables the operate mode.
		comboTransport.addItem(Transport.TCP.name());
		// When the product-support check fails, the port list is cut to RS232 alone and RTS_CTS
		// flow control is taken away.
		if (!model.getProductSupport().isModel6xxDT())
		{
			comboSerialPort.removeAllItems();
			comboSerialPort.addItem(SerialPort.RS232);
			comboFCtrl.removeItem(SerServFunctionCtrl.RTS_CTS);
		}

		// NONE is placed first so that index 0 always means no VLAN; both the null-VID case and
		// the NONE case select it.
		IVLAN vlans[] = model.getVlans();
		List listVlan = new ArrayList<>();
		listVlan.add(AIDPrefix.NONE);
		for (IVLAN vlan : vlans)
			listVlan.add(vlan);
		comboVid.setItems(listVlan);

		// Eth tab
		Object value = model.getVid();
		// Matches NONE case-insensitively; any other VID is resolved to a VLAN through
		// model.getVlan and selected by object.
		if (value != null && AIDPrefix.NONE.toString().equalsIgnoreCase(value.toString()))
			comboVid.setSelectedIndex(0); // for none value
		else if (value != null)
		{
			IVLAN vlan = model.getVlan(value.toString());
			comboVid.setSelectedItem(vlan);
		}
		else
		{
			comboVid.setSelectedIndex(0);
		}
		value = model.getCos();
		// Each remaining combo falls back to a fixed default when the model value is null, for
		// example CoS 7, RS232, 9600 bit/s, 8 data bits, 1 stop bit, no parity and no flow
		// control.
		comboCos.setSelectedItem(value == null ? 7 : value);

		value = model.getOwnIp();
		txtOwnIp.setText(value == null ? "" : value.toString());

		value = model.getNetMask();
		txtNetMask.setText(value == null ? "" : value.toString());

		value = model.getSerialPort();
		comboSerialPort.setSelectedItem(value == null ? SerialPort.RS232 : value);
		value = model.getBaudRate();
		comboBaudRate.setSelectedItem(value == null ? SerServCraftRate.BitPS_9600 : value);

		value = model.getLnTerminated();
		comboLnterminated.setSelectedItem(value == null ? BoolYN.NO : value);
		value = model.getCrlf();
		comboCrlf.setSelectedItem(value == null ? SerServCrlf.CRLF : value);

		value = model.getDataFormat();
		comboDataFormat.setSelectedItem(value == null ? SerServDataFormat._8B : value);
		value = model.getStopFromat();
		comboStopFormat.setSelectedItem(value == null ? SerServStopFormat._1B : value);
		value = model.getParity();
		comboParity.setSelectedItem(value == null ? SerServParity.NONE : value);
		value = model.getfCtrl();
		comboFCtrl.setSelectedItem(value == null ? SerServFunctionCtrl.NONE : value);

		// Handles three cases: null defaults to hex "0D" (decimal 13); "0" or "00" means no last
		// char; any other value is parsed as hex, for example "1A" gives 26.
		value = model.getLastChar();
		if (value == null)
		{
			cbxLastChar.setSelected(false);
			// setSelected can fire the checkbox listener, which resets the text to "0", so the
			// default text must be set afterwards.
			txtLastChar.setText("0D");
			int character = Integer.parseInt("0D", 16);
			txtLastCharSymbol.setText(getSymbol(character));
		}
		else if (value.equals("0") || value.equals("00"))
		{
			cbxLastChar.setSelected(true);
			// Cleared after setSelected(true) because the checkbox listener has just written "0"
			// into the field.
			txtLastChar.setText("");
		}
		else
		{
			cbxLastChar.setSelected(false);
			txtLastChar.setText(value.toString());
			int decimal = Integer.parseInt(value.toString(), 16);
			String desc = AsciiTableDialog.getDescription(decimal);
			if (!desc.isEmpty())
			{
				desc = " - " + desc;
			}
			txtLastCharSymbol.setText(getSymbol(decimal));
		}
		// The tooltip repeats the symbol text so that a long description stays readable if the
		// label is narrow.
		txtLastCharSymbol.setToolTipText(txtLastCharSymbol.getText());

		value = model.getPacking();
		// Packing defaults to 128 bytes when the model has no value.
		txtPacking.setText(value == null ? "128" : value.toString());

		value = model.getPeerIp();
		txtPeerIp.setText(value == null ? "" : value.toString());

		value = model.getTransport();
		comboTransport.setSelectedItem(value == null ? Transport.UDP : value);

		value = model.getOperateMode();
		comboOperateMode.setSelectedItem(value == null ? SerServOperateMode.CLIENT : value);

		// A null peer port leaves the field empty and disabled, so validation does not require a
		// value for it.
		value = model.getPeerL4Port();
		if (value == null)
		{
			txtPeerL4Port.setText("");
			txtPeerL4Port.setEnabled(false);
		}
		else
		{
			txtPeerL4Port.setText(value.toString());
			txtPeerL4Port.setEnabled(true);
		}
		value = model.getInterFrtmo();
		if (value == null)
		{
			// Inter-frame timeout defaults to 30 (ms, per the range label) when the model has no
			// value.
			txtInterFrtmo.setText("30");
		}
		else
		{
			txtInterFrtmo.setText(value.toString());
		}
	}
	
	/**
	 * Returns the AsciiTableDialog description when one exists, otherwise the character itself,
	 * prefixed by seven spaces that offset it in the label; for example, 65 with no description
	 * gives "       A".
	 */
	private String getSymbol(int charcter) {
		String desc = AsciiTableDialog.getDescription(charcter);
		String text = "";
		if (!desc.isEmpty())
		{
			text =  "       "+desc;
		}
		else
			text = "       "+Character.toString((char)charcter);
		return text;	
	}

	/**
	 * Runs the checks in a fixed order and returns the first failure with its focus component set;
	 * a null return means every check passed.
	 */
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded()
	{
		SerialServerPortConfigDialogModel model = (SerialServerPortConfigDialogModel)super.model;
		// An empty own IP passes this check; only non-empty text must parse as an IPv4 or IPv6
		// address.
		if (!txtOwnIp.getText().isEmpty())
		{
			try
			{
				new IPAddress(txtOwnIp.getText(), true, true);
			}
			catch (Exception e)
			{
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(MessageFormat.format(
					GlobalResources.getLocalString("ErrorMsg.EmptyString.NoValues"),
					labelOwnIp.getText().replace(":", "")));
				errMsg.setFocusComp(txtOwnIp);
				return errMsg;
			}
		}
		if (txtPeerIp.isEnabled() && SerServOperateMode.CLIENT.equals(comboOperateMode.getSelectedItem()))
		{
			if ("0.0.0.0".equals(txtPeerIp.getText()))
			{
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(MessageFormat.format(
					GlobalResources.getLocalString("SerialServerPortConfigDialogContent.ErrorMsg.PeerIPCannotBe0"),
					labelPeerIp.getText().replace(":", "")));
				errMsg.setFocusComp(txtPeerIp);
				return errMsg;
			}
			else if (!txtPeerIp.getText().isEmpty())
			{
				try
				{
					new IPAddress(txtPeerIp.getText(), true, true);
				}
				catch (Exception e)
				{
					InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setMessage(MessageFormat.format(
						GlobalResources.getLocalString("ErrorMsg.EmptyString.NoValues"),
						labelPeerIp.getText().replace(":", "")));
					errMsg.setFocusComp(txtPeerIp);
					return errMsg;
				}
			}
			else if (txtPeerIp.getText().isEmpty())
			{
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(MessageFormat.format(
					GlobalResources.getLocalString("ErrorMsg.EmptyString.NoValues"),
					labelPeerIp.getText().replace(":", "")));
				errMsg.setFocusComp(txtPeerIp);
				return errMsg;
			}
		}
		// The net mask is validated by parsing it as an IP address, so any parseable address is
		// accepted here.
		if (!txtNetMask.getText().isEmpty())
		{
			try
			{
				new IPAddress(txtNetMask.getText(), true, true);
			}
			catch (Exception e)
			{
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(MessageFormat
					.format(GlobalResources
						.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidNetworkSubnetMaskFormat"),
						txtNetMask.getText().trim()));
				errMsg.setFocusComp(txtNetMask);
				return errMsg;
			}
		}

		// packing
		if (!txtPacking.getText().isEmpty()
			&& txtPacking.isInvalidRange(model.getMinPacking(), model.getMaxPacking()))
		{
			InputErrorMessage errMsg = new InputErrorMessage();
			errMsg.setMessage(MessageFormat.format(
				GlobalResources.getLocalString("ErrorMsg.RangeValue"),
				labelPacking.getText().replace(":", ""), model.getMinPacking(),
				model.getMaxPacking()));
			errMsg.setFocusComp(txtPacking);
			return errMsg;
		}
		// Both this check and the packing check skip empty text; performEdit then leaves those
		// model values untouched.
		if (!txtInterFrtmo.getText().isEmpty()
			&& txtInterFrtmo.isInvalidRange(1, model.getMaxInterFTmo()))
		{
			InputErrorMessage errMsg = new InputErrorMessage();
			errMsg.setMessage(MessageFormat.format(
				GlobalResources.getLocalString("ErrorMsg.RangeValue"),
				labelInterFrtmo.getText().replace(":", ""), 1, model.getMaxInterFTmo()));
			errMsg.setFocusComp(txtInterFrtmo);
			return errMsg;
		}
		// A non-empty peer port must fall within 1 to the model maximum, and an empty one is an
		// error only while the field is enabled (CLIENT or non-TCP).
		if (!txtPeerL4Port.getText().isEmpty())
		{
			if (txtPeerL4Port.isInvalidRange(1, model.getMaxPeerL4Port()))
			{
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(MessageFormat.format(
					GlobalResources.getLocalString("ErrorMsg.RangeValue"),
					labelPeerL4Port.getText().replace(":", ""), 1, model.getMaxPeerL4Port()));
				errMsg.setFocusComp(txtPeerL4Port);
				return errMsg;
			}
		}
		else if (txtPeerL4Port.isEnabled() && txtPeerL4Port.getText().isEmpty())
		{
			InputErrorMessage errMsg = new InputErrorMessage();
			errMsg.setMessage(MessageFormat.format(
				GlobalResources.getLocalString("ErrorMsg.EmptyString"),
				labelPeerL4Port.getText().replace(":", ""), 1, model.getMaxPeerL4Port()));
			errMsg.setFocusComp(txtPeerL4Port);
			return errMsg;
		}
		return null;
	}

	private void jbInit() throws Exception
	{
		this.setLayout(new GridBagLayout());
		panelEthConfig.setLayout(new GridBagLayout());
		panelSerialConfig.setLayout(new GridBagLayout());

		panelEthConfig.setTitle(GlobalResources.getLocalString("SerialServerPortView.Title.EthPanel"));
		panelSerialConfig.setTitle(GlobalResources
			.getLocalString("SerialServerPortView.Title.SerialPanel"));

		// Both group panels share the same preferred size so that they line up when stacked.
		panelEthConfig.setPreferredSize(new Dimension(450, 300));
		panelSerialConfig.setPreferredSize(new Dimension(450, 300));

		// Own and peer IP fields get a wider fixed width than the other text fields, leaving room
		// for IPv6 text.
		Dimension dime = new Dimension(320, 19);
		txtPeerIp.setPreferredSize(dime);
		txtPeerIp.setMinimumSize(dime);

		txtOwnIp.setPreferredSize(dime);
		txtOwnIp.setMinimumSize(dime);

		txtInterFrtmo.setColumns(4);
		txtPacking.setColumns(4);
		txtLastChar.setColumns(3);

		comboVid.setRenderer(new VLanNameCellRenderer());
		comboLnterminated.setRenderer(rendererLineTermintedYesNo);

		createPanelEth();
		createPanelSerial();

		// Both panels sit in column 1 and are stacked vertically by advancing gridy.
		GridBagConstraints grids = new GridBagConstraints(1, 0, 1, 1, 1, 1,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0),
			0, 0);

		add(panelEthConfig, grids);
		grids.gridy++;
		add(panelSerialConfig, grids);

		for (int i = 0; i <= 7; i++)
		{
			comboCos.addItem(i);
		}
		txtInterFrtmo.setDocument(new IntegerDocument(5));
		txtPeerL4Port.setDocument(new IntegerDocument(5));

		comboTransport.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				comboTransport_actionPerformed();
			}
		});

		// A management-type VLAN disables own IP and net mask; any other VLAN, or NONE, enables
		// them again.
		comboVid.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				Object obj = comboVid.getSelectedItem();
				if (obj instanceof VLAN)
				{
					VLAN vlan = (VLAN)obj;
					if (vlan != null && vlan.isTypeMGMT())
					{
						txtOwnIp.setEnabled(false);
						txtNetMask.setEnabled(false);
					}
					else
					{
						txtOwnIp.setEnabled(true);
						txtNetMask.setEnabled(true);

					}
				}
				else
				{
					txtOwnIp.setEnabled(true);
					txtNetMask.setEnabled(true);
				}
			}
		});
		comboSerialPort.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				comboSerialPort_actionPerformed();
			}
		});
		comboOperateMode.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				comboOperateMode_actionPerformed();
			}
		});
		// Every toggle resets the text to "0", which is why getFromModel sets its own text after
		// calling setSelected.
		cbxLastChar.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				txtLastChar.setEnabled(!cbxLastChar.isSelected());
				txtLastChar.setText("0");
				buttonLastCharSymbol.setEnabled(!cbxLastChar.isSelected());
				if (cbxLastChar.isSelected())
					txtLastCharSymbol.setText("");
			}
		});
		buttonLastCharSymbol.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				createAsciiTableDailog();
			}
		});
	}

	/**
	 * Limits the picker to 127 entries for 7-bit data and 255 otherwise, and puts the pick into
	 * txtLastChar only when a non-empty value comes back after setVisible returns.
	 */
	private void createAsciiTableDailog()
	{
		int table_length = 255;
		if (comboDataFormat.getSelectedItem().equals(SerServDataFormat._7B))
		{
			table_length = 127;
		}
		AsciiTableDialog dialog = new AsciiTableDialog(this, table_length);
		dialog.setSelectedChar(txtLastChar.getText());
		dialog.pack();
		dialog.setVisible(true);
		dialog.toFront();
		String selChar = dialog.getSelectedChar();
		if (selChar != null && !selChar.isEmpty())
		{
			txtLastChar.setText(selChar);
		}
	}

	public String getSelectedChar()
	{
		return selectedChar;
	}

	/**
	 * Pads a single hex digit with a leading zero, for example "d" becomes "0d", which is stored,
	 * shown as "0D", and parsed to 13 to update the symbol label.
	 */
	public void setSelectedChar(String selectedChar, char symbol)
	{
		
		if (selectedChar.length() == 1)
			selectedChar = "0" + selectedChar;
		this.selectedChar = selectedChar;
		txtLastChar.setText(selectedChar.toUpperCase());
		int decimal = Integer.parseInt(selectedChar,16);
		String htmlNumber = String.format("%04d", decimal);
		String desc = AsciiTableDialog.getDescription(decimal);
		if (!desc.isEmpty())
		{
			desc = " - " + desc;
		}
		String text = "<HTML><BODY>" + Integer.toHexString(decimal).toUpperCase() + " ( "
			+ "&#" + htmlNumber + " " + desc + ")</BODY></html>";
		txtLastCharSymbol.setText(getSymbol(decimal));
		txtLastCharSymbol.setToolTipText(txtLastCharSymbol.getText());
	}

	/**
	 * Only TCP enables the operate mode; for any other transport the mode is disabled and the peer
	 * IP and port are enabled again, since those are then always needed.
	 */
	private void comboTransport_actionPerformed()
	{
		if (Transport.TCP.name().equals(comboTransport.getSelectedItem()))
		{
			comboOperateMode.setEnabled(true);
		}
		else
		{
			comboOperateMode.setEnabled(false);
			txtPeerIp.setEnabled(true);
			txtPeerL4Port.setEnabled(true);
		}
	}

	/**
	 * Ports other than RS232 and V24 lose the RTS_CTS and SW flow-control options and gain 230400
	 * bit/s. RS232 and V24 get SW back, get RTS_CTS back only when the product-support check
	 * passes, and get DTR_DSR only on V24, and they drop 230400. containsValue guards stop
	 * repeated events from adding duplicates.
	 */
	private void comboSerialPort_actionPerformed()
	{
		if (!SerialPort.RS232.equals(comboSerialPort.getSelectedItem())
			&& !SerialPort.V24.equals(comboSerialPort.getSelectedItem()))
		{
			comboFCtrl.removeItem(SerServFunctionCtrl.RTS_CTS);
			comboFCtrl.removeItem(SerServFunctionCtrl.SW);

			/**
			 * Baud Rate option of 230400 bit/s is offered only for ports other than RS232
			 * and V.24
			 **/
			if (!comboBaudRate.containsValue(SerServCraftRate.BitPS_230400))
			{
				comboBaudRate.addItem(SerServCraftRate.BitPS_230400);
			}
		}
		/**
		 * RS232 or V.24: DTR/DSR flow control is offered for V.24 only, and the 230400
		 * bit/s baud rate is removed
		 **/
		else if (SerialPort.V24.equals(comboSerialPort.getSelectedItem())
			|| SerialPort.RS232.equals(comboSerialPort.getSelectedItem()))
		{
			if (!comboFCtrl.containsValue(SerServFunctionCtrl.RTS_CTS)
				&& super.model.getProductSupport().isModel6xxDT())
			{
				comboFCtrl.addItem(SerServFunctionCtrl.RTS_CTS);
			}

			if (!comboFCtrl.containsValue(SerServFunctionCtrl.SW))
			{
				comboFCtrl.addItem(SerServFunctionCtrl.SW);
			}
			if (SerialPort.V24.equals(comboSerialPort.getSelectedItem())
				&& !comboFCtrl.containsValue(SerServFunctionCtrl.DTR_DSR))
			{
				comboFCtrl.addItem(SerServFunctionCtrl.DTR_DSR);
			}
			comboBaudRate.removeItem(SerServCraftRate.BitPS_230400);
		}
		// DTR_DSR is kept only on V24, so switching from V24 to any other port removes it.
		if (!SerialPort.V24.equals(comboSerialPort.getSelectedItem()))
		{
			comboFCtrl.removeItem(SerServFunctionCtrl.DTR_DSR);
		}
		// Line termination can be edited only on the RS485 and RS422 two-wire and four-wire ports.
		if (SerialPort.RS485_2W.equals(comboSerialPort.getSelectedItem())
			|| SerialPort.RS485_4W.equals(comboSerialPort.getSelectedItem())
			|| SerialPort.RS422_2W.equals(comboSerialPort.getSelectedItem())
			|| SerialPort.RS422_4W.equals(comboSerialPort.getSelectedItem()))
		{
			comboLnterminated.setEnabled(true);
		}
		else
		{
			comboLnterminated.setEnabled(false);
		}
	}

	/**
	 * Three separate checks rather than an else-if chain: CLIENT enables the peer fields; SERVER
	 * and RTELNETSERVER clear and disable them; and the last check's else branch disables CRLF for
	 * every mode except RTELNETSERVER, including when the combo is disabled.
	 */
	private void comboOperateMode_actionPerformed()
	{
		Object value;
		SerialServerPortConfigDialogModel model = (SerialServerPortConfigDialogModel)super.model;

		if (comboOperateMode.isEnabled()
			&& SerServOperateMode.CLIENT.equals(comboOperateMode.getSelectedItem()))
		{
			txtPeerL4Port.setEnabled(true);
			value = model.getPeerIp();
			if (value != null && !"0.0.0.0".equals(value.toString()))
			{
				txtPeerIp.setText(value.toString());
			}
			else
			{
				txtPeerIp.setText("");
			}
			txtPeerIp.setEnabled(true);
		}
		if (comboOperateMode.isEnabled()
			&& SerServOperateMode.SERVER.equals(comboOperateMode.getSelectedItem()))
		{
			txtPeerL4Port.setEnabled(false);
			txtPeerL4Port.setText("");
			txtPeerIp.setText("");
			txtPeerIp.setEnabled(false);
		}
		if (comboOperateMode.isEnabled()
			&& SerServOperateMode.RTELNETSERVER.equals(comboOperateMode.getSelectedItem()))
		{
			txtPeerL4Port.setEnabled(false);
			txtPeerL4Port.setText("");
			txtPeerIp.setText("");
			txtPeerIp.setEnabled(false);
			comboCrlf.setEnabled(true);
		}
		else
		{
			comboCrlf.setEnabled(false);
		}
	}

	private void createPanelEth()
	{
		// gridy is advanced before each row is added, so rows start at 1, with labels in column 0
		// and values in column 1.
		GridBagConstraints gridLabel = new GridBagConstraints(0, 0, 1, 1, 1, 1,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		GridBagConstraints gridValue = new GridBagConstraints(1, 0, 1, 1, 1, 1,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);

		// Vid
		gridLabel.gridy++;
		gridValue.gridy++;
		panelEthConfig.add(labelVid, gridLabel);
		panelEthConfig.add(comboVid, gridValue);

		gridValue.insets = new Insets(5, 5, 0, 0);

		// Cos
		gridValue.gridx = 1;
		gridLabel.gridy++;
		gridValue.gridy++;
		panelEthConfig.add(labelCos, gridLabel);
		panelEthConfig.add(comboCos, gridValue);

		// OwnIp
		gridLabel.gridy++;
		gridValue.gridy++;
		panelEthConfig.add(labelOwnIp, gridLabel);
		// The IP fields fill their cell, and the example label goes in column 2 on the same row;
		// fill and gridx are reset afterwards for the next rows.
		gridValue.fill = GridBagConstraints.BOTH;
		panelEthConfig.add(txtOwnIp, gridValue);
		gridValue.fill = GridBagConstraints.NONE;
		gridValue.gridx++;
		panelEthConfig.add(rangeOwnIpLbl, gridValue);
		gridValue.insets = new Insets(5, 5, 0, 0);

		// NetMask
		gridLabel.gridy++;
		gridValue.gridx = 1;
		gridValue.gridy++;
		panelEthConfig.add(labelNetMask, gridLabel);
		panelEthConfig.add(txtNetMask, gridValue);

		// Serial Port
		gridLabel.gridy++;
		gridValue.gridy++;
		panelEthConfig.add(labelSerialPort, gridLabel);
		panelEthConfig.add(comboSerialPort, gridValue);

		gridValue.insets = new Insets(5, 5, 0, 0);

		// Operate mode
		gridLabel.gridy++;
		gridValue.gridy++;
		panelEthConfig.add(labelOperateMode, gridLabel);
		panelEthConfig.add(comboOperateMode, gridValue);

		gridValue.insets = new Insets(5, 5, 0, 0);

		// Crlf
		gridLabel.gridy++;
		gridValue.gridy++;
		panelEthConfig.add(labelCrlf, gridLabel);
		panelEthConfig.add(comboCrlf, gridValue);

		// Peer IP
		gridValue.gridx = 1;
		gridLabel.gridy++;
		gridValue.gridy++;
		panelEthConfig.add(labelPeerIp, gridLabel);
		gridValue.fill = GridBagConstraints.BOTH;
		panelEthConfig.add(txtPeerIp, gridValue);
		gridValue.fill = GridBagConstraints.NONE;
		gridValue.gridx++;
		panelEthConfig.add(rangePeerIpLbl, gridValue);

		gridValue.gridx = 1;
		gridValue.insets = new Insets(5, 5, 0, 0);

		// Peer port
		gridLabel.gridy++;
		gridValue.gridy++;
		panelEthConfig.add(labelPeerL4Port, gridLabel);
		panelEthConfig.add(txtPeerL4Port, gridValue);

		// The range label shares the peer port field's cell and is pushed 180 px right by its left
		// inset, so it appears beside the field.
		gridValue.insets = new Insets(5, 180, 0, 0);
		panelEthConfig.add(rangePeerL4PortLbl, gridValue);
	}

	private void createPanelSerial()
	{
		// Here the first row is added at gridy 0 before any increment.
		GridBagConstraints gridLabel = new GridBagConstraints(0, 0, 1, 1, 1, 1,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		GridBagConstraints gridValue = new GridBagConstraints(1, 0, 1, 1, 1, 1,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);

		// Serial Port
		panelSerialConfig.add(labelSerialPort, gridLabel);
		panelSerialConfig.add(comboSerialPort, gridValue);

		// Baud Rate
		gridLabel.gridy++;
		gridValue.gridy++;
		panelSerialConfig.add(labelBaudRate, gridLabel);
		panelSerialConfig.add(comboBaudRate, gridValue);

		// Line Terminated
		gridLabel.gridy++;
		gridValue.gridy++;
		panelSerialConfig.add(labeLlnterminated, gridLabel);
		panelSerialConfig.add(comboLnterminated, gridValue);

		// Data Format
		gridLabel.gridy++;
		gridValue.gridy++;
		panelSerialConfig.add(labelDataFormat, gridLabel);
		panelSerialConfig.add(comboDataFormat, gridValue);

		// Stop Format
		gridLabel.gridy++;
		gridValue.gridy++;
		panelSerialConfig.add(labelStopFormat, gridLabel);
		panelSerialConfig.add(comboStopFormat, gridValue);

		// Parity
		gridLabel.gridy++;
		gridValue.gridy++;
		panelSerialConfig.add(labelParity, gridLabel);
		panelSerialConfig.add(comboParity, gridValue);

		// FCtrl
		gridLabel.gridy++;
		gridValue.gridy++;
		panelSerialConfig.add(labelFCtrl, gridLabel);
		panelSerialConfig.add(comboFCtrl, gridValue);

		// Last Char
		gridLabel.gridy++;
		gridValue.gridy++;
		panelSerialConfig.add(labelLastChar, gridLabel);
		panelSerialConfig.add(cbxLastChar, gridValue);
		// Checkbox, hex field and symbol label share one grid cell and are placed side by side by
		// left insets of 5, 50 and 92.
		gridValue.insets = new Insets(5, 50, 0, 0);
		panelSerialConfig.add(txtLastChar, gridValue);
		gridValue.insets = new Insets(5, 92, 0, 0);
		gridValue.fill = GridBagConstraints.HORIZONTAL;
		panelSerialConfig.add(txtLastCharSymbol, gridValue);
		
		gridValue.fill = GridBagConstraints.NONE;
		gridLabel.gridy++;
		gridValue.gridy++;
		// The picker button goes on its own row under the last char field, in the value column.
		panelSerialConfig.add(buttonLastCharSymbol, gridValue);

		gridValue.insets = new Insets(5, 5, 0, 0);

		// Packing
		gridValue.gridx = 1;
		gridLabel.gridy++;
		gridValue.gridy++;
		panelSerialConfig.add(labelPacking, gridLabel);
		panelSerialConfig.add(txtPacking, gridValue);
		// The packing and timeout range labels overlap their fields' cells and are offset by a 70
		// px left inset.
		gridValue.insets = new Insets(5, 70, 0, 0);
		panelSerialConfig.add(rangePackingLbl, gridValue);

		// Inter Frame Timeout
		gridValue.insets = new Insets(5, 5, 0, 0);
		gridValue.gridx = 1;
		gridLabel.gridy++;
		gridValue.gridy++;
		panelSerialConfig.add(labelInterFrtmo, gridLabel);
		panelSerialConfig.add(txtInterFrtmo, gridValue);
		gridValue.insets = new Insets(5, 70, 0, 0);
		panelSerialConfig.add(rangeInterFrTmo, gridValue);
	}

	@Override
	public void setModelObject(DialogModel model)
	{
		super.setModelObject(model);
	}

	@Override
	public String[] getTl1OperationConmmands()
	{
		// The dialog issues exactly one TL1 command, the one getTl1Command builds.
		return new String[] { getTl1Command() };
	}

	/**
	 * Static so that the command string is available without a dialog instance: verb ED with
	 * modifier SERIALSERV.
	 */
	public static String getTl1Command()
	{
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SERIALSERV);
	}

	/**
	 * Anything that is not a VLAN (that is, the NONE entry) is shown as the localized NONE text.
	 * Ordinary VLANs use their toString, while management/PWE or ERPS VLANs show the VID followed
	 * by the type in parentheses. The same text is set as the tooltip.
	 */
	class VLanNameCellRenderer extends DefaultListCellRenderer
	{
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus)
		{
			JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index,
				isSelected, cellHasFocus);
			String text = GlobalResources.getLocalString(AIDPrefix.NONE);
			if (value != null && value instanceof VLAN)
			{
				VLAN vlan = (VLAN)value;
				if (!vlan.isTypeMGMTorPWE() && !vlan.isTypeERPS())
				{
					text = value.toString();
				}
				else
				{
					text = vlan.getVID() + "(" + vlan.getType() + ")";
				}

			}
			label.setText(text);
			label.setToolTipText(text);
			return label;
		}
	}
}
