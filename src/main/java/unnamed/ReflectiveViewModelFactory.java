/*
 * Shared factory that creates each requested ScopedModel by passing its class to
 * ShaderUtil.createInstance and casting the result.
 */
package unnamed;

public final class ReflectiveViewModelFactory implements ModelProvider.Factory {
    public static final ReflectiveViewModelFactory INSTANCE = new ReflectiveViewModelFactory();

    @Override
    public final <T extends ScopedModel> T create(Class<T> modelClass) {
        return (T) ShaderUtil.createInstance(modelClass);
    }
}
