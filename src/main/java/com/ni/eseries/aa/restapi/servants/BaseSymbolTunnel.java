/*
 * Forwards a SYMbol procedure, named or numbered, to a storage device and streams the result back
 * as the response. setDevice must run before handlePost, because lookup, controller routing and
 * the object-graph path all read the device. handlePost resolves the procedure, answering 404 when
 * it is unknown and 401 when the session role is not allowed. It then either serves the device's
 * cached object graph or opens an FT client to the selected controller and makes the call. The
 * controller selection and request are stored in instance fields on each call, and
 * resolveController and getFTClient read them later.
 */
package com.ni.eseries.aa.restapi.servants;

import com.google.common.collect.Maps;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.connection.ConnectionUtils;
import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.ControllerSelection;

import devmgr.api.runtime.ApiDefinition;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SYMbolAPI;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.core.Response;

public class BaseSymbolTunnel extends ArrayDataHandlers {

    /**
     * Created once in the static initializer and shared by every instance; it is used only to look
     * up procedure table entries.
     */
    private static SYMbolAPI api;

    static {
        api = new SYMbolAPI();
    }
    /**
     * Set on each handlePost; null or auto means no specific controller is targeted.
     */
    private ControllerSelection controller;
    private StorageDevice device;

    public void setDevice(String arrayIdOrWWN) {
        this.device = getDeviceOrThrowException(arrayIdOrWWN);
    }

    /**
     * Maps controllers by physical slot: a selects the lowest slot and b the highest. For example,
     * slots 1 and 2 give a the slot-1 controller and b the slot-2 controller. A controller sharing
     * a slot overwrites the earlier one in the map. With no controllers, or with a selection other
     * than a or b, the result is null, because HashMap.get(null) finds nothing here.
     */
    private Controller resolveController() {
        Controller ret = null;
        if (null != controller && ControllerSelection.auto != controller) {
            //retrieve the list of controllers and determine which is the matching one
            Controller[] controllers = device.getGraph().getController();
            Map<Integer, Controller> controllerMap = Maps.newHashMapWithExpectedSize(controllers.length);
            for (Controller c : controllers) {
                controllerMap.put(c.getPhysicalLocation().getSlot(), c);
            }
            Set<Integer> keys = controllerMap.keySet();
            Integer key = null;
            if (!keys.isEmpty()) {
                if (ControllerSelection.a.equals(controller)) {
                    key = Collections.min(keys);
                } else if (ControllerSelection.b.equals(controller)) {
                    key = Collections.max(keys);
                }
                ret = controllerMap.get(key);
            }
        }
        return ret;
    }

    /**
     * A null controller lets the connection pool pick its default client; otherwise the client is
     * bound to that controller's ref.
     */
    private FTClient getFTClient() throws SanModelException {
        Controller targetController = resolveController();
        return (null == targetController)
                ? device.getConPool().getFTClient()
                : device.getConPool().getFTClient(targetController.getControllerRef());
    }

    protected Response handlePost(String methodName, ControllerSelection cntrl, boolean use422Error, HttpServletRequest req, Object payload) throws Exception {
        this.request = req;
        this.controller = (null != cntrl) ? cntrl : ControllerSelection.auto;
        System.currentTimeMillis();
        ApiDefinition.ProcTableEntry proc;
        try {
            // A numeric string such as "30" is looked up as procedure number 30. Anything that
            // fails to parse, such as "getObjectGraph", falls back to lookup by name.
            int procId = Integer.parseInt(methodName);
            proc = api.getProcByNumber(procId);
        } catch (NumberFormatException e) {
            proc = api.getProcByName(methodName);
        }
        if (proc == null) {
            Response.ResponseBuilder builder = Response.status(404);
            return builder.build();
        }
        boolean authorized = checkAuth(req, proc);
        if (!authorized) {
            Response.ResponseBuilder builder = Response.status(401);
            return builder.build();
        }
        Response ret = null;
        // Only the name form "getObjectGraph" together with auto selection takes the cached-graph
        // path; calling that procedure by number, or on a chosen controller, makes a live call.
        if ("getObjectGraph".equals(methodName) && ControllerSelection.auto.equals(controller)) {
            ret = handleObjectGraph(device);
        } else {
            ret = doSymbolCall(proc, payload, use422Error);
        }

        System.currentTimeMillis();

        return ret;
    }

    protected Response handlePost(String methodName, ControllerSelection controller, boolean use422Error, HttpServletRequest req) throws Exception {
        // Passes an empty string as the payload.
        return handlePost(methodName, controller, use422Error, req, "");
    }

    private Response doSymbolCall(ApiDefinition.ProcTableEntry proc, Object payload, boolean use422Error) throws Exception {
        Response ret = null;

        // try-with-resources closes the client after the call, including when a return-code
        // exception is thrown.
        try (FTClient client = getFTClient()) {
            Object results = null;
            results = client.call(proc.procNumber, payload);
            // Only in this mode does a non-OK return code found in the results become a thrown
            // symbol exception. Otherwise the results are streamed back even when they carry a
            // failure code.
            if (use422Error) {
                ReturnCode returnCode = ConnectionUtils.findReturnCode(results);
                if (returnCode != null) {
                    Exception e = checkReturn(returnCode);
                    if (e != null) {
                        throw e;
                    }
                }
            }
            client.getLastErrorSeen();

            // For procedures that need authentication, the method waits for a device update before
            // it responds.
            if (proc.requiresAuthentication) {
                device.requestAndWaitForUpdate();
            }
            if (ret == null) {
                ret = mkResponseAsStream(results).build();
            }
        }

        return ret;
    }

    private Exception checkReturn(ReturnCode results) {
        boolean okReturn = ConnectionUtils.isReturnCodeOK(results);
        if (okReturn) {
            return null;
        }
        return SanModelException.mkSymbolException(results);
    }

    /**
     * A procedure needing authentication requires the role "storage.rw". Any other procedure
     * accepts "storage.ro" or "storage.rw". A missing role attribute becomes an empty string,
     * which passes neither check.
     */
    private boolean checkAuth(HttpServletRequest req, ApiDefinition.ProcTableEntry proc) {
        boolean authorized = false;
        HttpSession session = req.getSession();
        if (session != null) {
            Object ob = session.getAttribute("role");
            String role = ob == null ? "" : ob.toString();
            if (proc.requiresAuthentication) {
                if (role.equals("storage.rw")) {
                    authorized = true;
                }
            } else {
                if (role.equals("storage.ro") || role.equals("storage.rw")) {
                    authorized = true;
                }
            }
        }
        return authorized;
    }

    private Response handleObjectGraph(StorageDevice device) throws SanModelException {
        ObjectBundle graph = device.getGraph();
        // The graph is served only when it is non-null and the device status reports it as
        // current; otherwise deviceOffline is thrown.
        if (graph != null && device.getStatus().isObjectGraphCurrent()) {
            Response ret = mkResponseAsStream(graph).build();
            return ret;
        }
        throw SanModelException.mkDevlibException(ExceptionTypes.deviceOffline, null);
    }
}
