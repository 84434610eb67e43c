/*
 * Runs RPC steps against controllers found by discovery as task methods of a TaskController. The
 * bind step binds the RPC client to the next controller in the list, and the getSaData step
 * fetches SAData into results. Each step reports back only through its TaskCallback, mapping RPC
 * timeouts to a TIMEOUT RPCError and passing other errors on. nextIndex moves forward on each
 * bind, so isMore tells the caller whether another controller remains, and clearing results on
 * each bind keeps getResults tied to the current controller.
 */
package com.ni.eseries.aa.discovery;

import com.ni.eseries.aa.devicemgt.task.TaskCallback;
import com.ni.eseries.aa.devicemgt.task.TaskController;
import com.ni.eseries.aa.devicemgt.task.TaskMethod;
import com.ni.eseries.aa.devicemgt.task.TaskMethodType;

import devmgr.api.rpc.NIOClientCallback;
import devmgr.api.rpc.NIORPCClient;
import devmgr.api.rpc.RPCError;
import devmgr.api.rpc.SelectManager;
import devmgr.api.symbol.AccessibleController;
import devmgr.api.symbol.ControllerDescriptor;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SAData;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class DiscoveryTaskMethods extends TaskController {

	private Discovery2Client discoveryClient;
	private NIORPCClient client;
	private SymbolDiscoveryCallback symbolCallback;
	private List<AccessibleController> controllerInfo;

	SAData results;

	SelectManager symSelMgr;
	int nextIndex = 0;

	public DiscoveryTaskMethods(ScheduledExecutorService pool, SelectManager symSelMgr, Discovery2Client discoveryClient, SymbolDiscoveryCallback symbolCallback, List<AccessibleController> controllerInfo, NIORPCClient synclient) {
		super(pool);
		this.discoveryClient = discoveryClient;
		this.symbolCallback = symbolCallback;
		this.controllerInfo = controllerInfo;
		this.symSelMgr = symSelMgr;
		this.client = synclient;
	}

	@TaskMethod(type=TaskMethodType.callback, name="bind")
	public void bindToController(final TaskCallback callback) {

		// The index is taken before incrementing; once the list is exhausted, get throws outside
		// the try below, so isMore should be checked before this step runs.
		final int indexToUse = nextIndex;
		nextIndex++;

		clearResults();
		ControllerDescriptor desc = new ControllerDescriptor();
		final AccessibleController accessibleController = controllerInfo.get(indexToUse);
		desc.setControllerRef(accessibleController.getThisController());
		desc.setSaId(accessibleController.getSaId());

		NIOClientCallback<ReturnCode> cmd = new NIOClientCallback<ReturnCode>() {
			public void onTimeout() {
				callback.onError(new RPCError(RPCError.ErrorType.TIMEOUT));
			}
			@Override
			public void onError(Exception t) {
				callback.onError(t);
			}
			@Override
			public void onSuccess(ReturnCode results) {
				// The ReturnCode is not inspected; any reply counts as success.
				callback.onSuccess();
			}
		};

		try {
			client.call("bindToController", desc, cmd);
		} catch (Exception e) {
			// A failed call is printed and reported to the callback, so the task gets a
			// completion for this step.
			e.printStackTrace();
			// A failed call is printed and reported to the callback, so the task gets a completion
			// for this step.
			callback.onError(e);
		}
	}

	@TaskMethod(type=TaskMethodType.callback)
	public void getSaData(final TaskCallback callback){
		try{
			NIOClientCallback<SAData> cmd1;
			cmd1 = new NIOClientCallback<SAData>() {
				public void onTimeout() {
					callback.onError(new RPCError(RPCError.ErrorType.TIMEOUT));
				}
				@Override
				public void onError(Exception t) {
					callback.onError(t);
				}
				@Override
				public void onSuccess(SAData saDataResults) {
					// Stored before onSuccess so the task can read it through getResults when it
					// continues.
					results = saDataResults;
					callback.onSuccess();
				}
			};
			client.setTimeout(60);
			client.call("getSAData", null, cmd1);
		}catch (Throwable t){
			// Failures while building or sending the request are reported the same way as RPC
			// errors.
			callback.onError(t);
		}
	}

	public SAData getResults() {
		return results;
	}

	public void clearResults() {
		results = null;
	}

	public boolean isMore() {
		// True while some controller in the list has not been bound yet.
		int size = controllerInfo.size();
		return nextIndex < size;
	}

}
