package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.structure.school.YouthPlayerSelection

/**
 * Use Case для загрузки просмотров воспитанников по сезонам
 */
interface LoadYouthPlayerSelectionsUseCase {
    suspend operator fun invoke(): Result<Map<Int, ArrayList<YouthPlayerSelection>>>
}
