package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.ExcHandler;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SFPChannelDetailsDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * Dialogue for showing the SFP details of a specific channel card.
 */
public class SFPChannelDetailsDialogContent extends DialogContent {
    /**
     * Each v_ label holds a value and each l_ label holds its caption; both are laid out in pairs
     * on the same grid row.
     */
    private final DialogPlainLabel v_distanceType = new DialogPlainLabel();
    private final DialogPlainLabel v_transmitterType = new DialogPlainLabel();
    private final DialogPlainLabel v_transmitterMedia = new DialogPlainLabel();
    private final DialogPlainLabel v_encoding = new DialogPlainLabel();
    private final DialogPlainLabel v_bitRate = new DialogPlainLabel();
    private final DialogPlainLabel v_allowedLength = new DialogPlainLabel();
    private final DialogPlainLabel v_smfLength = new DialogPlainLabel();
    private final DialogPlainLabel v_50mmfLength = new DialogPlainLabel();
    private final DialogPlainLabel v_62mmfLength = new DialogPlainLabel();
    final DialogPlainLabel v_copperLength = new DialogPlainLabel();
    private final DialogBoldLabel l_distanceType = new DialogBoldLabel();
    private final DialogBoldLabel l_transmitterType = new DialogBoldLabel();
    private final DialogBoldLabel l_transmitterMedia = new DialogBoldLabel();
    final DialogBoldLabel l_encoding = new DialogBoldLabel();
    final DialogBoldLabel l_bitRate = new DialogBoldLabel();
    private final DialogBoldLabel l_allowedLength = new DialogBoldLabel();
    private final DialogBoldLabel l_smfLength = new DialogBoldLabel();
    private final DialogBoldLabel l_50mmfLength = new DialogBoldLabel();
    private final DialogBoldLabel l_62mmfLength = new DialogBoldLabel();
    private final DialogBoldLabel l_copperLength = new DialogBoldLabel();
    /**
     * Base dialog size when only transmitter details are shown; WIDTH_LENGTH replaces WIDTH when
     * any value exceeds VALUE_LENGTH characters.
     */
    private final int HEIGHT = 160;
    private final int WIDTH = 260;
    private final int WIDTH_LENGTH = 420;
    private final int VALUE_LENGTH = 30;

    public SFPChannelDetailsDialogContent (ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch (Exception e) {
            // A failure while building the layout is passed to the handler rather than thrown, so
            // the dialog may still open with missing fields.
            new ExcHandler().handle(e);
        }
    }

