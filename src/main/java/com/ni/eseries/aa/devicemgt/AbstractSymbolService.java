/*
 * Base for services that work with one StorageDevice: it keeps the device and its debug log, gets
 * FTClient connections from the device's pool (either any connection or one for a given
 * controller), and searches the device's ObjectBundle graph for controllers. Static helpers turn
 * SYMbol return codes into SanModelException, repeat a Retryable while its tryAgain asks for it,
 * and find, index or sort Identifiable and Named objects by id or name. System attribute defaults
 * are fetched over an FTClient and cached in a class-wide soft reference. A named lock from the
 * device keeps two threads from fetching them at once.
 */
package com.ni.eseries.aa.devicemgt;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;

import devmgr.api.model.Identifiable;
import devmgr.api.model.MappableObject;
import devmgr.api.model.Named;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithOpaqueData;
import devmgr.api.symbol.ReturnCodeWithRef;
import devmgr.api.symbol.ReturnCodeWithRefList;
import devmgr.api.symbol.SYMbolAPIClientV1;
import devmgr.api.symbol.SystemAttributeDefaults;
import devmgr.api.symbol.SystemAttributeDefaultsReturned;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.Comparator;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Logger;

public class AbstractSymbolService {
    protected final static boolean staticCheck = false;

    /**
     * call gets the attempt number, starting at 0, and tryAgain looks at the latest result to
     * decide whether another attempt is made.
     */
    public interface Retryable<T> {
        public T call(int count) throws Exception;

        public boolean tryAgain(T result);
    }

    public AbstractSymbolService(final StorageDevice device) {
        this.device = device;
        this.debugLog = device.getDebugLog();
    }

    /**
     * Waits for a storage-device update, then returns the input unchanged.
     */
    protected <T> T updateDevice(final T what) throws Exception {
        // Blocks until the device has refreshed, so callers can return a result only after the
        // device state reflects it.
        device.requestAndWaitForUpdate();
        return what;
    }

    /**
     * The wrappers check the embedded code and return their argument, so a call and its check can
     * be chained in one expression.
     */
    protected static ReturnCodeWithRefList checkResult(final ReturnCodeWithRefList what)
            throws SanModelException {
        checkResult(what.getReturnCode());
        return what;
    }

    protected static ReturnCodeWithRef checkResult(final ReturnCodeWithRef what)
            throws SanModelException {
        checkResult(what.getReturnCode());
        return what;
    }

    protected static ReturnCode checkResult(final ReturnCode what) throws SanModelException {
        // A missing return code is reported as internalError.
        if (null == what)
            SanModelException.makeAndThrowSymbolException(ReturnCode.internalError);
        switch (what) {
            // These three codes count as success; every other code becomes a SanModelException.
            case ok:
            case background:
            case arvmRoleChangeInProgress:
                break;
            default:
                throw SanModelException.mkSymbolException(what);
        }
        return what;
    }

    /**
     * Gives null for any object that is not one of the four return-code types, so callers must
     * handle a null result.
     */
    public static <T> ReturnCode getReturnCode(final T what) {
        if (what instanceof ReturnCode) {
            return (ReturnCode) what;
        } else if (what instanceof ReturnCodeWithRef) {
            return ((ReturnCodeWithRef) what).getReturnCode();
        } else if (what instanceof ReturnCodeWithRefList) {
            return ((ReturnCodeWithRefList) what).getReturnCode();
        } else if (what instanceof ReturnCodeWithOpaqueData) {
            return ((ReturnCodeWithOpaqueData) what).getReturnCode();
        } else {
            return null;
        }
    }

    protected static boolean returnCodeSuggestsRetry(final ReturnCode rc) {
        // Only remoteInvalidCfgGen suggests a retry; a null rc makes this switch throw
        // NullPointerException.
        switch (rc) {
            case remoteInvalidCfgGen:
                return true;
            default:
                return false;
        }
    }

