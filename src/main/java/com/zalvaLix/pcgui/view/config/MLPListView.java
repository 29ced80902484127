/*
 * Shows the MLP entities of the model's MetaLightNE in an EntityTable, with summary counters below
 * it and two rows of action buttons. setModelObject picks one of three column sets from the NE's
 * support items and hands the table its data. refreshFromModel then fills the counters and sets
 * the enabled state and navigation targets of the buttons. A selection listener set up in the
 * constructor recomputes the threshold, tone and edit-configuration buttons whenever the selection
 * settles, and defers most of that work with SwingUtilities.invokeLater. setVersionSupport
 * rebuilds both button panels from the version's support levels, and the interface getters return
 * data for the first selected MLP.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.metalight.PerformanceMonitoringThreshold;
import com.zalvaLix.metalight.SRULineMonitoring;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.AlarmProvisioningButton;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.MLPListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.PerformanceMonitoredThresholdView;
import com.zalvaLix.pcgui.view.PerformanceMonitoredView;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This view shows the list of modems
 */
public class MLPListView extends ConfigView implements PerformanceMonitoredView, PerformanceMonitoredThresholdView {

    /**
     * Each column id below is this prefix plus a dot and a suffix, for example "MLPListTable.Aid";
     * the same ids key setDefaultSortingColumn and setColumnRenderer.
     */
    private static final String TABLE_NAME       = "MLPListTable";
    private static final String AID_COLUMN       = TABLE_NAME + ".Aid";
    private static final String ENABLED_COLUMN   = TABLE_NAME + ".Enabled";
    private static final String ALARMS_COLUMN    = TABLE_NAME + ".Alarms";
    private static final String QUAL_COLUMN      = TABLE_NAME + ".Qual";
    private static final String MAXRATE_COLUMN   = TABLE_NAME + ".MaxRate";
    private static final String CIRCUITID_COLUMN = TABLE_NAME + ".CircuitID";
    private static final String HSL_COLUMN       = TABLE_NAME + ".HSL";
    private static final String PEERCPEMLP_COLUMN = TABLE_NAME + ".PeerCPEMLP";
    private static final String PEERMLP_COLUMN   = TABLE_NAME + ".PeerMLP";
    private static final String LOWSNRM_COLUMN   = TABLE_NAME + ".LowSNRThreshold";
    private static final String HIATTN_COLUMN   = TABLE_NAME + ".HighAttenuationThreshold";
 
    /**
     * Orders by circuit ID with null IDs first: null against "A" gives -1, and two nulls give 0.
     * Two non-null IDs compare ignoring case, so "abc" against "ABD" is negative.
     */
    private static final Comparator CIRCUITID_COPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            if (((MLP)o1).getCircuitID() == null && ((MLP)o2).getCircuitID() == null)
            	return 0;
            else if (((MLP)o1).getCircuitID() != null && ((MLP)o2).getCircuitID() == null)
            	return 1;
            else if (((MLP)o1).getCircuitID() == null && ((MLP)o2).getCircuitID() != null)
            	return -1;
            
