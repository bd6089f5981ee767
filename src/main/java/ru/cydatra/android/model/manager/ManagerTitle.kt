package ru.cydatra.android.model.manager

import java.io.Serializable

/**
 * A manager as other models refer to him: id and nickname. [Manager] adds the profile,
 * [ManagerNull] stands for a post without a manager.
 */
open class ManagerTitle(val id: Int, var nickname: String?) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
