package unnamed;

public final class FlowEmitFunction extends mt2 implements bt2<zj2<Object>, Object, p11<? super xu7>, Object> {
    public static final FlowEmitFunction INSTANCE = new FlowEmitFunction();

    public FlowEmitFunction() {
        // Arity 3 and the "emit" name and descriptor match what invoke forwards to.
        super(3, zj2.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    @Override
    public final Object invoke(zj2<Object> flowCollector, Object obj, p11<? super xu7> continuation) {
        return flowCollector.emit(obj, continuation);
    }
}
