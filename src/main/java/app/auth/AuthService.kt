package app.auth

/**
 * The session service the application component hands to each screen.
 */
class AuthService
