/*
 * Builds the panel for editing alarm severities on one or more entities. It shows a maintenance
 * check box, a five-column table whose last column holds each condition's severity, and check
 * boxes that extend the edit to a redundant card or to HSL peers. getFromModel copies the model's
 * codes into the local severities array and sets visibility and enablement from the network
 * element's capabilities. AlarmsTableModel reads and writes that array, and performEdit copies it
 * back into AlarmEditDialogModel before delegating to the model. getFromModel must run before the
 * table is shown or performEdit is called, because severities is created there.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.Card;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.MLTableHeaderRenderer;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.AlarmEditDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
public class AlarmEditDialogContent extends DialogContent {
	/**
	 * Sentinel returned by getValueAt for rows beyond the model's item count. CodeBox compares
	 * against it by identity, so such cells paint as a blank label instead of a combo box.
	 */
	private static final Object emptyRowValue =
		new Object() { public String toString() { return ""; } };
	
	/**
	 * Preferred widths applied in order to the table columns in getFromModel. Only as many entries
	 * are used as the table has columns.
	 */
	private static final int[] column_sizes = new int[] { 91, 66, 66, 66, 91};
	/**
	 * Entries iterated by getTl1Command; each one contributes RST and RMV commands for that type.
	 */
	private static List<AIDType> aidTypeList = new ArrayList<AIDType>(){
		{
			add(AIDType.EQPT);
			add(AIDType.ETH);
			add(AIDType.HSL);
			add(AIDType.MLP);
			add(AIDType.DSX1);
			add(AIDType.LAG);
			add(AIDType.ERPS);
			add(AIDType.EXTCLK);
			add(CommandModifier.SYS);
			add(CommandModifier.CFMMEP);
		}	
	};
	/**
	 * Combo box that serves both as the editable severity renderer and, wrapped in
	 * DefaultCellEditor, as the editor. codeRenderer and codeEditor each get their own instance.
	 */
	private final static class CodeBox extends DialogComboBox implements TableCellRenderer {
		/**
		 * Blank label returned for sentinel rows. It is static and shared, so every CodeBox
		 * construction sets its background to white again.
		 */
		private static final JLabel dumbRenderer = new JLabel();
		CodeBox()
		{
			super(new Object[] {NotificationCode.CR, NotificationCode.MG, NotificationCode.MN, NotificationCode.NA, NotificationCode.NR});
			setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
			dumbRenderer.setBackground(Color.white);
			// Each list entry shows the code's localized name and its table icon from the icons
			// map. A value with no map entry gets no icon.
			setRenderer(new DefaultListCellRenderer() {
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				JLabel ret = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					ret.setText(GlobalResources.getLocalString(value));
					ret.setIcon(icons.get(value));
					return ret;
				}
			});
			
			putClientProperty("background", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
		}

		/**
		 * The single combo is reused for every severity cell: it selects the cell's value and then
		 * returns itself to be painted.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			if( value != emptyRowValue ) {
				setSelectedItem(value);
				return this;
			} else
				return dumbRenderer;
		}
	}

	/**
	 * Read-only severity renderer used when the model is not editable. It also sets the disabled
	 * icon, so the icon stays visible when prepareRenderer disables the cell during maintenance.
	 */
	private final static class CodeLabel extends DefaultTableCellRenderer {
		CodeLabel()
		{
			setOpaque(true);
			setBackground(Color.white);
		}

		public void setValue(Object value) {
			setText(GlobalResources.getLocalString(value));
			setIcon(icons.get(value));
			this.setDisabledIcon(icons.get(value));
		}
	}

	/**
	 * Filled by the static block below before codeRenderer and the other renderer fields are
	 * created, because static initializers run in textual order.
	 */
	private static final HashMap<NotificationCode,Icon> icons = new HashMap<NotificationCode,Icon>();
	static {
		icons.put(NotificationCode.CR,UIResources.ICON_ALARM_CR_TABLE);
		icons.put(NotificationCode.MG,UIResources.ICON_ALARM_MG_TABLE);
		icons.put(NotificationCode.MN,UIResources.ICON_ALARM_MN_TABLE);
		icons.put(NotificationCode.NA,UIResources.ICON_ALARM_NA_TABLE);
		icons.put(NotificationCode.NR,UIResources.ICON_ALARM_NR_TABLE);
	}

	/**
	 * These renderers and the editor are static, so every instance of this dialog shares them.
	 */
	private static final TableCellRenderer codeRenderer = new CodeBox();
	private static final TableCellRenderer codeRendererRO = new CodeLabel();
	private static final TableCellEditor codeEditor = new DefaultCellEditor(new CodeBox());

	/**
	 * Working copy of each row's severity; index i matches model item i. It is created in
	 * getFromModel, changed through AlarmsTableModel.setValueAt, and written back in performEdit.
	 */
	private NotificationCode[] severities;
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private MultiValueCheckBox cb_maint = new MultiValueCheckBox();
	private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	/**
	 * Passes the table's enabled state to every rendered cell. When doMaintChanged disables the
	 * table, the severity cells therefore paint greyed as well.
	 */
	private JTable table = new JTable() {
		public Component prepareRenderer(TableCellRenderer rend,int row,int col) {
			Component ret = super.prepareRenderer(rend,row,col);
			ret.setEnabled(isEnabled());
			return ret;
		}
	};
	private AlarmsTableModel tableModel = new AlarmsTableModel();
	private DialogNoteLabel l_note = new DialogNoteLabel();
	private DialogPlainLabel l_noteDualSDU = new DialogPlainLabel();
	private MultiValueCheckBox cb_ApplyToSecSdu = new MultiValueCheckBox();
	private MultiValueCheckBox cb_applyToHSL = new MultiValueCheckBox();
	private DialogNoteLabel l_applyToHSLNote = new DialogNoteLabel();
	
	/**
	 * The string array is ignored; construction is the same as the single-argument form.
	 */
	public AlarmEditDialogContent(ControlDialog newControlDialog, String[] arg) {
		this(newControlDialog);
	}

	public AlarmEditDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// A failure in jbInit is only printed, and construction continues with whatever layout was
		// built.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();
		headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");
		headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");
		headRenderer.setFontResource("ObjectArea.AlarmsTable.Heading.FONT");
		headRenderer.setInnerBorderColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
		headRenderer.setOuterBorderColorResource("ObjectArea.AlarmsTable.Frame.COLOR");
		table.getTableHeader().setDefaultRenderer(headRenderer);
		table.setGridColor(UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));
		table.setBackground(Color.white);
		// A row height of 18 here replaces the 20 set in jbInit, because jbInit runs first.
		table.setRowHeight(18);
		table.setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
		((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setOpaque(true);
		((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setBackground(Color.white);

		// The secondary-card box starts checked; getFromModel later decides whether it is visible.
		cb_ApplyToSecSdu.setSelected(true);
	}

	/**
	 * Returns true without touching the model when the model reports the TL1 commands as not
	 * editable. Otherwise it copies the dialog's choices into the model and returns the model's
	 * own performEdit result.
	 */
	public boolean performEdit() {
		boolean isCpeSupported = true;
		if(((AlarmEditDialogModel)model).isEditable(getTl1Command())){
			AlarmEditDialogModel model = ((AlarmEditDialogModel)this.model);
			boolean perfomE = false;
			model.setSDUPeer(getControlDialog().isCbxSduSelected());
			// Only the flag that matches the card kind can be true, and only when the box is both
			// visible and checked. For example, an SDU card with the box hidden sets both flags to
			// false.
			if (model.isSDUCard()) {
				model.setSDURedundent(cb_ApplyToSecSdu.isVisible() &&
						cb_ApplyToSecSdu.isSelected());
				model.setSFPRedundent(false);
			} else if (model.isSFPCard()) {
				model.setSFPRedundent(cb_ApplyToSecSdu.isVisible() &&
						cb_ApplyToSecSdu.isSelected());
				model.setSDURedundent(false);
			} else {
				model.setSFPRedundent(false);
				model.setSDURedundent(false);
			}
			// For an EXTCLK entity, every HSL from the first index through getHSLCount is checked.
			// isCpeSupported becomes false if any HSL has no CPE, or has a CPE lacking the
			// required support item while apply-to-HSL is checked. Example: HSLs 1 and 2, where
			// HSL 2 has no CPE, give false and clear the HSL peer flag.
			if (model.getEntities()[0].getAid() != null 
					&& AIDType.EXTCLK.equals(model.getEntities()[0].getAid().getAIDType())) {
				for (int i = model.getMetaLightNE().getFirstIndexOfHSL(); i <= model.getMetaLightNE().getHSLCount(); i++) {
					boolean isCpeML650S = false;
					if (isCPEExist(i)) {
						 isCpeML650S = GlobalResources.getComTopFrame().getLinksTreePanel()
								.getElementByKey(model.getMetaLightNE().getHSL(i).getCpeKey()).
								getVerNetworkElement().getMetaLightNE().isSupported(SupportItem.ML650S_CARD);
					}
					if (isCPEExist(i) && !isCpeML650S && cb_applyToHSL.isSelected()) {
						isCpeSupported = false;
					 } else if (!isCPEExist(i)) {
						isCpeSupported = false;
						model.setHSLPeer(false);
						}
					}
				// If every HSL passed, the HSL peer settings are applied as in the non-EXTCLK
				// branch. Otherwise they are left unset, and a notification naming the AID appears
				// only if the box was checked.
				if (isCpeSupported) {
					if (cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
						model.setTempIsHsl(cb_applyToHSL.isSelected());
						model.setHslsPeerList(model.getMetaLightNE().createHSLPeerList());
					} else {
						model.setTempIsHsl(false);
						model.setHslsPeerList(null);
					}
				} else {
					if (cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible() && cb_applyToHSL.isSelected()) {
						MessageDialog.showNotificationDialog(MessageFormat.format(
								GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.CpeModelIncompatible"), 
								model.getEntities()[0].getAid().toString()));
					}
				}
			} else {
				if (cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
					model.setTempIsHsl(cb_applyToHSL.isSelected());
					model.setHslsPeerList(model.getMetaLightNE().createHSLPeerList());
				} else {
					model.setTempIsHsl(false);
					model.setHslsPeerList(null);
				}
			}
			// A null from getSelected leaves both maintenance and the severities in the model
			// untouched. Severities are copied only when maintenance is explicitly off.
			Boolean maint = cb_maint.getSelected();
			if(maint != null) {
				model.setMaintenance(maint.booleanValue());
				if(!maint.booleanValue()) {
					// Stopping the open editor first commits its pending value into severities
					// through setValueAt, so the copy loop below sees that value.
					if(table.isEditing())
						table.getDefaultEditor(NotificationCode.class).stopCellEditing();
					// Counts down from the last index to 0; an empty array copies nothing.
					for(int i=severities.length; i-- > 0;)
						model.setNotificationCodeAt(i, severities[i]);
				}
			}

			perfomE = model.performEdit();
			return perfomE;
		}
		return true;
	}

	public Class<? extends DialogModel> getModelClass() {
		return AlarmEditDialogModel.class;
	}

	/**
	 * Rebinds the table model and reloads all dialog state from the model. It is the only place
	 * that allocates severities.
	 */
	public void getFromModel() {
		AlarmEditDialogModel model = (AlarmEditDialogModel)this.model;

		table.setModel(tableModel);
		for(int i=0; i < column_sizes.length && i < table.getColumnModel().getColumnCount(); i++)
			table.getColumnModel().getColumn(i).setPreferredWidth(column_sizes[i]);
		cb_maint.setSelected(model.getMaintenance());
		// Null codes from the model are replaced with NA, so a freshly loaded array holds no
		// nulls.
		severities = new NotificationCode[model.getItemsCount()];
		for(int i=severities.length; i-- > 0;)
			if((severities[i] = model.getNotificationCodeAt(i)) == null)
				severities[i] = NotificationCode.NA;
		// An editable model gets the combo renderer and editor. Otherwise the label renderer is
		// used, and isCellEditable already returns false for every cell.
		if(model.isEditable(getTl1Command())) {
			table.setDefaultRenderer(NotificationCode.class, codeRenderer);
			table.setDefaultEditor(NotificationCode.class, codeEditor);
		} else 
			table.setDefaultRenderer(NotificationCode.class, codeRendererRO);
		cb_maint.setEnabled(model.isEditable(getTl1Command()));
		l_note.setVisible(model.isEditable(getTl1Command()));
		// The dual-SDU note appears only when the element supports dual SDU, has it configured,
		// and is not the master.
		if(( model.getMetaLightNE()).getProductSupport().isSupportedDualSDU() &&
				(model.getMetaLightNE()).getSystemParams().isDualSDU().booleanValue()) {
			if (model.isFCMPFM()) {
				boolean sduActive = false;
				// With no detected SDU, the control dialog's check box is added unselected.
				if (model.getMetaLightNE().getDetectedSDU() != null)
					sduActive = model.getMetaLightNE().getDetectedSDU().isSDULogInActive();

				getControlDialog().addCheckboxToDialog(sduActive);
			}
			if (!model.getMetaLightNE().getSystemParams().isMaster()) {
				l_noteDualSDU.setVisible(true);
				l_noteDualSDU.setSupport(3);
			}
			else {
				l_noteDualSDU.setVisible(false);
				l_noteDualSDU.setSupport(1);
			}            
		}else {
			l_noteDualSDU.setVisible(false);
			l_noteDualSDU.setSupport(1);
		}
		
		// The secondary-card box is shown only with the redundant-card support item and an SDU or
		// SFP card, and the skip flag is set to the opposite of that. Without the support item,
		// the skip flag is left unchanged.
		if (model.getMetaLightNE().isSupported(SupportItem.SDU_REDUNDANT_CARD)) {
			if (model.isSDUCard() || model.isSFPCard()) {
				cb_ApplyToSecSdu.setVisible(true);
				model.setShouldBeSkiped(false);
			} else {
				cb_ApplyToSecSdu.setVisible(false);
				model.setShouldBeSkiped(true);
			}
		} else 
			cb_ApplyToSecSdu.setVisible(false);

		// Every HSL that has a site overwrites the box state, so the last such HSL in index order
		// decides. The box is enabled and checked only when that site equals STU_C.
		for (int hslIndex = model.getMetaLightNE().getFirstIndexOfHSL(); 
				hslIndex <= model.getMetaLightNE().getHSLCount(); hslIndex++) {
			if (model.getMetaLightNE().getHSL(hslIndex) != null 
					&& model.getMetaLightNE().getHSL(hslIndex).getSite() != null) {
				cb_applyToHSL.setEnabled((model.getMetaLightNE().getHSL(hslIndex).getSite().
						equals(Site.STU_C)));
				cb_applyToHSL.setSelected((model.getMetaLightNE().getHSL(hslIndex).getSite().
						equals(Site.STU_C)));
			}
		}  
		
		// A null CPE list or an empty array leaves cpeSize at 0. In that case the HSL box is
		// disabled and unchecked, and the note shows the no-CPE text.
		int cpeSize = 0;
		if (model.getMetaLightNE().getDetectedCPEsList() != null)
			 cpeSize = ( model.getMetaLightNE().getDetectedCPEsList()).getDetectedCPEs().length;
		if (cpeSize == 0) {
			cb_applyToHSL.setEnabled(false);
			cb_applyToHSL.setSelected(false);
			l_applyToHSLNote.setEnabled(false);
			l_applyToHSLNote.setText(GlobalResources.getLocalString("General.Note.ApplyToHSLNoCPE"));
			} 
		else if (model.isSupported(SupportItem.CES) && model.getEntities()[0].getAid() != null
				&& (AIDType.DSX1.equals(model.getEntities()[0].getAid().getAIDType()) 
		 || AIDType.EXTCLK.equals(model.getEntities()[0].getAid().getAIDType()))) {
		 	// For DSX1 or EXTCLK entities with CES support, counts the detected CPEs that also
		 	// support CES. A count of zero disables the box the same way, with a different note.
		 	int cesCounter = 0;
		 	IDetectedCPE detectedCpe;
		 	for (int cpeIndex = 0; cpeIndex < cpeSize; cpeIndex++) {
		 		detectedCpe = (model.getMetaLightNE().getDetectedCPEsList()).getDetectedCPEs()[cpeIndex];
		 		if (detectedCpe.isSupported(SupportItem.CES)) {
		 			cesCounter++;
		 		}	
		 	}
		 	if (cesCounter == 0 && cpeSize != 0) {
		 		cb_applyToHSL.setEnabled(false);
		 		cb_applyToHSL.setSelected(false);
		 		l_applyToHSLNote.setEnabled(false);
		 		l_applyToHSLNote.setText(GlobalResources.getLocalString
		 		("General.Note.ApplyToHSLNotApplicableCPENote"));
		 		}
		} 
		// Makes the table re-read its row count and every cell, after severities has been
		// replaced.
		tableModel.fireTableDataChanged();
	}
	
	/**
	 * The row count equals the model's item count. Columns 0 to 3 query the model on every call,
	 * while column 4 reads severities.
	 */
	public class AlarmsTableModel extends AbstractTableModel {
		public int getColumnCount() { return 5; }
		/**
		 * Column 4 reports the NotificationCode class, so the table picks the renderer and editor
		 * registered for that class in getFromModel. A failed lookup returns null.
		 */
		public Class<?> getColumnClass(int c) {
			Class<?> clasNot = null;
			try {
				clasNot = Class.forName(NotificationCode.class.getName(),true,NotificationCode.class.getClassLoader());
			}catch(Exception e) {}

			return c == 4 ? clasNot : Object.class;
		}
		public String getColumnName(int c){
			switch(c) {
				case 0:
					return GlobalResources.getLocalString("AlarmEditDialogContent.ConditionColumn");
				case 1:
					return GlobalResources.getLocalString("AlarmEditDialogContent.SANSAColumn");
				case 2:
					return GlobalResources.getLocalString("AlarmEditDialogContent.LocationColumn");
				case 3:
					return GlobalResources.getLocalString("AlarmEditDialogContent.DirectionColumn");
				case 4:
					return GlobalResources.getLocalString("AlarmEditDialogContent.SeverityColumn");
			}
			return "";
		}
		public int getRowCount() { return ((AlarmEditDialogModel)model).getItemsCount(); }
		/**
		 * Only the severity column is editable, and only while the model accepts the TL1 commands.
		 */
		public boolean isCellEditable(int r, int c) { return (r < ((AlarmEditDialogModel)model).getItemsCount() &&
				c == 4 && ((AlarmEditDialogModel)model).isEditable(getTl1Command())); }
		public Object getValueAt(int r, int c) {
			if(r < ((AlarmEditDialogModel)model).getItemsCount())
				switch(c) {
					case 0:
						return ((AlarmEditDialogModel)model).getConditionTypeAt(r);
					case 1:
						return GlobalResources.getLocalString(((AlarmEditDialogModel)model).getServiceEffectAt(r));
					case 2:
						return GlobalResources.getLocalString(((AlarmEditDialogModel)model).getLocationAt(r));
					case 3:
						return GlobalResources.getLocalString(((AlarmEditDialogModel)model).getDirectionAt(r));
					case 4:
						return severities[r];
				}
			return emptyRowValue;
		}
		/**
		 * JTable calls this only for cells that isCellEditable allows, which are in column 4, so o
		 * comes from the severity combo.
		 */
		public void setValueAt(Object o, int r, int c) { severities[r] = (NotificationCode)o; }
	}
	
	/**
	 * Reports an error only when maintenance is explicitly off and some severity is null. Because
	 * getFromModel replaces nulls with NA, a null here can only come from an edit.
	 */
	public boolean hasInputErrors() {
		if(cb_maint.getSelected() != null && !cb_maint.isSelected())
			for(int i=severities.length; i-- > 0;)
				if(severities[i] == null)
					return true;
		return false;
	}

	/**
	 * There is no single field to focus, so nothing is done here.
	 */
	public void setFocusOnErrorField() {
	}

	public String getInputErrorMessage() {
		return GlobalResources.getLocalString("AlarmEditDialogContent.ErrorMsg.NULLSeverity");
	}

	/**
	 * Lays out a single column in rows 0 to 6, with row 4 left empty. cb_applyToHSL and its note
	 * share row 6; the note's 135-pixel left inset places it past the check box.
	 */
	private void jbInit() throws Exception {
		cb_maint.setText(GlobalResources.getLocalString("AlarmEditDialogContent.MaintenanceCheckBox"));
		setLayout(gridBagLayout1);
		table.setRowHeight(20);
		table.setRowSelectionAllowed(false);
		table.setPreferredScrollableViewportSize(new Dimension(400, 144));
		table.setIntercellSpacing(new Dimension(1, 0));
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR"),1));
		// Each change of the maintenance box enables or disables the table through doMaintChanged.
		cb_maint.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				doMaintChanged(evt);
			}
		});
		l_note.setText(GlobalResources.getLocalString("AlarmEditDialogContent.NoteText"));
		l_noteDualSDU.setText(GlobalResources.getLocalString("DetectedSDU.WarningMSG.CommonResources"));
		cb_ApplyToSecSdu.setText(GlobalResources.getLocalString("AlarmEditDialogContent.cbx.alarmsApplyToSecSDU"));
		cb_applyToHSL.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.ApplyToHSL"));
		
		add(cb_maint, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		add(l_note, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		add(l_noteDualSDU, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		add(cb_ApplyToSecSdu, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0));
		add(cb_applyToHSL, new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0));
		add(l_applyToHSLNote, new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 135, 0, 0), 0, 0));
		jScrollPane1.getViewport().add(table, null);
	}

	/**
	 * Both HSL widgets receive the same support value. They are visible only when the product
	 * reports isModel658SameAs640 and that value equals 3.
	 */
	public void setVersionSupport(MLSupport sup) {
		cb_applyToHSL.setSupport(sup.getVerSupport_6_20Support());
		l_applyToHSLNote.setSupport(sup.getVerSupport_6_20Support());
		
		if (!(model.getMetaLightNE().getIProductSupport().isModel658SameAs640())) {
			l_applyToHSLNote.setVisible(false);
			cb_applyToHSL.setVisible(false);
		}
		else {
			l_applyToHSLNote.setVisible(sup.getVerSupport_6_20Support() == 3);
			cb_applyToHSL.setVisible(sup.getVerSupport_6_20Support() == 3);
		}
	}
	
	/**
	 * Checks run in order. For MLP or ETH entities with the maintenance-warning item, the result
	 * is the maintenance box state. A card edited through the SDU check box on a non-master
	 * dual-SDU element with a mate and a detected SDU always warns. Otherwise EXTCLK or DSX1 on
	 * the listed models never warns, and TL1 7.0 and up returns the model's MLP anchor flag.
	 */
	public boolean needWarning() {
		AlarmEditDialogModel model = (AlarmEditDialogModel)this.model;
		if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING)
				&& model.getEntities()[0].getAid() != null && ((model.getEntities()[0].getAid().getAIDType().
						equals(AIDType.MLP) || model.getEntities()[0].getAid().getAIDType().equals(AIDType.ETH)))) {
			return cb_maint.isSelected(); 
		} else if (model.getEntities()[0] instanceof Card &&
				model.getMetaLightNE().getSystemParams().hasSDUMate().booleanValue() &&
				model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue() &&
				model.getMetaLightNE().getDetectedSDU() != null && getControlDialog().isCbxSduSelected() &&
				!model.getMetaLightNE().getSystemParams().isMaster()) {
			return true;
		} else {
			// A null AID yields an empty type, so neither EXTCLK nor DSX1 matches.
			String type = model.getEntities()[0].getAid() != null ? 
					model.getEntities()[0].getAid().getAIDType().toString() : "";
			if((model.getProductSupport().isModel650S() || model.getProductSupport().isModel750()) && 
						(type.equals(AIDType.EXTCLK.toString()) || type.equals(AIDPrefix.DSX1.toString()))) {
				return false;
			} else if (model.getProductSupport().isTl1VerSupport_7_0andUp()) {
				return model.isMLPAnchorSST();
			} else {
				return false;
			}										
		}
	}
		
	/**
	 * Later matches overwrite earlier ones, so the MLP anchor message has the highest priority,
	 * then the ETH model message, then the slave-SDU message, then the maintenance message. type
	 * is set only in the first branch, so the ETH branch applies only when that branch matched an
	 * ETH entity.
	 */
	public String getWarningMessage() {
		String type = "";
		String warningMessage = "";
		AlarmEditDialogModel model = (AlarmEditDialogModel)this.model;
		if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING)
				&& model.getEntities()[0].getAid() != null && ((model.getEntities()[0].getAid().getAIDType().
						equals(AIDType.MLP) || model.getEntities()[0].getAid().getAIDType().equals(AIDType.ETH)))
				&& cb_maint.isSelected()) {
			type = model.getEntities()[0].getAid().getAIDType().toString();
			warningMessage = GlobalResources.getLocalString(getClass().getName()+ ".WarningMaint." + type);
		}
		if (model.getEntities()[0] instanceof Card &&
				model.getMetaLightNE().getSystemParams().hasSDUMate().booleanValue() &&
				model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue() &&
				model.getMetaLightNE().getDetectedSDU() != null && getControlDialog().isCbxSduSelected() &&
				!model.getMetaLightNE().getSystemParams().isMaster()) {
			warningMessage = GlobalResources.getLocalString(getClass().getName()+ ".WarningMaint.SlaveSDU");
			}
		if((model.getProductSupport().isModel650S() || model.getProductSupport().isModel750()) && type.equals("ETH")) {
			// A first AID index from 3 to 6 selects the Ces key; for example, index 4 gives
			// ".WarningMaint.ETH.Ces" and index 2 gives ".WarningMaint.ETH".
			if (model.getEntities()[0].getAid().getIndexes()[0] == 3 ||
					model.getEntities()[0].getAid().getIndexes()[0] == 4||
					model.getEntities()[0].getAid().getIndexes()[0] == 5||
					model.getEntities()[0].getAid().getIndexes()[0] == 6) { 
				warningMessage = GlobalResources.getLocalString(getClass().getName()+ ".WarningMaint." + type + ".Ces");
			} else {
				warningMessage = GlobalResources.getLocalString(getClass().getName()+ ".WarningMaint." + type);
			}
		}
		if(model.getProductSupport().isTl1VerSupport_7_0andUp() && model.isMLPAnchorSST()) {
			warningMessage = GlobalResources.getLocalString(getClass().getName()+ ".WarningMaint.MLPAnchorSST");
		}
		return warningMessage;
	}

	/**
	 * The table is enabled only when maintenance is explicitly unchecked; a null selection
	 * disables it. Any open edit is stopped before disabling, so its value is committed to
	 * severities.
	 */
	private void doMaintChanged(ItemEvent evt) {
		boolean enabled = cb_maint.getSelected() == null ? false : !cb_maint.getSelected().booleanValue();
		if(!enabled && table.isEditing())
			table.getCellEditor().stopCellEditing();
		table.setEnabled(enabled);
		l_note.setEnabled(enabled);
	}

	/**
	 * The key suffix is Single only when the model is neither multiple nor COM attributes;
	 * otherwise it is Multiple.
	 */
	public String getTitleFormat() {
		AlarmEditDialogModel model = (AlarmEditDialogModel)this.model;
		return GlobalResources.getLocalString(getClass().getName()+".TitleFormat."+
					((!model.isMultiple() && !model.isCOMAttributes()) ? "Single" : "Multiple"));
	}

	/**
	 * Looks up the tree element by the HSL's CPE key. Returns true only when that element, its
	 * versioned network element and its attached value are all non-null.
	 */
	private boolean isCPEExist(int hslIndex) {
		return GlobalResources.getComTopFrame().getLinksTreePanel()
				.getElementByKey(model.getMetaLightNE().getHSL(hslIndex).getCpeKey()) != null
				&&  GlobalResources.getComTopFrame().getLinksTreePanel()
				.getElementByKey(model.getMetaLightNE().getHSL(hslIndex).getCpeKey())
				.getVerNetworkElement() != null
				&&  GlobalResources.getComTopFrame().getLinksTreePanel()
				.getElementByKey(model.getMetaLightNE().getHSL(hslIndex).getCpeKey())
				.getVerNetworkElement().getAttached() != null;	
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}
	/**
	 * Static, so the dialog's editability can be checked without an instance. Each of the ten list
	 * entries adds RST and RMV commands for that type plus the SET ATTR command, giving 30 strings
	 * in all.
	 */
	public static String[] getTl1Command() {
		List<String> listCommands = new ArrayList<String>();
		for (AIDType aidType : aidTypeList) {
			listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.RST, aidType));
			listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.RMV, aidType));
			listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.ATTR));
		}
		// Copies the list into an array of exactly its size, so toArray fills the given array and
		// returns it.
		String[] temp=new String[listCommands.size()];
		listCommands.toArray(temp);
		return temp;
	}
}
