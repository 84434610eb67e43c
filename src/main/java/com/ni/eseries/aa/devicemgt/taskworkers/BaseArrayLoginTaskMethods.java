/*
 * Provides the steps of logging in to a storage array over NIO RPC: connect to ip, discover the
 * reachable controllers, choose one, and bind to it. The steps share state through fields. connect
 * sets client, discover sets discoverResp, and choose sets controllerInfo, which bind reads. A
 * Task must therefore run them in that order. The constructor passes no wrapped object, so the
 * annotated methods of this class and its subclasses are the registered steps.
 */
package com.ni.eseries.aa.devicemgt.taskworkers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.devicemgt.task.NioCallbackToTaskCallbackAdapter;
import com.ni.eseries.aa.devicemgt.task.TaskCallback;
import com.ni.eseries.aa.devicemgt.task.TaskController;
import com.ni.eseries.aa.devicemgt.task.TaskMethod;
import com.ni.eseries.aa.devicemgt.task.TaskMethodType;

import devmgr.api.rpc.NIORPCClient;
import devmgr.api.rpc.SelectManager;
import devmgr.api.symbol.AccessibleController;
import devmgr.api.symbol.ControllerDescriptor;
import devmgr.api.symbol.DiscoveryResponse;

import java.net.InetAddress;
import java.util.concurrent.ScheduledExecutorService;

public class BaseArrayLoginTaskMethods extends TaskController {
	protected String ip;
	protected SelectManager selMgr;
	protected NIORPCClient client;
	protected String arrayWWN;
	protected String arrayPasswd;
	protected AccessibleController controllerInfo;
	private DiscoveryResponse discoverResp;
	protected StorageDevice device;
	
	
	public BaseArrayLoginTaskMethods(SelectManager mgr, ScheduledExecutorService pool, StorageDevice device) {
		super(pool);
		this.selMgr = mgr;
		this.device = device;
	}

	public NIORPCClient getClient() {
		return client;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getArrayPasswd() {
		return arrayPasswd;
	}

	public void setArrayPasswd(String arrayPasswd) {
		// A null password is stored as an empty string.
		this.arrayPasswd = arrayPasswd == null?"":arrayPasswd;
	}

	public String getArrayWWN() {
		return arrayWWN;
	}

	public void setArrayWWN(String arrayWWN) {
		this.arrayWWN = arrayWWN;
	}
	
	
	@TaskMethod(type=TaskMethodType.callback)
	public void connect(TaskCallback callback) {
		try {
			InetAddress addr = InetAddress.getByName(ip);
			// A reconnect closes the previous client before replacing it.
			if (client != null)
				client.close();
			client = new NIORPCClient(selMgr);
			// No client is given to the adapter, so this connection stays open after the callback.
			client.connect(addr, new NioCallbackToTaskCallbackAdapter(callback));
		}
		catch (Throwable e) {
			// Failures resolving the host or starting the connection are reported through the
			// callback rather than thrown.
			callback.onError(e);
		}
		
	}
	
	@TaskMethod(type=TaskMethodType.callback, name="discover")
	public void discoverControllers(TaskCallback callback) {
		// handleResults runs before the adapter signals success, so discoverResp is set before the
		// choose step starts.
		NioCallbackToTaskCallbackAdapter adapter = new NioCallbackToTaskCallbackAdapter<DiscoveryResponse>(callback) {
			public void handleResults(DiscoveryResponse results) {
				discoverResp = results;
			}
		};
		client.call("discoverControllers", null, adapter);
	}
	
	@TaskMethod(type=TaskMethodType.threaded, name="choose")
	public void chooseController() throws SanModelException  {
		AccessibleController[] controllers = discoverResp.getControllers();
		AccessibleController ctlToUse = null;
		// With a WWN, the controller whose storage array has that world wide name is used; without
		// one, the first discovered controller is taken.
		if (arrayWWN != null) {
			for (AccessibleController ctl : controllers) {
				String arrayForCtl = ctl.getSaId().getWorldWideName();
				if (arrayForCtl.equals(arrayWWN)) {
					ctlToUse = ctl;
					break;
				}
			}
		}
		else if (controllers.length > 0) {
			ctlToUse = controllers[0];
		}
		if (ctlToUse == null) {
			// An empty discovery or a WWN with no match fails the step with a connectionfailed
			// error.
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.connectionfailed, new Exception("No available controller") );
		}
		this.controllerInfo = ctlToUse;
	}
	
	@TaskMethod(type=TaskMethodType.callback, name="bind")
	public void bindToController(TaskCallback callback) {
		ControllerDescriptor desc = new ControllerDescriptor();
		// Depends on the choose step having set controllerInfo.
		desc.setControllerRef(this.controllerInfo.getThisController());
		desc.setSaId(this.controllerInfo.getSaId());
		client.call("bindToController", desc, new NioCallbackToTaskCallbackAdapter(callback));
	}
}
