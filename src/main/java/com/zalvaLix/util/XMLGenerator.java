/*
 * Writes a report of a pair's attached network element as one tag per line into a new file, then
 * shows a dialog naming the file. generateFile opens the stream, and execute checks the pair chain
 * before executePTMP walks the system, inventory and per-CPE sections. Each section goes through
 * formatProp, whose tags end in writeToFile. The open stream and the writeFailed flag are instance
 * state shared by all writers, so writing works only while generateFile holds the file open.
 */
package com.zalvaLix.util;

import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.Card;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.VersionNetworkElement;

public class XMLGenerator {

  /**
   * These are MessageFormat patterns in which {0} is the tag name; a field line comes out as
   * "<name> value </name>", with spaces around the value.
   */
  private static String START_TAG_FORMAT="<{0}>";
  private static String END_TAG_FORMAT="</{0}>";
  private static String FIELD_TAG_FORMAT="<{0}> {1} </{2}>";
  private java.io.FileOutputStream file=null;
  private boolean writeFailed=false;
  private VersionNetworkElement networkElement;

  public XMLGenerator(VersionNetworkElement newNetworkElement) {
    networkElement = newNetworkElement;
  }


  public void generateFile(){
    IPAddress ip=null;
    try{
      // The IP is read only when every link up to the communication object is non-null; otherwise
      // the file name uses "(None)".
      if(networkElement!=null && networkElement.getPairModel()!=null &&
         networkElement.getPairModel().getPair()!=null &&
         networkElement.getPairModel().getPair().getAttached()!=null &&
         networkElement.getPairModel().getPair().getAttached().getICommunication()!=null)
        ip=networkElement.getPairModel().getPair().getAttached().getICommunication().getIPAddr();

      java.text.SimpleDateFormat date=new java.text.SimpleDateFormat();
      String dateString=date.format(new java.util.Date());
      // Spaces, slashes and colons from the default date format become underscores and dashes so
      // the timestamp fits in a file name. The IP's dots become dashes as well.
      dateString=dateString.replace(' ','_');
      dateString=dateString.replace('/','-');
      dateString=dateString.replace(':','-');
      String ipString=ip!=null?ip.toString().replace('.','-'):"(None)";
      String fileName="IP"+ipString+"@"+dateString+".xml";

      // An existing file with the same name is overwritten. If opening or closing fails, the
      // exception is swallowed and no dialog appears.
      file=new java.io.FileOutputStream(fileName,false);
      // The flag is reset before writing so the dialog reports only this run.
      writeFailed=false;
      execute();
      file.close();
      MessageDialog.showNotificationDialog((writeFailed?"File could not be saved completely:\n":"File saved in:\n")+java.lang.System.getProperties().get("user.dir")+"\\"+fileName);
      file=null;
    }
    catch(java.io.FileNotFoundException ex){
    }
    catch(java.io.IOException ex){
    }
  }


  /**
   * Returns silently at the first missing link among the element, pair model, pair and attached
   * element.
   */
  private void execute(){
    if(networkElement==null)
      return;
    if(networkElement.getPairModel()==null ||
       networkElement.getPairModel().getPair()==null)
      return;

    IMetaLightPair p=networkElement.getPairModel().getPair();

    if(p.getAttached()==null) return;
    executePTMP(p.getAttached());
  }

  private void executePTP(IMetaLightNE att,IMetaLightNE peer){
    addStartTag("Metalight");
    addStartTag("CO");
    showSystemInfo(att);
    showInventoryInfo(att);
    showHslInfo(1,att);
    showMlpsInfo(att);
    addEndTag("CO");

    if(peer!=null){
      addStartTag("RT");
      showSystemInfo(peer);
      showInventoryInfo(peer);
      showHslInfo(1,peer);
      showMlpsInfo(peer);
      addEndTag("RT");
    }
    addEndTag("Metalight");
  }

  private void executePTMP(IMetaLightNE att){
    addStartTag("Metalight");
    addStartTag("CO");
    showSystemInfo(att);
    showInventoryInfo(att);
    addEndTag("CO");
    addStartTag("CPEs");
    showCpesInfo();
    addEndTag("CPEs");
    addEndTag("Metalight");
  }


  /**
   * Returns false once a non-positional property's field holds a value that is neither null nor
   * "". Positional properties are ignored, and unreadable fields count as empty.
   */
  private boolean isEmptyField(java.util.Map props,com.dalmetro.metalight.IAgentEntity agent){
    java.util.Iterator keys=props.keySet().iterator();
    Property property;
    java.lang.reflect.Field field;
    while(keys.hasNext()){
      property=(Property)keys.next();
      if(property.getResponsePosition().isPositional()) continue;
      field=(java.lang.reflect.Field)props.get(property);
      try{
        if(field.get(agent)==null || field.get(agent).equals(""))
          continue;
        return false;
      }
      catch(java.lang.IllegalAccessException ex){
      }
      catch(java.lang.IllegalArgumentException ex){
      }
    }
    return true;
  }

  /**
   * Writes nothing at all, tags included, when every field is empty. Otherwise it writes one tag
   * per non-positional property, named by its TL1 name, with a null value written as empty and in
   * map order.
   */
  private void formatProp(String header,java.util.Map props,com.dalmetro.metalight.IAgentEntity agent){
    if(isEmptyField(props,agent)) return;
    addStartTag(header);
    java.util.Iterator keys=props.keySet().iterator();
    Property property;
    String name;
    java.lang.reflect.Field field;
    Object value;
    while(keys.hasNext()){
      property=(Property)keys.next();
      if(property.getResponsePosition().isPositional()) continue;
      name=property.getResponsePosition().getTL1Name();
      field=(java.lang.reflect.Field)props.get(property);
      try{
        value=field.get(agent);
        addFieldTag(name,value!=null?value.toString():"");
      }
      catch(java.lang.IllegalAccessException ex){
      }
      catch(java.lang.IllegalArgumentException ex){
      }
    }
    addEndTag(header);
  }


