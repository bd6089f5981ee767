/*
 * A TeamTitle with a second id, id2, which equality and hashing ignore.
 */
package ru.cydatra.android.model.team

import java.io.Serializable

class TeamTitleCountry(id: Int, var id2: Int, name: String) : TeamTitle(id, name), Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }
}
