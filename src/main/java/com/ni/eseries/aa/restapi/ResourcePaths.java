/*
 * Holds the resource path segments as plain strings: lowercase, mostly hyphenated, with no
 * slashes, so separators have to be added wherever two segments are joined. Most are collection
 * names such as "volumes" or "hosts". Later groups hold short action or child segments like
 * "suspend", "sync" or "pairs". Comment headers split the mirroring, consistency group, firmware,
 * autosupport and scratch file constants from the rest.
 */
package com.ni.eseries.aa.restapi;

/**
 * Fields in an interface are implicitly public static final, and these string literals are
 * compile-time constants, so classes that use them inline the values and must be recompiled after
 * any value changes.
 */
public interface ResourcePaths {
    String ARRAYS_PATH = "storage-systems";
    String CONFIG_PATH="configuration";
    String VOLUMES_PATH = "volumes";
    String EXPANSION_PATH = "expand";
    String PASSWORD_PATH = "passwords";
    String THINVOLUMES_PATH = "thin-volumes";
    String VOLUMESTATS_PATH = "volume-statistics";
    String IB_INF_STATS_PATH = "ib-interface-statistics";
    /**
     * The constant name says DISKSTATS while the value says drive; the value is the segment that
     * appears in a path, so renaming the constant never changes a route.
     */
    String DISKSTATS_PATH = "drive-statistics";
    String INTERFACESTATS_PATH = "interface-statistics";
    String VOLUMESCOPY_PATH = "volume-copy-jobs";
    String VOLUMESCOPY_CONTROL_PATH = "volume-copy-jobs-control";
    String DRIVES_PATH = "drives";
    String STORAGEPOOL_PATH = "storage-pools";
    String POOL_REDUCTION_PATH = "reduction";
    String SNAP_PATH = "legacy-snapshots";
    String PIT_PATH = "snapshot-images";
    String PITGROUP_PATH = "snapshot-groups";
    String PITVIEW_PATH = "snapshot-volumes";
    String PITSCHEDULE_PATH = "snapshot-schedules";
    String HOSTS_PATH = "hosts";
    String HOSTGROUPS_PATH = "host-groups";
    String HOSTPORTS_PATH = "host-ports";
    String HOSTTYPES_PATH = "host-types";
    String HOSTTPORTYPES_PATH = "host-port-types";
    String HOSTTYPEVALUES_PATH = "host-type-values";
    String UNASSOCIATED_HOST_POSTS_PATH = "unassociated-host-ports";
    String LUNMAPPINGS_PATH = "volume-mappings";
    String MEL_PATH = "mel-events";
    String MEL_RAW_PATH = "mel-events-raw";
    String HARDWARE_PATH = "hardware-inventory";
    String BULK_OBJECT_PATH = "bulk-objects";
    String QUERY_OBJECT_PATH = "query";
    String SYMBOL_PATH = "symbol";
    String ANALYSED_DISKSTATS_PATH = "analysed-drive-statistics";
    String ANALYSED_VOLUMESTATS_PATH = "analysed-volume-statistics";
    /**
     * The constant name spells analyzed with a z but the value uses analysed, the same spelling as
     * the two entries above; only the value matters on the wire.
     */
    String ANALYZED_INTERFACE_PATH="analysed-interface-statistics";
    String HISTORICAL_STATS_PATH = "historical-statistics";
    String ISCSI_PATH = "iscsi";
    String ISCSI_TGT_PATH="target-settings";
    String EVENTS_PATH = "events";
    String IDENTIFY_PATH = "identify";
    String MAP_OBJ_PATH = "mappable-objects";
    String HW_ALARM_PATH = "hw-alarms";
    String ACCESSVOLUME_PATH = "access-volume";
    String FAILURE_PATH = "failures";
    String FLASH_CACHE_PATH = "flash-cache";

    //  REMOTE MIRRORING CONSTANTS  //
    @Deprecated
    String ARVM_PATH = "async-mirror-groups";
    /**
     * Deprecated constants still compile and resolve to their values; the annotation only makes
     * the compiler warn at each use.
     */
    @Deprecated
    String RVM_PATH = "remote-mirror-pairs";
    /**
     * Unlike its neighbours in this group, this test segment carries no deprecation mark.
     */
    String TEST_RVM_PATH = "test-remote-mirror-communication";
    @Deprecated
    String TEST_ARVM_PATH= "test-async-mirror-communication";
    @Deprecated
    String ARVM_MEMBER_PATH = "async-mirror-members";
    String RVM_PROGRESS_PATH = "mirror-sync-progress";
    String RVM_TARGET_CANDLIST_PATH = "remote-mirror-target-candidates";
    @Deprecated
    String ARVM_SYNC_PROG_PATH = "async-mirror-sync-progress";
    String ARVM_ARRAYS_CAND_PATH = "arvm-array-candidates";
    String ARVM_ARRAYS_PATH = "arvm-arrays";
    @Deprecated
    String REMOTE_ARRAY_DATA_PATH = "remote-array-data";

    /**
     * The ARVM2 group pairs the "async-mirrors" collection with single-word child segments, so
     * these values are generic words that carry meaning only after the parent segment.
     */
    String ARVM2_PATH = "async-mirrors";
    String ARVM2_SUSPEND_PATH = "suspend";
    String ARVM2_RESUME_PATH="resume";
    String ARVM2_SYNC_PATH = "sync";
    String ARVM2_ROLE_PATH="role";
    String ARVM2_MEMBER_PATH="pairs";
    String ARVM2_INCOMPLETE_MEMBER_PATH = "incomplete-pairs";
    String ARVM2_TEST_PATH="test";
    String ARVM2_PROGRESS_PATH="progress";
    String ARVM2_CONN_PATH = "connections";

    //  CONSISTENCY GROUP CONSTANTS
    String CG_PATH="consistency-groups";
    /**
     * Consistency group constants drop the _PATH suffix used by the other names, but they are path
     * segments of the same kind.
     */
    String CG_REPOSITORIES="repository-volumes";
    String CG_MEMBERS="member-volumes";
    String CG_SNAPSHOTS="snapshots";
    String CG_VIEWS="views";
    String CG_ROLLBACK = "rollback";

    //  FIRMWARE CONSTANTS
    String FW_BASE_PATH="firmware";
    String EMBEDDED_FW_BASE_PATH = "embedded-firmware";
    String UPLOAD_PATH = "upload";
    String CFW_UPGRADE_PATH = "cfw-upgrade";
    String CFW_FILES_PATH = "cfw-files";
    String FW_QUERY_PATH="compatibility-check";

    //  AutosupportConstants
    String ASUP_PATH= "asup";
    String ASUP_DISPATCH_PATH = "dispatch";
    String ASUP_REGISTER_PATH="register";

    // Scratch Files
    String SCRATCHFILE_PATH="files";


    String REPOSITORY_PATH = "repositories";
    String REPOSITORY_UTILIZATION_PATH = "repository-utilization";
}
