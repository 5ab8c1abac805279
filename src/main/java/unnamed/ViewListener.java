package unnamed;

/**
 * Listens to a widget's view. Views raise no events, so there is nothing to listen for.
 */
public interface ViewListener {
}
