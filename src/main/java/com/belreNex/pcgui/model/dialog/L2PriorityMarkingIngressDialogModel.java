/*
 * Model for the ingress priority marking table, with two modes chosen by whether the network
 * element supports COS_TRANSLATION_PER_HSL. In per-HSL mode, initFromView reads the selected HSL
 * entries from the view: one selection sets modelHsl, and more set modelHsls. The table then shows
 * either that entry's markings or the first entry's default ingress markings. Without that
 * support, the table shows the element-wide ingress set. The setters stage the eight to-priority
 * values on the chosen entries, and performEdit writes them with update.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.L2PriorityMarkingIngressSet;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.L2PriorityMarkingView;

/**
 * model for the L2PriorityMarkingIngress dialog
 *
 */
public class L2PriorityMarkingIngressDialogModel extends DialogModel{

    private transient EntityTableData tableData;
    private transient L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
    /**
     * The single selected HSL entry; set only when the view reports exactly one selection.
     */
    private L2PriorityMarkingIngressSet.L2PriorityMarkingEntry modelHsl;
    /**
     * All selected entries when the view reports more than one; each must be an
     * L2PriorityMarkingEntry, since every use casts to it.
     */
    private IAgentEntity[] modelHsls;
    
    /**
     * Records which of modelHsl or modelHsls initFromView picked; setIsMultiSelection can change
     * it without touching either field.
     */
    private boolean isMultiSelection = false;
    private ConfigView viewDialog;

    /**
     * Disposes and then asks the view to restore its ingress values; needs the view stored by
     * initFromView.
     */
    public void destroy() {
	super.dispose();       
        ((L2PriorityMarkingView)viewDialog).setValuesIngressIfPressCancelButton();
    }

    @Override
    public void initFromView(ConfigView view) {
	super.initFromView(view); 
        viewDialog = view;
        // A null or empty selection leaves modelHsl and modelHsls both null and isMultiSelection
        // false.
        if(((L2PriorityMarkingView)view).getSelectedEntities() !=null){
            if(((L2PriorityMarkingView)view).getSelectedEntities().length == 1){
                modelHsl = ((L2PriorityMarkingView)view).getSelectedHSL();
                isMultiSelection = false;
            }else if(((L2PriorityMarkingView)view).getSelectedEntities().length > 1){
                modelHsls = ((L2PriorityMarkingView)view).getSelectedEntities();
                isMultiSelection = true;
            }
        }
        
        // In per-HSL mode, a multi-selection shows the first entry's default ingress markings
        // rather than its current ones.
        if(getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)){
            if(isMultiSelection){
                tableData = new EntityTableData(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[0]).
                        getDefaultHslIngress());
            }else{
                tableData = new EntityTableData(modelHsl.getL2PriorityMarkingsIngress());
            }
        }else{
            // Only this mode sets l2PriorityMarkingIngressSet, and performEdit uses that field
            // only in the same mode.
            l2PriorityMarkingIngressSet = getMetaLightNE().getL2PriorityMarkingIngressSet();
            tableData = new EntityTableData(l2PriorityMarkingIngressSet.getL2PriorityMarkingsIngress());
        }
    }

    //set values for mulitselection of hsl
    public void setMultiValues(int prior0, int prior1, int prior2, int prior3, int prior4, int prior5, int prior6, int prior7){
        // Applies the same eight values to every selected entry, the n-th argument going to setTo
        // n; does nothing without a multi-selection.
        if(modelHsls != null){
            for(int i=0;i<modelHsls.length;i++){
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo0(prior0);
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo1(prior1);
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo2(prior2);
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo3(prior3);
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo4(prior4);
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo5(prior5);
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo6(prior6);
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo7(prior7);
            }
        }
    }
    
    //set values for single selection of hsl
    public void setSingleValues(int prior0, int prior1, int prior2, int prior3, int prior4, int prior5, int prior6, int prior7){
        // Stages the eight values on the single entry only; nothing reaches the device until
        // performEdit.
        if(modelHsl != null){
                modelHsl.setTo0(prior0);
                modelHsl.setTo1(prior1);
                modelHsl.setTo2(prior2);
                modelHsl.setTo3(prior3);
                modelHsl.setTo4(prior4);
                modelHsl.setTo5(prior5);
                modelHsl.setTo6(prior6);
                modelHsl.setTo7(prior7);
        }
    }
    
    /**
     * Reads table rows 0 to 7 as ingress markings and copies row n's to-priority into setTo n of
     * each selected entry, so the table needs at least eight rows. With a single selection, only
     * row 0 is copied, into setTo0.
     */
    public void setMultiValues(EntityTableData data) {
        if(modelHsls != null){
            for(int i=0;i<modelHsls.length;i++){
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo0(
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress)data.getEntityAt(0)).getToPriority());
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo1(
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress)data.getEntityAt(1)).getToPriority());
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo2(
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress)data.getEntityAt(2)).getToPriority());
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo3(
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress)data.getEntityAt(3)).getToPriority());
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo4(
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress)data.getEntityAt(4)).getToPriority());
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo5(
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress)data.getEntityAt(5)).getToPriority());
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo6(
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress)data.getEntityAt(6)).getToPriority());
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo7(
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress)data.getEntityAt(7)).getToPriority());
            }
        }else if(modelHsl != null){
            modelHsl.setTo0(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress)data.getEntityAt(0)).getToPriority());
        }
    }
    
    @Override
    public boolean performEdit(){
        // Uses the same support check as initFromView, since each branch relies only on the fields
        // set in that mode.
        if(getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)){
            // Each entry's to-values are set from the first entry's from-values before that
            // entry's update. For example, if modelHsls[0] has getFrom3() of 5, every entry gets
            // setTo3(5). Only the first entry is refreshed afterwards.
            if(modelHsls != null){
                for(int i=0;i<modelHsls.length;i++){
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo0(
                        ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[0]).getFrom0());
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo1(
                        ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[0]).getFrom1());
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo2(
                        ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[0]).getFrom2());
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo3(
                        ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[0]).getFrom3());
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo4(
                        ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[0]).getFrom4());
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo5(
                        ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[0]).getFrom5());
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo6(
                        ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[0]).getFrom6());
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).setTo7(
                        ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[0]).getFrom7());
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[i]).update();
                }
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry)modelHsls[0]).refresh();
            }else{
                // The single entry is written with update and then refreshed.
                modelHsl.update();
                modelHsl.refresh();
            }
        }else{
            l2PriorityMarkingIngressSet.update();
        }
        
        return true;
    }
    
    public EntityTableData getTableData() {
        return tableData;
    }
    
    /**
     * Returns the single entry's HSL AID as text, or an empty string when the entry has no AID.
     */
    public String getHslcAid(){
        return modelHsl.getHslAid() != null?modelHsl.getHslAid().toString():"";
    }
    
    public void setIsMultiSelection(boolean multi){
        isMultiSelection = multi;
    }
    
    public boolean isMultiSelection(){
        return isMultiSelection;
    }
    
    /**
     * Refreshes the element-wide ingress set fetched from the network element, not the table data
     * or the selected entries.
     */
    public void performRefresh(){
        getMetaLightNE().getL2PriorityMarkingIngressSet().refresh();
    }
}
