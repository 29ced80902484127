/*
 * Swing panel content that edits one or more MLP entities: it fills its widgets from an
 * MLPDialogModel, checks the user's choices, and writes them back before calling the model's
 * performEdit. setVersionSupport must run first, because the MLSupport object it stores decides
 * which widgets are shown and is read again by getFromModel, the validators and the HSL listener.
 * Picking an HSL reruns the max-rate and DUO partner logic for that HSL, and picking a PFU number
 * refills the list of its free ports. The enabled flag set by changeEnabled drives widget
 * enabling, validation and warnings, and hasInputErrors stores HSL counts that
 * getInputErrorMessage reads afterwards.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.logic.HSLCalibMode;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.Erates;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.MaxRate;
import com.zalvaLix.mlenum.TotalRateType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogComboBoxWithCheckBox;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.MLPDialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.TL1InputVerifier;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class MLPConfigDialogContent extends InnerDialogContent
{

    /**
     * Upper bound passed, together with 0, to the high-attenuation threshold combo, which is
     * paired with its enabling check box.
     */
    private static final int    MAX_HIATTN_VAL                             = 127;
    /**
     * Upper bound passed, together with 0, to the low SNR margin threshold combo, which is paired
     * with its own check box.
     */
    private static final int    MAX_LOWSNR_VAL                             = 15;

    /**
     * Lower limits for the rate list: getFromModel and the HSL handler drop every leading MaxRate
     * whose rate is below the chosen limit. The limit depends on repeater presence, ML60 card
     * support, TL1 6.0 and up, and MLU32. For example, a repeater HSL on an ML60 system at 6.0 or
     * later uses the 960 limit, and the same HSL below 6.0 uses 1280.
     */
    private static final int    MIN_MLP_RATE_WITH_REPEATER                 = 1280;
    private static final int    MIN_MLP_RATE_WITH_REPEATER_VER6_0_UP       = 960;
    private static final int    MIN_MLP_RATE_WITH_REPEATER_ML600           = 1280;
    private static final int    MIN_MLP_RATE_WITHOUT_REPEATER              = 512;
    private static final int    MIN_MLP_RATE_WITHOUT_REPEATER_ML600        = 192;
    private static final int    MIN_MLP_RATE_MLU32                         = 192;

    /**
     * Rate preselected when the model holds no MaxRate; the ML600 and MLU32 variants replace
     * DEFAULT_MLP_RATE under the same card checks that choose the minimum.
     */
    private static final MaxRate DEFAULT_MLP_RATE                           = MaxRate.KBs_5440;
    private static final MaxRate DEFAULT_MLP_RATE_ML600                     = MaxRate.KBs_5696;
    private static final MaxRate DEFAULT_MLP_RATE_MLU32                     = MaxRate.KBs_5696;
    /**
     * Selected rates above this one raise the hrates warning in isWarnMsgMaxRateWithHRates.
     */
    private static final MaxRate MAX_RATE_FOR_NO_HRATES                     = MaxRate.KBs_5120;
    /**
     * Default picked by the HSL handler, in place of defaultRate, when the system reports an
     * Erates value other than NONE.
     */
    private static final MaxRate MAX_RATE_FOR_ERATES                        = MaxRate.KBs_15232;
    /**
     * Ceiling on MLPs per HSL: HSLs already holding more than this are left out of the HSL list,
     * and validation rejects a selection that would push the count above it.
     */
    private static final int        MAX_MLP                                 = 32;
    GridBagLayout                 gridBagLayout1                          = new GridBagLayout();
    DialogBoldLabel               l_rate                                  = new DialogBoldLabel();
    /**
     * Rate list; it is rebuilt from the MaxRate enumeration and trimmed to the valid range each
     * time the rate logic runs.
     */
    DialogComboBox                cb_rate                                 = new DialogComboBox(MaxRate.class);
    DialogBoldLabel               l_hsl                                   = new DialogBoldLabel();
    DialogComboBox                cb_hsl                                   = new DialogComboBox();
    DialogBoldLabel               l_circuitID                             = new DialogBoldLabel();
    DialogTextField               tf_circuitID                            = new DialogTextField();
    /**
     * When ticked, performEdit also copies the circuit ID and thresholds to the peer entry.
     */
    MultiValueCheckBox            ch_ApplyToPeer                          = new MultiValueCheckBox();
    DialogBoldLabel               l_note                                  = new DialogBoldLabel();
    JLabel                        jLabel1                                 = new JLabel();
    MultiValueCheckBox            checkBoxEnableReportHiAttenuation       = new MultiValueCheckBox();
    /**
     * Each threshold combo is enabled together with its check box in changeEnabled, and
     * performEdit sends the value that getIntegerToSend returns.
     */
    DialogComboBoxWithCheckBox    comboBoxHighAttenuationThreshold        = new DialogComboBoxWithCheckBox(checkBoxEnableReportHiAttenuation,
                                                                                  MAX_HIATTN_VAL, 0);
    MultiValueCheckBox            checkBoxEnableReportLowSnrm             = new MultiValueCheckBox();
    DialogComboBoxWithCheckBox    comboBoxLowSnrThreshold                 = new DialogComboBoxWithCheckBox(checkBoxEnableReportLowSnrm,
                                                                                  MAX_LOWSNR_VAL, 0);
    FieldLabel                    labelAttanuationDbSymbol                = new FieldLabel();
    FieldLabel                    labelLowSNRThresholdDbSymbol            = new FieldLabel();
    DialogBoldLabel               l_pfu                                   = new DialogBoldLabel();
    DialogComboBox                cb_pfu                                  = new DialogComboBox();
    DialogBoldLabel               l_duo                                   = new DialogBoldLabel();
    DialogComboBox                cb_duo                                  = new DialogComboBox();
    /**
     * Makes the two PFU radio buttons exclusive; the constructor adds both buttons to the group.
     */
    private ButtonGroup           buttonGroupIngressLimitSize             = new ButtonGroup();
    private EnumerationRadioButton radioButtonNotAssigned                  = new EnumerationRadioButton();
    private EnumerationRadioButton radioButtonAssigned                    = new EnumerationRadioButton();
    private DialogBoldLabel labelPfuSetting                                = new DialogBoldLabel();
    private DialogBoldLabel labelPfuNumber                                 = new DialogBoldLabel();
    /**
     * Holds PFU numbers as Integer items, led by a NONE string on TL1 6.0 and up; any action on it
     * refills comboboxPfuPort through setPfuNumber.
     */
    private DialogComboBox  comboboxPfuNumber                                = new DialogComboBox();
    private DialogBoldLabel labelPfuPort                                   = new DialogBoldLabel();
    /**
     * Holds free port numbers, from 1 to 8, of the selected PFU as Integer items, also led by NONE
     * on 6.0 and up.
     */
    private DialogComboBox  comboboxPfuPort                                  = new DialogComboBox();
    /**
     * Target state set by changeEnabled: TRUE when enabling, FALSE when disabling. A null value
     * passes neither the enabling checks nor the disabling checks.
     */
    private Boolean               enabled;
    /**
     * Count of MLPs already on the selected HSL. hasInputErrors writes it and getInputErrorMessage
     * reads it, so the message is only right after hasInputErrors has run.
     */
    private int                   allreadyOnHsl;
    /**
     * Number of edited entities whose HSL is not the selected one, summed with allreadyOnHsl and
     * compared with MAX_MLP. For example, 30 MLPs already on the HSL plus 3 moving in gives 33,
     * which fails.
     */
    private int selectedEntitiesThatAreNotAllreadyOnHsl            = 0;
    // false when the assigned HSL is not diagnostic and so can't be changed
    private boolean                     hslFlag                           = true;
    private boolean               needWarnningOnDisconnectPeer;
    private MLSupport             ver;
    /**
     * State of the MLP at the first changeEnabled call; when true, the rate combo stays editable
     * only on a diagnostic HSL or at the CO site.
     */
    private boolean                     isMlpEnabled                            = false;
    /**
     * Stays zero until the first changeEnabled call, so isMlpEnabled is captured only once.
     */
    private int                         counter                                 = 0;
    DialogBoldLabel               l_kbps                                  = new DialogBoldLabel();
    /**
     * Maps the system's TotalRateType to the highest MaxRate it allows; needWarning and
     * getWarningMessage compare the selected rate with this entry.
     */
    private static final HashMap max_rate =  new HashMap();
    static{
        max_rate.put(TotalRateType._56x89, MaxRate.KBs_5696);
        max_rate.put(TotalRateType._64x80, MaxRate.KBs_5120);
        max_rate.put(TotalRateType._64x89, MaxRate.KBs_5696);
        
    }
    
    
    /**
     * Builds and lays out the fixed widgets. An exception from jbInit is only printed, so
     * construction still finishes with whatever was built.
     */
    public MLPConfigDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        ((TL1StringDocument) tf_circuitID.getDocument()).setMaxLength(31);
        // Only one of None and Assigned can be selected once both are in the group.
        buttonGroupIngressLimitSize.add(radioButtonNotAssigned);
        buttonGroupIngressLimitSize.add(radioButtonAssigned);
    }


    /**
     * Every cast of this.model in this class relies on the model being this type.
     */
    public Class<? extends DialogModel> getModelClass()
    {
        return MLPDialogModel.class;
    }


    /**
     * Decides the CO site from the HSL picked in the combo, or from the model's HSL when nothing
     * is picked. Any exception on that fallback path, such as the model having no HSL, gives
     * false.
     */
    private boolean isSiteCo()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        if (cb_hsl.getSelectedItem() != null)
            return model.isSiteCO(((HSLAid) cb_hsl.getSelectedItem()).getIndexes()[0]);
        else
        {
            try
            {
                return model.isSiteCO(model.getHSL().getIndexes()[0]);
            }
            catch (Exception e)
            {
                return false;
            }
        }
    }

    /**
     * Loads every widget from the model: rate list and rate, HSL choices, circuit ID,
     * apply-to-peer text, thresholds, PFU widgets and the DUO partner list. The PFU widgets are
     * added to the layout here, not in jbInit, because their rows depend on the TL1 version.
     */
    public void getFromModel()
    {

        MLPDialogModel model = (MLPDialogModel) this.model;

        // The rate list is built only at a CO site and only when max-rate support equals 3; any
        // other site clears the selection.
        if (isSiteCo())
        {
            if (ver.getMLPMaxRateSupport() == 3)
            {
                // Ceiling used when Erates is not in use; items with a rate above it are trimmed
                // from the end of the list.
                int maxForRate = 5696;
                int minForRate;
                MaxRate defaultRate;
                // Minimum and default come from repeater, ML60 card, TL1 6.0 and MLU32. For
                // example, no repeater, no ML60 and MLU32 give minimum 192 with KBs_5696, while no
                // repeater, no ML60 and no MLU32 give 512 with KBs_5440.
                if (isRepeater())
                {
                    if (model.isSupported(SupportItem.ML60_CARD))
                    {
                        defaultRate = DEFAULT_MLP_RATE_ML600;
                        if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
                            minForRate = MIN_MLP_RATE_WITH_REPEATER_VER6_0_UP;
                        else
                            minForRate = MIN_MLP_RATE_WITH_REPEATER_ML600;
                    }
                    else
                    {
                        defaultRate = DEFAULT_MLP_RATE;
                        if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
                        {
                            if (model.isMLU32())
                            {
                                defaultRate = DEFAULT_MLP_RATE_MLU32;
                                minForRate = MIN_MLP_RATE_WITH_REPEATER_VER6_0_UP;
                            }
                            else
                                minForRate = MIN_MLP_RATE_WITH_REPEATER; 
                        }
                        else
                            minForRate = MIN_MLP_RATE_WITH_REPEATER;

                    }
                }
                else
                {
                    if (model.isSupported(SupportItem.ML60_CARD))
                    {
                        minForRate = MIN_MLP_RATE_WITHOUT_REPEATER_ML600;
                        defaultRate = DEFAULT_MLP_RATE_ML600;
                    }
                    else
                    {
                        minForRate = MIN_MLP_RATE_WITHOUT_REPEATER;
                        if (model.isMLU32())
                        {
                            defaultRate = DEFAULT_MLP_RATE_MLU32;
                            minForRate = MIN_MLP_RATE_MLU32;
                        }
                        else
                            defaultRate = DEFAULT_MLP_RATE;

                    }
                }
                // Repopulates the list from the enum, then removes leading items below the
                // minimum. This relies on ascending rate order, because the loop stops at the
                // first item that is large enough.
                cb_rate.removeAllItems();
                cb_rate.setEnumClass(MaxRate.class);
                while (((MaxRate) cb_rate.getItemAt(0)).getRate() < minForRate)
                    cb_rate.removeItem((MaxRate) cb_rate.getItemAt(0));
                // Unless SMODES_WITH_ERATES_ENABLED is supported and Erates is active, items above
                // maxForRate are removed from the end until the last item fits.
                if ((!model.isSupported(SupportItem.SMODES_WITH_ERATES_ENABLED)) || (!isEratesSupport()))
                {
                    int index = cb_rate.getItemCount();
                    MaxRate itemAt = null;
                    while (true)
                    {
                        itemAt = (MaxRate) cb_rate.getItemAt(index - 1);
                        if ( itemAt.getRate() > maxForRate)
                        {
                            cb_rate.removeItem((MaxRate) cb_rate.getItemAt(index - 1));
                        }
                        else
                            break;
                        index--;
                    }
                }
                // A MaxRate stored in the model takes priority over the computed default.
                MaxRate val = (MaxRate) model.getEnumerationValue("MaxRate");
                if (val == null)
                    val = defaultRate;

                cb_rate.setSelectedItem(val);
            }
        }
        else
        {
            // the HSL is not at the CO site
            cb_rate.setSelectedItem(null);
        }

        // The first entity's HSL decides whether the HSL choice is locked; chsl stays null when
        // that MLP has no HSL.
        HSLAid h = ((MLP) model.getEntities()[0]).getHSL();
        COHSL chsl = null;
        if (h != null)
        {
            chsl = (COHSL) model.getMetaLightNE().getHSL(h.getIndexes()[0]);
        }
        // The rate is editable only if isMaxRateAllowed agrees, which checks the entity's current
        // HSL, preset state and start state.
        cb_rate.setEnabled(isMaxRateAllowed());
        // When MLPs may be added while an HSL calibrates, every enabled HSL with room is offered.
        // Otherwise a non-diagnostic current HSL locks the choice, and only diagnostic or CPE HSLs
        // with room are offered.
        if (model.isSupported(SupportItem.MLP_ADD_DEL_WHEN_HSL_CALIB))
        {
            // HSL indexes run from getFirstIndexOfHSL up to getHSLCount inclusive.
            for (int i = model.getMetaLightNE().getFirstIndexOfHSL(); i <= model.getMetaLightNE().getHSLCount(); i++)
            {
                if (model.getMetaLightNE().getHSL(i).isEnabled() && model.getNumOfMlpOnHsl(HSLAid.HSL(i)) <= MAX_MLP)
                    cb_hsl.addItem(HSLAid.HSL(i));
            }
        }
        else
        {

            if ((chsl != null && (!chsl.isDiagnostic())))
            {
                // the assigned HSL is not diagnostic, so it is fixed
                cb_hsl.addItem(HSLAid.HSL(h.getIndexes()[0]));
                cb_hsl.setEnabled(false);
                hslFlag = false;
            }
            else
            {
                for (int i = model.getMetaLightNE().getFirstIndexOfHSL(); i <= model.getMetaLightNE().getHSLCount(); i++)
                {
                    if (model.getMetaLightNE().getHSL(i).isEnabled())
                    {
                        if (model.getMetaLightNE().getHSL(i).isDiagnostic()
                                || ((COHSL) model.getMetaLightNE().getHSL(i)).isCpe())
                        {
                            if (model.getNumOfMlpOnHsl(HSLAid.HSL(i)) <= MAX_MLP)
                                cb_hsl.addItem(HSLAid.HSL(i));
                        }
                    }
                }
            }
        }
        // Preselects the model's HSL; when the model has none and only one candidate exists, that
        // candidate is selected.
        cb_hsl.setSelectedItem(model.getHSL());
        if(model.getHSL() == null && cb_hsl.getItemCount() == 1)
            cb_hsl.setSelectedIndex(0);

        // The circuit ID is loaded only when circuit ID support equals 3.
        if (ver.getMLPCircuitIDSupport() == 3)
            tf_circuitID.setText(model.getCircuitID());

        // The check box is usable only when the peer is editable and changes can be applied to it;
        // its text then names the peer configuration and TID.
        if (model.isPeerEditable() && model.canApplyToPeer())
        {
            ch_ApplyToPeer.setEnabled(true);
            ch_ApplyToPeer.setText(MessageFormat.format(
                    GlobalResources.getLocalString("MLPConfigDialogContent.ApplyToPeer"),
                    new Object[] { model.getPeerConfig(), model.getPeerTID() }));
        }
        else
        {
            ch_ApplyToPeer.setEnabled(false);
            ch_ApplyToPeer.setText(GlobalResources.getLocalString("MLPConfigDialogContent.ApplyToPeer.Disabled"));
        }

        // Thresholds and their defaults are loaded only when PM threshold support equals 3.
        if (ver.getConfigurePMThresholdSupport() == 3)
        {
            comboBoxHighAttenuationThreshold.setSelectedItem(model.getHighAttenuationThreshold());
            comboBoxHighAttenuationThreshold.setDefaultValue(model.getDefaultLoopAttenuationThreshold());
            comboBoxLowSnrThreshold.setSelectedItem(model.getLowSNRThreshold());
            comboBoxLowSnrThreshold.setDefaultValue(model.getDefaultSNRMThreshold());
        }
        // PFU controls have two layouts. TL1 6.0 and up shows a Power Feeding label with the
        // number and port combos on row 6. From 5.2 up to below 6.0 it shows a label on row 6, the
        // None and Assigned radio buttons on rows 7 and 8, and the combos beside Assigned.
        if (model.isSupported(SupportItem.PFU_IN_P2MP))
        {
            radioButtonNotAssigned.setVisible(model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()
                    && (!model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()));
            radioButtonAssigned.setVisible(model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()
                    && (!model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()));
            l_pfu.setVisible(model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()
                    && (!model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()));
            labelPfuSetting.setVisible(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp());
            if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
            {
                // Disables both combos first. For a non-group edit they are then enabled by PFU
                // availability and filled by setPfuAssigned; group edits keep them and Assigned
                // disabled.
                setPfuNotAssigned();
                labelPfuSetting.setSupport(ver.getPFUPortInP2MPSupport());
                add(labelPfuSetting, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        5, 0, 0, 0), 0, 0));
                add(labelPfuNumber, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        5, 5, 0, 0), 0, 0));
                add(comboboxPfuNumber, new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        5, 0, 0, 0), 0, 0));
                add(labelPfuPort, new GridBagConstraints(3, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        5, 5, 0, 0), 0, 0));
                add(comboboxPfuPort, new GridBagConstraints(4, 6, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        5, 0, 0, 0), 0, 0));
                if (!model.isMLPgrops())
                {
                    comboboxPfuNumber.setEnabled(isPFUEnabled());
                    comboboxPfuPort.setEnabled(isPFUEnabled());
                    setPfuAssigned();
                }
                else
                {
                    comboboxPfuNumber.setEnabled(false);
                    comboboxPfuPort.setEnabled(false);
                    radioButtonAssigned.setEnabled(false);
                }
            }
            else
            {
                if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp())
                {
                    radioButtonNotAssigned.setSupport(ver.getPFUPortInP2MPSupport());
                    radioButtonAssigned.setSupport(ver.getPFUPortInP2MPSupport());
                    l_pfu.setSupport(ver.getPFUPortInP2MPSupport());
                    add(l_pfu, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0,
                            0), 0, 0));
                    add(radioButtonNotAssigned, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(5, 0, 0, 0), 0, 0));
                    add(radioButtonAssigned, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(5, 0, 0, 0), 0, 0));
                    add(labelPfuNumber, new GridBagConstraints(1, 8, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                            5, 0, 0, 0), 0, 0));
                    add(comboboxPfuNumber, new GridBagConstraints(2, 8, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(5, 5, 0, 0), 0, 0));
                    add(labelPfuPort, new GridBagConstraints(3, 8, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                            0, 0, 0), 0, 0));
                    add(comboboxPfuPort, new GridBagConstraints(4, 8, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(5, 5, 0, 0), 0, 0));
                    if (!model.isMLPgrops())
                    {
                        // An existing PFU port selects Assigned. NONE selects None, and Assigned
                        // stays usable only if some PFU is enabled. Group edits always start at
                        // None.
                        if (model.getPFUPort().equalsIgnoreCase("NONE"))
                        {
                            radioButtonNotAssigned.setSelected(true);
                            radioButtonAssigned.setEnabled(isPFUEnabled());
                        }
                        else
                        {
                            radioButtonAssigned.setSelected(true);
                        }
                    }
                    else
                    {
                        radioButtonNotAssigned.setSelected(true);
                    }
                }
            }
        }
        // Rebuilds the DUO partner list for the HSL selected in the combo.
        if (model.isSupported(SupportItem.DUO))
        {
            cb_duo.removeAllItems();
            // The first entry is the localized NONE text, which is also what a group edit selects.
            cb_duo.addItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
            MLP[] mlps = model.getMetaLightNE().getMlps();
            for (int i = 0; i < mlps.length; i++)
            {
                if (mlps[i] != null)
                {
                    // Offers other enabled MLPs that sit on the same HSL as the combo's selection
                    // and have no DUO partner yet.
                    if (mlps[i].isEnabled() && (!mlps[i].getAid().equals(model.getEntities()[0].getAid())))
                    {
                        if (mlps[i].getHSL() != null && cb_hsl.getSelectedItem() != null
                                && (mlps[i].getDuo().equalsIgnoreCase(CEthAid.NONE().toString()))
                                && (mlps[i].getHSL().toString().equalsIgnoreCase(cb_hsl.getSelectedItem().toString())))
                            cb_duo.addItem(mlps[i].getAid().toString());
                    }
                    else
                    {
                        // For the edited MLP itself, its existing partner is added so the current
                        // pairing stays selectable.
                        if ((mlps[i].getAid().equals(model.getEntities()[0].getAid()))
                                && !(mlps[i].getDuo().equalsIgnoreCase(CEthAid.NONE().toString())))
                            cb_duo.addItem(mlps[i].getDuo());
                    }
                }
            }
            if (model.isMLPgrops())
                cb_duo.setSelectedItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
            else
                cb_duo.setSelectedItem(model.getDuo());
        }
    }

    /**
     * Syncs PFU widget enabling after the combos are refilled. On 6.0 and up each combo holds a
     * NONE entry, so a count of 1 leaves nothing to choose; from 5.2 below 6.0 there is no NONE
     * entry, so the limit is 0.
     */
    private void setPFUComponentsState()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        // Outside group edits, availability of an enabled PFU decides; group edits disable every
        // PFU widget.
        if (!model.isMLPgrops())
        {
            comboboxPfuPort.setEnabled(isPFUEnabled());
            comboboxPfuNumber.setEnabled(isPFUEnabled());
            if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()
                    && (!model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()))
            {
                radioButtonAssigned.setEnabled(isPFUEnabled());
                radioButtonNotAssigned.setEnabled(true);
            }
        }
        else
        {
            comboboxPfuPort.setEnabled(false);
            comboboxPfuNumber.setEnabled(false);
            if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()
                    && (!model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()))
            {
                radioButtonAssigned.setEnabled(false);
                radioButtonNotAssigned.setEnabled(false);
            }
        }
        if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
        {
            if (comboboxPfuPort.getItemCount() == 1)
                comboboxPfuPort.setEnabled(false);
            if (comboboxPfuNumber.getItemCount() == 1)
                comboboxPfuNumber.setEnabled(false);
        }
        else
        {
            if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp())
            {
                if (comboboxPfuPort.getItemCount() == 0)
                    comboboxPfuPort.setEnabled(false);
                if (comboboxPfuNumber.getItemCount() == 0)
                    comboboxPfuNumber.setEnabled(false);
            }
        }
    }

    /**
     * Copies widget values into the model in a fixed order, then returns the result of the model's
     * performEdit.
     */
    public boolean performEdit()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        // The rate is sent only when the rate label's support equals 3, and away from the CO site
        // a null rate is sent.
        if (l_rate.getSupport() == 3)
            if (isSiteCo())
                model.setMaxRate((MaxRate) cb_rate.getEnumValue());
            else
                model.setMaxRate( null);
        model.setHSL((HSLAid) cb_hsl.getSelectedItem());
        if (l_circuitID.getSupport() == 3)
            model.setCircuitID(tf_circuitID.getText().trim());
        // Thresholds are sent only when the NE supports TCA.
        if (model.getMetaLightNE().isSupported(SupportItem.TCA))
        {
            model.setHighAttenuationThreshold(comboBoxHighAttenuationThreshold.getIntegerToSend());
            model.setLowSNRThreshold(comboBoxLowSnrThreshold.getIntegerToSend());
        }
        // Only the circuit ID and thresholds are copied to the peer; HSL, rate, PFU and DUO are
        // not.
        if (ch_ApplyToPeer.isSelected())
        {
            model.setApplyToPeer(true);
            if (l_circuitID.getSupport() == 3)
                model.setCircuitIDInPeer(tf_circuitID.getText().trim());
            if (model.getMetaLightNE().isSupported(SupportItem.TCA))
            {
                model.setHighAttenuationThresholdInPeer(comboBoxHighAttenuationThreshold.getIntegerToSend());
                model.setLowSNRThresholdInPeer(comboBoxLowSnrThreshold.getIntegerToSend());
            }
        }
        else
        {
            model.setApplyToPeer(false);
        }
        if (model.getMetaLightNE().isSupported(SupportItem.PFU_IN_P2MP))
        {
            if (!model.isMLPgrops())
            {
                if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
                {
                    // On 6.0 and up, no selection in either combo, or NONE in both, sends NONE.
                    // Otherwise the port is written as PFU-number-port; for example, PFU 2 with
                    // port 5 gives PFU-2-5, the form that setPfuAssigned parses back.
                    if (((comboboxPfuNumber.getSelectedItem() == null) && (comboboxPfuPort.getSelectedItem() == null))
                            || ((comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())) 
                            && (comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString()))))
                        model.setPFUPort("NONE");
                    else
                    {
                        comboboxPfuNumber.getSelectedItem().toString();
                        comboboxPfuPort.getSelectedItem().toString();
                        model.setPFUPort("PFU-" + comboboxPfuNumber.getSelectedItem() +
                                "-" + comboboxPfuPort.getSelectedItem().toString());
                        
                    }
                }
                else
                    if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp())
                    {
                        // From 5.2 below 6.0, the None radio button or a missing number or port
                        // sends NONE.
                        if (radioButtonNotAssigned.isSelected() || comboboxPfuNumber.getSelectedItem() == null || comboboxPfuPort.getSelectedItem() == null)
                            model.setPFUPort("NONE");
                        else
                        {
                            comboboxPfuNumber.getSelectedItem().toString();
                            comboboxPfuPort.getSelectedItem().toString();
                            model.setPFUPort("PFU-" + comboboxPfuNumber.getSelectedItem() +
                                    "-" + comboboxPfuPort.getSelectedItem().toString());
                        }
                    }
            }
            else
                model.setPFUPort(null);
        }
        // The DUO partner is sent for non-group edits only, as the combo's text.
        if (model.getMetaLightNE().isSupported(SupportItem.DUO) && !model.isMLPgrops())
        {
            model.setDuo(cb_duo.getSelectedItem().toString());
        }        
        return model.performEdit();
    }

    /**
     * Keeps the model's apply-to-peer flag in step with the check box without running a full edit.
     */
    @Override
    public void updateApplyToPeer()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        model.setApplyToPeer(ch_ApplyToPeer.isSelected());
    }

    /**
     * Returns true at the first rule that fails. getInputErrorMessage applies matching rules to
     * produce the text, so changes to one must be mirrored in the other.
     */
    public boolean hasInputErrors()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        int hslIndex = -1;
        if (cb_hsl.getSelectedItem() != null)
            hslIndex = ((CAid) cb_hsl.getSelectedItem()).getIndexes()[0];
        // With hrates on and the MLP being enabled, port limits depend on the slot. An MLU32 in
        // slot 2 rejects slot-2 ports above 24. On a dual-SDU system, an MLU32 in slot 4 rejects
        // slot-4 ports above 24. Otherwise slot-4 ports above 8 fail; for example, port 10 in slot
        // 4 on a single-SDU system is an error.
        if (enabled != null && enabled && isHrates())
        {
            if (model.getMetaLightNE().getMLU(2) != null && model.getMetaLightNE().getMLU(2).isEnabled()
                    && CardType.isMLU32(model.getMetaLightNE().getMLU(2).getCTypeConfig()))
            {
                for (int i = 0; i < model.getEntities().length; i++)
                {
                    if (((MLP) model.getEntities()[i]).getSlotNumber() == 2)
                    {
                        if (((MLP) model.getEntities()[i]).getPortNumber() > 24)
                            return true;
                    }
                }
            }
            else
            {
                if (model.getMetaLightNE().getProductSupport().isSupportedDualSDU()
                        && model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue())
                {
                    if (model.getMetaLightNE().getMLU(4) != null && model.getMetaLightNE().getMLU(4).isEnabled()
                            && CardType.isMLU32(model.getMetaLightNE().getMLU(4).getCTypeConfig()))
                    {
                        for (int i = 0; i < model.getEntities().length; i++)
                        {
                            if (((MLP) model.getEntities()[i]).getSlotNumber() == 4)
                            {
                                if (((MLP) model.getEntities()[i]).getPortNumber() > 24)
                                    return true;
                            }
                        }
                    }
                }
                else
                {
                    for (int i = 0; i < model.getEntities().length; i++)
                    {
                        if (((MLP) model.getEntities()[i]).getSlotNumber() == 4)
                        {
                            if (((MLP) model.getEntities()[i]).getPortNumber() > 8)
                                return true;
                        }
                    }
                }
            }
        }
        // check if we try to delete MLPs that are assigned to HSL with
        // HSLcalibMode != DIAGNOSTIC
        if ((!model.getMetaLightNE().isSupported(SupportItem.MLP_ADD_DEL_WHEN_HSL_CALIB))
                && enabled == Boolean.FALSE
                && hslIndex != -1 && model.hasQualifiedModems(hslIndex))
            return true;
        // The remaining rules apply only when enabling; disabling, or a null state, passes.
        if (enabled == Boolean.TRUE)
        {
            if (enabled != null && enabled)
            { // check if we change the state of MLP from oos to is and the modem
              // is received from MLU that is not exist anymore
                for (int i = 0; i < model.getEntities().length; i++)
                    if (!model.getMetaLightNE().getMLU(((MLP) model.getEntities()[i]).getSlotNumber()).isEnabled())
                        return true;
            }
            // The trimmed circuit ID must pass the TL1 verifier's MLP circuit ID rule.
            if (ver.getMLPCircuitIDSupport() == 3)
            { // circuit ID
                if (!TL1InputVerifier.getInstance().verify(TL1InputVerifier.MLPCKTID_FIELD, tf_circuitID.getText().trim()))
                    return true;
            }

            if (cb_hsl.getSelectedItem() == null)
                return true;
            // Stores the counts that getInputErrorMessage later reuses.
            allreadyOnHsl = model.getNumOfMlpOnHsl((HSLAid) cb_hsl.getSelectedItem());
            selectedEntitiesThatAreNotAllreadyOnHsl = 0;
            for (int i = 0; i < model.getEntities().length; i++)
                if (((MLP) model.getEntities()[i]).getHSL() != (HSLAid) cb_hsl.getSelectedItem())
                    selectedEntitiesThatAreNotAllreadyOnHsl++;
            if (allreadyOnHsl + selectedEntitiesThatAreNotAllreadyOnHsl > MAX_MLP)
                return true;
            if (isSiteCo())
                if (ver.getMLPMaxRateSupport() == 3 && cb_rate.getSelectedItem() == null)
                    return true;
            // On the 688 model at most four entities may be edited. Entities whose second AID
            // index is 4 or less must use HSL 1 and the rest HSL 2; for example, index 6 on HSL 1
            // fails.
            if (model.isModel688())
            {
                HSLAid hAid = (HSLAid) cb_hsl.getSelectedItem();
                if (model.getEntities().length > 4)
                    return true;
                IAgentEntity[] iAgentEntities = model.getEntities();
                for (int i = 0; i < iAgentEntities.length; i++)
                {
                    if (iAgentEntities[i].getAid().getIndexes()[1] <= 4 && hAid.getIndexes()[0] != 1)
                        return true;
                    if (iAgentEntities[i].getAid().getIndexes()[1] > 4 && hAid.getIndexes()[0] != 2)
                        return true;
                }
            }
            // On 6.0 and up, outside group edits, the PFU number and port must both be NONE or
            // both be set.
            if (model.isSupported(SupportItem.PFU_IN_P2MP)) 
            {
                if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp() && !model.isMLPgrops())
                {
                    if ((comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())
                            && !comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())
                            ||
                            !comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())
                            && comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())))
                        return true;
                }               
            }
        }
        else
        {
            return false;
        }
        return false;
    }

    /**
     * Returns the message for the first rule that fails, and throws InternalSoftwareException when
     * none fails, so call it only after hasInputErrors has returned true.
     */
    public String getInputErrorMessage()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        int hslIndex = -1;
        if (cb_hsl.getSelectedItem() != null)
            hslIndex = ((CAid) cb_hsl.getSelectedItem()).getIndexes()[0];
        if (enabled != null && enabled && isHrates())
        {
            if (model.getMetaLightNE().getMLU(2) != null && model.getMetaLightNE().getMLU(2).isEnabled()
                    && CardType.isMLU32(model.getMetaLightNE().getMLU(2).getCTypeConfig()))
            {
                // Slot-2 port errors on an MLU32 use their own message key; the slot-4 cases share
                // the general hrates message.
                for (int i = 0; i < model.getEntities().length; i++)
                {
                    if (((MLP) model.getEntities()[i]).getSlotNumber() == 2)
                    {
                        if (((MLP) model.getEntities()[i]).getPortNumber() > 24)
                            return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.HighRateIsEnabled32");
                    }
                }
            }
            else
            {
                if (model.getMetaLightNE().getProductSupport().isSupportedDualSDU()
                        && model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue())
                {
                    if (model.getMetaLightNE().getMLU(4) != null && model.getMetaLightNE().getMLU(4).isEnabled()
                            && CardType.isMLU32(model.getMetaLightNE().getMLU(4).getCTypeConfig()))
                    {
                        for (int i = 0; i < model.getEntities().length; i++)
                        {
                            if (((MLP) model.getEntities()[i]).getSlotNumber() == 4)
                            {
                                if (((MLP) model.getEntities()[i]).getPortNumber() > 24)
                                    return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.HighRateIsEnabled");
                            }
                        }
                    }
                }
                else
                {
                    for (int i = 0; i < model.getEntities().length; i++)
                    {
                        if (((MLP) model.getEntities()[i]).getSlotNumber() == 4)
                        {
                            if (((MLP) model.getEntities()[i]).getPortNumber() > 8)
                                return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.HighRateIsEnabled");
                        }
                    }
                }
            }
        }
        // check if we try to delete MLPs that are assigned to HSL with
        // HSLcalibMode != DIAGNOSTIC
        if (enabled == Boolean.FALSE && hslIndex != -1 && model.hasQualifiedModems(hslIndex))
            return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.DeleteQualifiedMLPs");
        if (enabled != null && enabled)
        { // check if we change the state of MLP from oos to is and the modem
            // is received from MLU that is not exist anymore
            for (int i = 0; i < model.getEntities().length; i++)
                if (!model.getMetaLightNE().getMLU(((MLP) model.getEntities()[i]).getSlotNumber()).isEnabled())
                    return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.EnableMLPOnDeletedMLU");
        }
        if (ver.getMLPCircuitIDSupport() == 3)
        { // circut ID
            if (!TL1InputVerifier.getInstance().verify(TL1InputVerifier.MLPCKTID_FIELD, tf_circuitID.getText().trim()))
                return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.CTKIDFormat");
        }

        if (isSiteCo())
            if (ver.getMLPMaxRateSupport() == 3 && cb_rate.getSelectedItem() == null)
                return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.MaxRateNotDefined");

        // The count check uses the fields set by hasInputErrors rather than counting again.
        if (cb_hsl.getSelectedItem() == null)
        {
            return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.HSLNotDefined");
        }
        else if (allreadyOnHsl + selectedEntitiesThatAreNotAllreadyOnHsl > MAX_MLP)
        {
            return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.TooManyModemsOnHSL");
        }
        else if (model.isModel688())
        {
            HSLAid hAid = (HSLAid) cb_hsl.getSelectedItem();
            if (model.getEntities().length > 4)
                return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.AssignHSL68D");
            IAgentEntity[] iAgentEntities = model.getEntities();
            for (int i = 0; i < iAgentEntities.length; i++)
            {
                if (iAgentEntities[i].getAid().getIndexes()[1] <= 4 && hAid.getIndexes()[0] != 1)
                    return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.AssignHSL68D");
                if (iAgentEntities[i].getAid().getIndexes()[1] > 4 && hAid.getIndexes()[0] != 2)
                    return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.AssignHSL68D");
            }
        }
        // On 6.0 and up, a PFU number and port that disagree about NONE give the
        // PfuNumberWithPfuDevice message.
        if (model.isSupported(SupportItem.PFU_IN_P2MP))
        {
            if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
            {
                if ((comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())
                        && !comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())
                        ||
                        !comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())
                        && comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())))
                return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.PfuNumberWithPfuDevice");
            }
            
        }
        // Reached only when no rule above matched.
        throw new InternalSoftwareException("getInputErrorMessage called while no input errors encountered");
    }

    /**
     * Focus goes to the rate combo when a CO-site HSL has no rate, and moves on to the PFU number
     * combo if the PFU number and port disagree. Otherwise it returns when hasInputErrors reports
     * an error, moves focus to the circuit ID field when that field fails, and throws when nothing
     * fails.
     */
    public void setFocusOnErrorField()
    {
        if (isSiteCo())
        {
            if (ver.getMLPMaxRateSupport() == 3 && cb_rate.getSelectedItem() == null)
            {
                cb_rate.requestFocus();
                if (model.isSupported(SupportItem.PFU_IN_P2MP))
                {
                    if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
                        if ((comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())
                                && !comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())
                                ||
                                !comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())
                                && comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())))
                        comboboxPfuNumber.requestFocus();
                }
                return;
            }
        }

        if (hasInputErrors())
            return;
        if (ver.getMLPCircuitIDSupport() == 3)
        { // circut ID
            if (!TL1InputVerifier.getInstance().verify(TL1InputVerifier.MLPCKTID_FIELD, tf_circuitID.getText().trim()))
            {
                tf_circuitID.requestFocus();
                return;
            }
        }
        throw new InternalSoftwareException("setFocusOnErrorField called while no input errors encountered");
    }

    /**
     * Translates a TL1 failure only when disabling. An SNVS code, as the single code or anywhere
     * in a multiple error, gives the qualified-modems message; every other case returns null.
     */
    public String getOutputErrorMessage(TL1Error error)
    {
        String message = null;
        if (enabled == Boolean.FALSE)
        {
            if (error.isMultipleError())
            {
                ErrorCode[] errorCodes = error.getErrorCodes();
                // Scans the codes from last to first and stops at the first SNVS.
                for (int iErr = errorCodes.length; iErr-- > 0;)
                {
                    if (errorCodes[iErr] == ErrorCode.SNVS)
                    {
                        message = "MLPConfigDialogContent.ErrorMSG.ModemsAreQualified";
                        break;
                    }
                }
            }
            else
            {
                if (error.getErrorCode() == ErrorCode.SNVS)
                    message = "MLPConfigDialogContent.ErrorMSG.ModemsAreQualified";
            }
            if (message != null)
                return GlobalResources.getLocalString(message);
        }
        return null;
    }

    /**
     * Reads the repeater flag of the first entity's HSL. Without HSL_REPEATER support it returns
     * false; an MLP with no HSL, a null flag or any other exception also gives false.
     */
    private boolean isRepeater()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        // if repeater not supported, return false
        if (model.isSupported(SupportItem.HSL_REPEATER) == false)
            return false;
        try
        {
            HSLAid h = ((MLP) model.getEntities()[0]).getHSL();
            COHSL hsl = null;
            if (h != null)
            {
                hsl = (COHSL) model.getMetaLightNE().getHSL(h.getIndexes()[0]);
            }

            return hsl.getRepeater().booleanValue();
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Same as the other isRepeater, but reads the HSL passed in, which lets the HSL handler check
     * a newly chosen HSL.
     */
    private boolean isRepeater(HSLAid aid)
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        // if repeater not supported, return false
        if (model.isSupported(SupportItem.HSL_REPEATER) == false)
            return false;
        try
        {
            COHSL hsl = null;
            if (aid != null)
            {
                hsl = (COHSL) model.getMetaLightNE().getHSL(aid.getIndexes()[0]);
            }

            return hsl.getRepeater().booleanValue();
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * The rate is editable only when the first entity's HSL is missing or diagnostic and the model
     * is not preset. It is then allowed if the MLP started disabled, or otherwise only at the CO
     * site. A non-diagnostic HSL or any exception gives false.
     */
    private boolean isMaxRateAllowed()
    {
        try
        {
            MLPDialogModel model = (MLPDialogModel) this.model;
            HSLAid h = ((MLP) model.getEntities()[0]).getHSL();
            COHSL hsl = null;
            if (h != null)
            {
                hsl = (COHSL) model.getMetaLightNE().getHSL(h.getIndexes()[0]);
            }
            if (hsl == null || hsl.isDiagnostic())
            {
                if (model.isPreset())
                    return false;
                if (!isMlpEnabled)
                    return true;
                else
                {
                    if (isSiteCo())
                        return true;
                    else
                        return false;
                }
            }
            else
            {
                return false;
            }
        }
        catch (Exception e)
        {
            return false;
        }

    }

    private boolean isHslNotCalibrated()
    {
        try
        {
            HSLAid h = (HSLAid) cb_hsl.getSelectedItem();
            COHSL hsl = null;
            if (h != null)
            {
                hsl = (COHSL) model.getMetaLightNE().getHSL(h.getIndexes()[0]);
            }
            if (hsl == null || hsl.isDiagnostic())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (Exception e)
        {
            return true;
        }
    }

    /**
     * Called with the target state; it stores that state and enables or disables each widget. The
     * HSL widgets, the PFU label and the DUO label also need hslFlag, and group edits keep the DUO
     * and PFU selectors disabled.
     */
    public void changeEnabled(Boolean enabled)
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        this.enabled = enabled;
        boolean isEnabled = this.enabled == null ? false : this.enabled;
        l_rate.setEnabled(isEnabled);

        // Editing needs both the rules of isMaxRateAllowed and the target state.
        cb_rate.setEnabled(isMaxRateAllowed() && isEnabled);

        // remember the state the MLP had when the dialog was opened
        if (counter == 0)
        {
            isMlpEnabled = isEnabled;
            counter++;
        }

        l_hsl.setEnabled(isEnabled && hslFlag);
        cb_hsl.setEnabled(isEnabled && hslFlag);
        l_kbps.setEnabled(isEnabled);
        tf_circuitID.setEnabled(isEnabled);
        l_circuitID.setEnabled(isEnabled);
        cb_pfu.setEnabled(isEnabled && hslFlag && !model.isMLPgrops());
        l_pfu.setEnabled(isEnabled && hslFlag);
        l_duo.setEnabled(isEnabled && hslFlag && !model.isMLPgrops());
        cb_duo.setEnabled(isEnabled && !model.isMLPgrops());
        comboBoxHighAttenuationThreshold.setEnabled(isEnabled);
        checkBoxEnableReportHiAttenuation.setEnabled(isEnabled);
        comboBoxLowSnrThreshold.setEnabled(isEnabled);
        checkBoxEnableReportLowSnrm.setEnabled(isEnabled);
        // The radio buttons exist only in the 5.2-to-below-6.0 layout; Assigned also needs an
        // enabled PFU and a non-group edit.
        if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()
                && (!model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()))
        {
            radioButtonNotAssigned.setEnabled(isEnabled);
            radioButtonAssigned.setEnabled(isEnabled && isPFUEnabled() && !model.isMLPgrops());
        }
        if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
        {
            comboboxPfuNumber.setEnabled(isEnabled && isPFUEnabled() && !model.isMLPgrops());
            comboboxPfuPort.setEnabled(isEnabled && isPFUEnabled() && !model.isMLPgrops());
        }
    }

    /**
     * Reacts to an HSL choice: reruns the CO-site rate list logic of getFromModel for the new HSL
     * and rebuilds the DUO list for it. It returns early when no model is attached.
     */
    private void cb_hsl_actionPreformed()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        if (model == null)
            return;
        COHSL hsl = null;
        if (cb_hsl.getSelectedItem() != null)
        {
            hsl = (COHSL) model.getMetaLightNE().getHSL(((HSLAid) cb_hsl.getSelectedItem()).getIndexes()[0]);
            // Rate editing follows the chosen HSL: a diagnostic HSL, or an MLP that was disabled
            // when the dialog opened, allows it.
            cb_rate.setEnabled(hsl.isDiagnostic() || (!isMlpEnabled));
            if (model.isSiteCO(((HSLAid) cb_hsl.getSelectedItem()).getIndexes()[0]))
            {
                if (ver.getMLPMaxRateSupport() == 3)
                {
                    int maxForRate = 5696;
                    int minForRate;
                    MaxRate defaultRate;
                    // Same minimum and default rules as getFromModel, except that the repeater
                    // flag comes from the newly chosen HSL rather than the entity's current one.
                    if (isRepeater((HSLAid) cb_hsl.getSelectedItem()))
                    {
                        if (model.isSupported(SupportItem.ML60_CARD))
                        {
                            defaultRate = DEFAULT_MLP_RATE_ML600;
                            if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
                                minForRate = MIN_MLP_RATE_WITH_REPEATER_VER6_0_UP;
                            else
                                minForRate = MIN_MLP_RATE_WITH_REPEATER_ML600;
                        }
                        else
                        {
                            defaultRate = DEFAULT_MLP_RATE;
                            if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
                            {
                                if (model.isMLU32())
                                {
                                    defaultRate = DEFAULT_MLP_RATE_MLU32;
                                    minForRate = MIN_MLP_RATE_WITH_REPEATER_VER6_0_UP;
                                }
                                else
                                    minForRate = MIN_MLP_RATE_WITH_REPEATER; 
                            }
                            else
                                minForRate = MIN_MLP_RATE_WITH_REPEATER;
                        }
                    }
                    else
                    {
                        if (model.isSupported(SupportItem.ML60_CARD))
                        {
                            minForRate = MIN_MLP_RATE_WITHOUT_REPEATER_ML600;
                            defaultRate = DEFAULT_MLP_RATE_ML600;
                        }
                        else
                        {
                            minForRate = MIN_MLP_RATE_WITHOUT_REPEATER;
                            if (model.isMLU32())
                            {
                                defaultRate = DEFAULT_MLP_RATE_MLU32;
                                minForRate = MIN_MLP_RATE_MLU32;
                            }
                            else
                                defaultRate = DEFAULT_MLP_RATE;

                        }
                    }
                    // Repopulates the list and drops leading items below the minimum, by position
                    // this time.
                    cb_rate.removeAllItems();
                    cb_rate.setEnumClass(MaxRate.class);
                    while (((MaxRate) cb_rate.getItemAt(0)).getRate() < minForRate)
                        cb_rate.removeItemAt(0);

                    if ((!model.isSupported(SupportItem.SMODES_WITH_ERATES_ENABLED)) || (!isEratesSupport()))
                    {
                        
                        // Starts at the last index and walks backwards until an item fits under
                        // maxForRate.
                        int index = cb_rate.getItemCount() -1;
                        MaxRate itemAt = null;
                        while (true)
                        {
                            itemAt = (MaxRate) cb_rate.getItemAt(index);
                            if ( itemAt.getRate() > maxForRate)
                            {
                                cb_rate.removeItem((MaxRate) cb_rate.getItemAt(index));
                            }
                            else
                                break;
                            index--;
                        }
                    }
                    MaxRate val = (MaxRate) model.getEnumerationValue("MaxRate");
                    // Unlike getFromModel, an active Erates value makes MAX_RATE_FOR_ERATES the
                    // default when the model holds no rate.
                    if (val == null)
                    {
                        if ((model.getMetaLightNE().getSystemParams().getErates() != null) && (model.getMetaLightNE().getSystemParams().getErates() != Erates.NONE))
                            val = MAX_RATE_FOR_ERATES;
                        else  val = defaultRate;
                    }
                    cb_rate.setSelectedItem(val);
                    cb_rate.setEnabled(hsl.isDiagnostic() || (!isMlpEnabled));
                }
            }
            else
            {
                // An HSL outside the CO site clears and disables the rate.
                cb_rate.setSelectedItem(null);
                cb_rate.setEnabled(false);
            }
            if (model.isSupported(SupportItem.DUO))
            {
                cb_duo.removeAllItems();
                cb_duo.addItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
                MLP[] mlps = model.getMetaLightNE().getMlps();
                for (int i = 0; i < mlps.length; i++)
                {
                    if (mlps[i] != null)
                    {
                        if (mlps[i].isEnabled() && (!mlps[i].getAid().equals(model.getEntities()[0].getAid())))
                        {
                            if (mlps[i].getHSL() != null
                                    && (mlps[i].getDuo().equalsIgnoreCase(CEthAid.NONE().toString()))
                                    && (mlps[i].getHSL().toString().equalsIgnoreCase(cb_hsl.getSelectedItem().toString())))
                                cb_duo.addItem(mlps[i].getAid().toString());
                        }
                        else
                        {
                            if ((mlps[i].getAid().equals(model.getEntities()[0].getAid()))
                                    && !(mlps[i].getDuo().equalsIgnoreCase(CEthAid.NONE().toString())))
                                cb_duo.addItem(mlps[i].getDuo());
                        }
                    }
                }
                if (model.isMLPgrops())
                    cb_duo.setSelectedItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
                else
                    cb_duo.setSelectedItem(model.getDuo());
            }
        }
        else
            cb_rate.setEnabled(false);

    }


    /**
     * Disables the PFU combos without clearing them; it runs from the None listener and when the
     * 6.0 layout is first built.
     */
    private void setPfuNotAssigned()
    {

        comboboxPfuNumber.setEnabled(false);

        comboboxPfuPort.setEnabled(false);

    }

    /**
     * Refills the PFU number combo with enabled PFUs that still have idle ports, led by NONE on
     * 6.0 and up. It then preselects the model's current port and updates enabling.
     */
    private void setPfuAssigned()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;

        comboboxPfuNumber.removeAllItems();
        if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
            comboboxPfuNumber.addItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
        for (int eqpt = 1; eqpt <= model.getMetaLightNE().getPFUCount(); eqpt++)
        {
            if ((model.getMetaLightNE().getPFU(eqpt).isEnabled()) && (model.isPFUwithIdlePorts(eqpt)))
                comboboxPfuNumber.addItem(new Integer(eqpt));
        }
        if (!model.getPFUPort().equalsIgnoreCase("NONE"))
        {
            String pfuNumber = null;
            String pfuPort = null;
            String st_pfu = model.getPFUPort();
            int shiftNumber = st_pfu.indexOf("-");
            // Parses the stored PFU-number-port string. For example, PFU-3-5 gives number "3", the
            // single character after the first hyphen, and port "5", everything after the last
            // hyphen.
            pfuNumber = st_pfu.substring(shiftNumber + 1, shiftNumber + 2);
            int shiftPort = st_pfu.lastIndexOf("-");
            pfuPort = st_pfu.substring(shiftPort + 1);

            // Selection uses Integer objects because the combos hold Integer items next to the
            // NONE string.
            comboboxPfuNumber.setSelectedItem(new Integer(pfuNumber));
            comboboxPfuPort.setSelectedItem(new Integer(pfuPort));

        }
        setPFUComponentsState();
    }

    /* fill the port combobox with the free ports of the selected pfu */
    private void setPfuNumber()
    {
        // Ports 1 through 8 are offered when isPFUPortUsed is false for the chosen PFU. On 6.0 and
        // up NONE leads the list, and choosing NONE as the PFU leaves only that entry.
        MLPDialogModel model = (MLPDialogModel) this.model;
        comboboxPfuPort.removeAllItems();
        if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
        {
            comboboxPfuPort.addItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
            if (comboboxPfuNumber.getItemCount() != 0)
            {
                for (int port = 1; port <= 8; port++)
                {
                    // The NONE test runs before the Integer cast, so a NONE string selection is
                    // never cast.
                    if ((!comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(CEthAid.NONE().toString())) &&(!model.isPFUPortUsed(((Integer) comboboxPfuNumber
                                    .getSelectedItem()).intValue(), port)))
                    {
                        comboboxPfuPort.addItem(new Integer(port));
                    }
                }
            }
        }
        else
        {
            if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp())
            {
                if (comboboxPfuNumber.getItemCount() != 0)
                {
                    for (int port = 1; port <= 8; port++)
                    {
                        if (!model.isPFUPortUsed(((Integer) comboboxPfuNumber.getSelectedItem()).intValue(), port))
                        {
                            comboboxPfuPort.addItem(new Integer(port));
                        }
                    }
                }
            }
        }
        setPFUComponentsState();
    }

    /**
     * Sets the texts and places the fixed widgets in a GridBagLayout; the PFU widgets are placed
     * later by getFromModel.
     */
    private void jbInit() throws Exception
    {
        cb_hsl.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cb_hsl_actionPreformed();
            }
        });
        l_rate.setText(GlobalResources.getLocalString("MLPConfigDialogContent.MaxRate"));
        l_hsl.setText(GlobalResources.getLocalString("MLPConfigDialogContent.HSL"));
        l_pfu.setText(GlobalResources.getLocalString("MLPConfigDialogContent.PFUPort"));
        l_duo.setText(GlobalResources.getLocalString("MLPConfigDialogContent.Duo"));
        l_circuitID.setText(GlobalResources.getLocalString("MLPConfigDialogContent.CircuitID"));
        checkBoxEnableReportHiAttenuation.setText(GlobalResources.getLocalString("MLPConfigLabels.HightAttenuationThreshold"));
        checkBoxEnableReportLowSnrm.setText(GlobalResources.getLocalString("MLPConfigLabels.LowSnrThreshold"));
        labelAttanuationDbSymbol.setText(GlobalResources.getLocalString("MLPConfigDialogContent.dBSymbol"));
        labelLowSNRThresholdDbSymbol.setText(GlobalResources.getLocalString("MLPConfigDialogContent.dBSymbol"));
        this.setLayout(gridBagLayout1);
        l_kbps.setText(GlobalResources.getLocalString("MLPConfigDialogContent.LabelKbps"));
        tf_circuitID.setColumns(31);
        radioButtonNotAssigned.setText(GlobalResources.getLocalString("MLPConfigDialogContent.None"));
        radioButtonAssigned.setText(GlobalResources.getLocalString("MLPConfigDialogContent.Assigned"));
        labelPfuSetting.setText(GlobalResources.getLocalString("MLPConfigDialogContent.PowerFeeding"));
        labelPfuNumber.setText(GlobalResources.getLocalString("MLPConfigDialogContent.PFUnumber"));
        labelPfuPort.setText(GlobalResources.getLocalString("MLPConfigDialogContent.PFUport"));
        comboboxPfuNumber.setMinimumSize(new Dimension(70, 21));
        comboboxPfuPort.setMinimumSize(new Dimension(70, 21));
        comboboxPfuNumber.setPreferredSize(new Dimension(70, 21));
        comboboxPfuPort.setPreferredSize(new Dimension(70, 21));
        // Rows: 0 for circuit ID, 1 for HSL, 2 shared by apply-to-peer, the note and the rate, 3
        // for low SNR, 4 for high attenuation and 5 for DUO.
        this.add(l_circuitID, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        this.add(tf_circuitID, new GridBagConstraints(1, 0, 4, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
        this.add(l_hsl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(cb_hsl, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(ch_ApplyToPeer, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_note, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_rate, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(cb_rate, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // Shares the cell of cb_rate with an 80-pixel left inset, so the unit text appears after
        // the combo; the dB labels use the same placement.
        this.add(l_kbps, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 80, 0, 0), 0, 0));
        this.add(checkBoxEnableReportLowSnrm, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        this.add(comboBoxLowSnrThreshold, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                5, 5, 0, 0), 0, 0));
        this.add(labelLowSNRThresholdDbSymbol, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 80, 0, 0), 0, 0));
        this.add(checkBoxEnableReportHiAttenuation, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0));
        // This cell carries vertical weight and a NORTHWEST anchor, so the combo stays at the top
        // when the panel grows taller.
        this.add(comboBoxHighAttenuationThreshold, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(labelAttanuationDbSymbol, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 80, 0, 0), 0, 0));
        this.add(l_duo, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(cb_duo, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // Swing fires ItemListener on deselection as well as selection, so switching between None
        // and Assigned runs both listeners.
        radioButtonNotAssigned.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                setPfuNotAssigned();
            }
        });
        radioButtonAssigned.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                setPfuAssigned();
            }
        });
        // Any action on the PFU number combo, including a change of selection, refills the port
        // list.
        comboboxPfuNumber.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setPfuNumber();
            }
        });
    }

    /**
     * Stores the MLSupport object and applies its support levels and visibility to the widgets;
     * ver is read later by getFromModel, validation and the HSL handler.
     */
    public void setVersionSupport(MLSupport ver)
    {
        this.ver = ver;

        l_rate.setSupport(ver.getMLPMaxRateSupport());
        cb_rate.setSupport(ver.getMLPMaxRateSupport());
        l_kbps.setSupport(ver.getMLPMaxRateSupport());

        l_circuitID.setSupport(ver.getMLPCircuitIDSupport());
        tf_circuitID.setSupport(ver.getMLPCircuitIDSupport());
        // The HSL widgets get level 1 when single-HSL support equals 3 and level 3 otherwise, and
        // in the first case they are hidden.
        l_hsl.setSupport(ver.getHslSingleSupport() == 3 ? 1 : 3);
        cb_hsl.setSupport(ver.getHslSingleSupport() == 3 ? 1 : 3);
        ch_ApplyToPeer.setSupport(ver.getRtAsPeerSupport());
        l_pfu.setSupport(ver.getPFUPortInP2MPSupport());
        cb_pfu.setSupport(ver.getPFUPortInP2MPSupport());
        l_duo.setSupport(ver.getDuoSupport());
        cb_duo.setSupport(ver.getDuoSupport());

        labelPfuNumber.setSupport(ver.getPFUPortInP2MPSupport());
        comboboxPfuNumber.setSupport(ver.getPFUPortInP2MPSupport());
        labelPfuPort.setSupport(ver.getPFUPortInP2MPSupport());
        comboboxPfuPort.setSupport(ver.getPFUPortInP2MPSupport());

        // The rate and circuit ID widgets are hidden only at level 1; the other optional widgets
        // are shown only at level 3.
        l_rate.setVisible(ver.getMLPMaxRateSupport() != 1);
        cb_rate.setVisible(ver.getMLPMaxRateSupport() != 1);
        l_kbps.setVisible(ver.getMLPMaxRateSupport() != 1);

        l_circuitID.setVisible(ver.getMLPCircuitIDSupport() != 1);
        tf_circuitID.setVisible(ver.getMLPCircuitIDSupport() != 1);
        l_hsl.setVisible(ver.getHslSingleSupport() != 3);
        cb_hsl.setVisible(ver.getHslSingleSupport() != 3);
        ch_ApplyToPeer.setVisible(ver.getRtAsPeerSupport() == 3);
        comboBoxHighAttenuationThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
        checkBoxEnableReportHiAttenuation.setVisible(ver.getConfigurePMThresholdSupport() == 3);
        comboBoxLowSnrThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
        checkBoxEnableReportLowSnrm.setVisible(ver.getConfigurePMThresholdSupport() == 3);
        labelAttanuationDbSymbol.setVisible(ver.getConfigurePMThresholdSupport() == 3);
        labelLowSNRThresholdDbSymbol.setVisible(ver.getConfigurePMThresholdSupport() == 3);

        l_pfu.setVisible(ver.getPFUPortInP2MPSupport() == 3);
        cb_pfu.setVisible(ver.getPFUPortInP2MPSupport() == 3);
        l_duo.setVisible(ver.getDuoSupport() == 3);
        cb_duo.setVisible(ver.getDuoSupport() == 3);

        labelPfuNumber.setVisible(ver.getPFUPortInP2MPSupport() == 3);
        comboboxPfuNumber.setVisible(ver.getPFUPortInP2MPSupport() == 3);
        labelPfuPort.setVisible(ver.getPFUPortInP2MPSupport() == 3);
        comboboxPfuPort.setVisible(ver.getPFUPortInP2MPSupport() == 3);
    }

    /**
     * Without HSL_FOR_3000, deletion needs all three of the model's checks hasNonQualifiedModems,
     * hasNonExecModems and hasNonQualOKModems. Otherwise a disabled MLP, or one whose HSL is CPE
     * or diagnostic, may be deleted. With MLP_ADD_DEL_WHEN_HSL_CALIB an enabled HSL also allows
     * it, and any other case refuses.
     */
    protected boolean canDelete()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;

        if (model.isSupported(SupportItem.HSL_FOR_3000) == false)
            return model.hasNonQualifiedModems() && model.hasNonExecModems() && model.hasNonQualOKModems();
        if (((MLP) model.getEntities()[0]).isEnabled() == false)
            return true;
        // the HSL the MLP is assigned to
        IHSL hslEgress = model.getMetaLightNE().getHSL(((MLP) model.getEntities()[0]).getHSL().getIndexes()[0]);
        if (((COHSL) hslEgress).isCpe())
            return true;
        if (hslEgress.isDiagnostic())
            return true;
        if (model.isSupported(SupportItem.MLP_ADD_DEL_WHEN_HSL_CALIB))
        {
            if (hslEgress.isEnabled())
                return true;
        }
        else
        {
            if (hslEgress.isEnabled() && !hslEgress.isDiagnostic())
                return false;
        }

        return false;
    }

    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    /**
     * Warns in two cases. The first is a rate above the hrates-free limit while hrates are off and
     * the rate combo is editable; when TOTAL_RATE is supported, this is narrowed to rates above
     * the max_rate entry. The second is disabling an MLP whose HSL is calibrated.
     */
    public boolean needWarning()
    {
        if (isWarnMsgMaxRateWithHRates() && cb_rate.isEnabled())
        {
            if (!model.isSupported(SupportItem.TOTAL_RATE))              
                return true;
            // For example, total rate _64x80 maps to KBs_5120, so any selected rate larger than
            // that warns.
            if (((MaxRate) max_rate.get(model.getMetaLightNE().getSystemParams().getTotalRate())).getRate() < ((MaxRate) cb_rate.getSelectedItem()).getRate())
                return true;
            
        }
        if (enabled != null && !enabled)
        {
            MLPDialogModel model = (MLPDialogModel) this.model;
            HSLAid hslAid = ((MLP) model.getEntities()[0]).getHSL();
            if (hslAid != null
                    && (HSLCalibMode.getCalibMode(model.getMetaLightNE().getHSL(hslAid.getIndexes()[0])) == HSLCalibMode.CALIBRATED))
                return true;
        }
        return false;
    }

    /**
     * Gives the text for the cases needWarning checks, in the same order. Without TOTAL_RATE the
     * message shows the selected rate, and with it the max_rate limit; when neither case applies,
     * the result comes from the base getInputErrorMessage.
     */
    public String getWarningMessage()
    {
    	if(isWarnMsgMaxRateWithHRates() && cb_rate.isEnabled())
    	{
    		if (!model.isSupported(SupportItem.TOTAL_RATE))     		
    			return MessageFormat.format(GlobalResources.getLocalString("MLPConfigDialogContent.WarnMsg.MaxRateWithHRates"),
                    (MaxRate)cb_rate.getSelectedItem());
    		if (((MaxRate)max_rate.get(model.getMetaLightNE().getSystemParams().getTotalRate())).getRate() < ((MaxRate)cb_rate.getSelectedItem()).getRate())
    	            return MessageFormat.format(GlobalResources.getLocalString("MLPConfigDialogContent.WarnMsg.MaxRateWithHRates"),
    	                    max_rate.get(model.getMetaLightNE().getSystemParams().getTotalRate()));
    	}
		// Disabling an MLP on a calibrated HSL gets the EnabledDelete warning.
		if(enabled != null && !enabled){
			MLPDialogModel model = (MLPDialogModel) this.model;
			HSLAid hslAid = ((MLP) model.getEntities()[0]).getHSL();
			if (hslAid != null
					&& (HSLCalibMode.getCalibMode(model.getMetaLightNE()
							.getHSL(hslAid.getIndexes()[0])) == HSLCalibMode.CALIBRATED))
			return GlobalResources.getLocalString("MLPConfigDialogContent.WarnMsg.EnabledDelete");
		}
		return super.getInputErrorMessage();
	}

    /**
     * True only when enabling, MLP_MAX_RATE and MLP_HRATES are supported, a rate above
     * MAX_RATE_FOR_NO_HRATES is selected, and isHrates is false.
     */
    public boolean isWarnMsgMaxRateWithHRates()
    {
        MLPDialogModel model  = (MLPDialogModel) this.model;
        boolean ret = false;
        if ((enabled == Boolean.TRUE) && (model.isSupported(SupportItem.MLP_MAX_RATE)) && (cb_rate.getSelectedItem() != null) 
                && (((MaxRate) cb_rate.getSelectedItem()).getRate()  > MAX_RATE_FOR_NO_HRATES.getRate()))
        
            if (model.isSupported(SupportItem.MLP_HRATES))
            {
                if (isHrates() == false)
                {
                    ret = true;
                }
            }
        return ret;
    }

    /**
     * With TOTAL_RATE support, hrates count as on only for total rate _56x89; otherwise the
     * system's Hrates flag decides. A null anywhere on the path gives false.
     */
    public boolean isHrates()
    {
        try
        {
            if (model.getMetaLightNE().isSupported(SupportItem.TOTAL_RATE))
            {
                if (model.getMetaLightNE().getSystemParams().getTotalRate().equals(TotalRateType._56x89))
                    return true;
                    else
                    return false;
            }
            else
            {
                if (model.getMetaLightNE().getSystemParams().getHrates().booleanValue() == false)
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
        }
        catch (NullPointerException e)
        {
            return false;
            }
        }

    /**
     * True when any PFU from 1 through getPFUCount is enabled; a null NE or PFU along the way
     * gives false.
     */
    public boolean isPFUEnabled()
    {
        try
        {
            for (int eqpt = 1; eqpt <= model.getMetaLightNE().getPFUCount(); eqpt++)
            {
                if (model.getMetaLightNE().getPFU(eqpt).isEnabled())
                {
                    return true;
                }
            }
            return false;
        }
        catch (NullPointerException e)
        {
            return false;
        }
    }

    /**
     * True when the NE's system parameters report an Erates value other than NONE; each link of
     * the chain is checked for null first.
     */
    public boolean isEratesSupport()
    {
        MLPDialogModel model  = (MLPDialogModel) this.model;
        if ( model.getMetaLightNE() != null &&
                model.getMetaLightNE().getSystemParams() != null &&
                model.getMetaLightNE().getSystemParams().getErates() != null &&
                model.getMetaLightNE().getSystemParams().getErates() != Erates.NONE )
            return true;
        return false;
    }
}
