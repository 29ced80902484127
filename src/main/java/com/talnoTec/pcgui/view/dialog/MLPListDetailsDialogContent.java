/*
 * Shows a sortable table of MLP entities with status, qualification, rate, SNR and related
 * columns, refreshes it every 15 seconds while a check box is selected, and exports the rows to
 * HTML or CSV. setVersionSupport picks one of four base column sets, and setModelObject may add
 * DMT-specific columns, loads the model's EntityTableData, wires the check box to a Swing Timer
 * and then selects the box, whose listener starts the timer. Most of the static comparators sort a
 * null value before a present one, while the HSL column does the reverse. Cell renderers turn raw
 * cell values into localized text, and both exporters read that same rendered text back from the
 * renderers, so the files match what the table shows. getActions fills the shared actions array,
 * whose first entry the selection listener and getFromModel disable for models that report remote
 * access support for all TL1.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PerformanceMonitoring;
import com.talnoTec.metalight.logic.MLPRate;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.mlenum.Modulation;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTable.ColumnDescriptor;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.renderer.DecimalValueRenderer;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MLPListDetailsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.PerformanceMonitoredView;
import com.talnoTec.util.Persistency;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * MLP details view dialog.
 *
 */
@SuppressWarnings("serial")
public class MLPListDetailsDialogContent extends DialogContent implements PerformanceMonitoredView {
    private static final long serialVersionUID = -6864049755300438973L;

