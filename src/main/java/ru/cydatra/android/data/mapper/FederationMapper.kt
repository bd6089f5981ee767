/*
 * Converts shared federations into the older Federation model, passing scalar fields positionally
 * and wrapping each optional official as a title or placeholder.
 */
package ru.cydatra.android.data.mapper

import ru.cydatra.android.model.federation.Federation
import ru.cydatra.android.model.manager.ManagerNull
import ru.cydatra.android.model.manager.ManagerTitle
import ru.cydatra.shared.domain.model.Federation as SharedFederation

object FederationMapper {
    fun toOldModel(federation: SharedFederation): Federation = with(federation) {
        // Arguments are positional, so their order must match the Federation constructor; each
        // absent president or trainer becomes ManagerNull(-1).
        Federation(
            id, finances, treasury,
            transferTax, name, part,
            slogan, stadium, stadiumCapacity,
            president?.let { ManagerTitle(it.id, it.nickname) } ?: ManagerNull(-1),
            nationalTrainer?.let { ManagerTitle(it.id, it.nickname) } ?: ManagerNull(-1),
            juniorTrainer?.let { ManagerTitle(it.id, it.nickname) } ?: ManagerNull(-1)
        )
    }

    fun toOldModels(federations: List<SharedFederation>): List<Federation> {
        return federations.map { toOldModel(it) }
    }
}
