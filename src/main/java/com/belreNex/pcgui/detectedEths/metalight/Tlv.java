/*
 * Holds one TLV entry as an Integer id and its String content, set and read through the accessors
 * that TlvList uses when it builds its array. The refresh method does nothing and the command and
 * property methods return null, so this entity never queries the NE itself.
 */
package com.belreNex.pcgui.detectedEths.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.MetaLightNE;

import java.util.Map;

public class Tlv extends AgentEntity {

    /**
     * Both fields stay null until their setters run; the getters return them exactly as stored.
     */
    private Integer tlvid;
    private String tlvcontent;

    public Tlv(MetaLightNE newMetaLightNE) {
        super(newMetaLightNE);
    }

    public void setTlvidlist(Integer id) {
        tlvid = id;
    }

    public void setContentoflist(String content) {
        this.tlvcontent = content;
    }

    public Integer getTlvidlist() {
        return tlvid;
    }

    public String getContentoflist() {
        return tlvcontent;
    }

    @Override
    public void refresh() {
    }

    protected MetaLightCommand getUpdateCommand() {
        return null;
    }

    protected MetaLightCommand getRefreshCommand() {
        return null;
    }

    public Map getProperties() {
        return null;
    }
}