    /**
     * Sorts the status column. MLPs are ordered first by the case-insensitive text of their
     * operational status, and MLPs with the same status are then ordered by rate.
     */
    private static final Comparator<Object> STATUS_COMPARATOR = new Comparator<Object>() {

        @Override
        public int compare(Object obj1, Object obj2) {
            // A null status counts as the lowest and sorts first, and two null statuses are equal.
            MLPStatus stat1 = MLPStatus.getOperationalStatus((MLP) obj1);
            MLPStatus stat2 = MLPStatus.getOperationalStatus((MLP) obj2);

            if (stat1 == null && stat2 == null)
                return 0;
            else if (stat1 == null)
                return -1;
            else if (stat2 == null)
                return 1;
            else {
                // Equal status objects fall through to a rate comparison, and unequal ones are
                // ordered by their text in the final else.
                if (stat1 == stat2) {
                    Integer dsCurRate1 = ((MLP) obj1).getDsCurrRate();
                    Integer usCurRate1 = ((MLP) obj1).getUsCurrRate();
                    Integer dsCurRate2 = ((MLP) obj2).getDsCurrRate();
                    Integer usCurRate2 = ((MLP) obj2).getUsCurrRate();

                    // obj1's DMT flag alone selects which rates are compared. With DMT on,
                    // downstream rates decide first and upstream rates only break a downstream
                    // tie.
                    if (((MLP) obj1).isDMTOn()) {
                        if ((dsCurRate1 != null) && (dsCurRate2 != null) && (usCurRate1 != null) && (usCurRate2 != null)) {
                            // For example, downstream 2048 vs 1024 returns 1024, which places obj1
                            // after obj2, while equal downstream rates with upstream 512 vs 640
                            // return -128. If any of the four rates is null, the checks below
                            // first put the MLP with the missing downstream rate first, then the
                            // one with the missing upstream rate.
                            if (dsCurRate1.intValue() != dsCurRate2.intValue())
                                return dsCurRate1 - dsCurRate2;
                            else
                                return usCurRate1 - usCurRate2;
                        } else if (dsCurRate1 == null)
                            return -1;
                        else if (dsCurRate2 == null)
                            return 1;
                        else if (usCurRate1 == null)
                            return -1;
                        else if (usCurRate2 == null)
                            return 1;
                        else
                            return stat1.toString().compareToIgnoreCase(stat2.toString());
                    } else {
                        // Without DMT a single current rate is compared, with null first; for
                        // example, 4608 vs 5696 gives -1088.
                        Integer cr1 = ((MLP) obj1).getCurrentRate();
                        Integer cr2 = ((MLP) obj2).getCurrentRate();
                        if (cr1 == null && cr2 == null) {
                            return 0;
                        } else if (cr1 == null) {
                            return -1;
                        } else if (cr2 == null) {
                            return 1;
                        } else {
                            return cr1.intValue() - cr2.intValue();
                        }
                    }
                } else
                    return stat1.toString().compareToIgnoreCase(stat2.toString());
            }
        }

        // This equals reports false for every argument, this instance included, and it has no
        // effect on compare.
        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Orders the information column by the case-insensitive text of each MLP's information status,
     * with null first and two nulls equal.
     */
    private static final Comparator<Object> INFO_STATUS_COMPARATOR = new Comparator<Object>() {
        @Override
        public int compare(Object obj1, Object obj2) {
            Object str1 = MLPStatus.getInformationStatus((MLP) obj1);
            Object str2 = MLPStatus.getInformationStatus((MLP) obj2);

            if (str1 == null && str2 == null)
                return 0;
            else if (str1 == null)
                return -1;
            else if (str2 == null)
                return 1;
            else
                return str1.toString().compareToIgnoreCase(str2.toString());
        }// compare

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Orders the qualification column. Different qualification statuses are ordered by the
     * case-insensitive text of the status, and identical ones by the qualified rate when the
     * status carries a rate.
     */
    private static final Comparator<Object> QUAL_COMPARATOR = new Comparator<Object>() {

        @Override
        public int compare(Object obj1, Object obj2) {
            MLPStatus str1 = MLPStatus.getQualificationStatus((MLP) obj1);
            MLPStatus str2 = MLPStatus.getQualificationStatus((MLP) obj2);

            // This is an identity check. It is also true when both statuses are null; null matches
            // none of the three rate-bearing statuses, so that case returns 0 as a tie.
            if (str1 == str2) {
                // equal, need to compare rates

                if (((str1 == MLPStatus.QUAL) || (str1 == MLPStatus.QRATEREDUCED) || (str1 == MLPStatus.QADJUSTING))) {
                    // need to compare rate

                    Integer int1 = MLPRate.getQualifiedRate((MLP) obj1);
                    Integer int2 = MLPRate.getQualifiedRate((MLP) obj2);

                    // Only QUAL, QRATEREDUCED and QADJUSTING compare qualified rates, and a
                    // missing rate sorts first. For example, null vs 3000 gives -1, and 3000 vs
                    // 2000 gives 1000.
                    if (int1 == null && int2 == null)
                        return 0;
                    else if (int1 == null)
                        return -1;
                    else if (int2 == null)
                        return 1;
                    else
                        return int1 - int2;
                } else {
                    // Any other shared status carries no rate to compare, so the two MLPs tie.
                    return 0;
                }
            } else
                return str1.toString().compareToIgnoreCase(str2.toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };
    // independant comperator for us qual for sorting agent complete qual string

    private static final Comparator<Object> QUAL_US_COMPARATOR = new Comparator<Object>() {

        // Follows the same rules as QUAL_COMPARATOR, but the tie-break uses the upstream qualified
        // rate from MLPRate.getQualifiedRateUS.
        @Override
        public int compare(Object obj1, Object obj2) {
            MLPStatus str1 = MLPStatus.getQualificationStatus((MLP) obj1);
            MLPStatus str2 = MLPStatus.getQualificationStatus((MLP) obj2);

            if (str1 == str2) {
                // equal, need to compare rates

                if (((str1 == MLPStatus.QUAL) || (str1 == MLPStatus.QRATEREDUCED) || (str1 == MLPStatus.QADJUSTING))) {
                    // need to compare rate

                    Integer int1 = MLPRate.getQualifiedRateUS((MLP) obj1);
                    Integer int2 = MLPRate.getQualifiedRateUS((MLP) obj2);

                    if (int1 == null && int2 == null)
                        return 0;
                    else if (int1 == null)
                        return -1;
                    else if (int2 == null)
                        return 1;
                    else
                        return int1 - int2;
                } else {
                    return 0;
                }
            } else
                return str1.toString().compareToIgnoreCase(str2.toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    private static final Comparator<Object> QUAL_DS_COMPARATOR = new Comparator<Object>() {

        // Follows the same rules again with the downstream qualified rate. setModelObject attaches
        // this comparator to the combined downstream/upstream qualification column that it inserts
        // for some DMT models.
        @Override
        public int compare(Object obj1, Object obj2) {
            MLPStatus str1 = MLPStatus.getQualificationStatus((MLP) obj1);
            MLPStatus str2 = MLPStatus.getQualificationStatus((MLP) obj2);

            if (str1 == str2) {
                // equal, need to compare rates

                if (((str1 == MLPStatus.QUAL) || (str1 == MLPStatus.QRATEREDUCED) || (str1 == MLPStatus.QADJUSTING))) {
                    // need to compare rate

                    Integer int1 = MLPRate.getQualifiedRateDS((MLP) obj1);
                    Integer int2 = MLPRate.getQualifiedRateDS((MLP) obj2);

                    if (int1 == null && int2 == null)
                        return 0;
                    else if (int1 == null)
                        return -1;
                    else if (int2 == null)
                        return 1;
                    else
                        return int1 - int2;
                } else {
                    return 0;
                }
            } else
                return str1.toString().compareToIgnoreCase(str2.toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    // comperator for sorting agent complete calib rate string

    private static final Comparator<Object> ADJRATE_CMPARATOR = new Comparator<Object>() {

        // Sorts by MLPRate.getAdjustedRate, with null first and otherwise by numeric difference;
        // for example, 2304 vs 2560 gives -256.
        @Override
        public int compare(Object obj1, Object obj2) {
            Integer r1 = MLPRate.getAdjustedRate((MLP) obj1);
            Integer r2 = MLPRate.getAdjustedRate((MLP) obj2);
            if (r1 == null && r2 == null)
                return 0;
            else if (r1 == null)
                return -1;
            else if (r2 == null)
                return 1;
            else
                return r1.intValue() - r2.intValue();
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    // comperator for sorting farem MLP DMT US rate

    private static final Comparator<Object> RATE_US_CMPARATOR = new Comparator<Object>() {

        // Sorts by the MLP's current upstream rate numerically, with null first and two nulls
        // equal.
        @Override
        public int compare(Object obj1, Object obj2) {
            Integer r1 = ((MLP) obj1).getUsCurrRate();
            Integer r2 = ((MLP) obj2).getUsCurrRate();
            if (r1 == null && r2 == null)
                return 0;
            else if (r1 == null)
                return -1;
            else if (r2 == null)
                return 1;
            else
                return r1.intValue() - r2.intValue();
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    // comperator for sorting farem MLP DMT DS rate

    private static final Comparator<Object> RATE_DS_CMPARATOR = new Comparator<Object>() {

        // Works like RATE_US_CMPARATOR, but on the current downstream rate from getDsCurrRate.
        @Override
        public int compare(Object obj1, Object obj2) {
            Integer r1 = ((MLP) obj1).getDsCurrRate();
            Integer r2 = ((MLP) obj2).getDsCurrRate();
            if (r1 == null && r2 == null)
                return 0;
            else if (r1 == null)
                return -1;
            else if (r2 == null)
                return 1;
            else
                return r1.intValue() - r2.intValue();
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    // comperator for sorting agent complete SNR string

    private static final Comparator<Object> SNR_COMPARATOR = new Comparator<Object>() {

        // Sorts by getSNRMargin numerically, with null first. This comparator backs the SNR column
        // in all three non-DMT column sets.
        @Override
        public int compare(Object obj1, Object obj2) {
            Integer int1 = ((MLP) obj1).getSNRMargin();
            Integer int2 = ((MLP) obj2).getSNRMargin();

            if (int1 == null && int2 == null)
                return 0;
            else if (int1 == null)
                return -1;
            else if (int2 == null)
                return 1;
            else
                return int1 - int2;
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    // comperator for sorting farem MLP DMT US SNR

    private static final Comparator<Object> SNR_US_COMPARATOR = new Comparator<Object>() {

        // Compares the upstream SNR from getSnrUS numerically, with null first. The SNR_US_COLUMN
        // of columnsForDMT uses it.
        @Override
        public int compare(Object obj1, Object obj2) {
            Integer int1 = ((MLP) obj1).getSnrUS();
            Integer int2 = ((MLP) obj2).getSnrUS();

            if (int1 == null && int2 == null)
                return 0;
            else if (int1 == null)
                return -1;
            else if (int2 == null)
                return 1;
            else
                return int1 - int2;
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };// SNR_US_COMPARATOR

    // comperator for sorting farem MLP DMT DS SNR

    private static final Comparator<Object> SNR_DS_COMPARATOR = new Comparator<Object>() {

        // Compares the downstream SNR from getSnrDS numerically, with null first. The
        // SNR_DS_COLUMN of columnsForDMT uses it.
        @Override
        public int compare(Object obj1, Object obj2) {
            Integer int1 = ((MLP) obj1).getSnrDS();
            Integer int2 = ((MLP) obj2).getSnrDS();

            if (int1 == null && int2 == null)
                return 0;
            else if (int1 == null)
                return -1;
            else if (int2 == null)
                return 1;
            else
                return int1 - int2;
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };// SNR_DS_COMPARATOR

    // comperator for sorting agent remote SNR string

    private static final Comparator<Object> PEERSNR_COMPARATOR = new Comparator<Object>() {
        // Compares the remote SNR margin numerically, with null first. In the columns set it is
        // attached to the remote CPE SNR column.
        @Override
        public int compare(Object obj1, Object obj2) {
            Integer int1 = ((MLP) obj1).getRemoteSNRMargin();
            Integer int2 = ((MLP) obj2).getRemoteSNRMargin();

            if (int1 == null && int2 == null)
                return 0;
            else if (int1 == null)
                return -1;
            else if (int2 == null)
                return 1;
            else
                return int1 - int2;
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    // comperator for sorting agent complete MOD string

    private static final Comparator<Object> MOD_COMPARATOR = new Comparator<Object>() {
        // Modulations are compared by the case-insensitive text of toString, not by a numeric
        // order, with a null modulation first.
        @Override
        public int compare(Object obj1, Object obj2) {
            Modulation mod1 = ((MLP) obj1).getMod();
            Modulation mod2 = ((MLP) obj2).getMod();

            if (mod1 == null && mod2 == null)
                return 0;
            else if (mod1 == null)
                return -1;
            else if (mod2 == null)
                return 1;
            else
                return mod1.toString().compareToIgnoreCase(mod2.toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    // comperator for sorting agent complete PBO string

    private static final Comparator<Object> PBO_COMPARATOR = new Comparator<Object>() {
        // PBO values are compared as text, not as numbers. So 10 sorts before 9 because "1"
        // precedes "9", and -3 sorts before 2 because '-' precedes the digits.
        @Override
        public int compare(Object obj1, Object obj2) {
            Integer int1 = ((MLP) obj1).getPbo();
            Integer int2 = ((MLP) obj2).getPbo();

            if (int1 == null && int2 == null)
                return 0;
            else if (int1 == null)
                return -1;
            else if (int2 == null)
                return 1;
            else
                return int1.toString().compareToIgnoreCase(int2.toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    // comperator for sorting agent complete HSLAid string

    private static final Comparator<Object> HSL_COMPARATOR = new Comparator<Object>() {
        // Two non-null HSL aids are ordered by their own compareTo. For example, an MLP with an
        // aid compared to one without returns -1, which places the one with the aid first.
        @Override
        public int compare(Object obj1, Object obj2) {
            // MLPs with an HSL aid sort before the ones without
            if ((((MLP) obj1).getHSLAid() == null) && (((MLP) obj2).getHSLAid() == null))
                return 0;
            else if (((MLP) obj1).getHSLAid() != null && ((MLP) obj2).getHSLAid() == null)
                return -1;
            else if (((MLP) obj1).getHSLAid() == null && ((MLP) obj2).getHSLAid() != null)
                return 1;
            else {
                return ((MLP) obj1).getHSLAid().compareTo(((MLP) obj2).getHSLAid());
            }
        }// compare

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    // comperator for sorting agent complete ATTN string

    private static final Comparator<Object> ATTN_COMPARATOR = new Comparator<Object>() {
        // Compares attenuation numerically, with null first. Only columnsHIATTN has a column that
        // uses it.
        @Override
        public int compare(Object obj1, Object obj2) {
            Integer int1 = ((MLP) obj1).getAttenuation();
            Integer int2 = ((MLP) obj2).getAttenuation();

            if (int1 == null && int2 == null)
                return 0;
            else if (int1 == null)
                return -1;
            else if (int2 == null)
                return 1;
            else {
                return int1 - int2;
            }
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };
    // comperator for sorting DMT prev rate string

    private static final Comparator<Object> PREV_RATE_COMPARATOR = new Comparator<Object>() {

        // Orders the combined previous-calibration column using the previous downstream and
        // upstream calibration rates and the DMT flags of both MLPs.
        @Override
        public int compare(Object obj1, Object obj2) {
            Integer dsPrevRate1 = ((MLP) obj1).getDsPrevCalibRate();
            Integer usPrevRate1 = ((MLP) obj1).getUsPrevCalibRate();
            Integer dsPrevRate2 = ((MLP) obj2).getDsPrevCalibRate();
            Integer usPrevRate2 = ((MLP) obj2).getUsPrevCalibRate();

            boolean dmt1 = ((MLP) obj1).isDMTOn();
            boolean dmt2 = ((MLP) obj2).isDMTOn();
            // An MLP with DMT on sorts before one with DMT off, whatever their rates.
            if (dmt1 != dmt2)
                return dmt1 ? -1 : 1;
            // When both have DMT on, previous downstream rates decide first and upstream rates
            // only break a tie. For example, downstream 1024 and 1024 with upstream 256 vs 512
            // gives -256.
            if (dmt1) {
                int result = compareRates(dsPrevRate1, dsPrevRate2);
                return (result != 0) ? result : compareRates(usPrevRate1, usPrevRate2);
            }
            // Two MLPs without DMT tie, and their previous rates are ignored.
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };// PREV_RATE_COMPARATOR

    /**
     * Null-first integer comparison used by PREV_RATE_COMPARATOR. Null vs null is 0, null vs any
     * value is -1, any value vs null is 1, and otherwise the result is r1 minus r2.
     */
    private static int compareRates(Integer r1, Integer r2) {
        if (r1 == null)
            return (r2 == null) ? 0 : -1;
        if (r2 == null)
            return 1;
        return r1.intValue() - r2.intValue();
    }

    /**
     * Every column key is this prefix plus a suffix; for example, AID_COLUMN is
     * "MLPListDetailsTable.Aid". The constructor uses the same keys to register cell renderers.
     */
    private static final String TABLE_NAME = "MLPListDetailsTable";
    private static final String AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
    private static final String STATUS_DMT_COLUMN = TABLE_NAME + ".DMT.Status";
    private static final String QUAL_COLUMN = TABLE_NAME + ".Qual";
    private static final String INFO_COLUMN = TABLE_NAME + ".Info";
    private static final String ADJRATE_COLUMN = TABLE_NAME + ".CalibRate";
    private static final String SNR_COLUMN = TABLE_NAME + ".SNR";
    private static final String PEERSNR_COLUMN = TABLE_NAME + ".RemoteSNR";
    private static final String PEERCPESNR_COLUMN = TABLE_NAME + ".RemoteCPESNR";
    private static final String MOD_COLUMN = TABLE_NAME + ".Mod";
    private static final String HSL_COLUMN = TABLE_NAME + ".HSLAid";
    private static final String ATTN_COLUMN = TABLE_NAME + ".Attenuation";
    private static final String PBO_COLUMN = TABLE_NAME + ".Pbo";
    private static final String SNR_US_COLUMN = TABLE_NAME + ".SnrUS";
    private static final String SNR_DS_COLUMN = TABLE_NAME + ".SnrDS";
    private static final String QUAL_DSUS_COLUMN = TABLE_NAME + ".QualDsUs";
    private static final String DMT_PREV_CALIB_DS_COLUMN = TABLE_NAME + ".DsPrevCalibRate";
    private static final String DMT_PREV_CALIB_US_COLUMN = TABLE_NAME + ".UsPrevCalibRate";
    private static final String DMT_PREV_CALIB_DS_US_COLUMN = TABLE_NAME + ".DsUsPrevCalibRate";
    private static final String DMT_PREV_SYNCH_TOD_COLUMN = TABLE_NAME + ".DmtPrevSynchTod";
    /**
     * Default column set, which setVersionSupport chooses when none of its version checks match.
     * Each descriptor pairs a column key with an integer and a comparator.
     */
    private static final ColumnDescriptor[] columns = {
            new ColumnDescriptor(AID_COLUMN, 52, EntityTable.AID_COMPARATOR),
            new ColumnDescriptor(HSL_COLUMN, 40, HSL_COMPARATOR),
            new ColumnDescriptor(STATUS_COLUMN, 146, STATUS_COMPARATOR),
            new ColumnDescriptor(INFO_COLUMN, 105, INFO_STATUS_COMPARATOR),
            new ColumnDescriptor(QUAL_COLUMN, 195, QUAL_COMPARATOR),
            new ColumnDescriptor(ADJRATE_COLUMN, 64, ADJRATE_CMPARATOR),
            new ColumnDescriptor(SNR_COLUMN, 79, SNR_COMPARATOR),
            new ColumnDescriptor(PEERCPESNR_COLUMN, 79, PEERSNR_COMPARATOR),
            new ColumnDescriptor(MOD_COLUMN, 35, MOD_COMPARATOR),
            new ColumnDescriptor(PBO_COLUMN, 35, PBO_COMPARATOR) };

    /**
     * Column set for the 7_0_0 version check. It is the default set without the remote CPE SNR and
     * PBO columns.
     */
    private static final ColumnDescriptor[] columnsFor7_0 = {
            new ColumnDescriptor(AID_COLUMN, 52, EntityTable.AID_COMPARATOR),
            new ColumnDescriptor(HSL_COLUMN, 40, HSL_COMPARATOR),
            new ColumnDescriptor(STATUS_COLUMN, 146, STATUS_COMPARATOR),
            new ColumnDescriptor(INFO_COLUMN, 105, INFO_STATUS_COMPARATOR),
            new ColumnDescriptor(QUAL_COLUMN, 195, QUAL_COMPARATOR),
            new ColumnDescriptor(ADJRATE_COLUMN, 64, ADJRATE_CMPARATOR),
            new ColumnDescriptor(SNR_COLUMN, 79, SNR_COMPARATOR),
            new ColumnDescriptor(MOD_COLUMN, 35, MOD_COMPARATOR) };

    /**
     * Column set for the DMT check. It keeps only the aid, HSL, DMT status, info and separate
     * downstream and upstream SNR columns, and the status column uses the DMT status key and its
     * renderer.
     */
    private static final ColumnDescriptor[] columnsForDMT = {
            new ColumnDescriptor(AID_COLUMN, 48, EntityTable.AID_COMPARATOR),
            new ColumnDescriptor(HSL_COLUMN, 42, HSL_COMPARATOR),
            new ColumnDescriptor(STATUS_DMT_COLUMN, 153, STATUS_COMPARATOR),
            new ColumnDescriptor(INFO_COLUMN, 72, INFO_STATUS_COMPARATOR),
            new ColumnDescriptor(SNR_DS_COLUMN, 97, SNR_DS_COMPARATOR),
            new ColumnDescriptor(SNR_US_COLUMN, 97, SNR_US_COMPARATOR) };

    /**
     * Column set for the PM-threshold check. It is the default set with an attenuation column in
     * place of the remote CPE SNR column, and with different integers.
     */
    private static final ColumnDescriptor[] columnsHIATTN = {
            new ColumnDescriptor(AID_COLUMN, 68, EntityTable.AID_COMPARATOR),
            new ColumnDescriptor(HSL_COLUMN, 58, HSL_COMPARATOR),
            new ColumnDescriptor(STATUS_COLUMN, 116, STATUS_COMPARATOR),
            new ColumnDescriptor(INFO_COLUMN, 101, INFO_STATUS_COMPARATOR),
            new ColumnDescriptor(QUAL_COLUMN, 127, QUAL_COMPARATOR),
            new ColumnDescriptor(ADJRATE_COLUMN, 74, ADJRATE_CMPARATOR),
            new ColumnDescriptor(SNR_COLUMN, 82, SNR_COMPARATOR),
            new ColumnDescriptor(ATTN_COLUMN, 86, ATTN_COMPARATOR),
            new ColumnDescriptor(MOD_COLUMN, 63, MOD_COMPARATOR),
            new ColumnDescriptor(PBO_COLUMN, 35, PBO_COMPARATOR)

    };

    /**
     * Shared by the renderers, exporters and selection handling. dispose sets it to null, so no
     * method that uses it may run after dispose.
     */
    private EntityTable table = new EntityTable();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    /**
     * Its item listener, added in setModelObject, starts or stops timer.
     */
    private MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();
    private DynamicButton b_pmSummary = new DynamicButton();

    /** Automatic refresh interval, in mSec. */
    public static final int REFRESH_INTERVAL = 15000;

    /**
     * Created in setModelObject, so it is null until then, and dispose checks for that.
     */
    private Timer timer;
    private DialogNoteLabel l_Note = new DialogNoteLabel();
    /**
     * Read by getMetaLightNE, which returns null while this field is null.
     */
    private VersionNetworkElement networkElement;

    /**
     * Constructor.
     *
     * @param newControlDialog - associated dialog.
     */
    public MLPListDetailsDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        table.setRowSelectionAllowed(true);
        b_pmSummary.setEnabledOnReadOnly(true);

        // At most one row can be selected, which matches getPerformanceMonitoring and
        // destroyPerformanceMonitoring reading index 0 of the selection.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        try {
            // Layout failures are printed and swallowed, so construction still finishes and the
            // renderers below are still registered.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The status cell value is cast to MLP, so this column must supply the whole MLP rather
        // than a single field.
        table.setColumnRenderer(STATUS_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                MLP mlp = (MLP) value;

                if (mlp != null) {
                    // With a current rate, the localized pattern for the operational status
                    // receives the rate as argument {0}. MLUStatusFormat then wraps that text,
                    // with 1 when MLPStatus.isProtected is true and 0 otherwise.
                    if (mlp.getCurrentRate() != null) {
                        String text = MessageFormat.format(GlobalResources.getLocalString(MLPStatus
                                .getOperationalStatus(mlp)), mlp.getCurrentRate());

                        setText(MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.MLUStatusFormat"), text, MLPStatus
                                .isProtected(mlp) ? new Integer(1) : new Integer(0)));
                    } else {
                        // Without a rate, SYNC and TRYSYNC both show the TRYSYNCWITHOUTRATE text,
                        // and other statuses show their own localized text.
                        MLPStatus currentStatus = MLPStatus.getOperationalStatus(mlp);

                        if (currentStatus.equals(MLPStatus.SYNC) || currentStatus.equals(MLPStatus.TRYSYNC)) {
                            setText(GlobalResources.getLocalString(MLPStatus.TRYSYNCWITHOUTRATE));
                        } else {
                            setText(GlobalResources.getLocalString(currentStatus));
                        }

                        // This runs after the status text is set, so a QBADRATIO qualification
                        // replaces any of those texts with the NOSYNC text.
                        MLPStatus currentQualStatus = MLPStatus.getQualificationStatus(mlp);
                        if (currentQualStatus == MLPStatus.QBADRATIO) {
                            setText(GlobalResources.getLocalString(MLPStatus.NOSYNC));
                        }
                    }
                }
            }// setValue
        });
        // DMT variant of the status renderer. It also receives the whole MLP and shows both
        // current rates when they are present and non-zero.
        table.setColumnRenderer(STATUS_DMT_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                MLP mlp = (MLP) value;

                if (mlp != null) {
                    // Both rates must be non-null and non-zero. If either is missing or 0, the
                    // else branch below shows status text without rates.
                    if (mlp.getUsCurrRate() != null && mlp.getDsCurrRate() != null && mlp.getUsCurrRate() != 0 && mlp.getDsCurrRate() != 0) {
                        MLPStatus currentStatus = MLPStatus.getOperationalStatus(mlp);

                        if (MLPStatus.SYNC.equals(currentStatus)) {
                            String status;
                            Object dsCurrRate = mlp.getDsCurrRate();
                            Object usCurrRate = mlp.getUsCurrRate();

                            if (dsCurrRate != null && usCurrRate != null) {
                                // The downstream rate is argument {0} and the upstream rate is
                                // argument {1} of the StatusSYNC_DMT pattern; for example, 2048
                                // and 512.
                                status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusSYNC_DMT"), dsCurrRate, usCurrRate);
                            } else if (dsCurrRate != null) {
                                status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusSYNC_DMTUS"), dsCurrRate);
                            } else if (usCurrRate != null) {
                                status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusSYNC_DMTUS"), usCurrRate);
                            } else {
                                status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusSYNC_DMT"), 0, 0);
                            }
                            // As in the non-DMT status column, protection is passed to the outer
                            // MLUStatusFormat pattern as 1 or 0, but under the MLPDetailsDialog
                            // key.
                            setText(MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status, MLPStatus
                                    .isProtected(mlp) ? 1 : 0));
                        } else if (MLPStatus.TRYSYNC.equals(currentStatus)) {
                            // TRYSYNC builds the same two-level text from the TRYSYNC patterns.
                            Object dsCurrRate = mlp.getDsCurrRate();
                            Object usCurrRate = mlp.getUsCurrRate();
                            String status;
                            if (dsCurrRate != null && usCurrRate != null) {
                                status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusTRYSYNC_DMT"), dsCurrRate,
                                        usCurrRate);
                            } else if (dsCurrRate != null) {
                                status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusTRYSYNC_DMTUS"), dsCurrRate);
                            } else if (usCurrRate != null) {
                                status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusTRYSYNC_DMTUS"), usCurrRate);
                            } else {
                                status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusTRYSYNC_DMT"), 0, 0);
                            }
                            setText(MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status, MLPStatus
                                    .isProtected(mlp) ? 1 : 0));
                        }
                    } else {
                        // When rates are missing or zero, SYNC and TRYSYNC share the
                        // TRYSYNCWITHOUTRATE text. Unlike the non-DMT column, there is no
                        // QBADRATIO override here.
                        MLPStatus currentStatus = MLPStatus.getOperationalStatus(mlp);
                        if (currentStatus.equals(MLPStatus.SYNC) || currentStatus.equals(MLPStatus.TRYSYNC)) {
                            setText(GlobalResources.getLocalString(MLPStatus.TRYSYNCWITHOUTRATE));
                        } else {
                            setText(GlobalResources.getLocalString(currentStatus));
                        }
                    }
                }

            }// setValue

        });

        // The information cell holds a List. Anything else, including null, blanks both the text
        // and the tooltip.
        table.setColumnRenderer(INFO_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                if (value != null && value instanceof List<?>) {
                    @SuppressWarnings("unchecked")
                    List<Object> list = (List<Object>) value;

                    StringBuilder infoStr = new StringBuilder();
                    // StringEnumeration entries are localized and other entries are printed in
                    // their string form. Each entry is followed by a comma.
                    for (Object infoStatus : list) {
                        if (infoStatus instanceof StringEnumeration)
                            infoStr.append(GlobalResources.getLocalString(infoStatus));
                        else
                            infoStr.append(infoStatus);
                        infoStr.append(",");
                    }

                    // Drops the final comma; for example, entries A and B build "A,B," and show
                    // "A,B". An empty list leaves length 0 and shows an empty string.
                    String mlpInfoStr = (infoStr.length() > 0) ? infoStr.toString().substring(0, infoStr.length() - 1) : "";

                    setText(mlpInfoStr);
                    setToolTipText(mlpInfoStr);
                } else {
                    setText("");
                    setToolTipText("");
                }
            }// setValue

        });

        // The qualification cell holds an array with the status at index 0 and its rate at index
        // 1. A null rate is printed as "0".
        table.setColumnRenderer(QUAL_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                Object[] object = (Object[]) value;

                if (object != null) {
                    // QUAL, QRATEREDUCED, QBWRESTORE and QADJUSTING each have a pattern that takes
                    // the localized status as {0} and the rate as {1}. Any other status shows only
                    // its localized text.
                    if (object[0] == MLPStatus.QUAL) {
                        String text = MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALFormat"), GlobalResources.getLocalString(object[0]),
                                object[1] == null ? "0" : object[1]);
                        setText(text);
                    } else if (object[0] == MLPStatus.QRATEREDUCED) {
                        String text = MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"), GlobalResources
                                .getLocalString(object[0]), object[1] == null ? "0" : object[1]);
                        setText(text);
                    } else if (object[0] == MLPStatus.QBWRESTORE) {
                        String text = MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQRBWRESTOREFormat"), GlobalResources.getLocalString(object[0]),
                                object[1] == null ? "0" : object[1]);
                        setText(text);
                    } else if (object[0] == MLPStatus.QADJUSTING) {
                        String text = MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQADJUSTINGFormat"), GlobalResources
                                .getLocalString(object[0]), object[1] == null ? "0" : object[1]);
                        setText(text);
                    } else {
                        setText(GlobalResources.getLocalString(object[0]));
                    }
                } else {
                    setText("");
                }
            }// setValue

        });// QUAL

        // Maps the four PAM modulations to their own localized labels, and a null modulation shows
        // an empty cell.
        table.setColumnRenderer(MOD_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                Modulation mod = (Modulation) value;

                if (mod != null) {
                    if (mod == Modulation.PAM16)
                        setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.PAM16"));
                    else if (mod == Modulation.PAM32)
                        setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.PAM32"));
                    else if (mod == Modulation.PAM64)
                        setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.PAM64"));
                    else if (mod == Modulation.PAM128)
                        setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.PAM128"));
                } else {
                    setText("");
                }
            }// setValue

        });

        // The SNR, remote SNR, attenuation and PBO cells share one pattern that formats the raw
        // value as argument {0}.
        table.setColumnRenderer(SNR_COLUMN, new SNRFormatCellRenderer());
        table.setColumnRenderer(PEERSNR_COLUMN, new SNRFormatCellRenderer());
        table.setColumnRenderer(PEERCPESNR_COLUMN, new SNRFormatCellRenderer());
        table.setColumnRenderer(ATTN_COLUMN, new SNRFormatCellRenderer());
        table.setColumnRenderer(PEERCPESNR_COLUMN, new SNRFormatCellRenderer());
        table.setColumnRenderer(PBO_COLUMN, new SNRFormatCellRenderer());
        // Previous sync time-of-day cells are localized from their string form.
        table.setColumnRenderer(DMT_PREV_SYNCH_TOD_COLUMN, new DMTPrevTimeOfDateRenderer());
        // Downstream and upstream SNR cells are formatted with MeasurementUnit.DB by
        // DecimalValueRenderer.
        table.setColumnRenderer(SNR_US_COLUMN, new DecimalValueRenderer(MeasurementUnit.DB, 0.1, 1));
        table.setColumnRenderer(SNR_DS_COLUMN, new DecimalValueRenderer(MeasurementUnit.DB, 0.1, 1));
        table.setColumnRenderer(QUAL_DSUS_COLUMN, new QualRenderer());

        // The combined previous calibration cell also receives the whole MLP and shows
        // "downstream/upstream". Text is set only when both rates exist.
        table.setColumnRenderer(DMT_PREV_CALIB_DS_US_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                MLP mlp = (MLP) value;
                if (mlp != null) {
                    Object dsPrevRate = mlp.getDsPrevCalibRate();
                    Object usPrevRate = mlp.getUsPrevCalibRate();

                    if (dsPrevRate != null && usPrevRate != null) {
                        String dsStr = String.valueOf(((Integer) dsPrevRate).intValue());
                        String usStr = String.valueOf(((Integer) usPrevRate).intValue());
                        // A previous rate of 0 is replaced by the localized no-change text; for
                        // example, 2048 and 0 show "2048/" followed by that text.
                        if (((Integer) dsPrevRate).intValue() == 0)
                            dsStr = GlobalResources.getLocalString("GeneralState.NoChange");
                        if (((Integer) usPrevRate).intValue() == 0)
                            usStr = GlobalResources.getLocalString("GeneralState.NoChange");
                        StringBuilder builder = new StringBuilder();
                        builder.append(dsStr);
                        builder.append("/");
                        builder.append(usStr);
                        setText(builder.toString());
                    }
                }
            }
        });

        // Each selection change schedules a check on the event thread that disables the first
        // action again. This keeps the PM view action off, whatever row is chosen, for models
        // reporting isRemoteAccessSupportAllTl1.
        table.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            @Override
            public void valueChanged(javax.swing.event.ListSelectionEvent e) {
                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Does nothing until a model with a network element is attached.
                        if (model == null || model.getMetaLightNE() == null)
                            return;

                        // actions[0] is set only once getActions has run. Before that it is null
                        // and nothing is disabled.
                        if (model.isRemoteAccessSupportAllTl1() && actions[0] != null) {
                            actions[0].setEnabled(false);
                        }
                    }// run
                });// invokeLater
            }// valueChanged

        });
    }// ctor

    /**
     * Lays out three rows in one GridBag column: the table scroll pane at row 0, the note at row 1
     * and the refresh check box at row 2.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        refreshEvery15CheckBox.setText(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshEvery15sec"));
        setCancelButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.Close"));

        setRefreshButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshNow"));
        l_Note.setText(GlobalResources.getLocalString("MLPListDetailsDialogContent.Note"));
        jScrollPane1.setViewportView(table);

        jScrollPane1.setAutoscrolls(false);
        // The preferred size is 777 by 278 pixels, and setModelObject widens the whole panel to
        // 880 for some DMT models.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(777, 278));
        table.setBackground(java.awt.Color.white);
        b_pmSummary.setText(GlobalResources.getLocalString("MLPListView.Button.PMViewSummary"));
        b_pmSummary.setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.MLPListPMDialogContent");
        // Row 0 takes all extra space in both directions (weights 1.0, fill BOTH), so the table
        // grows with the dialog.
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // The check box is added before the note but placed below it by gridy 2, anchored top-left
        // with no fill and 5 pixels of top inset.
        this.add(refreshEvery15CheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        // The note stretches horizontally only, and setModelObject hides it for DMT-supporting
        // models.
        this.add(l_Note, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    }

    /**
     * Reloads the table from the model's EntityTableData. The cast requires model to be an
     * MLPListDetailsDialogModel.
     */
    @Override
    public void getFromModel() {
        MLPListDetailsDialogModel mlpModel = (MLPListDetailsDialogModel) model;
        table.setEntityTableData(mlpModel.getEntityTableData());

        // Applies the same rule as the selection listener: for this support case the first action
        // stays disabled, provided getActions has created it.
        if (mlpModel.isRemoteAccessSupportAllTl1()) {
            if (this.actions[0] != null)
                this.actions[0].setEnabled(false);
        }
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return MLPListDetailsDialogModel.class;
    }

    @Override
    public boolean performEdit() {
        return ((MLPListDetailsDialogModel) model).performEdit();
    }

    @Override
    public void performRefresh() {
        model.performRefresh();
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }// isRefreshEnabled

    /**
     * Runs when the model is attached. It adjusts the columns for DMT-capable models, loads the
     * data and switches on auto-refresh.
     */
    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);

        // Extra columns are added to whatever column set the table already has, and only when the
        // model reports DMT support.
        if (model.isSupported(SupportItem.DMT)) {
            if (model.getProductSupport().isModel700CO()) {
                // When isTl1VerSupport_7_1_4andUp is true, this adds the combined previous
                // calibration column, sorted by PREV_RATE_COMPARATOR, plus the previous sync
                // time-of-day column, which has no comparator.
                if (model.getProductSupport().isTl1VerSupport_7_1_4andUp()) {
                    table.addColumns(new ColumnDescriptor[] {
                            new ColumnDescriptor(DMT_PREV_CALIB_DS_US_COLUMN, 149, PREV_RATE_COMPARATOR),
                            // previous calibration rates and previous sync time of day
                            new ColumnDescriptor(DMT_PREV_SYNCH_TOD_COLUMN, 155), });
                } else {
                    // Otherwise the combined qualification column is inserted at index 4 and
                    // sorted by the downstream qualified rate.
                    table.addColumnWithIndex(new ColumnDescriptor[] { new ColumnDescriptor(QUAL_DSUS_COLUMN, 110, QUAL_DS_COMPARATOR) }, new int[] { 4 });
                }

                // A wider preferred size makes room for the added columns.
                this.setPreferredSize(new java.awt.Dimension(880, 278));
            }// if

            // The note is hidden for every DMT-supporting model, including models that are not
            // 700CO.
            l_Note.setVisible(false);
        }// if

        // The data is loaded after the columns are final.
        table.setEntityTableData(((MLPListDetailsDialogModel) model).getEntityTableData());
        // Order matters here. The listener reads the timer field when it fires, the timer is built
        // next, and only then is the box selected, so the selection event finds a timer to start.
        addRefresh15Listener();
        createTimer();
        refreshEvery15CheckBox.setSelected(true);
    }// setModelObject

    /**
     * Creates the timer.
     */
    private void createTimer() {
        // Builds a repeating Swing timer that fires every REFRESH_INTERVAL ms (15000, which is 15
        // s) on the event thread. It is not started here.
        timer = new Timer(REFRESH_INTERVAL, new ActionListener() {
            /**
             * @see java.awt.event.ActionListener#actionPerformed(java .awt.event.ActionEvent)
             */
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Each tick refreshes through the model, making the same call as performRefresh.
                model.performRefresh();
            }// actionPerformed
        });
    }// createTimer

    /**
     * Adds the refresh listener.
     */
    private void addRefresh15Listener() {
        refreshEvery15CheckBox.addItemListener(new ItemListener() {
            /**
             * @see java.awt.event.ItemListener#itemStateChanged(java.awt .event.ItemEvent)
             */
            @Override
            public void itemStateChanged(ItemEvent evt) {
                // Selecting the box starts periodic refresh and deselecting stops it. The first
                // tick comes a full interval after start, because the initial delay equals the
                // delay.
                if (evt.getStateChange() == ItemEvent.SELECTED) {
                    timer.start();
                } else {
                    timer.stop();
                }
            }// itemStateChanged
        });
    }// addRefresh15Listener

    /**
     * @see DialogContent#dispose()
     */
    @Override
    public void dispose() {
        // Stops auto-refresh so that no tick reaches a disposed view.
        if (timer != null)
            timer.stop();

        if (table != null) {
            // Clears the table data before dropping the table. After this the table is null, so
            // the table-based methods must not be called.
            table.setEntityTableData(null);
            table = null;
        }
    }

    /**
     * @see com.talnoTec.pcgui.view.PerformanceMonitoredView#getPerformanceMonitoring()
     */
    @Override
    public PerformanceMonitoring getPerformanceMonitoring() {
        // Requires a selected row, because index 0 of the selection is read.
        return ((MLP) table.getSelectedEntities()[0]).getPerformanceMonitoring();
    }

    /**
     * @see com.talnoTec.pcgui.view.PerformanceMonitoredView#destroyPerformanceMonitoring()
     */
    @Override
    public void destroyPerformanceMonitoring() {
        ((MLP) table.getSelectedEntities()[0]).destroyPerformanceMonitoring();
    }

    public MetaLightNE getMetaLightNE() {
        // Returns null without a network element. Otherwise it casts getCO() of the element's pair
        // model to MetaLightNE.
        return (networkElement != null) ? (MetaLightNE) networkElement.getPairModel().getCO() : null;
    }

    /**
     * Formats any non-null value through the SNRFormat pattern as {0}, and null gives an empty
     * cell. This one class serves the SNR, remote SNR, attenuation and PBO columns.
     */
    private static class SNRFormatCellRenderer extends DefaultTableCellRenderer {
        public void setValue(Object value) {
            if (value != null) {
                setText(MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.SNRFormat"), value));
            } else {
                setText("");
            }
        }// setValue
    }

    /**
     * General-purpose renderer. It localizes Integer and ObjectEnumerationType values, prints
     * other values with toString, and appends a space plus the localized unit when a unit was
     * given.
     */
    public static class GeneralTableRenderer extends DefaultTableCellRenderer {
        private MeasurementUnit measurementUnit;

        public GeneralTableRenderer() {
        }

        public GeneralTableRenderer(MeasurementUnit measurementUnit) {
            this.measurementUnit = measurementUnit;
        }

        @Override
        public void setValue(Object value) {
            if (value != null) {
                String str = "";
                if (value instanceof Integer)
                    str = GlobalResources.getLocalString(value);
                else if (value instanceof ObjectEnumerationType)
                    str = GlobalResources.getLocalString(value);
                else
                    str = value.toString();
                // For example, with a unit set, the String value "12" shows as "12" followed by a
                // space and the unit's localized text.
                if (measurementUnit != null) {

                    String unit = GlobalResources.getLocalString(measurementUnit);
                    str = str + " " + unit;
                }
                setText(str);
            } else {
                setText("");
            }
        }// setValue
    }

    private static class PrevRateFormatCellRenderer extends GeneralTableRenderer {

        public PrevRateFormatCellRenderer(MeasurementUnit measurementUnit2) {
        }

        /**
         * Non-null values go to GeneralTableRenderer, and null shows an empty cell.
         */
        public void setValue(Object value) {
            if (value != null) {
                super.setValue(value);
            } else {
                setText("");
            }
        }// setValue

    }

    /**
     * Renders the previous sync time of day as a localized string.
     */
    private class DMTPrevTimeOfDateRenderer extends DefaultTableCellRenderer {
        @Override
        public void setValue(Object value) {
            // Null or empty values show nothing. Any exception from localization is caught and
            // also produces an empty cell.
            if (value != null && !value.toString().isEmpty()) {
                try {
                    setText(GlobalResources.getLocalString(value.toString()).toString());
                } catch (Exception ex) {
                    setText("");
                }
            } else {
                setText("");
            }
        }
    }// DMTPrevTimeOfDateRenderer

    /**
     * Renders the combined qualification column. It uses the same array layout as the
     * qualification column, with the status at 0 and the rate at 1, but has patterns for QUAL,
     * QRATEREDUCED and QADJUSTING only.
     */
    private class QualRenderer extends DefaultTableCellRenderer {
        public void setValue(Object value) {
            if (value != null) {
                Object[] object = (Object[]) value;

                if (object != null) {
                    if (object[0] == MLPStatus.QUAL) {
                        String text = MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALFormat"), GlobalResources.getLocalString(object[0]),
                                object[1] == null ? "0" : object[1]);
                        setText(text);
                    } else if (object[0] == MLPStatus.QRATEREDUCED) {
                        String text = MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"), GlobalResources
                                .getLocalString(object[0]), object[1] == null ? "0" : object[1]);
                        setText(text);
                    } else if (object[0] == MLPStatus.QADJUSTING) {
                        String text = MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQADJUSTINGFormat"), GlobalResources
                                .getLocalString(object[0]), object[1] == null ? "0" : object[1]);
                        setText(text);
                    } else {
                        setText(GlobalResources.getLocalString(object[0]));
                    }
                } else {
                    setText("");
                }
            }
        }// setValue
    }// QualRenderer

