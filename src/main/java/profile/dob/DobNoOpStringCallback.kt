package profile.dob

/** String callback that ignores its argument. */
internal val DobNoOpStringCallback: (String) -> Unit = {}
