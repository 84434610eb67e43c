/*
 * Response object that collects ESM port connections into two lists, one for SAS links and one for
 * Fibre Channel links. Both lists start empty, and the overloaded add methods choose a list by the
 * argument's type.
 */
package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.EsmFibrePortConnection;
import com.ni.eseries.aa.devicemgt.model.EsmSasPortConnection;
import com.wordnik.swagger.annotations.ApiModel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value="Provides information on the connections between ESMs/Trays and other components")
public class EsmPortConnectionResponse {

    public List<EsmSasPortConnection> getSasConnections() {
        return sasConnections;
    }

    /**
     * Stores the caller's list itself, so later add calls change that same list, and a null here
     * makes the next SAS add throw.
     */
    public void setSasConnections(List<EsmSasPortConnection> sasConnections) {
        this.sasConnections = sasConnections;
    }

    public List<EsmFibrePortConnection> getFibreConnections() {
        return fibreConnections;
    }

    public void setFibreConnections(List<EsmFibrePortConnection> fibreConnections) {
        this.fibreConnections = fibreConnections;
    }

    /**
     * Overload resolution on the static argument type sends this call to the Fibre list.
     */
    public void add(EsmFibrePortConnection con){
        fibreConnections.add(con);
    }

    public void add(EsmSasPortConnection con){
        sasConnections.add(con);
    }

    /**
     * Initializers run when the object is constructed, even though they appear after the methods,
     * so add works on a new instance.
     */
    private List<EsmSasPortConnection> sasConnections = new ArrayList<>();
    private List<EsmFibrePortConnection> fibreConnections = new ArrayList<>();


}
