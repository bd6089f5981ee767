/*
 * Wraps a layout whose root is a ScrollView and which must contain a TableLayout and five
 * TextViews, exposing each as a public final field. Both inflate overloads end in bind, and bind
 * can also be called on an existing view tree. bind checks every child in a fixed order and stops
 * at the first one missing, so any instance that exists has all six fields non-null.
 */
package ru.cydatra.android.databinding;

import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

/**
 * Builds Binds for fragment_structure.xml android layout.
 */
public final class FragmentStructureBinding implements androidx.viewbinding.ViewBinding {

    private final android.widget.ScrollView rootView;

    /**
     * Private, so bind is the only way to create an instance, and bind calls it only after every
     * view has passed its null check.
     */
    private FragmentStructureBinding(final android.widget.ScrollView rootView,
        final android.widget.TableLayout tableLayout1, final android.widget.TextView textView1,
        final android.widget.TextView textView2, final android.widget.TextView textView3,
        final android.widget.TextView textView4, final android.widget.TextView textView5) {
        this.rootView = rootView;
        this.tableLayout1 = tableLayout1;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates the android layout.
     *
     * @param layoutInflater The layout inflater.
     *
     * @return The FragmentStructureBinding.
     */
    public static FragmentStructureBinding inflate(final android.view.LayoutInflater layoutInflater) {
        // No parent is given, so the root is not attached anywhere when this returns.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the android layout.
     *
     * @param layoutInflater The layout inflater.
     * @param viewGroup The parent view group.
     * @param isAttached Whether to attach to the parent.
     *
     * @return The FragmentStructureBinding.
     */
    public static FragmentStructureBinding inflate(final android.view.LayoutInflater layoutInflater,
        final android.view.ViewGroup viewGroup, final boolean isAttached) {
        // attachToRoot is always false here, so the inflater returns the layout's own root. The
        // parent, when given, is used only for layout params, and attaching is done separately
        // below.
        final android.view.View root = layoutInflater.inflate(R.layout.fragment_structure, viewGroup, false);
        // isAttached may be true only when viewGroup is non-null, since addView is called on it
        // directly.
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
     * @return The FragmentStructureBinding.
     */
    public static FragmentStructureBinding bind(final android.view.View viewRoot) {
        // viewId is set before each lookup, so a failed lookup leaves it holding the failing id.
        // For example, if textView3 is absent, the chain stops right after viewId becomes
        // R.id.textView3, and the message below names that view.
        int viewId = R.id.tableLayout1;
        android.widget.TableLayout tableLayout1 = ViewBindings.findChildViewById(viewRoot, viewId);
        if (tableLayout1 != null) {
            viewId = R.id.textView1;
            android.widget.TextView textView1 = ViewBindings.findChildViewById(viewRoot, viewId);
            if (textView1 != null) {
                viewId = R.id.textView2;
                android.widget.TextView textView2 = ViewBindings.findChildViewById(viewRoot, viewId);
                if (textView2 != null) {
                    viewId = R.id.textView3;
                    android.widget.TextView textView3 = ViewBindings.findChildViewById(viewRoot, viewId);
                    if (textView3 != null) {
                        viewId = R.id.textView4;
                        android.widget.TextView textView4 = ViewBindings.findChildViewById(viewRoot, viewId);
                        if (textView4 != null) {
                            viewId = R.id.textView5;
                            android.widget.TextView textView5 = ViewBindings.findChildViewById(viewRoot, viewId);
                            if (textView5 != null) {

                                // The cast assumes the layout root is a ScrollView. Any other root
                                // type throws ClassCastException here even when all children were
                                // found.
                                return new FragmentStructureBinding(
                                    (android.widget.ScrollView) viewRoot, tableLayout1, textView1, textView2, textView3
                                    , textView4, textView5);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its full resource name for the message.
        final String resName = viewRoot.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    public final android.widget.TableLayout tableLayout1;

    public final android.widget.TextView textView1;

    public final android.widget.TextView textView2;

    public final android.widget.TextView textView3;

    public final android.widget.TextView textView4;

    public final android.widget.TextView textView5;


}
