package unnamed;

/**
 * One check that ValidatorGroup runs; a failed check throws AppException with its message.
 */
public interface Validatable {
    void validate() throws AppException;
}
