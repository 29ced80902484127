/*
 * Shows a sortable table of MLP entries for a network element inside a dialog, picks its column
 * set from version support, and keeps it current with a repeating 15-second Swing timer. Static
 * comparators give each column its sort order. The cell renderers registered in the constructor
 * turn each cell value into localized text; for the status columns that value is the MLP itself,
 * and for the qualification columns it is an Object array of status and rate. setModelObject must
 * run before the refresh checkbox is used, because it creates the timer, attaches the checkbox
 * listener and then ticks the box, which starts the timer. getActions fills the shared actions
 * array that the selection listener and getFromModel later disable, and the save action exports
 * the rendered cell text to HTML or CSV.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.TimeDateUtil;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PerformanceMonitoring;
import com.belreNex.metalight.logic.MLPRate;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.mlenum.Modulation;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.BrowseDialog;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.EntityTable.ColumnDescriptor;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.comp.renderer.DecimalValueRenderer;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MLPListDetailsDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.PerformanceMonitoredView;
import com.belreNex.util.Persistency;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Dialog content that also serves as a PerformanceMonitoredView, so the PM view it opens can ask
 * it for the selected MLP's monitoring data and for the paired network element.
 */
public class MLPListDetailsDialogContent extends DialogContent implements
PerformanceMonitoredView {
    private static final long serialVersionUID = -6864049755300438973L;

    /**
     * Sorts the status column by operational status and then by rate. Rows whose status is null
     * come first, and rows with different statuses are ordered by the case-insensitive text of the
     * status. Rows with the same status are ordered by their current rates, as the branches below
     * show.
     */
    private static final Comparator<Object> STATUS_COMPARATOR =
            new Comparator<Object>() {
        @SuppressWarnings("boxing")
        public int compare(Object obj1, Object obj2) {

            MLPStatus stat1 = MLPStatus.getOperationalStatus((MLP)obj1);
            MLPStatus stat2 = MLPStatus.getOperationalStatus((MLP)obj2);

            if(stat1 == null && stat2 == null) {
                return 0;
            }
            if(stat1 == null) {
                return -1;
            }
            if(stat2 == null) {
                return 1;
            }
            // A tie on status falls back to rates. Statuses are matched by identity, so only the
            // very same status object counts as a tie.
            if(stat1 == stat2) {
                Integer dsCurRate1 = ((MLP )obj1).getDsCurrRate();
                Integer usCurRate1 = ((MLP )obj1).getUsCurrRate();
                Integer dsCurRate2 = ((MLP )obj2).getDsCurrRate();
                Integer usCurRate2 = ((MLP )obj2).getUsCurrRate();
                // Only the first row's DMT flag chooses between the downstream/upstream rate pair
                // and the single current rate. Example: both rows in the same status with DMT on,
                // downstream 100 against 80, gives 20, so the first row sorts after the second.
                // With equal downstream rates, upstream 30 against 50 gives -20.
                if(((MLP)obj1).isDMTOn()){
                    if (dsCurRate1 != null && dsCurRate2 != null &&
                            usCurRate1 != null && usCurRate2 != null) {
                        if (dsCurRate1.intValue() != dsCurRate2.intValue()) {
                            return dsCurRate1.intValue() - dsCurRate2.intValue();
                        } else {
                            return usCurRate1.intValue() - usCurRate2.intValue();
                        }
                    } else if (dsCurRate1 == null) {
                        return -1;
                    } else if (dsCurRate2 == null) {
                        return 1;
                    } else if (usCurRate1 == null) {
                        return -1;
                    } else if (usCurRate2 == null) {
                        return 1;
                    } else {
                        return stat1.toString().compareToIgnoreCase(stat2.toString());
                    }
                }

                // Non-DMT rows in the same status compare the single current rate, with a missing
                // rate first. For example, 2048 against 1024 gives 1024, so the first row sorts
                // later.
                Integer cr1 = ((MLP )obj1).getCurrentRate();
                Integer cr2 = ((MLP )obj2).getCurrentRate();

                if(cr1 == null && cr2 == null) {
                    return 0;
                }
                if(cr1 == null) {
                    return -1;
                }
                if(cr2 == null) {
                    return 1;
                }

                return cr1.intValue() - cr2.intValue();
            }
            return stat1.toString().compareToIgnoreCase(stat2.toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Orders the info column by the text of each row's information status, ignoring case, with
     * rows that have no information status placed first.
     */
    private static final Comparator<Object> INFO_STATUS_COMPARATOR =
    new Comparator<Object> () {
        public int compare(Object obj1, Object obj2) {

            Object str1 = MLPStatus.getInformationStatus((MLP)obj1);
            Object str2 = MLPStatus.getInformationStatus((MLP)obj2);

            if(str1 == null && str2 == null) {
                return 0;
            }
            if(str1 == null) {
                return -1;
            }
            if(str2 == null) {
                return 1;
            }

            return str1.toString().compareToIgnoreCase(str2.toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Orders the qualification column. Rows with different qualification statuses are ordered by
     * the case-insensitive status text. Rows with the same status are ordered by qualified rate
     * only for the three statuses that carry a rate; for every other shared status they count as
     * equal.
     */
    private static final Comparator<Object> QUAL_COMPARATOR =
        new Comparator<Object> () {
        public int compare(Object obj1, Object obj2) {

            MLPStatus str1 = MLPStatus.getQualificationStatus((MLP)obj1);
            MLPStatus str2 = MLPStatus.getQualificationStatus((MLP)obj2);

            if (str1 == str2) {

                // Only QUAL, QRATEREDUCED and QADJUSTING have a qualified rate worth comparing.
                // Within them a missing rate sorts first. For example, rates 512 and 768 give
                // -256.
                if (str1 == MLPStatus.QUAL || str1 == MLPStatus.QRATEREDUCED
                        || str1 == MLPStatus.QADJUSTING) {
                    Integer int1 = MLPRate.getQualifiedRate((MLP) obj1);
                    Integer int2 = MLPRate.getQualifiedRate((MLP) obj2);

                    if (int1 == null && int2 == null) {
                        return 0;
                    }
                    if (int1 == null) {
                        return -1;
                    }
                    if (int2 == null) {
                        return 1;
                    }

                    return int1 - int2;
                } else
                    return 0;
            }

            return str1.toString().compareToIgnoreCase(str2.toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Same ordering as QUAL_COMPARATOR, but the tie-break uses the upstream qualified rate from
     * MLPRate.getQualifiedRateUS.
     */
    private static final Comparator<Object> QUAL_US_COMPARATOR = new Comparator<Object>() {
        @SuppressWarnings("boxing")
        public int compare(Object obj1, Object obj2) {

            MLPStatus str1 = MLPStatus.getQualificationStatus((MLP) obj1);
            MLPStatus str2 = MLPStatus.getQualificationStatus((MLP) obj2);

            if (str1 == str2) {

                if (str1 == MLPStatus.QUAL || str1 == MLPStatus.QRATEREDUCED
                        || str1 == MLPStatus.QADJUSTING) {
                    Integer int1 = MLPRate.getQualifiedRateUS((MLP) obj1);
                    Integer int2 = MLPRate.getQualifiedRateUS((MLP) obj2);

                    if (int1 == null && int2 == null) {
                        return 0;
                    }
                    if (int1 == null) {
                        return -1;
                    }
                    if (int2 == null) {
                        return 1;
                    }
                    return int1.intValue() - int2.intValue();
                } else
                    return 0;
            }

            return str1.toString().compareToIgnoreCase(str2.toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Same ordering as QUAL_COMPARATOR, but the tie-break uses the downstream qualified rate.
     * setModelObject attaches this comparator to the inserted DMT qualification column.
     */
    private static final Comparator<Object> QUAL_DS_COMPARATOR = new Comparator<Object>() {
        @SuppressWarnings("boxing")
        public int compare(Object obj1, Object obj2) {

            MLPStatus str1 = MLPStatus.getQualificationStatus((MLP) obj1);
            MLPStatus str2 = MLPStatus.getQualificationStatus((MLP) obj2);

            if (str1 == str2) {

                if (str1 == MLPStatus.QUAL || str1 == MLPStatus.QRATEREDUCED
                        || str1 == MLPStatus.QADJUSTING) {
                    Integer int1 = MLPRate.getQualifiedRateDS((MLP) obj1);
                    Integer int2 = MLPRate.getQualifiedRateDS((MLP) obj2);

                    if (int1 == null && int2 == null) {
                        return 0;
                    }
                    if (int1 == null) {
                        return -1;
                    }
                    if (int2 == null) {
                        return 1;
                    }
                    return int1.intValue() - int2.intValue();
                } else {
                    return 0;
                }
            }
            return str1.toString().compareToIgnoreCase(str2.toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Orders the calibrated-rate column by MLPRate.getAdjustedRate, with rows lacking an adjusted
     * rate first and the rest in ascending numeric order.
     */
    private static final Comparator<Object> ADJRATE_CMPARATOR = new Comparator<Object>() {
        @SuppressWarnings("boxing")
        public int compare(Object obj1, Object obj2) {
            Integer r1 = MLPRate.getAdjustedRate((MLP) obj1);
            Integer r2 = MLPRate.getAdjustedRate((MLP) obj2);
            if (r1 == null && r2 == null) {
                return 0;
            }
            if (r1 == null) {
                return -1;
            }
            if (r2 == null) {
                return 1;
            }

            return r1.intValue() - r2.intValue();
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Ascending order of upstream current rate, with a missing rate first. None of the column
     * arrays in this class uses it.
     */
    private static final Comparator<Object> RATE_US_CMPARATOR = new Comparator<Object>() {
        @SuppressWarnings("boxing")
        public int compare(Object obj1, Object obj2) {

            Integer r1 = ((MLP) obj1).getUsCurrRate();
            Integer r2 = ((MLP) obj2).getUsCurrRate();
            if (r1 == null && r2 == null) {
                return 0;
            }
            if (r1 == null) {
                return -1;
            }
            if (r2 == null) {
                return 1;
            }
            return r1.intValue() - r2.intValue();
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Ascending order of downstream current rate, with a missing rate first, mirroring
     * RATE_US_CMPARATOR.
     */
    private static final Comparator<Object> RATE_DS_CMPARATOR = new Comparator<Object>() {
        @SuppressWarnings("boxing")
        public int compare(Object obj1, Object obj2) {

            Integer r1 = ((MLP) obj1).getDsCurrRate();
            Integer r2 = ((MLP) obj2).getDsCurrRate();
            if (r1 == null && r2 == null) {
                return 0;
            }
            if (r1 == null) {
                return -1;
            }
            if (r2 == null) {
                return 1;
            }
            return r1.intValue() - r2.intValue();
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Ascending order of local SNR margin, with a missing margin first. For example, 12 against 7
     * gives 5, so the first row sorts after.
     */
    private static final Comparator<Object> SNR_COMPARATOR =
        new Comparator<Object> () {
        public int compare(Object obj1, Object obj2) {
            Integer int1 = ((MLP )obj1).getSNRMargin();
            Integer int2 = ((MLP )obj2).getSNRMargin();
            if(int1 == null && int2 == null) {
                return 0;
            }
            if(int1 == null) {
                return -1;
            }
            if(int2 == null) {
                return 1;
            }
            return int1.intValue() - int2.intValue();
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Ascending order of upstream SNR for the DMT column set, with a missing value first.
     */
    private static final Comparator<Object> SNR_US_COMPARATOR = new Comparator<Object>() {
        @SuppressWarnings("boxing")
        public int compare(Object obj1, Object obj2) {
            Integer int1 = ((MLP) obj1).getSnrUS();
            Integer int2 = ((MLP) obj2).getSnrUS();
            if (int1 == null && int2 == null) {
                return 0;
            }
            if (int1 == null) {
                return -1;
            }
            if (int2 == null) {
                return 1;
            }
            return int1.intValue() - int2.intValue();
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Ascending order of downstream SNR for the DMT column set, with a missing value first.
     */
    private static final Comparator<Object> SNR_DS_COMPARATOR = new Comparator<Object>() {
        @SuppressWarnings("boxing")
        public int compare(Object obj1, Object obj2) {
            Integer int1 = ((MLP) obj1).getSnrDS();
            Integer int2 = ((MLP) obj2).getSnrDS();
            if (int1 == null && int2 == null) {
                return 0;
            }
            if (int1 == null) {
                return -1;
            }
            if (int2 == null) {
                return 1;
            }
            return int1.intValue() - int2.intValue();
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Orders the remote SNR column by getRemoteSNRMargin, with a missing margin first. The main
     * column set uses it for the remote CPE SNR column.
     */
    private static final Comparator<Object> PEERSNR_COMPARATOR =
        new Comparator<Object> () {
        public int compare(Object obj1, Object obj2) {
            Integer int1 = ((MLP )obj1).getRemoteSNRMargin();
            Integer int2 = ((MLP )obj2).getRemoteSNRMargin();
            if(int1 == null && int2 == null) {
                return 0;
            }
            if(int1 == null) {
                return -1;
            }
            if(int2 == null) {
                return 1;
            }
            return int1.intValue() - int2.intValue();
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Orders rows by the case-insensitive text of their modulation, with rows lacking a modulation
     * first.
     */
    private static final Comparator<Object> MOD_COMPARATOR =
            new Comparator<Object>() {
        public int compare(Object obj1, Object obj2) {
            Modulation mod1 = ((MLP)obj1).getMod();
            Modulation mod2 = ((MLP)obj2).getMod();
            if(mod1 == null && mod2 == null) {
                return 0;
            }
            if(mod1 == null) {
                return -1;
            }
            if(mod2 == null) {
                return 1;
            }
            return mod1.toString().compareToIgnoreCase(mod2.toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Orders PBO values by their text form, ignoring case, rather than by numeric size, with
     * missing values first.
     */
    private static final Comparator<Object> PBO_COMPARATOR =
            new Comparator<Object>() {
        public int compare(Object obj1, Object obj2) {
            Integer int1 = ((MLP)obj1).getPbo();
            Integer int2 = ((MLP)obj2).getPbo();
            if(int1 == null && int2 == null) {
                return 0;
            }
            if(int1 == null) {
                return -1;
            }
            if(int2 == null) {
                return 1;
            }
            return int1.toString().compareToIgnoreCase(int2.toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Unlike the other columns, rows that have an HSL aid sort before rows without one. Two
     * present aids are ordered by the aid's own compareTo.
     */
    private static final Comparator<Object> HSL_COMPARATOR =
            new Comparator<Object>() {
        public int compare(Object obj1, Object obj2) {
            if(((MLP)obj1).getHSLAid() == null &&
               ((MLP)obj2).getHSLAid() == null) {
                return 0;
            }
            if(((MLP)obj1).getHSLAid() != null &&
               ((MLP)obj2).getHSLAid() == null) {
                return -1;
            }
            if(((MLP )obj1).getHSLAid() == null &&
               ((MLP )obj2).getHSLAid() != null) {
                return 1;
            }
            return ((MLP )obj1).getHSLAid().compareTo(((MLP )obj2).getHSLAid());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    private static final Comparator<Object> ATTN_COMPARATOR =
        new Comparator<Object> () {
        public int compare(Object obj1, Object obj2) {
            Integer int1 = ((MLP )obj1).getAttenuation();
            Integer int2 = ((MLP )obj2).getAttenuation();
            if(int1 == null && int2 == null) {
                return 0;
            }
            if(int1 == null) {
                return -1;
            }
            if(int2 == null) {
                return 1;
            }
            return int1.intValue() - int2.intValue();
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Rows with DMT on sort before rows with DMT off. Between DMT rows, downstream and then
     * upstream previous rates are compared, with a missing rate first.
     */
    private static final Comparator<Object> PREV_RATE_COMPARATOR =
            new Comparator<Object>() {
        public int compare(Object obj1, Object obj2) {
            Integer dsPrevRate1 = ((MLP)obj1).getDsPrevCalibRate();
            Integer usPrevRate1 = ((MLP)obj1).getUsPrevCalibRate();
            Integer dsPrevRate2 = ((MLP)obj2).getDsPrevCalibRate();
            Integer usPrevRate2 = ((MLP)obj2).getUsPrevCalibRate();

            boolean dmt1 = ((MLP)obj1).isDMTOn();
            boolean dmt2 = ((MLP)obj2).isDMTOn();
            if ( dmt1 != dmt2 ) {
                return dmt1 ? -1 : 1;
            }
            if ( dmt1 ) {
                int result = compareRates(dsPrevRate1, dsPrevRate2);
                return (result != 0) ? result : compareRates(usPrevRate1, usPrevRate2);
            }
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * Shared null-first comparison used by PREV_RATE_COMPARATOR for each rate in turn. Two nulls
     * are equal, and a lone null sorts first. For example, 300 against 250 returns 50.
     */
    private static int compareRates(Integer r1, Integer r2) {
        if (r1 == null) {
            return (r2 == null) ? 0 : -1;
        }
        if (r2 == null) {
            return 1;
        }
        return r1.intValue() - r2.intValue();
    }

    /**
     * Every column key below starts with this prefix. The same key names the column in a
     * ColumnDescriptor and links it to a renderer in setColumnRenderer.
     */
    private static final String TABLE_NAME =
    "MLPListDetailsTable"; //$NON-NLS-1$
    private static final String AID_COLUMN =
    TABLE_NAME + ".Aid"; //$NON-NLS-1$
    private static final String STATUS_COLUMN =
    TABLE_NAME + ".Status"; //$NON-NLS-1$

    /**
     * The DMT status column has a key of its own, so it can use a renderer that shows downstream
     * and upstream rates while still sorting with STATUS_COMPARATOR.
     */
    private static final String STATUS_DMT_COLUMN =
    TABLE_NAME + ".DMT.Status"; //$NON-NLS-1$
    private static final String QUAL_COLUMN =
    TABLE_NAME + ".Qual"; //$NON-NLS-1$
    private static final String INFO_COLUMN =
    TABLE_NAME + ".Info"; //$NON-NLS-1$
    private static final String ADJRATE_COLUMN =
    TABLE_NAME + ".CalibRate"; //$NON-NLS-1$
    private static final String SNR_COLUMN =
    TABLE_NAME + ".SNR"; //$NON-NLS-1$
    private static final String PEERSNR_COLUMN =
    TABLE_NAME + ".RemoteSNR"; //$NON-NLS-1$
    private static final String PEERCPESNR_COLUMN =
            TABLE_NAME + ".RemoteCPESNR"; //$NON-NLS-1$
    private static final String MOD_COLUMN =
    TABLE_NAME + ".Mod"; //$NON-NLS-1$
    private static final String HSL_COLUMN =
    TABLE_NAME + ".HSLAid"; //$NON-NLS-1$
    private static final String ATTN_COLUMN =
    TABLE_NAME + ".Attenuation"; //$NON-NLS-1$
    private static final String PBO_COLUMN =
    TABLE_NAME + ".Pbo"; //$NON-NLS-1$
    private static final String SNR_US_COLUMN =
    TABLE_NAME + ".SnrUS"; //$NON-NLS-1$
    private static final String SNR_DS_COLUMN =
    TABLE_NAME + ".SnrDS"; //$NON-NLS-1$
    /**
     * Key for the DMT qualification column that setModelObject inserts when DMT is supported but
     * the newer TL1 columns are not. QualRenderer draws it.
     */
    private static final String QUAL_DSUS_COLUMN =
    TABLE_NAME + ".QualDsUs"; //$NON-NLS-1$
    private static final String DMT_PREV_CALIB_DS_COLUMN =
            TABLE_NAME + ".DsPrevCalibRate"; //$NON-NLS-1$
        private static final String DMT_PREV_CALIB_US_COLUMN =
            TABLE_NAME + ".UsPrevCalibRate"; //$NON-NLS-1$
        /**
         * Key for the combined previous calibration rate column, drawn as "downstream/upstream" by
         * the anonymous renderer in the constructor and sorted by PREV_RATE_COMPARATOR.
         */
        private static final String DMT_PREV_CALIB_DS_US_COLUMN =
                TABLE_NAME + ".DsUsPrevCalibRate"; //$NON-NLS-1$
        /**
         * Key for the previous sync time column. It is added without a comparator and drawn by
         * DMTPrevTimeOfDateRenderer.
         */
        private static final String DMT_PREV_SYNCH_TOD_COLUMN =
                TABLE_NAME + ".DmtPrevSynchTod";

    /**
     * Default column set, used by setVersionSupport when none of the version checks match. It
     * includes the remote CPE SNR and PBO columns.
     */
    private static final ColumnDescriptor[] columns = {
        new ColumnDescriptor(AID_COLUMN, 52, EntityTable.AID_COMPARATOR),
        new ColumnDescriptor(HSL_COLUMN, 40, HSL_COMPARATOR),
        new ColumnDescriptor(STATUS_COLUMN, 146, STATUS_COMPARATOR),
        new ColumnDescriptor(INFO_COLUMN, 105, INFO_STATUS_COMPARATOR),
        new ColumnDescriptor(QUAL_COLUMN, 195, QUAL_COMPARATOR),
        new ColumnDescriptor(ADJRATE_COLUMN, 64, ADJRATE_CMPARATOR),

        new ColumnDescriptor(SNR_COLUMN, 79, SNR_COMPARATOR),
        new ColumnDescriptor(PEERCPESNR_COLUMN, 79,
                PEERSNR_COMPARATOR),
        new ColumnDescriptor(MOD_COLUMN, 35, MOD_COMPARATOR),
        new ColumnDescriptor(PBO_COLUMN, 35, PBO_COMPARATOR)
    };

    /**
     * Column set chosen by setVersionSupport when 7.0.0 support reports 3. It drops the remote SNR
     * and PBO columns of the default set.
     */
    private static final ColumnDescriptor[] columnsFor7_0 = {
        new ColumnDescriptor(AID_COLUMN, 52, EntityTable.AID_COMPARATOR),
        new ColumnDescriptor(HSL_COLUMN, 40, HSL_COMPARATOR),
        new ColumnDescriptor(STATUS_COLUMN, 146, STATUS_COMPARATOR),
        new ColumnDescriptor(INFO_COLUMN, 105, INFO_STATUS_COMPARATOR),
        new ColumnDescriptor(QUAL_COLUMN, 195, QUAL_COMPARATOR),
        new ColumnDescriptor(ADJRATE_COLUMN, 64, ADJRATE_CMPARATOR),

        new ColumnDescriptor(SNR_COLUMN, 79, SNR_COMPARATOR),
        new ColumnDescriptor(MOD_COLUMN, 35, MOD_COMPARATOR)
    };

    /**
     * Column set for DMT support. It has the DMT status column and separate downstream and
     * upstream SNR columns in place of the qualification, rate, modulation and PBO columns.
     */
    private static final ColumnDescriptor[] columnsForDMT = {
         new ColumnDescriptor(AID_COLUMN, 48, EntityTable.AID_COMPARATOR),
         new ColumnDescriptor(HSL_COLUMN, 42, HSL_COMPARATOR),
         new ColumnDescriptor(STATUS_DMT_COLUMN, 153, STATUS_COMPARATOR),
         new ColumnDescriptor(INFO_COLUMN, 72, INFO_STATUS_COMPARATOR),
         new ColumnDescriptor(SNR_DS_COLUMN, 97, SNR_DS_COMPARATOR),
         new ColumnDescriptor(SNR_US_COLUMN, 97, SNR_US_COMPARATOR)
    };
    /**
     * Column set chosen when PM threshold support reports 3. It adds the attenuation column and
     * gives the shared columns their own numbers.
     */
    private static final ColumnDescriptor[] columnsHIATTN = {
        new ColumnDescriptor(AID_COLUMN, 68, EntityTable.AID_COMPARATOR),
        new ColumnDescriptor(HSL_COLUMN, 58, HSL_COMPARATOR),
        new ColumnDescriptor(STATUS_COLUMN, 116, STATUS_COMPARATOR),
        new ColumnDescriptor(INFO_COLUMN, 101, INFO_STATUS_COMPARATOR),
        new ColumnDescriptor(QUAL_COLUMN, 127, QUAL_COMPARATOR),
        new ColumnDescriptor(ADJRATE_COLUMN, 74, ADJRATE_CMPARATOR),

        new ColumnDescriptor(SNR_COLUMN, 82, SNR_COMPARATOR),
        new ColumnDescriptor(ATTN_COLUMN, 86,
                ATTN_COMPARATOR),
        new ColumnDescriptor(MOD_COLUMN, 63, MOD_COMPARATOR),
        new ColumnDescriptor(PBO_COLUMN, 35, PBO_COMPARATOR)
    };

    /**
     * The table is dropped to null in dispose, so no method that touches it may run after
     * disposal.
     */
    private EntityTable table = new EntityTable();

    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * The scroll pane comes from EntityTable's own factory. jbInit sets the table as its viewport.
     */
    private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

    /**
     * Ticking this box starts the refresh timer and clearing it stops the timer, through the
     * listener that addRefresh15Listener attaches.
     */
    private MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();

    /**
     * The action command names the PM summary dialog class to open. jbInit sets the command but
     * does not add the button to the layout.
     */
    private DynamicButton b_pmSummary = new DynamicButton();

    /**
     * The Swing Timer delay is in milliseconds: 15 * 1000 gives 15000, one refresh every 15
     * seconds.
     */
    public static final int REFRESH_INTERVAL  = 15 * 1000; // 15 seconds
    /**
     * Stays null until setModelObject calls createTimer, which is why dispose checks it before
     * stopping.
     */
    private Timer timer;

    private DialogNoteLabel l_Note = new DialogNoteLabel();

    private VersionNetworkElement networkElement;

    /**
     * Four slots filled by getActions in a fixed order: PM view, save, refresh, cancel. Index 0 is
     * the PM view action that the selection listener and getFromModel disable.
     */
    Action[] actions = new Action[4];

  /**
   * Builds the table and layout, then registers a renderer for every column key, whichever column
   * set setVersionSupport later installs.
   */
  public MLPListDetailsDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);

    table.setRowSelectionAllowed(true);

    b_pmSummary.setEnabledOnReadOnly(true);

    // Single selection matters because getPerformanceMonitoring reads only the first selected
    // entity.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // A failure while laying out components is printed and construction continues, so the
    // renderers and the listener are still registered.
    try {
      jbInit();
    }
    catch(Exception e) {
        e.printStackTrace();
    }

    // The status cell's value is the MLP itself. The renderer reads its operational status,
    // current rate and protection flag directly.
    table.setColumnRenderer(STATUS_COLUMN,
            new DefaultTableCellRenderer() {
                @Override
		public void setValue(Object value) {
                    MLP mlp = (MLP)value;

                    if(mlp != null) {
                        // With a rate, the localized status pattern gets the rate as its argument.
                        // The result is then passed into MLUStatusFormat along with 1 when the MLP
                        // is protected, or 0 otherwise. For example, rate 2048 on a protected MLP
                        // gives format(status pattern, 2048), then format(MLUStatusFormat, that
                        // text, 1).
                        if(mlp.getCurrentRate() != null) {
                    String text = MessageFormat.format(
                            GlobalResources.getLocalString(
                                MLPStatus.getOperationalStatus(mlp)),
                            mlp.getCurrentRate());

                    setText(MessageFormat.format(GlobalResources.
                        getLocalString("MLPListDetailsTable.Value.MLUStatusFormat"),
                    text, MLPStatus.isProtected(mlp)? Integer.valueOf(1) : Integer.valueOf(0)));
                        } else {
                            // Without a known rate, a syncing state cannot show a rate, so SYNC
                            // and TRYSYNC both fall back to the rate-free trying-to-sync text, and
                            // any other status shows its own localized name.
                            MLPStatus currentStatus = MLPStatus.getOperationalStatus(mlp);
                            // Without a known rate, syncing states show the general 'Trying to Sync' text.
                            if ((currentStatus.equals(MLPStatus.SYNC))
                                || currentStatus.equals(MLPStatus.TRYSYNC)) {
                                 setText(GlobalResources.
                                         getLocalString(MLPStatus.TRYSYNCWITHOUTRATE));
                            } else {
                                 setText(GlobalResources.getLocalString(currentStatus));
                            }
                        }
                    }
                }
            });
    // DMT status cells show separate downstream and upstream rates. A rate that is missing or zero
    // counts as unknown and gets the same fallback text as the plain status column.
    table.setColumnRenderer(STATUS_DMT_COLUMN,
            new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                MLP mlp = (MLP) value;
                if(mlp != null){
                    // Both rates must be present and non-zero to reach the rate-bearing format.
                    // For example, downstream 0 with upstream 1000 still shows the fallback text.
                    if(mlp.getUsCurrRate() == null || mlp.getDsCurrRate() == null 
                            || mlp.getUsCurrRate().intValue() == 0 || mlp.getDsCurrRate().intValue() == 0)
                    {
                        MLPStatus currentStatus = MLPStatus.getOperationalStatus(mlp);
                        if ((currentStatus.equals(MLPStatus.SYNC))
                            || currentStatus.equals(MLPStatus.TRYSYNC)) {
                            setText(GlobalResources.getLocalString(MLPStatus.TRYSYNCWITHOUTRATE));
                        } else {
                            setText(GlobalResources.getLocalString(currentStatus));
                        }
                    }
                    else
                    {
                        MLPStatus currentStatus = MLPStatus.getOperationalStatus(mlp);

                        // For SYNC, StatusSYNC_DMT takes the downstream rate as the first argument
                        // and the upstream rate as the second, and the result is wrapped in
                        // MLUStatusFormat with the 1 or 0 protection flag.
                        if (MLPStatus.SYNC.equals(currentStatus)) {

                            Object dsCurrRate = mlp.getDsCurrRate();
                            Object usCurrRate = mlp.getUsCurrRate();
                            String status;
                            if (dsCurrRate != null && usCurrRate != null) {
                                status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusSYNC_DMT"), //$NON-NLS-1$
                                       dsCurrRate, usCurrRate);
                            }
                            else if (dsCurrRate != null) {
                                status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusSYNC_DMTUS"), //$NON-NLS-1$
                                       dsCurrRate);
                            }
                            else if (usCurrRate != null) {
                                status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusSYNC_DMTUS"), //$NON-NLS-1$
                                       usCurrRate);
                            }
                            else {
                                status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusSYNC_DMT"), //$NON-NLS-1$
                                       0, 0);
                            }
                            setText(MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"),  //$NON-NLS-1$
                                            status,(MLPStatus.isProtected(mlp)?Integer.valueOf(1):0)));
                        } else {
                            // TRYSYNC builds its text the same way as SYNC but with the TRYSYNC
                            // patterns.
                            if (MLPStatus.TRYSYNC.equals(currentStatus)) {
                                   Object dsCurrRate = mlp.getDsCurrRate();
                                   Object usCurrRate = mlp.getUsCurrRate();
                                   String status;
                                   if (dsCurrRate != null && usCurrRate != null) {
                                       status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusTRYSYNC_DMT"), //$NON-NLS-1$
                                              dsCurrRate, usCurrRate);
                                   }
                                   else if (dsCurrRate != null) {
                                       status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusTRYSYNC_DMTUS"), //$NON-NLS-1$
                                              dsCurrRate);
                                   }
                                   else if (usCurrRate != null) {
                                       status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusTRYSYNC_DMTUS"), //$NON-NLS-1$
                                              usCurrRate);
                                   }
                                   else {
                                       status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusTRYSYNC_DMT"), //$NON-NLS-1$
                                              0, 0);
                                   }
                                   setText(MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"),  //$NON-NLS-1$
                                                   status,(MLPStatus.isProtected(mlp)?Integer.valueOf(1):0)));

                            }
                        }
                    }
                    }
            }
    });

    // The info cell's value is a list of information statuses. Any other value, including null,
    // clears both the text and the tooltip.
    table.setColumnRenderer(INFO_COLUMN,
            new DefaultTableCellRenderer() {
                        @Override
			public void setValue(Object value) {
                            if(value != null && value instanceof List<?>) {
                                List<?> list = (List<?>)value;
                                StringBuilder infoStr = new StringBuilder();

                                // StringEnumeration entries are localized and anything else is
                                // appended through its string form. A comma follows every entry.
                                for (Object infoStatus : list) {
                                    if(infoStatus instanceof StringEnumeration) {
                                        infoStr.append(GlobalResources.getLocalString(infoStatus));
                                    }
                                    else {
                                        infoStr.append(infoStatus);
                                    }
                                    infoStr.append(",");
                                }
                                // Drops the trailing comma. For example, entries A and B build
                                // "A,B," and show "A,B". An empty list builds nothing and shows
                                // "".
                                String mlpInfoStr = (infoStr.length() > 0)? infoStr.
                                        toString().substring(0, infoStr.length() - 1) : "";
                                setText(mlpInfoStr);
                                // The tooltip repeats the full text so a long list can be read
                                // even when the column cuts it off.
                                setToolTipText(mlpInfoStr);
                            } else {
                                setText("");
                                setToolTipText("");
                            }

                        }
                    });
     // The qualification cell's value is an Object array holding the status at index 0 and the
     // qualified rate at index 1. A null rate is shown as "0" in the formatted text.
     table.setColumnRenderer(QUAL_COLUMN, new DefaultTableCellRenderer() {
                @Override
               public void setValue(Object value) {
                   Object[] object = (Object[])  value;

                    if(object != null) {
                        // Statuses are matched by identity. Each of the four rate-bearing statuses
                        // has its own pattern, which gets the localized status name and the rate.
                        // Any other status shows only its localized name.
                        if(object[0] == MLPStatus.QUAL) {
                            String text = MessageFormat.format(
                                    GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALFormat"),
                                    GlobalResources.getLocalString(object[0]),
                                    object[1] == null? "0" : object[1]);
                            setText(text);
                        }
                        else if (object[0] == MLPStatus.QRATEREDUCED) {
                            String text = MessageFormat.format(
                                    GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"),
                                                                   GlobalResources.getLocalString(object[0]),
                                                                   object[1] == null? "0" : object[1]);
                            setText(text);
                        }
                        else if (object[0] == MLPStatus.QBWRESTORE) {
                           // QBWRESTORE has a format only in this column's renderer. QualRenderer
                           // and CalibRateRenderer show it by name alone.
                           String text = MessageFormat.format(
                                   GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQRBWRESTOREFormat"),
                                                                   GlobalResources.getLocalString(object[0]),
                                                                   object[1] == null? "0" : object[1]);
                           setText(text);

                        }else if (object[0] == MLPStatus.QADJUSTING) {

                            String text = MessageFormat.format(
                                    GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQADJUSTINGFormat"),
                                    GlobalResources.getLocalString(object[0]),
                                    object[1] == null? "0" : object[1]);
                            setText(text); }else {
                                setText(GlobalResources.getLocalString(object[0]));
                            }
                    }else {
                        setText("");
                    }
                }
            });

        // Each of the four PAM modulations maps to its own localized label, and a null modulation
        // shows empty text.
        table.setColumnRenderer(MOD_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
               Modulation mod = (Modulation) value;
                if (mod != null) {
                    if (mod == Modulation.PAM16) {
                        setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.PAM16"));
                    }
                    else if(mod ==  Modulation.PAM32){
                        setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.PAM32"));
                    }
                    else if(mod ==  Modulation.PAM64){
                        setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.PAM64"));
                    }
                    else if(mod ==  Modulation.PAM128){
                        setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.PAM128"));
                    }
                } else {
                    setText("");
                }
            }
        });

        // One SNR pattern serves the local SNR, remote SNR, remote CPE SNR, attenuation and PBO
        // columns, each value passed as the pattern's single argument.
        table.setColumnRenderer(SNR_COLUMN, new SNRFormatCellRenderer());

        table.setColumnRenderer(PEERSNR_COLUMN, new SNRFormatCellRenderer());
        table.setColumnRenderer(PEERCPESNR_COLUMN, new SNRFormatCellRenderer());
        table.setColumnRenderer(ATTN_COLUMN, new SNRFormatCellRenderer());
        table.setColumnRenderer(PEERCPESNR_COLUMN, new SNRFormatCellRenderer());
        table.setColumnRenderer(PBO_COLUMN, new SNRFormatCellRenderer());
        // Registered even when the column is absent. The column only appears when setModelObject
        // adds it for 700CO models with TL1 7.1.4 support or later.
        table.setColumnRenderer(DMT_PREV_SYNCH_TOD_COLUMN, new DMTPrevTimeOfDateRenderer());

        // The DMT SNR columns use the shared DecimalValueRenderer with a dB unit, unlike the
        // pattern-based SNR renderer above.
        table.setColumnRenderer(SNR_US_COLUMN, new DecimalValueRenderer(
                MeasurementUnit.DB, 0.1, 1));
        table.setColumnRenderer(SNR_DS_COLUMN, new DecimalValueRenderer(
                MeasurementUnit.DB, 0.1, 1));
        table.setColumnRenderer(QUAL_DSUS_COLUMN, new QualRenderer());
        // The combined previous-rate cell's value is the MLP. Text is set only when both previous
        // calibration rates are present.
        table.setColumnRenderer(DMT_PREV_CALIB_DS_US_COLUMN,
                                new DefaultTableCellRenderer() {

            public void setValue(Object value) {
                MLP mlp = (MLP) value;
                if (mlp != null) {
                    Object dsPrevRate = mlp.getDsPrevCalibRate();
                    Object usPrevRate = mlp.getUsPrevCalibRate();
                    if (dsPrevRate != null && usPrevRate != null) {
                        String dsStr = String.valueOf(((Integer) dsPrevRate).intValue());
                        String usStr = String.valueOf(((Integer) usPrevRate).intValue());
                        // A rate of 0 is shown as the localized no-change text instead of a
                        // number. For example, downstream 0 and upstream 512 show "<no change
                        // text>/512".
                        if (((Integer) dsPrevRate).intValue() == 0) {
                            dsStr = GlobalResources.getLocalString("GeneralState.NoChange");
                        }

                        if (((Integer) usPrevRate).intValue() == 0) {
                            usStr  = GlobalResources.getLocalString("GeneralState.NoChange");
                        }

                        StringBuilder builder = new StringBuilder();
                        builder.append(dsStr);
                        builder.append("/");
                        builder.append(usStr);

                        setText(builder.toString());

                    }

                }
            }
        });


        // On every selection change the PM view action is disabled again when the model reports
        // remote access support for all TL1, so a selection cannot leave it enabled.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent evt) {
                // The check is deferred with invokeLater, so it runs after the selection event has
                // been handled.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        if (model != null && model.getMetaLightNE() != null) {

                            if (model.isRemoteAccessSupportAllTl1()) {
                                // The null check covers selection events that arrive before
                                // getActions has filled the array.
                                if (actions[0] != null) {
                                    actions[0].setEnabled(false);
                                }
                            }                            
                        }
                    }
                });

            }
        });
    }

    /**
     * Lays the dialog out in one GridBag column: the table fills row 0 and takes all extra space,
     * the note sits in row 1 across the width, and the refresh checkbox is at the top left of row
     * 2.
     */
    private void jbInit() throws Exception{
        this.setLayout(gridBagLayout1);

        refreshEvery15CheckBox.setText(GlobalResources.
            getLocalString("MLPListDetailsDialogContent.RefreshEvery15sec"));

        // The cancel and refresh buttons are provided by the surrounding dialog. Only their labels
        // are set here.
        setCancelButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.Close"));
        setRefreshButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshNow"));
        l_Note.setText(GlobalResources.
            getLocalString("MLPListDetailsDialogContent.Note"));

        jScrollPane1.setViewportView(table);
        jScrollPane1.setAutoscrolls(false);
        // This is the default preferred size. setModelObject widens the dialog for 700CO models.
        jScrollPane1.setPreferredSize(new Dimension(777, 278));
        table.setBackground(Color.white);


        b_pmSummary.setText(GlobalResources.getLocalString("MLPListView.Button.PMViewSummary"));
        b_pmSummary.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.MLPListPMDialogContent");

        this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(refreshEvery15CheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_Note, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    }

    /**
     * Reloads the table from the model's entity data and re-applies the PM view restriction, since
     * new data may come with a different remote access state.
     */
    @Override
	public void getFromModel() {
        MLPListDetailsDialogModel mlpModel = (MLPListDetailsDialogModel) model;
        table.setEntityTableData(mlpModel.getEntityTableData());

        if (mlpModel.isRemoteAccessSupportAllTl1()) {
            if (actions[0] != null) {
                actions[0].setEnabled(false);
            }
        }
    }

    @Override
	public Class<? extends DialogModel> getModelClass() {
        return MLPListDetailsDialogModel.class;
    }

    /**
     * Editing is left entirely to the model, and its boolean result is passed back unchanged.
     */
    public boolean performEdit() {
        return ((MLPListDetailsDialogModel)model).performEdit();
    }

    /**
     * Both the refresh button and the timer tick end up in the model's performRefresh. New rows
     * reach the table through getFromModel.
     */
    @Override
	public void performRefresh() {
        model.performRefresh();
    }

    @Override
	public boolean isRefreshEnabled() {
        return true;
    }

    /**
     * Adjusts the columns to what the product supports and loads the first data. Then it wires the
     * timer in the order the checkbox needs: the listener is attached first, the timer is created
     * next, and ticking the box last fires the listener, which starts the timer.
     */
    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        // For DMT on a 700CO model, TL1 7.1.4 or later gets the two previous-calibration columns
        // appended. Older TL1 gets the DMT qualification column inserted at index 4 and sorted by
        // downstream qualified rate.
        if (model.isSupported(SupportItem.DMT)) {
            if (model.getProductSupport().isModel700CO()) {
                if (model.getProductSupport().isTl1VerSupport_7_1_4andUp()) {
                    table.addColumns(new ColumnDescriptor[]{new ColumnDescriptor(DMT_PREV_CALIB_DS_US_COLUMN,
                                                          149,
                                                         PREV_RATE_COMPARATOR),
                        new ColumnDescriptor(DMT_PREV_SYNCH_TOD_COLUMN,
                                  155)});
                } else {
                     table.addColumnWithIndex(new ColumnDescriptor[]{new ColumnDescriptor(QUAL_DSUS_COLUMN,
                                     110,
                                     QUAL_DS_COMPARATOR)}, new int[]{4});

                }
                // The wider preferred size makes room for the extra DMT column added for 700CO
                // models.
                setPreferredSize(new Dimension(880, 278));
            }
            // The note label is hidden whenever DMT is supported, whatever the model type.
            l_Note.setVisible(false);
        }
        table.setEntityTableData(((MLPListDetailsDialogModel)model).getEntityTableData());
        addRefresh15Listener();
        createTimer();
        // If this line ran before createTimer, the listener would call start on a null timer.
        refreshEvery15CheckBox.setSelected(true);
    }

    /**
     * A Swing Timer repeats by default and fires on the event dispatch thread, so each tick asks
     * the model to refresh every 15 seconds until the checkbox stops it.
     */
    private void createTimer() {
        timer = new Timer(REFRESH_INTERVAL,
                new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                model.performRefresh();
            }
        });
    }

    /**
     * Maps the checkbox state straight onto the timer: the SELECTED state starts it and any other
     * state change stops it.
     */
    private void addRefresh15Listener() {
        refreshEvery15CheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if(evt.getStateChange() == ItemEvent.SELECTED) {
                    timer.start();
                }
                else {
                    timer.stop();
                }
            }
        });
    }

    /**
     * Stops the timer so no refresh fires after close, then detaches the table data and drops the
     * table reference.
     */
    @Override
	public void dispose() {
        if(timer != null) {
            timer.stop();
        }

	if(table != null){
	    table.setEntityTableData(null);
	    table = null;
	}
    }

    /**
     * Expects a selected row. The table allows one row at a time, and its single MLP supplies the
     * monitoring data for the PM view.
     */
    public PerformanceMonitoring getPerformanceMonitoring() {
        return ((MLP)table.getSelectedEntities()[0]).
            getPerformanceMonitoring();
    }

    /**
     * Returns null when no network element is set. Otherwise it returns the CO side of the
     * element's pair model, cast to MetaLightNE.
     */
    public MetaLightNE getMetaLightNE() {
        return (networkElement != null)? (MetaLightNE)networkElement.
            getPairModel().getCO() : null;
    }

    /**
     * The checks run in order and the first that reports 3 wins: DMT support, then PM threshold
     * configuration, then 7.0.0 support. If none match, the default column set is used.
     */
    public void setVersionSupport(MLSupport ver) {
        if(ver.getDMTSupport() == 3) {
            table.setColumns(columnsForDMT);
        } else if (ver.getConfigurePMThresholdSupport() == 3) {
            table.setColumns(columnsHIATTN);
        } else if (ver.getVerSupport_7_0_0Support() == 3) {
            table.setColumns(columnsFor7_0);
        } else {
            table.setColumns(columns);
        }
    }

    /**
     * Builds fresh actions on every call and writes them into the shared array in a fixed order.
     * Index 0 must stay the PM view action, because other methods disable that slot.
     */
    @Override
    public Action[] getActions() {
        int i = 0;
        actions[i] = new AbstractAction(
            GlobalResources.getLocalString("MLPListView.Button.PMView")) {
            public void actionPerformed(ActionEvent evt) {
                // Opens the PM view dialog by class name and passes this content as its
                // PerformanceMonitoredView, so the dialog can read the selected MLP's monitoring
                // data.
                doInvokeDialog(new String[]{"com.belreNex.pcgui.view.dialog.PMViewDialogContent"},
                    MLPListDetailsDialogContent.this);
            }
        };
        i++;
        actions[i] = new AbstractAction(GlobalResources.getLocalString(
                "InventoryListDialogContent.Save")) {

                    public void actionPerformed(ActionEvent evt) {
                        File file = null;
                        // The last saved path is stored as a persistent property. With none
                        // stored, the chooser starts in the current directory ".".
                        String lastFileName = Persistency.getProperty("mlpsreport.filename");
                        File lastFile;
                        if (lastFileName == null){
                            lastFile = new File(".");
                        }
                        else {
                            lastFile = new File(lastFileName);
                        }
                        BrowseDialog browseDialog = new BrowseDialog(
                                                   GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialog"));
                        browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);

                        browseDialog.setCsvAndHtmlFilter();

                        browseDialog.setCurrentDirectory(lastFile);

                        int returnVal = browseDialog.showSaveDialog(MLPListDetailsDialogContent.this);

                        if(returnVal == JFileChooser.APPROVE_OPTION) {
                            file = browseDialog.getSelectedFile();
                            String fileName = file.getName();
                            // The format follows the description of the chosen filter, not the
                            // typed name. A missing extension is appended. For example, "report"
                            // with the HTML filter becomes "report.html".
                            if (browseDialog.getFileFilter().getDescription().contains(".html")) {
                                if (!fileName.endsWith(".html")){
                                    file = new File(file.getParentFile(), fileName + ".html");
                                }

                                try {
                                    writeToHTML(file, getTitle());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A failed write is printed and reported with an error dialog.
                                    // The save action itself does not rethrow.
                                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
                                }
                            }
                            else {
                                if (browseDialog.getFileFilter().getDescription().contains(".csv")){
                                    if (!fileName.endsWith(".csv")){
                                        file = new File(file.getParentFile(), fileName + ".csv");
                                    }

                                    try {
                                              writeToCSV(file);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
                                            }
                                }
                            }
                            // The path is stored after either format branch, so the next save
                            // starts from the file just chosen.
                            Persistency.setProperty("mlpsreport.filename", file.toString());
                            Persistency.save();
                        } else {
                            return;
                        }

                    }
                };
        i ++;
        actions[i] = controlDialog.REFRESH_ACTION;
        i++;
        actions [i] = controlDialog.CANCEL_ACTION;
        return actions;
   }
    /**
     * Writes the table as one HTML table: a caption with the given title, a header row, then one
     * row per entity with the displayed text of each visible column followed by the circuit ID
     * and, for non-DMT elements, the excessive cross-talk value.
     */
    public void writeToHTML(File file, String title) throws IOException {

        BufferedWriter writer = new BufferedWriter(new FileWriter(file));
        try {
            MLPListDetailsDialogModel mlpModel = (MLPListDetailsDialogModel) model;
            EntityTableData tableData = mlpModel.getEntityTableData();
            writer.write("<html>" + "<body>"+"<TABLE BORDER='1'><caption >");
            writer.write(title);
            writer.write("</caption>");

            writer.write("<TR> <TH>");
           // The visible column count from the header decides how many cells each row gets, so the
           // export follows whichever column set is installed.
           int hadearSide = table.getTableHeader().getColumnModel().getColumnCount();

            for (int i = 0; i < hadearSide; i++) {
                writer.write(table.getTableHeader().getColumnModel().
                        getColumn(i).getHeaderValue().toString());
                writer.write(" <TH>");
            }
            writer.write("Circuit ID");
            writer.write(" <TH>");
            // The extra header is written only for non-DMT models, matching the extra cell that
            // rows from non-DMT elements get.
            if (!mlpModel.isSupported(SupportItem.DMT)) {
                writer.write("Excessive Cross Talk MLPs");
                writer.write(" </TH> </TR>");
            }

           int rowCount = tableData.getEntityCount();
            for (int i = 0; i < rowCount; i++) {
                // Row i of the model's entity data is also read as row i of the table, so both
                // must list entities in the same order.
                MLP mlp = (MLP)tableData.getEntityAt(i);
                writer.write(" <TR> <TD>");
                for (int j = 0; j < hadearSide; j++) {
                Object object = table.getModel().getValueAt(i, j);
                // Each cell is rendered through the table's own renderer and its label text is
                // read, so the file holds exactly what the dialog shows. The cast assumes every
                // renderer is a JLabel, as DefaultTableCellRenderer is.
                String value = ((JLabel)table.getCellRenderer(i,
                                j).getTableCellRendererComponent(table,
                        object,
                        false,
                        false, i,
                        j)).getText();
                    // Empty or blank text becomes a non-breaking space entity, so the cell still
                    // keeps its border.
                    if (value == null || value.trim().length() == 0) {
                        value = "&nbsp";
                    }
                    writer.write(value);
                    if ((hadearSide - 1) != j) {
                        writer.write("</TD>   <TD>");
                    } else {
                        writer.write("</TD>   <TD>");
                        value =mlp.getCircuitID();
                        if (value == null || value.trim().length() == 0) {
                            value = "&nbsp";
                        }
                        writer.write(value);
                        writer.write("</TD>   <TD>");
                        if (!mlp.getMetaLightNE().isSupported(SupportItem.DMT)){
                            value = mlp.getExctmlps();
                            if (value == null || value.trim().length() == 0) {
                                value = "&nbsp";
                            }
                            writer.write(value);
                            writer.write("</TD> </TR>");
                        }
                    }
                }
            }
            writer.write("</TABLE>" + "</body>" + "</html>");
            writer.flush();
        } finally {
            try {
                if (writer != null) {
                    writer.flush();
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This runs after the finally block, so the "saved" notice appears only when writing
        // completed.
        MessageDialog.showNotificationDialog(GlobalResources.getLocalString("BrowseDialog.FileIsSaved"));
    }

    /**
     * Writes the table as comma-separated text: a header line, then one line per entity with the
     * displayed cell text, the circuit ID and, for non-DMT elements, the excessive cross-talk
     * value.
     */
    public void writeToCSV(File file) throws IOException{

        BufferedWriter writer = new BufferedWriter(new FileWriter(file));
        try {
            MLPListDetailsDialogModel mlpModel = (MLPListDetailsDialogModel) model;
            EntityTableData tableData = mlpModel.getEntityTableData();

            // Lines end with the platform line separator.
            String lineSep = System.getProperty("line.separator");
            int hadearSide = table.getTableHeader().getColumnModel().
                            getColumnCount();

            for (int i = 0; i < hadearSide; i++) {
                writer.write(table.getTableHeader().getColumnModel().
                             getColumn(i).getHeaderValue().toString());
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
                    String value = ( (JLabel) table.getCellRenderer(i, j).
                                    getTableCellRendererComponent(table, object,
                            false, false, i, j)).getText();
                    // An empty cell is written as a lone comma that also serves as its separator,
                    // so no further comma follows it. Text containing a comma is wrapped in double
                    // quotes to keep it in one field.
                    if (value == null || value.trim().length() == 0) {
                        value = ",";
                    } else if (value.contains(",")) {
                        value = "\"" + value + "\"";
                    }
                    writer.write(value);
                    // Example: cells "A", empty, "B" and circuit "C1" write "A" and ",", then ",",
                    // then "B" and ",", then "C1", giving "A,,B,C1".
                    if ( (hadearSide - 1) != j) {
                        if (!value.equals(",")) {
                            writer.write(",");
                        }
                    } else {
                        // After the last display column a comma is written unless the cell was
                        // empty, and then the circuit ID is appended.
                        if (!value.equals(",")) {
                            writer.write(",");
                        }
                        value = mlp.getCircuitID();
                        if (value == null || value.trim().length() == 0) {
                            value = ",";
                        }
                        writer.write(value);

                         // For non-DMT elements the cross-talk value gets the same empty-cell and
                         // quoting rules as the other cells.
                         if (!mlp.getMetaLightNE().isSupported(SupportItem.DMT)){
                            if (!value.equals(",")) {
                                writer.write(",");
                            }
                            value = mlp.getExctmlps();
                            if (value == null || value.trim().length() == 0) {
                                value = ",";
                            } else if (value.contains(",")) {
                                value = "\"" + value + "\"";
                            }
                            writer.write(value);
                        }
                    }
                }
                writer.write(lineSep);
            }
            //Extra empty cells
            writer.write(",,");
            writer.flush();
        } finally {
            try {
                writer.flush();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // As in writeToHTML, an exception from the writes leaves through the finally block, so the
        // saved notice appears only after a complete write.
        MessageDialog.showNotificationDialog(GlobalResources.getLocalString("BrowseDialog.FileIsSaved"));
    }


    /**
     * Formats any non-null value through the shared localized SNR pattern and shows empty text for
     * null.
     */
    private static class SNRFormatCellRenderer extends DefaultTableCellRenderer {
        @Override
        public void setValue(Object value) {
            if(value != null) {
                setText(MessageFormat.format(GlobalResources.
                        getLocalString("MLPListDetailsTable.Value.SNRFormat"),
                    value));
            }
            else {
                setText("");
            }
        }
    }

    /**
     * Shows empty text for null and leaves any other value to GeneralTableRenderer's formatting.
     */
    private static class PrevRateFormatCellRenderer extends GeneralTableRenderer {

        public PrevRateFormatCellRenderer(MeasurementUnit measurementUnit) {


        }

        @Override
        public void setValue(Object value) {
            if (value != null) {
                super.setValue(value);
            } else {
                setText("");
            }
        }
    }

    /**
     * Shows Integer and ObjectEnumerationType values by their localized text and anything else by
     * its string form. When a unit is set, its localized name is appended after a space, so value
     * X with the dB unit shows "X" followed by the localized dB name.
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
            if(value != null) {
                String str = "";
                if (value instanceof Integer) {
                    str = GlobalResources.getLocalString(value);
                }
                else if (value instanceof ObjectEnumerationType) {
                    str =  GlobalResources.getLocalString(value);
                }
                else {
                     str =  value.toString();
                }
                if (measurementUnit != null) {
                    String unit = GlobalResources.getLocalString(measurementUnit);
                    str = str + " " + unit;
                }
                setText(str);
            }
            else {
                setText("");
            }
        }
    }

    /**
     * Draws the DMT qualification column from the same status-and-rate array as the main
     * qualification renderer, with the same null-rate "0" rule, but without a separate QBWRESTORE
     * format.
     */
    private class QualRenderer extends DefaultTableCellRenderer {

            @Override
	    public void setValue(Object value) {
                Object[] object = (Object[])  value;

                 if(value != null) {

                     if(object != null) {
                         if(object[0] == MLPStatus.QUAL) {
                             String text = MessageFormat.format(
                                     GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALFormat"),
                                     GlobalResources.getLocalString(object[0]),
                                     object[1] == null? "0" : object[1]);
                             setText(text);
                         } else if (object[0] == MLPStatus.QRATEREDUCED) {
                             String text = MessageFormat.format(
                                     GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"),
                                                                    GlobalResources.getLocalString(object[0]),
                                                                    object[1] == null? "0" : object[1]);
                             setText(text);
                         } else if (object[0] == MLPStatus.QADJUSTING) {

                             String text = MessageFormat.format(
                                     GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQADJUSTINGFormat"),
                                     GlobalResources.getLocalString(object[0]),
                                     object[1] == null? "0" : object[1]);
                             setText(text);
                         } else {
                             setText(GlobalResources.getLocalString(object[0]));
                         }
                     } else {
                         setText("");
                     }
                 }

             }

    }

    /**
     * Uses the same status-and-rate formatting as QualRenderer: the three rate-bearing statuses
     * are formatted with their rate and every other status shows its name.
     */
    private class CalibRateRenderer extends DefaultTableCellRenderer {

        @Override
	public void setValue(Object value) {
    Object[] object = (Object[])  value;

     if(value != null) {

         if(object != null) {
             if(object[0] == MLPStatus.QUAL) {
                 String text = MessageFormat.format(
                         GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALFormat"),
                         GlobalResources.getLocalString(object[0]),
                         object[1] == null? "0" : object[1]);
                 setText(text);
             } else if (object[0] == MLPStatus.QRATEREDUCED) {
                 String text = MessageFormat.format(
                         GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"),
                                                        GlobalResources.getLocalString(object[0]),
                                                        object[1] == null? "0" : object[1]);
                 setText(text);
             } else if (object[0] == MLPStatus.QADJUSTING) {

                 String text = MessageFormat.format(
                         GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQADJUSTINGFormat"),
                         GlobalResources.getLocalString(object[0]),
                         object[1] == null? "0" : object[1]);
                 setText(text);
             } else {
                 setText(GlobalResources.getLocalString(object[0]));
             }

         } else {
             setText("");
         }

     }

         }

    }

    /**
     * Shows the previous sync time formatted by TimeDateUtil. A null or empty value, or any
     * failure while parsing or formatting, shows empty text instead of raising an error inside the
     * table.
     */
    private class DMTPrevTimeOfDateRenderer extends DefaultTableCellRenderer {

        @Override
        public void setValue(Object value) {
            if (value != null && !value.toString().isEmpty()) {
                try {
                    setText(TimeDateUtil.getFormatedTimeYearDate(value.toString()).
                            toString());
                } catch (Exception e) {
                    setText("");
                }
            } else {
                setText("");
            }
        }
    }
}
