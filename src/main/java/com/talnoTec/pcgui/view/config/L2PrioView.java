/*
 * Shows the layer 2 priority entries of a network element in a sortable table, with one set of
 * priority-level columns chosen per model. The constructor builds the layout through jbInit and
 * registers a renderer for every possible column key. setModelObject then picks the column set
 * from the element's capabilities, puts a queue-id column first, loads the model's table data and
 * sizes the scroll pane to fit every row. refreshFromModel reloads the table and selects the first
 * row if nothing is selected. initButtonsActions ties the Init and Conf buttons to the table and
 * to their dialogs.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.L2Prio;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTable.ColumnDescriptor;
import com.talnoTec.pcgui.comp.PriorityListRenderer;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.L2PrioModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.L2PrioConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.L2PrioInitDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class implements the layer 2 port priority configuration view
 */
public class L2PrioView extends ConfigView {

 	/**
 	 * Each column key below is this prefix plus a suffix; for example EQPT_COLUMN is
 	 * "L2PrioTable.Eqpt". The same keys name columns in setColumns, setColumnRenderer and
 	 * setDefaultSortingColumn.
 	 */
 	static final private String TABLE_NAME = "L2PrioTable"; //$NON-NLS-1$

 	static final private String EQPT_COLUMN = TABLE_NAME + ".Eqpt"; //$NON-NLS-1$
 	static final private String HIGHEST_COLUMN = TABLE_NAME + ".Highest"; //$NON-NLS-1$
 	static final private String HIGH_COLUMN = TABLE_NAME + ".High"; //$NON-NLS-1$
 	static final private String MEDIUM_COLUMN = TABLE_NAME + ".Medium"; //$NON-NLS-1$
 	static final private String LOW_COLUMN = TABLE_NAME + ".Low"; //$NON-NLS-1$
 	static final private String PORTS_COLUMN = TABLE_NAME + ".Ports"; //$NON-NLS-1$
 	static final private String QUEUE_ID_COLUMN = TABLE_NAME + ".QueueId"; //$NON-NLS-1$

 	/**
 	 * These eight level keys are used by the alternative column sets: columns600 uses four of them
 	 * and columns1300 uses all eight.
 	 */
 	static final private String HHH_COLUMN = TABLE_NAME + ".HHH"; //$NON-NLS-1$
 	static final private String HH_COLUMN = TABLE_NAME + ".HH"; //$NON-NLS-1$
 	static final private String H_COLUMN = TABLE_NAME + ".H"; //$NON-NLS-1$
 	static final private String MH_COLUMN = TABLE_NAME + ".MH"; //$NON-NLS-1$
 	static final private String ML_COLUMN = TABLE_NAME + ".ML"; //$NON-NLS-1$
 	static final private String L_COLUMN = TABLE_NAME + ".L"; //$NON-NLS-1$
 	static final private String LL_COLUMN = TABLE_NAME + ".LL"; //$NON-NLS-1$
 	static final private String LLL_COLUMN = TABLE_NAME + ".LLL"; //$NON-NLS-1$


