/*
 * Provides the editing panel for one or more MLP entities. It covers maximum rate, HSL assignment,
 * circuit ID, attenuation and SNR thresholds, applying to the peer, PFU power-feeding port and duo
 * partner. setVersionSupport stores the MLSupport in ver and sets each widget's support level and
 * visibility; getFromModel then fills the widgets from an MLPDialogModel, and the HSL combo and
 * PFU listeners rebuild the lists that depend on them. changeEnabled records the enabled state in
 * fields that the validation, warning and error methods read later. performEdit writes the widgets
 * back into the model and delegates to it. hasInputErrors must run before getInputErrorMessage,
 * which reuses counts it stores and throws when no error matches.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.logic.HSLCalibMode;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.MaxRate;
import com.belreNex.mlenum.TotalRateType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogComboBoxWithCheckBox;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MLPDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.TL1InputVerifier;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

/**
 * Dialog content whose model must be an MLPDialogModel; most methods cast this.model to it, and
 * the support levels from ver decide which widgets take part.
 */
public class MLPConfigDialogContent extends InnerDialogContent
{
    /**
     * Upper bound of the high-attenuation threshold combo, whose lower bound is 0.
     */
    private static final int MAX_HIATTN_VAL = 127;
    private static final int MAX_LOWSNR_VAL = 15;
    /**
     * Minimum-rate bounds, compared against MaxRate.getRate() values; the rate-list builders below
     * use matching literal values.
     */
    private static final int MIN_MLP_RATE_WITH_REPEATER = 1280;
    private static final int MIN_MLP_RATE_WITH_REPEATER_VER6_0_UP = 960;
    private static final int MIN_MLP_RATE_WITH_REPEATER_ML600 = 1280;
    private static final int MIN_MLP_RATE_WITHOUT_REPEATER = 512;
    private static final int MIN_MLP_RATE_WITHOUT_REPEATER_ML600 = 192;

    private static final int MIN_MLP_RATE_MLU32 = 192;
    /**
     * Default selections for the rate combo when the model holds no stored MaxRate, chosen by card
     * kind.
     */
    private static final MaxRate DEFAULT_MLP_RATE = MaxRate.KBs_5440;
    private static final MaxRate DEFAULT_MLP_RATE_ML600 = MaxRate.KBs_5696;
    private static final MaxRate DEFAULT_MLP_RATE_MLU32 = MaxRate.KBs_5696;
    /**
     * A selected rate above this one, with high rates off, makes isWarnMsgMaxRateWithHRates report
     * a warning.
     */
    private static final MaxRate MAX_RATE_FOR_NO_HRATES = MaxRate.KBs_5120;
    /**
     * Caps the rate list and becomes the default selection when extended rates are active in
     * cb_hsl_actionPreformed.
     */
    private static final MaxRate MAX_RATE_FOR_ERATES = MaxRate.KBs_15232;
    /**
     * Used as the default rate when ML130 high rates apply on a CO site.
     */
    private static final MaxRate MAX_RATE_FOR_ML130 = MaxRate.KBs_11392;
    /**
     * Cap on MLPs per HSL. HSLs whose current count exceeds it are left out of the HSL list, and
     * hasInputErrors rejects a choice that would push the count past it.
     */
    private static final int MAX_MLP = 32;

    /**
     * Maps the system total-rate type to the highest MaxRate allowed for it, for the warning
     * checks; only three keys are present, so lookups for any other total rate return null.
     */
    private static final HashMap<TotalRateType, MaxRate> max_rate =
        new HashMap<TotalRateType, MaxRate>();

    static
    {
        max_rate.put(TotalRateType._56x89, MaxRate.KBs_5696);
        max_rate.put(TotalRateType._64x80, MaxRate.KBs_5120);
        max_rate.put(TotalRateType._64x89, MaxRate.KBs_5696);
    }

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_rate = new DialogBoldLabel();
    DialogComboBox cb_rate = new DialogComboBox(MaxRate.class);
    DialogBoldLabel l_hsl = new DialogBoldLabel();
    DialogComboBox cb_hsl = new DialogComboBox();
    DialogBoldLabel l_circuitID = new DialogBoldLabel();
    DialogTextField tf_circuitID = new DialogTextField();
    MultiValueCheckBox ch_ApplyToPeer = new MultiValueCheckBox();
    DialogBoldLabel l_note = new DialogBoldLabel();
    JLabel jLabel1 = new JLabel();
    MultiValueCheckBox checkBoxEnableReportHiAttenuation =
        new MultiValueCheckBox();
    /**
     * Threshold combos bound to the check box passed in, with a 0..127 range for attenuation and
     * 0..15 for low SNR margin.
     */
    DialogComboBoxWithCheckBox comboBoxHighAttenuationThreshold =
        new DialogComboBoxWithCheckBox(checkBoxEnableReportHiAttenuation,
                                       MAX_HIATTN_VAL, 0);
    MultiValueCheckBox checkBoxEnableReportLowSnrm = new MultiValueCheckBox();
    DialogComboBoxWithCheckBox comboBoxLowSnrThreshold =
        new DialogComboBoxWithCheckBox(checkBoxEnableReportLowSnrm,
                                       MAX_LOWSNR_VAL, 0);
    DialogBoldLabel labelAttanuationDbSymbol = new DialogBoldLabel();
    DialogBoldLabel labelLowSNRThresholdDbSymbol = new DialogBoldLabel();

    DialogBoldLabel l_pfu = new DialogBoldLabel();
    DialogComboBox cb_pfu = new DialogComboBox();

    DialogBoldLabel l_duo = new DialogBoldLabel();
    DialogComboBox cb_duo = new DialogComboBox();
    DialogBoldLabel l_note_duo = new DialogBoldLabel();

    /**
     * Tri-state value set by changeEnabled; null means no state was given yet, and the checks
     * below then treat it as neither enabled nor disabled.
     */
    private Boolean enabled;
    /**
     * Filled by hasInputErrors and read again by getInputErrorMessage, so the message matches the
     * count that failed.
     */
    private int allreadyOnHsl;
    private int selectedEntitiesThatAreNotAllreadyOnHsl = 0;
    /**
     * Cleared when the HSL is locked to the entity's current calibrated HSL; changeEnabled then
     * keeps the HSL controls and several duo/PFU labels disabled.
     */
    private boolean hslFlag = true;
    private boolean needWarnningOnDisconnectPeer;
    private MLSupport ver;
    /**
     * isMlpEnabled holds the first value passed to changeEnabled; counter ensures only that first
     * call sets it. cb_hsl_actionPreformed uses it to leave the rate editable for MLPs that
     * started disabled.
     */
    private boolean isMlpEnabled = false;
    private int counter = 0;
    DialogBoldLabel l_kbps = new DialogBoldLabel();

    /**
     * Both PFU radio buttons join this group in the constructor, so selecting one deselects the
     * other.
     */
    private ButtonGroup buttonGroupIngressLimitSize = new ButtonGroup();
    private EnumerationRadioButton radioButtonNotAssigned = new
        EnumerationRadioButton();
    private EnumerationRadioButton radioButtonAssigned = new
        EnumerationRadioButton();
    private DialogBoldLabel labelPfuSetting = new DialogBoldLabel();
    private DialogBoldLabel labelPfuNumber = new DialogBoldLabel();
    private DialogComboBox comboboxPfuNumber = new DialogComboBox();
    private DialogBoldLabel labelPfuPort = new DialogBoldLabel();
    private DialogComboBox comboboxPfuPort = new DialogComboBox();

    /**
     * jbInit builds labels, layout and listeners; an exception there is only printed, so the panel
     * is still created, possibly incomplete.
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

        buttonGroupIngressLimitSize.add(radioButtonNotAssigned);
        buttonGroupIngressLimitSize.add(radioButtonAssigned);
    }

    /**
     * Tells the dialog framework which model class to build for this content.
     */
    public Class <? extends DialogModel> getModelClass()
    {
        return MLPDialogModel.class;
    }

