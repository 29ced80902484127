/*
 * Holds one TLV entry: an integer id and its string content, set and read through plain accessors.
 * It extends AgentEntity, but its update and refresh commands are null, refresh does nothing and
 * getProperties returns null. As a result it carries no device state beyond those two fields.
 */
package com.talnoTec.pcgui.detectedEths.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.MetaLightNE;

import java.util.Map;

public class Tlv extends  AgentEntity {
    private Integer tlvid;
    private String tlvcontent;



    public Tlv(MetaLightNE newMetaLightNE) {
        super(newMetaLightNE);


    }

    public void setTlvidlist(Integer id){
        this.tlvid =id;
    }
    public void setContentoflist(String content){
        this.tlvcontent=content;
    }
    public Integer getTlvidlist(){
        return tlvid;
    }
    public String getContentoflist(){
        return tlvcontent;
    }



    protected MetaLightCommand getUpdateCommand() {
        return null;
    }

    protected MetaLightCommand getRefreshCommand() {
        return null;
    }

    @Override
    public void refresh() {}



    public Map getProperties() {
        return null;
    }






}
