/*
 * Holds one management address of a controller: its a or b slot, IP, controller ref, port and
 * whether it is currently accessible. The accessible flag is an AtomicBoolean, so a change made on
 * one thread is seen by readers on others. It starts true and changes only through the
 * five-argument constructor or setAccessible. The no-argument constructor leaves every other field
 * null or 0 for the setters to fill.
 */
package com.ni.eseries.aa.devicemgt.connection;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;

public class ManagedPath {
    public enum ControllerAlias {
        a, b;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isAccessible(){
        return accessible.get();
    }

    public void setAccessible(boolean accessible){
        this.accessible.set(accessible);
    }

    private ControllerAlias slot;
    private int port;
    private AtomicBoolean accessible = new AtomicBoolean(true);

    //todo add socket address here

	public ManagedPath(ControllerAlias slot, InetAddress ip, String controllerRef, int port, boolean reachable) {
        this.slot = slot;
        this.ip = ip;
        this.controllerRef = controllerRef;
        this.port = port;
        this.accessible.set(reachable);
    }

    public ManagedPath(ControllerAlias slot, InetAddress ip, String controllerRef, int port) {
        this.slot = slot;
        this.ip = ip;
        this.controllerRef = controllerRef;
        this.port = port;
    }

    public ManagedPath() {
    }

	private InetAddress ip;
	private String controllerRef;

	public ControllerAlias getSlot() {
		return slot;
	}

	public void setSlot(ControllerAlias slot) {
		this.slot = slot;
	}

	public InetAddress getIp() {
		return ip;
	}

	public void setIp(InetAddress ip) {
		this.ip = ip;
	}

	public String getControllerRef() {
		return controllerRef;
	}

	public void setControllerRef(String controllerRef) {
		this.controllerRef = controllerRef;
	}
}
