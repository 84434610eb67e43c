/*
 * Maps 21 model classes to two getter names each, idMethodName and nameMethod, held in one
 * instance that is created eagerly. The private constructor fills the map once, and it is only
 * read afterwards, through getInfo, which looks up the exact class.
 */
package com.ni.eseries.aa.devicemgt.eventmgr;

import com.ni.eseries.aa.devicemgt.model.HostType;
import com.ni.eseries.aa.devicemgt.model.MetadataTag;

import devmgr.api.model.Amg;
import devmgr.api.model.AmgIncompleteMember;
import devmgr.api.model.AmgMember;
import devmgr.api.model.DriveEx;
import devmgr.api.model.HostEx;
import devmgr.api.model.HostGroup;
import devmgr.api.model.LegacySnapshotEx;
import devmgr.api.model.PitViewEx;
import devmgr.api.model.Snapshot;
import devmgr.api.model.SnapshotGroup;
import devmgr.api.model.ThinVolumeEx;
import devmgr.api.model.VolumeCopyPair;
import devmgr.api.model.VolumeEx;
import devmgr.api.model.VolumeGroupEx;
import devmgr.api.symbol.LUNMapping;
import devmgr.api.symbol.MirrorProxyVolume;
import devmgr.api.symbol.PITConsistencyGroup;
import devmgr.api.symbol.PITConsistencyGroupView;
import devmgr.api.symbol.ScheduleInstance;

import java.util.HashMap;
import java.util.Map;

/**
 * class for holding mapping of model class to
 * configuration info
 * 
 */
public class EventConfig {
    /**
     * Built during class initialization, so getInstance always returns the already filled
     * instance.
     */
    private static final EventConfig instance = new EventConfig();
    
    /**
     * Keyed by raw Class; entries are written only in the constructor.
     */
    private Map<Class,EventConfigInfo> clsMap = new HashMap<Class,EventConfigInfo>();
    
    public static class EventConfigInfo {
        /**
         * Both fields are public and mutable; the five entries below that have no name getter pass
         * null for nameMethod, e.g. Snapshot.
         */
        public EventConfigInfo(String idMethodName, String nameMethod){
            this.idMethodName = idMethodName;
            this.nameMethod = nameMethod;
        }
        public String idMethodName;
        public String nameMethod;
    }
    
    /**
     * singleton
     */
    private EventConfig(){
        // Method names are plain strings, so a misspelt or renamed getter is not caught at compile
        // time.
        clsMap.put(VolumeEx.class, new EventConfigInfo("getId","getName"));
        clsMap.put(ThinVolumeEx.class, new EventConfigInfo("getId","getName"));
        clsMap.put(VolumeGroupEx.class, new EventConfigInfo("getId","getLabel"));
        clsMap.put(HostEx.class, new EventConfigInfo("getId","getLabel"));
        clsMap.put(HostGroup.class, new EventConfigInfo("getId","getLabel"));
        clsMap.put(DriveEx.class, new EventConfigInfo("getId","getSerialNumber"));
        // Not every class uses getId: HostType uses getCode, and several snapshot, mirror and
        // mapping classes use their Ref getters.
        clsMap.put(HostType.class, new EventConfigInfo("getCode","getName"));
        clsMap.put(SnapshotGroup.class, new EventConfigInfo("getPitGroupRef","getLabel"));
        clsMap.put(PitViewEx.class, new EventConfigInfo("getViewRef","getLabel"));
        clsMap.put(Snapshot.class, new EventConfigInfo("getPitRef",null));
        clsMap.put(LegacySnapshotEx.class, new EventConfigInfo("getSnapshotRef","getLabel"));
        clsMap.put(MetadataTag.class, new EventConfigInfo("getId","getKey"));
        clsMap.put(Amg.class, new EventConfigInfo("getGroupRef","getLabel"));
        clsMap.put(AmgMember.class, new EventConfigInfo("getMemberRef", "getLocalVolumeName"));
        clsMap.put(AmgIncompleteMember.class, new EventConfigInfo("getId", null));
        clsMap.put(LUNMapping.class, new EventConfigInfo("getLunMappingRef", "getLun"));
        clsMap.put(VolumeCopyPair.class, new EventConfigInfo("getId", null));
        clsMap.put(ScheduleInstance.class, new EventConfigInfo("getId", null));
        clsMap.put(PITConsistencyGroup.class, new EventConfigInfo("getId", "getName"));
        clsMap.put(PITConsistencyGroupView.class, new EventConfigInfo("getId", "getName"));
        clsMap.put(MirrorProxyVolume.class, new EventConfigInfo("getMirrorProxyRef", null));
    }
    
    public static EventConfig getInstance(){
        return instance;
    }
    
    public EventConfigInfo getInfo(Class cls){
        // Matches the exact class only: a subclass of a listed class, or any unlisted class, gets
        // null.
        return clsMap.get(cls);
    }
}