    /**
     * Orders L2Prio entries by their equipment AID. Entries without equipment come first;
     * an entry whose equipment has an SDU, ML50 or ML60 prefix is placed before the other one.
     */

    
 	public static final Comparator<Object>AID_COMPARATOR = new Comparator<Object>()
 	{
 		@Override
public int compare( Object o1, Object o2 )
 		{
 			// Both objects are cast to L2Prio, so any other type throws ClassCastException. These
 			// null checks must come before getPrefix, which would otherwise be called on a null
 			// equipment.
 			if ( ((L2Prio)o1).getEqpt()==null && ((L2Prio)o2).getEqpt()==null )
 				return 0;

 			if ( ((L2Prio)o1).getEqpt()!=null && ((L2Prio)o2).getEqpt()==null )
 				return 1;

 			if ( ((L2Prio)o1).getEqpt()==null && ((L2Prio)o2).getEqpt()!=null )
 				return -1;

 			// An entry whose equipment has an SDU, ML50 or ML60 prefix is placed before an entry
 			// whose equipment has none of them.
 			Object pre1 = ((L2Prio)o1).getEqpt().getPrefix();
 			// The prefix must be non-null, because equals is called on it. For example, an SDU
 			// entry compared with an entry having another prefix gives first1 true and first2
 			// false, so the result is -1.
 			Object pre2 = ((L2Prio)o2).getEqpt().getPrefix();
 			boolean first1 = pre1.equals(AIDPrefix.SDU) || pre1.equals(AIDPrefix.ML50) || pre1.equals(AIDPrefix.ML60);
 			boolean first2 = pre2.equals(AIDPrefix.SDU) || pre2.equals(AIDPrefix.ML50) || pre2.equals(AIDPrefix.ML60);
 			if ( first1 != first2 )
 				return first1 ? -1 : 1;

 			// Both entries have equipment and both or neither have one of the prefixes above, so
 			// the natural order of the equipment AIDs decides.
 			return ((L2Prio)o1).getEqpt().compareTo(((L2Prio)o2).getEqpt());
 		}

 		@Override
public boolean equals( Object obj )
 		{
 			return false;
 		}
 	};

 	/**
 	 * Used when the element does not support MEF_ETH_PRIORITY. It has four level columns of width
 	 * 80 plus the ports column of width 180, 500 in total.
 	 */
 	private static final ColumnDescriptor[] columns = new ColumnDescriptor[] {

 		new ColumnDescriptor( HIGHEST_COLUMN, 80 ),
 		new ColumnDescriptor( HIGH_COLUMN, 80 ),
 		new ColumnDescriptor( MEDIUM_COLUMN, 80 ),
 		new ColumnDescriptor( LOW_COLUMN, 80 ),
 		new ColumnDescriptor( PORTS_COLUMN, 180 )
 	};


 	/**
 	 * Used when MEF_ETH_PRIORITY is supported and the product is a P2P model. Four of the eight
 	 * levels at 80 each plus ports also total 500.
 	 */
 	private static final ColumnDescriptor[] columns600 = new ColumnDescriptor[] {

 		new ColumnDescriptor( HH_COLUMN, 80 ),
 		new ColumnDescriptor( MH_COLUMN, 80 ),
 		new ColumnDescriptor( L_COLUMN, 80 ),
 		new ColumnDescriptor( LLL_COLUMN, 80 ),
 		new ColumnDescriptor( PORTS_COLUMN, 180 )
 	};

 	/**
 	 * Used when MEF_ETH_PRIORITY is supported and the product is not P2P. Eight levels at 40 plus
 	 * ports at 180 keep the same 500 total width as the other sets.
 	 */
 	private static final ColumnDescriptor[] columns1300 = new ColumnDescriptor[] {


 		new ColumnDescriptor( HHH_COLUMN, 40 ),
 		new ColumnDescriptor( HH_COLUMN, 40 ),
 		new ColumnDescriptor( H_COLUMN, 40 ),
 		new ColumnDescriptor( MH_COLUMN, 40 ),
 		new ColumnDescriptor( ML_COLUMN, 40 ),
 		new ColumnDescriptor( L_COLUMN, 40 ),
 		new ColumnDescriptor( LL_COLUMN, 40 ),
 		new ColumnDescriptor( LLL_COLUMN, 40 ),
 		new ColumnDescriptor( PORTS_COLUMN, 180 )
 	};
 	// Variables declaration

 	private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
 	/**
 	 * Shared by the selection listener, the renderers, setModelObject and both buttons.
 	 */
 	private final EntityTable table = new EntityTable();
 	private final DynamicButton b_conf = new DynamicButton();
 	private final DynamicButton b_init = new DynamicButton();
 	// End of variables declaration

