/*
 * Shows performance-monitoring records as a sortable, printable and exportable table inside a
 * control dialog. setModelObject chooses one of two column layouts, depending on whether the model
 * is a CFM MEP. It installs the cell renderers, then opens a filter dialog and, if that is
 * confirmed, loads rows through setEntityTableData on a ProcessWindow. The filter dialog and the
 * isTl1Error flag are shared by setModelObject, the Filter action and destroy. The static
 * ControlDialog.showDialog is cleared whenever the dialog should not stay up. In the CFM layout,
 * the renderers derive each cell's text, tooltip and enabled look through getValue and
 * getToolTipValue.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.Location;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.PMData;
import com.talnoTec.mlenum.FlCount;
import com.talnoTec.mlenum.MonType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.LocationCFMRenderer;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.PMViewDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.Comparator;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class PMViewDialogContent extends DialogContent {

	private PMViewFilterDialog pMViewFilterDialog = null;
	/**
	 * The column keys below are resource keys. getValue and getToolTipValue find a column by
	 * comparing its header, case-insensitively, with GlobalResources.getLocalString of these keys.
	 */
	private static final String TABLE_NAME = "PMViewTable";//$NON-NLS-1$
	private static final String TYPE_COLUMN = TABLE_NAME + ".MonitoringType";//$NON-NLS-1$
	private static final String VALUE_COLUMN = TABLE_NAME + ".MonitoringValue";//$NON-NLS-1$
	private static final String VALIDITY_COLUMN = TABLE_NAME + ".PMValidity";//$NON-NLS-1$
	private static final String LOCATION_COLUMN = TABLE_NAME + ".Location";//$NON-NLS-1$
	private static final String DIRECTION_COLUMN = TABLE_NAME + ".Direction";//$NON-NLS-1$
	private static final String TIMEPERIOD_COLUMN = TABLE_NAME + ".TimePeriod";//$NON-NLS-1$
	private static final String DATE_COLUMN = TABLE_NAME + ".Date";//$NON-NLS-1$
	
	/**
	 * Each comparator casts both rows to PMData and compares the string form of one field. When
	 * either row or its field is null it returns 1, so that row is reported as greater whichever
	 * side it is on.
	 */
	private static final Comparator<Object> TYPE_COMPARATOR = new Comparator<Object>() {

		public int compare(Object obj1, Object obj2) {
			if (obj1 == null || obj2 == null || ((PMData)obj1).getMonitoringType() == null || ((PMData)obj2).getMonitoringType() == null)
				return 1;
			
			return ((PMData)obj1).getMonitoringType().toString().compareTo(((PMData)obj2).getMonitoringType().toString());
		}

		@Override
		public boolean equals(Object obj) {//Dummy implementation.
			return false;
		}
	};
	
	private static final Comparator<Object> VALUE_COMPARATOR = new Comparator<Object>() {

		// Compares numerically, not as text, so 9 sorts before 10. A null value sorts after any
		// number: 5 against null gives -1, and null against null gives 0.
		public int compare(Object obj1, Object obj2) {
			if (obj1 == null || obj2 == null)
				return 1;
			
			Integer obj1Value =  ((PMData)obj1).getMonitoringValue();
			Integer obj2Value =  ((PMData)obj2).getMonitoringValue();
			
			if (obj1Value == null && obj2Value == null)
				return 0;
			if (obj1Value != null && obj2Value == null)
				return -1;
			if (obj1Value == null && obj2Value != null)
				return 1;
			
			return obj1Value.compareTo(obj2Value);
		}

		@Override
		public boolean equals(Object obj) {//Dummy implementation.
			return false;
		}
	};
	
	private static final Comparator<Object> VALIDITY_COMPARATOR = new Comparator<Object>() {

		public int compare(Object obj1, Object obj2) {
		if (obj1 == null || obj2 == null || ((PMData)obj1).getPMValidity() == null || ((PMData)obj2).getPMValidity() == null)
				return 1;

			return ((PMData)obj1).getPMValidity().toString().compareTo(((PMData)obj2).getPMValidity().toString());
		}

		@Override
		public boolean equals(Object obj) {//Dummy implementation.
			return false;
		}
	};
	
	private static final Comparator<Object> LOCATION_COMPARATOR = new Comparator<Object>() {

		public int compare(Object obj1, Object obj2) {
			if (obj1 == null || obj2 == null || ((PMData)obj1).getLocation() == null || ((PMData)obj2).getLocation() == null)
				return 1;

			return ((PMData)obj1).getLocation().toString().compareTo(((PMData)obj2).getLocation().toString());
		}

		@Override
		public boolean equals(Object obj) {//Dummy implementation.
			return false;
		}
	};
	
	private static final Comparator<Object> DIRECTION_COMPARATOR = new Comparator<Object>() {

		public int compare(Object obj1, Object obj2) {
			if (obj1 == null || obj2 == null || ((PMData)obj1).getDirection() == null || ((PMData)obj2).getDirection() == null)
				return 1;

			return ((PMData)obj1).getDirection().toString().compareTo(((PMData)obj2).getDirection().toString());
		}

		@Override
		public boolean equals(Object obj) {//Dummy implementation.
			return false;
		}
	};
	
	private static final Comparator<Object> TIMEPERIOD_COMPARATOR = new Comparator<Object>() {

		public int compare(Object obj1, Object obj2) {
			if (obj1 == null || obj2 == null || ((PMData)obj1).getTimePeriod() == null || ((PMData)obj2).getTimePeriod() == null)
				return 1;

			return ((PMData)obj1).getTimePeriod().toString().compareTo(((PMData)obj2).getTimePeriod().toString());
		}

		@Override
		public boolean equals(Object obj) {//Dummy implementation.
			return false;
		}
	};	
	
	private static final Comparator<Object> DATE_COMPARATOR = new Comparator<Object>() {

		public int compare(Object obj1, Object obj2) {
			// Dates are compared directly rather than through toString, so the order is
			// chronological.
			if (obj1 == null || obj2 == null || ((PMData)obj1).getDate() == null || ((PMData)obj2).getDate() == null)
				return 1;

			return ((PMData)obj1).getDate().compareTo(((PMData)obj2).getDate());
		}

		@Override
		public boolean equals(Object obj) {//Dummy implementation.
			return false;
		}
	};
	
	/**
	 * Layout for non-CFM models: each descriptor pairs a column key with its initial width and its
	 * sort comparator.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
		new EntityTable.ColumnDescriptor(TYPE_COLUMN, 82, TYPE_COMPARATOR),
		new EntityTable.ColumnDescriptor(VALUE_COLUMN, 57, VALUE_COMPARATOR),
		new EntityTable.ColumnDescriptor(VALIDITY_COLUMN, 67, VALIDITY_COMPARATOR),
		new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 68, LOCATION_COMPARATOR),
		new EntityTable.ColumnDescriptor(DIRECTION_COLUMN, 72, DIRECTION_COMPARATOR),
		new EntityTable.ColumnDescriptor(TIMEPERIOD_COLUMN,93, TIMEPERIOD_COMPARATOR),
		new EntityTable.ColumnDescriptor(DATE_COLUMN, 92, DATE_COMPARATOR)
	};

	/**
	 * Layout for CFM MEP models: Location moves to second place and Type widens to 112. Type stays
	 * at index 0, which ValueColumnCellRenderer relies on when it looks up column 0.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsCfm = new EntityTable.ColumnDescriptor[] {
		new EntityTable.ColumnDescriptor(TYPE_COLUMN, 112, TYPE_COMPARATOR),
		new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 68, LOCATION_COMPARATOR),
		new EntityTable.ColumnDescriptor(VALUE_COLUMN, 57, VALUE_COMPARATOR),
		new EntityTable.ColumnDescriptor(VALIDITY_COLUMN, 67, VALIDITY_COMPARATOR),
		new EntityTable.ColumnDescriptor(DIRECTION_COLUMN, 72, DIRECTION_COMPARATOR),
		new EntityTable.ColumnDescriptor(TIMEPERIOD_COLUMN, 97, TIMEPERIOD_COMPARATOR),
		new EntityTable.ColumnDescriptor(DATE_COLUMN, 99, DATE_COMPARATOR)
	};	
	
	private final EntityTable table = new EntityTable();

	//variable to check if is there an error from TL1
	private boolean isTl1Error = false;

	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

	/**
	 * Row selection is turned off before layout. Exceptions from jbInit are only printed, so the
	 * dialog is still built, and it is made resizable afterwards.
	 */
	public PMViewDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		
		table.setRowSelectionAllowed(false);

		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}

		this.getControlDialog().setResizable(true);
	}
	
	/**
	 * The scroll pane sits alone in one GridBag cell with weights 1.0 and BOTH fill, so it takes
	 * all extra space when the dialog is resized. The cancel button is relabelled with the Close
	 * text.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		jScrollPane1.setViewportView(table);
		jScrollPane1.setPreferredSize(new Dimension(550, 250));
		setCancelButtonLabel(GlobalResources.getLocalString("PMViewDialogContent.Close"));//$NON-NLS-1$
		this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
	}

	/**
	 * The previous filter dialog's model is cleared before a new one is built for the new model.
	 * Renderers and columns are then configured for CFM or non-CFM. Finally the filter result
	 * decides whether data is loaded or the dialog is suppressed.
	 */
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);

		if (pMViewFilterDialog != null) {
			pMViewFilterDialog.clearModel();
		}

		if (model != null) {
			pMViewFilterDialog = new PMViewFilterDialog((PMViewDialogModel)model);
		}
		
		if(((PMViewDialogModel)model).isCfmMEP()) {
			// Without RMEP_AID_128_LIMIT support, locations go through LocationCFMRenderer. With
			// it, LocationToRmepeCellRenderer appends the remote MEP id. getValue makes the same
			// choice, so the value a renderer receives matches what it expects.
			if (!model.isSupported(SupportItem.RMEP_AID_128_LIMIT))
				table.setColumnRenderer(LOCATION_COLUMN, new LocationCFMRenderer.LocationCFMTableCellRenderer(true));
			else
				table.setColumnRenderer(LOCATION_COLUMN, new LocationToRmepeCellRenderer());
			
			table.setColumnRenderer(TYPE_COLUMN, new TextValueCellRenderer());
			table.setColumns(columnsCfm);
			table.setColumnRenderer(VALUE_COLUMN, new ValueColumnCellRenderer());
			
		}else
		{
			table.setColumns(columns);
			// In the non-CFM layout the type cell shows the localized monitoring type, or an empty
			// string for a null row.
			table.setColumnRenderer(TYPE_COLUMN, new DefaultTableCellRenderer(){

				@Override
				public void setValue(Object value) {
					setText(value != null ? GlobalResources.getLocalString(((PMData)value).getMonitoringType()) : "");//$NON-NLS-1$			
				}});
		}

		table.setDefaultSortingColumn(TYPE_COLUMN);
		table.setColumnRenderer(DATE_COLUMN, new DefaultTableCellRenderer(){

			@Override
			public void setValue(Object value) {
				setText(value != null ? GlobalResources.fullFormatDate((Date)value) : "");//$NON-NLS-1$
			}
			
		});

		// If the filter dialog was not confirmed with OK, everything is torn down and no data is
		// fetched.
		if (!pMViewFilterDialog.isOkButtonPressed()) {
			destroy();
			return;
		}

		// After a confirmed filter, the table is loaded. An empty result (no table data or zero
		// entities) without a TL1 error shows a notification and destroys the dialog. A TL1 error
		// or a failed edit only clears showDialog.
		if (pMViewFilterDialog.performEdit()) {
			setEntityTableData();
			if (!isTl1Error) {
				if (table == null
						|| table.getEntityTableData() == null
						|| table.getEntityTableData().getEntityCount() == 0) {
					MessageDialog.showNotificationDialog(GlobalResources.getLocalString("PMViewDialogContent.NoFoundDataForThisFilter"));
					ControlDialog.showDialog = false;
					destroy();
				}
			} else {
				ControlDialog.showDialog = false;
			}
		} else {
			ControlDialog.showDialog = false;
		}
	}

	public void getFromModel(){}

	public Class<? extends DialogModel> getModelClass() {
		return PMViewDialogModel.class;
	}

	/**
	 * Delegates straight to the model's performEdit; this content adds no edit logic of its own.
	 */
	public boolean performEdit() {
		return (model.performEdit());
	}
	
	/**
	 * Builds four actions in a fixed order: Filter, Print, Save and Close.
	 */
	public Action[] getActions() {
		Action a[] = new Action[4];
		a[0] = new AbstractAction(GlobalResources.getLocalString("PMViewDialogContent.Filter")) {//$NON-NLS-1$
					public void actionPerformed(ActionEvent evt) {
						// After destroy the filter dialog is null, so a new one is built from the
						// current model. Otherwise the existing dialog, with its previous filter
						// values, is shown again.
						if (pMViewFilterDialog == null) {
							pMViewFilterDialog = new PMViewFilterDialog((PMViewDialogModel) getModelObject());
						} else {
							pMViewFilterDialog.setVisible(true);
						}

						// Same load-and-check flow as in setModelObject, but it does not touch
						// ControlDialog.showDialog on the error or cancel paths.
						if (pMViewFilterDialog.performEdit()) {
							setEntityTableData();
							if (!isTl1Error) {
								if (table.getEntityTableData().getEntityCount() == 0) {
									MessageDialog.showNotificationDialog(GlobalResources.getLocalString("PMViewDialogContent.NoFoundDataForThisFilter"));
									destroy();
								}
							}
						}
					}
				};

		a[1] = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.Print")) {//$NON-NLS-1$

					public void actionPerformed(ActionEvent evt) {
						// The EntityTable itself is the Printable. Printing starts only if the
						// user confirms the system print dialog.
						PrinterJob prj = PrinterJob.getPrinterJob();
						prj.setPrintable(table);
						if (prj.printDialog()) {
							try {
								prj.print();
							} catch (Exception ex) {
							}

						}
					}
				};

				a[2] = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.Save")) {//$NON-NLS-1$

					public void actionPerformed(ActionEvent evt) {
						File file = null;
						BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialog"));//$NON-NLS-1$

						browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
						browseDialog.setCsvAndHtmlFilter();
						int returnVal = browseDialog.showSaveDialog(PMViewDialogContent.this);

						// The output format follows the selected file filter's description, not
						// the typed name. A missing extension is appended in the same folder, so
						// "report" becomes "report.html" or "report.csv". If the description
						// mentions neither extension, nothing is written.
						if (returnVal == JFileChooser.APPROVE_OPTION) {
							file = browseDialog.getSelectedFile();
							String fileName = file.getName();

							if (browseDialog.getFileFilter().getDescription().contains(".html")) {
								if (!fileName.endsWith(".html")) {
									file = new File(file.getParentFile(),
											fileName + ".html");
								}
								browseDialog.writeToHTML(file, table, getTitle());
							} else if (browseDialog.getFileFilter().getDescription().contains(".csv")) {
								if (!fileName.endsWith(".csv")) {
									file = new File(file.getParentFile(),
											fileName + ".csv");
								}

								browseDialog.writeToCSV(file, table);
							}
						}
					}
				};

				// destroy releases the filter dialog and clears showDialog before the owning
				// dialog is disposed.
				a[3] = new AbstractAction(GlobalResources.getLocalString("PMViewDialogContent.Close")) {//$NON-NLS-1$
					public void actionPerformed(ActionEvent evt) {
						destroy();
						controlDialog.dispose();
					}
				};
				
				
				return a;
	}
	
	/**
	 * Clears and disposes the filter dialog and nulls the field, so the Filter action will build a
	 * fresh one. It also clears the static ControlDialog.showDialog.
	 */
	public void destroy() {
		
		if (pMViewFilterDialog != null) {
			pMViewFilterDialog.clearModel();
			pMViewFilterDialog.dispose();
			pMViewFilterDialog = null;
		}
		
		ControlDialog.showDialog = false;
	}
	
	/**
	 * Data is fetched inside a ProcessWindow tied to the model's network element, showing the
	 * Preparing message while the model queries the device.
	 */
	public void setEntityTableData() {
		final ProcessWindow processWindow = new ProcessWindow(
				model.getMetaLightNE().getPair().getNetworkElement());

		processWindow.start(new Runnable() {
			public void run() {
				try {
					table.setEntityTableData(((PMViewDialogModel) model).getEntityTableData());
				} catch(TimeoutException ex) {
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() 
						{
							MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
								GlobalResources.getLocalString("ControlDialog.Error.Timeout"));//$NON-NLS-1$
						}
					});
					return;
				} catch (TL1ErrorException exc) {
					MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
					isTl1Error = true;
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);//$NON-NLS-1$		
	}
	
	private boolean isCellRelevant(PMData pmData)
	{
		if(pmData != null)
		{
			MonType type = pmData.getMonitoringType();
			Location location = pmData.getLocation();
		
			if(FlCount.BYCCMSEQ.equals(((PMViewDialogModel) model).getMAFlCount()))
			{
				if((location.equals(Location.NEND) ||  location.equals(Location.FEND)) && (type.equals(MonType.FL) ||  type.equals(MonType.FLR) ) )
						return false;
			} else if(FlCount.BYSLMSLR.equals(((PMViewDialogModel) model).getMAFlCount()))
				{
					if((location.equals(Location.NEND) || location.equals(Location.FEND)) && (type.equals(MonType.FL) || type.equals(MonType.FLR) || type.equals(MonType.FLFEND) || type.equals(MonType.FLRFEND)))
						return false;
					
					if(!(location.equals(Location.NEND) || location.equals(Location.FEND)) && (type.equals(MonType.FL) || type.equals(MonType.FLR) || type.equals(MonType.FLFEND) || type.equals(MonType.FLRFEND)))
						return true;
				}
			else if(!location.equals(Location.NEND) && !location.equals(Location.FEND) && (type.equals(MonType.FL) || type.equals(MonType.FLR)))
			{
				return false;
			}			

			if((location.equals(Location.NEND) || location.equals(Location.FEND)) && (type.equals(MonType.FD) || type.equals(MonType.FDV)))
				return false;
			
			if((type.equals(MonType.FLFEND) || type.equals(MonType.FLRFEND)))
				return false;
		}
			return true;
	}

	/**
	 * Renders the type column in the CFM layout. The text comes from getValue, and the tooltip
	 * from getToolTipValue. The component is shown disabled when the tooltip text, ignoring case,
	 * contains "disable", "irrelevant" or "will be".
	 */
	private class TextValueCellRenderer extends DefaultTableCellRenderer {

		public TextValueCellRenderer() {
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			setBackground(Color.white);
			if (value != null)
			{
				if(value instanceof PMData)
				{
					setText(getValue((PMData)value,column)+""); //$NON-NLS-1$ 	

				}else{
					setText(value.toString());
				}
				
				if(((PMViewDialogModel)model).isCfmMEP() && value instanceof PMData)
				{
					String tooltip = getToolTipValue((PMData)value,column);
					if(tooltip != null && !tooltip.isEmpty())
						setToolTipText(tooltip);
					
					// The enabled state stays on this shared renderer instance after the call.
					// ValueColumnCellRenderer reads it back through table.getCellRenderer(row, 0).
					if (tooltip.toLowerCase().contains("disable".toLowerCase()) || tooltip.toLowerCase().contains("Irrelevant".toLowerCase()) || tooltip.toLowerCase().contains("Will be".toLowerCase())) {
						this.setEnabled(false);
					}else{
						this.setEnabled(true);					
					}
				}
			}
			else
			   setText(""); //$NON-NLS-1$

			setFont(table.getFont());
			return this;
		}
	}	
	
	/**
	 * Renders CFM locations when remote MEP ids are supported. getValue returns a Location here,
	 * and the model maps it to an id. With id 7 the cell reads the location name followed by "
	 * (7)"; with an id of 0 or less it shows the name alone.
	 */
	private class LocationToRmepeCellRenderer extends DefaultTableCellRenderer {

		public LocationToRmepeCellRenderer() {
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			setBackground(Color.white);
			if (value != null)
			{
				if(value instanceof PMData)
				{
					Location location = (Location) getValue((PMData)value, column);
					int rmepid = ((PMViewDialogModel)model).getCFMRmepId(location);
					if ( rmepid > 0)
					{
						setText(location.toString()+ " (" + rmepid + ")");
					}
					else{
						setText(location.toString());
					}
		
				}else{
					setText(value.toString());
				}
			}
			else
			   setText(""); //$NON-NLS-1$

			setFont(table.getFont());
			return this;
		}
	}	
	
	/**
	 * Renders the value column in the CFM layout. A zero is shown as "0" only if the column-0
	 * renderer is currently enabled; otherwise the localized Not Available text is shown. Any
	 * non-zero value is shown as its number.
	 */
	private class ValueColumnCellRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			setBackground(Color.white);
			
			if (value != null)
			{
				if(Integer.class.cast(value).intValue() == 0)
				{
					if(((DefaultTableCellRenderer)table.getCellRenderer(row, (0))).isEnabled())
						setText(String.valueOf(value));
					else
						setText(GlobalResources.getLocalString("GeneralState.NotAvailable"));
				}
				else
					setText(String.valueOf(value));
			}
			else
			   setText(""); //$NON-NLS-1$

			setFont(table.getFont());
			return this;
		}
	}
	
	/**
	 * Finds the field for a column by matching the header against each localized key in turn. Time
	 * period, type, location, direction and value are handled. Any other column, such as validity
	 * or date, yields an empty string.
	 */
	private Object getValue(PMData data, int column)
	{
		String columnName = table.getColumnName(column);
		
		if(columnName.equalsIgnoreCase(GlobalResources.getLocalString(TIMEPERIOD_COLUMN)))
			return data.getTimePeriod();
		if(columnName.equalsIgnoreCase(GlobalResources.getLocalString(TYPE_COLUMN)))
			return GlobalResources.getLocalString(data.getMonitoringType());
		if(columnName.equalsIgnoreCase(GlobalResources.getLocalString(LOCATION_COLUMN)))
		{
			// For CFM with RMEP support the raw Location is returned, because
			// LocationToRmepeCellRenderer casts it. Otherwise the location is converted to display
			// text here.
			if(((PMViewDialogModel)model).isCfmMEP())
			{
				if(model.isSupported(SupportItem.RMEP_AID_128_LIMIT))
					return data.getLocation();
				else
					return LocationCFMRenderer.getValueText(data.getLocation());
			}
			else
				return GlobalResources.getLocalString(data.getLocation());
		}
		if(columnName.equalsIgnoreCase(GlobalResources.getLocalString(DIRECTION_COLUMN)))
			return data.getDirection();
		if(columnName.equalsIgnoreCase(GlobalResources.getLocalString(VALUE_COLUMN)))
			return data.getMonitoringValue();
		return "";//$NON-NLS-1$
	}
	
	/**
	 * Produces a tooltip only for the type column. The resource key is the MonType class name, the
	 * constant and ".ToolTip", followed by a suffix. The suffix depends on the model's FL count
	 * mode, the monitoring type and whether Location.isLine holds. For example, FL on a line
	 * location in BYCCMSEQ mode gives "<class>.FL.ToolTip.Line.Enable". Cases with no match return
	 * an empty string, which leaves the type cell enabled.
	 */
	private String getToolTipValue(PMData pmData, int column)
	{
		String columnName = table.getColumnName(column);
		
		if(columnName.equalsIgnoreCase(GlobalResources.getLocalString(TYPE_COLUMN)))
			{
				MonType type = pmData.getMonitoringType();
				String typeFullName = type.getClass().getName()+"."+type.toString()+".ToolTip";
				
				if(FlCount.BYCCMSEQ.equals(((PMViewDialogModel) model).getMAFlCount()))
				{
					if(type.equals(MonType.FL) ||  type.equals(MonType.FLR))
					{
						if(Location.isLine(pmData.getLocation()))
							return GlobalResources.getLocalString(typeFullName+".Line.Enable"); 
						else
							return GlobalResources.getLocalString(typeFullName+".NotLine.Disable"); 
					}
				}
				else
				{
					// In the BYSLMSLR and BYLMMLMR modes, all four FL variants share one rule:
					// ".SSM.Line.Enable" on a line location and ".NotLine.Disable" elsewhere.
					if(FlCount.BYSLMSLR.equals(((PMViewDialogModel) model).getMAFlCount()) || FlCount.BYLMMLMR.equals(((PMViewDialogModel) model).getMAFlCount()))
					{
							if((type.equals(MonType.FL) ||  type.equals(MonType.FLR) || type.equals(MonType.FLFEND) || type.equals(MonType.FLRFEND)))
							{
								if(Location.isLine(pmData.getLocation()))
									return GlobalResources.getLocalString(typeFullName+".SSM.Line.Enable");
								else
									return GlobalResources.getLocalString(typeFullName+".NotLine.Disable");
							}
					}
					else
					{
					// In the remaining modes, FLFEND and FLRFEND are enabled on line locations. FL
					// and FLR are the reverse: disabled on a line and enabled per location, using
					// the upper-cased location name as part of the key.
					if((type.equals(MonType.FLFEND) ||  type.equals(MonType.FLRFEND)))
						if(Location.isLine(pmData.getLocation()))
							return GlobalResources.getLocalString(typeFullName+".Line.Enable"); 
						else
							return GlobalResources.getLocalString(typeFullName+".NotLine.Disable");
					else
					if(type.equals(MonType.FL) ||  type.equals(MonType.FLR))
						if(Location.isLine(pmData.getLocation()))
							return GlobalResources.getLocalString(typeFullName+".Line.Disable"); 
						else
						return GlobalResources.getLocalString(typeFullName+"."+pmData.getLocation().toString().toUpperCase()+".Enable"); 
					}
				}						
				// FD and FDV are reached only when no earlier branch returned. They are enabled on
				// line locations and disabled elsewhere.
				if((type.equals(MonType.FD) ||  type.equals(MonType.FDV)))
					if(Location.isLine(pmData.getLocation()))
						return GlobalResources.getLocalString(typeFullName+".Line.Enable"); 
					else
						return GlobalResources.getLocalString(typeFullName+".NotLine.Disable");
			}
		
		return "";
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command()};
	}

	public static String getTl1Command() {
		return null;
	}
}
