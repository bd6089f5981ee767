/*
 * Three skill highlight colours, each carrying its hex RGB string.
 */
package ru.cydatra.android.data.model

enum class SkillColor(val hexColor: String) {
    GREEN("#99CC33"),    // Зеленый
    BLUE("#3FA8CC"),   // Синий
    RED("#FF9999")     // Красный
}
