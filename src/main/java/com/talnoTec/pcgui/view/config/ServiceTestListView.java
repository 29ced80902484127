/*
 * Builds the service-test configuration screen, which has two entity tables: one for configured
 * tests and one for per-test statistics. Buttons below them open the configure, operate,
 * frame-pattern and export dialogs. Attaching a model fills both tables, picks default column
 * sets, and starts a 15-second Swing timer that asks the model to refresh statistics while the
 * auto-refresh box is checked. Column-filter combo boxes swap descriptor arrays and reinstall
 * renderers, and config-table renderers are also stored in the static mapRenderer. The CSV/HTML
 * and PDF export code reads mapRenderer to turn getter values into text, writing a
 * configured-tests table and then result sections for each service.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.PDFFile;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.TimeDateUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.CompareValue;
import com.talnoTec.metalight.ServiceTest;
import com.talnoTec.metalight.ServiceTestStatistics;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.mlenum.ServiceTestIRType;
import com.talnoTec.mlenum.ServiceTestType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LabelRenderer;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.renderer.DecimalValueRenderer;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.RuleListModel;
import com.talnoTec.pcgui.model.config.ServiceTestListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.ServiceTestConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.ServiceTestFPatternMaxConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.ServiceTestOperateDialogContent;
import com.talnoTec.pcgui.view.dialog.ServiceTestPDFExportDialogContent;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Holds the two tables, their column sets, the refresh timer and the export writers; the model is
 * read through the inherited model field and getModel(), cast to ServiceTestListModel wherever
 * list-specific calls are needed.
 */
public class ServiceTestListView extends ConfigView implements IMultiView{

	private static final long serialVersionUID = -5518588112527799788L;
	/**
	 * Sorts rows by the number that getNumberFromStrAId extracts from each row's service ID. Both
	 * ServiceTest and ServiceTestStatistics rows are handled, so one instance serves the config
	 * and stats tables and the rule-ID column.
	 */
	private static final Comparator<Object> SERVICEID_COMPARATOR = new Comparator<Object>() {
		@Override
		public int compare(Object o1, Object o2) {
			if (o1 != null && o2 != null)
			{
				if (o1 instanceof ServiceTest)
				{
					if ((ServiceTest)o1 != null && (ServiceTest)o2 != null)
						return new Integer(((ServiceTest)o1).getNumberFromStrAId(((ServiceTest)o1).getServiceId())).
							compareTo(new Integer(((ServiceTest)o2).getNumberFromStrAId(((ServiceTest)o2).getServiceId())));
				}
				else if (o1 instanceof ServiceTestStatistics)
				{
					if ((ServiceTestStatistics)o1 != null && (ServiceTestStatistics)o2 != null)
						return new Integer(((ServiceTestStatistics)o1).getNumberFromStrAId(((ServiceTestStatistics)o1).getServiceId())).
							compareTo(new Integer(((ServiceTestStatistics)o2).getNumberFromStrAId(((ServiceTestStatistics)o2).getServiceId())));
				}
			}
				// Reached when either argument is null or is neither row type; the comparator then
				// reports the first argument as greater.
				return 1;
		}
		// Returns false for every argument, including this comparator itself.
		@Override
		public boolean equals( Object obj ) { return false; }
	};
	/**
	 * Every config column key has the form "ServiceTestTable.<Property>", and the export code
	 * takes the text after the dot as a property name to find a getter (for example
	 * "ServiceTestTable.MacSa" gives "MacSa").
	 */
	private static final String TABLE_NAME_SERVICE_TEST = "ServiceTestTable";
	/**
	 * Keys double as localized-string keys for column headers; export code appends ".Tested" or
	 * ".DEI" to some of them to pick alternative header texts.
	 */
	public static final String SERVICE_TEST_ID_COLUMN = TABLE_NAME_SERVICE_TEST+".ServiceId";
	public static final String SERVICE_TEST_RULE_ID_COLUMN = TABLE_NAME_SERVICE_TEST+".RuleId";
	public static final String SERVICE_TEST_MAC_SA_COLUMN = TABLE_NAME_SERVICE_TEST+".MacSa";
	public static final String SERVICE_TEST_MAC_DA_COLUMN = TABLE_NAME_SERVICE_TEST+".MacDa";
	public static final String SERVICE_TEST_EXT_VID_COLUMN = TABLE_NAME_SERVICE_TEST+".ExtVid";
	public static final String SERVICE_TEST_EXT_COS_COLUMN = TABLE_NAME_SERVICE_TEST+".ExtCos";
	public static final String SERVICE_TEST_EXT_COS_IGNORE_COLUMN=TABLE_NAME_SERVICE_TEST+".ExtCosIgnore";
	
	public static final String SERVICE_TEST_CIR_COLUMN = TABLE_NAME_SERVICE_TEST+".Cir";
	public static final String SERVICE_TEST_EIR_COLUMN = TABLE_NAME_SERVICE_TEST+ ".Eir";
	public static final String SERVICE_TEST_IR_COLUMN = TABLE_NAME_SERVICE_TEST+ ".Ir";
	public static final String SERVICE_TEST_BWDISCOUNT_COLUMN = TABLE_NAME_SERVICE_TEST+ ".MeterOhFromService";
	public static final String SERVICE_TEST_FPATTERN_COLUMN = TABLE_NAME_SERVICE_TEST+ ".FramePattern";

	public static final String SERVICE_TEST_2WCA_COLUMN = TABLE_NAME_SERVICE_TEST + ".Ca2w";
	public static final String SERVICE_TEST_2WCU_COLUMN = TABLE_NAME_SERVICE_TEST + ".Cu2w";
	public static final String SERVICE_TEST_FLR_2WOBJ_COLUMN = TABLE_NAME_SERVICE_TEST + ".Flr2wobj";
	public static final String SERVICE_TEST_FTD_2WOBJ_COLUMN = TABLE_NAME_SERVICE_TEST  + ".Ftd2wobj";
	public static final String SERVICE_TEST_FDV_2WOBJ_COLUMN = TABLE_NAME_SERVICE_TEST  + ".Fdv2wobj";
	public static final String SERVICE_TEST_SA_OBJ_COLUMN    = TABLE_NAME_SERVICE_TEST  + ".SaObj";
	
