/*
 * A read-only Swing panel that shows an Ethernet port's mode, rate limits, priority and scheduler
 * as rows of a label and its value. The constructor builds the layout once through jbInit.
 * setVersionSupport picks rows to show or hide from an MLSupport capability object.
 * refreshFromModel fills the values from the attached EthernetPortModel and then calls
 * setNotApllicableValues, which overrides values with the not-applicable text and changes row
 * visibility from the network element's support flags. Because that pass runs last, it wins over
 * both the plain values and some visibility set earlier by setVersionSupport.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.EthernetPortModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.logic.EthPriorityLogic;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Each FieldLabel/ValueLabel field pair forms one row of the panel. The value labels are written
 * only by refreshFromModel and setNotApllicableValues.
 */
public class EthernetPortRateView extends ConfigView {
    // components: bridge learning
    private final FieldLabel labelBridgeLearning = new FieldLabel();
    private final ValueLabel valueBridgeLearning = new ValueLabel();

    /**
     * Kept as a field because initPanelConfiguration attaches it to the view and
     * initPanelConfigurationLeft then fills it with every row.
     */
    private final JPanel panelConfigurationLeft = new JPanel();

    private final FieldLabel labelMode = new FieldLabel();
    private final ValueLabel valueMode = new ValueLabel();

    private final FieldLabel labelActualMode = new FieldLabel();
    private final ValueLabel valueActualMode = new ValueLabel();
    
    private final FieldLabel labelSchedule = new FieldLabel();
    private final ValueLabel valueSchedule = new ValueLabel();
    
    private final FieldLabel labelEgressLimitSize = new FieldLabel();
    private final ValueLabel valueEgressLimitSize = new ValueLabel();

    private final FieldLabel labelIngressLimitSize = new FieldLabel();
    private final ValueLabel valueIngressLimitSize = new ValueLabel();

    private final FieldLabel labelIngressLimitType = new FieldLabel();
    private final ValueLabel valueIngressLimitType = new ValueLabel();
    
    private final FieldLabel labelActualEgressLimitSize = new FieldLabel();
    private final ValueLabel valueActualEgressLimitSize = new ValueLabel();
    
    private final FieldLabel labelL2InOutInst = new FieldLabel();
    private final ValueLabel valueL2InOutInst = new ValueLabel();

    private final FieldLabel labelPriority = new FieldLabel();
    private final ValueLabel valuePriority = new ValueLabel();

    /**
     * Unlike the other labels, this one gets its text at construction, so jbInit does not set it.
     */
    private final FieldLabel labelCmByDei = new FieldLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.CmByDei"));
    private final ValueLabel valueCmByDei = new ValueLabel();

