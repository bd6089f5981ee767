package ru.cydatra.android.presentation.view.composition.combination;

import ru.cydatra.android.presentation.view.composition.IPosition;

/**
 * The host of the combination pages: the positioning host plus the match conditions under which
 * the combination switches on.
 */
public interface ICombinations extends IPosition {
    int getMinute();

    int getMinBallDif();

    int getMaxBallDif();

    int getGoalsHit();

    int getGoalsMissed();

    boolean isPause();

    /**
     * Stores the conditions into the combination and ends the screen with it as the result.
     */
    void onBtnOkClick(int minute, int minBallDif, int maxBallDif, int goalsHit, int goalsMissed, boolean pause);
}
