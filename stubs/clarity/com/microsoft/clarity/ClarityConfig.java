/* STAND-IN for Microsoft Clarity's configuration (see Clarity.java). */
package com.microsoft.clarity;

import com.microsoft.clarity.models.ApplicationFramework;
import com.microsoft.clarity.models.LogLevel;

/**
 * Clarity.initialize keeps this object, and setCustomUserId only checks that one was given.
 */
public final class ClarityConfig {
    public final String projectId;
    public final String userId;
    public final LogLevel logLevel;
    public final ApplicationFramework applicationFramework;

    public ClarityConfig(String projectId, String userId, LogLevel logLevel, ApplicationFramework applicationFramework) {
        this.projectId = projectId;
        this.userId = userId;
        this.logLevel = logLevel;
        this.applicationFramework = applicationFramework;
    }
}
