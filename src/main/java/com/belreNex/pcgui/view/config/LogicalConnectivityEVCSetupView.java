/*
 * Shows the setup of up to two network elements side by side: the bandwidth-profile values of one
 * service for each. The services come from the EVC selected in the parent LogicalConnectionView.
 * jbInit builds the layout and setServices fills each element's service combo box. Choosing a
 * service runs refresh, which reads both combo selections. For each side it then either blanks the
 * column with clearValues or fills it through setSetupValuesNeAccordingService, which reads every
 * value from the MultiNeConnectionTreeModel. The combo boxes, value panels and rule link buttons
 * are shared state across these methods, while the selected EVC and element keys are always read
 * from the parent view.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IMultiAgent;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.metalight.EVC;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.LabelsToTablePanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.MultiNeConnectionTreeModel;
import com.belreNex.pcgui.model.config.RuleListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Config view of type LOGICAL_CONNECTIVITY; the parent view must have its selection set before
 * refresh can show anything.
 */
public class LogicalConnectivityEVCSetupView extends ConfigView {
	//panelBottomEVCSetup
	private final JPanel panelBottomEVCSetup = new JPanel(new FlowLayout());
	/**
	 * Rule link buttons, one per element; each carries a
	 * "navigatePhysical:<key>:attached:<version>" action command built from the selected element's
	 * key.
	 */
	private final LinkButton buttonRuleLinkNE1 = new LinkButton();
	private final LinkButton buttonRuleLinkNE2 = new LinkButton();
	/**
	 * One-row value table for the first element, filled by setSetupValuesNeAccordingService and
	 * blanked by clearValues at row 0.
	 */
	public LabelsToTablePanel panelNE1EVCSetupParamaters = new LabelsToTablePanel(this);
	public LabelsToTablePanel panelNE2EVCSetupParamaters = new LabelsToTablePanel(this);
	/**
	 * Heading-only table drawn to the left of the two value tables so each heading sits beside its
	 * value cells.
	 */
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);
	/**
	 * Service pickers, one per element. They hold IService items, or the single AIDPrefix.NONE
	 * entry (disabled) when no service is available.
	 */
	private final DialogComboBox comboBoxNE1Service = new DialogComboBox();
	private final DialogComboBox comboBoxNE2Service = new DialogComboBox();

	//Parameter Columns
	private static final int COLUMN_EVC_ID = 0;
	private static final int COLUMN_SERV_DESCRIPTION = 1;
	private static final int COLUMN_SERV_AID = 2;
	private static final int COLUMN_SERV_BWPROFILE_CIR = 3;
	private static final int COLUMN_SERV_BWPROFILE_CBS = 4;
	private static final int COLUMN_SERV_BWPROFILE_EIR = 5;
	private static final int COLUMN_SERV_BWPROFILE_EBS = 6;
	private static final int COLUMN_SERV_BWPROFILE_QUEUE_ID = 7;
	private static final int COLUMN_SERV_BWPROFILE_WEIGHT = 8;
	private static final int COLUMN_SERV_BWPROFILE_SHAPER = 9;
	private static final int COLUMN_SERV_BWPROFILE_RULES = 10;
	
	// Layout settings
	private static final int HEIGHT_DESCRIPTION = 30;
	private static final int WIDTH_COLUMN_PANEL = 65;
	private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;

	/**
	 * Parent view; supplies the selected EVC and, through its logicalViewPanel, the keys of the
	 * first and second selected element.
	 */
	private final LogicalConnectionView logicalViewParanet;

	/**
	 * Constructor for LogicalConnectivityEVCSetupView.
	 * @param newLogicalViewParanet
	 */
	public LogicalConnectivityEVCSetupView(LogicalConnectionView newLogicalViewParanet) {
		// The title pattern is loaded from localized resources and stored in the inherited
		// titleFormat.
		super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
		titleFormat = new MessageFormat (GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.TitleFormat"));
		logicalViewParanet = newLogicalViewParanet;
		// Any exception during layout is only printed, so the view can be left partly built rather
		// than failing construction.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds three stacked rows on this view's GridBagLayout: the service label with the two
	 * combos, a scroll area holding the tables, and the row of rule link buttons.
	 */
	private void jbInit() throws Exception {		
		FlowLayout flowLayout1 = new FlowLayout();
		//Components
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();
		JPanel panelDescription = new JPanel();
		JPanel panelServiceLabel = new JPanel();
		JPanel panelServiceCombo1 = new JPanel();
		JPanel panelServiceCombo2 = new JPanel();
		JPanel panelRulesButton0 = new JPanel();
		JPanel panelRulesButton1 = new JPanel();
		JPanel panelRulesButton2 = new JPanel();
		JPanel panelButtonBottom = new JPanel(new FlowLayout());

		//Components
		FieldLabel labelService = new FieldLabel();

		// Every container uses GridBagLayout so the grid columns (0, 1, 2) of the combo row, table
		// row and button row can line up.
		setLayout(new GridBagLayout());
		panelButtonBottom.setLayout(new GridBagLayout());

		setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelBottomEVCSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelDescription.setLayout(new GridBagLayout());
		panelDescription.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelServiceLabel.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelServiceCombo1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelServiceCombo2.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelRulesButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelRulesButton1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelRulesButton2.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		flowLayout1.setHgap(10);

		panelBottomEVCSetup.setOpaque(true);
		panelBottomEVCSetup.setLayout(new GridBagLayout());

		buttonRuleLinkNE1.setText(GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.Link.Rule"));
		buttonRuleLinkNE2.setText(GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.Link.Rule"));
		labelService.setText(GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.labelService"));

		// The tables must be built before the scroll pane takes panelBottomEVCSetup as its view.
		setSetupTabPanel();
		 
		// The minimum height keeps the table area at least HEIGHT_SCROLL_COLUMN_PANEL pixels tall
		// when the window shrinks.
		scrollBottomPanel.setMinimumSize(new Dimension(240, HEIGHT_SCROLL_COLUMN_PANEL));
		scrollBottomPanel.getViewport().setOpaque(false); 
		scrollBottomPanel.setViewportView(panelBottomEVCSetup);
		scrollBottomPanel.getViewport().add(panelBottomEVCSetup);
		
		panelServiceLabel.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelServiceLabel.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));		

		panelServiceCombo1.setPreferredSize(new Dimension(205, HEIGHT_DESCRIPTION));
		panelServiceCombo1.setMinimumSize(new Dimension(205, HEIGHT_DESCRIPTION));		
		
		panelServiceCombo2.setPreferredSize(new Dimension(205, HEIGHT_DESCRIPTION));
		panelServiceCombo2.setMinimumSize(new Dimension(205, HEIGHT_DESCRIPTION));		

		panelRulesButton0.setPreferredSize(new Dimension(45, HEIGHT_DESCRIPTION));
		panelRulesButton0.setMinimumSize(new Dimension(45, HEIGHT_DESCRIPTION));		

		
		panelRulesButton1.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelRulesButton1.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));		
		
		panelRulesButton2.setPreferredSize(new Dimension(120, HEIGHT_DESCRIPTION));
		panelRulesButton2.setMinimumSize(new Dimension(120, HEIGHT_DESCRIPTION));		

		comboBoxNE1Service.setMinimumSize(new Dimension(120, 50));
		comboBoxNE2Service.setMinimumSize(new Dimension(120, 19));
		
		panelServiceLabel.setLayout(new GridBagLayout());
		panelServiceCombo1.setLayout(new GridBagLayout());
		panelServiceCombo2.setLayout(new GridBagLayout());
		panelRulesButton0.setLayout(new GridBagLayout());
		panelRulesButton1.setLayout(new GridBagLayout());
		panelRulesButton2.setLayout(new GridBagLayout());
		
		// Both rule buttons start disabled; initLeftButtonLink and initRightButtonLink enable them
		// once an element key is known.
		buttonRuleLinkNE1.setEnabled(false);
		buttonRuleLinkNE2.setEnabled(false);
		

		panelServiceLabel.add(labelService, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));

		panelServiceCombo1.add(comboBoxNE1Service,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));

		panelServiceCombo2.add(comboBoxNE2Service,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));


		panelRulesButton1.add(buttonRuleLinkNE1,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));

		panelRulesButton2.add(buttonRuleLinkNE2,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));


		// Left insets of 0, 8 and 20 here match those of the button row below, so each combo and
		// its rule button share a column.
		panelDescription.add(panelServiceLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		panelDescription.add(panelServiceCombo1, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
		
		panelDescription.add(panelServiceCombo2,
				new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20), 0, 0));

		// panelRulesButton0 holds no component; it only fills the cell under the "Service" label
		// so the two rule buttons sit under the two combos.
		panelButtonBottom.add(panelRulesButton0, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		panelButtonBottom.add(panelRulesButton1, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
		
		panelButtonBottom.add(panelRulesButton2,
				new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20), 0, 0));
		
		// Only the middle scroll row gets vertical weight (1.0), so extra height goes to the
		// tables while the combo and button rows keep their size.
		add(panelDescription, new GridBagConstraints(0, 0, 1, 1, 1.0, 0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		add(scrollBottomPanel,new GridBagConstraints(0, 1, 1, 1, 1, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,0 ));

		add(panelButtonBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 2), 0, 0));
		
		// A selection change in either combo is routed to its handler, which does nothing unless
		// the view is on screen.
		comboBoxNE1Service.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				comboBoxNE1Service_actionPerformed();
			}
		});

		comboBoxNE2Service.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				comboBoxNE2Service_actionPerformed();
			}
		});
	}

	public void setSetupTabPanel()
	{
		// Headings are listed in the same order as the COLUMN_ constants; 11 entries, indexes 0 to
		// 10.
		String[] columnsSetupTable = new String [] {
				GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.EVCID"),
				GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.ServDescription"),
				GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.ServAid"),
				GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.BWProfile.CIR"),
				GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.BWProfile.CBS"),
				GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.BWProfile.EIR"),
				GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.BWProfile.EBS"),
				GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.QueueId"),
				GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.Weight"),
				GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.Shaper"),
				GlobalResources.getLocalString("LogicalConnectivityEVCSetupView.ColumnsEVCSetupTable.Rules") };

		// The heading panel gets labels only, while the two value panels get one row of value
		// cells for the same number of columns.
		columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length, false, true, false, true);
		columnsPanel.setColumnsFields(columnsSetupTable);
		columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		panelNE1EVCSetupParamaters.initLabelsInTables(columnsSetupTable.length,1,false, false, null);
		panelNE2EVCSetupParamaters.initLabelsInTables(columnsSetupTable.length,1,false, false, null);

		// The heading column is sized after the first value table is initialized, so it takes that
		// table's preferred height and the rows line up.
		columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1EVCSetupParamaters.getPreferredSize().height));
		columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1EVCSetupParamaters.getPreferredSize().height));
		
		panelNE1EVCSetupParamaters.setColumnsFields(columnsSetupTable);
		
		panelNE1EVCSetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE1EVCSetupParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		
		panelNE2EVCSetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		// The heading panel, first-element table and second-element table go into grid columns 0,
		// 1 and 2; the second table gets a 20-pixel left gap.
		panelBottomEVCSetup.add(columnsPanel 				, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		panelBottomEVCSetup.add(panelNE1EVCSetupParamaters 				, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		panelBottomEVCSetup.add(panelNE2EVCSetupParamaters 				, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));

	}

	/**
	 * Re-reads the view's data only while it is on screen; a hidden view is left as it is.
	 */
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		if(isShowing())
			refresh();
	}
	
	/**
	 * Fills one element's combo (neIndex 1 is the first element, any other value the second) with
	 * services for key. When evc's text equals AIDPrefix.NONE, the combo lists the element's
	 * services that have no EVC; otherwise it lists the services of that EVC. Afterwards, either
	 * combo left empty gets a single disabled NONE entry.
	 */
	public void setServices(String key, Object evc, int neIndex) {

		IMultiAgent mef = MultiAgentManager.getMEFMultiAgent(GlobalResources.getPackageJar());

		// Text comparison, so any object whose toString matches NONE selects this branch; a null
		// evc falls to the EVC branch.
		if (evc != null && evc.toString().equals(AIDPrefix.NONE.toString())) {// get services WithOut EVC
			Map<String, IServiceSet> evcService = mef.getServiceAgentsMap();
			IServiceSet servSet = evcService.get(key);
			if (neIndex == 1) {
				if (servSet != null) {
					// Without a service set for key, the combo is disabled and emptied, and the
					// check at the end of the method then adds NONE.
					IService[] services = servSet.getServicesWithNotEVC();

					comboBoxNE1Service.removeAllItems();

					// The combo is only re-enabled when the set has at least one service; an empty
					// array leaves it empty for the NONE fallback below.
					if (services.length != 0) {
						comboBoxNE1Service.setEnabled(true);
						comboBoxNE1Service.setItems(services);
					}
					// Only the first combo's selection is forced to index 0 here; the second keeps
					// whatever selection the combo assigns.
					if (comboBoxNE1Service.getItemCount() > 0) {
						comboBoxNE1Service.setSelectedIndex(0);
					}
				}
				else {
					comboBoxNE1Service.setEnabled(false);
					comboBoxNE1Service.removeAllItems();

				}
			}
			else {
				if (servSet != null ) {
					IService[] services = servSet.getServicesWithNotEVC();
					comboBoxNE2Service.removeAllItems();
					if (services.length != 0) {
						comboBoxNE2Service.setEnabled(true);
						comboBoxNE2Service.setItems(services);
					}
				}
				else {
					comboBoxNE2Service.setEnabled(false);
					comboBoxNE2Service.removeAllItems();

				}
			}
		}
		else //get services Belong to the given EVC
		{
			// evc is cast to IEVC here, so in this branch it must be an IEVC or null.
			IService[] services = (mef.getServicesOfEVC(key, (IEVC)evc));

			if (neIndex == 1) {// first NE

				comboBoxNE1Service.removeAllItems();
								
				// A null result leaves the combo empty and its enabled state unchanged, so the
				// fallback below disables it with NONE.
				if (services != null) {
					comboBoxNE1Service.setEnabled(true);
					for (int i = 0; i < services.length; i++) {
						comboBoxNE1Service.addItem(services[i]);
					}
				}
			
			}
			else // second NE
			{
					comboBoxNE2Service.removeAllItems();
					if (services != null) {
						comboBoxNE2Service.setEnabled(true);
						for (int i = 0; i < services.length; i++) {
							comboBoxNE2Service.addItem(services[i]);
					}
				}
			}
		}
		// Both combos are checked whatever neIndex was, so every call leaves each combo with at
		// least one item.
		if (comboBoxNE1Service.getItemCount() == 0) {
			comboBoxNE1Service.addItem(AIDPrefix.NONE);
			comboBoxNE1Service.setEnabled(false);
		}
		if (comboBoxNE2Service.getItemCount() == 0) {
			comboBoxNE2Service.addItem(AIDPrefix.NONE);
			comboBoxNE2Service.setEnabled(false);
		}
	}



	/**
	 * Refresh SetUp Screen
	 */
	public void refresh() {
		// Nothing is shown until both a model and a selected EVC exist; the link buttons and
		// tables keep their old state until then.
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
		if (model == null || logicalViewParanet.getSelectedEVC() == null) {
			return;
		}
		// The left link is always rebuilt; the right one only when a second element is selected,
		// otherwise it keeps its last state.
		initLeftButtonLink();
		if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null)
			initRightButtonLink();
		// Each side is blanked when its combo has no selection or the NONE entry is selected.
		// Otherwise that side is filled for the matching element key at row 0.
		Object tempServ1 = comboBoxNE1Service.getSelectedItem();

		if (tempServ1 == null) {
			clearValues(1);
		} else if ( tempServ1!= null && tempServ1.toString().equals(AIDPrefix.NONE.toString())) {
			clearValues(1);
		} else {
			setSetupValuesNeAccordingService((String) logicalViewParanet.logicalViewPanel.getSelectedNE1(), 1, 0, logicalViewParanet.getSelectedEVC(), (IService) tempServ1);
		}		
		Object tempServ2 = comboBoxNE2Service.getSelectedItem();
		if (comboBoxNE2Service.getSelectedItem() == null) {
			clearValues(2);
		} else if (comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
			clearValues(2);
		} else {
			setSetupValuesNeAccordingService((String) logicalViewParanet.logicalViewPanel.getSelectedNE2(), 2, 0, logicalViewParanet.getSelectedEVC(), (IService) comboBoxNE2Service.getSelectedItem());
		}

		// The selections read before filling are put back. setSetupValuesNeAccordingService may
		// rebuild the second combo as a single NONE entry when no second element is selected.
		comboBoxNE1Service.setSelectedItem(tempServ1);
		comboBoxNE2Service.setSelectedItem(tempServ2);

	}

	/**
	 * Refreshes view when the selected service is changed.
	 */
	private void comboBoxNE1Service_actionPerformed() {
		// Combo events while the view is hidden are ignored; refreshFromModel also skips hidden
		// views.
		if(!isShowing())
			return;
		initLeftButtonLink();		
		if (comboBoxNE1Service.getSelectedItem()== null)
			return ;
		// A real service reloads both sides through refresh; the NONE entry only blanks the first
		// side.
		if (!comboBoxNE1Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
            refresh();	

		} else {
			clearValues(1);
		}

	}
	private void initLeftButtonLink() {
		// Builds "navigatePhysical:" + version key + ":attached:" + the rule-list model version
		// for the first element. Example: a key converting to K and a version V give
		// "navigatePhysical:K:attached:V".
		String navigate = "navigatePhysical:";
		String neKey = (String) logicalViewParanet.logicalViewPanel.getSelectedNE1();
		String tidToKey = GlobalResources.convertNeTidToVerKey(neKey);

		// The button is enabled only for a non-empty key; a null or empty key leaves the old
		// command in place but disables the button.
		if (neKey!= null && !neKey.isEmpty())
		{ 
			buttonRuleLinkNE1.setEnabled(true);
			buttonRuleLinkNE1.resetCurrentCommand();
			buttonRuleLinkNE1.setActionCommand(navigate + tidToKey + ":" + "attached" + ":" + model.getModelVersionToLoad(neKey, RuleListModel.class.getSimpleName())); //$NON-NLS-1$
		}
		else
			buttonRuleLinkNE1.setEnabled(false);
	}

	/**
	 * Refreshes view when the selected service is changed.
	 */
	private void comboBoxNE2Service_actionPerformed() {
		// Same handling as the first combo, applied to the second element and its rule link.
		if(!isShowing())
			return;
		initRightButtonLink();
		if (comboBoxNE2Service.getSelectedItem() == null)
			return;

		if (!comboBoxNE2Service.getSelectedItem().toString().equals(AIDPrefix.NONE.toString())) {
            refresh();	
		} else {
			clearValues(2);
		}
	}
	private void initRightButtonLink() {
		// Mirrors initLeftButtonLink for the second selected element.
		String neKey2 = (String) logicalViewParanet.logicalViewPanel.getSelectedNE2();
		String tidToKey2 = GlobalResources.convertNeTidToVerKey(neKey2);
		if (neKey2!= null && !neKey2.isEmpty())
		{
			buttonRuleLinkNE2.setEnabled(true);
			buttonRuleLinkNE2.resetCurrentCommand();
			buttonRuleLinkNE2.setActionCommand("navigatePhysical:" + tidToKey2 + ":" + "attached" + ":" + model.getModelVersionToLoad(neKey2, RuleListModel.class.getSimpleName())); //$NON-NLS-1$
		}
		else
			buttonRuleLinkNE2.setEnabled(false);
	}
	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
	}

	/**
	 * Returns the network element held by the inherited model.
	 */
	public IMetaLightNE getMetaLightNE(){
		return model.getMetaLightNE();
	}

	@Override
	public void setVersionSupport(MLSupport ver) {
	}

	/**
	 * Fills row locate of one element's table from the model. neIndex 1 is the first element and
	 * any other value the second; key picks the element whose values are read. It also rebuilds
	 * the rule link commands and sets the combo states for both sides, so calling it for one side
	 * can reset the other side's combo.
	 */
	public void setSetupValuesNeAccordingService(String key, int neIndex, int locate, Object evc, IService serv) {

		// A table contains Values of BWProfile-values according to Selected service.
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
		String navigate = "navigatePhysical:";		
		// A missing model or service blanks the side instead; clearValues always clears row 0,
		// whatever locate is.
		if (model == null || serv == null) {
			clearValues(neIndex);
			return;
		}
		else
		{
			// The first link command is rebuilt from the first selected element even when only the
			// second side is being filled.
			String neKey = (String) logicalViewParanet.logicalViewPanel.getSelectedNE1();

			String tidToKey = GlobalResources.convertNeTidToVerKey(neKey);
			buttonRuleLinkNE1.setActionCommand(navigate + tidToKey + ":" + "attached" + ":" + model.getModelVersionToLoad(neKey, RuleListModel.class.getSimpleName())); //$NON-NLS-1$
			// This uses equals against the NONE constant itself, unlike the text comparisons
			// elsewhere, so only the exact NONE entry disables the combo.
			if (comboBoxNE1Service.getSelectedItem().equals(AIDPrefix.NONE))
				comboBoxNE1Service.setEnabled(false);
			else
				comboBoxNE1Service.setEnabled(true);

			// Without a second element, the second combo is reduced to a disabled NONE entry and
			// its column is blanked. A later refresh then skips filling that side.
			if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null) {
				String neKey2 = (String) logicalViewParanet.logicalViewPanel.getSelectedNE2();
				String tidToKey2 = GlobalResources.convertNeTidToVerKey(neKey2);
				buttonRuleLinkNE2.setActionCommand(navigate + tidToKey2 + ":" + "attached" + ":" + model.getModelVersionToLoad(neKey2, RuleListModel.class.getSimpleName())); //$NON-NLS-1$

				if (comboBoxNE2Service.getSelectedItem().equals(AIDPrefix.NONE))
					comboBoxNE2Service.setEnabled(false);
				else
					comboBoxNE2Service.setEnabled(true);



			} else {
				// Side effect of filling either side: the second combo's previous items are
				// discarded here.
				comboBoxNE2Service.removeAllItems();
				comboBoxNE2Service.addItem(AIDPrefix.NONE);
				comboBoxNE2Service.setEnabled(false);
				clearValues(2);
			}
			

			// The rule button is shown only when the first element supports rules.
			if (neIndex == 1) {
				buttonRuleLinkNE1.setVisible(model.isNESupportRule(logicalViewParanet.getSelectedNE1().toString()));

				// When the EVC is NONE the EVC ID cell is not written and keeps its previous text;
				// otherwise evc must be an EVC for the cast.
				if (!evc.equals(AIDPrefix.NONE)) {
					String evcId = ((EVC)evc).getEvcId();
					panelNE1EVCSetupParamaters.setValueText(COLUMN_EVC_ID, locate, evcId);
				}
				String description = serv.getDescription();
				panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_DESCRIPTION, locate, (description==null)?"":description);
				String servAid = (serv.getServiceId());
				panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_AID, locate, servAid);

				// For each bandwidth value the model returns -1 when it has none, shown as the
				// model's not-available text. Any other value goes through setBWProfileValue.
				// Example: CIR 2000 shows "2000", CBS -1 shows the not-available text.
				int cbs = model.getBWProfileCBS(key, serv);
				
				if (cbs == -1)
					panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CBS, locate, model.getNotAvailableString());
				else
				{
					panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CBS, locate, setBWProfileValue(cbs));
				}

				int cir = model.getBWProfileCIR(key, serv);
				if (cir == -1)
					panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CIR, locate, model.getNotAvailableString());
				else
				{
					panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CIR, locate, setBWProfileValue(cir));
				}


				int eir = model.getBWProfileEIR(key, serv);
				if (eir == -1)
					panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, locate, model.getNotAvailableString());
				else
				{
					panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, locate, setBWProfileValue(eir));
				}
				int ebs = model.getBWProfileEBS(key, serv);
				if (ebs == -1)
					panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EBS, locate, model.getNotAvailableString());
				else
				{
					panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EBS, locate, setBWProfileValue(ebs));
				}
				// Shaper shows three ways: null gives the not-available text, YES gives localized
				// "On", and any other value gives localized "Off".
				BoolYN shaper = model.getServiceShaper(key,serv);
				String boolShaper ="";
				if (shaper == null)
					boolShaper = model.getNotAvailableString();
				else if (shaper == BoolYN.YES)
					boolShaper = GlobalResources.getLocalString("SystemConfigDialogContent.On");
				else 
					boolShaper = GlobalResources.getLocalString("SystemConfigDialogContent.Off");
				panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_SHAPER, locate, boolShaper);


				String queueId = model.getServiceQueueID(key, serv);
				
				if (queueId == null )
					panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_QUEUE_ID, locate, model.getNotAvailableString());
				else
					panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_QUEUE_ID, locate, queueId);

				// The weight cell is always filled with the not-available text; no weight value is
				// read.
				panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_WEIGHT, locate, model.getNotAvailableString());


				//rules
				String rules ;
				// Rules text and tooltip are written only for elements that support rules.
				// Otherwise the cell is not written and the rule button is disabled.
				if (model.isNESupportRule(key)) {
					rules = model.getServiceRulesAsString(key, serv);
					buttonRuleLinkNE1.setEnabled(true);
					panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_RULES, locate, rules);
					panelNE1EVCSetupParamaters.setLabelValueToolTip(COLUMN_SERV_BWPROFILE_RULES, locate, rules);
				}
				else
					buttonRuleLinkNE1.setEnabled(false);

			}
			else	{//neIndex == 2 -> right

				// The right branch handles every neIndex other than 1. The button is only shown or
				// hidden when a second element is selected, and otherwise keeps its previous
				// visibility.
				if (logicalViewParanet.getSelectedNE2() != null)
					buttonRuleLinkNE2.setVisible(model.isNESupportRule(logicalViewParanet.getSelectedNE2().toString()));

				if (!evc.equals(AIDPrefix.NONE)) {
					String evcId = ((EVC)evc).getEvcId();
					panelNE2EVCSetupParamaters.setValueText(COLUMN_EVC_ID, locate, evcId);
				}
				String description = serv.getDescription();
				panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_DESCRIPTION, locate, (description==null)?"":description);
				String servAid = (serv.getServiceId());
				panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_AID, locate, servAid);

				int cbs = model.getBWProfileCBS(key, serv);
				
				if (cbs == -1)
					panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CBS, locate, model.getNotAvailableString());
				else
				{
					panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CBS, locate, setBWProfileValue(cbs));
				}

				int cir = model.getBWProfileCIR(key, serv);
				if (cir == -1)
					panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CIR, locate, model.getNotAvailableString());
				else
				{
					panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CIR, locate, setBWProfileValue(cir));
				}


				int eir = model.getBWProfileEIR(key, serv);
				if (eir == -1)
					panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, locate, model.getNotAvailableString());
				else
				{
					panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, locate, setBWProfileValue(eir));
				}
				int ebs = model.getBWProfileEBS(key, serv);
				if (ebs == -1)
					panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EBS, locate, model.getNotAvailableString());
				else
				{
					panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EBS, locate, setBWProfileValue(ebs));
				}
				BoolYN shaper = model.getServiceShaper(key,serv);
				String boolShaper ="";
				if (shaper == null)
					boolShaper = model.getNotAvailableString();
				else if (shaper == BoolYN.YES)
					boolShaper = GlobalResources.getLocalString("SystemConfigDialogContent.On");
				else 
					boolShaper = GlobalResources.getLocalString("SystemConfigDialogContent.Off");
				panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_SHAPER, locate, boolShaper);

				String queueId = model.getServiceQueueID(key, serv);
				if (queueId == null )
					panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_QUEUE_ID, locate, model.getNotAvailableString());
				else
					panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_QUEUE_ID, locate, queueId);
				
				panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_WEIGHT, locate, model.getNotAvailableString());
				
				//rules	
				String rules ;
				// Unlike the first side, an element without rule support leaves the second rule
				// button's enabled state as it was.
				if (model.isNESupportRule(key)) {
					rules = model.getServiceRulesAsString(key, serv);
					buttonRuleLinkNE2.setEnabled(true);
					panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_RULES, locate, rules);
					panelNE2EVCSetupParamaters.setLabelValueToolTip(COLUMN_SERV_BWPROFILE_RULES, locate, rules);
				}
			}
		}
	}

	/**
	 * Blanks row 0 of one element's table (neIndex 1 for the first, any other value for the
	 * second). The rule button is shown only if a selected element supports rules.
	 */
	public void clearValues(int neIndex) {
		MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();

		if (neIndex == 1) {
			if (logicalViewParanet.logicalViewPanel.getSelectedNE1() != null)
				buttonRuleLinkNE1.setVisible(model.isNESupportRule((String) logicalViewParanet.logicalViewPanel.getSelectedNE1()));
			else
				buttonRuleLinkNE1.setVisible(false);

			// Each of the 11 columns is set to empty text; the first side writes the EIR cell
			// twice, which has no extra effect.
			panelNE1EVCSetupParamaters.setValueText(COLUMN_EVC_ID, 0, "");
			panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_DESCRIPTION, 0, "");
			panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_AID, 0, "");
			panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CIR, 0, "");
			panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, 0, "");
			panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CBS, 0, "");
			panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, 0, "");
			panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EBS, 0, "");
			panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_QUEUE_ID, 0, "");

			panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_SHAPER, 0, "");
			panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_WEIGHT, 0, "");
			panelNE1EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_RULES, 0, "");

		} else {
			if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null)
				buttonRuleLinkNE2.setVisible(model.isNESupportRule(logicalViewParanet.getSelectedNE2().toString()));
			else
				buttonRuleLinkNE2.setVisible(false);
			panelNE2EVCSetupParamaters.setValueText(COLUMN_EVC_ID, 0, "");
			panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_DESCRIPTION, 0, "");
			panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_AID, 0, "");
			panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CIR, 0, "");
			panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EIR, 0, "");
			panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_CBS, 0, "");
			panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_EBS, 0, "");
			panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_QUEUE_ID, 0, "");
			
			panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_SHAPER, 0, "");
			panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_WEIGHT, 0, "");
			panelNE2EVCSetupParamaters.setValueText(COLUMN_SERV_BWPROFILE_RULES, 0, "");

		}
	}


	/**
	 * Formats a bandwidth value for a table cell: null gives an empty string and any other value
	 * is shown as its decimal text. The value must be an Integer, since it is cast. Example: 64
	 * gives "64".
	 */
	public String setBWProfileValue(Object value) {

		if (value != null) {
			Integer integerValue=(Integer)value;
			// 999999 marks an unlimited bandwidth value
			if (integerValue.intValue()==999999)
				return GlobalResources.getLocalString("BWProfileView.Unlimited");
			else
				return value.toString();
			}
		else
			return "";
	}
	
	/**
	 * After the parent's destroy, the three public table fields are dropped so the view no longer
	 * holds them.
	 */
	@Override
	public void destroy() {
		super.destroy();
		
		if(panelNE1EVCSetupParamaters != null)
			panelNE1EVCSetupParamaters = null;
		if(panelNE2EVCSetupParamaters != null)
			panelNE2EVCSetupParamaters = null;
		if(columnsPanel != null)
			columnsPanel = null;
	}
}
