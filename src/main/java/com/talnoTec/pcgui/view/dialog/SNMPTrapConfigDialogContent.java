/*
 * Swing dialog panel that lets a user switch individual SNMP traps on or off and pick a trap
 * source OID, backed by SNMPTrapConfigDialogModel. getFromModel is the entry point. It copies
 * capability flags from the model into the three boolean fields, builds the grid-bag layout
 * through initGUIControls and jbInit, fills the combo boxes from the model, and hides or disables
 * groups the device lacks. performEdit reads the combos back under the same flags and then calls
 * the model's own performEdit, so it depends on getFromModel having run first. setVersionSupport
 * shows the CES and alarm groups separately, needWarning and getWarningMessage raise a notice
 * about the alarm trap, and getActions adds Enable All and Disable All buttons that set every
 * combo in the dialog at once.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.SwingUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.SnmpTrapSourceOid;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SNMPTrapConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class SNMPTrapConfigDialogContent extends DialogContent
{
    /**
     * Group panels are kept as fields because getFromModel and setVersionSupport retitle, hide or
     * disable them after jbInit has filled them; the other groups are locals inside jbInit.
     */
    private final SubGroupPanel shdslPanel = new SubGroupPanel();
    private final SubGroupPanel oamPanel = new SubGroupPanel();
    private final SubGroupPanel entityStatePanel = new SubGroupPanel();
    private final SubGroupPanel efmCuPanel = new SubGroupPanel();
    private final SubGroupPanel cfmPanel = new SubGroupPanel();
    private final SubGroupPanel cesPanel = new SubGroupPanel();
    private final SubGroupPanel dalmetroAlarmPanel = new SubGroupPanel();

    /**
     * One Yes/No combo per trap. Each one is shown through enableDisable_renderer, so the user
     * reads Enable or Disable while the selected item stays a BoolYN constant that performEdit
     * casts and stores in the model.
     */
    private final DialogComboBox cb_hdsl2ShdslSNRMarginCrossing =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_hdsl2ShdslPerfESThresh =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_hdsl2ShdslPerfSESThresh =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_hdsl2ShdslPerfCRCanomaliesThresh =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_hdsl2ShdslPerfLOSWSThresh =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_hdsl2ShdslPerfUASThresh =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_hdsl2ShdsldeviceFault =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_hdsl2ShdslnoNeighborPresent =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_hdsl2ShdslLoopAttenCrossing =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_efmCuLowRateCrossing =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_efmCuPmeLineAtnCrossing =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_efmCuPmeSnrMgnCrossing =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_efmCuPmeDeviceFault =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_coldStart =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_warmStart =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_authenticationFailure =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_entStateOperEnabled =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_entStateOperDisabled =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_newRoot =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_topologyChange =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_dot3OamNonThresholdEvent =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_entConfigChange =
            new DialogComboBox(BoolYN.class);
    private final DialogBoldLabel l_linkUpDown = new DialogBoldLabel();
    private final DialogComboBox cb_linkUpDown =
            new DialogComboBox(BoolYN.class);
    /**
     * The only combo that does not hold BoolYN values: it lists SnmpTrapSourceOid constants and
     * gets no custom renderer. areStandartMIBsEnabled ignores it because BoolYN.NO never equals
     * one of its items.
     */
    private final DialogComboBox trapSourceOidComboBox = new DialogComboBox(
            SnmpTrapSourceOid.class);
    private final DialogComboBox cb_dot1agCfmFaultAlarm =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_dsx1StatsChange =
            new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_dalmetroAlarm =
            new DialogComboBox(BoolYN.class);
    /**
     * A field rather than a local like the other labels, because setVersionSupport shows or hides
     * it together with the CES combo.
     */
    private final DialogBoldLabel l_dsx1StatsChange =
            new DialogBoldLabel();

    /**
     * Capability flags copied from the model in getFromModel. They stay false until that call, so
     * a performEdit that ran earlier would skip the extended, CFM and alarm values.
     */
    private boolean supportExtendedMibs = false;
    
    private boolean supportCfmMib = false;
    
    private boolean supportDalmetroAlarm = false;

    /**
     * Assigned once in the constructor and shared by every BoolYN combo. initGUIControls installs
     * it, so it has to exist before that call, which the constructor guarantees.
     */
    private final ListCellRenderer enableDisable_renderer;
    
	private final GridBagLayout gridBagLayout2 = new GridBagLayout();
	private final GridBagLayout gridBagLayout3 = new GridBagLayout();
	private final GridBagLayout gridBagLayout4 = new GridBagLayout();
	private final GridBagLayout gridBagLayout5 = new GridBagLayout();
	private final GridBagLayout gridBagLayout6 = new GridBagLayout();
	private final GridBagLayout gridBagLayout7 = new GridBagLayout();
	private final GridBagLayout gridBagLayout8 = new GridBagLayout();

    /**
     * Builds the component tree, then installs the Enable/Disable renderer on all 26 BoolYN
     * combos. A combo added to the class without a line here would show the raw BoolYN constant
     * instead of the localized text.
     */
    private void initGUIControls()
    {
        try
        {
            // Any exception from building the layout is printed and swallowed. The method then
            // carries on to the renderers, and the dialog opens with whatever part of the layout
            // was built.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        cb_linkUpDown.setRenderer(enableDisable_renderer);
        cb_coldStart.setRenderer(enableDisable_renderer);
        cb_warmStart.setRenderer(enableDisable_renderer);
        cb_authenticationFailure.setRenderer(enableDisable_renderer);
        cb_entConfigChange.setRenderer(enableDisable_renderer);
        cb_newRoot.setRenderer(enableDisable_renderer);
        cb_topologyChange.setRenderer(enableDisable_renderer);
        cb_efmCuLowRateCrossing.setRenderer(enableDisable_renderer);
        cb_efmCuPmeLineAtnCrossing.setRenderer(enableDisable_renderer);
        cb_efmCuPmeSnrMgnCrossing.setRenderer(enableDisable_renderer);
        cb_efmCuPmeDeviceFault.setRenderer(enableDisable_renderer);
        cb_entStateOperEnabled.setRenderer(enableDisable_renderer);
        cb_entStateOperDisabled.setRenderer(enableDisable_renderer);
        cb_dot3OamNonThresholdEvent.setRenderer(enableDisable_renderer);
        cb_hdsl2ShdslLoopAttenCrossing.setRenderer(enableDisable_renderer);
        cb_hdsl2ShdslSNRMarginCrossing.setRenderer(enableDisable_renderer);
        cb_hdsl2ShdslPerfESThresh.setRenderer(enableDisable_renderer);
        cb_hdsl2ShdslPerfSESThresh.setRenderer(enableDisable_renderer);
        cb_hdsl2ShdslPerfCRCanomaliesThresh.setRenderer(enableDisable_renderer);
        cb_hdsl2ShdslPerfLOSWSThresh.setRenderer(enableDisable_renderer);
        cb_hdsl2ShdslPerfUASThresh.setRenderer(enableDisable_renderer);
        cb_hdsl2ShdsldeviceFault.setRenderer(enableDisable_renderer);
        cb_hdsl2ShdslnoNeighborPresent.setRenderer(enableDisable_renderer);
        cb_dot1agCfmFaultAlarm.setRenderer(enableDisable_renderer);
        cb_dsx1StatsChange.setRenderer(enableDisable_renderer);
        cb_dalmetroAlarm.setRenderer(enableDisable_renderer);
    }

    /**
     * Passes the owning dialog to DialogContent and creates the shared renderer. The layout is not
     * built here but later, when getFromModel calls initGUIControls.
     */
    public SNMPTrapConfigDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);

        enableDisable_renderer = new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent(JList list,
                    Object value, int index, boolean isSelected,
                    boolean cellHasFocus)
            {
                // Lets DefaultListCellRenderer handle colours, font and selection state, then
                // replaces only the text of the label it returns.
                JLabel label = (JLabel)super
                        .getListCellRendererComponent(list, value, index,
                                isSelected, cellHasFocus);
                // YES shows the Enable string. NO, null and any other value all show the Disable
                // string, so an empty selection reads as Disable.
                label.setText(value == BoolYN.YES ? GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.Enable")
                        : GlobalResources
                                .getLocalString("SNMPTrapConfigDialogContent.Disable"));
                return label;
            }
        };
    }

    /**
     * Copies combo selections into the model and commits them through the model's performEdit; it
     * returns true every time. The values written mirror getFromModel: the core traps and the trap
     * source OID always, the rest only when the matching flag or MIB support holds, so hidden or
     * disabled groups leave the model's stored values untouched.
     */
    @Override
    public boolean performEdit()
    {

        // The local variable shadows the inherited field with the concrete type. The cast throws
        // ClassCastException if the model is not the class that getModelClass names.
        SNMPTrapConfigDialogModel model = (SNMPTrapConfigDialogModel)this.model;

        model.setAuthenticationFailureTrap((BoolYN)cb_authenticationFailure.getSelectedItem());
        model.setColdStartTrap((BoolYN)cb_coldStart.getSelectedItem());
        model.setEntConfigChangeTrap((BoolYN)cb_entConfigChange.getSelectedItem());
        model.setWarmStartTrap((BoolYN)cb_warmStart.getSelectedItem());
        model.setNewRootTrap((BoolYN)cb_newRoot.getSelectedItem());
        model.setTopologyChangeTrap((BoolYN)cb_topologyChange.getSelectedItem());
        // The single interface combo drives only the link-up setter of the model.
        model.setLinkUpTrap((BoolYN)cb_linkUpDown.getSelectedItem());
        model.setTrapSourceOid((SnmpTrapSourceOid)trapSourceOidComboBox.getSelectedItem());
        // The CFM value is written only when getFromModel found CFM support; otherwise the model
        // keeps its previous CFM setting.
        if(supportCfmMib)
        {
            model.setCfmFltAlarm((BoolYN)cb_dot1agCfmFaultAlarm.getSelectedItem());
        }
        
        // SHDSL and EFM-CU values need both the extended-MIB flag and their own MIB support. The
        // entity-state and OAM values need only the extended-MIB flag.
        if (supportExtendedMibs)
        {
            if (model.isSupported(SupportItem.SHDSL_MIB))
            {
                model.setHdsl2ShdslSNRMarginCrossingTrap((BoolYN)cb_hdsl2ShdslSNRMarginCrossing.getSelectedItem());
                model.setHdsl2ShdslPerfESThreshTrap((BoolYN)cb_hdsl2ShdslPerfESThresh.getSelectedItem());
                model.setHdsl2ShdslPerfSESThreshTrap((BoolYN)cb_hdsl2ShdslPerfSESThresh.getSelectedItem());
                model.setHdsl2ShdslPerfCRCanomaliesThreshTrap((BoolYN)cb_hdsl2ShdslPerfCRCanomaliesThresh.getSelectedItem());
                model.setHdsl2ShdslPerfLOSWSThreshTrap((BoolYN)cb_hdsl2ShdslPerfLOSWSThresh.getSelectedItem());
                model.setHdsl2ShdslPerfUASThreshTrap((BoolYN)cb_hdsl2ShdslPerfUASThresh.getSelectedItem());
                model.setHdsl2ShdsldeviceFaultTrap((BoolYN)cb_hdsl2ShdsldeviceFault.getSelectedItem());
                model.setHdsl2ShdslnoNeighborPresentTrap((BoolYN)cb_hdsl2ShdslnoNeighborPresent.getSelectedItem());
                model.setHdsl2ShdslLoopAttenCrossingTrap((BoolYN)cb_hdsl2ShdslLoopAttenCrossing.getSelectedItem());
            }

            if (model.isSupported(SupportItem.EFM_CU_MIB))
            {
                model.setEfmCuLowRateCrossingTrap((BoolYN)cb_efmCuLowRateCrossing.getSelectedItem());
                model.setEfmCuPmeLineAtnCrossingTrap((BoolYN)cb_efmCuPmeLineAtnCrossing.getSelectedItem());
                model.setEfmCuPmeSnrMgnCrossingTrap((BoolYN)cb_efmCuPmeSnrMgnCrossing.getSelectedItem());
                model.setEfmCuPmeDeviceFaultTrap((BoolYN)cb_efmCuPmeDeviceFault.getSelectedItem());
            }
            
            model.setEntStateOperEnabledTrap((BoolYN)cb_entStateOperEnabled
                    .getSelectedItem());
            model.setEntStateOperDisabledTrap((BoolYN)cb_entStateOperDisabled
                    .getSelectedItem());
            model.setDot3OamNonThresholdEventTrap((BoolYN)cb_dot3OamNonThresholdEvent
                    .getSelectedItem());
        }

        // DSX1 support is asked of the model directly instead of through a cached flag, matching
        // the check getFromModel uses when filling that combo.
        if (model.isDsx1StatsChangeTrapsSupported())
        {
            model.setDsx1StatsChange((BoolYN)cb_dsx1StatsChange.getSelectedItem());
        }

        // Uses the cached flag, although getFromModel fills the alarm combo unconditionally and
        // setVersionSupport decides whether it is visible.
        if (supportDalmetroAlarm)
        {
            model.setDalmetroAlarm((BoolYN)cb_dalmetroAlarm.getSelectedItem());
        }

        // The commit comes after every setter, so the model receives the complete set of choices
        // in one call.
        model.performEdit();
        return true;
    }

    /**
     * Returns true only when three conditions hold at once: the device supports the alarm item,
     * the alarm combo is YES, and no visible BoolYN combo in this panel is NO. Example: alarm YES
     * with every other trap YES gives true. Switching cold start to NO makes
     * areStandartMIBsEnabled return false, so no warning is raised.
     */
    @Override
    public boolean needWarning()
    {
        if (model.isSupported(SupportItem.DALMETRO_ALARM)
                && cb_dalmetroAlarm.getSelectedItem() == BoolYN.YES
                && areStandartMIBsEnabled(this))
        {
            return true;
        }
        return false;
    }

    /**
     * Returns the duplicate-alarm text whenever the alarm item is supported, whatever the combos
     * hold, and null otherwise. The combo conditions of needWarning are not rechecked here.
     */
    @Override
    public String getWarningMessage()
    {
        if (model.isSupported(SupportItem.DALMETRO_ALARM))
        {
            return GlobalResources
                    .getLocalString("SNMPTrapConfigDialogContent.WarningMsg.DalmetroAlarmEnableDuplicate");
        }
        else
        {
            return null;
        }
    }

    /**
     * Depth-first walk of the given container. It returns false at the first visible
     * DialogComboBox other than the alarm combo whose item is BoolYN.NO. It descends only into
     * SubGroupPanel children, and it returns true when no such combo is found, which includes an
     * empty container.
     */
    private boolean areStandartMIBsEnabled(Container comp)
    {
        Component[] subComponents = comp.getComponents();
        for (Component subComp : subComponents)
        {
            // isVisible tests the combo's own flag, not whether its panel is shown. Combos inside
            // a group that getFromModel hid therefore still count, while the CES combo hidden by
            // setVersionSupport does not.
            if (subComp instanceof DialogComboBox)
            {
                // A visible standard MIB trap that is disabled means not all are enabled
                if (((DialogComboBox)subComp).isVisible()
                        && BoolYN.NO.equals(((DialogComboBox)subComp)
                                .getSelectedItem())
                        && !((DialogComboBox)subComp).equals(cb_dalmetroAlarm))
                {
                    return false;
                }
            }
            else if (subComp instanceof SubGroupPanel)
            {
                // A false from any nested group ends the whole search at once; a true lets the
                // loop go on with the next sibling.
                boolean temp = areStandartMIBsEnabled((Container)subComp);
                if (!temp)
                {
                    return temp;
                }
            }
        }
        return true;
    }

    /**
     * Names the model class behind this panel. getFromModel and performEdit both cast this.model
     * to it.
     */
    @Override
    public Class<? extends DialogModel> getModelClass()
    {
        return SNMPTrapConfigDialogModel.class;
    }

    /**
     * Fills the panel from the model. It has to run before performEdit, because it sets the
     * capability flags and, through initGUIControls, builds the layout that every other method
     * reads.
     */
    @Override
    public void getFromModel()
    {
        SNMPTrapConfigDialogModel model = (SNMPTrapConfigDialogModel)this.model;
        
        // The EFM-CU, OAM and CFM group titles are set only here, not in jbInit. TL1 version 6.1
        // and later pick the resource keys ending in .6_1; older versions use the plain keys.
        if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp())
        {
            efmCuPanel.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.efmCu.6_1"));
            oamPanel.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.oam.6_1"));
            cfmPanel.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.cfm.6_1"));
        }
        else
        {
            efmCuPanel.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.efmCu"));
            oamPanel.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.oam"));
            cfmPanel.setTitle(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.cfm"));
        }
        
        // The flags are read before any combo is filled, and performEdit later relies on these
        // same values to decide what to write back.
        supportExtendedMibs = model.isExtendedTrapsSupported();
        supportCfmMib = model.isCfmTrapsSupported();
        supportDalmetroAlarm = model.isDalmetroAlarmTrapsSupported();

        // Builds the layout and installs the renderers; this has to come before the
        // setSelectedItem calls below, which need the combos in place.
        initGUIControls();
        cb_coldStart.setSelectedItem(model.getColdStartTrap());
        cb_warmStart.setSelectedItem(model.getWarmStartTrap());
        cb_authenticationFailure.setSelectedItem(model.getAuthenticationFailureTrap());
        cb_newRoot.setSelectedItem(model.getNewRootTrap());
        cb_topologyChange.setSelectedItem(model.getTopologyChangeTrap());
        cb_entConfigChange.setSelectedItem(model.getEntConfigChangeTrap());
        cb_linkUpDown.setSelectedItem(model.getLinkUpTrap());
        // The alarm combo is always filled, whatever supportDalmetroAlarm says; its visibility
        // comes from setVersionSupport.
        cb_dalmetroAlarm.setSelectedItem(model.getDalmetroAlarm());
        trapSourceOidComboBox.setSelectedItem(model.getTrapSourceOid());
        // Without CFM support the CFM combo keeps its initial selection and the whole CFM group is
        // hidden; performEdit skips that value as well.
        if(supportCfmMib)
        {
            cb_dot1agCfmFaultAlarm.setSelectedItem(model.getCfmFltAlarm());
        }
        else
        {
            cfmPanel.setVisible(false);
        }
        // The DSX1 combo's visibility is not decided here but in setVersionSupport, from the CES
        // support level.
        if(model.isDsx1StatsChangeTrapsSupported())
        {
            cb_dsx1StatsChange.setSelectedItem(model.getDsx1StatsChange());
        }
        
        // All 16 extended combos are filled under one flag, including the SHDSL and EFM-CU ones
        // whose MIB the device may lack. performEdit writes those back only when the MIB is
        // reported as supported.
        if (supportExtendedMibs)
        {
            cb_hdsl2ShdslSNRMarginCrossing.setSelectedItem(model.getHdsl2ShdslSNRMarginCrossingTrap());
            cb_hdsl2ShdslPerfESThresh.setSelectedItem(model.getHdsl2ShdslPerfESThreshTrap());
            cb_hdsl2ShdslPerfSESThresh.setSelectedItem(model.getHdsl2ShdslPerfSESThreshTrap());
            cb_hdsl2ShdslPerfCRCanomaliesThresh.setSelectedItem(model.getHdsl2ShdslPerfCRCanomaliesThreshTrap());
            cb_hdsl2ShdslPerfLOSWSThresh.setSelectedItem(model.getHdsl2ShdslPerfLOSWSThreshTrap());
            cb_hdsl2ShdslPerfUASThresh.setSelectedItem(model.getHdsl2ShdslPerfUASThreshTrap());
            cb_hdsl2ShdsldeviceFault.setSelectedItem(model.getHdsl2ShdsldeviceFaultTrap());
            cb_hdsl2ShdslnoNeighborPresent.setSelectedItem(model.getHdsl2ShdslnoNeighborPresentTrap());
            cb_hdsl2ShdslLoopAttenCrossing.setSelectedItem(model.getHdsl2ShdslLoopAttenCrossingTrap());
            cb_efmCuLowRateCrossing.setSelectedItem(model.getEfmCuLowRateCrossingTrap());
            cb_efmCuPmeLineAtnCrossing.setSelectedItem(model.getEfmCuPmeLineAtnCrossingTrap());
            cb_efmCuPmeSnrMgnCrossing.setSelectedItem(model.getEfmCuPmeSnrMgnCrossingTrap());
            cb_efmCuPmeDeviceFault.setSelectedItem(model.getEfmCuPmeDeviceFaultTrap());
            cb_entStateOperEnabled.setSelectedItem(model.getEntStateOperEnabledTrap());
            cb_entStateOperDisabled.setSelectedItem(model.getEntStateOperDisabledTrap());
            cb_dot3OamNonThresholdEvent.setSelectedItem(model.getDot3OamNonThresholdEventTrap());
        }
        else
        {
            // Without extended traps, four groups are hidden as whole panels. Their combos still
            // report isVisible true, which matters to areStandartMIBsEnabled.
            shdslPanel.setVisible(false);
            efmCuPanel.setVisible(false);
            entityStatePanel.setVisible(false);
            oamPanel.setVisible(false);
        }

        // When the extended flag is set but a MIB is missing, its group stays shown and is handed
        // to SwingUtil.changeAllComponentState with false. This pairs with the isSupported checks
        // in performEdit that skip the same values.
        if(!model.isSupported(SupportItem.SHDSL_MIB))
        {
            SwingUtil.changeAllComponentState(shdslPanel, false);
        }
        
        if(!model.isSupported(SupportItem.EFM_CU_MIB))
        {
            SwingUtil.changeAllComponentState(efmCuPanel, false);
        }
    }

    /**
     * Drives the CES and alarm groups from the version support levels. Each panel, combo and label
     * receives its level through setSupport and is made visible only when the level equals 3; any
     * other value hides it.
     */
    @Override
    public void setVersionSupport(MLSupport ver)
    {
        cesPanel.setSupport(ver.getCESSupport());
        cesPanel.setVisible(ver.getCESSupport() == 3);
        
        dalmetroAlarmPanel.setSupport(ver.getDalmetroAlarmSupport());
        dalmetroAlarmPanel.setVisible(ver.getDalmetroAlarmSupport() == 3);
        
        cb_dalmetroAlarm.setSupport(ver.getDalmetroAlarmSupport());
        cb_dalmetroAlarm.setVisible(ver.getDalmetroAlarmSupport() == 3);
        
        // Hiding the DSX1 combo itself, not just its panel, keeps it out of
        // areStandartMIBsEnabled, which checks each combo's own visibility.
        cb_dsx1StatsChange.setSupport(ver.getCESSupport());
        cb_dsx1StatsChange.setVisible(ver.getCESSupport() == 3);
        
        l_dsx1StatsChange.setSupport(ver.getCESSupport());
        l_dsx1StatsChange.setVisible(ver.getCESSupport() == 3);
    }

    /**
     * Builds the whole component tree. It sets localized label texts and group titles, gives each
     * group a GridBagLayout, puts labels in column 0 and combos in column 1 of each group, then
     * places the groups on this panel in two columns. Top level: column 0 holds trap definitions
     * (row 0), SHDSL (rows 1 to 3), entity state (4), OAM (5) and CES (6); column 1 holds
     * interface (0), EFM-CU (1), SNMPv2 (2), CFM (3), bridge (4), entity (5) and alarm (6).
     */
    private void jbInit() throws Exception
    {
        // Groups that no other method touches are locals; their combos stay reachable through the
        // fields.
        SubGroupPanel bridgePanel = new SubGroupPanel();
        SubGroupPanel entityPanel = new SubGroupPanel();
        SubGroupPanel snmpv2Panel = new SubGroupPanel();
        SubGroupPanel ifPanel = new SubGroupPanel();
        
        DialogBoldLabel l_hdsl2ShdslSNRMarginCrossing = new DialogBoldLabel();
        DialogBoldLabel l_hdsl2ShdslPerfESThresh = new DialogBoldLabel();
        DialogBoldLabel l_hdsl2ShdslPerfSESThresh = new DialogBoldLabel();
        DialogBoldLabel l_hdsl2ShdslPerfCRCanomaliesThresh = new DialogBoldLabel();
        DialogBoldLabel l_hdsl2ShdslPerfLOSWSThresh = new DialogBoldLabel();
        DialogBoldLabel l_hdsl2ShdslPerfUASThresh = new DialogBoldLabel();
        DialogBoldLabel l_hdsl2ShdsldeviceFault = new DialogBoldLabel();
        DialogBoldLabel l_hdsl2ShdslnoNeighborPresent = new DialogBoldLabel();
        DialogBoldLabel l_hdsl2ShdslLoopAttenCrossing = new DialogBoldLabel();

        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogBoldLabel l_efmCuLowRateCrossing = new DialogBoldLabel();
        DialogBoldLabel l_efmCuPmeLineAtnCrossing = new DialogBoldLabel();
        DialogBoldLabel l_efmCuPmeSnrMgnCrossing = new DialogBoldLabel();
        DialogBoldLabel l_efmCuPmeDeviceFault = new DialogBoldLabel();
        DialogBoldLabel l_coldStart = new DialogBoldLabel();
        DialogBoldLabel l_warmStart = new DialogBoldLabel();
        DialogBoldLabel l_authenticationFailure = new DialogBoldLabel();
        DialogBoldLabel l_entStateOperEnabled = new DialogBoldLabel();
        DialogBoldLabel l_entStateOperDisabled = new DialogBoldLabel();
        DialogBoldLabel l_newRoot = new DialogBoldLabel();
        DialogBoldLabel l_topologyChange = new DialogBoldLabel();
        DialogBoldLabel l_dot3OamNonThresholdEvent = new DialogBoldLabel();
        DialogBoldLabel l_entConfigChange = new DialogBoldLabel();
        SubGroupPanel trapDefinitions = new SubGroupPanel();
        DialogBoldLabel trapSourceOidLabel = new DialogBoldLabel();
        DialogBoldLabel l_dot1agCfmFaultAlarm = new DialogBoldLabel();
        DialogBoldLabel l_dalmetroAlarm = new DialogBoldLabel();
        this.setLayout(gridBagLayout1);
        l_hdsl2ShdslSNRMarginCrossing
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.hdsl2ShdslSNRMarginCrossing"));
        l_hdsl2ShdslPerfESThresh
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.hdsl2ShdslPerfESThresh"));
        l_hdsl2ShdslPerfSESThresh
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.hdsl2ShdslPerfSESThresh"));
        l_hdsl2ShdslPerfCRCanomaliesThresh
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.hdsl2ShdslPerfCRCanomaliesThresh"));
        l_hdsl2ShdslPerfLOSWSThresh
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.hdsl2ShdslPerfLOSWSThresh"));
        l_hdsl2ShdslPerfUASThresh
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.hdsl2ShdslPerfUASThresh"));
        l_hdsl2ShdsldeviceFault
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.hdsl2ShdsldeviceFault"));
        l_hdsl2ShdslnoNeighborPresent
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.hdsl2ShdslnoNeighborPresent"));
        l_hdsl2ShdslLoopAttenCrossing
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.hdsl2ShdslLoopAttenCrossing"));

        shdslPanel.setTitle(GlobalResources
                .getLocalString("SNMPTrapConfigDialogContent.groups.shdsl"));

        snmpv2Panel.setTitle(GlobalResources
                .getLocalString("SNMPTrapConfigDialogContent.groups.snmpv2"));
        bridgePanel.setTitle(GlobalResources
                .getLocalString("SNMPTrapConfigDialogContent.groups.bridge"));
        entityStatePanel
                .setTitle(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.groups.entityState"));
        ifPanel.setTitle(GlobalResources
                .getLocalString("SNMPTrapConfigDialogContent.groups.if"));
        trapDefinitions.setTitle(GlobalResources
                .getLocalString("SNMPTrapConfigDialogContent.groups.trapDefinitions"));
        entityPanel.setTitle(GlobalResources
                .getLocalString("SNMPTrapConfigDialogContent.groups.entity"));
        cesPanel.setTitle(GlobalResources
                .getLocalString("SNMPTrapConfigDialogContent.groups.ces"));
        dalmetroAlarmPanel.setTitle(GlobalResources
                .getLocalString("SNMPTrapConfigDialogContent.groups.dalmetroAlarm"));

        snmpv2Panel.setLayout(gridBagLayout2);
        bridgePanel.setLayout(gridBagLayout3);
        entityStatePanel.setLayout(gridBagLayout4);
        ifPanel.setLayout(gridBagLayout5);
        oamPanel.setLayout(gridBagLayout6);
        entityPanel.setLayout(gridBagLayout7);
        trapDefinitions.setLayout(gridBagLayout8);
        // trapDefinitions and cfmPanel are given the same GridBagLayout object. GridBagLayout keys
        // its stored constraints by component, so the children of the two panels keep separate
        // entries in it.
        cfmPanel.setLayout(gridBagLayout8);
        cesPanel.setLayout(new GridBagLayout());
        dalmetroAlarmPanel.setLayout(new GridBagLayout());

        l_efmCuLowRateCrossing
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.efmCuLowRateCrossing"));
        l_efmCuPmeLineAtnCrossing
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.efmCuPmeLineAtnCrossing"));
        l_efmCuPmeSnrMgnCrossing
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.efmCuPmeSnrMgnCrossing"));
        l_efmCuPmeDeviceFault
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.efmCuPmeDeviceFault"));
        // With opacity off, trapDefinitions paints no background of its own and the parent shows
        // through.
        trapDefinitions.setOpaque(false);
        l_coldStart
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.coldStart"));
        l_warmStart
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.warmStart"));
        l_authenticationFailure
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.authenticationFailure"));
        l_entStateOperEnabled
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.entStateOperEnabled"));
        l_entStateOperDisabled
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.entStateOperDisabled"));
        l_newRoot
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.newRoot"));
        l_topologyChange
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.topologyChange"));
        l_entConfigChange
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.entConfigChange"));
        l_dot3OamNonThresholdEvent
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.dot3OamNonThresholdEvent"));
        l_linkUpDown
                .setText(GlobalResources
                        .getLocalString("SNMPTrapConfigDialogContent.traps.linkUpDown"));
        l_dot1agCfmFaultAlarm.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.dot1agCfmFaultAlarm"));
        l_dsx1StatsChange.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.dsx1StatsChange"));
        l_dalmetroAlarm.setText(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.traps.dalmetroAlarm"));
        
        trapSourceOidLabel.setText(GlobalResources
                .getLocalString("SNMPTrapConfigDialogContent.tarpSourceOid"));
        
        // Every cell gives explicit gridx and gridy values, so placement comes from those
        // coordinates rather than from the order of the add calls.
        entityPanel.add(l_entConfigChange,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 7, 2, 0), 0, 0));
        oamPanel.add(l_dot3OamNonThresholdEvent,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 7, 2, 5), 0, 0));
        oamPanel.add(cb_dot3OamNonThresholdEvent,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(2, 7, 2, 5), 0, 0));
        entityPanel.add(cb_entConfigChange,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(2, 7, 2, 5), 0, 0));
        entityStatePanel.add(cb_entStateOperEnabled,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(2, 7, 2, 5), 0, 0));
        // A gridwidth of 0 is the value of GridBagConstraints.REMAINDER; several labels in this
        // method use it, and the interface label also uses 0 for gridheight.
        entityStatePanel.add(l_entStateOperEnabled,
                new GridBagConstraints(0, 0, 0, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 7, 2, 5), 0, 0));
        entityStatePanel.add(cb_entStateOperDisabled,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(2, 7, 2, 5), 0, 0));
        entityStatePanel.add(l_entStateOperDisabled,
                new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 7, 2, 0), 0, 0));
        bridgePanel.add(cb_topologyChange,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(2, 7, 2, 5), 0, 0));
        bridgePanel.add(cb_newRoot,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(2, 7, 2, 5), 0, 0));
        bridgePanel.add(l_topologyChange,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 7, 2, 5), 0, 0));
        bridgePanel.add(l_newRoot, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
                        7, 2, 5), 0, 0));
        // The link up/down row sits at gridy 1 of its group. Row 0 holds no component, so it takes
        // no height.
        ifPanel.add(cb_linkUpDown, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2,
                        7, 2, 5), 0, 0));
        ifPanel.add(l_linkUpDown, new GridBagConstraints(0, 1, 0, 0, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
                        7, 2, 5), 0, 0));
        shdslPanel.add(l_hdsl2ShdslSNRMarginCrossing,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 10, 2, 5), 0, 0));
        shdslPanel.add(l_hdsl2ShdslPerfESThresh,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 10, 2, 5), 0, 0));
        shdslPanel.add(l_hdsl2ShdslPerfSESThresh,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 10, 2, 5), 0, 0));
        // Add order differs from row order here: LOSWS is added before CRC anomalies but appears
        // below it, at row 4.
        shdslPanel.add(l_hdsl2ShdslPerfLOSWSThresh,
                new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 10, 2, 5), 0, 0));
        shdslPanel.add(l_hdsl2ShdslPerfCRCanomaliesThresh,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 10, 2, 5), 0, 0));
        shdslPanel.add(l_hdsl2ShdslPerfUASThresh,
                new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 10, 2, 5), 0, 0));
        shdslPanel.add(l_hdsl2ShdsldeviceFault,
                new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 10, 2, 5), 0, 0));
        shdslPanel.add(l_hdsl2ShdslnoNeighborPresent,
                new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 10, 2, 5), 0, 0));
        shdslPanel.add(l_hdsl2ShdslLoopAttenCrossing,
                new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 10, 2, 5), 0, 0));
        // Some SHDSL combos fill horizontally and others keep their preferred width. The fill only
        // shows when the column is wider than a combo's preferred width.
        shdslPanel.add(cb_hdsl2ShdslSNRMarginCrossing,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(2, 10, 2, 5), 0, 0));
        shdslPanel.add(cb_hdsl2ShdslPerfESThresh,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                        new Insets(2, 10, 2, 5), 0, 0));
        shdslPanel.add(cb_hdsl2ShdslPerfSESThresh,
                new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(2, 10, 2, 5), 0, 0));
        shdslPanel.add(cb_hdsl2ShdslPerfCRCanomaliesThresh,
                new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                        new Insets(2, 10, 2, 5), 0, 0));
        shdslPanel.add(cb_hdsl2ShdslPerfLOSWSThresh,
                new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                        new Insets(2, 10, 2, 5), 0, 0));
        shdslPanel.add(cb_hdsl2ShdslPerfUASThresh,
                new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(2, 10, 2, 5), 0, 0));
        shdslPanel.add(cb_hdsl2ShdsldeviceFault,
                new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                        new Insets(2, 10, 2, 5), 0, 0));
        shdslPanel.add(cb_hdsl2ShdslnoNeighborPresent,
                new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                        new Insets(2, 10, 2, 5), 0, 0));
        shdslPanel.add(cb_hdsl2ShdslLoopAttenCrossing,
                new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                        new Insets(2, 10, 2, 5), 0, 0));
        snmpv2Panel.add(cb_coldStart, new GridBagConstraints(1, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(2, 7, 2, 5), 0, 0));
        snmpv2Panel.add(cb_warmStart, new GridBagConstraints(1, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(2, 7, 2, 5), 0, 0));
        snmpv2Panel.add(cb_authenticationFailure,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(2, 7, 2, 5), 0, 0));
        snmpv2Panel.add(l_coldStart, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        2, 7, 2, 5), 0, 0));
        snmpv2Panel.add(l_warmStart, new GridBagConstraints(0, 1, 0, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        2, 7, 2, 5), 0, 0));
        snmpv2Panel.add(l_authenticationFailure, new GridBagConstraints(0, 2,
                0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 7, 2, 5), 0, 0));
        // cfmPanel is placed on the top level before its label and combo are added further down.
        // They still appear, because Swing lays out the children later.
        this.add(cfmPanel,   new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(0, 5, 5, 5), 0, 0));
        trapDefinitions.add(trapSourceOidLabel, new GridBagConstraints(0, 0,
                1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 7, 2, 5), 0, 0));

        trapDefinitions.add(trapSourceOidComboBox, new GridBagConstraints(1, 0,
                1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(2, 10, 2, 5), 0, 0));
        efmCuPanel.add(l_efmCuPmeSnrMgnCrossing,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 10, 2, 5), 0, 0));
        efmCuPanel.add(l_efmCuPmeDeviceFault,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 10, 2, 5), 0, 0));
        // EFM-CU rows 3 and 4 hold nothing, so the line attenuation row appears directly under the
        // device fault row.
        efmCuPanel.add(l_efmCuPmeLineAtnCrossing,
                new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 10, 2, 5), 0, 0));
        efmCuPanel.add(cb_efmCuPmeLineAtnCrossing,
                new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                        new Insets(2, 10, 2, 5), 0, 0));
        efmCuPanel.add(cb_efmCuPmeDeviceFault,
                new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                        new Insets(2, 10, 2, 5), 0, 0));
        efmCuPanel.add(cb_efmCuPmeSnrMgnCrossing,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                        new Insets(2, 10, 2, 5), 0, 0));
        efmCuPanel.add(cb_efmCuLowRateCrossing,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                        new Insets(2, 10, 2, 5), 0, 0));
        efmCuPanel.add(l_efmCuLowRateCrossing,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(2, 10, 2, 5), 0, 0));
        // The SHDSL group spans rows 1 to 3 of column 0 with 31 pixels of extra internal height.
        // It sits beside EFM-CU, SNMPv2 and CFM in column 1.
        this.add(shdslPanel, new GridBagConstraints(0, 1, 1, 3, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                        5, 5, 5, 5), 0, 31));
        this.add(efmCuPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                        5, 5, 5, 5), 0, 0));
        this.add(bridgePanel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                        5, 5, 5, 5), 0, 0));
        this.add(entityStatePanel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                        5, 5, 5, 5), 0, 0));
        this.add(ifPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,
                        5, 5, 5), 0, 0));
        this.add(oamPanel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,
                        5, 5, 5), 0, 0));
        this.add(entityPanel, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,
                        5, 5, 5), 0, 0));
        this.add(cesPanel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,
                        5, 5, 5), 0, 0));
        this.add(dalmetroAlarmPanel, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,
                        5, 5, 5), 0, 0));
        // Only the trap definitions group has a horizontal weight of 1.0 on the top level, so
        // extra width goes to column 0 and column 1 keeps its preferred width.
        this.add(trapDefinitions, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5,
                        5, 5), 0, 0));
        // SNMPv2 anchors NORTHWEST with a smaller top inset and no bottom inset, unlike the other
        // top-level groups.
        this.add(snmpv2Panel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
                        2, 5, 0, 5), 0, 0));
        // The CFM label sits at row 1 with 6 pixels of internal width padding; row 0 of that group
        // is empty.
        cfmPanel.add(l_dot1agCfmFaultAlarm,
                new GridBagConstraints(0, 1, 0, 0, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(2, 7, 2, 5), 6, 0));
        cfmPanel.add(cb_dot1agCfmFaultAlarm, new GridBagConstraints(1, 1, 1, 1, 1, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 7,
                        2, 5), 0, 0));
        cesPanel.add(l_dsx1StatsChange, new GridBagConstraints(0, 0, 1, 1, 1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 7,
                        2, 5), 0, 0));
        cesPanel.add(cb_dsx1StatsChange, new GridBagConstraints(1, 0, 1, 1, 1, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 7,
                        2, 5), 0, 0));
        dalmetroAlarmPanel.add(l_dalmetroAlarm, new GridBagConstraints(0, 0, 1, 1, 1, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 7,
                                2, 5), 0, 0));
        dalmetroAlarmPanel.add(cb_dalmetroAlarm, new GridBagConstraints(1, 0, 1, 1, 1, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 7,
                                2, 5), 0, 0));
    }

    /**
     * Returns four actions in a fixed order: the dialog's OK and Cancel, then Enable All and
     * Disable All, which are built here with localized captions.
     */
    @Override
    public Action[] getActions()
    {
        Action[] actions = new Action[4];
        // Bound to the EnableAll caption; pressing it runs enableAllButton.
        Action restoreTemplateAction = new AbstractAction(GlobalResources
                .getLocalString("SNMPTrapConfigDialogContent.EnableAll"))
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                enableAllButton();
            }
        };
        // Bound to the DisableAll caption; pressing it runs disableAllButton.
        Action restoreMLDefaultAction = new AbstractAction(GlobalResources
                .getLocalString("SNMPTrapConfigDialogContent.DisableAll"))
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                disableAllButton();
            }
        };
        actions[0] = controlDialog.OK_ACTION;
        actions[1] = controlDialog.CANCEL_ACTION;
        actions[2] = restoreTemplateAction;
        actions[3] = restoreMLDefaultAction;
        return actions;
    }

    /**
     * Starts at the dialog's content pane, not at this panel. Every DialogComboBox anywhere in the
     * dialog is set to YES, whether it is shown, hidden or disabled.
     */
    protected void enableAllButton()
    {
        changeStateComboboxes(getControlDialog().getContentPane(), BoolYN.YES);
    }

    /**
     * Same walk as enableAllButton, setting each combo it reaches to NO.
     */
    protected void disableAllButton()
    {

        changeStateComboboxes(getControlDialog().getContentPane(), BoolYN.NO);
    }

    /**
     * Recursive walk. Each DialogComboBox child gets the given value and is not descended into;
     * every other child is visited recursively. Example: content pane, then this panel, then
     * shdslPanel, where cb_hdsl2ShdslPerfESThresh is set on the third level of recursion.
     */
    private void changeStateComboboxes(Component component, BoolYN boolYN)
    {
        if (component instanceof Container)
        {
            Component[] subComponents = ((Container)component).getComponents();
            for (Component subComp : subComponents)
            {
                if (subComp instanceof DialogComboBox)
                {
                    ((DialogComboBox)subComp).setSelectedItem(boolYN);
                }
                else
                {
                    changeStateComboboxes(subComp, boolYN);
                }
            }
        }
        else if (component instanceof DialogComboBox)
        {
            ((DialogComboBox)component).setSelectedItem(boolYN);
        }
    }

    /**
     * Reports the TL1 operations this dialog uses by delegating to the static list.
     */
    @Override
    public String[] getTl1OperationConmmands()
    {
        return getTl1Command();
    }

    /**
     * Two commands, ENT and ED, both with the TRAPDEST modifier and each built by
     * Tl1CommandBuilder. The method is static, so callers can get the list without a dialog
     * instance.
     */
    public static String[] getTl1Command()
    {
        return new String[] {
                Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.TRAPDEST),
                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.TRAPDEST) };
    }
}
