/*
 * Validates and runs one test class in the manner of a JUnit class runner. The constructor checks
 * the class's annotated methods, constructors and rules, collects every problem, and throws a
 * single ValidationException if any are found. getChildren lazily builds the list of TimedTest
 * methods once, and getDescription turns that list into a suite description. run reports the suite
 * start to listeners, builds the wrapped statement with methodBlock, executes it and reports the
 * result. The constructor casts this to ConcreteRunner, so only subclasses of that type can be
 * built.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import org.junit.runners.model.FrameworkMember;
import org.junit.runners.model.Statement;

public abstract class TestClassRunner<T> extends BaseRunner {
    /**
     * Holds a single rule source, which the constructor applies to each test class whose clazz is
     * non-null.
     */
    public static final List<ClassRuleSource> defaultRules = Collections.singletonList(new DefaultRuleSource());
    /**
     * Stays null until the first getChildren call fills it; volatile so the unlocked null check
     * there sees a fully published list.
     */
    public volatile List<T> children = null;
    /**
     * Guards only the one-time building of children.
     */
    public final ReentrantLock lock = new ReentrantLock();
    public final TestClass testClass;
    public volatile RunnerState runnerState = new RunnerState();

    public TestClassRunner(TestClass testClass) throws CompositeException {
        this.testClass = testClass;
        // Collects every validation error so that all problems are reported together instead of
        // stopping at the first.
        ArrayList arrayList = new ArrayList();
        ConcreteRunner concreteRunner = (ConcreteRunner) this;
        // Methods under TargetMethod and BeforeClassAnnotation must be static, while those under
        // AfterAnnotation, AfterClassAnnotation and TimedTest, checked further down, must not be.
        concreteRunner.validatePublicVoidMethods(TargetMethod.class, true, arrayList);
        concreteRunner.validatePublicVoidMethods(BeforeClassAnnotation.class, true, arrayList);
        ClassValidator classValidator = ClassValidator.CLASS_CHECK;
        TestClass testClass2 = concreteRunner.testClass;
        classValidator.validate(testClass2, arrayList);
        ClassValidator classValidator2 = ClassValidator.FIELD_CHECK;
        classValidator2.validate(testClass2, arrayList);
        Class cls = testClass2.clazz;
        if (cls != null) {
            for (ClassRuleSource ruleSource : defaultRules) {
                arrayList.addAll(ruleSource.validate(testClass2));
            }
        }
        if (cls != null) {
            arrayList.addAll(ConcreteRunner.GROUP_VALIDATOR.validate(testClass2));
        }
        // A non-static inner class cannot be created without an enclosing instance, so it is
        // reported.
        if (testClass2.clazz.isMemberClass() && !Modifier.isStatic(testClass2.clazz.getModifiers())) {
            Class cls2 = testClass2.clazz;
            arrayList.add(new Exception("The inner class " + (cls2 == null ? "null" : cls2.getName()) + " is not static."));
        }
        // Only public constructors are counted, because getConstructors returns just those.
        if (concreteRunner.testClass.clazz.getConstructors().length != 1) {
            arrayList.add(new Exception("Test class should have exactly one public constructor"));
        }
        // The zero-argument check runs only when the class is not a non-static inner class and has
        // exactly one public constructor, so it never stacks on top of those two errors.
        if ((!testClass2.clazz.isMemberClass() || Modifier.isStatic(testClass2.clazz.getModifiers())) && concreteRunner.testClass.clazz.getConstructors().length == 1 && testClass2.getOnlyConstructor().getParameterTypes().length != 0) {
            arrayList.add(new Exception("Test class should have exactly one public zero-argument constructor"));
        }
        concreteRunner.validatePublicVoidMethods(AfterAnnotation.class, false, arrayList);
        concreteRunner.validatePublicVoidMethods(AfterClassAnnotation.class, false, arrayList);
        concreteRunner.validatePublicVoidMethods(TimedTest.class, false, arrayList);
        // A class with no TimedTest methods has nothing to run and is rejected.
        if (concreteRunner.testClass.getAnnotatedMethods(TimedTest.class).isEmpty()) {
            arrayList.add(new Exception("No runnable methods"));
        }
        ClassValidator classValidator3 = ClassValidator.CONSTRUCTOR_CHECK;
        classValidator3.validate(testClass2, arrayList);
        ClassValidator classValidator4 = ClassValidator.RULE_CHECK;
        classValidator4.validate(testClass2, arrayList);
        // The exception carries every collected error, and throwing it ends construction.
        if (!arrayList.isEmpty()) {
            throw new ValidationException(testClass.clazz, arrayList);
        }
    }

    /* Builds the class-level statement once the first non-ignored child is found. */
    public final Statement methodBlock(TestListenerGroup testListenerGroup) {
        // This base statement is returned unwrapped when there are no children or every child is
        // ignored.
        Statement methodStatement = new MethodStatement(this, testListenerGroup);
        for (TestMethodWrapper testMethodWrapper : (List<TestMethodWrapper>) (List) getChildren()) {
            RuleValidator ruleValidator = ConcreteRunner.GROUP_VALIDATOR;
            // The first child without IgnoreAnnotation triggers the wrapping and the return; the
            // wrapping uses no data from that child.
            if (testMethodWrapper.method.getAnnotation(IgnoreAnnotation.class) == null) {
                TestClass testClass = this.testClass;
                List<TestMethodWrapper> annotatedMethods = testClass.getAnnotatedMethods(TargetMethod.class);
                if (!annotatedMethods.isEmpty()) {
                    // Each wrapper encloses the one before it, giving CompositeCloseable around
                    // the base, then RunAfters, then ChainedTask, with InterruptSafeTask
                    // outermost.
                    methodStatement = new CompositeCloseable(methodStatement, annotatedMethods, null);
                }
                List<TestMethodWrapper> annotatedMethods2 = testClass.getAnnotatedMethods(BeforeClassAnnotation.class);
                if (!annotatedMethods2.isEmpty()) {
                    methodStatement = new RunAfters(methodStatement, annotatedMethods2, null);
                }
                AnnotatedMethodCollector annotatedMethodCollector = new AnnotatedMethodCollector();
                // Both the class's own members and inherited ones are fed to the same collector,
                // which records each Operation together with its Order value.
                testClass.scanAnnotatedMembers(null, Order.class, Operation.class, annotatedMethodCollector);
                testClass.scanInherited(null, Order.class, Operation.class, annotatedMethodCollector);
                Comparator comparator = OperationOrdering.COMPARATOR;
                ArrayList orderedOperations = annotatedMethodCollector.annotatedMethods;
                // Sorting with OperationOrdering.COMPARATOR fixes the order in which ChainedTask
                // receives the operations.
                Collections.sort(orderedOperations, comparator);
                List list = new ArrayList(orderedOperations.size());
                for (OperationOrdering.OrderedOperation orderedOperation : (ArrayList<OperationOrdering.OrderedOperation>) orderedOperations) {
                    list.add((Operation) orderedOperation.operation);
                }
                if (!list.isEmpty()) {
                    methodStatement = new ChainedTask(methodStatement, list, getDescription());
                }
                return new InterruptSafeTask(methodStatement);
            }
        }
        return methodStatement;
    }

    /**
     * For every method carrying the annotation cls, appends one exception per broken rule: its
     * static flag must equal z, and it must be public, return void and take no parameters. For
     * example, a private, non-static method returning int, checked with z true, adds three errors.
     */
    public final void validatePublicVoidMethods(Class cls, boolean z, ArrayList arrayList) {
        Iterator it = this.testClass.getAnnotatedMethods(cls).iterator();
        while (it.hasNext()) {
            TestMethodWrapper testMethodWrapper = (TestMethodWrapper) it.next();
            Method method = testMethodWrapper.method;
            if (Modifier.isStatic(testMethodWrapper.getModifiers()) != z) {
                String str = z ? "should" : "should not";
                arrayList.add(new Exception("Method " + method.getName() + "() " + str + " be static"));
            }
            if (!Modifier.isPublic(testMethodWrapper.getModifiers())) {
                arrayList.add(new Exception("Method " + method.getName() + "() should be public"));
            }
            if (method.getReturnType() != void.class) {
                arrayList.add(new Exception("Method " + method.getName() + "() should be void"));
            }
            if (method.getParameterTypes().length != 0) {
                arrayList.add(new Exception("Method " + method.getName() + " should have no parameters"));
            }
        }
    }

    @Override // unnamed.BaseRunner
    public final TestDescription getDescription() {
        TestClass testClass = this.testClass;
        Class cls = testClass.clazz;
        Class cls2 = testClass.clazz;
        TestDescription createSuiteDescription;
        // The names match whenever clazz is non-null, so the class-based description is used in
        // that case and the "null" name is used only when clazz is null.
        if (cls != null && cls.getName().equals(cls2 == null ? "null" : cls2.getName())) {
            createSuiteDescription = TestDescription.createSuiteDescription(cls, testClass.getAnnotations());
        } else {
            createSuiteDescription = TestDescription.createSuiteDescription(cls2 != null ? cls2.getName() : "null", testClass.getAnnotations());
        }
        // Each child adds one description from describeChild, in getChildren order.
        Iterator<T> it = getChildren().iterator();
        while (it.hasNext()) {
            createSuiteDescription.addChild(((ConcreteRunner) this).describeChild((TestMethodWrapper) it.next()));
        }
        return createSuiteDescription;
    }

    public final List<T> getChildren() {
        // Double-checked lazy initialisation: the unlocked check skips the lock once the list
        // exists, and the second check under the lock stops two threads from both building it.
        if (this.children == null) {
            ReentrantLock reentrantLock = this.lock;
            reentrantLock.lock();
            try {
                if (this.children == null) {
                    ArrayList arrayList = new ArrayList(((ConcreteRunner) this).testClass.getAnnotatedMethods(TimedTest.class));
                    // The list is stored as an unmodifiable copy, so callers cannot change it.
                    this.children = Collections.unmodifiableList(arrayList);
                }
                return this.children;
            } finally {
                reentrantLock.unlock();
            }
        }
        return this.children;
    }

    @Override // unnamed.BaseRunner
    public final void run(TestListenerGroup testListenerGroup) {
        TestDescription description = getDescription();
        FailureReporter failureReporter = new FailureReporter(testListenerGroup, description);
        CopyOnWriteArrayList<RunListener> copyOnWriteArrayList = testListenerGroup.listeners;
        ArrayList arrayList = new ArrayList(copyOnWriteArrayList.size());
        ArrayList arrayList2 = new ArrayList(copyOnWriteArrayList.size());
        // A listener whose testSuiteStarted throws is left out of the started list and becomes a
        // failure against TEST_MECHANISM; fireFailures then receives both lists.
        for (RunListener runListener : copyOnWriteArrayList) {
            try {
                runListener.testSuiteStarted(description);
                arrayList.add(runListener);
            } catch (Exception e) {
                arrayList2.add(new Failure(TestDescription.TEST_MECHANISM, e));
            }
        }
        testListenerGroup.fireFailures(arrayList, arrayList2);
        try {
            try {
                Statement methodBlock = methodBlock(testListenerGroup);
                methodBlock.execute();
            } catch (ErrorBase e2) {
                failureReporter.fireAssumptionFailure(e2);
            } catch (AbortException e3) {
                throw e3;
            } catch (Throwable th) {
                failureReporter.fireFailure(th);
            }
        } finally {
            // Runs in finally, so the suite-finished report happens after success, failure and
            // abort alike.
            failureReporter.fireSuiteFinished();
        }
    }

    /**
     * Wraps each Operation it receives in an OrderedOperation along with the member's Order value,
     * or null when the member has no Order annotation, so that methodBlock can sort them.
     */
    public static final class AnnotatedMethodCollector implements ResultCallback {
        public final ArrayList annotatedMethods = new ArrayList();

        @Override // unnamed.ResultCallback
        public final void onResult(FrameworkMember annotatedMember, Object obj) {
            Operation operation = (Operation) obj;
            Order order = annotatedMember.getAnnotation(Order.class);
            OperationOrdering.OrderedOperation orderedOperation = new OperationOrdering.OrderedOperation(operation, 1, order != null ? Integer.valueOf(order.order()) : null);
            this.annotatedMethods.add(orderedOperation);
        }
    }
}
