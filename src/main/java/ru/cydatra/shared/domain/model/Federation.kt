/*
 * Holds one federation's name, stadium, money figures and three optional manager titles as an
 * immutable value for kotlinx.serialization.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

/**
 * The plugin generates a serializer for this class; the nullable titles let a federation lack a
 * president or trainer.
 */
@Serializable
data class Federation(
    val id: Int,
    val name: String,
    val part: Int,
    val slogan: String,
    val stadium: String,
    val stadiumCapacity: Int,
    val finances: Int,
    val treasury: Int,
    val transferTax: Int,
    val president: ManagerTitle?,
    val nationalTrainer: ManagerTitle?,
    val juniorTrainer: ManagerTitle?
)
