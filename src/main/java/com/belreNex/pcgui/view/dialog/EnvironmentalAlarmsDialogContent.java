/*
 * Shows the environmental alarms as an editable table with five columns: aid, enabled flag, alarm
 * type, severity and description, one row per entity in the model's entity table data.
 * getFromModel copies each entity's values into four parallel arrays indexed by row and picks
 * renderers and editors by whether the SET-ATTR-ENV command is editable. The inner table model
 * reads and writes those arrays. hasInputErrors and performEdit then check them against the model.
 * The arrays are null until getFromModel runs, so it must run before the table is shown or edited.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.EnvironmentalAlarm;
import com.belreNex.mlenum.EnvAlmAid;
import com.belreNex.mlenum.EnvAlmType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.LinesBorder;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.MLTableHeaderRenderer;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.EnvironmentalAlarmsDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.TL1StringDocument;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
* This is the container for widgets on the Environmental
* Alarms dialog.  It is responsible for creating and
* instantiating the widgets and layout.  The getFromModel
* method fills the table with the values of the
* Environmental Alarms, and the performEdit
* method sends the TL1 command for every alarm
* whose values were changed.
* It is also responsible for checking if any erroneous
* fields have been input (hasInputErrors) and which
* error message to show.
*/
public class EnvironmentalAlarmsDialogContent extends DialogContent
{
	// Constants
	private static final int[] column_sizes = {65, 66, 90, 110, 195};
	
	// Severity icons
	private static final HashMap<NotificationCode, Icon> icons = new HashMap<NotificationCode, Icon>();
	
	static {
		// Shared by the severity combo box's list renderer and by SeverityLabel; a value with no
		// entry yields a null icon, so no icon is drawn.
		icons.put(NotificationCode.CR, UIResources.ICON_ALARM_CR_TABLE);
		icons.put(NotificationCode.MG, UIResources.ICON_ALARM_MG_TABLE);
		icons.put(NotificationCode.MN, UIResources.ICON_ALARM_MN_TABLE);
	}
	
	/**
	 * Severity combo box offering only CR, MG and MN, used both as the column-3 renderer and,
	 * wrapped in a DefaultCellEditor, as its editor.
	 */
	private static final class NotificationCodeBox extends DialogComboBox
	implements TableCellRenderer {
		private static final JLabel dumbRenderer = new JLabel();
		
		NotificationCodeBox() {
			super(new Object[]{NotificationCode.CR, 
					NotificationCode.MG, NotificationCode.MN});

			setFont(com.belreNex.pcgui.UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
			dumbRenderer.setBackground(Color.white);
			
			setRenderer(new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, 
						boolean cellHasFocus){
					JLabel ret = (JLabel) super.getListCellRendererComponent(list, value, index,
								isSelected, cellHasFocus);
					ret.setText(GlobalResources.getLocalString(value));
					ret.setIcon(icons.get(value));
					return ret;
				}
			});
			
		}
		
