/*
 * Builds the dialog page for editing alarm severities and the maintenance flag of one or more
 * selected entities, backed by an AlarmEditDialogModel. getFromModel copies the model's severities
 * into a local array, chooses editable or read-only severity cells, and sets the visibility and
 * state of the SDU and HSL option checkboxes. The table reads and writes that array through the
 * inner table model. performEdit writes the checkbox choices back to the model, copies the
 * severities back only when maintenance is explicitly off, and then runs the model's edit.
 * Editability is decided by passing the static TL1 command list from getTl1Command to the model.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.Card;
import com.talnoTec.metalight.HSL;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.MLTableHeaderRenderer;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.AlarmEditDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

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

/**
 * Dialog content for alarm severities: a five-column table whose last column holds a
 * NotificationCode, plus a maintenance checkbox and SDU/HSL apply-to options. The severity edits
 * stay in the local severities array until performEdit copies them to the model.
 */
@SuppressWarnings("serial")
public class AlarmEditDialogContent extends DialogContent {

	/**
	 * Sentinel returned by the table model for rows past the model's item count; its empty
	 * toString shows a blank cell, and CodeBox checks for it by identity.
	 */
	private static final Object emptyRowValue = new Object() {
		public String toString() {
			return "";
		}
	};
	/**
	 * Preferred pixel widths for the five table columns, applied in order by getFromModel.
	 */
	private static final int[] column_sizes = { 91, 66, 66, 66, 91 };

	/**
	 * Combo box of the five notification codes that also serves as a table cell renderer, drawing
	 * each code as its localized text with its severity icon.
	 */
	private static final class CodeBox extends DialogComboBox implements TableCellRenderer {

		/**
		 * Blank label shared by all CodeBox instances and returned in place of the combo for the
		 * empty-row sentinel.
		 */
		private static final JLabel dumbRenderer = new JLabel();
		CodeBox() {
			super(new Object[] { NotificationCode.CR, NotificationCode.MG, NotificationCode.MN, NotificationCode.NA,
					NotificationCode.NR });
			setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
			dumbRenderer.setBackground(Color.white);

			setRenderer(new DefaultListCellRenderer() {
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
						boolean cellHasFocus) {
					JLabel ret = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					ret.setText(GlobalResources.getLocalString(value));
					ret.setIcon(icons.get(value));
					return ret;
				}
			});
			putClientProperty("background", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
		}

		/**
		 * Selects the cell's code in this combo and returns the combo itself, so each cell draws
		 * as a combo showing its severity; the sentinel gets the blank label instead.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			if (value != emptyRowValue) {
				setSelectedItem(value);
				return this;
			}
			return dumbRenderer;
		}
	}

	/**
	 * Read-only severity renderer used when the command list is not editable; it sets the disabled
	 * icon too, so the icon stays visible when the table is disabled.
	 */
	private static final class CodeLabel extends DefaultTableCellRenderer {

		CodeLabel() {
			setOpaque(true);
			setBackground(Color.white);
		}

		public void setValue(Object value) {
			setText(GlobalResources.getLocalString(value));
			setIcon(icons.get(value));
			setDisabledIcon(icons.get(value));
		}
	}

