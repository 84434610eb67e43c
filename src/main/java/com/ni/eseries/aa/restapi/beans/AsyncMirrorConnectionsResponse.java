package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.AsyncMirrorRemoteConnection;
import com.wordnik.swagger.annotations.ApiModel;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Pairs a mirror group ref with its list of remote connections.
 */
@ApiModel(value="The connections this Amg has to the remote StorageSystem.")
@XmlRootElement
public class AsyncMirrorConnectionsResponse
{
	private String amgRef;
	/**
	 * Has no initializer, so it stays null until setConnections is called, and callers must check
	 * for null before iterating.
	 */
	private List<AsyncMirrorRemoteConnection> connections;

	/**
	 * @return the amgRef
	 */
	public String getAmgRef()
	{
		return amgRef;
	}

	/**
	 * @param amgRef the amgRef to set
	 */
	public void setAmgRef(String amgRef)
	{
		this.amgRef = amgRef;
	}

	/**
	 * @return the connections
	 */
	public List<AsyncMirrorRemoteConnection> getConnections()
	{
		return connections;
	}

	/**
	 * @param connections the connections to set
	 */
	public void setConnections(List<AsyncMirrorRemoteConnection> connections)
	{
		this.connections = connections;
	}

}
