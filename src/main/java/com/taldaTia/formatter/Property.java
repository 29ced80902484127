/*
 * Describes where a value sits in a TL1 command and/or response and which Java class it holds, and
 * defines shared constants for common fields. A null command position marks a response-only
 * property and a null response position a command-only one, which is what isCommandProperty and
 * isResponseProperty test.
 */
package com.taldaTia.formatter;

import com.dalmetro.formatter.TL1Position;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.mlenum.PrimaryState;

public class Property extends com.dalmetro.formatter.Property {


  /**
   * The constructor passes the same values to the superclass and also keeps its own copies here;
   * the getters below return these copies.
   */
  private TL1Position commandPos = null;
  private TL1Position responsePos = null;
  private Class type = null;
  private boolean quoted = false;

  public Class getType() {
    return type;
  }

  public TL1Position getResponsePosition() {
    return responsePos;
  }

  public TL1Position getCommandPosition() {
    return commandPos;
  }

  public boolean isCommandProperty() {
    return commandPos != null;
  }

  public boolean isResponseProperty() {
    return responsePos != null;
  }

  public boolean isQuoted() {
    return quoted;
  }

  /**
   * The two-argument constructor sets the command position to null and quoted to false, so ENTITY
   * and the five constants after it are unquoted and response-only.
   */
  public static final Property ENTITY=new Property(new TL1Position(0,0),Aid.class);

  public static final Property PST=new Property(new TL1Position(2,0),PrimaryState.class);

  public static final Property SST=new Property(new TL1Position(2,1),String.class);

  public static final Property SYS_PST=new Property(new TL1Position(1,0),PrimaryState.class);

  public static final Property SYS_SST=new Property(new TL1Position(1,1),String.class);

  /**
   * ERR_DESC uses the same response position (1,0) as SYS_PST but is read as a String instead of a
   * PrimaryState.
   */
  public static final Property ERR_DESC=new Property(new TL1Position(1,0),String.class);

  /**
   * The response position is null, so TID is command-only: isCommandProperty returns true and
   * isResponseProperty returns false.
   */
  public static final Property TID=new Property(new TL1Position(1,0),null,String.class);

  protected Property(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
    super(commandPos,responsePos,type,quoted);
    this.commandPos=commandPos;
    this.responsePos=responsePos;
    this.type=type;
    this.quoted=quoted;
  }

  protected Property(TL1Position commandPos, TL1Position responsePos, Class type) {
    this(commandPos,responsePos,type,false);
  }

  protected Property(TL1Position responsePos, Class type) {
    this(null,responsePos,type,false);
  }

  /**
   * String concatenation prints an absent position as "null".
   */
  public String toString() {
    return "Command Position: "+commandPos+". Response Position: "+responsePos;
  }



}