	/**
	 * Severity icons keyed by notification code, filled by the static block below and read by both
	 * renderers.
	 */
	private static final HashMap<NotificationCode, Icon> icons = new HashMap<NotificationCode, Icon>();
	/**
	 * The renderer and the editor are separate CodeBox instances, so drawing a cell (which calls
	 * setSelectedItem) does not change the combo that is being edited.
	 */
	private static final TableCellRenderer codeRenderer = new CodeBox();
	private static final TableCellRenderer codeRendererRO = new CodeLabel();
	private static final TableCellEditor codeEditor = new DefaultCellEditor(new CodeBox());
	/**
	 * AID types for which RST and RMV commands are built by getTl1Command; that command list is
	 * what isEditable is checked against.
	 */
	private static List<AIDType> aidTypeList = new ArrayList<AIDType>() {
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

	static {
		icons.put(NotificationCode.CR, UIResources.ICON_ALARM_CR_TABLE);
		icons.put(NotificationCode.MG, UIResources.ICON_ALARM_MG_TABLE);
		icons.put(NotificationCode.MN, UIResources.ICON_ALARM_MN_TABLE);
		icons.put(NotificationCode.NA, UIResources.ICON_ALARM_NA_TABLE);
		icons.put(NotificationCode.NR, UIResources.ICON_ALARM_NR_TABLE);
	}

	/**
	 * Working copy of each row's severity, sized to the model's item count in getFromModel; the
	 * table edits this array, not the model.
	 */
	private NotificationCode[] severities;
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private MultiValueCheckBox cb_maint = new MultiValueCheckBox();
	private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	/**
	 * Passes the table's enabled state to every cell component, so disabling the table during
	 * maintenance greys out each rendered cell.
	 */
	private JTable table = new JTable(){
		public Component prepareRenderer(TableCellRenderer rend, int row, int col) {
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
	 * The string arguments are ignored; construction is the same as the one-argument form.
	 */
	public AlarmEditDialogContent(ControlDialog newControlDialog, String[] arg) {
		this(newControlDialog);
	}

	public AlarmEditDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			// Layout errors are printed and construction continues, so the header and table
			// styling below still run.
			jbInit();
		} catch (Exception e) {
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
		// Runs after jbInit, so this height of 18 replaces the 20 set there.
		table.setRowHeight(18);
		table.setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
		((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setOpaque(true);
		((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setBackground(Color.white);
		// The secondary-SDU option starts checked; performEdit reads it only when it is visible.
		cb_ApplyToSecSdu.setSelected(true);
	}

	/**
	 * Returns true without touching the model when the current command list is not editable.
	 * Otherwise it pushes the SDU/SFP redundancy flags, the HSL apply choice and the maintenance
	 * state into the model, and returns the model's own performEdit result.
	 */
	public boolean performEdit() {
		boolean isCpeSupported = true;
		if( ((AlarmEditDialogModel)model).isEditable(getTl1Command()) ) {
			AlarmEditDialogModel model = (AlarmEditDialogModel)this.model;
			boolean perfomE = false;
			model.setSDUPeer(getControlDialog().isCbxSduSelected());
			if (model.isSDUCard()) {
				// Only the redundancy flag for the matching card kind can be true, and only if the
				// checkbox is shown and checked; the other flag is always cleared.
				model.setSDURedundent(cb_ApplyToSecSdu.isVisible()? cb_ApplyToSecSdu.isSelected():false);
				model.setSFPRedundent(false);
			} else if (model.isSFPCard()) {
				model.setSFPRedundent(cb_ApplyToSecSdu.isVisible()? cb_ApplyToSecSdu.isSelected():false);
				model.setSDURedundent(false);
			} else {
				model.setSFPRedundent(false);
				model.setSDURedundent(false);
			}
			// For an EXTCLK entity the HSL choice is applied only if every HSL from the first
			// index to the HSL count (inclusive) has an attached CPE, and, when the checkbox is
			// checked, each such CPE supports the 650S card item.
			if(model.getEntities()[0].getAid() != null &&
					AIDType.EXTCLK.equals(model.getEntities()[0].getAid().getAIDType())) {
				for (int i = model.getMetaLightNE().getFirstIndexOfHSL(); i <= model.getMetaLightNE().getHSLCount(); i++) {
					boolean isCpeML650S = false;
					if(isCPEExist(i))
					{
						isCpeML650S = GlobalResources.getComTopFrame().getLinksTreePanel().getElementByKey(model.getMetaLightNE().getHSL(i).getCpeKey()).getVerNetworkElement().getMetaLightNE().isSupported(SupportItem.ML650S_CARD);
					}
					if(isCPEExist(i) && !isCpeML650S && cb_applyToHSL.isSelected()) {
						isCpeSupported = false;
					} else if (!isCPEExist(i)) {
						// A missing CPE blocks the HSL choice even when the checkbox is clear, and
						// also turns off the HSL peer flag in the model.
						isCpeSupported = false;
						model.setHSLPeer(false);
					}
				}
				if (isCpeSupported) {
					if(cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
						model.setTempIsHsl(cb_applyToHSL.isSelected());
						model.setHslsPeerList(model.getMetaLightNE().createHSLPeerList());
					}
					else {
						model.setTempIsHsl(false);
						model.setHslsPeerList(null);
					}
				} else {
					// When the choice is blocked the model's temporary HSL flag and peer list are
					// left unchanged; the user is told only if they had actually asked to apply to
					// the HSL.
					if (cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible() && cb_applyToHSL.isSelected()) {
						MessageDialog.showNotificationDialog(MessageFormat.format(GlobalResources.getLocalString("ExtClkDialogContent.WarnMsg.CpeModelIncompatible"), model.getEntities()[0].getAid().toString()));
					}
				}
			} else {
				if (cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
					model.setTempIsHsl(cb_applyToHSL.isSelected());
					model.setHslsPeerList(model.getMetaLightNE().createHSLPeerList());
				}
				else {
					model.setTempIsHsl(false);
					model.setHslsPeerList(null);
				}
			}
			// A null result leaves maintenance and severities as the model already has them.
			Boolean maint = cb_maint.getSelected();
			if (maint != null) {
				model.setMaintenance( maint.booleanValue() );
				if ( !maint.booleanValue() ) {
					// Stopping the edit first commits the value still held in the combo into
					// severities, so the copy below does not miss the last change.
					if ( table.isEditing() )
						table.getDefaultEditor(NotificationCode.class).stopCellEditing();
					// Counts down from length-1 to 0; for three rows it writes indexes 2, 1 and
					// then 0.
					for (int i = severities.length; i-- > 0; model.setNotificationCodeAt(i, severities[i]));
				}
			}
			perfomE = model.performEdit();
			return perfomE;
		}
		else {
			return true;
		}
	}

	public Class<? extends DialogModel> getModelClass() {
		return AlarmEditDialogModel.class;
	}

	/**
	 * Refreshes the page from the model. It must run before the table is drawn or performEdit is
	 * called, because it creates the severities array that both of them read.
	 */
	public void getFromModel() {
		AlarmEditDialogModel model = (AlarmEditDialogModel)this.model;
		// Setting the model rebuilds the table's columns, so the widths are applied after it; the
		// loop stops at whichever is shorter, the width array or the column list.
		table.setModel(tableModel);
		for (int i = 0; i < column_sizes.length && i < table.getColumnModel().getColumnCount(); i++)
			table.getColumnModel().getColumn(i).setPreferredWidth(column_sizes[i]);

		cb_maint.setSelected(model.getMaintenance());

		severities = new NotificationCode[model.getItemsCount()];

		// Rows with no severity in the model start as NA, so severities holds no null after
		// loading.
		for (int i = severities.length;i-- > 0; ) {
			severities[i] = model.getNotificationCodeAt(i);
			if (severities[i] == null)
				severities[i] = NotificationCode.NA;
		}

		// Column 4 reports NotificationCode as its class, so these per-class defaults decide how
		// the severity column is drawn and edited.
		if(model.isEditable(getTl1Command())) {
			table.setDefaultRenderer(NotificationCode.class, codeRenderer);
			table.setDefaultEditor(NotificationCode.class, codeEditor);
		}
		else
			table.setDefaultRenderer(NotificationCode.class, codeRendererRO);

		cb_maint.setEnabled(model.isEditable(getTl1Command()));
		l_note.setVisible(model.isEditable(getTl1Command()));

		if(model.getMetaLightNE().isDualSDU()) {
			if (model.isFCMPFM()) {
				boolean sduActive = false;
				if (model.getMetaLightNE().getDetectedSDU()!= null) {
					sduActive = model.getMetaLightNE().getDetectedSDU().isSDULogInActive();
				}
				getControlDialog().addCheckboxToDialog(sduActive);
			}
			// The common-resources note is shown only on a dual-SDU system whose unit is not the
			// master.
			if(!model.getMetaLightNE().getSystemParams().isMaster()) {
				l_noteDualSDU.setVisible(true);
				l_noteDualSDU.setSupport(3);
			}
			else {
				l_noteDualSDU.setVisible(false);
				l_noteDualSDU.setSupport(1);
			}

		}
		else {
			l_noteDualSDU.setVisible(false);
			l_noteDualSDU.setSupport(1);
		}

		// For SDU or SFP cards the secondary-SDU option is shown and the model is told not to
		// skip; for other cards it is hidden and the skip flag is set. When the support item is
		// absent, the skip flag is left untouched.
		if (model.getMetaLightNE().isSupported(SupportItem.SDU_REDUNDANT_CARD)) {
			if (model.isSDUCard() || model.isSFPCard() ){
				cb_ApplyToSecSdu.setVisible(true);
				model.setShouldBeSkiped(false);
			}
			else {
				cb_ApplyToSecSdu.setVisible(false);
				model.setShouldBeSkiped(true);
			}
		}
		else {
			cb_ApplyToSecSdu.setVisible(false);
		}

		int firstHsl = model.getMetaLightNE().getFirstIndexOfHSL();
		int countHsl = model.getMetaLightNE().getHSLCount();
		// Every HSL that has a site overwrites the checkbox state, so the last one wins: if HSL 1
		// is at STU_C and HSL 2 is at another site, the box ends up disabled and unchecked.
		for (int i = firstHsl; i <= countHsl; i++) {
			HSL hsl = model.getMetaLightNE().getHSL(i);
			if ((hsl != null) && (hsl.getSite() != null)) {
				cb_applyToHSL.setEnabled(hsl.getSite().equals(Site.STU_C));
				cb_applyToHSL.setSelected(hsl.getSite().equals(Site.STU_C));
			}
		}

		int cpeSize = 0;
		if (model.getMetaLightNE().getDetectedCPEsList() != null) {
			cpeSize = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
		}
		// With no detected CPEs the HSL option is turned off and the note explains why; this check
		// comes before the CES check.
		if(cpeSize == 0)
		{
			cb_applyToHSL.setEnabled(false);
			cb_applyToHSL.setSelected(false);
			l_applyToHSLNote.setEnabled(false);
			l_applyToHSLNote.setText(GlobalResources.getLocalString("General.Note.ApplyToHSLNoCPE"));
		} 
		else if (model.isSupported(SupportItem.CES) && model.getEntities()[0].getAid() != null &&
				 (AIDType.DSX1.equals(model.getEntities()[0].getAid().getAIDType()) ||
				  AIDType.EXTCLK.equals(model.getEntities()[0].getAid().getAIDType()))){
			int cesCounter = 0;
			for (int i = 0; i < cpeSize; i++)
			{
				IDetectedCPE detectedCpe =
						model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[i];
				if( detectedCpe.isSupported(SupportItem.CES) ) {
					cesCounter++;
				}
			}
			if (cesCounter == 0 && cpeSize != 0){
				cb_applyToHSL.setEnabled(false);
				cb_applyToHSL.setSelected(false);
				l_applyToHSLNote.setEnabled(false);
				l_applyToHSLNote.setText(GlobalResources.getLocalString("General.Note.ApplyToHSLNotApplicableCPENote"));
			}
		}

		// Makes the table re-read the row count and the new severities array.
		tableModel.fireTableDataChanged();
	}

	/**
	 * Builds the fixed layout. Rows run in grid order: maintenance checkbox, table (which takes
	 * all extra space), note, dual-SDU note, secondary-SDU option, then the HSL option.
	 */
	private void jbInit() throws Exception {
		cb_maint.setText(GlobalResources.getLocalString("AlarmEditDialogContent.MaintenanceCheckBox"));
		this.setLayout(gridBagLayout1);
		table.setRowHeight(20);
		table.setRowSelectionAllowed(false);
		table.setPreferredScrollableViewportSize(new Dimension(400, 144));

		table.setIntercellSpacing(new Dimension(1, 0));
		jScrollPane1.setBorder(BorderFactory.createLineBorder(
				UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR"), 1));
		// Each maintenance toggle enables or disables the table through doMaintChanged.
		cb_maint.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				doMaintChanged(evt);
			}
		});
		l_note.setText(GlobalResources.getLocalString("AlarmEditDialogContent.NoteText"));
		l_noteDualSDU.setText(GlobalResources.getLocalString("DetectedSDU.WarningMSG.CommonResources"));
		cb_ApplyToSecSdu.setText(GlobalResources.getLocalString("AlarmEditDialogContent.cbx.alarmsApplyToSecSDU"));
		cb_applyToHSL.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.ApplyToHSL"));
		this.add(cb_maint, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		this.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		this
				.add(l_note, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_noteDualSDU, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cb_ApplyToSecSdu, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0));
		this.add(cb_applyToHSL, new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0));
		// Shares grid row 6 with the HSL checkbox; the left inset of 135 places the note to the
		// right of the checkbox text.
		this.add(l_applyToHSLNote, new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 135, 0, 0), 0, 0));
		jScrollPane1.getViewport().add(table, null);
	}

	/**
	 * Needs the model to be set already. Both HSL controls are shown only when the product reports
	 * the 658 model as the same as the 640 and the version support level equals 3; in every other
	 * case they are hidden.
	 */
	public void setVersionSupport(MLSupport sup) {
		cb_applyToHSL.setSupport(sup.getVerSupport_6_20Support());
		l_applyToHSLNote.setSupport(sup.getVerSupport_6_20Support());
		if(!model.getMetaLightNE().getIProductSupport().isModel658SameAs640())
		{
			l_applyToHSLNote.setVisible(false);
			cb_applyToHSL.setVisible(false);
		} else {
			l_applyToHSLNote.setVisible(sup.getVerSupport_6_20Support() == 3);
			cb_applyToHSL.setVisible(sup.getVerSupport_6_20Support() == 3);
		} 
	}

	/**
	 * Table model that reads row text from the dialog's model and the severity column from
	 * severities; it has five columns, and only column 4 (severity) can be edited.
	 */
	public class AlarmsTableModel extends AbstractTableModel {

		public int getColumnCount() {
			return 5;
		}

		/**
		 * Column 4 reports NotificationCode as its class, which selects the renderer and editor
		 * registered in getFromModel; it is null if loading the class throws. All other columns
		 * report Object.
		 */
		public Class<?> getColumnClass(int c) {
			Class<?> clasNot = null;
			try {
				clasNot = Class.forName(NotificationCode.class.getName(), true, NotificationCode.class.getClassLoader());
			} catch (Exception e) {
			}
			return (c == 4) ? clasNot : Object.class;
		}

		public String getColumnName(int c) {
			switch (c) {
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
			default:
				return "";
			}
		}

		public int getRowCount() {
			return ((AlarmEditDialogModel)model).getItemsCount();
		}

		/**
		 * A cell is editable only in the severity column, only within the model's rows, and only
		 * when the model accepts the command list.
		 */
		public boolean isCellEditable(int r, int c) {
			return (r < ((AlarmEditDialogModel)model).getItemsCount() && c == 4 && ((AlarmEditDialogModel)model)
					.isEditable(AlarmEditDialogContent.getTl1Command()));
		}

		public Object getValueAt(int r, int c) {
			if (r < ((AlarmEditDialogModel)model).getItemsCount())
				switch (c) {
				case 0:
					return ((AlarmEditDialogModel)model).getConditionTypeAt(r);
				case 1:
					// The service-effect, location and direction values are shown as localized
					// strings.
					return GlobalResources.getLocalString(((AlarmEditDialogModel)model).getServiceEffectAt(r));
				case 2:
					return GlobalResources.getLocalString(((AlarmEditDialogModel)model).getLocationAt(r));
				case 3:
					return GlobalResources.getLocalString(((AlarmEditDialogModel)model).getDirectionAt(r));
				case 4:
					return (severities[r]);
				}
			return emptyRowValue;
		}

		/**
		 * Stores the edited code into the working array only; the column index is not checked.
		 */
		public void setValueAt(Object o, int r, int c) {
			severities[r] = (NotificationCode)o;
		}
	}

	/**
	 * An error exists only when maintenance is explicitly off and some severity is null.
	 * getFromModel replaces nulls with NA, so a null can only come from setValueAt.
	 */
	public boolean hasInputErrors() {
		if (cb_maint.getSelected() != null && !cb_maint.isSelected()) {
			for (int i = severities.length; i-- > 0;)
				if (severities[i] == null)
					return true;
		}
		return false;
	}

	public void setFocusOnErrorField() {
	}

	public String getInputErrorMessage() {
		return GlobalResources.getLocalString("AlarmEditDialogContent.ErrorMsg.NULLSeverity");
	}

	/**
	 * The table is usable only when maintenance is explicitly unchecked; a null state disables it
	 * too. Any open edit is stopped first so its value is kept.
	 */
	private void doMaintChanged(ItemEvent evt) {
		boolean enabled = cb_maint.getSelected() != null && !cb_maint.getSelected().booleanValue();
		if (!enabled && table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
		table.setEnabled(enabled);
		l_note.setEnabled(enabled);
	}

	/**
	 * Picks the title key ending in Multiple for multiple selections or COM attributes, and the
	 * key ending in Single otherwise.
	 */
	public String getTitleFormat() {
		AlarmEditDialogModel model = (AlarmEditDialogModel)this.model;
		return (GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat."
				+ (model.isMultiple() || model.isCOMAttributes() ? "Multiple" : "Single")));
	}

	/**
	 * Checks three cases in order. MLP or ETH entities on products with the maintenance-warning
	 * item warn exactly when maintenance is checked. A card on a dual-SDU, non-master system with
	 * an SDU mate warns when the SDU checkbox is on. Otherwise EXTCLK and DSX1 entities on the
	 * 650S or 750 models never warn, and newer TL1 versions warn for MLP anchor SST.
	 */
	public boolean needWarning() {
		AlarmEditDialogModel model = (AlarmEditDialogModel)this.model;
		if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING)  &&
				model.getEntities()[0].getAid() != null &&
				(model.getEntities()[0].getAid().getAIDType().equals (AIDType.MLP)
						|| model.getEntities()[0].getAid().getAIDType().equals (AIDType.ETH)))
			return cb_maint.isSelected();
		else  if ((model.getEntities()[0] instanceof Card) &&
				model.getMetaLightNE().getSystemParams().hasSDUMate().booleanValue() &&
				model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue() &&
				model.getMetaLightNE().getDetectedSDU() != null &&
				getControlDialog().isCbxSduSelected() && !model.getMetaLightNE().getSystemParams().isMaster()) {
			return true;
		}else {
			String type = model.getEntities()[0].getAid() != null?model.getEntities()[0].getAid().getAIDType().toString() : "";
			if ((model.getProductSupport().isModel650S() || model.getProductSupport().isModel750())
					&& (type.equals (AIDType.EXTCLK.toString())
						|| type.equals(AIDPrefix.DSX1.toString())))
				return false;
			else {
				if (model.getProductSupport().isTl1VerSupport_7_0andUp())
					return model.isMLPAnchorSST();
				else
					return false;
			}
		}
	}

