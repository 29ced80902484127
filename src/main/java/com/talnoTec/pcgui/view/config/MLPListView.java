/*
 * Shows the MLPs of one network element in a sortable EntityTable, with a summary of synchronized,
 * qualified, low-rate and enabled counts and rows of buttons that open configuration, detail, PM,
 * threshold, tone and graph dialogs. The constructor lays out the components through jbInit and
 * installs a selection listener. After each settled selection, that listener queues a check on the
 * event queue that switches the tone, config and PM buttons. setModelObject picks one of three
 * column sets from what the element supports and loads the table data; setVersionSupport rebuilds
 * the button rows, and refreshFromModel rereads the counts. initButtonsActions reads the model
 * field, so a model must be set first. Two static maps, shared by every instance, track open
 * sub-carrier and PM chart dialogs per aid and cap each map at four.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.PerformanceMonitoring;
import com.talnoTec.metalight.PerformanceMonitoringThreshold;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.AlarmProvisioningButton;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.MLPListModel;
import com.talnoTec.pcgui.model.dialog.DMTSubCarriersMLPsDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.PerformanceMonitoredThresholdView;
import com.talnoTec.pcgui.view.PerformanceMonitoredView;
import com.talnoTec.pcgui.view.dialog.DMTMLPSpectralDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTPMChartDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTSubCarriersDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTSubCarriersMLPsDialogContent;
import com.talnoTec.pcgui.view.dialog.LineViewDialogContent;
import com.talnoTec.pcgui.view.dialog.MLPConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.MLPListDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.MLPListPMDialogContent;
import com.talnoTec.pcgui.view.dialog.MlpToneInjectionDialogContant;
import com.talnoTec.pcgui.view.dialog.PMConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.PMInitDialogContent;
import com.talnoTec.pcgui.view.dialog.PMViewDialogContent;
import com.talnoTec.pcgui.view.dialog.PMViewThresholdDialogContent;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class MLPListView extends ConfigView implements PerformanceMonitoredView, PerformanceMonitoredThresholdView
{
    /**
     * Each column key is the table name plus a suffix, e.g. MLPListTable.Aid; the same keys
     * address columns in setColumnRenderer and setDefaultSortingColumn.
     */
    private static final String TABLE_NAME = "MLPListTable";
    private static final String AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String ENABLED_COLUMN = TABLE_NAME + ".Enabled";
    private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
    private static final String MAXRATE_COLUMN = TABLE_NAME + ".MaxRate";
    private static final String CIRCUITID_COLUMN = TABLE_NAME + ".CircuitID";
    private static final String HSL_COLUMN = TABLE_NAME + ".HSL";
    private static final String PEERCPEMLP_COLUMN = TABLE_NAME + ".PeerCPEMLP";
    private static final String LOWSNRM_COLUMN = TABLE_NAME + ".LowSNRThreshold";
    private static final String HIATTN_COLUMN = TABLE_NAME + ".HighAttenuationThreshold";
    /**
     * Localized text for the circuit id key, resolved once at class load; setModelObject writes it
     * as the header of column index 5 when the product reports TL1 7.1.0 and up support.
     */
    private static final String CIRCUITID_SNMPALIAS_COLUMN = GlobalResources.getLocalString(CIRCUITID_COLUMN);
    
    /**
     * Orders rows by circuit id ignoring case, with a missing id before any present one; e.g.
     * null, "abc", "ABD" sort in that order. The casts assume every compared object is an MLP,
     * otherwise a ClassCastException is thrown.
     */
    private final static Comparator<Object> CIRCUITID_COPARATOR = new Comparator<Object>() {
		public boolean equals(Object obj) {
			return false;
		}
		
		public int compare(Object o1, Object o2) {
			if(((MLP)o1).getCircuitID()==null&&((MLP)o2).getCircuitID()==null)
				return 0;
			if(((MLP)o1).getCircuitID()!=null&&((MLP)o2).getCircuitID()==null)
				return 1;
			if(((MLP)o1).getCircuitID()==null&&((MLP)o2).getCircuitID()!=null)
				return -1;
			return ((MLP)o1).getCircuitID().compareToIgnoreCase(((MLP)o2).getCircuitID());
		}
	};
	
	/**
	 * Orders by max rate with nulls first, returning the difference of the two getRate() values;
	 * e.g. rates 512 and 1024 give -512, so the lower rate comes first.
	 */
	private final static Comparator<Object> MAXRATE_COPARATOR = new Comparator<Object>() {
		public boolean equals(Object obj) {
			return false;
		}
		
		public int compare(Object o1, Object o2) {
			if(((MLP)o1).getMaxRate()==null&&((MLP)o2).getMaxRate()==null)
				return 0;
			if(((MLP)o1).getMaxRate()!=null&&((MLP)o2).getMaxRate()==null)
				return 1;
			if(((MLP)o1).getMaxRate()==null&&((MLP)o2).getMaxRate()!=null)
				return -1;
			return ((MLP)o1).getMaxRate().getRate()-((MLP)o2).getMaxRate().getRate();
		}
	};
    
    /**
     * Unlike the circuit id order, an MLP with an HSL aid sorts before one without, because a
     * non-null first aid returns -1. Unassigned rows therefore go last in ascending order, and two
     * present aids are ordered by their own compareTo.
     */
    public static final Comparator<Object> HSL_COMPARATOR = new Comparator<Object>() {
    		public boolean equals(Object obj) {
    			return false;
    		}
    		public int compare(Object o1, Object o2) {
    			if(((MLP)o1).getHSLAid()==null&&((MLP)o2).getHSLAid()==null)
    				return 0;
    			if(((MLP)o1).getHSLAid()!=null&&((MLP)o2).getHSLAid()==null)
    				return -1;
    			if(((MLP)o1).getHSLAid()==null&&((MLP)o2).getHSLAid()!=null)
    				return 1;
    			return ((MLP)o1).getHSLAid().compareTo(((MLP)o2).getHSLAid());
    		}
    };
    
    /**
     * Peer CPE MLP text compared case-insensitively with nulls first, the same pattern as the
     * circuit id order.
     */
    private final static Comparator<Object> PEERCPEMLP_COPARATOR = new Comparator<Object>() {
		public boolean equals(Object obj) {
			return false;
		}
		
		public int compare(Object o1, Object o2) {
			if(((MLP)o1).getPeerCPEMLP()==null&&((MLP)o2).getPeerCPEMLP()==null)
				return 0;
			if(((MLP)o1).getPeerCPEMLP()!=null&&((MLP)o2).getPeerCPEMLP()==null)
				return 1;
			if(((MLP)o1).getPeerCPEMLP()==null&&((MLP)o2).getPeerCPEMLP()!=null)
				return -1;
			return ((MLP)o1).getPeerCPEMLP().compareToIgnoreCase(((MLP)o2).getPeerCPEMLP());
		}
	};
	
	/**
	 * Peer MLP values ordered by their compareTo, with rows lacking one placed last as in the HSL
	 * order.
	 */
	private final static Comparator<Object> PEERMLP_COPARATOR = new Comparator<Object>() {
		public boolean equals(Object obj) {
			return false;
		}
		
		public int compare(Object o1, Object o2) {
			if(((MLP)o1).getPeerMLP()==null&&((MLP)o2).getPeerMLP()==null)
				return 0;
			if(((MLP)o1).getPeerMLP()!=null&&((MLP)o2).getPeerMLP()==null)
				return -1;
			if(((MLP)o1).getPeerMLP()==null&&((MLP)o2).getPeerMLP()!=null)
				return 1;
			return ((MLP)o1).getPeerMLP().compareTo(((MLP)o2).getPeerMLP());
		}
	};
    
    /**
     * Orders by the site of the HSL an MLP is attached to, looked up on the MLP's element by the
     * first index of its HSL aid.
     */
    public static final Comparator<Object> SITE_COMPARATOR =new Comparator<Object>(){
    	public boolean equals(Object obj){
    		return false;
    	}	
    	public int compare(Object o1, Object o2){
    		MLP mlp1 = ((MLP)o1);
	    	MLP mlp2 = ((MLP)o2);
	    	COHSL hsl1=null;
	    	COHSL hsl2=null;
	    	// A missing element, aid or HSL throws NullPointerException inside the lookup; it is
	    	// swallowed and leaves the HSL null, which the checks below sort last.
	    	try{
				hsl1=(COHSL)mlp1.getMetaLightNE().getHSL(mlp1.getHSLAid().getIndexes()[0]);
	    	}catch(NullPointerException e){}
	    	try{
	    		hsl2=(COHSL)mlp2.getMetaLightNE().getHSL(mlp2.getHSLAid().getIndexes()[0]);
	    	}catch(NullPointerException e){}
	    	// Precedence: rows without an HSL aid go last, then rows whose aid resolves to no HSL,
	    	// then HSLs with no site; the remaining sites compare by their toString text,
	    	// case-sensitive.
	    	if(((MLP)o1).getHSLAid()==null&&((MLP)o2).getHSLAid()==null)
				return 0;
	    	if(((MLP)o1).getHSLAid()!=null&&((MLP)o2).getHSLAid()==null)
				return -1;
			if(((MLP)o1).getHSLAid()==null&&((MLP)o2).getHSLAid()!=null)
				return 1;
			if(hsl1==null&&hsl2==null)
				return 0;
			if(hsl1!=null&&hsl2==null)
				return -1;
			if(hsl1==null&&hsl2!=null)
				return 1;
	    	if(hsl1.getSite()==null&&hsl2.getSite()==null)
				return 0;
	    	if(hsl1.getSite()!=null&&hsl2.getSite()==null)
				return -1;
			if(hsl1.getSite()==null&&hsl2.getSite()!=null)
				return 1;
			return hsl1.getSite().toString().compareTo(hsl2.getSite().toString());
	    }		  				
    };
   
    /**
     * High attenuation threshold order, nulls first, by integer difference; e.g. 30 and 45 give
     * -15.
     */
    private final static Comparator<Object> HIATTN_COMPARATOR = new Comparator<Object>() {
		public boolean equals(Object obj) {
			return false;
		}
		
		public int compare(Object o1, Object o2) {
			Integer r1 = ((MLP)o1).getHighAttenuationThreshold();
			Integer r2 = ((MLP)o2).getHighAttenuationThreshold();
			
			if(r1 == null && r2 == null)
				return 0;
			if(r1 == null)
				return -1;
			if(r2 == null)
				return 1;
			
			return r1.intValue() - r2.intValue();
		}
	};
	
	/**
	 * Same null handling and subtraction for the low SNR threshold.
	 */
	private final static Comparator<Object> LOSNRM_COMPARATOR = new Comparator<Object>() {
		public boolean equals(Object obj) {
			return false;
		}
		
		public int compare(Object o1, Object o2) {
			Integer r1 = ((MLP)o1).getLowSNRThreshold();
			Integer r2 = ((MLP)o2).getLowSNRThreshold();
			
			if(r1 == null && r2 == null)
				return 0;
			if(r1 == null)
				return -1;
			if(r2 == null)
				return 1;
			
			return r1.intValue() - r2.intValue();
		}
	};
    
    
    /**
     * Default column set: six columns with preferred widths. Enabled has no comparator here, while
     * the other two sets sort it with ENABLED_COPARATOR. In all three sets the circuit id column
     * is index 5, which setModelObject relies on when renaming that header, so reordering must
     * keep it there.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 61, EntityTable.AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(ENABLED_COLUMN, 63),
        new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 75, EntityTable.ALM_COMPARATOR),
        new EntityTable.ColumnDescriptor(HSL_COLUMN, 66, HSL_COMPARATOR),
        new EntityTable.ColumnDescriptor(PEERCPEMLP_COLUMN, 168,PEERCPEMLP_COPARATOR),
        new EntityTable.ColumnDescriptor(CIRCUITID_COLUMN, 159, CIRCUITID_COPARATOR)
    };
    
    /**
     * Used when the element supports MLP_MAX_RATE: the shared first six columns plus max rate and
     * both threshold columns.
     */
    private static final EntityTable.ColumnDescriptor[] columnsMaxRate = {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 50, EntityTable.AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(ENABLED_COLUMN, 58,EntityTable.ENABLED_COPARATOR),
        new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 84, EntityTable.ALM_COMPARATOR),
        new EntityTable.ColumnDescriptor(HSL_COLUMN, 55, HSL_COMPARATOR),
        new EntityTable.ColumnDescriptor(PEERCPEMLP_COLUMN, 69,PEERCPEMLP_COPARATOR),
        new EntityTable.ColumnDescriptor(CIRCUITID_COLUMN, 65, CIRCUITID_COPARATOR),
        new EntityTable.ColumnDescriptor(MAXRATE_COLUMN, 72, MAXRATE_COPARATOR),
        new EntityTable.ColumnDescriptor(LOWSNRM_COLUMN, 71,LOSNRM_COMPARATOR),
        new EntityTable.ColumnDescriptor(HIATTN_COLUMN, 54,HIATTN_COMPARATOR)
    };
 
    /**
     * Used when TCA is supported without DMT and max rate is not: the shared six columns plus the
     * two threshold columns.
     */
    private static final EntityTable.ColumnDescriptor[] columnsHiAttenuation = {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 53, EntityTable.AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(ENABLED_COLUMN, 52,EntityTable.ENABLED_COPARATOR),
        new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 75,EntityTable.ALM_COMPARATOR),
        new EntityTable.ColumnDescriptor(HSL_COLUMN, 63, HSL_COMPARATOR),
        new EntityTable.ColumnDescriptor(PEERCPEMLP_COLUMN, 112,PEERCPEMLP_COPARATOR),
        new EntityTable.ColumnDescriptor(CIRCUITID_COLUMN, 66, CIRCUITID_COPARATOR),
        new EntityTable.ColumnDescriptor(LOWSNRM_COLUMN, 85,LOSNRM_COMPARATOR),
        new EntityTable.ColumnDescriptor(HIATTN_COLUMN, 85,HIATTN_COMPARATOR)
    };
    
    /**
     * Summary values; jbInit shows "---" in them until refreshFromModel writes real counts.
     */
    private final ValueLabel v_sync = new ValueLabel();
    private final FieldLabel l_qual = new FieldLabel();
    private final ValueLabel v_qual = new ValueLabel();
    private final ValueLabel v_enabled = new ValueLabel();
    
    private final EntityTable table = new EntityTable();
        
    private final JPanel jPanelButtons = new JPanel();
    private final JPanel jPanelPMButtons = new JPanel();
    private final DynamicButton b_edconf = new DynamicButton();
    private final DynamicButton b_details = new DynamicButton();
    private final DynamicButton b_pm = new DynamicButton();
    private final DynamicButton b_pmconf = new DynamicButton();
    private final DynamicButton b_pminit = new DynamicButton();
    private final DynamicButton b_pminitall = new DynamicButton();
    private final DynamicButton b_pmview = new DynamicButton();
    /**
     * Threshold button whose dialog target the selection listener swaps for an error message when
     * more than sixteen rows are selected, restoring it otherwise.
     */
    private final DynamicButton bPmThreshold = new DynamicButton();
    private final DynamicButton b_lineView = new DynamicButton();    
    private final DynamicButton b_DMTSubCarriersGraph = new DynamicButton();
    
    private final AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
    
    private final FieldLabel l_lowRate = new FieldLabel();
    private final ValueLabel v_lowrate = new ValueLabel();
    
    /**
     * Tone operate/release button; its text and enabled state are recomputed from the selection by
     * the queued check in the constructor's listener.
     */
    private final DynamicButton b_tone = new DynamicButton();
    
    /**
     * Filter choices offered above the table: aid, HSL aid, state and alarmed.
     */
    private FilterPanel filterPanel = new FilterPanel(FilterKey.AID,
    												FilterKey.MLP_HSLAID, FilterKey.STATE,
    												FilterKey.ALARMED);
    
    /**
     * The one multi-MLP sub-carriers dialog of this view, null when closed, so
     * openSubCarriersDialog knows whether to build a new one or raise the open one.
     */
    private DMTSubCarriersMLPsDialogContent dialogScGraphMLPs;   
	
	/**
	 * Cap for each static dialog map; the allowOpen methods compare the map size against it.
	 */
	public static final int MAX_ALLOWED_OPEND_GRAPGH_DIALOGS = 4;
	/**
	 * Static, so the dialogs tracked here are shared by every MLPListView instance; lookups go
	 * through CAid equals and hashCode.
	 */
	private static Map<CAid, DMTSubCarriersDialogContent> scGraphDialogsMap = new HashMap<CAid, DMTSubCarriersDialogContent>();
	private static Map<CAid, DMTPMChartDialogContent> pmGraphDialogsMap = new HashMap<CAid, DMTPMChartDialogContent>();
	
	
    /**
     * Renderers and the sort column are set before jbInit places the table in its scroll pane. A
     * failure in jbInit is only printed, so the view is still built with whatever layout was done
     * before it.
     */
    public MLPListView() {
        super(ConfigViewTypeSpecifier.MLPLIST);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MLPListView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("MLPListView.TitleFormat"));
        table.setDefaultSortingColumn(AID_COLUMN);
        table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
        table.setColumnRenderer(PEERCPEMLP_COLUMN, new peerCpeMlpRenderer());
        table.setColumnRenderer(LOWSNRM_COLUMN, new ThresholdRenderer());
        table.setColumnRenderer(HIATTN_COLUMN, new ThresholdRenderer());
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Max rate cells show nothing for null; otherwise the value's localized text is filled
        // into the RateFormat pattern.
        table.setColumnRenderer(MAXRATE_COLUMN, new DefaultTableCellRenderer() {
        		public void setValue(Object value) {
        			setText(value == null? "" :
        				MessageFormat.format(GlobalResources.getLocalString("MLPListView.RateFormat"),
        						GlobalResources.getLocalString(value)));
        		}
        	});
		// Reacts only to settled, non-empty selections. The threshold button is switched at once;
		// the rest is queued with invokeLater and reads the selection again when it runs.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				if(e.getValueIsAdjusting())
					return;
				if(table.getSelectedEntities().length == 0)
					return;
				
				// More than sixteen selected rows make the threshold button report an error
				// instead of opening its dialog; sixteen or fewer restore the same dialog and
				// argument that initButtonsActions sets.
				if(table.getSelectedEntities().length > 16)
					bPmThreshold.setErrorMessage("MLPListView.Error.TooManyRowsForThresholds");
				else
				{
					bPmThreshold.setDialogToInvoke(MultipleEntitiesDialogContent.class);
					bPmThreshold.setArgs(PMViewThresholdDialogContent.class.getName());
				}
				
				
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						
						// The selection may have been cleared between queuing and running, so it
						// is checked again.
						if(table.getSelectedEntities().length == 0)
							return;
						boolean hasHSL = false;
						 
						// Nothing is re-evaluated without a model and an element; the whole check
						// below sits inside this test.
						if (model != null  && model.getMetaLightNE() != null ) {
							// look for an enabled HSL that allows configuring disabled modems
							for (int i = model.getMetaLightNE().getFirstIndexOfHSL();i <= model.getMetaLightNE().getHSLCount();i++)
							{
								// With MLP_ADD_DEL_WHEN_HSL_CALIB any enabled HSL qualifies;
								// without it the enabled HSL must be a CO diagnostic one or a CPE
								// one. Indexes run from the first HSL index up to and including
								// the HSL count.
								if(model.getMetaLightNE().isSupported(SupportItem.MLP_ADD_DEL_WHEN_HSL_CALIB))
    							{
    								if(model.getMetaLightNE().getIHSL(i) != null && model.getMetaLightNE().getIHSL(i).isEnabled())
    								{
    									hasHSL = true;
    									break;    	
    								}    			
    							}
    							else
								{
    								if(model.getMetaLightNE().getIHSL(i) != null && model.getMetaLightNE().getIHSL(i).isEnabled() && 
    										((((COHSL)model.getMetaLightNE().getIHSL(i)).isCo() && model.getMetaLightNE().getIHSL(i).isDiagnostic()) 
    												|| ((COHSL)model.getMetaLightNE().getIHSL(i)).isCpe()))													
    								{
    									hasHSL = true;
    									break;    	
    								}    					
								}    					
    				}
										
							// Last MLP seen on a calibration HSL, used below to spot different
							// calibration HSLs in one selection.
							MLP PrevMlp = null;
							
							IAgentEntity[] mlps = table.getSelectedEntities();
							
							// tone can be operated or released only when all selected modems agree
								if(model.getMetaLightNE().isSupported(SupportItem.MLP_OPERATE_TONE_MULTIPLE) && 
										((MLPListModel)model).getEnabled(mlps) == mlps.length && ((MLPListModel)model).getToneAllowed(mlps) == mlps.length)
									{
													// Every selected MLP must be enabled and allow tone
													// before either action is offered. Release is shown
													// when all are operated, Operate when none are, and
													// the button is disabled for a mix; e.g. three rows
													// with two operated give counts 2 and 1, neither
													// equal to 3, so it is disabled.
													if ( ((MLPListModel)model).getToneOperated(mlps) == mlps.length ){
														b_tone.setEnabled(true);
														b_tone.setText(GlobalResources.getLocalString("MLPListView.Tone.Release"));
													}
													else if (((MLPListModel)model).getNotToneOperated(mlps) == mlps.length) {
														b_tone.setEnabled(true);
														b_tone.setText(GlobalResources.getLocalString("MLPListView.Tone.Operate"));
													} 
													else{
														b_tone.setEnabled(false);
														b_tone.setText(GlobalResources.getLocalString("MLPListView.Tone.Operate"));
													}
									}
								else{
									// Reached when multiple-MLP tone is unsupported, or when some
									// selected MLP is disabled or does not allow tone.
									b_tone.setEnabled(false);
									b_tone.setText(GlobalResources.getLocalString("MLPListView.Tone.Operate"));
								}
									
								
								// a selection mixing calibration HSLs with other HSL assignments can't be configured together
								if(table.getSelectedEntities().length > 1)
								{
									boolean doNotHasHslAssign = false;
									boolean hasHslAssign = false;
									boolean hslDiag = false;
									boolean hslCalib = false;
									boolean mixCalibHsl = false;
									// hslCalib marks an MLP on an HSL that is neither diagnostic
									// nor CPE. doNotHasHslAssign marks an MLP with no HSL.
									// mixCalibHsl is set when two calibration MLPs in a row have
									// different HSL aids. The aids are compared by value with
									// compareTo.
									for(int i = 0;i<table.getSelectedEntities().length;i++)
									{
										MLP mlp = (MLP)table.getSelectedEntities()[i];
										if(mlp.getHSLAid()!=null){
											hasHslAssign = true;
											if( model.getMetaLightNE().getIHSL(mlp.getHSLAid().getIndexes()[0]) == null ||
													!(model.getMetaLightNE().getIHSL(mlp.getHSLAid().getIndexes()[0]).isDiagnostic() ||
													(((COHSL)model.getMetaLightNE().getIHSL(mlp.getHSLAid().getIndexes()[0])).isCpe()) ) ) 
													//a cpe hsl counts as diagnostic, not as calibration; an aid that
													//resolves to no HSL counts as calibration
											{
												hslCalib = true;
												// Example: A on HSL 1, then B on HSL 1, then C on
												// HSL 2, all calibration. A and B compare equal, B
												// and C differ, so mixCalibHsl is set.
												if(PrevMlp!=null&&mlp.getHSLAid().compareTo(PrevMlp.getHSLAid())!=0){
													mixCalibHsl = true;
												}
												PrevMlp = mlp;
											}
											else
												hslDiag = true;
											
										}
										else
											doNotHasHslAssign = true;
									}
									
									// Each rejection disables config and returns, which also skips
									// the remote-access PM block further down. Nothing in this
									// listener sets b_edconf enabled; it only disables it. A
									// calibration row plus an unassigned row trips the second
									// test, and a calibration row plus a diagnostic row trips the
									// third.
									if(mixCalibHsl)
									{
										b_edconf.setEnabled(false);
										return;
									}
									
									if(hasHslAssign && doNotHasHslAssign && hslCalib)
									{
										b_edconf.setEnabled(false);
										return;
									}
									
									if(hslDiag && hslCalib)
									{
										b_edconf.setEnabled(false);
										return;
									}
									
								}
								
								// For one row, or an accepted multi-row selection, only the first
								// selected MLP is checked: a disabled one can be configured only
								// when hasHSL found a suitable HSL.
								MLP mlp = (MLP)table.getSelectedEntities()[0];
								if((mlp.isDisabled()&& !(hasHSL))) 				
								{
										b_edconf.setEnabled(false);
										return;
								}		
								
								
								mlp = (MLP)table.getSelectedEntities()[0];
								// When the element reports remote access for all TL1, every PM
								// button is disabled regardless of the checks above.
								if (model.isRemoteAccessSupportAllTl1()) {
									b_pm.setEnabled(false);
									b_pminit.setEnabled(false);
									b_pminitall.setEnabled(false);
									b_pmview.setEnabled(false);
									b_pmconf.setEnabled(false);
									bPmThreshold.setEnabled(false);
								}					
									
					}					
					}
				});
				
			}});
    	
    }
    
    /**
     * Returns the first selected row; with no selection the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public MLP getSingleSelectedMlp(){
    	return (MLP)table.getSelectedEntities()[0];
    }

    /**
     * Table contents are always refreshed first. The summary values and button states are updated
     * only when the element exists and supports MLP_CONFIG_DISALBLE_SUPPORT; otherwise they keep
     * their previous text.
     */
    public void refreshFromModel() {
    	super.refreshFromModel();
    	table.refresh();
    	table.repaint();
    	MLPListModel model = (MLPListModel)getModel();
    	if (model.getMetaLightNE() == null)
    		return;
    	if(!(model.getMetaLightNE().isSupported(SupportItem.MLP_CONFIG_DISALBLE_SUPPORT))){
    		return;
    	}
        // A null synchronized count is shown as the localized zero text.
        Integer i = model.getSynchronizedCount();
        v_sync.setText(i != null? (Object)i :
            (Object)GlobalResources.getLocalString("ZeroValue"));
            
        // Qualified and low-rate counts show zero only when null and the CO is accessible; a null
        // count with the CO unreachable is passed to setText as null.
        i = model.getLinesQualified();
        
        v_qual.setText( (i == null) && model.isCOAccessible() ?
               (Object)GlobalResources.getLocalString("ZeroValue") : (Object)i);
        
        i = model.getLinesLowRate();
       
        v_lowrate.setText((i == null) && model.isCOAccessible() ? (Object)GlobalResources.getLocalString("ZeroValue") : (Object)i);

		// Labels are dimmed whenever the CO is not accessible.
		l_qual.setEnabled(model.isCOAccessible());				          

		l_lowRate.setEnabled(model.isCOAccessible());		        
		
        // When some MLPs count as fake-entered, the enabled text fills both counts into
        // FakeMLUEnabledModemsFormat; e.g. 10 enabled and 2 fake give arguments {10, 2}. Otherwise
        // it shows the plain enabled count, or the zero text for 0.
        int fakeentered = model.getFakeEnteredCount();
        if (fakeentered != 0) {
            v_enabled.setText(
                MessageFormat.format(
                    GlobalResources.getLocalString(
                        "MLPListView.FakeMLUEnabledModemsFormat"),
                    new Object[] {
                        new Integer(model.getEnabledCount()),
                        new Integer(fakeentered) }));
        } else {
            int num = model.getEnabledCount();
            if (num != 0)
                v_enabled.setText(String.valueOf(num));
            else
                v_enabled.setText(GlobalResources.getLocalString("ZeroValue"));
        }

        String AttachOrPeer;
        boolean isCOAccessible;
        if (model.getMetaLightNE().isAttached()) {
        	if (model.getMetaLightNE() instanceof COMetaLightNE) {
        		AttachOrPeer = "attached";
        		isCOAccessible = true;
        	} else {
        		AttachOrPeer = "peer";
        		isCOAccessible = (model.getMetaLightNE().getPair().getCOStatus() == NEConnectionStatus.LOGGED_IN);
        	}
        } else {
        	if (model.getMetaLightNE() instanceof COMetaLightNE) {
        		AttachOrPeer = "peer";
        		isCOAccessible = true;
        	} else {
            	AttachOrPeer = "attached";
            	isCOAccessible = (model.getMetaLightNE().getPair().getCOStatus() == NEConnectionStatus.LOGGED_IN);
        	}
        }
        // View PM and thresholds need at least one enabled MLP; init-all needs rows and an
        // editable model.
        b_pm.setEnabled(model.getEnabledCount() > 0);
        bPmThreshold.setEnabled(model.getEnabledCount() > 0);
        b_pminitall.setEnabled(table.getRowCount() != 0 && model.isEditable());
        // With nothing selected, row 0 is selected, which fires the selection listener and its
        // queued button check.
        if(table.getSelectedEntities().length == 0)
        	table.getSelectionModel().setSelectionInterval(0, 0);
        
        // Remote access for all TL1 overrides the enablement just set and turns every PM button
        // off.
        if( model.isRemoteAccessSupportAllTl1()) {
        	b_pm.setEnabled(false);
            b_pminit.setEnabled(false);
            b_pminitall.setEnabled(false);
            b_pmview.setEnabled(false);
            b_pmconf.setEnabled(false);
            bPmThreshold.setEnabled(false);
        }
        
        // Tone starts disabled after each refresh, and only the selection listener's queued task
        // enables it. That task runs later on the event queue, so a selection made above can still
        // re-enable the button after this line.
        b_tone.setEnabled(false);     
    }    

    /**
     * Rebuilds both button rows from scratch according to the version's support values, replacing
     * the order jbInit set. With a right-aligned FlowLayout, add order is the left-to-right order.
     */
    public void setVersionSupport(MLSupport ver) {
        jPanelButtons.removeAll();
        jPanelPMButtons.removeAll();
        
        // One combined PM button when both PM stats and RT-as-peer support are 3; otherwise the
        // four separate PM buttons when MLP PM support is 3; no PM buttons in any other case.
        if (ver.getMLPPMStatsSupport() == 3 &&
            ver.getRtAsPeerSupport() == 3)
            jPanelPMButtons.add(b_pm, null);
        else if (ver.getMlpPMSupport() == 3) {
            jPanelPMButtons.add(b_pminit, null);
            jPanelPMButtons.add(b_pminitall, null);
            jPanelPMButtons.add(b_pmview, null);
            jPanelPMButtons.add(b_pmconf, null);
        }
        
        if (ver.getConfigurePMThresholdSupport() == 3)
    		jPanelPMButtons.add(bPmThreshold, null);
        
        // The tone button is added only when multiple-tone support is 3, while its visibility
        // below follows DMT support 1.
        if(ver.getMLPOperateToneMultipleSupport() == 3)
        	jPanelButtons.add(b_tone, null);
        
        jPanelButtons.add(b_lineView, null);
        jPanelButtons.add(b_DMTSubCarriersGraph, null);
        jPanelButtons.add(b_details, null);
        jPanelButtons.add(b_alarms, null);
        jPanelButtons.add(b_edconf, null);
        // Tone and the low-rate row are shown for DMT support 1, the sub-carriers graph for DMT
        // support 3; setModelObject can later override the low-rate and graph visibility.
        b_tone.setSupport(ver.getMLPOperateToneMultipleSupport());
        b_tone.setVisible(ver.getDMTSupport() == 1);
        v_lowrate.setVisible(ver.getDMTSupport() == 1);
        l_lowRate.setVisible(ver.getDMTSupport() == 1);
        
        v_lowrate.setSupport(ver.getDMTSupport());
        l_lowRate.setSupport(ver.getDMTSupport());
        
        b_DMTSubCarriersGraph.setVisible(ver.getDMTSupport() == 3);
        b_DMTSubCarriersGraph.setSupport(ver.getDMTSupport());    
    }

    /**
     * Binds a model. The filter panel, button label, column set and header are set only for a
     * non-null model; the table data is replaced in either case and becomes null when the model is
     * null.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        if (model != null) {
        	filterPanel.setModel(model);
        	filterPanel.setOwnerView(this);
            // For DMT products the line view button is relabelled and the low-rate summary is
            // hidden.
            if(model.getMetaLightNE() != null && model.getIProductSupport().isSupported(SupportItem.DMT)) {
                b_lineView.setText(GlobalResources.getLocalString("MLPListView.Button.DMTXTSPsdDetails"));
                l_lowRate.setVisible(false);
                v_lowrate.setVisible(false);
            }
            // Max rate wins over TCA; TCA without DMT gives the attenuation set; anything else,
            // including a model with no element, gives the default set.
            if(model.getMetaLightNE() != null && model.getMetaLightNE().isSupported(SupportItem.MLP_MAX_RATE))
                table.setColumns(columnsMaxRate);
            else 
            if(model.getMetaLightNE() != null && model.getMetaLightNE().isSupported(SupportItem.TCA) && !model.isSupported(SupportItem.DMT))
			table.setColumns(columnsHiAttenuation);
		else 	
            table.setColumns(columns);
            
            if(model.getMetaLightNE() != null && model.getIProductSupport().isTl1VerSupport_7_1_0andUp())
            {	
            	table.getColumnModel().getColumn(5).setHeaderValue(CIRCUITID_SNMPALIAS_COLUMN);	
            }
            // Graph button visible only on model 700 CO elements, overriding the DMT-based
            // visibility from setVersionSupport.
            if(model.getMetaLightNE() != null) b_DMTSubCarriersGraph.setVisible(model.getMetaLightNE().getIProductSupport().isModel700CO());
 		}
        table.setEntityTableData(model == null ? null : ((MLPListModel)model).getTableData());
        table.refresh();
        table.repaint();
    }

    /**
     * PM of the first selected MLP; throws when nothing is selected.
     */
    public PerformanceMonitoring getPerformanceMonitoring() {
        return ((MLP)table.getSelectedEntities()[0]).getPerformanceMonitoring();
    }
        /**
         * Both destroy methods act only on the first selected MLP and do nothing with an empty
         * selection.
         */
        public void destroyPerformanceMonitoring()
    	{
    		if(table.getSelectedEntities().length > 0)
    			((MLP)table.getSelectedEntities()[0]).destroyPerformanceMonitoring();
    	}
        
        public void destroyPerformanceMonitoringThreshold()
    	{
    		if(table.getSelectedEntities().length > 0)
    			((MLP)table.getSelectedEntities()[0]).destroyPerformanceMonitoringThreshold();
    	}
    	
		public CAid getSelectedMLPAid(){
			return ((MLP)table.getSelectedEntities()[0]).getAid();
			
		}
		
		/**
		 * Aids in the order returned by getSelectedEntities; an empty selection gives an empty
		 * list.
		 */
		public List<CAid> getSelectedMLPsAid() {
			IAgentEntity[] mlps = table.getSelectedEntities();
			List<CAid> aidsList = new ArrayList<CAid>();
			for (IAgentEntity entity : mlps) {
				aidsList.add(entity.getAid());
			}
			return aidsList;
		}

    /**
     * Builds a single-column GridBag with the filter panel, table scroll pane, PM button row and
     * main button row in rows 0 to 3. Only the scroll pane has weight, so it takes all the extra
     * space.
     */
    private void jbInit() throws Exception {
    	GridBagLayout gridBagLayout1 = new GridBagLayout();
    	this.setLayout(gridBagLayout1);

        JScrollPane jScrollPane1 =EntityTable.createScrollPaneForEntityTable();
        GroupPanel groupPanel1 = new GroupPanel();
        FieldLabel l_active = new FieldLabel();
        FieldLabel l_enabled = new FieldLabel();
        JPanel p_details = new JPanel();
        JPanel p_details_right = new JPanel();
        JPanel p_details_left = new JPanel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        FlowLayout flowLayout1 = new FlowLayout();
        FlowLayout flowLayout2 = new FlowLayout();
        groupPanel1.setTitle(GlobalResources.getLocalString(
            "MLPListView.ModemsSummaryPanelTitle"));
        l_enabled.setText(GlobalResources.getLocalString(
            "MLPListView.Enabled"));
        v_sync.setText("---");
        l_qual.setText(GlobalResources.getLocalString("MLPListView.Qual"));
        v_qual.setText("---");
        l_active.setText(GlobalResources.getLocalString(
            "MLPListView.Synchronized"));
            
        l_lowRate.setText(GlobalResources.getLocalString("MLPListView.LowRate"));    
        v_enabled.setText("---");
        v_lowrate.setText("---");
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(
            UIResources.getColorResource(
                "ObjectArea.EntityTable.Frame.COLOR"), 1));
        jScrollPane1.setPreferredSize(new Dimension(452, 278));
        b_edconf.setText(GlobalResources.getLocalString(
            "MLPListView.Button.Config"));
        b_details.setText(GlobalResources.getLocalString(
            "MLPListView.Button.Details"));
        b_pm.setText(GlobalResources.getLocalString("MLPListView.Button.ViewPM"));
        bPmThreshold.setText(GlobalResources.getLocalString("PMThreshold.configure.button"));
        bPmThreshold.setReadOnlyPermissionText(GlobalResources.getLocalString("PMThreshold.View.button"));
        b_pminit.setText(GlobalResources.getLocalString(
            "MLPListView.Button.PMInit"));
        b_pminitall.setText(GlobalResources.getLocalString(
            "MLPListView.Button.PMInitAll"));
        b_pmview.setText(GlobalResources.getLocalString(
            "MLPListView.Button.PMView"));
        b_pmconf.setText(GlobalResources.getLocalString(
            "MLPListView.Button.PMConf"));
        b_tone.setText(GlobalResources.getLocalString("MLPListView.Tone.Operate")); 
        b_pmconf.setReadOnlyPermissionText(GlobalResources.getLocalString(
            "MLPListView.Button.ViewPMConfig")); 
        
        b_lineView.setText(GlobalResources.getLocalString("MLPView.Button.LineView"));    
        
        b_DMTSubCarriersGraph.setText(GlobalResources.getLocalString("MLPView.Button.DMTSubCarriersDetails"));
        
        
        jPanelButtons.setOpaque(false);
        jPanelButtons.setLayout(flowLayout1);
        jPanelPMButtons.setOpaque(false);
        jPanelPMButtons.setLayout(flowLayout2);
        p_details.setLayout(new GridBagLayout());
        p_details_left.setOpaque(false);
        p_details_left.setLayout(gridBagLayout3);
        p_details_right.setOpaque(false);
        p_details_right.setLayout(gridBagLayout2);
        p_details.setOpaque(false);
        flowLayout1.setVgap(0);
        flowLayout2.setVgap(0);
        flowLayout1.setHgap(2);
        flowLayout2.setHgap(1);
        flowLayout2.setAlignment(FlowLayout.RIGHT);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        
        // index counts grid rows, so each add lands one row lower.
        int index = 0;
        add(filterPanel,
            new GridBagConstraints(0, index, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
            new Insets(3, 5, 0, 0), 0, 0));
      
        index++;
        add(jScrollPane1,
        new GridBagConstraints(0, index, 1, 1, 1.0, 1.0,
			GridBagConstraints.CENTER,
			GridBagConstraints.BOTH,
            new Insets(3, 9, 0, 3), 0, 0));
        
        index++;
        add(jPanelPMButtons,
            new GridBagConstraints(0, index, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 0, 2, 0), 0, 0));
            
        index++;
        add(jPanelButtons,
            new GridBagConstraints(0, index, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 0, 2, 0), 0, 0));
            
        // Summary labels: enabled and qualified on the left half, synchronized and low rate on the
        // right, each label in column 0 with its value in column 1.
        groupPanel1.add(p_details,
            new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 5, 0), 0, 0));
        p_details.add(p_details_left,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 0, 0));
        p_details.add(p_details_right,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 0, 0));
        p_details_right.add(l_active,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 19, 0, 0), 0, 0));
        p_details_right.add(v_sync,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 5, 0, 0), 0, 0));
        p_details_right.add(l_lowRate,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, 
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 19, 0, 0), 0, 0));
        p_details_right.add(v_lowrate,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, 
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 5, 0, 0), 0, 0));    
            
            
        p_details_left.add(l_qual,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 19, 0, 0), 0, 0));
        p_details_left.add(v_qual,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 5, 0, 0), 0, 0));
        p_details_left.add(l_enabled,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 19, 0, 0), 0, 0));
        p_details_left.add(v_enabled,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(3, 5, 0, 0), 0, 0));
        // Initial button order; setVersionSupport clears these rows and re-adds them in its own
        // order.
        jPanelPMButtons.add(b_pm, null);
        jPanelPMButtons.add(b_pminitall, null);
        jPanelPMButtons.add(b_pminit, null);
        jPanelPMButtons.add(b_pmview, null);
        jPanelPMButtons.add(b_pmconf, null);
        jPanelPMButtons.add(bPmThreshold, null);
        jPanelButtons.add(b_tone, null);
        jPanelButtons.add(b_details, null);
        jPanelButtons.add(b_DMTSubCarriersGraph, null);
        jPanelButtons.add(b_alarms, null);
        jPanelButtons.add(b_edconf, null);
        jPanelButtons.add(b_lineView, null);        
        jScrollPane1.setViewportView(table);
    }
	
	/**
	 * Returns null when nothing is selected, unlike getPerformanceMonitoring.
	 */
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold(){
		if(table.getSelectedEntities() != null && table.getSelectedEntities().length > 0)
			return ((MLP)table.getSelectedEntities()[0]).getPerformanceMonitoringThreshold();
		return null;
	}
    
	/**
	 * Threshold cells: empty for null, the NoThreshold text for a value of 0, otherwise SNRFormat
	 * with the value; e.g. 6 gives SNRFormat filled with "6".
	 */
	private final static class ThresholdRenderer extends DefaultTableCellRenderer {
		protected void setValue(Object value) {
			if(value == null)
    			setText("");
    		else
    			setText(value.toString().equals("0") ? GlobalResources.getLocalString("MLPConfigLabels.NoThreshold") : MessageFormat.format(
    				GlobalResources.getLocalString("MLPListView.SNRFormat"), value.toString()));
    	}
	}
	
	/**
	 * The tooltip repeats the text so a value cut off by a narrow column can still be read.
	 */
	private final static class peerCpeMlpRenderer extends DefaultTableCellRenderer {
		protected void setValue(Object value) {
    		if(value == null){
    			setText("");
    			setToolTipText("");
    		} else{
    			setText(value.toString());
    			setToolTipText(value.toString());
    		}
    	}
	}

	/**
	 * PM objects are destroyed while the table still holds its selection, before super.destroy and
	 * before the data is cleared, and only for the first selected row.
	 */
	public void destroy() {
		if (model != null) {
			destroyPerformanceMonitoring();
			destroyPerformanceMonitoringThreshold();			
		}
		super.destroy();
		table.setEntityTableData(null);
	}
	
	public void replaceTone(){
	}
	
	/**
	 * Opens at most one multi-MLP sub-carriers dialog per view. The cap checks the shared per-aid
	 * sub-carrier map, and this dialog is not added to that map here. A second call only recentres
	 * and raises the open dialog. Runtime failures are logged, not rethrown.
	 */
	private void openSubCarriersDialog(){
    	try{
    		{
    			if (dialogScGraphMLPs == null){
    				
    				if (allowOpenScGraphDialog()){
    					dialogScGraphMLPs = new DMTSubCarriersMLPsDialogContent(this);
    					DMTSubCarriersMLPsDialogModel dialogScGraphModel = new DMTSubCarriersMLPsDialogModel();
    					dialogScGraphModel.initFromView(this);
    					dialogScGraphMLPs.setModelObject(dialogScGraphModel);
    					dialogScGraphMLPs.toFront();
    					dialogScGraphMLPs.setVisible(true);
    				}else{
    					String message = 
    						GlobalResources.getLocalString("MLPView.ErrorMsg.MaximumGraphDialogsNumber");
    					MessageDialog.showErrorDialog(message);
    				}    				
    			}else{
    				dialogScGraphMLPs.setLocationRelativeTo(GlobalResources.getComTopFrame());
    				dialogScGraphMLPs.toFront();
    			}
    		}
    	}catch(RuntimeException e){
    		DebugUtil.printStackTrace(e, 1);
    	}
    }    
    
    /**
     * Disposes and clears the reference so the next open builds a fresh dialog.
     */
    public void closeSubCarriersDialog(){
    	try{
    		if (dialogScGraphMLPs != null){
        		dialogScGraphMLPs.dispose();
        		dialogScGraphMLPs = null;
        	}
    		
    	}catch(RuntimeException e){
    		DebugUtil.printStackTrace(e, 1);
    	}
    }
    
    
    /**
     * Null aids are ignored: lookups and removals return null, and adds do nothing. put replaces
     * any dialog already stored under an equal aid.
     */
    public static DMTSubCarriersDialogContent getScGraphDialog(CAid aid)
    {
    	if(aid!=null)
    		return scGraphDialogsMap.get(aid);    	
    	return null;
    }
    
    public static void addScGraphDialog(CAid aid, DMTSubCarriersDialogContent dialog)
    {
    	if(aid!=null)
    		scGraphDialogsMap.put(aid, dialog);    	    	
    }
    
    public static DMTSubCarriersDialogContent removeScGraphDialog(CAid aid)
    {
        if(aid!=null)
            return scGraphDialogsMap.remove(aid);                
        return null;
    }
    
    /**
     * True while fewer than four sub-carrier dialogs are tracked: three open gives true, four
     * gives false.
     */
    public static boolean allowOpenScGraphDialog()
    {
    	if(scGraphDialogsMap.size() < MAX_ALLOWED_OPEND_GRAPGH_DIALOGS)
    	{
    		return true;
    	}
    	return false;
    }
    
    /**
     * PM chart dialogs follow the same null and cap rules in their own map, so each kind has its
     * own limit of four.
     */
    public static DMTPMChartDialogContent getPmGraphDialog(CAid aid)
    {
    	if(aid!=null)
    		return pmGraphDialogsMap.get(aid);    	
    	return null;
    }
    
    public static void addPmGraphDialog(CAid aid, DMTPMChartDialogContent dialog)
    {
    	if(aid!=null)
    		pmGraphDialogsMap.put(aid, dialog);    	    	
    }
    
    public static DMTPMChartDialogContent removePmGraphDialog(CAid aid)
    {
        if(aid!=null)
            return pmGraphDialogsMap.remove(aid);                
        return null;
    }
    
    public static boolean allowOpenPmGraphDialog()
    {
    	if(pmGraphDialogsMap.size() < MAX_ALLOWED_OPEND_GRAPGH_DIALOGS)
    	{
    		return true;
    	}
    	return false;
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
	 * Wires each button to its dialog and entity table. It reads model directly, so a null model
	 * throws NullPointerException at the DMT check; call it only after a model is set.
	 */
	@Override
	public void initButtonsActions() {

		b_alarms.setEntityTable(table);

		b_tone.setEnableCriterion(1);
		b_tone.setEnabledOnReadOnly(false);

		// Config opens through MultipleEntitiesDialogContent with MLPConfigDialogContent as
		// argument and stays usable on disabled entities; the selection listener may still disable
		// it.
		b_edconf.setEnableCriterion(1);
		b_edconf.setEnabledWhenEntityDisabled(true);
		b_edconf.setEntityTable(table);
		b_edconf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
		b_edconf.setArgs(MLPConfigDialogContent.class.getName());
		b_edconf.setTl1Commands(MLPConfigDialogContent.getTl1Command());

		b_details.setEnableCriterion(1);
		b_details.setEntityTable(table);
		b_details.setDialogToInvoke(MLPListDetailsDialogContent.class);

		b_pm.setDialogToInvoke(MLPListPMDialogContent.class);

		b_pmconf.setEntityTable(table);
		b_pmconf.setEnableCriterion(0);
		b_pmconf.setDialogToInvoke(PMConfigDialogContent.class);
		b_pmconf.setTl1Commands(PMConfigDialogContent.getTl1Command());

		b_pminit.setEntityTable(table);
		b_pminit.setEnableCriterion(0);
		b_pminit.setDialogToInvoke(PMInitDialogContent.class);
		b_pminit.setTl1Commands(PMInitDialogContent.getTl1Command());

		// Init-all passes INITALL as its argument and, unlike the single init button, has no
		// entity table set.
		b_pminitall.setDialogToInvoke(PMInitDialogContent.class);
		b_pminitall.setTl1Commands(PMInitDialogContent.getTl1Command());
		b_pminitall.setArgs("INITALL");

		b_pmview.setEntityTable(table);
		b_pmview.setEnableCriterion(0);
		b_pmview.setDialogToInvoke(PMViewDialogContent.class);

		// These defaults match what the selection listener restores after an over-sixteen error.
		bPmThreshold.setEntityTable(table);
		bPmThreshold.setDialogToInvoke(MultipleEntitiesDialogContent.class);
		bPmThreshold.setArgs(PMViewThresholdDialogContent.class.getName());

		b_lineView.setEnableCriterion(0);
		b_lineView.setEntityTable(table);
		b_lineView.setDialogToInvoke(LineViewDialogContent.class);
		// DMT products open the spectral details dialog instead of the line view.
		if (model.getIProductSupport() != null && model.getIProductSupport().isSupported(SupportItem.DMT)) {
			b_lineView.setDialogToInvoke(DMTMLPSpectralDetailsDialogContent.class);
		}

		b_tone.setDialogToInvoke(MultipleEntitiesDialogContent.class);
		b_tone.setArgs(MlpToneInjectionDialogContant.class.getName());
		b_tone.setTl1Commands(MlpToneInjectionDialogContant.getTl1Command());

		b_DMTSubCarriersGraph.setEnabledOnReadOnly(false);
		// The graph button opens through openSubCarriersDialog rather than a dialog class, so the
		// one-per-view and cap rules apply.
		b_DMTSubCarriersGraph.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openSubCarriersDialog();
			}
		});



	}
}
