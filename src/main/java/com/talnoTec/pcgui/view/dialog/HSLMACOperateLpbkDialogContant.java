/*
 * Builds the editable content of a dialog that configures and sends a MAC loopback operation, with
 * optional IP, port and VLAN filters, and keeps a short history of the MAC and IP addresses typed.
 * The constructor lays out every control. setModelObject adds the port list, editors and renderers
 * for isModelNgn products, and setVersionSupport hides the VLAN and IP rows by support level.
 * getFromModel reloads the saved histories, then applies the model's values to the fields and
 * their Any boxes. getInputErrorMessageIfNeeded validates the fields, and performEdit writes them
 * back, saves the histories and calls the model's own performEdit. Each Any checkbox disables its
 * paired input, and performEdit reads that enabled state to choose between the typed value and
 * ANY.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.util.FileStringPersistencyManager;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.MetaAssistFiles;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.util.text.MACAddressDocument;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.TCPProtocols;
import com.talnoTec.mlenum.UDPProtocols;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.NoteLabel;
import com.talnoTec.pcgui.comp.renderer.AbstractGlobalRenderer;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.HSLMACOperateLoopbackDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.text.JTextComponent;

public final class HSLMACOperateLpbkDialogContant extends DialogContent {

	//-----------------------------------------------------------------------------------------------
	// members.
	//-----------------------------------------------------------------------------------------------
	
	private static final long serialVersionUID = 3015846163522563852L;

	/**
	 * Orders port numbers for the port combos: two nulls are equal, a single null sorts first, and
	 * any other pair uses natural Integer order. Example: [443, null, 22] sorts to [null, 22,
	 * 443].
	 */
	private Comparator<Integer> TcpUdpPortsComparator = new Comparator<Integer>(){

		@Override
		public int compare(Integer o1, Integer o2) {
			if (o1 == null && o2 == null) {
				return 0;
			}
			if (o1 == null) {
				return -1;
			}
			if (o2 == null) {
				return 1;
			}
			Integer tl1Value1 = o1;
			Integer tl1Value2 = o2;
			return tl1Value1.compareTo(tl1Value2);
		}
		
	};
	
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	/**
	 * Each Any checkbox pairs with the input beside it. Its item listener in jbInit disables that
	 * input while checked, and performEdit sends ANY for any input it finds disabled.
	 */
	private final MultiValueCheckBox cbxMacDaAny = new MultiValueCheckBox(GlobalResources.getLocalString(AIDPrefix.ANY));
	private final FieldLabel labelMACDA = new FieldLabel();
	private final DialogComboBox comboxMACDA = new DialogComboBox();
	private final FieldLabel labelMACDAExample = new FieldLabel(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.MACExample"));
	
	private final MultiValueCheckBox cbxMacSaAny = new MultiValueCheckBox(GlobalResources.getLocalString(AIDPrefix.ANY));
	private final FieldLabel labelMACSA = new FieldLabel();
	private final DialogComboBox comboxMACSA = new DialogComboBox();
	private final FieldLabel labelMACSAExample = new FieldLabel(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.MACExample"));
	
	private final FieldLabel lblKeepMcastDa = new FieldLabel();
	/**
	 * Holds BoolYN items. getFromModel selects NO when the model has no value, and performEdit
	 * stores null while this combo is disabled.
	 */
	private final DialogComboBox comboKeepMcastDa = new DialogComboBox(BoolYN.class);
	
	private final FieldLabel labelTMO = new FieldLabel();
	private final FieldLabel labelTMORange = new FieldLabel();
	private final DialogTextFieldDecimal tfTMO = new DialogTextFieldDecimal(4, 1.0, 0);
	/**
	 * Checked means an unlimited TMO, which is stored as 0. getFromModel and setRangeLabel check
	 * it whenever the TMO value is null or 0, and its listener disables tfTMO.
	 */
	private final MultiValueCheckBox cbx_TMO = new MultiValueCheckBox();
	
	private final FieldLabel labelVlans = new FieldLabel();
	private final MultiValueCheckBox cbxVlanAny = new MultiValueCheckBox(GlobalResources.getLocalString(AIDPrefix.ANY));
	private final DialogTextField textFieldVlans = new DialogTextField();
	private final NoteLabel note = new NoteLabel();
	/**
	 * Gives comboKeepMcastDa its display text from the two resource keys passed here. It is
	 * installed in jbInit for every product.
	 */
	private ListCellRenderer rendererKeepMACDa = new BoolYesNoListCellRenderer("HSLMACOperateLpbkDialogContant.comboItem.KeepMcastDS", "HSLMACOperateLpbkDialogContant.comboItem.SwapWithSa");

	private final MultiValueCheckBox cbxIpDaAny = new MultiValueCheckBox(GlobalResources.getLocalString(AIDPrefix.ANY));
	private final FieldLabel labelIpDA = new FieldLabel(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.IPDA"));
	private final FieldLabel labelIpDAExample = new FieldLabel(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.IPExample"));
	private final DialogComboBox comboxIpDA = new DialogComboBox();
	
	private final MultiValueCheckBox cbxIpSaAny = new MultiValueCheckBox(GlobalResources.getLocalString(AIDPrefix.ANY));
	private final FieldLabel labelIpSA = new FieldLabel(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.IPSA"));
	private final FieldLabel labelIpSAExample = new FieldLabel(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.IPExample"));
	private final DialogComboBox comboxIpSA = new DialogComboBox();
	
	private final MultiValueCheckBox cbxPortDaAny = new MultiValueCheckBox(GlobalResources.getLocalString(AIDPrefix.ANY));
	private final FieldLabel labelPortDA = new FieldLabel(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.PortDA"));
	private final DialogComboBox comboxPortDA = new DialogComboBox();
    private final FieldLabel labelPortDARange = new FieldLabel();
	
	private final MultiValueCheckBox cbxPortSaAny = new MultiValueCheckBox(GlobalResources.getLocalString(AIDPrefix.ANY));
	private final FieldLabel labelPortSA = new FieldLabel(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.PortSA"));
	private final DialogComboBox comboxPortSA = new DialogComboBox();
    private final FieldLabel labelPortSARange = new FieldLabel();
	
    private final FieldLabel lblSwitchIP = new FieldLabel(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.IPSwitchIp"));
    private final DialogComboBox comboSwitchIP = new DialogComboBox(BoolYN.class);
	/**
	 * Display text for comboSwitchIP. setModelObject installs it only for isModelNgn products, so
	 * other products show the combo's default rendering.
	 */
	private ListCellRenderer rendererSwitchIP = new BoolYesNoListCellRenderer("HSLMACOperateLpbkDialogContant.comboItem.SwapMacIpPort", "HSLMACOperateLpbkDialogContant.comboItem.SwapMacOnly");
	
	private final FieldLabel labelIpver = new FieldLabel(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.IPVer"));
	private final MultiValueCheckBox cbxIpVerAny = new MultiValueCheckBox(GlobalResources.getLocalString(AIDPrefix.ANY));
	private final DialogComboBox comboIpVer = new DialogComboBox();
	private final NoteLabel noteIpVersion = new NoteLabel(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Note.IPVer"));
//-------------------------------------------------------------------------------------------------
	// constants.
	//---------------------------------------------------------------------------------------------
	private static final String PORT_DEST_STR = "PortDest";
	/**
	 * checkKey compares its comboField argument with these two values to decide which port combo
	 * gets the typed text. setModelObject passes the same literals "PortSrc" and "PortDest", so
	 * all three places must change together.
	 */
	private static final String PORT_SRC_STR = "PortSrc";
	
	/**
	 * Shown as the upper bound in both port range labels. checkKey compares the text length, not
	 * the number, against it.
	 */
	private int maxPort = 65534;
	/**
	 * setMACCombobox and setIPCombobox copy the current editor text into these before they change
	 * the selection, unless that text is the localized ANY string.
	 */
	String tempMACsa = "";
	String tempMACda = "";
	String tempIpsa = "";
	String tempIpda  = "";
	
	/**
	 * An exception from jbInit is only printed, so construction still succeeds and leaves a partly
	 * built panel.
	 */
	public HSLMACOperateLpbkDialogContant(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		// performRefresh uses this button to clear the histories. setModelObject replaces the
		// label with one that also mentions IP for isModelNgn products.
		setRefreshButtonLabel(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Button.ClearMacList"));
		note.setText(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Not.Swap"));
		
		labelMACDA.setText(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.MACDALoopback"));
		labelMACSA.setText(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.MACSALoopback"));
		lblKeepMcastDa.setText(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.KeepMcastDS"));
		labelTMO.setText(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.Timeout"));
		comboKeepMcastDa.setRenderer(rendererKeepMACDa);
		// Placeholder range from 1 to 1495. setRangeLabel replaces it with the model's maximum
		// once a model is set.
		labelTMORange.setText(MessageFormat.format(GlobalResources.getLocalString("General.Label.RangeIntervalMinTimeMinutes"), 1 , 1495));
		
		cbxMacDaAny.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				comboxMACDA.setEnabled(!cbxMacDaAny.isSelected());
			}
		});
		cbxMacSaAny.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				comboxMACSA.setEnabled(!cbxMacSaAny.isSelected());
			}
		});
		// Checking IP version Any disables the version combo and the four IP and port Any
		// checkboxes. The IP and port combos themselves keep whatever enabled state their own
		// checkboxes last gave them.
		cbxIpVerAny.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				comboIpVer.setEnabled(!cbxIpVerAny.isSelected());
				cbxIpDaAny.setEnabled(!cbxIpVerAny.isSelected());
				cbxIpSaAny.setEnabled(!cbxIpVerAny.isSelected());
				cbxPortDaAny.setEnabled(!cbxIpVerAny.isSelected());
				cbxPortSaAny.setEnabled(!cbxIpVerAny.isSelected());
			}
		});
		
		cbxIpDaAny.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				comboxIpDA.setEnabled(!cbxIpDaAny.isSelected());
			}
		});
		
		cbxIpSaAny.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				comboxIpSA.setEnabled(!cbxIpSaAny.isSelected());
			}
		});
		
		cbxPortDaAny.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				comboxPortDA.setEnabled(!cbxPortDaAny.isSelected());
			}
		});
		
		cbxPortSaAny.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				comboxPortSA.setEnabled(!cbxPortSaAny.isSelected());
			}
		});
		
		// The MAC combos are editable so the user can type an address that is not in the history.
		// performEdit and the validation therefore read the editor text, not the selected item.
		comboxMACDA.setEditable(true);
		comboxMACSA.setEditable(true);
		
		// The custom UI gives the popup a fixed width and a fixed-width font.
		comboxMACDA.setUI(new myComboUI());
		comboxMACSA.setUI(new myComboUI());
		
		// The cast relies on the editor component being a text component, which holds for Swing's
		// default combo editor. The replacement document constrains what can be typed as a MAC
		// address.
		JTextComponent editor = (JTextComponent) comboxMACDA.getEditor().getEditorComponent();	
		editor.setDocument(new MACAddressDocument());
		
		JTextComponent editor1 = (JTextComponent) comboxMACSA.getEditor().getEditorComponent();	
		editor1.setDocument(new MACAddressDocument());
		
		// The IP combos get no restricting document. Their text is checked only later, by
		// IPAddress in getInputErrorMessageIfNeeded.
		comboxIpDA.setEditable(true);
		comboxIpSA.setEditable(true);
		comboxIpDA.setUI(new myComboUI());
		comboxIpSA.setUI(new myComboUI());
		
		
		cbx_TMO.setText(GlobalResources.getLocalString("GeneralState.Unlimited"));
		cbx_TMO.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				tfTMO.setEnabled(!cbx_TMO.isSelected());
			}
		});
		cbxVlanAny.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				textFieldVlans.setEnabled(!cbxVlanAny.isSelected());
			}
		});
		labelVlans.setText(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.Vlan"));
		
		// The versions are stored as Strings. getFromModel selects the model's version string
		// directly, and performEdit stores the selected item's toString, so the model has to use
		// the same "4" and "6" texts.
		comboIpVer.addItem("4");
		comboIpVer.addItem("6");
		
		this.setLayout(gridBagLayout1);
		
		// Top-level layout has three rows: the filter panel in row 0, then the operational panel
		// and the note. Each of the last two spans two columns and fills its cell. The same
		// constraints object is reused, with gridy incremented before each add.
		GridBagConstraints lConstraints = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0);
		
		JPanel panelSaDa = this.createPanelSaDa();
		JPanel panelGeneral = this.createGeneralPanel();
	
		this.add(panelSaDa, lConstraints);
		lConstraints.gridx = 0; lConstraints.gridy++; 
		lConstraints.fill = GridBagConstraints.BOTH;
		lConstraints.gridwidth = 2;
		lConstraints.anchor = GridBagConstraints.SOUTHWEST;
		this.add(panelGeneral, lConstraints);
		
		lConstraints.gridx = 0; lConstraints.gridy++; 
		lConstraints.fill = GridBagConstraints.BOTH;
		lConstraints.gridwidth = 2;
		lConstraints.anchor = GridBagConstraints.SOUTHWEST;
		lConstraints.insets = new Insets(5, 5, 0, 0);
		this.add(note, lConstraints);	
	}
	
	/**
	 * Builds the filter grid. Each row holds a label in column 0, the Any checkbox in column 1,
	 * the input in column 2 and an example or range label in column 3. The rows, top to bottom,
	 * are MAC SA, MAC DA, VLAN, IP version, the IP version note, IP SA, IP DA, port SA and port
	 * DA.
	 */
	private JPanel createPanelSaDa() {
		DialogSubGroupPanel panelSaDa = new DialogSubGroupPanel();
		panelSaDa.setTitle(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Title.FiltersPanel"));
		panelSaDa.setLayout(new GridBagLayout());
		panelSaDa.setOpaque(false);	
		
		GridBagConstraints lConstraints = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
		GridBagConstraints tfConstraints = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0);

		// Gives the IP and port combos one fixed 200 by 21 size so their column stays aligned. The
		// MAC combos are not sized here.
		Dimension dime = new Dimension(200, 21);
		comboxIpSA.setMinimumSize(dime);
		comboxIpSA.setPreferredSize(dime);
		
		comboxIpDA.setMinimumSize(dime);
		comboxIpDA.setPreferredSize(dime);
		
		comboxPortDA.setMinimumSize(dime);
		comboxPortDA.setPreferredSize(dime);
		
		comboxPortSA.setMinimumSize(dime);
		comboxPortSA.setPreferredSize(dime);
		
		panelSaDa.add(labelMACSA, lConstraints);
		tfConstraints.gridx = 1; tfConstraints.insets = new Insets(6, 5, 0, 0);
		panelSaDa.add(this.cbxMacSaAny, tfConstraints);
		tfConstraints.gridx++; tfConstraints.weightx = 1; tfConstraints.insets = new Insets(3, 5, 0, 0);
		panelSaDa.add(this.comboxMACSA, tfConstraints);
		// The negative left inset pulls the example label 65 pixels back over the right edge of
		// the MAC combo's cell.
		tfConstraints.gridx++;	tfConstraints.insets = new Insets(3, -65, 0, 0);
		panelSaDa.add(labelMACSAExample, tfConstraints);
		
		lConstraints.gridy++; tfConstraints.gridy++;
		panelSaDa.add(labelMACDA, lConstraints);
		tfConstraints.gridx = 1; tfConstraints.insets = new Insets(6, 5, 0, 0);
		panelSaDa.add(this.cbxMacDaAny, tfConstraints);
		tfConstraints.gridx++; tfConstraints.weightx = 1; tfConstraints.insets = new Insets(3, 5, 0, 0);
		panelSaDa.add(this.comboxMACDA, tfConstraints);
		tfConstraints.gridx++; tfConstraints.insets = new Insets(3, -65, 0, 0);
		panelSaDa.add(labelMACDAExample, tfConstraints);
		
		tfConstraints.insets = new Insets(3, 5, 0, 0);
		
		// Starts the VLAN row at column 0. The MAC rows left tfConstraints.gridx at 3.
		lConstraints.gridx=0; tfConstraints.gridx = 0;
		lConstraints.gridy++; tfConstraints.gridy++;
		panelSaDa.add(labelVlans, lConstraints);
		tfConstraints.gridx++; tfConstraints.insets = new Insets(6, 5, 0, 0);
		panelSaDa.add(this.cbxVlanAny, tfConstraints);
		tfConstraints.insets = new Insets(3, 5, 0, 0);
		tfConstraints.gridx++; 
		panelSaDa.add(textFieldVlans, tfConstraints);
		
		tfConstraints.gridx=0; lConstraints.gridx=0;
		lConstraints.gridy++; tfConstraints.gridy++;
		panelSaDa.add(labelIpver, lConstraints);
		tfConstraints.gridx++; tfConstraints.insets = new Insets(6, 5, 0, 0);
		panelSaDa.add(this.cbxIpVerAny, tfConstraints);
		tfConstraints.gridx++; tfConstraints.insets = new Insets(3, 5, 0, 0);
		panelSaDa.add(comboIpVer, tfConstraints);
		
		tfConstraints.insets = new Insets(3, 5, 0, 0);
		// The IP version note spans two columns and fills them horizontally. The lines after it
		// restore NONE fill and a width of one column for the remaining rows.
		tfConstraints.fill = GridBagConstraints.HORIZONTAL;
		tfConstraints.gridwidth= 2;
		tfConstraints.gridx=0; lConstraints.gridx=0;
		lConstraints.gridy++; tfConstraints.gridy++;
		panelSaDa.add(noteIpVersion, tfConstraints);
		
		tfConstraints.insets = new Insets(3, 5, 0, 0);
		tfConstraints.fill = GridBagConstraints.NONE;
		tfConstraints.gridwidth= 1;
		tfConstraints.gridx=0; lConstraints.gridx=0;
		lConstraints.gridy++; tfConstraints.gridy++;
		panelSaDa.add(labelIpSA, lConstraints);
		tfConstraints.gridx = 1; tfConstraints.insets = new Insets(6, 5, 0, 0);
		panelSaDa.add(this.cbxIpSaAny, tfConstraints);
		tfConstraints.gridx++; tfConstraints.weightx = 1; tfConstraints.insets = new Insets(3, 5, 0, 0);
		panelSaDa.add(this.comboxIpSA, tfConstraints);
		tfConstraints.gridx++; tfConstraints.weightx = 1;
		panelSaDa.add(labelIpSAExample, tfConstraints);
		
		lConstraints.gridy++; tfConstraints.gridy++;
		panelSaDa.add(labelIpDA, lConstraints);
		tfConstraints.gridx = 1; tfConstraints.insets = new Insets(6, 5, 0, 0);
		panelSaDa.add(this.cbxIpDaAny, tfConstraints);
		tfConstraints.gridx++; tfConstraints.weightx = 1; tfConstraints.insets = new Insets(3, 5, 0, 0);
		panelSaDa.add(this.comboxIpDA, tfConstraints);
		tfConstraints.gridx++; tfConstraints.weightx = 1;
		panelSaDa.add(labelIpDAExample, tfConstraints);
		
		lConstraints.gridy++; tfConstraints.gridy++;
		panelSaDa.add(labelPortSA, lConstraints);
		tfConstraints.gridx = 1; tfConstraints.insets = new Insets(6, 5, 0, 0);
		panelSaDa.add(this.cbxPortSaAny, tfConstraints);
		tfConstraints.gridx++; tfConstraints.weightx = 1; tfConstraints.insets = new Insets(3, 5, 0, 0);
		panelSaDa.add(this.comboxPortSA, tfConstraints);
		tfConstraints.gridx++; tfConstraints.weightx = 1;
		panelSaDa.add(labelPortSARange, tfConstraints);

		tfConstraints.gridx = 1;
		lConstraints.gridy++; tfConstraints.gridy++;
		panelSaDa.add(labelPortDA, lConstraints);
		tfConstraints.gridx = 1; tfConstraints.insets = new Insets(6, 5, 0, 0);
		panelSaDa.add(this.cbxPortDaAny, tfConstraints);
		tfConstraints.gridx++; tfConstraints.weightx = 1; tfConstraints.insets = new Insets(3, 5, 0, 0);
		panelSaDa.add(this.comboxPortDA, tfConstraints);
		tfConstraints.gridx++; tfConstraints.weightx = 1; 
		panelSaDa.add(labelPortDARange, tfConstraints);
		
		return panelSaDa;
	}

	/**
	 * Builds the operational grid with three rows: switch IP, keep mcast DA, and TMO with its
	 * Unlimited box and range label.
	 */
	private JPanel createGeneralPanel() {
		DialogSubGroupPanel panelGeneral = new DialogSubGroupPanel();
		panelGeneral.setTitle(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Title.OperationalPanel"));
		panelGeneral.setLayout(new GridBagLayout());
		panelGeneral.setOpaque(false);	
		
		GridBagConstraints lConstraints = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
		// The -70 left inset moves the inputs in column 1 closer to their labels.
		GridBagConstraints tfConstraints = new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, -70, 0, 0), 0, 0);

		panelGeneral.add(this.lblSwitchIP, lConstraints);
		panelGeneral.add(this.comboSwitchIP, tfConstraints);
		
		lConstraints.gridy++; tfConstraints.gridy++;
		panelGeneral.add(lblKeepMcastDa, lConstraints);
		panelGeneral.add(comboKeepMcastDa, tfConstraints);
		tfConstraints.weightx = 1;

		lConstraints.gridy++; tfConstraints.gridy++;
		panelGeneral.add(labelTMO, lConstraints);
		
		// cbx_TMO shares column 0 of the TMO row with labelTMO. The 85-pixel left inset places it
		// to the right of the label text. The inset is reset just below so tfTMO is not shifted.
		lConstraints.insets = new Insets(7, 85, 0, 0);
		panelGeneral.add(cbx_TMO, lConstraints);
		
		lConstraints.insets = new Insets(5, 0, 0, 0);
		panelGeneral.add(tfTMO, tfConstraints);
		tfConstraints.gridx++; 
		// Shifts the TMO range label 100 pixels left, next to the narrow tfTMO field.
		tfConstraints.insets = new Insets(5, -100, 0, 0);
		panelGeneral.add(labelTMORange, tfConstraints);
		
		return panelGeneral;
	}
	
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return HSLMACOperateLoopbackDialogModel.class;
	}
	
	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		
		HSLMACOperateLoopbackDialogModel myModel = (HSLMACOperateLoopbackDialogModel) model;
		
		// Everything below applies only to isModelNgn products. Other products keep the plain port
		// combos and the texts set in jbInit.
		if (myModel.getProductSupport().isModelNgn()) {
			
			this.comboSwitchIP.setRenderer(rendererSwitchIP);
			
			comboxPortSA.setEditor(new KeyComboBoxEditor("PortSrc", comboxPortSA));
			comboxPortDA.setEditor(new KeyComboBoxEditor("PortDest", comboxPortDA));
			
			labelMACDA.setText(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.MACDALoopback"));
			labelMACSA.setText(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.MACSALoopback"));
			
			// Null probe addresses become empty strings, so the note shows a blank instead of the
			// word null that MessageFormat prints for a null argument.
			String mac = myModel.getMacProbeAddress();
			String ip = myModel.getIpProbeAddress();
			if (mac == null) {
				mac = "";
			}
			if (ip == null) {
				ip = "";
			}
			note.setText(MessageFormat.format(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Not.SwapWithIP"), mac, ip));
			this.setRefreshButtonLabel(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Button.ClearMacIpList"));
			
			// ports.

			TCPProtocols[] tcpList = TCPProtocols.getAllAsList();
			UDPProtocols[] udpList = UDPProtocols.getAllAsList();
			List<Integer> allPorts = new ArrayList<>();
			for (int i =0; i < tcpList.length;i++) {
				allPorts.add(Integer.parseInt(tcpList[i].getTl1value()));
			}
			for (UDPProtocols udpProtocols : udpList) {
				Integer port = Integer.parseInt(udpProtocols.getTl1value());
				if (!allPorts.contains(port))
					allPorts.add(port);
			}
			// Removes the USER_DEFINITION and ANY entries so only real ports are offered.
			// Integer.valueOf makes the call List.remove(Object), which removes by value. A plain
			// int would call remove(int) and drop the element at that index instead.
			allPorts.remove(Integer.valueOf(Integer.parseInt(TCPProtocols.USER_DEFINITION.getTl1value())));
			allPorts.remove(Integer.valueOf(Integer.parseInt(UDPProtocols.USER_DEFINITION.getTl1value())));
			allPorts.remove(Integer.valueOf(Integer.parseInt(TCPProtocols.ANY.getTl1value())));
			allPorts.remove(Integer.valueOf(Integer.parseInt(UDPProtocols.ANY.getTl1value())));
			Integer[] allPortArr = new Integer[allPorts.size()];
			allPorts.toArray(allPortArr);

			Arrays.sort(allPortArr, TcpUdpPortsComparator);

			// Both combos receive the same Integer items. TCPUDPValueRenderer formats them in the
			// popup and KeyComboBoxEditor.setItem formats them in the editor, so the items
			// themselves stay plain numbers.
			for (Integer portValue: allPortArr) {
				comboxPortSA.addItem(portValue);
				comboxPortDA.addItem(portValue);
			}

			comboxPortSA.setRenderer(new TCPUDPValueRenderer());
			comboxPortDA.setRenderer(new TCPUDPValueRenderer());
			comboxPortSA.setEditor(new KeyComboBoxEditor("PortSrc", comboxPortSA));
			comboxPortDA.setEditor(new KeyComboBoxEditor("PortDest", comboxPortDA));
			comboxPortSA.setEditable(true);
			comboxPortDA.setEditable(true);
			
		}	
	}


	@Override
	public void getFromModel() {
		// Order matters here. loadMACAddressesParameters first clears and refills the combos from
		// the saved histories and calls setData. The code below then adds the defaults and applies
		// the model's own values on top.
		HSLMACOperateLoopbackDialogModel model = (HSLMACOperateLoopbackDialogModel) this.model;
		this.loadMACAddressesParameters();
		labelPortDARange.setText(MessageFormat.format(GlobalResources.getLocalString("General.Label.EGRange"), 1, maxPort));
		labelPortSARange.setText(MessageFormat.format(GlobalResources.getLocalString("General.Label.EGRange"), 1, maxPort));

		String defaultMACSA = model.getDefaultMACSA();
		String defaultMACDA = model.getDefaultMACDA();
		// Adds a default missing from the saved history, so the combo can still show it.
		if (!comboxMACDA.containsValue(defaultMACDA)) {
			comboxMACDA.addItem(defaultMACDA);
		}
		if (!comboxMACSA.containsValue(defaultMACSA)) {
			comboxMACSA.addItem(defaultMACSA);
		}
		String macSa = model.getMACSA();
		String macDa = model.getMACDA();

		// The flags record what the model held for each address: 0 for null or empty, 1 for ANY
		// (compared case-insensitively), and 2 for a concrete address, which is also selected in
		// the combo.
		int flagSa = 0;
		int flagDa = 0;
		if (macSa != null && !macSa.isEmpty() && !macSa.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			comboxMACSA.setSelectedItem(macSa);
			flagSa =2;
		} else {
			if (macSa != null && !macSa.isEmpty() && macSa.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				flagSa =1;
			}
		}
		if (macDa != null && !macDa.isEmpty() && !macDa.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			comboxMACDA.setSelectedItem(macDa);
			flagDa =2;
		} else {
			if (macDa != null && !macDa.isEmpty() && macDa.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				flagDa =1;
			}
		}
		// setRangeLabel picks the default TMO from the Any checkboxes as they stand now, before
		// the code below adjusts them.
		this.setRangeLabel();
		
		if (model.isSupported(SupportItem.MACLPBK_VID)) {
			Integer vid = model.getVid();
			
			// A null VID means no VLAN filter, so the Any box is checked and the text field is
			// left as it was.
			if(vid != null) {
				cbxVlanAny.setSelected(false);			
				textFieldVlans.setText(vid + "");
			}
			else {
				cbxVlanAny.setSelected(true);
			}
			
		}
		// Product-specific defaults for when the model has neither MAC address.
		if (flagSa == 0 && flagDa == 0 ) {
			// Default
			if (model.getIProductSupport().isModel62xi())
			{
				cbxMacSaAny.setSelected(true);		
			}
			else if (model.getProductSupport().isModelNgn() || model.getProductSupport().isSDU45x()) {
				cbxMacSaAny.setSelected(false);
				cbxMacDaAny.setSelected(false);
			}
			else
			{
				cbxMacSaAny.setSelected(true);
				cbxMacDaAny.setSelected(true);
			}
		}
		
		// Whatever the branch above chose, an address without a concrete value (flag 0 or 1) ends
		// with its Any box checked. Only flag 2 leaves the box unchecked. Example: flagSa 0 and
		// flagDa 2 gives SA Any checked and DA Any unchecked.
		if (flagDa != 2) {
			cbxMacDaAny.setSelected(true);
		}
		if (flagSa != 2) {
			cbxMacSaAny.setSelected(true);
		}
		// The IP, port, keep mcast DA, switch IP, TMO and IP version values are restored only when
		// IPLPBK_PORT is supported. Otherwise those controls keep what setData and setRangeLabel
		// gave them.
		if (model.isSupported(SupportItem.IPLPBK_PORT)) {
			
			String ipSa = model.getIpSa();
			String ipDa = model.getIpDa();

			int flagIpSa = 0;
			int flagIpDa = 0;
			if (ipSa != null && !ipSa.isEmpty() && !ipSa.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				comboxIpSA.setSelectedItem(ipSa);
				flagIpSa =2;
			} else {
				if (ipSa != null && !ipSa.isEmpty() && ipSa.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
					flagIpSa =1;
				}
			}
			if (ipDa != null && !ipDa.isEmpty() && !ipDa.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				comboxIpDA.setSelectedItem(ipDa);
				flagIpDa =2;
			} else {
				if (ipDa != null && !ipDa.isEmpty() && ipDa.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
					flagIpDa =1;
				}
			}

			// The IP flags use the same 0, 1, 2 coding as the MAC flags. The two checks below
			// again force Any for every address that has no concrete value.
			if (flagIpSa == 0 && flagIpDa == 0 ) {
				cbxIpSaAny.setSelected(true);
				cbxIpDaAny.setSelected(true);
			} else if (flagIpSa == 1 && flagIpDa == 1 ) {
				cbxIpSaAny.setSelected(true);
				cbxIpDaAny.setSelected(true);
			}
			if (flagIpDa != 2) {
				cbxIpDaAny.setSelected(true);
			}
			if (flagIpSa != 2) {
				cbxIpSaAny.setSelected(true);
			}

			BoolYN keepMac = model.getKeepMacDA();
			if (keepMac ==  null) {
				keepMac = BoolYN.NO;
			}
			comboKeepMcastDa.setSelectedItem(keepMac);

			BoolYN swapIp = model.getSwitchIP();
			if (swapIp ==  null) {
				swapIp = BoolYN.NO;
			}
			comboSwitchIP.setSelectedItem(swapIp);
			
			// A model TMO of null or 0 means unlimited, which matches the 0 that performEdit
			// writes. A positive value replaces the default that setRangeLabel put in tfTMO.
			Integer tmo = model.getMACLpbkTmo();
			if (tmo == null || tmo == 0) {
				cbx_TMO.setSelected(true);
			} else {
				cbx_TMO.setSelected(false);
				tfTMO.setText(tmo +"");
			}
			
			String portSa = model.getPortSa();
			String portDa = model.getPortDa();
			
			// Only the Any checkbox is restored from the model's port. The combo keeps its current
			// item.
			if (portSa == null  || portSa.isEmpty() || AIDPrefix.ANY.toString().equalsIgnoreCase(portSa)) {
				cbxPortSaAny.setSelected(true);
			} else { 
				cbxPortSaAny.setSelected(false);
			}
			
			if (portDa == null  || portDa.isEmpty() || AIDPrefix.ANY.toString().equalsIgnoreCase(portDa)) {
				cbxPortDaAny.setSelected(true);
			} else {
				cbxPortDaAny.setSelected(false);
			}
			
			String ipVer = model.getIpver();
			
			if (ipVer == null  || ipVer.isEmpty() || AIDPrefix.ANY.toString().equalsIgnoreCase(ipVer)) {
				cbxIpVerAny.setSelected(true);
			} else {
				cbxIpVerAny.setSelected(false);
				comboIpVer.setSelectedItem(ipVer);
			}
		}
	}
	@Override
	public boolean performEdit() {
		// Writes each field back to the model, rebuilds and saves the four address histories, then
		// lets the model apply the edit.
		HSLMACOperateLoopbackDialogModel model = (HSLMACOperateLoopbackDialogModel) this.model;
		
		// Disabled through the Any box, the MAC is stored as ANY. Otherwise the editor text is
		// passed through MACAddress.getStripMAC first.
		if (this.comboxMACSA.isEnabled())
			model.setMacSa(MACAddress.getStripMAC(this.comboxMACSA.getEditor().getItem().toString()));
		else
			model.setMacSa(AIDPrefix.ANY.toString());
			
			
		if (this.comboxMACDA.isEnabled())
			model.setMacDa(MACAddress.getStripMAC(this.comboxMACDA.getEditor().getItem().toString()));
		else
			model.setMacDa(AIDPrefix.ANY.toString());

		// setData enables this combo. If it were disabled, the model would receive null rather
		// than a BoolYN.
		if (this.comboKeepMcastDa.isEnabled()) {
			model.setKeepMacDA((BoolYN)comboKeepMcastDa.getSelectedItem());
		} else {
			model.setKeepMacDA((BoolYN)null);
		}
			
		
		if (this.cbx_TMO.isSelected()) {
			model.setTmo(0);
		} else {
			model.setTmo(tfTMO.getValue());
		}

		// The VID is written only when the VLAN row is visible, that is when its support level is
		// 3. When hidden, the model's VID is left untouched. Integer.parseInt throws on empty or
		// non-numeric text, so this relies on the emptiness check in getInputErrorMessageIfNeeded
		// having passed.
		if (cbxVlanAny.isVisible() && !cbxVlanAny.isSelected()) {
			model.setVid(Integer.parseInt(textFieldVlans.getText()));
		} else if (cbxVlanAny.isVisible()) {
			model.setVid(null);
		}

		String defaultMACSA = model.getDefaultMACSA();
		String defaultMACDA = model.getDefaultMACDA();
		
		// Builds the DA history in this order: the model default first, then the current editor
		// text unless it is ANY or already listed, then the first 10 combo items, skipping null,
		// empty, ANY and duplicates. The list holds at most 12 entries. Example: default D, typed
		// X and items [A, X, B] give [D, X, A, B].
		List<String> macDaList = new ArrayList<String>();
		macDaList.add(defaultMACDA);
		String macTemp = this.comboxMACDA.getEditor().getItem().toString();
		if(!macDaList.contains(macTemp)&&!AIDPrefix.ANY.toString().equalsIgnoreCase(macTemp))
			macDaList.add(this.comboxMACDA.getEditor().getItem().toString());
		for (int i = 0 ; i < this.comboxMACDA.getItemCount() && i < 10 ; i++) {
			String temp = this.comboxMACDA.getItemAt(i).toString();
			if(temp != null && !temp.isEmpty() && !AIDPrefix.ANY.toString().equalsIgnoreCase(temp) && !macDaList.contains(temp))
				macDaList.add(temp);
		}
		// Builds the SA history by the same rules as the DA list above.
		List<String> macSaList = new ArrayList<String>();
		macSaList.add(defaultMACSA);
		macTemp = this.comboxMACSA.getEditor().getItem().toString();
		if(!macSaList.contains(this.comboxMACSA.getEditor().getItem().toString())&&!AIDPrefix.ANY.toString().equalsIgnoreCase(macTemp))
			macSaList.add(this.comboxMACSA.getEditor().getItem().toString());
		for (int i = 0 ; i < this.comboxMACSA.getItemCount() && i < 10 ; i++) {
			String temp = this.comboxMACSA.getItemAt(i).toString();
			if(temp != null && !temp.isEmpty() && !AIDPrefix.ANY.toString().equalsIgnoreCase(temp) && !macSaList.contains(temp))
				macSaList.add(temp);
		}
		// replaceAllRows overwrites each history file with the new list.
		// loadMACAddressesParameters reads the lists back the next time the dialog loads.
		FileStringPersistencyManager.getInstance().replaceAllRows(MetaAssistFiles.MAC_LOOPBACKSWAP_DA, macDaList);
		FileStringPersistencyManager.getInstance().replaceAllRows(MetaAssistFiles.MAC_LOOPBACKSWAP_SA, macSaList);
		if (model.isSupported(SupportItem.IPLPBK_PORT)) {
		
			// As with the MAC fields, a disabled IP combo is stored as ANY. Unlike the MAC fields,
			// the IP editor text is stored unchanged.
			if (this.comboxIpDA.isEnabled())
				model.setIpDa(this.comboxIpDA.getEditor().getItem().toString());
			else
				model.setIpDa(AIDPrefix.ANY.toString());

			if (this.comboxIpSA.isEnabled())
				model.setIpSa(this.comboxIpSA.getEditor().getItem().toString());
			else
				model.setIpSa(AIDPrefix.ANY.toString());

			// The ports use the Any checkbox's selected state, not the combo's enabled state.
			// getValuePortsCombobox turns the combo's selected item into a port string.
			if (this.cbxPortDaAny.isSelected()) {
				model.setPortDa(AIDPrefix.ANY.toString());
			} else {
				model.setPortDa(this.getValuePortsCombobox(comboxPortDA));
			}
			if (this.cbxPortSaAny.isSelected()) {
				model.setPortSa(AIDPrefix.ANY.toString());
			} else {
				model.setPortSa(this.getValuePortsCombobox(comboxPortSA));
			}
			model.setSwitchIP((BoolYN) this.comboSwitchIP.getSelectedItem());
			
			if (this.cbxIpVerAny.isSelected()) {
				model.setIpver(AIDPrefix.ANY.toString());
			} else {
				// The version combo always holds the two items added in jbInit.
				String ipVer = this.comboIpVer.getSelectedItem().toString();
				model.setIpver(ipVer);
				
			}
			String defaultIpSA = model.getDefaultIPSA();
			String defaultIpDA = model.getDefaultIPDA();
			
			// Builds the IP histories by the same rules as the MAC lists: default first, then the
			// typed text, then up to 10 existing items without duplicates or ANY.
			List<String> ipDaList = new ArrayList<String>();
			ipDaList.add(defaultIpDA);
			String ipTemp = this.comboxIpDA.getEditor().getItem().toString();
			if(!ipDaList.contains(ipTemp)&&!AIDPrefix.ANY.toString().equalsIgnoreCase(ipTemp))
				ipDaList.add(this.comboxIpDA.getEditor().getItem().toString());
			for (int i = 0 ; i < this.comboxIpDA.getItemCount() && i < 10 ; i++) {
				String temp = this.comboxIpDA.getItemAt(i).toString();
				if(temp != null && !temp.isEmpty() && !AIDPrefix.ANY.toString().equalsIgnoreCase(temp) && !ipDaList.contains(temp))
					ipDaList.add(temp);
			}
			List<String> ipSaList = new ArrayList<String>();
			ipSaList.add(defaultIpSA);
			ipTemp = this.comboxIpSA.getEditor().getItem().toString();
			if(!ipSaList.contains(this.comboxIpSA.getEditor().getItem().toString())&&!AIDPrefix.ANY.toString().equalsIgnoreCase(ipTemp))
				ipSaList.add(this.comboxIpSA.getEditor().getItem().toString());
			for (int i = 0 ; i < this.comboxIpSA.getItemCount() && i < 10 ; i++) {
				String temp = this.comboxIpSA.getItemAt(i).toString();
				if(temp != null && !temp.isEmpty() && !AIDPrefix.ANY.toString().equalsIgnoreCase(temp) && !ipSaList.contains(temp))
					ipSaList.add(temp);
			}
			FileStringPersistencyManager.getInstance().replaceAllRows(MetaAssistFiles.IP_LOOPBACKSWAP_DA, ipDaList);
			FileStringPersistencyManager.getInstance().replaceAllRows(MetaAssistFiles.IP_LOOPBACKSWAP_SA, ipSaList);
		}
		// Returns true after the model's performEdit is called.
		model.performEdit();
		
		return true; 
	}
	
	/**
	 * Reduces a port combo's selected item to a port string. With a "(", it returns the text after
	 * the first "(" up to the next ")". Example: "Name(80)" gives "80", and "abc(" leaves nothing
	 * after the "(", so it returns "". Without a "(", it returns "" for "-2" or ANY and the whole
	 * text otherwise. Example: an Integer item 443 gives "443". Typed ports reach this method
	 * because checkKey copies the editor text into the selected item.
	 */
	public String getValuePortsCombobox(DialogComboBox combobox) {
		String valuePortsStr = combobox.getSelectedItem().toString();
		int index = valuePortsStr.indexOf("(");
		if (index != -1) {
			String temp = valuePortsStr.substring(index+1);
			StringTokenizer stToken = new StringTokenizer(temp, ")");
			String port = "";
			if (stToken.countTokens() >=1) {
				port = stToken.nextToken();
				return port;
			}
			return temp;
		} else {
			if (valuePortsStr.equals("-2") || valuePortsStr.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				return "";
			} else {
				return valuePortsStr;
			}
		}
	}
	
	/**
	 * Clears all four persisted histories and the combo items, and then resets the combos.
	 */
	@Override
	public void performRefresh() {
		FileStringPersistencyManager.getInstance().deleteAllRows(MetaAssistFiles.MAC_LOOPBACKSWAP_DA);
		FileStringPersistencyManager.getInstance().deleteAllRows(MetaAssistFiles.MAC_LOOPBACKSWAP_SA);
		FileStringPersistencyManager.getInstance().deleteAllRows(MetaAssistFiles.IP_LOOPBACKSWAP_DA);
		FileStringPersistencyManager.getInstance().deleteAllRows(MetaAssistFiles.IP_LOOPBACKSWAP_SA);
		comboxMACDA.removeAllItems();
		comboxMACSA.removeAllItems();
		comboxIpDA.removeAllItems();
		comboxIpSA.removeAllItems();
		// The combos are empty now. setData reselects the model's values or the defaults, which an
		// editable combo accepts even when the value is not in its item list.
		setData();	
	}
	
	/**
	 * Shared by loadMACAddressesParameters and performRefresh. It re-enables comboKeepMcastDa,
	 * selects the MAC values (and the IP values when supported), then recomputes the default TMO
	 * from the resulting Any states.
	 */
	void setData() {
		comboKeepMcastDa.setEnabled(true);

		this.setMACCombobox();
		
		if (model.isSupported(SupportItem.IPLPBK_PORT)) {
			this.setIPCombobox();
		}

		this.setRangeLabel();
	}
	
	/**
	 * Removes any localized ANY item, then selects the model's MAC when it is concrete and clears
	 * Any. Otherwise it selects the model default and checks Any. Here ANY is matched against the
	 * localized string, while getFromModel uses AIDPrefix.ANY.toString().
	 */
	private void setMACCombobox() {
		HSLMACOperateLoopbackDialogModel model = (HSLMACOperateLoopbackDialogModel) this.model;
		String defaultMACSA = model.getDefaultMACSA();
		String defaultMACDA = model.getDefaultMACDA();
		String macSa = model.getMACSA();
		String macDa = model.getMACDA();

		comboxMACDA.removeItem(GlobalResources.getLocalString(AIDPrefix.ANY));
		comboxMACSA.removeItem(GlobalResources.getLocalString(AIDPrefix.ANY));
		if (!GlobalResources.getLocalString(AIDPrefix.ANY).equalsIgnoreCase(comboxMACSA.getEditor().getItem().toString())) {
			tempMACsa = comboxMACSA.getEditor().getItem().toString();
		}
		if (!GlobalResources.getLocalString(AIDPrefix.ANY).equalsIgnoreCase(comboxMACDA.getEditor().getItem().toString())) {
			tempMACda = comboxMACDA.getEditor().getItem().toString();
		}
		
		if (macSa != null && !macSa.isEmpty() && !GlobalResources.getLocalString(AIDPrefix.ANY).equalsIgnoreCase(macSa)) {
			comboxMACSA.setSelectedItem(macSa);
			cbxMacSaAny.setSelected(false);
		} else {
			comboxMACSA.setSelectedItem(defaultMACSA);
			cbxMacSaAny.setSelected(true);
		}
		if (macDa != null && !macDa.isEmpty() && !GlobalResources.getLocalString(AIDPrefix.ANY).equalsIgnoreCase(macDa)) {
			comboxMACDA.setSelectedItem(macDa);
			cbxMacDaAny.setSelected(false);
		} else {
			comboxMACDA.setSelectedItem(defaultMACDA);
			cbxMacDaAny.setSelected(true);
		}
	}
	/**
	 * Applies the model's IP values to the IP combos by the same rules setMACCombobox uses for the
	 * MAC combos.
	 */
	private void setIPCombobox() {
		HSLMACOperateLoopbackDialogModel model = (HSLMACOperateLoopbackDialogModel) this.model;
		String defaultIpSA = model.getDefaultIPSA();
		String defaultIpDA = model.getDefaultIPDA();
		String ipSa = model.getIpSa();
		String ipDa = model.getIpDa();

		comboxIpSA.removeItem(GlobalResources.getLocalString(AIDPrefix.ANY));
		comboxIpDA.removeItem(GlobalResources.getLocalString(AIDPrefix.ANY));
		if (!GlobalResources.getLocalString(AIDPrefix.ANY).equalsIgnoreCase(comboxMACSA.getEditor().getItem().toString())) {
			tempIpsa = comboxIpSA.getEditor().getItem().toString();
		}
		if (!GlobalResources.getLocalString(AIDPrefix.ANY).equalsIgnoreCase(comboxMACDA.getEditor().getItem().toString())) {
			tempIpda = comboxIpDA.getEditor().getItem().toString();
		}
		
		if (ipSa != null && !ipSa.isEmpty() && !GlobalResources.getLocalString(AIDPrefix.ANY).equalsIgnoreCase(ipSa)) {
			comboxIpSA.setSelectedItem(ipSa);
			cbxIpSaAny.setSelected(false);
		} else {
			comboxIpSA.setSelectedItem(defaultIpSA);
			cbxIpSaAny.setSelected(true);
		}
		if (ipDa != null && !ipDa.isEmpty() && !GlobalResources.getLocalString(AIDPrefix.ANY).equalsIgnoreCase(ipDa)) {
			comboxIpDA.setSelectedItem(ipDa);
			cbxIpDaAny.setSelected(false);
		} else {
			comboxIpDA.setSelectedItem(defaultIpDA);
			cbxIpDaAny.setSelected(true);
		}
	}
	
	/**
	 * Adds the localized ANY item only when the combo does not already contain it, so repeated
	 * calls never duplicate it.
	 */
	private void addAnyToCombobox(DialogComboBox combo) {
		if (!combo.containsValue(GlobalResources.getLocalString(AIDPrefix.ANY))) {
			combo.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
		}
	}
	
	/**
	 * Asks the model for a default TMO based on whether each MAC Any box is checked. A default of
	 * 0 checks Unlimited and blanks tfTMO. Any other default is placed in tfTMO with Unlimited
	 * unchecked. Changing cbx_TMO fires its listener, which updates tfTMO's enabled state. The
	 * range label always runs from 1 to the model's maximum.
	 */
	private void setRangeLabel() {
		HSLMACOperateLoopbackDialogModel model = (HSLMACOperateLoopbackDialogModel) this.model;
			Integer minTmo = 1;
			Integer maxTmo = model.getMaxTMOMACLpbk();
			Integer defaultTmo = model.getDefaultTMPLpbk(cbxMacSaAny.isSelected(), cbxMacDaAny.isSelected());
			if(defaultTmo == 0) {
				cbx_TMO.setSelected(true);
				tfTMO.setValue("");
			} else {
				tfTMO.setValue(defaultTmo);
				cbx_TMO.setSelected(false);
			}
			labelTMORange.setText(MessageFormat.format(GlobalResources.getLocalString("General.Label.RangeIntervalMinTimeMinutes"), minTmo, maxTmo));
	}
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {
		// Checks in this order and returns at the first failure, with a message and a component to
		// focus. The order is: broadcast DA, broadcast SA, MAC DA syntax, MAC SA syntax, a MAC
		// equal to the element's own, VLAN, IP SA, IP DA and TMO range. A null result means every
		// check passed.
		HSLMACOperateLoopbackDialogModel model = (HSLMACOperateLoopbackDialogModel) this.model;
		
		InputErrorMessage errorMessage = new InputErrorMessage();
		// The broadcast checks read the editor text whether or not the Any boxes are checked.
		if(model.isMacBroadcast(comboxMACDA.getEditor().getItem().toString())) {
			errorMessage.setMessage(GlobalResources.getLocalString("EthernetPortView.errorMsg.MacDaBroadcast"));
			errorMessage.setFocusComp(comboxMACDA);
			return errorMessage;
		}
		if(model.isMacBroadcast(comboxMACSA.getEditor().getItem().toString())) {
			errorMessage.setMessage(GlobalResources.getLocalString("EthernetPortView.errorMsg.MacSaBroadcast"));
			errorMessage.setFocusComp(comboxMACSA);
			return errorMessage;
		}
		// Syntax is checked only for enabled combos. MACAddress signals invalid text by throwing
		// IllegalArgumentException, which becomes the error message.
		try {
			if (this.comboxMACDA.isEnabled())
				new MACAddress(this.comboxMACDA.getEditor().getItem().toString(), true);
		} catch (IllegalArgumentException exc) {
			errorMessage.setMessage(GlobalResources.getLocalString("EthernetPortView.errorMsg.MacDa"));
			errorMessage.setFocusComp(comboxMACDA);
			return errorMessage;
		}
		
		try {
			if (this.comboxMACSA.isEnabled())
				new MACAddress(this.comboxMACSA.getEditor().getItem().toString(), true);
		} catch (IllegalArgumentException exc) {
			errorMessage.setMessage(GlobalResources.getLocalString("EthernetPortView.errorMsg.MacSa"));
			errorMessage.setFocusComp(comboxMACSA);
			return errorMessage;
		}
		
		// The element's own MAC comes from getIMLxx when it is present, and from the active ISDU
		// otherwise.
		String mac = "";
		if (model.getMetaLightNE().getIMLxx()==null) {
			mac = model.getMetaLightNE().getActiveISDU().getMACAddress().toString();
		} else {
			mac = model.getMetaLightNE().getIMLxx().getMACAddress().toString();
		}
		
		// && binds tighter than ||, so the check fails when SA is not Any and equals the MAC, or
		// when DA is not Any and equals it. The comparison is an exact, case-sensitive string
		// match. Focus goes to the SA combo in both cases.
		if (!cbxMacSaAny.isSelected() && comboxMACSA.getEditor().getItem().toString().equals(mac) || !cbxMacDaAny.isSelected() && comboxMACDA.getEditor().getItem().toString().equals(mac)) {
			errorMessage.setMessage(GlobalResources.getLocalString("EthernetPortView.errorMsg.MACAddress"));
			errorMessage.setFocusComp(comboxMACSA);
			return errorMessage;
		}
		
		// VLAN checks run only when MACLPBK_VID is supported and Any is unchecked. Empty text and
		// values outside 1 to 4094 produce different messages.
		if (model.isSupported(SupportItem.MACLPBK_VID) && !cbxVlanAny.isSelected()) {
			if(textFieldVlans.getText().isEmpty())
			{
				errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.EmptyString"), labelVlans.getText().replace(":", ""), 1, 4094));
				errorMessage.setFocusComp(comboxIpSA);
				return errorMessage;
			}
			else
			{
				if (textFieldVlans.isInvalidRange( 1, 4094)) {
					errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.RangeValue"), labelVlans.getText().replace(":", ""), 1 , 4094));
					errorMessage.setFocusComp(comboxIpSA);
					return errorMessage;
			 	}
			}
		}
		
		// IP text is parsed only for enabled combos. IPAddress signals bad text with
		// IllegalArgumentException.
		try {
			if (this.comboxIpSA.isEnabled())
				new IPAddress(this.comboxIpSA.getEditor().getItem().toString(), true, true);
		} catch (IllegalArgumentException exc) {
			errorMessage.setMessage(GlobalResources.getLocalString("EthernetPortView.errorMsg.IPSAInvalid"));
			errorMessage.setFocusComp(comboxIpSA);
			return errorMessage;
		}
		try {
			if (this.comboxIpDA.isEnabled())
				new IPAddress(this.comboxIpDA.getEditor().getItem().toString(), true, true);
		} catch (IllegalArgumentException exc) {
			errorMessage.setMessage(GlobalResources.getLocalString("EthernetPortView.errorMsg.IPDAInvalid"));
			errorMessage.setFocusComp(comboxIpSA);
			return errorMessage;
		}

		Integer minRange = 1;
		Integer maxRange = model.getMaxTMOMACLpbk();
		// An empty field or a checked Unlimited box skips the range test. Otherwise the value must
		// lie between 1 and the model's maximum.
		if (!cbx_TMO.isSelected() && !tfTMO.getText().isEmpty() && tfTMO.isNotInRange(minRange, maxRange)) {
			errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.RangeValue"), labelTMO.getText().replace(":", ""), minRange , maxRange));
			errorMessage.setFocusComp(tfTMO);
			return errorMessage;
		}
		return null;
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	@Override
	public String[] getTl1OperationConmmands() {
		// The dialog sends exactly one operation command.
		return new String[] { getTl1Command() };
	}

	/**
	 * Builds the command from verb OPR and modifier MACLPBK.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.MACLPBK);
	}
	
	@Override
	public boolean isRefreshEnabled() {
		return true;
	}
	
	 @Override
	 public String getTitleFormat() {
		 	// isModelNgn products use a title format under the key made from the class name plus
		 	// ".IP.TitleFormat". Other products use the base format.
		 	if (model.getProductSupport().isModelNgn()) {
			 return GlobalResources.getLocalString(getClass().getName() + ".IP.TitleFormat");
		 }
		 return super.getTitleFormat();
	 }
	
	/**
	 * Clears the MAC combos and refills them from the saved DA and SA histories, then the IP
	 * combos when IPLPBK_PORT is supported, and finally calls setData. Rows that are null, empty
	 * or ANY are skipped. A null row list ends the method at once, so the lists after it and the
	 * setData call are skipped too.
	 */
	public void loadMACAddressesParameters() {

		comboxMACDA.removeAllItems();
		comboxMACSA.removeAllItems();

		List<String> rowList = FileStringPersistencyManager.getInstance().getRowsList(MetaAssistFiles.MAC_LOOPBACKSWAP_DA);
		
		if (rowList == null) {
			return;
		}
		for (String row : rowList) {
				if(row!= null && !row.isEmpty() && !AIDPrefix.ANY.toString().equalsIgnoreCase(row))
				comboxMACDA.addItem(row);
		}
		
		rowList = FileStringPersistencyManager.getInstance().getRowsList(MetaAssistFiles.MAC_LOOPBACKSWAP_SA);
		
		if (rowList == null) {
			return;
		}
		for (String row : rowList) {
			if(row!= null && !row.isEmpty() && !AIDPrefix.ANY.toString().equalsIgnoreCase(row))
				comboxMACSA.addItem(row);
		}
		
		if (model.isSupported(SupportItem.IPLPBK_PORT)) { 
			 
        	// The IP combos are cleared only inside this branch, so without IPLPBK_PORT support
        	// they keep their items.
        	comboxIpDA.removeAllItems();
        	comboxIpSA.removeAllItems();                
			
			List<String> rowsList = FileStringPersistencyManager.getInstance().getRowsList(MetaAssistFiles.IP_LOOPBACKSWAP_DA);
			if (rowsList == null) {
				return;	
			}
			for (String row : rowsList) {
				if(row!= null && !row.isEmpty() && !AIDPrefix.ANY.toString().equalsIgnoreCase(row))
					comboxIpDA.addItem(row);
			}
			
			rowsList = FileStringPersistencyManager.getInstance().getRowsList(MetaAssistFiles.IP_LOOPBACKSWAP_SA);
			if (rowsList == null) {
				return;	
			}
			for (String row : rowsList) {
				if(row!= null && !row.isEmpty() && !AIDPrefix.ANY.toString().equalsIgnoreCase(row))
					comboxIpSA.addItem(row);
			}
		} 
		
		setData();
	}

	@Override
	public void setVersionSupport(MLSupport ver) {	
		// Each row is shown only when its support level is exactly 3. The same level is also
		// passed to every control through setSupport.
		int macLpbkVid = ver.getMACLPbkVidSupport();
		
		labelVlans.setSupport(macLpbkVid);
		textFieldVlans.setSupport(macLpbkVid);
		labelVlans.setVisible(macLpbkVid == 3);
		textFieldVlans.setVisible(macLpbkVid == 3);
		
		cbxVlanAny.setSupport(macLpbkVid);
		cbxVlanAny.setVisible(macLpbkVid == 3);
		
		// One IP support level controls the IP, port, switch IP and IP version rows, and also the
		// MAC example labels.
		int supportIP = ver.getIPLpbkSupport();
		boolean isSupportIP = supportIP == 3;
		cbxIpDaAny.setSupport(supportIP);
		cbxIpDaAny.setVisible(isSupportIP);
		labelIpDA.setSupport(supportIP);
		labelIpDA.setVisible(isSupportIP);
		comboxIpDA.setSupport(supportIP);
		comboxIpDA.setVisible(isSupportIP);
		labelIpDAExample.setSupport(supportIP);
		labelIpDAExample.setVisible(isSupportIP);
		
		labelIpSAExample.setSupport(supportIP);
		labelIpSAExample.setVisible(isSupportIP);
		
		cbxIpSaAny.setSupport(supportIP);
		cbxIpSaAny.setVisible(isSupportIP);
		labelIpSA.setSupport(supportIP);
		labelIpSA.setVisible(isSupportIP);
		comboxIpSA.setSupport(supportIP);
		comboxIpSA.setVisible(isSupportIP);
		
		cbxPortDaAny.setSupport(supportIP);
		cbxPortDaAny.setVisible(isSupportIP);
		labelPortDA.setSupport(supportIP);
		labelPortDA.setVisible(isSupportIP);
		comboxPortDA.setSupport(supportIP);
		comboxPortDA.setVisible(isSupportIP);
		
		cbxPortSaAny.setSupport(supportIP);
		cbxPortSaAny.setVisible(isSupportIP);
		comboxPortSA.setSupport(supportIP);
		comboxPortSA.setVisible(isSupportIP);
		labelPortSA.setSupport(supportIP);
		labelPortSA.setVisible(isSupportIP);
	
		lblSwitchIP.setSupport(supportIP);
		lblSwitchIP.setVisible(isSupportIP);
		comboSwitchIP.setSupport(supportIP);
		comboSwitchIP.setVisible(isSupportIP);

		labelPortDARange.setSupport(supportIP);
		labelPortDARange.setVisible(isSupportIP);
		labelPortSARange.setSupport(supportIP);
		labelPortSARange.setVisible(isSupportIP);
		
		labelMACDAExample.setSupport(supportIP);
		labelMACDAExample.setVisible(isSupportIP);
		
		labelMACSAExample.setSupport(supportIP);
		labelMACSAExample.setVisible(isSupportIP);
		
		labelIpver.setSupport(supportIP);
		labelIpver.setVisible(isSupportIP);
		comboIpVer.setSupport(supportIP);
		comboIpVer.setVisible(isSupportIP);
		cbxIpVerAny.setSupport(supportIP);
		cbxIpVerAny.setVisible(isSupportIP);
		noteIpVersion.setSupport(supportIP);
		noteIpVersion.setVisible(isSupportIP);
		
		// Without IP support the panel shrinks to 500 by 160, since only the MAC, VLAN and
		// operational rows remain. With it, the panel is 660 by 360.
		Dimension dime = new Dimension(500, 160);
		if (isSupportIP) {
			dime = new Dimension(660, 360);
		}
		setPreferredSize(dime);
		setMinimumSize(dime);
	}
	
	 
	/**
	 * Combo UI whose popup opens below the combo with a fixed width of 350 pixels, whatever the
	 * combo's own width. The list uses a fixed-width font.
	 */
	public class myComboUI extends BasicComboBoxUI {
		  @Override
		  protected ComboPopup createPopup() {
		    BasicComboPopup popup = new BasicComboPopup(comboBox) {
 
		      public void setPopupVisible(JComboBox c, boolean show) {
		        Dimension popupSize = comboBox.getSize();
		        // The popup height comes from the combo's maximum row count, not from how many
		        // items it holds.
		        popupSize.setSize(popupSize.width, getPopupHeightForRowCount(comboBox.getMaximumRowCount()));
		        Rectangle popupBounds = computePopupBounds(0, comboBox.getBounds().height, popupSize.width, popupSize.height);
		        scroller.setMaximumSize( new Dimension(350, popupSize.height));
		        scroller.setPreferredSize(new Dimension(350, popupSize.height));
		        scroller.setMinimumSize(new Dimension(350, popupSize.height));
		        // The combo's background color is set from a resource each time the popup is
		        // shown.
		        comboBox.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
 		        list.invalidate();
		        // Selects the combo's current item in the list, or clears the list selection when
		        // there is none, then scrolls that row into view.
		        syncListSelectionWithComboBoxSelection();
		        list.ensureIndexIsVisible(list.getSelectedIndex());
		        setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());
		        list.setFont(new Font("Courier New", Font.PLAIN, 12));
		        
		        int x = popupBounds.x;
		        int y = popupBounds.y;
		        show(comboBox, x, y);
		      }
 		      // A combo index of -1 means no selection, so the list selection is cleared to match.
 		      void syncListSelectionWithComboBoxSelection() {
		        int selectedIndex = comboBox.getSelectedIndex();
 		        // if no selection then clear
		        if (selectedIndex == -1) {
		          list.clearSelection();
		        } else {
		          list.setSelectedIndex(selectedIndex);
		        }
		      }
		    };
 		    return popup;
		  }
		}
	/**
	 * Validates port typing after the key event has been applied: the check runs later on the
	 * event thread, so the text field already holds the new character when it is inspected.
	 * Digits, backspace, clear and delete are accepted; any other printable key drops the last character of
	 * the field. The length test compares the text length against maxPort (65534), not the numeric
	 * value, so it does not cap the port number itself. Any exception thrown while scheduling the
	 * task only produces a beep.
	 */
	void checkKey(final KeyEvent evt, final String comboField) {
		// The cast relies on the event coming from a JTextField, which holds for
		// KeyComboBoxEditor, the only caller shown.
		final JTextField jtf = (JTextField) evt.getSource();
		try {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (((evt.getKeyChar() >= '0' && evt.getKeyChar() <= '9') || evt.getKeyCode() == KeyEvent.VK_BACK_SPACE || evt.getKeyCode() == KeyEvent.VK_CLEAR || evt.getKeyCode() == KeyEvent.VK_DELETE)) {
						if (comboField.equals(PORT_DEST_STR)) {
							if (jtf.getText().length() > maxPort) {
								Integer.parseInt(evt.getKeyChar()+"");
								jtf.setText(jtf.getText().substring(0,jtf.getText().length() - 1));
							} else {
								// Writes the typed text into the port combo's selected item as a
								// String. That is how getValuePortsCombobox sees a port that is
								// not in the list.
								String text = jtf.getText();
								jtf.setText(text);
								comboxPortDA.setSelectedItem(text);
							}
						} else if (comboField.equals(PORT_SRC_STR)) {
							if (jtf.getText().length() > maxPort) {
								Integer.parseInt(evt.getKeyChar()+"");
								jtf.setText(jtf.getText().substring(0,jtf.getText().length() - 1));
							} else {
								String text = jtf.getText();
								jtf.setText(text);
								comboxPortSA.setSelectedItem(text);
							}
						}
					} else if (evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(evt.getKeyChar())) {
						// Any other printable key is undone by removing the
						// last character. This assumes the rejected character was appended at the
						// end of the text.
						if (jtf.getText().length() > 0) {
							jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
						}
					}
				}
			});
		} catch (Exception e) {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	/**
	 * The text field itself serves as the port combo's editor. keyPressed forwards each key to
	 * checkKey along with the field name given at construction. selectAll and addActionListener do
	 * nothing, so the combo receives no action events from this editor.
	 */
	class KeyComboBoxEditor extends JTextField implements ComboBoxEditor {
		String comboField;
		public KeyComboBoxEditor(String field, final DialogComboBox combo) {
			comboField = field;
			this.setEditable(true);
			this.setBorder(null);
			addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(final KeyEvent e) {
					combo.getEditor().getEditorComponent();
					checkKey(e,comboField);
				}
			});
			

		}

		@Override
		public Component getEditorComponent() {
			return this;
		}

		/**
		 * A null item leaves the text unchanged. An Integer is looked up in both protocol enums by
		 * its text with ParseUtil.valueOfEnum, where null means no match. With both matches, each
		 * name is cut before its first "(" and joined as "port,tcp/udp". Example: 53 with names
		 * "A(x)" and "B" gives "53,A/B". With one match, the full name follows the comma, and with
		 * none the text becomes "". A non-empty String is shown as it is.
		 */
		@Override
		public void setItem(Object object) {
			if (object == null) {
				return;
			}
			try {
				StringBuilder builder = new StringBuilder();
				String text = "";
				if (object != null && object instanceof Integer ) {
					UDPProtocols udpProtocol = ParseUtil.valueOfEnum(UDPProtocols.class, object.toString()) ;
					TCPProtocols tcpProtocols = ParseUtil.valueOfEnum(TCPProtocols.class, object.toString());
					if (tcpProtocols != null && udpProtocol != null) {
						String tcp = tcpProtocols.toString();
						String udp = udpProtocol.toString();
						int indexTcp = tcp.indexOf("(") ;
						if (indexTcp > 0) tcp = tcp.substring(0,indexTcp);
						int indexUdp = udp.indexOf("(") ;
						if (indexUdp > 0) udp = udp.substring(0,indexUdp);
						builder.append(object);
						builder.append(",");
						builder.append(tcp);
						builder.append("/");
						builder.append(udp);
					} else if (tcpProtocols != null && udpProtocol == null) {
						builder.append(object);
						builder.append(",");
						builder.append(tcpProtocols.toString());
					} else if (tcpProtocols == null && udpProtocol != null) {
						builder.append(object);
						builder.append(",");
						builder.append(udpProtocol.toString());
					}
					text = builder.toString();
				} else if (object instanceof String && !object.toString().isEmpty()) {
					try {
						text = object.toString();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				setText(text); 
				} catch (MissingResourceException e) {
				// If a protocol name lookup throws MissingResourceException, the item is shown as
				// its raw text instead of the formatted port.
				setText((String)object);
			}
		}

		@Override
		public Object getItem() {
			// Returns the text with surrounding whitespace removed, which is what performEdit and
			// the validation read.
			return getText().trim();
		}

		@Override
		public void selectAll() {
		}

		@Override
		public void addActionListener(ActionListener actionListener) {
		}

	}
	
	/**
	 * Renders the port combos' list rows with the same "port,name" formatting that
	 * KeyComboBoxEditor.setItem uses for the editor. Non-Integer values are shown as empty text.
	 */
	class TCPUDPValueRenderer extends DialogPlainLabel implements ListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			((Integer) value).intValue();
			String text = "";	
			StringBuilder builder = new StringBuilder();
			if (value != null && value instanceof Integer ) {
				UDPProtocols udpProtocol = ParseUtil.valueOfEnum(UDPProtocols.class, value.toString()) ;
				TCPProtocols tcpProtocols = ParseUtil.valueOfEnum(TCPProtocols.class, value.toString());
				if (tcpProtocols != null && udpProtocol != null) {
					String tcp = tcpProtocols.toString();
					String udp = udpProtocol.toString();
					int indexTcp = tcp.indexOf("(") ;
					if (indexTcp > 0) tcp = tcp.substring(0,indexTcp);
					int indexUdp = udp.indexOf("(") ;
					if (indexUdp > 0) udp = udp.substring(0,indexUdp);
					builder.append(value);
					builder.append(",");
					builder.append(tcp);
					builder.append("/");
					builder.append(udp);
				} else if (tcpProtocols != null && udpProtocol == null) {
					builder.append(value);
					builder.append(",");
					builder.append(tcpProtocols.toString());
				} else if (tcpProtocols == null && udpProtocol != null) {
					builder.append(value);
					builder.append(",");
					builder.append(udpProtocol.toString());
				}
				
				text = builder.toString();
			}
			this.setText(text);
			return this;
		}
	}
	
	/**
	 * Produces the same "port,name" text as TCPUDPValueRenderer, through AbstractGlobalRenderer's
	 * getValue. A null or non-Integer value gives "".
	 */
	public class TCPUDPValueRenderer1 extends AbstractGlobalRenderer
	{

		@Override
		public String getValue(Object value) {
			StringBuilder builder = new StringBuilder();
			if (value != null && value instanceof Integer ) {
				UDPProtocols udpProtocol = ParseUtil.valueOfEnum(UDPProtocols.class, value.toString()) ;
				TCPProtocols tcpProtocols = ParseUtil.valueOfEnum(TCPProtocols.class, value.toString());
				if (tcpProtocols != null && udpProtocol != null) {
					String tcp = tcpProtocols.toString();
					String udp = udpProtocol.toString();
					int indexTcp = tcp.indexOf("(") ;
					if (indexTcp > 0) tcp = tcp.substring(0,indexTcp);
					int indexUdp = udp.indexOf("(") ;
					if (indexUdp > 0) udp = udp.substring(0,indexUdp);
					builder.append(value);
					builder.append(",");
					builder.append(tcp);
					builder.append("/");
					builder.append(udp);
				} else if (tcpProtocols != null && udpProtocol == null) {
					builder.append(value);
					builder.append(",");
					builder.append(tcpProtocols.toString());
				} else if (tcpProtocols == null && udpProtocol != null) {
					builder.append(value);
					builder.append(",");
					builder.append(udpProtocol.toString());
				}
				return builder.toString();
			}
			else
			{
				return "";
			}
		}
		
		
	}


}
