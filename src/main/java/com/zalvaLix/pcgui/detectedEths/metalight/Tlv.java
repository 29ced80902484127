/*
 * Holds one TLV as an integer id and its text content; TlvList sets both, and the details dialog
 * shows it as a table row. It issues no NE commands: both command getters return null, refresh
 * does nothing and getProperties returns null.
 */
package com.zalvaLix.pcgui.detectedEths.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.MetaLightNE;

import java.util.Map;

public class Tlv
  extends AgentEntity {
          private Integer tlvid = null;
        private String tlvcontent = null;

  public Tlv(MetaLightNE newMetaLightNE) {
    super(newMetaLightNE);

  }
  
  public void setTlvidlist(Integer id) {tlvid=id;}
  public void setContentoflist(String content) {tlvcontent=content;}
  public Integer getTlvidlist() {return tlvid;}
  public String getContentoflist() {return tlvcontent;}

  protected MetaLightCommand getUpdateCommand() {
    return null;
  }
  
  protected MetaLightCommand getRefreshCommand() {
    return null;
  }
  
  public void refresh() {
  }
  
  public Map getProperties()
  {
          return null;
  }
}
