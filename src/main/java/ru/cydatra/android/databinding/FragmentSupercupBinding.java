package ru.cydatra.android.databinding;

import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

/**
 * Builds Binds for fragment_supercup.xml android layout.
 */
public final class FragmentSupercupBinding implements androidx.viewbinding.ViewBinding {

    private final android.widget.LinearLayout rootView;

    private FragmentSupercupBinding(final android.widget.LinearLayout rootView,
        final ru.cydatra.android.views.HeaderView headerView, final android.widget.ListView listView1) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.listView1 = listView1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the android layout.
     *
     * @param layoutInflater The layout inflater.
     *
     * @return The FragmentSupercupBinding.
     */
    public static FragmentSupercupBinding inflate(final android.view.LayoutInflater layoutInflater) {
        // With no parent, the root's layout attributes have nothing to build layout params from
        // until the view is added to a container.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the android layout.
     *
     * @param layoutInflater The layout inflater.
     * @param viewGroup The parent view group.
     * @param isAttached Whether to attach to the parent.
     *
     * @return The FragmentSupercupBinding.
     */
    public static FragmentSupercupBinding inflate(final android.view.LayoutInflater layoutInflater,
        final android.view.ViewGroup viewGroup, final boolean isAttached) {
        final android.view.View root = layoutInflater.inflate(R.layout.fragment_supercup, viewGroup, false);
        if (isAttached)  {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the android layout.
     *
     * @param viewRoot The root view.
     *
     * @return The FragmentSupercupBinding.
     */
    public static FragmentSupercupBinding bind(final android.view.View viewRoot) {
        // Views are checked in this order, and the first missing one ends the search. Its id is
        // the one reported in the exception below.
        int viewId = R.id.headerView;
        ru.cydatra.android.views.HeaderView headerView = ViewBindings.findChildViewById(viewRoot, viewId);
        if (headerView != null) {
            viewId = R.id.listView1;
            android.widget.ListView listView1 = ViewBindings.findChildViewById(viewRoot, viewId);
            if (listView1 != null) {

                // Reached only when both lookups succeed, so neither field of a binding returned
                // from bind is null. Throws ClassCastException if viewRoot is not a LinearLayout.
                return new FragmentSupercupBinding(
                    (android.widget.LinearLayout) viewRoot, headerView, listView1);
            }
        }
        // Reached after any failed lookup.
        final String resName = viewRoot.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    public final ru.cydatra.android.views.HeaderView headerView;

    public final android.widget.ListView listView1;


}
