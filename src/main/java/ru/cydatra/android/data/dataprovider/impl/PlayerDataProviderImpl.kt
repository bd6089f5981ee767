/*
 * Serves a player's raw data string by id straight from the player repository, with no caching or
 * parsing.
 */
package ru.cydatra.android.data.dataprovider.impl

import javax.inject.Inject

import ru.cydatra.android.data.dataprovider.PlayerDataProvider
import ru.cydatra.android.domain.repository.PlayerRepository

class PlayerDataProviderImpl @Inject constructor(
    private val playerRepository: PlayerRepository
) : PlayerDataProvider {

    override suspend fun provide(id: Int): String = playerRepository.getPlayer(id)
}
