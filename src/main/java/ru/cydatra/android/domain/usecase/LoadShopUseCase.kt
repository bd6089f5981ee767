package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.structure.shop.Shop

/**
 * Use Case для загрузки магазина
 */
interface LoadShopUseCase {
    /**
     * Takes no arguments and loads the whole Shop in one Result.
     */
    suspend operator fun invoke(): Result<Shop>
}
