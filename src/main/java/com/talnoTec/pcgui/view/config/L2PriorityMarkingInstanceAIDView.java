/*
 * Shows the ingress priority markings per instance AID in one single-selection table of AID,
 * description and From0 to From7 columns, inside a titled group panel with three buttons below it.
 * setModelObject sets the columns, a title that depends on whether the product is SDU, and the
 * model's table data. valueArray holds a snapshot of the From values. refreshFromModel and
 * setValuesIfPressOkButton retake it, and setValuesIfPressCancelButton writes it into the To
 * properties of each row. initButtonsActions wires the configure dialog, and on permission the
 * Init action runs initSDU4xx on every selected entry inside a ProcessWindow.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.L2PriorityMarkingIngressSet;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTable.ColumnDescriptor;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.L2PriorityMarkingInstanceAIDModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.L2PriorityMarkingInstanceAIDIngressDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class implements the layer 2 ingress port priority marking view.
 */
public class L2PriorityMarkingInstanceAIDView extends ConfigView {
 	/**
 	 * Column keys are this prefix plus a suffix; for example FROM_0_COLUMN is
 	 * "L2PriorityMarkingIngressTablePerHSL.From0".
 	 */
 	static final private String TABLE_NAME = "L2PriorityMarkingIngressTablePerHSL"; //$NON-NLS-1$

 	static final private String FROM_0_COLUMN = TABLE_NAME + ".From0"; //$NON-NLS-1$
 	static final private String FROM_1_COLUMN = TABLE_NAME + ".From1"; //$NON-NLS-1$
 	static final private String FROM_2_COLUMN = TABLE_NAME + ".From2"; //$NON-NLS-1$
 	static final private String FROM_3_COLUMN = TABLE_NAME + ".From3"; //$NON-NLS-1$
 	static final private String FROM_4_COLUMN = TABLE_NAME + ".From4"; //$NON-NLS-1$
 	static final private String FROM_5_COLUMN = TABLE_NAME + ".From5"; //$NON-NLS-1$
 	static final private String FROM_6_COLUMN = TABLE_NAME + ".From6"; //$NON-NLS-1$
 	static final private String FROM_7_COLUMN = TABLE_NAME + ".From7"; //$NON-NLS-1$
 	static final private String INSTANCE_AID_COLUMN = TABLE_NAME + ".InstanceAID"; //$NON-NLS-1$
 	static final private String DESC_COLUMN = TABLE_NAME + ".Desc"; //$NON-NLS-1$

 	/**
 	 * The columns are the AID at 24, the description at 195, then eight From columns at 48 each:
 	 * 24+195+8*48 = 603 in total.
 	 */
 	private static final ColumnDescriptor[] columns = new ColumnDescriptor[] {

 		new ColumnDescriptor( INSTANCE_AID_COLUMN, 24 ),
 		new ColumnDescriptor( DESC_COLUMN, 195 ),
 		new ColumnDescriptor( FROM_0_COLUMN, 48 ),
 		new ColumnDescriptor( FROM_1_COLUMN, 48 ),
 		new ColumnDescriptor( FROM_2_COLUMN, 48 ),
 		new ColumnDescriptor( FROM_3_COLUMN, 48 ),
 		new ColumnDescriptor( FROM_4_COLUMN, 48 ),
 		new ColumnDescriptor( FROM_5_COLUMN, 48 ),
 		new ColumnDescriptor( FROM_6_COLUMN, 48 ),
 		new ColumnDescriptor( FROM_7_COLUMN, 48 ) };

 	private final JScrollPane jScrollPaneIngress = EntityTable.createScrollPaneForEntityTable();
 	private final DynamicButton buttonConfigIngress = new DynamicButton();
 	private final DynamicButton buttonInitIngress = new DynamicButton();
 	private final DynamicButton buttonInitIngressAll = new DynamicButton();
 	private final EntityTable tableIngressHSL = new EntityTable();
 	/**
 	 * This is a snapshot of the From0..From7 values, one row per table row. It is sized to the
 	 * table's row count whenever a new snapshot is taken.
 	 */
 	private Integer [][]valueArray = new Integer[4][8];
 	/**
 	 * Holds the scroll pane and the button row. Its title is set in setModelObject.
 	 */
 	final GroupPanel panelIngress = new GroupPanel();