    /**
     * Uses the same array layout, patterns and fallbacks as QualRenderer, including showing a null
     * rate as "0".
     */
    private class CalibRateRenderer extends DefaultTableCellRenderer {
        public void setValue(Object value) {
            if (value != null) {
                Object[] object = (Object[]) value;

                if (object != null) {
                    if (object[0] == MLPStatus.QUAL) {
                        String text = MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALFormat"), GlobalResources.getLocalString(object[0]),
                                object[1] == null ? "0" : object[1]);
                        setText(text);
                    } else if (object[0] == MLPStatus.QRATEREDUCED) {
                        String text = MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"), GlobalResources
                                .getLocalString(object[0]), object[1] == null ? "0" : object[1]);
                        setText(text);
                    } else if (object[0] == MLPStatus.QADJUSTING) {
                        String text = MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQADJUSTINGFormat"), GlobalResources
                                .getLocalString(object[0]), object[1] == null ? "0" : object[1]);
                        setText(text);
                    } else {
                        setText(GlobalResources.getLocalString(object[0]));
                    }
                } else {
                    setText("");
                }
            }
        }// setValue
    }

    /**
     * Four fixed slots filled by getActions in this order: PM view, save, refresh and cancel.
     * Index 0 is the slot disabled elsewhere.
     */
    Action[] actions = new Action[4];

    public void setVersionSupport(MLSupport ver) {
        // The first match wins, checked in this order: DMT support, PM-threshold support and 7_0_0
        // support, each when its getter returns 3. If none match, the default set is used.
        if (ver.getDMTSupport() == 3)
            table.setColumns(columnsForDMT);
        else if (ver.getConfigurePMThresholdSupport() == 3)
            table.setColumns(columnsHIATTN);
        else if (ver.getVerSupport_7_0_0Support() == 3)
            table.setColumns(columnsFor7_0);
        else
            table.setColumns(columns);
    }// setVersionSupport

    /**
     * Each call builds a fresh PM view action and save action and stores them, with the dialog's
     * refresh and cancel actions, in actions. It returns that same array.
     */
    public Action[] getActions() {
        int i = 0;

        actions[i] = new AbstractAction(GlobalResources.getLocalString("MLPListView.Button.PMView")) {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Opens the PM view dialog, passing this view along with the dialog class name.
                doInvokeDialog(new String[] { "com.talnoTec.pcgui.view.dialog.PMViewDialogContent" }, MLPListDetailsDialogContent.this);
            }// actionPerformed
        };
        i++;

        actions[i] = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.Save")) {

            public void actionPerformed(ActionEvent evt) {
                File file = null;

                // The chooser starts where the last report was saved, or in the working directory
                // "." when no name was stored.
                String lastFileName = Persistency.getProperty("mlpsreport.filename");
                File lastFile = null;
                if (lastFileName == null) {
                    lastFile = new File(".");
                } else {
                    lastFile = new File(lastFileName);
                }
                BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialog"));

                browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);

                browseDialog.setCsvAndHtmlFilter(); // Select file extension
                browseDialog.setCurrentDirectory(lastFile); // Set initial directory

                int returnVal = browseDialog.showSaveDialog(MLPListDetailsDialogContent.this);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    file = browseDialog.getSelectedFile();

                    String fileName = file.getName();
                    // The chosen filter's description picks the format, not the typed extension.
                    // For example, "report" with the HTML filter becomes report.html in the same
                    // folder.
                    if (browseDialog.getFileFilter().getDescription().contains(".html")) {
                        if (!fileName.endsWith(".html"))
                            file = new File(file.getParentFile(), fileName + ".html");

                        // Export failures are printed here, and writeToHTML also shows its own
                        // error dialogs.
                        try {
                            writeToHTML(file, getTitle());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (browseDialog.getFileFilter().getDescription().contains(".csv")) {
                        if (!fileName.endsWith(".csv"))
                            file = new File(file.getParentFile(), fileName + ".csv");

                        try {
                            writeToCSV(file);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Remembers the chosen file, including any added extension, as the starting
                    // point for the next save.
                    Persistency.setProperty("mlpsreport.filename", file.toString());
                    Persistency.save();
                } // if
            }// actionPerformed
        };
        i++;

        // Slots 2 and 3 hold the owning dialog's shared refresh and cancel actions.
        actions[i] = controlDialog.REFRESH_ACTION;
        i++;

        actions[i] = controlDialog.CANCEL_ACTION;

        return actions;
    }

    /**
     * Writes an HTML table whose cells are the texts produced by the table's own renderers. Each
     * row is followed by the circuit ID and, for non-DMT elements, the excessive cross-talk list.
     * Errors are reported in dialogs, and a success notice appears only when none occurred.
     */
    public void writeToHTML(File file, String title) throws IOException {
        BufferedWriter writer = null;
        boolean isError = false;

        try {
            writer = new BufferedWriter(new FileWriter(file));

            MLPListDetailsDialogModel mlpModel = (MLPListDetailsDialogModel) model;
            EntityTableData tableData = mlpModel.getEntityTableData();
            // The title becomes the table caption.
            writer.write("<html><body><TABLE BORDER='1'><caption >");
            writer.write(title);
            writer.write("</caption>");

            writer.write("<TR> <TH>");

            // Header cells come from the table's column model, so the export has one column per
            // column shown.
            int hadearSide = table.getTableHeader().getColumnModel().getColumnCount();

            for (int i = 0; i < hadearSide; i++) {
                writer.write(table.getTableHeader().getColumnModel().getColumn(i).getHeaderValue().toString());
                writer.write(" <TH>");
            }

            writer.write("Circuit ID");
            writer.write(" <TH>");

            // The header decides whether to add the extra column from the dialog's model, while
            // each row decides from its own MLP's network element.
            if (!mlpModel.isSupported(SupportItem.DMT)) {
                writer.write("Excessive Cross Talk MLPs");
                writer.write(" </TH> </TR>");
            }

            // Rows are read by index from both the EntityTableData and the table model, so entity
            // i is taken to be table row i.
            int rowCount = tableData.getEntityCount();
            for (int i = 0; i < rowCount; i++) {
                MLP mlp = (MLP) tableData.getEntityAt(i);
                writer.write(" <TR> <TD>");

                for (int j = 0; j < hadearSide; j++) {
                    Object object = table.getModel().getValueAt(i, j);
                    // Renders the cell with that column's renderer, unselected and without focus,
                    // and reads back the text. Every renderer must therefore be a JLabel, as
                    // DefaultTableCellRenderer is.
                    String value = ((JLabel) (table.getCellRenderer(i, j).getTableCellRendererComponent(table, object, false, false, i, j))).getText();
                    // A blank cell becomes &nbsp so the HTML cell still draws its border.
                    if (value == null || value.trim().length() == 0)
                        value = "&nbsp";
                    writer.write(value);

                    // After the last rendered column, the row gets the circuit ID cell. When the
                    // MLP's element lacks DMT support, it also gets the excessive cross-talk cell
                    // and the row's closing tags.
                    if (hadearSide - 1 != j) {
                        writer.write("</TD>   <TD>");
                    } else {
                        writer.write("</TD>   <TD>");
                        value = mlp.getCircuitID();

                        if (value == null || value.trim().length() == 0)
                            value = "&nbsp";
                        writer.write(value);
                        writer.write("</TD>   <TD>");

                        if (!mlp.getMetaLightNE().isSupported(SupportItem.DMT)) {
                            value = mlp.getExctmlps();

                            if (value == null || value.trim().length() == 0)
                                value = "&nbsp";
                            writer.write(value);

                            writer.write("</TD> </TR>");
                        }
                    }// else
                }// for
            }// for

            writer.write("</TABLE></body></html>");
        } catch (java.io.FileNotFoundException ex) {
            // If the target file is missing or can't be opened, the reason is printed to standard
            // output and shown in a file-not-found dialog.
            String reason = ex.getMessage();
            System.out.println("Couldn't load file: " + reason);
            com.talnoTec.pcgui.MessageDialog.showErrorDialog(com.dalmetro.pcgui.GlobalResources.formatFileNotFound(reason));
            isError = true;
        } catch (Exception ex) {
            // Any other failure shows the generic disk error dialog instead.
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
            isError = true;
        } finally {
            // Flushes and closes the writer even after an error, so the file handle is released. A
            // failure on close is only printed.
            try {
                if (writer != null) {
                    writer.flush();
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The success notice appears only when neither catch block ran.
            if (!isError)
                MessageDialog.showNotificationDialog(BrowseDialog.SAVE_FILE_SUCCESS);
        }
    }

    /**
     * CSV variant of writeToHTML with the same header and row sources. Fields are separated by
     * commas, rows end with the platform line separator, and errors are handled as in the HTML
     * export.
     */
    public void writeToCSV(File file) throws IOException {
        BufferedWriter writer = null;
        boolean isError = false;

        try {
            writer = new BufferedWriter(new FileWriter(file));

            MLPListDetailsDialogModel mlpModel = (MLPListDetailsDialogModel) model;
            EntityTableData tableData = mlpModel.getEntityTableData();

            // The platform line separator ends each line; for example, CRLF on Windows.
            String lineSep = System.getProperty("line.separator");

            // get the headers
            int hadearSide = table.getTableHeader().getColumnModel().getColumnCount();

            for (int i = 0; i < hadearSide; i++) {
                writer.write(table.getTableHeader().getColumnModel().getColumn(i).getHeaderValue().toString());
                writer.write(",");
            }

            writer.write("Circuit ID");
            writer.write(",");

            if (!mlpModel.isSupported(SupportItem.DMT)) {
                writer.write("Excessive Cross Talk MLPs");
                writer.write(",");
            }

            writer.write(lineSep);

            int rowCount = tableData.getEntityCount();
            for (int i = 0; i < rowCount; i++) {
                MLP mlp = (MLP) tableData.getEntityAt(i);

                for (int j = 0; j < hadearSide; j++) {
                    Object object = table.getModel().getValueAt(i, j);
                    String value = ((JLabel) (table.getCellRenderer(i, j).getTableCellRendererComponent(table, object, false, false, i, j))).getText();

                    // An empty cell is written as the comma itself, and the separator step below
                    // skips adding another, so it still takes exactly one field. For example,
                    // cells A, empty and B write "A,,B," before the circuit ID.
                    if (value == null || value.trim().length() == 0) {
                        value = ",";
                    } else {
                        if (value.contains(",")) // values containing ',' are quoted
                            value = "\"" + value + "\"";
                    }// else

                    // For example, a rendered value of 2048,512 is written inside double quotes,
                    // so it stays one field.
                    writer.write(value);

                    if (hadearSide - 1 != j) {
                        if (!value.equals(","))
                            writer.write(",");
                    } else {
                        if (!value.equals(","))
                            writer.write(",");
                        // The circuit ID follows the last rendered column, with the same rules for
                        // blank values and quoting.
                        value = mlp.getCircuitID();

                        if (value == null || value.trim().length() == 0) {
                            value = ",";
                        } else {
                            if (value.contains(",")) // values containing ',' are quoted
                                value = "\"" + value + "\"";
                        }// else

                        writer.write(value);

                        // Non-DMT MLPs add the excessive cross-talk field, which is written as
                        // ="..." when it contains a comma.
                        if (!mlp.getMetaLightNE().isSupported(SupportItem.DMT)) {
                            if (!value.equals(","))
                                writer.write(",");
                            value = mlp.getExctmlps();

                            if (value == null || value.trim().length() == 0) {
                                value = ",";
                            } else {
                                if (value.contains(",")) // values containing ',' are quoted
                                    value = "=\"" + value + "\"";
                            }// else

                            writer.write(value);
                        }// if
                    }// else
                }// for

                writer.write(lineSep);
            }// for

            // Two extra commas are written after the last line, before the file is closed.
            writer.write(",,");
        } catch (java.io.FileNotFoundException ex) {
            // Reports the failure the same way as writeToHTML: the reason goes to standard output
            // and a file-not-found dialog.
            String reason = ex.getMessage();
            System.out.println("Couldn't load file: " + reason);
            com.talnoTec.pcgui.MessageDialog.showErrorDialog(com.dalmetro.pcgui.GlobalResources.formatFileNotFound(reason));
            isError = true;
        } catch (Exception ex) {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
            isError = true;
        } finally {
            // Closing happens in finally so that the file is released on every path. The success
            // notice depends on isError, as in the HTML export.
            try {
                if (writer != null) {
                    writer.flush();
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!isError)
                MessageDialog.showNotificationDialog(BrowseDialog.SAVE_FILE_SUCCESS);
        }

    }

}