    /**
     * Creates fields (labels and text zones) of a Channel Dialog with the SFP details.
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // Labels
        l_distanceType.setText(GlobalResources.getLocalString(
                "SFPChannelDetailsDialogContent.Label.DistanceType"));
        l_transmitterType.setText(GlobalResources.getLocalString(
                "SFPChannelDetailsDialogContent.Label.TransmitterType"));
        l_transmitterMedia.setText(GlobalResources.getLocalString(
                "SFPChannelDetailsDialogContent.Label.TransmitterMedia"));
        l_allowedLength.setText(GlobalResources.getLocalString(
                "SFPChannelDetailsDialogContent.Label.AllowedLength"));
        l_encoding.setText(GlobalResources.getLocalString(
                "SFPChannelDetailsDialogContent.Label.Encoding"));
        l_bitRate.setText(GlobalResources.getLocalString(
                "SFPChannelDetailsDialogContent.Label.BitRate"));
        l_smfLength.setText(GlobalResources.getLocalString(
                "SFPChannelDetailsDialogContent.Label.SMFLength"));
        l_50mmfLength.setText(GlobalResources.getLocalString(
                "SFPChannelDetailsDialogContent.Label.50MMFLength"));
        l_62mmfLength.setText(GlobalResources.getLocalString(
                "SFPChannelDetailsDialogContent.Label.62MMFLength"));
        l_copperLength.setText(GlobalResources.getLocalString(
                "SFPChannelDetailsDialogContent.Label.CopperLength"));

        // The main panel (including all labels and text zones)
        setLayout(new GridBagLayout());
        // Initialize row index for positioning labels and on-screen text fields side-by-side)
        int row = 0;

        // Adding labels and text fields to DialogContent

        // Transmitter Type field
        add(l_transmitterType, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(v_transmitterType, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        row++;
        // Transmitter Media field
        add(l_transmitterMedia, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(v_transmitterMedia, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        row++;
        // Distance Type field
        add(l_distanceType, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(v_distanceType, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        row++;
        // Encoding field
        add(l_encoding, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(v_encoding, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        row++;
        // Bit Rate field
        add(l_bitRate, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(v_bitRate, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        row++;
        // Allowed Length field
        add(l_allowedLength, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // This value cell has a grid height of 0 while every other cell uses 1.
        add(v_allowedLength, new GridBagConstraints(1, row, 1, 0, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        row++;
        // SMF Length field
        add(l_smfLength, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(v_smfLength, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        row++;
        // 50MMF Length field
        add(l_50mmfLength, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(v_50mmfLength, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        row++;
        // 62MMF Length field
        add(l_62mmfLength, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(v_62mmfLength, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        row++;
        // Copper Length field
        add(l_copperLength, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(v_copperLength, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    } // jbInit

    /**
     * Retrieves the SFP details for the model class, and displays it (or parts of it)
     * in labels and text fields.
     */
    public void getFromModel() {
        // The model must be an SFPChannelDetailsDialogModel, as getModelClass declares, or this
        // cast fails.
        SFPChannelDetailsDialogModel model = (SFPChannelDetailsDialogModel)this.model;
        boolean isLonDes = false;

        // Transmitter Type, if specified
        if (model.getTxType() != null) {
            // Get the tx Type value and put it in the dialog
            v_transmitterType.setText(model.getTxType());
            // A value longer than VALUE_LENGTH characters sets isLonDes, which later widens the
            // dialog to WIDTH_LENGTH when media lengths are shown.
            if (v_transmitterType.getText().length() > VALUE_LENGTH) {
                isLonDes = true;
            }
        }
        // Transmitter Media, if specified
        if (model.getTxMedia() != null){
            // Get the tx Media value and put it in the dialog
            v_transmitterMedia.setText(model.getTxMedia());
            if (v_transmitterMedia.getText().length() > VALUE_LENGTH) {
                isLonDes = true;
            }
        }
        // Distance Type, if specified
        if (model.getDist() != null) {
            // Get the distance value and put it in the dialog
            v_distanceType.setText(GlobalResources.getLocalString(model.getDist()));
            if (v_distanceType.getText().length() > VALUE_LENGTH) {
                isLonDes = true;
            }
        }
        // Encoding, if specified
        if (model.getEncoding() != null) {
            // Get the encoding value and put it in the dialog
            v_encoding.setText(model.getEncoding());
            if (v_encoding.getText().length() > VALUE_LENGTH) {
                isLonDes = true;
            }
        }
        // Bit Rate, if specified
        if (model.getBitRate() != null) {
            // The match is case-insensitive, so "unknown" or "Unknown" also shows the localized
            // unknown text instead of the raw value.
            if (model.getBitRate().equalsIgnoreCase("UNKNOWN")) {
                v_bitRate.setText(GlobalResources.getLocalString("GeneralState.UNKNOWN"));
            }
            else {
                v_bitRate.setText(model.getBitRate().toString());
            }
            if (v_bitRate.getText().length() > VALUE_LENGTH) {
                isLonDes = true;
            }
        }

        // Allowed Length field will be displayed if getSMFLength, get50MMFLength, get62MMFLength, and getCopperLength are all null.
        if ((model.getSMFLength() == null) &&
            (model.get_50MMFLength() == null) &&
            (model.get_62MMFLength() == null) &&
            (model.getCopperLength() == null)) {

            // The allowed length field will show "Unknown"
            v_allowedLength.setText(GlobalResources.getLocalString(
                    "SFPChannelDetailsDialogContent.Label.AllowedLength.Unknown"));

            // The length fields of each medium won't be displayed
            l_smfLength.setVisible(false);
            v_smfLength.setVisible(false);
            l_50mmfLength.setVisible(false);
            v_50mmfLength.setVisible(false);
            l_62mmfLength.setVisible(false);
            v_62mmfLength.setVisible(false);
            l_copperLength.setVisible(false);
            v_copperLength.setVisible(false);

            // Set the size of the dialog when only transmitter details of a channel are shown
            setPreferredSize(new Dimension(WIDTH,HEIGHT));
        }
        else {
            // The allowed length field won't be displayed, each medium field will show it's length
            l_allowedLength.setVisible(false);
            v_allowedLength.setVisible(false);
            // Counts the media rows left visible; it drives the extra dialog height below.
            int count = 0;
            if (model.getSMFLength() != null) {
                v_smfLength.setText(getLengthString(model.getSMFLength().toString()));
                if (v_smfLength.getText().length() > VALUE_LENGTH) {
                    isLonDes = true;
                }
                count++;
            }
            else {
                // Hide the SMF length field
                l_smfLength.setVisible(false);
                v_smfLength.setVisible(false);
            }

            if (model.get_50MMFLength() != null) {
                v_50mmfLength.setText(getLengthString(model.get_50MMFLength().toString()));
                if (v_50mmfLength.getText().length() > VALUE_LENGTH) {
                    isLonDes = true;
                }
                count++;
            }
            else{
                // Hide the 50MMF length field
                l_50mmfLength.setVisible(false);
                v_50mmfLength.setVisible(false);
            }
            if (model.get_62MMFLength() != null) {
                v_62mmfLength.setText(getLengthString(model.get_62MMFLength().toString()));
                if (v_62mmfLength.getText().length() > VALUE_LENGTH) {
                    isLonDes = true;
                }
                count++;
            }
            else{
                // Hide the 62MMF length field
                l_62mmfLength.setVisible(false);
                v_62mmfLength.setVisible(false);
            }
            // Unlike the other media lengths, the copper length is not checked against
            // VALUE_LENGTH, so a long copper value never widens the dialog.
            if (model.getCopperLength() != null) {
                v_copperLength.setText(getLengthString(model.getCopperLength().toString()));
                count++;
            }
            else{
                // Hide the copper length field
                l_copperLength.setVisible(false);
                v_copperLength.setVisible(false);
            }
            // Each shown media row adds its label height plus 4 pixels, e.g. a 16-pixel label with
            // two media rows gives 2 * (16 + 4) = 40 extra pixels on top of HEIGHT.
            int additionalHight = (int)(count * (l_allowedLength.getPreferredSize().getHeight() + 4));
            // Long text only affects the width in this branch; when no media length is known the
            // size stays WIDTH by HEIGHT whatever isLonDes holds.
            if (isLonDes) {
                setPreferredSize(new Dimension(WIDTH_LENGTH, HEIGHT + additionalHight));
            }else {
                setPreferredSize(new Dimension(WIDTH + 20, HEIGHT + additionalHight));
            }
        }
    } // getFromModel

