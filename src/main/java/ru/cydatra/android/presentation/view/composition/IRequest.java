package ru.cydatra.android.presentation.view.composition;

import java.util.LinkedList;

import ru.cydatra.android.model.composition.Composition;
import ru.cydatra.android.model.composition.Replace;
import ru.cydatra.android.model.composition.combination.Combination;
import ru.cydatra.android.model.match.MatchFuture;
import ru.cydatra.android.model.player.Player;

/**
 * The request a line-up screen edits: the composition for one future game, with its bench,
 * special players, replaces and combinations. The pages read and write it through their host.
 */
public interface IRequest extends IPosition {
    Composition getComposition();

    MatchFuture getFutureGame();

    Player[] getPlayersReplace();

    Player getPlayerReplace(int at);

    void setPlayerReplace(int at, Player p);

    int getPlayerReplaceCount();

    /**
     * True when at least one bench slot holds a player.
     */
    boolean isReplacesAvailable();

    Player getPlayerCaptain();

    void setPlayerCaptain(Player p);

    Player getPlayerPenalty();

    void setPlayerPenalty(Player p);

    Player getPlayerFreeKicks();

    void setPlayerFreeKicks(Player p);

    Player getPlayerPenaltyKicks();

    void setPlayerPenaltyKicks(Player p);

    Player getPlayerCornerKicks();

    void setPlayerCornerKicks(Player p);

    Player findBestPlayerCaptain();

    Player findBestPlayerPenalty();

    Player findBestPlayerFreeKicks();

    Player findBestPlayerPenaltyKicks();

    Player findBestPlayerCornerKicks();

    int getRequestTicket();

    void setRequestTicket(int requestTicket);

    String getRequestName();

    void setRequestName(String requestName);

    LinkedList<Replace> getReplacesList();

    LinkedList<Combination> getCombinationsList();

    /**
     * Writes the request to a local file.
     */
    void saveRequest();

    /**
     * Sends the request to the server.
     */
    void postRequest();
}