    /**
     * Makes at most retries + 1 attempts. With retries = 2 it runs call(0), and then call(1) and
     * call(2) only while tryAgain approves, and returns the last result whether it succeeded or
     * not. An exception from call is not retried and propagates at once.
     */
    public static <T, Integer> T call(final int retries, final Retryable<T> callable)
            throws Exception {
        T result = callable.call(0);
        for (int i = 1; i <= retries; i++) {
            if (callable.tryAgain(result)) {
                result = callable.call(i);
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Absent when the device has no graph yet or no controller has the given ref.
     */
    public Optional<Controller> findController(final String controllerRef) {
        Controller ret = null;
        final ObjectBundle graph = device.getGraph();
        if (graph != null) {
            for (final Controller controller : graph.getController()) {
                if (controller.getControllerRef().equals(controllerRef)) {
                    ret = controller;
                    break;
                }
            }
        }
        return Optional.fromNullable(ret);
    }

    /**
     * Takes the first controller in graph order whose ref differs from the given one. It is absent
     * when there is no graph or every controller has that ref.
     */
    public Optional<Controller> findAlternateController(final String primaryControllerRef) {
        Controller ret = null;
        final ObjectBundle graph = device.getGraph();
        if (graph != null) {
            for (final Controller controller : graph.getController()) {
                if (!controller.getControllerRef().equals(primaryControllerRef)) {
                    ret = controller;
                    break;
                }
            }
        }
        return Optional.fromNullable(ret);
    }

    /**
     * Static, so every service instance and device shares one cached copy. Because it is a soft
     * reference, the GC may clear it under memory pressure, and the next call then fetches it
     * again.
     */
    private static SoftReference<SystemAttributeDefaults> defaults = new SoftReference<>(null);
    private static final String SYSTEM_DEFAULTS_LOCK = "SystemAttributeDefaults";

    public SystemAttributeDefaults getSystemDefaults() throws Exception {
        // this ensures only one call goes through, but allows multiple threads
        // to hit it
        device.getLockByName(SYSTEM_DEFAULTS_LOCK).writeLock().lock();
        try {
            // Inside the write lock a second thread waits for the first fetch and then sees its
            // cached value.
            SystemAttributeDefaults ret = defaults.get();
            if (ret == null) {
                // try-with-resources closes the client even when the call or the code check
                // throws.
                try (final FTClient client = device.getConPool().getFTClient()) {
                    final SystemAttributeDefaultsReturned result = (SystemAttributeDefaultsReturned) client
                            .call("getSystemAttributeDefaults", null);
                    // Unlike checkResult, anything other than ok fails here, including background.
                    if (result.getReturnCode() != ReturnCode.ok)
                        throw SanModelException.mkSymbolException(result.getReturnCode());
                    ret = result.getDefaults();
                    defaults = new SoftReference<>(ret);
                }
            }
            return ret;
        } finally {
            device.getLockByName(SYSTEM_DEFAULTS_LOCK).writeLock().unlock();
        }
    }

    /**
     * A null id would fail in apply; the findById helpers return absent for a null id before
     * building this predicate.
     */
    static protected class FindById implements Predicate<Identifiable> {
        private String id;

        public FindById(final String id) {
            this.id = id;
        }

        @Override
        public boolean apply(final Identifiable i) {
            return id.equals(i.getId());
        }
    }

    /**
     * Both extractors map a null element to a null key instead of throwing.
     */
    public static class KeyExtractor implements Function<Identifiable, String> {
        @Override
        public String apply(final Identifiable what) {
            String ret = null;
            if (what != null) {
                ret = what.getId();
            }
            return ret;
        }
    }

    public static class NameExtractor implements Function<Named, String> {
        @Override
        public String apply(final Named what) {
            String ret = null;
            if (what != null) {
                ret = what.getName();
            }
            return ret;
        }
    }

    final static protected Function<Identifiable, String> keyExtractor = new KeyExtractor();
    final static private Function<Named, String> nameExtractor = new NameExtractor();

    public <T extends Identifiable> Set<String> getKeySet(final Iterable<T> list) {
        // Duplicate ids collapse into one entry. A null id makes toSet throw, because Guava
        // immutable sets reject null elements.
        return FluentIterable.from(list).transform(keyExtractor).toSet();
    }

    public <T extends Named> Set<String> getUniqueNames(final Iterable<T> list) {
        return FluentIterable.from(list).transform(nameExtractor).toSet();
    }

    private static final Comparator<Named> caseInsensitiveNameComparator = new Comparator<Named>() {

        @Override
        public int compare(final Named o1, final Named o2) {
            // Names are ordered ignoring case, so "alpha" sorts before "Beta".
            return Objects.compare(o1.getName(), o2.getName(),
                    String.CASE_INSENSITIVE_ORDER);
        }

    };

    public static <T extends Named> ImmutableList<T> sortByName(final Collection<T> collection) {
        // Builds a new immutable sorted list and leaves the input collection unchanged.
        return FluentIterable.from(collection).toSortedList(caseInsensitiveNameComparator);
    }

    public static <T extends Identifiable> ImmutableMap<String, T> indexById(
            final Iterable<T> list) {
        // Maps.uniqueIndex throws IllegalArgumentException when two elements share an id.
        return Maps.uniqueIndex(list, keyExtractor);
    }

    public static <T extends Identifiable> Optional<T> findById(final Iterable<T> list,
            final String id) {
        final Optional<T> result;
        if (id == null) {
            result = Optional.absent();
        } else {
            // Returns the first match in iteration order, or absent when none matches.
            result = FluentIterable.from(list).firstMatch(new FindById(id));
        }
        return result;
    }

    public static <T extends Identifiable> Optional<T> findById(final T[] list,
            final String id) {
        if (id == null) {
            final Optional<T> result = Optional.absent();
            return result;
        } else {
            T target = null;
            // Same rule as the Iterable version: the first element whose id equals the given id
            // wins.
            for (final T elem : list) {
                if (id.equals(elem.getId())) {
                    target = elem;
                    break;
                }
            }
            return Optional.fromNullable(target);
        }
    }

    protected StorageDevice device;
    protected Logger debugLog;

    protected final static SYMbolAPIClientV1 symbol = null;

    protected FTClient getClient(final MappableObject volume) throws Exception {
        final FTClient client;
        if (volume != null) {
            // Routes the request to the controller that currently owns the volume. A null volume
            // falls back to whatever client the pool gives.
            client = getClient(volume.getCurrentControllerId());
        } else {
            client = getClient();
        }
        return client;
    }

    protected FTClient getClient() throws Exception {
        return device.getConPool().getFTClient();
    }

    protected FTClient getClient(final String controllerRef) throws Exception {
        return device.getConPool().getFTClient(controllerRef, true);
    }
}
