/*
 * Checked exception that Auth throws when the server rejects a sign-in.
 */
package ru.cydatra.android.model.auth

public class AuthenticationException : Exception() {}
