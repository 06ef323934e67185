/*
 * Runs one test method. It creates a fresh test instance and then wraps the method call, from the
 * inside out, in layers for the expected exception, the timeout, the @Before methods, the @After
 * methods and the collected rules. The outermost statement is evaluated inside an
 * InterruptSafeTask. A layer added later runs around the earlier ones. Rule gathering goes through
 * a thread-local collector that is cleared afterwards.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.runners.model.Statement;

public final class RuleStatement extends Statement {
    public final BlockRunner runner;
    public final TestMethodWrapper frameworkMethod;

    public RuleStatement(BlockRunner runner, TestMethodWrapper frameworkMethod) {
        this.runner = runner;
        this.frameworkMethod = frameworkMethod;
    }

    @Override
    public final void evaluate() throws Throwable {
        Statement mi;
        BlockRunner blockRunner = this.runner;
        TestClass testClass = blockRunner.testClass;
        Class<? extends Throwable> expected;
        Object simpleInstance;
        try {
            try {
                // The only constructor is called with no arguments. InvocationTargetException is
                // unwrapped so the constructor's own exception is what gets reported.
                Constructor<?> constructor = testClass.getOnlyConstructor();
                expected = null;
                simpleInstance = constructor.newInstance((Object[]) null);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable th2) {
            // Any construction failure is handed to a ThrowingTask and evaluated in place of the
            // test, and no other layers are built.
            mi = new ThrowingTask(th2);
            mi.evaluate();
            return;
        }
        TestMethodWrapper testMethodWrapper = this.frameworkMethod;
        mi = new MethodInvokeTask(testMethodWrapper, simpleInstance);
        Statement mi2 = mi;
        TimedTest annotation = testMethodWrapper.method.getAnnotation(TimedTest.class);
        // The NoException class marks "no expected exception", so only a real class turns on the
        // ExpectedExceptionStatement wrapper.
        if (annotation != null && annotation.expected() != TimedTest.NoException.class) {
            expected = annotation.expected();
        }
        if (expected != null) {
            mi2 = new ExpectedExceptionStatement(mi, expected);
        }
        TimedTest annotation2 = testMethodWrapper.method.getAnnotation(TimedTest.class);
        // The timeout comes from the same annotation, and 0 or a missing annotation means no time
        // limit. For example, timeout 500 becomes 500 MILLISECONDS in the config, which starts out
        // as 0 SECONDS.
        long millis = annotation2 == null ? 0L : annotation2.timeout();
        if (millis > 0) {
            TimeLimitedStatement.TimeoutConfig timeoutConfig = new TimeLimitedStatement.TimeoutConfig();
            timeoutConfig.timeout = 0L;
            timeoutConfig.timeUnit = TimeUnit.SECONDS;
            if (millis < 0) {
                WebPushErrorConsumer.fail("timeout must be non-negative");
                return;
            }
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            if (timeUnit == null) {
                SessionValueMapper.throwNullPointer("TimeUnit cannot be null");
                return;
            }
            timeoutConfig.timeout = millis;
            timeoutConfig.timeUnit = timeUnit;
            mi2 = new TimeLimitedStatement(timeoutConfig, mi2);
        }
        // The @Before layer is built inside the @After layer, so the @After methods run after both
        // the @Before methods and the test.
        Class<Before> cls = Before.class;
        List<TestMethodWrapper> annotatedMethods = testClass.getAnnotatedMethods(cls);
        if (!annotatedMethods.isEmpty()) {
            mi2 = new CompositeCloseable(mi2, annotatedMethods, simpleInstance);
        }
        Class<After> cls2 = After.class;
        List<TestMethodWrapper> annotatedMethods2 = testClass.getAnnotatedMethods(cls2);
        if (!annotatedMethods2.isEmpty()) {
            mi2 = new RunAfters(mi2, annotatedMethods2, simpleInstance);
        }
        // The collector sits in the thread-local BlockRunner.collectors while values are gathered.
        // It is removed on success and on failure alike, so it does not carry over to a later test
        // on the same thread.
        RuleCollector ruleCollector = new RuleCollector();
        BlockRunner.collectors.set(ruleCollector);
        try {
            BlockRunner.Collector collector = new BlockRunner.Collector<>();
            Class<Ordered> cls3 = Ordered.class;
            Class<Operation> cls4 = Operation.class;
            testClass.collectValues(simpleInstance, cls3, cls4, collector);
            testClass.addValues(simpleInstance, Ordered.class, Operation.class, collector);
            ArrayList arrayList = collector.items;
            BlockRunner.Collector collector2 = new BlockRunner.Collector<>();
            Class<Ordered> cls5 = Ordered.class;
            Class<Builder> cls6 = Builder.class;
            testClass.collectValues(simpleInstance, cls5, cls6, collector2);
            testClass.addValues(simpleInstance, Ordered.class, Builder.class, collector2);
            Iterator it = collector2.items.iterator();
            while (it.hasNext()) {
                Builder builder = (Builder) it.next();
                // A Builder that is also an Operation already gathered is skipped, so an object of
                // both kinds is applied only once, as an Operation.
                if (!(builder instanceof Operation) || !arrayList.contains(builder)) {
                    ruleCollector.builders.add(builder);
                }
            }
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                ruleCollector.operations.add((Operation) it2.next());
            }
        } catch (Throwable th) {
            BlockRunner.collectors.remove();
            throw th;
        }
        BlockRunner.collectors.remove();
        RunContext createContext = blockRunner.createContext(this.frameworkMethod);
        if (!ruleCollector.builders.isEmpty() || !ruleCollector.operations.isEmpty()) {
            // Builders are tagged kind 0 and Operations kind 1, each with its recorded order, then
            // sorted by RuleCollector.ORDER. They are applied in sorted order and each wraps the
            // previous statement, so the last one applied is the outermost.
            ArrayList builders = new ArrayList(ruleCollector.builders.size() + ruleCollector.operations.size());
            Iterator it3 = ruleCollector.builders.iterator();
            while (it3.hasNext()) {
                Builder builder2 = (Builder) it3.next();
                builders.add(new RuleCollector.Entry(builder2, 0, ruleCollector.orders.get(builder2)));
            }
            Iterator it4 = ruleCollector.operations.iterator();
            while (it4.hasNext()) {
                Operation operation = (Operation) it4.next();
                builders.add(new RuleCollector.Entry(operation, 1, ruleCollector.orders.get(operation)));
            }
            Collections.sort(builders, RuleCollector.ORDER);
            Iterator it5 = builders.iterator();
            while (it5.hasNext()) {
                RuleCollector.Entry entry = (RuleCollector.Entry) it5.next();
                // Operations also receive the RunContext built for this method; Builders receive
                // only the statement.
                if (entry.kind == 1) {
                    mi2 = ((Operation) entry.rule).apply(mi2, createContext);
                } else {
                    mi2 = ((Builder) entry.rule).apply(mi2);
                }
            }
        }
        mi = new InterruptSafeTask(mi2);
        mi.evaluate();
    }
}
