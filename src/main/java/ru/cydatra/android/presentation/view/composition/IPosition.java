package ru.cydatra.android.presentation.view.composition;

import ru.cydatra.android.model.Point;
import ru.cydatra.android.model.composition.RequestPlayerConfig;
import ru.cydatra.android.model.player.Player;
import ru.cydatra.android.model.player.Position;
import ru.cydatra.android.model.team.TeamTitle;

/**
 * The host of the settings, positioning and individual task pages: it holds the players, their
 * points on the 600x450 field for defense and attack, and one config per player. Indices are slot
 * indices, 0 being the goalkeeper.
 */
public interface IPosition {
    TeamTitle getOpponent();

    Player[] getPlayers();

    Player getPlayer(int at);

    void setPlayer(int index, Player player);

    int getPlayersCount();

    boolean isNoPlayers();

    /**
     * Switches the host's pager paging while a shirt is being dragged.
     */
    void setViewPagerEnabled(boolean f);

    Point[] getPlayerPositionsAttack();

    Point[] getPlayerPositionsDefense();

    RequestPlayerConfig getPlayerConfig(int position);

    void setPlayerConfig(int position, RequestPlayerConfig p);

    int getSchema();

    void setSchema(int schema);

    int getStyle();

    void setStyle(int style);

    int getAggression();

    void setAggression(int aggression);

    /**
     * The role derived from the slot's defense and attack points.
     */
    Position getPosition(int index);

    Point getPositionAttack(int index);

    Point getPositionDefense(int index);

    void setPositionAttack(int index, Point point);

    void setPositionDefense(int index, Point point);
}
