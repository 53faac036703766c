/* STAND-IN for Microsoft Clarity's log levels (see ../Clarity.java). */
package com.microsoft.clarity.models;

public enum LogLevel { None }