    /**
     * Creating Ethernet Port Rate View.
     */
    public EthernetPortRateView() {
        // Passes the ETHERNETPORT specifier to ConfigView to tag this view's type.
        super(ConfigViewTypeSpecifier.ETHERNETPORT);
        // Any exception from jbInit is printed and swallowed, so construction still returns,
        // possibly with a partly built panel.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Called to refresh the UI from the UI Model .
    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        // The cast requires the attached model to be an EthernetPortModel. With no model attached,
        // nothing is updated.
        EthernetPortModel myModel = (EthernetPortModel) getModel();
        if (myModel == null) {
            return;
        }

        // For a disabled port, the else branch greys every field label and blanks every value
        // label. None of the per-field logic below runs.
        if (myModel.isEnabled()) {
            setAllFieldLabelsEnabled(true, this);

            EthMode mode = myModel.getMode();
            valueMode.setText((mode == null) ? EthernetPortView.NOT_APPLICABLE : GlobalResources.getLocalString(mode));

            mode = myModel.getAutoMode();
            valueActualMode.setText((mode == null) ? EthernetPortView.NOT_APPLICABLE : GlobalResources.getLocalString(mode));

            // A null learning flag shows "On", the same as YES. Only a non-null value other than
            // YES shows "Off".
            if (myModel.getLearning() != null) {
                valueBridgeLearning.setText((myModel.getLearning() == BoolYN.YES) ? GlobalResources.getLocalString("SystemConfigDialogContent.On") : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
            } else {
                valueBridgeLearning.setText(GlobalResources.getLocalString("SystemConfigDialogContent.On"));
            }

            // EthPriorityLogic derives the text from the port and whether the element supports
            // L2PRIO. A null or empty result falls back to the not-applicable text.
            final String priority = EthPriorityLogic.getPriority(myModel.getEthernetPort(), myModel.getMetaLightNE().getIProductSupport().isSupported(SupportItem.L2PRIO));
            if (priority != null && !"".equals(priority)) {
                valuePriority.setText(priority);
            } else {
                valuePriority.setText(EthernetPortView.NOT_APPLICABLE);
            }


            SchedulerType schedulerType = myModel.getSchedule();
            valueSchedule.setText((schedulerType == null) ? EthernetPortView.NOT_APPLICABLE : GlobalResources.getLocalString(schedulerType));


            // Egress limit: null shows not applicable, 0 shows Unlimited, and any other value
            // fills the FormatKbps pattern through MessageFormat, which formats a number argument
            // with locale grouping (for example 2048 becomes 2,048 in an English locale).
            if (myModel.getOutLimitSize() != null) {
                // With an unlimited egress limit, both status branches blank the actual egress
                // value, so the port status makes no difference here.
                if (myModel.getOutLimitSize() == 0) {
                    valueEgressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.Unlimited"));
                    if (myModel.getStatus() != null && EthernetPortStatus.UP.equals(myModel.getStatus())) {
                        valueActualEgressLimitSize.setText("");
                    } else {
                        valueActualEgressLimitSize.setText("");
                    }

                } else {
                    valueEgressLimitSize.setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"), myModel.getOutLimitSize()));
                    // The actual egress value stays blank unless the port is UP and the special
                    // case applies. That case needs a model-60 device that is neither NGN nor
                    // ICpe, or a model-700 device; a configured or auto-detected half-duplex mode;
                    // and a port whose AID prefix is not HSL. The && inside the first group binds
                    // tighter than its ||.
                    if (!EthernetPortStatus.UP.equals(myModel.getStatus())) {
                        valueActualEgressLimitSize.setText("");
                    } else if ((myModel.getIProductSupport().isModel60() && !myModel.getIProductSupport().isModelNgn()
                            && !myModel.getIProductSupport().isModelICpe() || myModel.getIProductSupport().isModel700())
                            && (myModel.getMode() != null && myModel.getMode().isHalfDuplex()
                            || myModel.getAutoMode() != null && myModel.getAutoMode().isHalfDuplex())
                            && !myModel.getAid().getPrefix().equals(AIDPrefix.HSL)) {
                        // half-duplex ports on these models are not rate limited on egress
                        valueActualEgressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.HalfDuplexUnlimited"));
                    } else {
                        valueActualEgressLimitSize.setText("");
                    }
                }
            } else {
                // On this path the actual egress label is not written, so it keeps its earlier
                // text unless setNotApllicableValues replaces it.
                valueEgressLimitSize.setText(EthernetPortView.NOT_APPLICABLE);
            }

            // Ingress limit uses the same null, 0 and Kbps rules as egress, but has no
            // actual-value row.
            if (myModel.getInLimitSize() != null) {
                if (myModel.getInLimitSize() == 0) {
                    valueIngressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.Unlimited"));
                } else {
                    valueIngressLimitSize.setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"), myModel.getInLimitSize()));
                }
            } else {
                valueIngressLimitSize.setText(EthernetPortView.NOT_APPLICABLE);
            }

            if (myModel.getInLimitType() != null) {
                // The limit type string is shown as it comes from the model, without localisation.
                valueIngressLimitType.setText(myModel.getInLimitType());
            } else {
                valueIngressLimitType.setText(EthernetPortView.NOT_APPLICABLE);
            }

            // When a feature is unsupported, its value is not written here and keeps whatever text
            // it already had.
            if (myModel.isSupported(SupportItem.L2_IN_OUT_INST)) {
                valueL2InOutInst.setText(myModel.getL2InOutInst());
            }
            if (myModel.isSupported(SupportItem.COLOR_AWARE)) {
                BoolYN cmByDei = myModel.getCmByDei();
                if (cmByDei == null) {
                    valueCmByDei.setText("");
                } else {
                    // For a non-null CmByDei flag, true shows the Apply button text and false the
                    // NotApply text. A null flag blanks the value.
                    valueCmByDei.setText(cmByDei.booleanValue() ? GlobalResources.getLocalString("Button.Apply") : GlobalResources.getLocalString("Button.NotApply"));
                }
            }

            // Must stay after all the writes above, because it overwrites some of them with the
            // not-applicable text.
            setNotApllicableValues();
        } else {
            setAllFieldLabelsEnabled(false, this);
            setAllValueLabelsText("", this);
        }
    }

    /**
     * Dereferences the model, its AID and its network element without null checks. Its only caller
     * reaches it after confirming the model is non-null.
     */
    private void setNotApllicableValues() {
        final EthernetPortModel myModel = (EthernetPortModel) this.getModel();
        final boolean isHSLView = myModel.getAid().getPrefix().equals(AIDPrefix.HSL);
        final boolean isSDU4xxCard = myModel.getMetaLightNE().getIProductSupport().isSDU4xx();
        final boolean isColan = myModel.isColan();

        // An unsupported ingress limit forces not applicable, whatever value the model held.
        if (!isInSizeLimitSupported()) {
            valueIngressLimitSize.setText(EthernetPortView.NOT_APPLICABLE);
        }

        // On SDU4xx cards, a colan port keeps its egress values even when out-limit is
        // unsupported. On other cards, unsupported out-limit always forces both egress values to
        // not applicable.
        if (isSDU4xxCard) {
            if (!isOutSizeLimitSupported() && !isColan) {
                valueEgressLimitSize.setText(EthernetPortView.NOT_APPLICABLE);
                valueActualEgressLimitSize.setText(EthernetPortView.NOT_APPLICABLE);
            }
        } else {
            if (!isOutSizeLimitSupported()) {
                valueEgressLimitSize.setText(EthernetPortView.NOT_APPLICABLE);
                valueActualEgressLimitSize.setText(EthernetPortView.NOT_APPLICABLE);
            }
        }

        // HSL ports hide the two mode rows and mark L2InOutInst not applicable when the element
        // lacks that feature. Other ports show the mode rows and hide the L2InOutInst row,
        // overriding the visibility set by setVersionSupport.
        if (isHSLView) {
            labelMode.setVisible(false);
            valueMode.setVisible(false);
            labelActualMode.setVisible(false);
            valueActualMode.setVisible(false);
            if (!myModel.getMetaLightNE().isSupported(SupportItem.L2_IN_OUT_INST)) {
                valueL2InOutInst.setText(EthernetPortView.NOT_APPLICABLE);
            }
        } else {
            labelMode.setVisible(true);
            valueMode.setVisible(true);
            labelActualMode.setVisible(true);
            valueActualMode.setVisible(true);
            labelL2InOutInst.setVisible(false);
            valueL2InOutInst.setVisible(false);
        }
        
        // SDU4xx cards always show priority and schedule as not applicable, replacing the values
        // computed in refreshFromModel.
        if(isSDU4xxCard) {
        	valuePriority.setText(EthernetPortView.NOT_APPLICABLE);
            valueSchedule.setText(EthernetPortView.NOT_APPLICABLE);
        }
        
        // If the element supports either scheduler-in-bridge item, the scheduler row here reads
        // not applicable.
        if (myModel.getMetaLightNE().isSupported(SupportItem.SCHEDULE_IN_BRIDGE) || myModel.getMetaLightNE().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE) ) {
            valueSchedule.setText(EthernetPortView.NOT_APPLICABLE);
        }
    }
    //Sets the model attached to this view.
    @Override
    public void setModelObject(ConfigScreenModel model) {
        // The cast makes a model that is not an EthernetPortModel fail here with
        // ClassCastException before it reaches the superclass. A null model passes.
        EthernetPortModel myModel = (EthernetPortModel) model;
        super.setModelObject(model);
    }

