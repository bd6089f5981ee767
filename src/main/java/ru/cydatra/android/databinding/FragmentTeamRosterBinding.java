/*
 * Binds a layout with a FrameLayout root to five plain child views and two sub-layouts, the table
 * header and the team info card. Both inflate overloads end in bind, which looks up each child in
 * order. For the two sub-layouts, bind hands the found view to the matching binding class's own
 * bind and stores that binding instead of the raw view. A missing child ends bind with a
 * NullPointerException naming the first absent id, so a constructed instance has every field
 * non-null.
 */
package ru.cydatra.android.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

/**
 * Builds Binds for fragment_team_roster.xml android layout.
 */
public final class FragmentTeamRosterBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Returned by getRoot. It is the bind argument after its cast to FrameLayout.
     */
    private final android.widget.FrameLayout rootView;

    /**
     * The last two parameters are nested bindings, not views. bind builds them before calling this
     * private constructor.
     */
    private FragmentTeamRosterBinding(final android.widget.FrameLayout rootView,
        final android.widget.FrameLayout fabContainer, final android.widget.ImageButton fabTeamMenu,
        final android.widget.HorizontalScrollView horizontalScrollView,
        final androidx.recyclerview.widget.RecyclerView recyclerPlayers,
        final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout,
        final ru.cydatra.android.databinding.RosterTableHeaderModernBinding tableHeader,
        final ru.cydatra.android.databinding.CardTeamInfoCompactBinding teamInfoCard) {
        this.rootView = rootView;
        this.fabContainer = fabContainer;
        this.fabTeamMenu = fabTeamMenu;
        this.horizontalScrollView = horizontalScrollView;
        this.recyclerPlayers = recyclerPlayers;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tableHeader = tableHeader;
        this.teamInfoCard = teamInfoCard;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the android layout.
     *
     * @param layoutInflater The layout inflater.
     *
     * @return The FragmentTeamRosterBinding.
     */
    public static FragmentTeamRosterBinding inflate(final android.view.LayoutInflater layoutInflater) {
        // Null parent and no attach, so the root stays detached until the caller adds it.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the android layout.
     *
     * @param layoutInflater The layout inflater.
     * @param viewGroup The parent view group.
     * @param isAttached Whether to attach to the parent.
     *
     * @return The FragmentTeamRosterBinding.
     */
    public static FragmentTeamRosterBinding inflate(final android.view.LayoutInflater layoutInflater,
        final android.view.ViewGroup viewGroup, final boolean isAttached) {
        // attachToRoot is false regardless of isAttached, so the inflater returns the layout's own
        // root rather than the parent. Attaching is left to addView below.
        final android.view.View root = layoutInflater.inflate(R.layout.fragment_team_roster, viewGroup, false);
        // isAttached true requires a non-null viewGroup. addView runs before bind, so if bind
        // fails the view stays attached.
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
     * @return The FragmentTeamRosterBinding.
     */
    public static FragmentTeamRosterBinding bind(final android.view.View viewRoot) {
        // viewId always holds the id most recently looked up, which is the id reported if that
        // lookup comes back null.
        int viewId = R.id.fabContainer;
        android.widget.FrameLayout fabContainer = ViewBindings.findChildViewById(viewRoot, viewId);
        if (fabContainer != null) {
            viewId = R.id.fabTeamMenu;
            android.widget.ImageButton fabTeamMenu = ViewBindings.findChildViewById(viewRoot, viewId);
            if (fabTeamMenu != null) {
                viewId = R.id.horizontalScrollView;
                android.widget.HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(viewRoot,
                    viewId);
                if (horizontalScrollView != null) {
                    viewId = R.id.recyclerPlayers;
                    androidx.recyclerview.widget.RecyclerView recyclerPlayers
                        = ViewBindings.findChildViewById(viewRoot, viewId);
                    if (recyclerPlayers != null) {
                        viewId = R.id.swipeRefreshLayout;
                        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
                            = ViewBindings.findChildViewById(viewRoot, viewId);
                        if (swipeRefreshLayout != null) {
                            viewId = R.id.tableHeader;
                            // Fetched as a plain View because only its nested binding is typed.
                            // The wrapper is built from it on the next line.
                            View tableHeader = ViewBindings.findChildViewById(viewRoot, viewId);
                            if (tableHeader != null) {
                                // This nested bind runs before teamInfoCard is looked up. Any
                                // exception it raises leaves this method at once, without reaching
                                // the message below.
                                ru.cydatra.android.databinding.RosterTableHeaderModernBinding tableHeader2
                                    = ru.cydatra.android.databinding.RosterTableHeaderModernBinding.bind(tableHeader);
                                viewId = R.id.teamInfoCard;
                                View teamInfoCard = ViewBindings.findChildViewById(viewRoot, viewId);
                                if (teamInfoCard != null) {
                                    ru.cydatra.android.databinding.CardTeamInfoCompactBinding teamInfoCard2
                                        = ru.cydatra.android.databinding.CardTeamInfoCompactBinding.bind(teamInfoCard);

                                    // The root is cast to FrameLayout only here. The tableHeader
                                    // and teamInfoCard fields receive the nested bindings, not the
                                    // raw views found above.
                                    return new FragmentTeamRosterBinding(
                                        (android.widget.FrameLayout) viewRoot, fabContainer, fabTeamMenu,
                                        horizontalScrollView, recyclerPlayers, swipeRefreshLayout,
                                        tableHeader2, teamInfoCard2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a lookup returns null. For example, a missing recyclerPlayers leaves viewId
        // at R.id.recyclerPlayers, and the message names that view.
        final String resName = viewRoot.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    public final android.widget.FrameLayout fabContainer;

    public final android.widget.ImageButton fabTeamMenu;

    public final android.widget.HorizontalScrollView horizontalScrollView;

    public final androidx.recyclerview.widget.RecyclerView recyclerPlayers;

    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the binding built from the tableHeader view, not the view itself.
     */
    public final ru.cydatra.android.databinding.RosterTableHeaderModernBinding tableHeader;

    /**
     * Holds the binding built from the teamInfoCard view. It is created last, after every plain
     * child and the header binding.
     */
    public final ru.cydatra.android.databinding.CardTeamInfoCompactBinding teamInfoCard;


}
