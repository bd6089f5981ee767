package ru.cydatra.android.presentation.viewmodel.auth

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.data.model.ErrorResponse
import ru.cydatra.android.domain.usecase.SignUpUseCase
import ru.cydatra.android.model.country.Country
import timber.log.Timber

@HiltViewModel
class SignupViewModel @Inject constructor(
    private val signUpUseCase: SignUpUseCase
) : ViewModel() {

    /**
     * null means no result has been produced yet.
     */
    private val _registerResult = MutableStateFlow<Int?>(value = null)
    val registerResult: StateFlow<Int?> = _registerResult.asStateFlow()

    fun register(
        username: String,
        email: String,
        password: String,
        password2: String,
        countryIndex: Int,
        city: String,
        question: String,
        replay: String,
        inviteId: String,
        agreement: Boolean
    ) {
        _registerResult.value = null
        viewModelScope.launch {
            // countryIndex must lie within Country.values(). The lookup runs inside the coroutine
            // but outside the use case's Result, so onFailure never sees a bad index.
            signUpUseCase(
                username = username,
                email = email,
                password = password,
                password2 = password2,
                country = Country.values()[countryIndex],
                city = city,
                question = question,
                replay = replay,
                inviteId = inviteId,
                agreement = agreement
            ).onSuccess { errorResponse: ErrorResponse ->
                Timber.d("SignUp Result = ${errorResponse.error}")
                // Maps the server error code to the UI result: 1 = success, -2 = bad parameters
                val errorCode = when {
                    errorResponse.error == 0 -> {
                        1
                    }
                    errorResponse.error == 2 -> {
                        -2
                    }
                    else -> Int.MAX_VALUE
                }
                Timber.d("Converted Result = $errorCode")
                // tryEmit on a MutableStateFlow always succeeds. Equal values are conflated, so
                // register resets the result to null first and a repeated result still notifies.
                _registerResult.tryEmit(errorCode)
            }.onFailure {
                // Failures are logged and reported with the same result as an unknown server error.
                Timber.e(it)
                _registerResult.tryEmit(Int.MAX_VALUE)
            }
        }
    }
}
