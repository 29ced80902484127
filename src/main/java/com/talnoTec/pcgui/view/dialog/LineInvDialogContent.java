/*
 * Shows a read-only inventory table of line equipment inside a control dialog. The constructor
 * lays out a scroll pane around an EntityTable and installs cell renderers for the location,
 * termination point and Erates columns. setModelObject then picks the column set from the TL1
 * versions the network element reports and from the DMT state, and calls setEntityTableData last,
 * which fills the table from LineInvDialogModel under a ProcessWindow. The location renderer reads
 * the inherited model field for SRULine rows, so a model must be set before those rows are drawn.
 * A load timeout stops the progress window and shows an error dialog on the event thread.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.LineInvDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This is the actual content (the inventory table) displayed in the "Line View Inventory" dialog
 */
public class LineInvDialogContent extends DialogContent {
	private static final String TABLE_NAME = "LineInvTable";
	private static final String HTML_TYPE = ".html";
	private static final String TERMINATION_POINT_COLUMN = TABLE_NAME + ".TerPoint";
	private static final String LOCATION_COLUMN = TABLE_NAME + ".Location";
	private static final String SN_COLUMN = TABLE_NAME + ".SerialNumber";
	private static final String PN_COLUMN = TABLE_NAME + ".PartNumber";
	private static final String CLEI_COLUMN = TABLE_NAME + ".CleiCode";
	private static final String MODEL_COLUMN = TABLE_NAME + ".Model";
	private static final String HW_VERSION_COLUMN = TABLE_NAME + ".HwVersion";
	private static final String SW_VERSION_COLUMN = TABLE_NAME + ".SwVersion";
	private static final String DATA_COLUMN = TABLE_NAME + ".DataValidity";
	private static final String ERATES_COLUMN = TABLE_NAME + ".Erates";
	private static final String DSS_COLUMN = TABLE_NAME + ".Dss";
	private static final String DRB_COLUMN  = TABLE_NAME + ".Drb";
	private static final String CPEDRB_COLUMN = TABLE_NAME + ".CPEDrb";
	private static final String _3RD_PARTY_COLUMN = TABLE_NAME + ".3rdPartySupport";
	private static final String PART_NUMBER_COLUMN = TABLE_NAME + ".PartNumber";
	private static final String DMT_XTUVENDORID_COLUMN = TABLE_NAME + ".DmtInvXtuVendId";
	private static final String DMT_SYSVENDORID_COLUMN = TABLE_NAME + ".DmtInvSysVendId";
	private static final String DMT_SELFTESTOK_COLUMN  = TABLE_NAME + ".DmtSelfTestOk";
	private static final int PART_NUMBER_INDEX = 4;

