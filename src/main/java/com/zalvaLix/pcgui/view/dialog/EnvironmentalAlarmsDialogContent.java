package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.text.TL1StringDocument;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.EnvironmentalAlarm;
import com.zalvaLix.mlenum.EnvAlmAid;
import com.zalvaLix.mlenum.EnvAlmType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.LinesBorder;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.MLTableHeaderRenderer;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.EnvironmentalAlarmsDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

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
 * The Environmental alarms view's Config dialog: a table of the NE's environmental alarm inputs,
 * each assigned (Enabled) or not, with its alarm type, severity and description as the NE holds
 * them (RTRV-ATTR-ENV). OK sends SET-ATTR-ENV for each input whose values changed; an input that
 * is no longer assigned is sent with its values cleared.
 */
public class EnvironmentalAlarmsDialogContent extends DialogContent {

	/**
	 * Preferred widths for Aid, Enabled, AlarmType, Severity and Description in that order. The
	 * loop in getFromModel applies one width per entry, so there must be no more entries than the
	 * model's five columns.
	 */
	private static final int[] column_sizes = {65, 66, 90, 110, 195};

	/** The severity icons. */
	private static final HashMap<NotificationCode, Icon> icons = new HashMap<NotificationCode, Icon>();

	static {
		icons.put(NotificationCode.CR, UIResources.ICON_ALARM_CR_TABLE);
		icons.put(NotificationCode.MG, UIResources.ICON_ALARM_MG_TABLE);
		icons.put(NotificationCode.MN, UIResources.ICON_ALARM_MN_TABLE);
	}