            return ((MLP)o1).getCircuitID().compareToIgnoreCase(((MLP)o2).getCircuitID());
        }
        // Reports inequality with every object, the comparator itself included; all the
        // comparators in this class do the same.
        public boolean equals(Object obj) {
        	return false;
        }
    };

    /**
     * Orders by maximum rate with a null rate first, then by the difference of getRate(): rates 8
     * and 5 give 3, so the first MLP sorts after the second.
     */
    private static final Comparator MAXRATE_COPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            if (((MLP)o1).getMaxRate() == null && ((MLP)o2).getMaxRate() == null)
                return 0;
            else if (((MLP)o1).getMaxRate() != null && ((MLP)o2).getMaxRate() == null)
                return 1;
            else if (((MLP)o1).getMaxRate() == null && ((MLP)o2).getMaxRate() != null)
                return -1;

            return ((MLP)o1).getMaxRate().getRate() - ((MLP)o2).getMaxRate().getRate();
        }
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Puts MLPs that have an HSL before those that have none, the opposite null order to the
     * circuit ID comparator. Two present HSLs are ordered by their own compareTo. Being public, it
     * can also be used outside this view.
     */
    public static final Comparator HSL_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            if (((MLP)o1).getHSL() == null && ((MLP)o2) .getHSL() == null)
            	return 0;
            else if(((MLP)o1).getHSL() != null && ((MLP)o2) .getHSL() == null)
                return -1;
            else if(((MLP)o1).getHSL() == null && ((MLP)o2).getHSL() != null)
                return 1;
            return ((MLP)o1).getHSL().compareTo(((MLP)o2) .getHSL());
        }
        public boolean equals(Object obj) {
        	return false;
        }
    };

    /**
     * Same null-first, case-insensitive rule as the circuit ID comparator, applied to the peer CPE
     * MLP text.
     */
    private static final Comparator PEERCPEMLP_COPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            if (((MLP)o1).getPeerCPEMLP() == null && ((MLP)o2).getPeerCPEMLP() == null)
            	return 0;
            else if(((MLP)o1).getPeerCPEMLP() != null && ((MLP)o2).getPeerCPEMLP() == null)
                return 1;
            else if(((MLP)o1).getPeerCPEMLP() == null && ((MLP)o2).getPeerCPEMLP() != null)
                return -1;
            return ((MLP)o1).getPeerCPEMLP().compareToIgnoreCase(((MLP)o2) .getPeerCPEMLP());
        }
        public boolean equals(Object obj) {
        	return false;
        }
    };
    /**
     * Puts a present peer MLP before a missing one, then uses the values' compareTo.
     */
    private static final Comparator PEERMLP_COPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            if (((MLP)o1).getPeerMLP() == null && ((MLP)o2).getPeerMLP() == null)
            	return 0;
            else if(((MLP)o1).getPeerMLP() != null && ((MLP)o2).getPeerMLP() == null)
                return -1;
            else if(((MLP)o1).getPeerMLP() == null && ((MLP)o2).getPeerMLP() != null)
                return 1;
            return ((MLP)o1).getPeerMLP().compareTo(((MLP)o2) .getPeerMLP());
        }
        public boolean equals(Object obj) {
        	return false;
        }
    };

    /**
     * Orders MLPs by the site of the COHSL their HSL resolves to. The COHSL is looked up on each
     * MLP's own NE by the first entry of its HSL indexes.
     */
    public static final Comparator SITE_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
        	MLP mlp1 = (MLP) o1;
        	MLP mlp2 = (MLP) o2;
        	COHSL hsl1, hsl2;
        	hsl1 = hsl2 = null;
        	// A missing NE or HSL raises NullPointerException, which leaves hsl1 or hsl2 null;
        	// only that exception type is absorbed here.
        	try {hsl1 = (COHSL) mlp1.getMetaLightNE().getHSL(mlp1.getHSL().getIndexes()[0]);} catch (NullPointerException e) {}
        	try {hsl2 = (COHSL) mlp2.getMetaLightNE().getHSL(mlp2.getHSL().getIndexes()[0]);} catch (NullPointerException e) {}

        	// First tier: MLPs with an HSL come before those without, as in HSL_COMPARATOR, and
        	// two MLPs without one compare equal.
        	if (((MLP)o1).getHSL() == null && ((MLP)o2) .getHSL() == null)
        		return 0;
        	else if(((MLP)o1).getHSL() != null && ((MLP)o2) .getHSL() == null)
        		return -1;
        	else if(((MLP)o1).getHSL() == null && ((MLP)o2).getHSL() != null)
        		return 1;

        	// Second tier: an HSL that resolved to a COHSL sorts before one that did not. Past
        	// this point both are non-null.
        	if (hsl1 == null && hsl2 == null)
        		return 0;
        	else if(hsl1 != null && hsl2 == null)
        		return -1;
        	else if(hsl1 == null && hsl2 != null)
        		return 1;

        	// Third tier: a present site comes first. Two present sites are then compared by their
        	// toString text, case-sensitively.
        	if (hsl1.getSite() == null && hsl2.getSite() == null)
        		return 0;
        	else if(hsl1.getSite() != null && hsl2.getSite() == null)
        		return -1;
        	else if(hsl1.getSite() == null && hsl2.getSite() != null)
        		return 1;
            return hsl1.getSite().toString().compareTo(hsl2.getSite().toString());
        }
        public boolean equals(Object obj) {
        	return false;
        }
    };
    
    /**
     * Orders by high attenuation threshold with null first, then by difference: 12 against 20
     * gives -8.
     */
    private static final Comparator HIATTN_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
        	Integer r1 = ((MLP)o1).getHighAttenuationThreshold();
        	Integer r2 = ((MLP)o2).getHighAttenuationThreshold();
        	if (r1 == null && r2 == null)
        		return 0;
        	if (r1 == null)
        		return -1;
        	if (r2 == null)
        		return 1;
        	
            return r1.intValue() - r2.intValue();
        }
        public boolean equals(Object obj) {
        	return false;
        }
    };

    /**
     * Same rule as HIATTN_COMPARATOR, applied to the low SNR threshold.
     */
    private static final Comparator LOSNRM_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
        	Integer r1 = ((MLP)o1).getLowSNRThreshold();
        	Integer r2 = ((MLP)o2).getLowSNRThreshold();
        	if (r1 == null && r2 == null)
        		return 0;
        	if (r1 == null)
        		return -1;
        	if (r2 == null)
        		return 1;
        	
            return r1.intValue() - r2.intValue();
        }
        public boolean equals(Object obj) {
        	return false;
        }
    };

    /**
     * Base set of six columns, used by setModelObject when the NE supports neither MLP_MAX_RATE
     * nor TCA. The Enabled column gets no comparator here, although the other two sets give it
     * ENABLED_COPARATOR.
     */
    private static final EntityTable.ColumnDescriptor columns[] = new EntityTable.ColumnDescriptor[] {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 64,EntityTable.AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(ENABLED_COLUMN, 95),
        new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 93, EntityTable.ALM_COMPARATOR),
        new EntityTable.ColumnDescriptor(HSL_COLUMN, 44, HSL_COMPARATOR),
        new EntityTable.ColumnDescriptor(PEERCPEMLP_COLUMN, 174, PEERCPEMLP_COPARATOR),
        new EntityTable.ColumnDescriptor(CIRCUITID_COLUMN, 151, CIRCUITID_COPARATOR) };

    /**
     * Set of nine columns, chosen when the NE supports MLP_MAX_RATE: the base columns plus maximum
     * rate and both thresholds.
     */
    private static final EntityTable.ColumnDescriptor columnsMaxRate[] = new EntityTable.ColumnDescriptor[] {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 52,EntityTable.AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(ENABLED_COLUMN, 58, EntityTable.ENABLED_COPARATOR),
        new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 87, EntityTable.ALM_COMPARATOR),
        new EntityTable.ColumnDescriptor(HSL_COLUMN, 57, HSL_COMPARATOR),
        new EntityTable.ColumnDescriptor(PEERCPEMLP_COLUMN, 74, PEERCPEMLP_COPARATOR),
        new EntityTable.ColumnDescriptor(CIRCUITID_COLUMN, 62, CIRCUITID_COPARATOR),
        new EntityTable.ColumnDescriptor(MAXRATE_COLUMN, 62, MAXRATE_COPARATOR),
        new EntityTable.ColumnDescriptor(LOWSNRM_COLUMN, 70, LOSNRM_COMPARATOR),
        new EntityTable.ColumnDescriptor(HIATTN_COLUMN, 56, HIATTN_COMPARATOR)  };

    /**
     * Set of eight columns, chosen when TCA is supported but MLP_MAX_RATE is not: the base columns
     * plus both thresholds, without maximum rate.
     */
    private static final EntityTable.ColumnDescriptor columnsHiAttenuation[] = new EntityTable.ColumnDescriptor[] {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 53,EntityTable.AID_COMPARATOR),
        new EntityTable.ColumnDescriptor(ENABLED_COLUMN, 52, EntityTable.ENABLED_COPARATOR),
        new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 75, EntityTable.ALM_COMPARATOR),
        new EntityTable.ColumnDescriptor(HSL_COLUMN, 63, HSL_COMPARATOR),
        new EntityTable.ColumnDescriptor(PEERCPEMLP_COLUMN, 112, PEERCPEMLP_COPARATOR),
        new EntityTable.ColumnDescriptor(CIRCUITID_COLUMN, 66, CIRCUITID_COPARATOR),
        new EntityTable.ColumnDescriptor(LOWSNRM_COLUMN, 85, LOSNRM_COMPARATOR),
        new EntityTable.ColumnDescriptor(HIATTN_COLUMN, 85, HIATTN_COMPARATOR) };

    /**
     * counters of all synchronized MLPs (directly or not)
     */
    private final ValueLabel v_sync = new ValueLabel();

    /**
     * counter of all qualified lines
     */
    private final FieldLabel l_qual = new FieldLabel();
    /**
     * Filled from getLinesQualified in refreshFromModel, while l_qual is greyed out when the CO is
     * not accessible.
     */
    private final ValueLabel v_qual = new ValueLabel();

    /**
     * number of enabled MLPs
     */
    private final ValueLabel v_enabled = new ValueLabel();

    /**
     * table of all MLPs
     */
    private final EntityTable table = new EntityTable();

    /**
     * Both panels are filled once in jbInit and emptied and refilled by setVersionSupport, so the
     * final button set and order come from the version.
     */
    private final JPanel jPanelButtons = new JPanel();
    private final JPanel jPanelPMButtons = new JPanel();

    /**
     * button to get configuration dialog
     */
    private final DynamicButton b_edconf = new DynamicButton();

    /**
     * button to get details dialog
     */
    private final DynamicButton b_details = new DynamicButton();

    /**
     * button to get PM dialog
     */
    private final DynamicButton b_pm = new DynamicButton();

    /**
     * button to get PM configuration dialog
     */
    private final DynamicButton b_pmconf = new DynamicButton();

    /**
     * button to init PM
     */
    private final DynamicButton b_pminit = new DynamicButton();

    /**
     * button to init all PMs
     */
    private final DynamicButton b_pminitall = new DynamicButton();

    /**
     * button to view PM statistics
     */
    private final DynamicButton b_pmview = new DynamicButton();

    /**
     * button to configure PMs Threshold
     */
    private final DynamicButton bPmThreshold = new DynamicButton();

    /**
     * button to view line statistics
     */
    private final DynamicButton b_lineView = new DynamicButton();

    /**
     * Navigation buttons whose "navigate:" targets are computed in refreshFromModel. Both are
     * placed in the same layout cell and told apart only by their left insets.
     */
    private final LinkButton b_viewpeer = new LinkButton();
    private final LinkButton b_viewhsl = new LinkButton();
    private final AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();

    /**
     * Low-rate label and value; the label is greyed out and the value falls back like the
     * qualified count when the CO is not accessible.
     */
    private final FieldLabel l_lowRate = new FieldLabel();
    private final ValueLabel v_lowrate = new ValueLabel();    

    /**
     * Text switches between the Operate and Release strings in the selection listener.
     * refreshFromModel disables it on every refresh.
     */
    private final DynamicButton b_tone = new DynamicButton();
    /**
     * The order matters: format strings and table renderers come first, then jbInit builds the
     * layout, then the buttons get their enable rules and the selection listener is attached.
     */
    public MLPListView() {

        super(ConfigViewTypeSpecifier.MLPLIST);

        // load format strings
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MLPListView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("MLPListView.TitleFormat"));

        // configure table
        table.setDefaultSortingColumn(AID_COLUMN);
        // Alarm cells use the shared alarm status renderer; the two threshold columns get their
        // own ThresholdRenderer instance each.
        table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
        table.setColumnRenderer(LOWSNRM_COLUMN, new ThresholdRenderer());
        table.setColumnRenderer(HIATTN_COLUMN, new ThresholdRenderer());
        table.setColumnRenderer(PEERCPEMLP_COLUMN, new PeerCpeMlpRenderer());
        // A failure while building the layout is printed and construction goes on, so the view can
        // exist with a partial layout.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Navigation stays available even when the view is read-only.
        b_viewpeer.setEnabledOnReadOnly(true);
        b_viewhsl.setEnabledOnReadOnly(true);

        // b_edconf, b_details and b_tone take criterion 1 and the per-entity PM buttons take
        // criterion 0. DynamicButton decides what each criterion means. b_edconf is also allowed
        // when the selected entity is disabled.
        b_edconf.setEnableCriterion(1);
        b_edconf.setEnabledWhenEntityDisabled(true);
        // Tying a button to the table lets it follow the selection. b_pm, b_pminitall and b_tone
        // are not tied; their state is set directly in this class.
        b_edconf.setEntityTable(table);
        b_alarms.setEntityTable(table);

        b_details.setEnableCriterion(1);
        b_details.setEntityTable(table);
        b_details.setEnabledOnReadOnly(true);
        b_pminitall.setEnabledOnReadOnly(false);
        b_pm.setEnabledOnReadOnly(true);
        b_pmconf.setEnabledOnReadOnly(true);
        b_tone.setEnableCriterion(1);
        b_tone.setEnabledOnReadOnly(false);
        b_pmconf.setEntityTable(table);
        b_pminit.setEntityTable(table);
        b_pmview.setEntityTable(table);
        b_pmview.setEnabledOnReadOnly(true);
        bPmThreshold.setEntityTable(table);
        bPmThreshold.setEnabledOnReadOnly(true);
        b_pmconf.setEnableCriterion(0);
        b_pminit.setEnableCriterion(0);
        b_pmview.setEnableCriterion(0);
        b_lineView.setEnabledOnReadOnly(true);
        b_lineView.setEnableCriterion(0);
        b_lineView.setEntityTable(table);
        bPmThreshold.setEnableCriterion(0);
        // Max rate cells render empty for null. Otherwise the value is first looked up via
        // getLocalString and then placed as {0} into the MLPListView.RateFormat pattern.
        table.setColumnRenderer(MAXRATE_COLUMN,
                                new DefaultTableCellRenderer() {
                                    public void setValue(Object value) {
                                        setText(value == null ? "" : MessageFormat.format(GlobalResources.getLocalString("MLPListView.RateFormat"),
                                                                                          GlobalResources.getLocalString(value)));
                                    }
                                });

        // Reacts to settled selection changes by reconfiguring the threshold, tone,
        // edit-configuration and PM buttons.
        table.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                
                public void valueChanged(ListSelectionEvent e) {
                    // Events from a drag still in progress are skipped, so the work runs once the
                    // selection is final.
                    if (e.getValueIsAdjusting())
                        return;
                    if(MLPListView.this.table.getSelectedEntities().length == 0)
                        return;

                    // model is the view's inherited model field. Without an NE, or without
                    // MLP_CONFIG_DISALBLE_SUPPORT, the listener stops here and every button keeps
                    // its previous state.
                    if (((MetaLightNE)(model.getMetaLightNE())) == null)
                        return;
                    
                    if(!((MetaLightNE)(model.getMetaLightNE())).isSupported(SupportItem.MLP_CONFIG_DISALBLE_SUPPORT))
                        return;

                    // Thresholds can be set on at most 16 selected rows. With 17 the button is
                    // switched to show an error; with 16 or fewer it gets the dialog command back.
                    // Both branches set the command, so each selection overrides the previous one.
                    if (MLPListView.this.table.getSelectedEntities().length > 16)
                    {
                        bPmThreshold.setActionCommand("showerror:MLPListView.Error.TooManyRowsForThresholds");
                    }
                    else
                    {
                        bPmThreshold.setActionCommand("invokedialog:" +
                                "com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent" + ":" +
                                "com.zalvaLix.pcgui.view.dialog.PMViewThresholdDialogContent");
                    }
                    // The rest runs later on the event thread, after the current event has been
                    // handled. It therefore reads the selection again and must cope with it having
                    // become empty.
                    SwingUtilities.invokeLater(new Runnable() {
                       public void run() {
                    	   // hasHSL: the NE has a qualifying enabled HSL. hasHslAssign and
                    	   // doNotHasHslAssign: some selected MLP has, or lacks, an HSL. hslDiag
                    	   // and hslCalib: some assigned HSL is diagnostic-or-CPE, or is of the
                    	   // other kind. mixCalibHsl: two MLPs of the other kind point at
                    	   // different HSLs.
                    	   boolean hasHSL = false;
                         	boolean doNotHasHslAssign = false;
                        	boolean hasHslAssign = false;
                        	boolean hslDiag = false;
                        	boolean hslCalib = false;
                        	boolean mixCalibHsl = false;
                        	MLP PrevMlp = null;
                        	
                    	   
                    	   if (MLPListView.this.table.getSelectedEntities().length == 0)
                    		   return;
                    	   
                           // The listener's model is checked for null here, since the deferred run
                           // may happen after the model has changed.
                           if(model != null && (MetaLightNE)(model.getMetaLightNE()) != null) {
                        	   // Scans HSL indexes from getFirstIndexOfHSL up to and including
                        	   // getHSLCount and stops at the first match. With
                        	   // MLP_ADD_DEL_WHEN_HSL_CALIB support, any enabled HSL counts.
                        	   // Without it, only an enabled HSL that is CO and diagnostic, or is
                        	   // CPE, counts.
                        	   for (int i=((MetaLightNE)(model.getMetaLightNE())).getFirstIndexOfHSL(); i<=((MetaLightNE)(model.getMetaLightNE())).getHSLCount(); i++) {
                                   if (((MetaLightNE)(model.getMetaLightNE())).isSupported(SupportItem.MLP_ADD_DEL_WHEN_HSL_CALIB)) {
                                       if (((MetaLightNE)(model.getMetaLightNE())).getHSL(i) != null && ((MetaLightNE)(model.getMetaLightNE())).getHSL(i).isEnabled()) {
                                           hasHSL = true;
                                           break;
                                       }
                                   }else {
                                       if (((MetaLightNE)(model.getMetaLightNE())).getHSL(i) != null && ((MetaLightNE)(model.getMetaLightNE())).getHSL(i).isEnabled() && 
                                    		   ((((COHSL)((MetaLightNE)(model.getMetaLightNE())).getHSL(i)).isCo() && ((MetaLightNE)(model.getMetaLightNE())).getHSL(i).isDiagnostic()) || ((COHSL)((MetaLightNE)(model.getMetaLightNE())).getHSL(i)).isCpe())) {
                                    	   hasHSL = true;
                                    	   break;
                                       }
                                   }
                               }
                        	   IAgentEntity[] mlps = MLPListView.this.table.getSelectedEntities();
                        	   
                        	   // Tone is offered only when the NE supports multiple tone operation
                        	   // and every selected MLP is both enabled and tone-allowed, checked
                        	   // by comparing each count to the selection size. All operated shows
                        	   // Release and none operated shows Operate. A mix disables the
                        	   // button: with 3 selected and 2 operated, the counts 2 and 1 both
                        	   // miss 3.
                        	   if(((MetaLightNE)(model.getMetaLightNE())).isSupported(SupportItem.MLP_OPERATE_TONE_MULTIPLE) && ((MLPListModel) model).getEnabled(mlps) == mlps.length && ((MLPListModel) model).getToneAllowed(mlps) == mlps.length) {
                        		   if(((MLPListModel) model).getToneOperated(mlps) == mlps.length) {
                        			   b_tone.setEnabled(true);
	                                   b_tone.setText(GlobalResources.getLocalString("MLPListView.Tone.Release"));
                        		   }else if(((MLPListModel) model).getNotToneOperated(mlps) == mlps.length) {
                        			   b_tone.setEnabled(true);
	                                   b_tone.setText(GlobalResources.getLocalString("MLPListView.Tone.Operate"));
                        		   }else {
                                       b_tone.setEnabled(false);
                                       b_tone.setText(GlobalResources.getLocalString("MLPListView.Tone.Operate"));
                        		   }
                        	   }else {
	                               b_tone.setEnabled(false);
	                               b_tone.setText(GlobalResources.getLocalString("MLPListView.Tone.Operate"));
                        	   }
                        	   
                        	   // With several MLPs selected, the HSL assignments decide whether
                        	   // edit configuration can stay enabled.
                        	   if (MLPListView.this.table.getSelectedEntities().length > 1) {
                        		   for (int i=0 ; i<MLPListView.this.table.getSelectedEntities().length ; i++) {
                        			   MLP mlp = (MLP)MLPListView.this.table.getSelectedEntities()[i];
                        			   
                                       if (mlp.getHSL() != null) {
                                           hasHslAssign = true;
                                           // The HSL is resolved by its first index. A diagnostic
                                           // or CPE HSL sets hslDiag; any other kind sets hslCalib
                                           // and is checked against the previous such MLP's HSL.
                                           if (((MetaLightNE)(model.getMetaLightNE())).getHSL(mlp.getHSL().getIndexes()[0]) != null && (((MetaLightNE)(model.getMetaLightNE())).getHSL(mlp.getHSL().getIndexes()[0]).isDiagnostic() || ((COHSL)((MetaLightNE)(model.getMetaLightNE())).getHSL(mlp.getHSL().getIndexes()[0])).isCpe())) {
                                               hslDiag = true;
                                           }else {
                                               hslCalib = true;
                                               if (PrevMlp != null) {
                                                   if (mlp.getHSL() != PrevMlp.getHSL())
                                                       mixCalibHsl = true;
                                               }
                                               PrevMlp = mlp;
                                           }
                                       }else {
                                           doNotHasHslAssign = true;
                                       }
                                    }
                        		   // Each of the three rules below disables b_edconf and returns,
                        		   // which also skips the first-MLP check and the remote-access
                        		   // block further down. This listener never enables b_edconf
                        		   // itself.
                        		   if (mixCalibHsl) {
                                       b_edconf.setEnabled(false);
                                       return;
                                   }
                        		   
                        		   // Disables when assigned and unassigned MLPs are mixed and at
                        		   // least one assignment is of the non-diagnostic kind. Example:
                        		   // A on such an HSL and B with none disables; A on a diagnostic
                        		   // HSL and B with none does not.
                        		   if (hasHslAssign && doNotHasHslAssign && hslCalib) {
                                       b_edconf.setEnabled(false);
                                       return;
                                   }
                        		   
                        		   // Diagnostic-or-CPE assignments cannot be edited together with
                        		   // the other kind.
                        		   if ((hslDiag && hslCalib)) {
                        			   b_edconf.setEnabled(false);
                                       return;
                        		   }
                        	   }
                        	   
                               
                        	   // The first selected MLP decides the last rule: a disabled MLP
                        	   // cannot be configured unless the scan above found a qualifying
                        	   // HSL.
                        	   MLP mlp = (MLP)MLPListView.this.table.getSelectedEntities()[0];
                               
                               if (mlp.isDisabled() && !hasHSL) {
                                   b_edconf.setEnabled(false);
                                   return;
                               }
                               mlp = (MLP)MLPListView.this.table.getSelectedEntities()[0];
                              
                               // Same remote-access block as in refreshFromModel, run again after
                               // each settled selection.
                               if (model.isRemoteAccess()) {
                   	               b_pm.setEnabled(false) ;
                   	               b_pminit .setEnabled(false) ;
                               	   b_pminitall.setEnabled(false);
                               	   b_pmview .setEnabled(false) ;
                               	   b_pmconf .setEnabled(false) ;
                               	   bPmThreshold.setEnabled(false);
                               }
                           }
                       }
                    }
                    );
                }
            }
        );
    }

    /**
     * Requires at least one selected row, since it reads index 0 of the selection.
     */
    public MLP getSingleSelectedMlp()
    {
        return (MLP)table.getSelectedEntities()[0];
    }

    /**
     * The table is refreshed first; the counters and button states below are then read from the
     * MLPListModel.
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        table.refresh();
        MLPListModel model = (MLPListModel) getModel();
        Integer i;
        i = model.getSynchronizedCount();
        // A null synchronized count shows the ZeroValue string whatever the CO state.
        v_sync.setText(i != null ? i : GlobalResources.getLocalString("ZeroValue"));
       
        i = model.getLinesQualified();
        // The ZeroValue fallback is used only when the count is null and the CO is accessible.
        // Otherwise the count itself, possibly null, is passed to setText.
        v_qual.setText(i == null && model.isCOAccessible()? GlobalResources.getLocalString("ZeroValue"): i);
        
        i = model.getLinesLowRate();
        v_lowrate.setText(i == null && model.isCOAccessible()? GlobalResources.getLocalString("ZeroValue"): i);
        
        l_qual.setEnabled(model.isCOAccessible());
        l_lowRate.setEnabled(model.isCOAccessible());
        
        // When fake entries exist, the enabled count and the fake count fill {0} and {1} of the
        // format pattern, for example 12 and 2. Otherwise an enabled count of 0 shows ZeroValue
        // rather than "0".
        int fakeentered = model.getFakeEnteredCount();
        if (fakeentered != 0)
            v_enabled.setText(MessageFormat.format
                                    (GlobalResources.getLocalString("MLPListView.FakeMLUEnabledModemsFormat"),
                                     new Object[] { new Integer(model.getEnabledCount()), new Integer(fakeentered)}));
        else {
            int num = model.getEnabledCount();
            if (num != 0)
                v_enabled.setText(String.valueOf(num));
            else 
                v_enabled.setText(GlobalResources.getLocalString("ZeroValue"));
        }
       
        // The peer button stays enabled only if it already was and the peer is accessible. Its
        // target is "peer" when the NE is attached and "attached" otherwise.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAccessible());
        if (b_viewpeer.isEnabled()) {
            b_viewpeer.setActionCommand("navigate:" + (((MetaLightNE)(model.getMetaLightNE())).isAttached() ? "peer" : "attached") + ":" +
                                        "com.zalvaLix.pcgui.model.config.MLPListModel");
        }
        // HSL target by case. Attached CO NE gives "attached"; attached non-CO gives "peer".
        // Unattached CO gives "peer"; unattached non-CO gives "attached". A CO NE counts as
        // accessible by itself; otherwise access requires the pair's CO status to be LOGGED_IN.
        boolean isCOAccessible = false;
        String AttachOrPeer;
        if (((MetaLightNE)(model.getMetaLightNE())).isAttached()) {
            if ((MetaLightNE)(model.getMetaLightNE()) instanceof COMetaLightNE) {
                AttachOrPeer = "attached";
                isCOAccessible = true;
            }else {
                AttachOrPeer = "peer";
                isCOAccessible = ((MetaLightNE)(model.getMetaLightNE())).getPair().getCOStatus() == NEConnectionStatus.LOGGED_IN;
            }
        }else {
            if ((MetaLightNE)(model.getMetaLightNE()) instanceof COMetaLightNE) {
                AttachOrPeer = "peer";
                isCOAccessible = true;
            }else {
                AttachOrPeer = "attached";
                isCOAccessible = ((MetaLightNE)(model.getMetaLightNE())).getPair().getCOStatus() == NEConnectionStatus.LOGGED_IN;
            }
        }
        // Same rule as the peer button: enabled only if it already was and the CO is accessible.
        b_viewhsl.setEnabled(b_viewhsl.isEnabled() && isCOAccessible);
        if (b_viewhsl.isEnabled()) {
            b_viewhsl.setActionCommand("navigate:" + AttachOrPeer + ":" +
                                       "com.zalvaLix.pcgui.model.config.COHSLModel");
        }
        
        // Details and PM viewing need at least one enabled MLP; init-all needs a non-empty table
        // and an editable model.
        b_details.setEnabled(model.getEnabledCount() > 0);
        b_pm.setEnabled(model.getEnabledCount() > 0);
        b_viewpeer.setText(GlobalResources.getLocalString("MLPListView.Button.ViewPeer"));
        b_viewhsl.setText("View CO HSL");
        b_pminitall.setEnabled(table.getRowCount() != 0 && model.isEditable());
      
        // An empty selection is replaced by the first row, which fires the selection listener for
        // it.
        if (table.getSelectedEntities().length == 0)
            table.getSelectionModel().setSelectionInterval(0, 0);
        // Remote access turns off every PM button, overriding the states set above.
        if (model.isRemoteAccess()) {
	        b_pm.setEnabled(false) ;
	        b_pminit .setEnabled(false) ;
	    	b_pminitall.setEnabled(false);
	    	b_pmview .setEnabled(false) ;
	    	b_pmconf .setEnabled(false) ;
	    	bPmThreshold.setEnabled(false);
	    }
        // The tone button is reset here. Listener work from selections made during this call is
        // deferred with invokeLater, so it runs later and can enable it again.
        b_tone.setEnabled(false);
        
    }

    /**
     * Rebuilds both panels, treating a support level of 3 as available. Full PM stats and peer
     * support together give only b_pm; otherwise PM support gives init, init-all, view and config.
     * Threshold and tone buttons are added only at level 3. Line view, details, alarms and edit
     * configuration are always added.
     */
    public void setVersionSupport(MLSupport ver) {
        jPanelButtons.removeAll();
        jPanelPMButtons.removeAll();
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
        if (ver.getMLPOperateToneMultipleSupport() == 3)
            jPanelButtons.add(b_tone, null);
        jPanelButtons.add(b_lineView, null);
        jPanelButtons.add(b_details, null);
        jPanelButtons.add(b_alarms,  null);
        jPanelButtons.add(b_edconf,  null);
        // The navigation and tone buttons also receive the raw support levels.
        b_viewhsl.setSupport(ver.getRtAsPeerSupport());
        b_viewpeer.setSupport(ver.getRtAsPeerSupport());        
        
        b_tone.setSupport(ver.getMLPOperateToneMultipleSupport());
    }

    /**
     * MLP_MAX_RATE wins over TCA, so an NE supporting both gets the nine-column set. A null model
     * leaves the columns as they were and clears the table data.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        if (model != null) {
            if (((MetaLightNE)(model.getMetaLightNE())).isSupported(SupportItem.MLP_MAX_RATE))
                table.setColumns(columnsMaxRate);
            else if (((MetaLightNE)(model.getMetaLightNE())).isSupported(SupportItem.TCA))
                table.setColumns(columnsHiAttenuation);
            else
                table.setColumns(columns);
        }
        
        table.setEntityTableData(model == null ? null : ((MLPListModel) model).getTableData());
    }

    /**
     * Reads index 0 of the selection, so it needs a selected row, like getSingleSelectedMlp.
     */
    public PerformanceMonitoring getPerformanceMonitoring() {
        return ((MLP)table.getSelectedEntities()[0]).getPerformanceMonitoring();
    }
    
  /**
   * Same first-selection precondition as getPerformanceMonitoring.
   */
  public SRULineMonitoring getLineMonitoring()
  {
      return ((MLP)table.getSelectedEntities()[0]).getLineMonitoring();
  }

  /**
   * Builds the grid: row 0 holds the table's scroll pane, which takes all spare space. Row 1 holds
   * the PM buttons plus both link buttons, offset by left insets 7 and 65. Row 2 holds the general
   * buttons and row 3 the summary group. Values start as "---" until the first refresh.
   */
  private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        GroupPanel groupPanel1 = new GroupPanel();
        FieldLabel l_active = new FieldLabel();
        FieldLabel l_enabled = new FieldLabel();
        JPanel p_details = new JPanel();
        JPanel p_details_right = new JPanel();
        JPanel p_details_left = new JPanel();
        GridLayout gridLayout2 = new GridLayout();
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
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        jScrollPane1.setPreferredSize(new Dimension(452, 278));
        b_edconf.setText(GlobalResources.getLocalString("MLPListView.Button.Config"));
        b_viewpeer.setText(GlobalResources.getLocalString("MLPListView.Button.ViewPeer"));
        b_details.setText(GlobalResources.getLocalString("MLPListView.Button.Details"));
        b_pm.setText(GlobalResources.getLocalString("MLPListView.Button.ViewPM"));
        bPmThreshold.setText(GlobalResources.getLocalString("PMThreshold.configure.button"));
        bPmThreshold.setReadOnlyPermissionText(GlobalResources.getLocalString("PMThreshold.View.button"));
      
        // Default threshold command, the same one the selection listener restores for 16 or fewer
        // rows.
        bPmThreshold.setActionCommand("invokedialog:" +
                "com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent" + ":" +
                "com.zalvaLix.pcgui.view.dialog.PMViewThresholdDialogContent");
        
        b_details.setActionCommand("invokedialog:" + "com.zalvaLix.pcgui.view.dialog.MLPListDetailsDialogContent");
        b_pm.setActionCommand("invokedialog:" + "com.zalvaLix.pcgui.view.dialog.MLPListPMDialogContent");
        b_edconf.setActionCommand("invokedialog:" +
                "com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent" + ":" +
                "com.zalvaLix.pcgui.view.dialog.MLPConfigDialogContent");
        
        b_pminit.setText(GlobalResources.getLocalString("MLPListView.Button.PMInit"));
        b_pminitall.setText(GlobalResources.getLocalString("MLPListView.Button.PMInitAll"));
        b_pmview.setText(GlobalResources.getLocalString("MLPListView.Button.PMView"));
        b_pmconf.setText(GlobalResources.getLocalString("MLPListView.Button.PMConf"));
        b_tone.setText(GlobalResources.getLocalString("MLPListView.Tone.Operate"));
        b_pmconf.setReadOnlyPermissionText(GlobalResources.getLocalString("MLPListView.Button.ViewPMConfig"));
        b_pmview.setActionCommand("invokedialog:" + "com.zalvaLix.pcgui.view.dialog.PMViewDialogContent");
        b_pmconf.setActionCommand("invokedialog:" + "com.zalvaLix.pcgui.view.dialog.PMConfigDialogContent");
        b_pminit.setActionCommand("invokedialog:" + "com.zalvaLix.pcgui.view.dialog.PMInitDialogContent");
        // Init-all opens the same dialog as single init, with an INITALL suffix on the command.
        b_pminitall.setActionCommand("invokedialog:" + "com.zalvaLix.pcgui.view.dialog.PMInitDialogContent:INITALL");
        // line view button
        b_lineView.setText(GlobalResources.getLocalString("MLPView.Button.LineView"));
        b_lineView.setActionCommand("invokedialog:" + "com.zalvaLix.pcgui.view.dialog.LineViewDialogContent");
        
        // Tone goes through the multiple-entities dialog like edit configuration, so it acts on
        // every selected MLP.
        b_tone.setActionCommand("invokedialog:" +
                "com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent" + ":" +
                "com.zalvaLix.pcgui.view.dialog.MlpToneInjectionDialogContant");
        jPanelButtons.setOpaque(false);
        jPanelButtons.setLayout(flowLayout1);
        jPanelPMButtons.setOpaque(false);
        jPanelPMButtons.setLayout(flowLayout2);
        p_details.setLayout(gridLayout2);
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
        // The scroll pane spans two columns and is the only component with vertical weight, so it
        // alone grows when the view is resized.
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                                                      ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        this.add(groupPanel1, new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0
                                                     ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        groupPanel1.add(p_details, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
                                                          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        // The GridLayout keeps the add order, so the right panel, with enabled and qualified
        // counts, is shown before the left panel, with synchronized and low-rate counts.
        p_details.add(p_details_right, null);
        p_details.add(p_details_left, null);
        p_details_left.add(l_lowRate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details_left.add(v_lowrate, new GridBagConstraints(1, 1, 1, 1, 1, 0.0
                                                          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_details_left.add(l_active, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details_left.add(v_sync, new GridBagConstraints(1, 0, 1, 1, 1, 0.0
                                                          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_details_right.add(l_qual, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details_right.add(v_qual, new GridBagConstraints(1, 1, 1, 1, 1, 0.0
                                                           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_details_right.add(l_enabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details_right.add(v_enabled, new GridBagConstraints(1, 0, 1, 1, 1, 0.0
                                                              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        this.add(jPanelButtons,             new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                 ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 0), 0, 0));
        this.add(jPanelPMButtons,             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                 ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 0), 0, 0));
        this.add(b_viewpeer, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 7, 0, 0), 0, 0));
        this.add(b_viewhsl, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 65, 0, 0), 0, 0));
        // Initial contents of both panels, in a different order from the one setVersionSupport
        // later uses.
        jPanelPMButtons.add(b_pm, null);
        jPanelPMButtons.add(b_pminitall, null);
        jPanelPMButtons.add(b_pminit, null);
        jPanelPMButtons.add(b_pmview, null);
        jPanelPMButtons.add(b_pmconf, null);
        jPanelPMButtons.add(bPmThreshold, null);
        
        jPanelButtons.add(b_tone, null);
        jPanelButtons.add(b_details, null);
        jPanelButtons.add(b_alarms,  null);
        jPanelButtons.add(b_edconf,  null);
        jPanelButtons.add(b_lineView, null);
        // The table goes into the scroll pane created by EntityTable.
        jScrollPane1.setViewportView(table);
    }

    /**
     * Renders both threshold columns. Null gives empty text, and a value whose text is "0" gives
     * the NoThreshold string. Any other value, for example 6, fills {0} of the
     * MLPListView.SNRFormat pattern as the string "6".
     */
    private static final class ThresholdRenderer extends javax.swing.table.DefaultTableCellRenderer {

        protected void setValue(Object value) {
            if (value ==null)
                setText("");
            else
                 setText(
                     value.toString().equals("0") ? GlobalResources.getLocalString("MLPConfigLabels.NoThreshold") :
                        MessageFormat.format(GlobalResources.getLocalString("MLPListView.SNRFormat"), value.toString()));
        }
    }

    /**
     * Shows the peer CPE MLP text and repeats it as the tooltip, so text cut off by a narrow
     * column can still be read on hover.
     */
    private static final class PeerCpeMlpRenderer extends javax.swing.table.DefaultTableCellRenderer {

        protected void setValue(Object value) {
            if (value ==null)
                setText("");
            else
            {
                setText(value.toString());
                setToolTipText(value.toString());
            }
        }
    }

    /**
     * Unlike the other getters, returns null when nothing is selected instead of reading index 0.
     */
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold()
    {
         if(table.getSelectedEntities() != null && table.getSelectedEntities().length > 0)
             return ((MLP) table.getSelectedEntities()[0]).getPerformanceMonitoringThreshold();
        else
             return null;
    }

    /**
     * destroy components
     */
    public void destroy() {
    	// The parent is torn down first, then the table's data reference is dropped.
    	super.destroy();
    	table.setEntityTableData(null);
    }


	public void replaceTone() {
	}
}