    /**
     * Reads the model field directly rather than calling getModel. Returns true only with
     * OUT_SIZE_LIMIT support; an ML50 card also needs an HSL AID. For example, supported on ML50
     * with a non-HSL port gives false, and supported on a non-ML50 card gives true. With no model
     * or no element, it returns false.
     */
    private boolean isOutSizeLimitSupported() {
        EthernetPortModel model = (EthernetPortModel) this.model;
        if (model != null && model.getMetaLightNE() != null) {
            final boolean isSupported = model.getMetaLightNE().isSupported(SupportItem.OUT_SIZE_LIMIT);
            final boolean isHsl = model.isHslAid();
            final boolean isMl50 = model.getMetaLightNE().isSupported(SupportItem.ML50_CARD);

            return isSupported && ((isMl50 && isHsl) || !isMl50);
        }

        return false;
    }

    /**
     * Returns the element's IN_SIZE_LIMIT support, or false when the model or its element is null.
     */
    private boolean isInSizeLimitSupported() {
        EthernetPortModel model = (EthernetPortModel) this.model;
        if (model != null && model.getMetaLightNE() != null) {
            return model.getMetaLightNE().isSupported(SupportItem.IN_SIZE_LIMIT);
        }

        return false;
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
        // Throughout, the code pairs setSupport(3) with a visible row and setSupport(1) with a
        // hidden one. Scheduler: hidden when schedule-in-bridge or QCluster support equals 3;
        // otherwise shown only when MEF schedule-in-bridge support equals 1.
        final int QCluster = ver.getQClusterProfileSupport();
        if (ver.getScheduleInBridgeSupport() == 3 || QCluster == 3) {
            labelSchedule.setSupport(1);
            valueSchedule.setSupport(1);
            labelSchedule.setVisible(false);
            valueSchedule.setVisible(false);
        } else if (ver.getMEFScheduleInBridgeSupport() == 1) {
            labelSchedule.setSupport(3);
            valueSchedule.setSupport(3);
            labelSchedule.setVisible(true);
            valueSchedule.setVisible(true);
        } else {
            labelSchedule.setSupport(1);
            valueSchedule.setSupport(1);
            labelSchedule.setVisible(false);
            valueSchedule.setVisible(false);
        }
        // The bridge learning row is always hidden, whatever the version reports.
        labelBridgeLearning.setSupport(1);
        valueBridgeLearning.setSupport(1);
        labelBridgeLearning.setVisible(false);
        valueBridgeLearning.setVisible(false);
        // L2InOutInst is visible only at support level 3 and receives the raw level. Later,
        // setNotApllicableValues hides it again for non-HSL ports.
        labelL2InOutInst.setVisible(ver.getL2InOutInstSupport() == 3);
        valueL2InOutInst.setVisible(ver.getL2InOutInstSupport() == 3);
        labelL2InOutInst.setSupport(ver.getL2InOutInstSupport());
        valueL2InOutInst.setSupport(ver.getL2InOutInstSupport());
        // Priority is hidden exactly when QCluster support equals 3, sharing that test with the
        // scheduler rule above.
        labelPriority.setVisible(QCluster != 3);
        labelPriority.setSupport(QCluster == 3 ? 1 : 3);
        valuePriority.setVisible(QCluster != 3);
        valuePriority.setSupport(QCluster == 3 ? 1 : 3);

        // Colour-aware support drives the CmByDei row the same way: the raw level goes to
        // setSupport, and the row is visible only at 3.
        final int colorAwareSupport = ver.getColorAwareSupport();
        valueCmByDei.setSupport(colorAwareSupport);
        labelCmByDei.setSupport(colorAwareSupport);
        valueCmByDei.setVisible(colorAwareSupport == 3);
        labelCmByDei.setVisible(colorAwareSupport == 3);
    }