	/**
	 * Column set used when the element does not report TL1 6.1 or later support; each key is
	 * paired with a numeric size, see setModelObject.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
		new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN, 95),
		new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 63),
		new EntityTable.ColumnDescriptor(SN_COLUMN, 75),
		new EntityTable.ColumnDescriptor(CLEI_COLUMN, 67),
		new EntityTable.ColumnDescriptor(PN_COLUMN, 75),
		new EntityTable.ColumnDescriptor(MODEL_COLUMN, 68),
		new EntityTable.ColumnDescriptor(HW_VERSION_COLUMN, 59),
		new EntityTable.ColumnDescriptor(SW_VERSION_COLUMN, 55),
		new EntityTable.ColumnDescriptor(DATA_COLUMN, 65)
	};
	/**
	 * Column set for TL1 6.1 and up: the base columns plus Erates, with some sizes shifted by a
	 * unit or a few to make room.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsWithErates = {
		new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN, 95),
		new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 62),
		new EntityTable.ColumnDescriptor(SN_COLUMN, 75),
		new EntityTable.ColumnDescriptor(CLEI_COLUMN, 67),
		new EntityTable.ColumnDescriptor(PN_COLUMN, 75),
		new EntityTable.ColumnDescriptor(MODEL_COLUMN, 68),
		new EntityTable.ColumnDescriptor(HW_VERSION_COLUMN, 58),
		new EntityTable.ColumnDescriptor(SW_VERSION_COLUMN, 56),
		new EntityTable.ColumnDescriptor(DATA_COLUMN, 59),
		new EntityTable.ColumnDescriptor(ERATES_COLUMN, 81)
	};
	
	private EntityTable table = new EntityTable();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	
	/** Creates a new instance of LineInvDialogContent */
	public LineInvDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// The table only displays data, so rows cannot be selected.
		table.setRowSelectionAllowed(false);
		try {
			// Layout errors are printed and swallowed, so the dialog still opens even if jbInit
			// fails.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Add a renderer to get the locations (MLE, LT-LRH numbers...)
		table.setColumnRenderer(LOCATION_COLUMN, new DefaultTableCellRenderer() {
			// A cell value may be null, a bare TerminationPoint or an SRULine; null shows an empty
			// cell.
			public void setValue(Object value) {
				if ( value == null )
					setText("");
				else if ( value instanceof TerminationPoint ) {
					TerminationPoint location = (TerminationPoint)value;
					// A null isCO selects the generic near-end, far-end and hop labels without CO
					// or CPE wording.
					setLocationRenderer(location, null); 
				}
				else if ( value instanceof SRULine ) {
					SRULine sruLine = (SRULine)value;
					TerminationPoint location = sruLine.getLocation();
					// Defaults to CO; on a 700 model the product-wide CO flag decides, otherwise
					// the line's HSL side does.
					Boolean isCO = true;
					if ( model.getMetaLightNE().getIProductSupport().isModel700() )
						isCO = model.getMetaLightNE().getIProductSupport().isModel700CO();
					else 
						isCO = sruLine.getMlp().getHSL().isCo();
						
					setLocationRenderer(location, isCO);
				}
			}
			
			private void setLocationRenderer(TerminationPoint location, Object isCO) {
				if ( location != null ) {
					// For NEND the CO flag maps straight to the CO or CPE format; for FEND the
					// mapping is inverted, so a CO line's far end reads as CPE.
					if ( location.equals(TerminationPoint.NEND) ) {
						if ( isCO != null ) {
							if ( ((Boolean)isCO).booleanValue() ) {
								setText(MessageFormat.format(GlobalResources.getLocalString("LineInvDialogContent.LocationFormat.CO"), location.toString()));	
							}
							else {
								setText(MessageFormat.format(GlobalResources.getLocalString("LineInvDialogContent.LocationFormat.CPE"), location.toString()));
							}
						}
						else setText(GlobalResources.getLocalString("LineInvDialogContent.LocationNend"));
					}
					else if ( location.equals(TerminationPoint.FEND) ) {
						if ( isCO != null ) {
							if ( !((Boolean)isCO).booleanValue() )
								setText(MessageFormat.format(GlobalResources.getLocalString("LineInvDialogContent.LocationFormat.CO"), location.toString()));
							else
								setText(MessageFormat.format(GlobalResources.getLocalString("LineInvDialogContent.LocationFormat.CPE"), location.toString()));
						}
						else setText(GlobalResources.getLocalString("LineInvDialogContent.LocationFend"));
					}
					else {
						// The number is parsed from the sixth character of the termination point
						// text onward, so that text must be a five-character prefix followed by a
						// decimal index, or parseInt throws NumberFormatException.
						int index = Integer.parseInt(location.toString().substring(5, location.toString().length()));
						// Integer division pairs termination points into hops: index 1 or 2 gives
						// hop 1, 3 or 4 gives hop 2, since (3 + 1) / 2 = 2.
						Integer hopNum = new Integer((index + 1)/ 2);
						// SRULine rows, which always pass a CO flag, show both the termination
						// point and the hop; bare termination points show only the hop.
						if ( isCO != null )
							setText(MessageFormat.format(GlobalResources.getLocalString("LineInvDialogContent.LocationLine.LineHop"), location.toString(), hopNum));
						else setText(MessageFormat.format(GlobalResources.getLocalString("LineInvDialogContent.LocationLine.Hop"), hopNum));	
					}
				}
				else setText("");	
			}
		});
		
		table.setColumnRenderer(TERMINATION_POINT_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				if ( value == null )
					setText("");
				else if ( value instanceof TerminationPoint )
					setTerPointRenderer((TerminationPoint)value, null, false); 
				else if ( value instanceof SRULine ) {
					SRULine line = (SRULine)value;
					TerminationPoint terPoint = line.getTerPoint();
					// Prefers the inventory port ID and falls back to the regular port ID when it
					// is null.
					String portId = line.getInvPortId();
					if ( portId == null )
						portId = line.getPortId();
					
					// The true flag marks SRULine rows; bare TerminationPoint values pass false
					// and get the older labels that embed the termination point name.
					setTerPointRenderer(terPoint, portId, true);
				}
			}
			
			private void setTerPointRenderer(TerminationPoint terPoint, String portId, boolean ver7_3Up) {
				if ( terPoint != null ) {
					if ( terPoint.equals(TerminationPoint.NEND) ) {
						setText(MessageFormat.format(GlobalResources.getLocalString("LineInvDialogContent.PortIDForCo.Nend"), terPoint.toString()));
					} 
					else if ( terPoint.equals(TerminationPoint.FEND) ) {
						// The far end shows the raw port ID whenever one is present, otherwise a
						// formatted default.
						if ( portId != null && !portId.isEmpty() )
							setText(portId);
						else setText(MessageFormat.format(GlobalResources.getLocalString("LineInvDialogContent.PortIDForCPEMLP.Fend"), terPoint.toString()));
					}
					else {
						int terPointIndex = Integer.parseInt(terPoint.toString().substring(5, terPoint.toString().length()));
						String portIdIndex = "";
						// Keeps the text before the first hyphen, so "3-2" gives "3"; a port ID
						// without a hyphen makes indexOf return -1 and substring throw
						// StringIndexOutOfBoundsException.
						if ( portId != null )
							portIdIndex = portId.substring(0, portId.indexOf("-"));
						
						String terStr = "";
						// Odd indices get NET labels and even ones CUST labels, so index 3 is NET
						// and index 4 is CUST.
						if ( terPointIndex % 2 != 0 ) {
							if ( ver7_3Up )
								terStr = GlobalResources.getLocalString("LineInvDialogContent.PortIDForCOMLP.NET.7_3");
							else
								terStr = GlobalResources.getLocalString("LineInvDialogContent.PortIDForCOMLP.NET");
						}
						else {
							if ( ver7_3Up )
								terStr = GlobalResources.getLocalString("LineInvDialogContent.PortIDForCOMLP.CUST.7_3");
							else
								terStr = GlobalResources.getLocalString("LineInvDialogContent.PortIDForCOMLP.CUST");
						}
						
						// The 7_3 labels are formatted with the port prefix; the older labels get
						// the termination point name.
						if ( ver7_3Up )
							setText(MessageFormat.format(terStr, portIdIndex));
						else 
							setText(MessageFormat.format(terStr, terPoint.toString()));
					}
				}
				else setText("");
			}
		});	
		
		// The ERates column is removed when DMT is on
		table.setColumnRenderer(ERATES_COLUMN, new DefaultTableCellRenderer(){
			public void setValue(Object value) 
			{
				if ( value == null )
					setText("");
				else {
					// Every non-null value in this column must be an Erates, otherwise the cast
					// throws ClassCastException.
					Erates erates = (Erates)value;
					setText(GlobalResources.getLocalString(erates));
				}
			}
		});
	}
	
	private void jbInit() throws Exception{
		setLayout(gridBagLayout1);
		jScrollPane1.setViewportView(table);
		jScrollPane1.setAutoscrolls(false);
		setPreferredSize(new Dimension(760, 250));
		getControlDialog().setResizable(true);
		// The single grid cell has weight 1.0 both ways and BOTH fill, so the table grows with the
		// resizable dialog.
		add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	public void setModelObject(DialogModel model) {
		// The superclass call comes first so the model field is set before the renderers and
		// setEntityTableData use it; a null model returns early and leaves the columns and data
		// unchanged.
		super.setModelObject(model);
		if (model == null) return;
		// TL1 6.1 and up adds Erates; 7.0 and up also appends DSS and CPE DRB and widens the
		// preferred size to 780.
		if ( model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp() ) {
			table.setColumns(columnsWithErates);
			if ( model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp() ) {
				setPreferredSize(new Dimension(780, 250));
				table.addColumns(new EntityTable.ColumnDescriptor[] {
					new EntityTable.ColumnDescriptor(DSS_COLUMN, 53),
					new EntityTable.ColumnDescriptor(CPEDRB_COLUMN, 78)
				});
				table.setColumnRenderer(LineInvDialogContent.CPEDRB_COLUMN, new DefaultTableCellRenderer() {
					public void setValue(Object value) 
					{
						if ( value == null ) {
							setText("");
							setToolTipText("");
						}
						else {
							setText(value.toString());
							// The tooltip repeats the cell text so a truncated DRB value can still
							// be read on hover.
							setToolTipText(value.toString());
						}
					}
				});
				table.setColumnRenderer(DSS_COLUMN, new SupportedRenderer());
			}		
		}
		else table.setColumns(columns);
		
		// The cast relies on the model being the LineInvDialogModel that getModelClass declares;
		// with DMT on, the Erates, DSS and DRB columns are removed and a system vendor ID column
		// is appended.
		if ( ((LineInvDialogModel)model).isDMTOn() ) {
			table.removeColumns(new String[] { ERATES_COLUMN, DSS_COLUMN, DRB_COLUMN });
			table.addColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(DMT_SYSVENDORID_COLUMN, 125) });
			setPreferredSize(new Dimension(730, 250));
			jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		// Every layout gets an always-shown horizontal scroll bar and fixed column widths, so wide
		// column sets scroll instead of squeezing.
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Rows load only after the column set is final.
		setEntityTableData();
	}
	
	/**
	 * Should not be called, data is set in setEntityTableData
	 */
	public void getFromModel() {
	}
    
	public Class<? extends DialogModel> getModelClass() {
		return LineInvDialogModel.class;
	}

	public boolean performEdit() {
		return model.performEdit();
	}

	/**
	 * A single Close action that disposes the dialog without running an edit.
	 */
	public Action[] getActions() {
		Action[] actions = new Action[1];
		actions[0] = new AbstractAction(GlobalResources.getLocalString("LineViewDialogContent.Button.Close")) {
			public void actionPerformed(ActionEvent evt) {
				controlDialog.dispose();
			}
		};
		return actions;
	}

	public void destroy() {
		// Drops the table reference, so this content must not be loaded or drawn after destroy.
		table = null;
	}
	
	/**
	 * The fetch runs through a ProcessWindow tied to the pair's network element, with a
	 * "preparing" message and this panel as the last argument; only TimeoutException is caught
	 * here.
	 */
	public void setEntityTableData() {
		// activate the progress window
		ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			public void run() {
				try {
					table.setEntityTableData(((LineInvDialogModel)model).getEntityTableData());
				}
				catch ( TimeoutException ex ) {
					// The window is stopped before the error is shown, and invokeLater opens the
					// dialog on the event dispatch thread.
					processWindow.stop();
					SwingUtilities.invokeLater( new Runnable() {
						public void run() {
							MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
						}
					});
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
	}
	
	/**
	 * Renders BoolYN values as localized Supported or Not Supported; any other non-null value is
	 * passed to getLocalString as it is.
	 */
	private static final class SupportedRenderer extends DefaultTableCellRenderer {
		protected void setValue(Object value) {
			if ( value == null ) { setText(""); }
			else if ( value instanceof BoolYN ) {
				setText(((BoolYN)value).booleanValue() ? GlobalResources.getLocalString("GeneralState.Supported")
                                                       : GlobalResources.getLocalString("GeneralState.NotSupported")
				);
			}
			else setText(GlobalResources.getLocalString(value));
		}
	}
}
