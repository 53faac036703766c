/* STAND-IN for Microsoft Clarity's framework names (see ../Clarity.java). */
package com.microsoft.clarity.models;

public enum ApplicationFramework { Native }
