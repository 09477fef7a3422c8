package app.resources;

/** Resource id holder for the view tree saved state registry owner tag. */
public final class ViewTreeOwnerIds {
    public static final int view_tree_saved_state_registry_owner;

    static {
        // Assigned in the static block, so callers read it at runtime rather than inlining it.
        view_tree_saved_state_registry_owner = 0x7f0a057e;
    }
}