  private void formatProp(String sectionHeader,String propHeader,java.util.Map props,AgentEntity agent){
    if(isEmptyField(props,agent)) return;
    addStartTag(sectionHeader);
    formatProp(propHeader,props,agent);
    addEndTag(sectionHeader);

  }

  /**
   * Each line is encoded in the platform charset and followed by CRLF. A write error sets
   * writeFailed instead of stopping, so the remaining sections are still attempted and the dialog
   * reports a partial save.
   */
  private void writeToFile(String line){
    try{
      byte[] bytes=line.getBytes();
      file.write(bytes,0,bytes.length);
      file.write("\r\n".getBytes());
    }
    catch(java.io.IOException ex){
      writeFailed=true;
    }
  }

  private void addStartTag(String enumerator){
    String str=java.text.MessageFormat.format(START_TAG_FORMAT,new Object [] {enumerator});
    writeToFile(str);
  }

  private void addEndTag(String enumerator){
    String str=java.text.MessageFormat.format(END_TAG_FORMAT,new Object[] {enumerator});
    writeToFile(str);
  }

  private void addFieldTag(String field,String value){
    String str=java.text.MessageFormat.format(FIELD_TAG_FORMAT,new String [] {field,value,field});
    writeToFile(str);
  }


  private void showSystemInfo(IMetaLightNE ne){
    formatProp(CommandModifier.SYS.toString(),ne.getISystemParams().getProperties(),ne.getISystemParams());
  }


  private void showInventoryInfo(IMetaLightNE ne){
    // The INVENTORY tags are written even when no card qualifies. Aids with no entity or with the
    // CPE prefix are skipped, and each aid that passes the support check becomes a section of that
    // card's inventory properties.
    addStartTag(CommandModifier.INVENTORY.toString());
    CAid [] aids=ne.getAidList(AIDType.EQPT);
    for(int i=0;i<aids.length;i++)
      if(ne.getEntity(aids[i])==null) continue;
      else if(aids[i].getPrefix().equals(AIDPrefix.CPE)) continue;
      else if(!(!ne.isSupported(SupportItem.MLxx_CARD)
                || ne.isSupported(SupportItem.MLxx_CARD)
                   && !aids[i].getPrefix().equals(AIDPrefix.SDU)
                || !aids[i].getPrefix().equals(AIDPrefix.MLU)))
        continue;

      else formatProp(aids[i].toString(),((Card)ne.getEntity(aids[i])).getInventoryProperties(),((Card)ne.getEntity(aids[i])));
    addEndTag(CommandModifier.INVENTORY.toString());
  }

  /**
   * Reads HSL number index from the pair's attached element.
   */
  private void showHslInfo(int index,IMetaLightNE ne){
    IMetaLightPair pair=networkElement.getPairModel().getPair();
    IHSL hsl=pair.getAttached().getIHSL(index);
    formatProp(hsl.getAid().toString(),hsl.getProperties(),hsl);

  }

  private void showCpesInfo(){
    IMetaLightPair pair=networkElement.getPairModel().getPair();
    IMetaLightNE ne=pair.getAttached();

    // CPEs are numbered from 1 through getCPECount inclusive; a count of zero leaves the CPEs
    // section empty.
    for(int i=1;i<=ne.getCPECount();i++)
      showCpeInfo(i);
  }

  private void showCpeInfo(int index){
    IMetaLightPair pair=networkElement.getPairModel().getPair();
    IMetaLightNE ne=pair.getAttached();

    addStartTag(EQPTAid.CPE(index).toString());
    showHslInfo(index,ne);
    addStartTag(CommandModifier.MLP.toString());
    // Every MLP of every MLU is tested, and only those linked to this CPE's HSL are written; for
    // CPE 2, an MLP is written when its HSL aid equals the aid of HSL 2.
    for(int i=ne.getFirstIndexOfMLU();i<=ne.getMLUsCount();i++)
        for(int j=1;j<=ne.getIMLU(i).getMLPCount();j++)
          if(isMlpBelongToHsl(i,j,index)) showMlpInfo(i,j,ne);
    addEndTag(CommandModifier.MLP.toString());
    addEndTag(EQPTAid.CPE(index).toString());
  }


  private void showMlpInfo(int mlu,int index,IMetaLightNE ne){
    networkElement.getPairModel().getPair();
    MLP mlp=(MLP)ne.getEntity(MLPAid.MLP(mlu,index));
    formatProp(mlp.getAid().toString(),mlp.getProperties(),mlp);
  }

  private void showMlpsInfo(IMetaLightNE ne){
       addStartTag(CommandModifier.MLP.toString());
       for(int i=ne.getFirstIndexOfMLU();i<=ne.getMLUsCount();i++)
           for(int j=1;j<=ne.getIMLU(i).getMLPCount();j++)
             showMlpInfo(i,j,ne);
       addEndTag(CommandModifier.MLP.toString());
  }

  private boolean isMlpBelongToHsl(int mluId,int mlpId,int hslId){
    IMetaLightPair pair=networkElement.getPairModel().getPair();
    IMetaLightNE ne=pair.getAttached();
    IHSL hsl=ne.getIHSL(hslId);

    MLP mlp=(MLP)ne.getEntity(MLPAid.MLP(mluId,mlpId));

    // Any missing piece gives false, so an incomplete MLP is left out of the CPE section.
    if(mlp==null || mlp.getHSL()==null || hsl==null || hsl.getAid()==null)
      return false;

    return mlp.getHSL().equals(hsl.getAid());
  }
}
