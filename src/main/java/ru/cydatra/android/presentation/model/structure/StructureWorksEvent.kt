package ru.cydatra.android.presentation.model.structure

/**
 * События экрана работ над строением; результаты - ответы сервера
 */
sealed class StructureWorksEvent {
    /**
     * Ремонт
     */
    class RepairResult(val result: String) : StructureWorksEvent()

    /**
     * Улучшение
     */
    class UpgradeResult(val result: String) : StructureWorksEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : StructureWorksEvent()
}
