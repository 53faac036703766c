package config

/**
 * Whether the package listing screen has been opened in this process; the old listing screen sets
 * it when it is created.
 */
object PackageScreenState {
    @JvmField
    var isPackageScreenOpened = false
}
