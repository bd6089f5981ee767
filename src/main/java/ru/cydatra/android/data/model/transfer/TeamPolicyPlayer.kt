package ru.cydatra.android.data.model.transfer

/**
 * Один игрок в политике команды.
 */
data class TeamPolicyPlayer(
    /** Порядковый номер */
    val number: Int,
    /** ID игрока */
    val playerId: Int,
    /** Имя игрока */
    val playerName: String,
    /** URL страницы игрока */
    val playerUrl: String,
    /** Talent */
    val talent: Int,
    /** Позиции игрока */
    val position: String,
    /** Возраст */
    val age: Int,
    /** RU */
    val ru: Double,
    /** Fitness */
    val fitness: Int,
    /** Form */
    val form: Int,
    /** Morale */
    val morale: Int,
    /** TRU */
    val tru: Double,
    /** Текущий статус продажи на бирже */
    val transferStatus: PlayerTransferStatus,
    /** URL иконки статуса */
    val statusIconUrl: String,
    val nominalLegion: Long,
    val nominalUser: Long,
    /** Игрок выставлен на продажу */
    val onMarket: Boolean,
    /** Открытый аукцион */
    val isOpenAuction: Boolean,
    /** Стартовая цена */
    val startPrice: Long,
    /** Количество ставок */
    val bidsCount: Int,
    /** Можно ли менять статус */
    val canChangeStatus: Boolean
)
