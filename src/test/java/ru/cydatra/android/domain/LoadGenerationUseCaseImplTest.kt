/*
 * Checks LoadGenerationUseCaseImpl against a GenerationRepository object that returns one fixed
 * backslash-separated record. The use case runs under runBlocking with AppDispatchers and a fresh
 * ServerState, and its Result is unwrapped with getOrThrow.
 */
package ru.cydatra.android.domain

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.model.ServerState
import ru.cydatra.android.domain.repository.GenerationRepository
import ru.cydatra.android.domain.usecase.impl.LoadGenerationUseCaseImpl

/** The generation record is positional: a blank field keeps the place of the fields after it. */
class LoadGenerationUseCaseImplTest {

    @Test
    fun aClubWithNoPreviousMatchReadsTheNextOpponentFromItsPlace() {
        // The run of backslashes leaves the previous-match fields empty, so the next club's id 12
        // and name Металлург are found only by their position after that block.
        val record = "10\\Северная звезда\\7\\12\\0\\Идёт приём составов\\1\\\\\\\\\\\\\\\\\\12\\Металлург\\0\\1"
        val repo = object : GenerationRepository {
            override suspend fun getGeneration() = record
        }
        val generation = runBlocking { LoadGenerationUseCaseImpl(repo, AppDispatchers).invoke(ServerState(), null) }.getOrThrow()
        assertNull(generation.previousMatch)
        assertEquals(listOf("Идёт приём составов", "12", "Металлург", "1"),
            listOf(generation.status, generation.nextTeam!!.id.toString(), generation.nextTeam!!.name, generation.presidentStatus.toString()))
    }
}
