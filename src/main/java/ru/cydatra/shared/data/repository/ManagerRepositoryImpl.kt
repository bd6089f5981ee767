/*
 * Loads a manager profile from the portal API, parses its backslash-delimited text into a Manager,
 * and posts single-field edits. getManager asks for a given id, or calls the endpoint with no id
 * when id is null. An empty or "0" body becomes a failure, and any other body goes through
 * parseManager. Both public methods turn exceptions into Result.failure. editManagerField does not
 * inspect the response, so any completed POST counts as success.
 */
package ru.cydatra.shared.data.repository

import io.ktor.client.HttpClient
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.http.contentType

import ru.cydatra.shared.domain.model.Manager
import ru.cydatra.shared.domain.model.TeamTitle
import ru.cydatra.shared.domain.repository.ManagerRepository
import ru.cydatra.shared.platform.bodyAsTextUtf8
import ru.cydatra.shared.platform.logDebug
import ru.cydatra.shared.platform.logError

/**
 * Реализация ManagerRepository
 */
class ManagerRepositoryImpl(
    private val httpClient: HttpClient
) : ManagerRepository {

    override suspend fun getManager(id: Int?): Result<Manager> {
        return try {
            val url = if (id != null) {
                "https://www.game-portal.example/api/manager.php?id=$id"
            } else {
                "https://www.game-portal.example/api/manager.php"
            }
            logDebug("ManagerRepository", "Requesting: $url")
            val requestBuilder = io.ktor.client.request.HttpRequestBuilder()
            requestBuilder.url(url)
            requestBuilder.method = io.ktor.http.HttpMethod.Get
            val statement = io.ktor.client.statement.HttpStatement(requestBuilder, httpClient)
            val response = statement.execute()
            val responseText = response.bodyAsTextUtf8()
            val setCookieHeader = response.headers["Set-Cookie"]
            // Значение cookie не выводится, чтобы не раскрывать сессию
            val cookiesInfo = if (setCookieHeader != null) "<hidden>" else "null"
            logDebug("ManagerRepository", "Response status: ${response.status}, Set-Cookie: $cookiesInfo")
            logDebug("ManagerRepository", "Response body length: ${responseText.length}, body: $responseText")

            if (responseText.isEmpty() || responseText == "0") {
                // The message carries the status and only the masked cookie marker, so a not-found
                // result can be matched to whether a session cookie was set.
                val error = IllegalArgumentException("Manager not found (empty response or '0'). Response status: ${response.status}, Cookies: $cookiesInfo")
                logError("ManagerRepository", "Manager not found - empty response", error)
                Result.failure(error)
            } else {
                val manager = parseManager(responseText)
                logDebug("ManagerRepository", "Parsed manager: id=${manager.id}, nickname=${manager.nickname}")
                Result.success(manager)
            }
        } catch (e: Exception) {
            logError("ManagerRepository", "Error getting manager", e)
            Result.failure(e)
        }
    }

    override suspend fun editManagerField(field: String, value: String): Result<Unit> {
        return try {
            val url = "https://www.game-portal.example/api/manager_edit_field.php"
            httpClient.post(url) {
                // parameter() puts field and value into the URL query string, not into a request
                // body.
                parameter("field", field)
                parameter("value", value)
                contentType(io.ktor.http.ContentType.Application.FormUrlEncoded)
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Парсит ответ от API и создает объект Manager
     * Формат ответа: значения разделены \, элементы массивов разделены ;
     */
    private fun parseManager(responseText: String): Manager {
        // Разбиваем по \ и фильтруем пустые строки
        val data = responseText.split("\\").map { it.trim() }.filter { it.isNotEmpty() }
        
        // Fields are read by position after empty tokens are dropped. An empty field therefore
        // shifts every later field one slot left: with an empty surname, the birthday value is
        // read as surname.
        var index = 0
        // A body made only of separators or whitespace leaves data empty, so data[0] throws here.
        // getManager's catch then turns that into a failure. A non-numeric id becomes 0.
        val id = data[index++].toIntOrNull() ?: 0
        val nickname = data.getOrNull(index++) ?: ""
        val name = data.getOrNull(index++)?.trim() ?: ""
        val surname = data.getOrNull(index++) ?: ""
        // "?" is the API's placeholder for an absent value and maps to null here and in the
        // optional fields below.
        val birthday = data.getOrNull(index++)?.takeIf { it != "?" }
        val regDate = data.getOrNull(index++)?.takeIf { it != "?" }
        val lastLogin = data.getOrNull(index++)?.takeIf { it != "?" }
        // Country is null when it is "?" or not an integer.
        val country = data.getOrNull(index++)?.takeIf { it != "?" }?.toIntOrNull()
        val city = data.getOrNull(index++)?.takeIf { it != "?" }
        val contacts = data.getOrNull(index++)?.takeIf { it != "?" }
        val skype = data.getOrNull(index++)?.takeIf { it != "?" }
        val doing = data.getOrNull(index++)?.takeIf { it != "?" }
        val interests = data.getOrNull(index++)?.takeIf { it != "?" }
        val signature = data.getOrNull(index++)?.takeIf { it != "?" }
        val about = data.getOrNull(index++)?.takeIf { it != "?" }
        // A missing, "?" or non-numeric count gives 0.
        val numReplaces = data.getOrNull(index++)?.toIntOrNull() ?: 0
        
        // Список приглашений: может быть "?", одно число, или несколько через ;
        val invitationsRaw = data.getOrNull(index++)
        val invitations = when {
            invitationsRaw == null || invitationsRaw == "?" -> emptyList()
            // For example, "3;7;x" gives [3, 7], "12" gives [12], and "abc" gives an empty list.
            invitationsRaw.contains(";") -> invitationsRaw.split(";").mapNotNull { it.toIntOrNull() }
            else -> listOfNotNull(invitationsRaw.toIntOrNull())
        }
        
        // Only an exact "1" means banned. "?", "0" or a missing value all give false. The same
        // rule applies to isVip.
        val isBanned = data.getOrNull(index++) == "1"
        val finances = data.getOrNull(index++)?.takeIf { it != "?" }
        // -1 marks "no team" and covers missing, "?" and non-numeric values.
        val teamId = data.getOrNull(index++)?.toIntOrNull() ?: -1
        val teamName = data.getOrNull(index++)?.takeIf { it != "?" }
        val isVip = data.getOrNull(index++) == "1"
        
        // A team is attached only when both the id parsed and the name is not "?".
        val team = if (teamId != -1 && teamName != null) {
            TeamTitle(id = teamId, name = teamName)
        } else null

        return Manager(
            id = id,
            nickname = nickname,
            name = name,
            surname = surname,
            birthdayDate = birthday,
            registrationDate = regDate,
            lastSeenDate = lastLogin,
            country = country,
            city = city,
            icq = contacts,
            skype = skype,
            doing = doing,
            interests = interests,
            signature = signature,
            about = about,
            replaces = numReplaces,
            invitations = invitations,
            banned = isBanned,
            vip = isVip,
            team = team,
            finances = finances
        )
    }
}