	/**
	 * Builds the message shown when needWarning is true. Each later match replaces an earlier one,
	 * so the MLP anchor SST text wins over the ETH text, which wins over the slave-SDU text, which
	 * wins over the basic maintenance text.
	 */
	public String getWarningMessage() {
		String type = "";
		String warningMessage = "";
		AlarmEditDialogModel model = (AlarmEditDialogModel)this.model;
		if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING) &&
				model.getEntities()[0].getAid() != null &&
				(model.getEntities()[0].getAid().getAIDType().equals (AIDType.MLP) || model.getEntities()[0].getAid().getAIDType().equals (AIDType.ETH)) &&
				cb_maint.isSelected()) {
			type = model.getEntities()[0].getAid().getAIDType().toString();
			warningMessage = GlobalResources.getLocalString(
					this.getClass().getName() + ".WarningMaint." + (type));
		}
		if ((model.getEntities()[0] instanceof Card) &&
				model.getMetaLightNE().getSystemParams().hasSDUMate().booleanValue() &&
				model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue() &&
				model.getMetaLightNE().getDetectedSDU() != null) {
			if (getControlDialog().isCbxSduSelected() && !model.getMetaLightNE().getSystemParams().isMaster())
				warningMessage = GlobalResources.getLocalString(this.getClass().getName() + ".WarningMaint.SlaveSDU");
		}

