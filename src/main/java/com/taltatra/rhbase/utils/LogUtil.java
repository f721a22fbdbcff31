/*
 * Wraps a Log class with one default tag and a single enabled switch that gates output. The tagged
 * and untagged i/w/e overloads go through printLog, which picks the level from a mode constant.
 * printLogWithTrace first appends the Throwable's stack trace. d(Object) and e(Object) instead
 * split long text into 1000-character pieces, each prefixed with the calling file's name.
 */
package com.taltatra.rhbase.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtil {

    public static int LOG_D = 1;
    public static int LOG_I = 2;
    public static int LOG_W = 3;
    public static int LOG_E = 4;
    private static String tag = "ykd";
    /**
     * Private and false here, and every output path checks it except d(null), which logs
     * regardless.
     */
    private static boolean enabled = false;

    public static void d(Object obj) {
        String msg = null;

        if (obj == null) {
            Log.d(tag, "null");
            return;
        }
        msg = obj.toString();

        if (enabled) {
            // trace[0] is this method, so trace[1] gives the caller's source file.
            StackTraceElement[] trace = new Throwable().getStackTrace();
            // The loop runs length/1000 + 1 times. A 2,500-character message is logged as
            // characters 0–1000, 1000–2000 and 2000–2500.
            for (int i = 0; i <= msg.length() / 1000; i++) {
                int max = (i + 1) * 1000;
                if (max > msg.length()) {
                    max = msg.length();
                }
                Log.d(tag, trace[1].getFileName() + ":" + msg.substring(i * 1000, max));
            }
        }

    }

    public static void e(Object obj) {
        String msg = null;

        if (obj != null) {
            msg = obj.toString();
        }

        if (enabled) {
            StackTraceElement[] trace = new Throwable().getStackTrace();
            for (int i = 0; i <= msg.length() / 1000; i++) {
                int max = (i + 1) * 1000;
                if (max > msg.length()) {
                    max = msg.length();
                }

                Log.e(tag, trace[1].getFileName() + ":" + msg.substring(i * 1000, max));
            }
        }

    }

    public static void i(String tag, String msg) {
        printLog(tag, msg, LOG_I);
    }

    public static void i(String msg) {
        printLog(tag, msg, LOG_I);
    }

    public static void w(String tag, String msg, Throwable tr) {
        printLogWithTrace(tag, msg, tr, LOG_W);
    }

    public static void w(Throwable tr) {
        printLogWithTrace(tag, "", tr, LOG_W);
    }

    public static void w(String msg, Throwable tr) {
        printLogWithTrace(tag, msg, tr, LOG_W);
    }

    public static void w(String tag, String msg) {
        printLog(tag, msg, LOG_W);
    }

    public static void e(String tag, String msg, Throwable tr) {
        printLogWithTrace(tag, msg, tr, LOG_E);
    }

    public static void e(String tag, String msg) {
        printLog(tag, msg, LOG_E);
    }

    public static void e(Throwable tr) {
        printLogWithTrace(tag, "", tr, LOG_E);
    }

    private static void printLog(String xtag, String xmsg, int mode) {
        if (enabled) {
            if (xmsg == null) {
                xmsg = "null";
            }
            if (LOG_D == mode) {
                Log.d(xtag, xmsg);
            } else if (LOG_I == mode) {
                Log.i(xtag, xmsg);
            } else if (LOG_W == mode) {
                Log.w(xtag, xmsg);
            } else if (LOG_E == mode) {
                Log.e(xtag, xmsg);
            } else {
                Log.d(xtag, xmsg);
            }
        }
    }

    private static void printLogWithTrace(String xtag, String xmsg, Throwable tr, int mode) {
        if (enabled) {
            // The message and trace are joined by a newline; a null Throwable adds an empty trace.
            printLog(xtag, xmsg + "\n" + stackTraceToString(tr), mode);
        }
    }

    private static String stackTraceToString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        String msg;
        StringWriter sr = new StringWriter();
        PrintWriter pw = new PrintWriter(sr);
        // printStackTrace writes into the StringWriter, so the trace is captured as text instead
        // of printed.
        tr.printStackTrace(pw);
        msg = sr.toString();

        return msg;
    }

}
