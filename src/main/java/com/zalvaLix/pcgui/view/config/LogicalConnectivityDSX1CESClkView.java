/*
 * Shows the CES clock settings of up to two selected network elements side by side in a Swing
 * view: a label column, one value column per NE, and a row of two switch buttons below. The
 * constructor builds the layout through jbInit and setSetupTabPanel. refreshFromModel calls
 * refresh, which reads the NE keys selected in the parent view and calls setSetupValuesNe for NE2
 * (if one is selected) and then for NE1. setSetupValuesNe first blanks the target column with
 * clearValues, re-decides which buttons are enabled, then copies each value from the
 * MultiNeDSx1ConnectionTreeModel, colouring a cell yellow where the other NE holds a different
 * value. The button handlers pass the dialog version the model picks for
 * "CesClockSwitchDialogContent" to doInvokeDialog.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.LabelsToTablePanel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.MultiNeDSx1ConnectionTreeModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;

public class LogicalConnectivityDSX1CESClkView extends ConfigView {


	/**
	 * Holds columnsPanel and the NE1 and NE2 value panels in cells 0, 1 and 2 of one grid row.
	 * jbInit replaces its FlowLayout with a GridBagLayout before anything is added, and the panel
	 * becomes the view of the scroll pane.
	 */
	private final JPanel panelBottomCESClkParamaters = new JPanel(new FlowLayout());
	/**
	 * Value column for the first selected NE. Each cell is addressed by a COLUMN_ constant plus a
	 * locate index, and every call in this class passes 0 for locate.
	 */
	public LabelsToTablePanel panelNE1CESClkParamaters = new LabelsToTablePanel(this); 
	public LabelsToTablePanel panelNE2CESClkParamaters = new LabelsToTablePanel(this);
	/**
	 * Label-only column shown to the left of the two value panels. Its height is taken from NE1's
	 * panel so that the label rows line up with the value rows.
	 */
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);

	/**
	 * Both buttons start disabled in jbInit. setSetupValuesNe enables them only under the
	 * conditions it checks, and clearValues disables them again.
	 */
	final DynamicButton buttonSwitchClockNE1 = new DynamicButton();
	final DynamicButton buttonSwitchClockNE2 = new DynamicButton();
	
	
	/**
	 * Row indices into the three label panels. They must match the positions of the matching
	 * strings in columnsSetupTable in setSetupTabPanel, because that array fixes the row order;
	 * for example, index 3 is the primary-clock label.
	 */
	private static final int COLUMN_DSX1_TYPE=0;
	private static final int COLUMN_CES_LOAD_TYPE=1;
	private static final int COLUMN_CES_JBUF_SIZE=2;
	private static final int COLUMN_PRIMARY_CLOCK=3;
	private static final int COLUMN_SECONDARY_CLOCK=4;
	private static final int COLUMN_CLOCK_QUALITY=5;
	private static final int COLUMN_SELECTED_CLOCK=6;
	private static final int COLUMN_STATUS_OF_SELECTED_CLOCK=7;
	private static final int COLUMN_TIME_OF_SELECTION=8;
	private static final int COLUMN_CLOCK_SWITCH_REASON=9;
	private static final int COLUMN_CLOCK_SWITCH_DATE=10;

	private static final int HEIGHT_DESCRIPTION=30;
	/**
	 * Width in pixels of columnsPanel, set as its preferred, minimum and maximum width.
	 */
	private static final int WIDTH_COLUMN_PANEL = 65;
	/**
	 * Minimum height in pixels of the scroll pane that holds the three panels. The scroll pane
	 * gets no vertical weight in the view's grid, so this is the height it is given.
	 */
	private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;
	
	/**
	 * Unit text shown in parentheses after the load-size number, for example 64 followed by this
	 * text.
	 */
	private static final String  FRAMES_STRING = GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.label.Frames");
	private static final String  BYTES_STRING = GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.label.Bytes");

	/**
	 * Background for a value cell that differs from the same cell of the other NE. clearValues
	 * sets those cells back to white.
	 */
	private final Color colorMismatche = Color.yellow;
	
	/**
	 * Parent view whose logicalViewPanel supplies the selected NE1 and NE2 keys. Every read casts
	 * the selection to String.
	 */
	private final DSX1ConnectionView logicalViewParanet ;
	
	/**
	 * If jbInit throws, the stack trace is printed and construction still completes, which leaves
	 * the view only partly laid out.
	 */
	public LogicalConnectivityDSX1CESClkView(DSX1ConnectionView newLogicalViewParanet)
	{
		super(ConfigViewTypeSpecifier.DSX1_CONNECTIVITY);

		titleFormat = new MessageFormat(GlobalResources.getLocalString(
				"LogicalConnectivityDSX1CESClkView.TitleFormat"));

		this.logicalViewParanet = newLogicalViewParanet;


		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lays the view out as a grid with the scroll pane of parameter panels at row 0 and the button
	 * row at row 2. setSetupTabPanel fills panelBottomCESClkParamaters here, before that panel is
	 * placed in the scroll pane.
	 */
	private void jbInit() throws Exception {

		FlowLayout flowLayout1 = new FlowLayout();
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();
		JPanel panelButton0 = new JPanel();
		JPanel panelButton1 = new JPanel();
		JPanel panelButton2 = new JPanel();
		JPanel panelButtonBottom = new JPanel(new FlowLayout());

		this.setLayout(new GridBagLayout());
		panelButtonBottom.setLayout(new GridBagLayout());

		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomCESClkParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButton1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButton2.setBackground(UIResources.getColorResource("Dialog.Window.BG"));


		flowLayout1.setHgap(10);

		panelBottomCESClkParamaters.setOpaque(true);
		panelBottomCESClkParamaters.setLayout(new GridBagLayout());

		setSetupTabPanel();

		// Only a minimum size is set: 240 pixels wide and HEIGHT_SCROLL_COLUMN_PANEL high.
		scrollBottomPanel.setMinimumSize(new Dimension(240,HEIGHT_SCROLL_COLUMN_PANEL));
		// With the viewport transparent, whatever lies behind the viewport shows through around
		// the panels.
		scrollBottomPanel.getViewport().setOpaque(false);
		scrollBottomPanel.setViewportView(panelBottomCESClkParamaters);
		scrollBottomPanel.getViewport().add(panelBottomCESClkParamaters);

		
		// panelButton0 stays empty. It only fills the first cell of the button row, so the two
		// switch buttons sit to its right.
		panelButton0.setPreferredSize(new Dimension(45, 30));
		panelButton0.setMinimumSize(new Dimension(45, 30));

		// Each button is centred in its own 120 by 30 pixel panel. Its fill is NONE, so the button
		// keeps its own size.
		panelButton1.setPreferredSize(new Dimension(120, 30));
		panelButton1.setMinimumSize(new Dimension(120, 30));

		panelButton2.setPreferredSize(new Dimension(120, 30));
		panelButton2.setMinimumSize(new Dimension(120, 30));

		panelButton0.setLayout(new GridBagLayout());
		panelButton1.setLayout(new GridBagLayout());
		panelButton2.setLayout(new GridBagLayout());

		buttonSwitchClockNE1.setEnabled(false);
		buttonSwitchClockNE2.setEnabled(false);
		panelButton1.add(buttonSwitchClockNE1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0, 0, 1), 0, 0));
		panelButton2.add(buttonSwitchClockNE2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0, 0, 1), 0, 0));

		panelButtonBottom.add(panelButton0, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,0, 0, 0), 0, 0));
		panelButtonBottom.add(panelButton1, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,8,0,0), 0, 0));
		panelButtonBottom.add(panelButton2, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,20,0,20), 0, 0));

		// Row 0 has weighty 0 and row 2 has weighty 1, so any extra height goes to the button row
		// and the parameter area keeps its own height.
		this.add(scrollBottomPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelButtonBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
				, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Builds the 11 row labels, fills columnsPanel with them, sizes the NE panels to the same row
	 * count, and places the three panels side by side. Each call adds the panels again and adds
	 * one more action listener to each button, so it runs once, from jbInit.
	 */
	public void setSetupTabPanel()
	{
		// The array order defines the rows. Its indices are the COLUMN_ constants, from 0 for the
		// DSX1 type through 10 for the switch date and time. The first three labels reuse the keys
		// of the DSX1 system view.
		final 
		String[]columnsSetupTable = 
			{	GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.DSX1Type"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.PWELoadSize"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.JBufSize"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.PrimaryClock"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.SecondaryClock"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.ClockQuality"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.SelectedClock"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.StatusSelectedClock"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.TimeOfSelection"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.ClockSwitchReason"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.ColumnsCESClkTable.ClockSwitchDateTime")
			};
	
		// Both buttons use the same localized label.
		buttonSwitchClockNE1.setText(GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.button.SwitchClock"));
		buttonSwitchClockNE2.setText(GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.button.SwitchClock"));

		columnsPanel.initOnlyColumnsLabelsInTables(	columnsSetupTable.length,
													false,
													true,
													false,
													true);
	
		columnsPanel.setColumnsFields(columnsSetupTable);
	
		columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		// Built with the same row count as columnsPanel and 1 as the second argument. Every
		// setValueText call in this class uses locate 0.
		panelNE1CESClkParamaters.initLabelsInTables(columnsSetupTable.length,
												 	 1,
												 	 false,
												 	 false,
												 	 null);
	
		panelNE2CESClkParamaters.initLabelsInTables(columnsSetupTable.length,
												1,
												false,
												false,
												null);
		
		// These sizes read NE1's preferred height, so they must come after NE1's
		// initLabelsInTables call. The label column then has the same height as the value rows.
		columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1CESClkParamaters.getPreferredSize().height));
		columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1CESClkParamaters.getPreferredSize().height));
		columnsPanel.setMaximumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1CESClkParamaters.getPreferredSize().height));

		panelNE1CESClkParamaters.setColumnsFields(columnsSetupTable);
	
		panelNE1CESClkParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE1CESClkParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		panelNE2CESClkParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

	
		panelBottomCESClkParamaters.add(columnsPanel,
											new GridBagConstraints(0,0, 1, 1, 1.0, 1.0, 
												GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 
												new Insets(0, 0, 0,0), 0, 0));
		
		panelBottomCESClkParamaters.add(panelNE1CESClkParamaters ,
											new GridBagConstraints(1,0, 1, 1, 1.0, 1.0, 
												GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL , 
												new Insets(0, 0, 0,0), 0, 0));

		// The 20-pixel left inset separates NE2's column from NE1's.
		panelBottomCESClkParamaters.add(panelNE2CESClkParamaters ,
											new GridBagConstraints(2,0, 1, 1, 1.0, 1.0, 
												GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL, 
												new Insets(0, 20, 0,0), 0, 0));
	
		// A click on either button runs the matching public handler below.
		buttonSwitchClockNE1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonSwitchClockNE1_actionPerformed(e);
			}
		});

		buttonSwitchClockNE2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonSwitchClockNE2_actionPerformed(e);
			}
		});
		
	}

	/**
	 * Lets the base class refresh first, then reloads both NE columns from the model through
	 * refresh.
	 */
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		refresh();
	}

	/**
	 * Does nothing without a model. It enables a button when the selected NE's version key equals
	 * GlobalResources.getFirstElemntkey(). setSetupValuesNe then clears that state and checks it
	 * again with an added CES-support test, so after refresh a button stays enabled only when both
	 * tests pass.
	 */
	public void refresh()
	{
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();
		if (model == null) 
		{
			return;
		}
		
		String tidToKey = GlobalResources.convertNeTidToVerKey((String) logicalViewParanet.logicalViewPanel.getSelectedNE1());
		if (GlobalResources.getFirstElemntkey().equals(tidToKey) )
		{
			buttonSwitchClockNE1.setEnabled(true);
		}
		
		// NE2 is optional. When none is selected, its column is not filled here, and the NE1 fill
		// below blanks it through clearValues(2).
		if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null )
		{
			tidToKey = GlobalResources.convertNeTidToVerKey((String) logicalViewParanet.logicalViewPanel.getSelectedNE2());
			if (GlobalResources.getFirstElemntkey().equals(tidToKey) )
			{
				buttonSwitchClockNE2.setEnabled(true);
			}
			// The NE1 call runs last and repeats the checks for both buttons. Each fill compares
			// against the other NE's model values, not against the panel, so this order does not
			// change the text shown.
			setSetupValuesNe((String) logicalViewParanet.logicalViewPanel.getSelectedNE2(), 2, 0);
		}
		
		setSetupValuesNe((String) logicalViewParanet.logicalViewPanel.getSelectedNE1(), 1, 0);
	}

	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
	}

	/**
	 * Reads the inherited model field directly, while the other methods here go through
	 * getModel().
	 */
	public IMetaLightNE getMetaLightNE() {
		return model.getMetaLightNE();
	}

	@Override
	public void setVersionSupport(MLSupport ver) {
	}
		
	/**
	 * Fills one NE column: neIndex 1 writes NE1's panel, and any other value writes NE2's. Both NE
	 * keys are read again from the parent's current selection. An NE that is not selected keeps
	 * its key as "", and an NE without CES support keeps the blank column that clearValues left.
	 */
	public void setSetupValuesNe(String key, int neIndex, int locate)
	{
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();
		// Clearing first resets the mismatch colours, so a cell turns yellow only when a
		// comparison in this call finds a difference. It also disables this NE's button, which the
		// checks below may turn back on. The column stays blank when there is no model.
		clearValues(neIndex);
	
		if(model == null)
		{
			return ;
		}
			
		String neKey1 = "" ;
		String neKey2 = "" ;			
		
		// A button is enabled only when its NE is selected, that NE's version key equals
		// getFirstElemntkey(), and the model reports CES support for it. When no NE1 is selected,
		// NE1's column is blanked instead.
		if (logicalViewParanet.logicalViewPanel.getSelectedNE1() != null  )
		{
			neKey1 = (String) logicalViewParanet.logicalViewPanel.getSelectedNE1();	
			String tidToKey = GlobalResources.convertNeTidToVerKey(neKey1);
			if (GlobalResources.getFirstElemntkey().equals(tidToKey) &&
				model.getNE(neKey1).getMetaLightNE().isSupported(SupportItem.CES) )
			{
				buttonSwitchClockNE1.setEnabled(true);
			}
		}
		else
		{
			clearValues(1);
		}


		// The same rule applies to NE2. When no NE2 is selected, its column is blanked, which is
		// how NE2's column empties when the selection drops to one NE.
		if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null )
		{
			neKey2 = (String) logicalViewParanet.logicalViewPanel.getSelectedNE2() ;	
			
			String tidToKey2 = GlobalResources.convertNeTidToVerKey((String) logicalViewParanet.logicalViewPanel.getSelectedNE2());
			if (GlobalResources.getFirstElemntkey().equals(tidToKey2) &&
				model.getNE(neKey2).getMetaLightNE().isSupported(SupportItem.CES) )
			{
				buttonSwitchClockNE2.setEnabled(true);
			}
		}
		else
		{
			clearValues(2);
		}

		
		
		// NE1's values are compared against neKey2. The else branch does the same for NE2,
		// compared against neKey1.
		if (neIndex == 1)
		{
			// For an NE without CES support, the column stays as clearValues left it, all blank
			// and white.
			if(!model.getNE(neKey1).getMetaLightNE().isSupported(SupportItem.CES))
			{
				return ;
			}

			Object dsx1Type = model.getDSX1TypeSystem(neKey1);
			panelNE1CESClkParamaters.setValueText(COLUMN_DSX1_TYPE,locate, GlobalResources.getLocalString(dsx1Type));

			Object dsx1Type2 = model.getDSX1TypeSystem(neKey2);
			// The values are compared with the other NE's value, and a difference turns the cell
			// yellow. When the other NE has no value (for example, no second NE is selected),
			// nothing is compared and the cell keeps the white background from clearValues.
			if (dsx1Type2 != null && !dsx1Type.equals(dsx1Type2))
			{
				panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE,locate,colorMismatche);
			}

			// The load size is shown in bytes or in frames. For example, 256 bytes with no frames
			// value shows 256 followed by the bytes unit. When both are set, the frames text
			// written below replaces the bytes text, but a bytes mismatch found first can still
			// leave the cell yellow.
			Integer loadSizeBytes = model.getCESSystemLoadSizeBytes(neKey1);
			Integer loadSizeFrames = model.getCESSystemLoadSizeFrames(neKey1);

			// When both sizes are null, the cell is set to empty.
			if (loadSizeBytes == null && loadSizeFrames == null)
			{
				panelNE1CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE,locate,"");
			}
			else if (loadSizeBytes != null)
			{

				panelNE1CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE,locate,loadSizeBytes+" ("+BYTES_STRING+")");

				Integer loadSizeBytes2 = model.getCESSystemLoadSizeBytes(neKey2);
				if (loadSizeBytes2 != null && !loadSizeBytes.equals(loadSizeBytes2))
				{
					panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE,locate,colorMismatche);
				}			
			}

			if (loadSizeFrames != null)
			{
				panelNE1CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE,locate,loadSizeFrames+" ("+FRAMES_STRING+")");
				Integer loadSizeFrames2 = model.getCESSystemLoadSizeFrames(neKey2);
				if (loadSizeFrames2 != null && !loadSizeFrames.equals(loadSizeFrames2))
				{
					panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE,locate,colorMismatche);
				}			
			}

			// The cell shows the localized jitter-buffer value, a space, and the localized
			// milliseconds unit label.
			Object cesJBufsize = model.getCESJBufSize(neKey1);
			panelNE1CESClkParamaters.setValueText(COLUMN_CES_JBUF_SIZE,locate,GlobalResources.getLocalString(cesJBufsize)+" "+
					GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.cesJBufSizeMs"));

			Object cesJBufsize2 = model.getCESJBufSize(neKey2);
			if(cesJBufsize2 != null && !cesJBufsize.equals(cesJBufsize2))
			{
				panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE,locate,colorMismatche);
			}

			// A source whose prefix is AIDPrefix.NONE is shown as the localized NONE text. Any
			// other source is passed to the panel as is. A null source leaves the blank that
			// clearValues wrote.
			if(model.getCESClkPrimarySource(neKey1) != null)
			{
				CAid primSource = model.getCESClkPrimarySource(neKey1);
				if(primSource.getPrefix().equals(AIDPrefix.NONE))
				{
					panelNE1CESClkParamaters.setValueText(COLUMN_PRIMARY_CLOCK,locate,GlobalResources.getLocalString(AIDPrefix.NONE));
				}
				else
				{
					panelNE1CESClkParamaters.setValueText(COLUMN_PRIMARY_CLOCK,locate,primSource);
				}
			}

			if(model.getCESClkSecondarySource(neKey1) != null)
			{
				CAid secSource = model.getCESClkSecondarySource(neKey1);
				if(secSource.getPrefix().equals(AIDPrefix.NONE))
				{
					panelNE1CESClkParamaters.setValueText(COLUMN_SECONDARY_CLOCK,locate,GlobalResources.getLocalString(AIDPrefix.NONE));
				}
				else
				{
					panelNE1CESClkParamaters.setValueText(COLUMN_SECONDARY_CLOCK,locate,secSource);
				}
			}

			// Quality, switch date and switch reason are written as "" when the model has no
			// value. The selected clock and its status are always written through getLocalString.
			if(model.getCESClkSrcQuality(neKey1) != null)
			{
				panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_QUALITY,locate,GlobalResources.getLocalString(model.getCESClkSrcQuality(neKey1)));
			}
			else
			{
				panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_QUALITY,locate, "");
			}
			
			panelNE1CESClkParamaters.setValueText(COLUMN_SELECTED_CLOCK,locate,GlobalResources.getLocalString(model.getCESClkSelectedSource(neKey1)));

			// A non-null switch date is formatted by fullFormatDate. A null date gives an empty
			// cell.
			if(model.getCESClkSwitchDate(neKey1) != null)
			{
				panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_DATE,locate,GlobalResources.fullFormatDate(model.getCESClkSwitchDate(neKey1)));
			}
			else
			{
				panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_DATE,locate, "");
			}			

			panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_REASON,locate,
				model.getCESClkSWReason(neKey1)== null ? "" : GlobalResources.getLocalString(model.getCESClkSWReason(neKey1)));

			panelNE1CESClkParamaters.setValueText(COLUMN_STATUS_OF_SELECTED_CLOCK,locate,GlobalResources.getLocalString(model.getCESClkStatus(neKey1)));


			// For example, a time of 90 seconds becomes 90000 milliseconds, a Date 90 seconds
			// after the epoch. The raw seconds are also passed to getCounterTimeWithDays.
			if (model.getCESClkTime(neKey1) != null )
			{
				// clock time is in seconds; Date expects milliseconds
				int lastSyncMinute = Math.round(model.getCESClkTime(neKey1)*1000);

				panelNE1CESClkParamaters.setValueText(COLUMN_TIME_OF_SELECTION,locate,GlobalResources.getCounterTimeWithDays(new Date(lastSyncMinute),model.getCESClkTime(neKey1)));
			}
			else
			{
				panelNE1CESClkParamaters.setValueText(COLUMN_TIME_OF_SELECTION,locate, "");
			}
		}
		else
		{
			// This branch follows the NE1 branch with the keys swapped: NE2's values are written
			// and compared against NE1's.
			if(!model.getNE(neKey2).getMetaLightNE().isSupported(SupportItem.CES))
			{
				return ;
			}


			Object dsx1Type = model.getDSX1TypeSystem(neKey2);
			panelNE2CESClkParamaters.setValueText(COLUMN_DSX1_TYPE,locate,GlobalResources.getLocalString(dsx1Type));

			Object dsx1Type2 = model.getDSX1TypeSystem(neKey1);
			if (dsx1Type2 != null && !dsx1Type.equals(dsx1Type2))
			{
				panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE,locate,colorMismatche);
			}


			Integer loadSizeBytes = model.getCESSystemLoadSizeBytes(neKey2);
			Integer loadSizeFrames = model.getCESSystemLoadSizeFrames(neKey2);

			// Here frames is checked after bytes, and the empty text is written only when both are
			// null. The result matches the NE1 order: the frames text wins when both are set.
			if (loadSizeBytes != null)
			{

				panelNE2CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE,locate,loadSizeBytes+" ("+BYTES_STRING+")");

				Integer loadSizeBytes2 = model.getCESSystemLoadSizeBytes(neKey1);
				if (loadSizeBytes2 != null && !loadSizeBytes.equals(loadSizeBytes2))
				{
					panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE,locate,colorMismatche);
				}			
			}

			if (loadSizeFrames != null)
			{
				panelNE2CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE,locate,loadSizeFrames+" ("+FRAMES_STRING+")");

				Integer loadSizeFrames2 = model.getCESSystemLoadSizeFrames(neKey1);
				if (loadSizeFrames2 != null && !loadSizeFrames.equals(loadSizeFrames2))
				{
					panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE,locate,colorMismatche);
				}			
			}
			else if (loadSizeBytes == null)
			{
				panelNE2CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE,locate,"");
			}


			Object cesJBufsize = model.getCESJBufSize(neKey2);
			panelNE2CESClkParamaters.setValueText(COLUMN_CES_JBUF_SIZE,locate,GlobalResources.getLocalString(cesJBufsize)+" "+
					GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.cesJBufSizeMs"));

			Object cesJBufsize2 = model.getCESJBufSize(neKey1);

			if(cesJBufsize2 != null && !cesJBufsize.equals(cesJBufsize2))
			{
				panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE,locate,colorMismatche);
			}

			// Primary and secondary sources use the same NONE-prefix handling as in the NE1
			// branch.
			if(model.getCESClkPrimarySource(neKey2) != null)
			{
				CAid primSource = model.getCESClkPrimarySource(neKey2);
				if(primSource.getPrefix().equals(AIDPrefix.NONE))
				{
					panelNE2CESClkParamaters.setValueText(COLUMN_PRIMARY_CLOCK,locate,GlobalResources.getLocalString(AIDPrefix.NONE));
				}
				else
				{
					panelNE2CESClkParamaters.setValueText(COLUMN_PRIMARY_CLOCK,locate,primSource);
				}
			}

			if(model.getCESClkSecondarySource(neKey2) != null)
			{
				CAid secSource = model.getCESClkSecondarySource(neKey2);
				if(secSource.getPrefix().equals(AIDPrefix.NONE))
				{
					panelNE2CESClkParamaters.setValueText(COLUMN_SECONDARY_CLOCK,locate,GlobalResources.getLocalString(AIDPrefix.NONE));
				}
				else
				{
					panelNE2CESClkParamaters.setValueText(COLUMN_SECONDARY_CLOCK,locate,secSource);
				}
			}
		
			panelNE2CESClkParamaters.setValueText(COLUMN_SELECTED_CLOCK,locate,GlobalResources.getLocalString(model.getCESClkSelectedSource(neKey2)));

			if(model.getCESClkSwitchDate(neKey2) != null)
			{
				panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_DATE,locate,GlobalResources.fullFormatDate(model.getCESClkSwitchDate(neKey2)));
			}
			else
			{
				panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_DATE,locate, "");
			}			

			panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_REASON,locate,
				model.getCESClkSWReason(neKey2)== null ? "" : GlobalResources.getLocalString(model.getCESClkSWReason(neKey2)));

			panelNE2CESClkParamaters.setValueText(COLUMN_STATUS_OF_SELECTED_CLOCK,locate,GlobalResources.getLocalString(model.getCESClkStatus(neKey2)));


			if(model.getCESClkSrcQuality(neKey2) != null)
			{
				panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_QUALITY,locate,GlobalResources.getLocalString(model.getCESClkSrcQuality(neKey2)));
			}
			else
			{
				panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_QUALITY,locate, "");
			}
			
			
			// The seconds-to-milliseconds conversion is the same as in the NE1 branch.
			if (model.getCESClkTime(neKey2) != null )
			{
				// clock time is in seconds; Date expects milliseconds
				int lastSyncMinute = Math.round(model.getCESClkTime(neKey2)*1000);

				panelNE2CESClkParamaters.setValueText(COLUMN_TIME_OF_SELECTION,locate,GlobalResources.getCounterTimeWithDays(new Date(lastSyncMinute),model.getCESClkTime(neKey2)));
			}
			else
			{
				panelNE2CESClkParamaters.setValueText(COLUMN_TIME_OF_SELECTION,locate, "");
			}
		}
	}
	
	
	/**
	 * Asks the model which version of the dialog content fits the selected NE1 and passes that
	 * name, the NE's model object and this view to doInvokeDialog. It then resets the model's
	 * dialog-version state. It runs only from the button, which setSetupValuesNe enables only
	 * while an NE1 is selected.
	 */
	public void buttonSwitchClockNE1_actionPerformed(ActionEvent e)
	{
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();
		String key = (String) logicalViewParanet.logicalViewPanel.getSelectedNE1();	
		String dialogToLoad = model.getDialogVersionToLoad(key, "CesClockSwitchDialogContent");

		doInvokeDialog(key,model.getNE(key), true, new String[]{dialogToLoad},this);
		model.clearDialogVertionToLoad();
	}

	/**
	 * Does the same as the NE1 handler for the second selected NE, whose button is likewise
	 * enabled only while an NE2 is selected.
	 */
	public void buttonSwitchClockNE2_actionPerformed(ActionEvent e)
	{
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();

		String key = (String) logicalViewParanet.logicalViewPanel.getSelectedNE2();	
		
		String dialogToLoad = model.getDialogVersionToLoad(key, "CesClockSwitchDialogContent");

		doInvokeDialog(key,model.getNE(key),true, new String[]{dialogToLoad},this);
		model.clearDialogVertionToLoad();
	}

	
	/**
	 * Blanks one NE column, resets its mismatch colours and disables its switch button. neIndex 1
	 * picks NE1, any other value picks NE2. The type, load-size, jitter-buffer and quality cells are cleared too, since
	 * setSetupValuesNe leaves them unwritten for an NE without CES support.
	 */
	public void clearValues(int neIndex)
	{
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) getModel();

		// locate is 0 here, matching every other call in this class.
		int locate = 0;
		if (neIndex == 1)
		{
			// This disabled state is undone only by the button checks in setSetupValuesNe.
			buttonSwitchClockNE1.setEnabled(false);
			panelNE1CESClkParamaters.setValueText(COLUMN_PRIMARY_CLOCK,locate, "");

			panelNE1CESClkParamaters.setValueText(COLUMN_SECONDARY_CLOCK,locate, "");

			panelNE1CESClkParamaters.setValueText(COLUMN_SELECTED_CLOCK,locate, "");

			panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_DATE,locate, "");

			panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_REASON,locate, "");

			panelNE1CESClkParamaters.setValueText(COLUMN_STATUS_OF_SELECTED_CLOCK,locate, "");

			panelNE1CESClkParamaters.setValueText(COLUMN_TIME_OF_SELECTION,locate, "");

			panelNE1CESClkParamaters.setValueText(COLUMN_DSX1_TYPE,locate, "");

			panelNE1CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE,locate, "");

			panelNE1CESClkParamaters.setValueText(COLUMN_CES_JBUF_SIZE,locate, "");

			panelNE1CESClkParamaters.setValueText(COLUMN_CLOCK_QUALITY,locate, "");

			// In this class only these three columns can turn yellow, so only they are reset to
			// white.
			panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE,locate,Color.white);
			panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE,locate,Color.white);
			panelNE1CESClkParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE,locate,Color.white);

			// This resets the background of the whole panel and of the cells that can be coloured
			// yellow for a mismatch.
			panelNE1CESClkParamaters.setBackground(Color.white);
		}
		else
		{
			// Does the same for NE2's button and panel.
			buttonSwitchClockNE2.setEnabled(false);

			panelNE2CESClkParamaters.setValueText(COLUMN_PRIMARY_CLOCK,locate, "");

			panelNE2CESClkParamaters.setValueText(COLUMN_SECONDARY_CLOCK,locate, "");

			panelNE2CESClkParamaters.setValueText(COLUMN_SELECTED_CLOCK,locate, "");

			panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_DATE,locate, "");

			panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_SWITCH_REASON,locate, "");

			panelNE2CESClkParamaters.setValueText(COLUMN_STATUS_OF_SELECTED_CLOCK,locate, "");

			panelNE2CESClkParamaters.setValueText(COLUMN_TIME_OF_SELECTION,locate, "");

			panelNE2CESClkParamaters.setValueText(COLUMN_DSX1_TYPE,locate, "");

			panelNE2CESClkParamaters.setValueText(COLUMN_CES_LOAD_TYPE,locate, "");

			panelNE2CESClkParamaters.setValueText(COLUMN_CES_JBUF_SIZE,locate, "");

			panelNE2CESClkParamaters.setValueText(COLUMN_CLOCK_QUALITY,locate, "");

			// Resets the three cells that can turn yellow in NE2's column.
			panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_DSX1_TYPE,locate,Color.white);
			panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_LOAD_TYPE,locate,Color.white);
			panelNE2CESClkParamaters.setValueLabelBackground(COLUMN_CES_JBUF_SIZE,locate,Color.white);

			panelNE2CESClkParamaters.setBackground(Color.white);
		}
	}
	
}
