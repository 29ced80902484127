/*
 * Shows the performance-monitoring modes of the selected AID as a three-column table of mode,
 * location and state, and writes changed states back to a PMConfigDialogModel. getFromModel fills
 * pmModeTypes and a parallel pmStates array, choosing each row's location by AID type (DSX1,
 * CFMMEP) or by supported items (DMT, PM_REPEATER, else near end plus an optional far end).
 * AlarmsTableModel reads and edits pmStates directly. performEdit walks the same branches in the
 * same order, sends only the states that differ from the model, then delegates to the model's
 * performEdit. Until getFromModel runs, both arrays are null and the table has no rows.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.ModeType;
import com.dalmetro.mlenum.PMState;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.HSL;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.LocationCFMRenderer;
import com.talnoTec.pcgui.comp.MLTableHeaderRenderer;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.PMConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class PMConfigDialogContent extends DialogContent
{

	/**
	 * Returned by getValueAt for a row past getRowCount or an unknown column, so such a cell
	 * renders as empty text.
	 */
	private static final Object emptyRowValue = new Object() {

		@Override
		public String toString() {
			return "";
		}

	};

	/**
	 * Preferred widths of columns 0, 1 and 2, applied in the constructor; the array must not be
	 * longer than the model's three columns.
	 */
	private static final int[] column_sizes = new int[] { 110, 90, 90 };

	private ModeType[] pmModeTypes; // The modes types shown in the table
	/**
	 * pmStates[i] always belongs to pmModeTypes[i]; getFromModel replaces both arrays together, so
	 * they have the same length.
	 */
	private PMState[] pmStates; // The values (states) of these modes


	/**
	 * A PMState combo box that, as a renderer, selects the cell's value and returns itself. It is
	 * wrapped in a DefaultCellEditor as the editor. Separate instances are made for rendering and
	 * editing, so painting other cells cannot change the selection being edited.
	 */
	private static final class StateBox extends DialogComboBox
			implements
				TableCellRenderer
	{
		StateBox() {
			super( PMState.class );
			setFont( UIResources.getFontResource( "ObjectArea.AlarmsTable.FONT" ) );
		}

		@Override
		public Component getTableCellRendererComponent( JTable table , Object value , boolean isSelected , boolean hasFocus , int row , int column ) {
			setSelectedItem( value );
			return this;
		}
	}


	/**
	 * Read-only state renderer that shows the localized text of the value. getFromModel installs
	 * it when the SET PMMODE command is not permitted.
	 */
	private static final class EnumLabel extends DefaultTableCellRenderer
	{


		EnumLabel() {
			setOpaque( true );
			setBackground( Color.white );
		}

		@Override
		public void setValue( Object value ) {

			setText( GlobalResources.getLocalString( value ) );
		}
	}

	/**
	 * These renderers and the editor are static, so every instance of this dialog shares them.
	 */
	private static final TableCellRenderer stateRenderer = new StateBox();
	private static final TableCellRenderer enumRenderer = new EnumLabel();
	private static final TableCellEditor stateEditor = new DefaultCellEditor( new StateBox() );

	private final GridBagLayout gridBagLayout1 = new GridBagLayout();

	private final JPanel p_table = new JPanel();
	/**
	 * Passes the table's enabled state to each rendered component, so disabling the table greys
	 * every cell, including the combo renderer.
	 */
	private final JTable table = new JTable()
	{

		@Override
		public Component prepareRenderer( TableCellRenderer rend , int row , int col ) {

			Component ret = super.prepareRenderer( rend , row , col );
			ret.setEnabled( isEnabled() );
			return ret;
		}
	};

	private final AlarmsTableModel tableModel = new AlarmsTableModel();
	private final BorderLayout borderLayout1 = new BorderLayout();
	private static final String DSX1 = "DSX1";
	private static final String CFMMEP = "CFMMEP";
	/**
	 * Selected by default in jbInit. Both getFromModel (shown only for DSX1 AIDs) and
	 * setVersionSupport set its visibility, so the later call wins. performEdit passes it to the
	 * model only while it is enabled and visible.
	 */
	private MultiValueCheckBox cb_applyToHSL = new MultiValueCheckBox();

	/**
	 * Builds the layout, then styles the header and table from UI resources. An exception from
	 * jbInit is printed and construction continues.
	 */
	public PMConfigDialogContent( ControlDialog newControlDialog ) {

		super( newControlDialog );
		try
		{
			jbInit();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();
		headRenderer.setBGResource( "ObjectArea.AlarmsTable.Heading.BG" );
		headRenderer.setFGResource( "ObjectArea.AlarmsTable.Heading.FG" );
		headRenderer.setFontResource( "ObjectArea.AlarmsTable.Heading.FONT" );
		headRenderer.setInnerBorderColorResource( "ObjectArea.AlarmsTable.Heading.Border.COLOR" );
		headRenderer.setOuterBorderColorResource( "ObjectArea.AlarmsTable.Frame.COLOR" );

		table.getTableHeader().setDefaultRenderer( headRenderer );

		table.setGridColor( UIResources.getColorResource( "ObjectArea.AlarmsTable.Grid.COLOR" ) );

		table.setShowHorizontalLines( false );
		table.setBackground( Color.white );
		table.setRowHeight( 18 );
		table.setFont( UIResources.getFontResource( "ObjectArea.AlarmsTable.FONT" ) );
		table.setRowSelectionAllowed( false );

		( ( DefaultTableCellRenderer )table.getDefaultRenderer( Object.class ) ).setOpaque( true );
		( ( DefaultTableCellRenderer )table.getDefaultRenderer( Object.class ) ).setBackground( Color.white );

		// Sets the column widths here because the table model, and with it the columns, was
		// attached in jbInit.
		for ( int i = 0 ;  i < column_sizes.length ;  i++ )
			table.getColumnModel().getColumn( i ).setPreferredWidth( column_sizes[i] );

	}

	/**
	 * Returns true without touching the model when SET PMMODE is not permitted. Otherwise it
	 * copies each changed row into the model for the location matching the branch getFromModel
	 * used, then returns the model's result.
	 */
	@Override
	public boolean performEdit() {

		if ( model.isTl1CommandPermmited( getTl1Command() ) ) {
			PMConfigDialogModel model = ( PMConfigDialogModel )this.model;

			// Commits an edit still in progress into pmStates through setValueAt; without this,
			// the last choice would be lost before the comparison below.
			if ( table.isEditing() )
				table.getDefaultEditor( PMState.class ).stopCellEditing();

			// DSX1 rows are all near end. The HSL peer flag and peer list are set on every pass,
			// before setPMMode, so the model sees the checkbox's state with each change.
			if ( model.getAid() != null &&  model.getAid().getAIDType().toString().contains(DSX1)) {
				int i = pmStates.length;
				while ( i-- > 0 ) {
					if(cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
						model.setHSLPeer(cb_applyToHSL.isSelected());
                        model.setHSLPeerList(model.getMetaLightNE().createHSLPeerList()) ;
					}
					else
						model.setHSLPeer(false);
					
					// Only states that differ from the model's current value are sent to the
					// model.
					if ( pmStates[i] != model.getPMState( pmModeTypes[i] , Location.NEND ) )
						model.setPMMode( pmModeTypes[i] , Location.NEND , pmStates[i] );
				}
			}
			else if ( model.getAid() != null &&  model.getAid().getAIDType().toString().contains(CFMMEP)) {
				// The locations come from the model, indexed by row, and must cover every row of
				// pmModeTypes.
				final Location[] locations = model.getLocationForCFM();

				for ( int i = 0 ;  i < pmModeTypes.length ;  i++ ) {
					if ( pmStates[i] != model.getPMState( pmModeTypes[i] , locations[i] ) )
						model.setPMMode( pmModeTypes[i] , locations[i] , pmStates[i] );
				}
			}
			else if ( model.isSupported( SupportItem.DMT) ) {
				// Even rows are the near end and odd rows the far end, as getFromModel reads them.
				for ( int i = 0 ;  i < pmModeTypes.length ;  i++ ) {
					if(cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
						model.setHSLPeer(cb_applyToHSL.isSelected());
                        model.setHSLPeerList(model.getMetaLightNE().createHSLPeerList()) ;
					}
					else
						model.setHSLPeer(false);

					final Location location = i % 2 == 0 ? Location.NEND : Location.FEND;
					if ( pmStates[i] != model.getPMState( pmModeTypes[i] , location ) )
						model.setPMMode( pmModeTypes[i] , location , pmStates[i] );
				}
			}
			else if ( model.isSupported( SupportItem.PM_REPEATER ) ) {

				// The same location list that column 1 of the table shows, with or without
				// point-to-multipoint locations.
				final Location[] locations = Location.getAllValues( model.isSupported( SupportItem.PM_REPEATER_P2MP ) );

				for ( int i = 0 ;  i < pmModeTypes.length ;  i++ ) {
					if(cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
						model.setHSLPeer(cb_applyToHSL.isSelected());
                        model.setHSLPeerList(model.getMetaLightNE().createHSLPeerList()) ;
					}
					else
						model.setHSLPeer(false);

					if ( pmStates[i] != model.getPMState( pmModeTypes[i] , locations[i] ) )
						model.setPMMode( pmModeTypes[i] , locations[i] , pmStates[i] );

				}
			}
			else {
				// Default case: row 0 is the near end, and its HSL flag is set only if row 0
				// changed.
				if ( pmStates[0] != model.getPMState( pmModeTypes[0] , Location.NEND ) ) {
					if(cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
						model.setHSLPeer(cb_applyToHSL.isSelected());
                        model.setHSLPeerList(model.getMetaLightNE().createHSLPeerList()) ;
					}
					else
						model.setHSLPeer(false);

					model.setPMMode( pmModeTypes[0] , Location.NEND , pmStates[0] );
				}

				// Row 1 is the far end only when PM_LOC_FEND is supported. Here the HSL flag is
				// set even if row 1 is unchanged.
				if ( model.isSupported( SupportItem.PM_LOC_FEND ) ) {
					if(cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
						model.setHSLPeer(cb_applyToHSL.isSelected());
                        model.setHSLPeerList(model.getMetaLightNE().createHSLPeerList()) ;
					}
					else
						model.setHSLPeer(false);

					if ( pmStates[1] != model.getPMState( pmModeTypes[1] , Location.FEND ) )
						model.setPMMode( pmModeTypes[1] , Location.FEND , pmStates[1] );
				}
			}
			return model.performEdit();
		}
		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return PMConfigDialogModel.class;
	}

	/**
	 * Rebuilds the rows from the model, installs either the editable combo or the read-only label
	 * for states, and refreshes the HSL checkbox.
	 */
	@Override
	public void getFromModel() {
		PMConfigDialogModel model = ( PMConfigDialogModel )this.model;
		if(model.getAid().getAIDType().toString().contains(DSX1)) {
			cb_applyToHSL.setVisible(true);
		}else {
			cb_applyToHSL.setVisible(false);
		}
		pmModeTypes = model.getAvailablePMModes();
		pmStates = new PMState[pmModeTypes.length];

		// Whether the state column can be edited here depends on whether the SET PMMODE command is
		// permitted.
		if ( model.isTl1CommandPermmited( getTl1Command() ) ) {
			table.setDefaultRenderer( PMState.class , stateRenderer );
			table.setDefaultEditor( PMState.class , stateEditor );
		}
		else
			table.setDefaultRenderer( PMState.class , enumRenderer );

		// For CFMMEP AIDs without RMEP_AID_128_LIMIT, column 1 is drawn by the CFM location
		// renderer.
		if(model.getAid() != null &&  model.getAid().getAIDType().toString().contains("CFMMEP") && !model.isSupported( SupportItem.RMEP_AID_128_LIMIT ))
			table.getColumnModel().getColumn( 1 ).setCellRenderer( new LocationCFMRenderer.LocationCFMTableCellRenderer( true ) );

		final int pmLength = pmModeTypes.length;
		if(model.getAid() != null && model.getAid().getAIDType().toString().contains(DSX1)) {
			int i = pmLength;
			while ( i-- > 0 ) {
				pmStates[i] = model.getPMState( pmModeTypes[i] , Location.NEND );
			}
		}
		else if(model.getAid() != null && model.getAid().getAIDType().toString().contains(CFMMEP)){
			final Location[] locations = model.getLocationForCFM();
			int i = pmLength;
			while ( i-- > 0 ) {
                pmStates[i] = model.getPMState(pmModeTypes[i], locations[i]);
			}

		}
		else if ( model.isSupported( SupportItem.DMT) ) {
			int i = pmLength;
			while ( i-- > 0 ) {
				if (i % 2 == 0)
					pmStates[i] = model.getPMState( pmModeTypes[i] , Location.NEND );
				else
					pmStates[i] = model.getPMState( pmModeTypes[i] , Location.FEND );
			}
		}
		else if ( model.isSupported( SupportItem.PM_REPEATER ) ) {
			// For example, row 2 reads its state at the third location of the list.
			final Location[] locations = Location.getAllValues( model.isSupported( SupportItem.PM_REPEATER_P2MP ) );
			for ( int i = 0 ;  i < pmLength ;  i++ )

				pmStates[i] = model.getPMState( pmModeTypes[i] , locations[i] );
		}
		else {
			// Rows that none of the reads below reach stay null in pmStates.
			pmStates[0] = model.getPMState( pmModeTypes[0] , Location.NEND );
			if ( model.isSupported( SupportItem.PM_LOC_FEND ) )
				pmStates[1] = model.getPMState( pmModeTypes[1] , Location.FEND );
		}
		// Walks HSL indices from firstIdx to lastIdx inclusive. Each HSL with a site overwrites
		// the checkbox, so the last such HSL decides: the checkbox is enabled and selected only if
		// that HSL's site is STU_C. If no HSL has a site, the checkbox keeps its earlier state.
		int firstIdx = model.getMetaLightNE().getFirstIndexOfHSL();
		int lastIdx = model.getMetaLightNE().getHSLCount();
		for (int i = firstIdx; i <= lastIdx; i++) {
			HSL hsl = model.getMetaLightNE().getHSL(i);
			if (hsl  == null || hsl.getSite() == null) continue;
			cb_applyToHSL.setEnabled(hsl.getSite().equals(Site.STU_C));
			cb_applyToHSL.setSelected(hsl.getSite().equals(Site.STU_C));

		}

		// Makes the table re-read its row count and every cell from the new arrays.
		tableModel.fireTableDataChanged();
	}

	/**
	 * Puts the table panel in grid row 1 and the checkbox in row 2. The table header is added to
	 * the panel by hand because the table is not inside a scroll pane.
	 */
	private void jbInit() throws Exception {
		setLayout( gridBagLayout1 );

		cb_applyToHSL.setSelected( true );
		cb_applyToHSL.setText( GlobalResources.getLocalString( "DSx1SystemConfigDialogContent.label.ApplyToHSL" ));

		table.setModel( tableModel );
		// One pixel between columns and none between rows, which suits the vertical-only grid
		// lines set in the constructor.
		table.setIntercellSpacing( new Dimension( 1 , 0 ) );

		p_table.setBorder( BorderFactory.createLineBorder( UIResources.getColorResource( "ObjectArea.AlarmsTable.Frame.COLOR" ) , 1 ) );
		p_table.setLayout( borderLayout1 );

		add( p_table , new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0) );

		p_table.add( table , BorderLayout.CENTER );
		p_table.add( table.getTableHeader() , BorderLayout.NORTH );

		add(cb_applyToHSL,new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

	}

	/**
	 * The checkbox takes the 6.20 support level and is visible only when that level equals 3.
	 */
	@Override
	public void setVersionSupport( MLSupport sup ){
        cb_applyToHSL.setSupport(sup.getVerSupport_6_20Support());
        cb_applyToHSL.setVisible(sup.getVerSupport_6_20Support() == 3);
    }



	/**
	 * Reads and writes the outer instance's pmModeTypes and pmStates arrays, which stay null until
	 * getFromModel runs.
	 */
	public class AlarmsTableModel extends AbstractTableModel
	{

		@Override
		public int getColumnCount(){
			return 3;
		}

		@Override
		public Class<?> getColumnClass( final int col ) {
			// Column 2 reports PMState so the table uses the renderer and editor registered for
			// PMState.
			return col == 2 ? PMState.class : Object.class;
		}

		@Override
		public String getColumnName( final int col ) {
			switch ( col )
			{
				case 0: return GlobalResources.getLocalString( "PMConfigDialogContent.Column.PMModeType" );
				case 1: return GlobalResources.getLocalString( "PMConfigDialogContent.Column.Location" );
				case 2: return GlobalResources.getLocalString( "PMConfigDialogContent.Column.PMState" );
			}
			return "";
		}

		@Override
		public int getRowCount() {
			return pmModeTypes != null ? pmModeTypes.length : 0;
		}

		@Override
		public boolean isCellEditable( final int row , final int col ) {
			// Only the state column is editable, and only when the model allows the command.
			return col > 1 && model.isEditable( getTl1Command() );
		}

		@Override
		public Object getValueAt( final int row , final int col ) {
			if ( row < getRowCount() )
				switch ( col )
				{
					case 0:
						return GlobalResources.getLocalString( pmModeTypes[row] );
					case 1:
						// Location text by case. DSX1 is always near end. CFMMEP takes the model's
						// list. A repeater takes the Location list. Otherwise row 0 is near end,
						// DMT rows alternate (row 3 gives far end), and any other row is far end.
						if (((PMConfigDialogModel)model).getAid().getAIDType().toString().contains(DSX1)) {
							return GlobalResources.getLocalString( Location.NEND );
						}
						else if (((PMConfigDialogModel)model).getAid().getAIDType().toString().contains(CFMMEP)) {
							// With RMEP_AID_128_LIMIT the raw Location is returned; otherwise its
							// localized text.
							if(model.getMetaLightNE().isSupported(SupportItem.RMEP_AID_128_LIMIT))
								return ((PMConfigDialogModel)model).getLocationForCFM()[row];
							else
								return GlobalResources.getLocalString( ((PMConfigDialogModel)model).getLocationForCFM()[row] );
						}
						else if ( model.getMetaLightNE().isSupported( SupportItem.PM_REPEATER ) )
							return GlobalResources.getLocalString( Location.getAllValues( model.isSupported( SupportItem.PM_REPEATER_P2MP ) )[row] );
						else if (row == 0)
							return GlobalResources.getLocalString( Location.NEND );
						else if(((PMConfigDialogModel)model).getAid().getAIDType().toString().contains(DSX1))
							return GlobalResources.getLocalString( Location.NEND );
						else if(((PMConfigDialogModel)model).getAid().getAIDType().toString().contains("DMT")) {
							if(row%2 == 0)
								return GlobalResources.getLocalString( Location.NEND );
							else
								return	GlobalResources.getLocalString( Location.FEND );
						}
						else
							return GlobalResources.getLocalString( Location.FEND );
					case 2:
						return pmStates[row];
				}

			return emptyRowValue;
		}

		@Override
		public void setValueAt( final Object obj , final int row , final int col ) {
			// Stores the edit straight into pmStates; the cast relies on only column 2 being
			// editable.
			pmStates[row] = ( PMState )obj;
		}
	}

	@Override
	public String getTitleFormat() {
		PMConfigDialogModel model = ( PMConfigDialogModel )this.model;
		// The usual title when the command is permitted, otherwise the view-only title.
		return model.isTl1CommandPermmited( getTl1Command() ) ? super.getTitleFormat() : GlobalResources.getLocalString( "com.talnoTec.pcgui.view.dialog.PMConfigDialogContent.ViewTitleFormat" );
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[]
		{ getTl1Command() };
	}

	/**
	 * The SET PMMODE command string that every permission and editability check in this class
	 * uses.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand( CommandVerb.SET , CommandModifier.PMMODE );
	}
}
