/*
 * Shows the HSL ports of a network element as a filterable table, with two rows of action buttons
 * beneath it. setModelObject picks a column set from the element's support flags and loads the
 * table, refreshFromModel reloads it, and two selection listeners re-point or disable the buttons
 * each time the selection settles. initButtonsActions binds the buttons to the table and to their
 * dialogs, and setVersionSupport shows or hides them by version. Nested cell renderers turn raw
 * cell values into localized text. After destroy the table field is null, so the view must not be
 * refreshed or queried again.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.EnabledAgentEntity;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.bandwidthProfile.view.HSLProfileDialogContent;
import com.talnoTec.pcgui.comp.AlarmProvisioningButton;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.HSLListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.CancelInitHSLDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTHSLInitDialogContent;
import com.talnoTec.pcgui.view.dialog.DSSProfileDialog;
import com.talnoTec.pcgui.view.dialog.HSLConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.HSLInitFor7_0DialogContent;
import com.talnoTec.pcgui.view.dialog.HSLTemplateDialog;
import com.talnoTec.pcgui.view.dialog.RepeaterTopologyDialogContent;
import com.talnoTec.pcgui.view.dialog.TopologyTestDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class HSLListView extends ConfigView
{
	/**
	 * Column keys double as resource keys for the headers and as the names that renderers are
	 * registered under, so a renderer set for a key applies whichever column array is active.
	 */
	private static final String TABLE_NAME = "HSLListTable";
	private static final String AID_COLUMN = "HSLListTable.Aid";
	private static final String SITE_COLUMN = "HSLListTable.Site";
	private static final String STATUS_COLUMN = "HSLListTable.Status";
	private static final String ALARMS_COLUMN = "HSLListTable.Alarms";
	private static final String STATE_COLUMN = "HSLListTable.Enabled";
	private static final String REPEATER_COLUMN = "HSLListTable.Repeater";
	private static final String LOWBW_COLUMN = "HSLListTable.LowBw";
	private static final String PEER_NAME_COLUMN = "HSLListTable.PeerHslAid";
	private static final String DMT_TEMPLATE_AID_COLUMN = "HSLListTable.DmtTemplate";
	private static final String DRB_LEVEL_COLUMN = "HSLListTable.LowestCPEDRBLevel";

	/**
	 * Default layout, used when the element supports neither HSL repeaters nor DMT; setModelObject
	 * later inserts the DRB level column at index 4, between Status and LowBw.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
			new EntityTable.ColumnDescriptor( AID_COLUMN , 54 ),
			new EntityTable.ColumnDescriptor( STATE_COLUMN , 61 ),
			new EntityTable.ColumnDescriptor( SITE_COLUMN , 69 ),
			new EntityTable.ColumnDescriptor( STATUS_COLUMN , 111 ),
			new EntityTable.ColumnDescriptor( LOWBW_COLUMN , 84 ),
			new EntityTable.ColumnDescriptor( PEER_NAME_COLUMN , 85 ),
			new EntityTable.ColumnDescriptor( ALARMS_COLUMN , 85 )
		};

	/**
	 * Used whenever HSL_REPEATER is supported, even if DMT is supported too; Site, Status and
	 * Alarms are narrowed to make room for the Repeater column.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsWithRepeater = {
			new EntityTable.ColumnDescriptor( AID_COLUMN , 54 ),
			new EntityTable.ColumnDescriptor( STATE_COLUMN , 61 ),
			new EntityTable.ColumnDescriptor( SITE_COLUMN , 63 ),
			new EntityTable.ColumnDescriptor( STATUS_COLUMN , 109 ),
			new EntityTable.ColumnDescriptor( LOWBW_COLUMN , 84 ),
			new EntityTable.ColumnDescriptor( REPEATER_COLUMN , 78 ),
			new EntityTable.ColumnDescriptor( PEER_NAME_COLUMN , 85 ),
			new EntityTable.ColumnDescriptor( ALARMS_COLUMN , 75 )
		};

	/**
	 * DMT layout for a CO-side model, the only set that shows the DMT template column.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsDmtCO = {
			new EntityTable.ColumnDescriptor( AID_COLUMN , 57 ),
			new EntityTable.ColumnDescriptor( STATE_COLUMN , 61 ),
			new EntityTable.ColumnDescriptor( SITE_COLUMN , 83 ),
			new EntityTable.ColumnDescriptor( STATUS_COLUMN , 54 ),
			new EntityTable.ColumnDescriptor( DMT_TEMPLATE_AID_COLUMN , 126 ),
			new EntityTable.ColumnDescriptor( PEER_NAME_COLUMN , 97 ),
			new EntityTable.ColumnDescriptor( ALARMS_COLUMN , 136 )
		};

		/**
		 * DMT layout for a CPE-side model: the CO set without the template column.
		 */
		private static final EntityTable.ColumnDescriptor[] columnsDmtCPE = {
				new EntityTable.ColumnDescriptor( AID_COLUMN , 57 ),
				new EntityTable.ColumnDescriptor( STATE_COLUMN , 61 ),
				new EntityTable.ColumnDescriptor( SITE_COLUMN , 83 ),
				new EntityTable.ColumnDescriptor( STATUS_COLUMN , 54 ),
				new EntityTable.ColumnDescriptor( PEER_NAME_COLUMN , 97 ),
				new EntityTable.ColumnDescriptor( ALARMS_COLUMN , 136 )
			};


    /**
     * Dynamic buttons are wired to the table and to dialogs in initButtonsActions; before that
     * call they carry only the text and action commands that jbInit gives them.
     */
    private final DynamicButton buttonConfig = new DynamicButton();
    private final DynamicButton b_topology = new DynamicButton();
    private final AlarmProvisioningButton buttonHslAlarms = new AlarmProvisioningButton();
    private final DynamicButton buttonInitHsl = new DynamicButton();
    private EntityTable table = new EntityTable();
    private final DynamicButton buttonLoadCustomSMode = new DynamicButton();
    private final DynamicButton buttonHslProfile = new DynamicButton();
    private final DynamicButton buttonDSSProfile = new DynamicButton();
    private final DynamicButton buttonCancelCalibration = new DynamicButton();
    private final DynamicButton b_test = new DynamicButton();
    /**
     * Jar name looked up in the working directory by isTopologyTestSupport; the Test button
     * depends on its presence.
     */
    private static final String TOPOLOGY_TEST_FILE = "MAV_XR239_TS.jar";
    private final DynamicButton buttonHSLTemplate = new DynamicButton();

	/**
	 * Filters the table on AID, state, alarmed and status; it is handed the model and this view in
	 * setModelObject.
	 */
	private FilterPanel filterPanel = new FilterPanel(FilterKey.AID, FilterKey.STATE, FilterKey.ALARMED, FilterKey.STATUS);

    public HSLListView()
    {
        super(ConfigViewTypeSpecifier.HSLLIST);
		// Formats are built from resource strings once, at construction, and filled in later by
		// the ConfigView base class.
		treeLabelFormat = new java.text.MessageFormat (GlobalResources.getLocalString("HSLListView.TreeLabelFormat"));
		titleFormat = new java.text.MessageFormat (GlobalResources.getLocalString("HSLListView.TitleFormat"));
        try
        {
            // A failure while building the layout is printed and swallowed, so the constructor
            // still goes on to register renderers and listeners.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Renderers are keyed by column name, so they can be set before setModelObject chooses the
        // columns; the status and DRB renderers are set there instead.
        table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
		table.setColumnRenderer(STATE_COLUMN, new GlobalResourcesRenderer());
		table.setColumnRenderer(LOWBW_COLUMN, new LowBwThresholdRenderer());
		table.setColumnRenderer(DMT_TEMPLATE_AID_COLUMN, new DmtTemplateAidRenderer());
        // First listener: on each settled selection, decides whether the Topology button is
        // enabled and which dialog, or which error message, the Init and Cancel-calibration
        // buttons use.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener () {
            public void valueChanged(ListSelectionEvent e)
            {
                if (!e.getValueIsAdjusting() && model != null)
                {
                    // Each selected row's AID index is used to look the HSL up again on the
                    // network element, rather than relying on the table's own entity objects.
                    IAgentEntity[] entities = table.getSelectedEntities();

                    COHSL hsl = null;
                    boolean isAtLeastOneCO = false;
                    boolean isAtLeastOneEnabled = false;
                    boolean isNoMlpLines = false;
                    if (entities.length != 0)
                    {
                        hsl = (COHSL)model.getMetaLightNE().
                            getIHSL(((EnabledAgentEntity)entities[0]).getAid().getIndexes()[0]);
                        // Topology needs exactly one selected, enabled, non-CPE HSL with at least
                        // one assigned MLP AID.
                        b_topology.setEnabled(hsl != null && entities.length == 1 &&
                                              !hsl.isCpe() && hsl.isEnabled() &&
                                              hsl.getAssignMlpAids() != null &&
                                              hsl.getAssignMlpAids().length > 0);
                        // The scan stops at the first enabled HSL once a CO has been seen, so the
                        // no-MLP-lines flag reflects only the rows scanned up to that point. For
                        // example, with rows [CO enabled, HSL with 0 lines], the loop breaks on
                        // row one and the flag stays false.
                        for (int i = 0; i < entities.length; i++)
                        {
                            hsl = (COHSL)model.getMetaLightNE().
                                getIHSL(((EnabledAgentEntity)entities[i]).
                                        getAid().getIndexes()[0]);
                            if (hsl.isCo())
                            {
                                isAtLeastOneCO = true;
                            }
                            // A null line count does not set the flag; only an explicit value of
                            // zero does.
                            if(hsl.getLines() != null && hsl.getLines().intValue() == 0)
                            {
                            	isNoMlpLines = true;
                            }
                            if (hsl.isEnabled())
                            {
                                isAtLeastOneEnabled = true;
                                if (isAtLeastOneCO)
                                {
                                    break;
                                }
                            }
                        }
                    }
                    if (entities.length == 1)
                    {
                        // For one row the HSL must be both a CO and enabled; otherwise both
                        // buttons show the CPE error message.
                        if (isAtLeastOneCO && isAtLeastOneEnabled)
                        {
                            if (isNoMlpLines) {
								buttonInitHsl.setErrorMessage("HSLListView.ErrorMsg.NoMlpLines");
							}
                            else {
								// DMT elements open the DMT init dialog directly, while others go
								// through the multi-entity wrapper with the 7.0 init dialog class
								// passed as its argument.
								if (model.isSupported(SupportItem.DMT))
                                {
                                    buttonInitHsl.setDialogToInvoke(DMTHSLInitDialogContent.class);
                                    buttonInitHsl.setTl1Commands(DMTHSLInitDialogContent.getTl1Command());
                                }
                                else
                                {
                                    buttonInitHsl.setDialogToInvoke(MultipleEntitiesDialogContent.class);
                                    buttonInitHsl.setArgs(HSLInitFor7_0DialogContent.class.getName());
                                    buttonInitHsl.setTl1Commands(HSLInitFor7_0DialogContent.getTl1Command());
                                }
							}
                            buttonCancelCalibration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
                            buttonCancelCalibration.setArgs(CancelInitHSLDialogContent.class.getName());
                        }
                        else
                        {
                            buttonInitHsl.setErrorMessage("HSLListView.ErrorMsg.InitOnCPE");
                            buttonCancelCalibration.setErrorMessage("HSLListView.ErrorMsg.CancOnCPE");
                        }
                    }
                    else
                    {
                        // For several rows a single CO or a single enabled HSL is enough to allow
                        // the multi-entity init and cancel dialogs; these do not go through the
                        // no-MLP-lines check, and the init TL1 commands are left as the last
                        // single-row case set them.
                        if (isAtLeastOneCO || isAtLeastOneEnabled)
                        {
                            buttonInitHsl.setDialogToInvoke(MultipleEntitiesDialogContent.class);
                            buttonInitHsl.setArgs(HSLInitFor7_0DialogContent.class.getName());
                            buttonCancelCalibration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
                            buttonCancelCalibration.setArgs(CancelInitHSLDialogContent.class.getName());
                        }
                        else
                        {
                            buttonInitHsl.setErrorMessage("HSLListView.ErrorMsg.InitOnCPE");
                            buttonCancelCalibration.setErrorMessage("HSLListView.ErrorMsg.CancOnCPE");
                        }
                    }
                }
            }
        });
        // Second listener: updates the HSL Alarms and Test buttons. Its work is deferred with
        // invokeLater to a later pass of the event thread.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener () {
            public void valueChanged(ListSelectionEvent e)
            {
                if (model != null && !e.getValueIsAdjusting())
                {
                    // An empty selection returns early, leaving both buttons in the state they had
                    // before.
                    if(table.getSelectedEntities().length == 0) {
						return;
					}
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run()
                        {
                        	IAgentEntity[] entities = table.getSelectedEntities();
                            // The model is checked again because it may have been replaced or
                            // cleared between the event and the deferred run.
                            if (model == null) {
								return;
							}
                            if(entities.length > 0) {
                            	for (int i = 0; i < entities.length; i++)
								{
									// The Alarms button is disabled if any selected HSL is
									// disabled; this listener never re-enables it.
									if(!model.getMetaLightNE().
                                            getIHSL(((EnabledAgentEntity)entities[i]).
                                            		getAid().getIndexes()[0]).isEnabled())
									{
                                        buttonHslAlarms.setEnabled(false);
										break;
									}
								}
                            }
                            if(model.getMetaLightNE().isSupported(SupportItem.TOPOLOGY_TEST))
                            {
                            	if (getSelectedEntities() != null && getSelectedEntities().length == 1)
                                {
                                    // Here the table's own selected entity is cast directly,
                                    // unlike the first listener, which looks the HSL up by AID.
                                    COHSL hsl = (COHSL)getSelectedEntities()[0];
                                    // Test requires assigned MLP AIDs, a non-CPE, enabled HSL, an
                                    // editable model and the topology jar being present.
                                    b_test.setEnabled(hsl.getAssignMlpAids() != null &&
                                                      hsl.getAssignMlpAids().length > 0 &&
                                                      !hsl.isCpe() && hsl.isEnabled() &&
                                                      getModel().isEditable() && isTopologyTestSupport());

                                    // An MLU16 HSL always has Test disabled, whatever the result
                                    // of the checks above.
                                    if(((HSLListModel) model).isMLU16(hsl)) {
										b_test.setEnabled(false);
									}
                                    else
                                    {
                                        b_test.setEnabled(b_test.isEnabled() && isTopologyTestSupport());
                                    }

                                    boolean isTestDialogOpen = true;
                                    boolean isModel62xi = false;
                                    // The error or action is chosen from the repeater flag: no
                                    // repeater, or a null flag, gives the generic error; a
                                    // repeater on a 62xi model gives the 62xi error; any other
                                    // repeater opens the topology test dialog.
                                    if(hsl.getRepeater() != null && hsl.getRepeater().booleanValue())
                                    {
                                        if(((HSLListModel) model).getMetaLightNE().getIProductSupport().isModel62xi()) {
											isModel62xi = true;
										}
                                    }
                                    else {
										isTestDialogOpen = false;
									}
                                    if (!isTestDialogOpen) {
										b_test.setErrorMessage("COHSLView.ErrorMsg");
									}
                                    else if(isModel62xi) {
										b_test.setErrorMessage("COHSLView.ErrorMsgModel62xi");
									}
                                    else {
										b_test.setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.TopologyTestDialogContent");
									}
                                }
                                else {
									b_test.setEnabled(false);
								}
                            }
                            else
                            {
                                b_test.setEnabled(false);
                            }
                        }
                    });
                }
            }
        }
        );
    }

    /**
     * Order matters here: the base class stores the model first, then table data, filter wiring
     * and columns are set, and renderers that depend on the chosen columns come after.
     */
    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
        if (model != null)
        {
			table.setEntityTableData(model == null ? null : ((HSLListModel)model).getTableData());
			filterPanel.setModel(model);
			filterPanel.setOwnerView(this);
			// Repeater support is checked first, so a repeater-capable element uses the repeater
			// columns even when it also supports DMT.
			if (model.getMetaLightNE().isSupported(SupportItem.HSL_REPEATER)) {
				table.setColumns(columnsWithRepeater);
			}
			else if (model.isSupported(SupportItem.DMT))
			{
				if (((HSLListModel)model).isModelCO()) {
					table.setColumns(columnsDmtCO);
				}
				else
				{
					table.setColumns(columnsDmtCPE);
				}
			}
			else
			{
				table.setColumns (columns);
			}
			// Non-DMT elements get the DRB level column inserted at view index 4, and column 3,
			// which is Status in both non-DMT sets, is renamed to the combined Status-and-DRB
			// header. With the repeater set on an element that also supports DMT, no DRB column is
			// added.
			if (!model.isSupported(SupportItem.DMT))
            {
				table.addColumnWithIndex(new EntityTable.ColumnDescriptor[] {
					new EntityTable.ColumnDescriptor(DRB_LEVEL_COLUMN, 102)
		        },
				new int[] {4});
				table.setColumnRenderer(DRB_LEVEL_COLUMN, new DrbLevelRenderer());
				table.setColumnName(3, "HSLListTable.StatusAndDRB");
            }
			table.setColumnRenderer(STATUS_COLUMN, new StatusRenderer());
			// Before TL1 7.0 the button loads a custom S-mode; from 7.0 on the same button opens
			// the DSS profile dialog with an S-mode argument and a different label.
			if (!model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp())
			{
				buttonLoadCustomSMode.setText(GlobalResources.getLocalString("HSLListView.button.CustomSMode"));
				buttonLoadCustomSMode.setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.SModeLoadDialogContent");
			}
			else
			{
				buttonLoadCustomSMode.setText(GlobalResources.getLocalString("HSLListView.button.CustomProfile"));
				buttonLoadCustomSMode.setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.DSSProfileDialog:SMode");
			}
			// This only ever disables the button; nothing in this method enables it again when the
			// custom S-mode is no longer in use.
			if(((HSLListModel)model).isCustomSModeInUse()) {
				buttonLoadCustomSMode.setEnabled(false);
			}
			// The HSL profile button is shown only on elements that support HSL profiles and run a
			// TL1 version below 7.0.
			buttonHslProfile.setVisible(model.getMetaLightNE().isSupported(SupportItem.HSL_PROFILE) &&
										!model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp());
        }
    }

    /**
     * Rebuilds the model's entities before fetching table data, so the table shows the latest
     * list; assumes the model is an HSLListModel and is not null.
     */
    public void refreshFromModel()
    {
    	super.refreshFromModel();
    	((HSLListModel)model).setEntities();
    	table.setEntityTableData(((HSLListModel)model).getTableData());
    	table.refresh();
    	if(((HSLListModel)model).isCustomSModeInUse()) {
			buttonLoadCustomSMode.setEnabled(false);
		}
    	buttonHslProfile.setVisible(model.getMetaLightNE().isSupported(SupportItem.HSL_PROFILE) &&
									!model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp());
    	// Visibility here comes from the product's CUSTOM_SMODE flag and replaces whatever
    	// setVersionSupport set earlier.
    	buttonLoadCustomSMode.setVisible(model.getMetaLightNE().getIProductSupport().isSupported(SupportItem.CUSTOM_SMODE));
		// Remote access disables custom S-mode loading, in addition to the in-use check above.
		if(model.isRemoteAccess()) {
			buttonLoadCustomSMode.setEnabled(false);
		}
    }
	public IAgentEntity[] getSelectedEntities()
	{
		return table.getSelectedEntities();
	}
    /**
     * Builds the GridBag layout: filter panel in row 0 across two columns, the table in rows 1 and
     * 2 with all extra space, the first button row in row 3 at column 1, and the second button row
     * in row 4 across both columns.
     */
    private void jbInit() throws Exception
    {
    	int index = 0;
        JPanel jPanel1 = new JPanel();
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        JPanel panelButtons1 = new JPanel();
        JPanel panelButtons2 = new JPanel();
        FlowLayout flowLayout1 = new FlowLayout();
        FlowLayout flowLayout2 = new FlowLayout(FlowLayout.RIGHT);
		setLayout(new GridBagLayout());
		jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new BorderLayout());

        buttonConfig.setText(GlobalResources.getLocalString("HSLListView.b_config"));
        b_topology.setText(GlobalResources.getLocalString("HSLListView.b_topology"));
		buttonInitHsl.setText(GlobalResources.getLocalString("HSLListView.b_initHsl"));
		// This label is provisional; setModelObject replaces it according to the TL1 version.
		buttonLoadCustomSMode.setText(GlobalResources.getLocalString("HSLListView.button.CustomSMode"));
		buttonHslProfile.setText(GlobalResources.getLocalString("HSLListView.Button.HSLProfile"));
		buttonHSLTemplate.setText(GlobalResources.getLocalString("HSLListView.Button.HslTemplate"));
		buttonDSSProfile.setText(GlobalResources.getLocalString("HSLListView.Button.DSSProfile"));
        buttonCancelCalibration.setText(GlobalResources.getLocalString("COHSLView.Button.Diag"));
		panelButtons1.setOpaque(false);
        panelButtons2.setOpaque(false);
        panelButtons1.setLayout(flowLayout1);
        panelButtons2.setLayout(flowLayout2);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(2);
        flowLayout2.setVgap(0);
        flowLayout2.setHgap(2);

        buttonConfig.setActionCommand("invokedialog:com.talnoTec.pcgui.view.MultipleEntitiesDialogContent" +
                                      ":com.talnoTec.pcgui.view.dialog.HSLConfigDialogContent");
        buttonLoadCustomSMode.setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.SModeLoadDialogContent");
        b_topology.setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.RepeaterTopologyDialogContent");
        b_test.setText(GlobalResources.getLocalString("COHSLView.Button.Test"));
        b_test.setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.TopologyTestDialogContent");
        flowLayout1.setAlignment(FlowLayout.LEFT);
        // The second alignment call overrides the first, so the first button row ends up
        // right-aligned.
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        panelButtons1.add(buttonInitHsl);
		panelButtons1.add(buttonCancelCalibration);
		panelButtons1.add(buttonHslAlarms);
        panelButtons1.add(buttonConfig);
        panelButtons2.add(buttonHslProfile);
        panelButtons2.add(buttonDSSProfile);
		panelButtons2.add(buttonLoadCustomSMode);
        panelButtons2.add(b_test);
        panelButtons2.add(b_topology);

        jScrollPane1.setViewportView(table);
		buttonLoadCustomSMode.setPreferredSize(new Dimension(210, 21));

        add(filterPanel, new GridBagConstraints(0, index, 2, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 3), 0, 0));
        index++;
        // The table spans two grid rows, which is why index is advanced twice before the button
        // rows.
        add(jScrollPane1, new GridBagConstraints(0, index, 2, 2, 1.0, 1.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 4, 3), 0, 0));
        index++;
		index++;
		
        // Zero weights keep the button rows at their preferred height, leaving all spare vertical
        // space to the table.
        add(panelButtons1, new GridBagConstraints(1, index, 1, 1, 0.0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
		index++;
		add(panelButtons2, new GridBagConstraints(0, index, 2, 1, 0, 0
			, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(2, 0, 2, -1), 0, 0));

		buttonHslAlarms.setWritePermissionText(GlobalResources.getLocalString("HSLListView.HslAlarmButton.WriteAccessText"));
		buttonHslAlarms.setReadOnlyPermissionText(GlobalResources.getLocalString("HSLListView.HslAlarmButton.ReadOnlyText"));
    }
    
    
	/**
	 * Returns true only when the topology test jar is present in the JVM's working directory; the
	 * check is repeated on every selection change.
	 */
	public boolean isTopologyTestSupport()
	{
		String userLib = System.getProperty("user.dir");
		File libFile = new File(userLib, TOPOLOGY_TEST_FILE);
		if (libFile.exists()) {
			return true;
		}
		return false;
	}
    /**
     * Renders the State column: a Boolean becomes the localized Enabled or Disabled text, null
     * becomes empty, and any other value is looked up as a resource.
     */
    private static final class GlobalResourcesRenderer extends DefaultTableCellRenderer
    {
        protected void setValue(Object value)
        {
            if (value == null) {
				setText("");
			} else if (value instanceof Boolean) {
				setText(((Boolean)value).booleanValue() ? 
					GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
			} else {
				setText(GlobalResources.getLocalString(value));
			}
		}
    }
    
	/**
	 * Joins a list value with slashes and localizes each enumeration item. For example, a list
	 * holding an enumeration that localizes to Up and the number 5 builds "Up/5/", and the
	 * trailing slash is cut to give "Up/5". An empty list gives an empty string, and the tooltip
	 * repeats the full text so that truncated cells can still be read.
	 */
	private static final class StatusRenderer extends DefaultTableCellRenderer
	{
		@SuppressWarnings("unchecked")
		protected void setValue(Object value)
		{
			 if (value == null) {
				setText("");
			} else if (value instanceof List) {
					 StringBuilder strBuild = new StringBuilder();
					 List<Object> tempList = (List<Object>)value;
					 for (Object object : tempList) {
						 if (object instanceof StringEnumeration) {
							 strBuild.append(GlobalResources.getLocalString(object));
						 } else {
							 strBuild.append(object);
						 }
						 strBuild.append("/");
					 }				 
					 String tempStr = strBuild.toString();
					 if(tempStr.isEmpty()) {
						 setText("");
					 } else {
						 setText(tempStr.substring(0,tempStr.length()-1));
					 }
				 } else {
					setText(GlobalResources.getLocalString(value));
				}
			 setToolTipText(getText());
		 }
	}
    
    /**
     * Turns a BoolYN into the localized Yes or No text; no column registers this renderer in this
     * view.
     */
    private static final class RepeatersRenderer extends DefaultTableCellRenderer
    {
		
        protected void setValue(Object value)
        {
			if (value == null) {
				setText("");
			} else if (value instanceof BoolYN) {
				setText(((BoolYN)value).booleanValue() ? 
					GlobalResources.getLocalString("HSLListView.Repeater.Yes") : GlobalResources.getLocalString("HSLListView.Repeater.No"));
			} else {
				setText(GlobalResources.getLocalString(value));
			}
		}
    }

    /**
     * A positive Integer threshold is shown as the number, while zero or a negative value shows
     * the localized Unlimited text; for example, 0 displays as Unlimited and 64 as 64.
     */
    private static final class LowBwThresholdRenderer extends DefaultTableCellRenderer
    {
        protected void setValue(Object value)
        {
			if(value == null) {
				setText("");
			}
			else if(value instanceof Integer) {
				setText(((Integer)value).intValue() > 0 ? String.valueOf(value) : GlobalResources.getLocalString("COHSLView.Unlimited"));
			}
			else {
				setText(String.valueOf(value));
			}
		}
    }
    
    /**
     * A non-static inner class, because it reads the view's model to find the entity behind each
     * row.
     */
    @SuppressWarnings("serial")
	private class DmtTemplateAidRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent
			(javax.swing.JTable table, Object value,
			 boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
		{
			// The base call sets colours and text from the raw value; the code below then
			// overrides the background and font, and the text when an entity is found.
			JLabel lbl = (JLabel)super.getTableCellRendererComponent
				(table, value, isSelected, hasFocus, rowIndex, vColIndex);
			if (isSelected)
			{
				// Selection also resets the table's own selection background on every render of a
				// selected cell.
				table.setSelectionBackground(UIResources.getColorResource(
					"ObjectArea.EntityTable.Selection.BG"));
				lbl.setBackground
						(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			}
			else
			{
				lbl.setBackground(java.awt.Color.white);
			}
			this.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));

			// The cell value only gates rendering; the text shown is the row entity's DMT
			// template, with the template name as tooltip. If no entity is found at that row, the
			// text set by the base call stays.
			if (value != null)
			{
				IAgentEntity agentEntity = ((HSLListModel)model).getTableData().
								getEntityAt(rowIndex);
				if (agentEntity != null)
				{
					COHSL hslPort = ((COHSL)agentEntity);
					if (hslPort.getDmtTemplate() != null)
					{
						this.setText(hslPort.getDmtTemplate());
						this.setToolTipText(hslPort.getDmtTemplateName());
					}
					else
					{
						this.setText("");
					}
				}

			}
			else
			{
				this.setText("");
			}
			return this;
		}
	}

    /**
     * Shows the DRB level as its string form, or empty for null.
     */
    private static final class DrbLevelRenderer extends DefaultTableCellRenderer
    {
        protected void setValue(Object value)
        {
			if(value == null) {
				setText("");
			}
			else {
				setText(value.toString());
			}
		}
    }

    /******************************************************************************************
     * Function that updates the buttons - according
     * to MLSupport.
     ******************************************************************************************/
    public void setVersionSupport(MLSupport ver)
    {
        // The visibility checks compare raw support values from MLSupport; the DSS profile button
        // also gets the raw value through setSupport, and the Init and Cancel-calibration buttons
        // share one check, so they always appear and disappear together.
        this.buttonLoadCustomSMode.setVisible(ver.getCustomModeSupport() == 3);
        this.buttonDSSProfile.setVisible(ver.getRDSSSupport() == 3);
        this.buttonDSSProfile.setSupport(ver.getRDSSSupport());
        b_topology.setVisible(ver.getDMTSupport() == 1);
        buttonInitHsl.setVisible(ver.getVerSupport_7_2_0AndUpSupport() == 3);
        buttonCancelCalibration.setVisible(ver.getVerSupport_7_2_0AndUpSupport() == 3);
    }

    /**
     * Releases the table's data and drops the reference after the base class has cleaned up.
     */
    public void destroy()
    {
        super.destroy();

		if (this.table != null)
        {
            this.table.setEntityTableData(null);
			this.table = null;
		}
    }

	@Override
	protected FilterPanel getFilterPanel() {
		return filterPanel;
	}

	@Override
	protected int getTableRowCount() {
		return table.getRowCount();
	}

	/**
	 * Binds each dynamic button to the table and sets its enable rules and dialogs. Init and
	 * Cancel-calibration get their dialogs from the selection listener instead, which overwrites
	 * them on every settled selection.
	 */
	@Override
	public void initButtonsActions()
	{
		buttonConfig.setEntityTable(table);
        buttonConfig.setEnableCriterion(0);
        // Config, Init and Cancel-calibration stay usable on disabled HSLs, whereas Topology and
        // Test do not.
        buttonConfig.setEnabledWhenEntityDisabled(true);

        buttonHslAlarms.setEntityTable(table);
        buttonHslAlarms.setEnableCriterion(1);

        buttonInitHsl.setEntityTable(table);
        buttonInitHsl.setEnableCriterion(1);
        buttonInitHsl.setEnabledWhenEntityDisabled(true);

        buttonCancelCalibration.setEntityTable(table);
        buttonCancelCalibration.setEnableCriterion(1);
        buttonCancelCalibration.setEnabledWhenEntityDisabled(true);

        b_topology.setEntityTable(table);
        b_topology.setEnableCriterion(0);
        b_topology.setEnabledWhenEntityDisabled(false);
        // Test is not bound to the table here; its enabled state is driven only by the second
        // selection listener.
        b_test.setEnabledOnReadOnly(false);
        b_test.setEnabledWhenEntityDisabled(false);

        buttonConfig.setDialogToInvoke(MultipleEntitiesDialogContent.class);
        buttonConfig.setArgs(HSLConfigDialogContent.class.getName());
        buttonConfig.setTl1Commands(HSLConfigDialogContent.getTl1Command());
        b_topology.setDialogToInvoke(RepeaterTopologyDialogContent.class);
        b_test.setDialogToInvoke(TopologyTestDialogContent.class);
        buttonDSSProfile.setDialogToInvoke(DSSProfileDialog.class);
        // The RDSS argument tells the DSS profile dialog which profile kind to open, as the S-mode
        // argument does in setModelObject.
        buttonDSSProfile.setArgs("RDSS");
        buttonHSLTemplate.setDialogToInvoke(HSLTemplateDialog.class);
        buttonHslProfile.setDialogToInvoke(HSLProfileDialogContent.class);
        buttonCancelCalibration.setTl1Commands(CancelInitHSLDialogContent.getTl1Command());
	}
}