 	public L2PrioView()
 	{
 		super( ConfigViewTypeSpecifier.L2PRIO );
 		treeLabelFormat	= new java.text.MessageFormat(GlobalResources.getLocalString("L2PrioView.TreeLabelFormat"));     //$NON-NLS-1$
 		titleFormat	= new java.text.MessageFormat(GlobalResources.getLocalString("L2PrioView.TitleFormat"));         //$NON-NLS-1$
 		table.setDefaultSortingColumn( EQPT_COLUMN );

 		// A layout failure is only printed, so construction continues and the listener and
 		// renderers are still installed.
 		try
 		{
 			jbInit();
 		}
 		catch ( Exception e )
 		{
 			e.printStackTrace();
 		}

 		// Returns early while the selection is still adjusting, when nothing is selected, or when
 		// the model has no network element.
 		table.getSelectionModel().addListSelectionListener( new ListSelectionListener() {
 			@Override
public void valueChanged( ListSelectionEvent e )
 			{
 				// Ignore extra messages.
 				if ( e.getValueIsAdjusting() || (table.getSelectedEntities().length == 0) )
 					return;

 				if ( model.getMetaLightNE() == null )
 					return;

 				// The deferred task checks the selection and the model again, because either can
 				// change before it runs on the event thread.
 				SwingUtilities.invokeLater( new Runnable() {
 					@Override
public void run()
 					{
 						if ( table.getSelectedEntities().length == 0 )
 							return;  // This can happen if someone deletes a port while we browse.
 						if ( model == null  ||  model.getMetaLightNE() == null )
 							return;

 					}
 				} );
 			}
 		} );

 		// Renderers are registered for all twelve level keys, whichever set is shown, so any
 		// column set that setModelObject picks later already has its renderer.
 		table.setColumnRenderer( HIGHEST_COLUMN, new PriorityListRenderer());
 		table.setColumnRenderer( HIGH_COLUMN, new PriorityListRenderer());
 		table.setColumnRenderer( MEDIUM_COLUMN, new PriorityListRenderer());
 		table.setColumnRenderer( LOW_COLUMN, new PriorityListRenderer());
 		table.setColumnRenderer( HHH_COLUMN, new PriorityListRenderer());
 		table.setColumnRenderer( HH_COLUMN, new PriorityListRenderer());
 		table.setColumnRenderer( H_COLUMN, new PriorityListRenderer());
 		table.setColumnRenderer( MH_COLUMN, new PriorityListRenderer());
 		table.setColumnRenderer( ML_COLUMN, new PriorityListRenderer());
 		table.setColumnRenderer( L_COLUMN, new PriorityListRenderer());
 		table.setColumnRenderer( LL_COLUMN, new PriorityListRenderer());
 		table.setColumnRenderer( LLL_COLUMN, new PriorityListRenderer());
 		table.setColumnRenderer( PORTS_COLUMN, new PortsRenderer());
 	}


 	/**
 	 * Refresh the view from the model
 	 */
 	@Override
public void refreshFromModel() {
 		// The base view refreshes first, then the table reloads its rows.
 		super.refreshFromModel();
 		table.refresh();
 		if ( table.getSelectedEntities().length == 0 ) { // Make sure one row is always selected
 			table.getSelectionModel().setSelectionInterval( 0, 0 ); // This may not happen, but it's better to be sure.
 		}
 	}



 	@Override
public void setVersionSupport(MLSupport ver) {
 	}

 	@Override
public void setModelObject( ConfigScreenModel aModel )
 	{
 		super.setModelObject( aModel );

 		if ( aModel != null )
 		{

 			// Example: MEF_ETH_PRIORITY supported and isModelP2P false selects columns1300, so 9
 			// columns are shown, 10 once the queue-id column is added.
 			if ( aModel.getMetaLightNE().isSupported(SupportItem.MEF_ETH_PRIORITY) )
 			{
 				if(aModel.getMetaLightNE().getIProductSupport().isModelP2P() == false)
 					table.setColumns( columns1300 );
 				else
 					table.setColumns( columns600 );
 			}
 			else
 				table.setColumns( columns );

 			// This must follow setColumns so that the queue-id column is added to the chosen set.
 			// Index 0 places it first.
 			table.addColumnWithIndex( new ColumnDescriptor[]{ new ColumnDescriptor( QUEUE_ID_COLUMN, 80 ) }, new int[]{ 0 } );
 
 		}


 		// A null model clears the table. Otherwise the model must be an L2PrioModel or the cast
 		// fails.
 		table.setEntityTableData( aModel==null ? null : ((L2PrioModel)aModel).getTableData() );
 		// This strange code arranges the table so all rows are displayed without scrolling
 		if ( aModel != null ) {
 			// The height is one extra row for the header plus 6. For example, 4 rows of height 16
 			// give (4+1)*16+6 = 86, with the width fixed at 452.
 			jScrollPane1.setPreferredSize(
 				new Dimension(452, (table.getModel().getRowCount() + 1) *
 				table.getRowHeight() + 6 ));
 		}
 	}

