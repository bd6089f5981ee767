/*
 * Binds a layout whose root is a ScrollView to twenty typed child views: a TableLayout, an
 * ImageView, a ManagerView and seventeen TextViews. Both inflate overloads end in bind. bind
 * resolves the children one at a time in a fixed order and builds the binding only once every
 * child has been found. A missing child ends bind with a NullPointerException naming the first
 * absent id, so a binding is never partly filled. An instance holds no state beyond its final
 * fields, which are set once in the constructor and never reassigned.
 */
package ru.cydatra.android.databinding;

import androidx.viewbinding.ViewBindings;

import ru.cydatra.android.R;

/**
 * Builds Binds for fragment_team_info.xml android layout.
 */
public final class FragmentTeamInfoBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The bind argument after its cast to ScrollView. getRoot hands it back so callers can attach
     * or return the whole tree.
     */
    private final android.widget.ScrollView rootView;

    /**
     * Takes the root plus the twenty children in the same order bind finds them. It is private, so
     * every instance comes from bind and receives no null arguments. Adding a view to the layout
     * means adding a parameter here, an assignment, a field and one more nested lookup in bind.
     */
    private FragmentTeamInfoBinding(final android.widget.ScrollView rootView,
        final android.widget.TableLayout tableLayout1, final android.widget.ImageView thumbnail,
        final android.widget.TextView tvTeamAverageAge, final android.widget.TextView tvTeamAverageRealLevel,
        final android.widget.TextView tvTeamAverageRealLevel11, final android.widget.TextView tvTeamAverageTalent,
        final android.widget.TextView tvTeamCapacity, final android.widget.TextView tvTeamCity,
        final android.widget.TextView tvTeamCost, final android.widget.TextView tvTeamCountry,
        final ru.cydatra.android.presentation.view.manager.ManagerView tvTeamManager,
        final android.widget.TextView tvTeamMoney, final android.widget.TextView tvTeamName,
        final android.widget.TextView tvTeamNumberOfDefenders,
        final android.widget.TextView tvTeamNumberOfForwards,
        final android.widget.TextView tvTeamNumberOfGoalkeepers,
        final android.widget.TextView tvTeamNumberOfMidfielders,
        final android.widget.TextView tvTeamNumberOfPlayers,
        final android.widget.TextView tvTeamRating, final android.widget.TextView tvTeamStadium) {
        // Plain assignments into final fields. Nothing is checked here because bind has already
        // rejected null for every view.
        this.rootView = rootView;
        this.tableLayout1 = tableLayout1;
        this.thumbnail = thumbnail;
        this.tvTeamAverageAge = tvTeamAverageAge;
        this.tvTeamAverageRealLevel = tvTeamAverageRealLevel;
        this.tvTeamAverageRealLevel11 = tvTeamAverageRealLevel11;
        this.tvTeamAverageTalent = tvTeamAverageTalent;
        this.tvTeamCapacity = tvTeamCapacity;
        this.tvTeamCity = tvTeamCity;
        this.tvTeamCost = tvTeamCost;
        this.tvTeamCountry = tvTeamCountry;
        this.tvTeamManager = tvTeamManager;
        this.tvTeamMoney = tvTeamMoney;
        this.tvTeamName = tvTeamName;
        this.tvTeamNumberOfDefenders = tvTeamNumberOfDefenders;
        this.tvTeamNumberOfForwards = tvTeamNumberOfForwards;
        this.tvTeamNumberOfGoalkeepers = tvTeamNumberOfGoalkeepers;
        this.tvTeamNumberOfMidfielders = tvTeamNumberOfMidfielders;
        this.tvTeamNumberOfPlayers = tvTeamNumberOfPlayers;
        this.tvTeamRating = tvTeamRating;
        this.tvTeamStadium = tvTeamStadium;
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
     * @return The FragmentTeamInfoBinding.
     */
    public static FragmentTeamInfoBinding inflate(final android.view.LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attaching, so the returned root has no parent until
        // the caller adds it somewhere.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the android layout.
     *
     * @param layoutInflater The layout inflater.
     * @param viewGroup The parent view group.
     * @param isAttached Whether to attach to the parent.
     *
     * @return The FragmentTeamInfoBinding.
     */
    public static FragmentTeamInfoBinding inflate(final android.view.LayoutInflater layoutInflater,
        final android.view.ViewGroup viewGroup, final boolean isAttached) {
        // attachToRoot stays false even when a parent is passed, so the returned view is the
        // layout's own root rather than the parent. The parent still lets the inflater create
        // layout params suited to it.
        final android.view.View root = layoutInflater.inflate(R.layout.fragment_team_info, viewGroup, false);
        // When isAttached is true the parent must be non-null, because addView is called on it.
        // The single-argument overload always passes false, so it never reaches this call.
        if (isAttached)  {
            viewGroup.addView(root);
        }
        // bind runs after any attach, so if bind throws, the root has already been added to
        // viewGroup and stays there.
        return bind(root);
    }

    /**
     * Binds the android layout.
     *
     * @param viewRoot The root view.
     *
     * @return The FragmentTeamInfoBinding.
     */
    public static FragmentTeamInfoBinding bind(final android.view.View viewRoot) {
        // Each step stores the id first and then looks it up. After the chain ends without
        // returning, viewId holds the id whose lookup returned null.
        int viewId = R.id.tableLayout1;
        // findChildViewById is generic, so its result is cast to the declared type on assignment.
        // A view of another class under this id throws ClassCastException instead of failing the
        // null check.
        android.widget.TableLayout tableLayout1 = ViewBindings.findChildViewById(viewRoot, viewId);
        if (tableLayout1 != null) {
            viewId = R.id.thumbnail;
            // Only the TableLayout has been checked at this point. If the thumbnail is absent, the
            // message names R.id.thumbnail and none of the later ids is looked up.
            android.widget.ImageView thumbnail = ViewBindings.findChildViewById(viewRoot, viewId);
            if (thumbnail != null) {
                viewId = R.id.tv_team_average_age;
                android.widget.TextView tvTeamAverageAge = ViewBindings.findChildViewById(viewRoot, viewId);
                if (tvTeamAverageAge != null) {
                    viewId = R.id.tv_team_average_real_level;
                    android.widget.TextView tvTeamAverageRealLevel = ViewBindings.findChildViewById(viewRoot, viewId);
                    if (tvTeamAverageRealLevel != null) {
                        viewId = R.id.tv_team_average_real_level11;
                        // A separate resource id from tv_team_average_real_level, so both views
                        // must exist for bind to succeed.
                        android.widget.TextView tvTeamAverageRealLevel11 = ViewBindings.findChildViewById(viewRoot,
                            viewId);
                        if (tvTeamAverageRealLevel11 != null) {
                            viewId = R.id.tv_team_average_talent;
                            android.widget.TextView tvTeamAverageTalent = ViewBindings.findChildViewById(viewRoot,
                                viewId);
                            if (tvTeamAverageTalent != null) {
                                viewId = R.id.tv_team_capacity;
                                android.widget.TextView tvTeamCapacity = ViewBindings.findChildViewById(viewRoot, viewId);
                                if (tvTeamCapacity != null) {
                                    viewId = R.id.tv_team_city;
                                    android.widget.TextView tvTeamCity = ViewBindings.findChildViewById(viewRoot, viewId);
                                    if (tvTeamCity != null) {
                                        viewId = R.id.tv_team_cost;
                                        android.widget.TextView tvTeamCost = ViewBindings.findChildViewById(viewRoot,
                                            viewId);
                                        if (tvTeamCost != null) {
                                            viewId = R.id.tv_team_country;
                                            android.widget.TextView tvTeamCountry = ViewBindings.findChildViewById(
                                                viewRoot, viewId);
                                            if (tvTeamCountry != null) {
                                                viewId = R.id.tv_team_manager;
                                                // Declared as ManagerView rather than TextView, so
                                                // the view under tv_team_manager must be of that
                                                // class for the implicit cast to pass.
                                                ru.cydatra.android.presentation.view.manager.ManagerView tvTeamManager
                                                    = ViewBindings.findChildViewById(viewRoot, viewId);
                                                if (tvTeamManager != null) {
                                                    viewId = R.id.tv_team_money;
                                                    android.widget.TextView tvTeamMoney = ViewBindings.findChildViewById(
                                                        viewRoot, viewId);
                                                    if (tvTeamMoney != null) {
                                                        viewId = R.id.tv_team_name;
                                                        android.widget.TextView tvTeamName = ViewBindings.findChildViewById
                                                            (viewRoot, viewId);
                                                        if (tvTeamName != null) {
                                                            viewId = R.id.tv_team_number_of_defenders;
                                                            android.widget.TextView tvTeamNumberOfDefenders
                                                                = ViewBindings.findChildViewById(viewRoot, viewId);
                                                            if (tvTeamNumberOfDefenders != null) {
                                                                viewId = R.id.tv_team_number_of_forwards;
                                                                android.widget.TextView tvTeamNumberOfForwards
                                                                    = ViewBindings.findChildViewById(viewRoot, viewId);
                                                                if (tvTeamNumberOfForwards != null) {
                                                                    viewId = R.id.tv_team_number_of_goalkeepers;
                                                                    // Worked case: if tv_team_number_of_goalkeepers is
                                                                    // missing, viewId equals
                                                                    // R.id.tv_team_number_of_goalkeepers here. Every
                                                                    // later lookup is then skipped, the message names
                                                                    // that id, and the fifteen views already found are
                                                                    // discarded.
                                                                    android.widget.TextView tvTeamNumberOfGoalkeepers
                                                                        = ViewBindings
                                                                        .findChildViewById(viewRoot, viewId);
                                                                    if (tvTeamNumberOfGoalkeepers != null) {
                                                                        viewId = R.id.tv_team_number_of_midfielders;
                                                                        android.widget.TextView
                                                                            tvTeamNumberOfMidfielders
                                                                                = ViewBindings
                                                                                .findChildViewById(viewRoot, viewId);
                                                                        if (tvTeamNumberOfMidfielders != null) {
                                                                            viewId = R.id.tv_team_number_of_players;
                                                                            android.widget.TextView
                                                                                tvTeamNumberOfPlayers
                                                                                    = ViewBindings
                                                                                    .findChildViewById(viewRoot, viewId);
                                                                            if (tvTeamNumberOfPlayers != null) {
                                                                                viewId = R.id.tv_team_rating;
                                                                                android.widget.TextView tvTeamRating
                                                                                    = ViewBindings.findChildViewById
                                                                                    (viewRoot, viewId);
                                                                                if (tvTeamRating != null) {
                                                                                    viewId = R.id.tv_team_stadium;
                                                                                    android.widget.TextView
                                                                                        tvTeamStadium
                                                                                            = ViewBindings
                                                                                            .findChildViewById(viewRoot,
                                                                                            viewId);
                                                                                    // The last check in the chain. Only when it passes
                                                                                    // have all twenty lookups succeeded.
                                                                                    if (tvTeamStadium != null) {

                                                                                        // The root is cast to ScrollView only here, after
                                                                                        // the child checks, so a layout with another root
                                                                                        // type throws ClassCastException even though every
                                                                                        // child is present. The argument order must match
                                                                                        // the constructor, because most parameters share the
                                                                                        // TextView type and a swap would still compile.
                                                                                        return new FragmentTeamInfoBinding(
                                                                                            (android.widget.ScrollView) viewRoot,
                                                                                            tableLayout1, thumbnail,
                                                                                            tvTeamAverageAge,
                                                                                            tvTeamAverageRealLevel,
                                                                                            tvTeamAverageRealLevel11,
                                                                                            tvTeamAverageTalent,
                                                                                            tvTeamCapacity, tvTeamCity,
                                                                                            tvTeamCost,
                                                                                            tvTeamCountry,
                                                                                            tvTeamManager,
                                                                                            tvTeamMoney,
                                                                                            tvTeamName,
                                                                                            tvTeamNumberOfDefenders,
                                                                                            tvTeamNumberOfForwards,
                                                                                            tvTeamNumberOfGoalkeepers,
                                                                                            tvTeamNumberOfMidfielders,
                                                                                            tvTeamNumberOfPlayers,
                                                                                            tvTeamRating,
                                                                                            tvTeamStadium);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any null check fails. Because the lookups are nested, control falls out
        // of all enclosing ifs straight to this point, with viewId naming the first missing view.
        final String resName = viewRoot.getResources().getResourceName(viewId);
        // The exception carries the full resource name rather than the numeric id, so the missing
        // view can be identified from the message alone.
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    /**
     * Non-null on every instance, since bind constructs only after all lookups succeed. The same
     * holds for each field below.
     */
    public final android.widget.TableLayout tableLayout1;

    /**
     * The only ImageView among the children. It is found under the thumbnail id.
     */
    public final android.widget.ImageView thumbnail;

    public final android.widget.TextView tvTeamAverageAge;

    public final android.widget.TextView tvTeamAverageRealLevel;

    /**
     * Bound to its own id, which is separate from the one behind tvTeamAverageRealLevel, so the
     * two fields always refer to different lookups.
     */
    public final android.widget.TextView tvTeamAverageRealLevel11;

    public final android.widget.TextView tvTeamAverageTalent;

    public final android.widget.TextView tvTeamCapacity;

    public final android.widget.TextView tvTeamCity;

    public final android.widget.TextView tvTeamCost;

    public final android.widget.TextView tvTeamCountry;

    /**
     * Typed as ManagerView rather than TextView despite sharing the tv prefix. Code that handles
     * the tv fields together must allow for this different type.
     */
    public final ru.cydatra.android.presentation.view.manager.ManagerView tvTeamManager;

    public final android.widget.TextView tvTeamMoney;

    public final android.widget.TextView tvTeamName;

    public final android.widget.TextView tvTeamNumberOfDefenders;

    public final android.widget.TextView tvTeamNumberOfForwards;

    public final android.widget.TextView tvTeamNumberOfGoalkeepers;

    public final android.widget.TextView tvTeamNumberOfMidfielders;

    public final android.widget.TextView tvTeamNumberOfPlayers;

    public final android.widget.TextView tvTeamRating;

    /**
     * The last child bind checks, so its id is reported only when every other view was found.
     */
    public final android.widget.TextView tvTeamStadium;


}
