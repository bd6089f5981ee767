/*
 * Signs in and registers accounts through the session's HTTP client. Server replies are turned
 * into exceptions or integer codes. signIn posts the credentials to the login page and judges
 * success by a fixed phrase in the returned HTML. signInApi drops stored cookies first and expects
 * the exact body "1". signUp posts every registration field, cleans the reply to plain text and
 * maps it to a code.
 */
package ru.cydatra.android.model.auth

import android.util.Log

import java.io.IOException

import kotlin.jvm.JvmStatic

import org.jsoup.Jsoup
import org.jsoup.safety.Safelist

import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair

public object Auth {

    @Throws(AuthenticationException::class, IOException::class)
    @JvmStatic
    fun signIn(sessionData : SessionData, name : String, password : String) {
        val result : String = CydatraClient2.executeRequest(sessionData, "/login.htm", 
                                    HttpMethod.Post, KeyValuePair("username", name),
                                    KeyValuePair("password", password))

        // Success is judged by page content, not by status. Any reply without this phrase throws
        // AuthenticationException, so a change in the page text breaks login.
        if (!result.contains("Вы зашли на сайт как")) {
            throw AuthenticationException()
        } else {
                        Log.d("myLog", "Auth signIn s is ${result}")
        }
    }

    @Throws(AuthenticationException::class, IOException::class)
    private fun signInApi(sessionData : SessionData, name : String, password : String) {
        // Clearing stored cookies means the request carries no earlier session. httpClient must be
        // non-null or the !! throws.
        sessionData.httpClient!!.cookieStore.clear()
        val result : String = CydatraClient2.executeRequest(sessionData, "/api/authorise.php", 
                                    HttpMethod.Post, KeyValuePair("username", name),
                                    KeyValuePair("password", password))
                        Log.d("myLog", "Auth signInApi s is ${result}")

        // Only the exact body "1" succeeds. Surrounding whitespace or any other reply throws
        // AuthenticationException.
        if (result != "1") {
            throw AuthenticationException()
        }
    }


    @Throws(IOException::class)
    @JvmStatic
    fun signUp(sessionData : SessionData, newUsername : String, newEmail : String, newPassword : String,
            newPassword2 : String, country : Country, town : String, question : String, 
            replay : String, manager : String, agreement : Boolean) : Int {
        // Country is sent by its enum ordinal, so reordering Country changes the value posted. A
        // manager that ModelUtils.isEmpty accepts is sent as "-1".
        var s : String = CydatraClient2.executeRequest(sessionData, "/api/registration.php", HttpMethod.Post, 
                KeyValuePair("username", newUsername), KeyValuePair("email", newEmail), 
                KeyValuePair("password", newPassword), KeyValuePair("password2", newPassword2), 
                KeyValuePair("country", country.ordinal.toString()), KeyValuePair("city", town), 
                KeyValuePair("question", question), KeyValuePair("replay", replay), 
                KeyValuePair("inviteId", if (ModelUtils.isEmpty(manager)) "-1" else manager), 
                KeyValuePair("agreement", if (agreement) "1" else "0"))

        // Cleaning leaves quotes in text unescaped, which is why the comparisons below use plain
        // JSON.
        s = Jsoup.clean(s, Safelist.simpleText())
        // A cleaned reply containing this fixed phrase is reported as IOException instead of a
        // registration code.
        if (s.contains("Cвидетельство о регистрации СМИ Эл № 77-8648")) {
            throw IOException()
        }

        // Replies are matched as exact strings. {"error": 0} gives 1 and {"error": 2} gives -2.
        // Any other reply, e.g. {"error":0} without the space, gives Int.MAX_VALUE.
        return if (s == "{\"error\": 0}") 1 else if (s == "{\"error\": 2}") -2 else Int.MAX_VALUE
    }
}