 	public L2PriorityMarkingInstanceAIDView()
 	{
 		super( ConfigViewTypeSpecifier.L2PRIO_MARKING_INSTANCE_AID );
 		treeLabelFormat = new java.text.MessageFormat( GlobalResources.getLocalString("L2PriorityMarkingInstanceAIDView.TreeLabelFormat") ); //$NON-NLS-1$
 		titleFormat = new java.text.MessageFormat( GlobalResources.getLocalString("L2PriorityMarkingInstanceAIDView.TitleFormat") ); //$NON-NLS-1$

 		// With single selection, the first selected entity returned by getSelectedInstanceAid is
 		// the only selected one.
 		tableIngressHSL.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
 		// The description column shows its full text as a tooltip through ToolTipRenderer.
 		tableIngressHSL.setColumnRenderer( DESC_COLUMN, new ToolTipRenderer() );
 		try
 		{
 			jbInit();
 		}
 		catch ( Exception e )
 		{
 			e.printStackTrace();
 		}
 	}

 	private void jbInit() throws Exception {
 		// Initialize some controls
 		GridBagLayout gridBagLayout1 = new GridBagLayout();

 		JPanel panelButtonsIngress = new JPanel();

 		FlowLayout layoutButtonsIngress = new FlowLayout();

 		setLayout( gridBagLayout1 );

 		jScrollPaneIngress.getViewport().setBackground( Color.white );
 		// This minimum height of 141 applies until a model is set; setModelObject raises it to
 		// 325.
 		jScrollPaneIngress.setMinimumSize( new Dimension( 200, 141 ) );
 		jScrollPaneIngress.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1)); //$NON-NLS-1$

 		buttonInitIngress.setText( GlobalResources.getLocalString("L2PriorityMarkingView.Button.Init") );     //$NON-NLS-1$
 		buttonConfigIngress.setText( GlobalResources.getLocalString("L2PriorityMarkingView.Button.Configure") ); //$NON-NLS-1$

 		buttonInitIngressAll.setText( GlobalResources.getLocalString("L2PriorityMarkingView.Button.InitAll") );     //$NON-NLS-1$

 		panelButtonsIngress.setOpaque( false );
 		panelButtonsIngress.setLayout(layoutButtonsIngress);
 		layoutButtonsIngress.setVgap(0);

 		// Left to right, the order is Init All, Init, Configure.
 		panelButtonsIngress.add( buttonInitIngressAll, null );
 		panelButtonsIngress.add( buttonInitIngress, null );
 		panelButtonsIngress.add( buttonConfigIngress, null );

 		// The scroll pane at (0,0) grows both ways. The button row at (0,1) sits below it,
 		// anchored to the north-east.
 		panelIngress.add( jScrollPaneIngress, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
 			GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4, 9, 0, 2), 0, 0));

 		add( panelIngress, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
 			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0 ) );
 		panelIngress.add(panelButtonsIngress, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0 ,
 			GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets( 3, 0, 0, 3 ), 0, 0 ) );
 	}

 	/**
 	 * Refresh the contents of the view
 	 */
 	@Override
public void refreshFromModel()
 	{
 		super.refreshFromModel();
 		tableIngressHSL.refresh();
 		// The snapshot is rebuilt with one row per table row; for example 3 rows give a 3x8 array.
 		// Properties "From0" to "From7" are cast to Integer, so each must be an Integer or null.
 		valueArray = new Integer[tableIngressHSL.getRowCount()][8];
 		for (int i = 0; i < tableIngressHSL.getRowCount(); i++)
 		{
 			for (int j = 0; j<8; j++)
 			{
 				valueArray[i][j] = (Integer) tableIngressHSL.getEntityTableData().getEntityProperty(i, "From"+j);
 			}
 		}
 	}

 	@Override
public void setVersionSupport(MLSupport ver) {
 		// Init All is hidden whatever version is passed.
 		buttonInitIngressAll.setVisible(false);
 	}

 	/**
 	 * This method returns the selected entries of the ingress table.
 	 * @return the selected entries
 	 */

 	public IAgentEntity[] getSelectedEntities()
 	{
 		return tableIngressHSL.getSelectedEntities();
 	}

 	/**
 	 * This method returns the first selected entry of the ingress table.
 	 * @return the first selected entry
 	 */

 	public L2PriorityMarkingIngressSet.L2PriorityMarkingEntry getSelectedInstanceAid()
 	{
 		// At least one row must be selected, or indexing element 0 throws
 		// ArrayIndexOutOfBoundsException.
 		return (L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)tableIngressHSL.getSelectedEntities()[0];
 	}

 	@Override
