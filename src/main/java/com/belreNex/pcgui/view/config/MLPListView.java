/*
 * Shows a network element's MLPs in a sortable, filterable EntityTable, with summary counts and
 * rows of buttons that open configuration, PM, alarm, tone and line dialogs. The constructor sets
 * column renderers and builds the layout through jbInit; setModelObject picks one of three column
 * sets from the element's support items and loads the table data. refreshFromModel updates the
 * summary labels and the selection-independent button states, while a selection listener defers
 * per-selection checks to the Swing event queue. setVersionSupport rebuilds both button rows, and
 * initButtonsActions, which reads the model field, binds each button to its dialog class. Two
 * static maps, shared by every instance, track open graph dialogs per aid so callers can keep each
 * map below four entries.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.PerformanceMonitoring;
import com.belreNex.metalight.PerformanceMonitoringThreshold;
import com.belreNex.mlenum.FilterKey;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.AlarmProvisioningButton;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.FilterPanel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.MLPListModel;
import com.belreNex.pcgui.model.dialog.DMTSubCarriersMLPsDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.PerformanceMonitoredThresholdView;
import com.belreNex.pcgui.view.PerformanceMonitoredView;
import com.belreNex.pcgui.view.dialog.DMTMLPSpectralDetailsDialogContent;
import com.belreNex.pcgui.view.dialog.DMTPMChartDialogContent;
import com.belreNex.pcgui.view.dialog.DMTSubCarriersDialogContent;
import com.belreNex.pcgui.view.dialog.DMTSubCarriersMLPsDialogContent;
import com.belreNex.pcgui.view.dialog.LineViewDialogContent;
import com.belreNex.pcgui.view.dialog.MLPConfigDialogContent;
import com.belreNex.pcgui.view.dialog.MLPListDetailsDialogContent;
import com.belreNex.pcgui.view.dialog.MLPListPMDialogContent;
import com.belreNex.pcgui.view.dialog.MlpToneInjectionDialogContant;
import com.belreNex.pcgui.view.dialog.PMConfigDialogContent;
import com.belreNex.pcgui.view.dialog.PMInitDialogContent;
import com.belreNex.pcgui.view.dialog.PMViewDialogContent;
import com.belreNex.pcgui.view.dialog.PMViewThresholdDialogContent;
import com.belreNex.util.DebugUtil;
import com.belreNex.version.MLSupport;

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

public class MLPListView extends ConfigView implements PerformanceMonitoredView ,PerformanceMonitoredThresholdView{
    /**
     * Returns the first selected row as an MLP; callers must make sure at least one row is
     * selected, because index 0 of an empty selection array throws.
     */
    public MLP getSingleSelectedMlp() { return ((MLP) table.getSelectedEntities()[0]); }
    
    /**
     * Prefix of every column resource key, so for example AID_COLUMN becomes "MLPListTable.Aid"
     * and each column label is found by that key.
     */
    private static final String TABLE_NAME="MLPListTable";
    //Modem's table columns resource names
    private static final String AID_COLUMN=TABLE_NAME+".Aid";
    private static final String ENABLED_COLUMN=TABLE_NAME+".Enabled";
    private static final String ALARMS_COLUMN=TABLE_NAME+".Alarms";
    private static final String QUAL_COLUMN=TABLE_NAME+".Qual";
    private static final String MAXRATE_COLUMN=TABLE_NAME+".MaxRate";
    private static final String CIRCUITID_COLUMN=TABLE_NAME+".CircuitID";
    private static final String HSL_COLUMN=TABLE_NAME+".HSL";
    private static final String PEERCPEMLP_COLUMN=TABLE_NAME+".PeerCPEMLP";
    private static final String PEERMLP_COLUMN=TABLE_NAME+".PeerMLP";
    private static final String LOWSNRM_COLUMN=TABLE_NAME+".LowSNRThreshold";
    private static final String HIATTN_COLUMN=TABLE_NAME+".HighAttenuationThreshold";
    /**
     * Resolved once when the class loads; setModelObject puts this text on header index 5, which
     * is the circuit-id column in all three column sets.
     */
    private static final String CIRCUITID_SNMPALIAS_COLUMN=GlobalResources.getLocalString(CIRCUITID_COLUMN);
    /**
     * Puts MLPs with no circuit ID before those with one, and compares two present IDs without
     * regard to case, so null < "abc" and "ABC" equals "abc".
     */
    private static final Comparator <Object> CIRCUITID_COPARATOR = new Comparator <Object> () {
        public int compare(Object o1, Object o2) {
        	if (((MLP)o1).getCircuitID()==null && ((MLP)o2).getCircuitID()==null) return 0;
        	if (((MLP)o1).getCircuitID()!=null && ((MLP)o2).getCircuitID()==null) return 1;
        	if (((MLP)o1).getCircuitID()==null && ((MLP)o2).getCircuitID()!=null) return -1;
        	return ((MLP)o1).getCircuitID().compareToIgnoreCase(((MLP)o2).getCircuitID());
        }
        public boolean equals(Object obj) {return false;}
    };

    /**
     * Puts MLPs with no max rate first, then orders by the difference of getRate values; rates 10
     * and 4 give 6, so the rate-10 MLP sorts after.
     */
    private static final Comparator <Object> MAXRATE_COPARATOR = new Comparator <Object> () {
        public int compare(Object o1, Object o2) {
        	if (((MLP)o1).getMaxRate()==null && ((MLP)o2).getMaxRate()==null) return 0;
        	if (((MLP)o1).getMaxRate()!=null && ((MLP)o2).getMaxRate()==null) return 1;
        	if (((MLP)o1).getMaxRate()==null && ((MLP)o2).getMaxRate()!=null) return -1;
        	return ((MLP)o1).getMaxRate().getRate()-((MLP)o2).getMaxRate().getRate();
        }
        public boolean equals(Object obj) {return false;}
    };

    /**
     * Unlike the circuit-id comparator, MLPs that have an HSL aid come before those without one;
     * two present aids use their own compareTo.
     */
    public static final Comparator <Object> HSL_COMPARATOR = new Comparator <Object> () {
        public int compare(Object o1, Object o2) {
        	if (((MLP)o1).getHSLAid()==null && ((MLP)o2).getHSLAid()==null) return 0;
        	if (((MLP)o1).getHSLAid()!=null && ((MLP)o2).getHSLAid()==null) return -1;
        	if (((MLP)o1).getHSLAid()==null && ((MLP)o2).getHSLAid()!=null) return 1;
        	return ((MLP)o1).getHSLAid().compareTo(((MLP)o2).getHSLAid());
        }
        public boolean equals(Object obj) {return false;}
    };

    /**
     * Nulls first, then a case-insensitive comparison of the peer CPE MLP strings.
     */
    private static final Comparator <Object> PEERCPEMLP_COPARATOR = new Comparator <Object> () {
        public int compare(Object o1, Object o2) {
        	if (((MLP)o1).getPeerCPEMLP()==null && ((MLP)o2).getPeerCPEMLP()==null) return 0;
        	if (((MLP)o1).getPeerCPEMLP()!=null && ((MLP)o2).getPeerCPEMLP()==null) return 1;
        	if (((MLP)o1).getPeerCPEMLP()==null && ((MLP)o2).getPeerCPEMLP()!=null) return -1;
        	return ((MLP)o1).getPeerCPEMLP().compareToIgnoreCase(((MLP)o2).getPeerCPEMLP());
        }
        public boolean equals(Object obj) {return false;}
    };

    /**
     * MLPs with a peer MLP come before those without, and two present values use their natural
     * compareTo.
     */
    private static final Comparator <Object> PEERMLP_COPARATOR = new Comparator <Object> () {
        public int compare(Object o1, Object o2) {
        	if (((MLP)o1).getPeerMLP()==null && ((MLP)o2).getPeerMLP()==null) return 0;
        	if (((MLP)o1).getPeerMLP()!=null && ((MLP)o2).getPeerMLP()==null) return -1;
        	if (((MLP)o1).getPeerMLP()==null && ((MLP)o2).getPeerMLP()!=null) return 1;
        	return ((MLP)o1).getPeerMLP().compareTo(((MLP)o2).getPeerMLP());
        }
        public boolean equals(Object obj) {return false;}
    };
    
    /**
     * Orders MLPs by the site of the HSL they are assigned to: assigned before unassigned,
     * resolved HSL before unresolved, present site before absent site, then by the site's string
     * form.
     */
    public static final Comparator <Object> SITE_COMPARATOR = new Comparator <Object> () {
        public int compare(Object o1, Object o2) {
        	COHSL hsl1 = null;
        	COHSL hsl2 = null;
        	MLP mlp1 = (MLP)o1;
        	MLP mlp2 = (MLP)o2;
        	// The HSL is looked up on the MLP's own element by the first index of its HSL aid; a
        	// NullPointerException from a missing aid or element is caught, leaving the HSL null
        	// so the null checks below decide the order.
        	try {hsl1 = (COHSL) mlp1.getMetaLightNE().getHSL(mlp1.getHSLAid().getIndexes()[0]);} catch (NullPointerException e1){ }
        	try {hsl2 = (COHSL) mlp2.getMetaLightNE().getHSL(mlp2.getHSLAid().getIndexes()[0]);} catch (NullPointerException e2){ }

        	if (((MLP)o1).getHSLAid()==null && ((MLP)o2).getHSLAid()==null) return 0;
        	if (((MLP)o1).getHSLAid()!=null && ((MLP)o2).getHSLAid()==null) return -1;
        	if (((MLP)o1).getHSLAid()==null && ((MLP)o2).getHSLAid()!=null) return 1;

        	//In case HSL no calibrated
        	if (hsl1==null && hsl2==null) return 0;
        	if (hsl1!=null && hsl2==null) return -1;
        	if (hsl1==null && hsl2!=null) return 1;
        		
        	// Reached only when both HSLs resolved; an HSL without a site sorts after one with a
        	// site, and two missing sites tie.
        	if (hsl1.getSite()==null && hsl2.getSite()==null) return 0;     
        	if (hsl1.getSite()!=null && hsl2.getSite()==null) return -1;
        	if (hsl1.getSite()==null && hsl2.getSite()!=null) return 1;
        	
        	// Sites are compared through toString, so the order is plain string order, for example
        	// "B" before "a".
        	return 
        			hsl1.getSite().toString().compareTo
        			(hsl2.getSite().toString());
        }
        public boolean equals(Object obj) {return false;}
    };


	/**
	 * MLPs with no high-attenuation threshold come first; two present values are ordered by their
	 * difference, so 30 against 25 gives 5.
	 */
	private static final Comparator <Object> HIATTN_COMPARATOR = new Comparator <Object> () {
        public int compare(Object o1, Object o2) {
        	Integer r1 = ((MLP)o1).getHighAttenuationThreshold();
        	Integer r2 = ((MLP)o2).getHighAttenuationThreshold();
        	if (r1==null && r2==null) return 0;
        	if (r1==null) return -1;
        	if (r2==null) return 1;
        	return r1.intValue()-r2.intValue();
        }
        public boolean equals(Object obj) {return false;}
    };

	/**
	 * Same ordering as the attenuation comparator, applied to the low SNR threshold values.
	 */
	private static final Comparator <Object> LOSNRM_COMPARATOR = new Comparator <Object> () {
        public int compare(Object o1, Object o2) {
        	Integer r1 = ((MLP)o1).getLowSNRThreshold();
        	Integer r2 = ((MLP)o2).getLowSNRThreshold();
        	if (r1==null && r2==null) return 0;
        	if (r1==null) return -1;
        	if (r2==null) return 1;
        	return r1.intValue()-r2.intValue();
        }
        public boolean equals(Object obj) {return false;}
    };

	/**
	 * Column set used when the element supports neither MLP_MAX_RATE nor TCA without DMT, or when
	 * it is missing; the Enabled column has no comparator here.
	 */
	private static final EntityTable.ColumnDescriptor[] columns={
            new EntityTable.ColumnDescriptor(AID_COLUMN,61, EntityTable.AID_COMPARATOR),
            new EntityTable.ColumnDescriptor(ENABLED_COLUMN,63),
            new EntityTable.ColumnDescriptor(ALARMS_COLUMN,75, EntityTable.ALM_COMPARATOR),
            new EntityTable.ColumnDescriptor(HSL_COLUMN,66, HSL_COMPARATOR),
            new EntityTable.ColumnDescriptor(PEERCPEMLP_COLUMN,168, PEERCPEMLP_COPARATOR),
            new EntityTable.ColumnDescriptor(CIRCUITID_COLUMN,159, CIRCUITID_COPARATOR)
    };
	/**
	 * Nine-column set chosen first whenever the element supports MLP_MAX_RATE; it adds max rate
	 * and both threshold columns after the circuit ID.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsMaxRate={
            new EntityTable.ColumnDescriptor(AID_COLUMN,50, EntityTable.AID_COMPARATOR),
            new EntityTable.ColumnDescriptor(ENABLED_COLUMN,58, EntityTable.ENABLED_COPARATOR),
            new EntityTable.ColumnDescriptor(ALARMS_COLUMN,84, EntityTable.ALM_COMPARATOR),
            new EntityTable.ColumnDescriptor(HSL_COLUMN,55, HSL_COMPARATOR),
            new EntityTable.ColumnDescriptor(PEERCPEMLP_COLUMN,69, PEERCPEMLP_COPARATOR),
            new EntityTable.ColumnDescriptor(CIRCUITID_COLUMN,65, CIRCUITID_COPARATOR),
            new EntityTable.ColumnDescriptor(MAXRATE_COLUMN,72,MAXRATE_COPARATOR ),
            new EntityTable.ColumnDescriptor(LOWSNRM_COLUMN,71,LOSNRM_COMPARATOR ),
            new EntityTable.ColumnDescriptor(HIATTN_COLUMN,54,HIATTN_COMPARATOR ),
    };
	/**
	 * Eight-column set chosen when MLP_MAX_RATE is unsupported but TCA is supported and DMT is
	 * not; it has the threshold columns but no max rate.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsHiAttenuation={
            new EntityTable.ColumnDescriptor(AID_COLUMN,53, EntityTable.AID_COMPARATOR),
            new EntityTable.ColumnDescriptor(ENABLED_COLUMN,52, EntityTable.ENABLED_COPARATOR),
            new EntityTable.ColumnDescriptor(ALARMS_COLUMN,75, EntityTable.ALM_COMPARATOR),
            new EntityTable.ColumnDescriptor(HSL_COLUMN,63, HSL_COMPARATOR),
            new EntityTable.ColumnDescriptor(PEERCPEMLP_COLUMN,112, PEERCPEMLP_COPARATOR),
            new EntityTable.ColumnDescriptor(CIRCUITID_COLUMN,66, CIRCUITID_COPARATOR),
            new EntityTable.ColumnDescriptor(LOWSNRM_COLUMN,85,LOSNRM_COMPARATOR ),
            new EntityTable.ColumnDescriptor(HIATTN_COLUMN,85,HIATTN_COMPARATOR ),
    };
    
    /**
     * Summary value labels show "---" from jbInit until refreshFromModel writes the synchronized,
     * qualified, enabled and low-rate counts.
     */
    private final ValueLabel v_sync=new ValueLabel();
    private final FieldLabel l_qual=new FieldLabel();
    private final ValueLabel v_qual=new ValueLabel();
    private final ValueLabel v_enabled=new ValueLabel();
    /**
     * Holds the MLP rows; its selection drives the listener set up in the constructor and the
     * getters that read the first selected entity.
     */
    private final EntityTable table=new EntityTable();
    /**
     * Both button rows are emptied and refilled by setVersionSupport, which replaces the order
     * jbInit first gives them.
     */
    private final JPanel jPanelButtons = new JPanel();
    private final JPanel jPanelPMButtons = new JPanel();
    private final DynamicButton b_edconf=new DynamicButton();
    private final DynamicButton b_details=new DynamicButton();
    private final DynamicButton b_pm=new DynamicButton();
    private final DynamicButton b_pmconf=new DynamicButton();
    private final DynamicButton b_pminit=new DynamicButton();
    private final DynamicButton b_pminitall=new DynamicButton();
    private final DynamicButton b_pmview=new DynamicButton();
    /**
     * The selection listener switches this button between an error message for more than 16 rows
     * and the multiple-entities threshold dialog.
     */
    private final DynamicButton bPmThreshold = new DynamicButton();
    private final DynamicButton b_lineView=new DynamicButton();
    private final DynamicButton b_DMTSubCarriersGraph=new DynamicButton();
    private final AlarmProvisioningButton b_alarms=new AlarmProvisioningButton();
    private final FieldLabel l_lowRate=new FieldLabel();
    private final ValueLabel v_lowrate=new ValueLabel();
    //MLP tone button
    private final DynamicButton b_tone=new DynamicButton();
    
    /**
     * Filters by aid, HSL aid, state and alarmed; setModelObject binds it to the model and to this
     * view.
     */
    private FilterPanel filterPanel=new FilterPanel(FilterKey.AID,FilterKey.MLP_HSLAID,FilterKey.STATE,FilterKey.ALARMED);
    /**
     * Upper bound checked by both allowOpen methods against the size of the matching static map.
     */
    public static final int MAX_ALLOWED_OPEND_GRAPGH_DIALOGS = 4;
    
    /**
     * Static, so every MLPListView shares one registry of subcarrier graph dialogs keyed by aid; a
     * second add for the same aid replaces the earlier dialog.
     */
    private static Map<CAid, DMTSubCarriersDialogContent> scGraphDialogsMap = 
    		new HashMap<CAid, DMTSubCarriersDialogContent>();
    /**
     * Same shared registry for PM chart dialogs, with the same four-entry check in
     * allowOpenPmGraphDialog.
     */
    private static Map<CAid, DMTPMChartDialogContent> pmGraphDialogsMap = 
    		new HashMap<CAid, DMTPMChartDialogContent>();
    
    /**
     * The one multi-MLP subcarrier dialog of this view; null means none is open, and
     * closeSubCarriersDialog resets it so the next open builds a new one.
     */
    private DMTSubCarriersMLPsDialogContent dialogScGraphMLPs;
    
    /**
     * Column renderers are registered both before and after jbInit; an exception from jbInit is
     * printed and construction goes on with whatever layout was built.
     */
    public MLPListView() {
      super(ConfigViewTypeSpecifier.MLPLIST);
      treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("MLPListView.TreeLabelFormat"));
      titleFormat=new MessageFormat(GlobalResources.getLocalString("MLPListView.TitleFormat"));

        table.setDefaultSortingColumn(AID_COLUMN);
        table.setColumnRenderer(ALARMS_COLUMN,EntityTable.alarmStatusRenderer);
        table.setColumnRenderer(PEERCPEMLP_COLUMN,new peerCpeMlpRenderer());
        table.setColumnRenderer(LOWSNRM_COLUMN, new ThresholdRenderer());
        table.setColumnRenderer(HIATTN_COLUMN, new ThresholdRenderer());
	    
        try
        {
          // Layout failure is not fatal: the stack trace is printed and the listener and max-rate
          // renderer below are still installed.
          jbInit();
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
        
		// An empty cell for a null rate; otherwise the localized string for the value is put into
		// the MLPListView.RateFormat pattern.
		table.setColumnRenderer(MAXRATE_COLUMN, new DefaultTableCellRenderer(){
			public void setValue(Object value){
				setText((value == null) ? "" : MessageFormat.format(GlobalResources.getLocalString("MLPListView.RateFormat"),GlobalResources.getLocalString((value))));
			}
		});

		// Runs once a selection change has settled, ignores an empty selection, sets the threshold
		// button, then defers the remaining checks to the event queue.
		table.getSelectionModel().addListSelectionListener(
        		new ListSelectionListener(){
					@Override
					public void valueChanged(ListSelectionEvent e) {
						if (!e.getValueIsAdjusting()) {
							if(table.getSelectedEntities().length!=0){
			                    // If there are more than 16 Modems check TL1 limitation
								if(table.getSelectedEntities().length > 16){
								    // With 17 or more rows selected the threshold button carries
								    // an error message instead of a dialog; with 1 to 16 the
								    // threshold dialog and its argument are set again.
								    bPmThreshold.setErrorMessage("MLPListView.Error.TooManyRowsForThresholds");
								}
								else{
						    		bPmThreshold.setDialogToInvoke(MultipleEntitiesDialogContent.class);
									bPmThreshold.setArgs(PMViewThresholdDialogContent.class.getName());
								}
						    
						    // The deferred task reads the selection again when it runs, so it may
						    // find it empty and must check again, as it does next.
						    SwingUtilities.invokeLater(new Runnable(){
						    	public void run() {	
						    		boolean hasHSL = false;
						        	if (MLPListView.this.table.getSelectedEntities().length == 0){
						        		return;
									}
				
                                    // Without a model or an element there is nothing to check the
                                    // HSLs against, so all button states are left as they are.
                                    if (MLPListView.this.model==null || MLPListView.this.model.getMetaLightNE() == null)
                                    {
                                        return;
                                    }
                                    
                                    //look for an enabled HSL the MLPs may be configured against
						        	for (int i = MLPListView.this.model.getMetaLightNE().getFirstIndexOfHSL(); i <= MLPListView.this.model.getMetaLightNE().getHSLCount(); i++) {
						        		// With MLP_ADD_DEL_WHEN_HSL_CALIB any enabled HSL counts;
						        		// without it the HSL must be enabled and either both CO
						        		// and diagnostic, or CPE, since the && binds before the
						        		// ||.
						        		if (MLPListView.this.model.getMetaLightNE().isSupported(SupportItem.MLP_ADD_DEL_WHEN_HSL_CALIB)){
						        			if (MLPListView.this.model.getMetaLightNE().getIHSL(i)!=null &&
						        					MLPListView.this.model.getMetaLightNE().getIHSL(i).isEnabled()){
						        				hasHSL = true;
						        				break;
						        			}
						        		}
						        		else{
						        			if (MLPListView.this.model.getMetaLightNE().getIHSL(i)!= null &&
						        			MLPListView.this.model.getMetaLightNE().getIHSL(i).isEnabled() &&
						        			(((COHSL)MLPListView.this.model.getMetaLightNE().getIHSL(i)).isCo() &&
						        			MLPListView.this.model.getMetaLightNE().getIHSL(i).isDiagnostic() ||
						        			((COHSL)MLPListView.this.model.getMetaLightNE().getIHSL(i)).isCpe())){
						        				hasHSL = true;
						        				break;
						        			}
						        		}
						        	}
		                     // enable/disable tone button according to mlps selection                        	
		                        MLP PrevMlp = null;
		                        // Tone is enabled only when the element supports multiple tone
		                        // operation and every selected MLP is enabled and allows tone; all
		                        // operated gives the Release label, none operated gives Operate,
		                        // and a mix disables it, for example three selected with two
		                        // operated and one not matches neither count of three.
		                        IAgentEntity[] mlps = MLPListView.this.table.getSelectedEntities();
		                        if (MLPListView.this.model.getMetaLightNE().isSupported(SupportItem.MLP_OPERATE_TONE_MULTIPLE) && 
		                                ((MLPListModel)MLPListView.this.model).getEnabled(mlps)==mlps.length && 
		                                ((MLPListModel)MLPListView.this.model).getToneAllowed(mlps)==mlps.length)
		                        	if (((MLPListModel)MLPListView.this.model).getToneOperated(mlps)==mlps.length){
		                        		MLPListView.this.b_tone.setEnabled(true);
		                        		MLPListView.this.b_tone.setText(GlobalResources.getLocalString("MLPListView.Tone.Release"));
		                        	}
		                        	else if (((MLPListModel)MLPListView.this.model).getNotToneOperated(mlps)==mlps.length)
		                            {
		                                MLPListView.this.b_tone.setEnabled(true);
                                        MLPListView.this.b_tone.setText(GlobalResources.getLocalString("MLPListView.Tone.Operate"));
		                            }
		                            else
		                            {
		                                //different mlps are in different states.
		                                MLPListView.this.b_tone.setEnabled(false);
		                                MLPListView.this.b_tone.setText(GlobalResources.getLocalString("MLPListView.Tone.Operate"));
		                            }
		                        else
		                        {
		                            MLPListView.this.b_tone.setEnabled(false);
		                            MLPListView.this.b_tone.setText(GlobalResources.getLocalString("MLPListView.Tone.Operate"));
		                        }
		                        
			        		// For a multiple selection each MLP is classed as unassigned, on a
			        		// diagnostic or CPE HSL, or on a calibration HSL, and the configure
			        		// button is disabled when the classes cannot be configured together.
			        		if (MLPListView.this.table.getSelectedEntities().length > 1){	
								boolean doNotHasHslAssign = false;
								boolean hasHslAssign  = false;
								boolean hslDiag = false;
								boolean hslCalib = false;
								boolean mixCalibHsl = false;

								for (int i=0; i < MLPListView.this.table.getSelectedEntities().length; i++){	
									final MLP mlp = (MLP) MLPListView.this.table.getSelectedEntities()[i];									
									if (mlp.getHSLAid() != null){
										hasHslAssign = true;
										// An assigned HSL aid that does not resolve to an HSL on
										// this NE counts as a calibration HSL.
										if (MLPListView.this.model.getMetaLightNE().getIHSL(mlp.getHSLAid().getIndexes()[0]) != null &&
										    (MLPListView.this.model.getMetaLightNE().getIHSL(mlp.getHSLAid().getIndexes()[0]).isDiagnostic() ||
										    ((COHSL)MLPListView.this.model.getMetaLightNE().getIHSL(mlp.getHSLAid().getIndexes()[0])).isCpe())){ 
											hslDiag = true;
										}
										else{
											hslCalib = true;
											// Compares each calibration-HSL MLP only with the
											// previous one of that kind, comparing the aids by
											// value.
											if (PrevMlp!=null && mlp.getHSLAid().compareTo(PrevMlp.getHSLAid())!=0){
												mixCalibHsl = true;
											}
											PrevMlp = mlp;
										}
									}
									else{
										doNotHasHslAssign = true;
									}
								}
									// Each of these three cases returns at once, so the single-MLP
									// check and the remote-access PM disabling below are skipped
									// for this selection.
									if (mixCalibHsl) { 
										MLPListView.this.b_edconf.setEnabled(false);
										return;
									}
									// A selection holding calibration-HSL MLPs together with
									// unassigned ones cannot be configured as a group.
									if (hasHslAssign && doNotHasHslAssign && hslCalib){
										MLPListView.this.b_edconf.setEnabled(false);
										return;
									}
									else if (hslDiag && hslCalib){
										MLPListView.this.b_edconf.setEnabled(false);
										return;
									}
									
							}

							final MLP mlp = (MLP) MLPListView.this.table.getSelectedEntities()[0];
							// Only the first selected MLP is checked: when it is disabled and no
							// qualifying HSL was found above, configuration is turned off.
							if (mlp.isDisabled() && !hasHSL) {
								MLPListView.this.b_edconf.setEnabled(false);
								return;
							} 
							final MLP selectedMlp = (MLP) MLPListView.this.table.getSelectedEntities()[0];
	                        //Check if MLU version supports PM access according to RemoteAccess support.    
	                        //while the accessing is remotely from a FOLPD/DC, we cann't allow the commands with PMIL/PMPD in their Comm_Code field
							if (MLPListView.this.model.isRemoteAccessSupportAllTl1()) {
                                // disabled if matrix doesn't support 
								MLPListView.this.b_pm.setEnabled(false);
								MLPListView.this.b_pminit.setEnabled(false);
								MLPListView.this.b_pminitall.setEnabled(false);
								MLPListView.this.b_pmview.setEnabled(false);
								MLPListView.this.b_pmconf.setEnabled(false);
								MLPListView.this.bPmThreshold.setEnabled(false);
							}
						}
		                });//SwingUtilities end
							}
						}
					}
				});
    }

   /**
    * Refreshes the base view and table first, then returns early when the element is missing or
    * lacks MLP_CONFIG_DISALBLE_SUPPORT, leaving labels and buttons untouched.
    */
   public void refreshFromModel() {
     super.refreshFromModel();
     table.refresh();
      MLPListModel model=(MLPListModel)getModel();
      if (model.getMetaLightNE() == null) {
         return;
      }
      
      //unsupported commands should be hidden as swing buttons default state is hidden
      if (!model.getMetaLightNE().isSupported(SupportItem.MLP_CONFIG_DISALBLE_SUPPORT))
      {
          return;
      }
      
      {
         // A null synchronized count shows the ZeroValue text; for qualified and low-rate lines a
         // null is shown as ZeroValue only when the CO is accessible, otherwise the null itself is
         // passed to the label.
         Integer i=model.getSynchronizedCount();
         v_sync.setText(i!=null ? i : GlobalResources.getLocalString("ZeroValue"));
         i=model.getLinesQualified();
         v_qual.setText(i==null && model.isCOAccessible()? GlobalResources.getLocalString("ZeroValue") : i);
         
         i=model.getLinesLowRate();
         v_lowrate.setText(i==null && model.isCOAccessible()? GlobalResources.getLocalString("ZeroValue") : i);

         // The qualified and low-rate captions are greyed out whenever the CO is not accessible.
         l_qual.setEnabled(model.isCOAccessible());
         l_lowRate.setEnabled(model.isCOAccessible());
         
         
         // With fake-entered MLPs the enabled label uses FakeMLUEnabledModemsFormat with both
         // counts, for example 12 enabled and 2 fake; otherwise it shows the enabled count, or
         // ZeroValue for 0.
         int fakeentered=model.getFakeEnteredCount();
         if(fakeentered!=0) {
           v_enabled.setText(MessageFormat.format(GlobalResources.getLocalString("MLPListView.FakeMLUEnabledModemsFormat"),
               new Object[] { new Integer(model.getEnabledCount()), new Integer(fakeentered)}));
         } else {
           int num=model.getEnabledCount();
           if(num!=0) v_enabled.setText(String.valueOf(num));
           else v_enabled.setText(GlobalResources.getLocalString("ZeroValue"));
         }
      }
      String AttachOrPeer;
      boolean isCOAccessible;
      if(model.getMetaLightNE().isAttached()) {
        if(model.getMetaLightNE() instanceof COMetaLightNE) {
          AttachOrPeer="attached";
          isCOAccessible=true;
        }
        else {
          AttachOrPeer="peer";
          isCOAccessible=model.getMetaLightNE().getPair().getCOStatus()==NEConnectionStatus.LOGGED_IN;
        }
      }
      else {
        if(model.getMetaLightNE() instanceof COMetaLightNE) {
          AttachOrPeer="peer";
          isCOAccessible=true;
        }
        else {
          AttachOrPeer="attached";
          isCOAccessible=model.getMetaLightNE().getPair().getCOStatus()==NEConnectionStatus.LOGGED_IN;
        }
      }
        
        // View-PM and threshold need at least one enabled MLP; init-all needs at least one row and
        // an editable model.
        boolean enableButton = model.getEnabledCount() > 0;
        b_pm.setEnabled(enableButton);
        bPmThreshold.setEnabled(enableButton);
        b_pminitall.setEnabled(table.getRowCount()!=0 && model.isEditable());
        // Selecting row 0 when nothing is selected fires the selection listener, so the
        // per-selection checks run after every refresh.
        if (table.getSelectedEntities().length==0) table.getSelectionModel().setSelectionInterval(0,0);
        if (model.isRemoteAccessSupportAllTl1()) {
            // disabled if matrix doesn't support 
            b_pm.setEnabled(false);
            b_pminit.setEnabled(false);
            b_pminitall.setEnabled(false);
            b_pmview.setEnabled(false);
            b_pmconf.setEnabled(false);
            bPmThreshold.setEnabled(false);
        }
        // Tone is switched off on every refresh and can be turned on again only by the selection
        // listener's checks.
        b_tone.setEnabled(false);
   }