		// type is set only by the first check, so this ETH case applies only when that check
		// matched an ETH entity with maintenance on. For example, an ETH entity whose first index
		// is 4 gets the key ending in WarningMaint.ETH.Ces.
		if ((model.getProductSupport().isModel650S() || model.getProductSupport().isModel750())
				&& type.equals("ETH"))
		{
			if(model.getEntities()[0].getAid().getIndexes()[0] == 3 ||
					model.getEntities()[0].getAid().getIndexes()[0] == 4 ||
					model.getEntities()[0].getAid().getIndexes()[0] == 5 ||
					model.getEntities()[0].getAid().getIndexes()[0] == 6 )
				warningMessage = GlobalResources.getLocalString(
						this.getClass().getName() + ".WarningMaint." + 
								(type + ".Ces"));
			else
				warningMessage = GlobalResources.getLocalString(
						this.getClass().getName() + ".WarningMaint." + 
								(type));
		}
		if(model.getProductSupport().isTl1VerSupport_7_0andUp() && model.isMLPAnchorSST())
		{
			warningMessage = GlobalResources.getLocalString(
					this.getClass().getName() + ".WarningMaint." + "MLPAnchorSST");

		}

		return warningMessage;
	}

	/**
	 * True only when the HSL's CPE key resolves to a links-tree element that has a versioned
	 * network element which in turn has a non-null attached value.
	 */
	private boolean isCPEExist(int hslIndex) {
		return((GlobalResources.getComTopFrame().getLinksTreePanel().getElementByKey(model.getMetaLightNE().getHSL(hslIndex).getCpeKey()) != null) &&
				(GlobalResources.getComTopFrame().getLinksTreePanel().getElementByKey(model.getMetaLightNE().getHSL(hslIndex).getCpeKey()).getVerNetworkElement() != null) &&
				(GlobalResources.getComTopFrame().getLinksTreePanel().getElementByKey(model.getMetaLightNE().getHSL(hslIndex).getCpeKey()).getVerNetworkElement().getAttached() != null));
	}

	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * Static list of the command strings checked by isEditable: for each listed AID type, the RST
	 * and RMV commands for that type followed by the SET ATTR command.
	 */
	public static String[] getTl1Command() {
		List<String> listCommands = new ArrayList<String>();
		for (AIDType aidType : aidTypeList) {
			listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.RST, aidType));
			listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.RMV, aidType));
			listCommands.add(Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.ATTR));		}
		String[] temp = new String[listCommands.size()] ;
		listCommands.toArray(temp);
		return temp;
	}
}
