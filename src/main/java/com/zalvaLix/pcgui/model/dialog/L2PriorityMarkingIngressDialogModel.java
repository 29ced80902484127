/*
 * Backs the dialog that edits ingress L2 priority marking, either for the selected HSL entries or
 * for the network element's shared marking set. initFromView must run first: it stores the view,
 * sorts the selection into one entry (modelHsl) or several (modelHsls), and builds tableData from
 * the matching source, chosen by whether COS_TRANSLATION_PER_HSL is supported. The setter methods
 * stage "to" priorities on the entries, and performEdit then pushes them and tells the view that
 * OK was pressed. destroy disposes the model and tells the view that Cancel was pressed.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.L2PriorityMarkingIngressSet;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.L2PriorityMarkingView;

public class L2PriorityMarkingIngressDialogModel extends DialogModel {

    /* _________________________ GLOBAL ATTRIBUTES ________________________________________ */
    private transient EntityTableData           tableData;
    /**
     * Assigned only in initFromView when per-HSL translation is not supported, so performEdit
     * relies on that same branch.
     */
    private transient L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
    /**
     * Set only when exactly one entity is selected.
     */
    private L2PriorityMarkingIngressSet.L2PriorityMarkingEntry modelHsl;
    /**
     * Set only when more than one entity is selected; each element is later cast to
     * L2PriorityMarkingEntry.
     */
    private AgentEntity[] modelHsls;
    private boolean isMultiSelection = false;
    /**
     * Kept so destroy and performEdit can reach the view, cast to L2PriorityMarkingView, after
     * initialisation.
     */
    private ConfigView    viewDialog;
    
    /**
     * destroy : frees resources
     */
    public void destroy() {
        // Disposes first, then lets the view apply its cancel handling.
        super.dispose();
        ((L2PriorityMarkingView)viewDialog).setValuesIfPressCancelButton();
    }

    /**
     * initFromView : Initialize the model from the View
     * @param view: target View
     */
    @Override public void initFromView(ConfigView view) {
        super.initFromView(view);
        viewDialog = view;
        // A null or zero-length selection sets neither modelHsl nor modelHsls, and
        // isMultiSelection keeps its current value.
        if(((L2PriorityMarkingView)view).getSelectedEntities()!= null){
            if(((L2PriorityMarkingView)view).getSelectedEntities().length==1){
            	modelHsl = ((L2PriorityMarkingView)view).getSelectedHSL();
                isMultiSelection = false;
            }else if(((L2PriorityMarkingView)view).getSelectedEntities().length > 1){
                modelHsls = (AgentEntity[]) ((L2PriorityMarkingView)view).getSelectedEntities();
                isMultiSelection = true;
            }
        }
        // With per-HSL support the table shows the selected entry's own mapping, or the first
        // entry's default ingress for several entries; without it the table shows the element-wide
        // set.
        if (getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)){
            if(isMultiSelection){
                tableData= new EntityTableData(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getDefaultHslIngress());
            }else {
                tableData= new EntityTableData(modelHsl.getL2PriorityMarkingsIngress());
            }
        }else {
            l2PriorityMarkingIngressSet  = getMetaLightNE().getL2PriorityMarkingIngressSet();
            tableData=  new EntityTableData(l2PriorityMarkingIngressSet.getL2PriorityMarkingsIngress());
        }
    }
    /**
     * Writes the eight priorities into every selected entry, so prior3=5 calls setTo3(5) on each
     * one; nothing reaches the device until performEdit.
     */
    public void setMultiValues(int prior0,int prior1,int prior2,int prior3,int prior4,int prior5,int prior6 ,int prior7){
        if(modelHsls!=null){
            for(int i=0;i<modelHsls.length;i++){
                 ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo0(prior0);
                 ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo1(prior1);
                 ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo2(prior2);
                 ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo3(prior3);
                 ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo4(prior4);
                 ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo5(prior5);
                 ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo6(prior6);
                 ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo7(prior7);
            }
        }
    }
    /**
     * Same staging for the single selected entry; it does nothing when modelHsl is null.
     */
    public void setSingleValues(int prior0,int prior1,int prior2,int prior3,int prior4,int prior5,int prior6 ,int prior7){
        if(modelHsl!=null){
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
     * Table row i supplies the priority for setTo<i>, so the table needs rows 0 to 7; if row 2
     * holds priority 4, each entry gets setTo2(4).
     */
    public void setMultiValues (EntityTableData data){
        if(modelHsls != null){
            for(int i=0;i<modelHsls.length;i++){
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo0(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress)data.getEntityAt(0)).getToPriority());
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo1(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress)data.getEntityAt(1)).getToPriority());
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo2(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress)data.getEntityAt(2)).getToPriority());
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo3(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress)data.getEntityAt(3)).getToPriority());
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo4(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress)data.getEntityAt(4)).getToPriority());
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo5(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress)data.getEntityAt(5)).getToPriority());
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo6(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress)data.getEntityAt(6)).getToPriority());
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo7(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress)data.getEntityAt(7)).getToPriority());
            }
        }else if(modelHsl!=null){
            modelHsl.setTo0(((L2PriorityMarkingIngressSet.L2PriorityMarkingIngress)data.getEntityAt(0)).getToPriority());
        }
        
    }
    
    /**
     * Pushes each selected entry, or the single entry, when per-HSL translation is supported, and
     * otherwise the element-wide set; it then signals OK to the view and always returns true.
     */
    @Override public boolean performEdit() {
        if (getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)){
            if(modelHsls != null){
                // every selected HSL takes the mapping of the first selected one
                for(int i=0;i<modelHsls.length;i++){
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo0(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getFrom0());
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo1(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getFrom1());
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo2(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getFrom2());
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo3(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getFrom3());
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo4(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getFrom4());
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo5(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getFrom5());
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo6(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getFrom6());
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).setTo7(((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).getFrom7());
                    ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[i]).update();
                }
                ((L2PriorityMarkingIngressSet.L2PriorityMarkingEntry) modelHsls[0]).refresh();
            }else{
                // The single-entry path sends the update and then refreshes the same entry.
                modelHsl.update();
                modelHsl.refresh();
            }
        }else {
            l2PriorityMarkingIngressSet.update();
        }
        ((L2PriorityMarkingView)viewDialog).setValuesIfPressOkButton();
        return true;
   }
    public EntityTableData getTableData(){
        return tableData;
    }
    /**
     * Reads modelHsl, which is set only when exactly one entity was selected.
     */
    public String getHslcAid(){
        return modelHsl.getHslAid().toString();
    }
    /**
     * Changes only the flag; it does not move entries between modelHsl and modelHsls.
     */
    public void setIsMultiSelection(boolean multi){
        isMultiSelection = multi;
    }
    public boolean isMultiSelection(){
        return isMultiSelection;
    }
    @Override
    public void performRefresh() {
        // Fetches the set from the network element again instead of using the cached field,
        // whatever the per-HSL support.
        getMetaLightNE().getL2PriorityMarkingIngressSet().refresh();
    }
}