		/**
		 * One instance renders every severity cell, so each call reselects the cell's value and
		 * sets the enabled state from the row's column-1 flag.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
				boolean hasFocus, int row, int column){
			setSelectedItem(value);
			setEnabled((Boolean) table.getValueAt(row, 1));
			return this;
		}
		
	} // End of NotificationCodeBox class
	
	/**
	 * Not static, because removeExtraEnvAlmType reads the outer class's model; it can only be
	 * built once a model is attached, which getFromModel ensures.
	 */
	private final class AlarmTypeBox extends DialogComboBox
	implements TableCellRenderer {
		private final JLabel dumbRenderer = new JLabel();
		
		AlarmTypeBox() {
			super(EnvAlmType.class);
			// When the network element lacks RECT_ENV_ALARM support, these six types are dropped
			// from the choices.
			if(removeExtraEnvAlmType()){//remove the alarm type's that not supported by the environmental alarm card
				removeItem(EnvAlmType.RECT);
				removeItem(EnvAlmType.RECTHI);
				removeItem(EnvAlmType.RECTLO);
				removeItem(EnvAlmType.SMOKE);
				removeItem(EnvAlmType.TOXICGAS);
				removeItem(EnvAlmType.VENTN);
			}
			setFont(com.belreNex.pcgui.UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
			dumbRenderer.setBackground(Color.white);
			
			setRenderer(new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, 
						boolean cellHasFocus){
					JLabel ret = (JLabel) super.getListCellRendererComponent(list, value, index,
								isSelected, cellHasFocus);
					ret.setText(GlobalResources.getLocalString(value));
					return ret;
				}
			});
			
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
				boolean hasFocus, int row, int column){
			setSelectedItem(value);
			setEnabled((Boolean) table.getValueAt(row, 1));
			return this;
		}
		
	} // End of AlarmTypeBox class
	
	/**
	 * Plain text renderer used for the description column, and for the alarm type column when the
	 * dialog is read-only; its enabled state follows the row's column-1 flag.
	 */
	private static final class TableCellLabel extends DefaultTableCellRenderer {
		private static LinesBorder border;
		
		static {
			// Built once when the class loads and shared by every instance.
			border = new LinesBorder(com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));
			border.drawLine(0);
		}
		
		TableCellLabel() {
			setOpaque(true);
			setBackground(Color.white);
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
				boolean hasFocus, int row, int column) {
			Component com = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			com.setBackground(Color.white);
			com.setEnabled((Boolean) table.getValueAt(row, 1));
			// Rows after the first get the shared grid-coloured border; the constructor turns off
			// the table's own horizontal lines.
			if(row > 0) 
				((DefaultTableCellRenderer) com).setBorder(border);
			return this;
		}
		
	} // End of TableCellLabel class
	
	/**
	 * Read-only severity renderer: setValue shows the localized name plus the matching icon from
	 * the icons map.
	 */
	private static final class SeverityLabel extends DefaultTableCellRenderer {
		
		SeverityLabel() {
			setOpaque(true);
			setBackground(Color.white);
		}
		
		public void setValue(Object value) {
			setText(GlobalResources.getLocalString(value));
			setIcon(icons.get(value));
		}
		
	} // End of SeverityLabel class
	
	/**
	 * Parallel per-row edit buffers, sized to the entity count in getFromModel; index i matches
	 * getEntityAt(i).
	 */
	private NotificationCode[] severityValues;
	private Boolean[] isAssignedValues;
	private EnvAlmType[] alarmTypeValues;
	private String[] descValues;
	@SuppressWarnings("serial")
	private JTable table = new JTable() {
		public Component prepareRenderer(TableCellRenderer rend, int row, int col) {
			Component ret = super.prepareRenderer(rend, row, col);
			if(col > 1 && getValueAt(row, 1) != null && !((Boolean) getValueAt(row, 1)))
				ret.setEnabled(false);
			return ret;
		}
	};
	
	// Table model
	private class AlarmsTableModel extends AbstractTableModel {
		/**
		 * Backs the table with the buffer arrays rather than the model; only column 0, the aid, is
		 * read straight from the entity.
		 */
		public AlarmsTableModel() {
			
		}
		
		public int getColumnCount() {
			return 5;
		}
		public Class<?> getColumnClass(int c) {
			switch(c) {
			case 1: 
				return Boolean.class;
			case 2:
				return EnvAlmType.class;
			case 3:
				return NotificationCode.class;
			default:
				return Object.class;
			}
		}
		public String getColumnName(int c) {
			switch(c) {
			case 0:
				return GlobalResources.getLocalString("EnvironmentalAlarmsDialogContent.Column.Aid");
			case 1:
				return GlobalResources.getLocalString("EnvironmentalAlarmsDialogContent.Column.Enabled");
			case 2:
				return GlobalResources.getLocalString("EnvironmentalAlarmsDialogContent.Column.AlarmType");
			case 3:
				return GlobalResources.getLocalString("EnvironmentalAlarmsDialogContent.Column.Severity");
			case 4:
				return GlobalResources.getLocalString("EnvironmentalAlarmsDialogContent.Column.Description");
			default:
				return "";
			}
		}
		public int getRowCount() {
			return ((EnvironmentalAlarmsDialogModel) model).getEntityTableData().getEntityCount();
		}
		/**
		 * An enabled row allows every column but the aid; a disabled row allows only the enabled
		 * checkbox. For example, row 2 with its flag false and column 3 gives false. Both cases
		 * also need the SET-ATTR-ENV command to be editable.
		 */
		public boolean isCellEditable(int row, int col) {
			if((Boolean) getValueAt(row, 1))
				return (row < getRowCount() && col > 0 && model.isEditable(getTl1Command()));
			else 
				return (row < getRowCount() && col > 0 && col < 2 && model.isEditable(getTl1Command()));
		}
		public Object getValueAt(int row, int col){
			EnvironmentalAlarmsDialogModel model = (EnvironmentalAlarmsDialogModel) EnvironmentalAlarmsDialogContent.this.model;
			// Rows past the entity count return null.
			if(row >= model.getEntityTableData().getEntityCount())
				return null;
			else switch(col) {
			case 0:
				return (EnvAlmAid) ((EnvironmentalAlarm) model.getEntityTableData().getEntityAt(row)).getAid();
			case 1:
				return isAssignedValues[row];
			case 2:
				return alarmTypeValues[row];
			case 3:
				return severityValues[row];
			case 4:
				return descValues[row];
			default:
				return null;
			}
		}
		@Override
		public void setValueAt(Object obj, int row, int col) {
			// AbstractTableModel's setValueAt does nothing, so the values are stored only by the
			// switch below.
			super.setValueAt(obj, row, col);
						
			switch(col) {
			case 1:
				isAssignedValues[row] = (Boolean) obj;
				// Unchecking clears type, severity and description through recursive calls.
				// Rechecking reloads them from the model, so anything typed before unchecking is
				// lost.
				if(!(Boolean) obj) {
					setValueAt(null, row, 2);
					setValueAt(null, row, 3);
					setValueAt(null, row, 4);
				} else {
					getRowDataFromModel(row);
				}
				// Repaints the row so the renderers pick up the new enabled state; the other
				// columns fire no event.
				fireTableRowsUpdated(row, row);
				break;
			case 2:
				alarmTypeValues[row] = (EnvAlmType) obj;
				break;
			case 3:
				severityValues[row] = (NotificationCode) obj;
				break;
			case 4:
				descValues[row] = (String) obj;
				break;	
			}
		}
	} // End of table model
	
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private AlarmsTableModel tableModel = new AlarmsTableModel();
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	
	/**
	 * Constructor
	 */
	public EnvironmentalAlarmsDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		
		// A failure while building the layout is printed, and construction still goes on.
		try {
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
		table.setGridColor(com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));
		table.setShowHorizontalLines(false);
		table.getTableHeader().setReorderingAllowed(false);
		table.setBackground(Color.white);
		table.setFont(com.belreNex.pcgui.UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
		table.setRowHeight(20);
		table.setRowSelectionAllowed(false);
		table.setIntercellSpacing(new Dimension(1, 0));
		
		((DefaultCellEditor) table.getDefaultEditor(Object.class)).setClickCountToStart(1);
	} // End of constructor
	
	/**
	 * Constructs GUI elements, adds them to the container, & sets their
	 * default values, if any.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		jPanel1.setLayout(borderLayout1);
		jPanel1.setOpaque(false);
		jPanel1.setBorder(BorderFactory.createLineBorder(com.belreNex.pcgui.UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR")));
		
		
		// The panel sits in grid row 1 and grows only horizontally, because weighty is 0.
		this.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		// The header is added by hand because the table is not inside a scroll pane, which would
		// normally place it.
		jPanel1.add(table.getTableHeader(), BorderLayout.NORTH);
		jPanel1.add(table, BorderLayout.CENTER);
		
	} // End of jbInit()
	
	/**
	 * Defines the interface with the module, specifically
	 * what model the content is attached to.
	 * <P>
	 * This content is attached to an instance of EnvironmentalAlarmsDialogModel.
	 */
	public Class<? extends DialogModel> getModelClass()
	{
		return EnvironmentalAlarmsDialogModel.class;
	} // End of getModelClass()
	
	/**
	 * Tells the model to send the TL1 command for every
	 * alarm whose severity, description or alarm type
	 * was changed, provided the model allows the edit.
	 */
	@Override
	public boolean performEdit() {
		// If the command is not editable, nothing is sent, yet the method still returns true.
		if(model.isEditable(EnvironmentalAlarmsDialogContent.getTl1Command())) {
			EnvironmentalAlarmsDialogModel model = (EnvironmentalAlarmsDialogModel) this.model;
			
			// this is a very special case, where we want the edit to take
			// effect even if the user forgot to hit enter or tab, thereby
			// deselecting the cell that is being edited
			if(table.isEditing()) {
				// Stopping the editor of the editing column's class commits the pending value into
				// the buffers before they are compared.
				table.getDefaultEditor(table.getColumnClass(table.getEditingColumn())).
				stopCellEditing();
			}
			
			for(int i = severityValues.length; i-- > 0;) {
				EnvAlmAid aid = (EnvAlmAid) ((EnvironmentalAlarm) model.getEntityTableData().getEntityAt(i)).getAid();
				boolean isSeverityChanged = false;
				boolean isDescriptionChanged = false;
				boolean isAlarmTypeChanged = false;
				// Each field is compared null-safely. A change in any one of the three fields
				// resends all three for that aid.
				if(model.getSeverity(aid) != null) {
					if(!model.getSeverity(aid).equals(severityValues[i]))
						isSeverityChanged = true;
				} else {
					if(model.getSeverity(aid) != severityValues[i])
						isSeverityChanged = true;
				}
				if(model.getDescription(aid) != null) {
					// A disabled row compares its description as "" against a non-null model value
					// and as null otherwise. So a model description of "" on a disabled row counts
					// as unchanged.
					if(!model.getDescription(aid).equals((isAssignedValues[i] ? descValues[i] : "")))
						isDescriptionChanged = true;
				} else {
					if(model.getDescription(aid) != (isAssignedValues[i] ? descValues[i] : null))
						isDescriptionChanged = true;
				}
				if(model.getAlarmType(aid) != null) {
					if(!model.getAlarmType(aid).equals(alarmTypeValues[i]))
						isAlarmTypeChanged = true;
				} else {
					if(model.getAlarmType(aid) != alarmTypeValues[i])
						isAlarmTypeChanged = true;
				}

				if(isSeverityChanged || isDescriptionChanged || isAlarmTypeChanged) {
					// takes effect only if changed or created
					model.setSeverity(severityValues[i], aid);
					// A disabled row sends a null description whatever its buffer holds.
					model.setDescription((isAssignedValues[i] ? descValues[i] : null), aid);
					model.setAlarmType(alarmTypeValues[i], aid);
					// Called once for each changed row, after the three setters have staged that
					// row's values under its aid.
					model.doPerformEdit(aid);
				}
			}

		}
		
		return true;
	} // End of performEdit()
	
	/**
	 * The model calls this method to retrieve the values it
	 * has to display.  It should piece together all the values
	 * for the fields.
	 */
	@SuppressWarnings({ "cast" })
	@Override
	public void getFromModel() {
		// prevent the description table cell from exceeding 40 characters
		((JTextField) ((DefaultCellEditor) table.getDefaultEditor(Object.class)).
			getComponent()).
			setDocument(new TL1StringDocument(40, new char[] {'?', '\"', '\n'}));
		
		EnvironmentalAlarmsDialogModel model = (EnvironmentalAlarmsDialogModel) this.model;
		// setModel recreates the table columns, so the column-4 renderer and the widths must be
		// set after it.
		table.setModel(tableModel);
		table.getColumnModel().getColumn(4).setCellRenderer(new TableCellLabel());
		
		// The widths 65, 66, 90, 110 and 195 go to columns 0 to 4 in order; the array length has
		// to match the five columns.
		for(int i = 0; i < column_sizes.length; i++)
			table.getColumnModel().getColumn(i).setPreferredWidth(column_sizes[i]);
		
		// New arrays are made on every call, so any edits not yet sent are dropped.
		severityValues = new NotificationCode[model.getEntityTableData().getEntityCount()];
		isAssignedValues = new Boolean[model.getEntityTableData().getEntityCount()];
		alarmTypeValues = new EnvAlmType[model.getEntityTableData().getEntityCount()];
		descValues = new String[model.getEntityTableData().getEntityCount()];
		for(int i = severityValues.length; i-- > 0;) {
			EnvAlmAid aid = (EnvAlmAid) (EnvAlmAid) ((EnvironmentalAlarm) model.getEntityTableData().getEntityAt(i)).getAid();
			severityValues[i] = model.getSeverity(aid);
			isAssignedValues[i] = model.getIsAssigned(aid);
			descValues[i] = model.getDescription(aid);
			alarmTypeValues[i] = model.getAlarmType(aid);
		}
		
		// In editable mode the renderer and the editor are separate combo box instances, so
		// painting other cells does not disturb the one being edited. In read-only mode no editors
		// are set, and isCellEditable returns false anyway.
		if(model.isEditable(EnvironmentalAlarmsDialogContent.getTl1Command())) {
			table.setDefaultRenderer(NotificationCode.class, new NotificationCodeBox());
			table.setDefaultEditor(NotificationCode.class, new DefaultCellEditor(new NotificationCodeBox()));
			table.setDefaultRenderer(EnvAlmType.class, new AlarmTypeBox());
			table.setDefaultEditor(EnvAlmType.class, new DefaultCellEditor(new AlarmTypeBox()));
		} else {
			table.setDefaultRenderer(NotificationCode.class, new SeverityLabel());
			table.setDefaultRenderer(EnvAlmType.class, new TableCellLabel());
		}
		
		// Tells the table that every row changed, so it rereads the freshly filled arrays.
		tableModel.fireTableDataChanged();
	} // End of getFromModel()
	
	// Input validation and the matching error message.
	
	private boolean missingAlmType = false;
	/**
	 * Set by hasInputErrors and read by getInputErrorMessage, so hasInputErrors must run first for
	 * the message to match.
	 */
	private boolean missingSeverity = false;
	private boolean missingDesc = false;
	
	public boolean hasInputErrors() {
		missingAlmType = false;
		missingSeverity = false;
		missingDesc = false;
		
		// Only enabled rows are checked. Every row is scanned, so several flags can be set at
		// once.
		for(int i = severityValues.length; i-- > 0;) {
			if(isAssignedValues[i] && severityValues[i] == null)
				missingSeverity = true;
			if(isAssignedValues[i] && alarmTypeValues[i] == null)
				missingAlmType = true;
			// A MISC alarm needs a description; a null or empty string counts as missing.
			if(isAssignedValues[i] && alarmTypeValues[i] != null 
					&& alarmTypeValues[i].equals(EnvAlmType.MISC)
					&& (descValues[i] == null || descValues[i].equals("")))
				missingDesc = true;
		}
		
		return missingSeverity || missingAlmType || missingDesc;
	} // End of hasInputErrors
	
	public void setFocusOnErrorField() {
		
	} // End of setFocusOnErrorField()
	
	public String getInputErrorMessage() {
		// When several fields are missing, the alarm type message wins, then severity, then
		// description. For example, a row missing both type and severity reports the alarm type.
		if(missingAlmType)
			return GlobalResources.getLocalString("EnvironmentalAlarmsDialogContent.ErrorMsg.MissingAlarmType");
		else if(missingSeverity)
			return GlobalResources.getLocalString("EnvironmentalAlarmsDialogContent.ErrorMsg.MissingSeverity");
		else if(missingDesc)
			return GlobalResources.getLocalString("EnvironmentalAlarmsDialogContent.ErrorMsg.MissingDescription");
		else
			return super.getInputErrorMessage();
	}
	
	/**
	 * Reloads row r from the model when its checkbox is turned back on. If the element supports
	 * ML50_CARD, an aid whose first index is 1 and that has no type defaults to RECT.
	 */
	private void getRowDataFromModel(int r) {
		EnvironmentalAlarmsDialogModel model = (EnvironmentalAlarmsDialogModel) this.model;
		EnvAlmAid aid = (EnvAlmAid) ((EnvironmentalAlarm) model.getEntityTableData().getEntityAt(r)).getAid();
		severityValues[r] = model.getSeverity(aid);
		descValues[r] = model.getDescription(aid);
		alarmTypeValues[r] = model.getAlarmType(aid);
		
		if(model.isSupported(SupportItem.ML50_CARD) &&
			aid.getIndexes()[0] == 1 && alarmTypeValues[r] == null)
			alarmTypeValues[r] = EnvAlmType.RECT;
	}
	
	private boolean removeExtraEnvAlmType() {
		// True when the element's product support lacks RECT_ENV_ALARM; AlarmTypeBox then removes
		// the six types that depend on it.
		return !(model.getMetaLightNE().getProductSupport().isSupported(SupportItem.RECT_ENV_ALARM));
	}
	
	//********* EXTRACT TL1 ATTRIBUTES ********
	
	public String[] getTl1OperationConmmands()
	{
		// The SET-ATTR-ENV command is the only operation command this dialog reports.
		return new String[] {getTl1Command()};
	}
	
	public static String getTl1Command() {
		// Built from the SET verb with the ATTR and ENV modifiers; the same string is the key
		// passed to model.isEditable throughout this class.
		return Tl1CommandBuilder.getCommand(CommandVerb.SET, 
									  CommandModifier.ATTR, 
									  CommandModifier.ENV);
	}
	
	//********* EXTRACT TL1 ATTRIBUTES ********
} // End of EnvironmentalAlarmsDialogContent class
