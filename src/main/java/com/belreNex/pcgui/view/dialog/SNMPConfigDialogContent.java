/*
 * Form content for SNMP system settings on one or more selected network elements: system name,
 * physical location, contact and read and write community strings. getFromModel copies the model
 * into the fields, and performEdit writes them back. With a single selection, performEdit calls
 * model.performEdit; with several, it edits all of them through the network element. The
 * system-name row and its "Same as TL1 TID" checkbox exist only with a single selection. The TL1
 * operation is built from the ED verb with the SNMP and SYS modifiers.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogTextArea;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SNMPConfigDialogModel;
import com.belreNex.pcgui.view.MultiDialogContent;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class SNMPConfigDialogContent extends MultiDialogContent {
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	private final DialogBoldLabel l_sysname = new DialogBoldLabel();
	private final DialogBoldLabel l_phyloc = new DialogBoldLabel();
	private final DialogTextArea tf_sysname = new DialogTextArea();
	private final DialogTextArea tf_phyloc = new DialogTextArea();
	private final DialogBoldLabel l_contact = new DialogBoldLabel();
	private final DialogBoldLabel l_readcomm = new DialogBoldLabel();
	private final DialogBoldLabel l_writecomm = new DialogBoldLabel();
	private final DialogTextArea tf_contact = new DialogTextArea();
	private final DialogTextField tf_readcomm = new DialogTextField();
	private final DialogTextField tf_writecomm = new DialogTextField();
	private final DialogNoteLabel l_Note = new DialogNoteLabel();
	private final MultiValueCheckBox ch_tl1Tid = new MultiValueCheckBox();

	/**
	 * jbInit reads isSingleSelection, so the layout is fixed when the panel is built. Text limits
	 * are set after it and assume that each document is a TL1StringDocument: 255 characters for
	 * the three text areas and 32 for the two community fields.
	 */
	public SNMPConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TL1StringDocument) tf_sysname.getDocument()).setMaxLength(255);
		((TL1StringDocument) tf_phyloc.getDocument()).setMaxLength(255);
		((TL1StringDocument) tf_contact.getDocument()).setMaxLength(255);
		((TL1StringDocument) tf_readcomm.getDocument()).setMaxLength(32);
		((TL1StringDocument) tf_writecomm.getDocument()).setMaxLength(32);
	}

	/**
	 * The system name goes to the model only with a single selection, the only case in which its
	 * field is on screen. The method always returns true.
	 */
	public boolean performEdit() {
		SNMPConfigDialogModel model = (SNMPConfigDialogModel) this.model;
		if (isSingleSelection())
			model.setSysName(tf_sysname.getText().trim());
		model.setParametersValues(tf_contact.getText().trim(), tf_phyloc.getText().trim(), tf_readcomm
				.getText().trim(), tf_writecomm.getText().trim());
		if (isSingleSelection())
			model.performEdit();
		else
			performMultiEdit();
		return true;
	}

	public Class<? extends DialogModel> getModelClass() {
		return SNMPConfigDialogModel.class;
	}

	/**
	 * Null community strings are shown as empty text; the other three values are set as the model
	 * returns them.
	 */
	public void getFromModel() {
		SNMPConfigDialogModel model = (SNMPConfigDialogModel) this.model;
		tf_contact.setText(model.getContactName());
		tf_sysname.setText(model.getSysName());
		tf_phyloc.setText(model.getPhysicalLocation());
		tf_readcomm.setText(model.getReadCommunity() == null ? "" : model.getReadCommunity());
		tf_writecomm.setText(model.getWriteCommunity() == null ? "" : model.getWriteCommunity());
		if (model.getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_SOURCE_OID)){
		}
	}
	
	/**
	 * The write-community label and field follow the device's SNMP write support; read community
	 * is not affected.
	 */
	@Override
	public void setVersionSupport(MLSupport ver) {
		l_writecomm.setSupport(ver.getSnmpWriteSupport());
		tf_writecomm.setSupport(ver.getSnmpWriteSupport());
	}

	// Component initialization
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		l_sysname.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.SysName"));
		l_phyloc.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.PhyLocation"));
		l_readcomm.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.ReadCommunity"));
		l_writecomm.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.WriteCommunity"));
		l_contact.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.ContactName"));
		
		ch_tl1Tid.setText("Same as TL1 TID");
		ch_tl1Tid.addActionListener(new SNMPConfigDialogContent_ch_tl1Tid_actionAdapter(this));
		
		// The three text areas are held at 532x65 and wrap text over 4 rows; the community fields
		// are held at 352x21.
		tf_sysname.setMaximumSize(new Dimension(532, 65));
		tf_sysname.setMinimumSize(new Dimension(532, 65));
		tf_sysname.setPreferredSize(new Dimension(520, 65));
		tf_sysname.setColumns(65);
		tf_sysname.setLineWrap(true);
		tf_sysname.setRows(4);
		tf_phyloc.setMaximumSize(new Dimension(532, 65));
		tf_phyloc.setMinimumSize(new Dimension(532, 65));
		tf_phyloc.setPreferredSize(new Dimension(532, 65));
		tf_phyloc.setColumns(65);
		tf_phyloc.setLineWrap(true);
		tf_phyloc.setRows(4);
		tf_contact.setMaximumSize(new Dimension(532, 65));
		tf_contact.setMinimumSize(new Dimension(532, 65));
		tf_contact.setPreferredSize(new Dimension(532, 65));
		tf_contact.setColumns(65);
		tf_contact.setLineWrap(true);
		tf_contact.setRows(4);					
		tf_readcomm.setMaximumSize(new Dimension(352, 21));
		tf_readcomm.setMinimumSize(new Dimension(352, 21));
		tf_readcomm.setColumns(32);
		tf_writecomm.setMaximumSize(new Dimension(352, 21));
		tf_writecomm.setMinimumSize(new Dimension(352, 21));
		tf_writecomm.setColumns(32);
		int rowIndex = 0;		
		if (isSingleSelection()) {
			l_Note.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.Note"));
			add(l_sysname, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0
					, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			// Shares the label's cell, and a top inset of 20 places the checkbox under the label.
			add(ch_tl1Tid, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0
					, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));
			add(tf_sysname, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
			rowIndex++;
		}
		else{
			l_Note.setText(GlobalResources.getLocalString("SNMPConfigDialogContent.NoteGroup"));
		}
		add(l_phyloc, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(tf_phyloc, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
		rowIndex++;
		add(l_contact, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(tf_contact, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
		rowIndex++;
		add(l_readcomm, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(tf_readcomm, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		rowIndex++;
		add(l_writecomm, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(tf_writecomm, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		rowIndex++;
		
		// The extra increments only leave gaps, and GridBagLayout gives empty rows no height. With
		// a single selection the rows are 0 to 4 and the note is at 15; with several, the rows are
		// 0 to 3 and the note is at 14. Either way the note appears directly below.
		rowIndex++;
		rowIndex++;

		
		
		rowIndex++;
		rowIndex++;
		rowIndex++;
		rowIndex++;
		rowIndex++;
		rowIndex++;
		rowIndex++;
		rowIndex++;
		// The note spans both columns and stretches across the width.
		add(l_Note, new GridBagConstraints(0, rowIndex, 2, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		rowIndex++;
	}

	/**
	 * Renders BoolYN.YES as the Enable text and every other value, including null, as Disable.
	 */
	private final ListCellRenderer enableDisable_renderer = new DefaultListCellRenderer() {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("SNMPConfigDialogContent.Enable")
					: GlobalResources.getLocalString("SNMPConfigDialogContent.Disable"));
			return label;
		}
	};

	/**
	 * When checked, the system name is replaced by the model's TID and locked, so performEdit
	 * sends the TID. When unchecked, it is reset to the model's stored system name, not to text
	 * the user typed earlier, and unlocked.
	 */
	void chTl1TidActionPerformed(ActionEvent evt) {
		if (ch_tl1Tid.isSelected()){
			tf_sysname.setText(((SNMPConfigDialogModel)model).getTID());
			tf_sysname.setEnabled(false);
		}
		else{
			tf_sysname.setText(((SNMPConfigDialogModel)model).getSysName());
			tf_sysname.setEnabled(true);
		}
		
	}

	/**
	 * The model must implement IMultiDialogModel or the cast throws.
	 */
	@Override
	public void performMultiEdit() {
		getNetworkElement().editAllSelected((IMultiDialogModel) model);
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}

	/**
	 * Static, so the command is available without an instance.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SNMP, CommandModifier.SYS);
	}
}
