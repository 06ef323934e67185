package unnamed;

public final class FlowEmitterHolder {
    public static final FlowEmitFunction emitter;

    static {
        FlowEmitFunction function = FlowEmitFunction.INSTANCE;
        es7.c(3, function);
        emitter = function;
    }
}
