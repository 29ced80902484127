/*
 * Builds the Swing panel for editing system-wide DSx1 settings: line type, payload size, jitter
 * buffer size, PWE parameters and an HSL-peer option, all backed by a DSX1SystemConfigDialogModel.
 * The constructor lays out the widgets through jbInit, setVersionSupport hides rows the device
 * cannot use, and getFromModel fills the combos and attaches listeners only after the stored
 * values are selected. hasInputErrors, getInputErrorMessage and setFocusOnErrorField repeat the
 * same checks in the same order, so the message and the focused field match the check that failed.
 * performEdit copies widget values into the model and submits them, twice when PWE is supported.
 * The flags isExist, isFirstTime and isInit are shared by the payload-list handlers and control
 * when a stored out-of-list payload is kept or removed.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.DSx1Port;
import com.belreNex.mlenum.DSX1TYPE;
import com.belreNex.mlenum.PweProtocol;
import com.belreNex.mlenum.PweRetiming;
import com.belreNex.mlenum.SSMFramer;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DSX1SystemConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ComboBoxEditor;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class defines the content of the DSx1 system configuration dialog box.<br>
 */
public class DSx1SystemConfigDialogContent extends DialogContent {
    /**
     * Items come from the DSX1TYPE enum. getFromModel removes the T1 or E1 pair when SYS_STANDARD
     * is supported, and attaches the type listener only after the stored type is selected.
     */
    private final DialogComboBox cb_dsx1Type = new DialogComboBox(DSX1TYPE.class);
    private final DialogBoldLabel l_dsx1Type = new DialogBoldLabel();

    private final DialogBoldLabel l_ceload = new DialogBoldLabel();
    /**
     * Payload list holding Integer items, rebuilt by comboBoxCesPayloadAction and
     * comboboxDsx1TypeAction. It is shown through PayLoadComboBoxEditor, and each of its action
     * events runs comboboxDCeloadAction.
     */
    private final DialogComboBox cb_ceload = new DialogComboBox();
    /**
     * Unit label beside the payload combo, switched between the localized Frame and Byte texts
     * depending on which stored payload field or framed type applies.
     */
    private final DialogBoldLabel l_celoadBy = new DialogBoldLabel();

    /**
     * Filled only when the product supports CES, with the powers of two 1, 2, 4, 8 and 16 bounded
     * by CESJBUFSIZE.
     */
    private final DialogComboBox cb_cesJBufSize = new DialogComboBox();
    private final DialogBoldLabel l_cesJBufSize = new DialogBoldLabel();
    private final DialogBoldLabel l_cesJBufSizeMs = new DialogBoldLabel();


    /**
     * Selected by default in jbInit, then enabled and selected per HSL site and detected CPEs in
     * getFromModel. performEdit reads it only when it is both enabled and visible.
     */
    private MultiValueCheckBox cb_applyToHSL = new MultiValueCheckBox();
    private DialogNoteLabel l_applyToHSLNote = new DialogNoteLabel();

    /**
     * General note whose text getFromModel replaces under PWE, depending on whether any detected
     * CPE lacks PWE support.
     */
    private final DialogNoteLabel labelNote = new DialogNoteLabel();


    private final DialogBoldLabel l_pweProtocol = new DialogBoldLabel();
    private final DialogComboBox cb_pweProtocol = new DialogComboBox(PweProtocol.class);
    private final DialogBoldLabel l_pweRetiming = new DialogBoldLabel();
    private final DialogComboBox cb_pweRetiming = new DialogComboBox(PweRetiming.class);


    private final DialogBoldLabel l_pweOwnIp = new DialogBoldLabel();
    private final DialogTextField tf_pweOwnIp = new DialogTextField();
    private final DialogBoldLabel l_pweCos = new DialogBoldLabel();
    private final DialogComboBox cb_pweCos = new DialogComboBox();
    private final DialogBoldLabel l_pweTos = new DialogBoldLabel();
    private final DialogTextField tf_pweTos = new DialogTextField();

    private final DialogBoldLabel l_pweUdpSa = new DialogBoldLabel();
    private final DialogTextField tf_pweUdpSa = new DialogTextField();

    private final JPanel panelSys = new JPanel();

    /**
     * True once the model's stored payload is found among the generated payload items. While
     * false, that stored value is inserted at index 0, and comboboxDCeloadAction removes it after
     * initialization.
     */
    private boolean isExist = false;
    /**
     * Makes the first comboBoxCesPayloadAction call select the model's stored payload. Every later
     * call selects the model's default payload instead.
     */
    private boolean isFirstTime = true;
    /**
     * Stays true until the end of getFromModel, so comboboxDCeloadAction leaves the inserted
     * stored payload alone while the combos are being filled.
     */
    private boolean isInit = true;
    private boolean dsx1PortEnable = false;
    /**
     * Largest jitter buffer offered in the list. Choosing it together with the minimum payload for
     * the selected type is rejected by the validation methods.
     */
    private static int CESJBUFSIZE = 16;
    /**
     * Highest CoS value offered; getFromModel adds the Integers 0 through 7.
     */
    private static int PWE_COS_MAX = 7;

    private static final int PWE_IP_MAX_LENGTH = 15;
    /**
     * Digit limit for the TOS field's IntegerDocument. Two digits allow up to 99, so values 64 to
     * 99 can be typed and are rejected later against MAX_PWE_TOS.
     */
    private static final int PWE_COS_MAX_LENGTH = 2;
    /**
     * Five digits allow up to 99999 in the UDP source field; anything above MAX_PWE_UDPSA (65535)
     * is rejected by the validation methods.
     */
    private static final int PWE_UDPSA_MAX_LENGTH = 5;
    private static final int MAX_PWE_TOS = 63;
    private static final int MAX_PWE_UDPSA = 65535;

	public static final double R_7_0_FIRST_VERSION_TL1_REV = 7.0;

    /**
     * Lays out all widgets before any model exists, then fixes the type combo at 100x21. An
     * exception from jbInit is printed and not rethrown, so the dialog can still be built with an
     * incomplete layout.
     */
    public DSx1SystemConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
			cb_dsx1Type.setMinimumSize(new Dimension(100,21));
			cb_dsx1Type.setPreferredSize(new Dimension(100,21));
			cb_dsx1Type.setMaximumSize(new Dimension(100,21));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overridden in order to check that there are no errors in the user input
     * before performing the edit.
     *
     * @return Returns if the edit should be performed.
     */
    @Override
    public boolean hasInputErrors() {
        // Checks run in a fixed order that getInputErrorMessage and setFocusOnErrorField repeat: a
        // type change while ports are enabled, the payload range, jitter buffer against minimum
        // payload, per-port channel payload, then TOS, UDP source and own IP under PWE. The first
        // failing check decides the result.
        DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel)this.model;

