package dev.unlock.billing;

public abstract class Logger {

	public static Logger debug;

	public static Logger common;

	// Logger has no implementations, so these fields are never set
	public static void debugLog(String format, Object... args){
		if(debug != null){
			String.format(format, args);
			throw null;
		}
	}
	public static void commonLog(String format, Object... args){
		if(common != null){
			String.format(format, args);
			throw null;
		}
	}

}
