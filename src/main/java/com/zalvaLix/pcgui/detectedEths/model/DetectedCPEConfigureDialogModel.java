/*
 * Dialog model for editing the network settings of the CPE selected in a DetectedCPEsListView.
 * initFromView picks that CPE, the getters and setters read and write its detected values, and
 * performEdit pushes them with updateRemote. When the CPE has no detected IP, the subnet mask and
 * gateway shown fall back to the CO values.
 */
package com.zalvaLix.pcgui.detectedEths.model;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPE;
import com.zalvaLix.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.zalvaLix.pcgui.model.dialog.AbstractNetworkConfigDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class DetectedCPEConfigureDialogModel
  extends AbstractNetworkConfigDialogModel
{
 /**
  * Set only by initFromView. Only performEdit and getIPAddr check it for null. Every other
  * accessor needs a selected CPE, including getSubnetMask and getGatewayAddr, whose fallback
  * branch also uses it.
  */
 private transient DetectedCPE detectedCPE;
 
 public void initFromView(ConfigView view)  {
    super.initFromView(view);
    // The view must be a DetectedCPEsListView, or the cast throws ClassCastException.
    detectedCPE = ((DetectedCPEsListView)view).getSelectedDetectedCPE();
 }
 
 public boolean performEdit()
 {  
   // Returns false and sends nothing when no CPE is selected.
   if(detectedCPE != null) {
    detectedCPE.updateRemote();
    return true;
   }
   return false;
 }
 
 public IPAddress  getIPAddr()
 {   
   if(detectedCPE != null) {
     if(detectedCPE.getDetectedCpeIp() != null)
       return IPAddress.valueOf(detectedCPE.getDetectedCpeIp());
   }
   return IPAddress.valueOf("0.0.0.0");
 }
 
 public void setIPAddr(IPAddress addr)
 {
   // Stored as text; getIPAddr parses it back with IPAddress.valueOf.
   detectedCPE.setDetectedCpeIp(addr.toString());
 }
 
 public IPAddress  getSubnetMask()
 {  
  if(getIPAddr().toString().equals("0.0.0.0")){
   return detectedCPE.getCoSubnetMask();
   }
  else return IPAddress.valueOf(detectedCPE.getDetectedCpeSubnetMask());
 }
 
 public void setSubnetMask(IPAddress mask)
 {  
   detectedCPE.setDetectedCpeSubnetMask(mask.toString());
 }
 
 public GWAddress  getGatewayAddr()
 {  
  // Same fallback as getSubnetMask: with no detected IP, the CO gateway is returned instead of the
  // detected one.
  if(getIPAddr().toString().equals("0.0.0.0")){
   return detectedCPE.getCoGateway();
  }
  return (GWAddress)GWAddress.valueOf(detectedCPE.getDetectedCpeGateway());
 }
 
 public void setGatewayAddr(GWAddress addr)
 {
   detectedCPE.setDetectedCpeGateway(addr.toString());
 }

 public void setDetectedCpeBridgeMode(VlanMode bridgeMode){
  detectedCPE.setDetectedCpeBridgeMode(bridgeMode);
 }
 
 public void setDetectedCpeManagementVlan(Integer newMgmtVlanId){
  detectedCPE.setDetectedCpeManagementVlan(newMgmtVlanId);
 }
 
 public void setDetectedCpeShouldBeTagged(boolean shouldBeTagged) {
  detectedCPE.setDetectedCpeShouldBeTagged(shouldBeTagged);
 }
 
 public void setDetectedCpeTagType(String newDetectedCpeTagType){
  detectedCPE.setDetectedCpeTagType(newDetectedCpeTagType);
 }

  public BoolYN getDetectedCpePresetStatus(){
  return detectedCPE.getPresetStatus();   
 }

 public VlanMode getDetectedCpeBridgeMode(){
  return detectedCPE.getDetectedCpeBridgeMode();   
 }
 
 public Boolean getDetectedCpeHslIsTagged() {
  return detectedCPE.getDetectedCpeHslIsTagged();
 }
 
 public Integer getDetectedCpeManagementVlan() {
  return detectedCPE.getDetectedCpeManagementVlan();
 }
 
 public String getDetectedCpeTagType() {
  return detectedCPE.getDetectedCpeTagType();
 }
 
 public NEModel getDetectedCpeCardModel() {
  return detectedCPE.getDetectedCpeCardModel();
 }
  
 public VlanMode getCoBridgeMode(){
  return detectedCPE.getCoBridgeMode();
 }
 
 public Integer getCoVlanMgmtId(){
  return detectedCPE.getCoVlanMgmtId();
 }
 
 public CAid getHslAid(){
  return detectedCPE.getHslAid();
 }
 
 public boolean getCoHslIsTagged(){
  return detectedCPE.getCoHslIsTagged();
 }
 
 public String getCoTagType(){
  return detectedCPE.getCoTagType();
 }
 
 public Object[] getTitleParams()
 {   
   // The title shows the CPE's HSL aid and needs a selected CPE.
   return new Object[] { detectedCPE.getHslAid().toString() };
 }
  
}
