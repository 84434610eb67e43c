/*
 * Supplies the first and last steps of the task that DeviceConnectionPool runs to open a new
 * connection: figureTheRightController, then connect, discover, choose and bind, then
 * makePooledConnection. figureTheRightController picks a controller address and stores it and the
 * array WWN in base-class fields. makePooledConnection wraps the client opened by the steps in
 * between and counts it as open in the device's pool. controllerToAvoid must be set before the
 * task runs, because the first step reads it and may replace it.
 */
package com.ni.eseries.aa.devicemgt.connection;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.ArrayMetaData;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.devicemgt.task.TaskMethod;
import com.ni.eseries.aa.devicemgt.task.TaskMethodType;
import com.ni.eseries.aa.devicemgt.taskworkers.BaseArrayLoginTaskMethods;

import devmgr.api.symbol.Controller;
import devmgr.api.symbol.ControllerStatus;
import devmgr.api.symbol.ObjectBundle;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 *  ConnectionTaskMethods
 *  -supports asynchrony starting point (connect)
 *  -normal kickoff point for connection pool
 *   
 */
public class ConnectionTaskMethods extends BaseArrayLoginTaskMethods{

    /**
     * Controller reference whose paths are skipped; null or empty means none was asked for, and
     * then figureTheRightController may choose one itself.
     */
    String controllerToAvoid;
    /**
     * Set only by makePooledConnection; the pool passes it to the callback when the task succeeds.
     */
    PooledConnection pooledConnection;
    Logger log;

    /**
     * @param device
     */
    public ConnectionTaskMethods(StorageDevice device) {
        super(device.getSelMgr(), device.getThreadPool(), device);
        log = device.getDebugLog();

    }

    public String getControllerToAvoid() {
        return controllerToAvoid;
    }

    public void setControllerToAvoid(String controllerToAvoid) {
        this.controllerToAvoid = controllerToAvoid;
    }

    public PooledConnection getPooledConnection() {
        return pooledConnection;
    }

    /**
     * With discovered out-of-band paths, prefers accessible paths that are not on the avoided
     * controller, then any path not on it; without paths, picks a random URL from the array
     * metadata. Missing metadata or no usable address is reported as connectionInfoMissing through
     * mkAndThrowDevlibException.
     */
    @TaskMethod (type = TaskMethodType.threaded)
    public void figureTheRightController() throws Exception {
        InetAddress server = null;
        ArrayMetaData metaData = device.getMetaData();
        if(metaData == null){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.connectionInfoMissing, new Exception("Array Meta data is null"));
        }
        
        List<ManagedPath> paths = device.getDiscoveredOutOfBandManagementPaths();
        if(paths.size() != 0){
            if(controllerToAvoid == null || controllerToAvoid.length() == 0){
                //we have a list of paths ! We can try to be smart.
                ObjectBundle graph = device.getGraph();
                if(graph != null){
                    Controller controllers[] = graph.getController();
                    // With exactly two optimal controllers, the pool's shared counter alternates
                    // which one is avoided: counter values 1, 2, 3 give index 1, 0, 1, so new
                    // connections are spread over both controllers.
                    if(controllers.length == 2 
                            && controllers[0].getStatus() == ControllerStatus.optimal
                            && controllers[1].getStatus() == ControllerStatus.optimal){
                        //alternate which controller is avoided
                        int index = device.getConPool().controllerPicker.incrementAndGet() % 2; 
                        controllerToAvoid =  controllers[index].getControllerRef();  
                    }
                }
            }
            
            //randomly choose an interface on the other controller
            List<InetAddress> addresses = new ArrayList<>(2);
            //look for things not within the broken path
            for(ManagedPath path: paths){
                // equals is called on the path's ref, so a null controllerToAvoid matches no path
                // and every accessible path qualifies.
                if(!path.getControllerRef().equals(controllerToAvoid) 
                        && path.isAccessible()){
                    addresses.add(path.getIp());
                }
            }
            // No accessible path qualified, so a connectivity check is queued and the paths not on
            // the avoided controller are tried anyway.
            if(addresses.isEmpty()){
                //check connectivity
                device.queueConnectivityCheck();
                //then just try !
                for(ManagedPath path: paths){
                    if(!path.getControllerRef().equals(controllerToAvoid) ){
                        addresses.add(path.getIp());
                    }
                }
            }
            // If every path is on the avoided controller, addresses stays empty and server stays
            // null.
            if(!addresses.isEmpty()){
                int index = device.getConPool().rand.nextInt(addresses.size());
                server =  addresses.get(index);
            }
            
        } else {
            // getByName may resolve a host name here, so this step can block on a lookup or throw
            // UnknownHostException.
            List<String> urls = metaData.getUrls();
            if(urls.size() != 0){
                int index = device.getConPool().rand.nextInt(urls.size());
                String ip = urls.get(index);
                server = InetAddress.getByName(ip);
            }
        }
        if(server == null){
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.connectionInfoMissing, new Exception("No appropriate controller found "));
        }
        ip = server.getHostAddress();
        super.arrayWWN = metaData.getArrayWwn();
        
    }

    /**
     * Wraps the client opened by the earlier steps, tags it with this controller's reference and
     * counts it in the pool's openConnections.
     */
    @TaskMethod (type = TaskMethodType.threaded)
    public void makePooledConnection() throws Exception{
        
        pooledConnection = new PooledConnection(client, device.getConPool());
        pooledConnection.setControllerRef(controllerInfo.getThisController());
        device.getConPool().openConnections.incrementAndGet();
    }
    
}