    /**
     * Decides whether the HSL in question is on a CO site, preferring the HSL chosen in the combo.
     */
    private boolean isSiteCo()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        if (cb_hsl.getSelectedItem() != null)
            return model.isSiteCO(((HSLAid) cb_hsl.getSelectedItem()).
                                  getIndexes()[0]);
        // With nothing selected, falls back to the model's HSL; any exception, such as a missing
        // HSL, yields false.
        try
        {
            return model.isSiteCO(model.getHSL().getIndexes()[0]);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Loads every widget from the model. ver must already be set by setVersionSupport, since
     * several branches read it.
     */
    public void getFromModel()
    {
        // The circuit ID field is limited to the model's circuit-ID length and sized to 38
        // columns.
        MLPDialogModel model = (MLPDialogModel) this.model;
        ( (TL1StringDocument) tf_circuitID.getDocument()).setMaxLength(model.
            getCircuitIDLength());
        tf_circuitID.setColumns(38);
        // From TL1 7.1.0 on, the circuit ID field is labelled as the SNMP alias, matching the
        // SNMPALIAS_FIELD check in validation.
        if (model.getProductSupport().isTl1VerSupport_7_1_0andUp())
            l_circuitID.setText(GlobalResources.getLocalString(
                "MLPConfigDialogContent.CircuitID.SNMPAlias"));
        // The rate list is built only for a CO site with max-rate support level 3; on other sites
        // the rate selection is cleared instead.
        if (isSiteCo())
        {
            if (ver.getMLPMaxRateSupport() == 3)
            {
                MaxRate defaultRate;
                int minRate, i = 0;
                int maxRate = 5696;
                // With a repeater, ML60_CARD gives a minimum rate of 960 from TL1 6.0 on and 1280
                // before that, with the ML600 default.
                if (isRepeater())
                {
                    if (model.isSupported(SupportItem.ML60_CARD))
                    {
                        defaultRate = DEFAULT_MLP_RATE_ML600;
                        if (model.getMetaLightNE().getProductSupport().
                            isTl1VerSupport_6_0andUp())
                            minRate = 960;
                        else
                            minRate = 1280;
                    }
                    else
                    {
                        defaultRate = DEFAULT_MLP_RATE;

                        // The nested if has no braces: the first else belongs to the MLU32/MLU64
                        // test and the second to the version test. So only MLU32 or MLU64 cards
                        // from 6.0 on get 960; every other case gets 1280.
                        if (model.getMetaLightNE().getProductSupport().
                            isTl1VerSupport_6_0andUp())
                            if (model.isMLU32() || model.isMLU64())
                            {
                                defaultRate = DEFAULT_MLP_RATE_MLU32;
                                minRate = 960;
                            }
                            else
                                minRate = 1280;
                        else
                            minRate = 1280;
                    }

                }
                else
                {//no repeater
                    // Without a repeater, the minimum is 192 for ML60_CARD or MLU32/MLU64, and 512
                    // otherwise.
                    if (model.isSupported(SupportItem.ML60_CARD))
                    {
                        minRate = 192;
                        defaultRate = DEFAULT_MLP_RATE_ML600;
                    }
                    else
                    {
                        minRate = 512;
                        if (model.isMLU32() || model.isMLU64())
                        {
                            defaultRate = DEFAULT_MLP_RATE_MLU32;
                            minRate = 192;
                        }
                        else
                            defaultRate = DEFAULT_MLP_RATE;
                    }
                }
                // Reloads every MaxRate value, then drops entries from the front while they are
                // below minRate. This relies on the enum list being ascending; for example, with
                // minRate 960 all lower rates are removed.
                cb_rate.removeAllItems();
                cb_rate.setEnumClass(MaxRate.class);
                while ( ( (MaxRate) cb_rate.getItemAt(0)).getRate() < minRate)
                    cb_rate.removeItem( (MaxRate) cb_rate.getItemAt(0));

                // Unless erates are visible and either active or allowed from 6.1.2 fix on,
                // entries above 5696 are removed from the end of the list until the last one is at
                // most 5696.
                if (! (model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE) &&
                       (isEratesSupport() || model.getProductSupport().
                        isTl1VerSupport_6_1_2_FixandUp())))
                {
                    for (i = cb_rate.getItemCount();
                         ( (MaxRate) cb_rate.getItemAt(i - 1)).getRate() >
                         maxRate;
                         i--)
                        cb_rate.removeItem( (MaxRate) cb_rate.getItemAt(i - 1));
                }

                // Keeps the model's stored rate when it has one, otherwise selects the default
                // chosen above.
                MaxRate rate = (MaxRate) model.getEnumerationValue("MaxRate");
                if (rate == null)
                    rate = defaultRate;
                cb_rate.setSelectedItem(rate);
            }
        }
        else
        {
            // On non-CO sites no rate is selected; performEdit then sends a null max rate.
            cb_rate.setSelectedItem(null);
        }

        // The first entity's current HSL drives whether the HSL list is locked and whether the
        // rate may be edited.
        HSLAid hslAid = ( (MLP) model.getEntities()[0]).getHSLAid();
        COHSL hsl = null;
        if (hslAid != null)
            hsl = (COHSL) model.getMetaLightNE().getHSL(hslAid.getIndexes()[0]);

        // The rate is editable only when isMaxRateAllowed agrees; changeEnabled later also
        // requires the MLP to be enabled.
        cb_rate.setEnabled(isMaxRateAllowed());

          // When MLPs may be added while the HSL is calibrated, every enabled HSL with at most
          // MAX_MLP MLPs is offered. The loop runs from the first HSL index through getHSLCount
          // inclusive.
          if (model.isSupported(SupportItem.MLP_ADD_DEL_WHEN_HSL_CALIB))
          {
              for (int i = model.getMetaLightNE().getFirstIndexOfHSL(); i <= model.getMetaLightNE().getHSLCount(); i++)
                if (model.getMetaLightNE().getHSL(i).isEnabled() && model.getNumOfMlpOnHsl(HSLAid.HSL(i)) <= MAX_MLP)
                    cb_hsl.addItem(HSLAid.HSL(i));
          }
          else if ( (hsl != null) && !hsl.isDiagnostic())
        {
            // The entity already sits on a calibrated, non-diagnostic HSL, so the list holds only
            // that HSL and cannot be changed.
            cb_hsl.addItem(HSLAid.HSL(hslAid.getIndexes()[0]));
            cb_hsl.setEnabled(false);
            hslFlag = false;
        }
        else
        {
            // Otherwise only enabled HSLs that are diagnostic or CPE and have at most MAX_MLP MLPs
            // are offered.
            for (int i = model.getMetaLightNE().getFirstIndexOfHSL(); i <= model.getMetaLightNE().getHSLCount(); i++)
                if (model.getMetaLightNE().getHSL(i).isEnabled() && (model.getMetaLightNE().getHSL(i).isDiagnostic() || ( (COHSL) model.getMetaLightNE().getHSL(i)).isCpe()) && model.getNumOfMlpOnHsl(HSLAid.HSL(i)) <= MAX_MLP)
                    cb_hsl.addItem(HSLAid.HSL(i));
        }
        // Selects the model's HSL; when the model has none and exactly one HSL qualifies, that one
        // is chosen.
        cb_hsl.setSelectedItem(model.getHSL());
        if (model.getHSL() == null && cb_hsl.getItemCount() == 1)
            cb_hsl.setSelectedIndex(0);// select the only available HSL

        // The circuit ID is loaded only at circuit-ID support level 3, matching what performEdit
        // and validation read.
        if (ver.getMLPCircuitIDSupport() == 3)
        {
            tf_circuitID.setText(model.getCircuitID());
        }
        // The peer check box is usable only when the peer is editable and may take the change; its
        // text then names the peer config and TID.
        if (model.isPeerEditable() && model.canApplyToPeer())
        {
            ch_ApplyToPeer.setEnabled(true);
            ch_ApplyToPeer.setText(MessageFormat.format(GlobalResources.
                getLocalString("MLPConfigDialogContent.ApplyToPeer"),
                new Object[]
                {
                model.getPeerConfig(),
                model.getPeerTID()}));
        }
        else
        {
            ch_ApplyToPeer.setEnabled(false);
            ch_ApplyToPeer.setText(GlobalResources.getLocalString(
                "MLPConfigDialogContent.ApplyToPeer.Disabled"));
        }

        // Selected and default threshold values are set only at PM-threshold support level 3.
        if (ver.getConfigurePMThresholdSupport() == 3)
        {
            comboBoxHighAttenuationThreshold.setSelectedItem(model.
                getHighAttenuationThreshold());
            comboBoxHighAttenuationThreshold.setDefaultValue(model.
                getDefaultLoopAttenuationThreshold());
            comboBoxLowSnrThreshold.setSelectedItem(model.getLowSNRThreshold());
            comboBoxLowSnrThreshold.setDefaultValue(model.getDefaultSNRMThreshold());
        }

        // PFU controls depend on version. From 5.2 up to before 6.0, a None/Assigned radio pair is
        // used; from 6.0 on, number and port combos each start with a NONE entry. Their grid rows
        // are added here, not in jbInit.
        if (model.isSupported(SupportItem.PFU_IN_P2MP))
        {
        	radioButtonNotAssigned.setVisible(model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp() && !model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp());
        	radioButtonAssigned.setVisible(model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp() && !model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp());
        	l_pfu.setVisible(model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp() && !model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp());
        	labelPfuSetting.setVisible(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp());

            // The combos are disabled first; for a single MLP, setPfuAssigned then fills the
            // numbers and setPFUComponentsState settles the final enabled state.
            if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()){
          	   setPfuNotAssigned();
	           	labelPfuSetting .setSupport(ver.getPFUPortInP2MPSupport());
	           	add(labelPfuSetting, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                        ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
	           	add(labelPfuNumber, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 5, 0, 0), 0, 0));
	           	add(comboboxPfuNumber, new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
	           	add(labelPfuPort, new GridBagConstraints(3, 6, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 5, 0, 0), 0, 0));
	           	add(comboboxPfuPort, new GridBagConstraints(4, 6, 1, 1, 1.0, 1.0
                        ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
	           	// When model.isMLPgrops() is true, the PFU combos and the Assigned button stay
	           	// disabled.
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
            else if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()){

            	// The 5.2 layout uses rows 6 to 8: the label, then the None radio, then the
            	// Assigned radio beside the number and port combos.
            	radioButtonNotAssigned.setSupport(ver.getPFUPortInP2MPSupport());
            	radioButtonAssigned.setSupport(ver.getPFUPortInP2MPSupport());
            	l_pfu.setSupport(ver.getPFUPortInP2MPSupport());

            	add(l_pfu, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
            	add(radioButtonNotAssigned, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
            	add(radioButtonAssigned, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
            	add(labelPfuNumber, new GridBagConstraints(1, 8, 1, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
            	add(comboboxPfuNumber, new GridBagConstraints(2, 8, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 5, 0, 0), 0, 0));
            	add(labelPfuPort, new GridBagConstraints(3, 8, 1, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
            	add(comboboxPfuPort, new GridBagConstraints(4, 8, 1, 1, 1.0, 1.0
                        ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 5, 0, 0), 0, 0));

                // The model's PFU port string is compared with "NONE" to pick the radio button.
                // When it is NONE, Assigned stays selectable only while some PFU is enabled.
                if (!model.isMLPgrops())
                {
                	// Selecting a radio button fires its item listener, which runs
                	// setPfuNotAssigned or setPfuAssigned.
                	if (model.getPFUPort().equalsIgnoreCase("NONE"))
                	{
                		radioButtonNotAssigned.setSelected(true);
                		radioButtonAssigned.setEnabled(isPFUEnabled());

                	}
                	else	// if port is not "None" - set Assigned button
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

        // Rebuilds the duo list: a localized NONE entry first, then candidate MLP AIDs.
        // containsValue keeps duplicates out.
        if (model.isSupported(SupportItem.DUO))
        {
        	cb_duo.removeAllItems();
        	cb_duo.addItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
        	MLP[] mlps = model.getMetaLightNE().getMlps();
        	for (int i=0; i<mlps.length; i++)
        	{
        		// Empty slots in the MLP array are skipped.
        		if (mlps[i] == null)
    			    continue;
        		// Another enabled MLP qualifies when it has no duo yet and sits on the HSL now
        		// selected in the combo.
        		if (mlps[i].isEnabled() && !mlps[i].getAid().equals(model.getEntities()[0].getAid()))
        		{
        			if (mlps[i].getHSL() != null && cb_hsl.getSelectedItem() != null)
        				if (mlps[i].getDuo().equalsIgnoreCase(CEthAid.NONE().toString()) && mlps[i].getHSLAid().toString().equalsIgnoreCase(cb_hsl.getSelectedItem().toString()) && !cb_duo.containsValue(mlps[i].getAid().toString()))
        				{
        					cb_duo.addItem(mlps[i].getAid().toString());
        				}
        		}
        		else
        		{
        			// Disabled MLPs also reach this branch but fail the identity test. Only the
        			// edited entity adds its current duo partner, so the existing pairing stays
        			// selectable.
        			if (mlps[i].getAid().equals(model.getEntities()[0].getAid()) && !mlps[i].getDuo().equalsIgnoreCase(CEthAid.NONE().toString()) && !cb_duo.containsValue(mlps[i].getAid().toString()))
        				cb_duo.addItem(mlps[i].getDuo());
        		}
        	}

        	// Groups are shown with NONE; a single MLP shows its current duo.
        	if (model.isMLPgrops())
        		cb_duo.setSelectedItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
        	else
        		cb_duo.setSelectedItem(model.getDuo());
        }

        // The duo note is hidden for a 62xi model at a CO site.
        if (model.getProductSupport().isModel62xi() && model.isCO())
        	l_note_duo.setVisible(false);
    }


    /**
     * Sets PFU control enablement. For a single MLP it follows isPFUEnabled; for groups everything
     * is disabled. In both cases the radio buttons are changed only in the 5.2 to pre-6.0 range.
     */
    private void setPFUComponentsState()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;

     	if (!model.isMLPgrops())
     	{
     		comboboxPfuPort.setEnabled(isPFUEnabled());
     		comboboxPfuNumber.setEnabled(isPFUEnabled());
     		if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp() && (!model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()))
     		{
     			radioButtonAssigned.setEnabled(isPFUEnabled());
     			radioButtonNotAssigned.setEnabled(true);
     		}

     	}
     	else
     	{
     		comboboxPfuPort.setEnabled(false);
     		comboboxPfuNumber.setEnabled(false);
     		if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp() && (!model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()))
     		{
     			radioButtonAssigned.setEnabled(false);
     			radioButtonNotAssigned.setEnabled(false);
     		}
     	}

 		// Before the list-size test, a 6.0+ combo holding only its NONE entry has no real choice,
 		// so it is disabled; for example, no PFU with idle ports leaves one item.
 		if ( model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
		{
 			if (comboboxPfuPort.getItemCount() == 1)
 				comboboxPfuPort.setEnabled(false);
 			if (comboboxPfuNumber.getItemCount() == 1)
	 			comboboxPfuNumber.setEnabled(false);

		}
 		else
 		{
 			 // In the 5.2 layout there is no NONE entry, so only an empty combo is disabled.
 			 if ( model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp())
	 	 		{
 	 				if (comboboxPfuPort.getItemCount() == 0)
	 		 			comboboxPfuPort.setEnabled(false);
 	 				if (comboboxPfuNumber.getItemCount() == 0)
 	 		 			comboboxPfuNumber.setEnabled(false);
	 	 		}
 		}

    }

    /**
     * Copies widget values into the model, then returns the model's own performEdit result.
     */
    public boolean performEdit()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        // The rate is written only at max-rate support level 3, and is null off a CO site.
        if (l_rate.getSupport() == 3)
        {
            if (isSiteCo())
                model.setMaxRate( (MaxRate) cb_rate.getEnumValue());
            else
                model.setMaxRate(null);
        }
        // The selected HSL is written even when nothing is selected; validation rejects a null HSL
        // beforehand.
        model.setHSL( (HSLAid) cb_hsl.getSelectedItem());
        if (l_circuitID.getSupport() == 3)
        {
              model.setCircuitID(tf_circuitID.getText().trim());
        }
        // Threshold values go to the model only when the NE supports TCA.
        if (model.getMetaLightNE().isSupported(SupportItem.TCA))
        {
            model.setHighAttenuationThreshold(comboBoxHighAttenuationThreshold.getIntegerToSend());
            model.setLowSNRThreshold(comboBoxLowSnrThreshold.getIntegerToSend());
        }
        // Applying to the peer copies the same circuit ID and threshold values into the peer
        // fields; otherwise the flag is cleared.
        if (ch_ApplyToPeer.isSelected())
        {
            model.setApplyToPeer(true);
            if (l_circuitID.getSupport() == 3)
            {
                model.setCircuitIDInPeer(tf_circuitID.getText().trim());
            }
            if (model.getMetaLightNE().isSupported(SupportItem.TCA))
            {
                model.setHighAttenuationThresholdInPeer(comboBoxHighAttenuationThreshold.getIntegerToSend());
                model.setLowSNRThresholdInPeer(comboBoxLowSnrThreshold.getIntegerToSend());
            }
        }
        else
            model.setApplyToPeer(false);

        // PFU handling: groups get a null port. Single MLPs get either "NONE" or a string of the
        // form PFU-number-port.
        if (model.getMetaLightNE().isSupported(SupportItem.PFU_IN_P2MP))
        {
        	if (!model.isMLPgrops())
        	{
				if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
				{
        			// From 6.0 on, both selections missing, or both equal to NONE, mean no PFU.
        			// hasInputErrors rejects a mix where only one side is NONE.
        			if ((comboboxPfuNumber.getSelectedItem() == null && comboboxPfuPort.getSelectedItem() == null) ||
                			(comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(
    		            			CEthAid.NONE().toString()) &&
    		            			comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(
    		                                    CEthAid.NONE().toString())))
        			{
        				model.setPFUPort("NONE");
        			}
        			else
        			{
        				// Builds the port string; for example, number 2 and port 5 give "PFU-2-5",
        				// the form setPfuAssigned later splits on '-'.
        				String pfuNumber = 	comboboxPfuNumber.getSelectedItem().toString();
				 		String pfuPort = 	comboboxPfuPort.getSelectedItem().toString();
				 		model.setPFUPort("PFU-"+comboboxPfuNumber.getSelectedItem()+"-"+comboboxPfuPort.getSelectedItem().toString());
        			}
				}
					else if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp())
					{
						// In the 5.2 layout, the None radio or a missing selection in either combo
						// means no PFU.
						if (radioButtonNotAssigned.isSelected() || comboboxPfuNumber.getSelectedItem() == null || comboboxPfuPort.getSelectedItem() == null)
						{
							model.setPFUPort("NONE");
						}
						else
						{
							String pfuNumber = 	comboboxPfuNumber.getSelectedItem().toString();
					 		String pfuPort = 	comboboxPfuPort.getSelectedItem().toString();
					 		model.setPFUPort("PFU-"+comboboxPfuNumber.getSelectedItem()+"-"+comboboxPfuPort.getSelectedItem().toString());
						}
					}
            }
            else
                model.setPFUPort(null);
        }

        // The duo text, possibly the localized NONE entry, is written only for single MLPs.
        if (model.getMetaLightNE().isSupported(SupportItem.DUO) && !model.isMLPgrops())
        {
        	model.setDuo(cb_duo.getSelectedItem().toString());
        }

        // Returns the model's result, so a false from the model also fails the edit.
        return model.performEdit();
    }

    /**
     * Lets the dialog push the peer check box state into the model outside performEdit.
     */
    public void updateApplyToPeer()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        model.setApplyToPeer(ch_ApplyToPeer.isSelected());
    }

    /**
     * Returns true at the first failing rule. getInputErrorMessage repeats these rules and throws
     * when none fails, so the two methods must be changed together.
     */
    public boolean hasInputErrors()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        int hslId = -1;
        if (cb_hsl.getSelectedItem() != null)
            hslId = ( ( (CAid) cb_hsl.getSelectedItem()).
                     getIndexes())[0];

       	// With high rates on while enabling, MLP ports are limited. An MLU32 in slot 2 allows
       	// ports 1 to 24 there; otherwise, under dual SDU, an MLU32 in slot 4 allows 1 to 24. In
       	// all other cases slot 4 allows ports 1 to 8, so slot 4 port 9 fails.
       	if ((enabled != null && enabled == true) && isHrates())
        {
        	// The dual-SDU test is an else-if of this slot 2 test, so it is never reached when
        	// slot 2 holds an enabled MLU32.
        	if (model.getMetaLightNE().getMLU(2) != null && model.getMetaLightNE().getMLU(2).isEnabled() && CardType.isMLU32(model.getMetaLightNE().getMLU(2).getCTypeConfig()))
        	{
        		for (int i = 0; i < model.getEntities().length; i++)
        		{
        			if( ((MLP)model.getEntities()[i]).getSlotNumber() == 2 && ((MLP)model.getEntities()[i]).getPortNumber() > 24 )
        			{
        				return true; // MLU32 supports only 24 MLP

        			}
        		}
        	}
        	// Dual SDU support
 			else if (model.getMetaLightNE().getProductSupport().isSupportedDualSDU() && model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue())
 			{
 				if (model.getMetaLightNE().getMLU(4) != null && model.getMetaLightNE().getMLU(4).isEnabled() && CardType.isMLU32(model.getMetaLightNE().getMLU(4).getCTypeConfig()))
 				{
 					for (int i = 0; i < model.getEntities().length; i++)
 					{
 						if( ((MLP)model.getEntities()[i]).getSlotNumber() == 4 && ((MLP)model.getEntities()[i]).getPortNumber() > 24 )
 						{
 							return true; // MLU32 supports only 24 MLP

 						}
 					}
 				}
 			}
 			else
        	{
        		for (int i = 0; i < model.getEntities().length; i++)
        		{
        			if( ((MLP)model.getEntities()[i]).getSlotNumber() == 4 && ((MLP)model.getEntities()[i]).getPortNumber() > 8 )
        			{
        				return true; // High rate only for port 1 - 8

        			}
        		}
        	}
       }

        // Disabling MLPs on an HSL that still has qualified modems is refused, unless MLPs may be
        // added or deleted while the HSL is calibrated.
        if (!model.getMetaLightNE().isSupported(SupportItem.MLP_ADD_DEL_WHEN_HSL_CALIB) && (enabled != null) && enabled == false && hslId != -1 && model.hasQualifiedModems(hslId))
        {
            return true;
        }

        // Once the MLP is being disabled, no further rule applies; with enabled still null,
        // checking continues.
        if ( (enabled != null) && (enabled.booleanValue() != Boolean.TRUE.booleanValue()))// disabled
        {
            return false;
        }
        // Enabling an MLP whose MLU slot card is disabled is refused.
        if ( (enabled != null) && (enabled == true))
        {
            for (int i = 0; i < model.getEntities().length; i++)
            {
                if (model.getMetaLightNE().getMLU( ( (MLP) model.getEntities()[i]).getSlotNumber()).isEnabled() == false)
                    return true;
            }
        }
        // The circuit ID text, trimmed, is checked against the SNMP alias rule from TL1 7.1.0 and
        // against the MLP circuit-ID rule before that.
        if (ver.getMLPCircuitIDSupport() == 3)
        {
        	if (model.getProductSupport().isTl1VerSupport_7_1_0andUp())
        	{
        		if (!TL1InputVerifier.verify(TL1InputVerifier.SNMPALIAS_FIELD,
                        tf_circuitID.getText().trim()))
        		{
        			return true;
        		}
        	}	
        	else
        	{	
        		if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD,
                        tf_circuitID.getText().trim()))	
        		{
        			return true;
        		}
        	}	
        }

        // No HSL selected is an error; otherwise the counts used by getInputErrorMessage are
        // refreshed.
        if (cb_hsl.getSelectedItem() == null)
            return true;
        // The MLP count already on the chosen HSL is stored for getInputErrorMessage.
        allreadyOnHsl =
            model.getNumOfMlpOnHsl( (HSLAid) cb_hsl.getSelectedItem());
        // Counts selected entities whose HSLAid is not the selected one, since only those would be
        // added to it.
        selectedEntitiesThatAreNotAllreadyOnHsl = 0;
        for (int i = 0; i < model.getEntities().length; i++)
        {
            if ( ( (MLP) model.getEntities()[i]).getHSLAid() !=
                (HSLAid) cb_hsl.getSelectedItem())
                selectedEntitiesThatAreNotAllreadyOnHsl++;
        }
        // For example, 30 MLPs already on the HSL plus 3 newcomers gives 33, which exceeds MAX_MLP
        // (32).
        if (allreadyOnHsl + selectedEntitiesThatAreNotAllreadyOnHsl > MAX_MLP)
            return true;

        // A CO site with max-rate support level 3 needs a selected rate.
        if (isSiteCo() &&
            ( (ver.getMLPMaxRateSupport() == 3) &&
             ( (cb_rate.getSelectedItem() == null))))
        {
            return true;
        }
        // When HSLs are assigned by index, the entity count may not exceed getNumberAllowedHSLs.
        // An MLP whose second AID index is at most that value must use HSL 1, and a higher index
        // must use HSL 2.
        if (model.canAssignedSpecificHSLs())
        {
            HSLAid hsl = (HSLAid) cb_hsl.getSelectedItem();
            // For example, with 16 allowed, 17 selected entities fail, and MLP index 20 on HSL 1
            // fails.
            if (model.getEntities().length > model.getNumberAllowedHSLs())
                return true;
            IAgentEntity[] entities = model.getEntities();
            for (int i = 0; i < entities.length; i++)
            {
                int maxMlpOnHsl = model.getNumberAllowedHSLs();
                if (entities[i].getAid().getIndexes()[1] <= maxMlpOnHsl &&
                    hsl.getIndexes()[0] != 1)
                    return true;
                if (entities[i].getAid().getIndexes()[1] > maxMlpOnHsl &&
                    hsl.getIndexes()[0] != 2)
                    return true;
            }

        }
        // From 6.0 on, a PFU number without a port, or a port without a number (exactly one side
        // NONE), is an error.
        if (model.isSupported(SupportItem.PFU_IN_P2MP) && (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp() && (!model.isMLPgrops())))
        {
        		if (comboboxPfuNumber.getSelectedItem() != null &&
                		(((comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(
    		            			CEthAid.NONE().toString())) &&
    		            				(!comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(
                                         CEthAid.NONE().toString())))
                        || ((!comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(
	                                        		CEthAid.NONE().toString()))&&
	                                        		comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(
	                                                        CEthAid.NONE().toString()))))
                {
            		return true;
            	}
        }
        // No rule failed.
        return false;
    }

