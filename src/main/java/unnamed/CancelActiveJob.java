package unnamed;

public final class CancelActiveJob extends LambdaBase implements SingleArgFunction {
    public static final CancelActiveJob INSTANCE = new CancelActiveJob();

    public CancelActiveJob() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((CoroutineJob) obj);
        return NoResult.VALUE;
    }

    public final void invoke(CoroutineJob coroutineJob) {
        if(coroutineJob.isActive()) {
            coroutineJob.cancel(false);
        }
    }
}
