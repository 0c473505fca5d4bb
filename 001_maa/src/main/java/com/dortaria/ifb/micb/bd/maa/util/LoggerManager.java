/*
 * Hands out a log4j logger named after the given class.
 */
package com.dortaria.ifb.micb.bd.maa.util;

import org.apache.log4j.Logger;

public class LoggerManager {

	public static Logger createLogger(Class<?> clazz) {
		return Logger.getLogger(clazz);
	}
}
