package ru.cydatra.android.presentation.model.sponsor

import ru.cydatra.android.model.sponsor.Sponsor

/**
 * События экрана истории спонсоров
 */
sealed class SponsorHistoryEvent {
    /**
     * Предложения спонсоров по разделам; null, если раздел не загрузился
     */
    class SponsorSignsResult(
        val sponsors1: HashMap<Int, Sponsor>?,
        val sponsors2: HashMap<Int, Sponsor>?,
        val sponsors3: HashMap<Int, Sponsor>?
    ) : SponsorHistoryEvent()
}
