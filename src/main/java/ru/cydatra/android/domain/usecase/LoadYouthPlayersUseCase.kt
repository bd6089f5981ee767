package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.structure.school.YouthPlayer

/**
 * Use Case для загрузки воспитанников школы по сезонам
 */
interface LoadYouthPlayersUseCase {
    suspend operator fun invoke(): Result<Map<Int, ArrayList<YouthPlayer>>>
}
