package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSkills(
    val naves: Int = 0,
    val head: Int = 0,
    val udar: Int = 0,
    val pas: Int = 0,
    val shtrafnie: Int = 0,
    val otbor: Int = 0,
    val viborPoz: Int = 0,
    val skorost: Int = 0,
    val vinoslivost: Int = 0,
    val kontrolMyacha: Int = 0,
    val goalkeeperViborPoz: Int = 0,
    val goalkeeperIgraNaVihodah: Int = 0,
    val dribling: Int = 0,
    val dalnyUdar: Int = 0,
    val opeka: Int = 0,
    val penalty: Int = 0,
    val uglovie: Int = 0,
    val tehnika: Int = 0,
    val rabotosposobnost: Int = 0,
    val mosch: Int = 0,
    val videniePolya: Int = 0,
    val liderstvo: Int = 0,
    val goalkeeperReakcia: Int = 0,
    val goalkeeperIgraRukami: Int = 0
)
