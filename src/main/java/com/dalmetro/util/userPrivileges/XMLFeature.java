package com.dalmetro.util.userPrivileges;

import com.dalmetro.mlenum.UserPrivilege;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}command" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="privilege" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "commands" })
@XmlRootElement(name = "feature")
public class XMLFeature {

	@XmlAttribute(name = "name", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    private String name;
	// Optional default level for commands that set none; an unknown name makes valueOf throw while
	// the file is being read.
	@XmlAttribute(name = "privilege")
	@XmlJavaTypeAdapter(XMLPrivilegeAdapter.class)
    private UserPrivilege userPrivilege;
    // Stays null when there are no command children.
    @XmlElement(name = "command")
    private List<XMLCommand> commands;

    public List<XMLCommand> getCommands(){
		return commands;
	}
    public String getName() {
		return name;
	}
    
    @Override
	public String toString() {
		return "Feature: "+name;
	}
	public UserPrivilege getUserPrivilege() {
		return userPrivilege;
	}
}
