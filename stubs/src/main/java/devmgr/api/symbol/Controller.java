// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.model.Identifiable;

import java.io.Serializable;

public class Controller implements Identifiable, Serializable {
    private String controllerRef;
    private ControllerStatus status;
    private boolean active;
    private ComponentLocation physicalLocation;
    private String modelName;
    private String boardID;
    private String boardSubmodelID;
    private IOInterfaceTypeData[] hostInterfaces;
    private NetInterfaceTypeData[] netInterfaces;

    public String getControllerRef() {
        return controllerRef;
    }

    public void setControllerRef(String controllerRef) {
        this.controllerRef = controllerRef;
    }

    public ControllerStatus getStatus() {
        return status;
    }

    public void setStatus(ControllerStatus status) {
        this.status = status;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public ComponentLocation getPhysicalLocation() {
        return physicalLocation;
    }

    public void setPhysicalLocation(ComponentLocation physicalLocation) {
        this.physicalLocation = physicalLocation;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getBoardID() {
        return boardID;
    }

    public void setBoardID(String boardID) {
        this.boardID = boardID;
    }

    public String getBoardSubmodelID() {
        return boardSubmodelID;
    }

    public void setBoardSubmodelID(String boardSubmodelID) {
        this.boardSubmodelID = boardSubmodelID;
    }

    public IOInterfaceTypeData[] getHostInterfaces() {
        return hostInterfaces;
    }

    public void setHostInterfaces(IOInterfaceTypeData[] hostInterfaces) {
        this.hostInterfaces = hostInterfaces;
    }

    public NetInterfaceTypeData[] getNetInterfaces() {
        return netInterfaces;
    }

    public void setNetInterfaces(NetInterfaceTypeData[] netInterfaces) {
        this.netInterfaces = netInterfaces;
    }

    @Override
    public String getId() {
        return controllerRef;
    }
}