/**
 * Both rows are emptied first, so each call rebuilds them from scratch and the order from jbInit
 * is lost.
 */
public void setVersionSupport(MLSupport ver) {
	jPanelButtons.removeAll();
  jPanelPMButtons.removeAll();
  // A single combined PM button is used when both PM statistics and RT-as-peer support equal 3;
  // otherwise the four separate PM buttons appear only when MLP PM support equals 3, and if
  // neither holds no PM button is added.
  if(ver.getMLPPMStatsSupport()==3 && ver.getRtAsPeerSupport()==3) {
    jPanelPMButtons.add(b_pm, null);
  }
  else if(ver.getMlpPMSupport()==3) {
    jPanelPMButtons.add(b_pminit, null);
    jPanelPMButtons.add(b_pminitall, null);
    jPanelPMButtons.add(b_pmview, null);
    jPanelPMButtons.add(b_pmconf, null);
    }
  // The threshold and tone buttons are added only when their support values equal 3; the remaining
  // five buttons are always added in this order.
  if(ver.getConfigurePMThresholdSupport() == 3) jPanelPMButtons.add(bPmThreshold, null);  
	if (ver.getMLPOperateToneMultipleSupport() == 3) jPanelButtons.add(b_tone,null);
	                   jPanelButtons.add(b_lineView, null);
	                   jPanelButtons.add(b_DMTSubCarriersGraph, null);
	                   jPanelButtons.add(b_details, null);
                      jPanelButtons.add(b_alarms, null);
                      jPanelButtons.add(b_edconf, null);
                      
                      
    // Tone and low-rate labels are shown only when DMT support equals 1, while the subcarrier
    // graph button is shown only when it equals 3.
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
   * Binds the filter, adjusts DMT labels, picks the column set, renames the circuit-id header for
   * TL1 7.1.0 and later, and loads the table data.
   */
  @Override
  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
    if (model!=null) {
      //Enable the filter panel
      filterPanel.setModel(model);
      filterPanel.setOwnerView(this);
	    // With DMT the line-view button is relabelled for spectral details and the low-rate
	    // caption and value are hidden.
	    if (model.getMetaLightNE() != null && model.getIProductSupport().isSupported(SupportItem.DMT)){
	    	b_lineView.setText(GlobalResources.getLocalString("MLPListView.Button.DMTXTSPsdDetails"));
            l_lowRate.setVisible(false);
            v_lowrate.setVisible(false);
	    }
	    // The first matching branch wins, so an element supporting both MLP_MAX_RATE and TCA gets
	    // the max-rate set.
	    if (model.getMetaLightNE() != null && model.getMetaLightNE().isSupported(SupportItem.MLP_MAX_RATE)){
	    	table.setColumns(columnsMaxRate);
	    	
	    }
	    else if (model.getMetaLightNE() != null && model.getMetaLightNE().isSupported(SupportItem.TCA) && !model.isSupported(SupportItem.DMT)) {
	    	table.setColumns(columnsHiAttenuation);
	    	}
	    else {table.setColumns(columns);}
	    if(model.getMetaLightNE() != null && model.getIProductSupport().isTl1VerSupport_7_1_0andUp()){
	    	// Index 5 is the circuit-id column in every column set, so the rename hits the same
	    	// column whichever set was chosen.
	    	table.getColumnModel().getColumn(5).setHeaderValue(CIRCUITID_SNMPALIAS_COLUMN);
	    }
	    // Sets the subcarrier button's visibility from isModel700CO, overriding what
	    // setVersionSupport set if it ran earlier.
	    if (model.getMetaLightNE() != null) b_DMTSubCarriersGraph.setVisible(model.getMetaLightNE().getIProductSupport().isModel700CO());
      }
      // A null model clears the table; otherwise the model must be an MLPListModel, or the cast
      // throws.
      table.setEntityTableData(model==null ?  null : ((MLPListModel)model).getTableData());
   }
  
  /**
   * Reads the first selected MLP, so it has the same non-empty selection precondition as
   * getSingleSelectedMlp.
   */
  public PerformanceMonitoring getPerformanceMonitoring(){
	  return (((MLP)table.getSelectedEntities()[0]).getPerformanceMonitoring());
  }
  
  public CAid getSelectedMLPAid(){return (((MLP)table.getSelectedEntities()[0]).getAid());}
  
  /**
   * Returns one aid per selected entity in the order getSelectedEntities gives them, and an empty
   * list for an empty selection.
   */
  public List<CAid> getSelectedMLPsAid(){
	  IAgentEntity mlps [] = table.getSelectedEntities();
	  List<CAid> aidsList = new ArrayList<CAid>();
	  for (IAgentEntity entity : mlps) {aidsList.add(entity.getAid());}
	  return aidsList;
  }
  
  /**
   * Builds a four-row GridBag layout of filter panel, table, PM button row and main button row,
   * and fills the summary sub-panels.
   */
  private void jbInit() throws Exception {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    GroupPanel groupPanel1 = new GroupPanel();
    FieldLabel l_active = new FieldLabel();
    FieldLabel l_enabled = new FieldLabel();
    JPanel p_details=new JPanel();
    JPanel p_details_right=new JPanel();
    JPanel p_details_left=new JPanel();
    
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    
    
    this.setLayout(gridBagLayout1);
    groupPanel1.setTitle(GlobalResources.getLocalString("MLPListView.ModemsSummaryPanelTitle"));
    l_enabled.setText(GlobalResources.getLocalString("MLPListView.Enabled"));
    v_sync.setText("---");
    l_qual.setText(GlobalResources.getLocalString("MLPListView.Qual"));
    v_qual.setText("---");
    l_active.setText(GlobalResources.getLocalString("MLPListView.Synchronized"));
    l_lowRate.setText(GlobalResources.getLocalString("MLPListView.LowRate"));
    v_enabled.setText("---");
    v_lowrate.setText("---");
    
    
    jScrollPane1.getViewport().setBackground(Color.white);
    jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
    jScrollPane1.setPreferredSize(new Dimension(446+6,272+6));
    
    
    b_edconf.setText(GlobalResources.getLocalString("MLPListView.Button.Config"));
    b_details.setText(GlobalResources.getLocalString("MLPListView.Button.Details"));
    
    b_pm.setText(GlobalResources.getLocalString("MLPListView.Button.ViewPM"));
    bPmThreshold.setText(GlobalResources.getLocalString("PMThreshold.configure.button"));
    bPmThreshold.setReadOnlyPermissionText(GlobalResources.getLocalString("PMThreshold.View.button"));
    b_pminit.setText(GlobalResources.getLocalString("MLPListView.Button.PMInit"));
    b_pminitall.setText(GlobalResources.getLocalString("MLPListView.Button.PMInitAll"));
    b_pmview.setText( GlobalResources.getLocalString("MLPListView.Button.PMView"));
    b_pmconf.setText(GlobalResources.getLocalString("MLPListView.Button.PMConf"));
    
    //button to tone injection
    b_tone.setText(GlobalResources.getLocalString("MLPListView.Tone.Operate"));
    b_pmconf.setReadOnlyPermissionText(GlobalResources.getLocalString("MLPListView.Button.ViewPMConfig"));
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
    // Row counter for the GridBag constraints, so the rows stack in the order they are added.
    int index=0;
    this.add(filterPanel, new GridBagConstraints(0,index, 1, 1, 0.0, 0.0
           ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 5, 0, 00), 0, 0));
    index++;
    // Only the table's scroll pane has non-zero weights, so it takes all extra space when the view
    // is resized.
    this.add(jScrollPane1, new GridBagConstraints(0,index, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 9, 0, 3), 0, 0));
    index++;
    this.add(jPanelPMButtons, new GridBagConstraints(0,index, 1, 1, 0.0, 0.0
    	    ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 0), 0, 0));
    index++;
    this.add(jPanelButtons,new GridBagConstraints(0,index, 1, 1, 0.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 0), 0, 0));

    
    groupPanel1.add(p_details, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
    p_details.add(p_details_left, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    p_details.add(p_details_right,new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    
    p_details_right.add(l_active,     new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_details_right.add(v_sync,        new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_details_right.add(l_lowRate,     new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_details_right.add(v_lowrate,        new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

    p_details_left.add(l_qual,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_details_left.add(v_qual,   new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_details_left.add(l_enabled,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_details_left.add(v_enabled,   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

    // Starting button order, which setVersionSupport replaces when it is called.
    jPanelPMButtons.add(b_pm, null);
    jPanelPMButtons.add(b_pminitall, null);
    jPanelPMButtons.add(b_pminit, null);
    jPanelPMButtons.add(b_pmview, null);
    jPanelPMButtons.add(b_pmconf, null);
    jPanelPMButtons.add(bPmThreshold, null);
    jPanelButtons.add(b_tone,null);
    jPanelButtons.add(b_details,null);
    jPanelButtons.add(b_DMTSubCarriersGraph,null);
    jPanelButtons.add(b_alarms, null);
    jPanelButtons.add(b_edconf, null);
    jPanelButtons.add(b_lineView, null);
    jScrollPane1.setViewportView(table);
  }
  
  /**
   * Unlike the other selection getters, this one returns null instead of throwing when the
   * selection is null or empty.
   */
  public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold(){
	  if (table.getSelectedEntities()!=null  && table.getSelectedEntities().length > 0){
		  return (((MLP)table.getSelectedEntities()[0]).getPerformanceMonitoringThreshold());
	  }
	  else return null;
  }
    
/**
 * Threshold cells: null shows nothing, "0" shows the NoThreshold text, and any other value such as
 * 6 is put into the MLPListView.SNRFormat pattern.
 */
private static final class ThresholdRenderer extends DefaultTableCellRenderer
{
  protected void setValue(Object value) {
      if (value==null)
      {
          setText(""); 
      }
      else
      {
        setText(
                value.toString().equals("0") ? 
                        GlobalResources.getLocalString("MLPConfigLabels.NoThreshold")
                        : MessageFormat.format(GlobalResources.getLocalString("MLPListView.SNRFormat"),value.toString())
            );
      }
    
    }
}

/**
 * Shows the peer CPE MLP text and repeats it as the tooltip; a null value clears both.
 */
private static final class peerCpeMlpRenderer extends DefaultTableCellRenderer
{
  protected void setValue(Object value)
  {
    if(value==null)
    {
      setText("");
      setToolTipText("");
    }
    else
    {
      setText(value.toString()); 
      setToolTipText(value.toString());
    }
    
  }
  
}

  /**
   * Detaches the table data after the base teardown so no rows remain bound to the model.
   */
  public void destroy()
  {
    super.destroy();
    table.setEntityTableData(null);
  }

public void replaceTone(){    
}

    /**
     * Opens the multi-MLP subcarrier dialog if none is open and the shared single-aid registry has
     * fewer than four entries, shows an error at the limit, and otherwise brings the open one to
     * front near the top frame.
     */
    private void openSubCarriersDialog()
    {
        try
        {
            if (dialogScGraphMLPs == null)
            {
            	// The limit is checked against the static single-aid subcarrier map; this view's
            	// own dialog is not added to that map here.
            	if (allowOpenScGraphDialog()){
                dialogScGraphMLPs=new DMTSubCarriersMLPsDialogContent(this);
                DMTSubCarriersMLPsDialogModel dialogScGraphModel = new DMTSubCarriersMLPsDialogModel();
                dialogScGraphModel.initFromView(this);
                dialogScGraphMLPs.setModelObject(dialogScGraphModel);
                dialogScGraphMLPs.toFront();
                dialogScGraphMLPs.setVisible(true);
            	}else{
            		String message = GlobalResources.getLocalString("MLPView.ErrorMsg.MaximumGraphDialogsNumber");
            		MessageDialog.showErrorDialog(message);
            	}
            }
            else
            {
            	// The open dialog is repositioned relative to the top frame before it is raised.
            	dialogScGraphMLPs.setLocationRelativeTo(GlobalResources.getComTopFrame());
            	dialogScGraphMLPs.toFront();
            }
            
        }
        catch (RuntimeException e)
        {
            // Runtime failures while building or showing the dialog are logged with DebugUtil, so
            // the button's listener never sees an exception.
            DebugUtil.printStackTrace(e, 1);
        }

    }
    /**
     * Disposes the dialog and clears the field so the next open creates a new one; calling it with
     * none open does nothing.
     */
    public void closeSubCarriersDialog()
    {
        try
        {
            if (dialogScGraphMLPs != null)
            {
                dialogScGraphMLPs.dispose();
                dialogScGraphMLPs = null;
            }
        }
        catch (RuntimeException e)
        {
            DebugUtil.printStackTrace(e, 1);
        }
    }
    
    
    /**
     * A null aid gives null without touching the map; otherwise the dialog registered for that
     * aid, or null if none is.
     */
    public static DMTSubCarriersDialogContent getScGraphDialog(CAid aid){
    	if (aid != null){
    	return scGraphDialogsMap.get(aid);
    	}
    	return null;
    }
    
    /**
     * A null aid is ignored, so nothing can be stored under a null key.
     */
    public static void addScGraphDialog(CAid aid, DMTSubCarriersDialogContent dialog){
    	if (aid != null){
    	scGraphDialogsMap.put(aid, dialog);
    	}
    }

    /**
     * Removes and returns the dialog for the aid, returning null for a null aid or one not
     * registered.
     */
    public static DMTSubCarriersDialogContent removeScGraphDialog(CAid aid){
    	if (aid != null){
    	return scGraphDialogsMap.remove(aid);
    	}
    	return null;
    }
    
    /**
     * True while fewer than four subcarrier dialogs are registered, so a size of 3 allows one more
     * and 4 refuses.
     */
    public static boolean allowOpenScGraphDialog(){
    	if (scGraphDialogsMap.size() < MAX_ALLOWED_OPEND_GRAPGH_DIALOGS)
    		return true;
    	
    	return false;
    }
    
    /**
     * Null-safe lookup in the PM chart registry, working like the subcarrier one.
     */
    public static DMTPMChartDialogContent getPmGraphDialog(CAid aid){
    	if (aid != null){
    	return pmGraphDialogsMap.get(aid);
    	}
    	return null;
    }
    
    /**
     * Registers the PM chart dialog for the aid, replacing any earlier one; null aids are ignored.
     */
    public static void addPmGraphDialog(CAid aid, DMTPMChartDialogContent dialog){
    	if (aid != null){
    	pmGraphDialogsMap.put(aid, dialog);
    	}
    }

    /**
     * Removes and returns the PM chart dialog for the aid, or null.
     */
    public static DMTPMChartDialogContent removePmGraphDialog(CAid aid){
    	if (aid != null){
    	return pmGraphDialogsMap.remove(aid);
    	}
    	return null;
    }
    
    /**
     * True while fewer than four PM chart dialogs are registered.
     */
    public static boolean allowOpenPmGraphDialog(){
    	if (pmGraphDialogsMap.size() < MAX_ALLOWED_OPEND_GRAPGH_DIALOGS)
    		return true;
    	
    	return false;
    }
    
/**
 * @return filterPanel
 */
protected FilterPanel getFilterPanel(){
  return filterPanel;
}

/**
 * @return Number of rows in the table
 */
protected int getTableRowCount() 
{
    return table.getRowCount();
}

/**
 * Binds each button to the table, its enable rule and its dialog; it reads the model field, so it
 * must run after a model has been set.
 */
public void initButtonsActions()
{
    b_alarms.setEntityTable(table);
    
    //button to tone injection
    b_tone.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
    // The tone button can be used only with a non-empty selection and is kept off in read-only
    // mode.
    b_tone.setEnabledOnReadOnly(false);
    
    // Configuration allows disabled MLPs and opens the multiple-entities dialog with
    // MLPConfigDialogContent as its argument.
    b_edconf.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
    b_edconf.setEnabledWhenEntityDisabled(true);
    b_edconf.setEntityTable(table);
    b_edconf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
    b_edconf.setArgs(MLPConfigDialogContent.class.getName());
    b_edconf.setTl1Commands( MLPConfigDialogContent.getTl1Command() );
    
    b_details.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
    b_details.setEntityTable(table);
    b_details.setDialogToInvoke(MLPListDetailsDialogContent.class);
    
    // The combined PM button gets no entity table or enable rule here, only its dialog class.
    b_pm.setDialogToInvoke(MLPListPMDialogContent.class);
    
    // Configure, init and view PM each require exactly one selected row.
    b_pmconf.setEntityTable(table);
    b_pmconf.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
    b_pmconf.setDialogToInvoke(PMConfigDialogContent.class);
    b_pmconf.setTl1Commands( PMConfigDialogContent.getTl1Command() );
    
    b_pminit.setEntityTable(table);
    b_pminit.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
    b_pminit.setDialogToInvoke(PMInitDialogContent.class);
    b_pminit.setTl1Commands( PMInitDialogContent.getTl1Command() );
    
    // Init-all reuses the PM init dialog with the "INITALL" argument and has no entity table, so
    // it does not depend on the selection.
    b_pminitall.setDialogToInvoke(PMInitDialogContent.class);
    b_pminitall.setTl1Commands( PMInitDialogContent.getTl1Command() );
    b_pminitall.setArgs("INITALL");

    b_pmview.setEntityTable(table);
    b_pmview.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
    b_pmview.setDialogToInvoke(PMViewDialogContent.class);

    bPmThreshold.setEntityTable(table);
    bPmThreshold.setDialogToInvoke(MultipleEntitiesDialogContent.class);
    bPmThreshold.setArgs(PMViewThresholdDialogContent.class.getName());
    
    // Line view needs a single selection; products supporting DMT switch it to the
    // spectral-details dialog.
    b_lineView.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
    b_lineView.setEntityTable(table);
    b_lineView.setDialogToInvoke(LineViewDialogContent.class);
    if (model.getIProductSupport() != null && model.getIProductSupport().isSupported(SupportItem.DMT)){
    	b_lineView.setDialogToInvoke(DMTMLPSpectralDetailsDialogContent.class);
    	}
	// Tone opens the multiple-entities dialog with the tone injection dialog class as argument,
	// and checks its TL1 commands.
	b_tone.setDialogToInvoke(MultipleEntitiesDialogContent.class);
	b_tone.setArgs(MlpToneInjectionDialogContant.class.getName());
	b_tone.setTl1Commands(MlpToneInjectionDialogContant.getTl1Command());

	// The subcarrier graph button uses an action listener instead of a dialog class, so
	// openSubCarriersDialog applies the shared open-dialog limit.
	b_DMTSubCarriersGraph.setEnabledOnReadOnly(false);
	b_DMTSubCarriersGraph.addActionListener(new ActionListener()
	{
		@Override
		public void actionPerformed(ActionEvent e) {
			openSubCarriersDialog();
		}
	});

}
}