	/**
	 * Full config column set, used for the "All" filter choice and as the column list of every
	 * export, so its order fixes both the table order and the order of exported columns; it has 18
	 * entries, which the PDF table sizing depends on.
	 */
	public static final EntityTable.ColumnDescriptor[] columnsTestConfig = {
		new EntityTable.ColumnDescriptor(SERVICE_TEST_ID_COLUMN,85,SERVICEID_COMPARATOR),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_RULE_ID_COLUMN,75,SERVICEID_COMPARATOR),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_MAC_DA_COLUMN,108),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_MAC_SA_COLUMN,103),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_EXT_VID_COLUMN,61),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_EXT_COS_COLUMN,59),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_EXT_COS_IGNORE_COLUMN,59),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_CIR_COLUMN,59),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_EIR_COLUMN,59),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_BWDISCOUNT_COLUMN,59),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_IR_COLUMN,122),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_FPATTERN_COLUMN,95),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_2WCA_COLUMN,95),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_2WCU_COLUMN,95),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_FLR_2WOBJ_COLUMN,219),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_FTD_2WOBJ_COLUMN,75),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_FDV_2WOBJ_COLUMN,86),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_SA_OBJ_COLUMN  ,86)
	};

	/**
	 * Statistics column keys follow the same "<table>.<Property>" pattern; Comparer2WObjRenderer
	 * turns the property part into a getter name through getColumnPropertyInView.
	 */
	private static final String SERVICE_TEST_STATS_TABLE_NAME = "ServiceTestStatsTable";
	public static final String SERVICE_TEST_STATS_ID_COLUMN = SERVICE_TEST_STATS_TABLE_NAME + ".ServiceId";
	public static final String SERVICE_TEST_STATS_IR_TYPE_COLUMN = SERVICE_TEST_STATS_TABLE_NAME + ".ServTestIRType";
	public static final String SERVICE_TEST_STATS_STATUS_COLUMN =SERVICE_TEST_STATS_TABLE_NAME + ".ServTestStatus";
	public static final String SERVICE_TEST_STATS_START_TIME_COLUMN = SERVICE_TEST_STATS_TABLE_NAME + ".ServTestStartTimeStr";
	public static final String SERVICE_TEST_STATS_DURATION_COLUMN=SERVICE_TEST_STATS_TABLE_NAME + ".ServTestDuration";
	public static final String SERVICE_TEST_STATS_NETFRAME_COLUMN=SERVICE_TEST_STATS_TABLE_NAME + ".ServTestNetFrame";
	public static final String SERVICE_TEST_STATS_RKEEP_MAC_COLUMN=SERVICE_TEST_STATS_TABLE_NAME + ".ServTestRKeppMAC";
	public static final String SERVICE_TEST_STATS_RESULT_COLUMN =SERVICE_TEST_STATS_TABLE_NAME + ".ServTestPassed";
	public static final String SERVICE_TEST_STATS_IR_TX_MIN_COLUMN =SERVICE_TEST_STATS_TABLE_NAME + ".ServTestIRTxMin";
	public static final String SERVICE_TEST_STATS_IR_RXMIN_COLUMN=SERVICE_TEST_STATS_TABLE_NAME + ".ServTestIRRxMin";
	public static final String SERVICE_TEST_STATS_IR_TX_MAX_COLUMN=SERVICE_TEST_STATS_TABLE_NAME + ".ServTestIRTxMax";
	public static final String SERVICE_TEST_STATS_IR_RX_MAX_COLUMN=SERVICE_TEST_STATS_TABLE_NAME + ".ServTestIRRxMax";
	public static final String SERVICE_TEST_STATS_IR_TX_AVG_COLUMN=SERVICE_TEST_STATS_TABLE_NAME + ".ServTestIRTxAvg";
	public static final String SERVICE_TEST_STATS_IR_RX_AVG_COLUMN=SERVICE_TEST_STATS_TABLE_NAME + ".ServTestIRRxAvg";
	
	public static final String SERVICE_TEST_STATS_FL_2W_COUNT_COLUMN=SERVICE_TEST_STATS_TABLE_NAME + ".ServTestFl2wCount";
	public static final String SERVICE_TEST_STATS_FLR_2W_COLUMN = SERVICE_TEST_STATS_TABLE_NAME + ".ServTestFlr2w";
	/**
	 * Width shared by the six IR columns. Being static and not final, it is read once when
	 * columnsServiceTestStats is built, but again each time setColumnsFilterStats builds a
	 * filtered array.
	 */
	private static int COLUMN_IR_SIZE = 90;
	
	public static final String SERVICE_TEST_STATS_FTD_2WMIN_COLUMN = SERVICE_TEST_STATS_TABLE_NAME + ".ServTestFtd2wMin";
	public static final String SERVICE_TEST_STATS_FTD_2WMAX_COLUMN = SERVICE_TEST_STATS_TABLE_NAME + ".ServTestFtd2wMax";
	public static final String SERVICE_TEST_STATS_FTD_2WAVG_COLUMN = SERVICE_TEST_STATS_TABLE_NAME + ".ServTestFtd2wAvg";
	public static final String SERVICE_TEST_STATS_FTD_2WCURR_COLUMN = SERVICE_TEST_STATS_TABLE_NAME + ".ServTestFtd2wCurr";
	
	public static final String SERVICE_TEST_STATS_FDV_2WMAX_COLUMN = SERVICE_TEST_STATS_TABLE_NAME + ".ServTestFdv2wMax";
	public static final String SERVICE_TEST_STATS_FDV_2WCURR_COLUMN = SERVICE_TEST_STATS_TABLE_NAME + ".ServTestFdv2wCurr";
	public static final String SERVICE_TEST_STATS_SERV_AVAIL_COLUMN = SERVICE_TEST_STATS_TABLE_NAME + ".ServTestServAvail";

	/**
	 * Complete statistics column set shown for the "All" choice of the statistics column filter.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsServiceTestStats = {
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_ID_COLUMN,85,SERVICEID_COMPARATOR),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_TYPE_COLUMN,89),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_STATUS_COLUMN,60),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_RESULT_COLUMN,89),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_START_TIME_COLUMN,160),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_DURATION_COLUMN,60),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_NETFRAME_COLUMN,50),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_RKEEP_MAC_COLUMN,149),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_TX_MIN_COLUMN,COLUMN_IR_SIZE),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_TX_MAX_COLUMN,COLUMN_IR_SIZE),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_TX_AVG_COLUMN,COLUMN_IR_SIZE),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_RXMIN_COLUMN,COLUMN_IR_SIZE),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_RX_MAX_COLUMN,COLUMN_IR_SIZE),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_RX_AVG_COLUMN,COLUMN_IR_SIZE),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FL_2W_COUNT_COLUMN,88),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FLR_2W_COLUMN,88),
	
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FTD_2WMIN_COLUMN,88),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FTD_2WMAX_COLUMN,88),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FTD_2WAVG_COLUMN,88),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FTD_2WCURR_COLUMN,88),
		
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FDV_2WMAX_COLUMN,88),
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FDV_2WCURR_COLUMN,88),
		
		new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_SERV_AVAIL_COLUMN,88)
	};

	/**
	 * Created by createTimer during setModelObject; the auto-refresh item listener starts and
	 * stops it.
	 */
	private Timer timer;
	/**
	 * Timer period in milliseconds, as javax.swing.Timer expects.
	 */
	public final int FIFTEEN_SECOND = 15000;
	/**
	 * Checking the box starts the timer and unchecking stops it, through the listener added in
	 * addRefresh15Listener.
	 */
	private final MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();

	/**
	 * Config table, allowing multiple selection; its selected rows drive the edit, delete and
	 * start/stop buttons.
	 */
	private final EntityTable tableServiceTestConfig = new EntityTable();
	private final EntityTable tableServiceTestStats = new EntityTable(true);
	private final LinkButton link_Rules = new LinkButton();
	/**
	 * Add button; refreshFromModel sets it either to an error message or to the configuration
	 * dialog, depending on model state.
	 */
	private final DynamicButton b_addServTest = new DynamicButton();

	private final DynamicButton b_editServTest = new DynamicButton();
	private final DynamicButton b_deleteServTest = new DynamicButton();
	/**
	 * Start/stop button; refreshFromModel switches its label and the argument passed to the
	 * operate dialog.
	 */
	private final DynamicButton buttonRemoveRestore = new DynamicButton();
	private final DynamicButton b_FPatternMaxTest = new DynamicButton();
	private final DynamicButton b_Export = new DynamicButton();
	/**
	 * Column-filter choices for the config table; selecting one calls setColumnsFilterConf via the
	 * listener added in initButtonsActions.
	 */
	private final DialogComboBox cb_colFilterConf = new DialogComboBox();
	private final DialogComboBox cb_colFilterStats = new DialogComboBox();
	/**
	 * Holds MeasurementUnit values (KBPS, MBPS) that choose how the six IR statistics columns are
	 * scaled.
	 */
	private final DialogComboBox comboIrRateDisplay = new DialogComboBox();
	private final DialogBoldLabel labelIrRateDisplay = new DialogBoldLabel();
	
	/**
	 * Localized labels that are both combo items and the strings the column-filter methods compare
	 * against with equals, so each combo item must be this exact object's text.
	 */
	private final String filterConfServiceData = GlobalResources.getLocalString("ServiceTestListView.cmbx.ServiceData");
	private final String filterConfTestData = 	 GlobalResources.getLocalString("ServiceTestListView.cmbx.TestData");
	private final String filterStatsTestStatus = GlobalResources.getLocalString("ServiceTestListView.cmbx.TestStatus");
	private final String filterStatsData = 		 GlobalResources.getLocalString("ServiceTestListView.cmbx.StatsData");
	private final String filterIRStats = 		 GlobalResources.getLocalString("ServiceTestListView.cmbx.IRStats");
	private final String filterFLRStats = 		 GlobalResources.getLocalString("ServiceTestListView.cmbx.FLRStats");
	private final String filterFTDStats = 		 GlobalResources.getLocalString("ServiceTestListView.cmbx.FTDStats");
	
	/**
	 * Row filter over the statistics table, keyed by service AID, test type, status and result; it
	 * gets the model and owner view in setModelObject.
	 */
	private FilterPanel filterPanel = new FilterPanel(FilterKey.SERVICE_AID,FilterKey.SERVICE_TEST_TYPE, FilterKey.SERVICE_TEST_STATUS,FilterKey.SERVICE_TEST_RESULT);
	/**
	 * Static and shared by every instance: maps a column key to the renderer whose getValue
	 * formats that column in exports. Entries are overwritten each time renderers are reinstalled,
	 * and a column without an entry is exported through model.writeObjectData.
	 */
	public static Map<String, LabelRenderer> mapRenderer = new HashMap<String, LabelRenderer>();
	
	/**
	 * Sets title and tree-label formats before jbInit builds the components. Exceptions from
	 * jbInit are printed and not rethrown, so a failure leaves the view partly built.
	 */
	public ServiceTestListView() {
		super(ConfigViewTypeSpecifier.SERVICE_TEST);
		titleFormat = new MessageFormat(GlobalResources.getLocalString("ServiceTestListView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ServiceTestListView.TreeLabelFormat"));
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Adds one listener per call. Because setModelObject calls this before creating the timer and
	 * then checks the box, the timer exists by the time the listener first runs.
	 */
	private void addRefresh15Listener()
	{
		refreshEvery15CheckBox.addItemListener(new ItemListener()
	    {
	        @Override
			public void itemStateChanged(ItemEvent evt)
	        {
	        	int sate = evt.getStateChange();

	            // State change 1 is ItemEvent.SELECTED; any other state (deselected) stops the
	            // timer.
	            if (sate == 1)
	            {	            	
	                timer.start();
	            }
	            else
	            {
	            	timer.stop();
	            }
	        }
	    });
	}
	
	/**
	 * Replaces the timer on every call. Each tick asks the model to refresh statistics, or stops
	 * the timer once the view's model field is null, so a detached view stops polling.
	 */
	private void createTimer()
	{
		timer  = new Timer(FIFTEEN_SECOND,
	            new ActionListener()
	            {
	                @Override
					public void actionPerformed(ActionEvent evt)
	                {
	                    // Tests the inherited model field, then reads the model again through
	                    // getModel() into a local that shadows it.
	                    if (model != null)
	                    {
	                    	ServiceTestListModel model = (ServiceTestListModel) getModel();
	                    	model.refreshServiceTestStats();
	                    }
	                    else
	                    {
	                    	timer.stop();
	                    }
	                }
	            });
	}
	/**
	 * Recomputes button state and table contents from the model. The add button checks conditions
	 * in order, and the first match wins: entry limit, then no configurable services, then a
	 * running test; only when none applies does it get the configuration dialog. For example, with
	 * the limit reached and a test running, the limit message is the one shown.
	 */
	@Override
	public void refreshFromModel()
	{
		super.refreshFromModel();
		ServiceTestListModel model = (ServiceTestListModel)getModel();
		// Read once and reused for both the add-button check and the start/stop label below.
		boolean isTestInProgress = model.isServiceTestInProgress();
		
		if (model.isMaxEntriesReached())
		{
			b_addServTest.setErrorMessage("ServiceTestListView.ErrorMsg.MaxEntriesReached");
		}
		else if (!model.canConfiguredServices())
		{
			b_addServTest.setErrorMessage("ServiceTestListView.ErrorMsg.NoConfigureServices");
		}
		else if (isTestInProgress)
		{
			b_addServTest.setErrorMessage("ServiceTestListView.ErrorMsg.TestServiceIsRunning.Add");	
		}
		else
		{
			b_addServTest.setDialogToInvoke(ServiceTestConfigDialogContent.class);
		}
		
		// Only the first selected config row decides the edit button: a test that already has data
		// gets a warning instead of the edit dialog.
		ServiceTest servTest = getSelectedServiceTest();
		if (servTest != null)
		{
			if (model.isServiceTestHasData(servTest.getServiceId()))
				b_editServTest.setWarnnigMessage("ServiceTestListView.WarnMsg.TestServiceFailed.Edit");
			else
			{
				b_editServTest.setDialogToInvoke(ServiceTestConfigDialogContent.class);
				// Reinstalls the dialog, TL1 commands and "EDIT" argument, because the warning
				// branch above replaces the button's behaviour.
				b_editServTest.setTl1Commands(ServiceTestConfigDialogContent.getTl1Command());
				b_editServTest.setArgs("EDIT");
			}
		}

		// Reloads both tables from the model's current config and result data.
		tableServiceTestConfig.setEntityTableData(model==null ? null : model.getEntityTableDataConfigTest());
		tableServiceTestStats.setEntityTableData(model==null ? null : model.getEntityTableDataResultTest());

		// While a test runs, the button reads "Stop" and passes "RELEASE" to the operate dialog;
		// otherwise it reads "Start" with an empty argument.
		if (isTestInProgress){
			buttonRemoveRestore.setText(GlobalResources.getLocalString("Button.StopTest"));
			buttonRemoveRestore.setArgs("RELEASE");
		}
		else
		{
			buttonRemoveRestore.setText(GlobalResources.getLocalString("Button.StartTest"));
			buttonRemoveRestore.setArgs("");
		}
		// The start/stop button is disabled whenever the config table is empty, whatever the test
		// state.
		if (tableServiceTestConfig.getRowCount() == 0)
		{
			buttonRemoveRestore.setEnabled(false);
		}
		else
		{
			buttonRemoveRestore.setEnabled(true);
		}
	}

	/**
	 * Returns the first selected config row, or null when nothing is selected.
	 */
	public ServiceTest getSelectedServiceTest() {
		ServiceTest selectedService = null;
		if (tableServiceTestConfig.getSelectedEntities().length>0) {
			selectedService =  (ServiceTest)tableServiceTestConfig.getSelectedEntities()[0];
		}
		return selectedService;
	}
	
	/**
	 * Casts the first selected statistics row; the stats table uses single selection, so this is
	 * the only selected row.
	 */
	public ServiceTestStatistics getSelectedServiceTestStats() {
		return (ServiceTestStatistics)tableServiceTestStats.getSelectedEntities()[0];
	}
	
	/**
	 * Collects the service ID of every selected config row, in the order the table returns them;
	 * the result is empty when nothing is selected.
	 */
	public List<String> getSelectedServicesAid() {
		IAgentEntity[] services = tableServiceTestConfig.getSelectedEntities();
		List<String> aidsList = new ArrayList<String>();
		for (IAgentEntity entity : services) {
			aidsList.add(((ServiceTest)entity).getServiceId());
		}
		return aidsList;
	}

	/**
	 * Wires a newly attached model into the view. The combo selections fire the column setup
	 * listeners when initButtonsActions has already registered them. The timer is created before
	 * the box is checked so the item listener can start it, and data updates come last.
	 */
	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		if (model!=null)
		{
			filterPanel.setModel(model);
			filterPanel.setOwnerView(this);	
			// Index 0 is the "All" entry inserted in jbInit.
			cb_colFilterConf.setSelectedIndex(0);
			// The statistics table starts with the test-status column set.
			cb_colFilterStats.setSelectedItem(filterStatsTestStatus);
			addRefresh15Listener();
			createTimer();
			refreshEvery15CheckBox.setSelected(true);
			((ServiceTestListModel) model).updateDataConfig();
			((ServiceTestListModel) model).updateDataResult();
			// Color-aware models relabel the CoS-ignore header by switching its key to the ".DEI"
			// variant.
			if (model.isSupported(SupportItem.COLOR_AWARE))
			{
				tableServiceTestConfig.setColumnName(tableServiceTestConfig.getColumnIndex(SERVICE_TEST_EXT_COS_IGNORE_COLUMN), SERVICE_TEST_EXT_COS_IGNORE_COLUMN+".DEI");
			}
		}
		// Runs even for a null model and then clears both tables.
		tableServiceTestConfig.setEntityTableData(model==null?null:((ServiceTestListModel)model).getEntityTableDataConfigTest());
		tableServiceTestStats.setEntityTableData(model==null?null:((ServiceTestListModel)model).getEntityTableDataResultTest());
	}
	
	/**
	 * Switches four objective-related statistics headers to their ".Config" label keys. A column
	 * index of -1 means the column is absent from the current set and is skipped, so this works
	 * for every filter choice.
	 */
	private void renameColumns()
	{
		int index = tableServiceTestStats.getColumnIndex(SERVICE_TEST_STATS_FLR_2W_COLUMN);
		if(index != -1){
			tableServiceTestStats.setColumnName(index,SERVICE_TEST_STATS_FLR_2W_COLUMN+".Config");
		}		
		index = tableServiceTestStats.getColumnIndex(SERVICE_TEST_STATS_FTD_2WMAX_COLUMN);
		if(index != -1){
			tableServiceTestStats.setColumnName(index,SERVICE_TEST_STATS_FTD_2WMAX_COLUMN+".Config");
		}
		index = tableServiceTestStats.getColumnIndex(SERVICE_TEST_STATS_FDV_2WMAX_COLUMN);
		if(index != -1){
			tableServiceTestStats.setColumnName(index,SERVICE_TEST_STATS_FDV_2WMAX_COLUMN+".Config");
		}
		index = tableServiceTestStats.getColumnIndex(SERVICE_TEST_STATS_SERV_AVAIL_COLUMN);
		if(index != -1){
			tableServiceTestStats.setColumnName(index,SERVICE_TEST_STATS_SERV_AVAIL_COLUMN+".Config");
		}		
	}
	
	/**
	 * Replaces the config table's columns according to the combo selection. "All" is matched
	 * case-insensitively against AIDPrefix.ALL's text and the other choices by exact equality; an
	 * unmatched or null selection keeps the current columns. Renderers are reattached afterwards.
	 */
	public void setColumnsFilterConf(){
		String colSelected=(String)cb_colFilterConf.getSelectedItem();
		if (colSelected!=null){
			if (colSelected.equalsIgnoreCase(AIDPrefix.ALL.toString())){
				
				tableServiceTestConfig.setColumns(columnsTestConfig);
				tableServiceTestConfig.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			}
			else
				if (colSelected.equals(filterConfTestData)){
					tableServiceTestConfig.setColumns(
							new EntityTable.ColumnDescriptor[]{
							new EntityTable.ColumnDescriptor(SERVICE_TEST_ID_COLUMN,96,SERVICEID_COMPARATOR),
							new EntityTable.ColumnDescriptor(SERVICE_TEST_RULE_ID_COLUMN,89),
							new EntityTable.ColumnDescriptor(SERVICE_TEST_IR_COLUMN,126),
							new EntityTable.ColumnDescriptor(SERVICE_TEST_FPATTERN_COLUMN,156),
							new EntityTable.ColumnDescriptor(SERVICE_TEST_2WCA_COLUMN,105),
							new EntityTable.ColumnDescriptor(SERVICE_TEST_2WCU_COLUMN,105),
							new EntityTable.ColumnDescriptor(SERVICE_TEST_FLR_2WOBJ_COLUMN,219),
							new EntityTable.ColumnDescriptor(SERVICE_TEST_FTD_2WOBJ_COLUMN,75),
							new EntityTable.ColumnDescriptor(SERVICE_TEST_FDV_2WOBJ_COLUMN,86),
							new EntityTable.ColumnDescriptor(SERVICE_TEST_SA_OBJ_COLUMN  ,86)});
						tableServiceTestConfig.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
						
				}else
					if (colSelected.equals(filterConfServiceData)){
						tableServiceTestConfig.setColumns(
								new EntityTable.ColumnDescriptor[]{
								new EntityTable.ColumnDescriptor(SERVICE_TEST_ID_COLUMN,101,SERVICEID_COMPARATOR),
								new EntityTable.ColumnDescriptor(SERVICE_TEST_RULE_ID_COLUMN,62,SERVICEID_COMPARATOR),		
								new EntityTable.ColumnDescriptor(SERVICE_TEST_MAC_DA_COLUMN,153),
								new EntityTable.ColumnDescriptor(SERVICE_TEST_MAC_SA_COLUMN,134),
								new EntityTable.ColumnDescriptor(SERVICE_TEST_EXT_VID_COLUMN,94),
								new EntityTable.ColumnDescriptor(SERVICE_TEST_EXT_COS_COLUMN,96),
								new EntityTable.ColumnDescriptor(SERVICE_TEST_EXT_COS_IGNORE_COLUMN,96),
								new EntityTable.ColumnDescriptor(SERVICE_TEST_CIR_COLUMN,78),
								new EntityTable.ColumnDescriptor(SERVICE_TEST_EIR_COLUMN,90),
								new EntityTable.ColumnDescriptor(SERVICE_TEST_BWDISCOUNT_COLUMN,90)
								});
							tableServiceTestConfig.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
							
				}
		}
		// Requires an attached model; NGN models drop the bandwidth-discount column from whichever
		// set was chosen.
		if (model.getIProductSupport().isModelNgn())
			tableServiceTestConfig.removeColumns(new String[]{SERVICE_TEST_BWDISCOUNT_COLUMN});
		// Renderers are set per column key, so they are reinstalled after every column swap.
		initRendererConfigTable();
	}
	/**
	 * Installs config-table renderers and registers most of them in mapRenderer, so exports show
	 * the same text as the table. The DecimalValueRenderer arguments are a measurement unit, a
	 * multiple and a count of right digits, matching the parameter names Comparer2WObjRenderer
	 * passes to the same constructor.
	 */
	private void initRendererConfigTable() {
		
		// MAC, VLAN and CoS cells display the localized "from rule" text when the value is ANY;
		// these renderers are not registered for export.
		tableServiceTestConfig.setColumnRenderer(SERVICE_TEST_MAC_SA_COLUMN, new GlobalAnyRenderer());
		tableServiceTestConfig.setColumnRenderer(SERVICE_TEST_MAC_DA_COLUMN, new GlobalAnyRenderer());
		tableServiceTestConfig.setColumnRenderer(SERVICE_TEST_EXT_VID_COLUMN, new GlobalAnyRenderer());
		tableServiceTestConfig.setColumnRenderer(SERVICE_TEST_EXT_COS_COLUMN, new GlobalAnyRenderer());

		// CIR and EIR each get their own renderer instance, and both are registered under their
		// column keys.
		ValueLabelRendererCirEir valueCirEirRenderer = new ValueLabelRendererCirEir();
		tableServiceTestConfig.setColumnRenderer(SERVICE_TEST_CIR_COLUMN, valueCirEirRenderer);
		mapRenderer.put(SERVICE_TEST_CIR_COLUMN,valueCirEirRenderer);
		
		
		valueCirEirRenderer = new ValueLabelRendererCirEir();
		tableServiceTestConfig.setColumnRenderer(SERVICE_TEST_EIR_COLUMN, valueCirEirRenderer);
		mapRenderer.put(SERVICE_TEST_EIR_COLUMN,valueCirEirRenderer);
		
		// Shows service ID plus description rather than the raw ID; also used when exporting the
		// ID column.
		ServiceNameCellRenderer servNameRenderer = new ServiceNameCellRenderer();
		tableServiceTestConfig.setColumnRenderer(SERVICE_TEST_ID_COLUMN, servNameRenderer);
		mapRenderer.put(SERVICE_TEST_ID_COLUMN,servNameRenderer);
		
		RuleNameCellRenderer ruleNameRend = new RuleNameCellRenderer();
		tableServiceTestConfig.setColumnRenderer(SERVICE_TEST_RULE_ID_COLUMN, ruleNameRend);
		mapRenderer.put(SERVICE_TEST_RULE_ID_COLUMN,ruleNameRend);
		
		// Single-argument form with multiple 1.0 for the IR column.
		DecimalValueRenderer valueRenderer = new DecimalValueRenderer(MeasurementUnit.KBPS,1.0);
		tableServiceTestConfig.setColumnRenderer(SERVICE_TEST_IR_COLUMN, valueRenderer);
		mapRenderer.put(SERVICE_TEST_IR_COLUMN,valueRenderer);
		
		// Percentage objectives use multiple 0.001 and three right digits; delay objectives below
		// use 0.1 and one digit.
		valueRenderer = new DecimalValueRenderer(MeasurementUnit.PERCENTAGE,0.001,3);
		tableServiceTestConfig.setColumnRenderer(SERVICE_TEST_2WCA_COLUMN, valueRenderer);
		mapRenderer.put(SERVICE_TEST_2WCA_COLUMN,valueRenderer);
		
		valueRenderer = new DecimalValueRenderer(MeasurementUnit.PERCENTAGE,0.001,3);
		tableServiceTestConfig.setColumnRenderer(SERVICE_TEST_2WCU_COLUMN, valueRenderer);
		mapRenderer.put(SERVICE_TEST_2WCU_COLUMN,valueRenderer);
		
		valueRenderer = new DecimalValueRenderer(MeasurementUnit.PERCENTAGE,0.001,3);
		tableServiceTestConfig.setColumnRenderer(SERVICE_TEST_FLR_2WOBJ_COLUMN, valueRenderer);
		mapRenderer.put(SERVICE_TEST_FLR_2WOBJ_COLUMN,valueRenderer);
		
		valueRenderer = new DecimalValueRenderer(MeasurementUnit.MSEC,0.1,1);
		tableServiceTestConfig.setColumnRenderer(SERVICE_TEST_FTD_2WOBJ_COLUMN, valueRenderer);
		mapRenderer.put(SERVICE_TEST_FTD_2WOBJ_COLUMN,valueRenderer);
		
		valueRenderer = new DecimalValueRenderer(MeasurementUnit.MSEC,0.1,1);
		tableServiceTestConfig.setColumnRenderer(SERVICE_TEST_FDV_2WOBJ_COLUMN, valueRenderer);
		mapRenderer.put(SERVICE_TEST_FDV_2WOBJ_COLUMN,valueRenderer);
		
		valueRenderer = new DecimalValueRenderer(MeasurementUnit.PERCENTAGE,0.001,3);
		tableServiceTestConfig.setColumnRenderer(SERVICE_TEST_SA_OBJ_COLUMN, valueRenderer);
		mapRenderer.put(SERVICE_TEST_SA_OBJ_COLUMN,valueRenderer);
		
		// Expands "Max" entries of the frame pattern into the system's maximum frame-pattern size.
		FramePatternRenderer rendererVal = new FramePatternRenderer();
		tableServiceTestConfig.setColumnRenderer(SERVICE_TEST_FPATTERN_COLUMN, rendererVal);
		mapRenderer.put(SERVICE_TEST_FPATTERN_COLUMN, rendererVal);
		
		tableServiceTestConfig.setColumnRenderer(SERVICE_TEST_BWDISCOUNT_COLUMN, new BWDiscountCellRenderer());
		mapRenderer.put(SERVICE_TEST_BWDISCOUNT_COLUMN, rendererVal);
		// Default sort uses SERVICEID_COMPARATOR from the service-ID column descriptor.
		tableServiceTestConfig.setDefaultSortingColumn(SERVICE_TEST_ID_COLUMN);
	}
	/**
	 * Installs statistics-table renderers; only the service-ID and net-frame renderers are put
	 * into mapRenderer. The IR columns are set last by initRenderersIRStatsTable, which also calls
	 * refreshFromModel.
	 */
	private void initRenderersStatsTable() {
		ServiceNameCellRenderer servNameRenderer = new ServiceNameCellRenderer();
		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_ID_COLUMN, servNameRenderer);
		mapRenderer.put(SERVICE_TEST_STATS_ID_COLUMN,servNameRenderer);
		
		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_DURATION_COLUMN, new DecimalValueRenderer(MeasurementUnit.SEC,1.0,0));
		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_RKEEP_MAC_COLUMN, new RKeepMACSADARenderer());
		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_RESULT_COLUMN, new ResultStatusRenderer());

		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_FL_2W_COUNT_COLUMN, new DecimalValueRenderer(1.0, 0));
		// FLR, FTD average, FDV max and service availability use Comparer2WObjRenderer, which
		// appends the configured objective on failed tests and colours breaches red.
		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_FLR_2W_COLUMN, new Comparer2WObjRenderer(MeasurementUnit.PERCENTAGE,0.001,3));

		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_FTD_2WMIN_COLUMN,new DecimalValueRenderer(MeasurementUnit.MSEC,0.1,1));
		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_FTD_2WAVG_COLUMN,new Comparer2WObjRenderer(MeasurementUnit.MSEC,0.1,1));
		tableServiceTestStats.setDefaultSortingColumn(SERVICE_TEST_STATS_ID_COLUMN);
		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_FTD_2WMAX_COLUMN,new DecimalValueRenderer(MeasurementUnit.MSEC,0.1,1));
		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_FTD_2WCURR_COLUMN,new DecimalValueRenderer(MeasurementUnit.MSEC,0.1,1));

		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_FDV_2WMAX_COLUMN,new Comparer2WObjRenderer(MeasurementUnit.MSEC,0.1,1));
		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_FDV_2WCURR_COLUMN,new DecimalValueRenderer(MeasurementUnit.MSEC,0.1,1));
		
		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_SERV_AVAIL_COLUMN, new Comparer2WObjRenderer(MeasurementUnit.PERCENTAGE,0.001,3));
		
		ValueRendererNetFrame rendererNetFrame  = new ValueRendererNetFrame();
		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_NETFRAME_COLUMN, rendererNetFrame);
		mapRenderer.put(SERVICE_TEST_STATS_NETFRAME_COLUMN, rendererNetFrame);
		
		initRenderersIRStatsTable();
		
	}
	/**
	 * Scales the six IR columns by the unit chosen in comboIrRateDisplay: multiple 0.001 for KBPS,
	 * or 0.000001 for MBPS (a factor of 1000 smaller), both with two right digits. It ends with
	 * refreshFromModel, so a model must already be attached.
	 */
	private void initRenderersIRStatsTable() {
		MeasurementUnit measurement = (MeasurementUnit)comboIrRateDisplay.getSelectedItem();
		
		double unit = 0.001;
		// Any selection other than MBPS, including null, keeps the 0.001 multiple.
		if (MeasurementUnit.MBPS.equals(measurement))
			unit = 0.000001;
			
		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_IR_TX_MIN_COLUMN, new DecimalValueRenderer(measurement,unit, 2));
		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_IR_TX_MAX_COLUMN, new DecimalValueRenderer(measurement,unit, 2));
		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_IR_TX_AVG_COLUMN,new DecimalValueRenderer(measurement,unit, 2));
		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_IR_RXMIN_COLUMN, new DecimalValueRenderer(measurement,unit, 2));
		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_IR_RX_MAX_COLUMN,new DecimalValueRenderer(measurement,unit, 2));
		tableServiceTestStats.setColumnRenderer(SERVICE_TEST_STATS_IR_RX_AVG_COLUMN,new DecimalValueRenderer(measurement,unit, 2));
		refreshFromModel();
	}
	/**
	 * Replaces the statistics columns by combo choice, using the same matching rules as
	 * setColumnsFilterConf. Header renaming and renderer setup then run for every choice,
	 * including an unmatched one.
	 */
	public void setColumnsFilterStats() {
		String colSelected = (String) cb_colFilterStats.getSelectedItem();
		if (colSelected != null) {
			if (colSelected.equalsIgnoreCase(AIDPrefix.ALL.toString())) {
				tableServiceTestStats.setColumns(columnsServiceTestStats);
				tableServiceTestStats.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			} else if (colSelected.equals(filterIRStats)) {
					tableServiceTestStats.setColumns(
							new EntityTable.ColumnDescriptor[] {new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_ID_COLUMN,97,SERVICEID_COMPARATOR),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_TYPE_COLUMN, 89),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_STATUS_COLUMN, 60),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_RESULT_COLUMN, 83),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_TX_MIN_COLUMN, COLUMN_IR_SIZE),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_TX_MAX_COLUMN, COLUMN_IR_SIZE),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_TX_AVG_COLUMN, COLUMN_IR_SIZE),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_RXMIN_COLUMN, COLUMN_IR_SIZE),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_RX_MAX_COLUMN, COLUMN_IR_SIZE),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_RX_AVG_COLUMN, COLUMN_IR_SIZE) });
					tableServiceTestStats.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
										
			} else if (colSelected.equals(filterFLRStats)) {
					tableServiceTestStats.setColumns(
							new EntityTable.ColumnDescriptor[] {new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_ID_COLUMN,86,SERVICEID_COMPARATOR),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_TYPE_COLUMN, 75),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_STATUS_COLUMN, 75),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_RESULT_COLUMN, 75),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FL_2W_COUNT_COLUMN, 150),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FLR_2W_COLUMN, 144) });
					tableServiceTestStats.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);	
			} else if (colSelected.equals(filterStatsTestStatus)) {

					tableServiceTestStats.setColumns(
							new EntityTable.ColumnDescriptor[] {new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_ID_COLUMN,98,SERVICEID_COMPARATOR),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_TYPE_COLUMN, 89),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_STATUS_COLUMN, 60),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_RESULT_COLUMN, 83),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_START_TIME_COLUMN, 160),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_DURATION_COLUMN, 60), 
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_SERV_AVAIL_COLUMN,100),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_NETFRAME_COLUMN, 70), 
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_RKEEP_MAC_COLUMN, 149) });

					tableServiceTestStats.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

				
			} else if (colSelected.equals(filterFTDStats)) {
					tableServiceTestStats.setColumns(
							new EntityTable.ColumnDescriptor[] {new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_ID_COLUMN,108,SERVICEID_COMPARATOR),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_TYPE_COLUMN, 89),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_STATUS_COLUMN, 60),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_RESULT_COLUMN, 83),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FTD_2WMIN_COLUMN, 135),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FTD_2WMAX_COLUMN, 135),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FTD_2WAVG_COLUMN, 135),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FTD_2WCURR_COLUMN, 139),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FDV_2WMAX_COLUMN, 100),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FDV_2WCURR_COLUMN, 100) });
					tableServiceTestStats.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			} else if (colSelected.equals(filterStatsData)) {
					tableServiceTestStats.setColumns(
							new EntityTable.ColumnDescriptor[] {new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_ID_COLUMN,85,SERVICEID_COMPARATOR),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_TYPE_COLUMN, 89),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_STATUS_COLUMN, 60),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_RESULT_COLUMN, 83),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_TX_MIN_COLUMN, COLUMN_IR_SIZE),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_TX_MAX_COLUMN, COLUMN_IR_SIZE),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_TX_AVG_COLUMN, COLUMN_IR_SIZE),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_RXMIN_COLUMN, COLUMN_IR_SIZE),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_RX_MAX_COLUMN, COLUMN_IR_SIZE),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_IR_RX_AVG_COLUMN, COLUMN_IR_SIZE),
									
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FL_2W_COUNT_COLUMN, 88),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FLR_2W_COLUMN, 88),
									
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FTD_2WMIN_COLUMN, 88),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FTD_2WMAX_COLUMN, 88),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FTD_2WAVG_COLUMN, 88),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FTD_2WCURR_COLUMN, 88),
									
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FDV_2WMAX_COLUMN, 88),
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_FDV_2WCURR_COLUMN, 88),
									
									new EntityTable.ColumnDescriptor(SERVICE_TEST_STATS_SERV_AVAIL_COLUMN,88)});

					tableServiceTestStats.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			}
		}
		renameColumns();
		initRenderersStatsTable();
	}
	
	/**
	 * Creates labels, buttons and layout for both group panels. It also sets resize behaviour and
	 * fills the combo boxes; listeners for buttons and the column filters are added later in
	 * initButtonsActions.
	 */
	private void jbInit() throws Exception{
		GroupPanel p_DataConfig = new GroupPanel();
		GroupPanel p_DataStats = new GroupPanel();
		FieldLabel l_colFilterConf=new FieldLabel();
		FieldLabel l_colFilterStats=new FieldLabel();
		JPanel panelButtonsConfig = new JPanel();
		JPanel panelButtonsStats = new JPanel();
		JPanel panelColFilterConf = new JPanel();
		JPanel panelColFilterStats = new JPanel();
		
		JScrollPane scrolltableTestConfig=EntityTable.createScrollPaneForEntityTable();
		JScrollPane scrolltableTestsStats=EntityTable.createScrollPaneForEntityTable();

		//set layout
		this.setLayout(new GridBagLayout());

		p_DataConfig.setTitle(GlobalResources.getLocalString("ServiceTestListView.Title.Config"));
		p_DataStats.setTitle(GlobalResources.getLocalString("ServiceTestListView.Title.Stats"));

		b_addServTest.setText(GlobalResources.getLocalString("Button.Add"));
		b_editServTest.setText(GlobalResources.getLocalString("Button.Edit"));
		b_deleteServTest.setText(GlobalResources.getLocalString("Button.Remove"));
		buttonRemoveRestore.setText(GlobalResources.getLocalString("Button.StartTest")); 
		b_Export.setText(GlobalResources.getLocalString("Title.BrowseDialog.Export"));

		link_Rules.setText(GlobalResources.getLocalString("RuleView.TreeLabelFormat")); 

		l_colFilterConf.setText(GlobalResources.getLocalString("RuleViewExtended.LabelColumnFilter"));
		l_colFilterStats.setText(GlobalResources.getLocalString("RuleViewExtended.LabelColumnFilter"));
		
		refreshEvery15CheckBox.setText(GlobalResources.getLocalString("ServiceTestListView.AutoRefresh"));
		b_FPatternMaxTest.setText(GlobalResources.getLocalString("ServiceTestListView.Button.FramePatternMax"));
		// KBPS is added before MBPS, and initRenderersIRStatsTable reads whichever is selected.
		comboIrRateDisplay.addItem(MeasurementUnit.KBPS);
		comboIrRateDisplay.addItem(MeasurementUnit.MBPS);
		
		labelIrRateDisplay.setText(GlobalResources.getLocalString("ServiceTestListView.Label.IRRate"));
		
		// Config rows allow multiple selection (used by getSelectedServicesAid); statistics rows
		// allow a single one.
		tableServiceTestConfig.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		tableServiceTestConfig.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		tableServiceTestStats.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableServiceTestStats.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		
		// Below 855 pixels of view width, the config table keeps fixed column widths inside its
		// scroll pane. At or above that width, all columns auto-resize, with a 30 passed to
		// setColumnsWidth.
		this.addComponentListener(new ComponentAdapter() {
			 @Override
			public void componentResized(ComponentEvent e) {
				 if (tableServiceTestConfig == null)
					 return;
				 int width = ServiceTestListView.this.getWidth();
				 if (width < 855)
				 {
					 tableServiceTestConfig.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				 }
				 else
				 {
					 tableServiceTestConfig.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
					 tableServiceTestConfig.setColumnsWidth(30);
				 }
			 }
		 });

		panelButtonsConfig.setOpaque(false);
		panelButtonsConfig.setLayout(new FlowLayout());
		p_DataStats.setLayout(new GridBagLayout());
		p_DataConfig.setLayout(new GridBagLayout());
		panelButtonsStats.setOpaque(false);
		panelButtonsStats.setLayout(new FlowLayout());
		panelColFilterConf.setOpaque(false);
		panelColFilterConf.setLayout(new FlowLayout());
		panelColFilterStats.setOpaque(false);
		panelColFilterStats.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		// Button order left to right: rules link, add, edit, delete, start/stop, frame-pattern
		// max.
		panelButtonsConfig.add(link_Rules, null);
		panelButtonsConfig.add(b_addServTest,null);
		panelButtonsConfig.add(b_editServTest, null);
		panelButtonsConfig.add(b_deleteServTest,null);
		panelButtonsConfig.add(buttonRemoveRestore, null);
		panelButtonsConfig.add(b_FPatternMaxTest,null);

		panelButtonsStats.add(b_Export,null);
		
		panelColFilterConf.add(l_colFilterConf, null);
		panelColFilterConf.add(cb_colFilterConf, null);
		panelColFilterStats.add(l_colFilterStats, null);
		panelColFilterStats.add(cb_colFilterStats, null);
		panelColFilterStats.add(labelIrRateDisplay,null);
		panelColFilterStats.add(comboIrRateDisplay,null);
		//Data Config
		GridBagConstraints gridbag = new GridBagConstraints(0,0,1,1,1.0,0.0,
                GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(2,2,0,3),0,0);
		p_DataConfig.add(panelColFilterConf,gridbag);

		
		gridbag.anchor = GridBagConstraints.CENTER;
		gridbag.fill = GridBagConstraints.BOTH;
		gridbag.insets = new Insets(8,9,0,3);
		gridbag.weighty = 1.0;
		// Config panel rows: filter row, then the table taking all extra height, then the
		// right-aligned buttons.
		gridbag.gridy++;	
		p_DataConfig.add(scrolltableTestConfig,gridbag);
		//Add Buttons
		gridbag.anchor = GridBagConstraints.NORTHEAST;
		gridbag.fill = GridBagConstraints.NONE;
		gridbag.insets = new Insets(2,0,0,3);
		gridbag.weighty = 0.0;
		gridbag.gridy++;	
		p_DataConfig.add(panelButtonsConfig,gridbag);
		//Data Stats
		gridbag.anchor =  GridBagConstraints.NORTHWEST;
		gridbag.fill = GridBagConstraints.BOTH;
		gridbag.insets = new Insets(2,0,0,3);
		gridbag.weightx = 0.0;
		gridbag.insets = new Insets(1,2,0,0);
		// Row numbers continue from the config panel, but within p_DataStats only their order
		// matters: filter combos, row filter, table, then the check box and export button sharing
		// the last row.
		p_DataStats.add(panelColFilterStats,gridbag);
		
		
		gridbag.anchor =  GridBagConstraints.NORTHWEST;
		gridbag.fill = GridBagConstraints.BOTH;
		gridbag.insets = new Insets(2,0,0,3);
		gridbag.weightx = 1.0;
		gridbag.insets = new Insets(2,9,0,3);
		gridbag.gridwidth = 2;
		gridbag.gridy++;	
		p_DataStats.add(filterPanel,gridbag);

		
		gridbag.anchor = GridBagConstraints.CENTER;
		gridbag.fill = GridBagConstraints.BOTH;
		gridbag.insets = new Insets(2,0,0,3);
		gridbag.weightx = 1.0;
		gridbag.weighty = 1.0;
		gridbag.insets = new Insets(2,9,0,3);
		gridbag.gridwidth = 2;
		gridbag.gridy++;	
		p_DataStats.add(scrolltableTestsStats,gridbag);
		gridbag.gridwidth = 1;
		gridbag.gridy++;	
		gridbag.anchor = GridBagConstraints.NORTHWEST;
		gridbag.fill = GridBagConstraints.NONE;
		gridbag.insets = new Insets(7,9,0,3);
		gridbag.weighty = 0.0;
		p_DataStats.add(refreshEvery15CheckBox,gridbag);
		
		gridbag.anchor = GridBagConstraints.NORTHEAST;
		gridbag.fill = GridBagConstraints.NONE;
		gridbag.insets = new Insets(2,0,0,3);
		gridbag.weightx = 0.0;
		gridbag.weighty = 0.0;
		gridbag.insets = new Insets(2,0,0,3);
		gridbag.gridwidth=1;
		// Moves the export buttons into the second column of the check-box row.
		gridbag.gridx++;
		p_DataStats.add(panelButtonsStats,gridbag);	

		//Main View
		GridBagConstraints grid = new GridBagConstraints(0,0,1,1,1.0,1.0,
                GridBagConstraints.NORTH,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
		this.add(p_DataConfig,grid);
		grid.gridy++;
		grid.anchor = GridBagConstraints.CENTER;
		this.add(p_DataStats,grid);
		
		scrolltableTestConfig.setViewportView(tableServiceTestConfig);
		scrolltableTestsStats.setViewportView(tableServiceTestStats);

		tableServiceTestConfig.getTableHeader().setResizingAllowed(true);
		tableServiceTestStats.getTableHeader().setResizingAllowed(true);
		tableServiceTestConfig.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tableServiceTestStats.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		  
		// Items are inserted at explicit indexes; index 0 is the "All" choice that setModelObject
		// selects.
		cb_colFilterConf.insertItemAt(GlobalResources.getLocalString(AIDPrefix.ALL), 0);
		cb_colFilterConf.insertItemAt(filterConfServiceData, 1);
		cb_colFilterConf.insertItemAt(filterConfTestData, 2);
		
		cb_colFilterStats.insertItemAt(GlobalResources.getLocalString(AIDPrefix.ALL), 0);
		cb_colFilterStats.insertItemAt(filterStatsTestStatus, 1);
		cb_colFilterStats.insertItemAt(filterStatsData, 2);
		cb_colFilterStats.insertItemAt(filterIRStats, 3);
		// Inserting at index 3 twice, then at 4, shifts earlier entries: the final order is All,
		// test status, statistics data, FLR, FTD, IR.
		cb_colFilterStats.insertItemAt(filterFLRStats, 3);
		cb_colFilterStats.insertItemAt(filterFTDStats, 4);
		// Choosing another IR unit rebuilds the IR column renderers through the combo's action.
		comboIrRateDisplay.setAction(new AbstractAction(){

			@Override
			public void actionPerformed(ActionEvent evt) {
				initRenderersIRStatsTable();
				
			}});
	}
	/**
	 * Deletes the first selected test after a confirmation dialog naming its service ID. The ID is
	 * copied to a final local before the deletion runs inside a ProcessWindow, and TL1 errors from
	 * the model are shown in an error dialog. A row must be selected.
	 */
	public void buttonDeleteService_actionPerformed(ActionEvent e) {
		final String serviceTestId = getSelectedServiceTest().getServiceId();
		if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(
				GlobalResources.getLocalString("ServiceTestListView.WarnMsg.Delete"), serviceTestId),
				GlobalResources.getLocalString("MEFViewForAll.Delete")+" "+serviceTestId)) {
			
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			processWindow.start(new Runnable() {
				@Override
				public void run() {
					try {
						((ServiceTestListModel) model).deleteService(serviceTestId);
					} catch (TL1ErrorException e) {
						MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		}
	}
	
	/**
	 * Drops both tables' data after the base class has torn down the view.
	 */
	@Override
	public void destroy() {
		super.destroy();
		tableServiceTestConfig.setEntityTableData(null);
		tableServiceTestStats.setEntityTableData(null);
	}

	@Override
	protected FilterPanel getFilterPanel() {
		return filterPanel;
	}
	
	/**
	 * Reports the statistics table's row count, not the config table's.
	 */
	@Override
	protected int getTableRowCount()
	{
		return tableServiceTestStats.getRowCount();
	}
	/**
	 * Registers the column-filter listeners and configures each button. These include the dialogs
	 * they open, the TL1 commands they carry, the table whose selection they watch, and the rules
	 * link.
	 */
	@Override
	public void initButtonsActions() {
		cb_colFilterConf.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				setColumnsFilterConf();
			}});
		
		cb_colFilterStats.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				setColumnsFilterStats();
				
			}});
		
		b_editServTest.setEntityTable(tableServiceTestConfig);
		b_deleteServTest.setEntityTable(tableServiceTestConfig);
		b_editServTest.setEnableCriterion(0);
		b_deleteServTest.setEnableCriterion(0);
		b_addServTest.setEnableCriterion(0);
		b_addServTest.setTl1Commands(ServiceTestConfigDialogContent.getTl1Command());
		b_editServTest.setDialogToInvoke(ServiceTestConfigDialogContent.class);
		b_editServTest.setTl1Commands(ServiceTestConfigDialogContent.getTl1Command());
		b_editServTest.setArgs("EDIT");
		// Delete is handled here rather than through a dialog: it proceeds only when the user has
		// permission for the DLT TEST SERVICE command.
		b_deleteServTest.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (b_deleteServTest.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, 
						CommandModifier.TEST, CommandModifier.SERVICE)))
					buttonDeleteService_actionPerformed(e);
			}
		});
		
		b_Export.setDialogToInvoke(ServiceTestPDFExportDialogContent.class);
		b_editServTest.setDialogToInvoke(ServiceTestConfigDialogContent.class);
		b_editServTest.setArgs("EDIT");
		// Start/stop stays disabled in read-only mode and opens the operate dialog with the
		// argument set by refreshFromModel.
		buttonRemoveRestore.setEnabledOnReadOnly(false);
		buttonRemoveRestore.setTl1Commands(ServiceTestOperateDialogContent.getTl1Command());
		buttonRemoveRestore.setDialogToInvoke(ServiceTestOperateDialogContent.class);
		link_Rules.setNavigateToView(RuleListModel.class);
		b_FPatternMaxTest.setDialogToInvoke(ServiceTestFPatternMaxConfigDialogContent.class);
	}
	
	/**
	 * Writes the export as CSV or HTML. First comes the configured-tests table, then for each
	 * distinct service ID, in the order of first appearance in the statistics entities, four
	 * sections: CIR, CIR+EIR 100%, CIR+EIR 125% and IR performance. Any exception shows a save
	 * error; the writer is flushed and closed in every case, and success is reported only when
	 * nothing failed.
	 */
	public void writeToFile(File file, EntityTable table, boolean isCSV)
	{
		ServiceTestListModel model = (ServiceTestListModel) getModel();
		ServiceTestStatistics[] serviceTestStats = model.getServiceTestEntities();
		BufferedWriter writer = null;
		boolean isError = false;
		try {
			writer = new BufferedWriter(new FileWriter(file));
			// Tracks service IDs already written. Statistics rows for S1, S1 and S2 produce
			// sections for S1 and then S2 only.
			List<String> mapServ = new ArrayList<String>();
			String lineSep = System.getProperty("line.separator");
			
			//create configured servcies table
			createServConfigTableToCsv(writer, isCSV);
			//create results
			writer.write("Tests Results");
			writer.write(lineSep);

			for (ServiceTestStatistics serviceTestStatistics : serviceTestStats) {
				String servId = serviceTestStatistics.getServiceId();
				
				if (!mapServ.contains(servId)) {
					mapServ.add(servId);
					//create Table for Cir
					if (!isCSV)
						writer.write(getStartHtmlLine(isCSV));
					
					createCirResultsReport(writer, servId, isCSV);
					writer.write(getEndHtmlLine(isCSV));
					
					if (!isCSV)
						writer.write(getStartHtmlLine(isCSV));
					
					createConfigReport(writer, servId, ServiceTestIRType.CIREIR100, "CIR+EIR 100% Test",isCSV);
					writer.write(getEndHtmlLine(isCSV));
					
					if (!isCSV)
						writer.write(getStartHtmlLine(isCSV));
					
					createConfigReport(writer, servId, ServiceTestIRType.CIREIR125, "CIR+EIR 125% Test",isCSV);
					writer.write(getEndHtmlLine(isCSV));
					
					if (!isCSV)
						writer.write(getStartHtmlLine(isCSV));
					
					createConfigReport(writer, servId, ServiceTestIRType.IR, "IR Performance Test",isCSV);
					writer.write(getEndHtmlLine(isCSV));
				}
			}
			// Closes the html and body tags that createServConfigTableToCsv opened.
			if (!isCSV)
				writer.write("</body></html>");
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.showErrorDialog(BrowseDialog.ERROR_SAVE_FILE);
			isError=true;
		}
	
		finally {
			try {
				if (writer != null) {
					writer.flush();
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (!isError)
		MessageDialog.showNotificationDialog(BrowseDialog.SAVE_FILE_SUCCESS);
	}
	/**
	 * Returns a line separator for CSV, or an opening row and cell tag for HTML.
	 */
	private String getStartHtmlLine(boolean isCSV)
	{
		if (isCSV)
			return System.getProperty("line.separator");
		
		return "<TR> <TD>";
	}
	/**
	 * Returns a line separator for CSV, or the closing row and cell tags for HTML.
	 */
	private String getEndHtmlLine(boolean isCSV){
		if (isCSV)
			return System.getProperty("line.separator");
		
		return "</TR> </TD>";
	}
	
	/**
	 * Returns a comma for CSV, or a header-cell tag for HTML.
	 */
	private String getColumnSeperator(boolean isCSV){
		if (isCSV)
			return ",";
		
		return "<TH>";
	}
	
	/**
	 * Writes an HTML caption with an h2 title, preceded by the HTML end-of-row markup; write
	 * errors are swallowed.
	 */
	private void createCaptionTitle(Writer writer, String title)
	{
	  try {
		  writer.write(getEndHtmlLine(false));
		  writer.write("<caption >");
		  writer.write("<h2 >");
		  writer.write(title);
		  writer.write("</h2 >");
		  writer.write("</caption>");
	  } catch(Exception exp){}
	}
	
	/**
	 * Builds three report strings for one service. The first is a pass/fail text produced by
	 * PassedFaieldTestRenderer.toString from the model's CIR result; the second and third are
	 * localized start-time and duration lines. Both duration branches use the same pattern with
	 * the seconds unit.
	 */
	private String[] getStartTimeDataForFile(String servId, Object startTest, Object duration)
	{
		ServiceTestListModel model = (ServiceTestListModel) getModel();
		String[] data = new String[3];
		 data[0] = PassedFaieldTestRenderer.toString(model.getTestResultForCIR(servId).toString());
		 data[1] = MessageFormat.format(GlobalResources.getLocalString("ServiceTestListView.report.startTime"), startTest);
		if (!duration.toString().isEmpty())
		{
			 data[2] = MessageFormat.format(GlobalResources.getLocalString("ServiceTestListView.report.duration"), duration,
						GlobalResources.getLocalString(MeasurementUnit.SEC));
		}
		else
		{
			 data[2] = MessageFormat.format(GlobalResources.getLocalString("ServiceTestListView.report.duration"), duration,
						GlobalResources.getLocalString(MeasurementUnit.SEC));
		}
		return data;
	}
	
	/**
	 * In HTML the three strings go into one bold line separated by non-breaking spaces. In CSV
	 * each is preceded by a comma, so they follow the section title on the same line. Write errors
	 * are swallowed.
	 */
	private void createStartTimeDurationData(Writer writer, String servId, Object startTest, Object duration, boolean isCSV)
	{

		String[] data = getStartTimeDataForFile(servId, startTest, duration);

		try {
			if (!isCSV)
			{
				writer.write("<b>");
				writer.write(data[0]);
				writer.write("&nbsp&nbsp&nbsp");
				writer.write(data[1]);
				writer.write("&nbsp&nbsp&nbsp");
				writer.write(data[2]);
				writer.write("</b>");
			}
			else
			{
				writer.write(getColumnSeperator(isCSV));
				writer.write(data[0]);
				writer.write(getColumnSeperator(isCSV));
				writer.write(data[1]);
				writer.write(getColumnSeperator(isCSV));
				writer.write(data[2]);
			}
			
		} catch(Exception exp){} 
		
		 
	}
	/**
	 * Writes the configured-tests table for both CSV and HTML. The header is the localized name of
	 * each columnsTestConfig key, with ".Tested" appended for seven service columns, followed by
	 * five fixed columns. Each data row formats one ServiceTest column by column, then adds CBS,
	 * EBS and fixed port text, and finally the available bandwidth of HSL 1.
	 */
	public void createServConfigTableToCsv(Writer writer, boolean isCSV) throws IOException
	{
		ServiceTestListModel model = (ServiceTestListModel)getModel();
		String lineSep = System.getProperty("line.separator");
		// Number of config columns (18), used for both the header and the data loops.
		int hadearSide = columnsTestConfig.length;
		String columnNameFull = null;
		String columnName = null;
		String realtext = null;
		int index = -1;
		int lastIndex = -1;
		String title = "Configured Tests";
		if (!isCSV)
		{
			writer.write("<html><body>");
			createCaptionTitle(writer, title);
			writer.write("<TABLE BORDER='1'>");
			writer.write(getStartHtmlLine(isCSV));
		}
		else
		{
			writer.write(title);
			writer.write(lineSep);
		}
		// Header cells are comma-separated only between columns, and the separator written after
		// the loop leads into the CBS header.
		for (int i = 0; i < hadearSide; i++) {
			columnNameFull = columnsTestConfig[i].toString();
			columnName = columnNameFull;
			// These seven columns use a ".Tested" variant of their header key.
			if (columnName.equalsIgnoreCase(SERVICE_TEST_MAC_SA_COLUMN) ||
				columnName.equalsIgnoreCase(SERVICE_TEST_MAC_DA_COLUMN) ||
				columnName.equalsIgnoreCase(SERVICE_TEST_EXT_VID_COLUMN) ||
				columnName.equalsIgnoreCase(SERVICE_TEST_EXT_COS_COLUMN) ||
				columnName.equalsIgnoreCase(SERVICE_TEST_EXT_COS_IGNORE_COLUMN) ||
				columnName.equalsIgnoreCase(SERVICE_TEST_CIR_COLUMN) ||
				columnName.equalsIgnoreCase(SERVICE_TEST_EIR_COLUMN))
			{
				columnName+=".Tested";
			}
			if (model.isSupported(SupportItem.COLOR_AWARE)&&columnName.equalsIgnoreCase(SERVICE_TEST_EXT_COS_IGNORE_COLUMN)){
				columnName+=".DEI";
			} 
			writer.write(GlobalResources.getLocalString(columnName));
			if ((hadearSide - 1) != i)
				writer.write(getColumnSeperator(isCSV));
		}
		
		writer.write(getColumnSeperator(isCSV));
		writer.write("CBS");
		writer.write(getColumnSeperator(isCSV));
		writer.write("EBS");
		writer.write(getColumnSeperator(isCSV));
		writer.write("Port");
		writer.write(getColumnSeperator(isCSV));
		writer.write("Port Type");
		writer.write(getColumnSeperator(isCSV));
		writer.write("Port Speed");
		writer.write(getEndHtmlLine(isCSV));
		
		ServiceTest[] serviceTestAgent = model.getServiceTest();	
		int cbs;
		int ebs;
		if (!isCSV)
			writer.write(getStartHtmlLine(isCSV));
		
		// HTML opens a row per ServiceTest; CSV rows are ended by getEndHtmlLine at the end of
		// each iteration.
		for (ServiceTest serviceTest : serviceTestAgent) {
			
			if (!isCSV)
				writer.write(getStartHtmlLine(isCSV));
			
			for (int j = 0; j < hadearSide; j++) {
				realtext=null;
				columnNameFull = columnsTestConfig[j].toString();
				columnName = "";
				// Takes the property name between the first and last dots, or after the only dot.
				// For example "ServiceTestTable.Cir" gives "Cir". A key with no dot, or whose
				// first character is the dot, is used whole.
				index = columnNameFull.indexOf('.');
				lastIndex = columnNameFull.lastIndexOf('.');
				if (index >0){
					if (lastIndex == index)
						columnName = columnNameFull.substring(index + 1,columnNameFull.length());
					else
						columnName = columnNameFull.substring(index + 1,lastIndex);
				}else columnName=columnNameFull;
				// When a renderer is registered for the key, the getter is found by reflection on
				// the property name with its first letter upper-cased, and the renderer formats
				// the returned value. Otherwise the model writes the value by property name;
				// reflection failures only log, leaving the cell empty.
				LabelRenderer renderer = mapRenderer.get(columnNameFull);
				if (renderer!=null){
					Method method;
					try {
						columnName = ParseUtil.upperCaseFirstLetter(columnName);
						method = GlobalResources.getMethod(columnName, serviceTest.getClass());
						if (method != null) {
							Object value = method.invoke(serviceTest);
							if (value != null)
								realtext = renderer.getValue(value);
						}
					} catch (Exception e) {
						DebugUtil.println("Could not get Method "+columnName);
					}
				}else realtext = model.writeObjectData(serviceTest,columnName);
				
				if (realtext==null)
					realtext="";
				
				// CSV cells pass through getValidCsvValue; HTML cells are written unchanged.
				if (isCSV)
					writer.write(GlobalResources.getValidCsvValue(realtext));
				else
					writer.write(realtext);
				// A separator follows every data cell, including the last config column, which
				// lines up with the separator written before the CBS header.
				writer.write(getColumnSeperator(isCSV));
			} 
			cbs = serviceTest.getBWProfileCbs();
			// A burst size of 999999 is written as "Unlimited"; any other value as its decimal
			// number.
			writer.write(cbs == 999999 ? "Unlimited" : cbs + "");
			writer.write(getColumnSeperator(isCSV));
			ebs = serviceTest.getBWProfileEbs();
			writer.write(ebs == 999999 ? "Unlimited" : ebs + "");
			writer.write(getColumnSeperator(isCSV));
			writer.write("HSL-1");
			writer.write(getColumnSeperator(isCSV));
			writer.write("2Base-TL");
			// Port speed is the bandwidth available on HSL 1, or a blank when the HSL or its value
			// is null.
			IHSL hsl=model.getMetaLightNE().getIHSL(1);
			writer.write(getColumnSeperator(isCSV));
			if (hsl != null) {
				Integer bwAvil=hsl.getBWAvailable();
				if (bwAvil==null)
					writer.write(" ");
				else
					writer.write(bwAvil.toString());
				
			} else {
				writer.write(" ");
			}
			writer.write(getEndHtmlLine(isCSV));  
		}
		writer.write(getEndHtmlLine(isCSV)); 
		
		if (isCSV)
			writer.write(getEndHtmlLine(isCSV));
		else
			writer.write("</TABLE>");
		
	}
	/**
	 * Writes the CIR section. The start time comes from the CIR+EIR 100% entry and the duration
	 * from the model's CIR duration, and a null for either becomes an empty string. Below the
	 * header rows come result lines for the 25%, 50%, 75% and 100% CIR steps.
	 */
	private void createCirResultsReport(BufferedWriter writer, String servId, boolean isCSV) throws IOException
	{
		ServiceTestListModel model = (ServiceTestListModel) getModel();
		String title = "CIR Test";
		Object startTest = model.getServTestStartTime(servId, ServiceTestIRType.CIREIR100);
		
		if (startTest == null)
		{
			startTest = "";
		}
		
		Object duration = model.getTestDurationTimeCIR(servId);
		
		if (duration == null)
		{
			duration = "";
		}

		if (!isCSV)
			createCaptionTitle(writer, title);
		else
		{
			writer.write(title);
		}
		
		
		createStartTimeDurationData(writer, servId, startTest, duration, isCSV);
		writer.write(getEndHtmlLine(isCSV));
		createColumnsOfResultsTable(writer, servId, isCSV);
		if (!isCSV)
			writer.write(getStartHtmlLine(isCSV));
		writer.write(model.getTestResultAsString(servId, ServiceTestIRType.CIR25, isCSV));
		writer.write(getEndHtmlLine(isCSV));
		
		if (!isCSV)
			writer.write(getStartHtmlLine(isCSV));
		writer.write(model.getTestResultAsString(servId, ServiceTestIRType.CIR50, isCSV));
		writer.write(getEndHtmlLine(isCSV));
		
		if (!isCSV)
			writer.write(getStartHtmlLine(isCSV));
		writer.write(model.getTestResultAsString(servId, ServiceTestIRType.CIR75, isCSV));
		writer.write(getEndHtmlLine(isCSV));
		if (!isCSV)
			writer.write(getStartHtmlLine(isCSV));
		writer.write(model.getTestResultAsString(servId, ServiceTestIRType.CIR100, isCSV));
		writer.write(getEndHtmlLine(isCSV));
		writer.write(getEndHtmlLine(isCSV));
		if (!isCSV)
			writer.write("</TABLE>");
	}
	/**
	 * Adds one result section to the PDF: title, the three start/duration strings, a spacer, a
	 * 13-column table with two header rows, and then result cells. For CIR100 the CIR25 to CIR100
	 * results follow one another; any other type adds only its own result list.
	 */
	private void createResultsReportForPDF(Document pdfDoc, String servId, String title, ServiceTestIRType irType) throws IOException, DocumentException
	{
		ServiceTestListModel model = (ServiceTestListModel) getModel();
		Object startTest = model.getServTestStartTime(servId, irType);
		
		if (startTest == null)
		{
			startTest = "";
		}
		
		Object duration = model.getTestDurationTimePerTest(servId, irType);
		
		if (duration == null)
		{
			duration = "";
		}

		pdfDoc.add(new Paragraph(title,PDFFile.bigFont));

		String[] data = getStartTimeDataForFile(servId, startTest, duration);
		
		for (String string : data)
			pdfDoc.add(new Paragraph(string,PDFFile.bigFont));
		
		pdfDoc.add(new Paragraph(" ",PDFFile.bigFont));
		///// Create columns
		String[] columnsFirst = getColumnsResultFirst(servId);
		// PdfPTable fills cells row by row across 13 columns, so each result list lines up with
		// the headers only when its length is a multiple of 13.
		PdfPTable table = new PdfPTable(columnsFirst.length);
		for (String string : columnsFirst)
			table.addCell(PDFFile.getPdfColumnCellBig(GlobalResources.getLocalString(string)));

			
		String[] columnsSec = getColumnsResultSecond();
		for (String string : columnsSec)
			table.addCell(PDFFile.getPdfColumnCellBig(GlobalResources.getLocalString(string)));

		//// Result
		if (ServiceTestIRType.CIR100.equals(irType))
		{
			List<String> listData = model.getTestResult(servId, ServiceTestIRType.CIR25, false, true);
			for (String string : listData)
				table.addCell(PDFFile.getPdfRowCellBig(GlobalResources.getLocalString(string)));
			
			listData = model.getTestResult(servId, ServiceTestIRType.CIR50, false,true);
			for (String string : listData)
				table.addCell(PDFFile.getPdfRowCellBig(GlobalResources.getLocalString(string)));
			
			listData = model.getTestResult(servId, ServiceTestIRType.CIR75, false,true);
			for (String string : listData)
				table.addCell(PDFFile.getPdfRowCellBig(GlobalResources.getLocalString(string)));
			
			listData = model.getTestResult(servId, ServiceTestIRType.CIR100, false,true);
			for (String string : listData)
				table.addCell(PDFFile.getPdfRowCellBig(GlobalResources.getLocalString(string)));
			
			pdfDoc.add(table);
		}
		else
	{
			List<String> listData = model.getTestResult(servId, irType, false,true);
			for (String string : listData)
				table.addCell(PDFFile.getPdfRowCellBig(GlobalResources.getLocalString(string)));
			
			pdfDoc.add(table);
		}

	}
	/**
	 * First header row of the 13-column results table; the first label carries the service ID, for
	 * example "S1 Results: ". Its length must match getColumnsResultSecond and the PdfPTable
	 * width.
	 */
	private String[] getColumnsResultFirst(String servId)
	{
		String[] colList = new String[13];
		colList[0]= servId + " Results: ";
		colList[1]= "Pass/Fail";
		colList[2]= "Duration";
		colList[3]= "IR Min (Mbps) ";
		colList[4]= "IR Mean (Mbps) ";
		colList[5]= "IR Max (Mbps) ";
		colList[6]= "FL Count";
		colList[7]= "FLR %";
		
		colList[8]= "FTD Min (0.1 ms) ";
		colList[9]= "FTD Mean (0.1 ms) ";
		colList[10]= "FTD Max (0.1 ms) ";
		
		colList[11]= "FDV Max (0.1 ms)";
		colList[12]= "Service Avail. (0.001 %)";
		return colList;
	}
	/**
	 * Second header row: "Counter type" followed by 12 single-space cells, keeping the 13-column
	 * width.
	 */
	private String[] getColumnsResultSecond()
	{
		String[] colList = new String[13];
		colList[0]= "Counter type";
		colList[1]= " ";
		colList[2]= " ";
		colList[3]= " ";
		colList[4]= " ";
		colList[5]= " ";
		colList[6]= " ";
		colList[7]= " ";
		
		colList[8]= " ";
		colList[9]= " ";
		colList[10]= " ";
		
		colList[11]= " ";
		colList[12]=" ";
		return colList;
	}
	/**
	 * Writes both header rows of a results table. HTML opens a bordered table and starts with a
	 * header-cell tag. Every label is followed by a separator, so CSV header rows end with a
	 * trailing comma, and the second row gets one more.
	 */
	private void createColumnsOfResultsTable(BufferedWriter writer, String servId, boolean isCSV) throws IOException
	{
		String[] columnsFirst = getColumnsResultFirst(servId);
		
		if (!isCSV)
		{
			writer.write("<TABLE BORDER='1'>");
			writer.write(getColumnSeperator(isCSV));
		}
		
		for (String string : columnsFirst) {
			writer.write(string);
			writer.write(getColumnSeperator(isCSV));
		}
		writer.write(getEndHtmlLine(isCSV));
		if (!isCSV)
			writer.write(getStartHtmlLine(isCSV));
		
		String[] columnsSec = getColumnsResultSecond();

		for (String string : columnsSec) {
			writer.write(string);
			writer.write(getColumnSeperator(isCSV));
		}
		if (isCSV)
			writer.write(getColumnSeperator(isCSV));

		writer.write(getEndHtmlLine(isCSV));
	}
	/**
	 * Writes one section with a single result line for the given type; null start time or duration
	 * become empty strings.
	 */
	private void createConfigReport(BufferedWriter writer, String servId, ServiceTestIRType irType, String title, boolean isCSV) throws IOException
	{
		ServiceTestListModel model = (ServiceTestListModel) getModel();
		Object startTest = model.getServTestStartTime(servId, irType);
		
		if (startTest == null)
		{
			startTest = "";
		}
		
		Object duration = model.getTestDurationTimePerTest(servId, irType);
		
		if (duration == null)
		{
			duration = "";
		}
		
		if (!isCSV)
			createCaptionTitle(writer, title);
		else
		{
			writer.write(title);
		}

		createStartTimeDurationData(writer, servId, startTest, duration, isCSV);
		writer.write(getEndHtmlLine(isCSV));
		createColumnsOfResultsTable(writer, servId, isCSV);
		if (!isCSV)
			writer.write(getStartHtmlLine(isCSV));
		writer.write(model.getTestResultAsString(servId, irType, isCSV));
		writer.write(getEndHtmlLine(isCSV));
		
		if (!isCSV)
			writer.write("</TABLE>");
	}
	/**
	 * Exports the same report to PDF. If the file cannot be opened, the error is shown and the
	 * method returns before anything is written. Otherwise the configured-tests table and, for
	 * each distinct service ID, the four result sections are added, and the document is closed in
	 * every case. Success is reported only when no exception occurred.
	 */
	private void createPdfReport(String fileName)
	{
		ServiceTestListModel model = (ServiceTestListModel) getModel();
		ServiceTestStatistics[] serviceTestStats = model.getServiceTestEntities();
		List<String> mapServ = new ArrayList<String>();
		Document pdfDoc = null;
		boolean isError = false;
		try {
			pdfDoc = PDFFile.openPdfFile(fileName);
			
		} catch (Exception e) {
			MessageDialog.showErrorDialog(e.getMessage());
			return;
		}
		 try {
			 //create configured servcies table
			createServConfigTableToPDF(pdfDoc);
			//create results
			pdfDoc.add(new Paragraph("Tests Results",PDFFile.bigFont));
			pdfDoc.add(new Paragraph(" ",PDFFile.bigFont));
			
			for (ServiceTestStatistics serviceTestStatistics : serviceTestStats) {
				String servId = serviceTestStatistics.getServiceId();
				
				if (!mapServ.contains(servId))
				{
					mapServ.add(servId);
					//create Table for Cir
					createResultsReportForPDF(pdfDoc, servId, "CIR Test", ServiceTestIRType.CIR100);
					
					createResultsReportForPDF(pdfDoc, servId, "CIR+EIR 100% Test", ServiceTestIRType.CIREIR100);
					
					createResultsReportForPDF(pdfDoc, servId, "CIR+EIR 125% Test", ServiceTestIRType.CIREIR125);
					
					createResultsReportForPDF(pdfDoc, servId, "IR Performance Test", ServiceTestIRType.IR);
				}
			}
		}
		
		catch (Exception e) {
			e.printStackTrace();
			MessageDialog.showErrorDialog(e.getMessage());
			isError=true;
		}
	
		finally {
			// pdfDoc is non-null here because a failed open has already returned.
			pdfDoc.close();
		}
		if (!isError)
		MessageDialog.showNotificationDialog(BrowseDialog.SAVE_FILE_SUCCESS);
	}
	
	/**
	 * Writes the IR performance section in CSV or HTML, in the same layout as createConfigReport
	 * with the IR type.
	 */
	private void createPerfTrafficReport(BufferedWriter writer,String servId, boolean isCSV) throws IOException
	{
		ServiceTestListModel model = (ServiceTestListModel) getModel();
		String title = "IR Performance Test";
		Object startTest = model.getServTestStartTime(servId, ServiceTestIRType.IR);
		
		if (startTest == null)
		{
			startTest = "";
		}
		
		Object duration = model.getTestDurationTimePerTest(servId, ServiceTestIRType.IR);
		
		if (duration == null)
		{
			duration = "";
		}

		if (!isCSV)
			createCaptionTitle(writer, title);
		else
		{
			writer.write(title);
		}

		createStartTimeDurationData(writer, servId, startTest, duration, isCSV);
		writer.write(getEndHtmlLine(isCSV));
		createColumnsOfResultsTable(writer, servId, isCSV);
		if (!isCSV)
			writer.write(getStartHtmlLine(isCSV));
		writer.write(model.getTestResultAsString(servId, ServiceTestIRType.IR, isCSV));
		writer.write(getEndHtmlLine(isCSV));
		
		if (!isCSV)
			writer.write("</TABLE>");		
	}
	
	/**
	 * Adds a heading with the current date and time, then the configured-tests table as a
	 * PdfPTable. Header and cell rules are the same as in createServConfigTableToCsv.
	 */
	public void createServConfigTableToPDF(Document document) throws IOException, DocumentException
	{
		ServiceTestListModel model = (ServiceTestListModel)getModel();
		int hadearSide = columnsTestConfig.length;
		String columnNameFull = null;
		String columnName = null;
		String realtext = null;
		int index = -1;
		int lastIndex = -1;
		StringBuilder builder = new StringBuilder();
		builder.append("Dalmetro Y1564 test on ");
		builder.append(TimeDateUtil.getFullCurrentDateTimeHeaderFormat());
		document.add(new Paragraph(builder.toString(),PDFFile.bigFont));
		document.add(new Paragraph(" ",PDFFile.bigFont));
		String title = "Configured Tests";
		document.add(new Paragraph(title,PDFFile.bigFont));
		document.add(new Paragraph(" ",PDFFile.bigFont));
		
		try {
			// 18 config columns plus CBS, EBS, port, port type and port speed give 23 columns, and
			// each data row adds exactly 23 cells.
			PdfPTable table = new PdfPTable(hadearSide +5);
			for (int i = 0; i < hadearSide; i++) {
				columnNameFull = columnsTestConfig[i].toString();
				columnName = columnNameFull;
				if (columnName.equalsIgnoreCase(SERVICE_TEST_MAC_SA_COLUMN) ||
					columnName.equalsIgnoreCase(SERVICE_TEST_MAC_DA_COLUMN) ||
					columnName.equalsIgnoreCase(SERVICE_TEST_EXT_VID_COLUMN) ||
					columnName.equalsIgnoreCase(SERVICE_TEST_EXT_COS_COLUMN) ||
					columnName.equalsIgnoreCase(SERVICE_TEST_EXT_COS_IGNORE_COLUMN) ||
					columnName.equalsIgnoreCase(SERVICE_TEST_CIR_COLUMN) ||
					columnName.equalsIgnoreCase(SERVICE_TEST_EIR_COLUMN))
				{
					columnName+=".Tested";
				}
				if (model.isSupported(SupportItem.COLOR_AWARE)&&columnName.equalsIgnoreCase(SERVICE_TEST_EXT_COS_IGNORE_COLUMN)){
					columnName+=".DEI";
				} 
				// Sets the table to span the full page width; repeating it per column has no
				// further effect.
				table.setWidthPercentage(100f);
				table.addCell(PDFFile.getPdfColumnCellSmall(GlobalResources.getLocalString(columnName)));
				
			}
			
			table.addCell(PDFFile.getPdfColumnCellSmall("CBS"));
			table.addCell(PDFFile.getPdfColumnCellSmall("EBS"));
			table.addCell(PDFFile.getPdfColumnCellSmall("Port"));
			table.addCell(PDFFile.getPdfColumnCellSmall("Port Type"));
			table.addCell(PDFFile.getPdfColumnCellSmall("Port Speed"));
			
			//add data
			ServiceTest[] serviceTestAgent = model.getServiceTest();	
			int cbs;
			int ebs;
			for (ServiceTest serviceTest : serviceTestAgent) {
				
				for (int j = 0; j < hadearSide; j++) {
					realtext=null;
					columnNameFull = columnsTestConfig[j].toString();
					columnName = "";
					index = columnNameFull.indexOf('.');
					lastIndex = columnNameFull.lastIndexOf('.');
					if (index >0){
						if (lastIndex == index)
							columnName = columnNameFull.substring(index + 1,	columnNameFull.length());
						else
							columnName = columnNameFull.substring(index + 1,lastIndex);
					}else
						columnName=columnNameFull;
					LabelRenderer renderer = mapRenderer.get(columnNameFull);
					if (renderer!=null){
						Method method;
						try {
							columnName = ParseUtil.upperCaseFirstLetter(columnName);
							method = GlobalResources.getMethod(columnName, serviceTest.getClass());
							if (method != null) {
								Object value = method.invoke(serviceTest);
								if (value != null){
										realtext = renderer.getValue(value);
								}
							}
						} catch (Exception e) {
							DebugUtil.println("Could not get Method "+columnName);
						}
					}else realtext = model.writeObjectData(serviceTest,columnName);
					if (realtext==null)
						realtext="";
					table.addCell(PDFFile.getPdfRowCellSmall(realtext));
				}
				cbs = serviceTest.getBWProfileCbs();
				table.addCell(PDFFile.getPdfRowCellSmall(cbs == 999999 ? "Unlimited" : cbs + ""));
				ebs = serviceTest.getBWProfileEbs();
				table.addCell(PDFFile.getPdfRowCellSmall(ebs == 999999 ? "Unlimited" : ebs + ""));
				table.addCell(PDFFile.getPdfRowCellSmall("HSL-1"));
				table.addCell(PDFFile.getPdfRowCellSmall("2Base-TL"));
				IHSL hsl=model.getMetaLightNE().getIHSL(1);
				if (hsl != null) {
					Integer bwAvil=hsl.getBWAvailable();
					if (bwAvil==null)
						table.addCell(PDFFile.getPdfRowCellSmall(" "));
					else
						table.addCell(PDFFile.getPdfRowCellSmall(bwAvil.toString()));
					
				} else {
					table.addCell(PDFFile.getPdfRowCellSmall(" "));
				}				
			}
			document.add(table);
		} catch(Exception e){
			try {
				throw e;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Turns a BoolYN into the PASS or FAILED status text by its boolean value; any other value,
	 * including null, gives an empty string. The static toString is also used by the report code.
	 */
	public static class PassedFaieldTestRenderer extends DefaultTableCellRenderer
	{
		@Override
		public void setValue(Object value)
		{
			try
			{
				setText(toString(value));		
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		public static String toString(Object value)
		{
			if((value instanceof BoolYN) && (value != null))
			{
				BoolYN temp = (BoolYN)value;
				if (temp.booleanValue())
					return ProgStatus.PASS.toString();
				else
					return ProgStatus.FAILED.toString();
			}
			 else return "";
		}
	}
	/**
	 * Shows "Keep" for BoolYN.YES, "Swap" for any other non-null value, and nothing for null.
	 */
	private static class RKeepMACSADARenderer extends DefaultTableCellRenderer
	{
		@Override
		public void setValue(Object value)
		{
			try
			{
				setText(toString(value));		
			}
			catch(Exception e)
			{
				e.printStackTrace();	
			}
		}
		public static String toString(Object value)
		{
			if(value != null)
			{
				if(BoolYN.YES.equals(value))
				{
					return GlobalResources.getLocalString("GeneralState.Keep");
				}
				else
				{
					return GlobalResources.getLocalString("GeneralState.Swap");
				}
			} 
			 else return "";
		}
	}
	/**
	 * Paints selected cells with the table's selection colour and font, and others white. A value
	 * equal to ANY, ignoring case, is shown as the localized "from rule" text; the tooltip repeats
	 * the cell text.
	 */
	private class GlobalAnyRenderer extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int rowIndex, int vColIndex) {
			JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex,
					vColIndex);
			if (isSelected) {
				table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			} else {
				lbl.setBackground(Color.white);
			}
			setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			String text = toString(value,table.getColumnName(vColIndex));
			setText(text);
			setToolTipText(text);
			return this;
		}
		private String toString(Object value,String columnName)
		{			
			String text = "";
			
			if(value != null)
			{
				if (AIDPrefix.ANY.toString().equalsIgnoreCase(value.toString()))
				{
					text = GlobalResources.getLocalString("ServiceTestListView.FromRule");
				}
				else
					text = value.toString();
			}
			return text;
			
		}
	}
	/**
	 * Renders a statistic taken from the whole ServiceTestStatistics row: the column's property
	 * name selects a getter, and the inherited DecimalValueRenderer formatting turns its value
	 * into text. For failed tests it also looks up the configured objective through the
	 * CompareValue annotation on the matching field. The objective is appended in parentheses, and
	 * the text turns red when the objective is breached.
	 */
	private class Comparer2WObjRenderer  extends DecimalValueRenderer implements TableCellRenderer {

		public Comparer2WObjRenderer(MeasurementUnit measurementUnit, double multiple, int rightDigits) {
			super(measurementUnit, multiple, rightDigits);
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if(value instanceof ServiceTestStatistics){	
					ServiceTestStatistics servStats = (ServiceTestStatistics) value;
					Method method = null;
					Object servStatValue = null;
					Object servConfigValue = null;
					// The property name comes from EntityTable, so this renderer works only on
					// EntityTable instances.
					String columnName = ((EntityTable) table).getColumnPropertyInView(column);
					try {
						// Tries "get<Property>" first and falls back to "is<Property>"; when
						// neither exists an InternalSoftwareException is thrown.
						method = servStats.getClass().getMethod("get" + ParseUtil.upperCaseFirstLetter(columnName));
					} catch (NoSuchMethodException exc) {
						try {
							method = servStats.getClass().getMethod("is" + columnName);
						} catch (Exception exc1) {
							throw new InternalSoftwareException(
									"Neither 'get" + columnName + "' nor 'is" + columnName + "' methods found in " + value.getClass());
						}
					} catch (Exception e) {
						e.printStackTrace();
					};

					try {
						if (servStats != null) {
							servStatValue = method.invoke(servStats);
						}
					} catch (Exception exc) {
						exc.printStackTrace();
						throw new InternalSoftwareException(
								"Failed to invoke '" + method.getName() + "' on " + servStats.getClass());
					}
					
					
					StringBuilder builder = new StringBuilder();
					String resultText = getValue(servStatValue);
					// An empty formatted statistic yields a blank cell in the default colour,
					// skipping the objective lookup.
					if (resultText==null || resultText.isEmpty()){
						setText("");
	                    setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
						return this;
					}
					builder.append(resultText);
					double configValue = 0;
					String formatConfigValue = "";
					// on a failed test, append the configured objective and mark the value red when it is exceeded
					if (servStats.getServTestPassed() != null && BoolYN.NO.equals(servStats.getServTestPassed())) {
						Field field = null;
						try {
							// The field has the property name with its first letter lower-cased,
							// and its CompareValue annotation names the ServiceTest getter that
							// holds the objective.
							field = servStats.getClass().getDeclaredField(ParseUtil.lowerCaseFirstLetter(columnName));
						} catch (SecurityException e1) {
							e1.printStackTrace();
						} catch (NoSuchFieldException e1) {
							e1.printStackTrace();
						}
						if (field != null){
							try {
								{
									CompareValue compareValue = null;
									if (field.isAnnotationPresent(CompareValue.class)) {
										compareValue = field.getAnnotation(CompareValue.class);
										if (compareValue != null) {
											ServiceTest servTest = ((ServiceTestListModel)model).getServiceTest(servStats.getServiceId());
											String filedName = compareValue.name();
											if (servTest != null && filedName != null) {
												String methodName = "get"+ ParseUtil.upperCaseFirstLetter(filedName);
												Method m = servTest.getClass().getMethod(methodName);
												servConfigValue = m.invoke(servTest);
												try {
													double doubleMultiple = compareValue.doubleMultiple();
													// The objective is taken as an Integer and scaled by
													// the annotation's doubleMultiple. For example, an
													// objective of 500 with multiple 0.001 gives 0.5.
													configValue = ((Integer)servConfigValue) * doubleMultiple;
													
													
													String tmp = Double.toString(doubleMultiple);
													int index = tmp.indexOf(".");
													// Digits = length of the multiple's string minus the
													// dot position minus 2, at least 1. For example,
													// "0.001" gives 5-1-2 = 2 and "0.5" becomes "0.50",
													// while "0.1" gives 0, which is raised to 1.
													int rightDigits = tmp.length() - index -2;
													if (rightDigits<1)
														rightDigits = 1;
													Formatter formatter = new Formatter();
													formatConfigValue = formatter.format("%."+rightDigits+"f",configValue).toString();
													formatter.close();
												}catch (Exception e2) {
													e2.printStackTrace();
												}
											
											}
										}
									}
									if (!formatConfigValue.isEmpty()){
										builder.append(" (");
										builder.append(formatConfigValue);
										builder.append(")");
									}
									boolean redForgound = false;
									// Colours only an Integer objective against a Long statistic.
									// An objective equal to ignoreValue is never red; with BIGGER,
									// red means the statistic is above the objective (300 vs 450
									// turns red); otherwise red means it is below.
									if ((servConfigValue!=null &&servStatValue !=null) && (servConfigValue instanceof Integer && servStatValue instanceof Long)){
										if (compareValue.ignoreValue()!=(Integer)servConfigValue){
											if (compareValue.comparatorEnum().equals(CompareValue.ComparatorEnum.BIGGER)){
												if ((Integer)servConfigValue < ((Long)servStatValue).intValue()){
													redForgound = true;
												}
											}else{
												if ((Integer)servConfigValue > ((Long)servStatValue).intValue()){
													redForgound = true;
												}
											}
										}
										
										if (redForgound)
											 setForeground(Color.RED);
										else
											setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
									}else{
										if (servStatValue==null)
											servStatValue = "N/A";
										setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								System.err.println("TL1Parser#setValues field name: "+field.getName());
							}
						}
					}else
						 setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
					setText(builder.toString());
			}else{
				setText("");
				setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
			}
			return this;
		}
	
	}
	
    /**
     * Shows a frame pattern by splitting the value on "&". Entries containing "max" in any case
     * become "Max(<system size>)", and all entries are rejoined with commas. For example "64&Max"
     * with a size of N shows "64,Max(N)". getValue returns the same text for exports.
     */
    private class FramePatternRenderer extends DefaultTableCellRenderer implements LabelRenderer
    {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {
            JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex,
                    vColIndex);
            if (isSelected)
            {
                table.setSelectionBackground(UIResources
                        .getColorResource("ObjectArea.EntityTable.Selection.BG"));
                lbl
                        .setBackground(UIResources
                                .getColorResource("ObjectArea.EntityTable.Selection.BG"));
                lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
            }
            else
            {
                lbl.setBackground(Color.white);
            }

            setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
            String text = toString(value);
            setText(text);
            setToolTipText(text);

            return this;
        }

        private String toString(Object value)
        {
            String text = "";
            if (value != null)
            {
            	String[] splitter = value.toString().split("&");
            	StringBuilder builder = new StringBuilder();
            	
            	for (String string : splitter) {
            		builder.append(",");
            		if (string.toLowerCase().contains("Max".toLowerCase())){
            			builder.append("Max("+((ServiceTestListModel)model).getSysFramePatternSize()+")");
            		}
            		else
            			builder.append(string);
            	}
            	String temp = builder.toString();
            	// Drops the comma that the loop puts before the first entry.
            	text = temp.substring(1, temp.length());
            }
            return text;
        }

		@Override
		public String getValue(Object value) {	
            return toString(value);
		}
    }
    /**
     * Shows BoolYN false as gross traffic and true as net traffic; anything else is blank. The
     * same text is returned for exports.
     */
    private class ValueRendererNetFrame extends DefaultTableCellRenderer implements LabelRenderer
	{
		public ValueRendererNetFrame()
		{}
		
		@Override
		public void setValue(Object value)
		{
			setText(toString(value));		
		}
		private String toString(Object value)
		{
			if((value != null) && (value instanceof BoolYN) )
			{
				if (!((BoolYN)value).booleanValue()){
					return GlobalResources.getLocalString("NETFRAME.GrossTraffic");
				}
				else
					return GlobalResources.getLocalString("NETFRAME.NetTraffic");
			}
			 else return "";
		}
		@Override
		public String getValue(Object value) {
			return toString(value);
		}
	}


	/**
	 * Treats the value as an Integer: 0 shows the localized NONE text, any other number the
	 * single-tag label, and null shows nothing.
	 */
	class BWDiscountCellRenderer extends DefaultTableCellRenderer {
		@Override
		public void setValue(Object value) {
			if (value == null) {
				setText("");
				return;
			}
			String text = "";
			
			if ((Integer)value == 0)
				text = GlobalResources.getLocalString(AIDPrefix.NONE);
			else
				text = GlobalResources.getLocalString("ServiceConfigDialogContent.MeterOh.SingleTag");
			
			setText(text);
		}
	}
	
	/**
	 * Treats the value as an Integer: 999999 shows the localized "from bandwidth profile" text,
	 * any other value is formatted through the Kbps pattern as a Double, and null shows nothing.
	 */
	private class ValueRendererCirEir extends DefaultTableCellRenderer
	{
		public ValueRendererCirEir()
		{
		}
		@Override
		public void setValue(Object value)
		{
			setText(toString(value));
		}
		private String toString(Object value)
		{
			if(value != null)
			{
				Integer integerValue = (Integer)value;
				if (integerValue==999999){
					return GlobalResources.getLocalString("ServiceTestListView.FromBwProfile");
				}
				Double doublevalue = new Double (integerValue);
				return MessageFormat.format(GlobalResources.getLocalString(
					"BWProfileView.ValueInteger.Kbps"), doublevalue);
			}
			return "";
		}

	}

	/**
	 * CIR/EIR text renderer usable in both lists and tables, with the same rule as
	 * ValueRendererCirEir (999999 means the bandwidth-profile value). It implements LabelRenderer
	 * so exports get the same text through getValue.
	 */
	private class ValueLabelRendererCirEir  extends JLabel implements LabelRenderer, ListCellRenderer , TableCellRenderer{
		
		public ValueLabelRendererCirEir() {}

		@Override
		public String getValue(Object value) {
			return toString(value);
		}
		@Override
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus)
        {
            // Assign the appropriate String to our JLabel, and return our (possibly) highlighted JLabel
            setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
            // Opaque so the background set below is painted.
            setOpaque(true);
            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());  
            }
            
            setText(getValue(value));
            Border border = new EmptyBorder(1,1,1,1);
            setBorder(border);
            return this;
        }
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
            setOpaque(true);
            setText(getValue(value));
            if (isSelected)
            {
                table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
            }
            else
            {
            	setBackground(Color.white);
            }
            return this;
		}
		private String toString(Object value)
		{
			if(value != null)
			{
				Integer integerValue = (Integer)value;
				if (integerValue==999999){
					return GlobalResources.getLocalString("ServiceTestListView.FromBwProfile");
				}
				Double doublevalue = new Double (integerValue);
				return MessageFormat.format(GlobalResources.getLocalString(
					"BWProfileView.ValueInteger.Kbps"), doublevalue);
			}
			return "";
		}
	}
	/**
	 * Adds a percent sign unless the value both starts and ends with a non-digit. For example
	 * "CIR25" becomes "CIR25%" and "IR" stays "IR". The value's text must be non-empty.
	 */
	private class ValueRendererIRType extends DefaultTableCellRenderer
	{
		@Override
		public void setValue(Object value)
		{
			setText(toString(value));
		}
		private String toString(Object value)
		{
			if(value != null)
			{
				String valueStr = value.toString();
				if (!Character.isDigit(valueStr.charAt(0)) && !Character.isDigit(valueStr.charAt(valueStr.length()-1))){
					return valueStr;
				}
			    return  valueStr+"%";
			}
			return "";
		}
	}
	
	/**
	 * Shows a row's service as "ID, description", or the ID alone when there is no description. A
	 * plain String is looked up in the model's service set and shown as "ID - description"; an
	 * unknown ID, a missing service or any other value gives an empty string.
	 */
	class ServiceNameCellRenderer extends DefaultTableCellRenderer implements LabelRenderer {

		@Override
		public String getValue(Object value) {
			return toString(value);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String text = toString(value);
			this.setText(text);
			this.setToolTipText(text);

			return this;
		}

		protected String toString(Object value) {

			String text = "";
			if (value instanceof ServiceTest) {
				ServiceTest servTest = (ServiceTest) value;
				IService service = servTest.getService();
				
				if (service != null) {
					String descr = service.getDescription();
					if (descr != null)
						text = service.getServiceId() + ", " + descr;
					else
						text = service.getServiceId();
				} else {
					text = "";
				}

			} else if(value instanceof ServiceTestStatistics){
				ServiceTestStatistics servTest = (ServiceTestStatistics) value;
				IService service = servTest.getService();
				
				if (service != null) {
					String descr = service.getDescription();
					if (descr != null)
						text = service.getServiceId() + ", " + descr;
					else
						text = service.getServiceId();
				} else {
					text = "";
				}
			}
			else if (value instanceof String) {
				IService service = model.getMetaLightNE().getIMEFSet().getServiceSet().getService(value.toString());
				if (service != null) {
					String descr = service.getDescription();
					if (descr != null)
						text = service.getServiceId() + " - " + descr;
					else
						text = service.getServiceId();
				} 
			} else {
				text = "";
			}
			return text;
		}
	}
	
	/**
	 * Shows a ServiceTest's rule as "ID, description". A String rule ID is looked up in the
	 * model's rule set and shown as "ID - description"; an unknown ID or any other value is blank.
	 */
	class RuleNameCellRenderer extends DefaultTableCellRenderer implements LabelRenderer {

		@Override
		public String getValue(Object value) {
			return toString(value);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String text = toString(value);
			this.setText(text);
			this.setToolTipText(text);
			return this;
		}

		private String toString(Object value) {

			String text = "";
			if (value instanceof ServiceTest) {
				ServiceTest servTest = (ServiceTest) value;
				IRule rule = servTest.getRule();
				if (rule != null) {
					String descr = rule.getDescription();
					if (descr != null)
						text = rule.getRuleId() + ", " + descr;
					else
						text = rule.getRuleId();
				} else {
					text = "";
				}
			} else if (value instanceof String) {
				IRule rule = model.getMetaLightNE().getIMEFSet().getRuleSet().getRule(value.toString());
				if (rule != null) {
					String descr = rule.getDescription();
					if (descr != null)
						text = rule.getRuleId() + " - " + descr;
					else
						text = rule.getRuleId();
				} 
			} else {
				text = "";
			}
			return text;
		}

	}
	/**
	 * Shows a ServiceTestType by its short name; any other value is blank.
	 */
	private class ValueRendererStatusType extends DefaultTableCellRenderer
	{
		@Override
		public void setValue(Object value)
		{
			setText(toString(value));
		}
		private String toString(Object value)
		{
			if(value != null && value instanceof ServiceTestType)
			{
				return ((ServiceTestType)value).getShortName();
			}
			 else return "";
		}
	}
	/**
	 * Paints the pass/fail cell: BoolYN.NO in red, any other BoolYN in dark green, with PASS or
	 * FAILED text. Selected cells get the selection colour and font, and unselected cells are
	 * white.
	 */
	private class ResultStatusRenderer extends DefaultTableCellRenderer
	{
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {

			JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
			if (isSelected) {
				table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			} else {
				lbl.setBackground(Color.white);
			}
			if (value instanceof BoolYN) {
                if (BoolYN.NO.equals(value))
                	lbl.setForeground(Color.RED);
                else
                    lbl.setForeground(new Color(0, 128, 0));
            }
			
			lbl.setText(toString(value));
			
			return this;
		}
		
		private String toString(Object value)
		{
			if((value != null) && (value instanceof BoolYN) )
			{
				BoolYN temp = (BoolYN)value;
				if (temp.booleanValue())
					return ProgStatus.PASS.toString();
				else
					return ProgStatus.FAILED.toString();
			}
			 else return "";
		}
	}
}
