package unnamed;

public final class FocusMoveFilter extends ArityLambda<Boolean> implements UnaryFunction<FocusNode, Boolean> {
    final int $focusDirection;

    public FocusMoveFilter(int focusDirection) {
        super(1);
        this.$focusDirection = focusDirection;
    }

    @Override
    public final Boolean invoke(FocusNode it) {
        return it.moveFocus(this.$focusDirection);
    }
}
