/*
 * Shows the performance-monitoring threshold rows of one dialog model in a sortable, filterable
 * table. Each threshold level can be edited in its own cell, or one typed level can be applied to
 * every row, and the model sends the change. setModelObject chooses the column set, filter keys
 * and renderers from the model's CFM MEP flag, then loads the rows through a ProcessWindow.
 * getFromModel sets which notes and HSL checkbox are visible. performEdit copies the checkbox and
 * text choices into the model, calls model.performEdit, and then rewrites the level shown in every
 * row. Whether a cell can be edited, and the tooltips in CFM mode, both depend on the row's type,
 * its location and the model's FlCount.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Location;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.PMThresholdData;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.mlenum.FlCount;
import com.talnoTec.mlenum.MonTypeThreshold;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.comp.LocationCFMRenderer;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.PMViewThresholdDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.IntegerDocumentMaxValue;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Comparator;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class PMViewThresholdDialogContent extends InnerDialogContent {
	/**
	 * Model index of the threshold level column, which is the fifth descriptor in the column
	 * arrays. getThresholdColumnIndex turns it into the current view index.
	 */
	private static final int THRESHOLD_COLUMN_INDEX = 4;
	
	private static final String TABLE_NAME = "PMThresholdViewTable";
	/**
	 * These keys serve both as column identifiers for setColumnRenderer and sorting and as
	 * resource keys. getValue and getToolTipValue find a column by comparing its header with the
	 * localized string of each key.
	 */
	private static final String TYPE_COLUMN = "PMThresholdViewTable.MonitoringThresholdType";
	private static final String LOCATION_COLUMN = "PMThresholdViewTable.Location";
	private static final String DIRECTION_COLUMN = "PMThresholdViewTable.Direction";
	private static final String TIMEPERIOD_COLUMN = "PMThresholdViewTable.TimePeriod";
	private static final String THRESHOLD_LEVEL_COLUMN = "PMThresholdViewTable.ThresholdLevel";

	/**
	 * Only read and written through isTempIsHSLPeer and setTempIsHSLPeer in this class.
	 */
	private boolean tempIsHSLPeer = false;

	/**
	 * Every row is cast to PMThresholdData, and rows are ordered by the string form of their type,
	 * so the sort is alphabetical rather than by enum order. This comparator's equals override
	 * never reports it equal to any object, itself included.
	 */
	private static final Comparator<Object> TYPE_COMPARATOR = new Comparator<Object>() {
		public int compare(Object obj1, Object obj2) {
			return  ((PMThresholdData)obj1).getMonitoringThresholdType().toString().
			compareTo(((PMThresholdData)obj2).getMonitoringThresholdType().toString());
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	private static final Comparator<Object> LOCATION_COMPARATOR = new Comparator<Object>() {
		public int compare(Object obj1, Object obj2) {
			return  ((PMThresholdData)obj1).getLocation().toString().
			compareTo(((PMThresholdData)obj2).getLocation().toString());
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	private static final Comparator<Object> DIRECTION_COMPARATOR = new Comparator<Object>() {
		public int compare(Object obj1, Object obj2) {
			return  ((PMThresholdData)obj1).getDirection().toString().
			compareTo(((PMThresholdData)obj2).getDirection().toString());
		}

		public boolean equals(Object obj) {
			return false;
		}
	};	

	private static final Comparator<Object> TIMEPERIOD_COMPARATOR = new Comparator<Object>() {
		public int compare(Object obj1, Object obj2) {
			return  ((PMThresholdData)obj1).getTimePeriod().toString().
			compareTo(((PMThresholdData)obj2).getTimePeriod().toString());
		}

		public boolean equals(Object obj) {
			return false;
		}
	};	

	/**
	 * Unlike the other comparators, this one uses the level's own compareTo instead of its string
	 * form.
	 */
	private static final Comparator<Object> THRESHOLD_LEVEL_COMPARATOR = new Comparator<Object>() {
		public int compare(Object obj1, Object obj2) {
			return  ((PMThresholdData)obj1).getThresholdLevel().
			compareTo(((PMThresholdData)obj2).getThresholdLevel());
		}

		public boolean equals(Object obj) {
			return false;
		}
	};	

	/**
	 * The descriptor order fixes the model indices 0 to 4, so the threshold level lands at model
	 * index 4, matching THRESHOLD_COLUMN_INDEX.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
		new EntityTable.ColumnDescriptor(TYPE_COLUMN,67,TYPE_COMPARATOR),
		new EntityTable.ColumnDescriptor(LOCATION_COLUMN,69,LOCATION_COMPARATOR),
		new EntityTable.ColumnDescriptor(DIRECTION_COLUMN,73,DIRECTION_COMPARATOR),
		new EntityTable.ColumnDescriptor(TIMEPERIOD_COLUMN,89,TIMEPERIOD_COMPARATOR),
		new EntityTable.ColumnDescriptor(THRESHOLD_LEVEL_COLUMN,116,THRESHOLD_LEVEL_COMPARATOR) 
	};
	
	/**
	 * Same entries as columns. setModelObject installs this array when the model is a CFM MEP.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsCFM = new EntityTable.ColumnDescriptor[] {
			new EntityTable.ColumnDescriptor(TYPE_COLUMN,67,TYPE_COMPARATOR),
			new EntityTable.ColumnDescriptor(LOCATION_COLUMN,69,LOCATION_COMPARATOR),
			new EntityTable.ColumnDescriptor(DIRECTION_COLUMN,73,DIRECTION_COMPARATOR),
			new EntityTable.ColumnDescriptor(TIMEPERIOD_COLUMN,89,TIMEPERIOD_COMPARATOR),
			new EntityTable.ColumnDescriptor(THRESHOLD_LEVEL_COLUMN,116,THRESHOLD_LEVEL_COMPARATOR) 
	};

	/**
	 * A single editor instance is shared by the default-editor override and the editor set on the
	 * threshold column in setModelObject.
	 */
	private final ThresholdCellEditor thresholdCellEditor = new ThresholdCellEditor();
	
	/**
	 * Every column class gets the threshold editor, but isCellEditable keeps all other columns
	 * read-only.
	 */
	private final EntityTable table = new EntityTable() {
		@Override
		public final TableCellEditor getDefaultEditor(Class<?> columnClass) {
			return thresholdCellEditor;
		}

		private boolean isThresholdColumn(int column) {
			return column == getThresholdColumnIndex();
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// A cell is editable only when it is in the threshold column, the model allows the
			// SET-TH command, and isCellRelevant accepts the row. The row comes from the cell to
			// its left, whose value is cast to PMThresholdData.
			if ( isThresholdColumn(column) && model.isEditable(getTl1Command())){
				if(isCellRelevant((PMThresholdData) getValueAt(row, column - 1))){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}

		// Selecting a cell by click or keyboard starts editing right away and moves focus into the
		// text field. For cells that cannot be edited, editCellAt returns false and only the
		// selection changes.
		@Override
		public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
			super.changeSelection(rowIndex, columnIndex, toggle, extend);
			if (editCellAt(rowIndex, columnIndex)) {
				getEditorComponent().requestFocusInWindow();
			}
		}
	};
	/**
	 * The visibility of all three notes follows whether the SET-TH command is permitted (see
	 * getFromModel).
	 */
	private final DialogNoteLabel noteNotes = new DialogNoteLabel();
	private final DialogNoteLabel noteEmptyCell = new DialogNoteLabel();
	private final DialogNoteLabel noteZeroValue = new DialogNoteLabel();
	/**
	 * setVersionSupport and getFromModel both set this checkbox's visibility. The later call wins.
	 */
	private MultiValueCheckBox cb_applyToHSL = new MultiValueCheckBox();
	private MultiValueCheckBox cb_applyToAllType = new MultiValueCheckBox();

	/**
	 * jbInit gives this field an IntegerDocumentMaxValue. The constructor then replaces it with an
	 * IntegerDocument capped at the digit count of max_th_value, which is 9 for 999999999.
	 */
	private final DialogTextField textFieldApplyLevel = new DialogTextField(); 
	private FilterPanel filterPanel = new FilterPanel(FilterKey.PM_TYPE,FilterKey.LOCATION,FilterKey.PM_TIMEPERIOD);
	/**
	 * Upper bound checked by getInputErrorMessageIfNeeded. Its digit count also caps the length of
	 * the apply-level field.
	 */
	private int max_th_value = 999999999;

	public PMViewThresholdDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		
		table.setRowSelectionAllowed(false);
		table.setDefaultSortingColumn(TYPE_COLUMN);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

		// A layout failure is only printed, and construction goes on.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		textFieldApplyLevel.setDocument(new IntegerDocument(String.valueOf(max_th_value).length()));
		
	}

	/**
	 * The columns must be installed before the threshold editor and the renderers, because
	 * getThresholdColumnIndex scans the current column model and renderers are attached by column
	 * key. Row data is loaded last.
	 */
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		filterPanel.setModel(model);
		// CFM MEP models filter by CFM location instead of plain location.
		if(((PMViewThresholdDialogModel)model).isCfmMEP()){
			filterPanel.setFilterKeys(new FilterKey[]{FilterKey.PM_TYPE,FilterKey.CFM_LOCATION,FilterKey.PM_TIMEPERIOD});
			table.setColumns(columnsCFM);
		}else{
			table.setColumns(columns);
		}
		
		table.getColumnModel().getColumn(getThresholdColumnIndex()).setCellEditor(thresholdCellEditor);
		table.setColumnRenderer(THRESHOLD_LEVEL_COLUMN, new TextCellRenderer(true));
		table.setColumnRenderer(TYPE_COLUMN, new TextValueCellRenderer());
		
		// In CFM mode, models that support RMEP_AID_128_LIMIT show each location with its RMEP id.
		// Other CFM models use the LocationCFMRenderer table renderer.
		if (((PMViewThresholdDialogModel)model).isCfmMEP()){
			if (!model.isSupported(SupportItem.RMEP_AID_128_LIMIT)){
				table.setColumnRenderer(LOCATION_COLUMN, new LocationCFMRenderer.LocationCFMTableCellRenderer(true));
			}else{
				table.setColumnRenderer(LOCATION_COLUMN, new LocationToRmepeCellRenderer());
			}
		}else{
			table.setColumnRenderer(LOCATION_COLUMN, new TextValueCellRenderer());
		}
		table.setColumnRenderer(DIRECTION_COLUMN, new TextValueCellRenderer());
		table.setColumnRenderer(TIMEPERIOD_COLUMN, new TextValueCellRenderer());
		setEntityTableData();
	}

	/**
	 * Builds a two-column grid from top to bottom: filter panel, table, the apply-to-all checkbox
	 * beside its level field, three notes, and the HSL checkbox.
	 */
	private void jbInit() {

		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		setLayout(gridBagLayout1);
		JPanel panelFilter = new JPanel();
		panelFilter.setLayout(new GridBagLayout());
		
		jScrollPane1.setViewportView(table);
		jScrollPane1.setPreferredSize(new Dimension(432, 150));
		setOKButtonLabel(GlobalResources.getLocalString("Button.Apply"));
		cb_applyToHSL.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.ApplyToHSL"));
		// The apply-level field is enabled only while apply-to-all is checked. A change that
		// produces no item event leaves the field's state as it was.
		cb_applyToAllType.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				boolean isSelected = evt.getStateChange() == ItemEvent.SELECTED;
				textFieldApplyLevel.setEnabled(isSelected);
			}
		});
		textFieldApplyLevel.setDocument(new IntegerDocumentMaxValue());
		textFieldApplyLevel.setPreferredSize(new Dimension(50, 21));
		textFieldApplyLevel.setMaximumSize(new Dimension(50, 21));
		setCancelButtonLabel(GlobalResources.getLocalString("Button.Cancel"));
		noteEmptyCell.setText(GlobalResources.getLocalString("PMViewThresholdDialogContent.Note.EmptyCell"));
		noteZeroValue.setText(GlobalResources.getLocalString("PMViewThresholdDialogContent.Note.ZeroValue"));
		noteNotes.setText(GlobalResources.getLocalString("PMViewThresholdDialogContent.Note.Notes"));
		cb_applyToAllType.setText(GlobalResources.getLocalString("PMViewThresholdDialogContent.Checkbox.ApplyToAllType"));
		this.setPreferredSize(new Dimension(600, 300));

		//FILTER
		int row = 0;
		// Only the table fills the spare vertical space (weighty 1.0). The rows below it keep
		// their preferred height.
		filterPanel.setRowCountVisible(false);
		add(filterPanel, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
		row ++;
		//END FILTER
		add(jScrollPane1, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
		row ++;
		add(cb_applyToAllType, new GridBagConstraints(0, row, 1, 1, 0, 0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,3,0, 0), 0, 0));
		add(textFieldApplyLevel, new GridBagConstraints(1, row, 1, 1, 0, 0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,3,0, 0), 0, 0));
		row ++;
		add(noteNotes, new GridBagConstraints(0, row, 2, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 3, 0, 0), 0, 0));
		row ++;
		add(noteEmptyCell, new GridBagConstraints(0, row, 2, 1, 0, 0 ,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets(3, 18, 0, 0), 0, 0));
		row++;
		add(noteZeroValue, new GridBagConstraints(0, row, 2, 1, 0, 0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(3, 18, 0, 0), 0, 0));
		row ++;
		add(cb_applyToHSL, new GridBagConstraints(0, row, 1, 1, 1.0, 0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,18,0, 0), 0, 0));

	}
	/**
	 * The HSL checkbox is made visible here only when the 6.20 support value equals 3.
	 * getFromModel later sets visibility again from the AID type.
	 */
	public void setVersionSupport(MLSupport sup){
		cb_applyToHSL.setSupport(sup.getVerSupport_6_20Support());
		cb_applyToHSL.setVisible(sup.getVerSupport_6_20Support()==3);
	}
	public Class<? extends DialogModel> getModelClass() {
		return PMViewThresholdDialogModel.class;
	}

	/**
	 * The notes are shown only when the model permits the SET-TH command for this dialog.
	 */
	public void getFromModel() {
		noteNotes.			setVisible(model.isTl1CommandPermmited(getTl1Command()));
		noteEmptyCell.		setVisible(model.isTl1CommandPermmited(getTl1Command()));
		noteZeroValue.		setVisible(model.isTl1CommandPermmited(getTl1Command()));
		
		// The HSL checkbox is visible when the AID type's string contains the DSX1 prefix string,
		// and hidden otherwise.
		if (((PMViewThresholdDialogModel)model).getAid().getAIDType().toString().contains(AIDPrefix.DSX1.toString())){
			cb_applyToHSL.setVisible(true);
		}else{
			cb_applyToHSL.setVisible(false);
		}
		
		// Apply-to-all is cleared on every load, so a level is never applied to all rows unless
		// the user checks it again.
		cb_applyToAllType.setSelected(false); 
		int firstHsl = model.getMetaLightNE().getFirstIndexOfHSL();
		int hslCount = model.getMetaLightNE().getHSLCount();
		// The loop runs from the first HSL index up to and including the HSL count. Each HSL with
		// a site overwrites the enabled and selected state, so the last one decides. For example,
		// with indices 1 to 3 and HSL 3 at STU_C, the box ends up enabled and checked.
		for (int i = firstHsl; i <= hslCount; i++){
			if(model.getMetaLightNE().getHSL(i) != null && model.getMetaLightNE().getHSL(i).getSite() != null){
				cb_applyToHSL.setEnabled(model.getMetaLightNE().getHSL(i).getSite().equals(Site.STU_C));
				cb_applyToHSL.setSelected(model.getMetaLightNE().getHSL(i).getSite().equals(Site.STU_C));
			}
		}
	}
	
	/**
	 * The HSL peer choice is sent only when the checkbox is both enabled and visible. Otherwise
	 * the peer flag is forced to false.
	 */
	public  boolean performEdit(){

		if(cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()){
			model.setHSLPeer(cb_applyToHSL.isSelected());
			model.setHSLPeerList(model.getMetaLightNE().createHSLPeerList());
		}else{
			model.setHSLPeer(false);
		}
		// Apply-to-all takes effect only when it is checked and the level text is not empty. The
		// text is then parsed as a long and passed to the model before the edit runs.
		boolean applyToallRows = cb_applyToAllType.isSelected() && !textFieldApplyLevel.getText().isEmpty();
		((PMViewThresholdDialogModel)model).setApplyToAllRows(applyToallRows);
		if (applyToallRows){
			((PMViewThresholdDialogModel)model).setThresholdLevel(Long.parseLong(textFieldApplyLevel.getText()));
		}
		model.performEdit();
		// When the HSL box is checked and visible, the calling thread sleeps for 20 seconds after
		// the edit, and any interruption is ignored.
		if ( cb_applyToHSL.isSelected() && cb_applyToHSL.isVisible()){
			try{
				Thread.sleep(20000);
			}catch(Exception e){}
		}
		// The table is updated only after model.performEdit, so the displayed levels follow the
		// applied edit. The method always returns true.
		if (applyToallRows){
			setLevelData();
		}
		return true;
	}
	
	/**
	 * Clears the static ControlDialog.showDialog flag before the Close action disposes of the
	 * dialog.
	 */
	private void destroy() {
		
		ControlDialog.showDialog = false;
	}

	/**
	 * Loads the rows inside a ProcessWindow run, which shows a progress message while
	 * getEntityTableData queries the element.
	 */
	public void setEntityTableData() {
		final ProcessWindow processWindow =
			new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			public void run() {
				try {
					table.setEntityTableData(((PMViewThresholdDialogModel)model).getEntityTableData());
				} catch (TimeoutException ex) {
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							MessageDialog.showErrorDialog(getNetworkElement().
									getTopFrame(), GlobalResources.
									getLocalString("ControlDialog.Error.Timeout"));
						}
					});
					return;
				} catch (TL1ErrorException exc) {
					MessageDialog.showErrorDialog(exc.getTL1Error().
							getErrorDescription());
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
	}
	
	/**
	 * Two actions: the dialog's OK action, labelled Apply, and a Close action that clears the show
	 * flag and disposes of the dialog.
	 */
	public Action[] getActions() {
		Action[] actions = new Action[2];
		int i = 0;
		actions[i++] = controlDialog.OK_ACTION;
		actions[i++] = new AbstractAction(GlobalResources.getLocalString("Button.Close"))
		{
			public void actionPerformed(ActionEvent evt)
			{
				destroy();
				controlDialog.dispose();
			}
		};

		return actions;
	}
	
	/**
	 * With non-empty text, every row gets the typed level as a Long, including rows whose cells
	 * are not editable. The model column index is the view column count minus 1, which is 4 with
	 * five columns and so matches THRESHOLD_COLUMN_INDEX. With empty text, the table is only
	 * repainted.
	 */
	private void setLevelData() {
		String level = textFieldApplyLevel.getText();
		if (!level.isEmpty()){
			for (int rowIndex = 0;rowIndex < table.getRowCount();rowIndex++){
				table.getModel().setValueAt(new Long(level), rowIndex, table.getColumnCount()-1);
			}
		}
		table.repaint();
	}
	
	/**
	 * Scans the view columns for the one whose model index is 4 and returns its view position, or
	 * -1 if it is absent. If the user drags the threshold column to view position 2, this returns
	 * 2.
	 */
	private int getThresholdColumnIndex() {
		for (int c = 0; c < table.getColumnCount(); c++) {
			TableColumn col = table.getColumnModel().getColumn(c);
			if (col.getModelIndex() == THRESHOLD_COLUMN_INDEX){

				return c;
			}
		}
		return -1;
	}
	
	/**
	 * Empty hook. The enabled state passed in has no effect here.
	 */
	public void changeEnabled(Boolean isEnabled){
		
	}
	/**
	 * This content never offers the enable checkbox.
	 */
	public boolean isSupportEnabledCheckBox(){
		return false;
	}
	
	public int getUpdateDelay(){
		return 1500;
	}

	/**
	 * Rows with a null value are treated as editable. The four FL types are T_FL, T_FLR, T_FL_FEND
	 * and T_FLR_FEND, and the result depends on the type, the location and the maintenance
	 * association's FlCount.
	 */
	private boolean isCellRelevant(PMThresholdData pmData){
		if (pmData!=null){
			MonTypeThreshold type = pmData.getMonitoringThresholdType();
			Location location = pmData.getLocation();
			FlCount flCount = ((PMViewThresholdDialogModel)model).getMAFlCount();
			// Under BYCCMSEQ, FL types at NEND or FEND cannot be edited. Rows at any other
			// location go on to the shared checks below.
			if (FlCount.BYCCMSEQ.equals(flCount)){
				if ((location.equals(Location.NEND) || location.equals(Location.FEND) ) && 
						(type.equals(MonTypeThreshold.T_FL) ||
								type.equals(MonTypeThreshold.T_FLR) ||
								type.equals(MonTypeThreshold.T_FL_FEND) ||
								type.equals(MonTypeThreshold.T_FLR_FEND)))
				{
					return false;
				}
			}else if (FlCount.BYSLMSLR.equals(flCount)){
				if ((location.equals(Location.NEND) || location.equals(Location.FEND) ) && 
						(type.equals(MonTypeThreshold.T_FL) ||
								type.equals(MonTypeThreshold.T_FLR) ||
								type.equals(MonTypeThreshold.T_FL_FEND) ||
								type.equals(MonTypeThreshold.T_FLR_FEND)))
				{
					return false;
				}else
					if ((!location.equals(Location.NEND) || !location.equals(Location.FEND)) && 
							(type.equals(MonTypeThreshold.T_FL)  ||
									type.equals(MonTypeThreshold.T_FLR) ||
									type.equals(MonTypeThreshold.T_FL_FEND) ||
									type.equals(MonTypeThreshold.T_FLR_FEND)))
					{
						return true;
					}
			}else{
				// For every other FlCount, FL types at locations other than NEND and FEND cannot
				// be edited.
				if (!location.equals(Location.NEND) && !location.equals(Location.FEND)  && (type.equals(MonTypeThreshold.T_FL) ||
						type.equals(MonTypeThreshold.T_FLR) ||
						type.equals(MonTypeThreshold.T_FL_FEND) ||
						type.equals(MonTypeThreshold.T_FLR_FEND)))
					return false;
			}

			// Shared checks: FD and FDV, like the FEND FL types, cannot be edited at NEND or FEND.
			// T_FL_FEND and T_FLR_FEND are then rejected at any location that reaches this point.
			if(  (location.equals(Location.NEND) || location.equals(Location.FEND) ) && (type.equals(MonTypeThreshold.T_FD) ||
					type.equals(MonTypeThreshold.T_FDV) ||
					type.equals(MonTypeThreshold.T_FL_FEND) ||
					type.equals(MonTypeThreshold.T_FLR_FEND)))
				return false;
			if( type.equals(MonTypeThreshold.T_FL_FEND) || type.equals(MonTypeThreshold.T_FLR_FEND))
				return false;
		}		
		return true;
	}

	/**
	 * Text-field editor limited to integer input. Losing focus stops editing, so a value typed
	 * before clicking elsewhere is committed.
	 */
	private static final class ThresholdCellEditor extends AbstractCellEditor implements TableCellEditor,FocusListener {
		private final JTextField editorField = new JTextField();
	    
	    public ThresholdCellEditor(){
	    	editorField.setDocument(new IntegerDocumentMaxValue());
	    	editorField.addFocusListener(this);
	    }
		/**
		 * Empty text yields null, so a cleared cell stores null. Otherwise the raw String is
		 * handed to the table model, not a number.
		 */
		public Object getCellEditorValue() {

			if (editorField.getText().equals("")){
				return null;
			}
			return editorField.getText();
		}

		
		public Component getTableCellEditorComponent(JTable jTable,
				Object value, boolean selected, int row,int column) {
			
			setCellEditorValue(value);
			return editorField;
		}
		
		/**
		 * A null cell value shows as an empty field. Any other value shows its String.valueOf
		 * form.
		 */
		private void setCellEditorValue(Object value){
			if (value == null){
				editorField.setText("");
			}else{
				editorField.setText(String.valueOf(value));
			}
		}
	    /**
	     * Accepts any event. Whether editing is allowed is decided by the table's isCellEditable
	     * override.
	     */
	    public boolean isCellEditable(EventObject evt) { 
	    	return true;
	    }
		public void focusGained(FocusEvent focusEvent) {
			
		}
		public void focusLost(FocusEvent focusEvent) {
			stopCellEditing();
		} 
	}
	
	
	/**
	 * Renders the threshold level column as an opaque-free text field with a white background.
	 */
	private class TextCellRenderer extends JTextField implements TableCellRenderer {
		public TextCellRenderer(boolean needBorder) {
			if (needBorder)
			{
				new EmptyBorder(1, 0, 1, 0);
				setOpaque(false);
				setLocation(1,1);
			}
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {;
		setBackground(Color.white);
		if (value != null){	
			if(value instanceof PMThresholdData){
				Object obj = getValue((PMThresholdData)value,column);
				// For a row object, the text is replaced only when the field is empty or holds the
				// identical String object that obj.toString() returns. Any other value type is
				// shown with its toString.
				if ( obj.toString() == getText() || getText().isEmpty()){
					setText(obj + "");
				}
			}else{
				setText(value.toString());
			}
		}else{
			setText("");
		}
		// The enabled state is copied from the renderer component of the cell to the left on the
		// same row, so the threshold cell greys out whenever that cell is rendered disabled.
		setEnabled(table.getCellRenderer(row, column-1).getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column-1).isEnabled());
		setFont(table.getFont());
		return this;
		}
	}

	private class TextValueCellRenderer extends DefaultTableCellRenderer{
		
		public TextValueCellRenderer(){
			super();
		}

		/**
		 * Shows the text of the matching field for row objects. In CFM mode it also sets the
		 * tooltip and enables or disables the label from that tooltip's text.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {;
		setBackground(Color.white);
		if (value != null){	
			if(value instanceof PMThresholdData){
				setText(getValue((PMThresholdData)value,column)+ "");
			}else{
				setText(value.toString());
			}
			if (((PMViewThresholdDialogModel)model).isCfmMEP() && value instanceof PMThresholdData ){
				String tooltip = getToolTipValue((PMThresholdData) value, column);
				if (tooltip != null && !tooltip.isEmpty()){
					setToolTipText(tooltip);
				}
				// The case-insensitive check looks for "disable", "irrelevant" or "will be". Any
				// match greys the cell out, and a tooltip without them re-enables it because the
				// renderer component is reused.
				if ( tooltip.toLowerCase().contains("disable".toLowerCase()) 
						||   tooltip.toLowerCase().contains("Irrelevant".toLowerCase())
						||   tooltip.toLowerCase().contains("Will be".toLowerCase())){
					setEnabled(false);
					
				}else{
					setEnabled(true);
				}
			}
		}else{
			setText("");
		}
		setFont(table.getFont());
		return this;
		}
	}

	/**
	 * Resolves the field to show by comparing the header, case-insensitively, with each key's
	 * localized name. An unknown header yields an empty string.
	 */
	private Object getValue(PMThresholdData data, int column){
		String columnName = table.getColumnName(column);
		if(columnName.equalsIgnoreCase(GlobalResources.getLocalString(TIMEPERIOD_COLUMN))){
			return data.getTimePeriod();
		}else if (columnName.equalsIgnoreCase(GlobalResources.getLocalString(TYPE_COLUMN))){
			return GlobalResources.getLocalString(data.getMonitoringThresholdType());
		}else if (columnName.equalsIgnoreCase(GlobalResources.getLocalString(LOCATION_COLUMN))){
			// CFM models that support RMEP_AID_128_LIMIT get the raw Location, which
			// LocationToRmepeCellRenderer casts back. Other CFM models get text from
			// LocationCFMRenderer, and non-CFM models get a localized location string.
			if (((PMViewThresholdDialogModel)model).isCfmMEP()){
				if (model.isSupported(SupportItem.RMEP_AID_128_LIMIT)){
					return data.getLocation();
				}else{
					return LocationCFMRenderer.getValueText(data.getLocation());
				}
			}else{
				return GlobalResources.getLocalString(data.getLocation());
			}
		}else if (columnName.equalsIgnoreCase(GlobalResources.getLocalString(DIRECTION_COLUMN))){
			return data.getDirection();
		}else if (columnName.equalsIgnoreCase(GlobalResources.getLocalString(THRESHOLD_LEVEL_COLUMN))){
			return data.getThresholdLevel();
		}
		return "";
	}
	
	/**
	 * Tooltips exist only for the type column. Any other column, or a type not handled below,
	 * gives an empty string.
	 */
	private String getToolTipValue(PMThresholdData pmData, int column){
		String columnName = table.getColumnName(column);
		if (columnName.equalsIgnoreCase(GlobalResources.getLocalString(TYPE_COLUMN))){
			MonTypeThreshold type = pmData.getMonitoringThresholdType();
			FlCount flCount = ((PMViewThresholdDialogModel)model).getMAFlCount();
			// Resource key prefix: the type's class name, then the type, then the FlCount's TL1
			// value, then ToolTip. The suffix is either Line.Enable or Line.Disable, or the
			// location in upper case followed by Enable or Disable.
			String typeFullName = type.getClass().getName() + "." +  type.toString() + "." + flCount.getTl1value() + ".ToolTip";
			// Under BYCCMSEQ, FL and FLR read Enable on line locations. The FEND variants read
			// Disable even on lines. Non-line locations always read Disable.
			if (FlCount.BYCCMSEQ.equals(flCount)){
				if ( type.equals(MonTypeThreshold.T_FL) ||
						type.equals(MonTypeThreshold.T_FLR) )
				{
					if(Location.isLine(pmData.getLocation())){
						return GlobalResources.getLocalString(typeFullName + "." + "Line.Enable");
					}else {
						return GlobalResources.getLocalString(typeFullName + "." + pmData.getLocation().toString().toUpperCase() + 
								"." + "Disable");
					}
				}else if(    type.equals(MonTypeThreshold.T_FL_FEND) ||
						type.equals(MonTypeThreshold.T_FLR_FEND)){
					if(Location.isLine(pmData.getLocation())){
						return GlobalResources.getLocalString(typeFullName + "." + "Line.Disable");
					}else {
						return GlobalResources.getLocalString(typeFullName + "." + pmData.getLocation().toString().toUpperCase() + 
								"." + "Disable");
					}
				}
			}else if (FlCount.BYSLMSLR.equals(flCount)){
				if ( type.equals(MonTypeThreshold.T_FL) ||
						type.equals(MonTypeThreshold.T_FLR) )
				{
					if(Location.isLine(pmData.getLocation())){
						return GlobalResources.getLocalString(typeFullName + "." + "Line.Enable");
					}else {
						return GlobalResources.getLocalString(typeFullName + "." + pmData.getLocation().toString().toUpperCase() + 
								"." + "Disable");
					}
				}else if(    type.equals(MonTypeThreshold.T_FL_FEND) ||
						type.equals(MonTypeThreshold.T_FLR_FEND)){
					if(Location.isLine(pmData.getLocation())){
						return GlobalResources.getLocalString(typeFullName + "." + "Line.Enable");
					}else {
						return GlobalResources.getLocalString(typeFullName + "." + pmData.getLocation().toString().toUpperCase() + 
								"." + "Disable");
					}
				}
			}else if (FlCount.BYLMMLMR.equals(flCount)){
				if ( type.equals(MonTypeThreshold.T_FL) ||
						type.equals(MonTypeThreshold.T_FLR) )
				{
					if(Location.isLine(pmData.getLocation())){
						return GlobalResources.getLocalString(typeFullName + "." + "Line.Enable");
					}else {
						return GlobalResources.getLocalString(typeFullName + "." + pmData.getLocation().toString().toUpperCase() + 
								"." + "Disable");
					}
				}else if(    type.equals(MonTypeThreshold.T_FL_FEND) ||
						type.equals(MonTypeThreshold.T_FLR_FEND)){
					if(Location.isLine(pmData.getLocation())){
						return GlobalResources.getLocalString(typeFullName + "." + "Line.Enable");
					}else {
						return GlobalResources.getLocalString(typeFullName + "." + pmData.getLocation().toString().toUpperCase() + 
								"." + "Disable");
					}
				}
			}else{
				if ( type.equals(MonTypeThreshold.T_FL) ||
						type.equals(MonTypeThreshold.T_FLR) )
				{
					if(Location.isLine(pmData.getLocation())){
						return GlobalResources.getLocalString(typeFullName + "." + "Line.Disable");
					}else {
						return GlobalResources.getLocalString(typeFullName + "." + pmData.getLocation().toString().toUpperCase() + 
								"." + "Enable");
					}
				}else if(    type.equals(MonTypeThreshold.T_FL_FEND) ||
						type.equals(MonTypeThreshold.T_FLR_FEND)){
					if(Location.isLine(pmData.getLocation())){
						return GlobalResources.getLocalString(typeFullName + "." + "Line.Disable");
					}else {
						return GlobalResources.getLocalString(typeFullName + "." + pmData.getLocation().toString().toUpperCase() + 
								"." + "Disable");
					}
				}
			}
			// FD and FDV read Enable on line locations and Disable elsewhere, whatever the
			// FlCount.
			if(    type.equals(MonTypeThreshold.T_FD) || type.equals(MonTypeThreshold.T_FDV)){
				if(Location.isLine(pmData.getLocation())){
					return GlobalResources.getLocalString(typeFullName + "." + "Line.Enable");
				}else {
					return GlobalResources.getLocalString(typeFullName + "." + pmData.getLocation().toString().toUpperCase() + 
							"." + "Disable");
				}
			}

		}
		return "";
	}
	public boolean isTempIsHSLPeer() {
		return tempIsHSLPeer;
	}
	public void setTempIsHSLPeer(boolean tempIsHSLPeer) {
		this.tempIsHSLPeer = tempIsHSLPeer;
	}
	
	
	/**
	 * Empty level text gives no error. A negative value, a value above 999999999, or text that
	 * does not parse as a long all give the same localized limit message and focus the level
	 * field. For example, 999999999 passes and 1000000000 fails.
	 */
	public InputErrorMessage getInputErrorMessageIfNeeded()
	{
		String level = textFieldApplyLevel.getText();
		InputErrorMessage message = null;
		if (!level.isEmpty()){
			try{
				long levelInt = Long.parseLong(level);
				if ( (levelInt <0) || (levelInt > max_th_value) ){
					message = new InputErrorMessage(); 
					message.setMessage(GlobalResources.getLocalString("PMViewThresholdDialogContent.Error.ThresholdLevelLimit"));
					message.setFocusComp(textFieldApplyLevel);
				}
			}catch(NumberFormatException e){
					message = new InputErrorMessage(); 
					message.setMessage(GlobalResources.getLocalString("PMViewThresholdDialogContent.Error.ThresholdLevelLimit"));
					message.setFocusComp(textFieldApplyLevel);
			}
		}
		return message;
	}
	
	/**
	 * Shows the location, followed by its RMEP id in parentheses when the model returns an id
	 * above zero. For example, id 7 gives "location (7)". It relies on getValue returning a
	 * Location, which holds only in the RMEP-supported CFM case where setModelObject installs this
	 * renderer.
	 */
	private class LocationToRmepeCellRenderer extends DefaultTableCellRenderer{
		
		public LocationToRmepeCellRenderer(){
			super();
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {;
		setBackground(Color.white);
		if (value != null){	
			if(value instanceof PMThresholdData){
				Location location = (Location)getValue((PMThresholdData)value,column);
				int rmepid = ((PMViewThresholdDialogModel) model).getCFMRmepId(location);
				if (rmepid > 0){
					setText(location.toString() + " (" + rmepid + ")");
				}else{
					setText(location.toString());
				}
			}else{
				setText(value.toString());
			}
		}else{
			setText("");
		}
		setFont(table.getFont());
		return this;
		}
	}

	/**
	 * Returns the same Apply label that jbInit sets.
	 */
	@Override
	public String getOKButtonLabel()
	{
		return GlobalResources.getLocalString("Button.Apply");
	}
	
	/**
	 * The only operation this content performs is the SET-TH command.
	 */
	public String[] getTl1OperationConmmands(){
		return new String[]{ getTl1Command()};
	}

	/**
	 * Static so the table's editability check and the model's permission checks share the same
	 * command string.
	 */
	public static String getTl1Command()
	{
		return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.TH);
	}

}
