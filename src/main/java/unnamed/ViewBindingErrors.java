package unnamed;

/**
 * Throw helper of the view-binding classes: a required view is missing from the layout.
 */
public final class ViewBindingErrors {
    private ViewBindingErrors() {
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