        // Check if DS1/E1 ports are enabled
        if(model.isSupported(SupportItem.PWE)) {

            // With PWE, the model decides through isFramerChange whether the selected type changes
            // the framer. Without PWE, any visible type selection that differs from the stored
            // type counts as a change. Either way it is an error only while DSx1 ports are
            // enabled.
            if(model.isDSX1PortEnable() && model.isFramerChange((DSX1TYPE)cb_dsx1Type.getSelectedItem()))
                return true;
        } else if (model.isDSX1PortEnable() && cb_dsx1Type.isVisible() &&
                cb_dsx1Type.getSelectedItem() != model.getDsx1Type()) {
            return true;
        }

		// Check that the payload load is within the allowed range
        if(Integer.parseInt(cb_ceload.getSelectedItem().toString()) >=
           model.getMinCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(), model.isSupported(SupportItem.PWE)?(PweRetiming)cb_pweRetiming.getSelectedItem():null, model.isSupported(SupportItem.PWE)?(PweProtocol)cb_pweProtocol.getSelectedItem():null) &&
           Integer.parseInt(cb_ceload.getSelectedItem().toString()) <=
           model.getMaxCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(), model.isSupported(SupportItem.PWE)?(PweRetiming)cb_pweRetiming.getSelectedItem():null, model.isSupported(SupportItem.PWE)?(PweProtocol)cb_pweProtocol.getSelectedItem():null)) {
			// The items are Integers, so this matches only when 16 is selected. With 16 selected,
			// choosing the minimum payload constant for the selected type (frame minimum for T1F
			// or E1F, byte minimum for T1UNF or E1UNF) is an error.
			if(Integer.valueOf(CESJBUFSIZE).equals(cb_cesJBufSize.getSelectedItem())) {
				if(((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F || (DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F) && cb_ceload.getSelectedItem().equals(DSX1SystemConfigDialogModel.CELLOADBYFRAME_MIN)) {
					return true;
				} else if((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1UNF && cb_ceload.getSelectedItem().equals(DSX1SystemConfigDialogModel.CELLOADBYBYTE_T1UNF_MIN)){
					return true;
				} else if((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1UNF && cb_ceload.getSelectedItem().equals(DSX1SystemConfigDialogModel.CELLOADBYBYTE_E1UNF_MIN)){
					return true;
				}
			}
			// Walks every CES port i and DSx1 port j, both 1-based. For a port with channels, the
			// number after the hyphen times the selected payload must reach the model's valid
			// payload for the chosen retiming and protocol. Example: channels "1-4" and payload 8
			// give 32, which fails if the model requires 64.
			for(int i = 1;i <= model.getMetaLightNE().getCESPortCount();i++) {
				for(int j = 1;j <= model.getMetaLightNE().getDSx1PortCount();j++) {
					DSx1Port port = model.getMetaLightNE().getDSx1Port(i,j);
					if((port.getChannelsAsString() != null) && (port.getChannelsAsString() != "")) {
						if((Integer.valueOf(port.getChannelsAsString().split("-")[1]).intValue() * ((Integer)cb_ceload.getSelectedItem()).intValue()) < (model.getValidPayloadChannel((PweRetiming)cb_pweRetiming.getSelectedItem(), (PweProtocol)cb_pweProtocol.getSelectedItem()))) {
							return true;
						}
					}
				}
			}

            // Check if PWE setting is on the range
			if(model.isSupported(SupportItem.PWE)) {
				// PW TOS setting
				if((tf_pweTos.getText().length() != 0) && (Integer.valueOf(tf_pweTos.getText()).intValue() > (MAX_PWE_TOS))) {
					// An empty TOS field skips this check. Otherwise the digits allowed by the
					// field's document can exceed 63, which is rejected here.
					return true;
				}
				// PW UDP SA setting
				if((tf_pweUdpSa.getText().length() != 0) && (Integer.valueOf(tf_pweUdpSa.getText()).intValue() > (MAX_PWE_UDPSA))) {
					return true;
				}
				// An empty own-IP field is accepted. Otherwise the text counts as valid only if
				// constructing an IPAddress from it raises no IllegalArgumentException.
				if(tf_pweOwnIp.getText().length() != 0) {
					try
					{
						new IPAddress(tf_pweOwnIp.getText());
					}
					catch (IllegalArgumentException exc)
					{
						return true;
					}
				}
			}
			// Reached only when every check inside the payload-range branch has passed.
			return false;
        } else {
            // The selected payload lies outside the minimum to maximum range that the model
            // computes for the selected type, plus retiming and protocol when PWE is supported.
            return true;
        }
    }

    /**
     * Overridden in order to show a more informative error message.
     *
     * @return Returns the input error message that should be displayed instead
     *  of the generic error message.
     */
    @Override
    public String getInputErrorMessage() {
        // Each branch returns the localized message for the check that hasInputErrors would fail
        // at the same point, filling the {0} and {1} placeholders with the limits involved.
        DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel)this.model;
        if(model.isSupported(SupportItem.PWE)) {
            if(model.isDSX1PortEnable() && model.isFramerChange((DSX1TYPE)cb_dsx1Type.getSelectedItem()))
                return GlobalResources.getLocalString(
                        "DSx1SystemConfigDialogContent.ErrorMsg.Dsx1PortEnable");
        } else if (model.isDSX1PortEnable() && cb_dsx1Type.isVisible() &&
                cb_dsx1Type.getSelectedItem() != model.getDsx1Type()) {
            return GlobalResources.getLocalString(
                    "DSx1SystemConfigDialogContent.ErrorMsg.Dsx1PortEnable");
        }

        if(Integer.parseInt(cb_ceload.getSelectedItem().toString()) >=
           model.getMinCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(), model.isSupported(SupportItem.PWE)?(PweRetiming)cb_pweRetiming.getSelectedItem():null, model.isSupported(SupportItem.PWE)?(PweProtocol)cb_pweProtocol.getSelectedItem():null) &&
           Integer.parseInt(cb_ceload.getSelectedItem().toString()) <=
           model.getMaxCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(), model.isSupported(SupportItem.PWE)?(PweRetiming)cb_pweRetiming.getSelectedItem():null, model.isSupported(SupportItem.PWE)?(PweProtocol)cb_pweProtocol.getSelectedItem():null)) {
			if(Integer.valueOf(CESJBUFSIZE).equals(cb_cesJBufSize.getSelectedItem())) {
				if(((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F || (DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F) && cb_ceload.getSelectedItem().equals(DSX1SystemConfigDialogModel.CELLOADBYFRAME_MIN)) {
					// Both placeholders are filled from the current selection and the model
					// constant. For example, buffer 16 with the T1F or E1F frame minimum yields a
					// message naming 16 and that minimum.
					return MessageFormat.format(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.CesJBufferSise"),new Integer(Integer.parseInt(cb_cesJBufSize.getSelectedItem().toString())),new Integer(DSX1SystemConfigDialogModel.CELLOADBYFRAME_MIN));
				} else if((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1UNF && cb_ceload.getSelectedItem().equals(DSX1SystemConfigDialogModel.CELLOADBYBYTE_T1UNF_MIN)){
					return MessageFormat.format(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.CesJBufferSise"),new Integer(Integer.parseInt(cb_cesJBufSize.getSelectedItem().toString())),new Integer(DSX1SystemConfigDialogModel.CELLOADBYBYTE_T1UNF_MIN));
				} else if((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1UNF && cb_ceload.getSelectedItem().equals(DSX1SystemConfigDialogModel.CELLOADBYBYTE_E1UNF_MIN)){
					return MessageFormat.format(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.CesJBufferSise"),new Integer(Integer.parseInt(cb_cesJBufSize.getSelectedItem().toString())),new Integer(DSX1SystemConfigDialogModel.CELLOADBYBYTE_E1UNF_MIN));
				}
			}

			for(int i = 1;i <= model.getMetaLightNE().getCESPortCount();i++) {
				for(int j = 1;j <= model.getMetaLightNE().getDSx1PortCount();j++) {
					DSx1Port port = model.getMetaLightNE().getDSx1Port(i,j);
					// Valid payload for the selected retiming and protocol. It is computed for
					// each port before the channel test and reported as the upper figure, with 0
					// as the lower one.
					int payLoad = model.getValidPayloadChannel((PweRetiming)cb_pweRetiming.getSelectedItem(), (PweProtocol)cb_pweProtocol.getSelectedItem());
					if((port.getChannelsAsString() != null) && (port.getChannelsAsString() != "")) {
						if((Integer.valueOf(port.getChannelsAsString().split("-")[1]).intValue() * ((Integer)cb_ceload.getSelectedItem()).intValue()) < payLoad) {
							return MessageFormat.format(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.CesPayloadInvalid"), new Integer(0), new Integer(payLoad));
						}
					}
				}
			}

            // Check if PWE setting is on the range
			if(model.isSupported(SupportItem.PWE)) {
				// PW TOS setting
				if((tf_pweTos.getText().length() != 0) && (Integer.valueOf(tf_pweTos.getText()).intValue() > (MAX_PWE_TOS))) {
					// The range shown to the user is 0 to MAX_PWE_TOS, even though the check
					// itself only rejects values above 63.
					return MessageFormat.format(GlobalResources.getLocalString(
					"DSx1SystemConfigDialogContent.ErrorMsg.PweTosInvalidRange"), new Integer(0),
					new Integer(MAX_PWE_TOS));
				}
				// PW UDP SA setting
				if((tf_pweUdpSa.getText().length() != 0) && (Integer.valueOf(tf_pweUdpSa.getText()).intValue() > (MAX_PWE_UDPSA))) {
					return MessageFormat.format(GlobalResources.getLocalString(
					"DSx1SystemConfigDialogContent.ErrorMsg.PweUdpSaInvalidRange"), new Integer(0),
					new Integer(MAX_PWE_UDPSA));
				}
				if(tf_pweOwnIp.getText().length() != 0) {
					try
					{
						new IPAddress(tf_pweOwnIp.getText());
					}
					catch (IllegalArgumentException exc)
					{
						return GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.PweOwnIpInvalid");
					}
				}

			}
            // No specific check failed, so the base class's generic message is used.
            return super.getInputErrorMessage();
        } else {
            // Recomputes the same minimum and maximum used by the range test, so the message
            // states the exact payload bounds that were violated.
            return MessageFormat.format(GlobalResources.getLocalString(
                "DSx1SystemConfigDialogContent.ErrorMsg.CesLoad"),new Integer(model.getMinCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(), model.isSupported(SupportItem.PWE)?(PweRetiming)cb_pweRetiming.getSelectedItem():null, model.isSupported(SupportItem.PWE)?(PweProtocol)cb_pweProtocol.getSelectedItem():null)),new Integer(model.getMaxCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(), model.isSupported(SupportItem.PWE)?(PweRetiming)cb_pweRetiming.getSelectedItem():null, model.isSupported(SupportItem.PWE)?(PweProtocol)cb_pweProtocol.getSelectedItem():null)));
        }
    }

    /**
     * Overridden in order to set the focus to the component on which the error
     * occurred.
     */
    @Override
    public void setFocusOnErrorField() {
        // Follows the validation order so focus lands on the field whose check failed.
        // Out-of-range PWE text fields are also cleared so the user types the value again.
        DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel)this.model;
        if(model.isSupported(SupportItem.PWE)) {
            if(model.isDSX1PortEnable() && model.isFramerChange((DSX1TYPE)cb_dsx1Type.getSelectedItem())) {
                cb_dsx1Type.requestFocus();
                return;
            }
        } else if (model.isDSX1PortEnable() && cb_dsx1Type.isVisible() &&
                cb_dsx1Type.getSelectedItem() != model.getDsx1Type()) {
            cb_dsx1Type.requestFocus();
            return;
        }

        if(Integer.parseInt(cb_ceload.getSelectedItem().toString()) >=
           model.getMinCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(), model.isSupported(SupportItem.PWE)?(PweRetiming)cb_pweRetiming.getSelectedItem():null, model.isSupported(SupportItem.PWE)?(PweProtocol)cb_pweProtocol.getSelectedItem():null) &&
           Integer.parseInt(cb_ceload.getSelectedItem().toString()) <=
           model.getMaxCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(), model.isSupported(SupportItem.PWE)?(PweRetiming)cb_pweRetiming.getSelectedItem():null, model.isSupported(SupportItem.PWE)?(PweProtocol)cb_pweProtocol.getSelectedItem():null)) {
            // Unlike the other two validation methods, this returns without moving focus while a
            // stored payload missing from the generated list (isExist false) still sits selected
            // at index 0.
            if (model.getCesLoadByBytes() != null) {
                if (isExist == false && cb_ceload.getSelectedIndex() == 0 &&
                    cb_ceload.getSelectedItem().equals(model.getCesLoadByBytes()))
                    return;
            } else if (model.getCesLoadByFrames() != null) {
                if (isExist == false && cb_ceload.getSelectedIndex() == 0 &&
                    cb_ceload.getSelectedItem().equals(model.getCesLoadByFrames()))
                    return;
            }
			// The jitter buffer and minimum payload conflict returns without moving focus to
			// either combo.
			if(Integer.valueOf(CESJBUFSIZE).equals(cb_cesJBufSize.getSelectedItem())) {
				if(((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F || (DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F) && cb_ceload.getSelectedItem().equals(DSX1SystemConfigDialogModel.CELLOADBYFRAME_MIN)) {
					return;
				} else if((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1UNF && cb_ceload.getSelectedItem().equals(DSX1SystemConfigDialogModel.CELLOADBYBYTE_T1UNF_MIN)){
					return;
				} else if((DSX1TYPE)cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1UNF && cb_ceload.getSelectedItem().equals(DSX1SystemConfigDialogModel.CELLOADBYBYTE_E1UNF_MIN)){
					return;
				}
			}
			for(int i = 1;i <= model.getMetaLightNE().getCESPortCount();i++) {
				for(int j = 1;j <= model.getMetaLightNE().getDSx1PortCount();j++) {
					DSx1Port port = model.getMetaLightNE().getDSx1Port(i,j);
					if((port.getChannelsAsString() != null) && (port.getChannelsAsString() != "")) {
						if((Integer.valueOf(port.getChannelsAsString().split("-")[1]).intValue() * ((Integer)cb_ceload.getSelectedItem()).intValue()) < (model.getValidPayloadChannel((PweRetiming)cb_pweRetiming.getSelectedItem(), (PweProtocol)cb_pweProtocol.getSelectedItem()))) {
							cb_ceload.requestFocus();
							return;
						}
					}
				}
			}

            if(model.isSupported(SupportItem.PWE)) {
				// PW TOS setting
				if((tf_pweTos.getText().length() != 0) && (Integer.valueOf(tf_pweTos.getText()).intValue() > (MAX_PWE_TOS))) {
					// Focus moves to the TOS field and its text is cleared; the UDP source and
					// own-IP branches below do the same for their fields.
					tf_pweTos.requestFocus();
					tf_pweTos.setText("");
					return;
				}
				// PW UDP SA setting
				if((tf_pweUdpSa.getText().length() != 0) && (Integer.valueOf(tf_pweUdpSa.getText()).intValue() > (MAX_PWE_UDPSA))) {
					tf_pweUdpSa.requestFocus();
					tf_pweUdpSa.setText("");
					return;
				}
				if(tf_pweOwnIp.getText().length() != 0) {
					try
					{
						new IPAddress(tf_pweOwnIp.getText());
					}
					catch (IllegalArgumentException exc)
					{
						tf_pweOwnIp.requestFocus();
						tf_pweOwnIp.setText("");
						return;
					}
				}
            }
        } else {
            // Payload outside the computed range puts the focus on the payload combo.
            cb_ceload.requestFocus();
        }
    }

    @Override
    public boolean needWarning(){
        // Counts detected CPEs that lack PWE support, treating a missing CPE list as zero CPEs. If
        // at least one is found, a warning is needed unless the protocol is CESOETH and the
        // retiming is DIFF_ENH. Example: one such CPE with any other protocol returns true.
        if(model.isSupported(SupportItem.PWE)) {
			int noPweCounter = 0;
			int cpeSize = 0;
			if(model.getMetaLightNE().getDetectedCPEsList() != null) {
				cpeSize = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
			}
			for (int i=0; i<cpeSize; i++)
			 {
			  IDetectedCPE detectedCpe = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[i];
			  if(!detectedCpe.isSupported(SupportItem.PWE)) {
				  noPweCounter++;
			  }
			}
			if(noPweCounter != 0) {
				if(!PweProtocol.CESOETH.equals((PweProtocol)cb_pweProtocol.getSelectedItem())) {
					return true;
				}
				if(!PweRetiming.DIFF_ENH.equals((PweRetiming)cb_pweRetiming.getSelectedItem())) {
					return true;
				}
			}
        }
        return false;
    }

    @Override
    public String getWarningMessage(){
		// Repeats the counting in needWarning and appends the protocol text, the retiming text, or
		// both. It returns null without PWE support or when every CPE supports PWE, and an empty
		// string if such CPEs exist but both selections already match.
		if(model.isSupported(SupportItem.PWE)) {
			int noPweCounter = 0;
			int cpeSize = 0;
			if(model.getMetaLightNE().getDetectedCPEsList() != null) {
				cpeSize = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
			}
			for (int i=0; i<cpeSize; i++)
			 {
			  IDetectedCPE detectedCpe = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[i];
			  if(!detectedCpe.isSupported(SupportItem.PWE)) {
				  noPweCounter++;
			  }
			}
			StringBuffer tempBuff = new StringBuffer();
			if(noPweCounter != 0) {
				if(!PweProtocol.CESOETH.equals((PweProtocol)cb_pweProtocol.getSelectedItem())) {
					tempBuff.append(GlobalResources.getLocalString(
					  "DSx1SystemConfigDialogContent.WarnMsg.CPE658InteropPweProtocol"));
				  }
				  if(!PweRetiming.DIFF_ENH.equals((PweRetiming)cb_pweRetiming.getSelectedItem())) {
					tempBuff.append(GlobalResources.getLocalString(
					  "DSx1SystemConfigDialogContent.WarnMsg.CPE658InteropPweRetiming"));
				  }
				return tempBuff.toString();
			}
		}
		return null;
    }


    /**
     * Performs the edit operation. This method is invoked only if the user
     * clicked on the OK button of the dialog box.<br>
     * If the NE reports that a DSX1 port is enabled, an error dialog is shown
     * instead of propagating the error.
     *
     * @return Always <code>true</code>, so that the display is refreshed after
     *  the edit.
     * @throws TL1ErrorException Thrown if a TL1 error occurred other than the
     *  enabled DSX1 ports error.
     */
    @Override
	public boolean performEdit() {
        // Without SYS_STANDARD the selected type is stored directly. With it, the model maps the
        // type to a StringEnumeration array, and element 1 is stored as the SSMFramer.
        DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel)this.model;
        if (!model.isSupported(SupportItem.SYS_STANDARD)) {
            model.setDsx1Type((DSX1TYPE)cb_dsx1Type.getSelectedItem());
        } else {
            StringEnumeration[] dSX1TypeFramerStandard = model.getDSX1TypeFramerStandard((DSX1TYPE)cb_dsx1Type.getSelectedItem());
            model.setDsx1Framer((SSMFramer)dSX1TypeFramerStandard[1]);
        }

        // Under PWE the model's isUnframedType decides whether the payload counts bytes or frames.
        // Otherwise T1F and E1F store frames and every other type stores bytes.
        if (!cb_ceload.getSelectedItem().equals("")) {
            if(model.isSupported(SupportItem.PWE)) {
                if ( model.isUnframedType() ) {
                    model.setCesLoadByBytes(Integer.parseInt(cb_ceload.getSelectedItem().toString()));
                } else {
                    model.setCesLoadByFrames(Integer.parseInt(cb_ceload.getSelectedItem().toString()));
                }
            } else if ((DSX1TYPE)cb_dsx1Type.getSelectedItem() != DSX1TYPE.T1F && (DSX1TYPE)cb_dsx1Type.getSelectedItem() != DSX1TYPE.E1F) {
                model.setCesLoadByBytes(Integer.parseInt(cb_ceload.getSelectedItem().toString()));
            } else {
                model.setCesLoadByFrames(Integer.parseInt(cb_ceload.getSelectedItem().toString()));
            }
        } else {
            // An empty selection clears the matching payload field to null, using the same
            // framed-type rule as the non-PWE branch above.
            if ((DSX1TYPE)cb_dsx1Type.getSelectedItem() != DSX1TYPE.T1F && (DSX1TYPE)cb_dsx1Type.getSelectedItem() != DSX1TYPE.E1F) {
                model.setCesLoadByBytes(null);
            } else {
                model.setCesLoadByFrames(null);
            }
        }

		// The jitter buffer combo is filled only when CES is supported, so it is read only under
		// the same condition.
		if( model.getProductSupport().isSupported(SupportItem.CES)) {
			model.setCesJBufSize((Integer)cb_cesJBufSize.getSelectedItem());
		}

        if(model.isSupported(SupportItem.PWE)) {
            model.setPweProtocol((PweProtocol)cb_pweProtocol.getSelectedItem());
            model.setPweRetiming((PweRetiming)cb_pweRetiming.getSelectedItem());
            model.setPweCos((Integer)cb_pweCos.getSelectedItem());
            // Empty TOS or UDP source text is stored as null; otherwise the digits are parsed into
            // an Integer.
            model.setPweTos((tf_pweTos.getText().length() > 0)?Integer.valueOf(tf_pweTos.getText()):null);
            model.setPweUdpSa((tf_pweUdpSa.getText().length() > 0)?Integer.valueOf(tf_pweUdpSa.getText()):null);
        }

		// The HSL peer flag and a fresh peer list from the NE are set only when the checkbox is
		// enabled and visible; otherwise the flag is cleared.
		if (cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
            model.setHSLPeer(cb_applyToHSL.isSelected());
			model.setHSLPeerList(model.getMetaLightNE().createHSLPeerList());
		} else {
			model.setHSLPeer(false);
		}
		// First submission. A TL1 error whose description contains the enabled-ports text becomes
		// an error dialog, and any other TL1 error is rethrown. Since this method declares no
		// throws clause, TL1ErrorException must be unchecked.
		try {
            model.performEdit();
        } catch (TL1ErrorException e) {
			model.setHSLPeer(false);
            String errorString = e.getTL1Error().getErrorDescription().trim();
            if(errorString.contains("at least one DSX1 ports is enabled")) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.Dsx1PortEnable"));
            }
            else {
                throw e;
            }
        }
		// Clears the HSL peer flag on both the success and handled-error paths so the second
		// submission does not carry it.
		model.setHSLPeer(false);
        if(model.isSupported(SupportItem.PWE))
        {
			// Own IP is put into the model only after the first submission, so it goes out with
			// the second model.performEdit call, which handles errors the same way as the first.
			model.setPweOwnIp(tf_pweOwnIp.getText());
			try {
				model.performEdit();
			} catch (TL1ErrorException e) {
				String errorString = e.getTL1Error().getErrorDescription().trim();
				if(errorString.contains("at least one DSX1 ports is enabled")) {
					MessageDialog.showErrorDialog(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.ErrorMsg.Dsx1PortEnable"));
				}
				else {
					throw e;
				}
			}
        }
        // Returns true whenever no TL1 error was rethrown, including when an enabled-ports error
        // was shown as a dialog.
        return true;
    }

    /**
     * @return Returns a reference to the class of the model associated with
     *  this dialog object.
     */
    @Override
	public Class<? extends DialogModel> getModelClass() {
        return DSX1SystemConfigDialogModel.class;
    }

    /**
     * Retrieves data from the model and initializes the dialog's GUI
     * components with it.
     */
    @Override
	public void getFromModel() {

        // Order matters here: type items are trimmed before selection, and listeners are attached
        // after the stored values are selected, so loading the model does not trigger the rebuild
        // handlers.
        final DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel)this.model;
        // With SYS_STANDARD only one family stays: the T1 items are removed for an E1 line, the E1
        // items otherwise.
        if (model.getMetaLightNE().isSupported(SupportItem.SYS_STANDARD)){
            if(model.isTypeE1()){
                cb_dsx1Type.removeItem(DSX1TYPE.T1F);
                cb_dsx1Type.removeItem(DSX1TYPE.T1UNF);
            }
            else{
                cb_dsx1Type.removeItem(DSX1TYPE.E1F);
                cb_dsx1Type.removeItem(DSX1TYPE.E1UNF);
            }
        }


        if(model.getDsx1Type() != null){
            cb_dsx1Type.setSelectedItem(model.getDsx1Type());
        }
        else{
            cb_dsx1Type.setSelectedIndex(0);
        }
        // Added after the stored type is selected, so only later user changes rebuild the payload
        // list through comboboxDsx1TypeAction.
        cb_dsx1Type.addActionListener( new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                comboboxDsx1TypeAction();
            }
        });

		// The loop doubles i until it exceeds 16, adding 1, 2, 4, 8 and 16. Without a stored
		// value, index 2 selects 4.
		if( model.getProductSupport().isSupported(SupportItem.CES)) {
			for(int i = 1;i <= CESJBUFSIZE;i = i * 2) {
				cb_cesJBufSize.addItem(new Integer(i));
			}
			if(model.getCesJBufSize() != null){
				cb_cesJBufSize.setSelectedItem(model.getCesJBufSize());
			}
			else{
				cb_cesJBufSize.setSelectedIndex(2);//value = 4
			}
		}

		boolean hasCpes = false;
		if (model.getMetaLightNE().getDetectedCPEsList()!= null) {
			hasCpes = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length > 0;
		}
		// Each HSL from the first index to the count overwrites the checkbox state, so the last
		// non-null HSL decides: enabled and selected only when its site is STU_C.
		for(int i = model.getMetaLightNE().getFirstIndexOfHSL();i <= model.getMetaLightNE().getHSLCount();i++) {
			if(model.getMetaLightNE().getHSL(i) != null) {
                cb_applyToHSL.setEnabled(Site.STU_C.equals(model.getMetaLightNE().getHSL(i).getSite()));
                cb_applyToHSL.setSelected(Site.STU_C.equals(model.getMetaLightNE().getHSL(i).getSite()));
			}
   		}
    	// Under PWE, having no detected CPEs, or having no CES-capable CPE, disables and clears
    	// the HSL option with an explanatory note. Any CPE without PWE switches labelNote to the
    	// interop note.
    	if(model.isSupported(SupportItem.PWE)) {
			String tl1VerCpe = "";
			int cpeSize = 0;
			if (model.getMetaLightNE().getDetectedCPEsList() != null) {
				cpeSize = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
			}
			if(cpeSize == 0) {
				cb_applyToHSL.setEnabled(false);
				cb_applyToHSL.setSelected(false);
				l_applyToHSLNote.setEnabled(false);
				l_applyToHSLNote.setText(GlobalResources.getLocalString("General.Note.ApplyToHSLNoCPE"));
			} else {
				int cesCounter = 0;
				int pweCounter = 0;
				for (int i=0; i<cpeSize; i++)
				 {
				  IDetectedCPE detectedCpe = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[i];
				  if(detectedCpe.isSupported(SupportItem.CES)) {
					cesCounter++;
				  }
				  if(!detectedCpe.isSupported(SupportItem.PWE)) {
					  pweCounter++;
				  }
				}
				if(cesCounter == 0 && cpeSize != 0) {
					cb_applyToHSL.setEnabled(false);
					cb_applyToHSL.setSelected(false);
					l_applyToHSLNote.setEnabled(false);
					l_applyToHSLNote.setText(GlobalResources.getLocalString("General.Note.ApplyToHSLNotApplicableCPENote"));
				}
				if(pweCounter != 0){
					labelNote.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.labelNote.ML658InteroptAsCPE"));
				} else {
					labelNote.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.labelNote.AllButIP"));
				}
			}
			for(int i = 0; i < model.getMetaLightNE().getCESPortCount();i++ )
			{
                for (int j = 0; j < model.getMetaLightNE().getDSx1PortCount();j++ )
				{
					if(model.getMetaLightNE().getDSx1Port(i+1, j+1).isEnabled()){
						dsx1PortEnable = true;
						break;
					}
				}
			}
        }

        // Each document is installed before setText, so the loaded text passes through the same
        // length and character limits as typed input. CoS items 0 to PWE_COS_MAX are added before
        // the stored CoS is selected.
        if(model.isSupported(SupportItem.PWE)) {
            cb_pweProtocol.setSelectedItem(model.getPweProtocol());
            cb_pweRetiming.setSelectedItem(model.getPweRetiming());
			tf_pweOwnIp.setDocument(new TL1StringDocument(PWE_IP_MAX_LENGTH));
			((TL1StringDocument)tf_pweOwnIp.getDocument()).setAllowedChars(TL1StringDocument.getAllowIpAddressChars());
			tf_pweTos.setDocument(new IntegerDocument(PWE_COS_MAX_LENGTH));
			tf_pweUdpSa.setDocument(new IntegerDocument(PWE_UDPSA_MAX_LENGTH));
			for(int i = 0;i <= PWE_COS_MAX;i++) {
				cb_pweCos.addItem(new Integer(i));
			}
            tf_pweOwnIp.setText(model.getPweOwnIp());
            cb_pweCos.setSelectedItem(model.getPweCos());
            tf_pweTos.setText(String.valueOf(model.getPweTos()));
            tf_pweUdpSa.setText(String.valueOf(model.getPweUdpSa()));

            l_ceload.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.pweCeload"));
            l_cesJBufSize.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.pweCesJBufSize"));
        }

        // Builds the payload list once, with the stored protocol and retiming already selected.
        // This first call consumes isFirstTime and so selects the model's stored payload.
        comboBoxCesPayloadAction();

		// Attached after the initial build, so only user changes to protocol or retiming rebuild
		// the payload list, which then selects the model default.
		cb_pweProtocol.addActionListener( new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
				comboBoxCesPayloadAction();
            }
        });
		cb_pweRetiming.addActionListener( new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
				comboBoxCesPayloadAction();
            }
        });

		// On TL1 7.0 and later, the CoS and TOS rows get their priority label texts instead of the
		// ones set in jbInit.
		if(model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()) {
			l_pweCos.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.pweCosPriority"));
			l_pweTos.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.pweTosPriority"));
		}
		// Without SYS_STANDARD the panel is fixed at 330x110 through the setSize override, which
		// also pins the minimum, maximum and preferred sizes.
		if (!model.isSupported(SupportItem.SYS_STANDARD)) {
			this.setSize(new Dimension(330,110));
		}
		// From here on, comboboxDCeloadAction may remove a stored payload that was inserted
		// outside the generated list.
		isInit = false;
    }

    /**
     * The payload listener is attached before any items exist. Labels get localized texts, the HSL
     * checkbox starts selected, the grid is built, and the payload combo gets the read-only
     * editor.
     */
    private void jbInit() throws Exception {
        cb_ceload.addActionListener( new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
              comboboxDCeloadAction();
            }
        });
        setLayout(new GridBagLayout());
        panelSys.setLayout(new GridBagLayout());
        panelSys.setOpaque(false);
        l_dsx1Type.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.dsx1Type"));
        l_ceload.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.ceload"));
        l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Byte"));

        l_cesJBufSize.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.cesJBufSize"));
        l_cesJBufSizeMs.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.cesJBufSizeMs"));
        cb_applyToHSL.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.ApplyToHSL"));

        l_pweProtocol.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.PweProtocol"));
        l_pweRetiming.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.PweRetiming"));

        l_pweOwnIp.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.pweOwnIp"));
        l_pweCos.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.pweCos"));
        l_pweTos.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.pweTos"));
        l_pweUdpSa.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.pweUdpSa"));
        labelNote.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.labelNote.AllButIP"));
        cb_applyToHSL.setSelected(true);
        addComponentsToGrid();
        cb_ceload.setEditor(new PayLoadComboBoxEditor());
    }

    /**
     * Rebuilds the payload list for the new type. T1F gives 2 to 32 frames and E1F 1 to 32. T1UNF
     * gives 36 then 48 to 768 bytes on TL1 6.2.0 and later, otherwise 24 to 768. E1UNF gives 32 to
     * 512. The default is then selected.
     */
    private void comboboxDsx1TypeAction(){
        DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel)this.model;
        if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1F){
            l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Frame"));
            cb_ceload.removeAllItems();
            for(int i = 2;i <= 32;i = i*2) {
                cb_ceload.addItem(i);
            }
            cb_ceload.setSelectedItem(DSX1SystemConfigDialogModel.CELLOADBYFRAME_DEFAULT);//default
        }
        else if(cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1F) {
            l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Frame"));
            cb_ceload.removeAllItems();
            for(int i = 1;i <= 32;i = i*2) {
                cb_ceload.addItem(i);
            }
            cb_ceload.setSelectedItem(DSX1SystemConfigDialogModel.CELLOADBYFRAME_DEFAULT);//default
        }
        else if (cb_dsx1Type.getSelectedItem() == DSX1TYPE.T1UNF) {
            l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Byte"));
            cb_ceload.removeAllItems();
			if (model.getProductSupport().isTl1VerSupport_6_2_0andUp()) {
				cb_ceload.addItem(36);
				for(int i = 48;i <= 768;i = i*2) {
					cb_ceload.addItem(i);
				}
			} else {
				for(int i = 24;i <= 768;i = i*2) {
					cb_ceload.addItem(i);
				}
			}
            cb_ceload.setSelectedItem(model.getDefaultCesLoad((DSX1TYPE)cb_dsx1Type.getSelectedItem(),null));
        }
        else if (cb_dsx1Type.getSelectedItem() == DSX1TYPE.E1UNF) {
            l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Byte"));
            cb_ceload.removeAllItems();
            for(int i = 32;i <= 512;i = i*2) {
                cb_ceload.addItem(i);
            }
            cb_ceload.setSelectedItem(model.getDefaultCesLoad((DSX1TYPE)cb_dsx1Type.getSelectedItem(),null));
        }
        // Frames take precedence over bytes. If the stored value is missing from the new list, it
        // is inserted at index 0 and selected, so the model's current setting stays visible.
        if(model.getCesLoadByFrames()!=null) {
			if(cb_ceload.containsValue(model.getCesLoadByFrames()))
			{
				isExist = true;
			}
			if(isExist == false) {
				cb_ceload.insertItemAt(model.getCesLoadByFrames(),0);
				cb_ceload.setSelectedIndex(0);
			}
		} else if(model.getCesLoadByBytes()!=null) {
			if(cb_ceload.containsValue(model.getCesLoadByBytes()))
			{
				isExist = true;
			}
			if(isExist == false) {
				cb_ceload.insertItemAt(model.getCesLoadByBytes(),0);
				cb_ceload.setSelectedIndex(0);
			}
		}

    }

    /**
     * After initialization, while the stored payload was not part of the generated list, every
     * action on the payload combo removes that inserted value, so it cannot be picked again once
     * the list has been used.
     */
    private void comboboxDCeloadAction(){
        DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel)this.model;
        if(isExist == false && isInit == false){
            if(model.getCesLoadByFrames() != null){
                cb_ceload.removeItem(model.getCesLoadByFrames());
            } else if(model.getCesLoadByBytes() != null){
                cb_ceload.removeItem(model.getCesLoadByBytes());
            }
        }

    }

    /**
     * Sets the size of the panel for its contents to be fully visible.<br>
     *
     * @param size The new size of the component.
     */
	@Override
	public void setSize(Dimension size) {
        // Pins maximum, minimum and preferred sizes to the same value so the enclosing layout
        // cannot stretch or shrink the panel.
        super.setSize(size);
        setMaximumSize(size);
        setMinimumSize(size);
        setPreferredSize(size);
    }

    /**
     * panelSys stacks nine rows: type, protocol, retiming, payload with unit, jitter buffer with
     * ms, own IP, UDP source, CoS and TOS. The outer grid puts panelSys in row 0, the HSL checkbox
     * and its note in row 2 and labelNote in row 3. Hidden rows take no space in GridBagLayout.
     */
    private void addComponentsToGrid() {
		int tempWidth = 100;
		cb_ceload.setMinimumSize(new Dimension(tempWidth,21));
		cb_pweRetiming.setMinimumSize(new Dimension(tempWidth,21));
        int rowIndex = 0;
        panelSys.add(l_dsx1Type,new GridBagConstraints(0,rowIndex,1,1,1.0,0.0
            ,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
        panelSys.add(cb_dsx1Type,new GridBagConstraints(1,rowIndex,1,1,0.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));

        rowIndex++;
        panelSys.add(l_pweProtocol,new GridBagConstraints(0,rowIndex,1,1,1.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
        panelSys.add(cb_pweProtocol,new GridBagConstraints(1,rowIndex,1,1,0.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,5,0,0),0,0));

        rowIndex++;
        panelSys.add(l_pweRetiming,new GridBagConstraints(0,rowIndex,1,1,1.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
        panelSys.add(cb_pweRetiming,new GridBagConstraints(1,rowIndex,1,1,0.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,0),0,0));

        rowIndex++;
        panelSys.add(l_ceload,new GridBagConstraints(0,rowIndex,1,1,0.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
        panelSys.add(cb_ceload,new GridBagConstraints(1,rowIndex,1,1,0.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,0),0,0));
		panelSys.add(l_celoadBy,new GridBagConstraints(2,rowIndex,1,1,1.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,5),0,0));

        rowIndex++;
        panelSys.add(l_cesJBufSize,new GridBagConstraints(0,rowIndex,1,1,0.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
        panelSys.add(cb_cesJBufSize,new GridBagConstraints(1,rowIndex,1,1,0.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,0),0,0));
        panelSys.add(l_cesJBufSizeMs,new GridBagConstraints(2,rowIndex,1,1,1.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));

        rowIndex++;
        panelSys.add(l_pweOwnIp,new GridBagConstraints(0,rowIndex,1,1,1.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
        panelSys.add(tf_pweOwnIp,new GridBagConstraints(1,rowIndex,1,1,0.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,0),0,0));

        rowIndex++;
        panelSys.add(l_pweUdpSa,new GridBagConstraints(0,rowIndex,1,1,1.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
        panelSys.add(tf_pweUdpSa,new GridBagConstraints(1,rowIndex,1,1,0.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,0),0,0));

        rowIndex++;
        panelSys.add(l_pweCos,new GridBagConstraints(0,rowIndex,1,1,1.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
        panelSys.add(cb_pweCos,new GridBagConstraints(1,rowIndex,1,1,0.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,0),0,0));

        rowIndex++;
        panelSys.add(l_pweTos,new GridBagConstraints(0,rowIndex,1,1,1.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
        panelSys.add(tf_pweTos,new GridBagConstraints(1,rowIndex,1,1,0.0,1.0
            ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,0),0,0));

        add(panelSys, new GridBagConstraints(0,0,2,1,0.0,0.0
            ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0));

        add(cb_applyToHSL, new GridBagConstraints(0,2,1,1,0.0,0.0
            ,GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(15,5,0,0),0,0));
        add(l_applyToHSLNote, new GridBagConstraints(1,2,2,1,0.0,0.0
            ,GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(15,5,0,0),0,0));
        add(labelNote,new GridBagConstraints(0,3,2,1,0.0,0.0
            ,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(15,5,0,0),0,0));
    }

    @Override
	public void setModelObject(DialogModel model) {
        super.setModelObject(model);
    }

    @Override
	public void setVersionSupport(MLSupport ver)
    {
		// Visibility follows the support levels reported by MLSupport: the jitter buffer, PWE, HSL
		// and note rows show only at level 3, and the type row only at level 1.
		l_cesJBufSize.setSupport(ver.getCesJBufSizeSupport());
		cb_cesJBufSize.setSupport(ver.getCesJBufSizeSupport());

		l_cesJBufSize.setVisible(ver.getCesJBufSizeSupport()==3);
		cb_cesJBufSize.setVisible(ver.getCesJBufSizeSupport()==3);

		l_dsx1Type.setVisible(ver.getSysStandardSupport()==1);
        cb_dsx1Type.setVisible(ver.getSysStandardSupport()==1);

		l_pweProtocol.setVisible(ver.getPWESupport()==3);
		cb_pweProtocol.setVisible(ver.getPWESupport()==3);
		l_pweRetiming.setVisible(ver.getPWESupport()==3);
		cb_pweRetiming.setVisible(ver.getPWESupport()==3);
		l_pweOwnIp.setVisible(ver.getPWESupport()==3);
		tf_pweOwnIp.setVisible(ver.getPWESupport()==3);
		l_pweUdpSa.setVisible(ver.getPWESupport()==3);
		tf_pweUdpSa.setVisible(ver.getPWESupport()==3);
		l_pweCos.setVisible(ver.getPWESupport()==3);
		cb_pweCos.setVisible(ver.getPWESupport()==3);
		l_pweTos.setVisible(ver.getPWESupport()==3);
		tf_pweTos.setVisible(ver.getPWESupport()==3);

		cb_applyToHSL.setSupport(ver.getVerSupport_6_20Support());
		cb_applyToHSL.setVisible(ver.getVerSupport_6_20Support()==3);
		labelNote.setVisible(ver.getPWESupport()==3);
		labelNote.setSupport(ver.getPWESupport());
		l_applyToHSLNote.setVisible(ver.getPWESupport()==3);
		l_applyToHSLNote.setSupport(ver.getPWESupport());

	}

	/**
	 * Clears and refills the payload list. The unit label follows whichever stored payload field
	 * is set. Bounds come from the model's stored type under PWE, from the visible type combo
	 * otherwise, or from the stored type when the combo is hidden. Values double from the minimum
	 * up to the maximum.
	 */
	public void comboBoxCesPayloadAction()
	{
        DSX1SystemConfigDialogModel model = (DSX1SystemConfigDialogModel)this.model;
        cb_ceload.removeAllItems();

		if(model.getCesLoadByFrames()!=null) {
            l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Frame"));
		} else if(model.getCesLoadByBytes()!=null) {
            l_celoadBy.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.Byte"));
        }

		int maxLoad;
		int minLoad;
		if(model.isSupported(SupportItem.PWE))
		{
			maxLoad = model.getMaxCesLoadByte(model.getDsx1Type(),(PweRetiming)cb_pweRetiming.getSelectedItem(), (PweProtocol)cb_pweProtocol.getSelectedItem());
			minLoad = model.getMinCesLoadByte(model.getDsx1Type(),(PweRetiming)cb_pweRetiming.getSelectedItem(), (PweProtocol)cb_pweProtocol.getSelectedItem());
		} else if (cb_dsx1Type.isVisible()){
			maxLoad = model.getMaxCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(),null, null);
			minLoad = model.getMinCesLoadByte((DSX1TYPE)cb_dsx1Type.getSelectedItem(), null, null);
		} else {
			maxLoad = model.getMaxCesLoadByte(model.getDsx1Type(), null, null);
			minLoad = model.getMinCesLoadByte(model.getDsx1Type(), null, null);
		}

		// Before TL1 6.1.2 this value is not added: it is an extra leading entry for non-PWE T1
		// unframed lines on 6.1.2 and later, ahead of the doubled range.
		if (model.getProductSupport().isTl1VerSupport_6_1_2andUp() && !model.isSupported(SupportItem.PWE) && model.isTypeT1() && model.isUnframedType()) {
             cb_ceload.addItem(36);
        }
        // Only the first loop pass can adjust i. Under PWE with DIFF_ENH on a T1 unframed line, i
        // becomes 24, so the next doubling yields 48. For example, a minimum of 36 gives 36, 48,
        // 96 and so on up to the maximum.
        boolean flag=true;
		for(int i = minLoad;i <= maxLoad;i = i*2) {
			cb_ceload.addItem(i);
			// After the first value, continue the doubling from 48 (for T1 unframed with enhanced differential retiming)
			if(flag && model.isSupported(SupportItem.PWE)) {
				if(PweRetiming.DIFF_ENH.equals(cb_pweRetiming.getSelectedItem())&& model.isTypeT1() && model.isUnframedType()) {
					i= 3*8;
				}
				flag = false;
			}
		}

		// The first call restores the model's stored payload, inserting it at index 0 when absent.
		// Later calls select the model's default for the current retiming (PWE) or the selected
		// type.
		if(isFirstTime) {
			if(model.getCesLoadByFrames()!=null) {
				if(cb_ceload.containsValue(model.getCesLoadByFrames()))
				{
					isExist = true;
					cb_ceload.setSelectedItem(model.getCesLoadByFrames());
				}
				if(isExist == false) {
					cb_ceload.insertItemAt(model.getCesLoadByFrames(),0);
					cb_ceload.setSelectedIndex(0);
				}
			} else if(model.getCesLoadByBytes()!=null) {
				if(cb_ceload.containsValue(model.getCesLoadByBytes()))
				{
					isExist = true;
					cb_ceload.setSelectedItem(model.getCesLoadByBytes());
				}
				if(isExist == false) {
					cb_ceload.insertItemAt(model.getCesLoadByBytes(),0);
					cb_ceload.setSelectedIndex(0);
				}
			}
			isFirstTime = false;
		} else if(model.isSupported(SupportItem.PWE)){
			cb_ceload.setSelectedItem(model.getDefaultCesLoad(model.getDsx1Type(),(PweRetiming)cb_pweRetiming.getSelectedItem()));
		} else {
            cb_ceload.setSelectedItem(model.getDefaultCesLoad((DSX1TYPE)cb_dsx1Type.getSelectedItem(),null));
		}
	}

    /**
     * Read-only editor for the payload combo. It displays the item text up to the first space and
     * returns that text as a trimmed String, even though the list items are Integers.
     */
    class PayLoadComboBoxEditor extends JTextField implements ComboBoxEditor {
        public PayLoadComboBoxEditor()
        {
	        super();
        	setEditable(false);
        	setDocument(new TL1StringDocument(20));
            setBorder(null);
        }

        /**
         * Return the component that should be added to the tree hierarchy for
         * this editor
         */
        @Override
		public Component getEditorComponent()
        {
        	return this;
        }
        /**
         * Set the item that should be edited; only the text up to the first
         * space is shown.
         */
        @Override
		public void setItem(Object object)
        {
        	// A null item leaves the previous text in place.
        	if(object==null)
        	    return;
			// Only the text before the first space is shown; for example, an item rendered as "48
			// bytes" displays as "48".
			String orig = object.toString().trim();
			int end;
			if( (end = orig.indexOf(" ")) != -1 )
			{
		    	setText(orig.substring(0, end).trim());
			}else
			{
		    	setText(orig);
			}
        }

        /**
         * Return the edited item
         */
        @Override
		public Object getItem()
        {
        	return getText().trim();
        }

        /**
         * No-ops, so the combo box cannot select editor text or register listeners on this editor.
         */
        @Override
		public void selectAll() {}

        @Override
		public void addActionListener(ActionListener actionListener) {}
    }

	@Override
    public String getTitleFormat(){
		// The title key is chosen by whether the NE itself supports PWE, independently of the
		// model's isSupported checks used elsewhere.
		if (model.getMetaLightNE().isSupported(SupportItem.PWE)) {
		    return GlobalResources.getLocalString(
		        "com.belreNex.pcgui.view.dialog.DSx1SystemConfigDialogContent.TitleFormatPwe");
		}
		return GlobalResources.getLocalString(
		    "com.belreNex.pcgui.view.dialog.DSx1SystemConfigDialogContent.TitleFormat");
    }

	@Override
    public boolean skipEditWhenNoUserInput(){
        return true;
    }

	/**
	 * Returns the TL1 operation commands (edit commands only) that are executed
     * to perform the edit when the user clicks OK.<br>
	 *
	 * @return The TL1 operation commands that are executed to perform the edit
     *  when clicking OK.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		// The edit is described by a single TL1 command, the system edit built by getTl1Command.
		return new String[] { getTl1Command() };
	}

	/**
	 * The TL1 command for editing the system card.
	 *
	 * @return The TL1 command for editing the system card.
	 */
	public static String getTl1Command() {
		// Combines the ED verb with the SYS modifier through Tl1CommandBuilder.
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SYS);
	}

}
