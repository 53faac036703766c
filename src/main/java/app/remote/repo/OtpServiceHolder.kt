/*
 * Wraps an ApiServices instance so OTP code can reach its login API.
 */
package app.remote.repo

import app.api.ApiServices

class OtpServiceHolder(val otpService: ApiServices)