    /**
     * Converts the value of a length field, replacing an "ABOVE" or "UPTO" prefix with its display text followed by a space.
     * @param lengthText = length field before conversion
     * @return The new, converted field
     */
    public String getLengthString(String lengthText) {
        SFPChannelDetailsDialogModel model = (SFPChannelDetailsDialogModel)this.model;
        // Only the first matching prefix is replaced: a text holding "ABOVE" is never checked for
        // "UPTO". Every occurrence of that word is replaced, e.g. "ABOVE100" becomes the ABOVE
        // text, a space and "100".
        if (lengthText.contains("ABOVE")) {
            lengthText = lengthText.replace("ABOVE", SFPChannelDetailsDialogModel.ABOVE + " ");
        }
        else if (lengthText.contains("UPTO")) {
            lengthText = lengthText.replace("UPTO", SFPChannelDetailsDialogModel.UP_TO + " ");
        }
        return lengthText;
    } // getLengthString

    /**
     * Returns the class of the model
     * @return the class of the dialog model
     */
    public Class<? extends DialogModel> getModelClass() {
        return SFPChannelDetailsDialogModel.class;
    } // getModelClass

    public boolean performEdit() {
        return true;
    }

    /**
     * Returns the title of the dialog (AID of channel card it's data belongs to)
     * @return the dialog title
     */
    public String getTitle() {
        SFPChannelDetailsDialogModel model = (SFPChannelDetailsDialogModel)this.model;
        // The card's AID fills placeholder {0} of the localized title format.
        Object[] newTitle = { model.getCardSFP().getAid()} ;
        return MessageFormat.format(getTitleFormat(), newTitle);
    } // getTitle

    /**
     * Returns the format of the title of the dialog
     * @return title of the dialog
     */
    public String getTitleFormat() {
        return GlobalResources.getLocalString(
                "SFPChannelDetailsDialogContent.Title");
    } // getTitleFormat
}
