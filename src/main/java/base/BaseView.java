package base;

/**
 * Base of the views that a presenter drives.
 */
public interface BaseView {
}