	/** The severity cell: a combo box of the three severities, greyed on an unassigned row. */
	private static final class NotificationCodeBox extends DialogComboBox implements TableCellRenderer {
		NotificationCodeBox() {
			super(new Object[] {NotificationCode.CR, NotificationCode.MG, NotificationCode.MN});
			setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
			setRenderer(new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
						boolean cellHasFocus) {
					JLabel ret = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					ret.setText(GlobalResources.getLocalString(value));
					ret.setIcon(icons.get(value));
					return ret;
				}
			});
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			setSelectedItem(value);
			// Column 1 holds the row's Boolean assigned flag, which is unboxed here.
			setEnabled((Boolean) table.getValueAt(row, 1));
			return this;
		}
	}

	/** The alarm type cell: a combo box of the alarm types the NE's alarm inputs take. */
	private final class AlarmTypeBox extends DialogComboBox implements TableCellRenderer {
		/**
		 * This class is not static because it reads the dialog's model to decide which types the
		 * NE supports.
		 */
		AlarmTypeBox() {
			super(EnvAlmType.class);
			// types of the rectifier and sensor inputs, on NEs whose environmental alarm card has none
			if (!model.getMetaLightNE().getProductSupport().isSupported(SupportItem.RECT_ENV_ALARM)) {
				removeItem(EnvAlmType.RECT);
				removeItem(EnvAlmType.RECTHI);
				removeItem(EnvAlmType.RECTLO);
				removeItem(EnvAlmType.SMOKE);
				removeItem(EnvAlmType.TOXICGAS);
				removeItem(EnvAlmType.VENTN);
			}
			setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
			setRenderer(new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
						boolean cellHasFocus) {
					JLabel ret = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					ret.setText(GlobalResources.getLocalString(value));
					return ret;
				}
			});
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			setSelectedItem(value);
			setEnabled((Boolean) table.getValueAt(row, 1));
			return this;
		}
	}

	/** A plain white cell, greyed on an unassigned row; a grid line above each row but the first. */
	private static final class TableCellLabel extends DefaultTableCellRenderer {
		/**
		 * One border is shared by every instance, and the static block draws its top line once.
		 */
		private static final LinesBorder border = new LinesBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));

		static {
			border.drawLine(LinesBorder.TOP);
		}

		TableCellLabel() {
			setOpaque(true);
			setBackground(Color.white);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// super may set the table's or the selection's background, so white is set again after
			// it.
			setBackground(Color.white);
			setEnabled((Boolean) table.getValueAt(row, 1));
			// super resets the border on every call, so row 0 keeps its default border and has no
			// top line.
			if (row > 0)
				setBorder(border);
			return this;
		}

		@Override
		public void setValue(Object value) {
			// Strings and null are shown as they are, such as a description; other values, such as
			// an AID, are localised.
			setText(value instanceof String || value == null ? (String) value : GlobalResources.getLocalString(value));
		}
	}

	/** The severity cell of a dialog the user may not edit. */
	private static final class SeverityLabel extends DefaultTableCellRenderer {
		SeverityLabel() {
			setOpaque(true);
			setBackground(Color.white);
		}

		@Override
		public void setValue(Object value) {
			setText(GlobalResources.getLocalString(value));
			setIcon(icons.get(value));
		}
	}

	/** The rows: each alarm input's values as edited, by the order of the view's table. */
	private class AlarmsTableModel extends AbstractTableModel {
		public int getColumnCount() {
			return 5;
		}

		@Override
		public Class<?> getColumnClass(int c) {
			// The column class picks the default renderer and editor. Enabled gets a checkbox,
			// while type and severity get the boxes set in getFromModel. Aid and Description fall
			// to the Object text editor.
			return c == 1 ? Boolean.class : c == 2 ? EnvAlmType.class : c == 3 ? NotificationCode.class : Object.class;
		}

		@Override
		public String getColumnName(int c) {
			return GlobalResources.getLocalString("EnvironmentalAlarmsDialogContent.Column."
					+ new String[] {"Aid", "Enabled", "AlarmType", "Severity", "Description"}[c]);
		}

		public int getRowCount() {
			// The arrays are null until getFromModel, and the table has no rows until then.
			return isAssignedValues == null ? 0 : isAssignedValues.length;
		}

		/** An unassigned row takes only its Enabled; the AID is never edited. */
		@Override
		public boolean isCellEditable(int row, int col) {
			return model.isEditable() && col > 0 && (col == 1 || isAssignedValues[row]);
		}

		public Object getValueAt(int row, int col) {
			switch (col) {
			case 0:
				return aid(row);
			case 1:
				return isAssignedValues[row];
			case 2:
				return alarmTypeValues[row];
			case 3:
				return severityValues[row];
			default:
				return descValues[row];
			}
		}

		/** Clearing Enabled clears the row's values, setting it shows the NE's values again. */
		@Override
		public void setValueAt(Object obj, int row, int col) {
			switch (col) {
			case 1:
				isAssignedValues[row] = (Boolean) obj;
				// Ticking the box again reloads the NE's values, so edits made before unticking
				// are lost.
				if ((Boolean) obj) {
					getRowDataFromModel(row);
				} else {
					alarmTypeValues[row] = null;
					severityValues[row] = null;
					descValues[row] = null;
				}
				// Only this case fires an update, so that the row's other cells repaint greyed or
				// enabled.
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
	}

	private NotificationCode[] severityValues;
	private Boolean[] isAssignedValues;
	private EnvAlmType[] alarmTypeValues;
	private String[] descValues;
	private final AlarmsTableModel tableModel = new AlarmsTableModel();
	/**
	 * Neither the AID nor the Enabled column is greyed here. TableCellLabel greys the AID itself.
	 */
	private final JTable table = new JTable() {
		/** Columns after Enabled are greyed on an unassigned row. */
		@Override
		public Component prepareRenderer(TableCellRenderer rend, int row, int col) {
			Component ret = super.prepareRenderer(rend, row, col);
			if (col > 1 && !((Boolean) getValueAt(row, 1)))
				ret.setEnabled(false);
			return ret;
		}
	};

	public EnvironmentalAlarmsDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		JPanel tablePanel = new JPanel(new BorderLayout());
		tablePanel.setOpaque(false);
		tablePanel.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR")));
		// The table sits in no scroll pane, so its header is added above it by hand.
		tablePanel.add(table.getTableHeader(), BorderLayout.NORTH);
		tablePanel.add(table, BorderLayout.CENTER);
		setLayout(new GridBagLayout());
		add(tablePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();
		headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");
		headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");
		headRenderer.setFontResource("ObjectArea.AlarmsTable.Heading.FONT");
		headRenderer.setInnerBorderColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
		headRenderer.setOuterBorderColorResource("ObjectArea.AlarmsTable.Frame.COLOR");
		table.getTableHeader().setDefaultRenderer(headRenderer);
		table.getTableHeader().setReorderingAllowed(false);
		table.setGridColor(UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));
		table.setShowHorizontalLines(false);
		table.setBackground(Color.white);
		table.setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
		table.setRowHeight(20);
		table.setRowSelectionAllowed(false);
		// Spacing is 1 px between columns only. The lines between rows come from TableCellLabel's
		// top border.
		table.setIntercellSpacing(new Dimension(1, 0));
		((DefaultCellEditor) table.getDefaultEditor(Object.class)).setClickCountToStart(1);
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return EnvironmentalAlarmsDialogModel.class;
	}

	private EnvAlmAid aid(int row) {
		// Rows follow the order of the model's entity table, and the row index is the entity
		// index.
		return (EnvAlmAid) ((EnvironmentalAlarm) ((EnvironmentalAlarmsDialogModel) model).getEntityTableData().getEntityAt(row)).getAid();
	}

	/** Each alarm input's values as the NE holds them. */
	@Override
	public void getFromModel() {
		EnvironmentalAlarmsDialogModel model = (EnvironmentalAlarmsDialogModel) this.model;
		// the description cell takes at most 40 characters, none of those TL1 forbids in a text
		((JTextField) ((DefaultCellEditor) table.getDefaultEditor(Object.class)).getComponent())
				.setDocument(new TL1StringDocument(40, new char[] {'?', '"', '\n'}));
		// All arrays are rebuilt to the entity count on each load, which discards edits not yet
		// sent.
		int count = model.getEntityTableData().getEntityCount();
		severityValues = new NotificationCode[count];
		isAssignedValues = new Boolean[count];
		alarmTypeValues = new EnvAlmType[count];
		descValues = new String[count];
		for (int row = 0; row < count; row++) {
			// Unassigned rows also get the NE's type, severity and description loaded.
			isAssignedValues[row] = model.getIsAssigned(aid(row));
			getRowDataFromModel(row);
		}
		// setModel recreates the columns from the model, so column renderers and widths must be
		// set after it.
		table.setModel(tableModel);
		table.getColumnModel().getColumn(0).setCellRenderer(new TableCellLabel());
		table.getColumnModel().getColumn(4).setCellRenderer(new TableCellLabel());
		for (int i = 0; i < column_sizes.length; i++)
			table.getColumnModel().getColumn(i).setPreferredWidth(column_sizes[i]);
		// A read-only dialog gets label renderers and no editors; isCellEditable is false there
		// anyway.
		if (model.isEditable()) {
			table.setDefaultRenderer(NotificationCode.class, new NotificationCodeBox());
			table.setDefaultEditor(NotificationCode.class, new DefaultCellEditor(new NotificationCodeBox()));
			table.setDefaultRenderer(EnvAlmType.class, new AlarmTypeBox());
			table.setDefaultEditor(EnvAlmType.class, new DefaultCellEditor(new AlarmTypeBox()));
		} else {
			table.setDefaultRenderer(NotificationCode.class, new SeverityLabel());
			table.setDefaultRenderer(EnvAlmType.class, new TableCellLabel());
		}
		tableModel.fireTableDataChanged();
	}

	/** A row's type, severity and description as the NE holds them; an ML50's first input is a rectifier one. */
	private void getRowDataFromModel(int row) {
		EnvironmentalAlarmsDialogModel model = (EnvironmentalAlarmsDialogModel) this.model;
		EnvAlmAid aid = aid(row);
		severityValues[row] = model.getSeverity(aid);
		descValues[row] = model.getDescription(aid);
		alarmTypeValues[row] = model.getAlarmType(aid);
		// A type the NE holds is kept. When the default RECT is filled in, performEdit sees null
		// against RECT and sends that input.
		if (model.isSupported(SupportItem.ML50_CARD) && aid.getIndexes()[0] == 1 && alarmTypeValues[row] == null)
			alarmTypeValues[row] = EnvAlmType.RECT;
	}

	/** Sends each changed input to the NE (a description still being typed counts). */
	@Override
	public boolean performEdit() {
		EnvironmentalAlarmsDialogModel model = (EnvironmentalAlarmsDialogModel) this.model;
		// Stopping the edit first stores typed text in descValues before the comparison.
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		for (int row = 0; row < isAssignedValues.length; row++) {
			EnvAlmAid aid = aid(row);
			// An unassigned row's description is compared and sent as null, whatever the array
			// holds.
			String desc = isAssignedValues[row] ? descValues[row] : null;
			// Null and empty descriptions count as equal, so "" against null sends nothing.
			if (!same(model.getSeverity(aid), severityValues[row]) || !same(model.getAlarmType(aid), alarmTypeValues[row])
					|| !same(model.getDescription(aid) == null || model.getDescription(aid).isEmpty() ? null
							: model.getDescription(aid), desc == null || desc.isEmpty() ? null : desc)) {
				// All three values are set before doPerformEdit, which sends one command per
				// changed input.
				model.setSeverity(severityValues[row], aid);
				model.setDescription(desc, aid);
				model.setAlarmType(alarmTypeValues[row], aid);
				model.doPerformEdit(aid);
			}
		}
		return true;
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	private boolean missingAlmType;
	private boolean missingSeverity;
	private boolean missingDesc;

	/** An assigned input needs a type and a severity; a MISC one a description too. */
	@Override
	public boolean hasInputErrors() {
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		// The flags are reset on each check. getInputErrorMessage reads them, so it is only
		// meaningful after this method.
		missingAlmType = missingSeverity = missingDesc = false;
		for (int row = 0; row < isAssignedValues.length; row++) {
			if (!isAssignedValues[row])
				continue;
			missingSeverity |= severityValues[row] == null;
			missingAlmType |= alarmTypeValues[row] == null;
			// A MISC description made only of spaces counts as missing.
			missingDesc |= alarmTypeValues[row] == EnvAlmType.MISC && (descValues[row] == null || descValues[row].trim().isEmpty());
		}
		return missingSeverity || missingAlmType || missingDesc;
	}

	@Override
	public String getInputErrorMessage() {
		// When several errors occur across rows, a missing type is reported first, then a missing
		// severity, then a missing description.
		return GlobalResources.getLocalString(missingAlmType ? "EnvironmentalAlarmsDialogContent.ErrorMsg.MissingAlarmType"
				: missingSeverity ? "EnvironmentalAlarmsDialogContent.ErrorMsg.MissingSeverity"
						: "EnvironmentalAlarmsDialogContent.ErrorMsg.MissingDescription");
	}

	@Override
	public void setFocusOnErrorField() {
		table.requestFocus();
	}

	/** The dialog's own check for a change does not see the table's cells; OK with no change sends nothing. */
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}
}