    /**
     * Sets label texts and "---" placeholders for bridge learning, mode, actual mode and
     * scheduler, so they show something before the first refresh. Other value labels start with no
     * text.
     */
    private void jbInit() throws Exception {

        GridBagLayout gridBagLayoutMain = new GridBagLayout();
        this.setLayout(gridBagLayoutMain);

        valueBridgeLearning.setText("---");
        labelBridgeLearning.setText(GlobalResources.getLocalString("EthernetPortView.Learn"));

        labelMode.setText(GlobalResources.getLocalString("EthernetPortRateView.Label.EthMode"));

        valueMode.setText("---");

        labelActualMode.setText(GlobalResources.getLocalString("EthernetPortRateView.Label.ActEthMode"));

        valueActualMode.setText("---");

        labelEgressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.OutLimitSize"));

        labelActualEgressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.ActualOutLimitSize"));

        labelIngressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.InLimitSize"));

        labelIngressLimitType.setText(GlobalResources.getLocalString("EthernetPortView.InLimitType"));

        labelSchedule.setText(GlobalResources.getLocalString("BridgeView.SchedulerLabel"));
        valueSchedule.setText("---");
        
        labelL2InOutInst.setText(GlobalResources.getLocalString("EthernetPortView.L2InOutInst"));

        labelPriority.setText(GlobalResources.getLocalString("EthernetPortView.Priority"));

        //---------------------------------------------------------
        //  Panel Configuration
        //---------------------------------------------------------
        int panelsRow = 0;

        initPanelConfiguration(panelsRow);
    }

