// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum ReturnCode {
    __UNDEFINED(-1),
    internalError(0),
    ok(1),
    authFailPassword(2),
    copyActive(3),
    copyInactive(4),
    illegalParam(5),
    adminPasswordNotSet(6),
    uninitialized(7),
    invalidRepositoryCapacity(8),
    invalidRequest(9),
    background(10),
    imageTransferred(11),
    backgroundAutocfg(12),
    tryAlternate(13),
    alternateRequiredForOperation(14),
    authFailParam(15),
    rvmCommunicationError(16),
    remoteInvalidCfgGen(17),
    arvmRoleChangeInProgress(18),
    rvmCommStatNotReady(19),
    arvmConnectivityTestAlreadyInProgress(20),
    arvmConnectivityTestAmgMemberMismatch(21),
    arvmConnectivityTestNameServiceError(22),
    arvmConnectivityTestTurError(23),
    arvmConnectivityTestLoginFailure(24),
    arvmConnectivityTestNetworkError(25),
    arvmConnectivityTestRemoteTimeout(26),
    arvmConnectivityTestMissingRemoteAmg(27),
    arvmConnectivityTestTimeoutExceeded(28),
    volumeInitializing(29),
    insufficientDrives(30),
    insufficientCapacity(31);

    public final int value;

    ReturnCode(int value) {
        this.value = value;
    }
}
