/*
 * Enumerates exactly two match modes, games and sparring, with no attached data.
 */
package ru.cydatra.shared.domain.model

enum class MatchMode {
    GAMES,
    SPARRING,
}
