/*
 * Keeps the registry of A/B tests, chooses or overrides their variants and exposes the choices to
 * the rest of the app. Tests are registered with addTest, which selects a variant at once; server
 * fetches later overwrite selections through setActiveVariant, while external configurations and
 * dynamic tests add extra key=value pairs. addTest, updateDynamicTest, the external-configuration
 * methods and setActiveVariant each rebuild the cached selection string, and the getter only
 * returns the last rebuilt value. Queries through isVariantActive also pin a test's analytics
 * variant and report it to AnalyticsTracker once per variant name, until clearReportedVariants
 * resets that record.
 */
package com.elvozo.abtesting;

import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.Ack;
import com.elvozo.domain.TestData;
import com.elvozo.requests.GetActiveMobileTestsRequest;
import com.elvozo.requests.GetActiveMobileTestsResponse;
import com.elvozo.requests.graphql.GetActiveMobileTestsGraphRequest;
import com.elvozo.requests.graphql.GetActiveMobileTestsGraphResponse;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.StringUtils;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ABTestManager {

    public static final String TAG = ABTestManager.class.getSimpleName();

    private static ABTestManager instance;

    /**
     * Creates the single shared instance on first call and returns it afterwards. The metadata task
     * asks for it on a pool thread while the application sets up its tests, so only one is made.
     */
    public static synchronized ABTestManager getAbTestManager() {
        if (instance == null) {
            instance = new ABTestManager();
        }
        return instance;

    }

    /**
     * Re-runs variant selection for every registered test without rebuilding the selection string;
     * each test reuses its stored variant when one is saved.
     */
    private void selectActiveVariants() {
        for (AbTest v : tests.values()) {
            v.selectVariant();
        }
    }

    /**
     * The pair is stored as one "id=value" string in a set, so an identical pair is kept once, but
     * a new value for the same id is added beside the old one and both appear in the selection
     * string.
     */
    public void updateDynamicTest(String testId, String value) {
        dynamicTests.add(testId + "=" + value);
        updateABTestsSelectionString();
    }

    /**
     * Registered tests keyed by id; the TreeMap keeps ids sorted, which fixes the order of tests
     * in the selection string, the descriptors and the name lists.
     */
    private TreeMap<String, AbTest> tests = new TreeMap<String, AbTest>();
    /**
     * Extra key/value pairs reported like test selections but with no AbTest behind them.
     */
    private Map<String, String> externalConfigurations = new HashMap<String, String>();
    private Set<String> dynamicTests = new HashSet<String>();
    private ABTestManager() {
    }

    /**
     * A test whose id is already present replaces the old one. Selection runs before the selection
     * string is rebuilt, so the new test's variant (null when disabled) is already in place for
     * it.
     */
    public void addTest(AbTest test) {
        tests.put(test.getId(), test);
        test.selectVariant();
        updateABTestsSelectionString();
    }

    public ArrayList<ABTestDescriptor> getActiveTestsDescriptor() {
        ArrayList<ABTestDescriptor> res = new ArrayList<ABTestDescriptor>();
           // With no registered tests this returns null rather than an empty list, and external
           // configurations are then not listed either; callers must handle null.
           if(tests.size() == 0) {
                return null;

            } else {

            for (AbTest test : tests.values()) {
                // Disabled tests are left out; each enabled one contributes its title, id and
                // selected variant name.
                if (test.isEnabled()) {
                        String testName = test.getTitle();

                        ABTestDescriptor d = new ABTestDescriptor();
                        d.testName = testName;
                        d.Identifier = test.getId();;

                        String value = test.getSelectedVariant().getName();
                        d.Value = value;
                        res.add(d);
                    }
            }
            // External configurations follow, with the key used as both name and identifier, in
            // the HashMap's iteration order.
            for (String eac: externalConfigurations.keySet()){
                ABTestDescriptor d = new ABTestDescriptor();
                d.testName = eac;
                d.Identifier = eac;
                d.Value = externalConfigurations.get(eac);
                res.add(d);
            }
        }


        return res;
    }

    public Collection<AbTest> getTests() {
        return tests.values();
    }

    /**
     * return true if the variant is the active variant
     *
     * @param testId
     * @param variant
     * @return true if the variant is the active variant
     */
    public boolean isVariantActive(String testId, Variant variant) {
        // An unknown id is logged, then thrown when the app runs with a placeholder app id and
        // otherwise treated as not active.
        if (!tests.containsKey(testId)) {
            InvalidParameterException e = new InvalidParameterException("abTestId");
            AppLog.getLogger().logException(e);
            if (BaseElvozoApplication.getInstance2().isPlaceholderAppId()) {
                throw e;
            } else {
                return false;
            }
        }

        AbTest test = tests.get(testId);
        if (!test.isEnabled()) {
            return false;
        }
        // The analytics variant is pinned to the selected variant on the first query and
        // setActiveVariant never changes it, so a server override that arrives after that first
        // query does not change what this method answers.
        Variant activeVariant = test.getAnalyticsVariant();
        if (activeVariant == null) {
            test.setAnalyticsVariant(test.getSelectedVariant());
            activeVariant = test.getAnalyticsVariant();
        }
        // Reporting happens at query time, at most once per variant name until the record is
        // cleared.
        if (shouldSendAnalyticsEvent(test)) {
            sendAnalyticsEvent(test);
        }
        // Compared by reference, so the caller must pass the same Variant instance the test was
        // built with; another object with the same name gives false.
        if (variant == activeVariant) {
            return true;
        }
        return false;
    }

    /**
     * Unlike isVariantActive, reads the current selected variant rather than the pinned analytics
     * one.
     */
    public String getActiveVariantName(String testId) {
        if (!tests.containsKey(testId)) {
            return null;
        }
        AbTest test = tests.get(testId);
        if (!test.isEnabled()) {
            return null;
        }
        Variant activeVariant = test.getSelectedVariant();
        if (activeVariant == null) {
            AppLog.getLogger().logWarning(TAG, "AB Test variant is null which is invalid");
        }
        return activeVariant.getName();
    }

    /**
     * Ids rather than titles, in sorted order, e.g. "a,b"; null rather than an empty string when
     * nothing is registered.
     */
    public String getTestNames() {
        if (tests.isEmpty()) {
            return null;
        }
        return StringUtils.join(tests.keySet(), ",");
    }

    /**
     * Updates the selection string of the enabled tests, external configurations and dynamic tests
     */
    public void updateABTestsSelectionString() {
        // Pairs come in three groups: enabled tests in id order, then external configurations,
        // then dynamic entries as stored. Example: test "a" on variant "B", external "x" -> "1"
        // and dynamic "d=2" give "a=B,x=1,d=2".
        List<String> tmp = new ArrayList<String>();
        for (AbTest test : getTests()) {
            if (test.isEnabled()) {
                tmp.add(test.getId() + "=" + test.getSelectedVariant().name);
            }
        }
        for (String key : externalConfigurations.keySet()) {
            tmp.add(key + "=" + externalConfigurations.get(key));
        }
        tmp.addAll(dynamicTests);

        selectionString = StringUtils.join(tmp, ",");
    }

    /**
     * Null until the first rebuild; only updateABTestsSelectionString writes it.
     */
    private String selectionString;

    public String getABTestsSelectionString() {
        return selectionString;
    }

    public List<String> getIdsOfAbTests() {
        List<String> result = new ArrayList<String>(tests.size());
        for (AbTest test : tests.values()) {
            if (test.isEnabled())
                result.add(test.getId());
        }
        return result;
    }

    public List getTestNamesAsList() {
        // Titles of enabled tests in id order, so positions line up with getIdsOfAbTests.
        List result = new ArrayList(tests.size());
        for (AbTest t : tests.values()) {
            if (!t.isEnabled())
                continue;
            result.add(t.getTitle());
        }
        return result;
    }

    /**
     * Returns the variant names of the enabled test with that id in constructor order, or an empty
     * list when the id is unknown or the test disabled.
     */
    public List getTestVariantNamesForTest(String testString) {
        List methods = new ArrayList();
        List<AbTest> activeTests = new ArrayList<AbTest>(tests.values());
        for (AbTest t : activeTests) {
            if (!t.getId().equals(testString) || !t.isEnabled())
                continue;
            for (Variant v : t.getVariants()) {
                methods.add(v.getName());
            }
            break;
        }
        return methods;
    }

    public int getIndexOfSelectedVariant(String id) {
        AbTest test = getTestById(id);
        if (test == null || !test.isEnabled()) {
            return -1;
        }
        // indexOf relies on equals, which Variant does not override, so this is the position of
        // the same instance in constructor order, or -1 when the selected object is not one of the
        // test's own.
        return test.getVariants().indexOf(test.getSelectedVariant());
    }

    /**
     * Linear scan over a copy of the values; returns the test whether or not it is enabled.
     */
    private AbTest getTestById(String id) {
        List<AbTest> activeTests = new ArrayList<AbTest>(tests.values());
        for (AbTest t : activeTests) {
            if (t.getId().equals(id)) {
                return t;
            }
        }
        return null;
    }

    /**
     * The same key replaces its earlier value; the selection string is rebuilt at once.
     */
    public void addExternalTestConfiguration(String key, String value) {
        externalConfigurations.put(key, value);
        updateABTestsSelectionString();
    }

    public void clearExternalTestConfiguration() {
        externalConfigurations.clear();
        updateABTestsSelectionString();
    }

    /**
     * A null test or variant leaves everything unchanged. Otherwise the variant name is persisted,
     * the selection string rebuilt and the source stored, in that order; the pinned analytics
     * variant is not touched.
     */
    public void setActiveVariant(AbTest ab, Variant chosenVariant, String source) {
        if (ab != null && chosenVariant != null) {
            ab.setSelectedVariant(chosenVariant);
            updateABTestsSelectionString();

            ab.saveSource(source);
        }
    }

    /**
     * containsVariant matches by name, so a caller's Variant whose name is known passes the check,
     * and that caller object, not the test's own instance, becomes the selection.
     */
    public void setABTestActiveVariant(String testId, Variant chosenVariant, String source) {
        AbTest ab = getABTest(testId);
        if (ab != null && ab.containsVariant(chosenVariant)) {
            setActiveVariant(ab, chosenVariant, source);

        }
    }

    /**
     * An unknown variant name resolves to null, and the selection is then left as it was.
     */
    public void setActiveVariant(String testId, String chosenVariantName, String source) {
        AbTest ab = getABTest(testId);
        if (ab != null) {
            Variant chosenVariant = ab.getVariantByName(chosenVariantName);
            setActiveVariant(ab, chosenVariant, source);
        }
    }

    /**
     * Scans the shared instance's tests, which are this object's own since the constructor is
     * private; unlike getTestById it walks the live values view.
     */
    public AbTest getABTest(String testId) {
        for (AbTest t : ABTestManager.getAbTestManager().getTests()) {
            if (t.getId().equals(testId)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Logs the pinned analytics variant and records its name so shouldSendAnalyticsEvent skips it
     * until clearReportedVariants.
     */
    private void sendAnalyticsEvent(final AbTest test) {
        final Variant activeVariant = test.getAnalyticsVariant();

        AnalyticsTracker.logAbTest(test.getId(), activeVariant.getName());
        test.markReported(activeVariant);
    }

    /**
     * A ServerAbTest reports only once its stored source is "SERVER", i.e. after a fetched value
     * was applied; any other test reports each variant not yet recorded. The record is kept in
     * memory only.
     */
    private boolean shouldSendAnalyticsEvent(final AbTest test) {
        final Variant activeVariant = test.getAnalyticsVariant();
        String source = test.getSource();
        if (test instanceof ServerAbTest) {
            if ("SERVER".equals(source)) {
                if (!test.isReported(activeVariant)) {
                    return true;
                }
            }
        } else {
            if (!test.isReported(activeVariant)) {
                return true;
            }
        }
        return false;
    }

    /**
     * REST fetch; results are applied asynchronously through onDoneSuccess, and on failure only
     * logging happens, leaving current selections in place.
     */
    public void fetchTestsVariants() {
        GetActiveMobileTestsRequest getActiveMobileTestsRequest = new GetActiveMobileTestsRequest();
        BaseElvozoApplication.getInstance2().getAppState().enqueue(getActiveMobileTestsRequest, new TaskListenerAdapter<GetActiveMobileTestsRequest, GetActiveMobileTestsResponse>() {
            @Override
            public void onDone(Task<GetActiveMobileTestsRequest, GetActiveMobileTestsResponse> task) {
                super.onDone(task);

                if (task.get() != null && task.get().ackStatus == Ack.Success) {
                    onDoneSuccess(task.get().Tests);
                } else {
                    AppLog.getLogger().logError(TAG, "failed to fetch AbTest variants from server");
                    if (task.get() != null) {
                        AppLog.getLogger().logError(TAG, "server message: " + task.get().LongMessage);
                    }
                }
            }

            @Override
            public void onError(Task<GetActiveMobileTestsRequest, GetActiveMobileTestsResponse> task) {
                super.onError(task);
                AppLog.getLogger().logError(TAG, "failed to fetch AbTest variants from server");
            }
        });
    }

    /**
     * dump and testVariantMap are sent only when a map is given; otherwise the request keeps its
     * defaults. A failed acknowledgement or an error falls back to the REST fetchTestsVariants,
     * which does not retry GraphQL.
     */
    public void fetchTestsVariantsGraphQL(boolean dump,  HashMap<String, String> testVariantMap) {
        AppLog.getLogger().logDebug(TAG, "getActiveMobileTest using GraphQL");
        GetActiveMobileTestsGraphRequest getActiveMobileTestsRequest = new GetActiveMobileTestsGraphRequest();
        if (testVariantMap != null) {
            getActiveMobileTestsRequest.dump = dump;
            getActiveMobileTestsRequest.testVariantMap = testVariantMap;
        }
        BaseElvozoApplication.getInstance2().getAppState().enqueue(getActiveMobileTestsRequest, new TaskListenerAdapter<GetActiveMobileTestsGraphRequest, GetActiveMobileTestsGraphResponse>() {
            @Override
            public void onDone(Task<GetActiveMobileTestsGraphRequest, GetActiveMobileTestsGraphResponse> task) {
                super.onDone(task);

                if (task.get() != null && task.get().ackStatus == Ack.Success) {
                    onDoneSuccess(task.get().Tests);
                } else {
                    AppLog.getLogger().logError(TAG, "onDone:failed to fetch AbTest variants from server- using GraphQL");
                    if (task.get() != null) {
                        AppLog.getLogger().logError(TAG, "server message: " + task.get().LongMessage);
                    }
                    fetchTestsVariants();
                }
            }

            @Override
            public void onError(Task<GetActiveMobileTestsGraphRequest, GetActiveMobileTestsGraphResponse> task) {
                super.onError(task);
                AppLog.getLogger().logError(TAG, "onError:failed to fetch AbTest variants from server- using GraphQL");
                fetchTestsVariants();
            }
        });
    }

    /**
     * Ids the app has not registered are skipped, and tests whose stored source is "SHADOW" or
     * "UI_TEST" keep their selection. Applied values are stored with source "SERVER", which also
     * enables analytics reporting for ServerAbTest instances.
     */
    private void onDoneSuccess(List<TestData> tests){
        for (TestData t : tests) {
            AbTest abTest = getABTest(t.Id);
            if (abTest != null) {
                String source = abTest.getSource();
                if (!"SHADOW".equals(source) && !"UI_TEST".equals(source)) {
                    setActiveVariant(t.Id, t.Var, "SERVER");
                }
            }
        }
        AppLog.getLogger().logDebug(TAG, "fetch server AbTest variants");
    }

    /**
     * Lets each test report its analytics variant again on its next isVariantActive query.
     */
    public void clearReportedVariants() {
        Collection<AbTest> tests = getTests();
        if (tests != null) {
            for (AbTest test : tests) {
                test.clearReported();
            }
        }
    }
}
