/*
 * Shows Ethernet statistics for a logical connection between two network elements as a grid: one
 * shared column of row labels, then one value panel per NE, each with two value columns indexed by
 * "locate" 0 and 1. start() launches a background thread that calls loadStatistics on the Swing
 * event thread, sleeping four seconds after each pass. loadStatistics asks the parent
 * LogicalConnectionView for the selected NE and port behind each of the four cells. It fetches and
 * refreshes that port's counters from MultiNeConnectionTreeModel and writes one string per row.
 * The direction radio buttons decide which column shows transmit counters and which shows receive
 * counters. The reset button clears the counters of both selected NEs after a confirmation, and
 * stop() or destroy() ends the polling.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IEthernetStatistics;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.comp.LabelsToTablePanel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.MultiNeConnectionTreeModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class LogicalConnectivityStatisticsView extends ConfigView implements Runnable{

	/**
	 * Holds the label column and both NE value panels side by side; jbInit places it inside the
	 * scroll pane.
	 */
	private final JPanel panelBottomStatistics = new JPanel(new FlowLayout());

	/**
	 * Both direction buttons share one EnumerationButtonGroup, so selecting one deselects the
	 * other; this one starts selected and isTowardsNE1 reads it.
	 */
	private final EnumerationRadioButton radioButtonTowards1 = new EnumerationRadioButton();

	private final EnumerationRadioButton radioButtonTowards2 = new EnumerationRadioButton();

	/**
	 * The instance created here is replaced by setStatisticsTabPanel during construction, so only
	 * the later instance is shown and filled.
	 */
	public LabelsToTablePanel panelNE1StatisticsParamaters = new LabelsToTablePanel(this);

	public LabelsToTablePanel panelNE2StatisticsParamaters = new LabelsToTablePanel(this);

	/**
	 * Unlike the two NE panels, this label column is created once and never replaced.
	 */
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);

	private final JPanel panelDescription = new JPanel();

	private final DynamicButton buttonReset = new DynamicButton();
	/**
	 * Volatile because start and stop write it on the calling thread while the polling thread
	 * compares itself against it on every pass.
	 */
	private volatile Thread statisticsThread;
	/**
	 * Despite its name, true means keep polling: run() loops while it is true, and stop() sets it
	 * false.
	 */
	private volatile boolean killThread = true;
	private static final int WIDTH_COLUMN_PANEL = 75;
	private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;

	/**
	 * Supplies the selected NEs, their ports, the NE2 combo box and the logical view panel, and is
	 * asked to recompute values when the direction changes.
	 */
	private final LogicalConnectionView logicalViewParanet;

	/**
	 * An exception from jbInit is only printed, so the constructor still completes with whatever
	 * layout was built before the failure.
	 */
	public LogicalConnectivityStatisticsView( LogicalConnectionView newLogicalViewParanet ) {
		super( ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY );
		titleFormat = new MessageFormat( GlobalResources.getLocalString( "LogicalConnectionView.tabInterfaceStatistics" ));

		logicalViewParanet = newLogicalViewParanet;

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The direction choice is shown only when the NE2 combo box has at least one entry.
		if( logicalViewParanet.getPanelNe2().getComboBoxNE().getItemCount() == 0 )
			panelDescription.setVisible( false );
		else 
			panelDescription.setVisible( true );
	}

	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();
		JPanel panelButtonBottom = new JPanel();
		EnumerationButtonGroup radioButtonGroup = new EnumerationButtonGroup();

		this.setLayout(gridBagLayout1);
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		flowLayout1.setHgap(10);
		panelBottomStatistics.setLayout( new GridBagLayout() );
		panelDescription.setLayout(new GridBagLayout());
		panelButtonBottom.setLayout(new GridBagLayout());

		// start - colors
		panelBottomStatistics.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		// Builds the label column and both NE value panels before the scroll pane is given
		// panelBottomStatistics.
		setStatisticsTabPanel();
		panelDescription.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		// end - colors

		radioButtonGroup.add(radioButtonTowards1);
		radioButtonGroup.add(radioButtonTowards2);
		// The default selection is made before the item listeners are attached, so it does not
		// trigger the parent's setValues during construction.
		radioButtonTowards1.setSelected(true);

		radioButtonTowards2.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				radioButtonTowards2_itemStateChanged(e);
			}
		});
		radioButtonTowards1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				radioButtonTowards1_itemStateChanged(e);
			}
		});

		scrollBottomPanel.setMinimumSize( new Dimension(240, 90) );
		scrollBottomPanel.getViewport().setOpaque(false); 
		scrollBottomPanel.setViewportView(panelBottomStatistics);
		scrollBottomPanel.getViewport().add(panelBottomStatistics);

		JLabel arrowRightLabel =  new JLabel();
		arrowRightLabel.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_RIGHT);
		JLabel arrowLeftLabel =  new JLabel();
		arrowLeftLabel.setIcon(com.dalmetro.pcgui.UIResources.ICON_ARROW_LEFT);

		// Row 0 pairs the towards-1 button with a right arrow and row 1 pairs the towards-2 button
		// with a left arrow; the arrow column takes all extra width.
		panelDescription.add( radioButtonTowards1, 
				new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelDescription.add( arrowRightLabel, 
				new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 0, 0));
		panelDescription.add( radioButtonTowards2, 
				new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 1), 0, 0));
		panelDescription.add( arrowLeftLabel,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 2, 0, 1), 0, 0));
		
		panelButtonBottom.add( buttonReset,
				new GridBagConstraints(4, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 1), 0, 0));

		// Stacks direction choice, statistics and reset button in rows 0 to 2; only row 2 has a
		// vertical weight, so extra height goes below the table.
		this.add( panelDescription,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add( scrollBottomPanel,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add( panelButtonBottom,
				new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		buttonReset.setText(GlobalResources.getLocalString("LogicalConnectionView.buttonReset"));
		buttonReset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonReset_actionPerformed(e);
			}
		});
	}

	public void setStatisticsTabPanel() {
		// Each EthStatistics entry is one table row, and its getColumnsValue result is the row
		// index passed to setValueText and getStatisticsValuesColumns.
		ObjectEnumerationType[] values = EthStatistics.getValues(EthStatistics.class);
		
		panelNE1StatisticsParamaters = new LabelsToTablePanel(this);
		panelNE2StatisticsParamaters = new LabelsToTablePanel(this);
		
		columnsPanel.initOnlyColumnsLabelsInTables(values.length, false, true, false, true);
		
		columnsPanel.setColumnsFields( values );
		columnsPanel.setColumnLabelBorder( UIResources.getColorResource( "ObjectArea.EntityTable.Frame.COLOR" ), 1 );

		
		// Two value columns per NE panel, addressed later by locate 0 and locate 1.
		panelNE1StatisticsParamaters.initLabelsInTables(values.length, 2, false, false, null);
		panelNE2StatisticsParamaters.initLabelsInTables(values.length, 2, false, false, null);

		// The label column gets a fixed width and exactly NE1's preferred height, so its rows line
		// up with the value rows beside it.
		columnsPanel.setPreferredSize( new Dimension(WIDTH_COLUMN_PANEL, 
				panelNE1StatisticsParamaters.getPreferredSize().height));
		columnsPanel.setMinimumSize( new Dimension(WIDTH_COLUMN_PANEL, 
				panelNE1StatisticsParamaters.getPreferredSize().height));
		columnsPanel.setMaximumSize( new Dimension(WIDTH_COLUMN_PANEL, 
				panelNE1StatisticsParamaters.getPreferredSize().height));

		panelNE1StatisticsParamaters.setColumnsFields( values );
		panelNE1StatisticsParamaters.setSecondMainColumnLabelBackground( UIResources.getColorResource( "ObjectArea.EntityTable.Heading.BG" ));
		panelNE1StatisticsParamaters.setSecondMainColumnLabelBorder( UIResources.getColorResource( "ObjectArea.EntityTable.Frame.COLOR" ), 1 );
		panelNE1StatisticsParamaters.setSecondMainColumnHorizontalTextPosition(SwingConstants.CENTER);
		
		panelNE1StatisticsParamaters.setValueLabelBorder( UIResources.getColorResource( "ObjectArea.EntityTable.Frame.COLOR" ), 1 );
		panelNE1StatisticsParamaters.setColumnLabelBorder( UIResources.getColorResource( "ObjectArea.EntityTable.Frame.COLOR" ), 1 );

		panelNE2StatisticsParamaters.setSecondMainColumnLabelBackground( UIResources.getColorResource( "ObjectArea.EntityTable.Heading.BG" ));
		panelNE2StatisticsParamaters.setSecondMainColumnLabelBorder( UIResources.getColorResource( "ObjectArea.EntityTable.Frame.COLOR" ), 1 );
		panelNE2StatisticsParamaters.setSecondMainColumnHorizontalTextPosition(SwingConstants.CENTER);

		panelNE2StatisticsParamaters.setValueLabelBorder( UIResources.getColorResource( "ObjectArea.EntityTable.Frame.COLOR" ), 1 );
		panelNE2StatisticsParamaters.setColumnLabelBorder( UIResources.getColorResource( "ObjectArea.EntityTable.Frame.COLOR" ), 1 );

		// Grid columns 0, 1 and 2 hold labels, NE1 and NE2; the 20-pixel left inset separates
		// NE2's values from NE1's.
		panelBottomStatistics.add( columnsPanel, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ));
		panelBottomStatistics.add( panelNE1StatisticsParamaters, new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ));
		panelBottomStatistics.add( panelNE2StatisticsParamaters, new GridBagConstraints( 2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets( 0, 20, 0, 0 ), 0, 0 ));
	}

	/**
	 * Every method here casts getModel() to this type.
	 */
	public Class getModelClass() {
		return MultiNeConnectionTreeModel.class;
	}

	public void refreshFromModel() {
		super.refreshFromModel();

		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();

		// Here visibility follows the parent's hasCpe, while the constructor, setModelObject and
		// setStatisticsNEtoNE use the NE2 combo box item count instead.
		if( !logicalViewParanet.hasCpe() )
			panelDescription.setVisible( false );
		else 
			panelDescription.setVisible( true );
	}

	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);

		// A null model returns right after the base call, leaving the reset button and description
		// panel as they were.
		if(model==null)
			return;

		buttonReset.setEnabled(false);
		
		if( logicalViewParanet.getPanelNe2().getComboBoxNE().getItemCount() == 0 )
			panelDescription.setVisible( false );
		else 
			panelDescription.setVisible( true );

		// Reset is enabled only for a model that is not read-only.
		buttonReset.setEnabled(!((MultiNeConnectionTreeModel)model).isReadOnly());
	}

	public IMetaLightNE getMetaLightNE() {
		return model.getMetaLightNE();
	}

	public void setVersionSupport(MLSupport ver) {
	}

	@SuppressWarnings("unused")
	private void setStatisticsValuesNeAccordingVlan() {
	}

	/**
	 * Writes an empty string into column locate of every row; neIndex 1 selects NE1's panel, and
	 * any other value, such as 2, selects NE2's.
	 */
	public void clearValues(int neIndex, int locate) {
		ObjectEnumerationType[] values = EthStatistics.getValues(EthStatistics.class);

		for( int i = 0; i < values.length; i++ ) {
			if( neIndex == 1 )
				panelNE1StatisticsParamaters.setValueText( ((EthStatistics)values[i]).getColumnsValue(), locate,""  );
			else
				panelNE2StatisticsParamaters.setValueText( ((EthStatistics)values[i]).getColumnsValue(), locate,""  );
		}
	}

	/**
	 * Fills column locate of one NE panel: a null model clears it, a null statistics object fills
	 * every row with the model's not-available string, and otherwise each row gets the counter
	 * chosen by getStatisticsValuesColumns for the isTX direction.
	 */
	public void setStatisticsNEtoNE( String key, int neIndex,  int locate, CAid ethernetPort, boolean isTX )
	{
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();

		if (model == null)
		{
			clearValues( neIndex, locate );
			return;
		}

		IEthernetStatistics etherStat = model.getEthernetStatistics(key, ethernetPort );

		// A failing refresh marks the rows of this locate as not available in the panel of
		// neIndex, and the method returns.
		try {
			if( etherStat != null )
				etherStat.refresh();
		} catch (Exception e) 
		{
			ObjectEnumerationType[] values = EthStatistics.getValues(EthStatistics.class);

			for( int i = 0; i < values.length; i++ )
			{
				((neIndex == 1) ? panelNE1StatisticsParamaters : panelNE2StatisticsParamaters).setValueText( ((EthStatistics)values[i]).getColumnsValue(), locate, 
						model.getNotAvailableString() );
			}
			return;
		}
		// Repeated on each call, so during polling the direction panel follows later changes to
		// the NE2 combo box.
		if( logicalViewParanet.getPanelNe2().getComboBoxNE().getItemCount() == 0 )
			panelDescription.setVisible( false );
		else 
			panelDescription.setVisible( true );

		ObjectEnumerationType[] values = EthStatistics.getValues(EthStatistics.class);

		// neIndex 1 writes NE1's panel; every other value writes NE2's.
		if( neIndex == 1 ) 
		{
			for( int i = 0; i < values.length; i++ ) 
			{
				if( etherStat != null )
				{
					panelNE1StatisticsParamaters.setValueText( 
							((EthStatistics)values[i]).getColumnsValue(), 
							locate, getStatisticsValuesColumns(
									((EthStatistics)values[i]).getColumnsValue(),
									etherStat, isTX));
				}
				else
				{
					panelNE1StatisticsParamaters.setValueText( ((EthStatistics)values[i]).getColumnsValue(), locate,
							model.getNotAvailableString() );
				}
			}
		}
		else
		{
			for( int i = 0; i < values.length; i++ ) 
			{
				if( etherStat != null )
				{
					panelNE2StatisticsParamaters.setValueText( 
							((EthStatistics)values[i]).getColumnsValue(), 
							locate, getStatisticsValuesColumns(
									((EthStatistics)values[i]).getColumnsValue(),
									etherStat, isTX));
				}
				else
				{
					panelNE2StatisticsParamaters.setValueText( ((EthStatistics)values[i]).getColumnsValue(), locate,
							model.getNotAvailableString() );
				}
			}
		}

	}

	/**
	 * Maps a row index to one counter for the given direction; etherStat must be non-null because
	 * it is dereferenced whenever the model exists. For example, column 4 with isTX false returns
	 * getRxBytes formatted by GlobalResources, or the not-available string when the counter is
	 * null.
	 */
	public String getStatisticsValuesColumns( int column, IEthernetStatistics etherStat, boolean isTX )
	{
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();

		// Without a model, the fallback text comes from the resource bundle instead of
		// model.getNotAvailableString().
		if (model == null)
			return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");

		if( isTX )
		{
			switch (column) {
			case 0:
				Long txFrames = etherStat.getTxFrames();
				return txFrames != null ? GlobalResources.getLocalString(txFrames) : model.getNotAvailableString();
			case 1:
				Long txUFrames = etherStat.getTxUFrames();
				return txUFrames != null ? GlobalResources.getLocalString(txUFrames) : model.getNotAvailableString();
			case 2:
				Long txBFrame = etherStat.getTxBFrames();
				return txBFrame != null ? GlobalResources.getLocalString(txBFrame) : model.getNotAvailableString(); 
			case 3:
				Long txMFrames = etherStat.getTxMFrames();
				return txMFrames != null ? GlobalResources.getLocalString(txMFrames) : model.getNotAvailableString(); 
			case 4:
				Long txBytes = etherStat.getTxBytes();
				return txBytes != null ? GlobalResources.getLocalString(txBytes) : model.getNotAvailableString();
			case 5:
				Long txDiscards = etherStat.getTxDiscards();
				return txDiscards != null ? GlobalResources.getLocalString(txDiscards) : model.getNotAvailableString(); 
			// Rows 6 to 9 have no transmit counter, so in the transmit direction they always show
			// the not-available string.
			case 6:
				return model.getNotAvailableString();
			case 7:
				return model.getNotAvailableString();
			case 8:
				return model.getNotAvailableString();
			case 9:
				return model.getNotAvailableString();
			case 10:
				// Row 10 reads the same collision counter in both directions.
				Long collisions = etherStat.getCollisions();
				return collisions != null ? GlobalResources.getLocalString(collisions) : model.getNotAvailableString();
			default:
				break;
			}
		}
		else
		{

			switch (column) {
			case 0:
				Long rxFrames = etherStat.getRxFrames();
				return rxFrames != null ? GlobalResources.getLocalString(rxFrames) : model.getNotAvailableString();
			case 1:
				Long rxUFrame = etherStat.getRxUFrames();
				return rxUFrame != null ? GlobalResources.getLocalString(rxUFrame) : model.getNotAvailableString();
			case 2:
				Long rxBFrame = etherStat.getRxBFrames();
				return rxBFrame != null ? GlobalResources.getLocalString(rxBFrame) : model.getNotAvailableString();
			case 3:
				Long rxMFrame = etherStat.getRxMFrames();
				return rxMFrame != null ? GlobalResources.getLocalString(rxMFrame) : model.getNotAvailableString();
			case 4:
				Long rxBytes = etherStat.getRxBytes();
				return rxBytes != null ? GlobalResources.getLocalString(rxBytes) : model.getNotAvailableString();
			case 5:
				Long rxDiscards = etherStat.getRxDiscards();
				return rxDiscards != null ? GlobalResources.getLocalString(rxDiscards) :model.getNotAvailableString();
			case 6:
				Long rxCrcErrors = etherStat.getRxCrcErrors();
				return rxCrcErrors != null ? GlobalResources.getLocalString(rxCrcErrors) : model.getNotAvailableString();
			case 7:
				Long rxAlignErrors = etherStat.getRxAlignErrors();
				return rxAlignErrors != null ? GlobalResources.getLocalString(rxAlignErrors) : model.getNotAvailableString();
			case 8:
				Long rxUndersizeErrors = etherStat.getRxUndersizeErrors();
				return rxUndersizeErrors != null ? GlobalResources.getLocalString(rxUndersizeErrors) : model.getNotAvailableString();
			case 9:
				Long rxOversizeErrors = etherStat.getRxOversizeErrors();
				return rxOversizeErrors != null ? GlobalResources.getLocalString(rxOversizeErrors) : model.getNotAvailableString();
			case 10:
				Long collisions = etherStat.getCollisions();
				return collisions != null ? GlobalResources.getLocalString(collisions) : model.getNotAvailableString();
			default:
				break;
			}
		}

		// Reached only for an index outside 0 to 10, which shows the not-available string.
		return model.getNotAvailableString();
	}

	/**
	 * Returns silently on a missing model, port or statistics object, so those cells keep their
	 * previous text. An exception from refresh here is not caught; during polling it reaches run()
	 * wrapped by invokeAndWait, and the remaining cells of that pass are not loaded.
	 */
	public void setStatisticsValuesNeAccordingPort( String key, int neIndex,  int locate, CAid ethernetPort)
	{
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel)getModel();

		if (model == null) 
			return;

		if( ethernetPort == null )
			return;

		IEthernetStatistics etherStat = model.getEthernetStatistics(key, ethernetPort );

		if( etherStat == null )
			return;

		etherStat.refresh();

		// The two columns always show opposite directions. With towards-NE1 selected, locate 1
		// shows transmit and locate 0 shows receive; with towards-NE2 selected, the two are
		// swapped.
		boolean isTX = false;
		if( isTowardsNE1() )
		{
			if( locate == 1 )
				isTX = true;
			else
				isTX = false;
		}
		else
		{
			if( locate == 1 )
				isTX = false;
			else
				isTX = true;
		}

		// setStatisticsNEtoNE refreshes the same statistics object again before reading it.
		setStatisticsNEtoNE( key, neIndex, locate, ethernetPort, isTX );

		// Re-evaluated on every poll so the reset button follows the model's read-only state.
		buttonReset.setEnabled(!model.isReadOnly());
	}

	/**
	 * Synchronized with stop. A second call while a poller exists only resets the flag and does
	 * not start another thread; after stop has cleared the reference, a new thread is created.
	 */
	public synchronized void start() {
		killThread  = true;

		if (statisticsThread == null) {
			statisticsThread = new Thread(this);
			statisticsThread.start();
		}
	}

	/**
	 * Item events arrive on deselection as well as selection, so switching direction calls the
	 * parent's setValues from both listeners, while the arrow icon is set only by the newly
	 * selected one.
	 */
	private void radioButtonTowards2_itemStateChanged(ItemEvent e) {

		if (logicalViewParanet instanceof LogicalConnectionView) {

			if (radioButtonTowards2.isSelected()) {
				// With no second NE there is no direction to draw, so the arrow is hidden instead.
				if( logicalViewParanet.getPanelNe2().getComboBoxNE().getItemCount() > 0 )
					logicalViewParanet.getLogicalViewPanel().setNe2TowardsNe1Icon();
				else
					logicalViewParanet.getLogicalViewPanel().setArrowIconVisible( false );
			}
			logicalViewParanet.setValues();
		}
	}

	private void radioButtonTowards1_itemStateChanged(ItemEvent e) {

		if (logicalViewParanet instanceof LogicalConnectionView) {

			if (radioButtonTowards1.isSelected()) {
				if( logicalViewParanet.getPanelNe2().getComboBoxNE().getItemCount() > 0 )
					logicalViewParanet.getLogicalViewPanel().setNe1TowardsNe2Icon();
				else
					logicalViewParanet.getLogicalViewPanel().setArrowIconVisible( false );
			}
			logicalViewParanet.setValues();
		}
	}

	/**
	 * Clears the reference as well as the flag, so a later start() creates a fresh thread. A
	 * still-sleeping old thread ends at its next pass, because it is no longer statisticsThread.
	 */
	public synchronized void stop() {
		killThread = false;

		statisticsThread = null;
	}

	/**
	 * Fills all four cells in a fixed order: NE1 locate 0, NE1 locate 1, NE2 locate 0, NE2 locate
	 * 1. Each cell uses the port the parent reports for that NE and locate.
	 */
	public void loadStatistics() {

		if (panelNE1StatisticsParamaters == null && panelNE2StatisticsParamaters == null) {
			return;
		}

		setStatisticsValuesNeAccordingPort((String) logicalViewParanet.getSelectedNE1(), 1, 0,
				logicalViewParanet.getSelectedPort( 1, 0));
		setStatisticsValuesNeAccordingPort((String) logicalViewParanet.getSelectedNE1(), 1, 1,
				logicalViewParanet.getSelectedPort( 1, 1));
		setStatisticsValuesNeAccordingPort((String) logicalViewParanet.getSelectedNE2(), 2, 0,
				logicalViewParanet.getSelectedPort( 2, 0));
		setStatisticsValuesNeAccordingPort((String) logicalViewParanet.getSelectedNE2(), 2, 1,
				logicalViewParanet.getSelectedPort( 2, 1));

	}

	/**
	 * Polling loop body. It refuses to run on any thread other than the one created in start(), so
	 * a direct call to run() fails instead of blocking the caller in the loop. The loop repeats
	 * the check on each pass.
	 */
	public void run() {
		if (Thread.currentThread() != this.statisticsThread) {
			throw new RuntimeException("Can't call run from there!");
		}
		// The loop ends when stop clears the flag, or when stop and a later start have replaced
		// the thread reference.
		while (killThread && Thread.currentThread() == statisticsThread) {
			try {
				// invokeAndWait runs the load on the Swing thread and blocks the poller until it
				// finishes, so two passes never overlap.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						loadStatistics();
					}
				});
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			} catch (InvocationTargetException ex) {
				ex.printStackTrace();
			}
			try {
				// An interrupt during the pause is only printed and the loop continues, so only
				// stop() ends polling.
				Thread.sleep(4000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Stops the poller before the base class tears the view down.
	 */
	public void destroy() {
		stop();

		super.destroy();
	}

	public void buttonReset_actionPerformed(ActionEvent e) {
		// Nothing happens unless the warning dialog returns true.
		if(MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(),	GlobalResources.getLocalString("LogicalConnectivityStatisticsView.WarningMessage.Reset"))) {
			
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);

			// The clear runs inside a ProcessWindow for both selected NEs; the displayed cells are
			// not rewritten here and change only when loadStatistics next runs.
			processWindow.start(new Runnable() {
				public void run() {
					((MultiNeConnectionTreeModel)model).clearEthStatistics((String) logicalViewParanet.getSelectedNE1());
					((MultiNeConnectionTreeModel)model).clearEthStatistics((String) logicalViewParanet.getSelectedNE2());
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame(), 500);
		}
	}

	/**
	 * Read by setStatisticsValuesNeAccordingPort to decide which locate shows transmit counters.
	 */
	public boolean isTowardsNE1() {
		return radioButtonTowards1.isSelected();
	}
	/**
	 * Only the towards-NE2 button is hidden, so towards-NE1 stays visible and can stay selected.
	 */
	public void setTowardsNE2Visible(boolean visible) {
		radioButtonTowards2.setVisible(visible);
	}
}