    /**
     * Returns the localized message for the first failing rule in hasInputErrors order, using the
     * HSL counts that hasInputErrors stored.
     */
    public String getInputErrorMessage()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        int hslId = -1;
        if (cb_hsl.getSelectedItem() != null)
            hslId = ( ( (CAid) cb_hsl.getSelectedItem()).
                     getIndexes())[0];

       	// The MLU32 message variant is used only for the slot 2 case; the slot 4 cases share the
       	// general high-rate message.
       	if ((enabled != null && enabled == true) && isHrates())
        {
        	if (model.getMetaLightNE().getMLU(2) != null && model.getMetaLightNE().getMLU(2).isEnabled() && CardType.isMLU32(model.getMetaLightNE().getMLU(2).getCTypeConfig()))
        	{
        		for (int i = 0; i < model.getEntities().length; i++)
        		{
        			if( ((MLP)model.getEntities()[i]).getSlotNumber() == 2 && ((MLP)model.getEntities()[i]).getPortNumber() > 24 )
        			{
        				return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.HighRateIsEnabled32");
        			}
        		}
        	}
        	// Dual SDU support
 			else if (model.getMetaLightNE().getProductSupport().isSupportedDualSDU() && model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue())
 			{
 				if (model.getMetaLightNE().getMLU(4) != null && model.getMetaLightNE().getMLU(4).isEnabled() && CardType.isMLU32(model.getMetaLightNE().getMLU(4).getCTypeConfig()))
 				{
 					for (int i = 0; i < model.getEntities().length; i++)
 					{
 						if( ((MLP)model.getEntities()[i]).getSlotNumber() == 4 && ((MLP)model.getEntities()[i]).getPortNumber() > 24 )
 						{
 							return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.HighRateIsEnabled");
 						}
 					}
 				}
 			}
        	else
        	{
        		for (int i = 0; i < model.getEntities().length; i++)
        		{
        			if( ((MLP)model.getEntities()[i]).getSlotNumber() == 4 && ((MLP)model.getEntities()[i]).getPortNumber() > 8 )
        			{
        				return GlobalResources.getLocalString("MLPConfigDialogContent.ErrorMsg.HighRateIsEnabled");
        			}
        		}
        	}
        }