public void setModelObject( ConfigScreenModel aModel )
 	{
 		super.setModelObject( aModel );

 		if ( aModel != null )
 		{
 			jScrollPaneIngress.setMinimumSize( new Dimension( 200, 325 ) );

 			jScrollPaneIngress.setViewportView( tableIngressHSL );
 			tableIngressHSL.setColumns( columns );
 			// The group title comes from the SDU resource key for SDU products and from the ML6xx
 			// key otherwise.
 			if ( aModel.getIProductSupport().isSDU() )
 				panelIngress.setTitle( GlobalResources.getLocalString("L2PriorityMarkingView.Group.Ingress.SDU") );
 			else
 				panelIngress.setTitle( GlobalResources.getLocalString("L2PriorityMarkingView.Group.Ingress.ML6xx") );

 			// The model must be an L2PriorityMarkingInstanceAIDModel, or the cast fails.
 			tableIngressHSL.setEntityTableData( aModel==null ? null :((L2PriorityMarkingInstanceAIDModel)aModel).getTableData() );
 		}
 	}

 	public void buttonInitIngressActionPerformed() {
 		// The work is handed to a ProcessWindow for the model's network element, with the
 		// localized editing message and this view as the last argument.
 		ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());

 		processWindow.start( new Runnable()
 		{
 			@Override
public void run()
 			{
 				// Each iteration re-reads the selection and calls initSDU4xx on the entry at index
 				// i, so every selected entry is initialized.
 				for (int i = 0; i < tableIngressHSL.getSelectedEntities().length; i++)
 				{
 					((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)tableIngressHSL.getSelectedEntities()[i]).initSDU4xx();
 				}
 			}
 		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);     //$NON-NLS-1$

 	}

 	public void buttonInitIngressActionPerformedAll() {
 		ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());

 		final L2PriorityMarkingInstanceAIDModel myModel =  ((L2PriorityMarkingInstanceAIDModel)model);
 		processWindow.start( new Runnable()
 		{
 			@Override
public void run()
 			{
 			}
 		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);     //$NON-NLS-1$

 	}

 	public void setValuesIfPressCancelButton()
 	{
 		// Math.min bounds the loop by both the current row count and the snapshot size. For
 		// example, 5 rows with a 3-row snapshot restore only rows 0 to 2, writing each saved value
 		// into "To0" to "To7".
 		for (int i = 0; i < Math.min(tableIngressHSL.getRowCount(), valueArray.length); i++)
 		{
 			for (int j = 0; j<8; j++)
 			{
 				tableIngressHSL.getEntityTableData().setEntityProperty(valueArray[i][j], i, "To"+j);
 			}
 		}
 	}

 	public void setValuesIfPressOkButton()
 	{
 		// Takes the current From values as the new snapshot, the same way refreshFromModel does.
 		valueArray = new Integer[tableIngressHSL.getRowCount()][8];
 		for (int i = 0; i < tableIngressHSL.getRowCount(); i++)
 		{
 			for (int j = 0; j<8; j++)
 			{
 				valueArray[i][j] = (Integer) tableIngressHSL.getEntityTableData().getEntityProperty(i, "From"+j);
 			}
 		}
 	}

 	/**
 	 * The description renderer - display the description of the priority marking
 	 */
 	private class ToolTipRenderer extends DefaultTableCellRenderer {
 		ToolTipRenderer()
 		{
 		}
       	@Override
		 public void setValue( Object value ) {
       		// The value must be a String; the text and the tooltip are the same.
       		setText((String)value);
       		setToolTipText((String)value);
       	}
       }

	@Override
	public void initButtonsActions() {
		buttonConfigIngress.setDialogToInvoke(L2PriorityMarkingInstanceAIDIngressDialogContent.class);
		buttonConfigIngress.setTl1Commands(L2PriorityMarkingInstanceAIDIngressDialogContent.getTl1Command());
		
		// The Init listener is attached only when the permission check passes for the INIT L2INOUT
		// INST command; otherwise pressing Init does nothing.
		final String initIngressCommand = Tl1CommandBuilder.getCommand( CommandVerb.INIT, CommandModifier.L2INOUT, CommandModifier.INST );
		if ( buttonInitIngress.checkPermission(initIngressCommand) )
		{
			buttonInitIngress.addActionListener( new ActionListener() { 
				@Override
				public void actionPerformed( ActionEvent e ) { 
					buttonInitIngressActionPerformed();
				}
			});
		}
		// The Init All listener is attached without a permission check.
		buttonInitIngressAll.addActionListener( new ActionListener() { 
			@Override
			public void actionPerformed( ActionEvent e ) { 
				buttonInitIngressActionPerformedAll();
			}
		});
	}

}