 	/**
 	 * Initialize some control elements
 	 */
 	private void jbInit() throws Exception {
 		// The scroll pane sits at cell (0,0), spans two columns and takes all extra space. The
 		// button panel sits at (1,1), anchored to the north-east.
 		GridBagLayout gridBagLayout1 = new GridBagLayout();
 		JPanel jPanel1 = new JPanel();
 		FlowLayout flowLayout1 = new FlowLayout();

 		setLayout( gridBagLayout1 );

 		jScrollPane1.getViewport().setBackground( Color.white );
 		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1)); //$NON-NLS-1$

 		b_init.setText( GlobalResources.getLocalString("L2PrioView.Button.Init") );     //$NON-NLS-1$
 		b_conf.setText( GlobalResources.getLocalString("L2PrioView.Button.Conf") );     //$NON-NLS-1$

 		// The -2 right inset moves the button panel 2 pixels beyond the right edge of its cell.
 		add( jPanel1, new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0 ,
 			GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets( 5, 0, 0, -2 ), 0, 0 ) );

 		jPanel1.setOpaque( false );
 		jPanel1.setLayout( flowLayout1 );
 		flowLayout1.setVgap( 0 );

 		add( jScrollPane1, new GridBagConstraints( 0, 0, 2, 1, 1.0, 1.0 , GridBagConstraints.WEST, GridBagConstraints.BOTH,
 			new Insets( 9, 9, 0, 3 ), 0, 0 ) );
 		// FlowLayout places the buttons left to right in the order added: Init, then Conf.
 		jPanel1.add( b_init, null );
 		jPanel1.add( b_conf, null );
 		jScrollPane1.setViewportView( table );
 	}


 	/**
 	 * The ports column renderer
 	 */
 	private static class PortsRenderer extends DefaultTableCellRenderer {
       	@Override
		 public void setValue( Object value ) {
       		// The value must be a non-null Vector of CAid, and the cell shows the same text as its
       		// tooltip. For example, three AIDs a, b, c give "a,b,c".
       		setText( convertVectorToString( (Vector<CAid>) value ) );
       		setToolTipText( convertVectorToString( (Vector<CAid>) value ) );
       	}


       	private String convertVectorToString( Vector<CAid> value ) {

       		String resp = "";

       		// An empty vector returns early, so the code below never reads elementAt(-1).
       		if ( value.size() == 0 )
       			return "None";
       		// All but the last element get a trailing comma; the last is appended bare, so a
       		// single element shows with no comma.
       		for ( int i=0; i < value.size()-1; ++i ) {
       			resp += value.elementAt( i ) + ",";
       		}

       		resp += value.elementAt( value.size()-1 );
       		return resp;
       	}
       }

	@Override
	public void destroy() {
		super.destroy();
		// Drops the table's data after the base view is destroyed.
		table.setEntityTableData(null);
	}

	@Override
	public void initButtonsActions() {
		// Both buttons are tied to this table and given criterion 1, a dialog class and that
		// dialog's TL1 commands: Conf opens the config dialog and Init opens the init dialog.
		b_conf.setEntityTable(table);
		b_conf.setEnableCriterion(1);
		b_conf.setDialogToInvoke(L2PrioConfigDialogContent.class);
		b_conf.setTl1Commands(L2PrioConfigDialogContent.getTl1Command());

		b_init.setEntityTable(table);
		b_init.setEnableCriterion(1);
		b_init.setDialogToInvoke(L2PrioInitDialogContent.class);
		b_init.setTl1Commands(L2PrioInitDialogContent.getTl1Command());
	}


 }