        // For model 700 from TL1 7.1.4 on, a DMT wording of the qualified-modem message is chosen.
        if ( ( (enabled != null) && enabled.booleanValue() == Boolean.FALSE.
              booleanValue()) && (hslId != -1) && model.hasQualifiedModems(hslId))
            if (model.getProductSupport().isModel700() && model.getProductSupport().isTl1VerSupport_7_1_4andUp())
            	return GlobalResources.getLocalString(
            		"MLPConfigDialogContent.ErrorMsg.DeleteQualifiedMLPsDMT");
            else
            	return GlobalResources.getLocalString(
                "MLPConfigDialogContent.ErrorMsg.DeleteQualifiedMLPs");
        if ( (enabled != null) && (enabled == true))
        {
            for (int i = 0; i < model.getEntities().length; i++)
            {
                if (model.getMetaLightNE().getMLU( ( (MLP) model.getEntities()[i]).getSlotNumber()).isEnabled() == false)
                    return GlobalResources.getLocalString(
                        "MLPConfigDialogContent.ErrorMsg.EnableMLPOnDeletedMLU");

            }
        }
        if (ver.getMLPCircuitIDSupport() == 3)
        {
        	if (model.getProductSupport().isTl1VerSupport_7_1_0andUp())
        	{
        		if (!TL1InputVerifier.verify(TL1InputVerifier.SNMPALIAS_FIELD,
                        tf_circuitID.getText().trim()))
        		{
        			return GlobalResources.getLocalString(
                    "MLPConfigDialogContent.ErrorMsg.CTKIDFormat");
        		}
        	}	
        	else
        	{	
        		if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD,
                        tf_circuitID.getText().trim()))	
        		{
        			return GlobalResources.getLocalString(
                    "MLPConfigDialogContent.ErrorMsg.CTKIDFormat");
        		}
        	}	
        }

        // The missing-rate check comes before the HSL checks here, so when both fail the rate
        // message is shown.
        if (isSiteCo() && ( (ver.getMLPMaxRateSupport() == 3) &&
                           ( (cb_rate.getSelectedItem() == null))))
        {
            return GlobalResources.getLocalString(
                "MLPConfigDialogContent.ErrorMsg.MaxRateNotDefined");
        }
        // Both checks here read the fields hasInputErrors filled.
        if (cb_hsl.getSelectedItem() == null)
            return GlobalResources.getLocalString(
                "MLPConfigDialogContent.ErrorMsg.HSLNotDefined");
        // Compares the stored counts against MAX_MLP, as hasInputErrors did.
        if (allreadyOnHsl + selectedEntitiesThatAreNotAllreadyOnHsl > MAX_MLP)
            return GlobalResources.getLocalString(
                "MLPConfigDialogContent.ErrorMsg.TooManyModemsOnHSL");

        // The message key depends on whether the card is a 684 type; every index rule uses the
        // same pair of keys.
        if (model.canAssignedSpecificHSLs())
        {
            HSLAid hsl = (HSLAid) cb_hsl.getSelectedItem();
            if (model.getEntities().length > model.getNumberAllowedHSLs())
            {
                if (model.isCardType684())
                {
                    return GlobalResources.getLocalString(
                        "MLPConfigDialogContent.ErrorMsg.AssignHSL684");
                }
                else
                {
                    return GlobalResources.getLocalString(
                        "MLPConfigDialogContent.ErrorMsg.AssignHSL68D");
                }
            }
            IAgentEntity[] entities = model.getEntities();
            for (int i = 0; i < entities.length; i++)
            {
                int maxMlpOnHsl = model.getNumberAllowedHSLs();
                if (entities[i].getAid().getIndexes()[1] <= maxMlpOnHsl &&
                    hsl.getIndexes()[0] != 1)
                {
                    if (model.isCardType684())
                    {
                        return GlobalResources.getLocalString(
                            "MLPConfigDialogContent.ErrorMsg.AssignHSL684");
                    }
                    else
                    {
                        return GlobalResources.getLocalString(
                            "MLPConfigDialogContent.ErrorMsg.AssignHSL68D");
                    }
                }
                if (entities[i].getAid().getIndexes()[1] > maxMlpOnHsl &&
                    hsl.getIndexes()[0] != 2)
                {
                    if (model.isCardType684())
                    {
                        return GlobalResources.getLocalString(
                            "MLPConfigDialogContent.ErrorMsg.AssignHSL684");
                    }
                    else
                    {
                        return GlobalResources.getLocalString(
                            "MLPConfigDialogContent.ErrorMsg.AssignHSL68D");
                    }
                }
            }

        }
        // Same mixed-NONE test as in hasInputErrors, reported as a PFU number needing a PFU
        // device.
        if (model.isSupported(SupportItem.PFU_IN_P2MP) && (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp() && (!model.isMLPgrops())))
        {
        	if (comboboxPfuNumber.getSelectedItem() != null &&
                	((comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(
    		            			CEthAid.NONE().toString()) &&
    		            			!comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(
                                    CEthAid.NONE().toString())  ||
                            (!comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(
	                                        		CEthAid.NONE().toString()) &&
                                         comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(
                                                 CEthAid.NONE().toString())))))
                	{
                    		return GlobalResources.getLocalString(
                    		        "MLPConfigDialogContent.ErrorMsg.PfuNumberWithPfuDevice");
                    	}
        }
        // Reaching here means validation and messages have drifted apart, and an
        // InternalSoftwareException is raised.
        throw new InternalSoftwareException(
            "getInputErrorMessage called while no input errors encountered");
    }

    /**
     * Moves focus to the widget behind the error: the rate combo when no rate is selected, the
     * circuit ID when its text fails verification, or the PFU number for a mixed NONE selection.
     */
    public void setFocusOnErrorField()
    {
        // The circuit-ID branch is the else of this rate test, so the circuit ID is checked only
        // when the rate is present.
        if (isSiteCo() && ( (ver.getMLPMaxRateSupport() == 3) &&
                           ( (cb_rate.getSelectedItem() == null))))
        {
            cb_rate.requestFocus();
        }
        else if (ver.getMLPCircuitIDSupport() == 3)
        	if (model.getProductSupport().isTl1VerSupport_7_1_0andUp())
        	{
        		if (!TL1InputVerifier.verify(TL1InputVerifier.SNMPALIAS_FIELD,
                        tf_circuitID.getText().trim()))
        		{
        			tf_circuitID.requestFocus();
        			return;
        		}
        	}	
        	else
        	{	
        		if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD,
                        tf_circuitID.getText().trim()))
        		{
        			tf_circuitID.requestFocus();
        			return;
        		}
        	}	
        // The PFU check runs after both branches above, for 6.0+ single MLPs.
        if (model.isSupported(SupportItem.PFU_IN_P2MP) && (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp() && ! ((MLPDialogModel)model).isMLPgrops()))
        {
        		if (comboboxPfuNumber.getSelectedItem() != null &&
                			((comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(
    		            			CEthAid.NONE().toString()) &&
    		            			!comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(
                                    CEthAid.NONE().toString())  ||
                            (!comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(
	                                        		CEthAid.NONE().toString()) &&
                                         comboboxPfuPort.getSelectedItem().toString().equalsIgnoreCase(
                                                 CEthAid.NONE().toString())))))
        		{
            			comboboxPfuNumber.requestFocus();
            			return;
        		}
        }
    }

    /**
     * Turns a TL1 error into a localized message only while the MLP is being disabled and the
     * error is SNVS, the qualified-modem case; otherwise it returns null.
     */
    public String getOutputErrorMessage(TL1Error error)
    {
        String str = null;
        // The same DMT-versus-general message choice is made for single and multiple errors.
        if ( (enabled != null) && (enabled.booleanValue() == Boolean.FALSE.
                                   booleanValue()))
        {
            if (error.isMultipleError())
            {
                ErrorCode[] codes = error.getErrorCodes();
                // The error codes are scanned from last to first, and the scan stops at the first
                // SNVS found.
                for (int i = codes.length; i-- > 0; )
                    if (codes[i] == ErrorCode.SNVS)
                    {
                        if (model.getProductSupport().isModel700() && model.getProductSupport().isTl1VerSupport_7_1_4andUp())
                        	str =  "MLPConfigDialogContent.ErrorMSG.ModemsAreQualifiedDmt";
                        else
                        	str =  "MLPConfigDialogContent.ErrorMSG.ModemsAreQualified";
                        break;
                    }
            }
            else
            {
                if (error.getErrorCode() == ErrorCode.SNVS)
                {
                    if (model.getProductSupport().isModel700() && model.getProductSupport().isTl1VerSupport_7_1_4andUp())
                    	str =  "MLPConfigDialogContent.ErrorMSG.ModemsAreQualifiedDmt";
                    else
                    	str =  "MLPConfigDialogContent.ErrorMSG.ModemsAreQualified";
                }
            }
        }
        // str holds a resource key, which is localized only when a match was found.
        if (str != null)
            return GlobalResources.getLocalString(str);
        return null;
    }

    /**
     * Reports whether the first entity's current HSL has a repeater. It returns false without
     * HSL_REPEATER support, without an HSL, or on any exception.
     */
    private boolean isRepeater()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        if (!model.isSupported(SupportItem.HSL_REPEATER))
            return false;
        try
        {
            HSLAid hslAid = ( (MLP) model.getEntities()[0]).getHSLAid();
            COHSL hsl = null;
            if (hslAid != null)
                hsl = (COHSL) model.getMetaLightNE().getHSL(hslAid.
                    getIndexes()[0]);
            return hsl != null ? hsl.getRepeater().booleanValue() : false;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Same test for a given HSL, used for the HSL chosen in the combo.
     */
    private boolean isRepeater(HSLAid hslAid)
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        if (!model.isSupported(SupportItem.HSL_REPEATER))
            return false;
        try
        {
            COHSL hsl = null;
            if (hslAid != null)
                hsl = (COHSL) model.getMetaLightNE().getHSL(hslAid.
                    getIndexes()[0]);
            return hsl != null ? hsl.getRepeater().booleanValue() : false;
        }
        catch (Exception e)
        {
            return false;
        }

    }

    /**
     * The rate is not editable when the entity's HSL is calibrated (not diagnostic), the model is
     * a preset, or the site is not CO; otherwise it returns true whether or not isMlpEnabled is
     * set.
     */
    private boolean isMaxRateAllowed()
    {
        try
        {
            MLPDialogModel model = (MLPDialogModel) this.model;

            HSLAid hslAid = ( (MLP) model.getEntities()[0]).getHSLAid();
            COHSL hsl = null;
            if (hslAid != null)
            {
                hsl = (COHSL) model.getMetaLightNE().getHSL(hslAid.
                    getIndexes()[0]);
            }
            // An entity without an HSL passes this test.
            if ( (hsl != null) && ! (hsl.isDiagnostic()))
                return false;

            // Any exception while checking, such as no entities, makes the rate not editable.
            if (model.isPreset())
                return false;

            if (!isSiteCo())
                return false;

            if (isMlpEnabled)
                return true;

            return true;
        }
        catch (Exception e)
        {
            return false;
        }

    }

    /**
     * Treats no selection, a diagnostic HSL, or an exception as not calibrated.
     */
    private boolean isHslNotCalibrated()
    {
        try
        {
            HSLAid hslAid = (HSLAid) cb_hsl.getSelectedItem();
            COHSL hsl = null;
            if (hslAid != null)
            {
                hsl = (COHSL) model.getMetaLightNE().getHSL(hslAid.
                    getIndexes()[0]);
            }
            if ( (hsl != null) && ! (hsl.isDiagnostic()))
                return false;
            else
                return true;
        }
        catch (Exception e)
        {
            return true;
        }
    }

    /**
     * Stores the requested state and enables or disables every control to match.
     */
    public void changeEnabled(Boolean isEnabled)
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        enabled = isEnabled;
        // The local boolean shadows the field and treats null as disabled; the field keeps the
        // null for the validation checks.
        boolean enabled = (this.enabled != null && this.enabled);
        l_rate.setEnabled(enabled);
        cb_rate.setEnabled(isMaxRateAllowed() && enabled);
        // Only the first call records its value in isMlpEnabled.
        if (counter == 0)
        {
            isMlpEnabled = enabled;
            counter++;
        }

        // hslFlag false keeps the HSL controls disabled even when the MLP is enabled.
        l_hsl.setEnabled(enabled && hslFlag);
        cb_hsl.setEnabled(enabled && hslFlag);
        l_kbps.setEnabled(enabled);
        labelAttanuationDbSymbol.setEnabled(enabled);
        labelLowSNRThresholdDbSymbol.setEnabled(enabled);
        tf_circuitID.setEnabled(enabled);
        l_circuitID.setEnabled(enabled);
        // Duo and PFU controls also stay disabled for groups.
        cb_pfu.setEnabled(enabled && hslFlag && ! model.isMLPgrops());
        l_pfu.setEnabled(enabled && hslFlag);
        l_duo.setEnabled(enabled && hslFlag && ! model.isMLPgrops());
        cb_duo.setEnabled(enabled && ! model.isMLPgrops());
        l_note_duo.setEnabled(enabled && hslFlag && ! model.isMLPgrops());
        comboBoxHighAttenuationThreshold.setEnabled(enabled);
        checkBoxEnableReportHiAttenuation.setEnabled(enabled);
        comboBoxLowSnrThreshold.setEnabled(enabled);
        checkBoxEnableReportLowSnrm.setEnabled(enabled);
        // The Assigned radio needs an enabled PFU and a single MLP; the None radio follows the
        // enabled state alone.
        if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp() && (!model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()))
        {
            radioButtonNotAssigned.setEnabled(enabled);
            radioButtonAssigned.setEnabled(enabled && isPFUEnabled() && ! model.isMLPgrops());
        }
        // From 6.0 on, all PFU combos and labels share one enabled flag.
        if ( model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
		{
        	boolean enabledPfu = enabled && isPFUEnabled() && ! model.isMLPgrops();
			comboboxPfuNumber.setEnabled(enabledPfu);
			comboboxPfuPort.setEnabled(enabledPfu);
			labelPfuSetting.setEnabled(enabledPfu);
			labelPfuNumber.setEnabled(enabledPfu);
			labelPfuPort.setEnabled(enabledPfu);
		}
    }

    /**
     * Runs on every HSL combo action. It re-derives the rate limits and the duo list for the newly
     * chosen HSL.
     */
    private void cb_hsl_actionPreformed()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        // Events can fire before a model is attached, in which case nothing is done.
        if (model == null)
            return;
        if (cb_hsl.getSelectedItem() != null)
        {
            COHSL hsl = null;
            hsl = (COHSL) model.getMetaLightNE().getHSL( ( (HSLAid) cb_hsl.
                getSelectedItem()).getIndexes()[0]);
            // The rate may be edited on a diagnostic HSL, or when the MLP started disabled.
            cb_rate.setEnabled(hsl.isDiagnostic() || ! (this.isMlpEnabled));
            if (model.isSiteCO(((HSLAid) cb_hsl.getSelectedItem()).
                               getIndexes()[0]))
            {
                if (ver.getMLPMaxRateSupport() == 3)
                {
                    int maxRate = 5696;
                    int maxRateForML130 = 11392;
                    MaxRate defaultRate;
                    int minRate;
                    // Unlike getFromModel, this rate logic uses the HSL chosen in the combo and
                    // also handles ML130 high rates on CO sites, raising the ceiling to 11392.
                    if (isRepeater( (HSLAid) cb_hsl.getSelectedItem()))
                    {
                        if (model.isSupported(SupportItem.ML60_CARD))
                        {
                            defaultRate = DEFAULT_MLP_RATE_ML600;
                            minRate = 960;
                        }
                        else if (model.isML130HighRates() && model.isCO())
	        			{
	        				// ML130 on CO with a repeater: minimum 960, and MAX_RATE_FOR_ML130 is
	        				// both default and ceiling.
	        				minRate = 960;
	        				defaultRate = MAX_RATE_FOR_ML130;
	        				maxRate = maxRateForML130;
	        			}

                        else
                        {
                        	// Other cards with a repeater: minimum 1280, or 960 with the MLU32
                        	// default for MLU32 or MLU64.
                        	defaultRate = DEFAULT_MLP_RATE;
                        	if (model.isMLU32() || model.isMLU64())
                        	{
                        		defaultRate = DEFAULT_MLP_RATE_MLU32;
                        		minRate = 960;
                        	}
                        	else
                        	{
                        		minRate = 1280;
                        	}
                        }
                    }
                    else
                    {
                        // Without a repeater, the minimum is 192 for ML60_CARD, ML130 on CO, MLU32
                        // and MLU64, and 512 for the rest.
                        if (model.isSupported(SupportItem.ML60_CARD))
                        {
                            minRate = 192;
                            defaultRate = DEFAULT_MLP_RATE_ML600;
                        }
                        else if (model.isML130HighRates() && model.isCO())
                        {
                        	minRate = 192;
                        	defaultRate = MAX_RATE_FOR_ML130;
                        	maxRate = maxRateForML130;
                        }
                        else
                        {
	                        minRate = 512;
	                        if (model.isMLU32() || model.isMLU64())
	                        {
	                            defaultRate = DEFAULT_MLP_RATE_MLU32;
	                            minRate = 192;
	                        }
	                        else
	                        {
	                            defaultRate = DEFAULT_MLP_RATE;
	                        }
                        }
                    }
                    // extended rates raise the maximal rate
                    if ( (model.getMetaLightNE().getSystemParams().getErates() != null) &&
                    	 (model.getMetaLightNE().getSystemParams().getErates() != Erates.NONE) ||
                    	 (model.getProductSupport().isSDU4xx()  && model.getProductSupport().isTl1VerSupport_6_1_2_FixandUp()))
                    {
                    	// By operator precedence, active erates (non-null and not NONE) or an
                    	// SDU4xx from 6.1.2 fix on raises the ceiling to MAX_RATE_FOR_ERATES.
                    	maxRate = MAX_RATE_FOR_ERATES.getRate();
                    }

                    // Reloads the full rate list, then trims from the front below minRate.
                    cb_rate.removeAllItems();
                    cb_rate.setEnumClass(MaxRate.class);
                    // Relies on ascending order, as in getFromModel; for example, minRate 512
                    // removes every lower entry.
                    while ( ( (MaxRate) cb_rate.getItemAt(0)).getRate() < minRate)
                        cb_rate.removeItemAt(0);

                    // Reads as (before 6.1.2 fix and SDU4xx) or no erates; either case trims the
                    // top. For example, an SDU4xx from 6.1.2 fix on with erates NONE keeps entries
                    // up to MAX_RATE_FOR_ERATES and drops higher ones.
                    if ( ! (model.getProductSupport().isTl1VerSupport_6_1_2_FixandUp()) &&
                        (model.getProductSupport().isSDU4xx()) ||
                        !isEratesSupport() )
 					 {
                        // Walks from the last index down, removing entries while they exceed
                        // maxRate.
                        for (int i = cb_rate.getItemCount() - 1;
                             ( (MaxRate) cb_rate.getItemAt(i)).getRate() >
                             maxRate; i--)
                            cb_rate.removeItem( (MaxRate) cb_rate.getItemAt(i));
                    }

                    // Without a stored rate, the erates default wins over the card default
                    // whenever extended rates apply.
                    MaxRate rate = (MaxRate) model.getEnumerationValue("MaxRate");
                    if (rate == null)
                    {
                        if ( (model.getMetaLightNE().getSystemParams().getErates() != null) &&
                        	 (model.getMetaLightNE().getSystemParams().getErates() != Erates.NONE) ||
                        	 (model.getProductSupport().isSDU4xx() &&
                        	  model.getProductSupport().isTl1VerSupport_6_1_2_FixandUp()) )
                            rate = MAX_RATE_FOR_ERATES;
                        else
                            rate = defaultRate;
                    }
                    // The rate is selected before its enabled state is set again.
                    cb_rate.setSelectedItem(rate);
                    cb_rate.setEnabled(hsl.isDiagnostic() || ! (this.isMlpEnabled));
                }
            }
            else
            {
                // Off a CO site the rate is cleared and locked.
                cb_rate.setSelectedItem(null);
                cb_rate.setEnabled(false);
            }

            // Rebuilds the duo list against the newly selected HSL, as getFromModel does.
            if (model.isSupported(SupportItem.DUO))
            {
            	cb_duo.removeAllItems();
            	cb_duo.addItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
            	MLP[] mlps = model.getMetaLightNE().getMlps();
            	for (int i=0; i<mlps.length; i++)
            	{
            		if (mlps[i] == null)
        			    continue;
            		if (mlps[i].isEnabled() && !mlps[i].getAid().equals(model.getEntities()[0].getAid()))
            		{
            			// Here the HSL match uses the MLP's HSL AID, and no duplicate check is
            			// made.
            			if (mlps[i].getHSL() != null)
            				if (mlps[i].getDuo().equalsIgnoreCase(CEthAid.NONE().toString()) && mlps[i].getHSL().getAid().toString().equalsIgnoreCase(cb_hsl.getSelectedItem().toString()))
            				{
            					cb_duo.addItem(mlps[i].getAid().toString());
            				}
            		}
            		else
            		{
            			// The edited entity again contributes its current duo partner.
            			if (mlps[i].getAid().equals(model.getEntities()[0].getAid()) && !mlps[i].getDuo().equalsIgnoreCase(CEthAid.NONE().toString()))
            				cb_duo.addItem(mlps[i].getDuo());
            		}
            	}

            	if (model.isMLPgrops())
            		cb_duo.setSelectedItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
            	else
            		cb_duo.setSelectedItem(model.getDuo());
            }
        }
        else
        {
            // With no HSL chosen, the rate cannot be edited.
            cb_rate.setEnabled(false);
        }

    }

    /**
     * Only disables the number and port combos; their contents are kept.
     */
    private void setPfuNotAssigned()
    {
    	comboboxPfuNumber.setEnabled(false);
    	comboboxPfuPort.setEnabled(false);
    }

    // Fills the PFU number list with the enabled PFUs that have idle ports
    // and selects the currently assigned PFU number and port.
    private void setPfuAssigned()
    {
    	// PFU indexes run from 1 to getPFUCount inclusive. From 6.0 on, a localized NONE entry
    	// goes first so that the PFU can be cleared.
    	MLPDialogModel model = (MLPDialogModel) this.model;
    	 int pfuCount, eqpt;
 		pfuCount = model.getMetaLightNE().getPFUCount();
        comboboxPfuNumber.removeAllItems();

        if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
        	comboboxPfuNumber.addItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));

 		 // A PFU is offered only when it is enabled and has idle ports.
 		 for (eqpt = 1; eqpt <= pfuCount; eqpt++)
 	        {
 		 	if (model.getMetaLightNE().getPFU(eqpt).isEnabled())
 		 	{
 		 		if (model.isPFUwithIdlePorts(eqpt))
 		 		{
 		 			comboboxPfuNumber.addItem(eqpt);
 		 		}
 		 	}
 	        }
 		 // A port string such as "PFU-2-5" splits on '-' into "PFU", "2" and "5"; the second and
 		 // third parts become Integer selections.
 		 if (!model.getPFUPort().equalsIgnoreCase("NONE"))
         {
 			 	String st_pfu = model.getPFUPort();
 			 	// A non-numeric part would make the Integer constructor throw
 			 	// NumberFormatException.
 			 	String[] splitPFU = st_pfu.split("-");
 			 	String pfuNumber = splitPFU [1];
 			 	String pfuPort = splitPFU [2];
         		// The number is selected first because its action listener runs setPfuNumber,
         		// which builds the port list that the port selection needs.
         		comboboxPfuNumber.setSelectedItem(new Integer(pfuNumber));
         		comboboxPfuPort.setSelectedItem(new Integer(pfuPort));
         }

 		// Final enabled state is applied after the lists are filled.
 		setPFUComponentsState();
    }

    // Fills the port list with the ports 1 - 8 of the selected PFU that are not in use.
    private void setPfuNumber()
    {
    	// Rebuilds the port list for the selected PFU number and then updates enablement.
    	MLPDialogModel model = (MLPDialogModel) this.model;
    	int port;
    	comboboxPfuPort.removeAllItems();
    	// From 6.0 on, the list starts with NONE; real ports follow only when a number other than
    	// NONE is selected.
    	if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp())
    	{
    		comboboxPfuPort.addItem(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
    		if (comboboxPfuNumber.getItemCount() != 0 )
            {
    			for (port=1; port<=8; port++)
    			{
    				// The selected number is cast to Integer, so the NONE text must be excluded
    				// before the cast.
    				if(!(comboboxPfuNumber.getSelectedItem().toString().equalsIgnoreCase(
	        			CEthAid.NONE().toString())))
    				{
	    				if(!model.isPFUPortUsed((Integer)comboboxPfuNumber.getSelectedItem(),port))
	    				{
	    					comboboxPfuPort.addItem(port);
	    				}
    				}
    			}
            }
    	}
    	else if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp())
    	{
    		// In the 5.2 layout there is no NONE entry; ports 1 to 8 that isPFUPortUsed reports
    		// free are listed.
    		if (comboboxPfuNumber.getItemCount() != 0 )
            {
            	for (port=1; port<=8; port++)
            	{
					if(!model.isPFUPortUsed((Integer)comboboxPfuNumber.getSelectedItem(),port))
            		{
                		comboboxPfuPort.addItem(port);
                	}
            	}
            }
    	}
    	// A port list left with only NONE or nothing disables the combo here.
    	setPFUComponentsState();
    }

    /**
     * Sets texts, sizes, grid positions and listeners. Rows 0 to 5 hold circuit ID, HSL,
     * peer/note/rate, SNR, attenuation and duo; the PFU rows are added later by getFromModel.
     */
    private void jbInit() throws Exception
    {
        // Every HSL combo action re-derives rate and duo choices.
        cb_hsl.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cb_hsl_actionPreformed();
            }
        });

        l_rate.setText(GlobalResources.getLocalString(
            "MLPConfigDialogContent.MaxRate"));
        l_hsl.setText(GlobalResources.getLocalString(
            "MLPConfigDialogContent.HSL"));
        l_pfu.setText(GlobalResources.getLocalString(
            "MLPConfigDialogContent.PFUPort"));
        l_duo.setText(GlobalResources.getLocalString(
                "MLPConfigDialogContent.Duo"));
        l_note_duo.setText(GlobalResources.getLocalString(
            "MLPConfigDialogContent.Duo.Note"));
        l_circuitID.setText(GlobalResources.getLocalString(
            "MLPConfigDialogContent.CircuitID"));
        checkBoxEnableReportHiAttenuation.setText(GlobalResources.
            getLocalString("MLPConfigLabels.HightAttenuationThreshold"));
        checkBoxEnableReportLowSnrm.setText(GlobalResources.getLocalString(
            "MLPConfigLabels.LowSnrThreshold"));
        labelAttanuationDbSymbol.setText(GlobalResources.getLocalString(
            "MLPConfigDialogContent.dBSymbol"));
        labelLowSNRThresholdDbSymbol.setText(GlobalResources.getLocalString(
            "MLPConfigDialogContent.dBSymbol"));
        // The panel uses a GridBagLayout; the add calls below place each control by row and
        // column.
        setLayout(gridBagLayout1);
        l_kbps.setText(GlobalResources.getLocalString(
            "MLPConfigDialogContent.LabelKbps"));

       radioButtonNotAssigned.setText(GlobalResources.getLocalString("MLPConfigDialogContent.None"));
       radioButtonAssigned.setText(GlobalResources.getLocalString("MLPConfigDialogContent.Assigned"));
       labelPfuSetting.setText(GlobalResources.getLocalString("MLPConfigDialogContent.PowerFeeding"));
       labelPfuNumber.setText(GlobalResources.getLocalString("MLPConfigDialogContent.PFUnumber"));
       labelPfuPort.setText(GlobalResources.getLocalString("MLPConfigDialogContent.PFUport"));
       // Both PFU combos get a fixed minimum and preferred size of 70 by 21 pixels.
       comboboxPfuNumber.setMinimumSize(new Dimension(70, 21));
       comboboxPfuPort.setMinimumSize(new Dimension(70, 21));
       comboboxPfuNumber.setPreferredSize(new Dimension(70, 21));
       comboboxPfuPort.setPreferredSize(new Dimension(70, 21));


        // The circuit ID field spans four columns and stretches horizontally.
        add(l_circuitID, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                new Insets(5, 0, 5, 0), 0, 0));
        add(tf_circuitID, new GridBagConstraints(1, 0, 4, 1, 1.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 5, 0, 0), 0, 0));

        add(l_hsl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                          ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          new Insets(5, 0, 0, 0), 0, 0));
        add(cb_hsl, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                           ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                           new Insets(5, 5, 0, 0), 0, 0));

        // The peer check box, the note and the rate label share row 2; visibility decides which of
        // them shows.
        add(ch_ApplyToPeer, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
                                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                   new Insets(5, 0, 0, 0), 0, 0));
        add(l_note, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
                                           ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                           new Insets(5, 0, 0, 0), 0, 0));

        add(l_rate, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                           ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                           new Insets(5, 0, 0, 0), 0, 0));
        add(cb_rate, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            new Insets(5, 5, 0, 0), 0, 0));
        // The units label sits in the rate combo's cell with an 80-pixel left inset, placing it
        // after the combo.
        add(l_kbps, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                           ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                           new Insets(5, 80, 0, 0), 0, 0));

        // The dB labels use the same 80-pixel inset trick beside their threshold combos.
        add(checkBoxEnableReportLowSnrm, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                 new Insets(5, 0, 0, 0), 0, 0));
         add(comboBoxLowSnrThreshold, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
         add(labelLowSNRThresholdDbSymbol,
                new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                                       ,GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(5, 80, 0, 0), 0, 0));

        add(checkBoxEnableReportHiAttenuation, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                 new Insets(5, 0, 0, 0), 0, 0));
         add(comboBoxHighAttenuationThreshold, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0));
         add(labelAttanuationDbSymbol, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                 , GridBagConstraints.WEST, GridBagConstraints.NONE,
                 new Insets(5, 80, 0, 0), 0, 0));

         // The duo note spans columns 2 to 4 and fills its area.
         add(l_duo, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                 new Insets(5, 0, 0, 0), 0, 0));
         add(cb_duo, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                 new Insets(5, 5, 0, 0), 0, 0));
         add(l_note_duo, new GridBagConstraints(2, 5, 3, 1, 1.0, 0.0
                 , GridBagConstraints.EAST, GridBagConstraints.BOTH,
                 new Insets(5, 5, 0, 0), 0, 0));

      	// The listener ignores the event's state change, so it also runs when the button is
      	// deselected.
      	radioButtonNotAssigned.addItemListener(new ItemListener(){
      		public void itemStateChanged(ItemEvent e){
      			setPfuNotAssigned();
      		}
      	});

      	radioButtonAssigned.addItemListener(new ItemListener(){
      		public void itemStateChanged(ItemEvent e){
      			setPfuAssigned();
      		}
      	});

      	// Choosing a PFU number refills the port list.
      	comboboxPfuNumber.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setPfuNumber();
            }
        });
    }


    /**
     * Stores the support table for later methods and sets each widget's support level and
     * visibility. It must run before getFromModel.
     */
    public void setVersionSupport(MLSupport ver)
    {
        this.ver = ver;
        l_rate.setSupport(ver.getMLPMaxRateSupport());
        cb_rate.setSupport(ver.getMLPMaxRateSupport());
        l_kbps.setSupport(ver.getMLPMaxRateSupport());
        l_circuitID.setSupport(ver.getMLPCircuitIDSupport());
        tf_circuitID.setSupport(ver.getMLPCircuitIDSupport());
        // The HSL support is inverted: single-HSL support level 3 gives the HSL controls level 1
        // and hides them, and any other level gives them level 3.
        l_hsl.setSupport(ver.getHslSingleSupport() == 3 ? 1 : 3);
        cb_hsl.setSupport(ver.getHslSingleSupport() == 3 ? 1 : 3);
        ch_ApplyToPeer.setSupport(ver.getRtAsPeerSupport());
        l_pfu.setSupport(ver.getPFUPortInP2MPSupport());
        cb_pfu.setSupport(ver.getPFUPortInP2MPSupport());
        l_duo.setSupport(ver.getDuoSupport());
        cb_duo.setSupport(ver.getDuoSupport());
        l_note_duo.setSupport(ver.getDuoSupport());

        labelPfuNumber.setSupport(ver.getPFUPortInP2MPSupport());
        comboboxPfuNumber.setSupport(ver.getPFUPortInP2MPSupport());
        labelPfuPort.setSupport(ver.getPFUPortInP2MPSupport());
        comboboxPfuPort.setSupport(ver.getPFUPortInP2MPSupport());

        // Support level 1 hides the rate and circuit-ID controls; the peer, PFU and duo controls
        // show only at level 3.
        l_rate.setVisible(ver.getMLPMaxRateSupport() != 1);
        cb_rate.setVisible(ver.getMLPMaxRateSupport() != 1);
        l_kbps.setVisible(ver.getMLPMaxRateSupport() != 1);
        l_circuitID.setVisible(ver.getMLPCircuitIDSupport() != 1);
        tf_circuitID.setVisible(ver.getMLPCircuitIDSupport() != 1);
        l_hsl.setVisible( ver.getHslSingleSupport() != 3);
        cb_hsl.setVisible(ver.getHslSingleSupport() != 3);
        ch_ApplyToPeer.setVisible(ver.getRtAsPeerSupport() == 3);
        // Threshold controls show only at PM-threshold support level 3 with DMT support not at
        // level 3.
        comboBoxHighAttenuationThreshold.setVisible(ver.
            getConfigurePMThresholdSupport() == 3 && (ver.getDMTSupport() != 3));
        checkBoxEnableReportHiAttenuation.setVisible(ver.
            getConfigurePMThresholdSupport() == 3 && (ver.getDMTSupport() != 3));
        comboBoxLowSnrThreshold.setVisible(ver.
            getConfigurePMThresholdSupport() == 3 && (ver.getDMTSupport() != 3));
        checkBoxEnableReportLowSnrm.setVisible(ver.
            getConfigurePMThresholdSupport() == 3 && (ver.getDMTSupport() != 3));
        labelAttanuationDbSymbol.setVisible(ver.
            getConfigurePMThresholdSupport() == 3 && (ver.getDMTSupport() != 3));
        labelLowSNRThresholdDbSymbol.setVisible(ver.
            getConfigurePMThresholdSupport() == 3 && (ver.getDMTSupport() != 3));

        // The 6.0+ labelPfuSetting gets its support and visibility in getFromModel, not here.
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
     * Decides whether the selected MLPs may be deleted.
     */
    protected boolean canDelete()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        // Without HSL_FOR_3000, deletion needs non-qualified, non-exec and non-qual-OK modems all
        // reported.
        if (!model.isSupported(SupportItem.HSL_FOR_3000))
            return model.hasNonQualifiedModems() ?
                (model.hasNonExecModems() ? (model.hasNonQualOKModems()) : false) :
                false;
        // A disabled first entity can be deleted; otherwise its HSL is looked up and must exist.
        if ( ! ( ( (MLP) model.getEntities()[0]).isEnabled()))
            return true;
        IHSL hsl = model.getMetaLightNE().getHSL( ( (MLP) model.getEntities()[
            0]).getHSLAid().getIndexes()[0]);
        // CPE or diagnostic HSLs allow deletion.
        if ( ( (COHSL) hsl).isCpe())
            return true;
        if (hsl.isDiagnostic())
            return true;

        // With add/delete allowed during calibration, an enabled HSL allows deletion; every
        // remaining case returns false.
        if (model.isSupported(SupportItem.MLP_ADD_DEL_WHEN_HSL_CALIB))
        {
            if (hsl.isEnabled())
                return true;
        }
        else if (hsl.isEnabled() && ! ( hsl.isDiagnostic()))
        {
            return false;
        }

        return false;
    }

    /**
     * Returning false lets performEdit run even when the user changed nothing.
     */
    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    /**
     * Must agree with getWarningMessage: both check the rate with high rates, disabling on a
     * calibrated CO HSL, and anchor SSTs.
     */
    public boolean needWarning()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;

        if (isWarnMsgMaxRateWithHRates())
        {
            if (cb_rate.isEnabled())
            {
                // Without TOTAL_RATE support any qualifying rate warns. Otherwise the rate warns
                // only above the cap for the system total rate; for example, total 64x80 caps at
                // KBs_5120, so KBs_5696 warns.
                if (!model.isSupported(SupportItem.TOTAL_RATE))
                    return true;
                else if (max_rate.get(model.getMetaLightNE().getSystemParams().getTotalRate()).getRate() < ( (MaxRate)cb_rate.getSelectedItem()).getRate())
                    return true;
            }
        }
        // Disabling an MLP whose HSL is calibrated on a CO site warns.
        if (enabled != null && !enabled )
        {
        	  HSLAid hslAid = ( (MLP) model.getEntities()[0]).getHSLAid();
        	  if( hslAid != null )
        	  {
        	  if (HSLCalibMode.getCalibMode(model.getMetaLightNE().getHSL(hslAid.
        			  getIndexes()[0])) == HSLCalibMode.CALIBRATED)
        		  if ( model.isSiteCo())
        			  return true;
        	  }
        }

        // Any SST anchored on these MLPs also warns.
        if (model.isMLPAnchorSST().size() > 0)
        	return true;

        return false;
    }

    /**
     * Joins every applicable warning with newlines and falls back to the superclass message when
     * none applies.
     */
    public String getWarningMessage()
    {
      MLPDialogModel model = (MLPDialogModel) this.model;
        StringBuffer buffer = new StringBuffer();
        if (isWarnMsgMaxRateWithHRates())
        {
            if (cb_rate.isEnabled())
            {
                if (model.isSupported(SupportItem.TOTAL_RATE))
                {
                    // The message names the total-rate cap with TOTAL_RATE support and the
                    // selected rate without it.
                    if (max_rate.get(model.getMetaLightNE().getSystemParams().getTotalRate()).getRate() < ( (MaxRate)cb_rate.getSelectedItem()).getRate())
                    {
                        buffer.append(MessageFormat.format(GlobalResources.getLocalString("MLPConfigDialogContent.WarnMsg.MaxRateWithHRates"), max_rate.get(model.getMetaLightNE().getSystemParams().getTotalRate())));
                        buffer.append("\n");
                    }
                }
                else
                {
                    // The rate enum itself is the format argument, so its toString is what the
                    // message shows.
                    buffer.append(MessageFormat.format(GlobalResources.getLocalString("MLPConfigDialogContent.WarnMsg.MaxRateWithHRates"), (MaxRate)cb_rate.getSelectedItem()));
                    buffer.append("\n");
                }
            }
        }
        // Disabling on a calibrated CO HSL adds the enabled-delete warning.
        if (enabled != null && !enabled)
        {
        	  HSLAid hslAid = ( (MLP) model.getEntities()[0]).getHSLAid();
        	  if( hslAid != null )
        	  {
        	  if (HSLCalibMode.getCalibMode(model.getMetaLightNE().getHSL(hslAid.
        			  getIndexes()[0])) == HSLCalibMode.CALIBRATED)
        		  if ( model.isSiteCo())
        		  {
        	          buffer.append(GlobalResources.getLocalString("MLPConfigDialogContent.WarnMsg.EnabledDelete"));
        	          buffer.append("\n");
        		  }
        	  }
        }
        // Anchor AIDs are joined with commas, with no trailing comma; for example, two anchors
        // give "A,B".
        ArrayList<CAid> anchorList = model.isMLPAnchorSST();
        if (anchorList.size() > 0){
        	StringBuffer ancBuff = new StringBuffer();
        	for(int anc = 0; anc < anchorList.size(); anc++)
        	{
        		ancBuff.append(anchorList.get(anc));
        		if (anc != anchorList.size() - 1 )
        			ancBuff.append(",");
        	}

        	buffer.append(MessageFormat.format(GlobalResources.getLocalString("MLPConfigDialogContent.WarnMsg.DeleteMLPAnchorSST"), ancBuff.toString()));
        	buffer.append("\n");
        }
        // An empty buffer means no warning applied here.
        if (buffer.length() > 0)
        	return buffer.toString();
        else
          return super.getWarningMessage();
    }

    /**
     * True only when enabling, both MLP_MAX_RATE and MLP_HRATES are supported, a rate above
     * MAX_RATE_FOR_NO_HRATES is selected, and high rates are off.
     */
    public boolean isWarnMsgMaxRateWithHRates()
    {
        MLPDialogModel model = (MLPDialogModel) this.model;
        boolean ret = false;
    	if ((enabled != null) && (enabled.booleanValue() == Boolean.TRUE.booleanValue()) && model.isSupported(SupportItem.MLP_MAX_RATE) && cb_rate.getSelectedItem() != null && ((MaxRate) cb_rate.getSelectedItem()).getRate() > MAX_RATE_FOR_NO_HRATES.getRate()
    			&& model.isSupported(SupportItem.MLP_HRATES) && !isHrates())
    		ret = true;

    	return ret;
    }

    /**
     * Reports whether high rates are active: with TOTAL_RATE, only total rate 56x89 counts;
     * without it, the Hrates flag decides.
     */
    public boolean isHrates()
    {
        try
        {
            // A NullPointerException, such as from missing system parameters, is taken as high
            // rates off.
            if (model.getMetaLightNE().isSupported(SupportItem.TOTAL_RATE))
            {
            	if (model.getMetaLightNE().getSystemParams().getTotalRate().equals(TotalRateType._56x89))
            		return true;
            	else
            		return false;
            }
            else
            {
            	if (! (model.getMetaLightNE().getSystemParams().getHrates().booleanValue()))
            		return false;
            	else
            		return true;
            }
        }
        catch (NullPointerException e)
        {
            // Missing data is treated as no high rates.
            return false;
        }
    }

    /**
     * True when any PFU from 1 to getPFUCount is enabled; a NullPointerException while checking
     * gives false.
     */
    public boolean isPFUEnabled()
    {
        try
        {
            int pfuCount = model.getMetaLightNE().getPFUCount();

           	// Returns at the first enabled PFU.
           	for (int eqpt = 1; eqpt <= pfuCount; eqpt++)
            {
                if (model.getMetaLightNE().getPFU(eqpt).isEnabled())
                    return true;
            }
        	return false;
        }
        catch (NullPointerException e)
        {
            return false;
        }
    }

    /**
     * Extended rates count as supported only when the NE, its system parameters and an erates
     * value other than NONE all exist.
     */
    public boolean isEratesSupport()
    {
    	MLPDialogModel model = (MLPDialogModel) this.model;

    	if ( (model.getMetaLightNE() == null) || (model.getMetaLightNE().getSystemParams() == null) ||
    		 (model.getMetaLightNE().getSystemParams().getErates() == null) ||
  			 (model.getMetaLightNE().getSystemParams().getErates() == Erates.NONE) )
    		return false;
 		return true;
    }

    /**
     * Delegates to the static command list.
     */
    public String[]getTl1OperationConmmands ()
    {
        return getTl1Command();
    }

   /**
    * Lists the ENT, ED and DLT MLP TL1 commands this content can issue.
    */
   public static String[] getTl1Command()
    {
        return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.MLP), Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.MLP), Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.MLP) };
    }
}