    private void initPanelConfiguration(int panelsRow) {
        GroupPanel panelConfiguration = new GroupPanel();

        JPanel panelConfigurationValues = new JPanel();

        GridBagLayout layoutConfigLeft = new GridBagLayout();

        GridBagLayout layoutConfigRight = new GridBagLayout();

        panelConfiguration.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleConf"));

        panelConfigurationLeft.setLayout(layoutConfigLeft);
        panelConfigurationValues.setLayout(new GridLayout());
        panelConfigurationValues.setOpaque(false);
        panelConfigurationLeft.setOpaque(false);

        // Places panelConfigurationLeft at cell 0,0 of the view, anchored top-left without
        // stretching and with a 2-pixel top gap. It is then filled with rows.
        this.add(panelConfigurationLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));

        initPanelConfigurationLeft();
    }

    /**
     * One GridBagConstraints object is reused and changed between adds. This works because
     * GridBagLayout keeps its own copy of the constraints on each add. Rows from top: mode, actual
     * mode, CmByDei, ingress type, ingress size, L2InOutInst, egress size, priority, scheduler.
     */
    private void initPanelConfigurationLeft() {
        final Insets insets = new Insets(3, 5, 0, 0);
        GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0);

        panelConfigurationLeft.add(labelMode, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueMode, gridBag);
        gridBag.gridy++;
        gridBag.gridx = 0;
        panelConfigurationLeft.add(labelActualMode, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueActualMode, gridBag);
        gridBag.gridy++;
        gridBag.gridx = 0;
        panelConfigurationLeft.add(labelCmByDei, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueCmByDei, gridBag);
        gridBag.gridy++;
        gridBag.gridx = 0;
        panelConfigurationLeft.add(labelIngressLimitType, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueIngressLimitType, gridBag);
        gridBag.gridy++;
        gridBag.gridx = 0;
        panelConfigurationLeft.add(labelIngressLimitSize, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueIngressLimitSize, gridBag);

        gridBag.gridy++;
        gridBag.gridx = 0;
        // Weights drop to 0 from the L2InOutInst row through the priority row. They return to 1.0
        // on the scheduler row, which then shares the leftover space with the first five rows.
        gridBag.weightx = 0.0;
        gridBag.weighty = 0.0;
        panelConfigurationLeft.add(labelL2InOutInst, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueL2InOutInst, gridBag);

        gridBag.gridy++;
        gridBag.gridx = 0;
        panelConfigurationLeft.add(labelEgressLimitSize, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueEgressLimitSize, gridBag);
        // The actual egress value sits beside the configured one, in columns 2–3, and fills its
        // cell.
        gridBag.gridx = 2;
        gridBag.gridwidth = 2;
        gridBag.fill = GridBagConstraints.BOTH;
        panelConfigurationLeft.add(valueActualEgressLimitSize, gridBag);
        // The gridwidth of 2 and fill BOTH set for the actual egress value are never reset, so
        // they also apply to the priority and scheduler rows.
        gridBag.gridy++;
        gridBag.gridx = 0;
        panelConfigurationLeft.add(labelPriority, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valuePriority, gridBag);
        gridBag.gridy++;
        gridBag.gridx = 0;
        gridBag.weightx = 1.0;
        gridBag.weighty = 1.0;
        panelConfigurationLeft.add(labelSchedule, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueSchedule, gridBag);
    }


    @Override
    public  void destroy() {
        // Adds no cleanup of its own; all teardown is left to ConfigView.
        super.destroy();
    }
}
