/*
 * Backs the add/edit dialog for a VLAN translation record that holds an on-wire VID, a VID and a
 * port. initFromView takes the record selected in a VLANTranslationView. initRecordId then reuses
 * that record's ID in edit mode or takes a free one from the node otherwise. The setters stage the
 * values, and performEdit sends them with isEdit in one addEditVLANTranslation call. Helpers check
 * the 512-record limit, duplicate VID/port pairs and stacked ports.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.VLANTranslation;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.VLANTranslationView;

import java.util.ArrayList;
import java.util.List;

public class VLANTranslationDialogModel extends DialogModel {

    /**
     * Set only by initRecordId and used by performEdit and getTitleParams, so initRecordId must
     * run before either of them.
     */
    protected String recordID;

    protected Integer vidOnWire;
    protected Integer vid;
    protected CAid portAid;

    protected VLANTranslation vlanTranslation;

    public VLANTranslation getVLANTranslation() {
        return vlanTranslation;
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // Any exception while reading the selection is printed and ignored, leaving
        // vlanTranslation as it was.
        try {
            if (view instanceof VLANTranslationView && ((VLANTranslationView) view).getSelectedVLAN() != null) {
                vlanTranslation = ((VLANTranslationView) view).getSelectedVLAN();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean performEdit() {
        //perform the adding\chaning the new vlan translation
        ne.getVLANTranslationSet().addEditVLANTranslation(recordID, vidOnWire, vid, portAid, isEdit);
        return true;
    }

    @Override
    public Object[] getTitleParams() {
        return new Object[]{recordID};
    }

    public void setVIDOnWire(Integer vidOnWire) {
        this.vidOnWire = vidOnWire;
    }

    public void setVID(Integer vid) {
        this.vid = vid;
    }

    public void setPortAid(CAid portAid) {
        this.portAid = portAid;
    }

    public void initRecordId() {
        if (isEdit) {
            // Edit mode needs vlanTranslation to have been set by initFromView.
            recordID = vlanTranslation.getRecordID();
        } else {
            recordID = getFreeRecordID();
        }
    }

    public String getRecordId() {
        // These getters read the selected record, not the staged values.
        return vlanTranslation.getRecordID();
    }

    public Integer getVIDOnWire() {
        return vlanTranslation.getVIDOnWire();

    }

    public Integer getVID() {
        return vlanTranslation.getVID();

    }

    public CAid getPortAid() {
        return vlanTranslation.getPortAid();
    }

    public boolean isVlanTranslationReachLimit() {
        // The limit counts as reached only when the map size is exactly 512.
        return getMetaLightNE().getVLANTranslationSet().getMapSize() == 512;
    }

    public String getTitleArg()
    {
        return vlanTranslation.getRecordID().toString();
    }

    public String getTitleFormat()
    {
        return GlobalResources.getLocalString("VLANTranslationDialogContent.Edit.TitleFormat");
    }

    public boolean isPortExist(int vid, CAid port) {
        boolean isExist = false;
        IAgentEntity vlansTranslation[] = getMetaLightNE().getVLANTranslationSet().getEntities();
        for (int i = 0; i < vlansTranslation.length && !isExist; i++) {
            // In edit mode the record being edited is skipped so it is not its own duplicate,
            // while add mode compares every record. Editing a record with VID 10 on port P does
            // not flag P as taken by itself.
            if (!isEdit || !vlansTranslation[i].equals(vlanTranslation)) {
                // The Integer VID is unboxed to compare with the int vid; the loop stops at the
                // first match.
                if (((VLANTranslation) vlansTranslation[i]).getVID() == vid && ((VLANTranslation) vlansTranslation[i]).getPortAid().equals(port)) {
                    isExist = true;
                }
            }
        }
        return isExist;
    }

    public boolean isVlanHaveStackedPorts(Integer vid) {
        IVLAN vlan = getMetaLightNE().getVLANSet().getVLAN(vid);
        // True only when the VLAN has at least one stacked port; a null array counts as none.
        CAid ports[] = vlan.getStackedPorts();
        if (ports != null && ports.length > 0) {
            return true;
        }
        return false;
    }

    public List<Integer> getFreeRecordIDs() {
        return getMetaLightNE().getVLANTranslationSet().getFreeRecordIDs();
    }

    public String getFreeRecordID() {
        return getMetaLightNE().getVLANTranslationSet().getFreeRecordID();
    }

    public ArrayList<Integer> getVIDsVLANs() {
        return getMetaLightNE().getVLANSet().getVIDsVLANs();
    }
}
