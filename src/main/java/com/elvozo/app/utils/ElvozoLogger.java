/*
 * Sends application log calls to slf4j loggers named by the tag, to the application's event log
 * and to the Crashlytics breadcrumb log. Output to slf4j and the event log happens only while
 * AppLog.verbose is set, while the info, warn, error-level and exception methods feed Crashlytics
 * regardless. The formatted and exception variants build the message and then call the plain
 * methods. Given a directory, the constructor replaces the logback configuration with a rolling
 * file appender there.
 */
package com.elvozo.app.utils;

import android.util.Log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;
import ch.qos.logback.core.util.StatusPrinter;

import com.crashlytics.android.Crashlytics;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.Logger2;

import java.io.File;

import org.slf4j.LoggerFactory;

public final class ElvozoLogger implements Logger2
{

	public ElvozoLogger(File dir)
	{
		// With no directory, file logging is skipped and logback keeps its existing configuration.
		if (dir != null)
		{
			setupFileLogging(dir);
		}
	}

	@Override
	public void info2(String tag, String message)
	{
		if (AppLog.verbose)
		{
			org.slf4j.Logger logger = LoggerFactory.getLogger(tag);
			logger.info(message);
			if (BaseElvozoApplication.getInstance2() != null)
			{
				BaseElvozoApplication.getInstance2().logEvent("info", System.currentTimeMillis(), tag, message);
			}
		}
		Crashlytics.log(Log.INFO, tag, message);
	}

	@Override
	public void debug2(String tag, String message)
	{
		if (AppLog.verbose)
		{
			org.slf4j.Logger logger = LoggerFactory.getLogger(tag);
			// Written at error level, and recorded as an error event and a Crashlytics ERROR
			// entry.
			logger.error(message);
			if (BaseElvozoApplication.getInstance2() != null)
			{
				BaseElvozoApplication.getInstance2().logEvent("error", System.currentTimeMillis(), tag, message);
			}
		}
		Crashlytics.log(Log.ERROR, tag, message);
	}

	@Override
	public void warn2(String tag, String message)
	{
		if (AppLog.verbose)
		{
			org.slf4j.Logger logger = LoggerFactory.getLogger(tag);
			logger.warn(message);
			if (BaseElvozoApplication.getInstance2() != null)
			{
				BaseElvozoApplication.getInstance2().logEvent("warning", System.currentTimeMillis(), tag, message);
			}
		}
		Crashlytics.log(Log.WARN, tag, message);
	}

	@Override
	public void infoIf(String tag, String message, boolean crashlytics)
	{
		if (AppLog.verbose)
		{
			org.slf4j.Logger logger = LoggerFactory.getLogger(tag);
			logger.debug(message);
			if (BaseElvozoApplication.getInstance2() != null)
			{
				BaseElvozoApplication.getInstance2().logEvent("debug", System.currentTimeMillis(), tag, message);
			}
			android.util.Log.d(tag, message);
		}
		// Crashlytics gets the message only when the flag is set, as tag and message joined by "
		// -- "; trace always sets it.
		if (crashlytics)
		{
			Crashlytics.log(tag + " -- " + message);
		}
	}

	@Override
	public void trace(String tag, String message)
	{
		infoIf(tag, message, true);
	}

	@Override
	public void infof(String tag, String fmt, Object... args)
	{
		// A null format is replaced so String.format does not throw; the text goes through trace
		// and, while verbose, is logged again at debug level.
		if (fmt == null)
		{
			fmt = "NO FORMAT";
		}
		String message = String.format(fmt, args);
		trace(tag, message);
		if (AppLog.verbose)
		{
			org.slf4j.Logger logger = LoggerFactory.getLogger(tag);
			logger.debug(message);
		}
	}

	@Override
	public void debugf(String tag, String fmt, Object... args)
	{
		if (fmt == null)
		{
			fmt = "NO FORMAT";
		}
		String message = String.format(fmt, args);
		debug2(tag, message);
		if (AppLog.verbose)
		{
			org.slf4j.Logger logger = LoggerFactory.getLogger(tag);
			logger.error(message);
		}
	}

	@Override
	public void errorf(String tag, Throwable error, String fmt, Object... args)
	{
		debugf(tag, fmt, args);
		logThrowable(error);
	}

	@Override
	public void error2(String tag, Throwable exception)
	{
		// The message goes through debugf and so is logged at error level; the full throwable then
		// goes to logcat and to Crashlytics as a non-fatal exception.
		debugf(tag, "Exception: %s", exception.getMessage());
		android.util.Log.d(tag, exception.getMessage(), exception);
		logThrowable(exception);
	}

	@Override
	public void logThrowable(Throwable throwable)
	{
		if (AppLog.verbose)
		{
			android.util.Log.e("Elvozo", "log exception", throwable);
		}
		Crashlytics.logException(throwable);
	}

	private void setupFileLogging(File dir)
	{
		LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
		// Resetting drops any existing appenders and levels before the file appender is attached.
		loggerContext.reset();
		String path = dir.getAbsolutePath();
		
		RollingFileAppender<ILoggingEvent> rollingFileAppender = new RollingFileAppender<ILoggingEvent>();
		rollingFileAppender.setAppend(true);
		rollingFileAppender.setContext(loggerContext);
		// The log file is opened on the first write, not when the appender starts.
		rollingFileAppender.setLazy(true);
		rollingFileAppender.setFile(path + "/log.txt");
		TimeBasedRollingPolicy<ILoggingEvent> timeRollingPolicy = new TimeBasedRollingPolicy<ILoggingEvent>();
		// The %d token uses logback's default day pattern, so the file rolls daily and two past
		// files are kept.
		timeRollingPolicy.setFileNamePattern(path + "/log.%d.txt");
		timeRollingPolicy.setMaxHistory(2);
		timeRollingPolicy.setParent(rollingFileAppender);
		timeRollingPolicy.setContext(loggerContext);
		// The policy and the encoder are started before the appender, whose own start needs both
		// in place.
		timeRollingPolicy.start();
		rollingFileAppender.setRollingPolicy(timeRollingPolicy);
		loggerContext.setPackagingDataEnabled(false);
		PatternLayoutEncoder patternEncoder = new PatternLayoutEncoder();
		patternEncoder.setPattern("%d{HH:mm:ss.SSS} [%thread] %-5level %logger{35} - %msg%n");
		patternEncoder.setContext(loggerContext);
		patternEncoder.start();
		rollingFileAppender.setEncoder(patternEncoder);
		rollingFileAppender.start();
		Logger rootLogger = (Logger) LoggerFactory.getLogger("ROOT");
		// TRACE on the root lets every level reach the file.
		rootLogger.setLevel(Level.TRACE);
		rootLogger.addAppender(rollingFileAppender);
		StatusPrinter.print(loggerContext);
	}

}
